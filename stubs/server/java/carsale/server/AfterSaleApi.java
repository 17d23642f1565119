// Part of the replacement of the app's backend server (stubs/server): the real server can't be had here.
package carsale.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import carsale.server.Store.Car;
import carsale.server.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * After a car is won: entrusting its pick-up, the ownership-transfer papers, coupons and the
 * finance assistant (a loan that pays the car). The purchase of a won car is "GF-" + car id, as
 * BuyCenterCheLiangList names it; coupons, finance limits, products and earlier loans come from
 * the seed ("coupons", "finAssistant", "finAssProducts").
 */
final class AfterSaleApi {

    private static final long DAY = 86_400_000L;
    /** The paper kinds GuoFuZiLiaoApp lists, with the SaveGuoFuZiLiaoApp parameter of each. */
    private static final String[][] PAPERS = {
            {"xindengjizheng", "xindengjizheng"}, {"xingshiben", "xingshiben"}, {"goufupiao", "goufupiao"},
            {"lishipaizhao", "lishipaizhao"}, {"qt", "qt"}, {"zixinggoufuxieyi", "zixinggoufuziliao"},
            {"jietizhengming", "jietizhengming"}, {"zhuxiaozhengming", "zhuxiaozhengming"}};

    private final Store store;
    private final CarApi cars;
    /** The online orders, a loan's repayment among them (set by CarSaleServer). */
    PayApi pay;

    /** Pick-up entrustments by car id. */
    private final Map<String, JSONArray> entrusts = new HashMap<String, JSONArray>();
    /** Transfer papers by purchase id: {ID, shenhestatus, xingpaizhaohao, <kind>: [attachment]}. */
    private final Map<String, JSONObject> papers = new HashMap<String, JSONObject>();
    /** Coupons by id (seed rows plus owner, state kept here). */
    private final Map<String, JSONObject> coupons = new LinkedHashMap<String, JSONObject>();
    /** Coupon amount used on a car, by car id. */
    private final Map<String, Integer> couponUsed = new HashMap<String, Integer>();
    /** Loans by loan (JieKuang) id; finance limit by user id. */
    private final Map<String, JSONObject> loans = new LinkedHashMap<String, JSONObject>();
    private final Map<String, Integer> limits = new HashMap<String, Integer>();
    private int nextNo = 1;

    AfterSaleApi(Store store, CarApi cars) {
        this.store = store;
        this.cars = cars;
        JSONArray list = store.seed.getJSONArray("coupons");
        for (int i = 0; i < list.size(); i++) {
            JSONObject q = list.getJSONObject(i).clone();
            long from = store.t0 - q.getLongValue("startDaysAgo") * DAY;
            q.put("YouXiaoQiKaiShiShiJian", Store.format(from));
            q.put("YouXiaoQiJieShuShiJian", Store.format(from + q.getLongValue("validDays") * DAY));
            q.put("ChuangJianShiJian", Store.format(from));
            coupons.put(q.getString("ID"), q);
        }
        JSONObject fin = store.seed.getJSONObject("finAssistant");
        for (String userId : fin.keySet()) {
            JSONObject f = fin.getJSONObject(userId);
            limits.put(userId, f.getIntValue("Sum"));
            JSONArray l = f.getJSONArray("loans");
            for (int i = 0; i < l.size(); i++) {
                JSONObject loan = l.getJSONObject(i).clone();
                loan.put("user", userId);
                loan.put("start", store.t0 - loan.getLongValue("usedDaysAgo") * DAY);
                loans.put(loan.getString("JieKuangID"), loan);
            }
        }
    }

    void register(CarSaleServer.Routes routes) {
        routes.add("HttpService/WeiTuoTiChe", this::weiTuoTiChe);
        routes.add("HttpService/SaveTiCheAppl", this::saveTiCheAppl);
        routes.add("HttpService/TiCheweiToAppRecord", this::tiCheweiToAppRecord);
        routes.add("HttpService/GuoFuZiLiaoApp", this::guoFuZiLiaoApp);
        routes.add("HttpService/SaveGuoFuZiLiaoApp", this::saveGuoFuZiLiaoApp);
        routes.add("HttpService/DelZiLiaoAttach", this::delZiLiaoAttach);
        routes.add("HttpService/DaiJinQuanMoBanGuanLiList", this::daiJinQuanMoBanGuanLiList);
        routes.add("HttpService/UseLiQuan", this::useLiQuan);
        routes.add("HttpService/GetFinAssBaseInfo", this::getFinAssBaseInfo);
        routes.add("HttpService/FinAssCheList", this::finAssCheList);
        routes.add("HttpService/FinAssDetail", this::finAssDetail);
        routes.add("HttpService/GetPayFinAssInfo", this::getPayFinAssInfo);
        routes.add("HttpService/CaculateAllNeedPayInEnd", this::caculateAllNeedPayInEnd);
        routes.add("HttpService/SaveOrder_CheKuang", this::saveOrderCheKuang);
        routes.add("HttpService/CreateOnlineLoanOrder", this::createOnlineLoanOrder);
    }

