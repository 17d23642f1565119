/*
 * WebChromeClient that replaces the WebView's default UI. It animates a progress bar and fades it
 * out at 100, and it shows its own dialogs for window.alert, confirm and prompt and for
 * geolocation requests. It also handles file uploads: onShowFileChooser stores the page's callback
 * and shows a two-item dialog, onClick starts a picker, and the host activity passes the result to
 * handleActivityResult. From there, deliverResult gives the Uri to the pending callback and clears
 * both callbacks. The animator listeners share progressCompleted, and FileChooserCancelListener
 * shares the callback fields, which is why those fields are package-visible.
 */
package com.beldetor.business.aution.activity.web;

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

public final class CustomWebChromeClient extends WebChromeClient implements DialogInterface.OnClickListener{
    private Activity activity;
    private Fragment fragment;
    /**
     * Kept so that handleActivityResult can dismiss the chooser dialog when a result comes back.
     */
    private Dialog fileChooserDialog;
    ProgressBar progressBar;
    /**
     * Set when the fade-out starts and cleared by ProgressAnimatorEndListener. Further reports of
     * 100 during one fade therefore don't start a second fade.
     */
    boolean progressCompleted;
    /**
     * The bar's value at the start of each update, used as the start point of the step animation.
     */
    private int lastProgress;

    /**
     * Pending callback stored by onShowFileChooser. It receives the pick as a one-element array,
     * an empty array or null.
     */
    ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Single-Uri callback, used in place of the array callback while usesFileChooser is false.
     */
    ValueCallback<Uri> uploadCallback;
    /**
     * Chooses which callback deliverResult and the cancel listener answer. onShowFileChooser sets
     * it to true.
     */
    boolean usesFileChooser;
    private Intent pickIntent;

