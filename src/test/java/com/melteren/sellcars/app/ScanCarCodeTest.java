/*
 * Drives the scanning of a car's QR code under Robolectric. Each scan taps a screen's scan button,
 * opens MipcaActivityCapture and feeds its camera preview a synthetic NV21 frame. The frame holds
 * a zxing-encoded URL on the local server, and the scanner's result is passed back to the screen
 * that started it. The URL's type and message decide the server's answer, and the tests check
 * which activity the screen starts next and with which extras. Mid-test changes to the dealer's
 * deposit and to the server clock show that the same code can lead elsewhere.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.auction.AuctionActivity;
import com.melteren.sellcars.app.carInfoOfBidSuccess.CarInfoOfBidSuccessActivity;
import com.melteren.sellcars.app.carInfoOfNotAuction.CarInfoOfNotAuctionActivity;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import app.ScaleImages;

/**
 * Scanning a car's code (MipcaActivityCapture, ScanManager decoding camera frames with zxing,
 * AnalysisUniUniqueInterface) and the screen the code's TypeName leads to: the car not (yet)
 * auctioned (CarInfoOfNotAuctionActivity, CarInfoInterface, TakeAttentionInterface), the sold car
 * with its ownership-transfer contact (CarInfoOfBidSuccessActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanCarCodeTest.BackCamera.class)
public class ScanCarCodeTest {

    /**
     * The long literal keeps results such as 60 * MINUTE in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;

    /** The phone's back camera: Robolectric's camera, remembering the one opened to hand it frames. */
    @Implements(Camera.class)
    public static class BackCamera extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static Camera open(int cameraId) {
            opened = ShadowCamera.open(cameraId);
            return opened;
        }
    }

    private CarSaleServer server;
    private Application app;
    private CarListFlows flows;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        // Granted up front, so tapping the clerk's phone number can start an ACTION_CALL intent.
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        server = AppRunner.startServer();
        flows = new CarListFlows(app, server);
        // A back-facing camera 0 with orientation 90 is registered before any scan, since the
        // scanner opens a camera through Camera.open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Every test runs as dealer1; the routing test later lowers this dealer's deposit on the
        // server.
        flows.logIn("dealer1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDealerScansACarOnSaleFromHomeAndGetsItsBiddingScreen() throws Exception {
        // A type 1 code for a car on sale must lead straight to the bidding screen with both the
        // car id and its session id.
        Intent next = scan(home(), R.id.imgmipca, code("1", "CAR-0005"));
        assertOpens(CarInfoActivity.class, next);
        assertEquals("CAR-0005", next.getStringExtra("CarID"));
        assertEquals("PMH-201", next.getStringExtra("paiMaiID"));
    }

    @Test
    public void aCarInNoSessionShowsItsDataAndPhotosAndIsFollowedAndUnfollowed() throws Exception {
        Intent next = scan(home(), R.id.imgmipca, code("1", "CAR-0101"));
        assertOpens(CarInfoOfNotAuctionActivity.class, next);
        CarInfoOfNotAuctionActivity car = open(next);
        assertEquals("车辆未上拍", CarListFlows.text(car, R.id.tv_title));
        assertEquals("别克 英朗 1.5L 自动精英型", CarListFlows.text(car, R.id.tv_car_name));
        assertEquals("颜色：灰色", CarListFlows.text(car, R.id.tv_car_color));
        assertEquals("登记日期：2018年06月01日", CarListFlows.text(car, R.id.tv_car_register_date));
        assertEquals("车辆所有人性质：私户", CarListFlows.text(car, R.id.tv_car_xyrxz));
        assertEquals("是否做过转移登记：否", CarListFlows.text(car, R.id.tv_car_is_change_register));
        assertEquals("车架号：LVIN202401010000", CarListFlows.text(car, R.id.tv_car_FrameNumber));
        assertTrue(CarListFlows.text(car, R.id.tv_car_auction_date).matches("预计上拍日期：\\d{4}年\\d{2}月"));
        // followIcon compares resource ids: attention_btn when not followed, attention_btn_sel
        // when followed.
        assertEquals(R.drawable.attention_btn, followIcon(car));

        // a photo opens the viewer with all of them
        RecyclerView photos = (RecyclerView) car.findViewById(R.id.recyclerview);
        // Tapping the first photo must pass both URLs to the viewer, with currPage 1 for that
        // first photo.
        assertEquals(2, photos.getAdapter().getItemCount());
        AppRunner.tap(photos.getChildAt(0).findViewById(R.id.iv_car_pic));
        Intent viewer = AppRunner.nextStarted(app, 1000);
        assertOpens(ScaleImages.class, viewer);
        assertEquals(2, viewer.getStringArrayExtra("url").length);
        assertEquals(1, viewer.getIntExtra("currPage", 0));

        // followed: the server keeps it, so the car shows followed when opened again
        AppRunner.tap(car.findViewById(R.id.rl_attention));
        AppRunner.settle(800);
        assertEquals(car.getString(R.string.car_info_str26), ShadowToast.getTextOfLatestToast());
        // The car is reopened from the same intent, so the icon now reflects what the server
        // stored and not a local toggle.
        car = open(next);
        assertEquals(R.drawable.attention_btn_sel, followIcon(car));
        AppRunner.tap(car.findViewById(R.id.rl_attention));
        AppRunner.settle(800);
        assertEquals(car.getString(R.string.car_info_str27), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.attention_btn, followIcon(open(next)));
    }

    @Test
    public void aSoldCarShowsItsTransferDeadlineAndClerkWhomATapCalls() throws Exception {
        Intent next = scan(home(), R.id.imgmipca, code("1", "CAR-0011"));
        assertOpens(CarInfoOfBidSuccessActivity.class, next);
        CarInfoOfBidSuccessActivity car = open(next);
        assertEquals("车辆已成交", CarListFlows.text(car, R.id.tv_title));
        // The deadline is checked by its pattern only, as a year, a month and a day in that
        // format.
        assertTrue(CarListFlows.text(car, R.id.tv_car_end_transfer_date).matches("车辆过户截止日期：\\d{4}年\\d{2}月\\d{2}日"));
        assertEquals("车辆所属分公司：北京分公司", CarListFlows.text(car, R.id.tv_car_filiale));
        assertEquals("车辆所属分公司过户专员：刘洋", CarListFlows.text(car, R.id.tv_car_transfer_person));
        assertEquals("过户专员联系电话：010-88887777", CarListFlows.text(car, R.id.tv_car_transfer_person_phone));
        assertEquals(1, ((RecyclerView) car.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // The tap must dial the clerk's number exactly as displayed, as a tel: URI with
        // ACTION_CALL.
        AppRunner.tap(car.findViewById(R.id.tv_car_transfer_person_phone));
        Intent call = AppRunner.nextStarted(app, 1000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-88887777", call.getDataString());
    }

    /** TypeName of the scanned code: 1 bidding, 2 a session, 3 sold, 0 in no session, 4 not sold; alike on the three scan screens. */
    @Test
    public void theCodesTypeNameDecidesTheScreenOnEachScanScreen() throws Exception {
        MainV3 home = home();
        // a session's code: its name, and a button to the auction
        assertNull(scan(home, R.id.imgmipca, code("2", "PMH-101")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("北京事故车专场", ((TextView) dialog.findViewById(R.id.textViewDialogText)).getText().toString());
        AppRunner.tap(dialog.findViewById(R.id.btnDialogPositiveButton));
        Intent next = AppRunner.nextStarted(app, 1000);
        assertOpens(AuctionActivity.class, next);
        assertEquals("PMH-101", next.getStringExtra("paiMaiID"));

        // a code the server doesn't know: its message, and nothing opens
        assertNull(scan(home, R.id.imgmipca, code("9", "X")));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());

        // the search form and a session's filter route the same way
        Screening search = flows.openSearch("10");
        // The search form and the filter screen have their scan button at ll_car_scan_code instead
        // of imgmipca.
        assertOpens(CarInfoOfBidSuccessActivity.class, scan(search, R.id.ll_car_scan_code, code("1", "CAR-0012")));
        flows.openSession("10", "北京事故车专场");
        AppRunner.tap(flows.carList.get().findViewById(R.id.ll_right));
        // The car list starts its filter screen for a result, which Robolectric only records; the
        // test starts it itself from that intent.
        ShadowActivity.IntentForResult filter = shadowOf(flows.carList.get()).getNextStartedActivityForResult();
        flows.drainStarted();
        next = scan(AppRunner.start(filter.intent), R.id.ll_car_scan_code, code("1", "CAR-0101"));
        assertOpens(CarInfoOfNotAuctionActivity.class, next);
        // The Cartype extra carries the TypeName, 0 here for a car in no session.
        assertEquals("0", next.getStringExtra("Cartype"));

        // a dealer who may not bid (deposit below 20000) gets the car read-only
        server.setUserInfo("dealer1", "BaoZhengJinYuE", 10000);
        assertOpens(CarInfoOnlyRead.class, scan(home, R.id.imgmipca, code("1", "CAR-0006")));

        // an hour on, the Tianjin session is over: its unsold car shows as not sold
        server.setClockOffset(60 * MINUTE);
        next = scan(home, R.id.imgmipca, code("1", "CAR-0006"));
        assertOpens(CarInfoOfNotAuctionActivity.class, next);
        assertEquals("4", next.getStringExtra("Cartype"));
        assertEquals("车辆已流拍", CarListFlows.text(open(next), R.id.tv_title));
    }

    // ---------------------------------------------------------------- helpers

    private MainV3 home() throws Exception {
        // Opens the home screen and gives it 1500 to settle, then clears what it started on the
        // way, so later nextStarted calls only see intents that come from scans.
        MainV3 home = AppRunner.start(new Intent(app, MainV3.class));
        AppRunner.settle(1500);
        flows.drainStarted();
        return home;
    }

    private String code(String type, String message) {
        // The message is appended without URL encoding, so it must already be safe in a query
        // string, like the ids used here.
        return server.getBaseUrl() + "/Code?UniCodeType=" + type + "&Message=" + message;
    }

    /**
     * Taps the screen's scan button and holds a QR code of text before the camera; the scanner's
     * answer goes back to the screen. Returns what the screen opens then (null: nothing).
     */
    private Intent scan(Activity screen, int button, String text) throws Exception {
        AppRunner.tap(screen.findViewById(button));
        ShadowActivity.IntentForResult started = null;
        // getNextStartedActivityForResult removes each entry it returns, so any activity started
        // before the scanner, such as a permission request, is skipped here.
        for (int i = 0; i < 20 && !isScanner(started); i++) { // the camera permission is asked first
            AppRunner.settle(50);
            started = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertOpens(MipcaActivityCapture.class, started.intent);
        flows.drainStarted();
        MipcaActivityCapture scanner = AppRunner.start(started.intent);
        // the preview surface comes up once the screen shows
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) scanner.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // The callbacks are copied first so that a callback registering or removing itself during
        // surfaceCreated does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The frame must match the preview size the scanner set on the camera it opened;
        // BackCamera.opened must be set by this point.
        Camera.Size size = BackCamera.opened.getParameters().getPreviewSize();
        byte[] frame = frame(text, size.width, size.height);
        // The same frame is offered on every round until the scanner finishes, for at most 80
        // rounds of settle(250).
        for (int i = 0; i < 80 && !scanner.isFinishing(); i++) { // decoding runs on its own thread: slow machines need longer
            shadowOf(BackCamera.opened).invokePreviewCallback(frame);
            AppRunner.settle(250);
        }
        assertTrue("the scanner did not finish", scanner.isFinishing());
        // Hands the scanner's result code and data to the original screen's onActivityResult, as
        // if the scanner had returned.
        shadowOf(screen).receiveResult(started.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        // Whatever the screen starts within 1000 in answer to the result is returned; null means
        // it started nothing.
        return AppRunner.nextStarted(app, 1000);
    }

    private static boolean isScanner(ShadowActivity.IntentForResult started) {
        return started != null && started.intent.getComponent().getClassName().equals(MipcaActivityCapture.class.getName());
    }

    /** A camera frame (NV21, grey levels only) showing a QR code of text in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is drawn at half the shorter side and centered. For a 640 by 480 preview: side
        // 240, left 200, top 120, and an array of 460800 bytes whose first 307200 are luma.
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma starts all white. The chroma plane after it is set to 0x80, the neutral value, so
        // the frame is grey only; dark modules then set their luma bytes to 0.
        Arrays.fill(nv21, (byte) 0xFF);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    private <T extends Activity> T open(Intent intent) throws Exception {
        T screen = AppRunner.start(intent);
        // After starting, the screen gets 1000 so its requests for the car data and photos can
        // answer before the test reads it.
        CarListFlows.run(1000);
        return screen;
    }

    private static int followIcon(Activity car) {
        // getCreatedFromResId gives the resource id the ImageView's drawable was created from,
        // which lets the test tell the followed and unfollowed icons apart.
        return shadowOf(((ImageView) car.findViewById(R.id.iv_attention)).getDrawable()).getCreatedFromResId();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // A null intent fails with "nothing opened"; otherwise the intent's target class must be
        // the expected screen.
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
