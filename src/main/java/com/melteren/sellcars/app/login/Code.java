/*
 * Drives a verification-code login screen and hands its result back to the calling activity
 * through setResult. User actions are forwarded to CodePresenter, which calls back through the
 * CodeView methods to update the countdown, show toasts, show or hide the phone field, and finish
 * the screen. Requesting an SMS code can go through an image-code step. getPicCode fetches the
 * image and its token header on OkHttp's callback thread and posts them to the main thread. The
 * image is then shown in a dialog, whose confirm button passes the phone, the typed image code and
 * the token to getTelCode. The three RESULT_ constants tell the caller whether the user went back,
 * logged in, or wants to retry.
 */
package com.melteren.sellcars.app.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import helper.MessageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class Code extends AppUIActivity implements CodeView,View.OnClickListener {
    /**
     * Result codes returned to the caller: RESULT_BACK from onBackPressed, RESULT_LOGIN from
     * LogFinish together with the login extras, and RESULT_AGAIN from the return-to-login control.
     */
    public static final int RESULT_BACK = 0;
    public static final int RESULT_LOGIN = 1;
    public static final int RESULT_AGAIN = 2;
    private CodePresenter mCodePresenter = new CodePresenter(this);
    private LinearLayout linearLayoutRetunLogin;
    private TextView codeTime;
    private LinearLayout linearLayoutGetCode;
    private EditText editTextCode;
    private Button btnCodeFinish;
    private EditText editTextUserName;
    private LinearLayout ll_left;
    private TextView tv_title;
    private LinearLayout ll_right;
    private ImageView iv_right;
    private TextView tv_right;
    ImageView iv_yzm;
    private LinearLayout layout_TextTel;
    /**
     * Token read from the "token" header of the most recent successful image-code response.
     * getTelCode sends it alongside the typed image code, so it must come from the same response
     * as the image on screen.
     */
    private String picCodeToken = "";
    private OkHttpClient okHttpClient;
    /**
     * Main-looper handler, created lazily in getPicCode, that moves OkHttp callback work onto the
     * UI thread before any views or toasts are touched.
     */
    private Handler netHandler = null;
    AlertDialog dialog = null;
    /**
     * Created with the activity on the UI thread and used only to delay the keyboard request after
     * the dialog opens.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        setStatusTitleView(R.layout.base_layout_title);
        initView();
        // The views are found before the presenter reads the intent, because any CodeView callback
        // it makes during setup, such as showTel or setValidateTel, dereferences them.
        mCodePresenter.getIntentData(getIntent());
        mCodePresenter.showTelEdt();
        initEvent();
    }

    private void initView(){
        initTitle();
        layout_TextTel = (LinearLayout) findViewById(R.id.layout_TextTel);
        editTextUserName = (EditText) findViewById(R.id.editTextUserName);
        linearLayoutGetCode = (LinearLayout) findViewById(R.id.linearLayoutGetCode);
        linearLayoutRetunLogin = (LinearLayout) findViewById(R.id.linearLayoutRetunLogin);
        editTextCode = (EditText) findViewById(R.id.editTextCode);
        codeTime = (TextView) findViewById(R.id.codeTime);
        btnCodeFinish = (Button) findViewById(R.id.btnCodeFinish);

    }

    private void initTitle(){
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        tv_title.setText("登录");

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initEvent(){
        linearLayoutGetCode.setOnClickListener(this);
        linearLayoutRetunLogin.setOnClickListener(this);
        btnCodeFinish.setOnClickListener(this);
        editTextCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Pressing the keyboard's done action on the code field does the same as the
                // finish button: it hides the keyboard and submits the code with the phone text.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) editTextCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    mCodePresenter.LogCode(
                            editTextCode.getText().toString(),
                            editTextUserName.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        editTextCode.setError(null);
        Intent it = new Intent();
        setResult(RESULT_BACK, it);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        editTextCode.setError(null);
        switch (v.getId()){
            case R.id.linearLayoutGetCode:
                // If the phone row is visible, the typed number must be exactly 11 characters, so
                // 10 or 12 characters only produce a toast. If the row is hidden, the current
                // field text, possibly filled by setValidateTel, is sent without a length check.
                if(layout_TextTel.getVisibility() == View.VISIBLE ){
                    if(editTextUserName.getText().toString().length() == 11) {
                        mCodePresenter.getCode(editTextUserName.getText().toString());
                    }else {
                        Toast.makeText(Code.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    mCodePresenter.getCode(editTextUserName.getText().toString());
                }
                break;
            case R.id.btnCodeFinish:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                mCodePresenter.LogCode(
                        editTextCode.getText().toString(),
                        editTextUserName.getText().toString());
                break;
            case R.id.linearLayoutRetunLogin:
                // The presenter's countdown is cleared before the screen closes with RESULT_AGAIN,
                // so the caller can start the login over.
                mCodePresenter.clearTime();
                Intent it = new Intent();
                setResult(RESULT_AGAIN, it);
                finish();
                break;
        }
        // The base class handler runs after this switch for every click, whether or not the id
        // matched a case.
        super.onClick(v);
    }


    @Override
    public void showPicCodePop() {
        getPicCode();
    }


    private void getPicCode(){
        // The handler and the client are created on first use and then reused, so repeated
        // refreshes share one client with 5-second read, write and connect timeouts.
        if (netHandler == null)
            netHandler = new Handler(Looper.getMainLooper());

        if (okHttpClient == null){
            okHttpClient = new OkHttpClient();
            okHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(5, TimeUnit.SECONDS);
            okHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
        }


        String url = HttpUrl.getFullUrl("HttpService/SecurityCode");
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // The form has no fields, so the POST has an empty form body.
        RequestBody body = formEncodingBuilder.build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue runs asynchronously. Both callbacks arrive off the UI thread, which is why each
        // one posts its UI work through netHandler.
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.e("图片验证码获取失败: " + e);
                netHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast("图形验证码获取失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // An unsuccessful status gets no branch, so no dialog and no toast follow. A body
                // that cannot be decoded yields a null bitmap, which is only logged and then still
                // passed on to the dialog.
                if (response.isSuccessful()){
                    ResponseBody body = response.body();
                    InputStream inputStream = body.byteStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    if (bitmap == null){
                        LogUtils.e("图片验证码bitmap = null");
                    }else {
                        LogUtils.e("图片验证码bitmap 不是= null");
                    }

                    netHandler .post(new Runnable() {
                        @Override
                        public void run() {
                            // The token is stored inside the posted runnable, so picCodeToken and
                            // the displayed image change together on the UI thread.
                            picCodeToken = response.header("token");
                            setDialogPicCode(bitmap);

                        }
                    });


                }

            }
        });


    }





    private void setDialogPicCode(final Bitmap bitmap){
        // When the dialog already exists and is showing, for example after the user taps the image
        // to refresh it, only the image is swapped. Otherwise a new dialog is built.
        if (dialog != null && iv_yzm != null){
            if (dialog.isShowing()){
                iv_yzm.setImageBitmap(bitmap);

            }else {

                showPicCodeDialog(bitmap);
                return;
            }
        }else {

            showPicCodeDialog(bitmap);
            return;
        }
    }

    /**
     * 图形验证码弹窗
     * @param bitmap 图形验证码
     */
    private void showPicCodeDialog(final Bitmap bitmap){
        dialog = new AlertDialog.Builder(this).create();
        View deview = View.inflate(this, R.layout.dialog_pic_code, null);
        TextView tv_dialog_cancel = (TextView) deview.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_ok = (TextView) deview.findViewById(R.id.tv_dialog_ok);
        final EditText et_yzm = (EditText) deview.findViewById(R.id.et_yzm);
        iv_yzm  = (ImageView) deview.findViewById(R.id.iv_yzm);
        // The dialog is shown before its window content is replaced with the custom view, so the
        // content is set on a window that already exists.
        dialog.show();
        iv_yzm.setImageBitmap(bitmap);
        Window windows = dialog.getWindow();
        windows.setBackgroundDrawableResource(android.R.color.transparent);
        windows.setContentView(deview);




        dialog.setCanceledOnTouchOutside(false);
        // Clearing this flag lets the EditText inside the AlertDialog receive the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et_yzm.setFocusableInTouchMode(true);
        et_yzm.requestFocus();
        /**[s]弹出键盘*/
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 100 ms after the dialog opens, giving the focused image-code field time to
                // get its window before the keyboard is requested.
                InputMethodManager inputManager =(InputMethodManager) et_yzm.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_yzm, 0);
            }
        }, 100);
        /**[e]弹出键盘*/

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // On every dismissal, whether from cancel or after confirming, the soft keyboard is
            // toggled through the application context.
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((InputMethodManager) Application.getContext().getSystemService(
                        INPUT_METHOD_SERVICE)).toggleSoftInput(2, 0);
            }
        });

        /**刷新图形验证码*/
        iv_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image fetches a new one. Because the dialog is still showing,
                // setDialogPicCode only replaces the bitmap and the token.
                getPicCode();
            }
        });

        /**取消*/
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        /**
         * 确认，发短信
         */
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty image code only shows a toast and keeps the dialog open. Otherwise the
                // SMS request gets the phone text, the typed code and the stored token, and the
                // dialog closes.
                if (TextUtils.isEmpty(et_yzm.getText().toString())){
                    MessageUtil.showShortToast(Code.this, "请输入图形验证码");
                }else {
                    mCodePresenter.getTelCode(editTextUserName.getText().toString(),
                            et_yzm.getText().toString(), picCodeToken);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setTxtViewVerificationCodeTime(String time) {
        codeTime.setText(time);
    }

    @Override
    public void showWaitToast() {
        Toast.makeText(Code.this, "现在还不能重新获取验证码", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyToast() {
        // The error marker stays on the code field until the next click or the back press clears
        // it.
        editTextCode.setError(getString(R.string.login_error_required));
        Toast.makeText(Code.this, "请输入验证码", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void LogFinish(String userName, String pwd, String validateCode, String checkCodeID,String tel) {
        // These extras carry the presenter's login data back to the caller under fixed keys, with
        // RESULT_LOGIN as the result code.
        Intent it = new Intent();
        it.putExtra("validateCode", validateCode);
        it.putExtra("checkCodeID", checkCodeID);
        it.putExtra("account", userName);
        it.putExtra("pwd", pwd);
        it.putExtra("validateTel",tel);
        setResult(RESULT_LOGIN, it);
        finish();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        Toast.makeText(Code.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showViewErrorStyle() {
        showErrorStyle();
    }

    @Override
    public void showViewLoadingStyle() {
        showLoadingStyle();
    }

    @Override
    public void hideViewAllStyle() {
        hideAllStyle();
    }

    @Override
    public void showTel(boolean istrue) {

       // GONE hides the phone row, which also switches onClick to the branch that skips the
       // 11-character check.
       if(istrue ==true){
           layout_TextTel.setVisibility(View.VISIBLE);
       }else{
           layout_TextTel.setVisibility(View.GONE);
       }
    }

    @Override
    public void setValidateTel(String validateTel) {
        // The empty-string concatenation turns the value into a String before setText, so the
        // field shows it as text.
        editTextUserName.setText(""+validateTel);
    }

}
