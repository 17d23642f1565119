/*
 * Runs a qualification form for the signed-in user in three variants, one per ViewPager page.
 * Choosing a page sets which form sections are shown and required, then fetches that variant's
 * saved data from HttpService/GetQualificationInfo. Each section is a small inner object wrapping
 * its views and offering refresh, isError, setJustRead, setData and getData, and the activity
 * calls these in turn across the sections. Photos go from a camera or album pick through
 * onActivityResult into upload, landing in the section held by uploadTpye. The finish menu item
 * runs checkAll and, when no check fails, posts the values through SaveQualificationInfo; personal
 * details, provinces and cities come from further requests that share the province lists and
 * pending city choices kept in fields.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.fragment.CarFragment1;
import com.melteren.sellcars.app.fragment.CarFragment2;
import com.melteren.sellcars.app.fragment.CarFragment3;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.interfaces.IFunction;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import helper.AndroidUtil;
import helper.BitmapUtil;
import helper.DateUtil;
import helper.DirUtil;
import helper.ExitAppUtil;
import helper.FileUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also acts as the click listener for the two yes/no views of benrenshifouqiyefaren,
 * registered in initView.
 */
public class AuctionCertificationV2 extends AppUIActivity implements OnClickListener {

	/**
	 * The BtnU section that last opened the upload chooser. Each upload captures it when it starts,
	 * so its callbacks keep that section even if another section's chooser is opened meanwhile.
	 */
	BtnU uploadTpye;

	/**
	 * Personal-details block; its isError checks its fields on every save, unlike the sections,
	 * whose checks depend on isShow and isMust.
	 */
	private BaseInfo base;

	/**
	 * Record ID taken from the last GetQualificationInfo response handled; SaveQualificationInfo
	 * sends it as the id query parameter, so it belongs to whichever page's response arrived last.
	 */
	private String Rid;

	/**
	 * One image: FileID is appended to the ShowImage URL and joined by getData for saving, while
	 * ID is what delZiLiaoAttach sends to delete it.
	 */
	class ImageF {
		String FileID;

		String ID;

		public ImageF() {
		}

		public ImageF(String FileID, String ID) {
			this.FileID = FileID;
			this.ID = ID;
		}

		public ImageF(String FileID) {
			this.FileID = FileID;
		}
	}

	/**
	 * Set while a save request is in flight so that further taps on the finish item are ignored;
	 * being static, it is shared by every instance of this activity in the process.
	 */
	private static boolean isDoingFinish = false;

	/**
	 * Read-only flag from the last GetBaseUserInfo response, combined with JustReadz to recompute
	 * IS_SHOW_FINISH.
	 */
	private static boolean JustReadb = false;

	/**
	 * Read-only flag from the last GetQualificationInfo response; the counterpart of JustReadb.
	 */
	private static boolean JustReadz = false;

	/**
	 * False only when both read-only flags are true; each response that recomputes it calls
	 * invalidateOptionsMenu so the menu is rebuilt.
	 */
	private static boolean IS_SHOW_FINISH = true;

	private Yingyezhizhaosaomiaojianhuozhaopian yingyezhizhaosaomiaojianhuozhaopian;

	private Chaijiechangdizhaopian chaijiechangdizhaopian;

	private Weixiuchangdizhaopian weixiuchangdizhaopian;

	private Chaijieshebeizhaopian chaijieshebeizhaopian;

	private Jidongchebaofeizizhi jidongchebaofeizizhi;

	private Benrenshifouqiyefaren benrenshifouqiyefaren;

	private Baoxiangongsishouquanpingzheng baoxiangongsishouquanpingzheng;

	private LinearLayout layout_base;

	private LinearLayout layout_zizhi;

	/**
	 * 1, 2 or 3 for pages 0, 1 and 2, set in selectItem and sent as validateType on save.
	 */
	private int validateType;

	/**
	 * Created on the main thread, so the delayed scroll actions posted to it run there.
	 */
	Handler handler = new Handler();

	/**
	 * Order matters: initView builds every section before the saved upload target is looked up by
	 * button id, initPager then selects page 1, which already needs those sections, and only then
	 * are the network loads started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auction_certification_new);
		layout_base = (LinearLayout) findViewById(R.id.layout_base);
		layout_zizhi = (LinearLayout) findViewById(R.id.layout_zizhi);
		initView();
		if (savedInstanceState != null) {
			// Restores the camera output file and the section awaiting a photo, so a result
			// delivered to a recreated instance still finds both.
			outPhoto = (File) savedInstanceState.getSerializable("outPhoto");
			uploadTpye = findUploadType(savedInstanceState.getInt("uploadTpye"));
		}
		initPager();
		getNet();
	}

	/**
	 * Starts the province list and the personal-details requests; both can fill provinceAdaLists,
	 * and whichever response is handled first wins because each fills it only while it is null.
	 */
	private void getNet() {
		getProvince();
		GetBaseUserInfo();
	}

	private void initView() {
		// Index 0 is the camera and index 1 the album, matching the which values that
		// openUploadDialog tests.
		arrayUploadStr = new String[] { getString(R.string.register_taking_pictures),
				getString(R.string.register_photo_album) };
		dir = new DirUtil(this);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		// BaseInfo and each section look up their views in field initializers or constructors, so
		// they must be built after setContentView.
		base = new BaseInfo();
		danweimingcheng = new Danweimingcheng();
		danweidizhi = new Danweidizhi();
		fadingdaibiaoren = new Fadingdaibiaoren();
		zhuceziben = new Zhuceziben();
		yingyejiezhiqixian = new Yingyejiezhiqixian();
		yingyefanwei = new Yingyefanwei();
		yingyezhizhaosaomiaojianhuozhaopian = new Yingyezhizhaosaomiaojianhuozhaopian();
		chaijiechangdizhaopian = new Chaijiechangdizhaopian();
		weixiuchangdizhaopian = new Weixiuchangdizhaopian();
		shouquanweituoshu = new Shouquanweituoshu();
		chaijieshebeizhaopian = new Chaijieshebeizhaopian();
		jidongchebaofeizizhi = new Jidongchebaofeizizhi();
		benrenshifouqiyefaren = new Benrenshifouqiyefaren();
		shouquanyouxianqixian = new Shouquanyouxianqixian();
		baoxiangongsishouquanpingzheng = new Baoxiangongsishouquanpingzheng();

		// Both choices route to this activity's onClick, which toggles them and shows or hides the
		// two dependent sections.
		benrenshifouqiyefaren.check_no.setOnClickListener(this);
		benrenshifouqiyefaren.check_yes.setOnClickListener(this);

		txt_shenhe = (TextView) findViewById(R.id.txt_shenhe);
	}

	private ScrollView scrollView1;

	private TextView txt_shenhe;

	/**
	 * Builds three fragments as pages, wires page changes to selectPage and the two arrow buttons,
	 * and opens on the middle page.
	 */
	private void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		point1 = (View) findViewById(R.id.point1);
		point2 = (View) findViewById(R.id.point2);
		point3 = (View) findViewById(R.id.point3);
		pagerleft = (ImageView) findViewById(R.id.btn_pager_left);
		pagerright = (ImageView) findViewById(R.id.btn_pager_right);

		fragments = new ArrayList<Fragment>();

		cf1 = new CarFragment1();
		cf2 = new CarFragment2();
		cf3 = new CarFragment3();

