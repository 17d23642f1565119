/*
 * Drives the main app's bidding-qualification form under Robolectric, from the home screen through
 * 我的, against a local server with dealer1 logged in. open walks home, My and the visible entry,
 * then builds the form through an ActivityController kept in the form field. A test can destroy it
 * with pause, stop and destroy before opening the form again. page swipes the pager so a page
 * loads its qualification. pickFromAlbum and takeWithCamera feed a generated picture back as a
 * gallery Uri or a FileProvider file, and uploaded waits for the server's file id. The tests cover
 * submitting with a photo, the review states, catching empty required fields, restoring local
 * drafts per page, and the read-only approved page.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.alibaba.fastjson.JSONObject;
import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.auctioncertification.AuctionCertificationV2;
import com.melteren.sellcars.app.fragment.CarFragment1;
import com.melteren.sellcars.app.fragment.CarFragment2;
import com.melteren.sellcars.model.ProvinceOrCityModel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Bidding qualification (参拍资质认证) from the home screen's 我的: the three qualification types in
 * the pager (tags 20, 10, 40 on pages 0, 1, 2), the form, licence photos from the album, submitting,
 * the saved state and the local drafts. The seed dealer1 has tag 10 approved.
 */
@RunWith(RobolectricTestRunner.class)
public class QualificationTest {

