/*
 * Shows the full record of one vehicle: its registration, inspection and tax details, a strip of
 * photo thumbnails, the outlet holding the car and any damage-tag icons. onCreate reads the CarID
 * and JsonData extras and binds every view. It then either posts to HttpService/VehicleDetail
 * through getVehicleDetail or parses the JSON it was handed through initJsonModel. Both paths read
 * the "Data" object into a new CarDetailModel kept in cdm, fill urlMiddle and the thumbnail row,
 * and then call fillModel. fillModel writes the text, wires the map and dial links and asks
 * getCheSunYuanYinImgRID for one icon per damage tag. The click listeners read cdm and urlMiddle
 * when tapped, so they depend on a parse having finished first.
 */
package com.melteren.sellcars.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarDetailModel;
import com.melteren.sellcars.model.GetLargeAreaModel;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆详情
 */
@SuppressLint({ "InflateParams", "InflateParams", "InflateParams",
		"InflateParams" })
public class CarInfoDetail extends AppUIActivity {

	// Response JSON passed in by the caller; when non-empty it replaces the network request, and
	// initJsonModel also checks it to decide whether thumbnails are built.
	String JsonData;
	// Vehicle id from the launching Intent, sent as the "id" query parameter; left null when the
	// extras are absent or unreadable.
	String CarID;

	HorizontalScrollView horizontalScrollView1;
	FrameLayout frameLayout1;
	LinearLayout LinearLayoutImages;

	TextView textViewCheLiangXingHao;
	TextView textViewChePaiHaoMa;
	TextView textViewCheLiangZhongLei;
	TextView textViewPaiLiang;
	TextView textViewCheLiangShiBieHao;
	TextView textViewDengJiRiQi;
	TextView textViewFaDongJiHao;
	TextView textViewNianJianYouXiaoQi;
	TextView textViewShiFouErShouPiao;
	TextView textViewJiaoQiangXianJieZhiRiQi;
	TextView textViewCheChuanShuiRiQi;
	TextView textViewCheLiangZanCunDi;
	TextView textViewShiYongXingZhi;
	TextView textViewYuanGouZhiJia;
	TextView textViewCheXunYunYing;
	TextView textViewGouFuExpireTime;
	TextView textViewRanLiaoType;
	TextView textViewYaoshiNumber;
	TextView textViewChepaiNumber;
	TextView textViewNote;
	TextView textViewCheLiangBianHao;
	TextView textViewCheShenYanSe;

	LinearLayout LinearLayoutStateTipImg;

	// Model of the last parsed response; assigned only after a successful parse and read by the
	// inspect, map and dial click listeners.
	CarDetailModel cdm;

	TextView textViewChuchangriqi;

