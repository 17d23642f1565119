/*
 * Shows a read-only view of one auction car and gates the bidding path by platform and account
 * state. onCreate reads the car ID, certification, deposit and status values from the launching
 * Intent, sets up the status banners and buttons, then POSTs to HttpService/VehicleDetail. The
 * response is parsed into a CarDetailModel and drawn by fillModel, and its raw text is kept for
 * the full-detail screen. The picture strip needs both the response and a measured strip height,
 * so the layout listener and the response handler share JsonString, cdm, urlMiddle, width, height
 * and isCan, and whichever finishes second builds it. Tapping the follow button POSTs to
 * HttpService/TakeAttention.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ScaleImages;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.zxzf.paydeposit.PayTheDepositActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarDetailModel;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its banners and buttons depend only on the Intent extras, while the text, pictures, icons and
 * follow state are filled from the server response.
 */
public class CarInfoOnlyRead extends AppUIActivity {
    /**
     * Car to request and to hand on to the detail screen; null when the extras could not be read.
     */
    String CarID;
    boolean GenRenZiZhi;
    boolean BaoZhenJing;
    private String InspectUrl;
    String Platform;
    String AuctionCarRegStatus;
    /**
     * Stays 0 when the extra is absent; only the value 2 switches to banner 2 on platforms 5 and
     * 10.
     */
    int ShiFouTuiBaoZhengJing = 0;
    /**
     * Available deposit from the Intent; on platform 10 anything below 20000 shows the deposit
     * prompt, so 19999 prompts and 20000 does not.
     */
    int BaoZhengJingYuE = 0;

    /**
     * Rebuilt on each successful response before any picture is appended; addImageViews appends to
     * it as well.
     */
    CarDetailModel cdm;
    /**
     * Raw VehicleDetail response text, stored even when Succeed is false; null until a response
     * arrives, and passed unchanged to CarInfoDetail.
     */
    String JsonData;
    LinearLayout LinearLayoutImages;

    /**
     * Thumbnail size in pixels, set by the layout listener; both stay 0 until the strip has a
     * positive measured height.
     */
    int width;
    int height;
    /**
     * Middle-size image URLs, index-aligned with the thumbnails; every thumbnail passes the whole
     * array so the viewer can page through all pictures.
     */
    String[] urlMiddle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extras Bundle makes getExtras() return null and lands in the catch; for absent
        // keys getBoolean and getInt fall back to false and 0, and getString to null.
        try {
            CarID = getIntent().getExtras().getString("CarID");
            GenRenZiZhi = getIntent().getExtras().getBoolean("GenRenZiZhi");
            BaoZhenJing = getIntent().getExtras().getBoolean("BaoZhenJing");
            ShiFouTuiBaoZhengJing = getIntent().getExtras().getInt("ShiFouTuiBaoZhengJing");
            Platform = getIntent().getExtras().getString("Platform");
            AuctionCarRegStatus = getIntent().getExtras().getString("AuctionCarRegStatus");
            BaoZhengJingYuE = getIntent().getExtras().getInt("BaoZhengJingYuE");
        }catch (Exception e){
            // On failure the car ID is cleared and the screen asked to close, but onCreate still
            // carries on, so the detail request below is made with a null ID and the resulting
            // encoding exception is only logged.
            CarID = null;
            onBackPressed();
        }

        // The extras are read before super.onCreate; the layout must be set before any
        // findViewById below returns views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_only_read);
        setStatusTitleView(R.layout.base_layout_title);

        textViewCheLiangXingHao = (TextView) findViewById(R.id.textViewCheLiangXingHao);
        textViewDengJiRiQi = (TextView) findViewById(R.id.textViewDengJiRiQi);
        textViewChePaiHaoMa = (TextView) findViewById(R.id.textViewChePaiHaoMa);
        textViewCheLiangZanCunDi = (TextView) findViewById(R.id.textViewCheLiangZanCunDi);
        textViewQiPaiJia = (TextView) findViewById(R.id.textViewQiPaiJia);
        textViewSort = (TextView) findViewById(R.id.textViewSort);

        horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        LinearLayoutImages = (LinearLayout) findViewById(R.id.LinearLayoutImages);

        LinearLayoutStateTipImg = (LinearLayout) findViewById(R.id.LinearLayoutStateTipImg);

