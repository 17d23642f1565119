/*
 * Runs the launch screen. It asks for storage, camera and location permissions and continues
 * whether or not they are granted. It then fetches the current advertisement from the server while
 * a background thread waits one second and checks the local database. The two paths meet in
 * startAddActivity, which opens the ad screen only after both have set their flag, so whichever
 * finishes last does the launch. When no ad is cached, or the screen was started with the "ext"
 * extra and no user is stored, the thread calls change() instead. change() picks the login screen
 * or the navigation guide by comparing the stored guide version with the app version.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.Addv;
import com.melteren.sellcars.model.NavigationVerDBModel;
import com.melteren.sellcars.model.UserDBModel;
import com.melteren.sellcars.service.DownloadAddPagerService;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import helper.DeviceInformant;
import helper.DirUtil;
import helper.ExitAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

import ui.UIActivity;

public class SplashScreen extends UIActivity {

    private static final String TAG = "SplashScreen";

    /**
     * Static, so a value read from the server stays for later instances in the same process; 6 is
     * used again whenever a successful reply has no readable AdvertisingSeconds.
     */
    private static int AdvertisingSeconds = 6;//广告停留时间，单位秒
    /**
     * Created in both permission callbacks before go(1) is called, so change() can rely on it for
     * the save directory.
     */
    private DirUtil dir = null;

    /**
     * True only when the launching intent carries "ext" as true; then a missing stored user sends
     * the app to change() even when an ad is cached.
     */
    private boolean isExt = false;
    /**
     * Set once the ad request has ended in any way (success, parse error or failure); one half of
     * the gate in startAddActivity.
     */
    private boolean flagGetAd = false;
    /**
     * Set by the delay thread only when it decides to show the ad; if the thread goes to change()
     * this stays false and the ad screen is never opened.
     */
    private boolean flagSleep = false;

    /**
     * Ad fields from the latest server reply; they stay empty until a reply with Succeed true
     * arrives, and FileID is passed to the ad screen as is.
     */
    String Url = "";
    String Title = "";
    String FileID = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ExitAppUtil.getInstance().exitAllActivity();
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try {
            // With no extras getExtras() returns null and the call throws, which the catch turns
            // into false.
            isExt = getIntent().getExtras().getBoolean("ext");
        } catch (Exception e) {
            isExt = false;
        }

        setContentView(R.layout.activity_splash_screen);

        requestPermission();
    }

    // 申请权限
    private void requestPermission() {
        // Both outcomes run the same three steps, so the splash goes on even when the permissions
        // are refused.
        AndPermission.with(this).runtime()
                .permission(Permission.Group.STORAGE,
                        Permission.Group.CAMERA,Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Permissions are allowed.
                        GetAdvertisement();
                        dir = new DirUtil(SplashScreen.this);
                        // Any nonzero argument makes the delay thread check the database after its
                        // sleep.
                        go(1);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Permissions are not allowed.
                        LogUtils.e("-------onDenied--------");
                        GetAdvertisement();
                        dir = new DirUtil(SplashScreen.this);
                        go(1);
                    }
                })
                .start();

    }

    private void GetAdvertisement() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // The request runs asynchronously, so its callbacks fire after onCreate has returned, in
        // parallel with the delay thread.
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetAdvertisement"), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        Log.e(TAG, "getDownloadInfo");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d(responseInfo.result);

                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            Log.e(TAG, jsonResult.toString());

                            // When Succeed is false nothing is stored, but the finally block still
                            // marks the request done, so the ad screen can open with the previous,
                            // initially empty, values.
                            if (jsonResult.getBoolean("Succeed")) {
                                JSONObject data = jsonResult.getJSONObject("Data");

                                Url = data.getString("Url");
                                Title = data.getString("Title");
                                FileID = data.getString("FileID");
                                try {
                                    // getInt throws when the key is missing or not numeric; the
                                    // catch then falls back to 6 seconds.
                                    AdvertisingSeconds = data.getInt("AdvertisingSeconds");
                                } catch (Exception e) {
                                    AdvertisingSeconds = 6;
                                }
                                Log.e(TAG, Url);
                                Log.e(TAG, Title);
                                Log.e(TAG, FileID);
                                Log.e(TAG, AdvertisingSeconds + "");

                                flagGetAd = true;

                                // Only the first stored Addv is compared. The download service
                                // starts when there is no stored Addv or when any of Title, Url or
                                // FileID differs. For example, the same Title and Url with FileID
                                // changed from 12 to 13 starts a download.
                                Addv add = getDB().findFirst(Addv.class);
                                if (add != null) {
                                    if (add.Title.equals(Title)
                                            && add.Url.equals(Url)
                                            && add.FileID.equals(FileID)) {
                                        Log.d(TAG, "add is notchange");
                                    } else {
                                        Log.d(TAG, "add is down1");
                                        Intent it = new Intent(SplashScreen.this, DownloadAddPagerService.class);
                                        it.putExtra("Url", Url);
                                        it.putExtra("Title", Title);
                                        it.putExtra("FileID", FileID);
                                        startService(it);
                                    }
                                } else {
                                    Log.d(TAG, "add is down2");
                                    Intent it = new Intent(SplashScreen.this, DownloadAddPagerService.class);
                                    it.putExtra("Url", Url);
                                    it.putExtra("Title", Title);
                                    it.putExtra("FileID", FileID);
                                    startService(it);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("getaddv", e.toString());
                            flagGetAd = true;
                        } finally {
                            // Runs on every path through the try, including a failure in getDB(),
                            // so the gate is always released once a reply arrives.
                            flagGetAd = true;
                            startAddActivity();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e(TAG, error.toString());
                        // A failed request still counts as finished, so whether the ad opens then
                        // depends only on the delay thread.
                        flagGetAd = true;
                        startAddActivity();
                    }
                });
    }

    /**
     * Sends the user to login when the guide version matches the installed version, otherwise to
     * the navigation guide, and ends the splash either way.
     */
    private void change() {
        DeviceInformant df = new DeviceInformant(this);
        // Version string of the installed app from DeviceInformant, compared case-insensitively
        // with the version in the first NavigationVerDBModel row.
        String benjiVersion = (String) df.getParamMap().get("version");

        NavigationVerDBModel nvdb = null;
        // A database error leaves nvdb null, which takes the guide path.
        try {
            nvdb = getDB().findFirst(NavigationVerDBModel.class);
        } catch (Exception e) {
        }

        if (nvdb != null && nvdb.versions.equalsIgnoreCase(benjiVersion)) {
            startActivity(new Intent(getApplicationContext(), Login.class).putExtra("isBegin", true));
        } else {
            // Assets under navigationPhoto are copied into the save directory before the guide
            // opens; copy errors are swallowed, so the guide opens even if nothing was copied.
            copyFilesFassets(this, "navigationPhoto", dir.getSaveDir());
            startActivity(new Intent(getApplicationContext(), NavigationHelper.class));
        }

        overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);

        // Ends the splash so that Back does not return to it.
        finish();
    }

    /**
     * With launch 0 the thread only sleeps and does nothing more. The work runs on a new thread,
     * so the database reads and the calls to change() and startAddActivity happen off the main
     * thread.
     */
    void go(final int launch) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Gives the splash a minimum of one second; an interrupt only shortens the
                    // wait.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG + " sleep", e.toString());
                }

                if (launch != 0) {
                    try {
                        // With no cached ad there is nothing to show, so the app goes straight to
                        // login or the guide.
                        Addv addv = getDB().findFirst(Addv.class);
                        if (addv == null) {
                            change();
                        } else {
                            UserDBModel u = getDB().findFirst(UserDBModel.class);
                            // For example, with ext true and no UserDBModel row the ad is skipped;
                            // with ext false a cached ad is always shown.
                            if (isExt && u == null) {
                                change();
                            } else {
                                flagSleep = true;
                                startAddActivity();
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                        Log.e(TAG + " Addv", e.toString());

                        // A database error falls back to showing the ad.
                        flagSleep = true;
                        startAddActivity();
                    }
                }
            }
        };
        thread.start();
    }

    private void startAddActivity() {
        // Both the reply callbacks and the delay thread call this. For example, a reply at 300 ms
        // sets flagGetAd, but flagSleep is still false, so nothing happens. At 1 s the thread sets
        // flagSleep and its call launches the ad screen.
        if (flagGetAd && flagSleep) {
            startActivity(new Intent(this, AppAdd.class)
                    .putExtra("Time", AdvertisingSeconds)
                    .putExtra("FileID", FileID));

            finish();
        }
    }

    /**
     * Copies an asset path into newPath recursively. AssetManager.list returns an empty array for
     * a file, so a non-empty listing is treated as a directory, created with mkdirs, whose entries
     * are each copied. For example, navigationPhoto holding a.png creates newPath and then copies
     * navigationPhoto/a.png to newPath/a.png.
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {

            String fileNames[] = context.getAssets().list(oldPath);
            if (fileNames.length > 0) {
                File file = new File(newPath);

                file.mkdirs();

                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));

                // Copies in 1024-byte chunks; read returns -1 at end of stream, and only byteCount
                // bytes of the last chunk are written.
                byte[] buffer = new byte[1024];

                int byteCount = 0;

                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            // Each recursive call catches its own errors, so one failing entry does not stop its
            // siblings from being copied.
            e.printStackTrace();
        }

    }

}
