/*
 * Login screen activity that acts as the LoginView for LoginPresenter. On create it resets the
 * shared code countdown, lets the presenter read the Intent, builds the views, then asks the
 * server for a newer app version. Saved credentials are loaded through the presenter's getUserDB
 * only when no update is needed or the check fails. The button and the keyboard Done action both
 * validate the fields and the network before calling goLogin. When the presenter asks for a code,
 * Code is started for result with request code 7, and its result either logs in by code or clears
 * the fields.
 */
package com.melteren.sellcars.app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.AppUpdate;
import com.melteren.sellcars.app.FindPwd;
import com.melteren.sellcars.app.MainV3;
import com.melteren.sellcars.app.Register;
import com.melteren.sellcars.app.TestMsg;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.UserDBModel;

import helper.AndroidUtil;
import helper.DeviceInformant;
import helper.MessageUtil;
import helper.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppUIActivity implements LoginView,View.OnClickListener {

    private EditText editTextUserName;
    private EditText editTextPassword;
    private LinearLayout linearLayoutForgetPwd;
    private LinearLayout linearLayoutNewRegister;
    private Button btnLogin;
    private TextView textViewIP;
    /**
     * Built during field initialization, before onCreate and before any view exists, so the
     * presenter's constructor cannot touch the views.
     */
    private LoginPresenter mLoginPresenter = new LoginPresenter(this);
    private boolean isFirstIntoThisView = true;

    /**
     * Request code used by startCodeActivity and matched in onActivityResult.
     */
    public static final int CodeResult = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zeroing the shared timestamp makes the Code screen's getCode open the picture-code popup
        // instead of waiting out an earlier countdown. The presenter reads the Intent here, before
        // super.onCreate.
        Application.getObtainTimeRegister = 0;
        mLoginPresenter.getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setStatusTitleView(R.layout.base_layout_title);
        initTitle();
        initView();
        initEvent();

        // Runs last because its callbacks may call autoLogin, and getUserDB fills the text fields
        // through setUserViewData, which needs the views found in initView.
        checkNewVer();
    }

    private LinearLayout ll_base_title,ll_left;
    private TextView tv_title;
    private void initTitle(){
        ll_base_title = (LinearLayout) findViewById(R.id.ll_base_title);
        // The title bar is hidden, but its back area still gets a listener that closes the
        // activity.
        ll_base_title.setVisibility(View.GONE);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("登录");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.this.finish();
            }
        });
    }

    private void initEvent(){
        linearLayoutForgetPwd.setOnClickListener(this);
        linearLayoutNewRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        textViewIP.setOnClickListener(this);
        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the password field hides the keyboard, then takes the same path
                // as the login button; returning true consumes the action, and other actions
                // return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) editTextPassword.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * showActionBar is called before the views are found; the matching view callbacks
     * initActionTitle and hideActionBar are empty here.
     */
    private void initView() {
        mLoginPresenter.showActionBar();

        editTextUserName = (EditText) findViewById(R.id.editTextUserName);
        editTextUserName.requestFocus();
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);

        linearLayoutForgetPwd = (LinearLayout) findViewById(R.id.linearLayoutForgetPwd);
        linearLayoutNewRegister = (LinearLayout) findViewById(R.id.linearLayoutNewRegister);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        textViewIP = (TextView) findViewById(R.id.textViewIP);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                attemptLogin();
                break;
            case R.id.linearLayoutForgetPwd:
                mLoginPresenter.startActivityFindPwd();
                break;
            case R.id.linearLayoutNewRegister:
                mLoginPresenter.startActivityRegister();
                break;
            case R.id.textViewIP://调试信息
                mLoginPresenter.startActivityTestMsg();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        mLoginPresenter.onBack();
    }

    /**
     * Only the first empty field is flagged and focused: username is checked before password. The
     * network check runs only after both are filled, and goLogin gets the field text read again.
     */
    private void attemptLogin() {
        LogUtils.e("attemptLogin---------------------attemptLogin");
        editTextUserName.setError(null);
        editTextPassword.setError(null);

        String username = editTextUserName.getText().toString();
        String password = editTextPassword.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // Check for required fields
        if (StringUtil.isEmpty(username)) {
            editTextUserName.setError(getString(R.string.login_error_required));
            focusView = editTextUserName;
            cancel = true;
        } else if (StringUtil.isEmpty(password)) {
            editTextPassword.setError(getString(R.string.login_error_required));
            focusView = editTextPassword;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            AndroidUtil.hideIME(this, true);
            if (AndroidUtil.networkStatusOK(getApplicationContext())) {
                mLoginPresenter.goLogin(editTextUserName.getText().toString(), editTextPassword.getText().toString());
            } else {
                AndroidUtil.showNetworkFailureDlg(this);
            }
        }
    }

    /**
     * Result 1 carries the code data as extras, and each missing extra becomes "" before
     * goLoginByCode. Result 2 clears both fields. Any other code, including RESULT_CANCELED, only
     * hides the loading style.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult requestCode=" + requestCode + ";resultCode=" + resultCode);
        if(requestCode== CodeResult){
            switch (resultCode){
                case 1://成功返回
                    showViewLoadingStyle();

                    String validateCode = data.getExtras().getString("validateCode");
                    String checkCodeID = data.getExtras().getString("checkCodeID");
                    String account = data.getExtras().getString("account");
                    String pwd = data.getExtras().getString("pwd");
                    String validateTel = data.getExtras().getString("validateTel");

                    if(validateCode == null){validateCode = "";}
                    if(checkCodeID == null){checkCodeID = "";}
                    if(account == null){account = "";}
                    if(pwd == null){pwd = "";}
                    if(validateTel == null){validateTel = "";}

                    mLoginPresenter.goLoginByCode(account,pwd,validateCode,checkCodeID,validateTel);
                    break;
                case 2:
                    hideViewAllStyle();
                    userInfoClear();
                    break;
                default:
                    hideViewAllStyle();
                    break;
            }
        }
    }

    @Override
    public void initActionTitle() {}

    @Override
    public void hideActionBar() {}

    @Override
    public void hideViewAllStyle() {hideAllStyle();}

    /**
     * An overload with a delay for hideAllStyle; the update path calls it with 0 to hide the
     * loading style at once.
     */
    public void hideViewAllStyle(long time) {hideAllStyle(time);}

    @Override
    public void showViewErrorStyle() {
        showErrorStyle();
    }

    @Override
    public void showViewLoadingStyle() {
        showLoadingStyle();
    }

    /**
     * Fills both fields and moves each cursor to the end of its text.
     */
    @Override
    public void setUserViewData(UserDBModel user) {
        editTextUserName.setText(user.UserName);
        editTextUserName.setSelection(user.UserName.length());
        editTextPassword.setText(user.UserPwd);
        editTextPassword.setSelection(user.UserPwd.length());
    }

    @Override
    public void showToast(String text) {
        MessageUtil.showShortToast(this,text);
    }

    /**
     * The empty-string concatenation always stores a String extra; a null validateTel becomes the
     * text "null".
     */
    @Override
    public void startCodeActivity(String account, String pwd,int ECode,String validateTel) {
        Intent it=new Intent(this,Code.class);
        it.putExtra("account",account);
        it.putExtra("pwd",pwd);
        it.putExtra("ECode",ECode);
        it.putExtra("validateTel",validateTel+"");
        startActivityForResult(it,CodeResult);
    }

    @Override
    public void userInfoClear() {
        editTextUserName.setText("");
        editTextPassword.setText("");
    }

    @Override
    public void startFindPwdActivity() {
        startActivity(new Intent(getApplicationContext(), FindPwd.class));
    }

    @Override
    public void startRegisterActivity() {
        startActivity(new Intent(getApplicationContext(), Register.class));
    }

    @Override
    public void startTestMsgActivity() {
        startActivity(new Intent(getApplicationContext(), TestMsg.class));
    }

    @Override
    public void onBackDialog() {
        MessageUtil.ShowCustomAlertDialog(this, getString(R.string.logout),getString(R.string.login_app_exit), getString(R.string.confirm),
                                         new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 finish();
                                             }
                                         });
    }

    @Override
    public Context getViewContext() {return this;}

    @Override
    public Intent getViewIntent() {return this.getIntent();}

    @Override
    public DbUtils getViewDB() {
        return getDB();
    }

    @Override
    public void startMainActivity(String JsonData,String Banner) {
        Log.i("login start", "intent");
        Intent it = new Intent(this, MainV3.class);
        it.putExtra("JsonData", JsonData);
        it.putExtra("Banner", Banner);
        startActivity(it);
    }

    /**
     * Returns RESULT_OK with an empty Intent to whatever started this activity, then closes it.
     */
    @Override
    public void finishLoginActivity() {
        Intent it = new Intent();
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Shows the loading style and asks the server for the latest version, with deviceType fixed at
     * "0". Every response path, and a network failure, ends in autoLogin or the update dialog.
     */
    private void checkNewVer() {
        showViewLoadingStyle();

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("deviceType", "0");
            Log.e("检测新版本",HttpUrl.getFullUrl("HttpService/CheckNewVer"));
        } catch(Exception e1) {
            LogUtils.e(e1.toString());
        }
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/CheckNewVer"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    // Version and Description are required, and a missing one goes to
                    // autoLogin(false). versionCode is optional: when present, integer codes are
                    // compared, and otherwise the dotted version strings are. Only this callback
                    // clears isFirstIntoThisView.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            String webVersion = jsonResult.getString("Version");
                            String Description = jsonResult.getString("Description");
                            boolean isHaveCode = false;
                            int webCode = 0;
                            try{
                                webCode = jsonResult.getInt("versionCode");
                                isHaveCode = true;
                            }catch (JSONException e){
                                e.printStackTrace();
                                LogUtils.e(e.toString());
                            }

                            if(isHaveCode){
                                newCheckNewVer(jsonResult, webVersion, Description,webCode);
                            }else {
                                oldCheckNewVer(jsonResult, webVersion, Description);
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                            LogUtils.e(e.toString());
                            autoLogin(false);
                        }
                        isFirstIntoThisView = false;
                    }

                    // When Succeed is false, autoLogin runs before the server message is shown. A
                    // non-positive local or server code falls back to the string comparison;
                    // otherwise, local 12 against server 13 means an update is needed.
                    private void newCheckNewVer(JSONObject jsonResult, String webVersion, String Description,int webCode) throws JSONException {
                        if(jsonResult.getBoolean("Succeed")) {
                            int Code = Application.getVersionCode(getApplicationContext());
                            if(Code <= 0 || webCode <= 0){
                                oldCheckNewVer(jsonResult, webVersion, Description);
                            }else {
                                boolean F = false;
                                if(Code < webCode) {
                                    F = true;
                                }
                                checkNewVer(webVersion, Description, F);
                            }
                        } else {
                            //自动登录
                            autoLogin(false);
                            Application.MessageRestart(Login.this, jsonResult.getString("Message"));
                        }
                    }

                    private void oldCheckNewVer(JSONObject jsonResult, String webVersion, String Description) throws JSONException {
                        if(jsonResult.getBoolean("Succeed")) {
                            DeviceInformant df = new DeviceInformant(Login.this);
                            String benjiVersion = (String)df.getParamMap().get("version");
                            String[] webVerArr = webVersion.split("\\.");
                            String[] benjiVerArr = benjiVersion.split("\\.");
                            if(webVerArr.length != 4 || benjiVerArr.length != 4) {
                                autoLogin(false);
                                LogUtils.d("版本号长度不正确");
                            } else {
                                boolean F = false;
                                for (int i = 0; i < webVerArr.length; i++) {
                                    int bv1 = Integer.parseInt(webVerArr[i]);
                                    int bv2 = Integer.parseInt(benjiVerArr[i]);
                                    if(bv1 != bv2) {
                                        F = bv1 > bv2;
                                        break;
                                    }
                                }
                                checkNewVer(webVersion, Description, F);
                            }
                        } else {
                            //自动登录
                            autoLogin(false);
                            Application.MessageRestart(Login.this, jsonResult.getString("Message"));
                        }
                    }

                    // When F is true, the loading style is hidden and autoLogin(true) leaves the
                    // fields empty. A dialog then offers a button that opens AppUpdate. When F is
                    // false, the saved user is loaded as usual.
                    private void checkNewVer(String webVersion, String Description, boolean F) {
                        if(F) {
                            hideViewAllStyle(0);
                            //自动登录
                            autoLogin(true);

                            String msgStr = Description;
                            MessageUtil.ShowCustomAlertSingletonOneDialog(Login.this, false, "检查到新版本:" + webVersion, "请您更新后再继续使用星途汇", msgStr, "马上更新",
                                                                          null, new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                        //goto更新页面
                                                                                        Intent it=new Intent(Login.this,AppUpdate.class);
                                                                                        startActivity(it);
                                                                                }}, null);
                        } else {
                            //自动登录
                            autoLogin(false);
                        }
                    }

                    // A network failure is treated as no update, so saved credentials are still
                    // loaded.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //自动登录
                        autoLogin(false);
                        LogUtils.e(error.toString());
                    }
                });
    }

    /**
     * Only when the flag is false does it ask the presenter to load the stored user. Passing true
     * does nothing, so an update prompt never comes with filled credentials.
     */
    private void autoLogin(boolean isNeedUpload){
        //判断是否需要提示更新 T-需要 F-不需要
        if(!isNeedUpload){
            //赋值用户名密码信息
            mLoginPresenter.getUserDB();
        }
    }
}
