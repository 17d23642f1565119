/*
 * Drives the arbitration screen end to end under Robolectric, against a local CarSaleServer that
 * is started for each test, with dealer5 logged in and the module entered through the used-car
 * sessions link. The Lens shadow camera returns a generated JPEG, so the whole chain of capture,
 * crop, edit and upload can run without a device. The system crop screen and the gallery are never
 * run: the test writes their output files itself and feeds the results back. The helpers find a
 * category's upload view by its index, tap its add cell, and play each started screen before
 * handing its result back to the caller. One test checks the uploaded bytes and the stored
 * arbitration; the other checks the refusals made by the client and by the server.
 */
package com.melteren.sellcars.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import carsale.server.CarSaleServer;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.auction.CWArbitrationActivity;
import com.beldetor.business.aution.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.aution.activity.common.PhotoBrowserActivity;
import com.beldetor.business.aution.activity.common.photo.CWSmearActivity;
import com.beldetor.business.aution.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.business.aution.activity.common.photo.EditPictureActivity;
import com.beldetor.business.aution.activity.common.photo.EmbellishActivity;
import com.beldetor.business.aution.utils.ImageUtils;
import com.beldetor.business.aution.view.photobrowser.view.UrlTouchImageView;
import com.beldetor.business.aution.view.uploadfileview.UploadFileManageView;
import com.melteren.sellcars.AppRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The module's arbitration on a deal: photos taken or picked, edited, uploaded, the arbitration sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ModuleArbitrationTest.Lens.class)
public class ModuleArbitrationTest {

    /** CAR-0014 of the seed, dealt to dealer5 (the module's dealer CY-1005); CAR-0011 went to dealer1. */
    private static final int DEALT = 14;

    /** Robolectric's camera, whose picture is a real JPEG (a blue 800 x 600 scene). */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        /**
         * Fires the shutter callback, then the JPEG callback, at once and in that order. The raw
         * callback is never called, and the Camera argument passed to onPictureTaken is null.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            shutter.onShutter();
            jpeg.onPictureTaken(jpeg(800, 600, Color.BLUE), null);
        }
    }

    /**
     * Started fresh in setUp and stopped in tearDown, so each test has its own server.
     */
    private CarSaleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        // Registers one camera with id 0, so the app's camera screen has a camera to open; a
        // Robolectric ShadowCamera with no added info reports none.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // into the module as the used-car sessions' entry lets dealer5 in
        CarListFlows flows = new CarListFlows(app, server);
        flows.logIn("dealer5");
        AppRunner.tap(flows.sessions("20").findViewById(com.melteren.sellcars.R.id.ll_user_car));
        // setUp passes only once the sessions screen has been started within 3000 ms, so every
        // test begins as dealer5 inside the module.
        assertEquals(CWAuctionSessionActivity.class.getName(), AppRunner.nextStarted(app, 3000).getComponent().getClassName());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills the whole bitmap with one colour and compresses it at quality 90. JPEG loss can shift
     * decoded channels slightly, which is why pixel checks use a tolerance.
     */
    static byte[] jpeg(int width, int height, int color) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * The id goes in as an int extra named auctionItemID; the second test passes 0 to open the
     * screen with no item.
     */
    private CWArbitrationActivity open(int auctionItemID) throws Exception {
        CWArbitrationActivity screen = AppRunner.start(new Intent(app, CWArbitrationActivity.class)
                .putExtra("auctionItemID", auctionItemID));
        AppRunner.settle(200);
        return screen;
    }

    private static UploadFileManageView category(Activity screen, int index) {
        // The index counts the children of llImage, so the layout's category order decides the
        // index. Index 1 is stored as the second entry of arbitrateDetailModelList.
        return (UploadFileManageView) ((LinearLayout) screen.findViewById(R.id.llImage)).getChildAt(index);
    }