	private TextView tv_company_name;
	private TextView tv_company_address;
	private TextView tv_user_name;
	private TextView tv_user_phone;
	private LinearLayout ll_company_name;
	private LinearLayout ll_company_address;
	private LinearLayout ll_user_name;
	private LinearLayout ll_user_phone;
	private TextView tv_title;
	private LinearLayout ll_left;
	private LinearLayout ll_inspect;
	private TextView tv_inspect;
	// Outlet data rebuilt by each fillModel call and passed as a Serializable extra to MapActivity
	// when the address is tapped.
	private GetLargeAreaModel.DataBean.DepartmentsBean departmentsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// getExtras() may return null; any exception here sets CarID to null and calls
			// onBackPressed, and onCreate still goes on to inflate the layout.
			CarID = this.getIntent().getExtras().getString("CarID");
		} catch (Exception e) {
			CarID = null;
			onBackPressed();
		}

		try {
			JsonData = this.getIntent().getExtras().getString("JsonData");
		} catch (Exception e) {
			JsonData = null;
		}

		setContentView(R.layout.activity_car_info_detail);
		setStatusTitleView(R.layout.base_layout_title);

		horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		frameLayout1 = (FrameLayout) findViewById(R.id.frameLayout1);
		LinearLayoutImages = (LinearLayout) findViewById(R.id.LinearLayoutImages);

		textViewCheLiangXingHao = (TextView) findViewById(R.id.textViewCheLiangXingHao);
		textViewChePaiHaoMa = (TextView) findViewById(R.id.textViewChePaiHaoMa);
		textViewCheLiangZhongLei = (TextView) findViewById(R.id.textViewCheLiangZhongLei);
		textViewPaiLiang = (TextView) findViewById(R.id.textViewPaiLiang);
		textViewCheLiangShiBieHao = (TextView) findViewById(R.id.textViewCheLiangShiBieHao);
		textViewDengJiRiQi = (TextView) findViewById(R.id.textViewDengJiRiQi);
		textViewFaDongJiHao = (TextView) findViewById(R.id.textViewFaDongJiHao);
		textViewNianJianYouXiaoQi = (TextView) findViewById(R.id.textViewNianJianYouXiaoQi);
		textViewShiFouErShouPiao = (TextView) findViewById(R.id.textViewShiFouErShouPiao);
		textViewJiaoQiangXianJieZhiRiQi = (TextView) findViewById(R.id.textViewJiaoQiangXianJieZhiRiQi);
		textViewCheChuanShuiRiQi = (TextView) findViewById(R.id.textViewCheChuanShuiRiQi);
		textViewCheLiangZanCunDi = (TextView) findViewById(R.id.textViewCheLiangZanCunDi);
		textViewShiYongXingZhi = (TextView) findViewById(R.id.textViewShiYongXingZhi);
		textViewYuanGouZhiJia = (TextView) findViewById(R.id.textViewYuanGouZhiJia);
		textViewCheXunYunYing = (TextView) findViewById(R.id.textViewCheXunYunYing);
		textViewGouFuExpireTime = (TextView) findViewById(R.id.textViewGouFuExpireTime);
		textViewRanLiaoType = (TextView) findViewById(R.id.textViewRanLiaoType);
		textViewYaoshiNumber = (TextView) findViewById(R.id.textViewYaoshiNumber);
		textViewChepaiNumber = (TextView) findViewById(R.id.textViewChepaiNumber);
		textViewNote = (TextView) findViewById(R.id.textViewNote);
		textViewCheLiangBianHao = (TextView) findViewById(R.id.textViewCheLiangBianHao);
		textViewCheShenYanSe = (TextView) findViewById(R.id.textViewCheShenYanSe);

		LinearLayoutStateTipImg = (LinearLayout) findViewById(R.id.LinearLayoutStateTipImg);
		textViewChuchangriqi = (TextView) findViewById(R.id.textViewChuchangriqi);
		ll_company_name = (LinearLayout) findViewById(R.id.ll_company_name);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		ll_company_address = (LinearLayout) findViewById(R.id.ll_company_address);
		tv_company_address = (TextView) findViewById(R.id.tv_company_address);
		ll_user_name = (LinearLayout) findViewById(R.id.ll_user_name);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		ll_user_phone = (LinearLayout) findViewById(R.id.ll_user_phone);
		tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
		ll_inspect = (LinearLayout) findViewById(R.id.ll_inspect);
		tv_inspect = (TextView) findViewById(R.id.tv_inspect);

		initTitle();
		// The network is used only when there is an id and no JSON was passed. Every other case,
		// including a null CarID, goes to initJsonModel with whatever JsonData holds.
		if (CarID != null && StringUtil.isEmpty(JsonData)) {
			getVehicleDetail(CarID);
		} else {
			initJsonModel(JsonData);
		}

		// cdm is read when the button is tapped, not when the listener is set. fillModel makes
		// ll_inspect visible only when InspectUrl is non-empty, so in normal use the model exists
		// before the report link can be reached.
		tv_inspect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(CarInfoDetail.this, NoticeDetail2.class);
				it.putExtra("url", cdm.InspectUrl);
				it.putExtra("title", "检测报告");
				CarInfoDetail.this.startActivity(it);
			}
		});
	}

	// Wires the title bar; the left area calls finish() directly instead of going through
	// onBackPressed.
	private void initTitle(){
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CarInfoDetail.this.finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("车辆详情");
	}

	// Clears both the memory and disc caches of the inherited imageLoader when this screen is
	// destroyed, so thumbnails loaded here are not kept afterwards.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}

	// Posts the request and parses the reply on the callback. onStart shows the loading style,
	// onFailure shows the error style, and onSuccess parses "Data", fills cdm and the thumbnail
	// strip, then calls fillModel and hideAllStyle.
	public void getVehicleDetail(String id) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// URLEncoder.encode throws on a null value. If any session field is null, the parameters
		// after it in this block are skipped, but the request is still sent.
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			LogUtils.e(Application.getUserID());
			LogUtils.e(Application.getUserType());
			LogUtils.e(Application.getDeviceid());
			LogUtils.e("车辆详情ID：" + id);
			LogUtils.e("HttpService/VehicleDetail");
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		// The id is encoded in its own try, so a failure among the session fields above does not
		// drop it.
		try {
			params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/VehicleDetail"), params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.e(responseInfo.result);

						try {

							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							// A false Succeed sends the server's Message text to
							// Application.MessageRestart instead of filling the screen.
							boolean Succeed = jsonResult.getBoolean("Succeed");
							if (Succeed) {
								JSONObject obj = jsonResult
										.getJSONObject("Data");

								// getString and getJSONArray throw when a key is missing. Each key
								// read here must therefore be present, or the whole parse drops
								// into the catch below and shows the error style.
								String ID = obj.getString("ID");
								JSONArray SamllMiddlePicFileIDs = obj
										.getJSONArray("SamllMiddlePicFileIDs");
								String CheLiangBianHao = obj
										.getString("CheLiangBianHao");
								String XinXiShouCiLuRuShiJian = obj
										.getString("XinXiShouCiLuRuShiJian");
								String KuWei = obj.getString("KuWei");
								String CheLiangZhongLei = obj
										.getString("CheLiangZhongLei");
								String ChePaiHaoMa = obj.getString("ChePaiHaoMa");
								String FaDongJiHao = obj.getString("FaDongJiHao");
								String CheLiangShiBieHao = obj
										.getString("CheLiangShiBieHao");
								String CheLiangPinPai = obj
										.getString("CheLiangPinPai");
								String CheLiangPinPaiDaiMa = obj
										.getString("CheLiangPinPaiDaiMa");
								String XuanZeXiLie = obj.getString("XuanZeXiLie");
								String XuanZeFuXiLie = obj
										.getString("XuanZeFuXiLie");
								String NianJianYouXiaoQi = obj
										.getString("NianJianYouXiaoQi");
								String DengJiRiQi = obj.getString("DengJiRiQi");
								String DengJiRiQiString = obj
										.getString("DengJiRiQiString");
								String CheLiangLeiXing = obj
										.getString("CheLiangLeiXing");
								String CheLiangLeiXingDaiMa = obj
										.getString("CheLiangLeiXingDaiMa");
								String CheLiangXingHao = obj
										.getString("CheLiangXingHao");
								String CheShenYanSe = obj.getString("CheShenYanSe");
								String RanLiaoLeiXing = obj
										.getString("RanLiaoLeiXing");
								String RanLiaoLeiXingDaiMa = obj
										.getString("RanLiaoLeiXingDaiMa");
								String PaiLiang = obj.getString("PaiLiang");
								String ZaiKeZhongLiang = obj
										.getString("ZaiKeZhongLiang");
								String ShiYongXingZhi = obj
										.getString("ShiYongXingZhi");
								String ShiYongXingZhiDaiMa = obj
										.getString("ShiYongXingZhiDaiMa");
								String ChuChangRiQi = obj.getString("ChuChangRiQi");
								String KaiPiaoRiQi = obj.getString("KaiPiaoRiQi");

								// Nullable numeric fields default to 0. fillModel treats a price
								// of 0 or less as unknown, so a null YuanGouZhiJia shows the
								// placeholder text.
								int YuanGouZhiJia;
								if (obj.isNull("YuanGouZhiJia")) {
									YuanGouZhiJia = 0;
								} else {
									YuanGouZhiJia = obj.getInt("YuanGouZhiJia");
								}

								String ShiFouErShouPiao = obj
										.getString("ShiFouErShouPiao");
								String JiaoQiangXianJieZhiRiQi = obj
										.getString("JiaoQiangXianJieZhiRiQi");
								String QiangZhiBaoFeiRiQi = obj
										.getString("QiangZhiBaoFeiRiQi");
								String CheChuanShuiRiQi = obj
										.getString("CheChuanShuiRiQi");

								int YuGuXiuLiFei;
								if (obj.isNull("YuGuXiuLiFei")) {
									YuGuXiuLiFei = 0;
								} else {
									YuGuXiuLiFei = obj.getInt("YuGuXiuLiFei");
								}

								String CheLiangZanCunDi = obj
										.getString("CheLiangZanCunDi");
								String HuanBaoBiaoZhi = obj
										.getString("HuanBaoBiaoZhi");
								String BiaoXianLiCheng = obj
										.getString("BiaoXianLiCheng");

								int ZuiXinChuJia;
								if (obj.isNull("ZuiXinChuJia")) {
									ZuiXinChuJia = 0;
								} else {
									ZuiXinChuJia = obj.getInt("ZuiXinChuJia");
								}

								int QiPaiJia;
								if (obj.isNull("QiPaiJia")) {
									QiPaiJia = 0;
								} else {
									QiPaiJia = obj.getInt("QiPaiJia");
								}

								int ChengJiaoJia;
								if (obj.isNull("ChengJiaoJia")) {
									ChengJiaoJia = 0;
								} else {
									ChengJiaoJia = obj.getInt("ChengJiaoJia");
								}

								String YuJiPaiMaiRiQi = obj
										.getString("YuJiPaiMaiRiQi");
								String PaiMaiKaiShiShiJian = obj
										.getString("PaiMaiKaiShiShiJian");
								String PaiMaiJieShuShiJian = obj
										.getString("PaiMaiJieShuShiJian");

								int ChaiJieFei;
								if (obj.isNull("ChaiJieFei")) {
									ChaiJieFei = 0;
								} else {
									ChaiJieFei = obj.getInt("ChaiJieFei");
								}

								String ShiGuFenLei1 = obj.getString("ShiGuFenLei1");
								String ShiGuFenLei2 = obj.getString("ShiGuFenLei2");
								String ShiGuFenLei3 = obj.getString("ShiGuFenLei3");
								String LastModifyEmplName = obj
										.getString("LastModifyEmplName");
								String CreateTime = obj.getString("CreateTime");
								String ZhuiXinChuJiaHuiYuanID = obj
										.getString("ZhuiXinChuJiaHuiYuanID");

								int FuWuFei;
								if (obj.isNull("FuWuFei")) {
									FuWuFei = 0;
								} else {
									FuWuFei = obj.getInt("FuWuFei");
								}

								int ShiJiuFei;
								if (obj.isNull("ShiJiuFei")) {
									ShiJiuFei = 0;
								} else {
									ShiJiuFei = obj.getInt("ShiJiuFei");
								}

								int ChuJiaCiShu;
								if (obj.isNull("ChuJiaCiShu")) {
									ChuJiaCiShu = 0;
								} else {
									ChuJiaCiShu = obj.getInt("ChuJiaCiShu");
								}

								String YongJingBili = obj.getString("YongJingBili");

								int JiaYiShou;
								if (obj.isNull("JiaYiShou")) {
									JiaYiShou = 0;
								} else {
									JiaYiShou = obj.getInt("JiaYiShou");
								}

								int Sort;
								if (obj.isNull("Sort")) {
									Sort = 0;
								} else {
									Sort = obj.getInt("Sort");
								}

								// Attention is true only when the field's text is "1"; any other
								// value, such as "0" or "", leaves it false.
								boolean Attention = false;
								if (obj.getString("Attention")
										.equalsIgnoreCase("1")) {
									Attention = true;
								}

								String CheXunYunYing = obj
										.getString("CheXunYunYing");

								String GouFuExpireTime = obj
										.getString("GouFuExpireTime");

								String RanLiaoType = obj.getString("RanLiaoType");

								String InspectUrl = obj.getString("InspectUrl");

								// 解析 Wdxx 数据块
								JSONObject Wdxx = null;
								// Wdxx is optional. A missing or non-object value makes
								// getJSONObject throw, the exception is swallowed, and the six
								// outlet fields keep their "" defaults.
								try {
									Wdxx = obj.getJSONObject("Wdxx");
								} catch (Exception ex) {
								}

								String Latitude = "";
								String Longitude = "";
								String address = "";
								String lxdh = "";
								String lxr = "";
								String wd = "";

								// When Wdxx does exist, each of its six keys is read with
								// getString, so a missing key throws into the outer catch.
								if (Wdxx != null) {
									Latitude = Wdxx.getString("Latitude");
									Longitude = Wdxx.getString("Longitude");
									address = Wdxx.getString("address");
									lxdh = Wdxx.getString("lxdh");
									lxr = Wdxx.getString("lxr");
									wd = Wdxx.getString("wd");
								}

								// These two counts are read with getInt and no isNull check, so a
								// null or missing value ends the parse in the catch.
								int ChePaiNum = obj.getInt("ChePaiNum");
								int CheKeyNum = obj.getInt("CheKeyNum");
								String Note = obj.getString("Note");

								cdm = new CarDetailModel();

								// urlMiddle holds one middle-size image URL per picture, at the
								// same index as its thumbnail. With 3 pictures it has length 3.
								urlMiddle = new String[SamllMiddlePicFileIDs
										.length()];
								for (int i = 0; i < SamllMiddlePicFileIDs
										.length(); i++) {
									JSONObject picObj = SamllMiddlePicFileIDs
											.getJSONObject(i);

									String smallFileid = picObj
											.getString("smallFileid");
									String middleFileid = picObj
											.getString("middleFileid");

									// PicFile is an inner class, so it is created through the cdm
									// instance that will hold it.
									CarDetailModel.PicFile pf = cdm.new PicFile();
									pf.smallFileid = smallFileid;
									pf.middleFileid = middleFileid;
									cdm.SamllMiddlePicFileIDs.add(pf);

									Map<String, String> parm = new HashMap<String, String>();
									parm.put("id", smallFileid);

									// Thumbnails load the small file id, while the full-screen
									// viewer receives the middle file ids collected in urlMiddle.
									String url = HttpUrl.getCarFullUrl("HttpService/ShowImage",
											parm);

									Map<String, String> parm2 = new HashMap<String, String>();
									parm2.put("id", middleFileid);

									String url2 = HttpUrl.getCarFullUrl(
											"HttpService/ShowImage", parm2);

									urlMiddle[i] = url2;
									// Inflated without a parent, which is why the class suppresses
									// the InflateParams lint; the view is attached by addView
									// below.
									View view = mInflater.inflate(
											R.layout.activity_car_info_image_item,
											null);

									// A final per-iteration copy of i + 1, so each listener keeps
									// its own 1-based page. Tapping the second of three thumbnails
									// sends currPage 2 with the whole urlMiddle array.
									final int currPage = i + 1;
									LinearLayout linearLayout1 = (LinearLayout) view
											.findViewById(R.id.linearLayout1);
									linearLayout1
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {

													Intent it = new Intent(
															CarInfoDetail.this,
															ScaleImages.class);
													it.putExtra("url", urlMiddle);
													// The brand value is used as the viewer's title; it
													// is captured from the local variable, so it does
													// not depend on cdm.
													it.putExtra("title",
															CheLiangPinPai);
													it.putExtra("currPage",
															currPage);
													startActivity(it);
												}
											});

									ImageView imageView1 = (ImageView) view
											.findViewById(R.id.imageView1);

									imageLoader.displayImage(url, imageView1,
											options);

									// Views are appended and the container is never cleared here,
									// so each successful parse adds its thumbnails after any
									// already present.
									LinearLayoutImages.addView(view);
								}

								// With no pictures, both the scroll strip and its frame are hidden
								// so no empty gallery area remains.
								if (SamllMiddlePicFileIDs.length() == 0) {
									horizontalScrollView1
											.setVisibility(View.GONE);
									frameLayout1.setVisibility(View.GONE);
								}

								LogUtils.d("***************SamllMiddlePicFileIDs.length()="
										+ SamllMiddlePicFileIDs.length());

								cdm.ID = ID;
								cdm.CheLiangBianHao = CheLiangBianHao;
								cdm.XinXiShouCiLuRuShiJian = XinXiShouCiLuRuShiJian;
								cdm.KuWei = KuWei;
								cdm.CheLiangZhongLei = CheLiangZhongLei;
								cdm.ChePaiHaoMa = ChePaiHaoMa;
								cdm.FaDongJiHao = FaDongJiHao;
								cdm.CheLiangShiBieHao = CheLiangShiBieHao;
								cdm.CheLiangPinPai = CheLiangPinPai;
								cdm.CheLiangPinPaiDaiMa = CheLiangPinPaiDaiMa;
								cdm.XuanZeXiLie = XuanZeXiLie;
								cdm.XuanZeFuXiLie = XuanZeFuXiLie;
								cdm.NianJianYouXiaoQi = NianJianYouXiaoQi;
								cdm.DengJiRiQi = DengJiRiQi;
								cdm.DengJiRiQiString = DengJiRiQiString;
								cdm.CheLiangLeiXing = CheLiangLeiXing;
								cdm.CheLiangLeiXingDaiMa = CheLiangLeiXingDaiMa;
								cdm.CheLiangXingHao = CheLiangXingHao;
								cdm.CheShenYanSe = CheShenYanSe;
								cdm.RanLiaoLeiXing = RanLiaoLeiXing;
								cdm.RanLiaoLeiXingDaiMa = RanLiaoLeiXingDaiMa;
								cdm.PaiLiang = PaiLiang;
								cdm.ZaiKeZhongLiang = ZaiKeZhongLiang;
								cdm.ShiYongXingZhi = ShiYongXingZhi;
								cdm.ShiYongXingZhiDaiMa = ShiYongXingZhiDaiMa;
								cdm.ChuChangRiQi = ChuChangRiQi;
								cdm.KaiPiaoRiQi = KaiPiaoRiQi;
								cdm.YuanGouZhiJia = YuanGouZhiJia;
								cdm.ShiFouErShouPiao = ShiFouErShouPiao;
								cdm.JiaoQiangXianJieZhiRiQi = JiaoQiangXianJieZhiRiQi;
								cdm.QiangZhiBaoFeiRiQi = QiangZhiBaoFeiRiQi;
								cdm.CheChuanShuiRiQi = CheChuanShuiRiQi;
								cdm.YuGuXiuLiFei = YuGuXiuLiFei;
								cdm.CheLiangZanCunDi = CheLiangZanCunDi;
								cdm.HuanBaoBiaoZhi = HuanBaoBiaoZhi;
								cdm.BiaoXianLiCheng = BiaoXianLiCheng;
								cdm.ZuiXinChuJia = ZuiXinChuJia;
								cdm.QiPaiJia = QiPaiJia;
								cdm.ChengJiaoJia = ChengJiaoJia;
								cdm.YuJiPaiMaiRiQi = YuJiPaiMaiRiQi;
								cdm.PaiMaiKaiShiShiJian = PaiMaiKaiShiShiJian;
								cdm.PaiMaiJieShuShiJian = PaiMaiJieShuShiJian;
								cdm.ChaiJieFei = ChaiJieFei;
								cdm.ShiGuFenLei1 = ShiGuFenLei1;
								cdm.ShiGuFenLei2 = ShiGuFenLei2;
								cdm.ShiGuFenLei3 = ShiGuFenLei3;
								cdm.LastModifyEmplName = LastModifyEmplName;
								cdm.CreateTime = CreateTime;
								cdm.ZhuiXinChuJiaHuiYuanID = ZhuiXinChuJiaHuiYuanID;
								cdm.FuWuFei = FuWuFei;
								cdm.ShiJiuFei = ShiJiuFei;
								cdm.ChuJiaCiShu = ChuJiaCiShu;
								cdm.YongJingBili = YongJingBili;
								cdm.JiaYiShou = JiaYiShou;
								cdm.Sort = Sort;
								cdm.Attention = Attention;
								cdm.CheXunYunYing = CheXunYunYing;
								cdm.GouFuExpireTime = GouFuExpireTime;
								cdm.RanLiaoType = RanLiaoType;
								cdm.Note = Note;
								cdm.ChepaiNumber = ChePaiNum;
								cdm.YaoshiNumber = CheKeyNum;

								cdm.Latitude = Latitude;
								cdm.Longitude = Longitude;
								cdm.address = address;
								cdm.lxdh = lxdh;
								cdm.lxr = lxr;
								cdm.wd = wd;

								cdm.InspectUrl = InspectUrl;

								// The model is fully populated before fillModel reads it, and the
								// loading overlay is removed only after the views are filled.
								fillModel(cdm);
								hideAllStyle();

							} else {
								Application.MessageRestart(
										CarInfoDetail.this,
										jsonResult.getString("Message"));
							}

						} catch (Exception e) {
							// Any JSON or view error during parsing is logged and replaces the
							// screen with the error style.
							showErrorStyle();
							LogUtils.e(e.toString());
						}

					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						CarInfoDetail.this.showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	String[] urlMiddle;

	// Parses a response of the same shape as getVehicleDetail's reply. A false Succeed shows the
	// server Message as a short toast, and the thumbnail strip is built only when the JsonData
	// field is null.
	void initJsonModel(String result) {
		try {

			JSONObject jsonResult = new JSONObject(result);

			boolean Succeed = jsonResult.getBoolean("Succeed");
			if (Succeed) {
				JSONObject obj = jsonResult.getJSONObject("Data");

				String ID = obj.getString("ID");
				// The picture array is read before the JsonData check, so it must exist in the
				// JSON even when the thumbnails are not built.
				JSONArray SamllMiddlePicFileIDs = obj
						.getJSONArray("SamllMiddlePicFileIDs");
				String CheLiangBianHao = obj.getString("CheLiangBianHao");
				String XinXiShouCiLuRuShiJian = obj
						.getString("XinXiShouCiLuRuShiJian");
				String KuWei = obj.getString("KuWei");
				String CheLiangZhongLei = obj.getString("CheLiangZhongLei");
				String ChePaiHaoMa = obj.getString("ChePaiHaoMa");
				String FaDongJiHao = obj.getString("FaDongJiHao");
				String CheLiangShiBieHao = obj.getString("CheLiangShiBieHao");
				String CheLiangPinPai = obj.getString("CheLiangPinPai");
				String CheLiangPinPaiDaiMa = obj.getString("CheLiangPinPaiDaiMa");
				String XuanZeXiLie = obj.getString("XuanZeXiLie");
				String XuanZeFuXiLie = obj.getString("XuanZeFuXiLie");
				String NianJianYouXiaoQi = obj.getString("NianJianYouXiaoQi");
				String DengJiRiQi = obj.getString("DengJiRiQi");
				String DengJiRiQiString = obj.getString("DengJiRiQiString");
				String CheLiangLeiXing = obj.getString("CheLiangLeiXing");
				String CheLiangLeiXingDaiMa = obj.getString("CheLiangLeiXingDaiMa");
				String CheLiangXingHao = obj.getString("CheLiangXingHao");
				String CheShenYanSe = obj.getString("CheShenYanSe");
				String RanLiaoLeiXing = obj.getString("RanLiaoLeiXing");
				String RanLiaoLeiXingDaiMa = obj.getString("RanLiaoLeiXingDaiMa");
				String PaiLiang = obj.getString("PaiLiang");
				String ZaiKeZhongLiang = obj.getString("ZaiKeZhongLiang");
				String ShiYongXingZhi = obj.getString("ShiYongXingZhi");
				String ShiYongXingZhiDaiMa = obj.getString("ShiYongXingZhiDaiMa");
				String ChuChangRiQi = obj.getString("ChuChangRiQi");
				String KaiPiaoRiQi = obj.getString("KaiPiaoRiQi");

				int YuanGouZhiJia;
				if (obj.isNull("YuanGouZhiJia")) {
					YuanGouZhiJia = 0;
				} else {
					YuanGouZhiJia = obj.getInt("YuanGouZhiJia");
				}

				String ShiFouErShouPiao = obj.getString("ShiFouErShouPiao");
				String JiaoQiangXianJieZhiRiQi = obj
						.getString("JiaoQiangXianJieZhiRiQi");
				String QiangZhiBaoFeiRiQi = obj.getString("QiangZhiBaoFeiRiQi");
				String CheChuanShuiRiQi = obj.getString("CheChuanShuiRiQi");

				int YuGuXiuLiFei;
				if (obj.isNull("YuGuXiuLiFei")) {
					YuGuXiuLiFei = 0;
				} else {
					YuGuXiuLiFei = obj.getInt("YuGuXiuLiFei");
				}

				String CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
				String HuanBaoBiaoZhi = obj.getString("HuanBaoBiaoZhi");
				String BiaoXianLiCheng = obj.getString("BiaoXianLiCheng");

				int ZuiXinChuJia;
				if (obj.isNull("ZuiXinChuJia")) {
					ZuiXinChuJia = 0;
				} else {
					ZuiXinChuJia = obj.getInt("ZuiXinChuJia");
				}

				int QiPaiJia;
				if (obj.isNull("QiPaiJia")) {
					QiPaiJia = 0;
				} else {
					QiPaiJia = obj.getInt("QiPaiJia");
				}

				int ChengJiaoJia;
				if (obj.isNull("ChengJiaoJia")) {
					ChengJiaoJia = 0;
				} else {
					ChengJiaoJia = obj.getInt("ChengJiaoJia");
				}

				String YuJiPaiMaiRiQi = obj.getString("YuJiPaiMaiRiQi");
				String PaiMaiKaiShiShiJian = obj.getString("PaiMaiKaiShiShiJian");
				String PaiMaiJieShuShiJian = obj.getString("PaiMaiJieShuShiJian");

				int ChaiJieFei;
				if (obj.isNull("ChaiJieFei")) {
					ChaiJieFei = 0;
				} else {
					ChaiJieFei = obj.getInt("ChaiJieFei");
				}

				String ShiGuFenLei1 = obj.getString("ShiGuFenLei1");
				String ShiGuFenLei2 = obj.getString("ShiGuFenLei2");
				String ShiGuFenLei3 = obj.getString("ShiGuFenLei3");
				String LastModifyEmplName = obj.getString("LastModifyEmplName");
				String CreateTime = obj.getString("CreateTime");
				String ZhuiXinChuJiaHuiYuanID = obj
						.getString("ZhuiXinChuJiaHuiYuanID");

				int FuWuFei;
				if (obj.isNull("FuWuFei")) {
					FuWuFei = 0;
				} else {
					FuWuFei = obj.getInt("FuWuFei");
				}

				int ShiJiuFei;
				if (obj.isNull("ShiJiuFei")) {
					ShiJiuFei = 0;
				} else {
					ShiJiuFei = obj.getInt("ShiJiuFei");
				}

				int ChuJiaCiShu;
				if (obj.isNull("ChuJiaCiShu")) {
					ChuJiaCiShu = 0;
				} else {
					ChuJiaCiShu = obj.getInt("ChuJiaCiShu");
				}

				String YongJingBili = obj.getString("YongJingBili");

				int JiaYiShou;
				if (obj.isNull("JiaYiShou")) {
					JiaYiShou = 0;
				} else {
					JiaYiShou = obj.getInt("JiaYiShou");
				}

				int Sort;
				if (obj.isNull("Sort")) {
					Sort = 0;
				} else {
					Sort = obj.getInt("Sort");
				}

				boolean Attention = false;
				if (obj.getString("Attention").equalsIgnoreCase("1")) {
					Attention = true;
				}

				String CheXunYunYing = obj.getString("CheXunYunYing");

				String GouFuExpireTime = obj.getString("GouFuExpireTime");

				String RanLiaoType = obj.getString("RanLiaoType");

				String Note = obj.getString("Note");

				String InspectUrl = obj.getString("InspectUrl");

				// Read with getInt and no null check; a missing or null count fails the whole
				// parse into the catch.
				int ChePaiNum = obj.getInt("ChePaiNum");
				int CheKeyNum = obj.getInt("CheKeyNum");

				// 解析 Wdxx 数据块
				String Latitude = "";
				String Longitude = "";
				String address = "";
				String lxdh = "";
				String lxr = "";
				String wd = "";

				JSONObject Wdxx = null;
				try {
					Wdxx = obj.getJSONObject("Wdxx");
				} catch (Exception ex) {
				}
				// Logs the outlet block, which is null when Wdxx was missing or not an object.
				LogUtils.e("Wdxx:" + Wdxx);
				if (Wdxx != null) {
					Latitude = Wdxx.getString("Latitude");
					Longitude = Wdxx.getString("Longitude");
					address = Wdxx.getString("address");
					lxdh = Wdxx.getString("lxdh");
					lxr = Wdxx.getString("lxr");
					wd = Wdxx.getString("wd");
				}

				cdm = new CarDetailModel();

				// This checks the field, not the result parameter. When the screen was opened with
				// JsonData, the else branch hides the gallery and no thumbnails or urlMiddle
				// entries are created.
				if (JsonData == null) {

					urlMiddle = new String[SamllMiddlePicFileIDs.length()];
					for (int i = 0; i < SamllMiddlePicFileIDs.length(); i++) {
						JSONObject picObj = SamllMiddlePicFileIDs
								.getJSONObject(i);

						String smallFileid = picObj.getString("smallFileid");
						String middleFileid = picObj.getString("middleFileid");

						CarDetailModel.PicFile pf = cdm.new PicFile();
						pf.smallFileid = smallFileid;
						pf.middleFileid = middleFileid;
						cdm.SamllMiddlePicFileIDs.add(pf);

						Map<String, String> parm = new HashMap<String, String>();
						parm.put("id", smallFileid);

						String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);

						Map<String, String> parm2 = new HashMap<String, String>();
						parm2.put("id", middleFileid);

						String url2 = HttpUrl
								.getCarFullUrl("HttpService/ShowImage", parm2);

						urlMiddle[i] = url2;
						View view = mInflater.inflate(
								R.layout.activity_car_info_image_item, null);

						// Each thumbnail listener keeps its own 1-based page number, the same
						// scheme as in getVehicleDetail.
						final int currPage = i + 1;
						LinearLayout linearLayout1 = (LinearLayout) view
								.findViewById(R.id.linearLayout1);
						linearLayout1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(CarInfoDetail.this,
										ScaleImages.class);
								it.putExtra("url", urlMiddle);
								it.putExtra("title", CheLiangPinPai);
								it.putExtra("currPage", currPage);
								startActivity(it);
							}
						});

						ImageView imageView1 = (ImageView) view
								.findViewById(R.id.imageView1);

						imageLoader.displayImage(url, imageView1, options);

						LinearLayoutImages.addView(view);
					}

					if (SamllMiddlePicFileIDs.length() == 0) {
						horizontalScrollView1.setVisibility(View.GONE);
						frameLayout1.setVisibility(View.GONE);
					}

					LogUtils.d("***************SamllMiddlePicFileIDs.length()="
							+ SamllMiddlePicFileIDs.length());
				} else {
					horizontalScrollView1.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);
				}

				cdm.ID = ID;
				cdm.CheLiangBianHao = CheLiangBianHao;
				cdm.XinXiShouCiLuRuShiJian = XinXiShouCiLuRuShiJian;
				cdm.KuWei = KuWei;
				cdm.CheLiangZhongLei = CheLiangZhongLei;
				cdm.ChePaiHaoMa = ChePaiHaoMa;
				cdm.FaDongJiHao = FaDongJiHao;
				cdm.CheLiangShiBieHao = CheLiangShiBieHao;
				cdm.CheLiangPinPai = CheLiangPinPai;
				cdm.CheLiangPinPaiDaiMa = CheLiangPinPaiDaiMa;
				cdm.XuanZeXiLie = XuanZeXiLie;
				cdm.XuanZeFuXiLie = XuanZeFuXiLie;
				cdm.NianJianYouXiaoQi = NianJianYouXiaoQi;
				cdm.DengJiRiQi = DengJiRiQi;
				cdm.DengJiRiQiString = DengJiRiQiString;
				cdm.CheLiangLeiXing = CheLiangLeiXing;
				cdm.CheLiangLeiXingDaiMa = CheLiangLeiXingDaiMa;
				cdm.CheLiangXingHao = CheLiangXingHao;
				cdm.CheShenYanSe = CheShenYanSe;
				cdm.RanLiaoLeiXing = RanLiaoLeiXing;
				cdm.RanLiaoLeiXingDaiMa = RanLiaoLeiXingDaiMa;
				cdm.PaiLiang = PaiLiang;
				cdm.ZaiKeZhongLiang = ZaiKeZhongLiang;
				cdm.ShiYongXingZhi = ShiYongXingZhi;
				cdm.ShiYongXingZhiDaiMa = ShiYongXingZhiDaiMa;
				cdm.ChuChangRiQi = ChuChangRiQi;
				cdm.KaiPiaoRiQi = KaiPiaoRiQi;
				cdm.YuanGouZhiJia = YuanGouZhiJia;
				cdm.ShiFouErShouPiao = ShiFouErShouPiao;
				cdm.JiaoQiangXianJieZhiRiQi = JiaoQiangXianJieZhiRiQi;
				cdm.QiangZhiBaoFeiRiQi = QiangZhiBaoFeiRiQi;
				cdm.CheChuanShuiRiQi = CheChuanShuiRiQi;
				cdm.YuGuXiuLiFei = YuGuXiuLiFei;
				cdm.CheLiangZanCunDi = CheLiangZanCunDi;
				cdm.HuanBaoBiaoZhi = HuanBaoBiaoZhi;
				cdm.BiaoXianLiCheng = BiaoXianLiCheng;
				cdm.ZuiXinChuJia = ZuiXinChuJia;
				cdm.QiPaiJia = QiPaiJia;
				cdm.ChengJiaoJia = ChengJiaoJia;
				cdm.YuJiPaiMaiRiQi = YuJiPaiMaiRiQi;
				cdm.PaiMaiKaiShiShiJian = PaiMaiKaiShiShiJian;
				cdm.PaiMaiJieShuShiJian = PaiMaiJieShuShiJian;
				cdm.ChaiJieFei = ChaiJieFei;
				cdm.ShiGuFenLei1 = ShiGuFenLei1;
				cdm.ShiGuFenLei2 = ShiGuFenLei2;
				cdm.ShiGuFenLei3 = ShiGuFenLei3;
				cdm.LastModifyEmplName = LastModifyEmplName;
				cdm.CreateTime = CreateTime;
				cdm.ZhuiXinChuJiaHuiYuanID = ZhuiXinChuJiaHuiYuanID;
				cdm.FuWuFei = FuWuFei;
				cdm.ShiJiuFei = ShiJiuFei;
				cdm.ChuJiaCiShu = ChuJiaCiShu;
				cdm.YongJingBili = YongJingBili;
				cdm.JiaYiShou = JiaYiShou;
				cdm.Sort = Sort;
				cdm.Attention = Attention;
				cdm.CheXunYunYing = CheXunYunYing;
				cdm.GouFuExpireTime = GouFuExpireTime;
				cdm.RanLiaoType = RanLiaoType;
				cdm.Note = Note;
				cdm.ChepaiNumber = ChePaiNum;
				cdm.YaoshiNumber = CheKeyNum;

				cdm.Latitude = Latitude;
				cdm.Longitude = Longitude;
				cdm.address = address;
				cdm.lxdh = lxdh;
				cdm.lxr = lxr;
				cdm.wd = wd;

				cdm.InspectUrl = InspectUrl;

				// The model is filled before fillModel runs, and the overlay is hidden only after
				// the views show it.
				fillModel(cdm);

				hideAllStyle();

			} else {
				// Unlike the network path, a failure here only shows a toast and leaves the
				// current screen in place.
				MessageUtil.showShortToast(
						CarInfoDetail.this,
						jsonResult.getString("Message"));
			}

		} catch (Exception e) {
			CarInfoDetail.this.showErrorStyle();
			LogUtils.e(e.toString());
		}
	}

	// Writes cdm into the views and substitutes the car_info_detail_str18 text for empty fields.
	// It then rebuilds departmentsBean, sets the map and dial links, and redraws the damage-tag
	// icons.
	void fillModel(CarDetailModel cdm) {

		textViewCheLiangXingHao
				.setText(StringUtil.isEmpty(cdm.CheLiangXingHao) ? getString(R.string.car_info_detail_str18)
						: cdm.CheLiangXingHao);// 车型号
		textViewChePaiHaoMa
				.setText(StringUtil.isEmpty(cdm.ChePaiHaoMa) ? getString(R.string.car_info_detail_str18)
						: cdm.ChePaiHaoMa);// 车牌号
		textViewCheLiangZhongLei
				.setText(StringUtil.isEmpty(cdm.CheLiangZhongLei) ? getString(R.string.car_info_detail_str18)
						: cdm.CheLiangZhongLei);// 车辆种类
		textViewPaiLiang.setText(StringUtil.isEmpty(cdm.PaiLiang) ? getString(R.string.car_info_detail_str18)
				: cdm.PaiLiang);// 排量
		textViewCheLiangShiBieHao
				.setText(StringUtil.isEmpty(cdm.CheLiangShiBieHao) ? getString(R.string.car_info_detail_str18)
						: cdm.CheLiangShiBieHao);// 车辆识别号
		textViewDengJiRiQi
				.setText(StringUtil.isEmpty(cdm.DengJiRiQiString) ? getString(R.string.car_info_detail_str18)
						: cdm.DengJiRiQiString);// 登记日期
		textViewFaDongJiHao
				.setText(StringUtil.isEmpty(cdm.FaDongJiHao) ? getString(R.string.car_info_detail_str18)
						: cdm.FaDongJiHao);// 发动机号
		textViewNianJianYouXiaoQi
				.setText(StringUtil.isEmpty(cdm.NianJianYouXiaoQi) ? getString(R.string.car_info_detail_str18)
						: cdm.NianJianYouXiaoQi);// 年检有效期
		textViewShiFouErShouPiao
				.setText(StringUtil.isEmpty(cdm.ShiFouErShouPiao) ? getString(R.string.car_info_detail_str18)
						: cdm.ShiFouErShouPiao);// 是否二手票
		textViewJiaoQiangXianJieZhiRiQi
				.setText(StringUtil.isEmpty(cdm.JiaoQiangXianJieZhiRiQi) ? getString(R.string.car_info_detail_str18)
						: cdm.JiaoQiangXianJieZhiRiQi);// 交强险截止日期
		textViewCheChuanShuiRiQi
				.setText(StringUtil.isEmpty(cdm.CheChuanShuiRiQi) ? getString(R.string.car_info_detail_str18)
						: cdm.CheChuanShuiRiQi);// 车船税日期
		textViewCheLiangZanCunDi
				.setText(StringUtil.isEmpty(cdm.CheLiangZanCunDi) ? getString(R.string.car_info_detail_str18)
						: cdm.CheLiangZanCunDi);// 车辆暂存地
		textViewShiYongXingZhi
				.setText(StringUtil.isEmpty(cdm.ShiYongXingZhi) ? getString(R.string.car_info_detail_str18)
						: cdm.ShiYongXingZhi);// 使用性质
		// The price uses a numeric test instead of isEmpty, so both 0 and negative values show the
		// placeholder.
		textViewYuanGouZhiJia
				.setText(cdm.YuanGouZhiJia <= 0 ? getString(R.string.car_info_detail_str18)
						: ("" + cdm.YuanGouZhiJia));// 原购置价
		textViewCheXunYunYing
				.setText(StringUtil.isEmpty(cdm.CheXunYunYing) ? getString(R.string.car_info_detail_str18)
						: cdm.CheXunYunYing);// 车损原因
		textViewGouFuExpireTime
				.setText(StringUtil.isEmpty(cdm.GouFuExpireTime) ? getString(R.string.car_info_detail_str18)
						: cdm.GouFuExpireTime);// 购附到期时间
		textViewRanLiaoType
				.setText(StringUtil.isEmpty(cdm.RanLiaoType) ? getString(R.string.car_info_detail_str18)
						: cdm.RanLiaoType);// 燃料类型
		textViewNote.setText(StringUtil.isEmpty(cdm.Note) ? getString(R.string.car_info_detail_str18)
				: cdm.Note);// 备注
		textViewCheLiangBianHao
				.setText(StringUtil.isEmpty(cdm.CheLiangBianHao) ? getString(R.string.car_info_detail_str18)
						: cdm.CheLiangBianHao);// 车辆编号
		textViewCheShenYanSe.setText(StringUtil.isEmpty(cdm.CheShenYanSe) ? getString(R.string.car_info_detail_str18)
				: cdm.CheShenYanSe);// 车身颜色
		// Prefixing "" turns the int into text, which is never empty, so the key and plate counts
		// always show a number, 0 included.
		textViewYaoshiNumber
				.setText(StringUtil.isEmpty("" + cdm.YaoshiNumber) ? getString(R.string.car_info_detail_str18)
						: ("" + cdm.YaoshiNumber));// 钥匙个数
		textViewChepaiNumber
				.setText(StringUtil.isEmpty("" + cdm.ChepaiNumber) ? getString(R.string.car_info_detail_str18)
						: ("" + cdm.ChepaiNumber));// 车牌个数
		textViewChuchangriqi
				.setText(StringUtil.isEmpty("" + cdm.ChuChangRiQi) ? getString(R.string.car_info_detail_str18)
						: ("" + cdm.ChuChangRiQi));// 出厂日期
		// The four outlet fields fall back to the literal "未知" instead of the shared placeholder
		// resource.
		tv_company_name
				.setText(StringUtil.isEmpty(cdm.wd) ? "未知" : cdm.wd);
		tv_company_address
				.setText(StringUtil.isEmpty(cdm.address) ? "未知" : cdm.address);
		tv_user_name
				.setText(StringUtil.isEmpty(cdm.lxr) ? "未知" : cdm.lxr);
		tv_user_phone
				.setText(StringUtil.isEmpty(cdm.lxdh) ? "未知" : cdm.lxdh);

		// Built from the outlet block on every fill; MapActivity receives it through the Bundle as
		// the "data" Serializable.
		departmentsBean = new GetLargeAreaModel.DataBean.DepartmentsBean();
		departmentsBean.setAddress(cdm.address);
		departmentsBean.setDeptName(cdm.wd);
		departmentsBean.setLatitude(cdm.Latitude);
		departmentsBean.setLongitude(cdm.Longitude);
		departmentsBean.setName(cdm.lxr);
		departmentsBean.setPhone(cdm.lxdh);

		// The address is styled as a link only when both coordinates are present, the same
		// condition the click handler checks before opening the map.
		if (!TextUtils.isEmpty(cdm.Latitude) && !TextUtils.isEmpty(cdm.Longitude)) {
			tv_company_address.setTextColor(Color.parseColor("#ff33b5e5"));
			//设置下划线文字
			tv_company_address.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}

		// The phone is styled as a link only when a number exists, matching the early return in
		// its click handler.
		if (!TextUtils.isEmpty(cdm.lxdh)) {
			tv_user_phone.setTextColor(Color.parseColor("#ff33b5e5"));
			//设置下划线文字
			tv_user_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}

		tv_company_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With missing coordinates, a tap does nothing, so the map screen never opens
				// without a location.
				if (TextUtils.isEmpty(cdm.Latitude) || TextUtils.isEmpty(cdm.Longitude)) {
					return;
				}
				Intent intent = new Intent(CarInfoDetail.this, MapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", departmentsBean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		tv_user_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(cdm.lxdh)) {
					return;
				}
				// Opens the dialer with the number filled in. The intent is started only when
				// resolveActivity finds an app for it, so a device without a dialer just ignores
				// the tap.
				Intent intents = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + cdm.lxdh);
				intents.setData(data);
				if(intents.resolveActivity(getPackageManager())!= null){
					startActivity(intents);
				}
			}
		});

		// Splits the damage-tag text on commas and adds a 40dp icon with a 5dp left margin for
		// each tag that maps to a drawable. A null value throws, is caught and only logged, and
		// leaves the icon row as it was.
		try {
			String[] CheXunYunYing_s = cdm.CheXunYunYing.split(",");
			// Clearing first keeps a repeated fill from stacking duplicate icons.
			LinearLayoutStateTipImg.removeAllViews();
			// split never returns null. An empty string gives one empty token, which maps to -1
			// and adds nothing; only text made of commas alone, such as ",", gives a zero-length
			// array and hides the row.
			if (CheXunYunYing_s != null && CheXunYunYing_s.length > 0) {
				for (String yuanyin : CheXunYunYing_s) {
					// Tokens are not trimmed, so "A, B" looks up " B" with its leading space, and
					// an unmatched token (-1) is skipped.
					int RID = getCheSunYuanYinImgRID(yuanyin, true);
					if (RID != -1) {
						// The icon is created with the application context and sized from
						// dimension resources, so its pixel size follows screen density.
						ImageView image = new ImageView(getApplicationContext());
						image.setImageResource(RID);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								getResources().getDimensionPixelSize(
										R.dimen.size_40dp),
								getResources().getDimensionPixelSize(
										R.dimen.size_40dp));
						params.leftMargin = getResources()
								.getDimensionPixelSize(R.dimen.size_5dp);
						image.setLayoutParams(params);
						LinearLayoutStateTipImg.addView(image);
					}
				}
			} else {
				LinearLayoutStateTipImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		// The inspection row shows only when a report URL exists; the tv_inspect listener relies
		// on this to have a URL to open.
		if (cdm.InspectUrl != null && !TextUtils.isEmpty(cdm.InspectUrl)) {
			ll_inspect.setVisibility(View.VISIBLE);
		} else {
			ll_inspect.setVisibility(View.GONE);
		}
	}

	// Maps one damage tag to a drawable by comparing it, ignoring case, with seven localized tag
	// strings, checked in order. isBigImg selects the state_tip set over the state_btn set; this
	// file only calls it with true. It returns -1 for an empty tag or one with no match.
	int getCheSunYuanYinImgRID(String yuanYin, boolean isBigImg) {
		int RID = -1;
		if (!StringUtil.isEmpty(yuanYin)) {
			if (isBigImg) {
				if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_tip_flooding;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_tip_crash;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_tip_steal;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_tip_burn;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_tip_dismantling;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_tip_new;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_tip_second;
				}

			} else {
				if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_btn_flooding;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_btn_crash;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_btn_steal;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_btn_burn;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_btn_dismantling;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_btn_new;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_btn_second;
				}
			}
		}

		// With no match, RID keeps its initial -1, the value fillModel treats as "add no icon".
		return RID;
	}
}
