/*
 * Shows the detail sheet for one vehicle, filling labelled text fields and a row of condition
 * icons from a JSON record, and lets the user follow or unfollow that vehicle. The record comes
 * either from a JSON string passed in the starting intent or, when none is passed but a car id is,
 * from a POST to the VehicleDetail service. Both routes parse the same "Succeed"/"Data" envelope
 * into the shared cdm model and then call fillModel to write the views. The follow toggle reads
 * cdm and, once the TakeAttention service confirms, flips cdm.Attention and the toggle's selected
 * state. Leaving through the back key or the home button hands a result with isHome set to true to
 * the caller.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarDetailModel;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Activity built on AppUIActivity; customNavTitle, imageLoader and the show/hide style methods
 * used below are not declared in this class.
 */
public class CarInfoDetailBy2Code extends AppUIActivity {

	/**
	 * Both come from the intent extras: a non-null CarID with empty JsonData leads to a network
	 * fetch, while any non-empty JsonData is parsed locally instead.
	 */
	String CarID, JsonData;
	HorizontalScrollView horizontalScrollView1;
	FrameLayout frameLayout1;
	/**
	 * The follow toggle; its selected state is kept equal to cdm.Attention by fillModel and by the
	 * TakeAttention callback.
	 */
	LinearLayout LinearTitleImage;
	/**
	 * Container for the condition icons, emptied and rebuilt on each fillModel call.
	 */
	LinearLayout LinearLayoutStateTipImg;

