package com.melteren.sellcars.app.auctioncertification;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.DanweidizhiDBM;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.model.YingyejiezhiqixianDBM;
import com.melteren.sellcars.pop.TakePhotoPop;
import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener,
		TakePhotoPop.OnPopClickListener {
	DbUtils db;
	ProvinceOrCityModel selectedCityModeld = null;

	private class Base {
		public String TAG;
		public LinearLayout layout;
		public TextView must;
		public boolean isMust = false;
		public boolean isShow = false;
		/**
		 * getClass() here is that of the runtime subclass, so the value names the concrete field
		 * class.
		 */
		public String className = getClass().toString();

		/**
		 * Shows or hides the whole block from isShow, and the required marker from isMust only
		 * while the block is shown.
		 */
		public void refresh() {
			if (isShow) {
				layout.setVisibility(View.VISIBLE);
				if (isMust)
					must.setVisibility(View.VISIBLE);
				else
					must.setVisibility(View.GONE);
			} else
				layout.setVisibility(View.GONE);
		}

	}

	/**
	 * An upload field that requires at least one picture and shows the given message when none is
	 * present.
	 */
	private class Chaijiechangdizhaopian extends BtnU {
		public Chaijiechangdizhaopian() {
			TAG = "Chaijiechangdizhaopian";
			error = "拆解场地，请至少上传一张图片";
			btn = (TextView) findViewById(R.id.btn_chaijiechangdizhaopian);
			must = (TextView) findViewById(R.id.must_chaijiechangdizhaopian);
			layout = (LinearLayout) findViewById(R.id.layout_chaijiechangdizhaopian);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_chaijiechangdizhaopian);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_chaijiechangdizhaopian);
			addEvent();
		}
	}

	/**
	 * An edit field with a hint label that is hidden while the text is not empty.
	 */
	private class Zhuceziben extends Edttxt {
		public Zhuceziben() {
			TAG = "Zhuceziben";
			edt = (EditText) findViewById(R.id.edt_zhuceziben);
			must = (TextView) findViewById(R.id.must_zhuceziben);
			txt = (TextView) findViewById(R.id.txt_zhuceziben);
			layout = (LinearLayout) findViewById(R.id.layout_zhuceziben);
			addEdttxt();
		}
	}

	private class Yingyejiezhiqixian extends Base {
		public String error = "请选择有效期";
		public TextView btn;
		public LinearLayout chkb;
		private String data1, data2, data3;

		public boolean isError() {
			// The check only applies when the field is both shown and required; a hidden or
			// optional field never blocks.
			if (isShow && isMust && btn.getTag() == null) {
				MessageUtil.showShortToast(AuctionCertificationV2.this, error);
				return true;
			}
			return false;
		}

		/**
		 * True makes the field read-only by disabling every control it owns.
		 */
		public void setJustRead(boolean b) {
			btn.setEnabled(!b);
			chkb.setEnabled(!b);
		}

		public Yingyejiezhiqixian() {
			TAG = "Yingyejiezhiqixian";
			btn = (TextView) findViewById(R.id.btn_yingyejiezhiqixian);
			must = (TextView) findViewById(R.id.must_yingyejiezhiqixian);
			chkb = (LinearLayout) findViewById(R.id.check_yingyejiezhiqixian);
			layout = (LinearLayout) findViewById(R.id.layout_yingyejiezhiqixian);

			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Calendar calendar = Calendar.getInstance();
					DatePickerDialog datePickerDialog = DatePickerDialog
							.newInstance(
									new DatePickerDialog.OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePickerDialog datePickerDialog,
												int year, int month, int day) {
											// The picker's month is zero-based, so one is added;
											// May 3 2024 arrives as 2024, 4, 3 and is shown as
											// "2024-5-3" without zero padding.
											btn.setText(year + "-" + (month + 1) + "-"
													+ day);
											// The tag, not the button text, holds the chosen
											// value; getData() and isError() read only the tag.
											btn.setTag(DateUtil
													.StringToDate(year + "-"
															+ (month + 1) + "-"
															+ day,
															"yyyy-MM-dd"));

											// Picking a real date clears the no-expiry checkbox so
											// the two choices never stand together.
											chkb.setSelected(false);
										}
									}, calendar.get(Calendar.YEAR), calendar
											.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH), false);
					datePickerDialog.show(getSupportFragmentManager(),
							"btnTime1");

				}
			});
			chkb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					chkb.setSelected(!chkb.isSelected());
					if (chkb.isSelected()) {
						// a far-future date stands for "no expiry"
						btn.setVisibility(View.GONE);
						btn.setTag(DateUtil.StringToDate("3016-01-01",
								"yyyy-MM-dd"));
					} else {
						btn.setVisibility(View.VISIBLE);
						btn.setText(R.string.basic_info_str7);
						// Clearing the tag makes isError() report a missing date again when the
						// field is shown and required.
						btn.setTag(null);
					}
				}
			});
		}

		public void setData(String data) {
			if (StringUtil.isEmpty(data)) {
				chkb.setSelected(false);
				btn.setVisibility(View.VISIBLE);
				btn.setText(R.string.auction_carification_str26);

			} else {
				// These four spellings are the no-expiry date with or without zero padding on
				// month and day; any of them ticks the checkbox and hides the date button instead
				// of showing the date as text.
				if (data.equals("3016-01-01") || data.equals("3016-1-01")
						|| data.equals("3016-01-1") || data.equals("3016-1-1")) {
					chkb.setSelected(true);
					btn.setVisibility(View.GONE);

				} else {
					btn.setVisibility(View.VISIBLE);
					btn.setText(data);

				}
				// The tag is parsed from the string even for the no-expiry date, so getData()
				// returns it again in "yyyy-MM-dd" form and isError() sees a value.
				btn.setTag(DateUtil.StringToDate(data, "yyyy-MM-dd"));
			}
		}

		/**
		 * Returns null when nothing is chosen, so the saved slot then holds null and setData()
		 * later shows the empty state.
		 */
		public String getData() {
			return btn.getTag() == null ? null : DateUtil.DateToString((Date) btn.getTag(),
					"yyyy-MM-dd");
		}

		/**
		 * The three save and show pairs keep three separate snapshots of this field in memory;
		 * each pair only touches its own slot.
		 */
		public void saveData1() {
			data1 = getData();
		}

		public void saveData2() {
			data2 = getData();
		}

		public void saveData3() {
			data3 = getData();
		}

		public void showMyData1() {
			setData(data1);
		}

		public void showMyData2() {
			setData(data2);
		}

		public void showMyData3() {
			setData(data3);
		}

		/**
		 * Looks up the row by TAG and the current user ID, so each user keeps one row per field; a
		 * failed lookup is logged and a new row is built, which saveOrUpdate then writes.
		 */
		public void saveDataDB() {
			YingyejiezhiqixianDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(YingyejiezhiqixianDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data == null) {
				data = new YingyejiezhiqixianDBM();
				data.name = TAG;
				data.UserID = Application.getUserID();
			}
			data.data1 = data1;
			data.data2 = data2;
			data.data3 = data3;
			try {
				db.saveOrUpdate(data);
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
		}

		/**
		 * Leaves the in-memory slots unchanged when no row exists for this user or the query
		 * fails.
		 */
		public void getDataDB() {
			YingyejiezhiqixianDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(YingyejiezhiqixianDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data != null) {
				this.data1 = data.data1;
				this.data2 = data.data2;
				this.data3 = data.data3;
			}
		}
	}

	private class Danweidizhi extends Base {
		public Spinner spn_1;
		public Spinner spn_2;
		public EditText edt;
		public SpinnerAdapter spnAdapter_1;
		public SpinnerAdapter spnAdapter_2;

		private String selectedPModelDBID1, selectedCModelDBID1,
				selectedCModelDBName1;
		private String selectedPModelDBID2, selectedCModelDBID2,
				selectedCModelDBName2;
		private String selectedPModelDBID3, selectedCModelDBID3,
				selectedCModelDBName3;

		public boolean isError() {
			if (!isShow)
				return false;
			// Each spinner's first entry is the "select" placeholder built with no ID, so a null
			// ID means nothing was chosen yet.
			if (((ProvinceOrCityModel) spn_1.getSelectedItem()).ID == null) {
				MessageUtil.showShortToast(AuctionCertificationV2.this,
						R.string.register_error_no_select_province);
				return true;
			} else if (((ProvinceOrCityModel) spn_2.getSelectedItem()).ID == null) {
				MessageUtil.showShortToast(AuctionCertificationV2.this,
						R.string.register_error_no_select_city);
				return true;
			} else if (StringUtil.isEmpty(edt.getText().toString())) {
				edt.setError(getString(R.string.register_error_required));
				edt.requestFocus();
			}
			return false;
		}

		public void setJustRead(boolean b) {
			edt.setEnabled(!b);
			spn_1.setEnabled(!b);
			spn_2.setEnabled(!b);
		}

		public Danweidizhi() {
			TAG = "Danweidizhi";
			edt = (EditText) findViewById(R.id.edt_danweidizhi);
			must = (TextView) findViewById(R.id.must_danweidizhi);
			layout = (LinearLayout) findViewById(R.id.layout_danweidizhi);
			spn_1 = (Spinner) findViewById(R.id.spn_danweidizhi_1);
			spn_2 = (Spinner) findViewById(R.id.spn_danweidizhi_2);
			initSpinner();
			addEvent();
		}

		/**
		 * 初始化spinner
		 */
		protected void initSpinner() {
			spn_1.setPrompt(getString(R.string.auction_carification_str35));
			spn_2.setPrompt(getString(R.string.auction_carification_str36));
			// Both lists start with only the placeholder entry; real provinces and cities are
			// added elsewhere.
			List<ProvinceOrCityModel> listProvince = new ArrayList<ProvinceOrCityModel>();
			listProvince.add(new ProvinceOrCityModel(
					getString(R.string.register_select)));
			spnAdapter_1 = new SpinnerAdapter(
					AuctionCertificationV2.this,
					R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down,
					listProvince);
			List<ProvinceOrCityModel> listCity = new ArrayList<ProvinceOrCityModel>();
			listCity.add(new ProvinceOrCityModel(
					getString(R.string.register_select)));
			spnAdapter_2 = new SpinnerAdapter(
					AuctionCertificationV2.this,
					R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down, listCity);
			spn_1.setAdapter(spnAdapter_1);
			spn_2.setAdapter(spnAdapter_2);
		}

		/**
		 * 添加事件
		 */
		protected void addEvent() {
			spn_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int arg2, long arg3) {
					// Choosing a province loads its cities by the province ID; the placeholder's
					// ID is passed as is.
					ProvinceOrCityModel porcm = (ProvinceOrCityModel) parent
							.getSelectedItem();
					if (porcm != null)
						getGetCityD(porcm.ID);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			spn_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int arg2, long arg3) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

		}

		private void showMyData1() {
			int count1 = spnAdapter_1.getCount();
			// A missing or empty saved province ID leaves both spinners as they are and skips the
			// city.
			if (selectedPModelDBID1 == null
					|| selectedPModelDBID1.equals(""))
				return;
			// The loop does not stop at the first match, so if several items share the ID the last
			// one wins; the match ignores case.
			for (int i = 0; i < count1; i++) {
				if (selectedPModelDBID1
						.equalsIgnoreCase(((ProvinceOrCityModel) spnAdapter_1
								.getItem(i)).ID)) {
					spn_1.setSelection(i);
				}
			}
			// The saved city is kept in selectedCityModeld rather than set on the second spinner,
			// since that spinner's list is filled only after the province loads its cities.
			if (selectedCModelDBID1 != null && !selectedCModelDBID1.equals(""))
				selectedCityModeld = new ProvinceOrCityModel(
						selectedCModelDBID1, selectedCModelDBName1);
		}

		/**
		 * Same as showMyData1() but for the second snapshot slot.
		 */
		private void showMyData2() {
			int count1 = spnAdapter_1.getCount();
			if (selectedPModelDBID2 == null
					|| selectedPModelDBID2.equals(""))
				return;
			for (int i = 0; i < count1; i++) {
				if (selectedPModelDBID2
						.equalsIgnoreCase(((ProvinceOrCityModel) spnAdapter_1
								.getItem(i)).ID)) {
					spn_1.setSelection(i);
				}
			}
			if (selectedCModelDBID2 != null && !selectedCModelDBID2.equals(""))
				selectedCityModeld = new ProvinceOrCityModel(
						selectedCModelDBID2, selectedCModelDBName2);
		}

		/**
		 * Same as showMyData1() but for the third snapshot slot.
		 */
		private void showMyData3() {
			int count1 = spnAdapter_1.getCount();
			if (selectedPModelDBID3 == null
					|| selectedPModelDBID3.equals(""))
				return;
			for (int i = 0; i < count1; i++) {
				if (selectedPModelDBID3
						.equalsIgnoreCase(((ProvinceOrCityModel) spnAdapter_1
								.getItem(i)).ID)) {
					spn_1.setSelection(i);
				}
			}
			if (selectedCModelDBID3 != null && !selectedCModelDBID3.equals(""))
				selectedCityModeld = new ProvinceOrCityModel(
						selectedCModelDBID3, selectedCModelDBName3);
		}

		/**
		 * Reads both spinners' current items directly, so the adapters must never be empty; each
		 * always holds at least the placeholder.
		 */
		private void saveData1() {
			this.selectedPModelDBID1 = ((ProvinceOrCityModel) spn_1
					.getSelectedItem()).ID;
			this.selectedCModelDBID1 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).ID;
			this.selectedCModelDBName1 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).Name;
		}

		private void saveData2() {
			this.selectedPModelDBID2 = ((ProvinceOrCityModel) spn_1
					.getSelectedItem()).ID;
			this.selectedCModelDBID2 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).ID;
			this.selectedCModelDBName2 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).Name;
		}

		private void saveData3() {
			this.selectedPModelDBID3 = ((ProvinceOrCityModel) spn_1
					.getSelectedItem()).ID;
			this.selectedCModelDBID3 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).ID;
			this.selectedCModelDBName3 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).Name;
		}

		/**
		 * Stores all three snapshots in one row keyed by TAG and the current user ID; a lookup
		 * failure is logged and a new row is built.
		 */
		public void saveDataDB() {
			DanweidizhiDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(DanweidizhiDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data == null) {
				data = new DanweidizhiDBM();
				data.name = TAG;
				data.UserID = Application.getUserID();
			}
			data.selectedPModelDBID1 = selectedPModelDBID1;
			data.selectedCModelDBID1 = selectedCModelDBID1;
			data.selectedCModelDBName1 = selectedCModelDBName1;
			data.selectedPModelDBID2 = selectedPModelDBID2;
			data.selectedCModelDBID2 = selectedCModelDBID2;
			data.selectedCModelDBName2 = selectedCModelDBName2;
			data.selectedPModelDBID3 = selectedPModelDBID3;
			data.selectedCModelDBID3 = selectedCModelDBID3;
			data.selectedCModelDBName3 = selectedCModelDBName3;
			try {
				db.saveOrUpdate(data);
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
		}

		/**
		 * Overwrites all nine in-memory fields from the row, including with nulls, only when a row
		 * is found.
		 */
		public void getDataDB() {
			DanweidizhiDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(DanweidizhiDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data != null) {
				this.selectedPModelDBID1 = data.selectedPModelDBID1;
				this.selectedCModelDBID1 = data.selectedCModelDBID1;
				this.selectedCModelDBName1 = data.selectedCModelDBName1;
				this.selectedPModelDBID2 = data.selectedPModelDBID2;
				this.selectedCModelDBID2 = data.selectedCModelDBID2;
				this.selectedCModelDBName2 = data.selectedCModelDBName2;
				this.selectedPModelDBID3 = data.selectedPModelDBID3;
				this.selectedCModelDBID3 = data.selectedCModelDBID3;
				this.selectedCModelDBName3 = data.selectedCModelDBName3;
			}
		}
	}

	private class Edttxt extends Edt {
		public TextView txt;

		private Edttxt() {
			super();
		}

		// hides the hint text while the field has content
		public void addEdttxt() {
			edt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Runs on every edit, so clearing the last character shows the hint again.
					if (s.length() > 0) {
						txt.setVisibility(View.GONE);
					} else {
						txt.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}
}
