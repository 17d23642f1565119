/*
 * Loads and parses the auction session list for one session type, keeps it in AuctionViewModel,
 * and tells AuctionView which load state to show. Each getPaiMaiHuiList call posts the user's
 * session fields and the type, builds one AuctionModel per array entry with formatted addresses
 * and dates, appends them to the model, refreshes the list and subscribes the user plus all new
 * session IDs through the view. The response also carries the flag that decides whether the
 * second-flow entrance is shown. getCYInfo fetches that flow's entry data and hands it to the
 * view, and the two start methods open the car list and filter screens with the values they need.
 */
package com.melteren.sellcars.app.auction;

import android.content.Context;
import android.content.Intent;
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
import com.melteren.sellcars.app.CarListV2;
import com.melteren.sellcars.app.Screening;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.CyInfoBean;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.model.AuctionModel;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionPresenter {

    private AuctionView view;
    private AuctionViewModel model;
    /**
     * Last value read from a list response; false when the response had no such key.
     */
    private boolean  isGotoCy = false;
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    public AuctionPresenter(AuctionView view) {
        this.view = view;
        model = new AuctionViewModel();
    }

    public void getIntentData(Intent it) {
        // The launch intent must carry extras, since getExtras is dereferenced here; the type read
        // is sent with every list request and passed to the filter screen.
        model.setPaiMaiHuiLeiXing(it.getExtras().getString("paiMaiHuiLeiXing"));

    }

    public void startCarListActivity(Context activity, AuctionModel item) {
        // A session whose Count is the string "0" shows a toast instead of opening an empty car
        // list; any other value opens it.
        if (item.Count.equalsIgnoreCase("0")) {
            MessageUtil.showShortToast(activity, R.string.auction_str10);
        } else {
            // Any failure while building or starting the car list intent is only logged, so a tap
            // can silently do nothing.
            try {
                Intent it = new Intent(activity, CarListV2.class);
                it.putExtra("paiMaiID", item.ID);
                it.putExtra("platformDescript", item.PlatformDescript);
                it.putExtra("paiMaiHuiLeiXing", item.PaiMaiHuiLeiXing);
                it.putExtra("Title", item.Title);
                it.putExtra("prioeCount", item.PriorCount);
                it.putExtra("VIPCount", item.VIPCount);
                it.putExtra("bidLevel", item.BidLevel);
                it.putExtra("PriorEndTime", item.PriorEndTime);
                LogUtils.e("bidLevel3:"+item.BidLevel);
                activity.startActivity(it);
                Log.e("优先拍数量",item.PriorCount);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
        }
    }

    public void startScreeningActivity(Context activity) {
        Intent it = new Intent(activity, Screening.class);
        it.putExtra("paiMaiHuiLeiXing", model.getPaiMaiHuiLeiXing());
        activity.startActivity(it);
    }


    public String getTitle() {
        return model.getTitle();
    }

    public String getPaiMaiHuiLeiXing() {
        return model.getPaiMaiHuiLeiXing();
    }

    /**
     * Asynchronous: returns at once, and all state changes happen in the callbacks below.
     */
    public void getPaiMaiHuiList() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // Each parameter group has its own try, so a failure encoding one group still sends the
        // request, keeping whatever parameters were added before the failure.
        try {
            params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(model.getPaiMaiHuiLeiXing(), "UTF-8"));
        } catch (Exception e) {
            LogUtils.e("" + e.toString().toString());
        }
        try {
            params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

        } catch (Exception e) {
            LogUtils.e("" + e.toString().toString());
        }
        try {
            LogUtils.e("接口信息url:"+HttpUrl.getFullUrl("HttpService/GetPaiMaiHuiList"));
            LogUtils.e("接口信息userID:"+URLEncoder.encode(Application.getUserID(), "UTF-8"));
            LogUtils.e("接口信息userType:"+URLEncoder.encode(Application.getUserType(), "UTF-8"));
            LogUtils.e("接口信息deviceid:"+URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception e) {
            LogUtils.e("" + e.toString().toString());
        }
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetPaiMaiHuiList"), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The full-screen loading style is shown only until the first non-empty load
                // succeeds, so later reloads from onResume refresh silently.
                if (model.isFirstIntoThisView()) {
                    view.showViewLoadingStyle();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    LogUtils.e("拍卖会列表：" + jsonResult.toString());
                    // The entrance flag is applied before Succeed is checked, so it updates even
                    // when the response reports failure.
                    if (jsonResult.has("isGotoCy")) {
                        isGotoCy = jsonResult.getBoolean("isGotoCy");
                    } else {
                        isGotoCy = false;
                    }
                    LogUtils.e("isGotoCy:" + isGotoCy);
                    view.showCyShow(isGotoCy);
                    if (jsonResult.getBoolean("Succeed")) {
                        // Stored in a static field, so the value is shared by every model
                        // instance.
                        AuctionViewModel.CountDownTime = jsonResult.getLong("SeparateMin");
                        List<AuctionModel> jsondata = new ArrayList<>();
                        JSONArray Data = jsonResult.getJSONArray("Data");
                        for (int i = 0; i < Data.length(); i++) {
                            JSONObject obj = Data.getJSONObject(i);
                            // Each of these getString and getInt calls throws if its key is
                            // missing, and one bad entry sends the whole response to the error
                            // style with nothing added.
                            String AddressCheLianCity = obj.getString("AddressCheLianCity");
                            AuctionModel am = new AuctionModel();
                            am.ID = obj.getString("ID");
                            am.PaiMaiName = obj.getString("PaiMaiName");
                            am.Address = obj.getString("Address");
                            am.StartDate = obj.getString("StartDate");
                            am.EndDate = obj.getString("EndDate");
                            am.Count = obj.getString("Count");
                            am.Locked = obj.getString("Locked");
                            am.Type = obj.getString("Type");
                            am.PaiMaiZhuanTai = obj.getInt("PaiMaiZhuanTai");
                            am.Platform = obj.getString("Platform");
                            am.PlatformDescript = obj.getString("PlatformDescript");
                            am.Title = obj.getString("Title");
                            am.PriorCount = obj.getString("PriorCount");
                            am.PaiMaiHuiLeiXing=obj.getString("PaiMaiHuiLeiXing")==null?"":obj.getString("PaiMaiHuiLeiXing");
                            am.PriorEndTime = obj.getString("PriorEndTime");
                            if (obj.has("YuZhanDate")) {
                                am.YuZhanDate = obj.getString("YuZhanDate") == null ? "" : obj.getString("YuZhanDate");
                            } else {
                                am.YuZhanDate = "";
                            }
                            // VIPCount and BidLevel share one try: if BidLevel is missing,
                            // VIPCount is reset to an empty string even when it was read.
                            try {
                                am.VIPCount = obj.getString("VIPCount");
                                am.BidLevel = obj.getString("BidLevel");
                                LogUtils.e("BidLevel1:" + am.BidLevel);
                            } catch (Exception e) {
                                am.VIPCount = "";
                                am.BidLevel = "";
                                LogUtils.e("BidLevel2:" + am.BidLevel);
                            }
                            // Rejoins the city names with a line break after every fifth name that
                            // is not the last; seven names a to g become "a、b、c、d、e、\r\nf、g".
                            String[] arrayAddress = AddressCheLianCity.split("、");
                            StringBuffer tempAddress = new StringBuffer();
                            for (int j = 1; j < arrayAddress.length + 1; j++) {
                                if (j % 5 == 0 && j < arrayAddress.length) {
                                    arrayAddress[j - 1] += "、\r\n";
                                } else {
                                    if (j < arrayAddress.length) {
                                        arrayAddress[j - 1] += "、";
                                    }
                                }
                                tempAddress.append(arrayAddress[j - 1]);
                            }
                            am.AddressCheLianCity = tempAddress.toString();
                            // FormatDate keeps the day and weekday name used by the adapter to
                            // group rows by day; FormatTime keeps only the hour and minute.
                            Date date = DateUtil.StringToDate(am.StartDate);
                            am.FormatDate = DateUtil.DateToString(date, "yy-MM-dd EEEE");
                            am.FormatTime = DateUtil.DateToString(date, "HH:mm");
                            jsondata.add(am);
                        }
                        // New entries are appended to the model's list, not swapped in for it,
                        // before the adapter is told to redraw.
                        if (jsondata.size() > 0) {
                            model.dataAddAll(jsondata);
                            view.notifyListDataSetChanged();
                            try {
                                // Builds a comma list starting with the user ID; user "u1" with
                                // sessions 7 and 9 gives "u1,7,9", and an empty user ID gives
                                // "7,9".
                                String sub = Application.getUserID();
                                for (AuctionModel item : jsondata) {
                                    if (!StringUtil.isEmpty(sub))
                                        sub += ",";
                                    sub += item.ID;
                                }
                                view.subScribe(sub);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e(e.toString());
                            }
                            view.hideViewAllStyle();
                            // Cleared only after a non-empty success, so empty or failed loads
                            // keep showing the loading style on the next try.
                            model.setFirstIntoThisView(false);
                        } else {
                            view.showViewEmptyStyle();
                        }
                    } else {
                        // A response with Succeed false passes its Message to the
                        // application-level handler instead of changing the list.
                        view.showApplicationMessage(jsonResult.getString("Message"));
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing key, switches to the error style.
                    view.showViewErrorStyle();
                    LogUtils.e(e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                view.showViewErrorStyle();
                LogUtils.e(error.toString());
            }
        });
    }


    public List<AuctionModel> getData() {
        return model.getDatas();
    }

    /**
     * 车源接口入口数据
     */
    public void getCYInfo() {
        // Same session fields as the list request, sent as an unencoded form map through the
        // OkHttp helper.
        String url = HttpUrl.getFullUrl("HttpService/GetCYInfo");
        Map<String,String> params = new HashMap<>();
        try {
            params.put("sessionID", Application.getSession());
            params.put("userID", Application.getUserID());
            params.put("userType", Application.getUserType());
            params.put("deviceid", Application.getDeviceid());
        } catch (Exception e) {
        }
        // Only onSuccess acts; network failures and error responses produce no visible change.
        okHttpHelper.post(url,params, new BaseCallback<CyInfoBean>() {
            @Override
            public void onRequestBefore(Request request) {
            }
            @Override
            public void onFailure(Request request, IOException e) {
            }
            @Override
            public void onSuccess(Response response, CyInfoBean cyInfoBean) {
                // The entry data is passed on only when the response reports success and has a
                // data block; otherwise a generic failure toast is shown.
                if(cyInfoBean.isSucceed()&&cyInfoBean.getData()!=null){
                    view.goCyAuction(cyInfoBean.getData());
                }else{
                    MessageUtil.showShortToast(Application.getContext(), "系统异常，请稍后重试");
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

}