    private CarSaleServer server;
    private Application app;
    private CarListFlows flows;
    /**
     * Holds the controller of the most recently opened form, so a test can end that screen's
     * lifecycle before open builds a new one.
     */
    private ActivityController<AuctionCertificationV2> form;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        server = AppRunner.startServer();
        flows = new CarListFlows(app, server);
        flows.logIn("dealer1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDealerSubmitsAQualificationWithALicencePhotoAndSeesItWaiting() throws Exception {
        AuctionCertificationV2 screen = open();
        page(screen, 0);
        // Page 0 (tag 20) arrives already holding dealer1's name, ID expiry and one ID photo, so
        // only the company name and licence photo are added here.
        assertEquals("张伟", text(screen, R.id.edt_zhenshixingming));
        assertEquals("2036-05-01", text(screen, R.id.btn_shenfenzhengyouxiaoqi));
        assertEquals(1, strip(screen, R.id.linearLayoutUpload_shenfenzhengfuyinjianhuozhaopian).getChildCount());
        type(screen, R.id.edt_danweimingcheng, "顺达车行");
        String photo = pickFromAlbum(screen, R.id.btn_yingyezhizhaosaomiaojianhuozhaopian,
                R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian);
        preview(screen, R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian, photo);
        AppRunner.tap(finish(screen));
        AppRunner.settle(1500);
        // A successful submit shows the str4 toast and closes the form.
        assertEquals(screen.getString(R.string.auction_certification_str4), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JSONObject saved = server.qualification("dealer1", "20");
        // Straight after submission the server keeps state 30, which the reopened page shows as
        // 等待审核; the uploaded file id is the first licence image.
        assertEquals("30", saved.getString("ZhuangTai"));
        assertEquals("顺达车行", saved.getString("DanWeiMingCheng"));
        assertEquals(photo, saved.getJSONArray("YingyanzhaoImg").getString(0));
        // The old form is taken through pause, stop and destroy before reopening, so only the new
        // screen's fragments are searched.
        form.pause().stop().destroy();

        // opened again: the page shows the saved qualification waiting for review
        screen = open();
        page(screen, 0);
        assertEquals("等待审核", type(screen, CarFragment1.class));
        assertEquals("顺达车行", text(screen, R.id.edt_danweimingcheng));
        LinearLayout photos = strip(screen, R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian);
        assertEquals(1, photos.getChildCount());
        // its photo can still be taken off: DelZiZhiAttach
        AppRunner.tap(photos.getChildAt(0).findViewById(R.id.button1));
        AppRunner.settle(800);
        assertEquals(0, photos.getChildCount());
        assertTrue(server.qualification("dealer1", "20").getJSONArray("YingyanzhaoImg").isEmpty());
        form.pause().stop().destroy();

        // refused in review: the page says so with the opinion, and the form can be sent again
        server.reviewQualification("dealer1", "20", "40", "请上传营业执照");
        screen = open();
        page(screen, 0);
        assertEquals("审核未通过", type(screen, CarFragment1.class));
        assertEquals("审核意见：请上传营业执照", text(screen, R.id.txt_shenhe));
        assertEquals(View.VISIBLE, finish(screen).getVisibility());
    }

    @Test
    public void aRequiredFieldLeftEmptyIsCaughtBeforeAnythingIsSent() throws Exception {
        AuctionCertificationV2 screen = open();
        // Page 2 is tag 40, which dealer1 has no record for, so the form starts empty with submit
        // visible.
        page(screen, 2);
        assertEquals(View.VISIBLE, finish(screen).getVisibility());
        AppRunner.tap(finish(screen));
        AppRunner.settle(800);
        // With everything empty, the first check that fires is on the company name, which is
        // marked with an error.
        assertNotNull("the empty company name is marked",
                ((EditText) screen.findViewById(R.id.edt_danweimingcheng)).getError());

        // named, with a province and a city but no street: the street is marked and nothing is sent
        type(screen, R.id.edt_danweimingcheng, "济南拆解厂");
        ((Spinner) screen.findViewById(R.id.spn_danweidizhi_1)).setSelection(1);
        // The wait between the two spinners lets the city spinner's list follow the chosen
        // province before item 1 is picked in it.
        AppRunner.settle(800);
        ((Spinner) screen.findViewById(R.id.spn_danweidizhi_2)).setSelection(1);
        // The street is cleared explicitly, so its check is the first one that can fail once name,
        // province and city are set.
        type(screen, R.id.edt_danweidizhi, "");
        AppRunner.tap(finish(screen));
        AppRunner.settle(800);
        EditText street = (EditText) screen.findViewById(R.id.edt_danweidizhi);
        assertNotNull("the empty street is marked", street.getError());
        // Validation stops at the first bad field and focuses it; the screen stays open and the
        // server holds no tag-40 record.
        assertTrue("the form goes no further than the street", street.hasFocus());
        assertFalse(screen.isFinishing());
        assertNull(server.qualification("dealer1", "40"));
    }

    @Test
    public void whatWasTypedComesBackWhenTheFormOpensAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage
        AuctionCertificationV2 screen = open();
        page(screen, 2);
        type(screen, R.id.edt_danweimingcheng, "济南拆解厂");
        type(screen, R.id.edt_fadingdaibiaoren, "刘洋");
        String photo = takeWithCamera(screen, R.id.btn_yingyezhizhaosaomiaojianhuozhaopian,
                R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian);
        // ll_left leaves the form without submitting; what was typed and the uploaded photo must
        // come back when the form is opened again.
        AppRunner.tap(screen.findViewById(R.id.ll_left));
        assertTrue(screen.isFinishing());
        form.pause().stop().destroy();

        screen = open();
        page(screen, 2);
        assertEquals("济南拆解厂", text(screen, R.id.edt_danweimingcheng));
        assertEquals("刘洋", text(screen, R.id.edt_fadingdaibiaoren));
        LinearLayout photos = strip(screen, R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian);
        assertEquals(1, photos.getChildCount());
        // The restored photo still previews from the server under the same file id, so the draft
        // keeps the uploaded id, not just the local file.
        preview(screen, R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian, photo);
        // the draft is the page's own: the first page keeps its empty form
        page(screen, 0);
        // Page 0 stays empty after page 2's draft is restored, and the server still has no tag-40
        // record, so the restore came from local storage, keyed per page.
        assertEquals("", text(screen, R.id.edt_danweimingcheng));
        assertNull(server.qualification("dealer1", "40"));
    }

