/*
 * Lets the user edit saved vehicle preferences: a year range on two wheels plus toggleable price,
 * vehicle-type and brand items. onCreate builds the fixed price items, the year wheels and a
 * two-row A–Z letter filter, then getPreference fetches types, brands and the saved choices from
 * the server, adds their items and marks the saved ones. Every item's selection lives as a Boolean
 * tag on its inner LinearLayout1. viewHash maps each item's display text to its view, and dataMap
 * maps that text back to the server code. The title's right button calls getSelectValue, which
 * gathers the selected codes and years and posts them through savePianHaoSheZhi.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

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

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的喜好
 * 
 */
public class Preference extends AppUIActivity {

	/**
	 * Year-from wheel. Its tag holds the wheel index, not the year; index 100 shows the current
	 * year because the adapter starts 100 years earlier.
	 */
	AbstractWheel DateFrom;
	NumericWheelAdapter DateFromAdapter;
	AbstractWheel DateTo;
	NumericWheelAdapter DateToAdapter;

	LinearLayout LinearLayout1;
	LinearLayout LinearLayout2;
	LinearLayout LinearLayout3;
	LinearLayout LinearLayout_money1;
	LinearLayout LinearLayout_money2;
	LinearLayout LinearLayout_type1;
	LinearLayout LinearLayout_type2;
	LinearLayout LinearLayout_brand1;
	LinearLayout LinearLayout_brand2;

	/**
	 * 26 initials for the pinyin filter; onCreate puts the first half in one row and the second
	 * half in another.
	 */
	String[] indexChar = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	Button btnAll;
	Button btnSelect;
	Button btnClear;

	/**
	 * Keyed by display text across all three categories, so a later item with the same text
	 * replaces the earlier entry.
	 */
	Map<String, View> viewHash = new HashMap<String, View>();
	/**
	 * Display text to server code; price entries are filled in onCreate, type and brand entries
	 * after the fetch succeeds.
	 */
	Map<String, String> dataMap = new HashMap<String, String>();

	Calendar cal;

	/**
	 * Server code to display text; mapType and mapBrand stay null until getPreference succeeds,
	 * which getSelectValue checks for.
	 */
	Map<String, String> mapType;
	Map<String, String> mapMoney;
	/**
	 * Brand display names in server order; null until the fetch succeeds, so the brand buttons and
	 * letter filters do nothing before then.
	 */
	List<String> listMoney;
	Map<String, String> mapBrand;
	List<String> listBrand;

	/**
	 * Default span in years: the from-wheel starts at index 100 − 10 = 90, i.e. ten years before
	 * the current year.
	 */
	int qu_jian = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Price bands: six codes ("4" to "100"), each mapped code→text in mapMoney and text→code
		// in dataMap, and listed in display order.
		listMoney = new ArrayList<String>();
		mapMoney = new HashMap<String, String>();
		mapMoney.put("4", getString(R.string.preference_str2));
		mapMoney.put("10", getString(R.string.preference_str3));
		mapMoney.put("20", getString(R.string.preference_str4));
		mapMoney.put("30", getString(R.string.preference_str5));
		mapMoney.put("50", getString(R.string.preference_str6));
		mapMoney.put("100", getString(R.string.preference_str7));

		dataMap.put(getString(R.string.preference_str2), "4");
		dataMap.put(getString(R.string.preference_str3), "10");
		dataMap.put(getString(R.string.preference_str4), "20");
		dataMap.put(getString(R.string.preference_str5), "30");
		dataMap.put(getString(R.string.preference_str6), "50");
		dataMap.put(getString(R.string.preference_str7), "100");

