/*
 * Collects car-list filter choices and hands them back to the calling screen as extras with result
 * code 88. The filters are free text, a year range from two wheels, an auction date range from two
 * date pickers, multi-select type and brand dialogs, two location lists chosen in
 * PingyinCheckList, and special options chosen in SpecialChooseActivity. On create it reads the
 * auction extras, wires the views, then POSTs for type and brand options; only when that call
 * reaches onSuccess are the two location lists requested. Chosen IDs live in view tags and names
 * in view texts, while boolean arrays and IsSelect flags carry checked state back into the pickers
 * when they reopen. A scan-code row opens a QR scanner, and the scan result is routed to a detail,
 * auction or login screen.
 */
package com.melteren.sellcars.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.auction.AuctionActivity;
import com.melteren.sellcars.app.carInfoOfBidSuccess.CarInfoOfBidSuccessActivity;
import com.melteren.sellcars.app.carInfoOfNotAuction.CarInfoOfNotAuctionActivity;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.carinfo.CarInfoViewModel;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.qr_codescan.MipcaActivityCapture;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.ui.MyDialog;
import com.melteren.sellcars.application.Application;

import entity.SelectItmeModel;

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarListScreening extends AppUIActivity {

	/**
	 * Request code for the QR scanner; onActivityResult tells results apart only by request code,
	 * so it must differ from IndexBarSuozaidi, IndexBarZancundi and tssx.
	 */
	protected static final int SCANNIN_GREQUEST_CODE = 6;
	Context mContext;
	private String TAG = "Screening";

	/**
	 * Each wheel's tag mirrors its selected index (0..100) through its changing listener, and
	 * submit reads the tag rather than asking the wheel.
	 */
	AbstractWheel DateFrom;
	NumericWheelAdapter DateFromAdapter;
	AbstractWheel DateTo;
	NumericWheelAdapter DateToAdapter;

	Button btnTime1;
	Button btnTime2;
	Button btnClear;
	Button btnSubmit;
	EditText editTextSearch;
	TextView textViewType;
	TextView textViewBrand;
	TextView textViewSuozaidi;
	TextView textViewZancundi;
	private TextView textViewTsSx;
	LinearLayout LinearLayoutType;
	LinearLayout LinearLayoutBrand;
	LinearLayout LinearLayoutSuozaidi;
	LinearLayout LinearLayoutZancundi;
	private LinearLayout LinearLayoutTsSx;

	private View ll_car_scan_code;
	private LinearLayout ll_left;
	private TextView tv_title;
	private TextView tv_right;

	/**
	 * IndexBarSuozaidi, IndexBarZancundi and tssx are passed to startActivityForResult and matched
	 * again in onActivityResult, so their values must stay distinct.
	 */
	private int IndexBarType = 1;
	private int IndexBarBrand = 2;
	private int IndexBarSuozaidi = 3;
	private int IndexBarZancundi = 4;
	private int tssx = 5;

	/**
	 * listSuozaidi and listZancundi are filled by the two location requests, sent whole to
	 * PingyinCheckList, and replaced by the "item" list it returns, so their IsSelect flags keep
	 * the last selection.
	 */
	ArrayList<SelectItmeModel> listType = new ArrayList<>();
	ArrayList<SelectItmeModel> listBrand = new ArrayList<>();
	ArrayList<SelectItmeModel> listSuozaidi = new ArrayList<>();
	ArrayList<SelectItmeModel> listZancundi = new ArrayList<>();

	private String shiGuLeiXing;
	private String cheLiangPinPai;
	private String suozaidi;
	private String zancundi;
	private String yearStart;
	private String yearEnd;

	/**
	 * Parallel structures per dialog: arrayType[i] is the shown text, arrayTypeboolean[i] its
	 * checked state, and mapType maps shown text back to its key; the brand fields work the same
	 * way. All are built in getShiGuLeiXingAndPingPai.
	 */
	MyDialog pingpaiDialog;
	MyDialog leixingDialog;
	String[] arrayType;
	Map<String, String> mapType;
	boolean[] arrayTypeboolean;
	String[] arrayBrand;
	Map<String, String> mapBrand;
	boolean[] arrayBrandboolean;
	String[] arrayKind;
	Map<String, String> mapKind;
	boolean[] arrayKindboolean;

	/**
	 * paiMaiHuiLeiXing is null and paiMaiID is "" when the intent has no extras. qu_jian is the
	 * default year span: the From wheel starts at index 100 - 20 = 80.
	 */
	private String paiMaiHuiLeiXing = null;
	private String paiMaiID;
	int qu_jian = 20;

	/**
	 * yxp is "1" or "" and clly is "30" or ""; only the tssx branch of onActivityResult sets them,
	 * and submit forwards them as they are.
	 */
	private String yxp = "";
	private String clly = "" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carlist_screening);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
		// getExtras() returns null when the intent carries no extras, and the resulting exception
		// is caught here to fall back to the defaults.
		try {
			Intent it = getIntent();
			paiMaiHuiLeiXing = it.getExtras().getString("paiMaiHuiLeiXing");
			paiMaiID = it.getExtras().getString("paiMaiID");
		} catch (Exception e) {
			paiMaiID = "";
			paiMaiHuiLeiXing = null;
		}
		LogUtils.e("拍卖会ID："+paiMaiID );
		mContext = this;

		// dateFrom

		Calendar cal = Calendar.getInstance();
		// Both adapters cover 101 years, minYear to maxYear inclusive, so index 0 is the current
		// year minus 100 and index 100 is the current year; if the current year is Y, index 80
		// shows Y-20.
		int minYear = cal.get(Calendar.YEAR) - 100;
		int maxYear = cal.get(Calendar.YEAR);
		LogUtils.d(minYear + "," + cal.get(Calendar.YEAR));
		DateFromAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateFrom = (AbstractWheel) findViewById(R.id.DateFrom);
		DateFrom.setViewAdapter(DateFromAdapter);
		// Cyclic wheels wrap, so scrolling past the newest year lands on the oldest.
		DateFrom.setCyclic(true);
		DateFrom.setCurrentItem(100 - qu_jian);
		// The tag is set here as well as the item, so submit sees the default index even if the
		// wheel is never scrolled.
		DateFrom.setTag(100 - qu_jian);
		DateFrom.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// Stores the new index as an Integer; submit casts the tag back to int and
				// compares it with the default index.
				DateFrom.setTag(newValue);
			}
		});

		// dateto
		DateToAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateTo = (AbstractWheel) findViewById(R.id.DateTo);
		DateTo.setViewAdapter(DateToAdapter);
		DateTo.setCyclic(true);
		// The To wheel starts at index 100, the current year, which submit treats as "no upper
		// bound".
		DateTo.setCurrentItem(100);
		DateTo.setTag(100);
		DateTo.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				DateTo.setTag(newValue);
			}
		});

		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		textViewType = (TextView) findViewById(R.id.textViewType);
		textViewBrand = (TextView) findViewById(R.id.textViewBrand);
		textViewSuozaidi = (TextView) findViewById(R.id.textViewSuozaidi);
		textViewZancundi = (TextView) findViewById(R.id.textViewZancundi);

		btnTime1 = (Button) findViewById(R.id.btnTime1);
		btnTime1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
						// DatePickerDialog months are zero-based, hence month + 1. The text is not
						// zero-padded (for example "Y-3-7"), and the tag keeps the parsed Date
						// that submit compares and reformats.
						btnTime1.setText(year + "-" + (month + 1) + "-" + day);
						btnTime1.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
			}
		});
		btnTime2 = (Button) findViewById(R.id.btnTime2);
		btnTime2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
						btnTime2.setText(year + "-" + (month + 1) + "-" + day);
						btnTime2.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "btnTime2");
			}
		});

		// clear
		btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Restores the default indices on wheels and tags; submit sends empty years only
				// when the tags equal exactly these defaults.
				DateTo.setCurrentItem(100);
				DateTo.setTag(100);
				DateFrom.setCurrentItem(100 - qu_jian);
				DateFrom.setTag(100 - qu_jian);

				btnTime1.setText(getString(R.string.screening_info_str8));
				btnTime1.setTag(null);
				btnTime2.setText(getString(R.string.screening_info_str9));
				btnTime2.setTag(null);
				textViewType.setText(getString(R.string.screening_text_hint));
				textViewType.setTag(null);
				textViewBrand.setText(getString(R.string.screening_text_hint));
				textViewBrand.setTag(null);
				textViewSuozaidi.setText(getString(R.string.screening_text_hint));
				textViewSuozaidi.setTag(null);
				textViewZancundi.setText(getString(R.string.screening_text_hint));
				textViewZancundi.setTag(null);

				// The arrays exist only after the type and brand response has been parsed, hence
				// the null checks in the loop conditions.
				for (int i = 0; arrayTypeboolean != null && i < arrayTypeboolean.length; i++) {
					arrayTypeboolean[i] = false;
				}
				for (int i = 0; arrayBrandboolean != null && i < arrayBrandboolean.length; i++) {
					arrayBrandboolean[i] = false;
				}
				// Clears the flags in the lists that are sent to PingyinCheckList, so the location
				// rows no longer carry a selection.
				for (int i = 0; i < listSuozaidi.size(); i++) {
					listSuozaidi.get(i).IsSelect = false;
				}
				for (int i = 0; i < listZancundi.size(); i++) {
					listZancundi.get(i).IsSelect = false;
				}
			}
		});

		// submit
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("完成点击","btnSubmit");
				submit();
			}
		});

		LinearLayoutType = (LinearLayout) findViewById(R.id.LinearLayoutType);
		LinearLayoutType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current checked array is passed in each time, so the dialog shows earlier
				// checks again; the callback below stores the array that comes back.
				leixingDialog.setData(arrayType, mapType, arrayTypeboolean);
				leixingDialog.show();
			}
		});

		LinearLayoutBrand = (LinearLayout) findViewById(R.id.LinearLayoutBrand);
		LinearLayoutBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pingpaiDialog.setData(arrayBrand, mapBrand, arrayBrandboolean);
				pingpaiDialog.show();
			}
		});

		LinearLayoutSuozaidi = (LinearLayout) findViewById(R.id.LinearLayoutSuozaidi);
		LinearLayoutSuozaidi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole list travels as a serializable extra, and the result arrives under
				// IndexBarSuozaidi.
				Intent it = new Intent(CarListScreening.this, PingyinCheckList.class);
				it.putExtra("title", "车牌所在地");
				it.putExtra("data", listSuozaidi);
				startActivityForResult(it, IndexBarSuozaidi);
			}
		});

		LinearLayoutZancundi = (LinearLayout) findViewById(R.id.LinearLayoutZancundi);
		LinearLayoutZancundi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(CarListScreening.this, PingyinCheckList.class);
				it.putExtra("title", "车辆暂存地");
				it.putExtra("data", listZancundi);
				startActivityForResult(it, IndexBarZancundi);
			}
		});

		// Starts the chained loads; the dialogs below read arrayType and arrayBrand only when
		// their rows are clicked.
		getShiGuLeiXingAndPingPai();

		leixingDialog = new MyDialog(mContext);
		leixingDialog.setTitle("类型");
		leixingDialog.setDialogCallback(new MyDialog.Dialogcallback() {
			@Override
			public void dialogSure(String text, String tag) {
				// The tag keeps the string the dialog builds from the chosen keys and is what
				// submit sends; the text is only for display.
				textViewType.setTag(tag);
				textViewType.setText(text);
				arrayTypeboolean = leixingDialog.getBooleanArray();
			}
		});

		pingpaiDialog = new MyDialog(mContext);
		pingpaiDialog.setTitle("品牌");
		pingpaiDialog.setDialogCallback(new MyDialog.Dialogcallback() {
			@Override
			public void dialogSure(String text, String tag) {
				textViewBrand.setTag(tag);
				textViewBrand.setText(text);
				arrayBrandboolean = pingpaiDialog.getBooleanArray();
			}
		});

		// 扫描二维码
		ll_car_scan_code = findViewById(R.id.ll_car_scan_code);
		ll_car_scan_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scanning requires login (Application.ISLOGIN); otherwise the Login screen is
				// opened instead.
				if (Application.ISLOGIN) {
					Intent intent = new Intent();
					intent.setClass(CarListScreening.this, MipcaActivityCapture.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				} else {
					startLogin();
				}
			}
		});
		setTssxView();
	}

	/**
	 * The back area finishes without setting a result, while the right title text submits exactly
	 * like btnSubmit.
	 */
	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarListScreening.this.finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("筛选");
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("完成");
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Opens Login with isBegin false and leaves this screen on the back stack.
	 */
	private void startLogin() {
		Intent it = new Intent(this, Login.class);
		it.putExtra("isBegin", false);
		startActivity(it);
	}

	/**
	 * Writes the stored filter fields into the picker rows, falling back to the placeholder text
	 * when a field is null or empty.
	 */
	private void initView() {
		if (TextUtils.isEmpty(shiGuLeiXing))
			textViewType.setText("请选择");
		else
			textViewType.setText(shiGuLeiXing);
		if (TextUtils.isEmpty(cheLiangPinPai))
			textViewBrand.setText("请选择");
		else
			textViewBrand.setText(cheLiangPinPai);

		if (TextUtils.isEmpty(zancundi))
			textViewZancundi.setText("请选择");
		else
			textViewZancundi.setText(zancundi);

		if (TextUtils.isEmpty(suozaidi))
			textViewSuozaidi.setText("请选择");
		else
			textViewSuozaidi.setText(suozaidi);

		if(!TextUtils.isEmpty(yxp) && yxp.equals("1"))
			textViewTsSx.setText(suozaidi);

		else
			textViewTsSx.setText("请选择");

		if (!TextUtils.isEmpty(yearStart)) {
			DateFrom.setTag(yearStart);
		}
		if (!TextUtils.isEmpty(yearEnd)) {
			DateFrom.setTag(yearEnd);
		}
	}

	private void setTssxView() {

		// Passes the current yxp and clly to SpecialChooseActivity, and its answer comes back
		// under request code tssx.
		LinearLayoutTsSx = (LinearLayout) findViewById(R.id.LinearLayoutTsSx);
		textViewTsSx = (TextView) findViewById(R.id.textViewTsSx);
		LinearLayoutTsSx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarListScreening.this,SpecialChooseActivity.class);
				intent.putExtra("YXP",yxp);
				intent.putExtra("ZHC",clly);
				startActivityForResult(intent,tssx);
			}
		});
	}

	/**
	 * POSTs the auction filters for type and brand options and builds the dialog arrays, maps and
	 * lists from the response. From inside onSuccess it then starts both location requests,
	 * whether or not Succeed was true; if the call fails, neither location request runs and the
	 * error style stays.
	 */
	void getShiGuLeiXingAndPingPai() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			// Empty values are skipped so the server gets no parameter for them; present values
			// are URL-encoded as UTF-8.
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
			if (!TextUtils.isEmpty(paiMaiID))
				params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode(paiMaiID, "UTF-8"));

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetShiGuLeiXingAndPingPai"), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// The loading style stays up until a location response calls hideAllStyle or an
				// error style replaces it.
				showLoadingStyle();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				LogUtils.d(responseInfo.result);

				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						JSONArray DataShiGu = jsonResult.getJSONArray("DataShiGu");
						// Maps are keyed by display text so the dialogs can turn checked names
						// back into keys; when two entries share a name, the later key overwrites
						// the earlier one.
						mapType = new HashMap<>();

						JSONArray DataPingPai = jsonResult.getJSONArray("DataPingPai");
						mapBrand = new HashMap<>();

						// type
						arrayType = new String[DataShiGu.length()];
						arrayTypeboolean = new boolean[DataShiGu.length()];
						for (int i = 0; i < DataShiGu.length(); i++) {
							JSONObject obj = DataShiGu.getJSONObject(i);
							String Key = obj.getString("Key");
							String Value = obj.getString("Value");
							mapType.put(Value, Key);
							arrayType[i] = Value;
							listType.add(new SelectItmeModel(Key, Value, false));
						}

						// brand
						arrayBrand = new String[DataPingPai.length()];
						arrayBrandboolean = new boolean[DataPingPai.length()];
						for (int i = 0; i < DataPingPai.length(); i++) {
							JSONObject obj = DataPingPai.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							Log.d("=-=-=-=-=-",Name);
							mapBrand.put(Name, ID);
							arrayBrand[i] = Name;
							listBrand.add(new SelectItmeModel(ID, Name, false));
						}
					} else {
						// The server reported failure; execution still falls through to the
						// location requests below.
						showErrorStyle();
					}
				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.toString());
				}

				// Each of the two requests runs its own callback, so they may finish in either
				// order.
				getProvince();
				getSuozaidi();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}

	/**
	 * POSTs for a city list and appends each row as an unselected SelectItmeModel to listZancundi,
	 * the list the second location row opens.
	 */
	void getProvince() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		try {
			// URLEncoder.encode throws on a null paiMaiID; the catch then logs it and the
			// parameter is simply omitted.
			params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode("x", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCheLianShuaiXuanCity"), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				LogUtils.d(responseInfo.result);

				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						JSONArray jsonArray = jsonResult.getJSONArray("Data");

						ArrayList<SelectItmeModel> listTemp = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							SelectItmeModel sm = new SelectItmeModel(ID, Name, false);
							listZancundi.add(sm);
						}
						// Clears the loading style started by the type and brand request.
						hideAllStyle();
					} else {
						// On a server-side failure the response's Message is shown as a toast and
						// the list stays as it was.
						MessageUtil.showShortToast(CarListScreening.this, jsonResult.getString("Message"));
					}
				} catch (Exception e) {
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

	/**
	 * POSTs for plate locations and appends each row as an unselected SelectItmeModel to
	 * listSuozaidi, using the same parameters as getProvince.
	 */
	void getSuozaidi() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode("x", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetChePaiAddress"), params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						JSONArray jsonArray = jsonResult.getJSONArray("Data");

						ArrayList<SelectItmeModel> listTemp = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							SelectItmeModel sm = new SelectItmeModel(ID, Name, false);
							listSuozaidi.add(sm);
						}
						hideAllStyle();
					} else {
						MessageUtil.showShortToast(CarListScreening.this, jsonResult.getString("Message"));
					}
				} catch (Exception e) {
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

	/**
	 * Checks both ranges, then packs every filter into an intent returned with result code 88 and
	 * finishes. For example, tags 80 and 100 give dateF = Y-20 and dateT = Y, which pass the order
	 * check.
	 */
	void submit() {
		// Casting the tag to int unboxes the Integer stored by the listeners and defaults; the
		// item text is the four-digit year.
		int dateF = Integer.parseInt(DateFromAdapter.getItemText((int) DateFrom.getTag()).toString());
		int dateT = Integer.parseInt(DateFromAdapter.getItemText((int) DateTo.getTag()).toString());
		if (dateF > dateT) {
			MessageUtil.showShortToast(this, R.string.screening_error_str4);
			return;
		}

		// Dates are compared only when both pickers were set; one open end is allowed.
		if (btnTime1.getTag() != null && btnTime2.getTag() != null) {
			if (((Date) btnTime1.getTag()).compareTo((Date) btnTime2.getTag()) > 0) {
				MessageUtil.showShortToast(this, R.string.screening_error_str7);
				return;
			}
		}

		Intent it = new Intent(this, CarListV2ForSearch.class);
		it.putExtra("topText", editTextSearch.getText().toString());
		// Unchosen rows have null tags and are sent as null extras.
		it.putExtra("shiGuLeiXing", textViewType.getTag() == null ? null : (String) textViewType.getTag());
		it.putExtra("cheLiangPinPai", textViewBrand.getTag() == null ? null : (String) textViewBrand.getTag());
		it.putExtra("xuanZeXiLie", "");
		it.putExtra("Suozaidi", textViewSuozaidi.getTag() == null ? null : (String) textViewSuozaidi.getTag());
		it.putExtra("Zancundi", textViewZancundi.getTag() == null ? null : (String) textViewZancundi.getTag());
		// Default wheel positions are sent as "" (no bound); moving From to index 79 instead sends
		// "" + (Y-21).
		if (DateFrom.getTag().equals(100 - qu_jian)) {
			it.putExtra("yearStart", "");
		} else {
			it.putExtra("yearStart", "" + dateF);
		}
		if (DateTo.getTag().equals(100)) {
			it.putExtra("yearEnd", "");
		} else {
			it.putExtra("yearEnd", "" + dateT);
		}
		it.putExtra("paiMaiKaiShiShiJian", btnTime1.getTag() == null ? null : DateUtil.DateToString((Date) btnTime1.getTag(), "yyyy-MM-dd"));
		it.putExtra("paiMaiJieShuShiJian", btnTime2.getTag() == null ? null : DateUtil.DateToString((Date) btnTime2.getTag(), "yyyy-MM-dd"));
		it.putExtra("paiMaiHuiLeiXing", paiMaiHuiLeiXing);
		it.putExtra("yxp", yxp);
		it.putExtra("clly", clly);
		// The caller must check for result code 88, not RESULT_OK, to read these extras.
		setResult(88, it);

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("收到返回消息", "requestCode=" + requestCode + "  resultCode = " + resultCode);

		// Only RESULT_OK is handled, so a cancelled picker leaves every current choice unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == tssx){
				// The two flags map to four states: each sets yxp to "1" or "" and clly to "30" or
				// "", and updates the row text.
				boolean yxpIsSelect = data.getExtras().getBoolean("yxpIsSelect",false);
				boolean zhcIsSelect = data.getExtras().getBoolean("zhcIsSelect",false);
				if (yxpIsSelect && zhcIsSelect) {
					textViewTsSx.setText("优先拍、置换车");
					yxp = "1";
					clly = "30";
				}else if(yxpIsSelect && !zhcIsSelect) {
					yxp = "1";
					clly = "";
					textViewTsSx.setText("优先拍");
				}else if(!yxpIsSelect && zhcIsSelect) {
					yxp = "";
					clly = "30";
					textViewTsSx.setText("置换车");
				}else {
					yxp = "";
					clly = "";
					textViewTsSx.setText("请选择");
				}

			}else if (requestCode == SCANNIN_GREQUEST_CODE){
				getScanResult(data);
			}


			// This part runs for every request code that returns RESULT_OK. Results without a
			// "data" extra take the else branch, which only touches the two location rows, so tssx
			// and scan results change nothing here.
			ArrayList<SelectItmeModel> list = (ArrayList<SelectItmeModel>) data.getSerializableExtra("data");
			if (list != null && list.size() != 0) {
				Log.d("-------", "data isn`t null");
				// IsSelect
				ArrayList<SelectItmeModel> item = (ArrayList<SelectItmeModel>) data.getSerializableExtra("item");
				if (item != null && item.size() != 0) {
					if (requestCode == IndexBarSuozaidi) {
						listSuozaidi.clear();
						listSuozaidi.addAll(item);
						Log.d("-------", "item isn`t null suozaidi " + item.get(0).IsSelect);
					} else if (requestCode == IndexBarZancundi) {
						listZancundi.clear();
						listZancundi.addAll(item);
						Log.d("-------", "item isn`t null zancundi " + item.get(0).IsSelect);
					}
				} else {
					Log.d("-------", "item is null");
				}

				// Joins names and IDs with commas in the same order; names A and B with IDs 3 and
				// 7 give the text "A,B" and the tag "3,7".
				StringBuffer sbVal = new StringBuffer();
				StringBuffer sbKey = new StringBuffer();
				for (SelectItmeModel sm : list) {
					if (sbVal.length() > 0)
						sbVal.append(",");
					sbVal.append(sm.Name);
					if (sbKey.length() > 0)
						sbKey.append(",");
					sbKey.append(sm.ID);
				}
				if (requestCode == IndexBarSuozaidi) {
					textViewSuozaidi.setText(sbVal.toString());
					textViewSuozaidi.setTag(sbKey.toString());
				} else if (requestCode == IndexBarZancundi) {
					textViewZancundi.setText(sbVal.toString());
					textViewZancundi.setTag(sbKey.toString());
				}
			} else {
				// An absent or empty selection resets the row to the hint, clears its tag and
				// unchecks every entry in its list.
				if (requestCode == IndexBarSuozaidi) {
					textViewSuozaidi.setText(getString(R.string.screening_text_hint));
					textViewSuozaidi.setTag(null);
					for (int i = 0; i < listSuozaidi.size(); i++) {
						listSuozaidi.get(i).IsSelect = false;
					}
					Log.d("-------", "data is null suozaidi");
				} else if (requestCode == IndexBarZancundi) {
					textViewZancundi.setText(getString(R.string.screening_text_hint));
					textViewZancundi.setTag(null);
					for (int i = 0; i < listZancundi.size(); i++) {
						listZancundi.get(i).IsSelect = false;
					}
					Log.d("-------", "data is null zancundi");
				}
			}
		}
	}

	/**
	 * 接收二维码识别后返回的结果
	 *
	 * @param data
	 */
	private void getScanResult(Intent data) {
		// 处理扫描结果
		Bundle bundle = data.getExtras();
		// Every field comes from the scanner's extras; TypeName picks the branch, and the
		// remaining fields decide eligibility for the "1" case.
		String UniCodeType = bundle.getString("UniCodeType");
		final String TypeID = bundle.getString("TypeID");
		String TypeName = bundle.getString("TypeName");
		String VehicleID = bundle.getString("VehicleID");
		String PaiMaiHuiID = bundle.getString("PaiMaiHuiID");
		String AuctionCarRegStatus =  bundle.getString("AuctionCarRegStatus");
		boolean BaoZhenJing = bundle.getBoolean("BaoZhenJing");
		boolean GenRenZiZhi = bundle.getBoolean("GenRenZiZhi");
		int BaoZhengJingYuE = bundle.getInt("BaoZhengJingYuE");
		String Platform =  bundle.getString("Platform");
		int ShiFouTuiBaoZhengJing = bundle.getInt("ShiFouTuiBaoZhengJing");
		switch (TypeName) {
			case "0"://  "0":非拍卖会车辆 *
				Intent intent;
				intent = new Intent(CarListScreening.this,
						com.melteren.sellcars.app.carInfoOfNotAuction.CarInfoOfNotAuctionActivity.class);
				intent.putExtra("VehicleID", VehicleID);
				intent.putExtra("Cartype", TypeName);
				startActivity(intent);
				break;
			case "1"://  "1":基本搜索  *
				// Case "1" acts only for a logged-in user with a non-null PaiMaiHuiID; other
				// Platform values fall through with no screen opened.
				if (Application.ISLOGIN) {
					if (PaiMaiHuiID != null) {
						Log.e("CarListV2", "paiMaiID:" + PaiMaiHuiID);
						if (Platform.equalsIgnoreCase("5")) {
							Log.e("CarListV2", "Platform:5");
							// Platform "5" needs BaoZhenJing and GenRenZiZhi true and
							// ShiFouTuiBaoZhengJing not 2 for the full detail screen; anything
							// else opens the read-only one.
							if (BaoZhenJing && GenRenZiZhi && ShiFouTuiBaoZhengJing != 2) {  //已交保证金，已填人资
								try {
									// Subscribes "userID,PaiMaiHuiID" to the app service; a
									// failure is only logged and the detail screen still opens.
									String sub = Application.getUserID() + "," + PaiMaiHuiID;
									getAppService().subscribe(sub);
								} catch (Exception e) {
									LogUtils.e(e.toString());
								}
								startActivityForCarInfo(VehicleID, PaiMaiHuiID);
							} else {
								startActivityForCarInfoOnlyRead(VehicleID,BaoZhenJing,GenRenZiZhi,ShiFouTuiBaoZhengJing,Platform,BaoZhengJingYuE,AuctionCarRegStatus);

							}
						} else if (Platform.equalsIgnoreCase("10")) {
							Log.e("CarListV2", "Platform:10");
							// Platform "10" ignores GenRenZiZhi but needs an empty
							// AuctionCarRegStatus and a BaoZhengJingYuE of at least 20000, so a
							// balance of 19999 leads to the read-only screen.
							if (BaoZhenJing && ShiFouTuiBaoZhengJing != 2 && StringUtil.isEmpty(AuctionCarRegStatus) && BaoZhengJingYuE >= 20000) {
								try {
									String sub = Application.getUserID() + "," + PaiMaiHuiID;
									getAppService().subscribe(sub);
								} catch (Exception e) {
									LogUtils.e(e.toString());
								}
								startActivityForCarInfo(VehicleID, PaiMaiHuiID);
							}else {
								startActivityForCarInfoOnlyRead(VehicleID,BaoZhenJing,GenRenZiZhi,ShiFouTuiBaoZhengJing,Platform,BaoZhengJingYuE,AuctionCarRegStatus);
							}
						}
					}
				} else {
					startLogin();
				}
				break;
			case "2"://  "2":拍卖会信息
				// TypeID is shown as the dialog message, and PaiMaiHuiID is used if the user
				// chooses to open the auction.
				dialog1(PaiMaiHuiID, TypeID);
				break;
			case "3"://  "3":车辆状态搜索（成功车辆）*
				Intent intent3 = new Intent(CarListScreening.this,
						com.melteren.sellcars.app.carInfoOfBidSuccess.CarInfoOfBidSuccessActivity.class);
				intent3.putExtra("VehicleID", VehicleID);
				startActivity(intent3);
				break;
			case "4"://  "4":车辆状态搜索（非拍卖会车辆）*
				Intent intent4 = new Intent(CarListScreening.this,
						com.melteren.sellcars.app.carInfoOfNotAuction.CarInfoOfNotAuctionActivity.class);
				intent4.putExtra("VehicleID", VehicleID);
				intent4.putExtra("Cartype", TypeName);
				startActivity(intent4);
				break;
			default:
				// Any TypeName other than "0" to "4" only shows a toast.
				Toast.makeText(CarListScreening.this, "请扫描正确的二维码 ", 2000)
						.show();
				break;
		}
	}

	/**
	 * Opens the full car detail in CarInfoViewModel.Info mode for the given auction.
	 */
	private void startActivityForCarInfo(String CarID, String paiMaiID) {
		Intent it = new Intent(this, CarInfoActivity.class);
		it.putExtra("CarID", CarID);
		it.putExtra("Type", CarInfoViewModel.Info);
		it.putExtra("paiMaiID", paiMaiID);
		startActivity(it);
	}

	/**
	 * Forwards every eligibility value unchanged, so the read-only screen receives the same flags
	 * the check above used.
	 */
	private void startActivityForCarInfoOnlyRead(String CarID,boolean BaoZhenJing,boolean GenRenZiZhi,int ShiFouTuiBaoZhengJing,String Platform,int BaoZhengJingYuE,String AuctionCarRegStatus) {
		Intent it = new Intent(this, CarInfoOnlyRead.class);
		it.putExtra("CarID", CarID);
		it.putExtra("BaoZhenJing", BaoZhenJing);
		it.putExtra("GenRenZiZhi", GenRenZiZhi);
		it.putExtra("ShiFouTuiBaoZhengJing", ShiFouTuiBaoZhengJing);
		it.putExtra("Platform", Platform);
		it.putExtra("BaoZhengJingYuE", BaoZhengJingYuE);
		it.putExtra("AuctionCarRegStatus", AuctionCarRegStatus);
		startActivity(it);
	}

	/**
	 * Builds the auction prompt. The positive button opens AuctionActivity for ID when logged in,
	 * or Login otherwise, and the dialog is dismissed in both cases; the neutral button only
	 * dismisses.
	 */
	private void dialog1(final String ID, String Tip) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(Tip);

		builder.setTitle("提示");

		builder.setPositiveButton("去拍卖会", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (Application.ISLOGIN) {
					Intent it = new Intent(CarListScreening.this, AuctionActivity.class);
					it.putExtra("paiMaiID", ID);
					startActivity(it);
				} else {
					startLogin();
				}
				dialog.dismiss();
			}

		});

		builder.setNeutralButton("关闭", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();

	}

}
