/*
 * Shows a sold vehicle's transfer details (the transfer deadline, the branch, the transfer clerk
 * and the clerk's phone) plus a horizontal strip of car photos. onCreate sets up the title bar,
 * then initView wires the views, and initData sends one GET for the vehicle ID passed in the
 * Intent. The success callback fills the texts and stores the phone number and image list in
 * fields. The phone click handler and onItemClick read those fields later. Tapping a photo opens
 * ScaleImages with URLs for all photos, starting at the tapped one.
 */
package com.melteren.sellcars.app.carInfoOfBidSuccess;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ScaleImages;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.carInfoOfNotAuction.CarInfoImgAdapter;
import com.melteren.sellcars.app.carInfoOfNotAuction.VehicleInfoBean;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import helper.DateUtil;
import helper.MessageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍卖完成的车辆信息 及 交易时间等
 */


public class CarInfoOfBidSuccessActivity extends AppUIActivity implements CarInfoImgAdapter.OnItemCliclListener {

    private LinearLayout ll_left;
    private TextView tv_title;
    private RecyclerView recyclerview;
    private TextView tv_car_end_transfer_date;
    private TextView tv_car_filiale;
    private TextView tv_car_transfer_person;
    private TextView tv_car_transfer_person_phone;
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private String VehicleID;