		listMoney.add(getString(R.string.preference_str2));
		listMoney.add(getString(R.string.preference_str3));
		listMoney.add(getString(R.string.preference_str4));
		listMoney.add(getString(R.string.preference_str5));
		listMoney.add(getString(R.string.preference_str6));
		listMoney.add(getString(R.string.preference_str7));

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference);
		setStatusTitleView(R.layout.base_layout_title);

		cal = Calendar.getInstance();
		// Range is current year ±100, so each wheel has 201 entries; index i shows minYear + i,
		// formatted with four digits.
		int minYear = cal.get(Calendar.YEAR) - 100;
		int maxYear = cal.get(Calendar.YEAR) + 100;

		DateFromAdapter = new NumericWheelAdapter(this, minYear, maxYear,
				"%04d");
		DateFrom = (AbstractWheel) findViewById(R.id.DateFrom);
		DateFrom.setViewAdapter(DateFromAdapter);
		// Cyclic, so scrolling past either end wraps to the other.
		DateFrom.setCyclic(true);
		DateFrom.setCurrentItem(100 - qu_jian);
		DateFrom.setTag(100 - qu_jian);
		// The tag is updated on every change because getSelectValue reads the index from the tag
		// rather than from the wheel.
		DateFrom.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				DateFrom.setTag(newValue);
			}
		});

		DateToAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateTo = (AbstractWheel) findViewById(R.id.DateTo);
		DateTo.setViewAdapter(DateToAdapter);
		DateTo.setCyclic(true);
		// The to-wheel starts at index 100, the current year.
		DateTo.setCurrentItem(100);
		DateTo.setTag(100);
		DateTo.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				DateTo.setTag(newValue);
			}
		});

		LinearLayout_money1 = (LinearLayout) findViewById(R.id.LinearLayout_money1);
		LinearLayout_money2 = (LinearLayout) findViewById(R.id.LinearLayout_money2);
		LinearLayout_type1 = (LinearLayout) findViewById(R.id.LinearLayout_type1);
		LinearLayout_type2 = (LinearLayout) findViewById(R.id.LinearLayout_type2);
		LinearLayout_brand1 = (LinearLayout) findViewById(R.id.LinearLayout_brand1);
		LinearLayout_brand2 = (LinearLayout) findViewById(R.id.LinearLayout_brand2);
		LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		LinearLayout2 = (LinearLayout) findViewById(R.id.LinearLayout2);
		LinearLayout3 = (LinearLayout) findViewById(R.id.LinearLayout3);

		// Makes every brand item visible again, undoing a letter filter or a selected-only view.
		btnAll = (Button) findViewById(R.id.btnAll);
		btnAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listBrand != null) {
					for (String key : listBrand) {
						View view = viewHash.get(key);
						view.findViewById(R.id.LinearLayout1);
						view.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		// Shows only brand items whose selection tag is true and hides the rest.
		btnSelect = (Button) findViewById(R.id.btnSelect);
		btnSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listBrand != null) {
					for (String key : listBrand) {
						View view = viewHash.get(key);
						LinearLayout linearLayout = (LinearLayout) view
								.findViewById(R.id.LinearLayout1);
						if (linearLayout.getTag() != null
								&& (Boolean) linearLayout.getTag()) {
							view.setVisibility(View.VISIBLE);
						} else {
							view.setVisibility(View.GONE);
						}

					}
				}
			}
		});
		// Deselects every brand item; visibility is left as it is.
		btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listBrand != null) {
					for (String key : listBrand) {
						View view = viewHash.get(key);
						LinearLayout linearLayout = (LinearLayout) view
								.findViewById(R.id.LinearLayout1);
						setValue(linearLayout, false);
					}
				}
			}
		});

		// 26 / 2 = 13, so a–m go to LinearLayout1 and n–z to LinearLayout2.
		int len = indexChar.length / 2;

		for (int i = 0; i < indexChar.length; i++) {
			final String iChar = indexChar[i].toLowerCase();
			View view = this.mInflater.inflate(
					R.layout.activity_preference_item1, null);
			TextView textView1 = (TextView) view.findViewById(R.id.textView1);
			textView1.setText(iChar);
			LinearLayout linearLayout = (LinearLayout) view
					.findViewById(R.id.LinearLayout1);
			// 按拼音首字母筛选品牌
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides every brand, then shows those whose first character's first pinyin
					// reading starts with this letter. pinyin4j returns null for a non-Chinese
					// character, so such brands stay hidden under every letter.
					if (listBrand != null) {
						for (String key : listBrand) {
							View view = viewHash.get(key);
							view.setVisibility(View.GONE);

							String[] pinyinArray = PinyinHelper
									.toHanyuPinyinStringArray(key.charAt(0));
							if (pinyinArray != null && pinyinArray.length > 0) {
								// For a character with several readings, only the first one is
								// compared.
								String first = pinyinArray[0].toLowerCase();
								if (iChar.charAt(0) == first.charAt(0)) {
									view.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}
			});
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			// Weight 1 with match_parent makes the letter cells share the row width equally.
			p.weight = 1;
			view.setLayoutParams(p);
			if (i < len) {
				LinearLayout1.addView(view);
			} else {
				LinearLayout2.addView(view);
			}
		}

		// The counter is incremented before the test, so the 1st, 3rd and 5th price items go to
		// money1 and the 2nd, 4th and 6th to money2.
		int money_i = 0;
		for (String item : listMoney) {
			money_i++;
			View view = creatView(item);
			if (money_i % 2 == 0) {
				LinearLayout_money2.addView(view);
			} else {
				LinearLayout_money1.addView(view);
			}
		}

		initTitle();
		getPreference();
	}

	private LinearLayout ll_left;
	private TextView tv_title;
	private TextView tv_right;

	/**
	 * Binds the title bar: the left area closes the screen, and the right text "保存" triggers
	 * collecting and saving the selections.
	 */
	private void initTitle() {
		this.ll_left = (LinearLayout) this.findViewById(R.id.ll_left);

		this.tv_title = (TextView) this.findViewById(R.id.tv_title);
		this.tv_title.setText("我的喜好");

		this.ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Preference.this.finish();
			}
		});

		this.tv_right = (TextView) this.findViewById(R.id.tv_right);
		this.tv_right.setText("保存");
		this.tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Preference.this.getSelectValue();
			}
		});
	}

	/**
	 * Returns the text of the child tagged "text", or null when there is none.
	 */
	String getViewTextVal(View v) {
		TextView textView = (TextView) v.findViewWithTag("text");
		if (textView != null) {
			return textView.getText().toString();
		}
		return null;
	}

	/**
	 * Toggles an item: a null or false tag becomes selected, true becomes unselected. The icon
	 * comes from the child tagged "img", and the new Boolean is stored in the tag that every other
	 * reader checks.
	 */
	void setValue(View v) {
		boolean selected = false;
		if (v.getTag() != null && (Boolean) v.getTag()) {
			selected = true;
		}
		selected = !selected;

		ImageView img = (ImageView) v.findViewWithTag("img");
		if (selected) {
			img.setImageResource(R.drawable.selecter_selected_icon);
		} else {
			img.setImageResource(R.drawable.selecter_unselected_icon);
		}
		v.setTag(selected);
	}

	/**
	 * Sets the selection to the given state instead of toggling it; used when restoring saved
	 * choices and when clearing.
	 */
	void setValue(View v, boolean selected) {
		ImageView img = (ImageView) v.findViewWithTag("img");
		if (selected) {
			img.setImageResource(R.drawable.selecter_selected_icon);
		} else {
			img.setImageResource(R.drawable.selecter_unselected_icon);
		}
		v.setTag(selected);
	}

	/**
	 * Posts the session identifiers to EditPreference. An encoding failure is logged and the
	 * request is still sent with whichever parameters were already added.
	 */
	void getPreference() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(),
							"UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(),
							"UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(),
							"UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(),
							"UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/EditPreference"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						LogUtils.e(responseInfo.result);
						try {
							// This response is URL-decoded before parsing, unlike the save
							// response.
							JSONObject jsonResult = new JSONObject(
									URLDecoder.decode(responseInfo.result));
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray DataShiGu = jsonResult
										.getJSONArray("DataShiGu");
								mapType = new HashMap<String, String>();
								JSONArray DataPingPai = jsonResult
										.getJSONArray("DataPingPai");
								mapBrand = new HashMap<String, String>();

								// Type items alternate starting with type2: even indices go to
								// type2 and odd ones to type1, the reverse of the brand layout
								// below.
								for (int i = 0; i < DataShiGu.length(); i++) {
									JSONObject obj = DataShiGu.getJSONObject(i);
									String Key = obj.getString("Key");
									String Value = obj.getString("Value");
									mapType.put(Key, Value);
									dataMap.put(Value, Key);
									View view = creatView(Value);
									if (i % 2 == 0) {
										LinearLayout_type2.addView(view);
									} else {
										LinearLayout_type1.addView(view);
									}
								}

								// A new list is assigned here, so the brand buttons and filters
								// only start working once this runs.
								listBrand = new ArrayList<String>();
								for (int i = 0; i < DataPingPai.length(); i++) {
									JSONObject obj = DataPingPai
											.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									mapBrand.put(ID, Name);
									dataMap.put(Name, ID);
									View view = creatView(Name);
									listBrand.add(Name);
									if (i % 2 == 0) {
										LinearLayout_brand1.addView(view);
									} else {
										LinearLayout_brand2.addView(view);
									}
								}

								JSONObject obj = jsonResult.getJSONObject("Data");
								obj.getString("BiaoTi");
								String CheLiangLeiXing = obj.getString("CheLiangLeiXing");
								String CheLiangPinPai = obj.getString("CheLiangPinPai");
								// A null year becomes 0 and is skipped below, leaving the wheel at
								// its default.
								int CheLiangNianFenFrom = obj.isNull("CheLiangNianFenFrom") ? 0 : obj.getInt("CheLiangNianFenFrom");
								int CheLiangNianFenEnd = obj.isNull("CheLiangNianFenEnd") ? 0 : obj.getInt("CheLiangNianFenEnd");
								String CheLiangJiaWei = obj.getString("CheLiangJiaWei");

								if (CheLiangNianFenFrom > 0) {
									// Index = 100 + (saved year − current year); a saved year five
									// before the current one gives index 95.
									int len = CheLiangNianFenFrom - cal.get(Calendar.YEAR);
									DateFrom.setCurrentItem(100 + len);
									DateFrom.setTag(100 + len);
								}

								if (CheLiangNianFenEnd > 0) {
									int len = CheLiangNianFenEnd - cal.get(Calendar.YEAR);
									DateTo.setCurrentItem(100 + len);
									DateTo.setTag(100 + len);
								}
								
								// A comma-separated list of price codes. Each code is turned into
								// display text and then into a view. An unknown code yields a null
								// view, and the exception is caught per element, so the remaining
								// codes still apply.
								if (!StringUtil.isEmpty(CheLiangJiaWei)) {
									String[] JiaWeiArray = CheLiangJiaWei.split(",");
									if (JiaWeiArray != null && JiaWeiArray.length > 0) {
										for (int i = 0; i < JiaWeiArray.length; i++) {
											try {
												String val = JiaWeiArray[i];
												String name = mapMoney.get(val);
												View linear = viewHash.get(name);
												setValue(linear.findViewById(R.id.LinearLayout1), true);
											} catch (Exception e) {
												LogUtils.e(e.toString());
											}
										}
									}
								}
								
								// Same restore as for prices, using the type map.
								if (!StringUtil.isEmpty(CheLiangLeiXing)) {
									String[] LeiXingArray = CheLiangLeiXing.split(",");
									if (LeiXingArray != null && LeiXingArray.length > 0) {
										for (int i = 0; i < LeiXingArray.length; i++) {
											try {
												String val = LeiXingArray[i];
												String name = mapType.get(val);
												View linear = viewHash.get(name);
												setValue(linear.findViewById(R.id.LinearLayout1), true);
											} catch (Exception e) {
												LogUtils.e(e.toString());
											}
										}
									}
								}

								// Same restore, using brand IDs through mapBrand.
								if (!StringUtil.isEmpty(CheLiangPinPai)) {
									String[] PinPaiArray = CheLiangPinPai.split(",");
									if (PinPaiArray != null && PinPaiArray.length > 0) {
										for (int i = 0; i < PinPaiArray.length; i++) {
											try {
												String val = PinPaiArray[i];
												String name = mapBrand.get(val);
												View linear = viewHash.get(name);
												setValue(linear.findViewById(R.id.LinearLayout1), true);
											} catch (Exception e) {
												LogUtils.e(e.toString());
											}
										}
									}
								}
							} else {
								// Server-reported failure; its message is handed to
								// Application.MessageRestart.
								Application.MessageRestart(Preference.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						// Runs after both the success and failure branches and after a caught
						// parse error.
						hideAllStyle();
					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Inflates one toggle item with the given text and makes a click on its LinearLayout1 toggle
	 * it. Registers the view in viewHash under that text and returns it for the caller to place.
	 */
	View creatView(String name) {
		View view = this.mInflater.inflate(R.layout.activity_preference_item2,
				null);
		TextView textView = (TextView) view.findViewWithTag("text");
		textView.setText(name);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.LinearLayout1);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setValue(v);
			}
		});

		viewHash.put(name, view);
		return view;
	}

	/**
	 * Walks every registered item and sorts the selected ones into price, type and brand lists by
	 * checking which code→text map contains the item's text. A text found in several maps is added
	 * to each list. HashMap order makes the order inside each list unspecified; selecting the 2nd
	 * and 5th price items yields "10,50" or "50,10".
	 */
	void getSelectValue() {
		StringBuffer moneyStr = new StringBuffer();
		StringBuffer typeStr = new StringBuffer();
		StringBuffer brandStr = new StringBuffer();
		for (String key : viewHash.keySet()) {
			View view = viewHash.get(key);
			LinearLayout linearLayout = (LinearLayout) view
					.findViewById(R.id.LinearLayout1);
			if (linearLayout.getTag() != null
					&& (Boolean) linearLayout.getTag()) {
				String data = dataMap.get(key);
				// mapMoney is never null, so unlike the other two maps it needs no null check.
				if (mapMoney.containsValue(key)) {
					if (moneyStr.length() > 0)
						moneyStr.append(",");
					moneyStr.append(data);
				}
				if (mapType != null && mapType.containsValue(key)) {
					if (typeStr.length() > 0)
						typeStr.append(",");
					typeStr.append(data);
				}
				if (mapBrand != null && mapBrand.containsValue(key)) {
					if (brandStr.length() > 0)
						brandStr.append(",");
					brandStr.append(data);
				}
			}
		}

		// The tag holds the wheel index; getItemText turns it back into the four-digit year text
		// that is sent.
		LogUtils.d("******&&&&    DateFrom="
				+ DateFromAdapter.getItemText((Integer)DateFrom.getTag()).toString());
		LogUtils.d("******&&&&    DateTo="
				+ DateToAdapter.getItemText((Integer)DateTo.getTag()).toString());
		LogUtils.d("******&&&&    moneyStr=" + moneyStr);
		LogUtils.d("******&&&&    mapType=" + typeStr);
		LogUtils.d("******&&&&    mapBrand=" + brandStr);

		// The title argument is always empty here.
		savePianHaoSheZhi("", 
				DateFromAdapter.getItemText((Integer)DateFrom.getTag()).toString(),
				DateToAdapter.getItemText((Integer)DateTo.getTag()).toString(), 
				moneyStr.toString(),
				typeStr.toString(),
				brandStr.toString()
				);
	}

	/**
	 * Posts the session identifiers and all preference fields to SavePianHaoSheZhi, each value
	 * URL-encoded as UTF-8.
	 */
	void savePianHaoSheZhi(String BiaoTi, String CheLiangNianFenFrom,
			String CheLiangNianFenEnd, String CheckPrice,
			String CheLiangLeiXing, String CheLiangPinPai) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(),
							"UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(),
							"UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(),
							"UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(),
							"UTF-8"));

			params.addQueryStringParameter("BiaoTi",
					URLEncoder.encode(BiaoTi, "UTF-8"));
			params.addQueryStringParameter("CheLiangNianFenFrom",
					URLEncoder.encode(CheLiangNianFenFrom, "UTF-8"));
			params.addQueryStringParameter("CheLiangNianFenEnd",
					URLEncoder.encode(CheLiangNianFenEnd, "UTF-8"));
			params.addQueryStringParameter("CheckPrice",
					URLEncoder.encode(CheckPrice, "UTF-8"));
			params.addQueryStringParameter("CheLiangLeiXing",
					URLEncoder.encode(CheLiangLeiXing, "UTF-8"));
			params.addQueryStringParameter("CheLiangPinPai",
					URLEncoder.encode(CheLiangPinPai, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl
				.getFullUrl("HttpService/SavePianHaoSheZhi"), params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							// The save response is parsed as-is, without URL-decoding.
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								// On success the screen closes first, then a confirmation toast is
								// shown using the activity as context.
								Preference.this.onBackPressed();
								MessageUtil.showShortToast(
										Preference.this,
										getString(R.string.preference_str16));
							} else {
								// On failure the server's message is shown and the screen stays
								// open.
								MessageUtil.showShortToast(
										Preference.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Only delegates; save success calls it to close the screen.
		super.onBackPressed();
	}
}
