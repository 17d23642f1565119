/*
 * Shows a pull-to-refresh list of vehicles fetched page by page from the CheLiangList service, and
 * offers a dropdown panel for choosing a region, a sort field or a set of screening filters (type,
 * brand, series, year range, start and end dates). The query lives in the activity's string
 * fields. onCreate seeds them from intent extras, and the panel overwrites them. firstData resets
 * the page counter and replaces the adapter, while addData appends the next page; both go through
 * getCarList. A Handler re-posts a runnable every second that redraws the rows, so getView
 * recomputes each row's countdown text; onPause, dragging and flinging stop it, and idle, resume
 * and a fresh first page restart it. Tapping a row opens one of three detail screens, chosen by
 * paiMaiID, the row's Platform and its deposit fields.
 */
package com.melteren.sellcars.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadaren.emptylayout.EmptyLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.carinfo.CarInfoViewModel;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.model.SelectModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate only wires the views and reads the extras. The first list request comes from onResume
 * through firstData, so the list is reloaded every time the screen returns to the foreground.
 */
public class CarListToSell extends AppUIActivity {

    /**
     * Every first-page load replaces this with a fresh instance, and later pages are appended to
     * it. Anything holding an older reference stops seeing updates.
     */
    CarListAdapter adapter;
    /**
     * Pull-to-refresh wrapper around listView. Every reply path in getCarList calls
     * onRefreshComplete so that its refreshing state ends.
     */
    PullToRefreshListView mPullRefreshListView;
    /**
     * Created on the first open of the sort tab and kept afterwards, so the sort fields are
     * fetched once per activity instance. provinceAdapter works the same way for the region list.
     */
    FieldAdapter sortAdapter;
    FieldAdapter provinceAdapter;
    /**
     * Index, within the most recently parsed page, of the row whose MainCar flag is set.
     * getCarList scrolls to it when it is greater than 1. It is never reset between loads.
     */
    int selectCurrPaiMaiItem = 0;
    /**
     * Updated on every scroll callback. After a reload the list returns to this position, unless a
     * MainCar row overrides it.
     */
    int FirstVisibleItem = 0;
    /**
     * Threshold in minutes for the countdown text in getView. It starts at 30, and each successful
     * list response replaces it with SeparateMin.
     */
    long CountDownTime = 30;
    /**
     * Created while the activity is constructed, so the runnable it posts runs on the main thread,
     * where the adapter is touched.
     */
    Handler handler = new Handler();

    /**
     * One-based page number, sent as the id parameter. firstData resets it to 1, and it advances
     * only after a page that returned rows.
     */
    int index = 1;
    /**
     * Page size, sent as page_size with every list request.
     */
    int count = 500;

    /**
     * Overlay that hosts the dropdown. Content, Loading and Error are its three exclusive states.
     * QuanBuDiQu, ShaiXuan and MoRenPaiXu are the three header tabs that open it.
     */
    LinearLayout LinearLayoutFiltrate;
    LinearLayout LinearLayoutFiltrateContent;
    LinearLayout LinearLayoutFiltrateLoading;
    LinearLayout LinearLayoutFiltrateError;
    LinearLayout LinearLayoutScreening;
    LinearLayout LinearLayoutQuanBuDiQu;
    LinearLayout LinearLayoutShaiXuan;
    LinearLayout LinearLayoutMoRenPaiXu;

    /**
     * Labels of the screening pickers. Their tags carry the codes chosen in the picker dialogs and
     * stay null until something is picked.
     */
    TextView textViewType;
    TextView textViewBrand;
    TextView textViewKind;
    LinearLayout LinearLayoutType;
    LinearLayout LinearLayoutBrand;
    LinearLayout LinearLayoutKind;
    /**
     * Date buttons whose tags hold the picked Date, or null after btnClear.
     */
    Button btnTime1;
    Button btnTime2;
    Button btnSubmit;
    Button btnClear;

    /**
     * Maps used by the screening pickers, from display text to the code sent to the server. Each
     * is rebuilt on every picker fetch. The paired array holds the same keys in the map's
     * iteration order, so a dialog index can be turned back into a code.
     */
    Map<String, String> mapType;
    String[] arrayType;
    Map<String, String> mapBrand;
    String[] arrayBrand;
    Map<String, String> mapKind;
    String[] arrayKind;

    /**
     * The refreshable list inside mPullRefreshListView, and the dropdown list, which shows either
     * provinceAdapter or sortAdapter.
     */
    ListView listView = null;
    ListView listViewFiltrate = null;

    /**
     * Sort direction codes. ascending holds one of them as a string and is sent as is in the
     * ascending parameter when it is non-empty.
     */
    final String ASC = "1";
    final String Desc = "0";

    /**
     * Current query, passed by firstData and addData into every getCarList call. onCreate seeds
     * these from intent extras; the dropdown picks and submit overwrite individual fields before
     * calling firstData.
     */
    String orderField = null;
    String ascending = "0";
    String topText = null;
    String shiGuLeiXing = null;
    String cheLiangPinPai = null;
    String xuanZeXiLie = null;
    String yearStart = null;
    String yearEnd = null;
    String paiMaiKaiShiShiJian = null;
    String paiMaiJieShuShiJian = null;
    String jingDu = null;
    String weiDu = null;
    String commonSearchID = null;
    String province = null;
    /**
     * When non-null, row taps go through the deposit checks and the subscription in the item click
     * listener. The region and brand requests are also scoped with it as paimaiHuiID.
     */
    String paiMaiID = null;
    String paiMaiName = null;

    /**
     * After each first-page load this is compared with a fixed literal to decide whether to show
     * the prompt_1 notice.
     */
    String platformDescript = null;
    /**
     * View id of the header tab whose dropdown is open, or -1 when none is open.
     * hideFiltrateLinearLayout uses it to find which tab to restyle, then clears it.
     */
    int showFiltrateLinearLayoutId = -1;

    /**
     * Year wheels over the range from 100 years before the current year to 100 years after. Each
     * change listener mirrors the chosen item index into the wheel's tag, and submit reads the tag
     * rather than the wheel.
     */
    AbstractWheel DateFrom;
    AbstractWheel DateTo;
    NumericWheelAdapter DateFromAdapter;
    NumericWheelAdapter DateToAdapter;

    /**
     * Distance in years between the two default wheel positions. DateTo starts at index 100, the
     * current year, and DateFrom starts at 100 - qu_jian, which with 20 is index 80, twenty years
     * earlier.
     */
    int qu_jian = 20;// 默认区间 年份

    /**
     * Adapter for the region and sort dropdowns. Every pick calls clearSelect first, so at most
     * one item is marked selected; the selected row shows its marker image and red text.
     */
    public class FieldAdapter extends BaseAdapter {

        List<SelectModel> data = null;

        public FieldAdapter() {
            data = new ArrayList<SelectModel>();
        }

        /**
         * Keeps the caller's list instead of copying it, so clearSelect and the click listener
         * change the server-built list directly.
         */
        public FieldAdapter(List<SelectModel> data) {
            this.data = data;
        }

        /**
         * Does nothing when the adapter holds a null list; otherwise it appends the items and
         * redraws.
         */
        public void add(List<SelectModel> data) {
            if (this.data != null) {
                this.data.addAll(data);
                this.notifyDataSetChanged();
            }
        }

        /**
         * Also zeroes each stored Position, so only the item selected afterwards keeps a
         * meaningful scroll position.
         */
        public void clearSelect() {
            if (data != null) {
                for (SelectModel sm : data) {
                    sm.IsSelect = false;
                    sm.Position = 0;
                }
            }
        }

