/*
 * Keeps the logged-in account in a static field, backed by a JSON string in the "cw_account"
 * preferences file, and loads it from disk only on first demand. Reads and writes are synchronized
 * on the class, so the cache and the preferences change together. The login and dealer helpers get
 * their answers from getCurrentAccount.
 */
package com.beldetor.business.aution.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.aution.entity.common.CWAccount;

/**
 * Keeps the logged-in auction account: in memory for the process and as JSON in the module's
 * SharedPreferences, so it survives a restart.
 */
public final class AccountUtils {

    private static final String PREFS_NAME = "cw_account";
    private static final String KEY_ACCOUNT = "currentAccount";

    /**
     * Cache of the parsed account; null until it is loaded, and again after logout.
     */
    private static CWAccount currentAccount;

    private AccountUtils() {
    }

    /**
     * The saved account, or null when nobody has logged in (or the saved JSON cannot be read).
     */
    public static synchronized CWAccount getCurrentAccount(Context context) {
        // Once cached, the preferences are not read again, so the in-memory copy wins. A null
        // context only returns the cache. A parse failure leaves the cache null, so the next call
        // tries the stored JSON again.
        if (currentAccount == null && context != null) {
            String json = prefs(context).getString(KEY_ACCOUNT, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    currentAccount = JSON.parseObject(json, CWAccount.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return currentAccount;
    }

    /**
     * Replaces the current account; null logs out.
     */
    public static synchronized void saveAccount(Context context, CWAccount account) {
        // The cache changes even with a null context, though nothing is written to the preferences
        // then.
        currentAccount = account;
        if (context != null) {
            SharedPreferences.Editor editor = prefs(context).edit();
            if (account == null) {
                editor.remove(KEY_ACCOUNT);
            } else {
                editor.putString(KEY_ACCOUNT, JSON.toJSONString(account));
            }
            // apply writes to disk in the background; the cache already holds the new account.
            editor.apply();
        }
    }

    /**
     * Logged in means an account with a positive user id.
     */
    public static boolean isLoggedIn(Context context) {
        CWAccount account = getCurrentAccount(context);
        // Example: a saved account with user id 0 counts as logged out.
        return account != null && account.getUserID() > 0;
    }

    /**
     * Institution of the logged-in dealer; 0 without an account or dealer.
     */
    public static int getDealerInstitutionId(Context context) {
        CWAccount account = getCurrentAccount(context);
        if (account != null && account.getDealer() != null) {
            return account.getDealer().getInstitutionID();
        }
        return 0;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