	/**
	 * Each view is looked up once in onCreate and written only by fillModel, which puts a shared
	 * placeholder string in any view whose value is empty.
	 */
	private TextView textViewCheLiangXingHao, textViewChePaiHaoMa,
			textViewCheLiangZhongLei, textViewPaiLiang,
			textViewCheLiangShiBieHao, textViewDengJiRiQi,
			textViewFaDongJiHao, textViewNianJianYouXiaoQi,
			textViewShiFouErShouPiao, textViewJiaoQiangXianJieZhiRiQi,
			textViewCheChuanShuiRiQi, textViewCheLiangZanCunDi,
			textViewShiYongXingZhi, textViewYuanGouZhiJia,
			textViewCheXunYunYing, textViewGouFuExpireTime,
			textViewRanLiaoType, textViewNote, textViewCheLiangBianHao,
			textViewCheShenYanSe, textViewChuchangriqi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// getExtras() returns null when the intent carries no extras, and the resulting
			// exception lands here; onBackPressed is called, yet onCreate still goes on to inflate
			// the layout and reach the branch at the end.
			CarID = this.getIntent().getExtras().getString("CarID");
		} catch (Exception e) {
			CarID = null;
			onBackPressed();
		}
		try {
			// A missing JsonData is not an error here; it only means the details must be fetched
			// over the network when CarID is present.
			JsonData = this.getIntent().getExtras().getString("JsonData");
		} catch (Exception e) {
			JsonData = null;
		}
		// The layout must be set before any findViewById call below, or every lookup would return
		// null.
		setContentView(R.layout.activity_car_info_detail);
		horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		frameLayout1 = (FrameLayout) findViewById(R.id.frameLayout1);
		frameLayout1.setVisibility(View.GONE);
		// 获取控件
		textViewCheLiangXingHao = (TextView) this
				.findViewById(R.id.textViewCheLiangXingHao);
		textViewChePaiHaoMa = (TextView) this
				.findViewById(R.id.textViewChePaiHaoMa);
		textViewCheLiangZhongLei = (TextView) this
				.findViewById(R.id.textViewCheLiangZhongLei);
		textViewPaiLiang = (TextView) this.findViewById(R.id.textViewPaiLiang);
		textViewCheLiangShiBieHao = (TextView) this
				.findViewById(R.id.textViewCheLiangShiBieHao);
		textViewDengJiRiQi = (TextView) this
				.findViewById(R.id.textViewDengJiRiQi);
		textViewFaDongJiHao = (TextView) this
				.findViewById(R.id.textViewFaDongJiHao);
		textViewNianJianYouXiaoQi = (TextView) this
				.findViewById(R.id.textViewNianJianYouXiaoQi);
		textViewShiFouErShouPiao = (TextView) this
				.findViewById(R.id.textViewShiFouErShouPiao);
		textViewJiaoQiangXianJieZhiRiQi = (TextView) this
				.findViewById(R.id.textViewJiaoQiangXianJieZhiRiQi);
		textViewCheChuanShuiRiQi = (TextView) this
				.findViewById(R.id.textViewCheChuanShuiRiQi);
		textViewCheLiangZanCunDi = (TextView) this
				.findViewById(R.id.textViewCheLiangZanCunDi);
		textViewShiYongXingZhi = (TextView) this
				.findViewById(R.id.textViewShiYongXingZhi);
		textViewYuanGouZhiJia = (TextView) this
				.findViewById(R.id.textViewYuanGouZhiJia);
		textViewCheXunYunYing = (TextView) this
				.findViewById(R.id.textViewCheXunYunYing);
		textViewGouFuExpireTime = (TextView) this
				.findViewById(R.id.textViewGouFuExpireTime);
		textViewRanLiaoType = (TextView) this
				.findViewById(R.id.textViewRanLiaoType);
		textViewNote = (TextView) this.findViewById(R.id.textViewNote);
		textViewCheLiangBianHao = (TextView) this
				.findViewById(R.id.textViewCheLiangBianHao);
		textViewCheShenYanSe = (TextView) this
				.findViewById(R.id.textViewCheShenYanSe);
		LinearLayoutStateTipImg = (LinearLayout) this
				.findViewById(R.id.LinearLayoutStateTipImg);
		textViewChuchangriqi = (TextView) this
				.findViewById(R.id.textViewChuchangriqi);
		// 关注
		LinearTitleImage = (LinearLayout) this
				.findViewById(R.id.LinearAttentionImage);
		// The handler reads cdm, which is assigned only after a successful parse. A tap before the
		// details arrive, or after a failed load, is ignored.
		LinearTitleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (cdm == null)
					return;
				if (cdm.Attention)
					takeAttention(cdm.ID, 0);// 原本关注，取消关注
				else
					takeAttention(cdm.ID, 1);// 原本未关注，关注
			}
		});
		// 首页
		LinearLayout linearLayoutHome = (LinearLayout) customNavTitle
				.findViewById(R.id.linearLayoutHome);
		// The home button and the back key both pass true, so every exit through backHomeORMip
		// reports isHome=true.
		linearLayoutHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backHomeORMip(true);
			}
		});
		// Example: CarID "123" with JsonData that StringUtil.isEmpty reports empty goes to the
		// network; any non-empty JsonData is parsed locally even when CarID is set; with both
		// extras missing, initJsonModel receives null, parsing throws and the error style is
		// shown.
		if (CarID != null && StringUtil.isEmpty(JsonData)) {
			getVehicleDetail(CarID);
		} else {
			initJsonModel(JsonData);
		}
	}

	/**
	 * The result is set before finish so it reaches the starting activity, which only receives it
	 * if it started this screen for a result.
	 */
	private void backHomeORMip(boolean isHome) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isHome", isHome);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key and never calls super, so only the back key has any effect
		// through this override.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			backHomeORMip(true);
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the memory and disk caches of imageLoader are cleared whenever this screen is
		// destroyed.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}

	/**
	 * 关注服务
	 * 
	 * @param id
	 */
	public void takeAttention(String id, final int type) {
		// The four session parameters share one try, so if encoding one fails (URLEncoder.encode
		// throws on a null value, for instance) the later ones are skipped and the request is
		// still sent without them.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(
					Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(
					Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(
					Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(
					Application.getDeviceid(), "UTF-8"));
		} catch (Exception e) {
			// The failure is only logged; the method does not stop and the request goes out
			// anyway.
			LogUtils.e(e.toString());
		}
		try {
			// id and type sit in their own try, so a failure here cannot drop the session
			// parameters already added, and vice versa.
			params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			params.addQueryStringParameter("type",
					URLEncoder.encode("" + type, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		// send returns at once; the outcome reaches this screen only through the callback below.
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/TakeAttention"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(
							com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							// 结果模型
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							// A missing Succeed key makes getBoolean throw, and that exception is
							// only logged, leaving cdm and the toggle as they were.
							if (jsonResult.getBoolean("Succeed")) {
								if (LinearTitleImage != null) {
									// The requested type, not the current cdm value, decides the
									// new state: a confirmed type 1 shows car_info_str26 and sets
									// cdm.Attention to true, a confirmed type 0 shows
									// car_info_str27 and sets it to false.
									if (type == 1) {
										MessageUtil
												.showShortToast(
														CarInfoDetailBy2Code.this,
														getString(R.string.car_info_str26));
										LinearTitleImage.setSelected(false);
										cdm.Attention = true;
									} else {
										MessageUtil
												.showShortToast(
														CarInfoDetailBy2Code.this,
														getString(R.string.car_info_str27));
										LinearTitleImage.setSelected(true);
										cdm.Attention = false;
									}
									// This call settles the toggle's selected state to match the
									// updated cdm.Attention, whatever the branch above set.
									LinearTitleImage.setSelected(cdm.Attention);
								}
							} else {
								// A refused request passes the server's Message to
								// Application.MessageRestart; cdm.Attention is left untouched.
								Application
										.MessageRestart(
												CarInfoDetailBy2Code.this,
												jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(
							com.lidroid.xutils.exception.HttpException error,
							String msg) {
						// Network failure is only logged: no toast, and cdm and the toggle keep
						// their old state.
						LogUtils.e(error.toString());
					}
				});

	}

	/**
	 * 获取车辆详情
	 */
	void getVehicleDetail(String id) {

		// Sends the same session parameters as takeAttention plus the vehicle id; the response is
		// parsed inline with the same field rules as initJsonModel and ends in the same fillModel
		// call.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(
					Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(
					Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(
					Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(
					Application.getDeviceid(), "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		try {
			params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/VehicleDetail"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(
							com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							// 结果模型
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							// Every string field is read with getString, which throws when a key
							// is absent, so one missing key aborts the whole parse into
							// showErrorStyle and leaves the previous cdm in place.
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject obj = jsonResult
										.getJSONObject("Data");
								String ID = obj.getString("ID");
								String CheLiangBianHao = obj
										.getString("CheLiangBianHao");
								String XinXiShouCiLuRuShiJian = obj
										.getString("XinXiShouCiLuRuShiJian");
								String KuWei = obj.getString("KuWei");
								String CheLiangZhongLei = obj
										.getString("CheLiangZhongLei");
								String ChePaiHaoMa = obj
										.getString("ChePaiHaoMa");
								String FaDongJiHao = obj
										.getString("FaDongJiHao");
								String CheLiangShiBieHao = obj
										.getString("CheLiangShiBieHao");
								String CheLiangPinPai = obj
										.getString("CheLiangPinPai");
								String CheLiangPinPaiDaiMa = obj
										.getString("CheLiangPinPaiDaiMa");
								String XuanZeXiLie = obj
										.getString("XuanZeXiLie");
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
								String CheShenYanSe = obj
										.getString("CheShenYanSe");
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
								String ChuChangRiQi = obj
										.getString("ChuChangRiQi");
								String KaiPiaoRiQi = obj
										.getString("KaiPiaoRiQi");
								// Numeric fields default to 0 when the key is missing or holds
								// JSON null, since isNull covers both; e.g. "YuanGouZhiJia": null
								// gives 0, which fillModel then shows as the placeholder. A
								// non-numeric string here makes getInt throw.
								int YuanGouZhiJia = 0;
								if (!obj.isNull("YuanGouZhiJia")) {
									YuanGouZhiJia = obj
											.getInt("YuanGouZhiJia");
								}
								String ShiFouErShouPiao = obj
										.getString("ShiFouErShouPiao");
								String JiaoQiangXianJieZhiRiQi = obj
										.getString("JiaoQiangXianJieZhiRiQi");
								String QiangZhiBaoFeiRiQi = obj
										.getString("QiangZhiBaoFeiRiQi");
								String CheChuanShuiRiQi = obj
										.getString("CheChuanShuiRiQi");
								int YuGuXiuLiFei = 0;
								if (!obj.isNull("YuGuXiuLiFei")) {
									YuGuXiuLiFei = obj.getInt("YuGuXiuLiFei");
								}
								String CheLiangZanCunDi = obj
										.getString("CheLiangZanCunDi");
								String HuanBaoBiaoZhi = obj
										.getString("HuanBaoBiaoZhi");
								String BiaoXianLiCheng = obj
										.getString("BiaoXianLiCheng");
								int ZuiXinChuJia = 0;
								if (!obj.isNull("ZuiXinChuJia")) {
									ZuiXinChuJia = obj.getInt("ZuiXinChuJia");
								}
								int QiPaiJia = 0;
								if (!obj.isNull("QiPaiJia")) {
									QiPaiJia = obj.getInt("QiPaiJia");
								}
								int ChengJiaoJia = 0;
								if (!obj.isNull("ChengJiaoJia")) {
									ChengJiaoJia = obj.getInt("ChengJiaoJia");
								}
								String YuJiPaiMaiRiQi = obj
										.getString("YuJiPaiMaiRiQi");
								String PaiMaiKaiShiShiJian = obj
										.getString("PaiMaiKaiShiShiJian");
								String PaiMaiJieShuShiJian = obj
										.getString("PaiMaiJieShuShiJian");
								int ChaiJieFei = 0;
								if (!obj.isNull("ChaiJieFei")) {
									ChaiJieFei = obj.getInt("ChaiJieFei");
								}
								String ShiGuFenLei1 = obj
										.getString("ShiGuFenLei1");
								String ShiGuFenLei2 = obj
										.getString("ShiGuFenLei2");
								String ShiGuFenLei3 = obj
										.getString("ShiGuFenLei3");
								String LastModifyEmplName = obj
										.getString("LastModifyEmplName");
								String CreateTime = obj.getString("CreateTime");
								String ZhuiXinChuJiaHuiYuanID = obj
										.getString("ZhuiXinChuJiaHuiYuanID");
								int FuWuFei = 0;
								if (!obj.isNull("FuWuFei")) {
									FuWuFei = obj.getInt("FuWuFei");
								}
								int ShiJiuFei = 0;
								if (!obj.isNull("ShiJiuFei")) {
									ShiJiuFei = obj.getInt("ShiJiuFei");
								}
								int ChuJiaCiShu = 0;
								if (!obj.isNull("ChuJiaCiShu")) {
									ChuJiaCiShu = obj.getInt("ChuJiaCiShu");
								}
								String YongJingBili = obj
										.getString("YongJingBili");
								int JiaYiShou = 0;
								if (!obj.isNull("JiaYiShou")) {
									JiaYiShou = obj.getInt("JiaYiShou");
								}
								int Sort = 0;
								if (!obj.isNull("Sort")) {
									Sort = obj.getInt("Sort");
								}
								// Only a value whose string form is "1" (the string "1" or the
								// number 1) counts as followed; "0", "true" or "yes" all give
								// false.
								boolean Attention = obj.getString("Attention")
										.equalsIgnoreCase("1");

								String CheXunYunYing = obj
										.getString("CheXunYunYing");
								String GouFuExpireTime = obj
										.getString("GouFuExpireTime");
								String RanLiaoType = obj
										.getString("RanLiaoType");
								String Note = obj.getString("Note");

								// The model is built only after every field has been read without
								// error, so a failed parse never replaces an earlier cdm.
								cdm = new CarDetailModel();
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
								// fillModel reads cdm, so it must come after the assignments
								// above; hideAllStyle is reached only on this success path.
								fillModel();
								hideAllStyle();
							} else {
								// Unlike initJsonModel, which toasts the message, a refused fetch
								// passes it to Application.MessageRestart and does not call
								// showErrorStyle.
								Application.MessageRestart(
										CarInfoDetailBy2Code.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							// Reached by malformed JSON, a missing key, a non-numeric value in an
							// int field, or any exception thrown while fillModel runs outside its
							// own try.
							showErrorStyle();
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onStart() {
						// Runs at the start of each fetch; success later calls hideAllStyle and
						// network or parse failures call showErrorStyle.
						showLoadingStyle();
					}

					@Override
					public void onFailure(
							com.lidroid.xutils.exception.HttpException error,
							String msg) {
						// Only transport failures arrive here; a server reply that parses but
						// reports failure goes through onSuccess instead.
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Parses a JSON string handed in through the intent, using the same envelope and field rules
	 * as the fetch callback, so the two copies must be changed together when the record's shape
	 * changes.
	 */
	void initJsonModel(String result) {
		try {
			// 结果模型
			JSONObject jsonResult = new JSONObject(result);
			// A missing or non-boolean Succeed throws and falls into the catch below.
			if (jsonResult.getBoolean("Succeed")) {
				JSONObject obj = jsonResult.getJSONObject("Data");
				String ID = obj.getString("ID");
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
				String CheLiangLeiXingDaiMa = obj
						.getString("CheLiangLeiXingDaiMa");
				String CheLiangXingHao = obj.getString("CheLiangXingHao");
				String CheShenYanSe = obj.getString("CheShenYanSe");
				String RanLiaoLeiXing = obj.getString("RanLiaoLeiXing");
				String RanLiaoLeiXingDaiMa = obj
						.getString("RanLiaoLeiXingDaiMa");
				String PaiLiang = obj.getString("PaiLiang");
				String ZaiKeZhongLiang = obj.getString("ZaiKeZhongLiang");
				String ShiYongXingZhi = obj.getString("ShiYongXingZhi");
				String ShiYongXingZhiDaiMa = obj
						.getString("ShiYongXingZhiDaiMa");
				String ChuChangRiQi = obj.getString("ChuChangRiQi");
				String KaiPiaoRiQi = obj.getString("KaiPiaoRiQi");
				// As in the fetch callback, a null or absent number becomes 0 rather than an
				// error.
				int YuanGouZhiJia = 0;
				if (!obj.isNull("YuanGouZhiJia")) {
					YuanGouZhiJia = obj.getInt("YuanGouZhiJia");
				}
				String ShiFouErShouPiao = obj.getString("ShiFouErShouPiao");
				String JiaoQiangXianJieZhiRiQi = obj
						.getString("JiaoQiangXianJieZhiRiQi");
				String QiangZhiBaoFeiRiQi = obj.getString("QiangZhiBaoFeiRiQi");
				String CheChuanShuiRiQi = obj.getString("CheChuanShuiRiQi");
				int YuGuXiuLiFei = 0;
				if (!obj.isNull("YuGuXiuLiFei")) {
					YuGuXiuLiFei = obj.getInt("YuGuXiuLiFei");
				}
				String CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
				String HuanBaoBiaoZhi = obj.getString("HuanBaoBiaoZhi");
				String BiaoXianLiCheng = obj.getString("BiaoXianLiCheng");
				int ZuiXinChuJia = 0;
				if (!obj.isNull("ZuiXinChuJia")) {
					ZuiXinChuJia = obj.getInt("ZuiXinChuJia");
				}
				int QiPaiJia = 0;
				if (!obj.isNull("QiPaiJia")) {
					QiPaiJia = obj.getInt("QiPaiJia");
				}
				int ChengJiaoJia = 0;
				if (!obj.isNull("ChengJiaoJia")) {
					ChengJiaoJia = obj.getInt("ChengJiaoJia");
				}
				String YuJiPaiMaiRiQi = obj.getString("YuJiPaiMaiRiQi");
				String PaiMaiKaiShiShiJian = obj
						.getString("PaiMaiKaiShiShiJian");
				String PaiMaiJieShuShiJian = obj
						.getString("PaiMaiJieShuShiJian");
				int ChaiJieFei = 0;
				if (!obj.isNull("ChaiJieFei")) {
					ChaiJieFei = obj.getInt("ChaiJieFei");
				}
				String ShiGuFenLei1 = obj.getString("ShiGuFenLei1");
				String ShiGuFenLei2 = obj.getString("ShiGuFenLei2");
				String ShiGuFenLei3 = obj.getString("ShiGuFenLei3");
				String LastModifyEmplName = obj.getString("LastModifyEmplName");
				String CreateTime = obj.getString("CreateTime");
				String ZhuiXinChuJiaHuiYuanID = obj
						.getString("ZhuiXinChuJiaHuiYuanID");
				int FuWuFei = 0;
				if (!obj.isNull("FuWuFei")) {
					FuWuFei = obj.getInt("FuWuFei");
				}
				int ShiJiuFei = 0;
				if (!obj.isNull("ShiJiuFei")) {
					ShiJiuFei = obj.getInt("ShiJiuFei");
				}
				int ChuJiaCiShu = 0;
				if (!obj.isNull("ChuJiaCiShu")) {
					ChuJiaCiShu = obj.getInt("ChuJiaCiShu");
				}
				String YongJingBili = obj.getString("YongJingBili");
				int JiaYiShou = 0;
				if (!obj.isNull("JiaYiShou")) {
					JiaYiShou = obj.getInt("JiaYiShou");
				}
				int Sort = 0;
				if (!obj.isNull("Sort")) {
					Sort = obj.getInt("Sort");
				}
				// Same rule as the fetch path: only a string form of "1" marks the vehicle as
				// followed.
				boolean Attention = obj.getString("Attention").equalsIgnoreCase(
						"1");

				String CheXunYunYing = obj.getString("CheXunYunYing");
				String GouFuExpireTime = obj.getString("GouFuExpireTime");
				String RanLiaoType = obj.getString("RanLiaoType");
				String Note = obj.getString("Note");

				// Assigned only once all reads above have succeeded, so a bad field leaves any
				// earlier cdm untouched.
				cdm = new CarDetailModel();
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
				fillModel();
				hideAllStyle();
			} else {
				// A refused envelope only toasts its Message; the views keep whatever the layout
				// gave them and no error style is shown.
				MessageUtil.showShortToast(CarInfoDetailBy2Code.this, 
						jsonResult.getString("Message"));
			}
		} catch (Exception e) {
			// Also reached when result is null, as when both extras are missing, because parsing a
			// null string throws.
			showErrorStyle();
			LogUtils.e(e.toString());
		}
	}

	/**
	 * Null until a parse succeeds; written by getVehicleDetail or initJsonModel, read by fillModel
	 * and the follow click handler, and its Attention flag is updated by the TakeAttention
	 * callback.
	 */
	CarDetailModel cdm;

	/**
	 * Copies cdm into the views and so requires a non-null cdm and the lookups done in onCreate;
	 * each text field shows car_info_detail_str18 when StringUtil.isEmpty reports its value empty.
	 */
	void fillModel() {
		textViewCheLiangXingHao
				.setText(StringUtil.isEmpty(cdm.CheLiangXingHao) ? getString(R.string.car_info_detail_str18)
						: cdm.CheLiangXingHao);
		textViewChePaiHaoMa
				.setText(StringUtil.isEmpty(cdm.ChePaiHaoMa) ? getString(R.string.car_info_detail_str18)
						: cdm.ChePaiHaoMa);
		textViewCheLiangZhongLei.setText(StringUtil.isEmpty(cdm.CheLiangZhongLei) ? getString(R.string.car_info_detail_str18)
				: cdm.CheLiangZhongLei);
		textViewPaiLiang
				.setText(StringUtil.isEmpty(cdm.PaiLiang) ? getString(R.string.car_info_detail_str18)
						: cdm.PaiLiang);
		textViewCheLiangShiBieHao.setText(StringUtil.isEmpty(cdm.CheLiangShiBieHao) ? getString(R.string.car_info_detail_str18)
				: cdm.CheLiangShiBieHao);
		// The registration row uses DengJiRiQiString; DengJiRiQi is stored in cdm but not shown
		// here.
		textViewDengJiRiQi
				.setText(StringUtil.isEmpty(cdm.DengJiRiQiString) ? getString(R.string.car_info_detail_str18)
						: cdm.DengJiRiQiString);
		textViewFaDongJiHao
				.setText(StringUtil.isEmpty(cdm.FaDongJiHao) ? getString(R.string.car_info_detail_str18)
						: cdm.FaDongJiHao);
		textViewNianJianYouXiaoQi
				.setText(StringUtil.isEmpty(cdm.NianJianYouXiaoQi) ? getString(R.string.car_info_detail_str18)
						: cdm.NianJianYouXiaoQi);
		textViewShiFouErShouPiao.setText(StringUtil.isEmpty(cdm.ShiFouErShouPiao) ? getString(R.string.car_info_detail_str18)
				: cdm.ShiFouErShouPiao);
		textViewJiaoQiangXianJieZhiRiQi.setText(StringUtil.isEmpty(cdm.JiaoQiangXianJieZhiRiQi) ? getString(R.string.car_info_detail_str18)
				: cdm.JiaoQiangXianJieZhiRiQi);
		textViewCheChuanShuiRiQi.setText(StringUtil.isEmpty(cdm.CheChuanShuiRiQi) ? getString(R.string.car_info_detail_str18)
				: cdm.CheChuanShuiRiQi);
		textViewCheLiangZanCunDi.setText(StringUtil.isEmpty(cdm.CheLiangZanCunDi) ? getString(R.string.car_info_detail_str18)
				: cdm.CheLiangZanCunDi);
		textViewShiYongXingZhi.setText(StringUtil.isEmpty(cdm.ShiYongXingZhi) ? getString(R.string.car_info_detail_str18)
				: cdm.ShiYongXingZhi);
		// The price is an int, so the placeholder appears for 0 or any negative value rather than
		// for empty text; 0 is also what a JSON null becomes, while 15000 shows as "15000".
		textViewYuanGouZhiJia.setText((cdm.YuanGouZhiJia <= 0) ? getString(R.string.car_info_detail_str18)
				: ("" + cdm.YuanGouZhiJia));

		textViewCheXunYunYing.setText(StringUtil.isEmpty(cdm.CheXunYunYing) ? getString(R.string.car_info_detail_str18)
				: cdm.CheXunYunYing);
		textViewGouFuExpireTime.setText(StringUtil.isEmpty(cdm.GouFuExpireTime) ? getString(R.string.car_info_detail_str18)
				: cdm.GouFuExpireTime);
		textViewRanLiaoType.setText(StringUtil.isEmpty(cdm.RanLiaoType) ? getString(R.string.car_info_detail_str18)
				: cdm.RanLiaoType);
		textViewNote.setText(StringUtil.isEmpty(cdm.Note) ? getString(R.string.car_info_detail_str18)
				: cdm.Note);

		textViewCheLiangBianHao.setText(StringUtil.isEmpty(cdm.CheLiangBianHao) ? getString(R.string.car_info_detail_str18)
				: cdm.CheLiangBianHao);
		textViewCheShenYanSe.setText(StringUtil.isEmpty(cdm.CheShenYanSe) ? getString(R.string.car_info_detail_str18)
				: cdm.CheShenYanSe);
		textViewChuchangriqi.setText(StringUtil.isEmpty("" + cdm.ChuChangRiQi) ? getString(R.string.car_info_detail_str18)
				: ("" + cdm.ChuChangRiQi));

		// Sets the toggle from the loaded flag so it starts in the state the server reported
		// before any tap.
		LinearTitleImage.setSelected(cdm.Attention);

		try {
			// Example: "a, b" splits into "a" and " b"; nothing is trimmed, so " b" keeps its
			// leading space and matches no tip string. A null CheXunYunYing throws here, before
			// removeAllViews, so earlier icons stay and the error is only logged.
			String CheXunYunYing_s[] = cdm.CheXunYunYing.split(",");
			// Clearing first keeps a repeated fillModel call from adding the same icons twice.
			LinearLayoutStateTipImg.removeAllViews();
			// split returns an empty array only for text made of commas alone, such as ","; an
			// empty string yields one empty element, which maps to -1 and adds nothing.
			if (CheXunYunYing_s == null || CheXunYunYing_s.length <= 0) {
				LinearLayoutStateTipImg.setVisibility(View.GONE);
			} else {
				for (String yuanyin : CheXunYunYing_s) {
					// true selects the large state_tip drawables; names with no match return -1
					// and are skipped.
					int RID = getCheSunYuanYinImgRID(yuanyin, true);
					if (RID != -1) {
						ImageView image = new ImageView(getApplicationContext());
						image.setImageResource(RID);

						// Each icon is a square sized by the size_40dp dimension with size_5dp as
						// its left margin, and icons are added in the order the names appear.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								getResources().getDimensionPixelSize(R.dimen.size_40dp),
								getResources().getDimensionPixelSize(R.dimen.size_40dp));
						params.leftMargin = getResources()
								.getDimensionPixelSize(R.dimen.size_5dp);
						image.setLayoutParams(params);

						LinearLayoutStateTipImg.addView(image);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
	}

	/**
	 * 车损原因对应的图片资源ID，未匹配时返回-1
	 * 
	 * @param yuanYin
	 */
	int getCheSunYuanYinImgRID(String yuanYin, boolean isBigImg) {
		// -1 is the no-match value callers test for; it is returned for empty input and for any
		// name matching none of the seven tip strings.
		int RID = -1;
		if (!StringUtil.isEmpty(yuanYin)) {
			if (isBigImg) {
				// Matching is case-insensitive against string resources resolved for the current
				// locale, so the names from the server must equal those strings; the first match
				// in this order wins.
				if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_tip_flooding;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_tip_crash;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_tip_steal;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_tip_burn;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_tip_dismantling;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_tip_new;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_tip_second;
				}
			} else {
				// The false branch maps the same seven names to the state_btn drawables instead;
				// fillModel only ever passes true.
				if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_btn_flooding;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_btn_crash;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_btn_steal;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_btn_burn;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_btn_dismantling;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_btn_new;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_btn_second;
				}
			}
		}
		return RID;
	}

}
