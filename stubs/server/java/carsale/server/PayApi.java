// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import carsale.server.Store.SmsCode;
import carsale.server.Store.User;

/**
 * Money jobs: the deposit (offline transfer records, online orders, records, refund requests), the
 * wallet (balance, offline top-up, online orders) and the bank-card quick pay that both online
 * orders, and a loan's repayment, go through (saved cards, trade number, SMS code, confirmation, result).
 *
 * The bank's side of a payment is a billing service that can't be had here: its stand-in is
 * {@link #setPaid}, a test's own call. Until then an order stays unpaid and GetConfirmResult
 * answers so; only a paid and confirmed order raises the balance (or repays the loan).
 */
final class PayApi {

    /** An online order of the deposit ("deposit"), the wallet ("wallet") or a loan's repayment ("loan"). */
    static final class Order {
        String orderNo, onlineOrderId, tradeNo, kind, userId, gateId, smsId;
        int money;
        /** The card being paid with: a saved card, or the new card's fields (bound once confirmed). */
        JSONObject card;
        /** The loan (AfterSaleApi's) that a "loan" order repays. */
        JSONObject loan;
        boolean newCard, confirmed, paid, credited;
    }

    private final Store store;
    private final Map<String, Order> orders = new HashMap<String, Order>();           // by OrderNO
    private final Map<String, List<JSONObject>> cards = new HashMap<String, List<JSONObject>>(); // user id -> cards
    private final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>(); // deposit records
    private final Map<String, Integer> wallets = new HashMap<String, Integer>();
    private int nextNo = 1;

    PayApi(Store store) {
        this.store = store;
        JSONObject seedCards = store.seed.getJSONObject("bankCards");
        for (String userId : seedCards.keySet()) {
            JSONArray list = seedCards.getJSONArray(userId);
            for (int i = 0; i < list.size(); i++) {
                cardsOf(userId).add(list.getJSONObject(i).clone());
            }
        }
        JSONObject seedWallets = store.seed.getJSONObject("wallets");
        for (String userId : seedWallets.keySet()) {
            wallets.put(userId, seedWallets.getIntValue(userId));
        }
    }

    void register(CarSaleServer.Routes routes) {
        routes.add("HttpService/GetOnlinePayBank", this::getOnlinePayBank);
        routes.add("HttpService/CreateDepositOnlineOrder", r -> createOrder(r, "deposit", null));
        routes.add("HttpService/CreateWalletOnlineOrder", r -> createOrder(r, "wallet", null));
        routes.add("HttpService/GetTradeNo", this::getTradeNo);
        routes.add("HttpService/GetOnlineCode", this::getOnlineCode);
        routes.add("HttpService/GetValidateCodeInfo", this::getValidateCodeInfo);
        routes.add("HttpService/SendOnlineConfirm", this::sendOnlineConfirm);
        routes.add("HttpService/GetConfirmResult", this::getConfirmResult);
        routes.add("HttpService/SaveBaoZhengJin", this::saveBaoZhengJin);
        routes.add("HttpService/RloadBaoZhengJinHis", this::rloadBaoZhengJinHis);
        routes.add("HttpService/SavaWalletMoneyBack", this::savaWalletMoneyBack);
        routes.add("HttpService/GetWalletBalance", this::getWalletBalance);
        routes.add("HttpService/SaveJNWallet", this::saveJNWallet);
    }

    /** The billing service's answer for the order of that trade number: paid. False without such order. */
    boolean setPaid(String tradeNo) {
        Order o = byTradeNo(tradeNo);
        if (o != null) {
            o.paid = true;
        }
        return o != null;
    }

    int wallet(String userId) {
        Integer w = wallets.get(userId);
        return w == null ? 0 : w;
    }

    // ---------------------------------------------------------------- cards and orders

    /** GetOnlinePayBank: the banks a new card may be of, and the user's saved cards. */
    private Object getOnlinePayBank(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONArray fast = new JSONArray();
        for (JSONObject c : cardsOf(u.id)) {
            fast.add(Json.obj("Code", c.getString("Code"), "Name", c.getString("Name"),
                    "BankCardNo", masked(c.getString("CardNo")), "Mobile", c.getString("Mobile"),
                    "usr_busi_agreement_id", c.getString("usr_busi_agreement_id"),
                    "usr_pay_agreement_id", c.getString("usr_pay_agreement_id")));
        }
        return Json.obj("Succeed", true, "Message", "", "Banks", store.seed.getJSONArray("banks"),
                "FastBanks", fast);
    }

