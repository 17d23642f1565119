/*
 * Shows the signed-in user's profile: contact details, identity number, qualification and deposit
 * statuses, company name and address, expiry time and three groups of uploaded document images.
 * onCreate binds every TextView and picture container, sets up the title bar, then calls
 * getPersonInfo, which posts session, user and device values to HttpService/PersonInfo. onSuccess
 * reads the Data object, copies each non-empty string into its TextView, and for each picture
 * array replaces the placeholder text with one image row per id. Images load through the
 * activity's imageLoader and open ScaleImageActivity when tapped; request or parse failures go to
 * showErrorStyle.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.melteren.sellcars.application.Application;

import helper.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonInfo extends AppUIActivity {
	
	/**
	 * Each TextView keeps its layout text when the matching server field is empty, since onSuccess
	 * only sets non-empty values.
	 */
	TextView textViewMingChengHuoXingMing;//名称或姓名
    TextView textViewDianHua;//电话
    TextView textViewDengLuMing;//登录名
    TextView textViewShenFenZhengHaoMa;//身份证号码
    TextView textViewEmail;//Email
    TextView textViewCanPaiZiZhiStatus;//参拍资质状态
    TextView textViewBaoZheJingStatus;//保证金状态状态
    TextView textViewDanWeiMingCheng;  //单位名称
    TextView textViewDanWeiDiZhi;  //地址
    /**
     * Placeholder text for a picture group; hidden once that group's array has at least one id.
     */
    TextView textViewShenFenZhengPicture;  //身份证照片
    TextView textViewYingYanZhengPicture;  //营业证照片
    TextView textViewWeiToZhengPicture;  //委托书照片
    TextView textViewExpireDate;  //失效、有效时间
    
    /**
     * Containers that receive one inflated image row per picture id; rows are only appended, never
     * removed.
     */
    LinearLayout linearLayoutShenFenZhengPicture;  //身份证照片
    LinearLayout linearLayoutYingYanZhengPicture;  //营业证照片
    LinearLayout linearLayoutWeiToZhengPicture;  //委托书照片
    
    private LinearLayout ll_left;
	private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookups below depend on activity_person_info defining each id; a missing one leaves
        // its field null, and the first call on it throws inside onSuccess's catch.
        setContentView(R.layout.activity_person_info);
        setStatusTitleView(R.layout.base_layout_title);
        textViewMingChengHuoXingMing = (TextView) findViewById(R.id.textViewMingChengHuoXingMing);
        textViewDianHua = (TextView) findViewById(R.id.textViewDianHua);
        textViewDengLuMing = (TextView) findViewById(R.id.textViewDengLuMing);
        textViewShenFenZhengHaoMa = (TextView) findViewById(R.id.textViewShenFenZhengHaoMa);
        textViewEmail = (TextView) findViewById(R.id.textViewEmail);
        textViewCanPaiZiZhiStatus = (TextView) findViewById(R.id.textViewCanPaiZiZhiStatus);
        textViewBaoZheJingStatus = (TextView) findViewById(R.id.textViewBaoZheJingStatus);
        textViewDanWeiMingCheng = (TextView) findViewById(R.id.textViewDanWeiMingCheng);
        textViewDanWeiDiZhi = (TextView) findViewById(R.id.textViewDanWeiDiZhi);
        
        textViewShenFenZhengPicture = (TextView) findViewById(R.id.textViewShenFenZhengPicture);
        textViewYingYanZhengPicture = (TextView) findViewById(R.id.textViewYingYanZhengPicture);
        textViewWeiToZhengPicture = (TextView) findViewById(R.id.textViewWeiToZhengPicture);
        textViewExpireDate = (TextView) findViewById(R.id.textViewExpireDate);

        linearLayoutShenFenZhengPicture = (LinearLayout) findViewById(R.id.linearLayoutShenFenZhengPicture);
        linearLayoutYingYanZhengPicture = (LinearLayout) findViewById(R.id.linearLayoutYingYanZhengPicture);
        linearLayoutWeiToZhengPicture = (LinearLayout) findViewById(R.id.linearLayoutWeiToZhengPicture);
        
        //初始化标题
        initTitle();
        
        // Called last so that every field the callback writes to is already bound.
        getPersonInfo();
    }
    
    private void initTitle()
	{
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人资料");
		ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
    
    
    //个人资料
    void getPersonInfo()
    {
    	HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try
		{
			// Values are URL-encoded one by one; a null getter result makes encode throw, skipping
			// the rest, but the request is still sent.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			
		} catch (Exception e)
		{
			LogUtils.e(e.toString());
		}
		// Asynchronous POST; onStart shows the loading style before the response arrives, then
		// onSuccess or onFailure handles the outcome.
		http.send(HttpRequest.HttpMethod.POST,HttpUrl.getFullUrl("HttpService/PersonInfo"), params,
				new RequestCallBack<String>()
		{

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LogUtils.d(responseInfo.result);
				JSONObject jsonResult = null;
				try
				{
					jsonResult = new JSONObject(responseInfo.result);
					// A missing or non-boolean Succeed throws and is handled by the catch below.
					Boolean Succeed = jsonResult.getBoolean("Succeed");
					if (Succeed)
					{
						JSONObject obj = jsonResult.getJSONObject("Data");
						// Values read and discarded here still have to be present: getString
						// throws on a missing key, which aborts the whole render before any view
						// is filled.
						obj.getString("ID");
						String DengLuMing = obj.getString("DengLuMing");
						obj.getString("HuiYuanJiBie");//会员级别
						String DanWeiMingCheng = obj.getString("DanWeiMingCheng");  //单位名称
						String DanWeiDiZhi = obj.getString("DanWeiDiZhi");  //地址   
						obj.getString("DanWeiDiZhiShen");  //地址 省
						obj.getString("DanWeiDiZhiShi");  //地址 市
						String DianHua = obj.getString("DianHua");  //电话
						String MingChengHuoXingMing = obj.getString("MingChengHuoXingMing");  //名称或姓名
						String ShenFenZhengHaoMa = obj.getString("ShenFenZhengHaoMa");  //身份证号
						obj.getString("BaoZhengJinYuE");  //保证金余额
						String CanPaiZiZhiStatus = obj.getString("CanPaiZiZhiStatus");  //参拍资质状态
						String BaoZheJingStatus = obj.getString("BaoZheJingStatus");  //保证金状态状态
						String Email = obj.getString("Email");  //邮件
						String ExpireDate = obj.getString("ExpireDate");  //失效、有效时间
						
						// getJSONArray throws if a key is absent or not an array, so all three
						// keys are required even when a group has no pictures; an empty array is
						// accepted.
						JSONArray ShenFenZhengPicture = obj.getJSONArray("ShenFenZhengPicture");  //身份证行、测照片
						JSONArray YingYanZhengPicture = obj.getJSONArray("YingYanZhengPicture");  //营业执照
						JSONArray WeiToZhengPicture = obj.getJSONArray("WeiToZhengPicture");  //委托书
						
						// StringUtil.isEmpty decides whether a value replaces the layout text; an
						// empty ExpireDate leaves whatever the layout already shows.
						if (!StringUtil.isEmpty(ExpireDate))
						{
							textViewExpireDate.setText(ExpireDate);
						}
						
						if (!StringUtil.isEmpty(MingChengHuoXingMing))
						{
							textViewMingChengHuoXingMing.setText(MingChengHuoXingMing);
						}
						
						if (!StringUtil.isEmpty(DianHua))
						{
							textViewDianHua.setText(DianHua);
						}
						if (!StringUtil.isEmpty(DengLuMing))
						{
							textViewDengLuMing.setText(DengLuMing);
						}
						if (!StringUtil.isEmpty(ShenFenZhengHaoMa))
						{
							textViewShenFenZhengHaoMa.setText(ShenFenZhengHaoMa);
						}
						if (!StringUtil.isEmpty(Email))
						{
							textViewEmail.setText(Email);
						}
						if (!StringUtil.isEmpty(CanPaiZiZhiStatus))
						{
							textViewCanPaiZiZhiStatus.setText(CanPaiZiZhiStatus);
						}
						if (!StringUtil.isEmpty(BaoZheJingStatus))
						{
							textViewBaoZheJingStatus.setText(BaoZheJingStatus);
						}
						if (!StringUtil.isEmpty(DanWeiMingCheng))
						{
							textViewDanWeiMingCheng.setText(DanWeiMingCheng);
						}
						if (!StringUtil.isEmpty(DanWeiDiZhi))
						{
							textViewDanWeiDiZhi.setText(DanWeiDiZhi);
						}
						
						// Example: an array with two ids hides the placeholder and appends two
						// image rows in array order; an empty array leaves the placeholder visible
						// and adds nothing.
						if (ShenFenZhengPicture.length() > 0)
						{
							textViewShenFenZhengPicture.setVisibility(View.GONE);
							for (int i = 0; i < ShenFenZhengPicture.length(); i++)
                            {
								// getString converts the element to text, so numeric ids are also
								// accepted and passed on as strings.
								String pic_id = ShenFenZhengPicture.getString(i);
								
								Map<String, String> parm = new HashMap<String, String>();
								parm.put("id", pic_id);
								
								// Builds the ShowImage URL with the picture id as its id
								// parameter; final because the click listener below captures it,
								// and each loop pass gets its own value.
								final String url = HttpUrl.getFullUrl("HttpService/ShowImage",parm);
								
    							// Inflated with a null parent, so the root's XML layout params are
    							// not applied and addView later gives the row default ones.
    							View view = mInflater.inflate(R.layout.activity_person_info_image_item, null);
    							ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
    							
    							// The picture is fetched by URL into imageView1 through the
    							// activity's imageLoader with its shared options.
    							imageLoader.displayImage(url, imageView1,options);
    							
    							imageView1.setOnClickListener(new View.OnClickListener() {
    								
    								@Override
    								public void onClick(View v) {
    									// Tapping opens ScaleImageActivity with this picture's URL
    									// and a title; all three groups pass the same
    									// person_info_str7 string.
    									Intent it = new Intent(PersonInfo.this, ScaleImageActivity.class);
    									it.putExtra("url", url);
    									it.putExtra("name", getString(R.string.person_info_str7));
    									startActivity(it);
    								}
    							});
    							
    							// Rows are appended in array order.
    							linearLayoutShenFenZhengPicture.addView(view);
                            }
						}
						
						
						// Same steps as the group above, writing into
						// linearLayoutYingYanZhengPicture and hiding its placeholder.
						if (YingYanZhengPicture.length() > 0)
						{
							textViewYingYanZhengPicture.setVisibility(View.GONE);
							for (int i = 0; i < YingYanZhengPicture.length(); i++)
                            {
								String pic_id = YingYanZhengPicture.getString(i);
								
								Map<String, String> parm = new HashMap<String, String>();
								parm.put("id", pic_id);
								
								final String url = HttpUrl.getFullUrl("HttpService/ShowImage",parm);
								
    							View view = mInflater.inflate(R.layout.activity_person_info_image_item, null);
    							ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
    							
    							imageLoader.displayImage(url, imageView1,options);
    							
    							imageView1.setOnClickListener(new View.OnClickListener() {
    								
    								@Override
    								public void onClick(View v) {
    									Intent it = new Intent(PersonInfo.this, ScaleImageActivity.class);
    									it.putExtra("url", url);
    									it.putExtra("name", getString(R.string.person_info_str7));
    									startActivity(it);
    								}
    							});
    							
    							linearLayoutYingYanZhengPicture.addView(view);
                            }
						}
						
						
						// Same steps again for WeiToZhengPicture, filling
						// linearLayoutWeiToZhengPicture.
						if (WeiToZhengPicture.length() > 0)
						{
							textViewWeiToZhengPicture.setVisibility(View.GONE);
							
							for (int i = 0; i < WeiToZhengPicture.length(); i++)
                            {
								String pic_id = WeiToZhengPicture.getString(i);
								
								Map<String, String> parm = new HashMap<String, String>();
								parm.put("id", pic_id);
								
								final String url = HttpUrl.getFullUrl("HttpService/ShowImage",parm);
								
    							View view = mInflater.inflate(R.layout.activity_person_info_image_item, null);
    							ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
    							
    							imageLoader.displayImage(url, imageView1,options);
    							
    							imageView1.setOnClickListener(new View.OnClickListener() {
    								
    								@Override
    								public void onClick(View v) {
    									Intent it = new Intent(PersonInfo.this, ScaleImageActivity.class);
    									it.putExtra("url", url);
    									it.putExtra("name", getString(R.string.person_info_str7));
    									startActivity(it);
    								}
    							});
    							
    							linearLayoutWeiToZhengPicture.addView(view);
                            }
						}
						
					} else
					{
						// An unsuccessful reply shows the error style and passes the server's
						// Message to Application.MessageRestart; the fields keep their layout
						// text.
						showErrorStyle();
						Application.MessageRestart(PersonInfo.this, jsonResult.getString("Message"));
					}
				} catch (Exception e)
				{
					// Any JSON or view error lands here; views filled before the throw keep their
					// new text.
					showErrorStyle();
					LogUtils.e(e.toString());
				}
				// Runs after every onSuccess branch, including after showErrorStyle; onFailure
				// does not call it.
				hideAllStyle();
			}

			@Override
			public void onStart()
			{
				showLoadingStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// Network or HTTP failures only show the error style and log; no retry is made.
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
    }
}
