/*
 * Shows the details of one vehicle, chosen by the VehicleID extra, and lets the user follow or
 * unfollow it. onCreate binds the views before initData fetches CarInfoInterface. Its success
 * callback fills the text fields, builds the picture strip and sets the follow icon from
 * YongHuGuanZhuZhuangTai. That field is the shared follow state: takeAttention reads it to choose
 * the request type and flips it after a successful response. Tapping a picture passes every
 * picture URL to ScaleImages, opened on the tapped one.
 */
package com.melteren.sellcars.app.carInfoOfNotAuction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ScaleImages;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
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

public class CarInfoOfNotAuctionActivity extends AppUIActivity implements CarInfoImgAdapter.OnItemCliclListener {
    private LinearLayout ll_left;
    private TextView tv_title;
    private ImageView iv_attention;
    private RelativeLayout rl_attention;
    private TextView tv_car_name; //车型
    private TextView tv_car_color; //车颜色
    private TextView tv_car_register_date; //登记日期
    private TextView tv_car_xyrxz;   //车辆所有人性质
    private TextView tv_car_is_change_register;  //是否做过转移登记
    private TextView tv_car_auction_date;  //预计上拍日期
    private TextView tv_car_FrameNumber;  //车架号
    private RecyclerView recyclerview;

    /**
     * Null until a successful load with data; onItemClick can only fire once an adapter exists,
     * and that needs a non-empty list.
     */
    private List<String> carPicList;