    /**
     * CreateDepositOnlineOrder / CreateWalletOnlineOrder (and AfterSaleApi's CreateOnlineLoanOrder, for
     * the loan it repays). Without "orderno" (tag "order") a new
     * order of payMoney: OrderNO. With it, the pay record of that order on a card (a saved card by
     * its agreement ids, or a new card of bank gate_id when openFast is "1"): OnlineOrderID.
     */
    Object createOrder(Req r, String kind, JSONObject loan) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        if (!r.has("orderno")) {
            int money = r.intParam("payMoney", 0);
            if (money <= 0) {
                return Json.fail("请输入正确的金额");
            }
            Order o = new Order();
            o.orderNo = (kind.equals("deposit") ? "BZJ" : kind.equals("loan") ? "HK" : "QB")
                    + Store.format(store.now(), "yyyyMMdd") + (nextNo++);
            o.kind = kind;
            o.loan = loan;
            o.userId = u.id;
            o.money = money;
            orders.put(o.orderNo, o);
            return Json.obj("Succeed", true, "Message", "", "OrderNO", o.orderNo, "OnlineOrderID", null, "PayID", null);
        }
        Order o = orders.get(r.p("orderno"));
        if (o == null || !o.userId.equals(u.id) || !o.kind.equals(kind)) {
            return Json.fail("订单不存在");
        }
        if ("1".equals(r.p("openFast"))) {
            if (bank(r.p("gate_id")) == null) {
                return Json.fail("请选择银行");
            }
            o.newCard = true;
            o.card = Json.obj("Code", r.p("gate_id"), "Name", bank(r.p("gate_id")).getString("Name"));
        } else {
            o.card = savedCard(u.id, r.p("usr_busi_agreement_id"), r.p("usr_pay_agreement_id"));
            if (o.card == null) {
                return Json.fail("请选择您要支付的银行卡");
            }
        }
        o.onlineOrderId = store.newId();
        return Json.obj("Succeed", true, "Message", "", "OrderNO", o.orderNo, "OnlineOrderID", o.onlineOrderId,
                "PayID", o.onlineOrderId);
    }

    /** GetTradeNo: the billing service's trade number of an online order (orderID). */
    private Object getTradeNo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Order o = byOnlineId(r.p("orderID"), u);
        if (o == null) {
            return Json.obj("Succeed", false, "Message", "订单不存在", "TradeNo", null, "ret_code", "1",
                    "ret_msg", "订单不存在");
        }
        if (o.tradeNo == null) {
            o.tradeNo = "T" + store.digits(16);
        }
        return Json.obj("Succeed", true, "Message", "", "TradeNo", o.tradeNo, "ret_code", "0000", "ret_msg", "");
    }

    /**
     * GetOnlineCode: sends the pay SMS code of trade_no to the card's phone (a new card gives its
     * number card_id, holder, ID number and phone media_id).
     */
    private Object getOnlineCode(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Order o = byTradeNo(r.p("trade_no"));
        if (o == null || !o.userId.equals(u.id) || o.card == null) {
            return Json.fail("订单不存在");
        }
        if (o.newCard) {
            if (!r.p("card_id").matches("\\d{16,19}") || !r.has("card_holder")
                    || !r.p("identity_code").matches("\\d{17}[\\dXx]") || !r.p("media_id").matches("1\\d{10}")) {
                return Json.fail("银行卡信息有误");
            }
            o.card.put("CardNo", r.p("card_id"));
            o.card.put("Mobile", r.p("media_id"));
        }
        SmsCode c = store.newSmsCode(o.card.getString("Mobile"), "pay", u.account);
        o.smsId = c.id;
        return Json.ok();
    }

    /** GetValidateCodeInfo: whether the pay SMS of the online order (orderID) went out ("0000"). */
    private Object getValidateCodeInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Order o = byOnlineId(r.p("orderID"), u);
        if (o == null || o.smsId == null) {
            return Json.obj("Succeed", true, "Message", "短信未发送", "Code", "1001");
        }
        return Json.obj("Succeed", true, "Message", "", "Code", "0000");
    }

    /** SendOnlineConfirm: the SMS code (verify_code) confirms the payment of trade_no. */
    private Object sendOnlineConfirm(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Order o = byTradeNo(r.p("trade_no"));
        if (o == null || !o.userId.equals(u.id) || o.smsId == null) {
            return Json.fail("订单不存在");
        }
        if (store.checkSms(o.smsId, r.p("verify_code"), null) == null) {
            return Json.fail("短信验证码错误或已过期");
        }
        store.smsCodes.remove(o.smsId);
        o.confirmed = true;
        if (o.newCard) {
            o.card.put("usr_busi_agreement_id", "B" + store.digits(12));
            o.card.put("usr_pay_agreement_id", "P" + store.digits(12));
            cardsOf(u.id).add(o.card);
            o.newCard = false;
        }
        return Json.ok();
    }

    /**
     * GetConfirmResult: Data "0000" once the billing service has the confirmed order paid (the
     * balance then grows, or the loan is repaid, once); any other Data is a failure told in Message.
     */
    private Object getConfirmResult(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Order o = byTradeNo(r.p("trade_no"));
        if (o == null || !o.userId.equals(u.id)) {
            return Json.obj("Succeed", true, "Message", "订单不存在", "Data", "1001");
        }
        if (!o.confirmed || !o.paid) {
            return Json.obj("Succeed", true, "Message", "银行未确认付款，支付失败", "Data", "2001");
        }
        if (!o.credited) {
            o.credited = true;
            if (o.kind.equals("deposit")) {
                u.info.put("BaoZhengJinYuE", AccountApi.deposit(u) + o.money);
                u.info.put("BaoZheJingStatus", "已缴纳");
                record(u, "在线支付", o.money, "已到账");
            } else if (o.loan != null) {
                o.loan.put("FinAssStatus", 1);
                o.loan.put("BackDate", Store.format(store.now(), "yyyy-MM-dd"));
            } else {
                wallets.put(u.id, wallet(u.id) + o.money);
            }
        }
        return Json.obj("Succeed", true, "Message", "支付成功", "Data", "0000");
    }

    // ---------------------------------------------------------------- deposit and wallet

    /** SaveBaoZhengJin: an offline bank transfer of the deposit (Jinger), kept for review. */
    private Object saveBaoZhengJin(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        int money = r.intParam("Jinger", 0);
        if (money <= 0) {
            return Json.fail("请输入正确的金额");
        }
        if (!r.has("BankAccount") || !r.has("HuiKuanShiJian")) {
            return Json.fail("请填写汇款账号和汇款日期");
        }
        record(u, "银行转账", money, "待审核");
        if (!"已缴纳".equals(AccountApi.info(u, "BaoZheJingStatus", ""))) {
            u.info.put("BaoZheJingStatus", "待审核");
        }
        JSONObject o = Json.ok();
        o.put("Message", "提交成功，请等待审核");
        return o;
    }

    /** RloadBaoZhengJinHis: the user's deposit records, newest first. */
    private Object rloadBaoZhengJinHis(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONArray out = new JSONArray();
        List<JSONObject> list = recordsOf(u.id);
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return Json.ok(out);
    }

    /** SavaWalletMoneyBack: asks for money of the deposit back; kept for review. */
    private Object savaWalletMoneyBack(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        int money = r.intParam("money", 0);
        if (money <= 0) {
            return Json.fail("请输入正确的退款金额");
        }
        if (money > AccountApi.deposit(u)) {
            return Json.fail("退款金额不能大于保证金余额");
        }
        record(u, "退还保证金", money, "待审核");
        JSONObject o = Json.ok();
        o.put("Message", "退款申请已提交，请等待审核");
        return o;
    }

    /** GetWalletBalance: Data is the balance in yuan. */
    private Object getWalletBalance(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        return Json.ok(wallet(u.id));
    }

    /** SaveJNWallet: an offline bank transfer into the wallet, kept for review. */
    private Object saveJNWallet(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        if (r.intParam("money", 0) <= 0 || !r.has("huiKuangAccount") || !r.has("huiKuanShiJian")) {
            return Json.fail("请填写金额、汇款账号和汇款日期");
        }
        JSONObject o = Json.ok();
        o.put("SucceedTip", "提交成功，请等待审核");
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private User user(Req r) {
        return store.sessionUser(r.p("sessionID"), r.p("userID"));
    }

    private List<JSONObject> cardsOf(String userId) {
        return cards.computeIfAbsent(userId, k -> new ArrayList<JSONObject>());
    }

    private List<JSONObject> recordsOf(String userId) {
        return records.computeIfAbsent(userId, k -> new ArrayList<JSONObject>());
    }

    private void record(User u, String type, int money, String status) {
        recordsOf(u.id).add(Json.obj("SubmitTime", Store.format(store.now()), "Type", type,
                "Money", String.valueOf(money), "Status", status, "Reason", ""));
    }

    private JSONObject bank(String code) {
        JSONArray banks = store.seed.getJSONArray("banks");
        for (int i = 0; i < banks.size(); i++) {
            if (banks.getJSONObject(i).getString("Code").equals(code)) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject savedCard(String userId, String busi, String pay) {
        for (JSONObject c : cardsOf(userId)) {
            if (c.getString("usr_busi_agreement_id").equals(busi) && c.getString("usr_pay_agreement_id").equals(pay)) {
                return c;
            }
        }
        return null;
    }

    private Order byOnlineId(String onlineOrderId, User u) {
        for (Order o : orders.values()) {
            if (onlineOrderId.equals(o.onlineOrderId) && o.userId.equals(u.id)) {
                return o;
            }
        }
        return null;
    }

    private Order byTradeNo(String tradeNo) {
        for (Order o : orders.values()) {
            if (tradeNo != null && tradeNo.equals(o.tradeNo)) {
                return o;
            }
        }
        return null;
    }

    /** The card number as the app shows a saved card: its last four digits. */
    private static String masked(String cardNo) {
        return "**** " + cardNo.substring(cardNo.length() - 4);
    }
}