		fragments.add(cf1);
		fragments.add(cf2);
		fragments.add(cf3);
		// The same list is kept in the fragments field, which GetQualificationInfo indexes by page
		// to set each fragment's status label.
		adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Fires for swipes and for arrow taps alike, since both end in a page change.
				selectPage(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// selectPage is also called directly, so page 1's sections, validateType and data request
		// are set up at start without depending on the listener.
		pager.setCurrentItem(1, true);
		selectPage(1);

		pagerleft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pagerNow stays within 0 to 2, so the arrows stop at the first and last page.
				if (pagerNow > 0) {
					pager.setCurrentItem(pagerNow - 1, true);
				}
			}
		});
		pagerright.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pagerNow < 2) {
					pager.setCurrentItem(pagerNow + 1, true);
				}
			}
		});
	}

	/**
	 * Marks the dot for the page, records it in pagerNow for the arrow buttons, and applies that
	 * page's section layout; a position outside 0 to 2 only clears the dots.
	 */
	private void selectPage(int position) {
		point1.setSelected(false);
		point2.setSelected(false);
		point3.setSelected(false);
		pagerNow = position;
		switch (position) {
		case 0:
			point1.setSelected(true);
			selectItem(0);
			break;
		case 1:
			point2.setSelected(true);
			selectItem(1);
			break;
		case 2:
			point3.setSelected(true);
			selectItem(2);

			break;
		default:
			break;
		}
	}

	/**
	 * Sets isShow and isMust for every section according to the page, requests that page's saved
	 * data with its tag, and ends with refreshAll so the views match the flags. Page 0 uses tag
	 * "20" and makes every shown section optional; page 1 uses "10" and page 2 uses "40", with
	 * most shown sections required.
	 */
	private void selectItem(int position) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when some view holds focus. On the first call from
		// initPager none may hold it yet.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), imm.HIDE_NOT_ALWAYS);
		}

		switch (position) {
		case 0:
			danweimingcheng.isShow = true;
			danweimingcheng.isMust = false;

			danweidizhi.isShow = false;
			danweidizhi.isMust = false;

			fadingdaibiaoren.isShow = true;
			fadingdaibiaoren.isMust = false;

			zhuceziben.isShow = true;
			zhuceziben.isMust = false;

			yingyejiezhiqixian.isShow = true;
			yingyejiezhiqixian.isMust = false;

			yingyefanwei.isShow = true;
			yingyefanwei.isMust = false;

			yingyezhizhaosaomiaojianhuozhaopian.isShow = true;
			yingyezhizhaosaomiaojianhuozhaopian.isMust = false;

			chaijiechangdizhaopian.isShow = false;
			chaijiechangdizhaopian.isMust = false;

			weixiuchangdizhaopian.isShow = false;
			weixiuchangdizhaopian.isMust = false;

			chaijieshebeizhaopian.isShow = false;
			chaijieshebeizhaopian.isMust = false;

			jidongchebaofeizizhi.isShow = false;
			jidongchebaofeizizhi.isMust = false;

			benrenshifouqiyefaren.isShow = false;
			benrenshifouqiyefaren.isMust = false;

			shouquanweituoshu.isShow = false;
			shouquanweituoshu.isMust = false;

			shouquanyouxianqixian.isShow = false;
			shouquanyouxianqixian.isMust = false;

			baoxiangongsishouquanpingzheng.isShow = false;
			baoxiangongsishouquanpingzheng.isMust = false;

			// The response for this tag arrives later and can again change whether
			// shouquanweituoshu and shouquanyouxianqixian are shown, through initSelect, setSelect
			// or the branch for tag "20".
			GetQualificationInfo("20");

			// Kept until the next page change and sent with the save request.
			validateType = 1;
			break;
		case 1:

			danweimingcheng.isShow = true;
			danweimingcheng.isMust = true;

			danweidizhi.isShow = true;
			danweidizhi.isMust = true;

			fadingdaibiaoren.isShow = true;
			fadingdaibiaoren.isMust = true;

			zhuceziben.isShow = true;
			zhuceziben.isMust = false;

			yingyejiezhiqixian.isShow = true;
			yingyejiezhiqixian.isMust = true;

			yingyefanwei.isShow = true;
			yingyefanwei.isMust = true;

			yingyezhizhaosaomiaojianhuozhaopian.isShow = true;
			yingyezhizhaosaomiaojianhuozhaopian.isMust = true;

			chaijiechangdizhaopian.isShow = false;
			chaijiechangdizhaopian.isMust = false;

			weixiuchangdizhaopian.isShow = true;
			weixiuchangdizhaopian.isMust = true;

			chaijieshebeizhaopian.isShow = false;
			chaijieshebeizhaopian.isMust = false;

			jidongchebaofeizizhi.isShow = false;
			jidongchebaofeizizhi.isMust = false;

			benrenshifouqiyefaren.isShow = true;
			benrenshifouqiyefaren.isMust = true;
			// The two dependent sections are required in both branches, but their isError checks
			// also test isShow, so they are enforced only while the no choice is selected.
			if (benrenshifouqiyefaren.check_no.isSelected()) {// 为no 是显示
				shouquanweituoshu.isShow = true;
				shouquanweituoshu.isMust = true;

				shouquanyouxianqixian.isShow = true;
				shouquanyouxianqixian.isMust = true;
			} else {
				shouquanweituoshu.isShow = false;
				shouquanweituoshu.isMust = true;

				shouquanyouxianqixian.isShow = false;
				shouquanyouxianqixian.isMust = true;
			}

			baoxiangongsishouquanpingzheng.isShow = true;
			baoxiangongsishouquanpingzheng.isMust = false;

			GetQualificationInfo("10");
			validateType = 2;
			break;
		case 2:

			danweimingcheng.isShow = true;
			danweimingcheng.isMust = true;

			danweidizhi.isShow = true;
			danweidizhi.isMust = true;

			fadingdaibiaoren.isShow = true;
			fadingdaibiaoren.isMust = true;

			zhuceziben.isShow = true;
			zhuceziben.isMust = false;

			yingyejiezhiqixian.isShow = true;
			yingyejiezhiqixian.isMust = true;

			yingyefanwei.isShow = true;
			yingyefanwei.isMust = true;

			yingyezhizhaosaomiaojianhuozhaopian.isShow = true;
			yingyezhizhaosaomiaojianhuozhaopian.isMust = true;

			chaijiechangdizhaopian.isShow = true;
			chaijiechangdizhaopian.isMust = true;

			weixiuchangdizhaopian.isShow = false;
			weixiuchangdizhaopian.isMust = false;

			chaijieshebeizhaopian.isShow = true;
			chaijieshebeizhaopian.isMust = true;

			jidongchebaofeizizhi.isShow = true;
			jidongchebaofeizizhi.isMust = false;

			benrenshifouqiyefaren.isShow = true;
			benrenshifouqiyefaren.isMust = true;

			// Same rule as page 1: the dependent sections are shown, and so validated, only while
			// the no choice is selected.
			if (benrenshifouqiyefaren.check_no.isSelected()) {// 为no 是显示
				shouquanweituoshu.isShow = true;
				shouquanweituoshu.isMust = true;
				shouquanyouxianqixian.isShow = true;
				shouquanyouxianqixian.isMust = true;
			} else {
				shouquanweituoshu.isShow = false;
				shouquanweituoshu.isMust = true;
				shouquanyouxianqixian.isShow = false;
				shouquanyouxianqixian.isMust = true;
			}

			baoxiangongsishouquanpingzheng.isShow = false;
			baoxiangongsishouquanpingzheng.isMust = false;

			GetQualificationInfo("40");
			validateType = 3;
			break;
		default:
			break;
		}
		// Without this call the flags set above would not reach the views.
		refreshAll();
	}

	/**
	 * Applies each section's isShow and isMust flags to its views; setting a flag alone changes
	 * nothing on screen until refresh runs.
	 */
	private void refreshAll() {
		danweimingcheng.refresh();
		danweidizhi.refresh();
		fadingdaibiaoren.refresh();
		zhuceziben.refresh();
		yingyejiezhiqixian.refresh();
		yingyefanwei.refresh();
		yingyezhizhaosaomiaojianhuozhaopian.refresh();
		chaijiechangdizhaopian.refresh();
		weixiuchangdizhaopian.refresh();
		shouquanweituoshu.refresh();
		chaijieshebeizhaopian.refresh();
		jidongchebaofeizizhi.refresh();
		benrenshifouqiyefaren.refresh();
		shouquanyouxianqixian.refresh();
		baoxiangongsishouquanpingzheng.refresh();

		Log.d("336shouquanweituoshu.isShow", shouquanweituoshu.isShow + "");
		Log.d("shouquanyouxianqixian.isShow", shouquanyouxianqixian.isShow + "");
	}

	/**
	 * Checks base first and then each section in a fixed order; because each step uses ||, the
	 * first isError that returns true ends the chain and later sections are not checked. Example:
	 * if base passes and danweimingcheng is shown, required and empty, danweimingcheng sets its
	 * error and focus and no later isError is called.
	 */
	private boolean checkAll() {
		boolean b = base.isError();
		b = b || danweimingcheng.isError();
		b = b || danweidizhi.isError();
		b = b || fadingdaibiaoren.isError();
		b = b || zhuceziben.isError();
		b = b || yingyejiezhiqixian.isError();
		b = b || yingyefanwei.isError();
		b = b || yingyezhizhaosaomiaojianhuozhaopian.isError();
		b = b || chaijiechangdizhaopian.isError();
		b = b || weixiuchangdizhaopian.isError();
		b = b || shouquanweituoshu.isError();
		b = b || chaijieshebeizhaopian.isError();
		b = b || jidongchebaofeizizhi.isError();
		b = b || benrenshifouqiyefaren.isError();
		b = b || shouquanyouxianqixian.isError();
		b = b || baoxiangongsishouquanpingzheng.isError();
		return b;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Only the finish item acts: it is ignored while a save is in flight, and a save is sent only
	 * when checkAll finds no error.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menu_item_finish:
			if (!isDoingFinish) {
				boolean isError = checkAll();
				if (!isError) {
					SaveQualificationInfo();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Shared state of one form section: layout is the whole row, must is the required marker, and
	 * isShow and isMust are the flags selectItem sets before refresh applies them.
	 */
	private class Base {
		public TextView must;

		public LinearLayout layout;

		public boolean isMust = false;

		public boolean isShow = false;

		public void refresh() {
			// A hidden row leaves the marker's visibility as it was; the marker matters again only
			// once the row is shown and refresh sets it.
			if (isShow) {
				layout.setVisibility(View.VISIBLE);
				if (isMust) {
					must.setVisibility(View.VISIBLE);
				} else {
					must.setVisibility(View.GONE);
				}
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Personal-details block, always shown and always validated on save.
	 */
	private class BaseInfo {
		/**
		 * Field initializers run before the constructor body, so these views exist when
		 * initSpinner and addEvent use them.
		 */
		public EditText edt_zhenshixingming = (EditText) findViewById(R.id.edt_zhenshixingming);

		public EditText edt_shenfenzhenghaoma = (EditText) findViewById(R.id.edt_shenfenzhenghaoma);

		public EditText edt_youxiang = (EditText) findViewById(R.id.edt_youxiang);

		public TextView btn_shenfenzhengyouxiaoqi = (TextView) findViewById(R.id.btn_shenfenzhengyouxiaoqi);

		/**
		 * Its photo section, also listed in findUploadType so a recreated activity can restore it
		 * as the upload target.
		 */
		public Shenfenzhengfuyinjianhuozhaopian shenfenzhengfuyinjianhuozhaopian = new Shenfenzhengfuyinjianhuozhaopian();

		public Spinner spn_suozaidi_1 = (Spinner) findViewById(R.id.spn_suozaidi_1);

		public Spinner spn_suozaidi_2 = (Spinner) findViewById(R.id.spn_suozaidi_2);

		public TextView txt_dianhuahaoma = (TextView) findViewById(R.id.txt_shoujihaoma);

		public TextView txt_paimaiID = (TextView) findViewById(R.id.txt_paimaiID);

		public BaseInfo() {
			initSpinner();
			addEvent();
		}

		/**
		 * Disables each input when the server marks the details read-only; the close controls of
		 * the existing ID photo tiles are handled separately in GetBaseUserInfo.
		 */
		public void setJustRead(boolean b) {
			shenfenzhengfuyinjianhuozhaopian.btn.setEnabled(!b);
			edt_zhenshixingming.setEnabled(!b);
			edt_shenfenzhenghaoma.setEnabled(!b);
			btn_shenfenzhengyouxiaoqi.setEnabled(!b);
			edt_youxiang.setEnabled(!b);
			spn_suozaidi_1.setEnabled(!b);
			spn_suozaidi_2.setEnabled(!b);
			txt_dianhuahaoma.setEnabled(!b);
			txt_paimaiID.setEnabled(!b);
		}

		/**
		 * Checks in a fixed order and stops at the first failure: name, ID number present and
		 * accepted by StringUtil.isCarID, at least one ID photo, expiry date chosen, province and
		 * city chosen, email present and well formed. Text fields get an inline error and focus,
		 * the other checks a toast.
		 */
		public boolean isError() {
			boolean b;
			if (StringUtil.isEmpty(edt_zhenshixingming.getText().toString())) {
				b = true;
				edt_zhenshixingming.setError(getString(R.string.register_error_required));
				edt_zhenshixingming.requestFocus();
			} else if (StringUtil.isEmpty(edt_shenfenzhenghaoma.getText().toString())) {
				b = true;
				edt_shenfenzhenghaoma.setError(getString(R.string.register_error_required));
				edt_shenfenzhenghaoma.requestFocus();
			} else if (!StringUtil.isCarID(edt_shenfenzhenghaoma.getText().toString())) {
				b = true;
				edt_shenfenzhenghaoma.setError(getString(R.string.register_error_car_id));
				edt_shenfenzhenghaoma.requestFocus();
			} else if (shenfenzhengfuyinjianhuozhaopian.photoIDList.size() == 0) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.auction_error_no_photo);
			} else if (btn_shenfenzhengyouxiaoqi.getTag() == null) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_car_id_expire);
			} else if (((ProvinceOrCityModel) spn_suozaidi_1.getSelectedItem()).ID == null) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_select_province);
			} else if (((ProvinceOrCityModel) spn_suozaidi_2.getSelectedItem()).ID == null) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_select_city);
			} else if (StringUtil.isEmpty(edt_youxiang.getText().toString())) {
				b = true;
				edt_youxiang.setError(getString(R.string.register_error_required));
				edt_youxiang.requestFocus();
			} else if (!StringUtil.isEmailFormat(edt_youxiang.getText().toString())) {
				b = true;
				edt_youxiang.setError(getString(R.string.register_error_email));
				edt_youxiang.requestFocus();
			} else {
				b = false;
			}
			return b;
		}

		/**
		 * Wires the expiry date picker and the province spinner; choosing a province loads its
		 * cities into the second spinner.
		 */
		private void addEvent() {
			btn_shenfenzhengyouxiaoqi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar now = Calendar.getInstance();
					// The picker opens on today's date, and its result is handled in onDateSet
					// below.
					DatePickerDialog dpd = DatePickerDialog.newInstance(new OnDateSetListener() {
						@Override
						public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
							// month is zero-based, so month < 9 means the shown month (month + 1)
							// has one digit and gets a leading zero; month 8 and day 5 give the
							// suffix "-09-05", while month 9 gives "-10". The text is parsed back
							// with the same pattern to store a Date in the tag.
							String date = year + "-";
							if (month < 9) {
								date += "0";
							}
							date += (month + 1) + "-";
							if (day < 10) {
								date += "0";
							}
							date += day;
							btn_shenfenzhengyouxiaoqi.setText(date);
							btn_shenfenzhengyouxiaoqi.setTag(DateUtil.StringToDate(date, "yyyy-MM-dd"));
						}
					}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), false);
					dpd.show(getSupportFragmentManager(), "btnTime1");
				}
			});
			spn_suozaidi_1.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
					// Selecting a province, including a programmatic setSelection, reloads the
					// city list for its ID; porcm.ID is passed unchanged, even for an entry
					// without one.
					ProvinceOrCityModel porcm = (ProvinceOrCityModel) parent.getSelectedItem();
					if (porcm != null)
						getGetCityS(porcm.ID);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			spn_suozaidi_2.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
		}

		/**
		 * Each spinner starts with a single placeholder entry; provinces are appended later by
		 * setProvinceAdapters and cities replaced by getGetCityS.
		 */
		private void initSpinner() {
			spn_suozaidi_1.setPrompt(getString(R.string.auction_carification_str35));
			spn_suozaidi_2.setPrompt(getString(R.string.auction_carification_str36));
			List<ProvinceOrCityModel> listProvince = new ArrayList<ProvinceOrCityModel>();
			listProvince.add(new ProvinceOrCityModel(getString(R.string.register_select)));
			spnAdapter_1 = new SpinnerAdapter(AuctionCertificationV2.this, R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down, listProvince);
			List<ProvinceOrCityModel> listCity = new ArrayList<ProvinceOrCityModel>();
			listCity.add(new ProvinceOrCityModel(getString(R.string.register_select)));
			spnAdapter_2 = new SpinnerAdapter(AuctionCertificationV2.this, R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down, listCity);

			spn_suozaidi_1.setAdapter(spnAdapter_1);
			spn_suozaidi_2.setAdapter(spnAdapter_2);
		}

		public SpinnerAdapter spnAdapter_1;

		public SpinnerAdapter spnAdapter_2;
	}

	/**
	 * Section backed by one text field; it is an error only when shown, required and empty.
	 */
	private class Edt extends Base {
		public EditText edt;

		public boolean isError() {
			boolean b;
			if (isShow && isMust && StringUtil.isEmpty(edt.getText().toString())) {
				b = true;
				edt.setError(getString(R.string.register_error_required));
				edt.requestFocus();
			} else {
				b = false;
			}
			return b;
		}

		public void setJustRead(boolean b) {
			edt.setEnabled(!b);
		}

		/**
		 * Empty input is ignored, so an empty server value keeps any text already in the field.
		 */
		public void setData(String data) {
			if (!StringUtil.isEmpty(data)) {
				edt.setText(data);
			}
		}

		/**
		 * Returns the text, or "" whenever StringUtil.isEmpty judges it empty, so saving never
		 * gets null from here.
		 */
		public String getData() {
			return StringUtil.isEmpty(edt.getText().toString()) ? "" : edt.getText().toString();
		}
	}

	/**
	 * Text field with a companion label that is visible only while the field is empty.
	 */
	private class Edttxt extends Edt {
		public TextView txt;

		/**
		 * Needs edt and txt set first, so subclass constructors call it after their lookups.
		 */
		public void addEdttxt() {
			edt.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Runs on each edit; typing the first character hides txt and deleting the
					// last one shows it again.
					if (s.length() > 0) {
						txt.setVisibility(View.GONE);
					} else {
						txt.setVisibility(View.VISIBLE);
					}
				}
			});
		}

	}

	/**
	 * Chooser item labels, filled in initView before any section's button can be tapped.
	 */
	private String[] arrayUploadStr = null;

	/**
	 * Photo section: thumbnails live in linearLayoutUpload, whose container linearLayoutShowUpload
	 * is visible only while there are tiles, and photoIDList holds what getData sends on save.
	 */
	private class BtnU extends Base {
		public List<ImageF> photoIDList = new ArrayList<ImageF>();

		/**
		 * Maps a local file path to the tile being uploaded, so upload callbacks can find that
		 * tile to show progress and the result.
		 */
		public Map<String, View> hashView = new HashMap<String, View>();

		public LinearLayout linearLayoutShowUpload;

		public LinearLayout linearLayoutUpload;

		public TextView btn;

		public String error = "请至少上传一张图片";

		/**
		 * Points to the section itself, set in each subclass constructor; the chooser copies it
		 * into uploadTpye.
		 */
		public BtnU type;

		public boolean isError() {
			boolean b = false;
			// A hidden or optional section never fails, whatever its list holds.
			if (isShow && isMust && photoIDList.size() == 0) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, error);
			}
			return b;
		}

		/**
		 * Needs btn set, so subclass constructors call it after their view lookups.
		 */
		protected void addEvent() {
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MessageUtil.ShowItemAlertDialog(AuctionCertificationV2.this,
							getString(R.string.register_select), arrayUploadStr, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Recording the target before launching the camera or album is
									// what lets onActivityResult and upload put the picture into
									// this section.
									uploadTpye = type;
									openUploadDialog(which);
								}
							});
				}
			});
		}

		public void setJustRead(boolean b) {
			btn.setEnabled(!b);
		}

		/**
		 * Replaces the tiles and list with the server's images: the array holds strings, each
		 * parsed as a JSON object with ID and FileID. Read-only mode hides each tile's close
		 * control; otherwise its button asks the server to delete by ID and removes the tile only
		 * after success.
		 */
		public void setData(JSONArray json, boolean JustRead) throws JSONException {
			// Clearing first means a reload never doubles the tiles, and an empty array leaves the
			// section empty and its container hidden.
			linearLayoutUpload.removeAllViews();
			linearLayoutShowUpload.setVisibility(View.GONE);
			photoIDList.clear();
			if (json.length() > 0) {
				for (int i = 0; i < json.length(); i++) {
					String d = json.getString(i);
					JSONObject j = new JSONObject(d);
					final String ID = j.getString("ID");
					final String FileID = j.getString("FileID");
					final ImageF imgf = new ImageF(FileID, ID);

					// FileID is appended after the ShowImage service URL to fetch the thumbnail.
					String url = HttpUrl.getFullUrl("HttpService/ShowImage", null) + "/" + FileID;
					Log.d("imageurl 1256", url);
					final View view = mInflater.inflate(R.layout.activity_register_upload_item, null);
					ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
					TextView textView1 = (TextView) view.findViewById(R.id.textView1);
					LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
					LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
					Button button1 = (Button) view.findViewById(R.id.button1);
					imageLoader.displayImage(url, imageView1, options);
					linearLayoutShowUpload.setVisibility(View.VISIBLE);
					linearLayoutUpload.addView(view);
					linearLayoutShadow.setVisibility(View.GONE);
					linearLayoutClose.setVisibility(View.VISIBLE);
					// The close control is shown first and then hidden again when read-only, so
					// read-only tiles cannot be deleted.
					if (JustRead) {
						linearLayoutClose.setVisibility(View.GONE);
					} else {
						linearLayoutClose.setVisibility(View.VISIBLE);
					}

					imageView1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View p1) {
							Map<String, String> parm = new HashMap<String, String>();
							String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm) + "/" + imgf.FileID;
							Log.d("imageurl 1278", url);
							Intent it = new Intent(AuctionCertificationV2.this, ScaleImageActivity.class);
							it.putExtra("url", url);
							it.putExtra("name", getString(R.string.register_preview));
							startActivity(it);
						}
					});
					button1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The callback runs only when the server reports success; it removes
							// the tile and hides the container once the list is empty.
							delZiLiaoAttach(imgf.ID, new IFunction() {
								@Override
								public void Function() {
									linearLayoutUpload.removeView(view);
									photoIDList.remove(imgf);
									if (photoIDList.size() == 0) {
										linearLayoutShowUpload.setVisibility(View.GONE);
									}
								}
							});
						}
					});

					// Adds the image so that getData sends it on save and isError counts it.
					if (!photoIDList.contains(imgf)) {
						photoIDList.add(imgf);
					}
				}
			}
		}

		/**
		 * Joins the FileIDs with "||" in list order; FileIDs a, b and c give "a||b||c", a single
		 * FileID gives it alone, and an empty list gives "".
		 */
		public StringBuffer getData() {
			StringBuffer cardFileIDs = new StringBuffer();
			for (ImageF img_id : photoIDList) {
				// The separator goes in only when the buffer already holds text, so there is none
				// at the start or the end.
				if (!cardFileIDs.toString().equals("")) {
					cardFileIDs.append("||");
				}
				cardFileIDs.append(img_id.FileID);
			}
			return cardFileIDs;
		}

	}

	/**
	 * Date section like Yingyejiezhiqixian but without a checkbox; its tag holds the chosen Date.
	 */
	private class BtnC extends Base {
		public TextView btn;

		public String error = "请选择有效期";

		public boolean isError() {
			boolean b;
			// Fails only when shown and required with no date stored in the tag.
			if (isShow && isMust && btn.getTag() == null) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, error);
			} else {
				b = false;
			}
			return b;
		}

		public void setJustRead(boolean b) {
			btn.setEnabled(!b);
		}

		/**
		 * Needs btn set, so the subclass constructor calls it last.
		 */
		public void addEvent() {
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar now = Calendar.getInstance();
					DatePickerDialog dpd = DatePickerDialog.newInstance(new OnDateSetListener() {
						@Override
						public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
							// Same zero padding as the personal expiry picker: month 8 and day 5
							// give "-09-05".
							String date = year + "-";
							if (month < 9) {
								date += "0";
							}
							date += (month + 1) + "-";
							if (day < 10) {
								date += "0";
							}
							date += day;
							btn.setText(date);
							btn.setTag(DateUtil.StringToDate(date, "yyyy-MM-dd"));
						}
					}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), false);
					dpd.show(getSupportFragmentManager(), "btnTime1");
				}

			});
		}

		/**
		 * Empty input is ignored, leaving any earlier date; otherwise the text is shown and parsed
		 * into the tag.
		 */
		public void setData(String data) {
			if (!StringUtil.isEmpty(data)) {
				btn.setText(data);
				btn.setTag(DateUtil.StringToDate(data, "yyyy-MM-dd"));
			}
		}

		/**
		 * Returns null when no date was chosen; SaveQualificationInfo turns that into "".
		 */
		public String getData() {
			return btn.getTag() == null ? null : DateUtil.DateToString((Date) btn.getTag(), "yyyy-MM-dd");
		}
	}

	/**
	 * Single text field section whose flags come from selectItem.
	 */
	private class Danweimingcheng extends Edt {
		public Danweimingcheng() {
			edt = (EditText) findViewById(R.id.edt_danweimingcheng);
			must = (TextView) findViewById(R.id.must_danweimingcheng);
			layout = (LinearLayout) findViewById(R.id.layout_danweimingcheng);
		}
	}

	private Danweimingcheng danweimingcheng;

	/**
	 * Address section with province and city spinners and a street text field.
	 */
	private class Danweidizhi extends Base {

		public EditText edt = (EditText) findViewById(R.id.edt_danweidizhi);

		public Spinner spn_1;

		public Spinner spn_2;

		public boolean isError() {
			boolean b;
			// A hidden address never fails; when shown it requires a province and then a city,
			// without looking at isMust.
			if (!isShow) {
				b = false;
			} else if (((ProvinceOrCityModel) spn_1.getSelectedItem()).ID == null) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_select_province);
			} else if (((ProvinceOrCityModel) spn_2.getSelectedItem()).ID == null) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_select_city);
			} else if (StringUtil.isEmpty(edt.getText().toString())) {
				b = false;
				edt.setError(getString(R.string.register_error_required));
				edt.requestFocus();
			} else {
				b = false;
			}
			return b;
		}

		public void setJustRead(boolean b) {
			edt.setEnabled(!b);
			spn_1.setEnabled(!b);
			spn_2.setEnabled(!b);
		}

		/**
		 * The spinners are looked up before initSpinner and addEvent, which use them; edt is
		 * already set by its field initializer.
		 */
		public Danweidizhi() {
			must = (TextView) findViewById(R.id.must_danweidizhi);
			layout = (LinearLayout) findViewById(R.id.layout_danweidizhi);
			spn_1 = (Spinner) findViewById(R.id.spn_danweidizhi_1);
			spn_2 = (Spinner) findViewById(R.id.spn_danweidizhi_2);
			initSpinner();
			addEvent();
		}

		protected void initSpinner() {
			spn_1.setPrompt(getString(R.string.auction_carification_str35));
			spn_2.setPrompt(getString(R.string.auction_carification_str36));
			List<ProvinceOrCityModel> listProvince = new ArrayList<ProvinceOrCityModel>();
			listProvince.add(new ProvinceOrCityModel(getString(R.string.register_select)));

			spnAdapter_1 = new SpinnerAdapter(AuctionCertificationV2.this, R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down, listProvince);
			List<ProvinceOrCityModel> listCity = new ArrayList<ProvinceOrCityModel>();
			listCity.add(new ProvinceOrCityModel(getString(R.string.register_select)));

			spnAdapter_2 = new SpinnerAdapter(AuctionCertificationV2.this, R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down, listCity);

			spn_1.setAdapter(spnAdapter_1);
			spn_2.setAdapter(spnAdapter_2);
		}

		public SpinnerAdapter spnAdapter_1;

		public SpinnerAdapter spnAdapter_2;

		// 事件
		protected void addEvent() {
			// Choosing a province, including the setSelection made when saved data loads, reloads
			// this section's city list through getGetCityD.
			spn_1.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
					ProvinceOrCityModel porcm = (ProvinceOrCityModel) parent.getSelectedItem();
					if (porcm != null)
						getGetCityD(porcm.ID);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			spn_2.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
		}

	}

	private Danweidizhi danweidizhi;

	private class Fadingdaibiaoren extends Edt {
		public Fadingdaibiaoren() {
			layout = (LinearLayout) findViewById(R.id.layout_fadingdaibiaoren);
			must = (TextView) findViewById(R.id.must_fadingdaibiaoren);
			edt = (EditText) findViewById(R.id.edt_fadingdaibiaoren);
		}
	}

	private Fadingdaibiaoren fadingdaibiaoren;

	/**
	 * Adapter that shows each model's Name, with separate layouts for the closed spinner and its
	 * drop-down list.
	 */
	class SpinnerAdapter extends ArrayAdapter<ProvinceOrCityModel> {
		private int resourceId;

		private int dropDownResourceId;

		public SpinnerAdapter(Context context, int resource, int dropDownResource, List<ProvinceOrCityModel> objects) {
			super(context, resource, dropDownResource, objects);
			resourceId = resource;
			dropDownResourceId = dropDownResource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is built on each call rather than reusing convertView; the layout is
			// inflated into a fresh LinearLayout and must contain textView1.
			ProvinceOrCityModel item = getItem(position);
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(resourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);
			return linearLayout;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			ProvinceOrCityModel item = getItem(position);
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(dropDownResourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);
			return linearLayout;
		}
	}

	/**
	 * The ID photo section is always shown and required, so its marker and its check do not depend
	 * on the page.
	 */
	private class Shenfenzhengfuyinjianhuozhaopian extends BtnU {
		public Shenfenzhengfuyinjianhuozhaopian() {
			error = "身份证，请至少上传一张图片";
			btn = (TextView) findViewById(R.id.btn_shenfenzhengfuyinjianhuozhaopian);
			must = (TextView) findViewById(R.id.must_shenfenzhengfuyinjianhuozhaopian);
			layout = (LinearLayout) findViewById(R.id.layout_shenfenzhengfuyinjianhuozhaopian);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_shenfenzhengfuyinjianhuozhaopian);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_shenfenzhengfuyinjianhuozhaopian);
			// Set before addEvent so the chooser can store this section as the upload target.
			type = this;
			isShow = true;
			isMust = true;
			addEvent();
		}
	}

	/**
	 * Text field section whose companion label is handled by Edttxt.
	 */
	private class Zhuceziben extends Edttxt {
		public Zhuceziben() {
			edt = (EditText) findViewById(R.id.edt_zhuceziben);
			must = (TextView) findViewById(R.id.must_zhuceziben);
			txt = (TextView) findViewById(R.id.txt_zhuceziben);
			layout = (LinearLayout) findViewById(R.id.layout_zhuceziben);
			addEdttxt();
		}
	}

	private Zhuceziben zhuceziben;

	/**
	 * Date section with a checkbox-like view chkb: selecting chkb hides the date button and stores
	 * a fixed date in the tag, so the required check passes without picking one.
	 */
	private class Yingyejiezhiqixian extends Base {
		public String error = "请选择有效期";

		/**
		 * Found by a field initializer, so it already exists when the constructor wires its
		 * listener.
		 */
		public TextView btn = (TextView) findViewById(R.id.btn_yingyejiezhiqixian);

		public LinearLayout chkb;

		public boolean isError() {
			boolean b;
			if (isShow && isMust && btn.getTag() == null) {
				b = true;
				MessageUtil.showShortToast(AuctionCertificationV2.this, error);
			} else {
				b = false;
			}
			return b;
		}

		public void setJustRead(boolean b) {
			btn.setEnabled(!b);
			chkb.setEnabled(!b);
		}

		public Yingyejiezhiqixian() {
			must = (TextView) findViewById(R.id.must_yingyejiezhiqixian);
			chkb = (LinearLayout) findViewById(R.id.check_yingyejiezhiqixian);
			layout = (LinearLayout) findViewById(R.id.layout_yingyejiezhiqixian);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar now = Calendar.getInstance();
					DatePickerDialog dpd = DatePickerDialog.newInstance(new OnDateSetListener() {
						@Override
						public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
							// This picker does not zero-pad: month index 2 and day 5 produce
							// "-3-5" before parsing. Picking a date also clears chkb.
							btn.setText(year + "-" + (month + 1) + "-" + day);
							btn.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
							chkb.setSelected(false);
						}
					}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), false);
					dpd.show(getSupportFragmentManager(), "btnTime1");
				}
			});
			chkb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles chkb; deselecting clears the tag and resets the button text, so a
					// date must be picked again.
					chkb.setSelected(!chkb.isSelected());

					if (chkb.isSelected()) {
						btn.setVisibility(View.GONE);
						btn.setTag(DateUtil.StringToDate("3016-01-01", "yyyy-MM-dd"));
					} else {
						btn.setVisibility(View.VISIBLE);
						btn.setText(R.string.basic_info_str7);
						btn.setTag(null);
					}
				}
			});
		}

		/**
		 * Empty data clears chkb and shows a prompt, leaving the tag as it was; any non-empty
		 * value is parsed into the tag, after either selecting chkb or showing the value as text.
		 */
		public void setData(String data) {
			if (StringUtil.isEmpty(data)) {
				chkb.setSelected(false);
				btn.setVisibility(View.VISIBLE);
				btn.setText(R.string.auction_carification_str26);
			} else {
				// The fixed date is recognised with or without zero padding in month and day,
				// matching both spellings the picker and the server can produce, and selects chkb
				// with the button hidden.
				if (data.equals("3016-01-01") || data.equals("3016-1-01") || data.equals("3016-01-1")
						|| data.equals("3016-1-1")) {
					chkb.setSelected(true);
					btn.setVisibility(View.GONE);
				} else {
					btn.setVisibility(View.VISIBLE);
					btn.setText(data);
				}
				btn.setTag(DateUtil.StringToDate(data, "yyyy-MM-dd"));
			}
		}

		/**
		 * Formats the stored Date with the yyyy-MM-dd pattern; null when nothing is stored.
		 */
		public String getData() {
			return btn.getTag() == null ? null : DateUtil.DateToString((Date) btn.getTag(), "yyyy-MM-dd");
		}
	}

	private Yingyejiezhiqixian yingyejiezhiqixian;

	private class Yingyefanwei extends Edt {
		public Yingyefanwei() {
			edt = (EditText) findViewById(R.id.edt_yingyefanwei);
			must = (TextView) findViewById(R.id.must_yingyefanwei);
			layout = (LinearLayout) findViewById(R.id.layout_yingyefanwei);
		}
	}

	private Yingyefanwei yingyefanwei;

	private class Yingyezhizhaosaomiaojianhuozhaopian extends BtnU {
		public Yingyezhizhaosaomiaojianhuozhaopian() {
			error = "营业执照，请至少上传一张图片";
			btn = (TextView) findViewById(R.id.btn_yingyezhizhaosaomiaojianhuozhaopian);
			must = (TextView) findViewById(R.id.must_yingyezhizhaosaomiaojianhuozhaopian);
			layout = (LinearLayout) findViewById(R.id.layout_yingyezhizhaosaomiaojianhuozhaopian);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_yingyezhizhaosaomiaojianhuozhaopian);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian);
			type = this;
			addEvent();
		}
	}

	private class Chaijiechangdizhaopian extends BtnU {
		public Chaijiechangdizhaopian() {
			error = "拆解场地，请至少上传一张图片";
			btn = (TextView) findViewById(R.id.btn_chaijiechangdizhaopian);
			must = (TextView) findViewById(R.id.must_chaijiechangdizhaopian);
			layout = (LinearLayout) findViewById(R.id.layout_chaijiechangdizhaopian);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_chaijiechangdizhaopian);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_chaijiechangdizhaopian);
			type = this;
			addEvent();
		}
	}

	/**
	 * This section and a few others keep BtnU's default error text.
	 */
	private class Weixiuchangdizhaopian extends BtnU {
		public Weixiuchangdizhaopian() {
			btn = (TextView) findViewById(R.id.btn_weixiuchangdizhaopian);
			must = (TextView) findViewById(R.id.must_weixiuchangdizhaopian);
			layout = (LinearLayout) findViewById(R.id.layout_weixiuchangdizhaopian);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_weixiuchangdizhaopian);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_weixiuchangdizhaopian);
			type = this;
			addEvent();
		}
	}

	private class Shouquanweituoshu extends BtnU {
		public Shouquanweituoshu() {
			error = "授权委托书，请至少上传一张图片";
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_shouquanweituoshu);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_shouquanweituoshu);
			layout = (LinearLayout) findViewById(R.id.layout_shouquanweituoshu);
			must = (TextView) findViewById(R.id.must_shouquanweituoshu);
			btn = (TextView) findViewById(R.id.btn_shouquanweituoshu);
			type = this;
			addEvent();
		}
	}

	private Shouquanweituoshu shouquanweituoshu;

	private class Chaijieshebeizhaopian extends BtnU {
		public Chaijieshebeizhaopian() {
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_chaijieshebeizhaopian);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_chaijieshebeizhaopian);
			layout = (LinearLayout) findViewById(R.id.layout_chaijieshebeizhaopian);
			must = (TextView) findViewById(R.id.must_chaijieshebeizhaopian);
			btn = (TextView) findViewById(R.id.btn_chaijieshebeizhaopian);
			type = this;
			addEvent();
		}
	}

	private class Jidongchebaofeizizhi extends BtnU {
		public Jidongchebaofeizizhi() {
			btn = (TextView) findViewById(R.id.btn_jidongchebaofeizizhi);
			must = (TextView) findViewById(R.id.must_jidongchebaofeizizhi);
			layout = (LinearLayout) findViewById(R.id.layout_jidongchebaofeizizhi);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_jidongchebaofeizizhi);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_jidongchebaofeizizhi);
			type = this;
			addEvent();
		}
	}

	/**
	 * Yes/no choice made of two selectable views; its state also decides whether shouquanweituoshu
	 * and shouquanyouxianqixian are shown.
	 */
	private class Benrenshifouqiyefaren extends Base {
		public LinearLayout check_yes, check_no;

		public Benrenshifouqiyefaren() {
			must = (TextView) findViewById(R.id.must_benrenshifouqiyefaren);
			layout = (LinearLayout) findViewById(R.id.layout_benrenshifouqiyefaren);
			check_yes = (LinearLayout) findViewById(R.id.check_benrenshifouqiyefaren_yes);
			check_no = (LinearLayout) findViewById(R.id.check_benrenshifouqiyefaren_no);
		}

		public void setJustRead(boolean b) {
			check_yes.setEnabled(!b);
			check_no.setEnabled(!b);
		}

		/**
		 * 1 for yes and 0 otherwise, so having no choice is also sent as 0.
		 */
		public int getData() {
			return check_yes.isSelected() ? 1 : 0;
		}

		public boolean isError() {
			boolean b = false;
			if (isShow && isMust) {
				// Fails only when shown and required with neither view selected.
				if (!check_no.isSelected() && !check_yes.isSelected()) {
					MessageUtil.showShortToast(AuctionCertificationV2.this, "请选择本人是否是企业法人");
					b = true;
				}
			}
			return b;
		}

		/**
		 * Clears both choices and hides the two dependent sections; run before setSelect when data
		 * loads, so a value other than 0 or 1 leaves the choice empty.
		 */
		public void initSelect() {
			{
				Log.i("initSelect", "");
				check_yes.setSelected(false);
				check_no.setSelected(false);
				shouquanweituoshu.isShow = false;
				shouquanyouxianqixian.isShow = false;
				shouquanweituoshu.refresh();
				shouquanyouxianqixian.refresh();
				Log.d("1854shouquanweituoshu.isShow", shouquanweituoshu.isShow + "");
				Log.d("shouquanyouxianqixian.isShow", shouquanyouxianqixian.isShow + "");
			}
		}

		/**
		 * true selects yes and hides the dependents; false selects no, shows them and then scrolls
		 * to the bottom.
		 */
		public void setSelect(boolean b) {
			check_yes.setSelected(b);
			check_no.setSelected(!b);
			shouquanweituoshu.isShow = !b;
			shouquanyouxianqixian.isShow = !b;
			shouquanweituoshu.refresh();
			shouquanyouxianqixian.refresh();

			Log.d("1865shouquanweituoshu.isShow", shouquanweituoshu.isShow + "");
			Log.d("shouquanyouxianqixian.isShow", shouquanyouxianqixian.isShow + "");

			// 滚到最下面
			if (b == false) {
				// The 500 ms delay lets the newly shown rows be laid out before fullScroll moves
				// to the bottom.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.e("scroll", "end");
						scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 500);
			}
		}
	}

	/**
	 * Date section shown and validated together with shouquanweituoshu.
	 */
	private class Shouquanyouxianqixian extends BtnC {

		public Shouquanyouxianqixian() {
			error = "授权有限期限，请选择日期";
			btn = (TextView) findViewById(R.id.btn_shouquanyouxianqixian);
			must = (TextView) findViewById(R.id.must_shouquanyouxianqixian);
			layout = (LinearLayout) findViewById(R.id.layout_shouquanyouxianqixian);
			addEvent();
		}
	}

	private Shouquanyouxianqixian shouquanyouxianqixian;

	private class Baoxiangongsishouquanpingzheng extends BtnU {
		public Baoxiangongsishouquanpingzheng() {
			error = "请至少上传一张图片";
			btn = (TextView) findViewById(R.id.btn_baoxiangongsishouquanpingzheng);
			must = (TextView) findViewById(R.id.must_baoxiangongsishouquanpingzheng);
			layout = (LinearLayout) findViewById(R.id.layout_baoxiangongsishouquanpingzheng);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_baoxiangongsishouquanpingzheng);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_baoxiangongsishouquanpingzheng);
			type = this;
			addEvent();
		}
	}

	private ViewPager pager;

	private View point1;

	private View point2;

	private View point3;

	private ImageView pagerleft;

	private ImageView pagerright;

	private PagerAdapter adapter;

	private CarFragment1 cf1 = null;
	private CarFragment2 cf2 = null;
	private CarFragment3 cf3 = null;

	private List<Fragment> fragments;

	private int pagerNow = 0;

	/**
	 * Fragment adapter over a fixed list; a null or empty list gives zero pages.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			// An empty list is replaced by a new one, so the adapter never holds null.
			if (fragments != null && fragments.size() > 0) {
				this.fragments = fragments;
			} else {
				this.fragments = new ArrayList<Fragment>();
			}
		}

		@Override
		public Fragment getItem(int position) {
			// position comes from the pager and stays below getCount.
			return (fragments != null && fragments.size() > 0) ? fragments.get(position) : null;
		}

		@Override
		public int getCount() {
			return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
		}
	}

	/**
	 * Handles the two yes/no views registered in initView; it does the same as setSelect without
	 * calling it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_benrenshifouqiyefaren_yes:
			benrenshifouqiyefaren.check_no.setSelected(false);
			benrenshifouqiyefaren.check_yes.setSelected(true);

			// Choosing yes hides both dependent sections, which also takes them out of validation.
			shouquanweituoshu.isShow = false;
			shouquanyouxianqixian.isShow = false;
			shouquanweituoshu.refresh();
			shouquanyouxianqixian.refresh();
			Log.d("408shouquanweituoshu.isShow", shouquanweituoshu.isShow + "");
			Log.d("shouquanyouxianqixian.isShow", shouquanyouxianqixian.isShow + "");

			break;
		case R.id.check_benrenshifouqiyefaren_no:
			benrenshifouqiyefaren.check_no.setSelected(true);
			benrenshifouqiyefaren.check_yes.setSelected(false);

			// Choosing no shows them and, after the same 500 ms delay, scrolls them into view.
			shouquanweituoshu.isShow = true;
			shouquanyouxianqixian.isShow = true;
			shouquanweituoshu.refresh();
			shouquanyouxianqixian.refresh();

			// 滚到最下面
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.e("scroll", "end");
					scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}, 500);

			Log.d("398shouquanweituoshu.isShow", shouquanweituoshu.isShow + "");
			Log.d("shouquanyouxianqixian.isShow", shouquanyouxianqixian.isShow + "");
			break;
		}
	}

	/**
	 * Saves the camera output file and the target section's button id, since the activity can be
	 * recreated while the camera or album is open.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("outPhoto", outPhoto);
		if (uploadTpye != null) {
			// Written only once a chooser has been used; with no target there is nothing to
			// restore.
			outState.putInt("uploadTpye", uploadTpye.btn.getId());
		}
	}

	/**
	 * Returns the photo section whose button has the given id, or null when none matches.
	 */
	private BtnU findUploadType(int btnId) {
		BtnU[] all = { base.shenfenzhengfuyinjianhuozhaopian, yingyezhizhaosaomiaojianhuozhaopian,
				chaijiechangdizhaopian, weixiuchangdizhaopian, shouquanweituoshu, chaijieshebeizhaopian,
				jidongchebaofeizizhi, baoxiangongsishouquanpingzheng };
		for (BtnU u : all) {
			if (u.btn.getId() == btnId) {
				return u;
			}
		}
		return null;
	}

	/**
	 * Frees any bitmap left from a previous pick, then handles camera and album results alike:
	 * decode scaled to imageSize, save a copy into the app directory under an upload_temp_ name,
	 * and upload that copy. Cancelled or failed results do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		destoryBimap();
		// 相机
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			// Without external storage the camera result is dropped with a toast.
			if (dir.hasSD()) {
				photo = imageLoader.loadImageSync("file://" + outPhoto.getPath(), imageSize);
				if (photo != null) {
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(),
							"upload_temp_" + DateUtil.Now().getTime());
					// The camera's own file is deleted once the save has been tried, whether or
					// not it returned a name.
					FileUtil.deleteFileOrDir(outPhoto);
					if (fullName != null) {
						// dir.getSaveDir(fullName) yields the path of the saved copy, which
						// becomes the hashView key for its tile.
						upload(dir.getSaveDir(fullName));
					}
				}
			} else {
				MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_no_sdcar);
			}
		}
		// 相册
		else if (requestCode == PICTURE && resultCode == RESULT_OK && data != null) {
			String path;
			try {
				Uri originalUri = data.getData(); // 获得图片的uri
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the picked URI to a file path through the DATA column; any failure here
				// is caught and only logged.
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);

				// Album pictures are decoded from the path found above; unlike the camera case,
				// the source file is kept.
				photo = imageLoader.loadImageSync("file://" + path, imageSize);
				if (photo != null) {
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(),
							"upload_temp_" + DateUtil.Now().getTime());
					if (fullName != null) {
						upload(dir.getSaveDir(fullName));
					}
				}
				LogUtils.d(path);
			} catch (Exception ex) {
				LogUtils.e(ex.getMessage());
			}
		}
	}

	/**
	 * Last decoded bitmap, recycled by destoryBimap before each new result and after each upload
	 * ends.
	 */
	private Bitmap photo = null;

	private File outPhoto = null;

	/**
	 * Request codes matched in onActivityResult.
	 */
	private int CAMERA = 1;

	private int PICTURE = 2;

	private DirUtil dir = null;

	/**
	 * 0 starts the camera writing to a new timestamped file in the save directory, 1 opens the
	 * image picker, and other values do nothing.
	 */
	public void openUploadDialog(int which) {
		if (which == 0) {
			// 拍照
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Kept in a field and saved in onSaveInstanceState, because onActivityResult reads the
			// photo from this file.
			outPhoto = new File(dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime() + ".jpg");
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outPhoto));
			startActivityForResult(camera, CAMERA);
		} else if (which == 1) {
			// 从相册中选择
			Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(picture, PICTURE);
		}
	}

	/**
	 * 获取该用户信息
	 **/
	private void GetBaseUserInfo() {
		// Fetches the personal details and fills BaseInfo: text fields, expiry date, province and
		// pending city, read-only state and the existing ID photo tiles. An unsuccessful response
		// shows the error style and passes the server message to Application.MessageRestart.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			// Each session value is URL-encoded; if a getter or the encoding throws, the catch
			// logs it and the request still goes out with the parameters added so far.
			params.addQueryStringParameter("sessionID", java.net.URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", java.net.URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", java.net.URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", java.net.URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e1) {
			Log.e("getbaseU 1", e1.getMessage());
		}
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetBaseUserInfo"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("------baseUserInfo---------", responseInfo.result);
						Log.d("------baseUserInfo---------", "a");
						try {

							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject obj = jsonResult.getJSONObject("Data");

								String MingChengHuoXingMing = obj.getString("MingChengHuoXingMing");
								String ShenFenZhengHaoMa = obj.getString("ShenFenZhengHaoMa");
								String ExpireDate = obj.getString("ExpireDate");
								String YouXiang = obj.getString("YouXiang");
								String XianJuProv = obj.getString("XianJuProv"); // Object
								String XianJuCity = obj.getString("XianJuCity");// Object
								String Tel = obj.getString("Tel");
								String PaiMaiID = obj.getString("PaiMaiID");
								boolean JustRead = obj.getBoolean("JustRead");
								// Combined with the flag from GetQualificationInfo; whichever
								// response is handled second sees both, and the finish flag is
								// false only when both say read-only.
								JustReadb = JustRead;
								if (JustReadb && JustReadz) {
									IS_SHOW_FINISH = false;
									Log.e("justread b1", "b:" + JustReadb + ";z:" + JustReadz + ";j:" + JustRead
											+ ";All:" + IS_SHOW_FINISH);
									invalidateOptionsMenu();
								} else {
									IS_SHOW_FINISH = true;
									Log.e("justread b2", "b:" + JustReadb + ";z:" + JustReadz + ";j:" + JustRead
											+ ";All:" + IS_SHOW_FINISH);
									invalidateOptionsMenu();
								}
								// Applies the read-only state to the personal fields before they
								// are filled below.
								base.setJustRead(JustRead);

								Log.d("------baseUserInfo---------", "b" + XianJuProv);
								JSONObject JXianJuProv = obj.getJSONObject("XianJuProv");
								String PID = JXianJuProv.getString("ID");
								String PName = JXianJuProv.getString("Name");

								JSONArray provinceArr = obj.getJSONArray("AllProv");
								// The province list is built only once, by this response or by
								// getProvince, so entries are never appended twice to base's
								// spinner.
								if (provinceAdaLists == null) {
									provinceAdaLists = new ArrayList<ProvinceOrCityModel>();
									for (int i = 0; i < provinceArr.length(); i++) {
										JSONObject objProvice = provinceArr.getJSONObject(i);
										String p_ID = objProvice.getString("ID");
										String p_Name = objProvice.getString("Name");
										provinceAdaLists.add(new ProvinceOrCityModel(p_ID, p_Name));
									}
									setProvinceAdapters();
								}
								// 一级
								int count = base.spnAdapter_1.getCount();
								// Selects the saved province by case-insensitive ID; this fires
								// the spinner listener, which requests that province's cities.
								for (int i = 0; i < count; i++) {
									if (PID.equalsIgnoreCase(((ProvinceOrCityModel) base.spnAdapter_1.getItem(i)).ID))
										base.spn_suozaidi_1.setSelection(i);
								}

								Log.d("------baseUserInfo---------", "c" + XianJuCity);
								JSONObject JXianJuCity = obj.getJSONObject("XianJuCity");

								String CID = JXianJuCity.getString("ID");
								String CName = JXianJuCity.getString("Name");

								// Kept so getGetCityS can select this city when the list arrives;
								// both handlers run on the main thread, so this assignment comes
								// before that response is handled.
								selectedCityModels = new ProvinceOrCityModel(CID, CName);

								JSONArray ShenFenZhengPicture = obj.getJSONArray("Shefengzheng");
								if (!StringUtil.isEmpty(MingChengHuoXingMing)) {
									base.edt_zhenshixingming.setText(MingChengHuoXingMing);
								}
								if (!StringUtil.isEmpty(ShenFenZhengHaoMa)) {
									base.edt_shenfenzhenghaoma.setText(ShenFenZhengHaoMa);
								}
								if (!StringUtil.isEmpty(YouXiang)) {
									base.edt_youxiang.setText(YouXiang);
								}
								if (!StringUtil.isEmpty(ExpireDate)) {
									// The value is cut between its sixth character and the last
									// two and read as milliseconds; "/Date(1234)/" gives 1234.
									Date date = new Date(
											Long.valueOf(ExpireDate.substring(6, ExpireDate.length() - 2)).longValue());
									base.btn_shenfenzhengyouxiaoqi.setText(DateUtil.DateToString(date, "yyyy-MM-dd"));
									base.btn_shenfenzhengyouxiaoqi.setTag(date);
								}
								if (!StringUtil.isEmpty(Tel)) {
									base.txt_dianhuahaoma.setText(Tel);
								}
								if (!StringUtil.isEmpty(PaiMaiID)) {
									base.txt_paimaiID.setText(PaiMaiID);
								}

								Log.d("------baseUserInfo---------", "d");
								// Adds a tile per saved ID photo as BtnU.setData does, except that
								// tiles and the list are not cleared first.
								if (ShenFenZhengPicture.length() > 0) {
									for (int i = 0; i < ShenFenZhengPicture.length(); i++) {
										String d5 = ShenFenZhengPicture.getString(i);

										Log.e("data", d5);
										JSONObject jsonData = new JSONObject(d5);
										String ID = jsonData.getString("ID");
										final String FileID = jsonData.getString("FileID");
										final ImageF imgf = new ImageF(FileID, ID);

										String url = HttpUrl.getFullUrl("HttpService/ShowImage", null) + "/" + FileID;
										Log.d("imageurl 570", url);
										final View view = mInflater.inflate(R.layout.activity_register_upload_item,
												null);
										ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
										TextView textView1 = (TextView) view.findViewById(R.id.textView1);
										LinearLayout linearLayoutShadow = (LinearLayout) view
												.findViewById(R.id.linearLayoutShadow);
										LinearLayout linearLayoutClose = (LinearLayout) view
												.findViewById(R.id.linearLayoutClose);
										Button button1 = (Button) view.findViewById(R.id.button1);
										Log.d("imageurl 570", "view获取到了");
										imageLoader.displayImage(url, imageView1, options);
										Log.d("imageurl 570", "imageLoader加载了图片");
										base.shenfenzhengfuyinjianhuozhaopian.linearLayoutShowUpload
												.setVisibility(View.VISIBLE);
										base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload.addView(view);
										Log.d("imageurl 570", "setVisible---进行了");
										linearLayoutShadow.setVisibility(View.GONE);
										linearLayoutClose.setVisibility(View.VISIBLE);
										// Read-only tiles lose their close control, so they cannot
										// be deleted.
										if (JustRead) {
											linearLayoutClose.setVisibility(View.GONE);
										} else {
											linearLayoutClose.setVisibility(View.VISIBLE);
										}

										imageView1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View p1) {
												Map<String, String> parm = new HashMap<String, String>();
												String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm) + "/"
														+ imgf.FileID;
												Log.d("imageurl 593", url);
												Intent it = new Intent(AuctionCertificationV2.this,
														ScaleImageActivity.class);
												it.putExtra("url", url);
												it.putExtra("name", getString(R.string.register_preview));
												startActivity(it);
											}
										});
										button1.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												// Deletes on the server by ID and drops the tile and
												// list entry only after success.
												delZiLiaoAttach(imgf.ID, new IFunction() {
													@Override
													public void Function() {
														base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload
																.removeView(view);
														base.shenfenzhengfuyinjianhuozhaopian.photoIDList.remove(imgf);
														if (base.shenfenzhengfuyinjianhuozhaopian.photoIDList
																.size() == 0) {
															base.shenfenzhengfuyinjianhuozhaopian.linearLayoutShowUpload
																	.setVisibility(View.GONE);
														}
													}
												});
											}
										});

										if (!base.shenfenzhengfuyinjianhuozhaopian.photoIDList.contains(imgf)) {
											base.shenfenzhengfuyinjianhuozhaopian.photoIDList.add(imgf);
										}
									}
								}
							} else {
								showErrorStyle();
								Application.MessageRestart(AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}

						} catch (Exception e) {
							showErrorStyle();
							Log.e("getbaseuserifon", e.getMessage());
						}
						// Runs after success and after a parse failure; a network failure only
						// shows the error style.
						hideAllStyle();
					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						Log.e("getbase f", error.getMessage());
					}
				});
	}

	/**
	 * Loads the saved data for one variant, tag "20", "10" or "40" as sent by selectItem, and
	 * applies it: record ID, reviewer opinion, read-only state, the status label on the matching
	 * page, text and date fields, the yes/no choice and the photo sections.
	 */
	private void GetQualificationInfo(String tag) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			{
				// The tag goes in the body while the session values go in the query string.
				params.addBodyParameter("tag", tag);
			}
			{
				params.addQueryStringParameter("sessionID", java.net.URLEncoder.encode(Application.getSession(), "UTF-8"));
				params.addQueryStringParameter("userID", java.net.URLEncoder.encode(Application.getUserID(), "UTF-8"));
				params.addQueryStringParameter("userType", java.net.URLEncoder.encode(Application.getUserType(), "UTF-8"));
				params.addQueryStringParameter("deviceid", java.net.URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			}
		} catch (Exception e1) {
			Log.e("GetQualificationInfo a", e1.getMessage());
		}
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetQualificationInfo"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("+++++++++++", "-----------GetQualificationInfo--------");
						Log.d("json", responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject obj = jsonResult.getJSONObject("Data");
								Log.e("GetQualificationInfo", "a");
								// Overwrites Rid, so the id sent on save is the one from the
								// response handled last.
								Rid = obj.getString("ID");
								final String ZiZhiLeiXing = obj.getString("ZiZhiLeiXing");
								final String ZiZhiLeiXingCode = obj.getString("ZiZhiLeiXingCode");
								final String DanWeiMingCheng = obj.getString("DanWeiMingCheng");
								final String FaDingDaiBiaoRen = obj.getString("FaDingDaiBiaoRen");
								final String ZhuCeZiBen = obj.getString("ZhuCeZiBen");
								final String YingYeJieZhiQiXian = obj.getString("YingYeJieZhiQiXian");
								final String JingYingFanWei = obj.getString("JingYingFanWei");
								final String DanWeiDiZhiJieDao = obj.getString("DanWeiDiZhiJieDao");
								final int BenRenShiFouQiYeFaRen = obj.getInt("BenRenShiFouQiYeFaRen");
								final String ShouQuanYouXianQiXian = obj.getString("ShouQuanYouXianQiXian");
								final String ZhuangTai = obj.getString("ZhuangTai");
								final String TiJiaoShiJian = obj.getString("TiJiaoShiJian");
								final boolean HasQualification = obj.getBoolean("HasQualification");
								final boolean JustRead = obj.getBoolean("JustRead");
								String Opinion = obj.getString("Opinion");
								// org.json returns the text "null" for a JSON null, so that text
								// counts as no opinion and the label is hidden.
								if (!StringUtil.isEmpty(Opinion) && !Opinion.equalsIgnoreCase("null")) {
									txt_shenhe.setText("审核意见：" + Opinion);
									txt_shenhe.setVisibility(View.VISIBLE);
								} else
									txt_shenhe.setVisibility(View.GONE);

								JustReadz = JustRead;
								// Same combination as in GetBaseUserInfo, from this side.
								if (JustReadb && JustReadz) {
									IS_SHOW_FINISH = false;
									Log.e("justread z1", "b:" + JustReadb + ";z:" + JustReadz + ";j:" + JustRead + ";All:"
											+ IS_SHOW_FINISH);
									invalidateOptionsMenu();
								} else {
									IS_SHOW_FINISH = true;
									Log.e("justread z2", "b:" + JustReadb + ";z:" + JustReadz + ";j:" + JustRead + ";All:"
											+ IS_SHOW_FINISH);
									invalidateOptionsMenu();
								}

								// Applies the read-only state to each section, including those
								// hidden on this page.
								danweimingcheng.setJustRead(JustRead);
								danweidizhi.setJustRead(JustRead);
								fadingdaibiaoren.setJustRead(JustRead);
								zhuceziben.setJustRead(JustRead);
								yingyejiezhiqixian.setJustRead(JustRead);
								yingyefanwei.setJustRead(JustRead);
								yingyezhizhaosaomiaojianhuozhaopian.setJustRead(JustRead);
								chaijiechangdizhaopian.setJustRead(JustRead);
								weixiuchangdizhaopian.setJustRead(JustRead);
								shouquanweituoshu.setJustRead(JustRead);
								chaijieshebeizhaopian.setJustRead(JustRead);
								jidongchebaofeizizhi.setJustRead(JustRead);
								benrenshifouqiyefaren.setJustRead(JustRead);
								shouquanyouxianqixian.setJustRead(JustRead);
								baoxiangongsishouquanpingzheng.setJustRead(JustRead);

								Log.d("ZhuangTai", ZhuangTai);
								// Sets a label on the fragment for this tag: list index 0 for
								// "20", 1 for "10" and 2 for "40". ZhuangTai "0" and any unlisted
								// value set an empty label, while "30", "40" and "50" each set
								// their own text.
								if (ZhuangTai.equals("0")) {
									Log.d("ZhuangTai", "0");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0)).setType("");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1)).setType("");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2)).setType("");
									}
								} else if (ZhuangTai.equals("30")) {
									Log.d("ZhuangTai", "30");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0)).setType("等待审核");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1)).setType("等待审核");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2)).setType("等待审核");
									}
								} else if (ZhuangTai.equals("40")) {
									Log.d("ZhuangTai", "40");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0)).setType("审核未通过");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1)).setType("审核未通过");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2)).setType("审核未通过");
									}
								} else if (ZhuangTai.equals("50")) {
									Log.d("ZhuangTai", "50");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0)).setType("审核通过");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1)).setType("审核通过");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2)).setType("审核通过");
									}
								} else {
									Log.d("ZhuangTai", "0");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0)).setType("");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1)).setType("");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2)).setType("");
									}
								}

								Log.e("GetQualificationInfo", "b");
								danweimingcheng.setData(DanWeiMingCheng);

								JSONObject JXianJuProv = obj.getJSONObject("DanWeiDiZhi_Sheng_");
								String ID = JXianJuProv.getString("ID");
								String Name = JXianJuProv.getString("Name");
								// Same province matching as the personal address; the city follows
								// through getGetCityD using selectedCityModeld.
								int count = danweidizhi.spnAdapter_1.getCount();
								for (int i = 0; i < count; i++) {
									if (ID.equalsIgnoreCase(((ProvinceOrCityModel) danweidizhi.spnAdapter_1.getItem(i)).ID))
										danweidizhi.spn_1.setSelection(i);
								}
								JSONObject JXianJuCity = obj.getJSONObject("DanWeiDiZhi_Shi_");
								String CID = JXianJuCity.getString("ID");
								String CName = JXianJuCity.getString("Name");

								selectedCityModeld = new ProvinceOrCityModel(CID, CName);
								if (!StringUtil.isEmpty(DanWeiDiZhiJieDao)) {
									danweidizhi.edt.setText(DanWeiDiZhiJieDao);
								}
								fadingdaibiaoren.setData(FaDingDaiBiaoRen);
								zhuceziben.setData(ZhuCeZiBen);

								yingyejiezhiqixian.setData(YingYeJieZhiQiXian);
								yingyefanwei.setData(JingYingFanWei);

								// Clearing first means a value other than 1 or 0 leaves neither
								// choice selected and the dependents hidden.
								benrenshifouqiyefaren.initSelect();
								if (BenRenShiFouQiYeFaRen == 1) {
									benrenshifouqiyefaren.setSelect(true);
								} else if (BenRenShiFouQiYeFaRen == 0) {
									benrenshifouqiyefaren.setSelect(false);
								}
								// Tag "20" is page 0, where the dependents stay hidden whatever
								// setSelect did.
								if (tag.equals("20")) {
									shouquanweituoshu.isShow = false;
									shouquanyouxianqixian.isShow = false;
									shouquanweituoshu.refresh();
									shouquanyouxianqixian.refresh();
								}
								// An empty value leaves any earlier authorization date in place,
								// as BtnC.setData ignores it.
								shouquanyouxianqixian.setData(ShouQuanYouXianQiXian);

								// Each array replaces one photo section's tiles, passing the
								// read-only state for their close controls.
								JSONArray YingyanzhaoImg = obj.getJSONArray("YingyanzhaoImg");
								yingyezhizhaosaomiaojianhuozhaopian.setData(YingyanzhaoImg, JustRead);

								JSONArray WeixiuchangdiImg = obj.getJSONArray("WeixiuchangdiImg");
								weixiuchangdizhaopian.setData(WeixiuchangdiImg, JustRead);

								JSONArray BiaoxianggongsiImg = obj.getJSONArray("BiaoxianggongsiImg");
								baoxiangongsishouquanpingzheng.setData(BiaoxianggongsiImg, JustRead);

								JSONArray ShouquanweitoshuImg = obj.getJSONArray("ShouquanweitoshuImg");
								shouquanweituoshu.setData(ShouquanweitoshuImg, JustRead);
								JSONArray ChaijiechangdiImg = obj.getJSONArray("ChaijiechangdiImg");
								chaijiechangdizhaopian.setData(ChaijiechangdiImg, JustRead);
								JSONArray ChaijieshebieImg = obj.getJSONArray("ChaijieshebieImg");
								chaijieshebeizhaopian.setData(ChaijieshebieImg, JustRead);
								JSONArray JidongchebaofeiImg = obj.getJSONArray("JidongchebaofeiImg");
								jidongchebaofeizizhi.setData(JidongchebaofeiImg, JustRead);
								Log.e("GetQualificationInfo", "c");
							} else {
								showErrorStyle();
								Application.MessageRestart(AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							showErrorStyle();
							Log.e("GetQualificationInfo s Error", e.getMessage());
						}
						hideAllStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						Log.e("GetQualificationInfo erroe f", error.getMessage());
					}
				});
	}

	/**
	 * Target size for decoding picked photos and upload previews.
	 */
	ImageSize imageSize = new ImageSize(600, 600);

	/**
	 * 上传图片
	 **/
	private void upload(String path) {
		// A final local copy of the field is needed for the anonymous callbacks below to use it.
		final BtnU uploadTpye = this.uploadTpye;
		RequestParams params = new RequestParams();
		File file = new File(path);
		// A missing file only logs, so no tile appears and nothing is sent.
		if (!file.exists())
			Log.e("upload", "上传文件不存在");
		else {
			params.addBodyParameter("file", file);
			try {
				params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
				params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
				params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
				params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/UpLoadFileToTemp"), params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							// Adds a dimmed tile showing progress "0" and the local preview, and
							// registers it in hashView under the path so later callbacks can find
							// it.
							final View view = mInflater.inflate(R.layout.activity_register_upload_item, null);
							ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
							TextView textView1 = (TextView) view.findViewById(R.id.textView1);
							LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
							LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.outWidth = 10;
							options.outHeight = 10;
							options.inSampleSize = 10;
							options.inPreferredConfig = Bitmap.Config.ARGB_4444;
							options.inPurgeable = true;
							options.inInputShareable = true;
							options.inDither = false;
							imageView1.setImageBitmap(imageLoader.loadImageSync("file://" + path, imageSize));
							textView1.setText("0");
							linearLayoutShadow.setVisibility(View.VISIBLE);
							linearLayoutClose.setVisibility(View.GONE);
							uploadTpye.linearLayoutShowUpload.setVisibility(View.VISIBLE);
							uploadTpye.linearLayoutUpload.addView(view);
							uploadTpye.hashView.put(path, view);
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							// Progress is a whole percentage in long arithmetic; current 512 of
							// total 2048 gives 25.
							if (isUploading) {
								TextView textView1 = (TextView) uploadTpye.hashView.get(path)
										.findViewById(R.id.textView1);
								textView1.setText("" + current * 100 / total);
							} else {
								LogUtils.d("***reply: " + current + "/" + total);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("UPLOAD", "SUCCESS J:" + responseInfo.result);
							try {
								JSONObject jsonResult = new JSONObject(responseInfo.result);
								if (jsonResult.getBoolean("Succeed")) {
									Log.e("upload s:", "a");
									// Data arrives as a string that itself holds JSON with ID and
									// FileID.
									String d = jsonResult.getString("Data");
									JSONObject jsonData = new JSONObject(d);
									String ID = jsonData.getString("ID");
									final String FileID = jsonData.getString("FileID");
									final ImageF imgf = new ImageF(FileID, ID);

									Log.e("data is :", d);
									final View view = uploadTpye.hashView.get(path);
									ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
									TextView textView1 = (TextView) view.findViewById(R.id.textView1);
									LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
									LinearLayout linearLayoutClose = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
									Button button1 = (Button) view.findViewById(R.id.button1);
									imageView1.setTag(imgf.FileID);
									textView1.setText("100");
									linearLayoutShadow.setVisibility(View.GONE);
									linearLayoutClose.setVisibility(View.VISIBLE);
									imageView1.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Map<String, String> parm = new HashMap<String, String>();
											String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm) + "/"
													+ imgf.FileID;
											Log.d("imageurl 897", url);
											Intent it = new Intent(AuctionCertificationV2.this,
													ScaleImageActivity.class);
											it.putExtra("url", url);
											it.putExtra("name", getString(R.string.register_preview));
											startActivity(it);
										}
									});
									// Tiles from a fresh upload are removed locally only, without
									// calling delZiLiaoAttach, unlike tiles loaded by setData.
									button1.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											uploadTpye.linearLayoutUpload.removeView(view);
											uploadTpye.photoIDList.remove(imgf);
											if (uploadTpye.photoIDList.size() == 0) {
												uploadTpye.linearLayoutShowUpload.setVisibility(View.GONE);
											}
										}
									});

									// Adds the new image so that getData includes it on save and
									// isError counts it.
									if (!uploadTpye.photoIDList.contains(imgf)) {
										uploadTpye.photoIDList.add(imgf);
									}

								} else {
									// On a refusal the tile stays dimmed and the image is not
									// added to the list.
									MessageUtil.showShortToast(AuctionCertificationV2.this,
											jsonResult.getString("Message"));
								}

							} catch (Exception e) {
								Log.e("upload s", e.getMessage());
							} finally {
								// Frees the source bitmap whatever the outcome.
								destoryBimap();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On a network failure the tile also stays dimmed and nothing is added
							// to the list.
							LogUtils.e(msg);
							destoryBimap();
						}
					});

		}

	}

	/**
	 * Recycles the bitmap at most once and clears the field, so repeated calls do nothing.
	 */
	private void destoryBimap() {
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
		}
	}

	/**
	 * 删除资料图片
	 **/
	void delZiLiaoAttach(String id, final IFunction fun) {
		// Asks the server to delete the attachment by ID; fun runs only on a Succeed response, so
		// the caller's tile and list change only then.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", java.net.URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", java.net.URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", java.net.URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", java.net.URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			// Unlike the session values, the id is added without URL encoding.
			params.addQueryStringParameter("id", id);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/DelZiZhiAttach"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);

						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								if (fun != null)
									fun.Function();
								MessageUtil.showShortToast(AuctionCertificationV2.this,
										getString(R.string.del_succeed));
							} else {
								Application.MessageRestart(AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.getMessage());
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
						LogUtils.e(error.getMessage());
					}
				});
	}

	/**
	 * Reads every field and section, turning absent dates into "", and posts them as URL-encoded
	 * query parameters together with Rid and validateType.
	 */
	private void SaveQualificationInfo() {
		final String MingChengHuoXingMing = base.edt_zhenshixingming.getText().toString();

		final String YouXiang = base.edt_youxiang.getText().toString();
		String ExpireDate;
		// On the menu path checkAll has already required this tag, so ExpireDate is not null
		// there.
		if (base.btn_shenfenzhengyouxiaoqi.getTag() == null) {
			ExpireDate = null;
		} else {
			ExpireDate = DateUtil.DateToString((Date) base.btn_shenfenzhengyouxiaoqi.getTag(), "yyyy-MM-dd");
		}
		final String ShenFenZhengHaoMa = base.edt_shenfenzhenghaoma.getText().toString();

		final String XianJuProv = ((ProvinceOrCityModel) base.spn_suozaidi_1.getSelectedItem()).ID; // Object
		final String XianJuCity = ((ProvinceOrCityModel) base.spn_suozaidi_2.getSelectedItem()).ID;// Object
		final String DanWeiMingCheng = danweimingcheng.getData();

		String DanWeiDiZhi_Sheng_ = "";
		// Unchosen address spinners are sent as "" rather than failing here.
		if (((ProvinceOrCityModel) danweidizhi.spn_1.getSelectedItem()).ID != null) {
			DanWeiDiZhi_Sheng_ = ((ProvinceOrCityModel) danweidizhi.spn_1.getSelectedItem()).ID;
		}
		String DanWeiDiZhi_Shi_ = "";
		if (((ProvinceOrCityModel) danweidizhi.spn_2.getSelectedItem()).ID != null) {
			DanWeiDiZhi_Shi_ = ((ProvinceOrCityModel) danweidizhi.spn_2.getSelectedItem()).ID;
		}
		String DanWeiJieDao = "";
		if (!StringUtil.isEmpty(danweidizhi.edt.getText().toString())) {
			DanWeiJieDao = danweidizhi.edt.getText().toString();
		}

		final String FanRenDaiBiao = fadingdaibiaoren.getData();
		// 1 for yes, 0 for no or for no choice.
		final int Faren = benrenshifouqiyefaren.getData();
		final String ZhuCeZiBeng = zhuceziben.getData();
		String YingYanJieZhiQi = yingyejiezhiqixian.getData();
		// Whether chkb of Yingyejiezhiqixian is selected, sent as "true" or "false".
		final boolean YingYanJieZhiQiChangQi = yingyejiezhiqixian.chkb.isSelected();
		final String JingYingFanWei = yingyefanwei.getData();

		String ShouquanExpireDate = shouquanyouxianqixian.getData();

		// Each photo section contributes its FileIDs joined with "||".
		final StringBuffer Shefengzheng = base.shenfenzhengfuyinjianhuozhaopian.getData();
		final StringBuffer Yingyanzhao = yingyezhizhaosaomiaojianhuozhaopian.getData();
		final StringBuffer Shouquanweitoshu = shouquanweituoshu.getData();
		final StringBuffer Weixiuchangdi = weixiuchangdizhaopian.getData();
		final StringBuffer Biaoxianggongsi = baoxiangongsishouquanpingzheng.getData();
		final StringBuffer chaijiechangdi = chaijiechangdizhaopian.getData();
		final StringBuffer chaijieshebie = chaijieshebeizhaopian.getData();
		final StringBuffer jidongchebaofei = jidongchebaofeizizhi.getData();

		Log.e("data ExpireDate:", ExpireDate);
		// Null dates become "" before encoding, since URLEncoder.encode cannot take null.
		if (YingYanJieZhiQi == null) {
			YingYanJieZhiQi = "";
			Log.e("data YingYanJieZhiQi:", "null");
		} else {
			Log.e("data YingYanJieZhiQi:", YingYanJieZhiQi);
		}
		if (ShouquanExpireDate == null) {
			ShouquanExpireDate = "";
			Log.e("data ShouquanExpireDate:", "null");

		} else {
			Log.e("data ShouquanExpireDate:", ShouquanExpireDate);
		}
		Log.e("data Shefengzheng:", Shefengzheng.toString());

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// If encoding throws, the remaining parameters are skipped but the request below is still
		// sent.
		try {
			{
				params.addQueryStringParameter("id", java.net.URLEncoder.encode(Rid, "UTF-8"));
				params.addQueryStringParameter("validateType", URLEncoder.encode(validateType + "", "UTF-8"));
			}
			{
				params.addQueryStringParameter("sessionID", java.net.URLEncoder.encode(Application.getSession(), "UTF-8"));
				params.addQueryStringParameter("userID", java.net.URLEncoder.encode(Application.getUserID(), "UTF-8"));
				params.addQueryStringParameter("userType", java.net.URLEncoder.encode(Application.getUserType(), "UTF-8"));
				params.addQueryStringParameter("deviceid", java.net.URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
				Log.e("data send:", "31");

				params.addQueryStringParameter("MingChengHuoXingMing",
						java.net.URLEncoder.encode(MingChengHuoXingMing, "UTF-8"));
				Log.e("data send:", "32");

				params.addQueryStringParameter("YouXiang", java.net.URLEncoder.encode(YouXiang, "UTF-8"));
				Log.e("data send:", "33");

				params.addQueryStringParameter("ExpireDate", java.net.URLEncoder.encode(ExpireDate, "UTF-8"));
				Log.e("data send:", "34");

				params.addQueryStringParameter("ShenFenZhengHaoMa",
						java.net.URLEncoder.encode(ShenFenZhengHaoMa, "UTF-8"));
				Log.e("data send:", "35");

				params.addQueryStringParameter("XianJuProv", java.net.URLEncoder.encode(XianJuProv, "UTF-8"));
				Log.e("data send:", "36");

				params.addQueryStringParameter("XianJuCity", java.net.URLEncoder.encode(XianJuCity, "UTF-8"));
				Log.e("data send:", "37");

				params.addQueryStringParameter("DanWeiMingCheng", java.net.URLEncoder.encode(DanWeiMingCheng, "UTF-8"));
				Log.e("data send:", "38");
				params.addQueryStringParameter("DanWeiDiZhiSheng",
						java.net.URLEncoder.encode(DanWeiDiZhi_Sheng_, "UTF-8"));
				params.addQueryStringParameter("DanWeiDiZhiShi", java.net.URLEncoder.encode(DanWeiDiZhi_Shi_, "UTF-8"));
				Log.e("data send:", "39");
				params.addQueryStringParameter("DanWeiJieDao", java.net.URLEncoder.encode(DanWeiJieDao, "UTF-8"));

				Log.e("data send:", "40");

				params.addQueryStringParameter("FanRenDaiBiao", java.net.URLEncoder.encode(FanRenDaiBiao, "UTF-8"));
				Log.e("data send:", "41");

				params.addQueryStringParameter("Faren", java.net.URLEncoder.encode(Faren + "", "UTF-8"));
				Log.e("data send:", "42");

				params.addQueryStringParameter("ZhuCeZiBeng", java.net.URLEncoder.encode(ZhuCeZiBeng, "UTF-8"));
				Log.e("data send:", "43");
				params.addQueryStringParameter("YingYanJieZhiQi", java.net.URLEncoder.encode(YingYanJieZhiQi, "UTF-8"));
				Log.e("data send:", "44");

				params.addQueryStringParameter("YingYanJieZhiQiChangQi",
						java.net.URLEncoder.encode(YingYanJieZhiQiChangQi + "", "UTF-8"));
				Log.e("data send:", "45");
				params.addQueryStringParameter("JingYingFanWei", java.net.URLEncoder.encode(JingYingFanWei, "UTF-8"));
				Log.e("data send:", "46");
				params.addQueryStringParameter("ShouquanExpireDate",
						java.net.URLEncoder.encode(ShouquanExpireDate, "UTF-8"));

				Log.e("data send:", "4");

				params.addQueryStringParameter("Shefengzheng", java.net.URLEncoder.encode(Shefengzheng.toString(),
						"UTF-8"));

				params.addQueryStringParameter("Yingyanzhao", java.net.URLEncoder.encode(Yingyanzhao.toString(),
						"UTF-8"));
				params.addQueryStringParameter("Shouquanweitoshu", java.net.URLEncoder.encode(
						Shouquanweitoshu.toString(), "UTF-8"));
				params.addQueryStringParameter("Weixiuchangdi", java.net.URLEncoder.encode(Weixiuchangdi.toString(),
						"UTF-8"));
				params.addQueryStringParameter("Biaoxianggongsi", java.net.URLEncoder.encode(
						Biaoxianggongsi.toString(), "UTF-8"));
				params.addQueryStringParameter("chaijiechangdi",
						java.net.URLEncoder.encode(chaijiechangdi.toString(), "UTF-8"));
				params.addQueryStringParameter("chaijieshebie",
						java.net.URLEncoder.encode(chaijieshebie.toString(), "UTF-8"));
				params.addQueryStringParameter("jidongchebaofei",
						java.net.URLEncoder.encode(jidongchebaofei.toString(), "UTF-8"));

				Log.e("data send:", "5");

				// Current time in milliseconds, added as the last parameter.
				params.addQueryStringParameter("time", DateUtil.Now().getTime() + "");
			}
		} catch (Exception e3) {
			Log.e("SaveQualificationInfo", e3.toString());
		}
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/SaveQualificationInfo"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingStyle();// 显示的加载中
						// Set in onStart and cleared on success or failure, so
						// onOptionsItemSelected ignores taps while a save is pending.
						isDoingFinish = true;
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Log.e("====SaveQualificationInfo===loading===", "");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isDoingFinish = false;
						Log.e("====SaveQualificationInfo===success===", responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							// Only a Succeed response ends the screen; otherwise the server
							// message goes to Application.MessageRestart and the form stays.
							if (jsonResult.getBoolean("Succeed")) {
								MessageUtil.showShortToast(AuctionCertificationV2.this,
										R.string.auction_certification_str4);
								ExitAppUtil.getInstance().exitTempActivity();
								AndroidUtil.hideIME(AuctionCertificationV2.this, true);
								finish();
							} else {
								Application.MessageRestart(AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}
							hideAllStyle();
						} catch (Exception e) {
							showErrorStyle();// 显示的加载失败
							Log.e("SaveQualificationInfo s", e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();// 显示的加载失败
						Log.e("SaveQualificationInfo f", error.getMessage());
						isDoingFinish = false;
					}
				});
	}

	/** 获取省份 */
	void getProvince() {
		// Loads the provinces for both address blocks; each list is built and appended to its
		// spinner only while still null, so a repeated response adds nothing.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetProvince"), params,
				new RequestCallBack<String>() {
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
							Log.e("getProvince", "--------");
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult.getJSONArray("Data");
								if (provinceAdaLists == null) {
									provinceAdaLists = new ArrayList<ProvinceOrCityModel>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject obj = jsonArray.getJSONObject(i);
										String ID = obj.getString("ID");
										String Name = obj.getString("Name");
										provinceAdaLists.add(new ProvinceOrCityModel(ID, Name));
									}
									setProvinceAdapters();
								}
								if (provinceAdaListd == null) {
									provinceAdaListd = new ArrayList<ProvinceOrCityModel>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject obj = jsonArray.getJSONObject(i);
										String ID = obj.getString("ID");
										String Name = obj.getString("Name");
										provinceAdaListd.add(new ProvinceOrCityModel(ID, Name));
									}
									setProvinceAdapterd();
								}
							} else {
								showErrorStyle();
							}

						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.getMessage());
					}
				});

	}

	/** 获取城市 */
	void getGetCityS(String ProvinceID) {
		// Replaces the personal city list with the placeholder plus the province's cities, and
		// selects the city in selectedCityModels when its ID matches, ignoring case.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", ProvinceID);
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCity"), params, new RequestCallBack<String>() {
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

						base.spnAdapter_2.clear();
						base.spnAdapter_2.add(new ProvinceOrCityModel(getString(R.string.register_select)));

						// Resets to the placeholder first, so when no saved city matches, no city
						// is chosen.
						base.spn_suozaidi_2.setSelection(0);

						ProvinceOrCityModel selecteds = null;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							ProvinceOrCityModel temp = new ProvinceOrCityModel(ID, Name);
							base.spnAdapter_2.add(temp);
							Log.e("temp", "ID" + temp.ID + "Name" + temp.Name);
							if (selectedCityModels != null) {
								if (temp.ID.equalsIgnoreCase(selectedCityModels.ID)) {
									selecteds = temp;
									Log.e("selectedCityModels", "select");
								}
							}
						}
						// getPosition finds the same object that was added above.
						if (selecteds != null)
							base.spn_suozaidi_2.setSelection(base.spnAdapter_2.getPosition(selecteds));
					} else {
						showErrorStyle();
					}

				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.getMessage());
				}
				hideAllStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(error.getMessage());
			}
		});
	}

	/** 获取城市 */
	void getGetCityD(String ProvinceID) {
		// Same as getGetCityS for the company address, using selectedCityModeld and danweidizhi's
		// spinner.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", ProvinceID);
		http.send(HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCity"), params, new RequestCallBack<String>() {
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

						danweidizhi.spnAdapter_2.clear();
						danweidizhi.spnAdapter_2.add(new ProvinceOrCityModel(getString(R.string.register_select)));

						danweidizhi.spn_2.setSelection(0);

						ProvinceOrCityModel selectedd = null;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");

							ProvinceOrCityModel temp = new ProvinceOrCityModel(ID, Name);
							danweidizhi.spnAdapter_2.add(temp);
							Log.e("temp", "ID" + temp.ID + "Name" + temp.Name);
							if (selectedCityModeld != null) {
								if (temp.ID.equalsIgnoreCase(selectedCityModeld.ID)) {
									selectedd = temp;
									Log.e("selectedCityModeld", "select");
								}
							}
						}
						if (selectedd != null)
							danweidizhi.spn_2.setSelection(danweidizhi.spnAdapter_2.getPosition(selectedd));
					} else {
						showErrorStyle();
					}

				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.getMessage());
				}
				hideAllStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(error.getMessage());
			}
		});
	}

	/**
	 * Appends after the placeholder entry; called only right after provinceAdaLists has been
	 * built.
	 */
	void setProvinceAdapters() {
		if (provinceAdaLists != null)
			for (ProvinceOrCityModel pm : provinceAdaLists) {
				Log.e("getProvince", "ID----" + pm.ID + "-----;Name------" + pm.Name);
				base.spnAdapter_1.add(pm);
			}
	}

	void setProvinceAdapterd() {
		if (provinceAdaListd != null)
			for (ProvinceOrCityModel pm : provinceAdaListd) {
				Log.e("getProvince", "ID----" + pm.ID + "-----;Name------" + pm.Name);
				danweidizhi.spnAdapter_1.add(pm);
			}
	}

	/**
	 * Province models for the personal address spinner; null until the first province response.
	 */
	List<ProvinceOrCityModel> provinceAdaLists = null;

	/**
	 * Province models for the company address spinner, filled only by getProvince.
	 */
	List<ProvinceOrCityModel> provinceAdaListd = null;

	/**
	 * City to select once the personal city list arrives; set by GetBaseUserInfo.
	 */
	ProvinceOrCityModel selectedCityModels = null;

	/**
	 * City to select once the company city list arrives; set by GetQualificationInfo.
	 */
	ProvinceOrCityModel selectedCityModeld = null;

	TextView textViewCanPaiZiZhiNotPassReason;
}