    @Test
    public void anApprovedQualificationIsShownReadOnly() throws Exception {
        AuctionCertificationV2 screen = open();
        // under Robolectric the first answers come in before the pager has made its pages: the
        // middle page (tag 10) is loaded again by going to the first page and back
        page(screen, 0);
        page(screen, 1);
        assertEquals("审核通过", type(screen, CarFragment2.class));
        // Region spinners are read by their selected ProvinceOrCityModel's Name, not by the
        // displayed text.
        assertEquals("北京", region(screen, R.id.spn_danweidizhi_1));
        assertEquals("北京市", region(screen, R.id.spn_danweidizhi_2));
        assertEquals("北京顺达二手车行", text(screen, R.id.edt_danweimingcheng));
        // Approved means every field and upload button is disabled.
        assertFalse(screen.findViewById(R.id.edt_danweimingcheng).isEnabled());
        assertFalse(screen.findViewById(R.id.edt_zhenshixingming).isEnabled());
        assertFalse(screen.findViewById(R.id.btn_yingyezhizhaosaomiaojianhuozhaopian).isEnabled());
        LinearLayout photos = strip(screen, R.id.linearLayoutUpload_weixiuchangdizhaopian);
        assertEquals(1, photos.getChildCount());
        // Photos have no close control when approved, and the submit button is GONE.
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.linearLayoutClose).getVisibility());
        assertEquals("审核意见：资料齐全，审核通过", text(screen, R.id.txt_shenhe));
        assertEquals(View.GONE, finish(screen).getVisibility());
    }

    // ------------------------------------------------------------------ steps

    /** Home, 我的, 个人资料 or 资质认证: the form opens on its middle page and loads what the server keeps. */
    private AuctionCertificationV2 open() throws Exception {
        // MainV3 is started directly, and the tap on 我的 must start My within 2000, which is then
        // started from that intent.
        MainV3 home = AppRunner.start(new Intent(app, MainV3.class));
        AppRunner.settle(500);
        AppRunner.tap(home.findViewById(R.id.LinearLayoutMy));
        My my = AppRunner.start(AppRunner.nextStarted(app, 2000));
        AppRunner.settle(500);
        // My shows one of its two entries to the form: 个人资料 once certified, else 资质认证
        View entry = my.findViewById(R.id.LinearLayoutGeRenZiLiao);
        // Only one of the two entries is visible at a time; whichever it is, it must start
        // AuctionCertificationV2.
        if (entry.getVisibility() != View.VISIBLE) {
            entry = my.findViewById(R.id.LinearLayoutZiZhiRenZheng);
        }
        assertEquals(View.VISIBLE, entry.getVisibility());
        AppRunner.tap(entry);
        Intent next = AppRunner.nextStarted(app, 2000);
        assertEquals(AuctionCertificationV2.class.getName(), next.getComponent().getClassName());
        // Built with buildActivity().setup() instead of AppRunner.start, so the controller
        // survives for the test's later pause, stop and destroy; the wait after it lets the first
        // qualification answers arrive.
        form = Robolectric.buildActivity(AuctionCertificationV2.class, next).setup();
        CarListFlows.run(1500);
        return form.get();
    }

    /** Swipes the pager to a page; the page loads its qualification. */
    private static void page(AuctionCertificationV2 screen, int page) throws Exception {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(page, true);
        // The smooth swipe and the 1500 wait let the new page become current and finish loading
        // its qualification before the caller reads fields.
        AppRunner.settle(1500);
    }

    /**
     * The field's upload button shows the photo choice; "从相册选择" opens the gallery, whose picture
     * comes back as a media Uri that the form resolves, shrinks and uploads. Returns the file id.
     */
    private String pickFromAlbum(AuctionCertificationV2 screen, int button, int strip) throws Exception {
        AppRunner.tap(screen.findViewById(button));
        AppRunner.settle(300);
        // The upload button shows the photo choice as a PopupWindow, found as the app's latest
        // popup window.
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        assertTrue("the photo choice pops up", choice.isShowing());
        AppRunner.tap(choice.getContentView().findViewById(R.id.tv_take_photo_album));
        Intent gallery = AppRunner.nextStarted(app, 3000);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // GalleryProvider serves one picture from its static path, so the path is set before the
        // provider is registered under MediaStore's authority; the form resolves id 7 of the
        // external images Uri to this file.
        RegisterTest.GalleryProvider.path = picture("IMG_0007.jpg").getAbsolutePath();
        Robolectric.setupContentProvider(RegisterTest.GalleryProvider.class, MediaStore.AUTHORITY);
        Uri chosen = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // The gallery's result is delivered to the form as RESULT_OK, with the chosen Uri as the
        // intent's data.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        return uploaded(screen, strip);
    }

    /** A photo as a camera would have left it. */
    private File picture(String name) throws Exception {
        // A solid 800 by 560 picture, saved as a quality-90 JPEG under cache/gallery; mkdirs may
        // find the folder already there, which is harmless.
        Bitmap photo = Bitmap.createBitmap(800, 560, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 220, 235));
        File dir = new File(app.getCacheDir(), "gallery");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * "拍照" opens the camera with a file of the app's FileProvider to write to; the camera writes
     * its picture there and the form shrinks and uploads it. Returns the file id.
     */
    private String takeWithCamera(AuctionCertificationV2 screen, int button, int strip) throws Exception {
        AppRunner.tap(screen.findViewById(button));
        AppRunner.settle(300);
        AppRunner.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo_camera));
        Intent camera = AppRunner.nextStarted(app, 3000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent must carry an output Uri of the app's own FileProvider authority, and
        // the generated picture is written to the file behind it.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.melteren.sellcars.fileprovider", output.getAuthority());
        // Files.copy with no options throws if the target already exists, so the form must name a
        // file that isn't there yet.
        Files.copy(picture("camera.jpg").toPath(), providerFile(output).toPath());
        // A camera result carries no data intent, so the form must read the file it named in
        // EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        return uploaded(screen, strip);
    }

    /** The file behind a Uri of the app's FileProvider (its roots in res/xml/file_paths.xml). */
    private File providerFile(Uri uri) {
        String root = uri.getPathSegments().get(0);
        File dir = root.equals("external_files") ? app.getExternalFilesDir(null)
                : root.equals("files") ? app.getFilesDir() : app.getCacheDir();
        return new File(dir, uri.getPath().substring(root.length() + 2));
    }

    /** Waits for the upload of the strip's last photo; its file id. */
    private static String uploaded(Activity screen, int strip) throws Exception {
        LinearLayout uploads = strip(screen, strip);
        // Polls up to 100 times, settling 50 each round, until the strip has a photo and the last
        // photo's image view carries a tag; the form stores the server's file id there.
        for (int i = 0; i < 100 && (uploads.getChildCount() == 0
                || last(uploads).findViewById(R.id.imageView1).getTag() == null); i++) {
            AppRunner.settle(50);
        }
        Object id = last(uploads).findViewById(R.id.imageView1).getTag();
        assertNotNull("UpLoadFileToTemp answered the file id", id);
        return id.toString();
    }

    private static View last(LinearLayout strip) {
        // The newest upload is the strip's last child.
        return strip.getChildAt(strip.getChildCount() - 1);
    }

    /** Tapping an uploaded photo previews it, fetched back from the server, in ScaleImageActivity. */
    private void preview(Activity screen, int strip, String photo) throws Exception {
        // The preview opens from the strip's first photo and must request the server's ShowImage
        // path for the given file id; ll_left then closes the preview.
        AppRunner.tap(strip(screen, strip).getChildAt(0).findViewById(R.id.imageView1));
        Intent open = AppRunner.nextStarted(app, 2000);
        assertEquals(ScaleImageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").endsWith("/HttpService/ShowImage/" + photo));
        ScaleImageActivity shown = AppRunner.start(open);
        AppRunner.settle(500);
        AppRunner.tap(shown.findViewById(R.id.ll_left));
        assertTrue(shown.isFinishing());
    }

    private static LinearLayout strip(Activity screen, int id) {
        return (LinearLayout) screen.findViewById(id);
    }

    /** The review state a pager page shows. */
    private static String type(AuctionCertificationV2 screen, Class<?> page) {
        // Overloads the text-setting type below: it finds the first fragment of the given page
        // class and reads its R.id.type label, and fails with AssertionError when the pager hasn't
        // made that page.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return ((TextView) f.getView().findViewById(R.id.type)).getText().toString();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static String region(Activity screen, int spinner) {
        return ((ProvinceOrCityModel) ((Spinner) screen.findViewById(spinner)).getSelectedItem()).Name;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TextView finish(Activity screen) {
        // tv_right is the form's submit button; tests read its visibility to tell whether the page
        // can still be sent.
        return (TextView) screen.findViewById(R.id.tv_right);
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }
}
