/*
 * Connects a WebView's page events to native UI on the host activity. Load progress is animated on
 * the given bar, with a fade-out once 100 is reached. JavaScript alert, confirm and prompt calls
 * and geolocation requests become native dialogs, and their listener objects answer the page's
 * result. A file-input request stores the page's callback, offers camera or gallery, and starts
 * the chosen activity; the host must then pass its activity result to handleActivityResult, which
 * resolves a Uri and hands it to deliverResult. The callback fields and useArrayCallback are
 * shared with the cancel listener, and progressBar and progressDone with the progress animation
 * listeners.
 */
package com.beldetor.business.aution.utils.html.common;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.animation.DecelerateInterpolator;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.beldetor.business.aution.activity.common.PictureActivity;
import com.beldetor.business.aution.config.AppPaths;
import com.beldetor.business.aution.utils.ImageUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.File;
import java.io.PrintStream;

/**
 * Also serves as the click listener for the camera/gallery choice list shown by onShowFileChooser.
 */
public final class WebViewChromeClient extends WebChromeClient implements DialogInterface.OnClickListener{
    private Activity activity;
    // 当前所在Fragment
    private Fragment fragment;
    /**
     * Package-visible so the progress animation listeners can update and reset it; when null,
     * progress changes are ignored.
     */
    ProgressBar progressBar;
    /**
     * Kept so handleActivityResult can dismiss the choice dialog once a result returns.
     */
    private Dialog dialog;// 加载图片Dialog
    /**
     * Read from the bar on each progress callback and used as the start value of the step
     * animation.
     */
    private int lastProgress;// 当前进度
    /**
     * Set on the first 100 and cleared only when the fade ends, so repeated 100s during the fade
     * do not start another fade.
     */
    boolean progressDone = false;// 当前Progress是否已经走完

    private Intent pickIntent;
    // startActivityForResult Intent
    ValueCallback<Uri> uriCallback;
    /**
     * Pending callback from onShowFileChooser, cleared after each answer so one request is
     * answered only once.
     */
    ValueCallback<Uri[]> uriArrayCallback;
    /**
     * Chooses which of the two callbacks deliverResult and the cancel listener answer.
     */
    boolean useArrayCallback;
    // 是否通过onShowFileChooser的数组回调返回结果

