package com.melteren.sellcars.app.auctioncertification;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import application.HttpUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.app.fragment.CarFragment1;
import com.melteren.sellcars.app.fragment.CarFragment2;
import com.melteren.sellcars.app.fragment.CarFragment3;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.pop.TakePhotoPop;
import helper.StringUtil;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for entering and reviewing qualification data under three tags ("20", "10", "40"); each
 * tag maps to one of the three fragments in fragments (indexes 0, 1, 2) and one showDataN method.
 */
public class AuctionCertificationV2 extends AppUIActivity implements
		View.OnClickListener, TakePhotoPop.OnPopClickListener {

    // 单位信息
	private Danweimingcheng danweimingcheng;// 单位名称

	private Danweidizhi danweidizhi;// 单位地址

	private Fadingdaibiaoren fadingdaibiaoren;// 法定代表人

	private Zhuceziben zhuceziben;// 注册资本

	private Yingyejiezhiqixian yingyejiezhiqixian;// 营业截止期限：例：永久

	private Yingyefanwei yingyefanwei;// 经营范围

	// 资质图片
	private Yingyezhizhaosaomiaojianhuozhaopian yingyezhizhaosaomiaojianhuozhaopian;// 营业执照扫描件或照片

	private Weixiuchangdizhaopian weixiuchangdizhaopian;// 维修场地照片

	// 授权信息
	private Baoxiangongsishouquanpingzheng baoxiangongsishouquanpingzheng;// 保险公司授权凭证

	private Shouquanweituoshu shouquanweituoshu;// 授权委托书

	private Shouquanyouxianqixian shouquanyouxianqixian;// 授权有效期限

	// 拆解信息
	private Chaijiechangdizhaopian chaijiechangdizhaopian;

	private Chaijieshebeizhaopian chaijieshebeizhaopian;

	private Jidongchebaofeizizhi jidongchebaofeizizhi;

	private Benrenshifouqiyefaren benrenshifouqiyefaren;// 本人是否企业法人

	/**
	 * Static, so these flags outlive any single instance of the screen; JustReadz holds the
	 * read-only flag of the most recent response, whichever tag it was for.
	 */
	private static boolean JustReadb = false;
	private static boolean JustReadz = false;

	// 审核意见
	private TextView txt_shenhe;

	private List<Fragment> fragments;

	private String Rid;

	/**
	 * Static as well; recomputed on every successful response from JustReadb and JustReadz, then
	 * applied by setFinishVisble.
	 */
	private static boolean IS_SHOW_FINISH = true;

	/**
	 * Set to true once the response for tag "20", "10" or "40" respectively has been parsed to the
	 * end; a failed or partial parse leaves them false.
	 */
	private boolean haveGet1 = false;
	private boolean haveGet2 = false;
	private boolean haveGet3 = false;

	ProvinceOrCityModel selectedCityModeld = null;

	/**
	 * Per-tag copy of the read-only flag, so one tag's answer is kept even after a later response
	 * overwrites JustReadz.
	 */
	private boolean JustRead_40 = false;
	private boolean JustRead_20 = false;
	private boolean JustRead_10 = false;

	// 从服务器读取资质信息，并填入表单、图片和各页的审核状态
	private void GetQualificationInfo(final String tag) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Encoding failures are only logged, so the request can go out with some session fields
		// missing.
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
		try {
			params.addBodyParameter("tag", tag);
		} catch (Exception e) {
			Log.e("GetQualificationInfo a", e.toString());
		}

		// The callback runs after the network call, so every field it touches must already be set
		// up before this method is called.
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetQualificationInfo"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.e("+++++++++++",
								"-----------GetQualificationInfo--------");
						Log.d("json", responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject obj = jsonResult
										.getJSONObject("Data");
								Log.e("GetQualificationInfo", "a");

								Rid = obj.getString("ID");

								// These values are read but not kept; getString still throws if
								// the key is absent, which sends the whole response to the catch
								// block.
								obj.getString("ZiZhiLeiXing");

								obj.getString("ZiZhiLeiXingCode");

								String DanWeiMingCheng = obj
										.getString("DanWeiMingCheng");

								String FaDingDaiBiaoRen = obj
										.getString("FaDingDaiBiaoRen");

								String ZhuCeZiBen = obj.getString("ZhuCeZiBen");

								String YingYeJieZhiQiXian = obj
										.getString("YingYeJieZhiQiXian");

								String JingYingFanWei = obj
										.getString("JingYingFanWei");

								String DanWeiDiZhiJieDao = obj
										.getString("DanWeiDiZhiJieDao");

								int BenRenShiFouQiYeFaRen = obj
										.getInt("BenRenShiFouQiYeFaRen");

								String ShouQuanYouXianQiXian = obj
										.getString("ShouQuanYouXianQiXian");

								String ZhuangTai = obj.getString("ZhuangTai");

								obj.getString("TiJiaoShiJian");

								obj.getBoolean("HasQualification");

								// 是否只读
								boolean JustRead = obj.getBoolean("JustRead");

								String Opinion = obj.getString("Opinion");

								// The server may send the literal text "null" for an empty
								// opinion, so that text is treated like an empty string.
								if (!StringUtil.isEmpty(Opinion)
										&& !Opinion.equalsIgnoreCase("null")) {
									txt_shenhe.setText("审核意见：" + Opinion);
									txt_shenhe.setVisibility(View.VISIBLE);
								} else {
									txt_shenhe.setVisibility(View.GONE);
								}

								JustReadz = JustRead;
								switch (tag) {
								case "20":
									JustRead_20 = JustReadz;
									break;
								case "10":
									JustRead_10 = JustReadz;
									break;
								case "40":
									JustRead_40 = JustReadz;
									break;
								}
								// The finish control is hidden only when both static flags are
								// true; either one false shows it again.
								if (JustReadb && JustReadz) {
									IS_SHOW_FINISH = false;
									Log.e("justread z1", "b:" + JustReadb
											+ ";z:" + JustReadz + ";j:"
											+ JustRead + ";All:"
											+ IS_SHOW_FINISH);
									setFinishVisble();
								} else {
									IS_SHOW_FINISH = true;
									Log.e("justread z2", "b:" + JustReadb
											+ ";z:" + JustReadz + ";j:"
											+ JustRead + ";All:"
											+ IS_SHOW_FINISH);
									setFinishVisble();
								}

								// One read-only flag covers every section at once; there is no
								// per-field setting.
								danweimingcheng.setJustRead(JustRead);
								danweidizhi.setJustRead(JustRead);
								fadingdaibiaoren.setJustRead(JustRead);
								zhuceziben.setJustRead(JustRead);
								yingyejiezhiqixian.setJustRead(JustRead);
								yingyefanwei.setJustRead(JustRead);

								yingyezhizhaosaomiaojianhuozhaopian
										.setJustRead(JustRead);
								chaijiechangdizhaopian.setJustRead(JustRead);
								weixiuchangdizhaopian.setJustRead(JustRead);

								shouquanweituoshu.setJustRead(JustRead);
								chaijieshebeizhaopian.setJustRead(JustRead);
								jidongchebaofeizizhi.setJustRead(JustRead);
								benrenshifouqiyefaren.setJustRead(JustRead);

								shouquanyouxianqixian.setJustRead(JustRead);
								baoxiangongsishouquanpingzheng
										.setJustRead(JustRead);

								Log.e("GetQualificationInfo", "b");

								danweimingcheng.setData(DanWeiMingCheng);
								// 执行省份找ID
								JSONObject JXianJuProv = obj
										.getJSONObject("DanWeiDiZhi_Sheng_");
								String ID = JXianJuProv.getString("ID");
								JXianJuProv.getString("Name");
								// Picks the province whose ID matches, ignoring case; if none
								// matches the spinner keeps its current choice, and if several
								// match the last one wins.
								int count = danweidizhi.spnAdapter_1.getCount();
								for (int i = 0; i < count; i++) {
									if (ID.equalsIgnoreCase(((ProvinceOrCityModel) danweidizhi.spnAdapter_1
											.getItem(i)).ID)) {
										danweidizhi.spn_1.setSelection(i);
									}
								}

								JSONObject JXianJuCity = obj
										.getJSONObject("DanWeiDiZhi_Shi_");
								String CID = JXianJuCity.getString("ID");
								String CName = JXianJuCity.getString("Name");

								// The city is only stored here, not shown; it is presumably
								// applied once the city list for the chosen province is ready.
								selectedCityModeld = new ProvinceOrCityModel(
										CID, CName);
								if (!StringUtil.isEmpty(DanWeiDiZhiJieDao)) {
									danweidizhi.edt.setText(DanWeiDiZhiJieDao);
								}
								fadingdaibiaoren.setData(FaDingDaiBiaoRen);
								zhuceziben.setData(ZhuCeZiBen);
								yingyejiezhiqixian
										.setData(YingYeJieZhiQiXian);
								yingyefanwei.setData(JingYingFanWei);

								// initSelect runs first so a value other than 0 or 1 leaves the
								// reset state rather than the previous answer.
								benrenshifouqiyefaren.initSelect();
								if (BenRenShiFouQiYeFaRen == 1) {
									benrenshifouqiyefaren.setSelect(true);
								} else if (BenRenShiFouQiYeFaRen == 0) {
									benrenshifouqiyefaren.setSelect(false);
								}
								// Tag "20" hides the power-of-attorney and validity-period
								// sections; no branch sets isShow back to true.
								if (tag.equals("20")) {
									shouquanweituoshu.isShow = false;
									shouquanyouxianqixian.isShow = false;
									shouquanweituoshu.refresh();
									shouquanyouxianqixian.refresh();
								}
								// Set even when the section is hidden for tag "20", so its data
								// stays current.
								shouquanyouxianqixian
										.setData(ShouQuanYouXianQiXian);

								JSONArray YingyanzhaoImg = obj
										.getJSONArray("YingyanzhaoImg");
								yingyezhizhaosaomiaojianhuozhaopian.setData(
										YingyanzhaoImg, JustRead);

								JSONArray WeixiuchangdiImg = obj
										.getJSONArray("WeixiuchangdiImg");
								weixiuchangdizhaopian.setData(WeixiuchangdiImg,
										JustRead);

								JSONArray BiaoxianggongsiImg = obj
										.getJSONArray("BiaoxianggongsiImg");
								baoxiangongsishouquanpingzheng
										.setData(BiaoxianggongsiImg, JustRead);

								JSONArray ShouquanweitoshuImg = obj
										.getJSONArray("ShouquanweitoshuImg");
								shouquanweituoshu.setData(ShouquanweitoshuImg,
										JustRead);

								JSONArray ChaijiechangdiImg = obj
										.getJSONArray("ChaijiechangdiImg");
								LogUtils.e("拆车厂地址图片，展示" + ChaijiechangdiImg);
								chaijiechangdizhaopian.setData(
										ChaijiechangdiImg, JustRead);

								JSONArray ChaijieshebieImg = obj
										.getJSONArray("ChaijieshebieImg");
								chaijieshebeizhaopian.setData(ChaijieshebieImg,
										JustRead);

								JSONArray JidongchebaofeiImg = obj
										.getJSONArray("JidongchebaofeiImg");
								jidongchebaofeizizhi.setData(
										JidongchebaofeiImg, JustRead);

								Log.e("GetQualificationInfo", "c");

								// Marks this tag as loaded only after every field above parsed; an
								// exception earlier leaves the flag false.
								switch (tag) {
								case "20":
									haveGet1 = true;

									break;
								case "10":
									haveGet2 = true;

									break;
								case "40":
									haveGet3 = true;

									break;
								}
								Log.d("ZhuangTai", ZhuangTai);
								// "0" and any unknown status both leave the fragment label empty
								// and show the data; "30", "40" and "50" set a review label and do
								// not call showDataN.
								if (ZhuangTai.equals("0")) {
									Log.d("ZhuangTai", "0");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("");
										showData1();
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("");
										showData2();
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("");
										showData3();
									}

								} else if (ZhuangTai.equals("30")) {
									Log.d("ZhuangTai", "30");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("等待审核");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("等待审核");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("等待审核");
									}

								} else if (ZhuangTai.equals("40")) {
									Log.d("ZhuangTai", "40");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("审核未通过");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("审核未通过");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("审核未通过");
									}

								} else if (ZhuangTai.equals("50")) {
									Log.d("ZhuangTai", "50");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("审核通过");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("审核通过");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("审核通过");
									}

								} else {
									Log.d("ZhuangTai", "0");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("");
										showData1();
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("");
										showData2();
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("");
										showData3();
									}

								}

								Log.e("GetQualificationInfo", "d");
							} else {
								// Server reported failure: its Message is shown through
								// MessageRestart and no field is changed.
								showErrorStyle();
								Application.MessageRestart(
										AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}

						} catch (Exception e) {
							showErrorStyle();
							Log.e("GetQualificationInfo s Error", e.toString());
						}

						// Runs after success, server error and parse error alike, so the loading
						// or error overlay is always cleared on this path.
						hideAllStyle();

					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						Log.e("GetQualificationInfo erroe f", error.toString());
						// On network failure the tab still shows its current, possibly empty,
						// data, and the error overlay stays because hideAllStyle is not called
						// here.
						switch (tag) {
						case "20":

							showData1();
							break;
						case "10":

							showData2();
							break;
						case "40":

							showData3();
							break;
						}

					}
				});
	}

}
