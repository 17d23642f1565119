/*
 * Drives the login screen: it reads from the launching intent whether the screen opened at app
 * start, restores the saved user from the local database, and then logs in automatically, loads
 * the home page anonymously, or waits for input. Login requests post to the server and finish in
 * asynchronous callbacks. On success those callbacks write the session into Application, replace
 * the saved user, keep the raw response and banner in LoginViewModel, and open the main screen.
 * Call getIntentData before showActionBar or getUserDB, because both read the begin flag it sets.
 */
package com.melteren.sellcars.app.login;

import android.util.Log;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.UserDBModel;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginPresenter {

    /**
     * Every UI change, navigation, database access and context lookup goes through this view,
     * including from inside the request callbacks.
     */
    private LoginView view;
    /**
     * Shared state between the callbacks and mStartActivty: the begin flag, the request start
     * time, the raw response JSON and the banner.
     */
    private LoginViewModel model;

    public LoginPresenter(LoginView _view)
    {
        this.view=_view;
        this.model=new LoginViewModel();
    }

    //获取action传值
    public void getIntentData()
    {
        // Any failure here, such as a null pointer when the intent has no extras, falls back to
        // begin = true. If extras exist but lack "isBegin", Bundle.getBoolean returns false, so
        // begin is false.
        try {
            model.setBegin(this.view.getViewIntent().getExtras().getBoolean("isBegin"));
        } catch (Exception e) {
            model.setBegin(true);
        }
    }

    //设置action
    public void showActionBar()
    {
        view.initActionTitle();

        // The action bar is hidden only when the screen was opened at app start; otherwise the
        // title set above stays visible.
        if (model.isBegin()) {
            view.hideActionBar();
        }
    }

    //获取本地保存的用户信息
    public void getUserDB() {
        UserDBModel user =null;
        try {
             // A read failure is only logged; user stays null, and the code below carries on as if
             // nothing were saved.
             user = view.getViewDB().findFirst(UserDBModel.class);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        if (model.isBegin())//如果是Begin则 初始化一系列数据
        {
            if(user != null)
            {
                view.setUserViewData(user);
                // Every successful login below saves the user with IsAutoLogin = true, so a saved
                // user normally logs in again with the stored name and password.
                if (user.IsAutoLogin) {
                    goLogin(user.UserName, user.UserPwd);
                } else {
                    view.hideViewAllStyle();
                }
            }
            else
            {
                LogUtils.e("haven't User Data");
                // With no saved user at start, the home page is fetched without a login so that
                // the main screen can still open.
                goNoLogin();
            }
        } else {
          // When not at start, no request is sent; the fields are filled if a user exists, and the
          // UI is reset to wait for input.
          if(user != null)
          {
              view.setUserViewData(user);
              view.hideViewAllStyle();
          }
          else
          {
              LogUtils.e("haven't User Data");
              view.hideViewAllStyle();
          }
        }
    }

    //用户登录
    public void goLogin(final  String account, final  String pwd)
    {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run.
        try {
            params.addQueryStringParameter("account", URLEncoder.encode(account, "UTF-8"));
            params.addQueryStringParameter("pwd", URLEncoder.encode(pwd, "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("deviceDescription", URLEncoder.encode(Application.getDeviceDescription(), "UTF-8"));
            // An empty validateCode is sent, with no checkCodeID or validateTel, unlike
            // goLoginByCode, which posts to the same endpoint.
            params.addQueryStringParameter("validateCode", URLEncoder.encode("", "UTF-8"));
            LogUtils.e("验证码登录参数url："+ HttpUrl.getFullUrl("HttpService/LoginVer2"));
            LogUtils.e("验证码登录参数account："+URLEncoder.encode(account, "UTF-8"));
            LogUtils.e("验证码登录参数deviceid："+URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            LogUtils.e("验证码登录参数deviceDescription："+URLEncoder.encode(Application.getDeviceDescription(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

       http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/LoginVer2"), params, new RequestCallBack<String>() {
           @Override
           public void onStart() {
               // The start time goes into the model before the loading style is shown.
               model.setStartTime(DateUtil.Now());
               view.showViewLoadingStyle();
           }

           @Override
           public void onLoading(long total, long current, boolean isUploading) {

           }

           @Override
           public void onSuccess(ResponseInfo<String> responseInfo) {
               LogUtils.e("接口结果");
               LogUtils.e(responseInfo.result);
               LogUtils.e("---------");
               Log.d("log result",responseInfo.result);
               try
               {
                   JSONObject jsonResult=new JSONObject(responseInfo.result);
                   // getBoolean throws if "Succeed" is missing or not a boolean, which lands in
                   // the outer catch below.
                   if(jsonResult.getBoolean("Succeed"))
                   {
                       String SessionID = jsonResult.getString("SessionID");
                       String UserID = jsonResult.getString("UserID");
                       String UserType = jsonResult.getString("UserType");
                       String ServerTime = jsonResult.getString("ServerTime");
                       String PaiMaiID = jsonResult.getString("PaiMaiID");
                       // isNull is true both for an absent key and for a JSON null, so
                       // {"ShowCircleSeconds":null} and a reply without the key both give 0.
                       int ShowCircleSeconds = jsonResult.isNull("ShowCircleSeconds") ? 0 : jsonResult.getInt("ShowCircleSeconds");

                       //1.整理数据本地存起来
                       Application.setSession(SessionID);
                       Application.setUserName(account);
                       Application.setUserPwd(pwd);
                       Application.setUserID(UserID);
                       Application.setUserType(UserType);
                       Application.setDelta_T(ServerTime);
                       Application.setShowCircleSeconds(ShowCircleSeconds);
                       Application.setUserPaiMaiID(PaiMaiID);

                       // Deleting before saving leaves only the new row, which findFirst in
                       // getUserDB then reads on the next start.
                       view.getViewDB().deleteAll(UserDBModel.class);
                       UserDBModel user = new UserDBModel();
                       user.UserName = account;
                       user.EmplID = UserID;
                       user.UserPwd = pwd;
                       user.IsAutoLogin = true;
                       view.getViewDB().save(user);

                       //2.保存接口结果，后面需要在界面上使用
                       model.setJsonData(responseInfo.result);//保存到model中

                       //将“竞买消息”内容存储起来
                       SharePreferHelper.setStringValues("BidMessage", jsonResult.getString("MessageData"));
                       SharePreferHelper.setBooleanValues("isShowMessage", true);
                       // mStartActivty passes this banner and the JSON saved above to the main
                       // screen, so both must be set before it runs.
                       model.setBanner(jsonResult.getString("Banner"));

                       //3.设置登录状态为：已登录 并 跳转至主页面 再finish()自己
                       Application.ISLOGIN = true;

                       mStartActivty();//这里读取model ，所以先调用mStartActivity再finishLoginActivity
                       view.finishLoginActivity();
                   }
                   else {
                       // ErrorCode stays "" when the key is missing, so such a reply falls through
                       // to the final else branch, which shows a toast and resets the UI.
                       String ErrorCode = "";
                       try {
                           ErrorCode = jsonResult.getString("ErrorCode");
                       } catch (Exception ex) {
                       }
                       // Codes 1, 2 and 11 open the code-entry screen with that number as its
                       // type, the same credentials, and an empty phone number; for example,
                       // ErrorCode "2" calls startCodeActivity(account, pwd, 2, "").
                       if (ErrorCode.equals("1")) {
                           view.showToast(jsonResult.getString("Message"));
                           view.startCodeActivity(account,pwd,1,"");
                       } else if (ErrorCode.equals("2")) {
                           view.showToast(jsonResult.getString("Message"));
                           view.startCodeActivity(account,pwd,2,"");
                       } else if (ErrorCode.equals("11")) {
                           view.showToast(jsonResult.getString("Message"));
                           view.startCodeActivity(account,pwd,11,"");
                       }else {
                           view.showToast(jsonResult.getString("Message"));
                           view.hideViewAllStyle();
                       }
                   }
               }
               catch (Exception ex)
               {
                   // Any JSON error ends here, for example a successful reply that lacks SessionID
                   // or MessageData. Setters that ran before the failure keep their values.
                   view.showViewErrorStyle();
                   Log.e("Login",ex.toString());
                   view.hideViewAllStyle();
               }
           }

           @Override
           public void onFailure(HttpException error, String msg) {
               // A network or HTTP failure shows a generic string resource and resets the UI; the
               // login screen stays open.
               view.showToast(view.getViewContext().getString(R.string.login_error_failure));
               LogUtils.e(error.toString());
               view.hideViewAllStyle();
           }
       });


    }
    //首页数据无登陆下
    private void goNoLogin() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // This request posts empty parameters to the home-page endpoint, and no login takes place.
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetHomePage"), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                view.showViewLoadingStyle();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(responseInfo.result);
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    if (jsonResult.getBoolean("Succeed")) {
                        // Here the banner sits inside the "Data" object, whereas the login replies
                        // carry "Banner" at the top level; the raw JSON is stored whole either
                        // way.
                        JSONObject jsonData = jsonResult.getJSONObject("Data");
                        // 保存
                        model.setJsonData(responseInfo.result);//保存到model中
                        model.setBanner(jsonData.getString("Banner"));
                        // Marks the app as not logged in before the main screen opens.
                        Application.ISLOGIN = false;
                        mStartActivty();
                    } else {
                        // An unsuccessful reply only resets the UI, leaving the login screen
                        // waiting for input.
                        view.hideViewAllStyle();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex.toString());
                    view.hideViewAllStyle();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(error.toString());
                view.hideViewAllStyle();
            }
        });

    }

    //跳转至 主界面
    private void mStartActivty() {
        // Outside the begin state the screen only finishes and no main screen is started; this is
        // the path taken after logging in from inside the app.
        if (model.isBegin()) { // 如果是Begin状态 才跳转至主界面
            view.startMainActivity(model.getJsonData(), model.getBanner());
        }
        view.finishLoginActivity();
    }

    //点击返回
    public void onBack() {
        // At app start, going back asks through a dialog; otherwise the screen simply finishes.
        if (model.isBegin()) {
            view.onBackDialog();
        } else {
            view.finishLoginActivity();
        }
    }

    //跳转至 找回密码
    public void startActivityFindPwd() {
        view.startFindPwdActivity();
    }

    //跳转至 注册
    public void startActivityRegister() {
        view.startRegisterActivity();
    }

    //跳转至 测试 自定义消息
    public void startActivityTestMsg()
    {
        view.startTestMsgActivity();
    }

    /**
     * Sends the same login request as goLogin, adding the entered code, checkCodeID and the phone
     * number; the reply is handled in the same way.
     */
    public void goLoginByCode(final  String account, final  String pwd, final  String validateCode, final String checkCodeID,final String validateTel) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("account", URLEncoder.encode(account, "UTF-8"));
            params.addQueryStringParameter("pwd", URLEncoder.encode(pwd, "UTF-8"));
            // ""+validateTel turns a null into the text "null" rather than passing null to
            // URLEncoder.encode.
            params.addQueryStringParameter("validateTel", URLEncoder.encode(""+validateTel, "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("deviceDescription", URLEncoder.encode(Application.getDeviceDescription(), "UTF-8"));
            params.addQueryStringParameter("validateCode", URLEncoder.encode(validateCode, "UTF-8"));
            params.addQueryStringParameter("checkCodeID", URLEncoder.encode(checkCodeID, "UTF-8"));
            LogUtils.e("验证码登录参数url："+ HttpUrl.getFullUrl("HttpService/LoginVer2"));
            LogUtils.e("验证码登录参数account："+URLEncoder.encode(account, "UTF-8"));
            LogUtils.e("验证码登录参数validateTel："+URLEncoder.encode(""+validateTel, "UTF-8"));
            LogUtils.e("验证码登录参数deviceid："+URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            LogUtils.e("验证码登录参数deviceDescription："+URLEncoder.encode(Application.getDeviceDescription(), "UTF-8"));
            LogUtils.e("验证码登录参数validateCode："+URLEncoder.encode(validateCode, "UTF-8"));
            LogUtils.e("验证码登录参数checkCodeID："+URLEncoder.encode(checkCodeID, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/LoginVer2"), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Only the start time is recorded here; this callback does not show the loading
                // style.
                model.setStartTime(DateUtil.Now());
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("log result",responseInfo.result);
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    if (jsonResult.getBoolean("Succeed")) {
                        String SessionID = jsonResult.getString("SessionID");
                        String UserID = jsonResult.getString("UserID");
                        String UserType = jsonResult.getString("UserType");
                        String ServerTime = jsonResult.getString("ServerTime");
                        String PaiMaiID = jsonResult.getString("PaiMaiID");
                        int ShowCircleSeconds = jsonResult.isNull("ShowCircleSeconds") ? 0 : jsonResult.getInt("ShowCircleSeconds");

                        //1.整理数据本地存起来
                        Application.setSession(SessionID);
                        Application.setUserName(account);
                        Application.setUserPwd(pwd);
                        Application.setUserID(UserID);
                        Application.setUserType(UserType);
                        Application.setDelta_T(ServerTime);
                        Application.setShowCircleSeconds(ShowCircleSeconds);
                        Application.setUserPaiMaiID(PaiMaiID);

                        view.getViewDB().deleteAll(UserDBModel.class);
                        UserDBModel user = new UserDBModel();
                        user.UserName = account;
                        user.EmplID = UserID;
                        user.UserPwd = pwd;
                        user.IsAutoLogin = true;
                        view.getViewDB().save(user);

                        //2.保存接口结果，后面需要在界面上使用
                        model.setJsonData(responseInfo.result);//保存到model中
                        // The same preferences are written as in goLogin, in a different order,
                        // with the same result.
                        SharePreferHelper.setBooleanValues("isShowMessage", true);
                        // 保存
                        SharePreferHelper.setStringValues("BidMessage", jsonResult.getString("MessageData"));
                        model.setBanner(jsonResult.getString("Banner"));

                        //3.设置登录状态为：已登录 并 跳转至主页面 再finish()自己
                        Application.ISLOGIN = true;

                        mStartActivty();//这里读取model ，所以先调用mStartActivity再finishLoginActivity
                        view.finishLoginActivity();
                    } else {
                        String ErrorCode = "";
                        try {
                            ErrorCode = jsonResult.getString("ErrorCode");
                        } catch (Exception ex) {
                        }
                        // The phone number entered is passed back, so it carries over to the next
                        // code-entry screen, unlike the empty number used by goLogin.
                        if (ErrorCode.equals("1")) {
                            view.showToast(jsonResult.getString("Message"));
                            view.startCodeActivity(account,pwd,1,validateTel);
                        } else if (ErrorCode.equals("2")) {
                            view.showToast(jsonResult.getString("Message"));
                            view.startCodeActivity(account,pwd,2,validateTel);
                        } else if (ErrorCode.equals("11")) {
                            view.showToast(jsonResult.getString("Message"));
                            view.startCodeActivity(account,pwd,11,validateTel);
                        } else {
                            view.showToast(jsonResult.getString("Message"));
                            view.hideViewAllStyle();
                        }
                    }
                } catch (Exception ex) {
                    // Parse failures show the error style and then hide all styles, as in goLogin.
                    view.showViewErrorStyle();
                    Log.e("Login",ex.toString());
                    view.hideViewAllStyle();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the same generic toast is shown and the UI reset, with the
                // entered code discarded.
                view.showToast(view.getViewContext().getString(R.string.login_error_failure));
                LogUtils.e(error.toString());
                view.hideViewAllStyle();
            }
        });
    }

}