        LinearLayoutStatus1 = (LinearLayout) findViewById(R.id.LinearLayoutStatus1);
        LinearLayoutStatus2 = (LinearLayout) findViewById(R.id.LinearLayoutStatus2);
        LinearLayoutStatus3 = (LinearLayout) findViewById(R.id.LinearLayoutStatus3);
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);

        // Must follow the lookup of LinearLayoutImages, because the listener is attached to that
        // view's tree observer.
        getSizeWithViewTreeObserver();

        imageButtonAttention = (ImageButton) findViewById(R.id.imageButtonAttention);
        btnInfo = (Button) findViewById(R.id.btnInfo);
        // Opens the full detail screen with the raw JSON; tapped before the response arrives,
        // JsonData is still null.
        btnInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(CarInfoOnlyRead.this,CarInfoDetail.class);
                it.putExtra("CarID", CarID);
                it.putExtra("JsonData",JsonData);
                startActivity(it);
            }
        });

        imageViewText = (ImageView) findViewById(R.id.imageViewText);
        btnGo = (Button) findViewById(R.id.btnGo);
        // Defaulting null to the empty string keeps the equalsIgnoreCase calls from throwing and
        // sends a missing platform to the branch that hides all three banners.
        if(Platform == null){
            Platform = "";
        }
        // Platform "5" is a three-step gate. With no personal certification, the button opens
        // certification. With certification but no deposit, it opens deposit payment. With both
        // and ShiFouTuiBaoZhengJing == 2, banner 2 replaces banner 1; with both and any other
        // value, no banner shows.
        if(Platform.equalsIgnoreCase("5")){
            // Banner 1 starts visible; the branches below either swap its image, button text and
            // click target, or hide it.
            LinearLayoutStatus1.setVisibility(View.VISIBLE);
            LinearLayoutStatus2.setVisibility(View.GONE);
            LinearLayoutStatus3.setVisibility(View.GONE);
            // Certification is checked before the deposit, so a user with neither sees only the
            // certification prompt.
            if(!GenRenZiZhi){//没认证
                imageViewText.setBackgroundResource(R.drawable.prompt_text);
                btnGo.setText(R.string.car_info_str63);
                btnGo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts the certification screen, then calls onBackPressed so this page
                        // is left behind it.
                        Intent it = new Intent(CarInfoOnlyRead.this,com.melteren.sellcars.app.auctioncertification.AuctionCertificationV2.class);
                        startActivity(it);
                        onBackPressed();
                    }
                });
            }
            else{
                if(!BaoZhenJing){//未缴保证金提示充值
                    imageViewText.setBackgroundResource(R.drawable.prompt_text2);
                    btnGo.setText(R.string.car_info_str64);
                    btnGo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Starts deposit payment and backs out of this page, the same way as
                            // the certification button.
                            Intent it = new Intent(CarInfoOnlyRead.this,PayTheDepositActivity.class);
                            startActivity(it);
                            onBackPressed();
                        }
                    });
                }
                else{
                    if(ShiFouTuiBaoZhengJing == 2){
                        LinearLayoutStatus1.setVisibility(View.GONE);
                        LinearLayoutStatus2.setVisibility(View.VISIBLE);
                        LinearLayoutStatus3.setVisibility(View.GONE);
                    }
                    else{
                        // Banners 2 and 3 were already hidden above, so hiding banner 1 leaves
                        // none showing.
                        LinearLayoutStatus1.setVisibility(View.GONE);
                    }
                }
            }

        }
        else if(Platform.equalsIgnoreCase("10")){
            // Platform 10 starts with every banner hidden and shows at most one: the registration
            // status text first, otherwise the deposit prompt, otherwise banner 2.
            LinearLayoutStatus1.setVisibility(View.GONE);
            LinearLayoutStatus2.setVisibility(View.GONE);
            LinearLayoutStatus3.setVisibility(View.GONE);

            // A non-empty status string wins over the deposit check, so a car with a status
            // message shows it even when the deposit is short.
            if(!StringUtil.isEmpty(AuctionCarRegStatus)){
                LinearLayoutStatus3.setVisibility(View.VISIBLE);
                textViewMessage.setText(AuctionCarRegStatus);
            }
            else{
                // With no status message the available deposit decides: 15000 shows banner 1 with
                // the prompt_text3 image and a pay button, while 25000 falls through to the
                // ShiFouTuiBaoZhengJing check.
                if(BaoZhengJingYuE < 20000){// 可用保证金金额不足
                    LinearLayoutStatus1.setVisibility(View.VISIBLE);
                    imageViewText.setBackgroundResource(R.drawable.prompt_text3);
                    btnGo.setText(R.string.car_info_str64);
                    btnGo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(CarInfoOnlyRead.this,PayTheDepositActivity.class);
                            startActivity(it);
                            onBackPressed();
                        }
                    });
                }
                else{
                    // Any value other than 2 leaves every banner hidden, because this path started
                    // with all three gone.
                    if(ShiFouTuiBaoZhengJing == 2){
                        LinearLayoutStatus1.setVisibility(View.GONE);
                        LinearLayoutStatus2.setVisibility(View.VISIBLE);
                        LinearLayoutStatus3.setVisibility(View.GONE);
                    }
                }
            }
        }
        else{
            // Any other platform, including a missing one, gets no banner and so no gating button.
            LinearLayoutStatus1.setVisibility(View.GONE);
            LinearLayoutStatus2.setVisibility(View.GONE);
            LinearLayoutStatus3.setVisibility(View.GONE);
        }

        initTitle();
        // Sends the detail request; its response handler fills the text views found above and
        // calls isShowInspect, which uses btn_car_inspect_report looked up just below.
        getVehicleDetail(CarID);
        //检测报告部分
        btn_car_inspect_report = (Button) findViewById(R.id.btn_car_inspect_report);
        // The report URL is read when the button is clicked, so it carries whatever the latest
        // response stored; isShowInspect keeps the button hidden while that URL is empty.
        btn_car_inspect_report.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(CarInfoOnlyRead.this,NoticeDetail2.class);
                it.putExtra("url", InspectUrl);
                it.putExtra("title", "检测报告");
                startActivity(it);
            }
        });

    }

    private LinearLayout ll_left;
    private TextView tv_title;
    /**
     * Wires the back area to finish this page and sets the fixed title; it relies on the title
     * layout set by setStatusTitleView.
     */
    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("车辆详情");
    }

    // 布局完成后按图片栏高度计算图片宽高
    private void getSizeWithViewTreeObserver() {
        // Global layout can fire several times, so the listener waits for the first pass with a
        // positive height and then unregisters itself; until then width and height stay 0.
        ViewTreeObserver observer= LinearLayoutImages.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                height = LinearLayoutImages.getMeasuredHeight();
                if(height > 0){
                    // Keeps a 4:3 landscape ratio with integer division: a height of 300 gives
                    // 400, and 301 gives 1204 / 3 = 401.
                    width = height * 4/3;
                    LinearLayoutImages.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // If the response came first, JsonString is already set and the strip is built
                    // now; otherwise addImageViews finds it empty and isCan lets the response
                    // handler build it instead.
                    addImageViews();
                    isCan = true;
                }
                // Logged on every layout pass, including those before the height is known, which
                // print 0;0.
                Log.e("====wh===",width+";"+height);
            }

        });
    }

    /**
     * Turns true only after the first measured layout; together with height > 0 it tells the
     * response handler that thumbnails can be sized now.
     */
    boolean isCan = false;
    /**
     * Holds the Data object of the latest successful response; empty means no response has been
     * parsed yet.
     */
    String JsonString = "";
    /**
     * Builds the thumbnail strip from JsonString for the case where the response arrived before
     * layout; it relies on cdm and urlMiddle, which the same response handler sets right after
     * JsonString.
     */
    private void addImageViews(){
        // With no response yet nothing happens, and the response handler builds the strip later
        // because isCan will be true by then.
        if(!JsonString.equals("")){
            try {
                JSONObject obj = new JSONObject(JsonString);
                JSONArray SamllMiddlePicFileIDs = obj.getJSONArray("SamllMiddlePicFileIDs");
                final String CheLiangPinPai = obj.getString("CheLiangPinPai");
                for (int i = 0; i < SamllMiddlePicFileIDs.length(); i++){
                    JSONObject picObj = SamllMiddlePicFileIDs.getJSONObject(i);
                    String smallFileid = picObj.getString("smallFileid");
                    String middleFileid = picObj.getString("middleFileid");

                    // Each picture is also appended to cdm, so the model's list follows the strip
                    // order.
                    CarDetailModel.PicFile picFile = cdm.new PicFile();
                    picFile.smallFileid = smallFileid;
                    picFile.middleFileid = middleFileid;
                    cdm.SamllMiddlePicFileIDs.add(picFile);

                    Map<String, String> parm = new HashMap<String, String>();
                    parm.put("id", smallFileid);
                    String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);

                    Map<String, String> parm2 = new HashMap<String, String>();
                    parm2.put("id", middleFileid);
                    String url2 = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm2);
                    // Slot i gets the middle-size URL while the thumbnail itself loads the small
                    // one; urlMiddle was sized to the picture count by the handler, so the indexes
                    // line up.
                    urlMiddle[i] = url2;

                    ImageView imageview = new ImageView(this);
                    // Every thumbnail uses the measured width and height, with 12 px side and 24
                    // px top and bottom padding inside it.
                    imageview.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    imageview.setPadding(12, 24, 12, 24);
                    // One-based page for the image viewer: the third thumbnail opens at page 3.
                    final int currPage = i + 1;
                    imageview.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(CarInfoOnlyRead.this, ScaleImages.class);
                            // The array is read when the thumbnail is tapped, by which point every
                            // slot has been filled.
                            it.putExtra("url",urlMiddle);
                            it.putExtra("title", CheLiangPinPai);
                            it.putExtra("currPage", currPage);
                            startActivity(it);
                        }
                    });

                    // The small image is loaded into the view while the view is added to the strip
                    // straight away.
                    imageLoader.displayImage(url, imageview, options);
                    LinearLayoutImages.addView(imageview);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    HorizontalScrollView horizontalScrollView1;
    LinearLayout LinearLayoutStateTipImg;
    LinearLayout LinearLayoutStatus1;
    LinearLayout LinearLayoutStatus2;
    LinearLayout LinearLayoutStatus3;
    TextView textViewMessage;
    ImageView imageViewText;
    Button btnGo;

    TextView textViewCheLiangXingHao;
    TextView textViewDengJiRiQi;
    TextView textViewChePaiHaoMa;
    TextView textViewCheLiangZanCunDi;
    TextView textViewQiPaiJia;
    TextView textViewSort;

    ImageButton imageButtonAttention;
    Button btnInfo;
    private Button btn_car_inspect_report;

    /**
     * Copies the model's display fields into the views, sets the follow button from the model, and
     * turns the comma-separated reasons into icons; the model is captured by the follow listener,
     * which updates its Attention flag.
     */
    void fillModel(final CarDetailModel cdm){
        LogUtils.e("车辆详情只读：" + cdm.CheLiangXingHao);
        textViewCheLiangXingHao.setText(cdm.CheLiangXingHao);
        textViewCheLiangZanCunDi.setText(cdm.CheLiangZanCunDi);
        textViewChePaiHaoMa.setText(cdm.ChePaiHaoMa);
        Log.e("登记日期","登记日期："+cdm.DengJiRiQi);
        // The server sends 1900-01-01 when there is no registration date; a null value would throw
        // here, and since this runs inside the response handler's try, that sends the page to the
        // error view.
        if(cdm.DengJiRiQi.equals("1900-01-01")){//默认无此项信息
            textViewDengJiRiQi.setText("无");
        }else{
            textViewDengJiRiQi.setText(cdm.DengJiRiQi);
        }

        // The starting price goes through the app's decimal formatter; Sort is shown as a plain
        // integer.
        textViewQiPaiJia.setText(Application.getDecimalFormat(cdm.QiPaiJia));
        textViewSort.setText(""+cdm.Sort);

        // The tag keeps the follow state on the button itself, 1 for following and 0 for not, so
        // the click listener can decide which request to send.
        if(cdm.Attention){
            imageButtonAttention.setImageResource(R.drawable.attention_btn_sel);
            imageButtonAttention.setTag(1);
        }
        else
        {
            imageButtonAttention.setImageResource(R.drawable.attention_btn);
            imageButtonAttention.setTag(0);
        }
        imageButtonAttention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tag and model flag flip at once, while the icon is changed by takeAttention only
                // after the server reports success.
                int type = (Integer) v.getTag();
                if(type == 1){
                    cdm.Attention = false;
                    takeAttention(cdm.ID,0,v);
                    v.setTag(0);
                }
                else
                {
                    cdm.Attention = true;
                    takeAttention(cdm.ID,1,v);
                    v.setTag(1);
                }
            }
        });

        try {
            // The reasons string is split on commas and each part mapped to a large icon; a part
            // matching none of the seven known strings adds nothing, and a null string throws and
            // is only logged.
            String[] CheXunYunYing_s = cdm.CheXunYunYing.split(",");
            // Old icons are removed first so a later fill does not stack them on top of earlier
            // ones.
            LinearLayoutStateTipImg.removeAllViews();
            if(CheXunYunYing_s != null && CheXunYunYing_s.length > 0){
                for(String yuanyin : CheXunYunYing_s){
                    int RID = getCheSunYuanYinImgRID(yuanyin, true);
                    if(RID != -1){
                        ImageView image = new ImageView(getApplicationContext());
                        image.setImageResource(RID);
                        // Each icon is a 40dp square with a 5dp left gap, taken from dimension
                        // resources so it scales with screen density.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.size_40dp),getResources().getDimensionPixelSize(R.dimen.size_40dp));
                        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.size_5dp);
                        image.setLayoutParams(params);
                        LinearLayoutStateTipImg.addView(image);
                    }
                }
            }
            else{
                LinearLayoutStateTipImg.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Maps one reason string to a drawable by comparing it, ignoring case, against seven string
     * resources in order; isBigImg chooses the state_tip set over the state_btn set. Empty input
     * or no match returns -1, which the caller treats as no icon.
     */
    int getCheSunYuanYinImgRID(String yuanYin, boolean isBigImg){
        int RID = -1;
        if(!StringUtil.isEmpty(yuanYin)){
            if(isBigImg){
                if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))){
                    RID = R.drawable.state_tip_flooding;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))){
                    RID = R.drawable.state_tip_crash;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))){
                    RID = R.drawable.state_tip_steal;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))){
                    RID = R.drawable.state_tip_burn;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))){
                    RID = R.drawable.state_tip_dismantling;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))){
                    RID = R.drawable.state_tip_new;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))){
                    RID = R.drawable.state_tip_second;
                }
            }
            else{
                if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))){
                    RID = R.drawable.state_btn_flooding;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))){
                    RID = R.drawable.state_btn_crash;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))){
                    RID = R.drawable.state_btn_steal;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))){
                    RID = R.drawable.state_btn_burn;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))){
                    RID = R.drawable.state_btn_dismantling;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))){
                    RID = R.drawable.state_btn_new;
                }
                else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))){
                    RID = R.drawable.state_btn_second;
                }
            }
        }
        return RID;
    }

    /**
     * Sends a follow (type 1) or unfollow (type 0) request for car id; imageButton is the view
     * whose icon switches when the server accepts.
     */
    void takeAttention(final String id, final int type, final View imageButton){
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            // Session fields are encoded one by one; if any getter or encoding throws, the rest of
            // this block is skipped and only logged, and the request still goes out.
            params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        try {
            // A null id throws here and skips the type too, so the request would carry only the
            // session fields.
            params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
            params.addQueryStringParameter("type", URLEncoder.encode(type+"", "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        // The type goes as text, so 1 is sent as "1".
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/TakeAttention"),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {}

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) { }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d(responseInfo.result);
                        try {
                            final JSONObject jsonResult = new JSONObject(responseInfo.result);
                            // Only a Succeed of true changes the icon and shows the follow or
                            // unfollow toast; any other reply goes to MessageRestart with the
                            // server's Message.
                            if(jsonResult.getBoolean("Succeed")){
                                final ImageButton btn = (ImageButton) imageButton;
                                if(btn != null){
                                    if(type == 1){
                                        MessageUtil.showShortToast(CarInfoOnlyRead.this, getString(R.string.car_info_str26));
                                        btn.setImageResource(R.drawable.attention_btn_sel);
                                    }
                                    else{
                                        MessageUtil.showShortToast(CarInfoOnlyRead.this, getString(R.string.car_info_str27));
                                        btn.setImageResource(R.drawable.attention_btn);
                                    }
                                }
                            }
                            else{
                                Application.MessageRestart(CarInfoOnlyRead.this, jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failure is only logged; the button's tag and the model keep the
                        // state set by the click.
                        LogUtils.e(error.toString());
                    }
                });
    }

    /**
     * Requests one car's full record and, on success, parses it into a new CarDetailModel,
     * rebuilds the picture strip if the strip is already measured, and fills the views. Loading,
     * content and error views are switched through the page's show and hide calls.
     */
    void getVehicleDetail(final String id){
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        try {
            // These lines only log the request values; a null value throws inside this try and is
            // logged without touching the parameters already added.
            Log.e("接口参数",HttpUrl.getFullUrl("HttpService/VehicleDetail"));
            Log.e("接口参数",URLEncoder.encode(Application.getUserID(), "UTF-8"));
            Log.e("接口参数",   URLEncoder.encode(Application.getUserType(), "UTF-8"));
            Log.e("接口参数",     URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            Log.e("接口参数",    URLEncoder.encode(id, "UTF-8"));


        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        try {
            // The car id is the only request-specific parameter; a null id throws here, is logged,
            // and the request goes out without it.
            params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }




        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/VehicleDetail"),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Shows the loading view until hideAllStyle on success or showErrorStyle
                        // on failure replaces it.
                        showLoadingStyle();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) { }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stored before parsing, so the detail button passes this text even if
                        // parsing below fails.
                        JsonData = responseInfo.result;
                        LogUtils.d(responseInfo.result);
                        try {

                            final JSONObject jsonResult = new JSONObject(responseInfo.result);
                            // A reply with Succeed false skips all parsing and goes to
                            // MessageRestart with the server's Message.
                            if(jsonResult.getBoolean("Succeed")){
                                final JSONObject obj = jsonResult.getJSONObject("Data");
                                // the car's data, for the picture strip once the strip is measured
                                JsonString = obj.toString();

                                final String ID = obj.getString("ID");
                                // Required string fields are read with getString, which throws on
                                // a missing key and sends the whole response to the error view.
                                final JSONArray SamllMiddlePicFileIDs = obj.getJSONArray("SamllMiddlePicFileIDs");
                                final String CheLiangBianHao = obj.getString("CheLiangBianHao");
                                final String XinXiShouCiLuRuShiJian = obj.getString("XinXiShouCiLuRuShiJian");
                                final String KuWei = obj.getString("KuWei");
                                final String CheLiangZhongLei = obj.getString("CheLiangZhongLei");
                                final String ChePaiHaoMa = obj.getString("ChePaiHaoMa");
                                final String FaDongJiHao = obj.getString("FaDongJiHao");
                                final String CheLiangShiBieHao = obj.getString("CheLiangShiBieHao");
                                final String CheLiangPinPai = obj.getString("CheLiangPinPai");
                                final String CheLiangPinPaiDaiMa = obj.getString("CheLiangPinPaiDaiMa");
                                final String XuanZeXiLie = obj.getString("XuanZeXiLie");
                                final String XuanZeFuXiLie = obj.getString("XuanZeFuXiLie");
                                final String NianJianYouXiaoQi = obj.getString("NianJianYouXiaoQi");
                                final String DengJiRiQi = obj.getString("DengJiRiQi");
                                final String CheLiangLeiXing = obj.getString("CheLiangLeiXing");
                                final String CheLiangLeiXingDaiMa  = obj.getString("CheLiangLeiXingDaiMa");
                                final String CheLiangXingHao = obj.getString("CheLiangXingHao");
                                final String CheShenYanSe = obj.getString("CheShenYanSe");
                                final String RanLiaoLeiXing = obj.getString("RanLiaoLeiXing");
                                final String RanLiaoLeiXingDaiMa = obj.getString("RanLiaoLeiXingDaiMa");
                                final String PaiLiang = obj.getString("PaiLiang");
                                final String ZaiKeZhongLiang = obj.getString("ZaiKeZhongLiang");
                                final String ShiYongXingZhi = obj.getString("ShiYongXingZhi");
                                final String ShiYongXingZhiDaiMa = obj.getString("ShiYongXingZhiDaiMa");
                                final String ChuChangRiQi = obj.getString("ChuChangRiQi");
                                final String KaiPiaoRiQi = obj.getString("KaiPiaoRiQi");
                                // Numeric fields check isNull first, which is true for both a
                                // missing key and a JSON null, so either becomes 0; getInt also
                                // accepts a number sent as a numeric string.
                                int YuanGouZhiJia = 0;
                                if(obj.isNull("YuanGouZhiJia")){
                                    YuanGouZhiJia = 0;
                                }
                                else{
                                    YuanGouZhiJia = obj.getInt("YuanGouZhiJia");
                                }
                                final String ShiFouErShouPiao = obj.getString("ShiFouErShouPiao");
                                final String JiaoQiangXianJieZhiRiQi = obj.getString("JiaoQiangXianJieZhiRiQi");
                                final String QiangZhiBaoFeiRiQi = obj.getString("QiangZhiBaoFeiRiQi");
                                final String CheChuanShuiRiQi = obj.getString("CheChuanShuiRiQi");
                                int YuGuXiuLiFei = 0;
                                if(obj.isNull("YuGuXiuLiFei")){
                                    YuGuXiuLiFei = 0;
                                }
                                else{
                                    YuGuXiuLiFei = obj.getInt("YuGuXiuLiFei");
                                }
                                final String CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
                                final String HuanBaoBiaoZhi = obj.getString("HuanBaoBiaoZhi");
                                final String BiaoXianLiCheng = obj.getString("BiaoXianLiCheng");
                                int ZuiXinChuJia = 0;
                                if(obj.isNull("ZuiXinChuJia")){
                                    ZuiXinChuJia = 0;
                                }
                                else{
                                    ZuiXinChuJia = obj.getInt("ZuiXinChuJia");
                                }
                                int QiPaiJia = 0;
                                if(obj.isNull("QiPaiJia")){
                                    QiPaiJia = 0;
                                }
                                else{
                                    QiPaiJia = obj.getInt("QiPaiJia");
                                }
                                int ChengJiaoJia = 0;
                                if(obj.isNull("ChengJiaoJia")){
                                    ChengJiaoJia = 0;
                                }
                                else{
                                    ChengJiaoJia = obj.getInt("ChengJiaoJia");
                                }
                                final String YuJiPaiMaiRiQi = obj.getString("YuJiPaiMaiRiQi");
                                final String PaiMaiKaiShiShiJian = obj.getString("PaiMaiKaiShiShiJian");
                                final String PaiMaiJieShuShiJian = obj.getString("PaiMaiJieShuShiJian");
                                int ChaiJieFei = 0;
                                if(obj.isNull("ChaiJieFei")){
                                    ChaiJieFei = 0;
                                }
                                else{
                                    ChaiJieFei = obj.getInt("ChaiJieFei");
                                }
                                final String ShiGuFenLei1 = obj.getString("ShiGuFenLei1");
                                final String ShiGuFenLei2 = obj.getString("ShiGuFenLei2");
                                final String ShiGuFenLei3 = obj.getString("ShiGuFenLei3");
                                final String LastModifyEmplName = obj.getString("LastModifyEmplName");
                                final String CreateTime = obj.getString("CreateTime");
                                final String ZhuiXinChuJiaHuiYuanID = obj.getString("ZhuiXinChuJiaHuiYuanID");
                                int FuWuFei = 0;
                                if(obj.isNull("FuWuFei")){
                                    FuWuFei = 0;
                                }
                                else{
                                    FuWuFei = obj.getInt("FuWuFei");
                                }
                                int ShiJiuFei = 0;
                                if(obj.isNull("ShiJiuFei")){
                                    ShiJiuFei = 0;
                                }
                                else{
                                    ShiJiuFei = obj.getInt("ShiJiuFei");
                                }
                                int ChuJiaCiShu = 0;
                                if(obj.isNull("ChuJiaCiShu")){
                                    ChuJiaCiShu = 0;
                                }
                                else{
                                    ChuJiaCiShu = obj.getInt("ChuJiaCiShu");
                                }
                                final String YongJingBili = obj.getString("YongJingBili");
                                int JiaYiShou = 0;
                                if(obj.isNull("JiaYiShou")){
                                    JiaYiShou = 0;
                                }
                                else{
                                    JiaYiShou = obj.getInt("JiaYiShou");
                                }
                                int Sort = 0;
                                if(obj.isNull("Sort")){
                                    Sort = 0;
                                }
                                else{
                                    Sort = obj.getInt("Sort");
                                }
                                boolean Attention;
                                // Attention and DaiLiOn count as true only for the string 1; any
                                // other value, such as 0 or true, gives false.
                                if(obj.getString("Attention").equalsIgnoreCase("1")){
                                    Attention = true;
                                }
                                else{
                                    Attention = false;
                                }
                                boolean DaiLiOn;
                                if(obj.getString("DaiLiOn").equalsIgnoreCase("1")){
                                    DaiLiOn = true;
                                }
                                else{
                                    DaiLiOn = false;
                                }
                                int FeeTotal = 0;
                                if(obj.isNull("FeeTotal")){
                                    FeeTotal = 0;
                                }
                                else{
                                    FeeTotal = obj.getInt("FeeTotal");
                                }
                                final String IfCanChengJiao = obj.getString("IfCanChengJiao");
                                final String CheLiangZhongLeiDaiMa = obj.getString("CheLiangZhongLeiDaiMa");
                                final String CheXunYunYing  = obj.getString("CheXunYunYing");

                                if(!obj.isNull("IsBoCheRenZheng")){
                                    obj.getInt("IsBoCheRenZheng");
                                }
                                if(!obj.isNull("Clly")){
                                    obj.getInt("Clly");
                                }
                                //获取检车报告信息
                                InspectUrl = obj.getString("InspectUrl");
                                isShowInspect(InspectUrl);
                                // A fresh model per response, created before the picture loop so
                                // both this loop and addImageViews can append to it.
                                cdm = new CarDetailModel();
                                // Clears thumbnails from any earlier response before the strip is
                                // refilled.
                                LinearLayoutImages.removeAllViews();
                                // Sized to the picture count here, before either path fills it, so
                                // addImageViews finds a slot for every index.
                                urlMiddle = new String[SamllMiddlePicFileIDs.length()];
                                // The strip is built here only when layout has already run;
                                // otherwise the layout listener builds it later from JsonString.
                                // The loop body repeats addImageViews step for step.
                                if(height > 0 && isCan){
                                    for (int i = 0; i < SamllMiddlePicFileIDs.length(); i++){
                                        JSONObject picObj = SamllMiddlePicFileIDs.getJSONObject(i);
                                        String smallFileid = picObj.getString("smallFileid");
                                        String middleFileid = picObj.getString("middleFileid");

                                        CarDetailModel.PicFile picFile = cdm.new PicFile();
                                        picFile.smallFileid = smallFileid;
                                        picFile.middleFileid = middleFileid;
                                        cdm.SamllMiddlePicFileIDs.add(picFile);

                                        Map<String, String> parm = new HashMap<String, String>();
                                        parm.put("id", smallFileid);
                                        String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);

                                        Map<String, String> parm2 = new HashMap<String, String>();
                                        parm2.put("id", middleFileid);
                                        String url2 = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm2);
                                        urlMiddle[i] = url2;

                                        ImageView imageview = new ImageView(CarInfoOnlyRead.this);
                                        imageview.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                                        imageview.setPadding(12, 24, 12, 24);
                                        final int currPage = i + 1;
                                        imageview.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Intent it = new Intent(CarInfoOnlyRead.this, ScaleImages.class);
                                                it.putExtra("url",urlMiddle);
                                                it.putExtra("title", CheLiangPinPai);
                                                it.putExtra("currPage", currPage);
                                                startActivity(it);
                                            }
                                        });

                                        imageLoader.displayImage(url, imageview, options);
                                        LinearLayoutImages.addView(imageview);
                                    }
                                }

                                // An empty picture list hides the whole scroll area rather than
                                // leaving a blank strip.
                                if(SamllMiddlePicFileIDs.length() == 0){
                                    horizontalScrollView1.setVisibility(View.GONE);
                                }
                                else{
                                    horizontalScrollView1.setVisibility(View.VISIBLE);
                                }

                                // Copies every parsed value into the model before fillModel, which
                                // reads the model rather than the JSON.
                                cdm.ID = ID;
                                cdm.CheLiangBianHao = CheLiangBianHao;
                                cdm.XinXiShouCiLuRuShiJian = XinXiShouCiLuRuShiJian;
                                cdm.KuWei  = KuWei;
                                cdm.CheLiangZhongLei  = CheLiangZhongLei;
                                cdm.ChePaiHaoMa  = ChePaiHaoMa;
                                cdm.FaDongJiHao  = FaDongJiHao;
                                cdm.CheLiangShiBieHao  = CheLiangShiBieHao;
                                cdm.CheLiangPinPai  = CheLiangPinPai;
                                cdm.CheLiangPinPaiDaiMa  = CheLiangPinPaiDaiMa;
                                cdm.XuanZeXiLie  = XuanZeXiLie;
                                cdm.XuanZeFuXiLie  = XuanZeFuXiLie;
                                cdm.NianJianYouXiaoQi  = NianJianYouXiaoQi;
                                cdm.DengJiRiQi  = DengJiRiQi;
                                cdm.CheLiangLeiXing  = CheLiangLeiXing;
                                cdm.CheLiangLeiXingDaiMa  = CheLiangLeiXingDaiMa;
                                cdm.CheLiangXingHao  = CheLiangXingHao;
                                cdm.CheShenYanSe  = CheShenYanSe;
                                cdm.RanLiaoLeiXing  = RanLiaoLeiXing;
                                cdm.RanLiaoLeiXingDaiMa  = RanLiaoLeiXingDaiMa;
                                cdm.PaiLiang  = PaiLiang;
                                cdm.ZaiKeZhongLiang  = ZaiKeZhongLiang;
                                cdm.ShiYongXingZhi  = ShiYongXingZhi;
                                cdm.ShiYongXingZhiDaiMa  = ShiYongXingZhiDaiMa;
                                cdm.ChuChangRiQi  = ChuChangRiQi;
                                cdm.KaiPiaoRiQi  = KaiPiaoRiQi;
                                cdm.YuanGouZhiJia  = YuanGouZhiJia;
                                cdm.ShiFouErShouPiao  = ShiFouErShouPiao;
                                cdm.JiaoQiangXianJieZhiRiQi  = JiaoQiangXianJieZhiRiQi;
                                cdm.QiangZhiBaoFeiRiQi  = QiangZhiBaoFeiRiQi;
                                cdm.CheChuanShuiRiQi  = CheChuanShuiRiQi;
                                cdm.YuGuXiuLiFei  = YuGuXiuLiFei;
                                cdm.CheLiangZanCunDi  = CheLiangZanCunDi;
                                cdm.HuanBaoBiaoZhi  = HuanBaoBiaoZhi;
                                cdm.BiaoXianLiCheng  = BiaoXianLiCheng;
                                cdm.ZuiXinChuJia  = ZuiXinChuJia;
                                cdm.QiPaiJia  = QiPaiJia;
                                cdm.ChengJiaoJia  = ChengJiaoJia;
                                cdm.YuJiPaiMaiRiQi  = YuJiPaiMaiRiQi;
                                cdm.PaiMaiKaiShiShiJian  = PaiMaiKaiShiShiJian;
                                cdm.PaiMaiJieShuShiJian  = PaiMaiJieShuShiJian;
                                cdm.ChaiJieFei  = ChaiJieFei;
                                cdm.ShiGuFenLei1  = ShiGuFenLei1;
                                cdm.ShiGuFenLei2  = ShiGuFenLei2;
                                cdm.ShiGuFenLei3  = ShiGuFenLei3;
                                cdm.LastModifyEmplName  = LastModifyEmplName;
                                cdm.CreateTime  = CreateTime;
                                cdm.ZhuiXinChuJiaHuiYuanID  = ZhuiXinChuJiaHuiYuanID;
                                cdm.FuWuFei  = FuWuFei;
                                cdm.ShiJiuFei  = ShiJiuFei;
                                cdm.ChuJiaCiShu  = ChuJiaCiShu;
                                cdm.YongJingBili  = YongJingBili;
                                cdm.JiaYiShou  = JiaYiShou;
                                cdm.Sort  = Sort;
                                cdm.Attention  = Attention;
                                cdm.DaiLiOn  = DaiLiOn;
                                cdm.FeeTotal  = FeeTotal;
                                cdm.IfCanChengJiao  = IfCanChengJiao;
                                cdm.CheLiangZhongLeiDaiMa  = CheLiangZhongLeiDaiMa;
                                cdm.CheXunYunYing  = CheXunYunYing;
                                fillModel(cdm);

                                // Reached only after fillModel returns, so an exception while
                                // filling the views leaves the error view up instead.
                                hideAllStyle();
                            }
                            else{
                                // Nothing on the page is refilled for a failed reply; the loading
                                // view is left to MessageRestart's handling.
                                Application.MessageRestart(CarInfoOnlyRead.this, jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            // Any parse or fill failure shows the error view; JsonData still holds
                            // the raw text.
                            showErrorStyle();
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failure shows the error view and leaves JsonData and any earlier
                        // content as they were.
                        showErrorStyle();
                        LogUtils.e(error.toString());
                    }
                });
    }

    /**
     * 根据InspectUrl是否为空 控制按钮显示
     * @param inspectUrl
     */
    private void isShowInspect(String inspectUrl) {
        // Called from the response handler each time InspectUrl is stored, so the report button
        // follows the latest response.
        if(inspectUrl != null && !TextUtils.isEmpty(inspectUrl)){
            btn_car_inspect_report.setVisibility(View.VISIBLE);
        }else{
            btn_car_inspect_report.setVisibility(View.GONE);
        }
    }
}
