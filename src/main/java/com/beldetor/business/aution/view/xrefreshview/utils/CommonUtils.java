/*
 * Static helpers used across the app: a top-of-list check for RecyclerView pull-to-refresh,
 * bounce-back timing, lenient conversion of text and numbers, unwrapping of JSON replies, MD5
 * hashing, and builders for alerts, confirm dialogs, toasts and progress dialogs. The dialog
 * builders wrap the caller's DismissListener or DialogListener in small package classes, which
 * forward button presses and cancels to it. Two static fields carry state from call to call:
 * toastRef keeps the last toast so it can be reused, and lastClickTime is shared by every view
 * debounced through preventDoubleClick. Many public methods are aliases that delegate to one
 * implementation.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.utils.ToastHolder;
import com.beldetor.business.aution.view.xrefreshview.recyclerview.BaseRecyclerAdapter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {

    /**
     * Held softly, so the cached toast and its context can be reclaimed under memory pressure;
     * showToast then simply builds a new toast.
     */
    private static SoftReference<ToastHolder> toastRef;
    /**
     * Time in milliseconds of the last ACTION_DOWN that DebounceTouchListener let through. One
     * value serves every debounced view, so a tap on one of them blocks taps on all the others for
     * 3 seconds.
     */
    static long lastClickTime;
    /**
     * The format must take one integer argument, e.g. ("%d items", 3) gives "3 items".
     */
    public static String formatWithInt(final String formatString, final int value) {
        return String.format(formatString, Integer.valueOf(value));
    }

    /**
     * A null view, or one with no parent, is left alone. The parent is cast to ViewGroup before
     * the view is removed.
     */
    public static void removeFromParent(final View view) {
        if (view != null) {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * True only when the adapter is a BaseRecyclerAdapter and the first fully visible item lies
     * past position 0. Any other adapter gives false, which counts as being at the top.
     */
    public static boolean isNotAtTop(final RecyclerView recyclerView) {
        boolean isNotTop;
        if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {

            // check the first visible item position to see if we've reached
            // the top of the list
            int firstVisiblePosition = -1;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // This returns -1 when no item is fully visible, and -1 > 0 is false, so that case
                // counts as being at the top.
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                final int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                // Starts high so the loop keeps the smallest real position and skips spans that
                // report -1, e.g. {4, -1, 3} gives 3. If every span reports -1, the value stays
                // MAX_VALUE, which counts as not at the top.
                firstVisiblePosition = Integer.MAX_VALUE;
                for (int value : lastPositions) {
                    if (value != -1 && value < firstVisiblePosition) {
                        firstVisiblePosition = value;
                    }
                }
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }

            // Only return true when we're not at the top of the list.
            isNotTop = firstVisiblePosition > 0;
        } else {
            isNotTop = false;
        }
        return isNotTop;
    }

    /**
     * 根据滑动距离计算回弹时长，最长500毫秒
     */
    public static int computeScrollDuration(final int currentY, final int refreshHeight) {
        final int duration;

        int distance = Math.abs(currentY);
        // The duration is 200 ms plus 200 ms per refreshHeight travelled, e.g. -150 with a
        // refreshHeight of 300 gives (0.5 + 1) * 200 = 300 ms. A refreshHeight of 0 makes the
        // float infinite, and the cast turns that into Integer.MAX_VALUE.
        duration = (int) (((float) distance / refreshHeight + 1) * 200);

        // A currentY of 0 needs no animation. Anything else is capped at 500 ms, e.g. -300 over a
        // height of 100 gives 800, which returns 500.
        return currentY == 0 ? 0 : Math.min(duration, 500);
    }

    public static boolean hasItems(final List<?> listItems) {
        return listItems != null && listItems.size() > 0;
    }

    /**
     * 转为整数
     */
    public static int toInt(Object obj) {
        // Numbers are truncated by intValue, so 3.9 gives 3. Strings count only when isNumeric
        // accepts them, so "-5", "1.5" and " 7" give 0, as do null and any other type.
        int value = 0;
        if (obj != null) {
            if (obj instanceof Number)   // 如果是数值
            {
                value = ((Number) obj).intValue();
            }
            else if (obj instanceof String) {
                String temp = (String) obj;
                if (isNumeric(temp))  // 判断字符串是否为数字
                {
                    // A digit string beyond the int range, e.g. "3000000000", passes isNumeric,
                    // and parseInt then throws NumberFormatException to the caller.
                    value = Integer.parseInt((String) obj);
                }
            }
        }
        return value;
    }

    /**
     * OK-only alert whose button calls callback.onAction through OkClickListener. Any exception,
     * whether from building, showing or the field access below, is printed and swallowed.
     */
    public static void showAlert(Context context, CharSequence info, DismissListener callback) {
        String title = context.getResources().getString(R.string.info);
        try {
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(info)
                    .setPositiveButton(R.string.btn_ok_title, new OkClickListener(callback))
                    .create();
            mDialog.setCanceledOnTouchOutside(false);
            // With outside touch and the back key both disabled, no cancel path reaches the
            // callback.
            mDialog.setCancelable(false);
            mDialog.show();
            // Looks up mShowing on the superclass of the dialog's runtime class, which is the
            // platform Dialog for a plain AlertDialog. The dialog is already shown at this point,
            // so a failure here leaves it on screen.
            Field field = mDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(mDialog, false);

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike showAlert, this dialog stays cancelable, and both OK and a cancel call
     * callback.onAction once.
     */
    public static void showDismissibleAlert(Context context, CharSequence info, DismissListener callback) {
        String title = context.getResources().getString(R.string.info);
        try {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(info)
                    .setPositiveButton(R.string.btn_ok_title, new OkButtonListener(callback))
                    .setOnCancelListener(new CancelListener(callback))
                    .show();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用默认标题和按钮文字显示确定/取消对话框
     */
    public static void showConfirmAlert(Context context, CharSequence info, DialogListener callback) {
        String title = context.getResources().getString(R.string.info);
        String positiveStr = context.getString(R.string.btn_ok_title);
        String negativeStr = context.getString(R.string.btn_cancel_title);
        showConfirmDialog(context, title, info, positiveStr, negativeStr, callback);
    }


    /**
     * Each button dismisses the dialog before it calls onConfirm or onCancel. No cancel listener
     * is set, so closing the dialog with the back key calls neither.
     */
    public static void showConfirmDialog(Context context, CharSequence title, CharSequence info, String positiveStr, String negativeStr, DialogListener callback) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(info)
                    .setPositiveButton(positiveStr, new PositiveClickListener(callback))
                    .setNegativeButton(negativeStr, new NegativeClickListener(callback))
                    .show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showToast(Context context, CharSequence msg) {

        // Only an Activity context gets a toast; null and any other context return without showing
        // anything.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        // Reuse the toast held for the same context
        ToastHolder holder = null;
        if (toastRef != null) {
            holder = toastRef.get();
        }

        Toast toast;
        // An identity check: the cached toast is reused, with new text, only for the very same
        // context object, so repeated messages go to one toast.
        if (holder != null && holder.context == context) {
            toast = holder.toast;
            toast.setText(msg);
        }
        else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Show the toast for the caller
        toast.show();

        // A holder for another context is replaced rather than edited. The soft reference is
        // renewed on every call, even when the holder stays the same.
        if (holder == null || holder.context != context) {
            holder = new ToastHolder();
        }
        holder.context = context;
        holder.toast = toast;
        toastRef = new SoftReference<ToastHolder>(holder);
    }

    public static boolean isNonEmptyString(final String string) {
        // Whitespace counts as content, so "  " returns true; hasText does the trimmed check.
        return string != null && !"".equals(string);
    }

    /**
     * Spinner dialog, returned without being shown; both the back key and an outside touch close
     * it.
     */
    public static ProgressDialog createProgressDialog(final Context context, final String message) {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setCancelable(true);
        pd.setMessage(message);
        pd.setCanceledOnTouchOutside(true);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return pd;
    }

    /**
     * Same dialog, except that an outside touch no longer closes it; the back key still does.
     */
    public static ProgressDialog createCancelableProgressDialog(final Context context,
                                                                final String message) {
        final ProgressDialog pd = createProgressDialog(context, message);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        return pd;
    }

    public static boolean isNumeric(String str) {
        // The empty string is excluded explicitly because the * pattern matches it. Signs, decimal
        // points and spaces fail, while digit strings of any length pass.
        return str != null && !"".equals(str) && Pattern.compile("[0-9]*").matcher(str).matches();
    }


    /**
     * 转为字符串
     */
    public static String toDisplayString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Number) {
            // Concatenation calls the number's toString, so every non-null input gives the same as
            // obj.toString().
            return ((Number) obj) + "";
        }
        return obj.toString();
    }

    /**
     * 解析JSONObject数据,获得服务器返回的data
     */
    public static String parseJsonData(String resultData) {
        // Returns data only when the JSON has a "data" value and an int "code" of 0 or more, and
        // data is non-empty, e.g. {"code":0,"data":"x"} gives "x" and {"code":-1,"data":"x"} gives
        // null. Malformed JSON or a missing key is printed and also gives null.
        if (isNonEmptyString(resultData)) {
            try {
                JSONObject jsonObject = new JSONObject(resultData);
                String data = jsonObject.getString("data");
                int code = jsonObject.getInt("code");
                if (code < 0 || "".equals(data)) {
                    return null;
                }
                return data;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    public static String md5(String value) {
        byte[] hash;
        try {
            // A null value throws NullPointerException here; hash() turns null into an empty
            // string first.
            hash = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Two hex characters per digest byte, so the result is always 32 lowercase characters.
        StringBuilder hex = new StringBuilder(hash.length << 1);
        for (byte b : hash) {
            // toHexString drops leading zeros, so a byte below 0x10 gets a "0" in front, e.g. 0x0a
            // becomes "0a" rather than "a".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 防止快速点击
     */
    public static void preventDoubleClick(final View v) {
        // Replaces any touch listener already on v; taps then go through the shared 3-second
        // window kept in lastClickTime.
        v.setOnTouchListener(new DebounceTouchListener());
    }

    /**
     * Answer of a confirm dialog. Listeners implement onConfirm/onCancel, or the older names
     * onGoToSettings/onExit, which the defaults forward to.
     */
    public interface DialogListener {
        /**
         * A listener that overrides onConfirm skips this forward, so the dialog helpers then never
         * call onGoToSettings.
         */
        default void onConfirm() {
            onGoToSettings();
        }

        default void onCancel() {
            onExit();
        }

        default void onGoToSettings() {
        }

        default void onExit() {
        }
    }

    /**
     * Told when a notice dialog is closed. Listeners implement onAction, or the older name
     * onDismiss, which the default forwards to.
     */
    public interface DismissListener {
        /**
         * OkClickListener, OkButtonListener and CancelListener all call this; it forwards to
         * onDismiss unless overridden.
         */
        default void onAction() {
            onDismiss();
        }

        default void onDismiss() {
        }
    }


    /**
     * null and "" give {"0", "0"}. Anything else is split at every dash, so "5-10" gives {"5",
     * "10"}, while "5" and "5-" both give {"5"} because split drops trailing empty parts. Callers
     * cannot assume two elements.
     */
    public static String[] splitDash(String value) {
        String[] split = {"0", "0"};
        if (value != null) {
            if ("".equals(value)) {
                return split;
            }
            split = value.split("-");
            return split;
        }
        return split;
    }


    // ---- Text helpers: every variant turns null into "" and anything else into its toString().

    public static String toSafeString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static String toStr(Object obj) {
        return toSafeString(obj);
    }

    public static String toText(Object obj) {
        return toSafeString(obj);
    }

    public static String asString(Object obj) {
        return toSafeString(obj);
    }

    public static String safeString(Object obj) {
        return toSafeString(obj);
    }

    public static String nullToEmpty(Object obj) {
        return toSafeString(obj);
    }

    public static String toStringOrEmpty(Object obj) {
        return toSafeString(obj);
    }

    /** Not null and not "" (whitespace counts as text, like isNonEmptyString). */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    /** Not null and holding at least one element. */
    public static boolean isNotEmpty(java.util.Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    /** Holds something other than whitespace. */
    public static boolean hasText(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /** A float from text; 0 when the text is empty or no number. */
    public static float toFloat(String text) {
        // Surrounding whitespace is trimmed first. parseFloat also accepts forms such as "1e3",
        // "NaN" and "Infinity".
        if (text == null || text.trim().length() == 0) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** A range value "start-end" split at the dash; see splitDash. */
    public static String[] splitValue(String value) {
        return splitDash(value);
    }

    /** A non-empty path of an existing file. */
    public static boolean isValidPath(String path) {
        // Checks only that the path exists, so a directory path also passes.
        return path != null && path.length() > 0 && new java.io.File(path).exists();
    }

    /**
     * Request signature hash: lowercase MD5 hex of the UTF-8 text (ApiClient signs
     * body + sessionKey with it).
     */
    public static String hash(String value) {
        // Unlike md5, null is hashed as an empty string instead of throwing.
        return md5(value == null ? "" : value);
    }

    /** The data part of a {code, message, data} answer; null when code < 0 or data is empty. */
    public static String unwrapResponse(String resultData) {
        return parseJsonData(resultData);
    }

    // ---- Dialog helpers.

    /** A short message; shown as a toast. */
    public static void showMessage(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    /** A message the user closes with OK (or back); callback may be null. */
    public static void showMessage(Context context, CharSequence msg, DismissListener callback) {
        // Cancelable, and a cancel also calls onAction; showNoticeDialog is the OK-only form.
        showDismissibleAlert(context, msg, callback);
    }

    public static void showAlertDialog(Context context, CharSequence msg, DismissListener callback) {
        showDismissibleAlert(context, msg, callback);
    }

    /** A notice that can only be closed with OK. */
    public static void showNoticeDialog(Context context, CharSequence msg, DismissListener callback) {
        showAlert(context, msg, callback);
    }

    /** A "log in again" notice that can only be closed with OK. */
    public static void showReLoginDialog(Context context, CharSequence msg, DismissListener callback) {
        showAlert(context, msg, callback);
    }

    /** OK / cancel question with the default title and buttons. */
    public static void showMessageDialog(Context context, CharSequence info, DialogListener callback) {
        showConfirmAlert(context, info, callback);
    }

    public static ProgressDialog createLoadingDialog(final Context context, final String message) {
        return createProgressDialog(context, message);
    }

    /**
     * Restores full opacity along with the enabled state; null is ignored.
     */
    public static void enableButton(View view) {
        if (view != null) {
            view.setEnabled(true);
            view.setAlpha(1f);
        }
    }

    /**
     * GONE also frees the view's layout space; null is ignored.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

}