    /** The purchase part of a won car's row in BuyCenterCheLiangList (GouFuObj), with what changed here. */
    JSONObject gouFuObj(Car c, JSONObject row) {
        JSONObject g = row.clone();
        if (!row.getString("GouFuID").isEmpty()) {
            g.put("ShowTiCheBtn", entrusts.containsKey(c.id) ? 0 : 1);
            Integer used = couponUsed.get(c.id);
            g.put("UsedLiJuan", used != null);
            g.put("UsedLiJuanJingE", used == null ? 0 : used);
            g.put("FinAssMoney", loanOf(c) == null ? 0 : loanOf(c).getIntValue("UseMoney"));
            JSONObject p = papers.get(row.getString("GouFuID"));
            g.put("GouFuZiLiaoShenHeLinkSheHeRecord", p != null && "30".equals(p.getString("shenhestatus")) ? "待审核" : "");
        }
        return g;
    }

    // ---------------------------------------------------------------- pick-up

    /** WeiTuoTiChe: the statement's data: the buyer (consignor) and the car. */
    private Object weiTuoTiChe(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = wonCar(u, r.p("carID"));
        if (c == null) {
            return Json.fail("该车辆不是您竞得的车辆");
        }
        return Json.ok(Json.obj("carBianhao", c.seed.getString("CheLiangBianHao"), "carPai", c.seed.getString("ChePaiHao"),
                "consignorCode", AccountApi.info(u, "ShenFenZhengHaoMa", ""),
                "consignorName", AccountApi.info(u, "MingChengHuoXingMing", "")));
    }

    /** SaveTiCheAppl: keeps an entrustment (vehilceid, name, shenFenID), waiting for review. */
    private Object saveTiCheAppl(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = wonCar(u, r.p("vehilceid"));
        if (c == null) {
            return Json.fail("该车辆不是您竞得的车辆");
        }
        if (!r.has("name") || !r.p("shenFenID").matches("\\d{17}[0-9Xx]|\\d{15}")) {
            return Json.fail("请填写被委托人姓名和身份证号");
        }
        entrusts.computeIfAbsent(c.id, k -> new JSONArray()).add(Json.obj("WeiToRen", r.p("name"),
                "WeiToRenCard", r.p("shenFenID"), "SubmitDate", Store.format(store.now()), "ZhuanTai", "待审核", "Reason", ""));
        return Json.ok();
    }

    /** TiCheweiToAppRecord: the car's entrustments (id = car id). */
    private Object tiCheweiToAppRecord(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = wonCar(u, r.p("id"));
        JSONArray list = c == null ? null : entrusts.get(c.id);
        return Json.ok(list == null ? new JSONArray() : list);
    }

    // ---------------------------------------------------------------- transfer papers

    /** GuoFuZiLiaoApp: the papers of a purchase (id); open for upload ("20") until submitted. */
    private Object guoFuZiLiaoApp(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject p = papers(u, r.p("id"));
        return p == null ? Json.fail("没有该购车记录") : Json.ok(p);
    }

    /** SaveGuoFuZiLiaoApp: the papers as now listed (comma file ids per kind) go to review ("30"). */
    private Object saveGuoFuZiLiaoApp(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject p = papers(u, r.p("id"));
        if (p == null) {
            return Json.fail("没有该购车记录");
        }
        for (String[] kind : PAPERS) {
            JSONArray list = new JSONArray();
            for (String fileId : AccountApi.split(r.p(kind[1]))) {
                list.add(Json.obj("ID", "ZL-" + nextNo++, "FKID", p.getString("ID"), "FKID_Char", p.getString("ID"),
                        "附件名", fileId + ".jpg", "附件扩展名", ".jpg", "附件大小", 0, "排序", list.size(), "类型", kind[0],
                        "FileID", fileId, "创建日期", Store.format(store.now())));
            }
            p.put(kind[0], list);
        }
        p.put("xingpaizhaohao", r.p("XingPaiZhaoHao"));
        p.put("shenhestatus", "30");
        return Json.ok();
    }

