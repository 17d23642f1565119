/*
 * Shows a filter screen for a car listing and turns the user's choices into extras for
 * CarListV2ForSearch. On creation it wires two cyclic year wheels, two date pickers, multi-choice
 * dialogs for type and brand, PingyinCheckList pickers for two location lists, a special-filter
 * screen and a QR scan entry. It then loads option data with chained POST requests. Selections are
 * kept in view tags, boolean arrays and SelectItmeModel lists, which clear resets and submit
 * reads. Replies from the pickers, the special-filter screen and the scanner all come back through
 * onActivityResult, which routes them by request code; scan replies open a car or auction screen
 * chosen from the scanned fields.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/***
 * 筛选
 */
public class Screening extends AppUIActivity
{

	/**
	 * Set to this activity in onCreate and passed to both MyDialog instances.
	 */
	Context mContext;

	/**
	 * Year wheel for the lower bound; its tag holds the current item index, and submit reads that
	 * tag rather than the wheel itself.
	 */
	AbstractWheel DateFrom;

	/**
	 * Covers the current year minus 100 through plus 100, so index 100 is the current year. submit
	 * uses this adapter to read both wheels, which gives the same years because both adapters
	 * share one range.
	 */
	NumericWheelAdapter DateFromAdapter;

	AbstractWheel DateTo;

	NumericWheelAdapter DateToAdapter;

	EditText editTextSearch;

	TextView textViewType, textViewBrand, textViewSuozaidi, textViewZancundi;

	/**
	 * Display names for the type and brand dialogs, filled from the first response in server
	 * order.
	 */
	String[] arrayType, arrayBrand, arrayKind;

	/**
	 * Checked state per entry, index-aligned with the name arrays; replaced by the dialog's array
	 * on confirm and set all false by clear.
	 */
	boolean[] arrayTypeboolean, arrayBrandboolean, arrayKindboolean;

	Button btnTime1, btnTime2, btnClear, btnSubmit;

	LinearLayout LinearLayoutType, LinearLayoutBrand, LinearLayoutSuozaidi, LinearLayoutZancundi;

	/**
	 * Map each display name back to its server key or ID, e.g. a brand Name to its ID; when two
	 * entries share a name, the later ID wins.
	 */
	Map<String, String> mapType, mapBrand, mapKind;

	MyDialog leixingDialog, pingpaiDialog;
	/**
	 * Request code for the scanner; its reply is handled by getScanResult.
	 */
	protected static final int SCANNIN_GREQUEST_CODE = 6;

	private String TAG = "Screening";

	/**
	 * Request codes for the pickers; 3 and 4 are used with PingyinCheckList and matched in
	 * onActivityResult.
	 */
	private int IndexBarType = 1;
	private int IndexBarBrand = 2;
	private int IndexBarSuozaidi = 3;
	private int IndexBarZancundi = 4;
	/**
	 * Request code for SpecialChooseActivity.
	 */
	private int tssx = 5;// 特殊筛选
	// 汉字排序数据
	ArrayList<SelectItmeModel> listType = new ArrayList<SelectItmeModel>();
	/**
	 * listSuozaidi and listZancundi are sent to PingyinCheckList and replaced by its returned
	 * list, so IsSelect flags carry over between openings.
	 */
	ArrayList<SelectItmeModel> listBrand = new ArrayList<SelectItmeModel>();
	ArrayList<SelectItmeModel> listSuozaidi = new ArrayList<SelectItmeModel>();
	ArrayList<SelectItmeModel> listZancundi = new ArrayList<SelectItmeModel>();

	// 接收参数
	private String paiMaiHuiLeiXing = null;

	/**
	 * Default distance of the lower wheel below the current year: it starts at index 100 - 20 =
	 * 80, the current year minus 20, and submit treats that index as no lower bound.
	 */
	int qu_jian = 20;