        /**
         * Returns the first selected item, or null when none is selected.
         * changeFiltrateLinearLayout uses its Position to scroll the dropdown back to the current
         * choice.
         */
        public SelectModel getCurrSelect() {
            if (data != null) {
                for (SelectModel sm : data) {
                    if (sm.IsSelect) {
                        return sm;
                    }
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so the ListView draws nothing instead of failing.
            return data != null ? data.size() : 0;
        }

        @Override
        public SelectModel getItem(int position) {
            // Returns null only for a null or empty list. A position past the end of a non-empty
            // list still throws from List.get.
            return data != null && data.size() > 0 ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated only when convertView is null, and its
            // looked-up children are cached in its tag so later binds skip findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.adapter_item_car_list_filtrate, null);
                viewHolder = new ViewHolder();
                viewHolder.img = (ImageView) convertView
                        .findViewById(R.id.img);
                viewHolder.textViewTitle = (TextView) convertView
                        .findViewById(R.id.textViewTitle);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SelectModel model = getItem(position);
            if (model != null) {
                // Both branches set visibility and colour, because a recycled row may still carry
                // the previous item's selected styling.
                if (model.IsSelect) {
                    viewHolder.img.setVisibility(View.VISIBLE);
                    viewHolder.textViewTitle.setTextColor(Color
                            .parseColor("#FF0000"));
                } else {
                    viewHolder.img.setVisibility(View.GONE);
                    viewHolder.textViewTitle.setTextColor(Color
                            .parseColor("#000000"));
                }
                // The title is always overwritten, so a recycled row never shows the previous
                // item's text.
                viewHolder.textViewTitle.setText(model.Title);
            }
            return convertView;
        }

    }

    /**
     * Adapter for the vehicle rows. getView recomputes the countdown text from the clock, which is
     * why the activity's runnable calls notifyDataSetChanged once a second.
     */
    public class CarListAdapter extends BaseAdapter {

        List<CarInfoModel> data = null;

        public CarListAdapter() {
            data = new ArrayList<CarInfoModel>();
        }

        public CarListAdapter(List<CarInfoModel> data) {
            this.data = data;
        }

        /**
         * Appends a further page in place and redraws. A null backing list makes this a no-op.
         */
        public void add(List<CarInfoModel> data) {
            if (this.data != null) {
                this.data.addAll(data);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public CarInfoModel getItem(int position) {
            return data != null && data.size() > 0 ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_item_car_list,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.img = (ImageView) convertView
                        .findViewById(R.id.img);
                viewHolder.imgType = (ImageView) convertView
                        .findViewById(R.id.imgType);
                viewHolder.stateBtnImg = (ImageView) convertView
                        .findViewById(R.id.stateBtnImg);
                viewHolder.textViewDate = (TextView) convertView
                        .findViewById(R.id.textViewDate);
                viewHolder.textViewTitle = (TextView) convertView
                        .findViewById(R.id.textViewTitle);
                viewHolder.textViewBianHao = (TextView) convertView
                        .findViewById(R.id.textViewBianHao);
                viewHolder.textViewPaiMaiHuiRiQi = (TextView) convertView
                        .findViewById(R.id.textViewPaiMaiHuiRiQi);
                viewHolder.textViewZanFangDi = (TextView) convertView
                        .findViewById(R.id.textViewZanFangDi);
                viewHolder.textViewPrice = (TextView) convertView
                        .findViewById(R.id.textViewPrice);
                viewHolder.textViewTime = (TextView) convertView
                        .findViewById(R.id.textViewTime);
                viewHolder.textViewSort = (TextView) convertView
                        .findViewById(R.id.textViewSort);
                viewHolder.textViewPaiZhao = (TextView) convertView
                        .findViewById(R.id.textViewPaiZhao);
                viewHolder.imageButtonAttention = (ImageButton) convertView
                        .findViewById(R.id.imageButtonAttention);
                viewHolder.tv_state_pj = (TextView) convertView
                        .findViewById(R.id.tv_state_pj);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // getItem returns null only when the list is empty; in that case the recycled row is
            // returned unbound.
            final CarInfoModel model = getItem(position);
            if (model != null) {
                // The thumbnail comes from the ShowImage endpoint, addressed by the row's FileID
                // passed as the id query parameter, and is drawn with the options built in
                // onCreate.
                Map<String, String> parm = new HashMap<String, String>();
                parm.put("id", model.FileID);
                String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm);
                imageLoader.displayImage(url, viewHolder.img, CarListToSell.this.options);
                viewHolder.textViewDate.setText(model.ChuChangRiQi);
                viewHolder.textViewTitle.setText(model.CheLiangPinPai + " "
                        + model.XuanZeZiXiLie + " " + model.PaiLiang);
                viewHolder.textViewBianHao.setText(model.CheLiangBianHao);
                // PaiMaiHuiStartTime arrives in DateUtil.TimeFormatOne and is shown again in the
                // shorter yy-MM-dd HH:mm form.
                Date dt = DateUtil.StringToDate(model.PaiMaiHuiStartTime,
                        DateUtil.TimeFormatOne);
                viewHolder.textViewPaiMaiHuiRiQi.setText(DateUtil.DateToString(
                        dt, "yy-MM-dd HH:mm"));
                viewHolder.textViewZanFangDi.setText(model.CheLiangZanCunDi);
                viewHolder.textViewPrice.setText(model.ZuiXinChuJia);
                viewHolder.textViewSort.setText(model.Sort + "");
                viewHolder.textViewPaiZhao.setText(model.ChePaiHao);
                // The button's tag mirrors the model's Attention flag as 1 or 0. The click
                // listener reads the tag, not the model, to decide which way to toggle.
                if (model.Attention) {
                    viewHolder.imageButtonAttention
                            .setImageResource(R.drawable.attention_btn_sel);
                    viewHolder.imageButtonAttention.setTag(1);
                } else {
                    viewHolder.imageButtonAttention
                            .setImageResource(R.drawable.attention_btn);
                    viewHolder.imageButtonAttention.setTag(0);
                }
                viewHolder.imageButtonAttention
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The model flag and the tag flip at once, before the server
                                // replies. The icon changes only in takeAttention's success
                                // handler, so after a failed request the flag stays flipped while
                                // the icon does not.
                                int type = (Integer) v.getTag();
                                if (type == 1) {
                                    model.Attention = false;
                                    takeAttention(model.ID, 0, v);
                                    v.setTag(0);
                                } else {
                                    model.Attention = true;
                                    takeAttention(model.ID, 1, v);
                                    v.setTag(1);
                                }

                            }
                        });

                // Reset to GONE first because the row may be recycled from a vehicle that had a
                // damage badge.
                viewHolder.stateBtnImg.setVisibility(View.GONE);
                // Only the first entry of Chesunyuanyin decides the badge, looked up in the
                // small-icon set. A null or empty list leaves the badge hidden.
                if (model.Chesunyuanyin != null
                        && model.Chesunyuanyin.size() > 0) {
                    CarInfoModel.Cause cause = model.Chesunyuanyin.get(0);
                    if (cause != null) {
                        final int RID = getCheSunYuanYinImgRID(cause.车损原因,
                                false);
                        if (RID != -1) {
                            viewHolder.stateBtnImg.setVisibility(View.VISIBLE);
                            viewHolder.stateBtnImg.setImageResource(RID);
                        } else {
                            viewHolder.stateBtnImg.setVisibility(View.GONE);
                        }
                    }
                }

                // The type marker appears only for PaiMaiLeiXingDaiMa "20". Every other code hides
                // it, which also clears a recycled row.
                if (model.PaiMaiLeiXingDaiMa.equalsIgnoreCase("20")) {
                    viewHolder.imgType.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgType.setVisibility(View.GONE);
                }

                // NeedTick picks the text mode. "1" derives a message from PaiMaiHuiStartTime on
                // every redraw; "0" shows the server's ready-made Stn text.
                if (model.NeedTick.equalsIgnoreCase("1")) {
                    Map<String, Long> map = Application
                            .getTimeFromat2(model.PaiMaiHuiStartTime);
                    // Reads startDiff, day, hour, min and sec from the map that
                    // Application.getTimeFromat2 returns. A positive startDiff takes the first
                    // branch; any other value shows car_list_info_str14 in red.
                    long startDiff = map.get("startDiff");
                    if (startDiff > 0) {
                        viewHolder.textViewTime.setTextColor(getResources()
                                .getColor(R.color.red));
                        long day = map.get("day");
                        long hour = map.get("hour");
                        long min = map.get("min");
                        long sec = map.get("sec");
                        // Text appears only inside the final window. With CountDownTime 30: 0
                        // days, 0 hours and 12 minutes shows car_list_info_str13; 0 minutes and 40
                        // seconds also shows str13; 0 minutes and 0 seconds shows str14; 1 hour or
                        // more leaves the text blank.
                        if (day == 0 && hour == 0
                                && min < CarListToSell.this.CountDownTime) {
                            if (min > 0) {
                                viewHolder.textViewTime
                                        .setText(R.string.car_list_info_str13);
                            } else {
                                if (sec > 0) {
                                    viewHolder.textViewTime
                                            .setText(R.string.car_list_info_str13);
                                } else {
                                    viewHolder.textViewTime
                                            .setText(R.string.car_list_info_str14);
                                }
                            }
                        } else {
                            viewHolder.textViewTime.setText("");
                        }
                    } else {
                        viewHolder.textViewTime.setTextColor(getResources()
                                .getColor(R.color.red));
                        viewHolder.textViewTime
                                .setText(R.string.car_list_info_str14);
                    }
                } else if (model.NeedTick.equalsIgnoreCase("0")) {
                    // Stn is drawn black only when it equals the car_list_info_str15 string, and
                    // red otherwise.
                    if (model.Stn.equalsIgnoreCase(getString(R.string.car_list_info_str15))) {
                        viewHolder.textViewTime.setTextColor(getResources()
                                .getColor(R.color.black));
                    } else {
                        viewHolder.textViewTime.setTextColor(getResources()
                                .getColor(R.color.red));
                    }
                    viewHolder.textViewTime.setText(model.Stn);
                }

            }
            return convertView;
        }
    }

