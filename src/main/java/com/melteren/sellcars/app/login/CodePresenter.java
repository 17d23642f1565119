/*
 * Drives the verification-code screen: it reads account, password, ECode and phone from the
 * launching Intent, asks the server to send a code, keeps the returned checkCodeID, and passes the
 * typed code back through the view. After a successful send it starts a 60-second countdown that
 * updates the view once a second through a Handler. The countdown start time is kept in the static
 * Application.getObtainTimeRegister, so it outlives this presenter; Login resets it to 0 in
 * onCreate. getCode uses that time to choose between a wait toast and the picture-code popup that
 * leads to a new getTelCode call.
 */
package com.melteren.sellcars.app.login;

import android.content.Intent;
import android.os.Handler;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.application.Application;

import helper.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class CodePresenter {

    private CodeView view;
    /**
     * Countdown length in seconds; every comparison multiplies it by 1000 to match
     * System.currentTimeMillis.
     */
    private static int TIME_OBTAIN = 60;
    /**
     * True while ObtainRunnable is scheduled, so getCode does not post a second copy that would
     * tick twice per second.
     */
    private boolean isRuning;
    private Handler handler;
    /**
     * Set from a successful response and set to null after a refused one; LogCode passes it to the
     * view as it is.
     */
    private String checkCodeID = "";
    private String account = "";
    private String pwd = "";
    /**
     * When ECode is 11, getTelCode sends the typed phone number and showTelEdt shows the phone
     * field; any other value uses the account name.
     */
    private int ECode;

    /**
     * new Handler() binds to the calling thread's Looper, so the presenter must be built on a
     * thread that has one, normally the UI thread.
     */
    public CodePresenter(CodeView view){
        this.view = view;
        handler = new Handler();
        isRuning = false;
    }

    /**
     * Must run before getTelCode and LogCode, which read account, pwd and ECode; a missing int
     * extra leaves ECode at 0.
     */
    public void getIntentData(Intent it){
        account = it.getExtras().getString("account");
        pwd = it.getExtras().getString("pwd");
        ECode = it.getExtras().getInt("ECode");
        String validateTel = it.getExtras().getString("validateTel");
        view.setValidateTel(validateTel);
    }



    /** 获取验证码 */
    public void getTelCode(String Tel,String picCode,String token){
        LogUtils.e("图片验证码picCode："+picCode);
        LogUtils.e("图片验证码token："+token);
        view.showViewLoadingStyle();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            if(ECode == 11){
                params.addQueryStringParameter("tel", URLEncoder.encode("" + Tel, "UTF-8"));
            }else {
                params.addQueryStringParameter("loginName", URLEncoder.encode(account, "UTF-8"));
            }
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("type", URLEncoder.encode("log", "UTF-8"));
            params.addQueryStringParameter("time", URLEncoder.encode("" + DateUtil.Now().getTime(), "UTF-8"));
            // Unlike the fields above, the picture-code answer and token are added without URL
            // encoding.
            params.addQueryStringParameter("securityCode",picCode);
            params.addQueryStringParameter("token",token);
        } catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetTelCode"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        view.hideViewAllStyle();
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            // On Succeed the countdown starts and the id is stored; otherwise the
                            // id becomes null and the server Message is shown. Any parse error,
                            // such as a missing field, shows the error style.
                            if(jsonResult.getBoolean("Succeed")){
                                runCodeCountDown();
                                String CodeID = jsonResult.getString("checkCodeID");
                                checkCodeID = CodeID;
                            }else {
                                checkCodeID = null;
                                view.showErrorToast( jsonResult.getString("Message"));
                            }
                            view.hideViewAllStyle();
                        } catch(Exception e) {
                            view.showViewErrorStyle();
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        view.showViewErrorStyle();
                        LogUtils.e(error.toString());
                    }
                });
    }

    /** 验证码登录 */
    public void LogCode(String validateCode,String validateTel){
        if(validateCode.isEmpty()){
            view.showEmptyToast();
        }else {
            view.LogFinish(account,pwd,validateCode,checkCodeID,validateTel);
        }
    }

    /** 认证码计时器*/
    public void runCodeCountDown(){
        // Records the start in the shared static so getCode can measure elapsed time later, then
        // posts the first tick with no delay.
        long now = System.currentTimeMillis();
        isRuning = true;
        Application.getObtainTimeRegister = now;
        handler.postDelayed(ObtainRunnable, 0);
    }

    /**
     * Each tick computes remaining = 60 - elapsed/1000 and pads it to two digits. For example,
     * 52,300 ms elapsed gives 52 whole seconds, so 8 remains and "（08）" is shown. The tick reposts
     * itself until elapsed passes 60,000 ms, then clears the label and stops.
     */
    private Runnable ObtainRunnable = new Runnable() {
        public void run() {
            long time = System.currentTimeMillis();
            long chatime = time - Application.getObtainTimeRegister;
            if(chatime <= TIME_OBTAIN * 1000) {
                if(TIME_OBTAIN - (int)(chatime / 1000) < 10){
                    view.setTxtViewVerificationCodeTime("（0" + (TIME_OBTAIN - (int)(chatime / 1000))+"）");
                }else {
                    view.setTxtViewVerificationCodeTime("（" + (TIME_OBTAIN - (int)(chatime / 1000))+"）");
                }
                handler.postDelayed(this, 1000);
            } else {
                view.setTxtViewVerificationCodeTime("");
                handler.removeCallbacks(this);
                isRuning = false;
            }
        }
    };

    /**
     * Within 60 s of the last send it shows a wait toast and restarts ticking if no tick is
     * scheduled, for example on a new presenter. When the register is 0, now - 0 exceeds the
     * window, so the popup opens.
     */
    public void getCode(String validateTel){
        long now = System.currentTimeMillis();
        if(now - Application.getObtainTimeRegister <= TIME_OBTAIN * 1000) {
            view.showWaitToast();
            if(!isRuning) {
                isRuning = true;
                handler.postDelayed(ObtainRunnable, 0);
            }
        } else {
            view.showPicCodePop();
        }
    }

    /**
     * A tick that is already scheduled then sees a huge elapsed time and ends the countdown on its
     * next run.
     */
    public void clearTime(){
        Application.getObtainTimeRegister = 0;
    }
    //判断是否显示tel
    public void showTelEdt(){
        if(ECode == 11){
            view.showTel(true);
        }else {
            view.showTel(false);
        }
    }
}
