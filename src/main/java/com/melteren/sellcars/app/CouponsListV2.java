/*
 * Shows the user's coupons, for the session and user held by Application, in a pull-to-refresh
 * list that is loaded page by page from the DaiJinQuanMoBanGuanLiList service and can be filtered
 * by the zhuangTai state picked in a three-item dialog. firstData restarts at page 1 and replaces
 * the adapter. addData runs when the last row becomes visible, fetches the page held in index and
 * appends it. Both share requestSeq and loading, so only the newest reply is applied and appends
 * do not overlap. When the starting intent carries a non-empty Type extra, rows gain a
 * single-choice selector and a submit button; submitting posts the chosen coupon to UseLiQuan and
 * returns the car ID and coupon amount as an OK result.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import application.HttpUrl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.melteren.sellcars.model.CouponsModel;
import com.melteren.sellcars.model.SelectModel;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponsListV2 extends AppUIActivity {

    PullToRefreshListView mPullRefreshListView;
    LinearLayout listViewFooter;
    Button btnSubmit;
    CouponsAdapter adapter;

    /**
     * ASC and Desc are the two values of the ascending query parameter, and the list starts with
     * Desc.
     */
    final String ASC = "1";
    final String Desc = "0";
    /**
     * Values of the zhuangTai filter. The dialog maps item 0 to NoUse, item 1 to Use and item 2 to
     * All, and the request builder leaves zhuangTai out of the query whenever StringUtil.isEmpty
     * reports the value empty.
     */
    final String NoUse = "1";
    final String Use = "0";
    final String All = "";

    /**
     * Next page to request, starting at 1. firstData resets it to 1, and each page that returns
     * rows raises it by one, so after two filled pages the next append asks for page 3 with
     * page_size 20.
     */
    int index = 1;
    int count = 20;
    /**
     * orderField and canUseDate keep these initial values, because nothing in this class assigns
     * them again.
     */
    String orderField = "创建时间";
    String ascending = Desc;
    String zhuangTai = NoUse;
    String canUseDate = "";
    /**
     * Filled from intent extras in onCreate. A non-empty Type switches the screen into selection
     * mode, and CarID and GouFuID are passed through unchanged to UseLiQuan.
     */
    String Type = "";
    String CarID = "";
    String GouFuID = "";
    /**
     * Number of the latest list request; replies to older requests are ignored.
     */
    int requestSeq = 0;
    /**
     * Set when a list request is sent and cleared by the newest reply, whether it succeeds or
     * fails. addData returns early while it is set, so last-item events cannot stack page
     * requests.
     */
    boolean loading = false;

    TextView textViewCount;
    TextView textViewTatol;

    ListView listView = null;
    private LinearLayout ll_left;
    private TextView tv_title;
    private ImageView iv_right;
    private LinearLayout ll_right;

    /**
     * Filter dialog labels, in the order the dialog handlers map to NoUse, Use and All.
     */
    private String[] arrayStr = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. If the intent has no extras bundle, getExtras
        // returns null, the call throws, and the catch resets the field to empty.
        try {
            Type = getIntent().getExtras().getString("Type");
        } catch (Exception e) {
            Type = "";
        }
        try {
            CarID = getIntent().getExtras().getString("CarID");
        } catch (Exception e) {
            CarID = "";
        }
        try {
            GouFuID = getIntent().getExtras().getString("GouFuID");
        } catch (Exception e) {
            GouFuID = "";
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_v2);
        setStatusTitleView(R.layout.base_layout_title);

        arrayStr = new String[]{
                getString(R.string.coupons_list_str6),
                getString(R.string.coupons_list_str7),
                getString(R.string.coupons_list_str5),
        };
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // Pulling down reloads from page 1, while reaching the last row requests the next page.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                firstData();
            }
        });

        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                addData();
            }
        });

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a row marked through CouponsAdapter.select counts. With no row marked, a
                // toast is shown and no request is made.
                if (adapter != null) {
                    CouponsModel cm = adapter.getSelect();
                    if (cm == null) {
                        MessageUtil.showShortToast(CouponsListV2.this, getString(R.string.member_car_str15));
                        return;
                    }
                    // The coupon's JinE is passed along so it can be handed back to the caller
                    // once UseLiQuan succeeds.
                    useLiQuan(GouFuID, CarID, cm.ID, cm.JinE);
                }
            }
        });

        textViewCount = (TextView) findViewById(R.id.textViewCount);
        textViewTatol = (TextView) findViewById(R.id.textViewTatol);
        listView = mPullRefreshListView.getRefreshableView();
        // The footer switches between a loading view and a finished view through setFooterStatus,
        // and it starts in the loading state.
        listViewFooter = (LinearLayout) mInflater.inflate(R.layout.helper_frame_activity_footer_view, null);
        listView.addFooterView(listViewFooter);
        setFooterStatus(true);

        // Selection mode: the submit button, like the per-row selector in CouponsAdapter.getView,
        // is shown only when Type is non-empty.
        if (StringUtil.isEmpty(Type)) {
            btnSubmit.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }

        if (customNavTitle != null) {
            LinearLayout linearLayoutHome = (LinearLayout) customNavTitle.findViewById(R.id.linearLayoutHome);
            linearLayoutHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponsListV2.this.onBackPressed();
                }
            });
            LinearLayout linearLayoutImgBtn = (LinearLayout) customNavTitle.findViewById(R.id.linearLayoutImgBtn);
            linearLayoutImgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageUtil.ShowItemAlertDialog(CouponsListV2.this, getString(R.string.register_select), arrayStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any choice reloads from page 1, so rows fetched under the previous
                            // filter are replaced and not mixed with new ones.
                            if (which == 0) {
                                zhuangTai = NoUse;
                            } else if (which == 1) {
                                zhuangTai = Use;
                            } else if (which == 2) {
                                zhuangTai = All;
                            }
                            firstData();
                        }
                    });
                }
            });
            TextView titleView = (TextView) customNavTitle.findViewById(R.id.textView_activity_custom_title);
            titleView.setText(this.getTitle().toString());
        }
        initTitle();
        // The first load runs only after every view is bound, because its callbacks write to the
        // count labels, the footer and the list.
        firstData();
    }

    /**
     * Binds the title bar. The left area finishes the activity, and the right area opens the same
     * filter dialog as the custom nav title, with the same mapping from item to state.
     */
    private void initTitle() {
        ll_left = (LinearLayout)findViewById(R.id.ll_left);
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        ll_right = (LinearLayout)findViewById(R.id.ll_right);

        tv_title.setText("优惠券");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_right.setVisibility(View.GONE);
        iv_right.setImageResource(R.drawable.preferential_btn);
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtil.ShowItemAlertDialog(CouponsListV2.this, getString(R.string.register_select), arrayStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            zhuangTai = NoUse;
                        } else if (which == 1) {
                            zhuangTai = Use;
                        } else if (which == 2) {
                            zhuangTai = All;
                        }
                        firstData();
                    }
                });
            }
        });
    }

    /**
     * true shows the loading row and hides the finished row; false does the reverse, so exactly
     * one of the two is visible after each call.
     */
    void setFooterStatus(boolean flag) {
        LinearLayout LinearLayoutFooterLoading = (LinearLayout) listViewFooter.findViewById(R.id.LinearLayoutFooterLoading);
        LinearLayout LinearLayoutFooterFinish = (LinearLayout) listViewFooter.findViewById(R.id.LinearLayoutFooterFinish);
        if (flag) {
            LinearLayoutFooterLoading.setVisibility(View.VISIBLE);
            LinearLayoutFooterFinish.setVisibility(View.GONE);
        } else {
            LinearLayoutFooterLoading.setVisibility(View.GONE);
            LinearLayoutFooterFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests page 1 as a fresh load. It does not check loading, because the newer request number
     * makes any reply still in flight be dropped.
     */
    void firstData() {
        index = 1;
        getDaiJinQuanMoBanGuanLiList(true,
                "" + index,
                "" + count,
                orderField,
                ascending,
                zhuangTai,
                canUseDate);
    }

    /**
     * Appends the page held in index. It is skipped while a request is outstanding, so repeated
     * last-item events during one fetch send only one request.
     */
    void addData() {
        if (loading) {
            return;
        }
        setFooterStatus(true);
        getDaiJinQuanMoBanGuanLiList(false,
                "" + index,
                "" + count,
                orderField,
                ascending,
                zhuangTai,
                canUseDate);

    }

    /**
     * 获取代金券列表
     */
    void getDaiJinQuanMoBanGuanLiList(final boolean isfirst, String id, String page_size, String orderField, String ascending, String zhuangTai, String canUseDate) {
        // The id argument carries the page number, not a record ID, and any argument
        // StringUtil.isEmpty reports empty is left out of the query. If building the parameters
        // throws, the error is logged and the request is still sent with the parameters added up
        // to that point.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            if (!StringUtil.isEmpty(id))
                params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
            if (!StringUtil.isEmpty(page_size))
                params.addQueryStringParameter("page_size", URLEncoder.encode(page_size, "UTF-8"));
            if (!StringUtil.isEmpty(orderField))
                params.addQueryStringParameter("orderField", URLEncoder.encode(orderField, "UTF-8"));
            if (!StringUtil.isEmpty(ascending))
                params.addQueryStringParameter("ascending", URLEncoder.encode(ascending, "UTF-8"));
            if (!StringUtil.isEmpty(zhuangTai))
                params.addQueryStringParameter("zhuangTai", URLEncoder.encode(zhuangTai, "UTF-8"));
            if (!StringUtil.isEmpty(canUseDate))
                params.addQueryStringParameter("canUseDate", URLEncoder.encode(canUseDate, "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        // A new number is taken before sending, and each callback compares its captured seq with
        // requestSeq. Example: a filter change during an append gives the append seq 2 and the
        // reload seq 3, so the append's reply returns early and cannot add rows to the reloaded
        // list.
        final int seq = ++requestSeq;
        loading = true;
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/DaiJinQuanMoBanGuanLiList"),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Only fresh loads show the full-screen loading style; appends rely on the
                        // footer row instead.
                        if (isfirst) {
                            showLoadingStyle();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A stale reply returns before touching loading, so the flag stays set
                        // until the newest request answers.
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        mPullRefreshListView.onRefreshComplete();
                        LogUtils.d(responseInfo.result);
                        try {
                            // Rows are parsed into a local list first. A missing or mistyped field
                            // throws JSONException, the catch shows the error style, and the
                            // adapter gets none of that page's rows.
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            boolean Succeed = jsonResult.getBoolean("Succeed");
                            if (Succeed) {
                                List<CouponsModel> data = new ArrayList<CouponsModel>();
                                JSONArray Data = jsonResult.getJSONArray("Data");
                                int TotalCount = jsonResult.getInt("TotalCount");
                                String SumMoney = jsonResult.getString("SumMoney");
                                // TotalCount and SumMoney are shown only from the first page.
                                // SumMoney is formatted by Application.getDecimalFormat and put in
                                // place of {0} in the resource string.
                                if (isfirst) {
                                    textViewCount.setText(TotalCount + "");
                                    String info = getString(R.string.coupons_list_str9).replace("{0}", Application.getDecimalFormat(SumMoney));
                                    textViewTatol.setText(info);
                                }
                                for (int i = 0; i < Data.length(); i++) {
                                    JSONObject obj = Data.getJSONObject(i);
                                    String ID = obj.getString("ID");
                                    String BiaoTi = obj.getString("BiaoTi");
                                    String QuanLeiXing = obj.getString("QuanLeiXing");
                                    int JinE = obj.getInt("JinE");
                                    String BianHao = obj.getString("BianHao");
                                    String YouXiaoQiKaiShiShiJian = obj.getString("YouXiaoQiKaiShiShiJian");
                                    String YouXiaoQiJieShuShiJian = obj.getString("YouXiaoQiJieShuShiJian");
                                    int DanCheDanCi = obj.getInt("DanCheDanCi");
                                    int DiJinXiangMu = obj.getInt("DiJinXiangMu");
                                    // 已经使用 ZhuangTai == 0
                                    // 未使用 ZhuangTai == 1
                                    String ZhuangTai = obj.getString("ZhuangTai");
                                    int ZhuangTaiOld = obj.getInt("ZhuangTaiOld");
                                    String ChuangJianShiJian = obj.getString("ChuangJianShiJian");
                                    String ShiYongXiZe = obj.getString("ShiYongXiZe");
                                    String UsedDate = obj.getString("UsedDate");
                                    String Money = obj.getString("Money");
                                    String CheBainHao = obj.getString("CheBainHao");

                                    CouponsModel cm = new CouponsModel();
                                    cm.ID = ID;
                                    cm.BiaoTi = BiaoTi;
                                    cm.QuanLeiXing = QuanLeiXing;
                                    cm.JinE = JinE;
                                    cm.BianHao = BianHao;
                                    cm.YouXiaoQiKaiShiShiJian = YouXiaoQiKaiShiShiJian;
                                    cm.YouXiaoQiJieShuShiJian = YouXiaoQiJieShuShiJian;
                                    cm.DanCheDanCi = DanCheDanCi;
                                    cm.DiJinXiangMu = DiJinXiangMu;
                                    cm.ZhuangTai = ZhuangTai;
                                    cm.ZhuangTaiOld = ZhuangTaiOld;
                                    cm.ChuangJianShiJian = ChuangJianShiJian;
                                    cm.ShiYongXiZe = ShiYongXiZe;
                                    cm.UsedDate = UsedDate;
                                    cm.Money = Money;
                                    cm.CheBainHao = CheBainHao;

                                    data.add(cm);
                                }

                                // There are three outcomes. An empty first page installs an empty
                                // adapter and the empty style and leaves index at 1. A non-empty
                                // first page replaces the adapter. A later page is appended or,
                                // when it is empty, switches the footer to finished.
                                if (data.size() <= 0 && isfirst) {
                                    adapter = new CouponsAdapter();
                                    listView.setAdapter(adapter);
                                    showEmptyStyle();
                                } else {
                                    if (isfirst) {
                                        adapter = new CouponsAdapter(data);
                                        listView.setAdapter(adapter);
                                        index++;
                                        // Example: with TotalCount 15 and count 20, page 1 holds
                                        // 15 rows, which equals the total, so the footer turns
                                        // finished at once. With TotalCount 45, the list grows to
                                        // 20, 40 and 45 rows and the footer turns finished only
                                        // when the following page comes back empty.
                                        if (adapter.getCount() == TotalCount) {
                                            setFooterStatus(false);
                                        }
                                    } else {
                                        if (data.size() > 0) {
                                            adapter.add(data);
                                            index++;
                                        } else {
                                            setFooterStatus(false);
                                        }
                                    }
                                    // The pull-to-refresh spinner is also stopped when the reply
                                    // arrives, so every path calls onRefreshComplete.
                                    mPullRefreshListView.onRefreshComplete();
                                    hideAllStyle();
                                }
                            } else {
                                // A false Succeed shows the error style and hands the server's
                                // Message to Application.MessageRestart.
                                showErrorStyle();
                                Application.MessageRestart(CouponsListV2.this, jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            showErrorStyle();
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures of superseded requests are ignored the same way, so they cannot
                        // put an error style over newer results.
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        mPullRefreshListView.onRefreshComplete();
                        showErrorStyle();
                        LogUtils.e(error.toString());
                    }
                });
    }

    /**
     * 使用优惠券
     */
    void useLiQuan(String goufuid, final String cheLiangID, String quanID, final int jinE) {
        // Posts the chosen coupon for the purchase in goufuid and the car in cheLiangID.
        // cheLiangID and jinE are final because the success callback places them in the result
        // intent.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

            params.addQueryStringParameter("goufuid", URLEncoder.encode(goufuid, "UTF-8"));
            params.addQueryStringParameter("cheLiangID", URLEncoder.encode(cheLiangID, "UTF-8"));
            params.addQueryStringParameter("quanID", URLEncoder.encode(quanID, "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/UseLiQuan"),
                params,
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
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            boolean Succeed = jsonResult.getBoolean("Succeed");
                            // On success the caller receives RESULT_OK with the extras ID, which
                            // is the car ID passed in, and money, which is the coupon's JinE as an
                            // int; then the screen closes.
                            if (Succeed) {
                                MessageUtil.showShortToast(CouponsListV2.this, getString(R.string.member_car_str14));
                                Intent it = new Intent();
                                it.putExtra("ID", cheLiangID);
                                it.putExtra("money", jinE);
                                setResult(RESULT_OK, it);
                                CouponsListV2.this.finish();
                            } else {
                                // On refusal, the server's Message is shown in a dialog whose
                                // button listener does nothing further, so the list stays open for
                                // another choice.
                                MessageUtil.ShowCustomAlertDialog(CouponsListV2.this,
                                        getString(R.string.car_info_str49),
                                        jsonResult.getString("Message"),
                                        getString(R.string.car_info_str39),
                                        null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }, null);
                            }
                        } catch (Exception e) {
                            showErrorStyle();
                            LogUtils.e(e.toString());
                        }
                        hideAllStyle();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Unlike the list request, this request is not numbered, so each submit's
                        // reply is handled on its own.
                        showErrorStyle();
                        LogUtils.e(error.toString());
                    }
                });
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout LinearLayoutSelect;
        LinearLayout LinearLayoutMain;
        LinearLayout LinearLayoutReverse;

        TextView textViewQuanLeiXing;
        TextView textViewYouXiaoQiJieShuShiJian;
        TextView textViewJinE;
        TextView textViewBianHao;
        TextView textViewShiYongXiZe;

        ImageView imageViewSelect;
        ImageView imgBtn;
    }

    /**
     * Holds the list rows. The list passed to the constructor is kept by reference, and add
     * appends to that same list. Selected and expanded state live on each CouponsModel, so they
     * survive scrolling and view recycling but start over when firstData installs a new adapter.
     */
    public class CouponsAdapter extends BaseAdapter {
        List<CouponsModel> data = null;

        public CouponsAdapter() {
            data = new ArrayList<CouponsModel>();
        }

        public CouponsAdapter(List<CouponsModel> data) {
            this.data = data;
        }

        public void add(List<CouponsModel> data) {
            if (this.data != null) {
                this.data.addAll(data);
                notifyDataSetChanged();
            }
        }

        /**
         * Single choice that can be toggled off: every row is cleared, then the tapped row is set
         * unless it was already selected. Example: with A selected, tapping B leaves only B
         * selected, and tapping B again leaves none selected.
         */
        public void select(int position) {
            if (data != null) {
                if (getItem(position).isSelect) {
                    for (CouponsModel cm : data) {
                        cm.isSelect = false;
                    }
                } else {
                    for (CouponsModel cm : data) {
                        cm.isSelect = false;
                    }
                    getItem(position).isSelect = true;
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the first selected row or null; select keeps at most one row set.
         */
        public CouponsModel getSelect() {
            if (data != null) {
                for (CouponsModel cm : data) {
                    if (cm.isSelect)
                        return cm;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public CouponsModel getItem(int position) {
            // Returns null for an empty list, a case that getView checks for.
            return data != null && data.size() > 0 ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated with a null parent. The detail area starts hidden and is then set
            // from the model below.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_item_coupons_list, null);
                viewHolder = new ViewHolder();

                viewHolder.LinearLayoutSelect = (LinearLayout) convertView.findViewById(R.id.LinearLayoutSelect);
                viewHolder.LinearLayoutMain = (LinearLayout) convertView.findViewById(R.id.LinearLayoutMain);
                viewHolder.LinearLayoutReverse = (LinearLayout) convertView.findViewById(R.id.LinearLayoutReverse);
                viewHolder.LinearLayoutReverse.setVisibility(View.GONE);

                viewHolder.textViewQuanLeiXing = (TextView) convertView.findViewById(R.id.textViewQuanLeiXing);
                viewHolder.textViewYouXiaoQiJieShuShiJian = (TextView) convertView.findViewById(R.id.textViewYouXiaoQiJieShuShiJian);
                viewHolder.textViewJinE = (TextView) convertView.findViewById(R.id.textViewJinE);
                viewHolder.textViewBianHao = (TextView) convertView.findViewById(R.id.textViewBianHao);
                viewHolder.textViewShiYongXiZe = (TextView) convertView.findViewById(R.id.textViewShiYongXiZe);

                viewHolder.imageViewSelect = (ImageView) convertView.findViewById(R.id.imageViewSelect);
                viewHolder.imgBtn = (ImageView) convertView.findViewById(R.id.imgBtn);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final CouponsModel model = getItem(position);
            if (model != null) {
                final ViewHolder viewHolderF = viewHolder;
                // The selector area appears only in selection mode, when Type is non-empty, and
                // its icon reflects model.isSelect.
                if (StringUtil.isEmpty(Type)) {
                    viewHolder.LinearLayoutSelect.setVisibility(View.GONE);

                } else {
                    viewHolder.LinearLayoutSelect.setVisibility(View.VISIBLE);
                    if (model.isSelect) {
                        viewHolder.imageViewSelect.setImageResource(R.drawable.selecter_selected_icon);
                    } else {
                        viewHolder.imageViewSelect.setImageResource(R.drawable.selecter_unselected_icon);
                    }
                }

                // isPositive true means collapsed: the detail area is hidden and the up arrow is
                // shown. The click handler below flips the flag and applies the same two states at
                // once, without notifying the adapter.
                if (model.isPositive) {
                    viewHolderF.LinearLayoutReverse.setVisibility(View.GONE);
                    viewHolderF.imgBtn.setImageResource(R.drawable.ticket_toparrow);
                } else {
                    viewHolderF.LinearLayoutReverse.setVisibility(View.VISIBLE);
                    viewHolderF.imgBtn.setImageResource(R.drawable.ticket_bottomarrow);
                }

                viewHolder.textViewQuanLeiXing.setText(model.BiaoTi);
                viewHolder.textViewYouXiaoQiJieShuShiJian.setText(model.YouXiaoQiJieShuShiJian);
                // JinE is an int taken from the JSON row and shown through
                // Application.getDecimalFormat.
                viewHolder.textViewJinE.setText(Application.getDecimalFormat(model.JinE));
                viewHolder.textViewBianHao.setText(model.BianHao);
                viewHolder.textViewShiYongXiZe.setText(model.ShiYongXiZe);

                // Listeners are set again on every bind, so a recycled view acts on the row it now
                // shows, not the row it was created for.
                viewHolder.LinearLayoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model.isPositive = !model.isPositive;
                        if (model.isPositive) {
                            viewHolderF.LinearLayoutReverse.setVisibility(View.GONE);
                            viewHolderF.imgBtn.setImageResource(R.drawable.ticket_toparrow);
                        } else {
                            viewHolderF.LinearLayoutReverse.setVisibility(View.VISIBLE);
                            viewHolderF.imgBtn.setImageResource(R.drawable.ticket_bottomarrow);
                        }
                    }
                });

                viewHolder.LinearLayoutSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // select redraws every row through notifyDataSetChanged, so the previously
                        // chosen row loses its selected icon.
                        select(position);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Renders SelectModel names for a spinner. resource is inflated for the closed view, and
     * textViewResourceId, which the superclass receives as a text view id, is inflated here as the
     * drop-down layout. Each call builds a new LinearLayout and ignores convertView, and both
     * layouts must contain a TextView with id textView1.
     */
    class SpinnerAdapter extends ArrayAdapter<SelectModel> {
        private int resourceId;
        private int dropDownResourceId;

        public SpinnerAdapter(Context context, int resource, int textViewResourceId, List<SelectModel> objects) {
            super(context, resource, textViewResourceId, objects);

            resourceId = resource;
            dropDownResourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectModel item = getItem(position);

            LinearLayout linearLayout = new LinearLayout(getContext());
            mInflater.inflate(resourceId, linearLayout, true);
            TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
            textView1.setText(item.Name);

            return linearLayout;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            SelectModel item = getItem(position);

            LinearLayout linearLayout = new LinearLayout(getContext());
            mInflater.inflate(dropDownResourceId, linearLayout, true);
            TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);

            textView1.setText(item.Name);

            return linearLayout;
        }
    }
}