	private View ll_car_scan_code;
	private LinearLayout ll_left;
	private TextView tv_title;
	private ImageView iv_right;
	private LinearLayout ll_right;
	private TextView tv_right;
	// 是否需要查询优先拍：
	private String yxp = "0";
	private LinearLayout LinearLayoutTsSx;
	private TextView textViewTsSx;
	/*
	 * 车辆来源
	 */
	private String clly = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screening);
		setStatusTitleView(R.layout.base_layout_title);
		try
		{
			// getExtras returns null when the intent has no extras; the catch then leaves
			// paiMaiHuiLeiXing null, and the requests leave that parameter out.
			Intent it = getIntent();
			paiMaiHuiLeiXing = it.getExtras().getString("paiMaiHuiLeiXing");
		}
		catch (Exception e)
		{
			paiMaiHuiLeiXing = null;
		}
		initTitle();
		mContext = this;
		// 初始化 滚筒
		Calendar cal = Calendar.getInstance();
		// Both wheels span 201 years centred on the current year, so item index 100 shows the
		// current year.
		int minYear = cal.get(Calendar.YEAR) - 100; // 相差上下100年
		int maxYear = cal.get(Calendar.YEAR) + 100;
		LogUtils.e("时间+Calendar.YEAR" + (cal.get(Calendar.YEAR)));
		DateFromAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateFrom = (AbstractWheel) this.findViewById(R.id.DateFrom);
		DateFrom.setViewAdapter(DateFromAdapter);
		// Cyclic, so scrolling past either end wraps to the other end of the 201-year range.
		DateFrom.setCyclic(true); // 设置滚动是循环的
		DateFrom.setCurrentItem(100 - qu_jian);// 默认显示当前年份往前 qu_jian 年
		DateFrom.setTag((100 - qu_jian));// 默认年份
		// Copies each new index into the tag, keeping the tag in step with the wheel for submit.
		DateFrom.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				DateFrom.setTag(newValue);
			}
		});
		DateToAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateTo = (AbstractWheel) this.findViewById(R.id.DateTo);
		DateTo.setViewAdapter(DateToAdapter);
		DateTo.setCyclic(true); // 设置滚动是循环的
		// Index 100 is the current year, which submit treats as no upper bound.
		DateTo.setCurrentItem(100);// 默认显示当前年份
		DateTo.setTag(100);// 默认年份
		DateTo.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				DateTo.setTag(newValue);
			}
		});
		// 初始化头部搜索栏
		editTextSearch = (EditText) this.findViewById(R.id.editTextSearch);
		// 初始化 类型，品牌，所在地，暂存地
		textViewType = (TextView) this.findViewById(R.id.textViewType);
		textViewBrand = (TextView) this.findViewById(R.id.textViewBrand);
		textViewSuozaidi = (TextView) this.findViewById(R.id.textViewSuozaidi);
		textViewZancundi = (TextView) this.findViewById(R.id.textViewZancundi);
		// 初始化 拍卖日期
		btnTime1 = (Button) this.findViewById(R.id.btnTime1);
		btnTime1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Calendar calendar = Calendar.getInstance();
				// Opens on today's date. The picked date is shown as year-month-day with the
				// zero-based month raised by one (month 0 shows as 1), and stored as a Date in the
				// tag that submit compares and formats.
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day)
					{
						btnTime1.setText(year + "-" + (month + 1) + "-" + day);
						btnTime1.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
			}
		});
		btnTime2 = (Button) this.findViewById(R.id.btnTime2);
		btnTime2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Calendar calendar = Calendar.getInstance();
				// Same as the start picker but for the end date; a null tag means no end date.
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day)
					{
						btnTime2.setText(year + "-" + (month + 1) + "-" + day);
						btnTime2.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "btnTime2");

			}
		});

		// 初始化 底部 清除选项 提交信息
		btnClear = (Button) this.findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Restores every filter to its startup state: wheel indices and tags to the
				// defaults that submit treats as unbounded, date and selection tags to null, and
				// checked flags to false.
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
				// The null checks cover a clear pressed before the first response has created the
				// arrays.
				for (int i = 0; arrayTypeboolean != null && i < arrayTypeboolean.length; i++)
				{
					arrayTypeboolean[i] = false;
				}
				for (int i = 0; arrayBrandboolean != null && i < arrayBrandboolean.length; i++)
				{
					arrayBrandboolean[i] = false;
				}
				for (int i = 0; i < listSuozaidi.size(); i++)
				{
					listSuozaidi.get(i).IsSelect = false;
				}
				for (int i = 0; i < listZancundi.size(); i++)
				{
					listZancundi.get(i).IsSelect = false;
				}
				// Both special-filter values become empty strings; textViewTsSx must already be
				// assigned by setTssxView.
				yxp = "";
				clly = "";
				textViewTsSx.setText("请选择");
			}
		});
		btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submit();
			}
		});

		// 初始化 各项
		LinearLayoutType = (LinearLayout) this.findViewById(R.id.LinearLayoutType);
		LinearLayoutType.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Hands over the current names, name-to-key map and checked flags on every click,
				// so the dialog opens with the last confirmed choices.
				leixingDialog.setData(arrayType, mapType, arrayTypeboolean);
				leixingDialog.show();
			}
		});
		LinearLayoutBrand = (LinearLayout) this.findViewById(R.id.LinearLayoutBrand);
		LinearLayoutBrand.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				pingpaiDialog.setData(arrayBrand, mapBrand, arrayBrandboolean);
				pingpaiDialog.show();
			}
		});
		LinearLayoutSuozaidi = (LinearLayout) this.findViewById(R.id.LinearLayoutSuozaidi);
		LinearLayoutSuozaidi.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Sends the whole listSuozaidi with its IsSelect flags; the picker's reply comes
				// back under request code 3.
				Intent it = new Intent(Screening.this, PingyinCheckList.class);
				it.putExtra("title", "车牌所在地");
				it.putExtra("data", listSuozaidi);
				startActivityForResult(it, IndexBarSuozaidi);
			}
		});
		LinearLayoutZancundi = (LinearLayout) this.findViewById(R.id.LinearLayoutZancundi);
		LinearLayoutZancundi.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Same as the other location picker, but for listZancundi under request code 4.
				Intent it = new Intent(Screening.this, PingyinCheckList.class);
				it.putExtra("title", "车辆暂存地");
				it.putExtra("data", listZancundi);
				startActivityForResult(it, IndexBarZancundi);
			}
		});

		// Starts option loading. The two location requests are sent only from this request's
		// success callback, whether or not the server reported Succeed.
		getShiGuLeiXingAndPingPai();

		// 初始化 类型Dialog
		leixingDialog = new MyDialog(mContext);
		leixingDialog.setTitle("类型");
		// On confirm, the dialog's tag becomes the type filter that submit sends as shiGuLeiXing,
		// and its boolean array replaces arrayTypeboolean so the next opening keeps the checks.
		leixingDialog.setDialogCallback(new MyDialog.Dialogcallback()
		{

			@Override
			public void dialogSure(String text, String tag)
			{
				textViewType.setTag(tag);
				textViewType.setText(text);
				LogUtils.e("类型：" + tag);
				arrayTypeboolean = leixingDialog.getBooleanArray();
			}
		});

		// 初始化 品牌Dialog
		pingpaiDialog = new MyDialog(mContext);
		pingpaiDialog.setTitle("品牌");
		// Same as the type dialog; the tag is sent as cheLiangPinPai.
		pingpaiDialog.setDialogCallback(new MyDialog.Dialogcallback()
		{
			@Override
			public void dialogSure(String text, String tag)
			{
				textViewBrand.setTag(tag);
				textViewBrand.setText(text);
				arrayBrandboolean = pingpaiDialog.getBooleanArray();
			}
		});

		ll_car_scan_code = findViewById(R.id.ll_car_scan_code);
		// Scanning needs a logged-in user, otherwise the login screen opens instead; the scanner
		// reply arrives under request code 6.
		ll_car_scan_code.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 判断是否登录
				if (Application.ISLOGIN)
				{
					// 跳转到拍照界面扫描界面
					Intent intent = new Intent();
					intent.setClass(Screening.this, MipcaActivityCapture.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				}
				else
				{
					startLogin();
				}
			}
		});
		// Must run within onCreate, because clear and onActivityResult both write to textViewTsSx,
		// which this call assigns.
		setTssxView();
	}

	/**
	 * Sets up the title bar: the left area acts as back, and the right text runs the same submit
	 * as the bottom button.
	 */
	private void initTitle()
	{
		ll_left = (LinearLayout) this.findViewById(R.id.ll_left);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		ll_right = (LinearLayout) this.findViewById(R.id.ll_right);
		iv_right = (ImageView) this.findViewById(R.id.iv_right);
		tv_right = (TextView) this.findViewById(R.id.tv_right);
		tv_title.setText("筛选");
		ll_left.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		tv_right.setText("完成");
		tv_right.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submit();
			}
		});
	}

	/**
	 * Opens Login with isBegin false. It is not started for a result, so this screen does not act
	 * on the login outcome.
	 */
	private void startLogin()
	{
		Intent it = new Intent(this, Login.class);
		it.putExtra("isBegin", false);
		startActivity(it);
	}

	/**
	 * Loads type and brand options. Each DataShiGu item gives Key and Value, and each DataPingPai
	 * item gives ID and Name. Names fill the arrays in server order, the maps go name to key, and
	 * the boolean arrays start all false. listType and listBrand are appended to, not replaced.
	 */
	void getShiGuLeiXingAndPingPai()
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try
		{
			// Sent URL-encoded as UTF-8, and left out when the value is null or empty.
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
			{
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetShiGuLeiXingAndPingPai"), params, new RequestCallBack<String>()
		{

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LogUtils.d(responseInfo.result);
				try
				{
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					// When Succeed is false the arrays stay as they were, so the type and brand
					// dialogs get no new data.
					if (jsonResult.getBoolean("Succeed"))
					{
						JSONArray DataShiGu = jsonResult.getJSONArray("DataShiGu");
						mapType = new HashMap<String, String>();
						JSONArray DataPingPai = jsonResult.getJSONArray("DataPingPai");
						mapBrand = new HashMap<String, String>();
						arrayType = new String[DataShiGu.length()];
						arrayTypeboolean = new boolean[DataShiGu.length()];
						for (int i = 0; i < DataShiGu.length(); i++)
						{
							JSONObject obj = DataShiGu.getJSONObject(i);
							String Key = obj.getString("Key");
							String Value = obj.getString("Value");
							mapType.put(Value, Key);
							arrayType[i] = Value;
							listType.add(new SelectItmeModel(Key, Value, false));
						}
						arrayBrand = new String[DataPingPai.length()];
						arrayBrandboolean = new boolean[DataPingPai.length()];
						for (int i = 0; i < DataPingPai.length(); i++)
						{
							JSONObject obj = DataPingPai.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							Log.d("=-=-=-=-=-", Name);
							mapBrand.put(Name, ID);
							arrayBrand[i] = Name;
							listBrand.add(new SelectItmeModel(ID, Name, false));
						}
					}
					else
					{
						showErrorStyle();
					}
				}
				catch (Exception e)
				{
					// A parse error also shows the error style, but still falls through to the two
					// location requests below.
					showErrorStyle();
					LogUtils.e(e.toString());
				}
				// The two requests start together after this response, and each appends to its own
				// list.
				getProvince();
				getSuozaidi();
			}

			@Override
			public void onStart()
			{
				// Only this first request shows the loading style; the later requests clear it
				// with hideAllStyle when they succeed.
				showLoadingStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}

	/**
	 * Loads the list behind the second location picker: each Data item's ID and Name becomes an
	 * unselected SelectItmeModel appended to listZancundi. paimaiHuiID is sent empty and tag is
	 * sent as x.
	 */
	void getProvince()
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try
		{
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
			{
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		try
		{
			params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode("", "UTF-8"));
		}
		catch (Exception e)
		{
			LogUtils.d(e.toString());
		}
		try
		{
			params.addQueryStringParameter("tag", URLEncoder.encode("x", "UTF-8"));
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCheLianShuaiXuanCity"), params, new RequestCallBack<String>()
		{

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LogUtils.d(responseInfo.result);
				try
				{
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed"))
					{
						JSONArray jsonArray = jsonResult.getJSONArray("Data");
						ArrayList<SelectItmeModel> data = new ArrayList<SelectItmeModel>();
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							SelectItmeModel sm = new SelectItmeModel(ID, Name, false);
							listZancundi.add(sm);
						}
						// The loading style is removed only when the server reports success; a
						// false Succeed shows the server's Message as a toast instead.
						hideAllStyle();
					}
					else
					{
						MessageUtil.showShortToast(Screening.this, jsonResult.getString("Message"));
					}
				}
				catch (Exception e)
				{
					// A parse error is only logged, so the page style is left unchanged.
					LogUtils.e(e.toString());
				}
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}

	/**
	 * Same request shape as getProvince but against a different endpoint; its Data items are
	 * appended to listSuozaidi.
	 */
	void getSuozaidi()
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try
		{
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
			{
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		try
		{
			params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode("", "UTF-8"));
		}
		catch (Exception e)
		{
			LogUtils.d(e.toString());
		}
		try
		{
			params.addQueryStringParameter("tag", URLEncoder.encode("x", "UTF-8"));
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetChePaiAddress"), params, new RequestCallBack<String>()
		{

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LogUtils.d(responseInfo.result);
				try
				{
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed"))
					{
						JSONArray jsonArray = jsonResult.getJSONArray("Data");
						ArrayList<SelectItmeModel> data = new ArrayList<SelectItmeModel>();
						for (int i = 0; i < jsonArray.length(); i++)
						{
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							SelectItmeModel sm = new SelectItmeModel(ID, Name, false);
							listSuozaidi.add(sm);
						}
						hideAllStyle();
					}
					else
					{
						MessageUtil.showShortToast(Screening.this, jsonResult.getString("Message"));
					}
				}
				catch (Exception e)
				{
					LogUtils.e(e.toString());
				}
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}

	/**
	 * Validates the year range and the date range, then starts CarListV2ForSearch. Years are read
	 * from the adapter text at each wheel's stored index, e.g. index 80 gives the current year
	 * minus 20. If the lower year is greater than the upper year, or both dates are set and the
	 * start is later, a toast is shown and nothing starts.
	 */
	void submit()
	{
		int dateF = Integer.parseInt(DateFromAdapter.getItemText((int) DateFrom.getTag()).toString());
		int dateT = Integer.parseInt(DateFromAdapter.getItemText((int) DateTo.getTag()).toString());
		if (dateF > dateT)
		{
			MessageUtil.showShortToast(this, R.string.screening_error_str4);
		}
		else if (btnTime1.getTag() != null && btnTime2.getTag() != null && ((Date) btnTime1.getTag()).compareTo((Date) btnTime2.getTag()) > 0)
		{
			MessageUtil.showShortToast(this, R.string.screening_error_str7);
		}
		else
		{
			Intent it = new Intent(this, CarListV2ForSearch.class);
			it.putExtra("topText", editTextSearch.getText().toString());
			// Unset filters are sent as null extras; the two location tags hold comma-joined IDs.
			it.putExtra("shiGuLeiXing", textViewType.getTag() == null ? null : (String) textViewType.getTag());
			it.putExtra("cheLiangPinPai", textViewBrand.getTag() == null ? null : (String) textViewBrand.getTag());
			it.putExtra("xuanZeXiLie", "");
			it.putExtra("Suozaidi", textViewSuozaidi.getTag() == null ? null : (String) textViewSuozaidi.getTag());
			it.putExtra("Zancundi", textViewZancundi.getTag() == null ? null : (String) textViewZancundi.getTag());
			// A wheel left on its default index sends an empty string, meaning no year bound; any
			// other position sends the year. The equals check works because the tag holds a boxed
			// int.
			if (DateFrom.getTag().equals(100 - qu_jian))
			{
				it.putExtra("yearStart", "");
			}
			else
			{
				it.putExtra("yearStart", "" + dateF);
			}
			if (DateTo.getTag().equals(100))
			{
				it.putExtra("yearEnd", "");
			}
			else
			{
				it.putExtra("yearEnd", "" + dateT);
			}

			// Dates are sent as yyyy-MM-dd, or as null when not picked.
			it.putExtra("paiMaiKaiShiShiJian", btnTime1.getTag() == null ? null : DateUtil.DateToString((Date) btnTime1.getTag(), "yyyy-MM-dd"));
			it.putExtra("paiMaiJieShuShiJian", btnTime2.getTag() == null ? null : DateUtil.DateToString((Date) btnTime2.getTag(), "yyyy-MM-dd"));

			it.putExtra("yxp", yxp); // 是否筛选优先拍车辆
			it.putExtra("clly", clly); // 是否筛选置换车

			it.putExtra("paiMaiHuiLeiXing", paiMaiHuiLeiXing); // 拍卖会类型

			startActivity(it);
		}
	}

	/**
	 * Acts only on RESULT_OK. Special-filter and scan replies are handled first. Every reply then
	 * reaches the location branch, which returns early when no data list is present and updates
	 * views only for request codes 3 and 4.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == tssx)
			{
				boolean yxpIsSelect = data.getExtras().getBoolean("yxpIsSelect");
				boolean zhcIsSelect = data.getExtras().getBoolean("zhcIsSelect");
				// Maps the two flags to filter values: the first sets yxp to 1, the second sets
				// clly to 30, and an unset flag gives an empty string. The label names the chosen
				// ones, or reverts to the prompt when neither is chosen.
				if (yxpIsSelect && zhcIsSelect)
				{
					textViewTsSx.setText("优先拍,置换车");
					yxp = "1";
					clly = "30";
				}
				else if (yxpIsSelect && !zhcIsSelect)
				{
					yxp = "1";
					clly = "";
					textViewTsSx.setText("优先拍");
				}
				else if (!yxpIsSelect && zhcIsSelect)
				{
					yxp = "";
					clly = "30";
					textViewTsSx.setText("置换车");
				}
				else
				{
					yxp = "";
					clly = "";
					textViewTsSx.setText("请选择");
				}
			}
			else if (requestCode == SCANNIN_GREQUEST_CODE)
			{
				getScanResult(data);
			}
			// The data extra holds the items chosen in PingyinCheckList. A missing or empty list
			// for a location request clears that filter and all of its IsSelect flags.
			ArrayList<SelectItmeModel> list = (ArrayList<SelectItmeModel>) data.getSerializableExtra("data");
			if (list == null || list.size() == 0)
			{
				if (requestCode == IndexBarSuozaidi)
				{
					textViewSuozaidi.setText(getString(R.string.screening_text_hint));
					textViewSuozaidi.setTag(null);
					for (int i = 0; i < listSuozaidi.size(); i++)
					{
						listSuozaidi.get(i).IsSelect = false;
					}
					Log.d("-------", "data is null suozaidi");
				}
				else if (requestCode == IndexBarZancundi)
				{
					textViewZancundi.setText(getString(R.string.screening_text_hint));
					textViewZancundi.setTag(null);
					for (int i = 0; i < listZancundi.size(); i++)
					{
						listZancundi.get(i).IsSelect = false;
					}
					Log.d("-------", "data is null zancundi");
				}
				return;
			}
			Log.d("-------", "data isn`t null");
			// The item extra is the full list with its IsSelect flags. It replaces the stored list
			// so the next opening shows the same checks; without it, the stored list stays as it
			// was.
			ArrayList<SelectItmeModel> item = (ArrayList<SelectItmeModel>) data.getSerializableExtra("item");
			if (item == null || item.size() == 0)
			{
				Log.d("-------", "item is null");
			}
			else
			{
				if (requestCode == IndexBarSuozaidi)
				{
					listSuozaidi.clear();
					listSuozaidi.addAll(item);
					Log.d("-------", "item isn`t null suozaidi " + item.get(0).IsSelect);
				}
				else if (requestCode == IndexBarZancundi)
				{
					listZancundi.clear();
					listZancundi.addAll(item);
					Log.d("-------", "item isn`t null zancundi " + item.get(0).IsSelect);
				}
			}
			// Joins chosen names for display and IDs for the filter in the same order, e.g. picks
			// (ID 3, A) and (ID 7, B) give text A,B and tag 3,7.
			StringBuffer sbVal = new StringBuffer("");
			StringBuffer sbKey = new StringBuffer("");
			for (SelectItmeModel sm : list)
			{
				if (sbVal.length() > 0)
					sbVal.append(",");
				sbVal.append(sm.Name);

				if (sbKey.length() > 0)
					sbKey.append(",");
				sbKey.append(sm.ID);
			}
			if (requestCode == IndexBarSuozaidi)
			{
				textViewSuozaidi.setText(sbVal.toString());
				textViewSuozaidi.setTag(sbKey.toString());
			}
			else if (requestCode == IndexBarZancundi)
			{
				textViewZancundi.setText(sbVal.toString());
				textViewZancundi.setTag(sbKey.toString());
			}
		}
	}

	/**
	 * 特殊筛选
	 */
	private void setTssxView()
	{
		// Opens SpecialChooseActivity with the current yxp and clly so it can show the existing
		// choices; the reply arrives under request code 5.
		LinearLayoutTsSx = (LinearLayout) this.findViewById(R.id.LinearLayoutTsSx);
		textViewTsSx = (TextView) this.findViewById(R.id.textViewTsSx);
		LinearLayoutTsSx.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Screening.this, SpecialChooseActivity.class);
				intent.putExtra("YXP", yxp);
				intent.putExtra("ZHC", clly);
				startActivityForResult(intent, tssx);
			}
		});
	}

	/**
	 * Routes a scan by TypeName: 1 is an auction car, 2 shows a dialog leading to AuctionActivity,
	 * 3 opens CarInfoOfBidSuccessActivity, 0 and 4 open CarInfoOfNotAuctionActivity, and any other
	 * value shows a toast.
	 */
	private void getScanResult(Intent data)
	{
		Bundle bundle = data.getExtras();
		String Key = bundle.getString("UniCodeType");
		String TypeID = bundle.getString("TypeID");
		String TypeName = bundle.getString("TypeName");
		String VehicleID = bundle.getString("VehicleID");
		String PaiMaiHuiID = bundle.getString("PaiMaiHuiID");
		String AuctionCarRegStatus = bundle.getString("AuctionCarRegStatus");
		boolean BaoZhenJing = bundle.getBoolean("BaoZhenJing");
		boolean GenRenZiZhi = bundle.getBoolean("GenRenZiZhi");
		int BaoZhengJingYuE = bundle.getInt("BaoZhengJingYuE");
		String Platform = bundle.getString("Platform");
		int ShiFouTuiBaoZhengJing = bundle.getInt("ShiFouTuiBaoZhengJing");
		switch (TypeName)
		{
		// 拍卖会车辆
			case "1":
				if (Application.ISLOGIN)
				{
					if (PaiMaiHuiID != null)
					{
						Log.e("CarListV2", "paiMaiID:" + PaiMaiHuiID);
						// Platform 5 needs BaoZhenJing, GenRenZiZhi and a ShiFouTuiBaoZhengJing
						// other than 2 for the full car screen; otherwise the read-only screen
						// opens. Platform values other than 5 and 10 open nothing.
						if (Platform.equalsIgnoreCase("5"))
						{
							Log.e("CarListV2", "Platform:5");
							if (BaoZhenJing && GenRenZiZhi && ShiFouTuiBaoZhengJing != 2)
							{
								try
								{
									// Subscribes with userID,PaiMaiHuiID. A failure is only
									// logged, and the car screen still opens.
									String sub = Application.getUserID() + "," + PaiMaiHuiID;
									getAppService().subscribe(sub);
								}
								catch (Exception e)
								{
									LogUtils.e(e.toString());
								}
								startActivityForCarInfo(VehicleID, PaiMaiHuiID);
							}
							else
							{
								startActivityForCarInfoOnlyRead(VehicleID, BaoZhenJing, GenRenZiZhi, ShiFouTuiBaoZhengJing, Platform, BaoZhengJingYuE, AuctionCarRegStatus);
							}
						}
						else if (Platform.equalsIgnoreCase("10"))
						{
							Log.e("CarListV2", "Platform:10");
							// Platform 10 ignores GenRenZiZhi but needs an empty
							// AuctionCarRegStatus and a BaoZhengJingYuE of at least 20000; e.g.
							// 19999 leads to the read-only screen.
							if (BaoZhenJing && ShiFouTuiBaoZhengJing != 2 && StringUtil.isEmpty(AuctionCarRegStatus) && BaoZhengJingYuE >= 20000)
							{
								try
								{
									String sub = Application.getUserID() + "," + PaiMaiHuiID;
									getAppService().subscribe(sub);
								}
								catch (Exception e)
								{
									LogUtils.e(e.toString());
								}
								startActivityForCarInfo(VehicleID, PaiMaiHuiID);
							}
							else
							{
								startActivityForCarInfoOnlyRead(VehicleID, BaoZhenJing, GenRenZiZhi, ShiFouTuiBaoZhengJing, Platform, BaoZhengJingYuE, AuctionCarRegStatus);
							}
						}
					}
				}
				else
				{
					startLogin();
				}
				break;
			case "2":
				// TypeID is passed as the dialog's message text.
				dialog1(PaiMaiHuiID, TypeID);
				break;
			case "3":
				Intent intent3 = new Intent(this, CarInfoOfBidSuccessActivity.class);
				intent3.putExtra("VehicleID", VehicleID);
				startActivity(intent3);
				break;
			case "0":
			case "4":
				Intent intent = new Intent(this, CarInfoOfNotAuctionActivity.class);
				intent.putExtra("VehicleID", VehicleID);
				intent.putExtra("Cartype", TypeName);
				startActivity(intent);
				break;
			default:
				Toast.makeText(Screening.this, "请扫描正确的二维码 ", 2000).show();
				break;
		}
	}

	/**
	 * Opens CarInfoActivity in CarInfoViewModel.Info mode, with the car and auction IDs.
	 */
	private void startActivityForCarInfo(String CarID, String paiMaiID)
	{
		Intent it = new Intent(this, CarInfoActivity.class);
		it.putExtra("CarID", CarID);
		it.putExtra("Type", CarInfoViewModel.Info);
		it.putExtra("paiMaiID", paiMaiID);
		startActivity(it);
	}

	/**
	 * Passes the checked values through, so CarInfoOnlyRead receives the same flags that were
	 * tested in getScanResult.
	 */
	private void startActivityForCarInfoOnlyRead(String CarID, boolean BaoZhenJing, boolean GenRenZiZhi, int ShiFouTuiBaoZhengJing, String Platform, int BaoZhengJingYuE,
			String AuctionCarRegStatus)
	{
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
	 * Shows Tip as the message. The positive button opens AuctionActivity for ID when logged in,
	 * or the login screen otherwise, and closes the dialog in both cases.
	 */
	private void dialog1(final String ID, String Tip)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(Tip);
		builder.setTitle("提示");
		builder.setPositiveButton("去拍卖会", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// 判断是否登录
				if (Application.ISLOGIN)
				{
					Intent it = new Intent(Screening.this, AuctionActivity.class);
					it.putExtra("paiMaiID", ID);
					startActivity(it);
				}
				else
				{
					startLogin();
				}
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("关闭", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