    /** DelZiLiaoAttach: removes a paper (by its id or file id) from the user's purchases. */
    private Object delZiLiaoAttach(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        String id = r.p("id");
        for (Car c : cars.won(u)) {
            JSONObject p = papers.get("GF-" + c.id);
            for (int k = 0; p != null && k < PAPERS.length; k++) {
                if (p.getJSONArray(PAPERS[k][0]).removeIf(a -> id.equals(((JSONObject) a).getString("ID"))
                        || id.equals(((JSONObject) a).getString("FileID")))) {
                    return Json.ok();
                }
            }
        }
        return Json.fail("附件不存在");
    }

    /** CarSaleServer.reviewPapers. */
    void review(String gouFuId, String status) {
        papers.get(gouFuId).put("shenhestatus", status);
    }

    private JSONObject papers(User u, String gouFuId) {
        for (Car c : cars.won(u)) {
            if (("GF-" + c.id).equals(gouFuId)) {
                return papers.computeIfAbsent(gouFuId, k -> {
                    JSONObject p = Json.obj("ID", k, "shenhestatus", "20", "xingpaizhaohao", "");
                    for (String[] kind : PAPERS) {
                        p.put(kind[0], new JSONArray());
                    }
                    return p;
                });
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- coupons

    /** DaiJinQuanMoBanGuanLiList: the user's coupons, zhuangTai "1" unused, "0" used, none all. */
    private Object daiJinQuanMoBanGuanLiList(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        List<JSONObject> kept = new ArrayList<JSONObject>();
        int sum = 0;
        for (JSONObject q : coupons.values()) {
            if (q.getString("owner").equals(u.id) && (!r.has("zhuangTai") || r.p("zhuangTai").equals(q.getString("ZhuangTai")))) {
                kept.add(q);
                sum += q.getIntValue("JinE");
            }
        }
        int size = Math.max(1, r.intParam("page_size", 20));
        int from = Math.min(kept.size(), (Math.max(1, r.intParam("id", 1)) - 1) * size);
        JSONObject o = Json.ok(new JSONArray(new ArrayList<Object>(kept.subList(from, Math.min(kept.size(), from + size)))));
        o.put("TotalCount", kept.size());
        o.put("SumMoney", String.valueOf(sum));
        return o;
    }

    /** UseLiQuan: one unused coupon of the user on a won car that has none yet. */
    private Object useLiQuan(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject q = coupons.get(r.p("quanID"));
        Car c = wonCar(u, r.p("cheLiangID"));
        if (q == null || !q.getString("owner").equals(u.id) || c == null || !("GF-" + c.id).equals(r.p("goufuid"))) {
            return Json.fail("优惠券或车辆不存在");
        }
        if (!"1".equals(q.getString("ZhuangTai"))) {
            return Json.fail("该优惠券已使用");
        }
        if (couponUsed.containsKey(c.id)) {
            return Json.fail("该车辆已使用过优惠券");
        }
        q.put("ZhuangTai", "0");
        q.put("ZhuangTaiOld", 0);
        q.put("UsedDate", Store.format(store.now()));
        q.put("CheBainHao", c.seed.getString("CheLiangBianHao"));
        couponUsed.put(c.id, q.getIntValue("JinE"));
        return Json.ok();
    }

    // ---------------------------------------------------------------- finance assistant

    /** GetFinAssBaseInfo: the limit, what loans not yet repaid take of it, and what is left. */
    private Object getFinAssBaseInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        int sum = limits.getOrDefault(u.id, 0);
        return Json.ok(Json.obj("Sum", sum, "Used", used(u), "Leaved", sum - used(u)));
    }

    /** FinAssCheList: the user's loans (status 0 open, 1 repaid; useDateStart / useDateEnd), pages. */
    private Object finAssCheList(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        long from = day(r.p("useDateStart"), 0);
        long to = day(r.p("useDateEnd"), Long.MAX_VALUE - DAY);
        List<Object> kept = new ArrayList<Object>();
        for (JSONObject loan : loans.values()) {
            long start = loan.getLongValue("start");
            if (loan.getString("user").equals(u.id) && start >= from && start < to + DAY
                    && (!r.has("status") || r.p("status").equals(loan.getString("FinAssStatus")))) {
                kept.add(row(loan));
            }
        }
        int size = Math.max(1, r.intParam("page_size", 30));
        int first = Math.min(kept.size(), (Math.max(1, r.intParam("id", 1)) - 1) * size);
        return Json.ok(new JSONArray(kept.subList(first, Math.min(kept.size(), first + size))));
    }

    /** FinAssDetail: what repaying a loan (id = loan id) costs today. */
    private Object finAssDetail(Req r) {
        User u = user(r);
        JSONObject loan = loans.get(r.p("id"));
        if (u == null) {
            return Json.sessionInvalid();
        }
        if (loan == null || !loan.getString("user").equals(u.id)) {
            return Json.fail("借款不存在");
        }
        int days = days(loan);
        int fee = fee(loan, days);
        int late = Math.max(0, days - loan.getIntValue("borrowDays")) * loan.getIntValue("UseMoney") / 1000;
        return Json.ok(Json.obj("ID", loan.getString("JieKuangID"), "CheLiangBianHao", loan.getString("CheLiangBianHao"),
                "ChePaiHao", loan.getString("ChePai"), "Days", days, "ErDu", loan.getIntValue("UseMoney"),
                "FuWuFei", fee, "Start", Store.format(loan.getLongValue("start")), "WeiYueJing", late,
                "Sum", loan.getIntValue("UseMoney") + fee + late));
    }

    /** GetPayFinAssInfo: the order of a won car (gouFuID), what is left to pay, and the products. */
    private Object getPayFinAssInfo(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = purchase(u, r.p("gouFuID"));
        if (c == null) {
            return Json.fail("没有该购车记录");
        }
        int need = need(c);
        JSONObject data = Json.obj("OrderNo", "DD-" + c.id, "NeedPayed", String.valueOf(need), "Payed", "0",
                "NotPayed", String.valueOf(need), "Hykyed", String.valueOf(limits.getOrDefault(u.id, 0) - used(u)),
                "FinAssTypes", store.seed.getJSONArray("finAssProducts"));
        return Json.ok(data.toJSONString());
    }

    /** CaculateAllNeedPayInEnd: what borrowing borrowMoney on a product until endDate costs in all. */
    private Object caculateAllNeedPayInEnd(Req r) {
        if (user(r) == null) {
            return Json.sessionInvalid();
        }
        JSONObject product = product(r.p("Productid"));
        String error = check(product, r.intParam("borrowMoney", -1), r.p("endDate"));
        if (error != null) {
            return Json.fail(error);
        }
        int money = r.intParam("borrowMoney", 0);
        int fee = (int) Math.round(money * product.getDoubleValue("DayRate") * borrowDays(r.p("endDate")));
        JSONObject o = Json.ok();
        o.put("Sum", money + fee);
        o.put("ShouXiuFee", fee);
        return o;
    }

    /** SaveOrder_CheKuang: the finance assistant pays (part of) a won car: a loan on it starts. */
    private Object saveOrderCheKuang(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        Car c = purchase(u, r.p("goufuid"));
        JSONObject product = product(r.p("productID"));
        int money = r.intParam("payMoney", -1);
        if (c == null || !("DD-" + c.id).equals(r.p("orderNO"))) {
            return Json.fail("没有该购车记录");
        }
        if (loanOf(c) != null) {
            return Json.fail("该车辆已使用资金助手");
        }
        String error = check(product, money, r.p("preBackMoneyDate"));
        if (error == null && (money <= 0 || money > need(c))) {
            error = "付款金额不正确";
        } else if (error == null && money > limits.getOrDefault(u.id, 0) - used(u)) {
            error = "超出可用额度";
        }
        if (error != null) {
            return Json.fail(error);
        }
        String id = "JK-" + nextNo++;
        JSONObject loan = Json.obj("ID", "FA-" + id, "JieKuangID", id, "user", u.id, "car", c.id,
                "CheLiangBianHao", c.seed.getString("CheLiangBianHao"), "ChePai", c.seed.getString("ChePaiHao"),
                "UseMoney", money, "start", store.now(), "borrowDays", borrowDays(r.p("preBackMoneyDate")),
                "DayRate", product.getDoubleValue("DayRate"), "FinAssStatus", 0, "ProductID", product.getString("ProductID"));
        loans.put(id, loan);
        return Json.ok();
    }

    /**
     * CreateOnlineLoanOrder: an online payment order repaying a loan (id) with what FinAssDetail says it
     * costs today; PayApi keeps it and pays it as the deposit's orders.
     */
    private Object createOnlineLoanOrder(Req r) {
        User u = user(r);
        if (u == null) {
            return Json.sessionInvalid();
        }
        JSONObject loan = loans.get(r.p("id"));
        if (loan == null || !loan.getString("user").equals(u.id) || loan.getIntValue("FinAssStatus") != 0) {
            return Json.fail("借款不存在或已还清");
        }
        r.put("payMoney", ((JSONObject) finAssDetail(r)).getJSONObject("Data").getString("Sum"));
        return pay.createOrder(r, "loan", loan);
    }

    // ---------------------------------------------------------------- helpers

    private User user(Req r) {
        return store.sessionUser(r.p("sessionID"), r.p("userID"));
    }

    private Car wonCar(User u, String carId) {
        for (Car c : cars.won(u)) {
            if (c.id.equals(carId)) {
                return c;
            }
        }
        return null;
    }

    private Car purchase(User u, String gouFuId) {
        return gouFuId.startsWith("GF-") ? wonCar(u, gouFuId.substring(3)) : null;
    }

    /** The car's price and fees, less a coupon used on it. */
    private int need(Car c) {
        return c.currentPrice() + cars.fees(c).getIntValue("FeeTotal") - couponUsed.getOrDefault(c.id, 0);
    }

    private JSONObject loanOf(Car c) {
        for (JSONObject loan : loans.values()) {
            if (c.id.equals(loan.getString("car"))) {
                return loan;
            }
        }
        return null;
    }

    private int used(User u) {
        int used = 0;
        for (JSONObject loan : loans.values()) {
            if (loan.getString("user").equals(u.id) && loan.getIntValue("FinAssStatus") == 0) {
                used += loan.getIntValue("UseMoney");
            }
        }
        return used;
    }

    private JSONObject row(JSONObject loan) {
        int days = days(loan);
        long start = loan.getLongValue("start");
        int planned = loan.getIntValue("borrowDays");
        return Json.obj("ID", loan.getString("ID"), "JieKuangID", loan.getString("JieKuangID"),
                "CheLiangBianHao", loan.getString("CheLiangBianHao"), "ChePai", loan.getString("ChePai"),
                "FinAssStatus", loan.getIntValue("FinAssStatus"), "UseMoney", loan.getIntValue("UseMoney"),
                "UsedDate", Store.format(start, "yyyy-MM-dd"), "UseDays", days,
                "PreBackDate", Store.format(start + planned * DAY, "yyyy-MM-dd"),
                "PreBackSum", loan.getIntValue("UseMoney") + fee(loan, planned),
                "BackDate", loan.getString("BackDate") == null ? "" : loan.getString("BackDate"),
                "Repayment", loan.getIntValue("UseMoney") + fee(loan, days));
    }

    /** Days the loan has run, the first day counting whole. */
    private int days(JSONObject loan) {
        return (int) ((store.now() - loan.getLongValue("start")) / DAY) + 1;
    }

    private static int fee(JSONObject loan, int days) {
        return (int) Math.round(loan.getIntValue("UseMoney") * loan.getDoubleValue("DayRate") * days);
    }

    private JSONObject product(String id) {
        JSONArray list = store.seed.getJSONArray("finAssProducts");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("ProductID").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Why borrowing that much on the product until that day is not possible, or null. */
    private String check(JSONObject product, int money, String endDate) {
        if (product == null) {
            return "请选择资金助手类型";
        }
        if (money < 0 || money > product.getIntValue("MaxLimit")) {
            return "借款金额超出单笔上限";
        }
        int days = borrowDays(endDate);
        if (days < 1 || days > product.getIntValue("MaxBorrowDays")) {
            return "预计付款日期超出最大借款天数";
        }
        return null;
    }

    /** Days from today until the day given (yyyy-M-d); 0 for today or a bad date. */
    private int borrowDays(String date) {
        long end = day(date, -1);
        return end < 0 ? 0 : (int) Math.max(0, (end - day(Store.format(store.now(), "yyyy-MM-dd"), 0)) / DAY);
    }

    private static long day(String text, long fallback) {
        try {
            return text.isEmpty() ? fallback : new SimpleDateFormat("yyyy-M-d", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }
}