    /**
     * Filled only by a successful load, so a tap on the phone text before then does nothing.
     */
    private String GuoHuNumberStr;
    /**
     * Set only on a successful load and read by onItemClick to build the viewer URLs.
     */
    private List<String> carPicList;
    private String VehiclePinPai;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo_of_bidsuccess);
        setStatusTitleView(R.layout.base_layout_title);//设置统一的titleview

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarInfoOfBidSuccessActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("车辆已成交");

        initView();
        initData();

    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager ms = new LinearLayoutManager(this);
        // Photos scroll horizontally in a single row.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);//设置属性
        recyclerview.setLayoutManager(ms);


        tv_car_end_transfer_date = (TextView) findViewById(R.id.tv_car_end_transfer_date);
        tv_car_filiale = (TextView) findViewById(R.id.tv_car_filiale);
        tv_car_transfer_person = (TextView) findViewById(R.id.tv_car_transfer_person);
        tv_car_transfer_person_phone = (TextView) findViewById(R.id.tv_car_transfer_person_phone);

        tv_car_transfer_person_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android needs the CALL_PHONE permission.
                if (GuoHuNumberStr != null && !TextUtils.isEmpty(GuoHuNumberStr)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + GuoHuNumberStr));
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        showLoadingStyle();
        // The launching Intent must carry extras; without a VehicleID entry the ID falls back to
        // an empty string.
        VehicleID = getIntent().getExtras().getString("VehicleID", "");
        // The session, user type, user ID, device ID and vehicle ID are sent as query parameters
        // of a single GET.
        final String url = HttpUrl.getFullUrl("HttpService/CarInfoInterface") + "?"
                + "sessionID=" + Application.getSession() + "&"
                + "userType=" + Application.getUserType() + "&"
                + "userID=" + Application.getUserID() + "&"
                + "deviceid=" + Application.getDeviceid() + "&"
                + "ID=" + VehicleID;

        okHttpHelper.get(url, new BaseCallback<VehicleInfoBean>() {
            @Override
            public void onRequestBefore(Request request) {
            }

            // Failures and errors hide the loading state as well as onSuccess does.
            @Override
            public void onFailure(Request request, IOException e) {
                hideAllStyle();
                MessageUtil.showShortToast(CarInfoOfBidSuccessActivity.this, "加载失败，请重试");
            }

            @Override
            public void onSuccess(Response response, VehicleInfoBean vehicleInfoBean) {
                hideAllStyle();
                // A response without success or data leaves every field at its layout default and
                // shows no message.
                if (vehicleInfoBean.isSuccess() && vehicleInfoBean.getData() != null) {
                    // VehiclePinPai is kept as the image viewer's title, with null turned into an
                    // empty string.
                    VehicleInfoBean.DataBean bean = vehicleInfoBean.getData();
                    //显示车辆名称
                    VehiclePinPai = bean.getVehiclePinPai() == null ? "" : bean.getVehiclePinPai();
                    //显示车辆图片
                    carPicList = bean.getCarImg();
                    // getCarImg() can be null when the response lacks CarImg; a null or empty
                    // list hides the strip.
                    if (carPicList != null && carPicList.size() > 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        // The activity acts as the adapter's click listener, so photo taps arrive
                        // in onItemClick.
                        CarInfoImgAdapter carInfoImgAdapter = new CarInfoImgAdapter(carPicList);
                        carInfoImgAdapter.setOnItemCliclListener(CarInfoOfBidSuccessActivity.this);
                        recyclerview.setAdapter(carInfoImgAdapter);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                    }

                    //设置过户截至日期
                   String ExpiryDate="";
                    // A null or empty ExpiryDate shows the label with no date. Otherwise the JSON
                    // date string is reformatted into the yyyy年MM月dd日 pattern.
                    if (bean.getExpiryDate()==null){
                        ExpiryDate="";
                    }else{
                        ExpiryDate=bean.getExpiryDate();
                    }
                    String ExpiryDateStr = "";
                    if (!TextUtils.isEmpty(ExpiryDate)) {
                        ExpiryDateStr = DateUtil.JsonDateStringToStr(ExpiryDate, "yyyy年MM月dd日");
                    }
                    tv_car_end_transfer_date.setText("车辆过户截止日期：" + ExpiryDateStr);

                    //设置车辆所属分公司
                    String VehicleFengongsi="";
                    // Missing branch and clerk names show "未知" instead of an empty value.
                    if (bean.getVehicleFengongsi()==null){
                         VehicleFengongsi="未知";
                    }else{
                        VehicleFengongsi= bean.getVehicleFengongsi();
                    }
                    tv_car_filiale.setText("车辆所属分公司：" + VehicleFengongsi);

                    //设置分公司过户专员
                    String GuoHuZhuanYuan="";
                    if( bean.getGuoHuZhuanYuan()==null){
                        GuoHuZhuanYuan="未知";
                    }else{
                        GuoHuZhuanYuan= bean.getGuoHuZhuanYuan();
                    }
                    tv_car_transfer_person.setText("车辆所属分公司过户专员：" + GuoHuZhuanYuan);
                    //设置车辆过户人员联系电话
                    GuoHuNumberStr = bean.getGuoHuNumber() == null ? "" : bean.getGuoHuNumber();
                    // The stored number uses "" for null, so the click handler stays idle, while
                    // the shown text uses "未知".
                    String s2="";
                    if ( bean.getGuoHuNumber()==null){
                        s2="未知";
                    }else{
                        s2 = bean.getGuoHuNumber();
                    }
                    tv_car_transfer_person_phone.setText("过户专员联系电话：" + s2);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                hideAllStyle();
                MessageUtil.showShortToast(CarInfoOfBidSuccessActivity.this, "加载失败，请重试");
            }
        });


    }

    @Override
    public void onItemClick(View view, int position) {
        String url2;
        // carPicList is non-null here, because the adapter raising the click is only created from
        // a non-empty list. Each image ID becomes a ShowImage URL with an id parameter, kept in
        // list order.
        String urlMiddle[] = new String[carPicList.size()];
        for (int i = 0; i < carPicList.size(); i++) {
            Map<String, String> parm2 = new HashMap<>();
            parm2.put("id", carPicList.get(i));
            url2 = application.HttpUrl.getCarFullUrl("HttpService/ShowImage", parm2);
            urlMiddle[i] = url2;
        }

        Intent it = new Intent(CarInfoOfBidSuccessActivity.this,
                ScaleImages.class);
        it.putExtra("url", urlMiddle);
        it.putExtra("title", VehiclePinPai);
        // currPage is one-based: tapping position 0 opens page 1.
        it.putExtra("currPage", position + 1);
        startActivity(it);
    }
}