    /**
     * Read from the launching intent in initData and sent as the ID for both the detail fetch and
     * the follow request.
     */
    private String VehicleID;
    /**
     * Kept after load so onItemClick can pass it as the viewer title; stays empty if the response
     * has none.
     */
    private String VehiclePinPai="";
    /**
     * Follow state where "1" means followed. Anything else counts as not followed, including the
     * empty start value before data arrives.
     */
    private String YongHuGuanZhuZhuangTai="";
    OkHttpHelper okHttpHelper=OkHttpHelper.getInstance();
    /**
     * Status code from the intent: "0" and "4" each set a title, and the value is echoed as
     * cartype in the follow request.
     */
    private String Cartype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo_of_notauction);
        setStatusTitleView(R.layout.base_layout_title);
        // initView must run first, since initData and its callbacks write into the views it looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        ll_left=(LinearLayout)findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title=(TextView)findViewById(R.id.tv_title);
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        LinearLayoutManager ms=new LinearLayoutManager(this);
        // Horizontal so the pictures scroll side by side in one row.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(ms);
        rl_attention=(RelativeLayout)findViewById(R.id.rl_attention);
        iv_attention=(ImageView)findViewById(R.id.iv_attention);
        tv_car_name=(TextView)findViewById(R.id.tv_car_name);
        tv_car_color=(TextView)findViewById(R.id.tv_car_color);
        tv_car_register_date=(TextView)findViewById(R.id.tv_car_register_date);
        tv_car_xyrxz=(TextView)findViewById(R.id.tv_car_xyrxz);
        tv_car_is_change_register=(TextView)findViewById(R.id.tv_car_is_change_register);
        tv_car_auction_date=(TextView)findViewById(R.id.tv_car_auction_date);
        tv_car_FrameNumber=(TextView)findViewById(R.id.tv_car_FrameNumber);
        rl_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 takeAttention();
            }
        });

    }

    private void initData() {
        showLoadingStyle();
        VehicleID=getIntent().getExtras().getString("VehicleID","");
        Cartype=getIntent().getExtras().getString("Cartype","");
        // Any other value leaves tv_title unchanged.
        if (Cartype.equals("0")){
            tv_title.setText("车辆未上拍");
        }else if (Cartype.equals("4")){
            tv_title.setText("车辆已流拍");
        }
        // Session and user fields go in the query string along with the vehicle ID; the log line
        // below prints only the base URL and ID.
        String url= HttpUrl.getFullUrl("HttpService/CarInfoInterface")+"?sessionID="+ Application.getSession()+"&userType="+Application.getUserType()
                +"&userID="+Application.getUserID()+"&deviceid="+Application.getDeviceid()+"&ID="+VehicleID;
        LogUtils.e("url:"+HttpUrl.getFullUrl("HttpService/CarInfoInterface")+"?ID="+VehicleID);
        okHttpHelper.get(url,new BaseCallback<VehicleInfoBean>() {


            @Override
            public void onRequestBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                hideAllStyle();
                MessageUtil.showShortToast(CarInfoOfNotAuctionActivity.this,"加载失败，请重试");
            }

            @Override
            public void onSuccess(Response response, VehicleInfoBean t) {
                // The loading state is cleared here and in the failure and error callbacks.
                hideAllStyle();
                // A response that is not successful or has no data changes nothing on screen, and
                // no message is shown.
                if (t.isSuccess()){
                    if (t.getData()!=null){
                        VehicleInfoBean.DataBean bean=t.getData();
                        VehiclePinPai=bean.getVehiclePinPai()==null?"":bean.getVehiclePinPai();
                        String VehicleType =bean.getVehicleType()==null?"":bean.getVehicleType(); //车型
                        tv_car_name.setText(VehiclePinPai+" "+VehicleType);
                        // A missing color, frame number or transfer flag shows 未知, while a missing
                        // brand or type shows blank.
                        String VehicleColor=bean.getVehicleColor()==null?"未知":bean.getVehicleColor(); //车颜色
                        tv_car_color.setText("颜色："+VehicleColor);
                        String RecordDate=bean.getRecordDate(); //登记日期
                        String RecordDateStr="";
                        // Dates are reformatted only when non-empty: RecordDate arrives as
                        // yyyy/MM/dd and is shown as yyyy年MM月dd日.
                        if (RecordDate!=null&&!TextUtils.isEmpty(RecordDate)){
                            RecordDateStr= DateUtil.DateToString(DateUtil.StringToDate(RecordDate,"yyyy/MM/dd"),"yyyy年MM月dd日");
                        }
                        tv_car_register_date.setText("登记日期："+RecordDateStr);
                        String EstimatedDate=bean.getEstimatedDate()==null?"":bean.getEstimatedDate(); //预计上拍日期
                        String EstimatedDateStr="";
                        if (EstimatedDate!=null&&!TextUtils.isEmpty(EstimatedDate)){
                            // EstimatedDate arrives as year and month, yyyy-MM, and is shown as
                            // yyyy年MM月.
                            EstimatedDateStr=DateUtil.DateToString(DateUtil.StringToDate(EstimatedDate,"yyyy-MM"),"yyyy年MM月");
                        }
                        tv_car_auction_date.setText("预计上拍日期："+EstimatedDateStr);
                        // Owner type codes 10, 20 and 30 map to three labels; any other code,
                        // including 0, shows the label with no value.
                        switch (bean.getCheLiangSuoYouRenXingZhi()){
                            case 10:
                                tv_car_xyrxz.setText("车辆所有人性质：私户");
                                break;
                            case 20:
                                tv_car_xyrxz.setText("车辆所有人性质：普通公户");
                                break;
                            case 30:
                                tv_car_xyrxz.setText("车辆所有人性质：租赁公司公户");
                                break;
                            default:
                                tv_car_xyrxz.setText("车辆所有人性质：");
                                break;
                        }

                        String FrameNumber=bean.getFrameNumber()==null?"未知":bean.getFrameNumber(); //车架号
                        tv_car_FrameNumber.setText("车架号："+FrameNumber);
                        String ShiFouZhuanYiDengji=bean.getShiFouZhuanYiDengji()==null?"未知":bean.getShiFouZhuanYiDengji(); //是否转移登记过
                        tv_car_is_change_register.setText("是否做过转移登记："+ShiFouZhuanYiDengji);
                        // Kept in the field so onItemClick can rebuild the picture URLs from the
                        // same list the adapter shows.
                        carPicList=bean.getCarImg();
                        // getCarImg() can be null when the response lacks CarImg; a null or
                        // empty list hides the strip.
                        if (carPicList!=null&&carPicList.size()>0){
                            recyclerview.setVisibility(View.VISIBLE);
                            CarInfoImgAdapter adapter=new CarInfoImgAdapter(carPicList);
                            // The activity itself is the tap listener, which is why it implements
                            // OnItemCliclListener.
                            adapter.setOnItemCliclListener(CarInfoOfNotAuctionActivity.this);
                            recyclerview.setAdapter(adapter);
                        }else {
                            recyclerview.setVisibility(View.GONE);
                        }
                        // A missing status becomes 未知, which shows the unfollowed icon and makes
                        // the next tap request a follow.
                        YongHuGuanZhuZhuangTai=bean.getYongHuGuanZhuZhuangTai()==null?"未知":bean.getYongHuGuanZhuZhuangTai();
                        if (YongHuGuanZhuZhuangTai.equals("1")){
                            iv_attention.setImageResource(R.drawable.attention_btn_sel);
                        }else {
                            iv_attention.setImageResource(R.drawable.attention_btn);
                        }

                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                hideAllStyle();
                MessageUtil.showShortToast(CarInfoOfNotAuctionActivity.this,"加载失败，请重试");
            }
        });
    }

    /**
     * Requests the opposite of the current state: followed ("1") sends type 0, anything else sends
     * type 1. The post carries the same session and user fields as the detail fetch.
     */
    protected void takeAttention() {
        String type="";
        if (YongHuGuanZhuZhuangTai.equals("1")){
            type="0";
        }else {
            type="1";
        }
        String url = HttpUrl.getFullUrl("HttpService/TakeAttentionInterface");
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", Application.getSession());
        params.put("userID", Application.getUserID());
        params.put("userType",Application.getUserType());
        params.put("deviceid", Application.getDeviceid());
        params.put("id",VehicleID);
        params.put("cartype",Cartype);
        params.put("type", type);
        okHttpHelper.post(url, params, new BaseCallback<TakeAttentionBean>() {
            @Override
            public void onRequestBefore(Request request) {
            }

            // On failure or error the state and icon stay as they were, so the user can tap again.
            @Override
            public void onFailure(Request request, IOException e) {

            }

            // Flips the local state and icon to match the type that was sent, so a second tap
            // sends the opposite request.
            @Override
            public void onSuccess(Response response, TakeAttentionBean bean) {
                if (YongHuGuanZhuZhuangTai.equals("1")){
                    MessageUtil.showShortToast(CarInfoOfNotAuctionActivity.this,getString(R.string.car_info_str27));
                    iv_attention.setImageResource(R.drawable.attention_btn);
                    YongHuGuanZhuZhuangTai="0";
                }else {
                    MessageUtil.showShortToast(CarInfoOfNotAuctionActivity.this,getString(R.string.car_info_str26));
                    YongHuGuanZhuZhuangTai="1";
                    iv_attention.setImageResource(R.drawable.attention_btn_sel);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        // Rebuilds the full-screen URLs in the same form as the adapter, one per picture id, in
        // list order.
        String [] urlMiddle=new String[carPicList.size()];
        for (int i=0;i<carPicList.size();i++){
            Map<String,String> parm2=new HashMap<String,String>();
            parm2.put("id",carPicList.get(i));
            String url2= HttpUrl.getCarFullUrl("HttpService/ShowImage",parm2);
            urlMiddle[i]=url2;
        }
        Intent it=new Intent(CarInfoOfNotAuctionActivity.this,ScaleImages.class);
        it.putExtra("url",urlMiddle);
        it.putExtra("title",VehiclePinPai);
        // Adds one to the zero-based position, so tapping the first picture passes 1.
        it.putExtra("currPage",position+1);
        startActivity(it);
    }
}