    /**
     * One-second redraw loop. It redraws only when the adapter has rows, and it keeps re-posting
     * itself until removeCallbacks cancels the pending copy.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (adapter != null && adapter.getCount() > 0) {
                adapter.notifyDataSetChanged();
            }

            // Posting from inside run is what keeps the loop alive. Without it the countdown texts
            // would freeze after one redraw.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onPause() {
        // Removing the callback stops the self-posting loop, so it does not keep running while the
        // activity is not in front.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the ticker only when rows are already loaded; removing it first leaves a single
        // pending copy. firstData then reloads page 1 on every resume, including the first one
        // after onCreate.
        if (adapter != null && adapter.getCount() > 0) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }

        super.onResume();
        firstData();
    }

    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Each extra is read in its own try. When the intent has no extras at all, getExtras
        // returns null, the chained call throws and the catch applies the default. When extras
        // exist but lack the key, getString returns null without throwing.
        try {
            orderField = this.getIntent().getExtras().getString("orderField");
        } catch (Exception e) {
            orderField = null;
        }

        // Unlike the other extras, a missing extras bundle sets ascending to "1" here instead of
        // keeping the field's initial "0".
        try {
            ascending = this.getIntent().getExtras().getString("ascending");
        } catch (Exception e) {
            ascending = "1";
        }

        try {
            topText = this.getIntent().getExtras().getString("topText");
        } catch (Exception e) {
            topText = null;
        }

        try {
            shiGuLeiXing = this.getIntent().getExtras()
                    .getString("shiGuLeiXing");
        } catch (Exception e) {
            shiGuLeiXing = null;
        }

        try {
            cheLiangPinPai = this.getIntent().getExtras()
                    .getString("cheLiangPinPai");
        } catch (Exception e) {
            cheLiangPinPai = null;
        }

        try {
            xuanZeXiLie = this.getIntent().getExtras().getString("xuanZeXiLie");
        } catch (Exception e) {
            xuanZeXiLie = null;
        }

        try {
            yearStart = this.getIntent().getExtras().getString("yearStart");
        } catch (Exception e) {
            yearStart = null;
        }

        try {
            yearEnd = this.getIntent().getExtras().getString("yearEnd");
        } catch (Exception e) {
            yearEnd = null;
        }

        try {
            paiMaiKaiShiShiJian = this.getIntent().getExtras()
                    .getString("paiMaiKaiShiShiJian");
        } catch (Exception e) {
            paiMaiKaiShiShiJian = null;
        }

        try {
            paiMaiJieShuShiJian = this.getIntent().getExtras()
                    .getString("paiMaiJieShuShiJian");
        } catch (Exception e) {
            paiMaiJieShuShiJian = null;
        }

        try {
            jingDu = this.getIntent().getExtras().getString("jingDu");
        } catch (Exception e) {
            jingDu = null;
        }

        try {
            weiDu = this.getIntent().getExtras().getString("weiDu");
        } catch (Exception e) {
            weiDu = null;
        }

        try {
            commonSearchID = this.getIntent().getExtras()
                    .getString("commonSearchID");
        } catch (Exception e) {
            commonSearchID = null;
        }

        try {
            province = this.getIntent().getExtras().getString("province");
        } catch (Exception e) {
            province = null;
        }

        try {
            paiMaiID = this.getIntent().getExtras().getString("paiMaiID");
        } catch (Exception e) {
            paiMaiID = null;
        }

        try {
            platformDescript = this.getIntent().getExtras()
                    .getString("platformDescript");
        } catch (Exception e) {
            platformDescript = null;
        }

        // The ExitAppUtil registration shares this try, so it is skipped when the intent has no
        // extras.
        try {
            paiMaiName = this.getIntent().getExtras().getString("paiMaiName");
            //层层退出
            ExitAppUtil.getInstance().addTempActivity(this);

        } catch (Exception e) {
            paiMaiName = null;
        }

        // The extras are read before super.onCreate, and the views are looked up only after
        // setContentView. The wheel setup below needs yearStart and yearEnd already filled.
        super.onCreate(savedInstanceState);
        // Display options that every row hands to the image loader: no placeholder while loading,
        // loading_img for an empty URL or a failure, and caching both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(R.drawable.loading_img)
                .showImageOnFail(R.drawable.loading_img).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).build();

        setContentView(R.layout.activity_car_list);

        setStatusTitleView(R.layout.base_layout_title);
        initTitle();

        // Both wheels share the range minYear to maxYear, so item index k is the year minYear + k,
        // and index 100 is the current year.
        Calendar cal = Calendar.getInstance();
        int minYear = cal.get(Calendar.YEAR) - 100;
        int maxYear = cal.get(Calendar.YEAR) + 100;
        LogUtils.d(minYear + "," + cal.get(Calendar.YEAR));
        // "%04d" pads each year to four digits; submit parses this text back into an integer.
        DateFromAdapter = new NumericWheelAdapter(this,
                minYear, maxYear, "%04d");
        DateFrom = (AbstractWheel) findViewById(R.id.DateFrom);
        DateFrom.setViewAdapter(DateFromAdapter);
        // Cyclic mode lets the wheel wrap from the last year around to the first.
        DateFrom.setCyclic(true);
        DateFrom.setCurrentItem(100 - qu_jian);
        DateFrom.setTag(100 - qu_jian);
        // The listener keeps the tag equal to the current index. submit depends on that, because
        // it never asks the wheel directly.
        DateFrom.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                DateFrom.setTag(newValue);
            }
        });
        // Turns a yearStart extra into a wheel index: a year five before the current one gives len
        // -5 and index 95. A value that does not parse is logged and the default position stays;
        // zero or negative years are ignored.
        try {
            if (!StringUtil.isEmpty(this.yearStart)) {
                int yearStart_i = Integer.parseInt(this.yearStart);
                if (yearStart_i > 0) {
                    int len = yearStart_i - cal.get(Calendar.YEAR);
                    DateFrom.setCurrentItem(len + 100);
                    DateFrom.setTag(len + 100);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // DateTo has its own adapter over the same range, so the same index arithmetic applies to
        // it and to yearEnd below.
        DateToAdapter = new NumericWheelAdapter(this,
                minYear, maxYear, "%04d");
        DateTo = (AbstractWheel) findViewById(R.id.DateTo);
        DateTo.setViewAdapter(DateToAdapter);
        DateTo.setCyclic(true);
        DateTo.setCurrentItem(100);
        DateTo.setTag(100);
        DateTo.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                DateTo.setTag(newValue);
            }
        });
        try {
            if (!StringUtil.isEmpty(this.yearEnd)) {
                int yearEnd_i = Integer.parseInt(this.yearEnd);
                if (yearEnd_i > 0) {
                    int len = yearEnd_i - cal.get(Calendar.YEAR);
                    DateTo.setCurrentItem(len + 100);
                    DateTo.setTag(len + 100);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        textViewType = (TextView) findViewById(R.id.textViewType);
        textViewBrand = (TextView) findViewById(R.id.textViewBrand);
        textViewKind = (TextView) findViewById(R.id.textViewKind);

        LinearLayoutType = (LinearLayout) findViewById(R.id.LinearLayoutType);
        // Each picker fetches its list from the server on every tap, so the dialog always shows
        // the latest response.
        LinearLayoutType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getShiGuLeiXing();
            }
        });

        LinearLayoutBrand = (LinearLayout) findViewById(R.id.LinearLayoutBrand);
        LinearLayoutBrand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getPingPai();
            }
        });

        // The series list depends on the chosen brand code, held in textViewBrand's tag. Without
        // one, a toast is shown instead of sending a request.
        LinearLayoutKind = (LinearLayout) findViewById(R.id.LinearLayoutKind);
        LinearLayoutKind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (textViewBrand.getTag() != null) {
                    String brand = (String) textViewBrand.getTag();
                    getCheXi(brand);
                } else {
                    MessageUtil.showLongToast(CarListToSell.this, getString(R.string.screening_info_str10));
                }
            }
        });

        // The picked date is kept twice: as display text on the button and as a Date in its tag,
        // which submit formats back to yyyy-MM-dd. monthOfYear is zero-based, hence the +1.
        btnTime1 = (Button) findViewById(R.id.btnTime1);
        btnTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog
                        .newInstance(
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(
                                            DatePickerDialog dialog,
                                            int year, int monthOfYear,
                                            int dayOfMonth) {
                                        btnTime1.setText(year + "-"
                                                + (monthOfYear + 1) + "-"
                                                + dayOfMonth);
                                        btnTime1.setTag(DateUtil.StringToDate(
                                                year + "-"
                                                        + (monthOfYear + 1) + "-"
                                                        + dayOfMonth, "yyyy-MM-dd"));
                                    }
                                }, calendar.get(Calendar.YEAR), calendar
                                .get(Calendar.MONTH), calendar
                                .get(Calendar.DAY_OF_MONTH), false);
                datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
            }
        });
        btnTime2 = (Button) findViewById(R.id.btnTime2);
        btnTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog
                        .newInstance(
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(
                                            DatePickerDialog dialog,
                                            int year, int monthOfYear,
                                            int dayOfMonth) {
                                        btnTime2.setText(year + "-"
                                                + (monthOfYear + 1) + "-"
                                                + dayOfMonth);
                                        btnTime2.setTag(DateUtil.StringToDate(
                                                year + "-"
                                                        + (monthOfYear + 1) + "-"
                                                        + dayOfMonth, "yyyy-MM-dd"));
                                    }
                                }, calendar.get(Calendar.YEAR), calendar
                                .get(Calendar.MONTH), calendar
                                .get(Calendar.DAY_OF_MONTH), false);
                datePickerDialog.show(getSupportFragmentManager(), "btnTime2");
            }
        });

        // submit applies the panel. The panel closes through firstData, which calls
        // hideFiltrateLinearLayout.
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Resets every screening control to its default text, tag and wheel position without
        // sending a query. The fields that getCarList uses change only on the next submit.
        btnClear = (Button) findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
                textViewKind.setText(getString(R.string.screening_text_hint));
                textViewKind.setTag(null);
            }
        });

        // Pulling down reloads from page 1. Reaching the last visible row requests the page held
        // in index.
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        firstData();
                    }
                });

        mPullRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        addData();
                    }
                });
        listView = mPullRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item is looked up through parent.getAdapter() at the clicked position; a
                // null item is ignored.
                CarInfoModel item = (CarInfoModel) parent.getAdapter().getItem(
                        position);
                if (item != null) {
                    // Routing: without paiMaiID the row opens CarInfoDetail. With it, Platform "5"
                    // and "10" each check the deposit fields, then either subscribe and open
                    // CarInfoActivity or open CarInfoOnlyRead with those fields. Any other
                    // Platform value does nothing.
                    if (CarListToSell.this.paiMaiID != null) {
                        if (item.Platform
                                .equalsIgnoreCase("5")) {
                            if (item.BaoZhenJing && item.GenRenZiZhi
                                    && item.ShiFouTuiBaoZhengJing != 2) {// 交保证金
                                // Subscribes with the string userID comma paiMaiID through
                                // getAppService. A failure is only logged, and the detail screen
                                // opens anyway.
                                try {
                                    String sub = Application.getUserID() + ","
                                            + CarListToSell.this.paiMaiID;
                                    getAppService().subscribe(sub);
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                                Intent it = new Intent(CarListToSell.this,
                                        CarInfoActivity.class);
                                it.putExtra("CarID", item.ID);
                                it.putExtra("Type", CarInfoViewModel.Info);
                                it.putExtra("paiMaiID", CarListToSell.this.paiMaiID);
                                it.putExtra("paiMaiName",
                                        CarListToSell.this.paiMaiName);
                                CarListToSell.this.startActivity(it);
                            } else {
                                Intent it = new Intent(CarListToSell.this,
                                        CarInfoOnlyRead.class);
                                it.putExtra("CarID", item.ID);
                                it.putExtra("BaoZhenJing", item.BaoZhenJing);
                                it.putExtra("GenRenZiZhi", item.GenRenZiZhi);
                                it.putExtra("ShiFouTuiBaoZhengJing",
                                        item.ShiFouTuiBaoZhengJing);
                                it.putExtra("Platform", item.Platform);
                                it.putExtra("BaoZhengJingYuE",
                                        item.BaoZhengJingYuE);
                                it.putExtra("AuctionCarRegStatus",
                                        item.AuctionCarRegStatus);
                                CarListToSell.this.startActivity(it);
                            }
                        } else if (item.Platform
                                .equalsIgnoreCase("10")) {
                            // Platform 10 needs the deposit flag, a ShiFouTuiBaoZhengJing other
                            // than 2, an empty AuctionCarRegStatus and a balance of at least
                            // 20000. A balance of 19999 with everything else met opens the
                            // read-only screen.
                            if (item.BaoZhenJing
                                    && item.ShiFouTuiBaoZhengJing != 2
                                    && StringUtil
                                    .isEmpty(item.AuctionCarRegStatus)
                                    && item.BaoZhengJingYuE >= 20000) {
                                try {
                                    String sub = Application.getUserID() + ","
                                            + CarListToSell.this.paiMaiID;
                                    getAppService().subscribe(sub);
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                                Intent it = new Intent(CarListToSell.this,
                                        CarInfoActivity.class);
                                it.putExtra("CarID", item.ID);
                                it.putExtra("Type", CarInfoViewModel.Info);
                                it.putExtra("paiMaiID", CarListToSell.this.paiMaiID);
                                it.putExtra("paiMaiName",
                                        CarListToSell.this.paiMaiName);
                                CarListToSell.this.startActivity(it);
                            } else {
                                Intent it = new Intent(CarListToSell.this,
                                        CarInfoOnlyRead.class);
                                it.putExtra("CarID", item.ID);
                                it.putExtra("BaoZhenJing", item.BaoZhenJing);
                                it.putExtra("GenRenZiZhi", item.GenRenZiZhi);
                                it.putExtra("ShiFouTuiBaoZhengJing",
                                        item.ShiFouTuiBaoZhengJing);
                                it.putExtra("Platform", item.Platform);
                                it.putExtra("BaoZhengJingYuE",
                                        item.BaoZhengJingYuE);
                                it.putExtra("AuctionCarRegStatus",
                                        item.AuctionCarRegStatus);
                                CarListToSell.this.startActivity(it);
                            }
                        }

                    } else {
                        Intent it = new Intent(CarListToSell.this,
                                CarInfoDetail.class);
                        it.putExtra("CarID", item.ID);
                        CarListToSell.this.startActivity(it);
                    }
                }
            }
        });

        // Stops the redraw loop while the user drags or flings, and posts it again one second
        // after the list comes to rest. The once-a-second notifyDataSetChanged therefore does not
        // run during scrolling.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        handler.removeCallbacks(runnable);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        handler.postDelayed(runnable, 1000);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        handler.removeCallbacks(runnable);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The latest first visible position is kept so that getCarList can restore it
                // after a reload.
                FirstVisibleItem = firstVisibleItem;
            }
        });
        listViewFiltrate = (ListView) findViewById(R.id.listViewFiltrate);
        // A dropdown pick marks the item and remembers its position for the next open. It stores
        // the choice in province (the item ID) or orderField (the item title), closes the panel
        // and reloads from page 1.
        listViewFiltrate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Guard so that a tap arriving after the panel has closed does nothing.
                if (showFiltrateLinearLayoutId != -1) {
                    SelectModel item = (SelectModel) parent.getAdapter()
                            .getItem(position);
                    // Only the region and sort tabs use this list; the screening tab shows its own
                    // panel instead.
                    switch (showFiltrateLinearLayoutId) {
                        case R.id.LinearLayoutQuanBuDiQu:
                            provinceAdapter.clearSelect();
                            item.IsSelect = true;
                            item.Position = position;
                            province = item.ID;
                            LinearLayoutQuanBuDiQu.setTag(item);
                            hideFiltrateLinearLayout();
                            firstData();
                            break;
                        case R.id.LinearLayoutMoRenPaiXu:
                            sortAdapter.clearSelect();
                            item.IsSelect = true;
                            item.Position = position;
                            orderField = item.Title;
                            LinearLayoutMoRenPaiXu.setTag(item);
                            hideFiltrateLinearLayout();
                            firstData();
                            break;
                    }
                }
            }
        });

        // The dimmed overlay behind the dropdown closes it when tapped.
        LinearLayoutFiltrate = (LinearLayout) findViewById(R.id.LinearLayoutFiltrate);
        LinearLayoutFiltrate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideFiltrateLinearLayout();
            }
        });
        LinearLayoutFiltrateContent = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateContent);
        LinearLayoutFiltrateLoading = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateLoading);
        LinearLayoutFiltrateError = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateError);
        LinearLayoutScreening = (LinearLayout) findViewById(R.id.LinearLayoutScreening);
        // swallows clicks so they do not reach the overlay behind the panel
        LinearLayoutScreening.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        LinearLayoutQuanBuDiQu = (LinearLayout) findViewById(R.id.LinearLayoutQuanBuDiQu);
        // Each header tab toggles. Tapping the open tab closes it; tapping another tab closes the
        // current one inside changeFiltrateLinearLayout and then opens the new one.
        LinearLayoutQuanBuDiQu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showFiltrateLinearLayoutId != -1
                        && showFiltrateLinearLayoutId == R.id.LinearLayoutQuanBuDiQu) {
                    hideFiltrateLinearLayout();
                    showFiltrateLinearLayoutId = -1;
                } else {
                    changeFiltrateLinearLayout(LinearLayoutQuanBuDiQu);
                }
            }
        });

        LinearLayoutShaiXuan = (LinearLayout) findViewById(R.id.LinearLayoutShaiXuan);
        LinearLayoutShaiXuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showFiltrateLinearLayoutId != -1
                        && showFiltrateLinearLayoutId == R.id.LinearLayoutShaiXuan) {
                    hideFiltrateLinearLayout();
                    showFiltrateLinearLayoutId = -1;
                } else {
                    changeFiltrateLinearLayout(LinearLayoutShaiXuan);
                }
            }
        });

        LinearLayoutMoRenPaiXu = (LinearLayout) findViewById(R.id.LinearLayoutMoRenPaiXu);
        LinearLayoutMoRenPaiXu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showFiltrateLinearLayoutId != -1
                        && showFiltrateLinearLayoutId == R.id.LinearLayoutMoRenPaiXu) {
                    hideFiltrateLinearLayout();
                    showFiltrateLinearLayoutId = -1;
                } else {
                    changeFiltrateLinearLayout(LinearLayoutMoRenPaiXu);
                }
            }
        });

        LinearLayout LinearLayoutMain = (LinearLayout) findViewById(R.id.LinearLayoutMain);

        FrameLayout FrameLayoutMain = (FrameLayout) findViewById(R.id.FrameLayoutMain);

        // EmptyLayout wraps mPullRefreshListView, so it can be created only after the list view
        // has been found.
        mEmptyLayout = new EmptyLayout(this, mPullRefreshListView, 0);

    }

    private LinearLayout ll_left;
    private TextView tv_title;

    /**
     * Title bar: tapping the left area finishes the activity, and the title text is fixed.
     */
    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("车辆列表");
    }

    /**
     * 清空查询数据
     */
    void firstData() {

        // Starting at page 1 makes getCarList take its first-page branch, which replaces the
        // adapter instead of appending.
        index = 1;
        Log.e("carlist", "735" + "");
        getCarList(true, index + "", count + "", this.orderField, this.ascending, this.topText, this.shiGuLeiXing,
                this.cheLiangPinPai, this.xuanZeXiLie, this.yearStart, this.yearEnd, this.paiMaiKaiShiShiJian, this.paiMaiJieShuShiJian,
                this.jingDu, this.weiDu, this.commonSearchID, this.province);
        Log.e("carlist", "739" + "");
        hideFiltrateLinearLayout();
    }


    /**
     * Requests the page number currently in index with isfirst false, so the rows are appended.
     * index already points past the last loaded page.
     */
    void addData() {
        Log.e("carlist", "746" + "");
        getCarList(false, index + "", count + "", this.orderField, this.ascending, this.topText, this.shiGuLeiXing,
                this.cheLiangPinPai, this.xuanZeXiLie, this.yearStart, this.yearEnd, this.paiMaiKaiShiShiJian, this.paiMaiJieShuShiJian,
                this.jingDu, this.weiDu, this.commonSearchID, this.province);
        Log.e("carlist", "750" + "");
        hideFiltrateLinearLayout();
    }

    /**
     * Opens one tab's dropdown. Each tab must contain children tagged imageView1, textView1 and
     * imageView2, found with findViewWithTag; a missing one throws a NullPointerException, which
     * the catch logs before closing the panel. Region and sort fetch their lists on first open,
     * while screening shows its static panel.
     */
    void changeFiltrateLinearLayout(LinearLayout linear) {
        try {
            hideFiltrateLinearLayout();
            // The id is set before the switch, so a later hide knows which tab to restyle even if
            // something below throws.
            showFiltrateLinearLayoutId = linear.getId();
            final ImageView imageView1 = (ImageView) linear
                    .findViewWithTag("imageView1");
            final TextView textView1 = (TextView) linear
                    .findViewWithTag("textView1");
            final ImageView imageView2 = (ImageView) linear
                    .findViewWithTag("imageView2");
            switch (linear.getId()) {
                case R.id.LinearLayoutQuanBuDiQu:
                    imageView1.setImageResource(R.drawable.condition_region_icon_sel);
                    LinearLayoutScreening.setVisibility(View.GONE);
                    listViewFiltrate.setVisibility(View.VISIBLE);
                    // On first open the list comes from getProvince, which installs the adapter
                    // and shows the content when the response arrives. Later opens reuse the
                    // adapter and scroll to the remembered selection.
                    if (provinceAdapter == null) {
                        getProvince();
                    } else {
                        listViewFiltrate.setAdapter(provinceAdapter);
                        if (provinceAdapter.getCurrSelect() != null) {
                            listViewFiltrate.setSelection(provinceAdapter
                                    .getCurrSelect().Position);
                        }
                        showFiltrateContent();
                    }
                    break;
                case R.id.LinearLayoutShaiXuan:
                    imageView1.setImageResource(R.drawable.condition_filter_icon_sel);
                    LinearLayoutScreening.setVisibility(View.VISIBLE);
                    listViewFiltrate.setVisibility(View.GONE);
                    showFiltrateContent();
                    break;
                case R.id.LinearLayoutMoRenPaiXu:
                    imageView1.setImageResource(R.drawable.condition_sort_icon_sel);
                    LinearLayoutScreening.setVisibility(View.GONE);
                    listViewFiltrate.setVisibility(View.VISIBLE);
                    if (sortAdapter == null) {
                        getSortField();
                    } else {
                        listViewFiltrate.setAdapter(sortAdapter);
                        if (sortAdapter.getCurrSelect() != null) {
                            listViewFiltrate.setSelection(sortAdapter
                                    .getCurrSelect().Position);
                        }
                        showFiltrateContent();
                    }
                    break;
            }
            // The highlight applies to whichever tab was opened. hideFiltrateLinearLayout restores
            // the grey text, the down arrow and the unselected icon.
            textView1.setTextColor(Color.parseColor("#FF0000"));
            imageView2.setImageResource(R.drawable.condition_arrow_up);
            LinearLayoutFiltrate.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            hideFiltrateLinearLayout();
        }
    }

    /**
     * Can also be called when nothing is open: the tab restyling is skipped, and only the overlay
     * and its three state views are hidden. Both firstData and addData end with it.
     */
    void hideFiltrateLinearLayout() {
        if (showFiltrateLinearLayoutId != -1) {
            final LinearLayout linear = (LinearLayout) findViewById(showFiltrateLinearLayoutId);
            final ImageView imageView1 = (ImageView) linear
                    .findViewWithTag("imageView1");
            final TextView textView1 = (TextView) linear
                    .findViewWithTag("textView1");
            final ImageView imageView2 = (ImageView) linear
                    .findViewWithTag("imageView2");
            textView1.setTextColor(Color.parseColor("#6A6A6A"));
            imageView2.setImageResource(R.drawable.condition_arrow_dn);
            switch (showFiltrateLinearLayoutId) {
                case R.id.LinearLayoutQuanBuDiQu:
                    imageView1.setImageResource(R.drawable.condition_region_icon);
                    break;
                case R.id.LinearLayoutShaiXuan:
                    imageView1.setImageResource(R.drawable.condition_filter_icon);
                    break;
                case R.id.LinearLayoutMoRenPaiXu:
                    imageView1.setImageResource(R.drawable.condition_sort_icon);
                    break;
            }
            showFiltrateLinearLayoutId = -1;
        }
        LinearLayoutFiltrate.setVisibility(View.GONE);
        LinearLayoutFiltrateLoading.setVisibility(View.GONE);
        LinearLayoutFiltrateContent.setVisibility(View.GONE);
        LinearLayoutFiltrateError.setVisibility(View.GONE);
    }

    /**
     * Each of these three helpers leaves exactly one of loading, content and error visible inside
     * the dropdown.
     */
    void showFiltrateLoading() {
        LinearLayoutFiltrateLoading.setVisibility(View.VISIBLE);
        LinearLayoutFiltrateContent.setVisibility(View.GONE);
        LinearLayoutFiltrateError.setVisibility(View.GONE);
    }

    void showFiltrateContent() {
        LinearLayoutFiltrateLoading.setVisibility(View.GONE);
        LinearLayoutFiltrateContent.setVisibility(View.VISIBLE);
        LinearLayoutFiltrateError.setVisibility(View.GONE);
    }

    void showFiltrateError() {
        LinearLayoutFiltrateLoading.setVisibility(View.GONE);
        LinearLayoutFiltrateContent.setVisibility(View.GONE);
        LinearLayoutFiltrateError.setVisibility(View.VISIBLE);
    }

    /**
     * Only switches the dropdown to its loading view.
     */
    void getScreening() {
        showFiltrateLoading();
    }

    /**
     * Fetches the sort field names. Each string in Data becomes a SelectModel whose Title is later
     * sent as orderField. An empty list or Succeed false shows the dropdown's error view; a parse
     * exception is only logged and leaves the dropdown as it was.
     */
    void getSortField() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/GetSortField"), params,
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
                            final JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                final JSONArray jsonArray = jsonResult
                                        .getJSONArray("Data");
                                List<SelectModel> list = new ArrayList<SelectModel>();
                                String val;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    val = jsonArray.getString(i);
                                    SelectModel sm = new SelectModel();
                                    sm.Title = val;
                                    list.add(sm);
                                }
                                if (list.size() > 0) {
                                    sortAdapter = new FieldAdapter(list);
                                    listViewFiltrate.setAdapter(sortAdapter);
                                    showFiltrateContent();
                                } else {
                                    showFiltrateError();
                                }
                            } else {
                                showFiltrateError();
                                MessageUtil
                                        .showShortToast(CarListToSell.this, jsonResult
                                                .getString("Message"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.e(error.getMessage());
                        showFiltrateError();
                    }
                });
    }

    /**
     * Fetches the region list, scoped by paiMaiID when present. A leading entry with a null ID is
     * always inserted first, so list.size() is at least 1. The error view then appears only for
     * Succeed false or a failed request.
     */
    void getProvince() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {

            if (!StringUtil.isEmpty(this.paiMaiID)) {
                params.addQueryStringParameter("paimaiHuiID",
                        URLEncoder.encode(this.paiMaiID, "UTF-8"));
            }

        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/GetCheLianShuaiXuanCity"),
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
                            final JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                final JSONArray jsonArray = jsonResult
                                        .getJSONArray("Data");
                                List<SelectModel> list = new ArrayList<SelectModel>();
                                // Picking this leading entry sets province to null.
                                SelectModel smAll = new SelectModel();
                                smAll.ID = null;
                                smAll.Title = "全部";
                                list.add(smAll);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject obj = jsonArray
                                            .getJSONObject(i);
                                    final String ID = obj.getString("ID");
                                    final String Name = obj.getString("Name");
                                    SelectModel sm = new SelectModel();
                                    sm.ID = ID;
                                    sm.Title = Name;
                                    list.add(sm);
                                }
                                if (list.size() > 0) {
                                    provinceAdapter = new FieldAdapter(list);
                                    listViewFiltrate.setAdapter(provinceAdapter);
                                    showFiltrateContent();
                                } else {
                                    showFiltrateError();
                                }
                            } else {
                                showFiltrateError();
                                MessageUtil
                                        .showShortToast(CarListToSell.this, jsonResult
                                                .getString("Message"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showFiltrateError();
                        LogUtils.e(error.getMessage());
                    }
                });
    }

    /**
     * Fetches the series for a brand code and shows them in a picker. Picking one stores its name
     * as the label text and its code in textViewKind's tag, which submit reads.
     */
    void getCheXi(String id) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/GetCheXi"), params,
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
                            final JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                final JSONArray Data = jsonResult
                                        .getJSONArray("Data");
                                // Keyed by Name, so the map holds one entry per distinct name, and
                                // the last code read for a name wins. The dialog order follows
                                // HashMap iteration, not the server's order.
                                mapKind = new HashMap<String, String>();
                                for (int i = 0; i < Data.length(); i++) {
                                    final JSONObject obj = Data.getJSONObject(i);
                                    final String ID = obj.getString("ID");
                                    final String Name = obj.getString("Name");
                                    mapKind.put(Name, ID);
                                }
                                // The array is sized to Data.length() and filled from the map's
                                // keys.
                                arrayKind = new String[Data.length()];
                                arrayKind = mapKind.keySet().toArray(arrayKind);
                                MessageUtil.ShowItemAlertDialog(
                                        CarListToSell.this, "", arrayKind,
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // which indexes the array built from keySet; the
                                                // code is then recovered from the map by that name.
                                                String key = arrayKind[which];
                                                String val = mapKind.get(key);
                                                textViewKind.setText(key);
                                                textViewKind.setTag(val);
                                            }
                                        });
                            } else {
                                showErrorStyle();
                            }
                        } catch (Exception e) {
                            showErrorStyle();
                            LogUtils.e(e.getMessage());
                        }
                        // Runs at the end of onSuccess, whichever branch was taken.
                        hideAllStyle();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showErrorStyle();
                        LogUtils.e(error.getMessage());
                    }
                });
    }

    /**
     * Works like getCheXi, except that each Data object supplies Key and Value. The map is keyed
     * by Value, the text shown, and the picked Key goes into textViewType's tag.
     */
    void getShiGuLeiXing() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/GetShiGuLeiXing"), params,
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
                            final JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                final JSONArray Data = jsonResult
                                        .getJSONArray("Data");
                                mapType = new HashMap<String, String>();
                                for (int i = 0; i < Data.length(); i++) {
                                    final JSONObject obj = Data.getJSONObject(i);
                                    final String Key = obj.getString("Key");
                                    final String Value = obj.getString("Value");
                                    mapType.put(Value, Key);
                                }
                                arrayType = new String[Data.length()];
                                arrayType = mapType.keySet().toArray(arrayType);
                                MessageUtil
                                        .ShowItemAlertDialog(
                                                CarListToSell.this,
                                                getString(R.string.screening_info_str3),
                                                arrayType,
                                                new android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        String key = arrayType[which];
                                                        String val = mapType.get(key);
                                                        textViewType.setText(key);
                                                        textViewType.setTag(val);
                                                    }
                                                });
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
                        showErrorStyle();
                        LogUtils.e(error.getMessage());
                    }

                });

    }

    /**
     * Fetches the brands, scoped by paiMaiID when present. Each pick stores the brand code in
     * textViewBrand's tag, which the series picker needs.
     */
    void getPingPai() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {

            if (!StringUtil.isEmpty(this.paiMaiID)) {
                params.addQueryStringParameter("paimaiHuiID",
                        URLEncoder.encode(this.paiMaiID, "UTF-8"));
            }

        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/GetPingPai"), params,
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
                            final JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                final JSONArray Data = jsonResult
                                        .getJSONArray("Data");
                                mapBrand = new HashMap<String, String>();
                                for (int i = 0; i < Data.length(); i++) {
                                    final JSONObject obj = Data.getJSONObject(i);
                                    final String ID = obj.getString("ID");
                                    final String Name = obj.getString("Name");
                                    mapBrand.put(Name, ID);
                                }
                                arrayBrand = new String[Data.length()];
                                arrayBrand = mapBrand.keySet()
                                        .toArray(arrayBrand);
                                MessageUtil
                                        .ShowItemAlertDialog(
                                                CarListToSell.this,
                                                getString(R.string.screening_info_str4),
                                                arrayBrand,
                                                new android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        String key = arrayBrand[which];
                                                        String val = mapBrand.get(key);
                                                        textViewBrand.setText(key);
                                                        textViewBrand.setTag(val);
                                                        // The series choice is cleared because a series
                                                        // picked for the previous brand no longer applies.
                                                        textViewKind
                                                                .setText(getString(R.string.screening_text_hint));
                                                        textViewKind.setTag(null);
                                                    }
                                                });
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
                        showErrorStyle();
                        LogUtils.e(error.getMessage());
                    }

                });
    }

    /**
     * Holder shared by both adapters. FieldAdapter fills only img and textViewTitle.
     */
    class ViewHolder {
        ImageView img;
        ImageView imgType;
        ImageButton imageButtonAttention;
        TextView textViewPaiZhao;
        TextView textViewSort;
        TextView textViewTime;
        TextView textViewPrice;
        TextView textViewZanFangDi;
        TextView textViewPaiMaiHuiRiQi;
        TextView textViewBianHao;
        TextView textViewTitle;
        TextView textViewDate;
        ImageView stateBtnImg;
        TextView tv_state_pj;
    }

    /**
     * Sends the follow request (type 1) or the unfollow request (type 0) for a vehicle id,
     * together with the session fields. On success it shows a toast and sets the icon to match
     * type. Succeed false is passed to Application.MessageRestart, and a network failure is only
     * logged.
     */
    void takeAttention(String id, final int type, final View imageButton) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            // A throw while encoding is logged, and the request is still sent with whatever
            // parameters were added before it.
            params.addQueryStringParameter("sessionID",
                    URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID",
                    URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType",
                    URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid",
                    URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("id",
                    URLEncoder.encode(id, "UTF-8"));
            params.addQueryStringParameter("type",
                    URLEncoder.encode(type + "", "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/TakeAttention"), params,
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
                            final JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            // On success only the icon changes; the model flag and the tag were
                            // already flipped by the click.
                            if (jsonResult.getBoolean("Succeed")) {
                                final ImageButton btn = (ImageButton) imageButton;
                                if (btn != null) {
                                    if (type == 1) {
                                        MessageUtil.showShortToast(
                                                CarListToSell.this,
                                                getString(R.string.car_info_str26));
                                        btn.setImageResource(R.drawable.attention_btn_sel);
                                    } else {
                                        MessageUtil.showShortToast(
                                                CarListToSell.this,
                                                getString(R.string.car_info_str27));
                                        btn.setImageResource(R.drawable.attention_btn);
                                    }
                                }
                            } else {
                                Application.MessageRestart(CarListToSell.this,
                                        jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.e(error.getMessage());
                    }
                });
    }

    /**
     * Shows a one-button notice only when the text is non-empty; the button's listener has an
     * empty body.
     */
    void showMessageData(String text) {
        if (!StringUtil.isEmpty(text)) {
            MessageUtil.ShowCustomAlertDialog(CarListToSell.this, "温馨提示", text,
                    CarListToSell.this.getString(R.string.confirm), null, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    }, null);
        }
    }

    /**
     * Copies the screening controls into the query fields and reloads from page 1. Tags that
     * btnClear left null become null fields.
     */
    void submit() {

        // Tags are cast to String; only the picker dialogs set them, and those store the codes as
        // strings.
        String strshiGuLeiXing = this.textViewType.getTag() == null ? null
                : (String) this.textViewType.getTag();
        String strcheLiangPinPai = this.textViewBrand.getTag() == null ? null
                : (String) this.textViewBrand.getTag();
        String strxuanZeXiLie = this.textViewKind.getTag() == null ? null
                : (String) this.textViewKind.getTag();
        // A picked Date is formatted as yyyy-MM-dd; a null tag gives null.
        String strpaiMaiKaiShiShiJian = this.btnTime1.getTag() == null ? null
                : DateUtil.DateToString(
                (Date) (this.btnTime1.getTag()), "yyyy-MM-dd");
        String strpaiMaiJieShuShiJian = this.btnTime2.getTag() == null ? null
                : DateUtil.DateToString(
                (Date) (this.btnTime2.getTag()), "yyyy-MM-dd");

        // Wheel tags hold item indexes, and the adapter's item text is the four-digit year, so
        // index 95, with the current year at index 100, yields the year five back. Both lookups go
        // through DateFromAdapter, whose range matches DateToAdapter. The year range is always
        // set, even when the wheels were never touched.
        int dateF = Integer.parseInt(DateFromAdapter.getItemText(
                (Integer) (DateFrom.getTag())).toString());
        int dateT = Integer.parseInt(DateFromAdapter.getItemText(
                (Integer) (DateTo.getTag())).toString());

        String stryearStart = dateF + "";
        String stryearEnd = dateT + "";

        // The query fields change only here, so panel edits abandoned without submitting do not
        // affect later pages.
        this.shiGuLeiXing = strshiGuLeiXing;
        this.cheLiangPinPai = strcheLiangPinPai;
        this.xuanZeXiLie = strxuanZeXiLie;
        this.yearStart = stryearStart;
        this.yearEnd = stryearEnd;
        this.paiMaiKaiShiShiJian = strpaiMaiKaiShiShiJian;
        this.paiMaiJieShuShiJian = strpaiMaiJieShuShiJian;
        firstData();
    }

    /**
     * Builds one list request and handles its reply. isfirst decides whether the reply replaces
     * the adapter or is appended, and id carries the page number.
     */
    void getCarList(
            final boolean isfirst,
            String id,
            String page_size,
            String orderField,
            String ascending,
            String topText,
            String shiGuLeiXing,
            String cheLiangPinPai,
            String xuanZeXiLie,
            String yearStart,
            String yearEnd,
            String paiMaiKaiShiShiJian,
            String paiMaiJieShuShiJian,
            String jingDu,
            String weiDu,
            String commonSearchID,
            String province) {
        Log.e("carlist", "1242" + "");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // Every parameter is added inside one try. If an encode call throws, the parameters after
        // it are skipped and the request is still sent with those added so far. The four session
        // values always go first; each of the rest is added only when StringUtil.isEmpty reports
        // it as not empty.
        try {

            params.addQueryStringParameter("sessionID",
                    URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID",
                    URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType",
                    URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid",
                    URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

            if (!StringUtil.isEmpty(id)) {
                params.addQueryStringParameter("id",
                        URLEncoder.encode(id, "UTF-8"));
            }
            if (!StringUtil.isEmpty(page_size)) {
                params.addQueryStringParameter("page_size",
                        URLEncoder.encode(page_size, "UTF-8"));
            }
            if (!StringUtil.isEmpty(orderField)) {
                params.addQueryStringParameter("orderField",
                        URLEncoder.encode(orderField, "UTF-8"));
            }
            if (!StringUtil.isEmpty(ascending)) {
                params.addQueryStringParameter("ascending",
                        URLEncoder.encode(ascending, "UTF-8"));
            }
            if (!StringUtil.isEmpty(topText)) {
                params.addQueryStringParameter("topText",
                        URLEncoder.encode(topText, "UTF-8"));
            }
            if (!StringUtil.isEmpty(shiGuLeiXing)) {
                params.addQueryStringParameter("shiGuLeiXing",
                        URLEncoder.encode(shiGuLeiXing, "UTF-8"));
            }
            if (!StringUtil.isEmpty(cheLiangPinPai)) {
                params.addQueryStringParameter("cheLiangPinPai",
                        URLEncoder.encode(cheLiangPinPai, "UTF-8"));
            }
            if (!StringUtil.isEmpty(xuanZeXiLie)) {
                params.addQueryStringParameter("xuanZeXiLie",
                        URLEncoder.encode(xuanZeXiLie, "UTF-8"));
            }
            if (!StringUtil.isEmpty(yearStart)) {
                params.addQueryStringParameter("yearStart",
                        URLEncoder.encode(yearStart, "UTF-8"));
            }
            if (!StringUtil.isEmpty(yearEnd)) {
                params.addQueryStringParameter("yearEnd",
                        URLEncoder.encode(yearEnd, "UTF-8"));
            }
            if (!StringUtil.isEmpty(paiMaiKaiShiShiJian)) {
                params.addQueryStringParameter("paiMaiKaiShiShiJian",
                        URLEncoder.encode(paiMaiKaiShiShiJian, "UTF-8"));
            }
            if (!StringUtil.isEmpty(paiMaiJieShuShiJian)) {
                params.addQueryStringParameter("paiMaiJieShuShiJian",
                        URLEncoder.encode(paiMaiJieShuShiJian, "UTF-8"));
            }
            if (!StringUtil.isEmpty(jingDu)) {
                params.addQueryStringParameter("jingDu",
                        URLEncoder.encode(jingDu, "UTF-8"));
            }
            if (!StringUtil.isEmpty(weiDu)) {
                params.addQueryStringParameter("weiDu",
                        URLEncoder.encode(weiDu, "UTF-8"));
            }
            if (!StringUtil.isEmpty(commonSearchID)) {
                params.addQueryStringParameter("commonSearchID",
                        URLEncoder.encode(commonSearchID, "UTF-8"));
            }
            if (!StringUtil.isEmpty(province)) {
                params.addQueryStringParameter("province",
                        URLEncoder.encode(province, "UTF-8"));
            }
            // paiMaiID comes from the field, not from a parameter. The time parameter is set from
            // DateUtil.Now().getTime() on every call.
            if (!StringUtil.isEmpty(this.paiMaiID)) {
                params.addQueryStringParameter("paiMaiID",
                        URLEncoder.encode(this.paiMaiID, "UTF-8"));
            }

            params.addQueryStringParameter("time", DateUtil.Now().getTime() + "");

        } catch (Exception e) {
            Log.e("Carlist1332", e.toString());
        }

        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/CheLiangList"), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The full loading style is shown only for a first-page load.
                        if (isfirst) {
                            showLoadingStyle();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("carlist", "s1" + "");
                        Log.d("carlist json", responseInfo.result);
                        LogUtils.d(responseInfo.result);
                        try {
                            final JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                // getLong throws when SeparateMin is absent, which sends the whole
                                // reply to the catch and shows the error style.
                                CountDownTime = jsonResult
                                        .getLong("SeparateMin");
                                List<CarInfoModel> data = new ArrayList<CarInfoModel>();
                                jsonResult.getString("TotalCount");
                                final JSONArray jsonArray = jsonResult
                                        .getJSONArray("Data");
                                // Every field is read with getString, getBoolean, getInt or
                                // getJSONArray, so one missing key in any row fails the whole
                                // page. Sort and BaoZhengJingYuE default to 0 when null. Attention
                                // is true only when its text equals the fixed literal compared
                                // here, and MainCar only for "1".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject obj = jsonArray
                                            .getJSONObject(i);
                                    final CarInfoModel cfm = new CarInfoModel();
                                    cfm.ID = obj.getString("ID");
                                    cfm.FileID = obj.getString("FileID");
                                    cfm.CheLiangBianHao = obj.getString("CheLiangBianHao");
                                    cfm.CheLiangPinPai = obj.getString("CheLiangPinPai");
                                    cfm.XuanZeXiLie = obj.getString("XuanZeXiLie");
                                    cfm.XuanZeZiXiLie = obj.getString("XuanZeZiXiLie");
                                    cfm.PaiLiang = obj.getString("PaiLiang");
                                    cfm.ChuChangRiQi = obj.getString("ChuChangRiQi");
                                    cfm.ZuiXinChuJia = obj.getString("ZuiXinChuJia");
                                    cfm.QiPaiJia = obj.getString("QiPaiJia");
                                    cfm.Tag = obj.getString("Tag");
                                    cfm.Attention = obj.getString("Attention").equalsIgnoreCase("已关注") ? true : false;
                                    cfm.PaiMaiHuiKaiShiShiJian = obj.getString("PaiMaiHuiKaiShiShiJian");
                                    cfm.IsPre = obj.getString("IsPre");
                                    cfm.PaiMaiKaiShiShiJian = obj
                                            .getString("PaiMaiKaiShiShiJian");
                                    cfm.PaiMaiKaiShiShiJianFriendly = obj
                                            .getString("PaiMaiKaiShiShiJianFriendly");
                                    cfm.PaiMaiJieShuShiJian = obj
                                            .getString("PaiMaiJieShuShiJian");
                                    cfm.PaiMaiJieShuShiJianTick = obj
                                            .getString("PaiMaiJieShuShiJianTick");
                                    cfm.LeaveTime = obj.getString("LeaveTime");
                                    cfm.CheLiangZanCunDi = obj
                                            .getString("CheLiangZanCunDi");
                                    cfm.PaiMaiLeiXing = obj
                                            .getString("PaiMaiLeiXing");
                                    cfm.PaiMaiLeiXingDaiMa = obj
                                            .getString("PaiMaiLeiXingDaiMa");
                                    cfm.PaiMaiHuiMingCheng = obj
                                            .getString("PaiMaiHuiMingCheng");
                                    cfm.Sort = obj.isNull("Sort") ? 0 : obj.getInt("Sort");
                                    cfm.ChePaiHao = obj.getString("ChePaiHao");
                                    cfm.MainCar = obj.getString("MainCar")
                                            .equalsIgnoreCase("1") ? true : false;
                                    cfm.GenRenZiZhi = obj
                                            .getBoolean("GenRenZiZhi");
                                    cfm.BaoZhenJing = obj
                                            .getBoolean("BaoZhenJing");
                                    cfm.ShiFouTuiBaoZhengJing = obj
                                            .getInt("ShiFouTuiBaoZhengJing");
                                    cfm.PaiMaiHuiStartTime = obj
                                            .getString("PaiMaiHuiStartTime");
                                    cfm.NeedTick = obj.getString("NeedTick");
                                    cfm.Stn = obj.getString("Stn");
                                    cfm.Platform = obj.getString("Platform");
                                    cfm.BaoZhengJingYuE = obj
                                            .isNull("BaoZhengJingYuE") ? 0 : obj
                                            .getInt("BaoZhengJingYuE");
                                    cfm.AuctionCarRegStatus = obj
                                            .getString("AuctionCarRegStatus");
                                    cfm.GuJiaPingJi = obj.getString("GuJiaPingJi");
                                    cfm.WaiGuanPingJi = obj.getString("WaiGuanPingJi");
                                    // i is the row's index within this page, so for an appended
                                    // page it differs from the row's position in the full list.
                                    if (cfm.MainCar) {
                                        CarListToSell.this.selectCurrPaiMaiItem = i;
                                    }
                                    List<CarInfoModel.Cause> listCause = new ArrayList<CarInfoModel.Cause>();
                                    // getJSONArray throws when Chesunyuanyin is absent, so each
                                    // row needs the key, even if its array is empty.
                                    JSONArray ChesunyuanyinArry = obj.getJSONArray("Chesunyuanyin");
                                    if (ChesunyuanyinArry != null) {
                                        JSONObject Chesunyuanyin;
                                        CarInfoModel.Cause cause;
                                        for (int x = 0; x < ChesunyuanyinArry.length(); x++) {
                                            Chesunyuanyin = ChesunyuanyinArry
                                                    .getJSONObject(x);
                                            // Cause is an inner class of CarInfoModel, so each
                                            // cause is created through its owning model instance.
                                            cause = cfm.new Cause();
                                            cause.车损原因 = Chesunyuanyin
                                                    .getString("车损原因");
                                            cause.车损原因代码 = Chesunyuanyin
                                                    .getString("车损原因代码");
                                            listCause.add(cause);
                                        }
                                    }
                                    // Always set to a list, possibly empty; getView checks its
                                    // size before reading the first cause.
                                    cfm.Chesunyuanyin = listCause;
                                    data.add(cfm);
                                }
                                Log.e("carlist", "s10" + "");
                                // An empty first page installs an empty adapter so that old rows
                                // disappear, then shows the empty style. An empty append falls
                                // through to the else branch and only shows a toast.
                                if (data.size() <= 0 && isfirst) {
                                    adapter = new CarListAdapter();
                                    listView.setAdapter(adapter);
                                    showEmptyStyle();
                                    mPullRefreshListView.onRefreshComplete();
                                    Log.e("carlist", "s11" + "");
                                } else {
                                    // A first page replaces the adapter, advances index to 2 and
                                    // restarts the redraw loop three seconds out. When
                                    // platformDescript equals the fixed literal compared here, it
                                    // also shows the prompt_1 notice.
                                    if (isfirst) {
                                        Log.e("carlist", "s12" + "");
                                        adapter = new CarListAdapter(data);
                                        listView.setAdapter(adapter);
                                        index++;
                                        Log.e("carlist", "s121" + "");
                                        if (adapter != null && adapter.getCount() > 0) {
                                            handler.removeCallbacks(runnable);
                                            handler.postDelayed(runnable, 3000);
                                        }
                                        Log.e("carlist", "s122" + CarListToSell.this.platformDescript);
                                        if (!StringUtil.isEmpty(CarListToSell.this.platformDescript)
                                                && CarListToSell.this.platformDescript
                                                .equalsIgnoreCase("不可修复事故车")) {
                                            Log.e("carlist", "s123" + "");
                                            CarListToSell.this.showMessageData(getString(R.string.prompt_1));
                                            Log.e("carlist", "s124" + "");
                                        }
                                        Log.e("carlist", "s125" + "");
                                    } else {
                                        Log.e("carlist", "s13" + "");
                                        // index advances only when rows were added. After an empty
                                        // append, the next scroll to the end asks for the same
                                        // page again.
                                        if (data.size() > 0) {
                                            adapter.add(data);
                                            index++;
                                        } else {
                                            MessageUtil.showSingletonToast(
                                                    CarListToSell.this,
                                                    getString(R.string.car_list_info_str7));
                                        }
                                    }
                                    // Ends the refresh animation for both first-page loads and
                                    // appends.
                                    mPullRefreshListView.onRefreshComplete();

                                    // Scrolls to the MainCar row when its page index is above 1,
                                    // and otherwise back to the last first visible position.
                                    // Exceptions from setSelection are swallowed.
                                    if (CarListToSell.this.selectCurrPaiMaiItem > 1) {
                                        try {
                                            listView.setSelection(CarListToSell.this.selectCurrPaiMaiItem);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        try {
                                            listView.setSelection(CarListToSell.this.FirstVisibleItem);
                                        } catch (Exception e) {
                                        }
                                    }
                                    hideAllStyle();
                                }
                            } else {
                                // Succeed false ends the refresh, clears the styles and passes the
                                // server message to Application.MessageRestart.
                                Log.e("carlist", "s14" + "");
                                mPullRefreshListView.onRefreshComplete();
                                hideAllStyle();
                                Application.MessageRestart(CarListToSell.this,
                                        jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            // Any parsing exception ends up here, including a missing field in a
                            // single row, and the adapter and index stay unchanged.
                            Log.e("carlist", "s15s" + e.toString());
                            showErrorStyle();
                            mPullRefreshListView.onRefreshComplete();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the error style is shown and the refresh animation
                        // ends. The adapter and index keep their previous state.
                        showErrorStyle();
                        mPullRefreshListView.onRefreshComplete();
                        Log.e("CARLIST1502", error.getMessage());
                    }
                });
    }


    /**
     * Maps a damage cause to a drawable by comparing it, ignoring case, with seven string
     * resources; isBigImg chooses the state_tip set over the state_btn set. Returns -1 for empty
     * text or when nothing matches, and getView then hides the badge.
     */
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
        return RID;
    }

}