    public WebViewChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Taken before any change, so the step animation starts from what the bar currently
            // shows, even in the middle of an animation.
            lastProgress = progressBar.getProgress();
            // Only the first 100 of a load starts the finishing fade, and later ones fall through
            // to the plain step animation.
            if (newProgress >= 100 && !progressDone) {
                progressDone = true;
                progressBar.setProgress(newProgress);
                // Read back after setting, so the value is clamped to the bar's maximum, which is
                // 100 with the default maximum.
                int start = progressBar.getProgress();
                // 以动画的方式执行进度条走完进行隐藏
                final ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha",
                        1f, 0f);
                // Over 1.5 s the bar fades from opaque to transparent while the update listener
                // fills it from start to 100.
                animator.setDuration(1500);
                animator.setInterpolator(new DecelerateInterpolator());
                // 进度条从当前进度走到100
                animator.addUpdateListener(
                        // start -> 100
                        new ProgressAnimationListener(this, start));
                // 动画结束后重置进度条
                animator.addListener(new ProgressHideListener(this));
                animator.start();

            } else {
                // 设置Progress进度
                final ObjectAnimator animator = ObjectAnimator.ofInt(progressBar,
                        "progress", lastProgress, newProgress);
                // Example: with the bar at 30 and newProgress 55, the progress property animates
                // from 30 to 55 over 300 ms.
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }

        }
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        super.onReceivedTitle(view, title);
        // The types are checked in this order, and an activity of neither type gets no notice of
        // the title.
        if (activity instanceof AbstractWebActivity) {
            AbstractWebActivity.resetWebState();
        } else if(activity instanceof BaseWebActivity) {
            ((BaseWebActivity)activity).onUrlLoaded(view, title);
        }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
        // 防止按下后退
        builder.setOnKeyListener(new BackKeyListener(this));
        // Together with the key listener, this leaves OK as the only way to close the dialog.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The result is confirmed at once, so the page's alert() returns without waiting for the
        // OK button, which only dismisses the dialog.
        result.confirm();
        return true;
    }
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new JsConfirmClickListener(this, result))
                .setNeutralButton("取消", new JsCancelClickListener(this, result));
        // Covers a dialog closed without either button, so the page's confirm() is still answered.
        builder.setOnCancelListener(new JsCancelListener(this, result));
        // This listener consumes Back, so that key does not trigger the cancel listener above.
        builder.setOnKeyListener(new KeyLogListener(this));
        builder.create().show();
        // Returning true tells the WebView that this client shows the dialog and will answer the
        // result.
        return true;
    }


    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("对话框").setMessage(message);
        // Pre-filled with the page's default value; OK returns its text and Cancel cancels the
        // result.
        final EditText input = new EditText(view.getContext());// 创建文本编辑框
        input.setSingleLine();
        input.setText(defaultValue);
        builder.setView(input).setPositiveButton("确定", new JsPromptConfirmListener(this, result, input))
                .setNeutralButton("取消", new JsPromptCancelListener(this, result));
        // 防止返回键事件关闭
        builder.setOnKeyListener(new DialogKeyBlockListener(this));
        // Since the key listener consumes Back, the result is answered by one of the two buttons.
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        useArrayCallback = true;
        // An earlier request that is still open is finished with no file first, so its callback is
        // not left waiting.
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        }
        uriArrayCallback = filePathCallback;

        // Index 0 is camera and 1 is gallery, and onClick of this class receives the chosen index.
        String[] items = new String[] { "\n\t相\t机\n", "\n\t图\t片\n" };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, this);
        dialog = builder.create();
        // Canceling the choice answers the pending callback with no file.
        dialog.setOnCancelListener(new FileChooserCancelListener(this));
        dialog.show();
        return true;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:// 照相获取
                // Camera path, whose result handleActivityResult handles under request code 30
                // with the picture activity's result codes.
                ImageUtils.openPictureSelector(activity);
                break;
            case 1:// 图库获取
                // Makes sure the app image directory exists before the picker runs.
                if (!new File(AppPaths.imageDir).exists()) {
                    new File(AppPaths.imageDir).mkdirs();
                }
                pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                pickIntent.putExtra("outputX", 800); // 输出图片大小
                pickIntent.putExtra("outputY", 800);
                if (fragment == null) {
                    // Request code 10 is what handleActivityResult treats as a gallery result, and
                    // starting from the fragment when it is set routes the result there.
                    activity.startActivityForResult(pickIntent, 10);
                } else {
                    fragment.startActivityForResult(pickIntent, 10);
                }
                break;
            // Other indices start nothing, leaving the callback pending until a new chooser
            // request replaces it.
            default:
                break;
        }
    }

    /**
     * The host must forward its activity results here; this dismisses the choice dialog and
     * answers any pending callback through deliverResult, including for request codes it does not
     * recognise.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(dialog != null) {
            dialog.dismiss();
        }

        // Exits early with no file for a camera "no picture" result, a cancelled gallery pick, or
        // no callback pending for the active mode; for example, request 10 with RESULT_CANCELED
        // gives the page an empty array.
        if ((requestCode == 30 && resultCode == PictureActivity.RESULT_PICTURE_NONE) ||
                (requestCode == 10 && resultCode == Activity.RESULT_CANCELED) ||
                (!useArrayCallback && uriCallback == null) ||
                (useArrayCallback && uriArrayCallback == null)) {
            deliverResult(null);
            return;
        }

        if (requestCode == 10) {
            // A gallery result counts only with RESULT_OK and an Intent carrying data.
            Uri selectedUri = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if(selectedUri == null) {
                deliverResult(selectedUri);
                return;
            }

            // Converts the content Uri to a file path, and when the path check fails the original
            // content Uri is passed on instead.
            final String filePath = resolveFilePath(selectedUri);
            if (!CommonUtils.isValidPath(filePath)) {
                deliverResult(selectedUri);
                return;
            }

            File file = new File(filePath);
            // A valid path is returned as a file-scheme Uri rather than the picker's content Uri.
            deliverResult(Uri.fromFile(file));
        } else if(requestCode == 30 && resultCode == PictureActivity.RESULT_PICTURE_OK) {
            // The camera path returns its Uri as the imgUri extra of the result Intent.
            Uri imgUri = data.getParcelableExtra("imgUri");
            deliverResult(imgUri);
        } else {
            // Any other request code, or request 30 with another result code, still ends the
            // pending request with no file.
            deliverResult(null);
        }
    }

    /**
     * The array callback gets an empty array for null and a one-element array for a Uri, while the
     * single-Uri callback gets the value as is.
     */
    private void deliverResult(Uri selectedUri) {
        // The array path is also taken when no single-Uri callback exists, and if neither callback
        // is set nothing is sent.
        if (useArrayCallback || uriCallback == null) {
            if (uriArrayCallback != null) {
                if (selectedUri != null) {
                    uriArrayCallback.onReceiveValue(new Uri[]{selectedUri});
                } else {
                    uriArrayCallback.onReceiveValue(new Uri[0]);
                }
            }
        } else {
            if (selectedUri != null) {
                uriCallback.onReceiveValue(selectedUri);
            } else {
                uriCallback.onReceiveValue(null);
            }
        }

        // Both are cleared so the page's request is answered at most once and a later call does
        // nothing.
        uriArrayCallback = null;
        uriCallback = null;
    }

    /**
     * Looks up the MediaStore DATA column for the Uri; a null cursor, a missing column or an empty
     * result throws inside the try, and the initial value is returned.
     */
    private String resolveFilePath(Uri uri) {
        String filePath = "";
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor's lifetime to the activity.
            Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
            PrintStream out = System.out;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Final copies let the anonymous listeners below use the arguments.
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog names the requesting origin; Allow grants it, while Deny and cancel refuse
        // it.
        builder.setTitle("提示").setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The last argument false means the choice is not retained, so the prompt
                        // can appear again.
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Canceling counts as a refusal so the page's request is still answered.
                permissionCallback.invoke(requestOrigin, false, false);
            }
        });
        builder.create().show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
