/*
 * Keeps the module's global configuration in mutable static fields that ImageUtils, SmsCodeSender
 * and the rest of the module read on every use. init, setHosts or setImageHost must therefore run
 * before the first request or page address is built. init switches every address between the test
 * and production constants and records the flag that getInstitutionId reads. login wraps the
 * dealer request with the app's package name, sends it through CommonApiService and stores the
 * returned account through AccountUtils. The remaining methods build H5 page addresses and
 * activity intents from the current H5_HOST and the package name.
 */
package com.beldetor.business.aution.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldetor.business.aution.activity.auction.CWFocusCarActivity;
import com.beldetor.business.aution.activity.auction.CWWinVehicleActivity;
import com.beldetor.business.aution.api2.CommonApiService;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.dto.user.CWTemporaryDealerEntranceRequest;
import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.entity.user.LoginCallback;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.websocket.WatchedStore;
import com.beldetor.business.aution.websocket.client.SessionManager;

/**
 * Entry point of the auction module for the host app: holds the server addresses and the
 * production switch, logs an outside dealer in and opens the module's pages.
 * <p>
 * init only stores values; it does no network work. Every address is a plain static field (each
 * ends with "/"), so a test or a local server replacement can point the module elsewhere through
 * {@link #setHosts(String, String, String)} or by assigning the fields after init.
 */
public final class PublicInitDataUtils {

    /** Test and production addresses of the module's JSON API ("api/..." paths are appended). */
    public static final String TEST_HOST = "http://common.autotrade-test.example/AuctionCoreSDKApi/";
    public static final String PRODUCTION_HOST = "https://common.autotrade.example/AuctionCoreSDKApi/";

    /** Test and production addresses of the shared data service (brands, series, plate rules). */
    public static final String TEST_SAAS_V5_HOST = "http://saasv5.autotrade-test.example/";
    public static final String PRODUCTION_SAAS_V5_HOST = "https://saasv5.autotrade.example/";

    /**
     * Test and production addresses of the H5 pages; the same addresses BaseWebActivity writes the
     * account cookies for, so the pages see the logged-in dealer.
     */
    public static final String TEST_H5_HOST = "http://common.autotrade-test.example/AuctionCoreSDK/";
    public static final String PRODUCTION_H5_HOST = "https://common.autotrade.example/AuctionCoreSDK/";

    /** Test and production addresses under which relative image paths are shown. */
    public static final String TEST_IMAGE_HOST = "http://common.autotrade-test.example/images/";
    public static final String PRODUCTION_IMAGE_HOST = "http://common.autotrade.example/images/";

    /**
     * Request code used when a user car list is opened for a result; the list passes -10010 back
     * when the whole auction flow has to close.
     */
    public static final int REQUEST_USER_CAR_LIST = 10005;

    /** true for the production servers, false for the test servers. */
    public static boolean isProductions = false;

    /** Base address of the JSON API; relative request paths are appended to it. */
    public static String HOST = TEST_HOST;

    /** Base address of the shared data service. */
    public static String SAAS_V5_HOST = TEST_SAAS_V5_HOST;

    /** Base address of the H5 pages shown in the module's WebViews. */
    public static String H5_HOST = TEST_H5_HOST;

    /** Base address of uploaded and car images given as relative paths. */
    public static String IMAGE_HOST = TEST_IMAGE_HOST;

    /**
     * WebSocket address; empty until api/WebConfig/GetWebSocketServerUrl has answered (see
     * WebSocketInitCallback), or until a caller sets it.
     */
    public static String WS = "";

    /**
     * Base address of the map page of a car's viewing address (CWAVDetailMapActivity); empty for
     * the page's own test or production host.
     */
    public static String MAP_HOST = "";

    /**
     * Holds the application context so that a long-lived static does not keep an Activity. It
     * stays null until init receives a non-null context.
     */
    private static Context appContext;

    private PublicInitDataUtils() {
    }

    /**
     * Called once from Application.onCreate. Picks the production or test addresses; no request
     * is sent here.
     *
     * @param context      any context; only the application context is kept
     * @param isProduction true for the production servers
     */
    public static void init(Context context, boolean isProduction) {
        // A null context leaves any earlier appContext in place. When getApplicationContext gives
        // null, the context that was passed in is kept instead.
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        isProductions = isProduction;
        // Calling init again switches the three hosts, IMAGE_HOST and the institution id together.
        // WS and MAP_HOST are left as they are.
        if (isProduction) {
            // The constants already end with "/", so withSlash leaves them unchanged.
            setHosts(PRODUCTION_HOST, PRODUCTION_SAAS_V5_HOST, PRODUCTION_H5_HOST);
            IMAGE_HOST = PRODUCTION_IMAGE_HOST;
        } else {
            setHosts(TEST_HOST, TEST_SAAS_V5_HOST, TEST_H5_HOST);
            IMAGE_HOST = TEST_IMAGE_HOST;
        }
    }

    /**
     * Points the module at other servers, for example a local replacement. A null argument keeps
     * the current value; a missing trailing "/" is added.
     */
    public static void setHosts(String host, String saasV5Host, String h5Host) {
        // Each address is checked on its own, so setHosts(null, x, null) changes only
        // SAAS_V5_HOST.
        if (host != null) {
            HOST = withSlash(host);
        }
        if (saasV5Host != null) {
            SAAS_V5_HOST = withSlash(saasV5Host);
        }
        if (h5Host != null) {
            H5_HOST = withSlash(h5Host);
        }
    }

    public static void setImageHost(String imageHost) {
        if (imageHost != null) {
            IMAGE_HOST = withSlash(imageHost);
        }
    }

