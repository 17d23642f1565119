package com.melteren.sellcars.app.auctioncertification;
import android.util.Log;
import android.view.View;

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
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.pop.TakePhotoPop;

import helper.AndroidUtil;
import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionCertificationV2 extends AppUIActivity implements
		View.OnClickListener, TakePhotoPop.OnPopClickListener {
	/**
	 * Static, so the flag is shared by every instance of this screen. It is set true when a save
	 * request starts and cleared when the request succeeds or fails.
	 */
	private static boolean isDoingFinish = false;
	private String Rid;
	private BaseInfo base;
	private Fadingdaibiaoren fadingdaibiaoren;
	private Benrenshifouqiyefaren benrenshifouqiyefaren;
	private Zhuceziben zhuceziben;
	private Yingyejiezhiqixian yingyejiezhiqixian;
	private Yingyefanwei yingyefanwei;
	private Yingyezhizhaosaomiaojianhuozhaopian yingyezhizhaosaomiaojianhuozhaopian;
	private Baoxiangongsishouquanpingzheng baoxiangongsishouquanpingzheng;
	private Shouquanweituoshu shouquanweituoshu;
	private Shouquanyouxianqixian shouquanyouxianqixian;
	private Danweimingcheng danweimingcheng;
	private Danweidizhi danweidizhi;
	private Weixiuchangdizhaopian weixiuchangdizhaopian;
	private Chaijiechangdizhaopian chaijiechangdizhaopian;
	private Chaijieshebeizhaopian chaijieshebeizhaopian;
	private Jidongchebaofeizizhi jidongchebaofeizizhi;
	private int validateType;

	// 保存认证信息
	private void SaveQualificationInfo() {
		// 姓名
		String MingChengHuoXingMing = base.edt_zhenshixingming.getText()
				.toString();
		// 邮箱
		String YouXiang = base.edt_youxiang.getText().toString();
		// 身份有效期
		String ExpireDate = base.btn_shenfenzhengyouxiaoqi.getTag() == null ? null
				: DateUtil.DateToString(
						(Date) base.btn_shenfenzhengyouxiaoqi.getTag(),
						"yyyy-MM-dd");
		// 身份证号码
		String ShenFenZhengHaoMa = base.edt_shenfenzhenghaoma.getText()
				.toString();
		// 所在地
		String XianJuProv = ((ProvinceOrCityModel) base.spn_suozaidi_1
				.getSelectedItem()).ID;
		// Both spinners are assumed to hold ProvinceOrCityModel items. The IDs are read without a
		// null check.
		String XianJuCity = ((ProvinceOrCityModel) base.spn_suozaidi_2
				.getSelectedItem()).ID;
		// 单位名称
		String DanWeiMingCheng = danweimingcheng.getData();
		// 单位地址省份
		String DanWeiDiZhi_Sheng_ = "";
		// The province defaults to an empty string when the selected item has a null ID, so the
		// parameter is still sent.
		if (((ProvinceOrCityModel) danweidizhi.spn_1.getSelectedItem()).ID != null)
			DanWeiDiZhi_Sheng_ = ((ProvinceOrCityModel) danweidizhi.spn_1
					.getSelectedItem()).ID;

		// 单位地址城市
		String DanWeiDiZhi_Shi_ = "";
		// Same fallback for the city: a null ID on the selected item is sent as an empty string.
		if (((ProvinceOrCityModel) danweidizhi.spn_2.getSelectedItem()).ID != null)
			DanWeiDiZhi_Shi_ = ((ProvinceOrCityModel) danweidizhi.spn_2
					.getSelectedItem()).ID;

		// 单位地址街道
		String DanWeiJieDao = "";
		// The street stays an empty string unless the field has text.
		if (!StringUtil.isEmpty(danweidizhi.edt.getText().toString()))
			DanWeiJieDao = danweidizhi.edt.getText().toString();

		// 法人代表
		String FanRenDaiBiao = fadingdaibiaoren.getData();
		// 是否本人法人
		int Faren = benrenshifouqiyefaren.getData();
		// 注册资本
		String ZhuCeZiBeng = zhuceziben.getData();
		// 营业结束日期
		String YingYanJieZhiQi = yingyejiezhiqixian.getData();
		// The selected state of the button is sent separately from the date, as the text "true" or
		// "false".
		boolean YingYanJieZhiQiChangQi = yingyejiezhiqixian.btn.isSelected();
		// 经营范围
		String JingYingFanWei = yingyefanwei.getData();
		// 授权有效期
		String ShouquanExpireDate = shouquanyouxianqixian.getData();
		// 图片文件名
		StringBuffer Shefengzheng = base.shenfenzhengfuyinjianhuozhaopian
				.getData();
		StringBuffer Yingyanzhao = yingyezhizhaosaomiaojianhuozhaopian
				.getData();
		StringBuffer Shouquanweitoshu = shouquanweituoshu.getData();
		StringBuffer Weixiuchangdi = weixiuchangdizhaopian.getData();
		StringBuffer Biaoxianggongsi = baoxiangongsishouquanpingzheng.getData();
		StringBuffer chaijiechangdi = chaijiechangdizhaopian.getData();
		StringBuffer chaijieshebie = chaijieshebeizhaopian.getData();
		StringBuffer jidongchebaofei = jidongchebaofeizizhi.getData();

		// A null end date becomes an empty string, so the parameter is still encoded and sent
		// rather than dropped.
		if (YingYanJieZhiQi == null) {
			YingYanJieZhiQi = "";
			Log.e("data YingYanJieZhiQi:", "null");
		} else {
			Log.e("data YingYanJieZhiQi:", YingYanJieZhiQi);
		}
		// Same rule as the business end date: null becomes an empty string before encoding.
		if (ShouquanExpireDate == null) {
			ShouquanExpireDate = "";
			Log.e("data ShouquanExpireDate:", "null");
		} else {
			Log.e("data ShouquanExpireDate:", ShouquanExpireDate);
		}

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// If encoding the session fields throws, the error is only logged. Execution carries on,
		// so the request can go out without some of these values.
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));

			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));

			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		// Any exception here stops the remaining parameters from being added. The request below is
		// still sent with whatever was added before the failure.
		try {
			params.addQueryStringParameter("id",
					URLEncoder.encode(Rid, "UTF-8"));
			params.addQueryStringParameter("validateType",
					URLEncoder.encode("" + validateType, "UTF-8"));

			// These numbered log markers show how far parameter building got before any exception.
			Log.e("data send:", "31");
			params.addQueryStringParameter("MingChengHuoXingMing",
					URLEncoder.encode(MingChengHuoXingMing, "UTF-8"));
			Log.e("data send:", "32");
			params.addQueryStringParameter("YouXiang",
					URLEncoder.encode(YouXiang, "UTF-8"));

			Log.e("data send:", "33");
			params.addQueryStringParameter("ExpireDate",
					URLEncoder.encode(ExpireDate, "UTF-8"));

			Log.e("data send:", "34");
			params.addQueryStringParameter("ShenFenZhengHaoMa",
					URLEncoder.encode(ShenFenZhengHaoMa, "UTF-8"));

			Log.e("data send:", "35");
			params.addQueryStringParameter("XianJuProv",
					URLEncoder.encode(XianJuProv, "UTF-8"));

			Log.e("data send:", "36");
			params.addQueryStringParameter("XianJuCity",
					URLEncoder.encode(XianJuCity, "UTF-8"));

			Log.e("data send:", "37");
			params.addQueryStringParameter("DanWeiMingCheng",
					URLEncoder.encode(DanWeiMingCheng, "UTF-8"));

			Log.e("data send:", "38");
			params.addQueryStringParameter("DanWeiDiZhiSheng",
					URLEncoder.encode(DanWeiDiZhi_Sheng_, "UTF-8"));
			params.addQueryStringParameter("DanWeiDiZhiShi",
					URLEncoder.encode(DanWeiDiZhi_Shi_, "UTF-8"));

			Log.e("data send:", "39");
			params.addQueryStringParameter("DanWeiJieDao",
					URLEncoder.encode(DanWeiJieDao, "UTF-8"));

			Log.e("data send:", "40");
			params.addQueryStringParameter("FanRenDaiBiao",
					URLEncoder.encode(FanRenDaiBiao, "UTF-8"));

			Log.e("data send:", "41");
			params.addQueryStringParameter("Faren",
					URLEncoder.encode(Faren + "", "UTF-8"));

			Log.e("data send:", "42");
			params.addQueryStringParameter("ZhuCeZiBeng",
					URLEncoder.encode(ZhuCeZiBeng, "UTF-8"));

			Log.e("data send:", "43");
			params.addQueryStringParameter("YingYanJieZhiQi",
					URLEncoder.encode(YingYanJieZhiQi, "UTF-8"));

			Log.e("data send:", "44");
			params.addQueryStringParameter("YingYanJieZhiQiChangQi",
					URLEncoder.encode(YingYanJieZhiQiChangQi + "", "UTF-8"));

			Log.e("data send:", "45");
			params.addQueryStringParameter("JingYingFanWei",
					URLEncoder.encode(JingYingFanWei, "UTF-8"));

			Log.e("data send:", "46");
			params.addQueryStringParameter("ShouquanExpireDate",
					URLEncoder.encode(ShouquanExpireDate, "UTF-8"));

			Log.e("data send:", "4");
			params.addQueryStringParameter("Shefengzheng",
					URLEncoder.encode(Shefengzheng.toString(), "UTF-8"));
			params.addQueryStringParameter("Yingyanzhao",
					URLEncoder.encode(Yingyanzhao.toString(), "UTF-8"));
			params.addQueryStringParameter("Shouquanweitoshu",
					URLEncoder.encode(Shouquanweitoshu.toString(), "UTF-8"));
			params.addQueryStringParameter("Weixiuchangdi",
					URLEncoder.encode(Weixiuchangdi.toString(), "UTF-8"));
			params.addQueryStringParameter("Biaoxianggongsi",
					URLEncoder.encode(Biaoxianggongsi.toString(), "UTF-8"));
			params.addQueryStringParameter("chaijiechangdi",
					URLEncoder.encode(chaijiechangdi.toString(), "UTF-8"));
			params.addQueryStringParameter("chaijieshebie",
					URLEncoder.encode(chaijieshebie.toString(), "UTF-8"));
			params.addQueryStringParameter("jidongchebaofei",
					URLEncoder.encode(jidongchebaofei.toString(), "UTF-8"));
			LogUtils.e("保存信息：" + Shefengzheng.toString());
			Log.e("data send:", "5");
			// Current time in epoch milliseconds, added without URL encoding.
			params.addQueryStringParameter("time", ""
					+ DateUtil.Now().getTime());
		} catch (Exception e) {
			Log.e("SaveQualificationInfo", e.toString());
		}
		http.send(
				HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/SaveQualificationInfo"),
				params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.e("====SaveQualificationInfo===loading===", "");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isDoingFinish = false;
						Log.e("====SaveQualificationInfo===success===",
								responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							// Only a true "Succeed" closes this screen and the temporary
							// activities. Otherwise the server's "Message" text is passed to
							// Application.MessageRestart.
							if (jsonResult.getBoolean("Succeed")) {
								MessageUtil
										.showShortToast(
												AuctionCertificationV2.this,
												R.string.auction_certification_str4);
								ExitAppUtil.getInstance().exitTempActivity();
								AndroidUtil.hideIME(
										AuctionCertificationV2.this, true);
								finish();
							} else {
								Application.MessageRestart(
										AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}
							// Runs only when the response parsed. A parse error instead shows the
							// error style and leaves the flag cleared.
							hideAllStyle();
						} catch (Exception e) {
							showErrorStyle();
							Log.e("SaveQualificationInfo s", e.toString());
						}
					}

					@Override
					public void onStart() {
						showLoadingStyle();
						isDoingFinish = true;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						Log.e("SaveQualificationInfo f", error.toString());
						isDoingFinish = false;
					}
				});
	}

	/**
	 * Filled once by getProvince and then reused. It stays null until the first successful
	 * response.
	 */
	List<ProvinceOrCityModel> provinceAdaLists = null;
	/**
	 * When set, getGetCityS uses this to reselect a matching city after loading the cities.
	 */
	ProvinceOrCityModel selectedCityModels = null;

	void getProvince() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetProvince"),
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							Log.e("getProvince", "--------");
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");
								// The province list is built only once. Later successful responses
								// leave the existing list and adapters untouched.
								if (provinceAdaLists == null) {
									provinceAdaLists = new ArrayList<ProvinceOrCityModel>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject obj = jsonArray
												.getJSONObject(i);
										String ID = obj.getString("ID");
										String Name = obj.getString("Name");
										provinceAdaLists
												.add(new ProvinceOrCityModel(
														ID, Name));
									}
									// The adapters are bound only after the whole list is filled.
									setProvinceAdapters();
								}
							} else {
								// A "Succeed" value of false is shown as an error, the same as a
								// network failure.
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	void getGetCityS(String ProvinceID) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// The province ID is added as given, without the URL encoding used in the save request.
		params.addQueryStringParameter("id", ProvinceID);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCity"), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");
								// The city list is rebuilt from scratch on each response. The
								// placeholder entry is always at position 0 and is selected first.
								base.spnAdapter_2.clear();
								base.spnAdapter_2
										.add(new ProvinceOrCityModel(
												getString(R.string.register_select)));
								base.spn_suozaidi_2.setSelection(0);
								ProvinceOrCityModel selecteds = null;
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									ProvinceOrCityModel temp = new ProvinceOrCityModel(
											ID, Name);
									base.spnAdapter_2.add(temp);
									Log.e("temp", "ID" + temp.ID + "Name"
											+ temp.Name);
									// Restores a previously chosen city when its ID matches one in
									// the new list, ignoring case. If nothing matches, the
									// placeholder stays selected.
									if (selectedCityModels != null
											&& temp.ID
													.equalsIgnoreCase(selectedCityModels.ID)) {
										selecteds = temp;
										Log.e("selectedCityModels", "select");
									}
								}
								// getPosition finds the item by reference, so it must be the same
								// object that was added to the adapter.
								if (selecteds != null)
									base.spn_suozaidi_2
											.setSelection(base.spnAdapter_2
													.getPosition(selecteds));
							} else {
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						// Runs after both the success and the error branches, so it follows any
						// showErrorStyle call made above.
						hideAllStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure here only logs. The page style is not changed and the
						// city list keeps its previous contents.
						LogUtils.e(error.toString());
					}
				});
	}
}
