/*
 * Drives dealer sign-up end to end under Robolectric against a local CarSaleServer that is started
 * fresh for each test. The test reads server-side answers (the captcha text for a token, the last
 * SMS code for a phone) so it can type what a user would. Each test opens Register from the login
 * screen. It then walks the steps by filling fields, tapping the title bar's right word and
 * polling until the next step's layout is visible. Helpers cover the agreement page, a gallery
 * pick served by a fake media provider, and the photo preview; screenshots are drawn only when the
 * screens.dir system property is set.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import carsale.server.CarSaleServer;

import com.melteren.sellcars.AppRunner;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.model.UserDBModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import application.FrameApplication;

/**
 * Registration of a dealer in Register's four steps, from the login screen's "新用户注册":
 * phone and captcha, SMS code, password, then name, ID card, region, ID card photo (picked from
 * the album) and the agreement. With -Dscreens.dir=DIR each screen is also written there as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {

    /**
     * Both tests type this number in step 1, and the server is asked for its SMS code under the
     * same key, so the two must stay identical.
     */
    private static final String TEL = "13912345678";

    /**
     * Started in setUp and stopped in tearDown, so SMS codes and users created by one test are
     * gone before the next one starts.
     */
    private CarSaleServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppRunner.app();
        // The server must be up before any screen opens, because openRegister waits for a captcha
        // picture that has to come from it.
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failing ones, so a failed test still
        // releases the server.
        server.stop();
    }

    /** From the login screen, "新用户注册" opens Register; it shows its captcha picture. */
    private Register openRegister() throws Exception {
        // Login is started directly with the isBegin extra set to false; the settle gives it time
        // to lay out before the new-user row is tapped.
        Login login = AppRunner.start(new Intent(app, Login.class).putExtra("isBegin", false));
        AppRunner.settle(1500);
        AppRunner.tap(login.findViewById(R.id.linearLayoutNewRegister));
        // Under Robolectric a started activity is only recorded, so the test checks the recorded
        // intent and then starts Register from it itself.
        Intent next = AppRunner.nextStarted(app, 3000);
        assertNotNull(next);
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        Register screen = AppRunner.start(next);
        ImageView picture = (ImageView) screen.findViewById(R.id.iv_pic_code);
        // The captcha loads asynchronously, so this polls for at most 100 rounds of settle(50).
        // The wait ends only once the ImageView holds a BitmapDrawable; a drawable of any other
        // type keeps it waiting.
        for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            AppRunner.settle(50);
        }
        assertTrue("the captcha picture is shown", picture.getDrawable() instanceof BitmapDrawable);
        return screen;
    }

    /** Step 1: phone number and the captcha text; "下一步" has the SMS code sent (step 2). */
    private void phoneAndCaptcha(Register screen, String shot) throws Exception {
        text(screen, R.id.editTextPhone, TEL);
        // The right captcha answer is fetched from the server by the token that came with the
        // picture, which tokenOf reads by reflection. It is only set after openRegister has seen
        // the picture arrive.
        text(screen, R.id.et_pic_code, server.captchaCode(tokenOf(screen)));
        shoot(screen, shot);
        next(screen);
        waitVisible(screen, R.id.linearLayoutStep2);
        // A visible step 2 alone would not prove the request reached the server; a recorded SMS
        // code for TEL does.
        assertNotNull("the server issued an SMS code for the phone", server.lastSmsCode(TEL));
    }

    @Test
    public void aDealerRegistersInFourStepsWithAnIdCardPhoto() throws Exception {
        Register screen = openRegister();
        phoneAndCaptcha(screen, "register-1-phone");
        // Step 2 masks the phone: the eleven digits keep their first three and last two, and six
        // stars replace the rest.
        assertEquals("139******78", ((TextView) screen.findViewById(R.id.textViewPhone)).getText().toString());
        // The real code from the server, so this path is expected to pass verification and reveal
        // step 3.
        text(screen, R.id.editTextVerificationCode, server.lastSmsCode(TEL));
        shoot(screen, "register-2-sms");
        next(screen);
        waitVisible(screen, R.id.linearLayoutStep3);

        // Password and confirmation are the same string; step 3 is expected to accept them and
        // move to step 4.
        text(screen, R.id.editTextPwd, "abc12345");
        text(screen, R.id.editTextConfirmPwd, "abc12345");
        shoot(screen, "register-3-password");
        next(screen);
        waitVisible(screen, R.id.linearLayoutStep4);
        Spinner province = (Spinner) screen.findViewById(R.id.spinnerProvince);
        // The province list is filled by a request; the loop waits until the spinner has more than
        // one entry, again for at most 100 rounds.
        for (int i = 0; i < 100 && province.getCount() < 2; i++) {
            AppRunner.settle(50);
        }
        assertTrue("GetProvince filled the provinces", province.getCount() > 1);
        // The finish word stays hidden on step 4 until the agreement image is tapped further down;
        // after that it appears and reads 完成.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right).getVisibility());

        // Only NoticeDetail2 is finished by its back tap; Register stays open on step 4 with its
        // fields, so filling continues on the same screen.
        agreementPage(screen);

        text(screen, R.id.editTextName, "王芳");
        text(screen, R.id.editTextCarID, "32050119900101002X");
        text(screen, R.id.editTextEmail, "wangfang@example.com");
        // Picking a province sets off the city request, which is why the city spinner is awaited
        // next instead of read at once.
        choose(province, "江苏");
        Spinner city = (Spinner) screen.findViewById(R.id.spinnerCity);
        for (int i = 0; i < 100 && city.getCount() < 2; i++) {
            AppRunner.settle(50);
        }
        assertTrue("GetCity filled the cities", city.getCount() > 1);
        choose(city, "苏州");
        // choose selects without animation, and the listener only hears of it when the spinner
        // lays out; this settle lets that happen before the selected city is read.
        AppRunner.settle(500);
        assertEquals("苏州", ((ProvinceOrCityModel) city.getSelectedItem()).Name);

        // The returned id is the tag the upload left on the thumbnail; previewPhoto checks that
        // the preview URL carries it.
        String photoId = pickIdCardPhoto(screen);
        previewPhoto(screen, photoId);

        AppRunner.tap(screen.findViewById(R.id.imageViewLink));
        TextView finish = (TextView) screen.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals("完成", finish.getText().toString());
        shoot(screen, "register-4-details");
        // 完成 submits the whole form; the home screen may take up to 5000 to be started, and the
        // failure message carries the latest toast so a server refusal shows its reason.
        AppRunner.tap(finish);
        Intent home = AppRunner.nextStarted(app, 5000);
        assertNotNull("registration opens the home screen (last toast: " + ShadowToast.getTextOfLatestToast() + ")", home);
        assertEquals(MainV3.class.getName(), home.getComponent().getClassName());
        assertEquals("register", home.getStringExtra("openType"));
        assertTrue(home.getStringExtra("JsonData").contains("注册成功"));
        // Registration also logs in: the static ISLOGIN flag and the session must both be set.
        assertTrue(com.melteren.sellcars.application.Application.ISLOGIN);
        assertNotNull(com.melteren.sellcars.application.Application.getSession());
        assertTrue(screen.isFinishing());
        // The first UserDBModel row in the app database must hold the phone as user name and the
        // password exactly as typed.
        UserDBModel saved = FrameApplication.getInstance().getDB().findFirst(UserDBModel.class);
        assertEquals(TEL, saved.UserName);
        assertEquals("abc12345", saved.UserPwd);
    }

    @Test
    public void anEmptyPhoneIsCaughtAndAWrongSmsCodeIsRefused() throws Exception {
        Register screen = openRegister();
        EditText phone = (EditText) screen.findViewById(R.id.editTextPhone);
        // Tapping next with an empty phone must be caught on the screen itself: the field gets an
        // error and step 1 stays visible.
        next(screen);
        assertNotNull("the empty phone field is marked", phone.getError());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutStep1).getVisibility());
        // No SMS code for TEL means the empty phone never reached the server.
        assertNull("nothing was sent", server.lastSmsCode(TEL));

        shoot(screen, "register-1-empty-phone");
        // The same screen is then corrected and taken through the normal step 1, captcha included.
        phoneAndCaptcha(screen, "register-1-phone-corrected");
        String sms = server.lastSmsCode(TEL);
        EditText code = (EditText) screen.findViewById(R.id.editTextVerificationCode);
        // Picks a code certain to differ from the real one: 000000, unless the server happened to
        // issue 000000, in which case 111111.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        next(screen);
        // A refusal changes no step's visibility, so there is nothing to poll; a fixed settle
        // gives the verification request time to answer.
        AppRunner.settle(1500);
        assertNotNull("the wrong code is marked", code.getError());
        shoot(screen, "register-2-wrong-code");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutStep2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutStep3).getVisibility());
        // The refused code must leave the static login flag unset.
        assertFalse(com.melteren.sellcars.application.Application.ISLOGIN);
    }

    // ------------------------------------------------------------------ steps

    /** "《用户注册协议》" opens the generic web page on the agreement; back returns to step 4. */
    private void agreementPage(Register screen) throws Exception {
        AppRunner.tap(screen.findViewById(R.id.textViewLink));
        Intent open = AppRunner.nextStarted(app, 3000);
        assertNotNull(open);
        assertEquals(NoticeDetail2.class.getName(), open.getComponent().getClassName());
        NoticeDetail2 page = AppRunner.start(open);
        AppRunner.settle(300);
        // The page title must be the one Register passed in the intent's title extra.
        assertEquals(open.getStringExtra("title"),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's WebView shadow only records the URL it was given and renders nothing. So
        // the test fetches that same URL itself with get and looks for the agreement title in the
        // body.
        String url = shadowOf((WebView) page.findViewById(R.id.wv_notice_detail)).getLastLoadedUrl();
        assertEquals(open.getStringExtra("url"), url);
        assertTrue("the page the WebView loads is the agreement", get(url).contains("用户注册协议"));
        shoot(page, "register-agreement");
        // ll_left is the title bar's back control; tapping it finishes the page.
        AppRunner.tap(page.findViewById(R.id.ll_left));
        assertTrue(page.isFinishing());
    }

    /**
     * "上传身份证照片" shows the photo choice; "从相册选择" opens the gallery, and the picture chosen
     * there comes back as a media Uri, which Register resolves, shrinks and uploads.
     */
    private String pickIdCardPhoto(Register screen) throws Exception {
        AppRunner.tap(screen.findViewById(R.id.btnUploading));
        AppRunner.settle(300);
        // The popup is found through the Application shadow's record of the latest PopupWindow,
        // because it is not part of the activity's view tree.
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the photo choice pops up", choice);
        assertTrue(choice.isShowing());
        shootPopup(screen, choice, "register-photo-choice");
        // Choosing the album must dismiss the popup and start an ACTION_PICK intent, checked just
        // below.
        AppRunner.tap(choice.getContentView().findViewById(R.id.tv_take_photo_album));
        assertFalse(choice.isShowing());
        Intent gallery = AppRunner.nextStarted(app, 3000);
        assertNotNull(gallery);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // The gallery's side is simulated. A real JPEG is written to the cache, and the fake
        // provider is registered under MediaStore.AUTHORITY so that Register's query for the
        // returned Uri yields that file's path. The row id in the Uri is arbitrary because the
        // provider ignores the Uri.
        File picture = idCardPicture();
        GalleryProvider.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        Uri chosen = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
        // receiveResult delivers RESULT_OK and the chosen Uri to Register's onActivityResult for
        // the pick intent it started.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));

        LinearLayout uploads = (LinearLayout) screen.findViewById(R.id.linearLayoutUpload);
        // The wait ends only when a thumbnail row exists and its imageView1 carries a tag; the tag
        // is what this method returns as the uploaded file's id.
        for (int i = 0; i < 100 && (uploads.getChildCount() == 0
                || uploads.getChildAt(0).findViewById(R.id.imageView1).getTag() == null); i++) {
            AppRunner.settle(50);
        }
        assertEquals(1, uploads.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutShowUpload).getVisibility());
        View item = uploads.getChildAt(0);
        Object id = item.findViewById(R.id.imageView1).getTag();
        assertNotNull("UpLoadFile answered the file id", id);
        assertEquals(View.VISIBLE, item.findViewById(R.id.linearLayoutClose).getVisibility());
        // The row's textView1 is expected to read 100 once the upload is done.
        assertEquals("100", ((TextView) item.findViewById(R.id.textView1)).getText().toString());
        return id.toString();
    }

    /** Tapping the uploaded photo previews it, fetched back from the server, in ScaleImageActivity. */
    private void previewPhoto(Register screen, String photoId) throws Exception {
        LinearLayout uploads = (LinearLayout) screen.findViewById(R.id.linearLayoutUpload);
        AppRunner.tap(uploads.getChildAt(0).findViewById(R.id.imageView1));
        Intent open = AppRunner.nextStarted(app, 3000);
        assertNotNull(open);
        assertEquals(ScaleImageActivity.class.getName(), open.getComponent().getClassName());
        // The URL must contain the uploaded id, so the picture ScaleImageActivity shows is fetched
        // back from the server and not taken from the local file.
        assertTrue(open.getStringExtra("url").contains(photoId));
        ScaleImageActivity preview = AppRunner.start(open);
        assertEquals("图片预览", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup pager = (ViewGroup) preview.findViewById(R.id.vp_scale_image);
        ImageView shown = null;
        // Polls the pager until its first child shows a bitmap more than 100 pixels wide; narrower
        // bitmaps keep it waiting, for at most 100 rounds. shown keeps the last child seen, so
        // after a timeout the asserts below report what was there.
        for (int i = 0; i < 100; i++) {
            AppRunner.settle(50);
            if (pager.getChildCount() > 0) {
                shown = (ImageView) pager.getChildAt(0);
                if (shown.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() > 100) {
                    break;
                }
            }
        }
        assertNotNull(shown);
        assertTrue("the uploaded photo is shown", shown.getDrawable() instanceof BitmapDrawable);
        shoot(preview, "register-photo-preview");
        AppRunner.tap(preview.findViewById(R.id.ll_left));
        assertTrue(preview.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The gallery's side of a pick: the media provider tells the file of the chosen picture. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test must set it
         * before setupContentProvider registers the class.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // A null projection is answered with the DATA column alone. Any requested column other
            // than DATA gets null, and exactly one row comes back whatever the Uri, selection or
            // sort order.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? path : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG image, matching the file idCardPicture writes.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing; only query matters for a pick.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A photo of an ID card as a camera would have left it in the gallery. */
    private File idCardPicture() throws Exception {
        // An 856 by 540 bitmap with a light background, a darker rectangle and three lines of
        // text, so the upload and the preview have a real, wide picture to work with.
        Bitmap photo = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(220, 232, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(90, 120, 150));
        canvas.drawRect(60, 120, 300, 420, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(40);
        canvas.drawText("姓名 王芳", 340, 180, paint);
        canvas.drawText("公民身份号码", 340, 300, paint);
        canvas.drawText("32050119900101002X", 340, 360, paint);
        File dir = new File(app.getCacheDir(), "gallery");
        // mkdirs creates the gallery directory under the app cache when it is missing; the file
        // name is fixed, so each call overwrites the same JPEG.
        dir.mkdirs();
        File file = new File(dir, "IMG_0042.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 90; the try-with-resources closes the stream before the
            // file is handed to the provider.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Linear search by the item's Name field. Every item must be a ProvinceOrCityModel, and an
     * AssertionError names the value when none matches.
     */
    private static void choose(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (name.equals(((ProvinceOrCityModel) spinner.getItemAtPosition(i)).Name)) {
                // as a tap in the list does: the listener hears of it once, when the spinner lays out
                spinner.setSelection(i, false);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the spinner");
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** The title bar's right word ("下一步", at last "完成"). */
    private static void next(Activity screen) {
        AppRunner.tap(screen.findViewById(R.id.tv_right));
    }

    private static void waitVisible(Activity screen, int id) throws InterruptedException {
        // Waits for at most 100 rounds of settle(50). The failure message includes the latest
        // toast, which is usually where the screen explains why a step did not advance.
        for (int i = 0; i < 100 && screen.findViewById(id).getVisibility() != View.VISIBLE; i++) {
            AppRunner.settle(50);
        }
        assertEquals("step shown (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                View.VISIBLE, screen.findViewById(id).getVisibility());
    }

    /** The "token" header that came with the captcha picture the screen shows. */
    private static String tokenOf(Activity screen) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so this works only while
        // picCodeToken is declared on the class of the screen passed in.
        Field f = screen.getClass().getDeclaredField("picCodeToken");
        f.setAccessible(true);
        return (String) f.get(screen);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole body a single token read as UTF-8; an empty body
            // yields the empty string instead of an exception.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        } finally {
            c.disconnect();
        }
    }

    private static void shoot(Activity activity, String name) throws Exception {
        shootPopup(activity, null, name);
    }

    private static void shootPopup(Activity activity, PopupWindow popup, String name) throws Exception {
        String dir = System.getProperty("screens.dir");
        // Without the property nothing is drawn or written, so ordinary runs pay no drawing cost.
        if (dir == null) {
            return;
        }
        // delayed view work (the loading shade's fade) runs before the picture is taken
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        new File(dir).mkdirs();
        View root = activity.getWindow().getDecorView().getRootView();
        // Math.max keeps both sides at least 1 pixel, because createBitmap rejects a zero width or
        // height from a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (popup != null) {
            View content = popup.getContentView();
            // The popup's content lives outside the activity's decor view, so it is measured and
            // laid out at the full screen size before it can be drawn.
            content.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));
            content.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Darkens the screen with black at alpha 0xb0 (176 of 255) before drawing the popup
            // over it.
            canvas.drawColor(0xb0000000);
            content.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless; Android ignores the quality value for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