    /** Taps a category's add cell and chooses camera (0) or picture (1); the screen started for it. */
    private static ShadowActivity.IntentForResult addPhoto(Activity screen, int index, int source) {
        // The add cell is taken to be the last laid-out child of the grid, after any photos
        // already added.
        RecyclerView grid = (RecyclerView) category(screen, index).findViewById(R.id.rv);
        AppRunner.tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.ivAddFile));
        // Item 0 of the chooser is the camera and item 1 is the picture picker; the started
        // intents asserted in the tests bear this out.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Starts the screen asked for, lets the person act on it, and hands its answer back. */
    private static <T extends Activity> T answer(Activity caller, ShadowActivity.IntentForResult started,
                                                 Class<T> expected, Step<T> step) throws Exception {
        // Checks that the expected screen was started, then starts it from that same intent, so it
        // receives the caller's extras.
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        T screen = AppRunner.start(started.intent);
        AppRunner.settle(200);
        step.act(screen);
        // The step must leave the screen finishing. Its result code and intent are then replayed
        // into the caller as if it had returned. Nested calls chain the editor's sub-screens the
        // same way.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRunner.settle(200);
        return screen;
    }

    /**
     * A small interface used instead of Consumer, so that the lambdas may throw checked
     * exceptions.
     */
    interface Step<T> {
        void act(T screen) throws Exception;
    }

    /** Waits for a category's uploaded photos (their paths on the image host). */
    private static List<String> uploaded(Activity screen, int index, int count) throws Exception {
        // Polls at most 100 times with 50 ms settles, about 5 seconds. It returns the list even if
        // the list is still short, so the caller's size assertion reports the shortfall.
        for (int i = 0; i < 100 && category(screen, index).getImageUrlList().size() < count; i++) {
            AppRunner.settle(50);
        }
        return category(screen, index).getImageUrlList();
    }

    private static byte[] fetch(String url) throws Exception {
        // A blocking GET that returns the body bytes without checking the status code.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void aPhotoTakenEditedAndUploadedGoesWithTheArbitration() throws Exception {
        CWArbitrationActivity screen = open(DEALT);
        ShadowActivity.IntentForResult camera = addPhoto(screen, 1, 0);
        // Tapping tvCamera leads to Lens.takePicture, so the photo is the 800 x 600 blue picture.
        answer(screen, camera, CustomerPhotoActivity.class, s -> AppRunner.tap(s.findViewById(R.id.tvCamera)));

        // the system's crop screen cuts the photo to 4:3 into the file it is given
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop request's data is the taken photo; its width of 800 confirms it came from the
        // shadow camera.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap taken = BitmapFactory.decodeFile(crop.intent.getData().getPath());
        assertEquals(800, taken.getWidth());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // Stands in for the crop step by writing a 640 x 480 version into the EXTRA_OUTPUT
            // file the app named. The result carries no data intent, so the app must read that
            // file.
            Bitmap.createScaledBitmap(taken, 640, 480, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // the editor: a smear, then a filter (亮度 slid up to 220), then saved
        ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        // A one-element array lets the lambda hand the smear's output path out.
        String[] edited = new String[1];
        answer(screen, editor, EditPictureActivity.class, edit -> {
            AppRunner.tap(edit.findViewById(R.id.tvEmbellish));
            // Item 3 of the embellish chooser opens CWSmearActivity, and item 0 below opens
            // EmbellishActivity, as the asserted classes show.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            answer(edit, shadowOf(edit).getNextStartedActivityForResult(), CWSmearActivity.class, smear -> {
                View board = smear.findViewById(R.id.drawView);
                long t = SystemClock.uptimeMillis();
                // A down, move, up stroke from (100, 100) to (300, 200) on the drawing view. The
                // corner pixel checked later lies away from it.
                board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
                board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 200, 0));
                board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 200, 0));
                AppRunner.tap(smear.findViewById(R.id.tvSavePhoto));
                // Read straight after the save, before answer replays the result into the editor.
                edited[0] = shadowOf(smear).getResultIntent().getStringExtra("editImgPath");
            });
            AppRunner.tap(edit.findViewById(R.id.tvEmbellish));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            answer(edit, shadowOf(edit).getNextStartedActivityForResult(), EmbellishActivity.class, filter -> {
                SeekBar bar = (SeekBar) filter.findViewById(R.id.sbEmbellish);
                // Setting the progress alone does not call onStopTrackingTouch, so the test calls
                // it directly. At 220 the blue picture's red channel is later expected near 220 -
                // 128 = 92, within 8.
                bar.setProgress(220);
                filter.onStopTrackingTouch(bar);
                AppRunner.tap(filter.findViewById(R.id.tvEmbellish));
            });
            AppRunner.tap(edit.findViewById(R.id.tvSavePhoto));
        });
        // the smear saved the photo anew (the filter then wrote over that file)
        assertTrue(!cropped.getPath().equals(edited[0]) && new File(edited[0]).length() > 0);
        // 亮度 lifted each channel by 220 - 128 (contrast at 220 would have left the blue's red at 0)
        assertEquals(92, Color.red(BitmapFactory.decodeFile(edited[0]).getPixel(630, 470)), 8);

        // the edited photo is the one uploaded, and the server serves it back
        List<String> photos = uploaded(screen, 1, 1);
        // Only one upload is expected, made from the edited file and not from the cropped one. Its
        // path is relative to the image host and starts with car/.
        assertEquals(1, photos.size());
        assertTrue(photos.get(0), photos.get(0).startsWith("car/"));
        String url = ImageUtils.getFullUrl(photos.get(0));
        // The server returns exactly the bytes of the edited file, which proves the edited photo
        // is the one that was uploaded.
        assertArrayEquals(Files.readAllBytes(new File(edited[0]).toPath()), fetch(url));
        // its cell's "查看" shows it in the photo browser
        RecyclerView grid = (RecyclerView) category(screen, 1).findViewById(R.id.rv);
        // Tapping the photo cell opens a chooser whose item 0 starts the browser with the full URL
        // in imgUrls.
        AppRunner.tap(grid.getChildAt(0).findViewById(R.id.ll));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(url, browse.getStringExtra("imgUrls"));
        PhotoBrowserActivity browser = AppRunner.start(browse);
        AppRunner.settle(1000);
        ImageView shown = ((UrlTouchImageView) ((ViewGroup) browser.findViewById(R.id.vpPhotoBrowser)).getChildAt(0)).getImageView();
        // An intrinsic width of 640 shows that the browser loaded the cropped size.
        assertEquals(640, shown.getDrawable().getIntrinsicWidth());

        ((EditText) category(screen, 1).findViewById(R.id.et)).setText("左前门有修复痕迹，车况表未标明");
        // Submitting needs the category's text; here the photo and the text belong to the same
        // category.
        AppRunner.tap(screen.findViewById(R.id.btnSubmit));
        AppRunner.settle(1000);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server keeps the arbitration under the car code. Entry 1 is category 1, and its
        // image list holds the relative paths exactly as uploaded.
        JSONObject kept = server.arbitration("CAR-0014");
        JSONObject condition = kept.getJSONArray("arbitrateDetailModelList").getJSONObject(1);
        assertEquals("车况争议", condition.getString("categoryName"));
        assertEquals("左前门有修复痕迹，车况表未标明", condition.getString("content"));
        assertEquals(photos, condition.getJSONArray("imgUrlList").toJavaList(String.class));
    }

    @Test
    public void anArbitrationWithoutAReasonOrOnAnotherDealersCarIsCaught() throws Exception {
        // no item: the screen closes
        CWArbitrationActivity none = open(0);
        // With an id of 0 the screen shows an error toast and finishes itself.
        assertEquals("数据异常！", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // nothing written
        CWArbitrationActivity screen = open(DEALT);
        // Submitting with no text in any category is refused on the device, with no request sent.
        AppRunner.tap(screen.findViewById(R.id.btnSubmit));
        assertEquals("请您输入争议内容！", ShadowToast.getTextOfLatestToast());

        // a picture picked for a category without a reason for it (a picture not 4:3 is cut to 4:3 first)
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // A square picture. Because it is not 4:3, the app requests a crop before editing, as
        // asserted next.
        Files.write(picked.toPath(), jpeg(600, 600, Color.GREEN));
        ShadowActivity.IntentForResult gallery = addPhoto(screen, 0, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery returns the file as a file Uri in the result's data.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg(640, 480, Color.GREEN));
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        answer(screen, shadowOf(screen).getNextStartedActivityForResult(), EditPictureActivity.class,
                edit -> AppRunner.tap(edit.findViewById(R.id.tvSavePhoto)));
        // The picture is uploaded into category 0 even though that category has no text yet.
        assertEquals(1, uploaded(screen, 0, 1).size());
        ((EditText) category(screen, 3).findViewById(R.id.et)).setText("过户手续不全");
        // Category 3 has text but category 0 has a photo and no text, so the submit is refused
        // with a toast naming category 0's dispute. Nothing reaches the server.
        AppRunner.tap(screen.findViewById(R.id.btnSubmit));
        assertEquals("车型争议,请输入有争议的内容！", ShadowToast.getTextOfLatestToast());
        assertNull(server.arbitration("CAR-0014"));

        // the server takes arbitrations only on the dealer's own deals
        CWArbitrationActivity other = open(11);
        ((EditText) category(other, 0).findViewById(R.id.et)).setText("车型不符");
        // CAR-0011 was dealt to dealer1. The client lets the submit through, and the server
        // refuses it with its own message.
        AppRunner.tap(other.findViewById(R.id.btnSubmit));
        AppRunner.settle(1000);
        assertEquals("该车辆不是您成交的车辆，不能发起仲裁", ShadowToast.getTextOfLatestToast());
        // After the server's refusal the screen stays open, and no arbitration is stored.
        assertTrue(!other.isFinishing());
        assertNull(server.arbitration("CAR-0011"));
    }
}
