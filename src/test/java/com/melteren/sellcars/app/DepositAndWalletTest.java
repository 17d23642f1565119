/*
 * Logs dealer1 in against a fresh local server before each test, then drives My's deposit and
 * wallet screens. fromMyDeposit opens the deposit choice dialog, and payScreen, payOnline and
 * confirm take an online payment through the SMS code screen. newCard goes through the card and
 * bank pop-ups to the new-card form, and records reads the deposit record list. The server's
 * setPaymentPaid marks an order as paid and lastSmsCode reads the code sent to a phone, so each
 * test decides whether the bank has paid before confirming. Screens are taken from the
 * started-activity queue in order, and my() drains it so earlier screens are not mistaken for the
 * next one.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.zxzf.AddBankCardActivity;
import com.melteren.sellcars.app.zxzf.PayCodeActivity;
import com.melteren.sellcars.app.zxzf.PayFailureActivity;
import com.melteren.sellcars.app.zxzf.PaySuccessActivity;
import com.melteren.sellcars.app.zxzf.paydeposit.PayTheDepositActivity;
import com.melteren.sellcars.app.zxzf.walletRecharge.WalletRechargeActivity;
import com.melteren.sellcars.pop.ChooseBankCardPop;
import com.melteren.sellcars.pop.ChooseBankPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The money jobs reached from My: paying the deposit (offline transfer, or online with a saved or a
 * new bank card and the SMS code), its records, asking it back, and the wallet with its top-up.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositAndWalletTest {

    /**
     * The code screen shows this number, and the SMS code for the saved card is read from the
     * server by it.
     */
    private static final String TEL = "13800000001"; // dealer1's saved card

    private CarSaleServer server;
    private Application app;
    /**
     * Holds the shared login, queue-draining, tap and text helpers.
     */
    private CarListFlows flows;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        flows = new CarListFlows(app, server);
        // Every test starts logged in as dealer1.
        flows.logIn("dealer1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payTheDepositOnlineOrByTransferAndSeeItsRecords() throws Exception {
        PayTheDepositActivity pay = payScreen();
        AppRunner.shoot(pay, "deposit-payment");
        // The deposit starts at ¥20000; paying 5000 online raises it to 20000 + 5000 = ¥25000 on
        // the next visit.
        assertEquals("¥20000", CarListFlows.text(pay, R.id.tv_bjz));
        PayCodeActivity code = payOnline(pay, "5000");
        assertEquals(TEL, CarListFlows.text(code, R.id.tv_pay_phone));
        // The order must be marked paid before the code is confirmed, or the payment fails as in
        // the last test.
        assertTrue(server.setPaymentPaid(code.getIntent().getStringExtra("tradeNo")));
        assertOpened(PaySuccessActivity.class, confirm(code, server.lastSmsCode(TEL)));

        pay = payScreen();
        assertEquals("¥25000", CarListFlows.text(pay, R.id.tv_bjz));
        // Bank transfer: amount, remittance date and account, then submit; the screen closes with
        // a success toast.
        CarListFlows.click(pay, R.id.ll_bankCard_pay);
        type(pay, R.id.et_pay_money, "3000");
        pickToday(pay, R.id.ll_bankCard_pay_time, "editTextHuiKuanShiJian");
        type(pay, R.id.et_bankCard_pay_account, "6222020200998877");
        CarListFlows.click(pay, R.id.tv_pay_sure);
        AppRunner.settle(800);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        ListView records = records();
        // Two records, newest first: the transfer of 3000 waits for review, the online 5000 has
        // arrived; amounts show with thousands separators.
        assertEquals(2, records.getAdapter().getCount());
        assertRecord(records, 0, "银行转账", "¥3,000", "待审核");
        assertRecord(records, 1, "在线支付", "¥5,000", "已到账");
    }

    @Test
    public void askTheDepositBack() throws Exception {
        // Item 1 of the deposit dialog is asking the deposit back.
        Refund refund = AppRunner.start(fromMyDeposit(1));
        type(refund, R.id.et_refund_money, "2000");
        CarListFlows.click(refund, R.id.tv_refund_submit);
        AppRunner.settle(800);
        assertEquals("退款申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());
        // The refund request becomes the newest record and waits for review.
        assertRecord(records(), 0, "退还保证金", "¥2,000", "待审核");
    }

    @Test
    public void theWalletShowsItsBalanceAndIsToppedUpWithANewCard() throws Exception {
        Qianbao wallet = wallet();
        // The wallet starts at 3000; the 1000 top-up below brings it to 4000.
        assertEquals("¥3,000", CarListFlows.text(wallet, R.id.tv_qianbao_balance));
        CarListFlows.click(wallet, R.id.ll_qianbao_recharge);
        WalletRechargeActivity recharge = AppRunner.start(AppRunner.nextStarted(app, 2000));
        AppRunner.settle(800);
        CarListFlows.click(recharge, R.id.ll_onLine_pay);
        type(recharge, R.id.et_recharge_money, "1000");
        AddBankCardActivity card = newCard(recharge);
        type(card, R.id.et_bankcard_num, "6217000010001234567");
        // The field groups the 19 digits in fours: 4+4+4+4+3.
        assertEquals("6217 0000 1000 1234 567", CarListFlows.text(card, R.id.et_bankcard_num));
        type(card, R.id.et_bankcard_name, "张伟");
        type(card, R.id.et_sfz_num, "110101198001010011");
        type(card, R.id.et_phone_num, "13900000009");
        CarListFlows.click(card, R.id.tv_verify);
        PayCodeActivity code = AppRunner.start(assertOpened(PayCodeActivity.class, AppRunner.nextStarted(app, 5000)));
        assertTrue(server.setPaymentPaid(code.getIntent().getStringExtra("tradeNo")));
        // The SMS code goes to the phone typed on the new card, not to TEL.
        assertOpened(PaySuccessActivity.class, confirm(code, server.lastSmsCode("13900000009")));
        assertEquals("¥4,000", CarListFlows.text(wallet(), R.id.tv_qianbao_balance));

        // a transfer into the wallet waits for review
        CarListFlows.click(wallet(), R.id.ll_qianbao_recharge);
        recharge = AppRunner.start(AppRunner.nextStarted(app, 2000));
        CarListFlows.click(recharge, R.id.ll_bankCard_pay);
        type(recharge, R.id.et_recharge_money, "500");
        // The wallet's date picker is registered under a different tag from the deposit screen's.
        pickToday(recharge, R.id.ll_bankCard_pay_time, "btnTime1");
        type(recharge, R.id.et_bankCard_pay_account, "6222020200998877");
        CarListFlows.click(recharge, R.id.tv_sure_recharge);
        AppRunner.settle(800);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        // A transfer leaves the balance at 4000 until it is reviewed.
        assertEquals("¥4,000", CarListFlows.text(wallet(), R.id.tv_qianbao_balance));
    }

    @Test
    public void aPaymentTheBankHasNotPaidFailsAndWrongInputIsRefused() throws Exception {
        // a wrong SMS code is refused; the right one on an order the bank has not paid fails
        PayCodeActivity code = payOnline(payScreen(), "5000");
        // A wrong code starts no screen.
        assertNull(confirm(code, "000000"));
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // The right code on an unpaid order opens the failure screen, which is started here so the
        // failure toast can be read.
        AppRunner.start(assertOpened(PayFailureActivity.class, confirm(code, server.lastSmsCode(TEL))));
        assertEquals("银行未确认付款，支付失败", ShadowToast.getTextOfLatestToast());
        PayTheDepositActivity pay = payScreen();
        // The failed payment leaves the deposit at 20000.
        assertEquals("¥20000", CarListFlows.text(pay, R.id.tv_bjz));

        // a new card without its number is not sent
        CarListFlows.click(pay, R.id.ll_onLine_pay);
        type(pay, R.id.et_pay_money, "1000");
        AddBankCardActivity card = newCard(pay);
        CarListFlows.click(card, R.id.tv_verify);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // Nothing starts within half a second.
        assertNull(AppRunner.nextStarted(app, 500));

        // a refund without an amount is not sent; one above the deposit is refused
        Refund refund = AppRunner.start(fromMyDeposit(1));
        CarListFlows.click(refund, R.id.tv_refund_submit);
        assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast());
        // 20001 is one more than the 20000 deposit, so the server refuses it and the screen stays
        // open.
        type(refund, R.id.et_refund_money, "20001");
        CarListFlows.click(refund, R.id.tv_refund_submit);
        AppRunner.settle(800);
        assertEquals("退款金额不能大于保证金余额", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());

        // a payment that can't reach the server is told, not left loading
        code = payOnline(payScreen(), "5000");
        // With the server down, confirming starts no screen and a network error toast shows
        // instead.
        server.stop();
        assertNull(confirm(code, "123456"));
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- what a person does

    /** My → 保证金 → the choice offered to a dealer who has paid: 0 pay, 1 ask it back. */
    private Intent fromMyDeposit(int item) throws Exception {
        My my = my();
        CarListFlows.click(my, R.id.LinearLayoutBaoZhengJin);
        // Picks a row of the latest alert dialog: 0 opens the pay screen, 1 the refund screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return AppRunner.nextStarted(app, 2000);
    }

    private My my() throws Exception {
        My my = AppRunner.start(new Intent(app, My.class));
        // Runs in real time so My's loads finish, then throws away any screens started while it
        // loaded.
        CarListFlows.run(1500);
        flows.drainStarted();
        return my;
    }

    private PayTheDepositActivity payScreen() throws Exception {
        // assertOpened checks the screen's class and passes the intent on, so the calls chain.
        PayTheDepositActivity pay = AppRunner.start(assertOpened(PayTheDepositActivity.class, fromMyDeposit(0)));
        AppRunner.settle(1000);
        return pay;
    }

    private Qianbao wallet() throws Exception {
        CarListFlows.click(my(), R.id.LinearLayoutQianbao);
        Qianbao wallet = AppRunner.start(assertOpened(Qianbao.class, AppRunner.nextStarted(app, 2000)));
        AppRunner.settle(800);
        return wallet;
    }

    /** Online with the saved card (chosen by itself): the code screen. */
    private PayCodeActivity payOnline(PayTheDepositActivity pay, String money) throws Exception {
        CarListFlows.click(pay, R.id.ll_onLine_pay);
        type(pay, R.id.et_pay_money, money);
        CarListFlows.click(pay, R.id.tv_pay_sure);
        // Confirming with the saved card opens the SMS code screen; the wait is up to 5 seconds.
        return AppRunner.start(assertOpened(PayCodeActivity.class, AppRunner.nextStarted(app, 5000)));
    }

    /** The card choice's "new card" row, then the second bank of the list: the new-card form. */
    private AddBankCardActivity newCard(Activity payScreen) throws Exception {
        CarListFlows.click(payScreen, R.id.ll_onLine_pay_add_card);
        PopupWindow cards = shadowOf(app).getLatestPopupWindow();
        assertTrue(cards instanceof ChooseBankCardPop);
        ListView list = (ListView) cards.getContentView().findViewById(R.id.lv_choose_bank);
        // The card pop-up lists only dealer1's saved card, plus a footer row.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Adapter position 1 is the footer, the "new card" row.
        AppRunner.tap(list.getAdapter().getView(1, null, list)); // the footer
        AddBankCardActivity card = AppRunner.start(assertOpened(AddBankCardActivity.class,
                CarListFlows.parcelled(AppRunner.nextStarted(app, 3000))));
        CarListFlows.click(card, R.id.ll_bank);
        PopupWindow banks = shadowOf(app).getLatestPopupWindow();
        assertTrue(banks instanceof ChooseBankPop);
        list = (ListView) banks.getContentView().findViewById(R.id.lv_choose_bank);
        // The second bank in the list, 中国建设银行, fills the bank field.
        AppRunner.tap(CarListFlows.shown(list, 1));
        assertEquals("中国建设银行", CarListFlows.text(card, R.id.tv_bank));
        return card;
    }

    /** Types the SMS code and pays: the screen that follows, or null. */
    private Intent confirm(PayCodeActivity code, String sms) throws Exception {
        type(code, R.id.et_pay_code, sms);
        CarListFlows.click(code, R.id.tv_pay);
        // Waits up to 3 seconds; null when no screen starts.
        return AppRunner.nextStarted(app, 3000);
    }

    /** The deposit records, from the pay screen's 记录. */
    private ListView records() throws Exception {
        // tv_right on the pay screen opens the record list.
        CarListFlows.click(payScreen(), R.id.tv_right);
        Activity list = AppRunner.start(assertOpened(PayTheDepositRecordList.class, AppRunner.nextStarted(app, 2000)));
        AppRunner.settle(1000);
        return (ListView) list.findViewById(R.id.listView1);
    }

    private static void assertRecord(ListView records, int row, String type, String money, String status) {
        // Builds the row view from the adapter directly, without laying the list out.
        android.view.View v = records.getAdapter().getView(row, null, records);
        assertEquals(type, ((TextView) v.findViewById(R.id.textViewCarID)).getText().toString());
        assertEquals(money, ((TextView) v.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(status, ((TextView) v.findViewById(R.id.textViewStatus)).getText().toString());
    }

    /** Opens the date picker and takes the day it offers (today). */
    private static void pickToday(FragmentActivity screen, int id, String tag) throws Exception {
        CarListFlows.click(screen, id);
        AppRunner.settle(300);
        // The picker opens on today, so done accepts today's date.
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag(tag);
        AppRunner.tap(picker.getView().findViewById(R.id.done));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Intent assertOpened(Class<?> screen, Intent next) {
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
