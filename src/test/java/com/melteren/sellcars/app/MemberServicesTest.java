/*
 * Drives the member centre as dealer1 against a seeded server that every test starts and stops for
 * itself, going through the won-cars list and the screens its row buttons open. Each test starts
 * at My and reaches a screen by tapping. It takes the intent the tap started and starts that
 * screen itself, then fills fields and asserts on views, toasts, dialogs and what the server shows
 * later. A screen opened for a result is closed, and its result goes back to the caller through
 * handBack; rows are then looked up again rather than reused. Papers are uploaded by answering the
 * camera or album request with a real JPEG file.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.pop.ChooseBankCardPop;
import com.melteren.sellcars.app.zxzf.AddBankCardActivity;
import com.melteren.sellcars.app.zxzf.PayCodeActivity;
import com.melteren.sellcars.app.zxzf.PaySuccessActivity;
import com.melteren.sellcars.app.zxzf.pay_zjzs.RepayZjzsActivity;
import com.melteren.sellcars.model.MemberCarInfoModel;

import helper.DirUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What a dealer does with a won car from the member centre (My, 竞拍成功): entrusting its pick-up,
 * the ownership-transfer papers, a coupon, and paying it with the finance assistant; the coupons
 * and the finance assistant (repaying a loan) also open from My itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberServicesTest {

    private static final String CAR = "CAR-0011"; // won by dealer1 in the seed

    /**
     * Started anew in setUp and stopped in tearDown for every test.
     */
    private CarSaleServer server;
    private Application app;
    private CarListFlows flows;
    /**
     * The member centre screen every test starts from; its entries open the coupons, the finance
     * assistant and the won cars.
     */
    private My my;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        flows = new CarListFlows(app, server);
        flows.logIn("dealer1");
        my = AppRunner.start(new Intent(app, My.class)); // as the home screen's 我的 opens it
        AppRunner.settle(1000);
        // Drained after log-in and start-up, so later checks of the next started screen see only
        // what the test's own taps start.
        flows.drainStarted();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void entrustingSomeoneToPickUpAWonCarAndSeeingTheRecords() throws Exception {
        MemberCarListSucceed won = wonCars();
        // Before entrusting, the button reads member_car_str12; once the form is confirmed and its
        // result handed back, it reads member_car_str18 and opens the records instead of the form.
        TextView entrust = (TextView) row(won).findViewById(R.id.btnEntrustCar);
        assertEquals(won.getString(R.string.member_car_str12), entrust.getText().toString());
        AppRunner.tap(entrust);
        // The form is started for a result, so its intent is taken from the won-cars screen's
        // requests for results, not from the application's started queue.
        IntentForResult open = shadowOf(won).getNextStartedActivityForResult();
        EntrustCar form = AppRunner.start(open.intent);
        fillEntrust(form, "李强", "110101199003070512");
        // Valid fields bring up a statement dialog that must name 张伟, the chosen person 李强 and the
        // car number BJ2024-0011; the form finishes after its positive button is tapped.
        Dialog statement = ShadowDialog.getLatestDialog();
        String text = ((TextView) statement.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text.contains("张伟") && text.contains("李强") && text.contains("BJ2024-0011"));
        AppRunner.tap(((android.support.v7.app.AlertDialog) statement).getButton(Dialog.BUTTON_POSITIVE));
        AppRunner.settle(1000);
        assertTrue(form.isFinishing());
        handBack(won, open, form);

        // Looked up again after the hand-back rather than reusing the earlier view.
        entrust = (TextView) row(won).findViewById(R.id.btnEntrustCar);
        assertEquals(won.getString(R.string.member_car_str18), entrust.getText().toString());
        AppRunner.tap(entrust);
        EntrustRecordList records = AppRunner.start(AppRunner.nextStarted(app, 1000));
        AppRunner.settle(1000);
        ListView list = (ListView) records.findViewById(R.id.listView1);
        // Exactly one record, the one just made, still waiting as 待审核.
        assertEquals(1, list.getAdapter().getCount());
        View record = list.getAdapter().getView(0, null, list);
        assertEquals("李强", text(record, R.id.textViewName));
        assertEquals("待审核", text(record, R.id.textViewStatus));
    }

    @Test
    public void uploadingTheOwnershipTransferPapers() throws Exception {
        GuoHu papers = openPapers();
        assertEquals("BJ2024-0011", CarListFlows.text(papers, R.id.textViewCheLiangBianHao));
        // The card goes by camera and the invoice by album; the two file ids must differ, so each
        // upload got its own id from the server.
        String card = upload(papers, R.id.btnUploading_xindengjizheng, true, R.id.linearLayoutUpload_xindengjizheng);
        String invoice = upload(papers, R.id.btnUploading_goufupiao, false, R.id.linearLayoutUpload_goufupiao);
        assertFalse(card.equals(invoice));

        // a paper previews full size
        AppRunner.tap(item(papers, R.id.linearLayoutUpload_goufupiao, 0).findViewById(R.id.imageView1));
        Intent preview = AppRunner.nextStarted(app, 1000);
        assertEquals(ScaleImageActivity.class.getName(), preview.getComponent().getClassName());
        // The url extra contains the invoice's file id, which ties the full-size view to the
        // uploaded file.
        assertTrue(preview.getStringExtra("url").contains(invoice));
        assertEquals("图片预览", CarListFlows.text(AppRunner.start(preview), R.id.tv_title));

        ((EditText) papers.findViewById(R.id.editTextNew)).setText("京N·20001");
        CarListFlows.click(papers, R.id.tv_right);
        AppRunner.settle(1000);
        assertTrue(papers.isFinishing());
        // Saving with a new plate number finishes the papers screen with status "30" in its result
        // intent.
        assertEquals("30", shadowOf(papers).getResultIntent().getStringExtra("status"));

        // the server kept them: opened again they show, under review and no longer open to change
        papers = openPapers();
        // After reopening, each strip holds one item again and the invoice upload button is gone,
        // so the submitted papers cannot be added to.
        assertEquals(1, ((LinearLayout) papers.findViewById(R.id.linearLayoutUpload_xindengjizheng)).getChildCount());
        assertEquals(1, ((LinearLayout) papers.findViewById(R.id.linearLayoutUpload_goufupiao)).getChildCount());
        assertEquals("京N·20001", CarListFlows.text(papers, R.id.editTextNew));
        assertEquals(View.GONE, papers.findViewById(R.id.btnUploading_goufupiao).getVisibility());
    }

    @Test
    public void listingCouponsAndTakingOneOffAWonCar() throws Exception {
        CarListFlows.click(my, R.id.LinearLayoutWoDeYouHuiQuan);
        CouponsListV2 coupons = AppRunner.start(AppRunner.nextStarted(app, 1000));
        AppRunner.settle(1000);
        // Opened from My, the list shows the unused count, 2 in the seed, and hides the submit
        // button; opened from a car row in useCoupon, the button must be visible.
        assertEquals("2", CarListFlows.text(coupons, R.id.textViewCount)); // unused ones
        assertEquals(View.GONE, coupons.findViewById(R.id.btnSubmit).getVisibility());

        MemberCarListSucceed won = wonCars();
        IntentForResult open = useCoupon(won, 0);
        // The row reads 已减免 once the coupon is on; reading it again from a newly opened list
        // checks the server and not just this screen.
        assertEquals("已减免", text(row(won), R.id.textViewStatus));
        assertEquals("已减免", text(row(wonCars()), R.id.textViewStatus)); // the server kept it
    }

    @Test
    public void theFinanceAssistantPaysAWonCarAndRepaysALoan() throws Exception {
        CarListFlows.click(my, R.id.LinearLayoutZiJinZhuShou);
        ZijinZhushouActivity finance = AppRunner.start(AppRunner.nextStarted(app, 1000));
        AppRunner.settle(1500);
        // Seeded limits: ¥300,000 in total and ¥240,000 available, shown with thousands
        // separators.
        assertEquals("¥300,000", CarListFlows.text(finance, R.id.txt_zongedu));
        assertEquals("¥240,000", CarListFlows.text(finance, R.id.txt_keyongedu));
        CarListFlows.click(finance, R.id.layout_selectype); // 付款状态: 未还
        Dialog status = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) status.findViewById(R.id.listview);
        // Picks the status at position 1 before querying, so only the one unpaid loan,
        // BJ2023-0801, is listed.
        AppRunner.tap(CarListFlows.shown(choices, 1).findViewById(R.id.text));
        CarListFlows.click(finance, R.id.btnsubmit);
        AppRunner.settle(1000);
        ListView loans = (ListView) finance.findViewById(R.id.zhifulist);
        assertEquals(1, loans.getAdapter().getCount());
        View loan = CarListFlows.shown(loans, 0);
        assertEquals("BJ2023-0801", text(loan, R.id.txt_cheliangbianhao));
        AppRunner.tap(loan.findViewById(R.id.txt_lijizhifu));
        RepayZjzsActivity repay = AppRunner.start(AppRunner.nextStarted(app, 1000));
        AppRunner.settle(1000);
        assertEquals("车辆编号：BJ2023-0801", CarListFlows.text(repay, R.id.tv_car_num));
        CarListFlows.click(repay, R.id.ll_choose_bank_card); // the saved cards, and a new one at their foot
        PopupWindow cards = shadowOf(app).getLatestPopupWindow();
        assertTrue(cards instanceof ChooseBankCardPop);
        ListView cardList = (ListView) cards.getContentView().findViewById(R.id.lv_choose_bank);
        // The add-new entry is found at the adapter count minus one; tapping it starts
        // AddBankCardActivity with the loan id JK-801 and an order number.
        AppRunner.tap(CarListFlows.shown(cardList, cardList.getAdapter().getCount() - 1));
        Intent pay = AppRunner.nextStarted(app, 2000);
        assertEquals(AddBankCardActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("JK-801", pay.getStringExtra("ID"));
        assertNotNull(pay.getStringExtra("OrderNO"));

        // repaying it with the saved card: the SMS code, then the bank's answer (paid) and the app's result
        CarListFlows.click(repay, R.id.tv_pay);
        PayCodeActivity code = AppRunner.start(AppRunner.nextStarted(app, 5000));
        // The trade number comes from the code screen's intent; it is marked paid on the server
        // before the code is submitted.
        assertTrue(server.setPaymentPaid(code.getIntent().getStringExtra("tradeNo")));
        ((EditText) code.findViewById(R.id.et_pay_code)).setText(server.lastSmsCode("13800000001"));
        CarListFlows.click(code, R.id.tv_pay);
        Intent result = AppRunner.nextStarted(app, 3000);
        assertEquals(PaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("资金助手付款", CarListFlows.text(AppRunner.start(result), R.id.tv_title));
        // Querying unpaid loans again after the repayment returns none, so the count falls from 1
        // to 0.
        CarListFlows.click(finance, R.id.btnsubmit); // no loan left to repay
        AppRunner.settle(1000);
        assertEquals(0, loans.getAdapter().getCount());

        // paying a won car with it
        MemberCarListSucceed won = wonCars();
        AppRunner.tap(row(won).findViewById(R.id.btnUseLiQuan));
        IntentForResult open = shadowOf(won).getNextStartedActivityForResult();
        UseZijinzhushou use = AppRunner.start(open.intent);
        AppRunner.settle(1000);
        // The order id is DD- followed by the car id, here DD-CAR-0011.
        assertEquals("DD-" + CAR, CarListFlows.text(use, R.id.txt_dingdanID));
        ((Spinner) use.findViewById(R.id.spn_zijinzhushouleixing)).setSelection(1);
        AppRunner.settle(300);
        assertEquals("100000", CarListFlows.text(use, R.id.txt_danbijineshangxian));
        ((EditText) use.findViewById(R.id.et_pay_money)).setText("30000");
        pickDate(use, 10);
        // The estimate begins with the amount plus an added sum: 30000 gives 30150 and 20000 gives
        // 20100, half a percent of the amount each time, with the rest in brackets.
        assertTrue(CarListFlows.text(use, R.id.txt_yujijine).startsWith("30150("));
        // another amount gets its own estimate
        ((EditText) use.findViewById(R.id.et_pay_money)).setText("20000");
        AppRunner.settle(1000);
        assertTrue(CarListFlows.text(use, R.id.txt_yujijine).startsWith("20100("));
        ((EditText) use.findViewById(R.id.et_pay_money)).setText("30000");
        AppRunner.settle(1000);
        CarListFlows.click(use, R.id.tv_right);
        // Saving asks in a dialog for the amount to be confirmed; the screen finishes after the
        // dialog's positive button is tapped.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositiveButton)); // 确认金额
        AppRunner.settle(1000);
        assertTrue(use.isFinishing());
        // Handed back as handBack does it, but with a longer settle before the row is read.
        shadowOf(won).receiveResult(open.intent, shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
        AppRunner.settle(1500);
        assertEquals("使用资金助手30000元", text(row(won), R.id.textViewUsedLiJuanJingE));
    }

    @Test
    public void aFieldLeftEmptyIsCaughtACouponGoesOnOnceAndADeletedPaperIsGone() throws Exception {
        // the pick-up form asks for both fields, and a well-formed ID card number
        MemberCarListSucceed won = wonCars();
        AppRunner.tap(row(won).findViewById(R.id.btnEntrustCar));
        EntrustCar form = AppRunner.start(shadowOf(won).getNextStartedActivityForResult().intent);
        Dialog before = ShadowDialog.getLatestDialog();
        // An empty name puts an error on the name field, and a five-digit id number puts one on
        // the id field.
        fillEntrust(form, "", "110101199003070512");
        assertNotNull(((EditText) form.findViewById(R.id.editTextName)).getError());
        fillEntrust(form, "李强", "12345");
        assertNotNull(((EditText) form.findViewById(R.id.editTextCarID)).getError());
        // The latest dialog is still the one from before, so neither bad submission reached the
        // statement.
        assertEquals("no statement was asked for", before, ShadowDialog.getLatestDialog());

        // a car takes one coupon only: a second is refused, and the first is listed as used
        IntentForResult first = useCoupon(won, 0);
        CouponsListV2 again = AppRunner.start(first.intent);
        AppRunner.settle(1000);
        selectCoupon(again, 0);
        CarListFlows.click(again, R.id.btnSubmit);
        AppRunner.settle(1000);
        // A second coupon keeps the picker open and shows 该车辆已使用过优惠券 in a dialog.
        assertFalse(again.isFinishing());
        assertEquals("该车辆已使用过优惠券",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewDialogText)).getText().toString());

        // a paper deleted while the papers are open to change is gone from them
        GuoHu papers = openPapers();
        upload(papers, R.id.btnUploading_goufupiao, false, R.id.linearLayoutUpload_goufupiao);
        CarListFlows.click(papers, R.id.tv_right);
        // With only the invoice uploaded, saving is refused with guo_hu_error_no_photo; once the
        // registration card is added, saving finishes the screen.
        assertEquals(papers.getString(R.string.guo_hu_error_no_photo), ShadowToast.getTextOfLatestToast());
        upload(papers, R.id.btnUploading_xindengjizheng, false, R.id.linearLayoutUpload_xindengjizheng);
        CarListFlows.click(papers, R.id.tv_right);
        AppRunner.settle(1000);
        assertTrue(papers.isFinishing());
        // The server marks GF-CAR-0011 directly, so the papers reopen with a delete button on each
        // item.
        server.reviewPapers("GF-" + CAR, "40"); // sent back for changes
        papers = openPapers();
        // button1 on the first invoice item deletes it; the strip is checked empty at once and
        // again after reopening, while the card stays.
        AppRunner.tap(item(papers, R.id.linearLayoutUpload_goufupiao, 0).findViewById(R.id.button1));
        AppRunner.settle(1000);
        assertEquals(0, ((LinearLayout) papers.findViewById(R.id.linearLayoutUpload_goufupiao)).getChildCount());
        papers = openPapers();
        assertEquals(0, ((LinearLayout) papers.findViewById(R.id.linearLayoutUpload_goufupiao)).getChildCount());
        assertEquals(1, ((LinearLayout) papers.findViewById(R.id.linearLayoutUpload_xindengjizheng)).getChildCount());
    }

    // ------------------------------------------------------------------ steps

    /** My → 竞拍成功: the cars dealer1 won. */
    private MemberCarListSucceed wonCars() throws Exception {
        // Every call taps My's entry again and returns a newly started won-cars screen, so callers
        // see the server's current state.
        CarListFlows.click(my, R.id.LinearLayoutJingPaiChengGong);
        Intent next = AppRunner.nextStarted(app, 1000);
        assertEquals(MemberCarListSucceed.class.getName(), next.getComponent().getClassName());
        MemberCarListSucceed won = AppRunner.start(next);
        AppRunner.settle(1500);
        return won;
    }

    /** The row of the won car, as the list shows it. */
    private static View row(MemberCarListSucceed won) {
        ListView lv = CarListFlows.list(won);
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Matches on the model's ID field and skips any adapter item that is not a
            // MemberCarInfoModel; the test fails if CAR is not listed.
            if (item instanceof MemberCarInfoModel && CAR.equals(((MemberCarInfoModel) item).ID)) {
                return CarListFlows.shown(lv, i);
            }
        }
        throw new AssertionError("no row for " + CAR);
    }

    private static void fillEntrust(EntrustCar form, String name, String idCard) throws Exception {
        ((EditText) form.findViewById(R.id.editTextName)).setText(name);
        ((EditText) form.findViewById(R.id.editTextCarID)).setText(idCard);
        // What follows confirm depends on the input: a field error, or the statement dialog;
        // callers check which one appeared.
        CarListFlows.click(form, R.id.btnConfirm);
        AppRunner.settle(1000);
    }

    /** The row's 使用礼券 opens the coupons to pick from; the one at position goes on the car. */
    private IntentForResult useCoupon(MemberCarListSucceed won, int position) throws Exception {
        // LinearLayoutStatus is the row's coupon entry. The picker must show submit, finish after
        // it and hand its result back; the picker intent is returned so a test can start it again.
        AppRunner.tap(row(won).findViewById(R.id.LinearLayoutStatus));
        IntentForResult open = shadowOf(won).getNextStartedActivityForResult();
        CouponsListV2 coupons = AppRunner.start(open.intent);
        AppRunner.settle(1000);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.btnSubmit).getVisibility());
        selectCoupon(coupons, position);
        CarListFlows.click(coupons, R.id.btnSubmit);
        AppRunner.settle(1000);
        assertTrue(coupons.isFinishing());
        handBack(won, open, coupons);
        return open;
    }

    private static void selectCoupon(CouponsListV2 coupons, int position) {
        ListView lv = CarListFlows.list(coupons);
        // Callers count coupons only, so the list's header views are added: with one header,
        // coupon 0 is list position 1.
        AppRunner.tap(CarListFlows.shown(lv, position + lv.getHeaderViewsCount()).findViewById(R.id.LinearLayoutSelect));
    }

    /** The row's 过户 opens the car's transfer papers. */
    private GuoHu openPapers() throws Exception {
        // Reopens through a new won-cars list each time, so the papers screen loads what the
        // server holds at that moment.
        MemberCarListSucceed won = wonCars();
        AppRunner.tap(row(won).findViewById(R.id.btnGuoHu));
        GuoHu papers = AppRunner.start(shadowOf(won).getNextStartedActivityForResult().intent);
        AppRunner.settle(1000);
        return papers;
    }

    /**
     * Uploads a photo for one kind of paper: the camera (as a camera app, writing the picture
     * where it was asked to) or the album (its media provider telling the picture's file).
     */
    private String upload(GuoHu papers, int button, boolean camera, int strip) throws Exception {
        LinearLayout uploads = (LinearLayout) papers.findViewById(strip);
        // The new item is expected at this index once the upload is answered.
        int before = uploads.getChildCount();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage
        CarListFlows.click(papers, button);
        AppRunner.settle(300);
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        AppRunner.tap(choice.getContentView().findViewById(camera ? R.id.tv_take_photo_camera : R.id.tv_take_photo_album));
        IntentForResult started = shadowOf(papers).getNextStartedActivityForResult();
        // The default file is in the cache dir and named after the count, for example paper-0.jpg
        // for an empty strip; the camera branch replaces it.
        File picture = new File(app.getCacheDir(), "paper-" + before + ".jpg");
        Intent answer = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
            Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output URI's last segment is joined to DirUtil's save dir, so the JPEG lands
            // where the capture request asked for it.
            picture = new File(new DirUtil(app).getSaveDir(), out.getLastPathSegment());
        } else {
            assertEquals(Intent.ACTION_PICK, started.intent.getAction());
            // The path is set before the provider is registered and before the result arrives; the
            // answer carries the image URI ending in 7, which the provider maps to this file.
            RegisterTest.GalleryProvider.path = picture.getAbsolutePath();
            Robolectric.setupContentProvider(RegisterTest.GalleryProvider.class, MediaStore.AUTHORITY);
            answer.setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
        }
        // The 800 by 600 JPEG is written after the path is decided and before receiveResult, so
        // the file exists when the screen reads it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(papers).receiveResult(started.intent, Activity.RESULT_OK, answer);
        // Settles in steps of 50, at most 100 times, so about 5000 in all, until the new item
        // exists and its image carries a tag, the file id the server answered.
        for (int i = 0; i < 100 && (uploads.getChildCount() == before
                || item(papers, strip, before).findViewById(R.id.imageView1).getTag() == null); i++) {
            AppRunner.settle(50);
        }
        Object id = item(papers, strip, before).findViewById(R.id.imageView1).getTag();
        assertNotNull("UpLoadFile answered the file id", id);
        return id.toString();
    }

    private static View item(Activity screen, int strip, int index) {
        // Returns null when index is past the strip's last child.
        return ((LinearLayout) screen.findViewById(strip)).getChildAt(index);
    }

    /** Picks the day that many days ahead in the date picker that the 预计付款日期 field opens. */
    private static void pickDate(UseZijinzhushou use, int daysAhead) throws Exception {
        // Opens the field txt_yujidate and confirms with the button named btnTime1.
        CarListFlows.pickDay(use, R.id.txt_yujidate, "btnTime1", daysAhead);
        AppRunner.settle(1000);
    }

    /** The screen opened for a result closes; its caller gets the result as Android hands it on. */
    private static void handBack(Activity caller, IntentForResult open, Activity closed) throws Exception {
        shadowOf(caller).receiveResult(open.intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        AppRunner.settle(500);
    }


    /**
     * Casts the found view to TextView, so the id must name a TextView under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