    public static void setWebSocketUrl(String ws) {
        // Null is stored as "", so readers of WS only need an isEmpty test.
        WS = ws == null ? "" : ws;
    }

    /** The application context given to init, or null before init. */
    public static Context getContext() {
        return appContext;
    }

    private static String withSlash(String url) {
        // Appends at most one slash: "abc" becomes "abc/", and "abc/" stays as it is. The argument
        // must not be null, and every caller checks this.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The auction institution the host app belongs to: 69 on the production servers, 31 on the
     * test servers (the same rule as CWLoginDICWActivity).
     */
    public static int getInstitutionId() {
        // Before init, isProductions is false, so the test id 31 is returned.
        return isProductions ? 69 : 31;
    }

    /**
     * Logs an outside dealer into the auction module (api/User/ForeignDealerEntrance). On success
     * the returned account is saved, so every later request is signed with its session key.
     * The callback always runs once: (true, "") on success, (false, reason) otherwise.
     */
    public static void login(Context context, CWTemporaryDealerEntranceRequest request, final LoginCallback callback) {
        // The anonymous callback below saves the account with this same context.
        final Context ctx = context;
        // An institution id of 0 or less is replaced with the id that matches the current servers.
        // A null request skips this step and is sent as a null param.
        if (request != null && request.getInstitutionID() <= 0) {
            request.setInstitutionID(getInstitutionId());
        }
        CWParamsRequest<CWTemporaryDealerEntranceRequest> params = new CWParamsRequest<CWTemporaryDealerEntranceRequest>();
        // The host app is identified by its package name, which is "" when context is null.
        params.setBundleID(AppInfoUtils.getPackageName(context));
        params.setParam(request);
        new CommonApiService(context).enterForeignDealer(params, new HttpCallback() {
            @Override
            public void onSuccess(HttpRequest res) {
                CWAccount account = null;
                try {
                    // A body that cannot be turned into a CWAccount leaves account null and is
                    // reported as the same failure as a missing user id.
                    account = res.parseObject(CWAccount.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Like the SMS login, only an account with a positive user id counts.
                if (account != null && account.getUserID() > 0) {
                    // The account is saved before the callback runs, so code inside the callback
                    // already sees the logged-in account.
                    AccountUtils.saveAccount(ctx, account);
                    if (callback != null) {
                        callback.callback(true, "");
                    }
                } else if (callback != null) {
                    callback.callback(false, "登录失败");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    // A null or empty server message falls back to the fixed failure text, so the
                    // reason passed on is never empty.
                    callback.callback(false, errMsg == null || errMsg.length() == 0 ? "登录失败" : errMsg);
                }
            }
        });
    }

    /**
     * H5 page listing the auction sessions of an institution.
     */
    public static String getSeessionListPage(Context context, int institutionId) {
        // Institution 31 gives H5_HOST + "sessionList.html?institutionID=31&bundleID=" followed by
        // the package name. The values are appended without URL encoding.
        return H5_HOST + "sessionList.html?institutionID=" + institutionId
                + "&bundleID=" + AppInfoUtils.getPackageName(context);
    }

    /**
     * H5 page listing the cars of one auction session.
     */
    public static String getCarListPage(Context context, int institutionId, int auctionSessionId) {
        // Built the same way as the session list, with the session id added. H5_HOST is read at
        // call time, so an address built before init points at the test servers.
        return H5_HOST + "carList.html?institutionID=" + institutionId
                + "&auctionSessionID=" + auctionSessionId
                + "&bundleID=" + AppInfoUtils.getPackageName(context);
    }

    /**
     * H5 page with the details of one auction car.
     */
    public static String getCarDetail(Context context, int institutionId, int auctionItemId, int auctionSessionId) {
        // The arguments take auctionItemId before auctionSessionId, which is the reverse of the
        // order in getCarListPage.
        return H5_HOST + "carDetail.html?institutionID=" + institutionId
                + "&auctionItemID=" + auctionItemId
                + "&auctionSessionID=" + auctionSessionId
                + "&bundleID=" + AppInfoUtils.getPackageName(context);
    }

    /**
     * Opens the dealer's car list: 0 followed cars, 1 cars bid on, 2 cars won (3 personal tailor
     * matches, 4 completed deals).
     */
    public static void toUserCarList(Activity activity, int type) {
        activity.startActivity(buildUserCarListIntent(activity, type));
    }

    /**
     * Same as toUserCarList, opened for a result so that a -10010 result can close the caller.
     */
    public static void toUserCarListForResult(Activity activity, int type) {
        // The caller's onActivityResult sees request code 10005 and can close itself when the
        // result is -10010.
        activity.startActivityForResult(buildUserCarListIntent(activity, type), REQUEST_USER_CAR_LIST);
    }

    /** Won cars and deals show on CWWinVehicleActivity; the live lists (followed, bid on, personal tailor) on CWFocusCarActivity. */
    private static Intent buildUserCarListIntent(Activity activity, int type) {
        // Types 2 and 4 pick CWWinVehicleActivity. Every other value, including unknown ones,
        // opens CWFocusCarActivity. Either page receives the type in the "type" extra.
        Intent intent = new Intent(activity, type == 2 || type == 4 ? CWWinVehicleActivity.class : CWFocusCarActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * The store that passes the WebSocket's vehicle and session pushes to listeners.
     */
    public static WatchedStore getWatched() {
        // Returns SessionManager.getInstance() typed as WatchedStore, so callers can register
        // listeners without depending on the client class.
        return SessionManager.getInstance();
    }
}