    public CustomWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * 进度变化时以动画更新进度条，加载完成后淡出
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progressBar != null) {
            // Read before any change, so that the else branch animates from the value currently on
            // screen.
            lastProgress = progressBar.getProgress();
            // Only the first report of 100 or more after a reset starts the fade. Later reports
            // fall through to the else branch and animate toward the new value.
            if (progress >= 100 && !progressCompleted) {
                progressCompleted = true;
                progressBar.setProgress(progress);

                // Read back after setting, so the fade starts from the bar's clamped value rather
                // than from the raw progress.
                int viewWidth = progressBar.getProgress();
                final int currentWidth = viewWidth;
                ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
                animatorAlpha.setDuration(1500);
                animatorAlpha.setInterpolator(new DecelerateInterpolator());
                animatorAlpha.addUpdateListener(new ProgressAnimationUpdateListener(this,currentWidth));
                animatorAlpha.addListener(new ProgressAnimatorEndListener(this));
                animatorAlpha.start();

            } else {
                // For example, going from 40 to 70 moves the bar over 300 ms and slows toward the
                // end.
                ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, progress);
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
            }
        }
    }

    /**
     * title发生变化的时候
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only the two known host types are notified; any other activity gets just the default
        // handling above.
        if (activity instanceof AbstractWebActivity) {
            AbstractWebActivity.notifyTitleChanged();
        } else if(activity instanceof BaseWebActivity) {
            BaseWebActivity.notifyTitleChanged();
        }
    }

    // 覆盖默认的window.alert展示界面，避免title里显示为“：来自file:////”
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // The OK button has no listener, so the result is settled below right after the dialog
        // shows, not when the user taps OK.
        builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);

        // 屏蔽keycode等于84之类的按键，避免按键后导致对话框消息而页面无法再弹出对话框的问题
        builder.setOnKeyListener(new ClientKeyListener(this));
        // 禁止响应按back键的事件
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        result.confirm();// 因为没有绑定事件，需要强行confirm,否则页面会变黑显示不了内容。
        // Returning true tells the WebView that the alert was handled here, so it doesn't show its
        // own dialog.
        return true;
    };

    @Override
    // 覆盖默认的window.confirm展示界面，避免title里显示为“：来自file:////”
    public boolean onJsConfirm(WebView view, String url, String message,
            final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                view.getContext());
        // OK makes window.confirm() return true and Cancel makes it return false. Each listener
        // holds this result.
        builder.setTitle("提示").setMessage(message)
                .setPositiveButton("确定",
                        new JsConfirmOkClickListener(this, result))
                .setNeutralButton("取消",
                        new JsConfirmCancelClickListener(this, result));

        // 点击对话框之外的地方返回false
        builder.setOnCancelListener(new JsConfirmCancelListener(this, result));
        // Every key is consumed, so back doesn't dismiss the dialog.
        builder.setOnKeyListener(new AlertKeyListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }

    // 覆盖默认的window.prompt展示界面，避免title里显示为“：来自file:////”
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, final JsPromptResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                view.getContext());
        builder.setTitle("对话框").setMessage(message);

        // 设置一个EditText控件，允许用户输入
        final EditText et = new EditText(view.getContext());
        et.setSingleLine();
        // The page's default value pre-fills the field. The OK listener reads the field when it is
        // clicked.
        et.setText(defaultValue);
        builder.setView(et).setPositiveButton("确定",
                new JsPromptOkClickListener(this, result, et)).setNeutralButton("取消",
                new JsPromptCancelClickListener(this, result));

        // 屏蔽keycode等于84之类的按键，避免按键后导致对话框消息而页面无法再弹出对话框的问题
        builder.setOnKeyListener(new PromptKeyListener(this));
        // If the dialog is cancelled in some other way, the prompt returns null so the page isn't
        // left waiting.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // alert()、confirm()、prompt()对话框属于模式对话框，将阻塞当前运行的程序，直到对话框关闭以后程序才能继续运行。
        return true;
    }


    /**
     * h5调用打开本地的图片
     * 文件选择
     * @param webView              WebView
     * @param filePathCallback     value
     * @param fileChooserParams    fileChooserParams
     * @return onShowFileChooser() Display a file chooser dialog.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Switches deliverResult and the cancel listener over to the array callback.
        usesFileChooser = true;
        // 取消上一次尚未完成的选择
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }

        uploadCallbackArray = filePathCallback;

        //调用系统相机，选择系统相册
        fileChooserDialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"\n\t相\t机\n","\n\t图\t片\n"}, this).create();
        // Cancelling the dialog without a choice gives null to the pending callback.
        fileChooserDialog.setOnCancelListener(new FileChooserCancelListener(this));
        fileChooserDialog.show();

        // Returning true tells the WebView that filePathCallback will be answered later.
        return true;
    }

    // 监听Dialog的点击按钮事件
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Hands the activity to ImageUtils. Any result it produces comes back through the
                // host's onActivityResult into handleActivityResult.
                ImageUtils.openPictureSelector(activity);
                break;
            case 1://启动系统相册进行图片选择
                //判断文件夹是否存在,如果不存在则创建文件夹
                File dir = new File(AppPaths.IMAGE_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();//文件夹不存在则创建
                }
                pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // 设置裁剪
                pickIntent.putExtra("outputX", 800);
                pickIntent.putExtra("outputY", 800);
                // handleActivityResult treats request code 10 as a system gallery pick. The
                // fragment starts the pick when it is set, so the result goes back to it.
                if(fragment == null) {
                    activity.startActivityForResult(pickIntent, 10);
                } else {
                    fragment.startActivityForResult(pickIntent, 10);
                }
                break;
        }
    }

    /**
     * 文件选择
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // The chooser dialog is dismissed first, whatever the outcome.
        if (fileChooserDialog != null) {
            fileChooserDialog.dismiss();
        }

        // Any of these cases answers the page with no file and stops: the pick was cancelled, or
        // no callback is waiting for the current mode.
        if ((requestCode == 30 && resultCode == PictureActivity.RESULT_PICTURE_NONE) || (requestCode == 10 && resultCode == Activity.RESULT_CANCELED) // 选取图片被取消
                || (usesFileChooser && uploadCallbackArray == null) // 无待回调的5+文件选择
                || (!usesFileChooser && uploadCallback == null)) { // 无待回调的4.4-文件选择
            deliverResult(null);
            return;
        }

        // Example: a gallery pick returns a content Uri, which is looked up through
        // getRealPathFromUri. A valid path is sent as a file Uri; otherwise the content Uri is
        // sent unchanged.
        if (requestCode == 10) { // 系统相册的文件路径处理
            Uri uri = null;
            if (null != intent && resultCode == Activity.RESULT_OK){
                uri = intent.getData();
            }
            // A result that has no data, or that isn't RESULT_OK, sends null.
            if (uri == null){
                deliverResult(uri);
                return;
            }

            String photoPath = getRealPathFromUri(uri);
            if (!CommonUtils.isValidPath(photoPath)){
                deliverResult(uri);
                return;
            }
            uri = Uri.fromFile(new File(photoPath));
            deliverResult(uri);

        } else if (requestCode == 30){ // 自定义选图界面返回的图片处理
            // Any result other than RESULT_PICTURE_OK from the custom picker is answered with no
            // file.
            if (resultCode == PictureActivity.RESULT_PICTURE_OK){
                // 30 is the custom picker's request code; the picture comes in "imgUri".
                Uri uri = intent.getParcelableExtra("imgUri");
                deliverResult(uri);
            } else{
                deliverResult(null);
            }
        }else{
            // Any other request code is answered with no file, so the page isn't left waiting.
            deliverResult(null);
        }
    }

    private void deliverResult(Uri result) {
        // The single-Uri callback takes the result only outside file-chooser mode; otherwise the
        // array callback takes it.
        if (!usesFileChooser && uploadCallback != null){
            if (result != null){
                uploadCallback.onReceiveValue(result);
            } else {
                uploadCallback.onReceiveValue(null);
            }
        }else if (uploadCallbackArray != null){
            if (result != null){
                uploadCallbackArray.onReceiveValue(new Uri[] { result });
            } else {
                // A missing result is sent as an empty array rather than null.
                uploadCallbackArray.onReceiveValue(new Uri[]{});
            }
        }

        // Both callbacks are cleared, so each one is answered here at most once and the next
        // chooser starts clean.
        uploadCallbackArray = null;
        uploadCallback = null;
    }

    /**
     * Reads the DATA column from the first row returned for the Uri. If any step throws, for
     * example on a null cursor or a missing column, it returns "".
     */
    private String getRealPathFromUri(Uri contentUri){
        String realPath = "";
        String[] proj = { MediaStore.Images.Media.DATA };
        try {
            Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            realPath = cursor.getString(column_index);
        } catch(Exception e){
            e.printStackTrace();
        }

        return realPath;
    }

    /**
     * 授权处理
     * @param origin 注册WebView的父页面地址
     * @param callback 授权回调
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // One listener serves both buttons, and only the positive button grants access. The last
        // argument, false, means the choice is not kept for later requests.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
            }
        };
        // The dialog is not cancelable, so back can't close it without an answer.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", listener)
                .setNegativeButton("拒绝", listener)
                .setCancelable(false)
                .create().show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
