/*
 * Shows a credit summary and a paged, filterable list of per-vehicle funding records, both fetched
 * over HTTP with the session fields from Application. onCreate wires the views first.
 * GetFinAssBaseInfo then loads Sum, Used and Leaved, which fill the two amount labels and drive
 * the round progress bar through setBarProgress. The list is requested only when the submit button
 * calls firstData, sending the chosen status and date bounds; further pages come from addData when
 * the scroll view is dragged to its bottom. The fields index, isEnd and isLoading coordinate
 * paging between the touch listener and the request callbacks, while data is a single list filled
 * in place and displayed by ZhifuAdapter.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.ui.InclinedTag;
import com.melteren.sellcars.app.ui.RoundProgressBar;
import com.melteren.sellcars.app.ui.ZijinzhushouDialog;
import com.melteren.sellcars.app.zxzf.pay_zjzs.RepayZjzsActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.ZijinzhushouCheliangModel;

import helper.MessageUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金助手
 *
 */
public class ZijinZhushouActivity extends AppUIActivity {
    /**
     * Read from the launching intent in onCreate, defaulting to false; in the code shown it is
     * only read by initData, which shows a notice dialog when it is true.
     */
    private boolean IsFrozenFinAssistant;//资金助手冻结
    private LinearLayout ll_left,ll_right;
    private TextView tv_title,tv_right;
    private ImageView iv_right;
    private TextView text_xieyi;
    /**
     * Its maximum starts at 100 in initData and is replaced by Sum once the base info arrives.
     */
    private RoundProgressBar bar = null;
    private ScrollView scrollView;
    private TextView txt_keyongedu;//可用额度
    private TextView txt_zongedu;//总额度
    /**
     * Sum, Used and Leaved are overwritten by GetFinAssBaseInfo; each setBarProgress step also
     * reads Sum to size its snap threshold.
     */
    private int Sum = 0;//总额度
    private int Used = 0;//已使用
    private int Leaved = 0;//可用
    private ListView list;
    /**
     * The same list instance is handed to ZhifuAdapter, and requests clear it or add to it in
     * place, so the adapter always sees the current rows.
     */
    private List<ZijinzhushouCheliangModel> data;
    private ZhifuAdapter adapter;

    private LinearLayout layout_selectype;
    private TextView text_type;
    private ZijinzhushouDialog dialog;
    /**
     * Options shown in the status dialog; the tag is what FinAssCheList sends as the status
     * parameter, 1 for paid and 0 for unpaid.
     */
    private Selected[] types = {new Selected("已还",1),new Selected("未还",0)};
    /**
     * Stays null until the user confirms an option; while it is null the status parameter is sent
     * as an empty string.
     */
    private Selected type = null;
    private TextView btnTime1,btnTime2;
    /**
     * Both bounds stay empty until a date is picked, so a query made before picking sends empty
     * date parameters.
     */
    private String time1 = "";
    private String time2 = "";
    private TextView btnsubmit;

    /**
     * Doubles as the page number sent as the id parameter; firstData resets it to 1 and addData
     * increments it.
     */
    private int index = 1;//列表请求页数
    /**
     * Starts true so scroll loading stays off until firstData runs; it becomes true again when a
     * page returns fewer than page_size rows.
     */
    private boolean isEnd = true;//是否请求到最后
    /**
     * Blocks overlapping page requests, since one drag produces many ACTION_MOVE events at the
     * bottom edge.
     */
    private boolean isLoading = false;//列表请求进行中
    int page_size = 30;//列表请求每页数目
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zijinzhushou);
        setStatusTitleView(R.layout.base_layout_title);
        IsFrozenFinAssistant = getIntent().getBooleanExtra("IsFrozenFinAssistant",false);
        // Order matters here: initData and initEvent use the views and the dialog that initView
        // creates, so initView must run first.
        initTitle();
        initView();
        initData();
        initEvent();
        // Only the summary loads on open; the list waits for the submit button.
        GetFinAssBaseInfo();
        // Starts the screen at its top.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("资金助手");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls back to the top each time the screen returns to the foreground, for example
        // after coming back from RepayZjzsActivity.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

    }
    private void initView(){
        text_xieyi = (TextView) findViewById(R.id.text_xieyi);
        bar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        list = (ListView) findViewById(R.id.zhifulist);
        layout_selectype = (LinearLayout) findViewById(R.id.layout_selectype);
        text_type = (TextView) findViewById(R.id.text_type);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        btnTime1 = (TextView) findViewById(R.id.btn_time1);
        btnTime2 = (TextView) findViewById(R.id.btn_time2);
        txt_keyongedu = (TextView) findViewById(R.id.txt_keyongedu);
        txt_zongedu = (TextView) findViewById(R.id.txt_zongedu);
        btnsubmit = (TextView) findViewById(R.id.btnsubmit);

        // A single dialog is created and reused. Its callback stores the confirmed option in type
        // and shows its name followed by a full-width space.
        dialog = new ZijinzhushouDialog(this);
        dialog.setTitle("付款状态");
        dialog.setDialogCallback(new ZijinzhushouDialog.Dialogcallback() {
            @Override
            public void dialogSure(Selected select) {
                text_type.setText(select.name+"　");
                type = select;
            }
        });
    }
    private void initData(){
        bar.setMax(100);
        // Resets the ring's shared animation state, so the first setBarProgress run animates up
        // from zero.
        progressnow = 0;
        bar.setProgress(progressnow);
        data = new ArrayList<ZijinzhushouCheliangModel>();
        adapter = new ZhifuAdapter(data);
        list.setAdapter(adapter);
        // Sizes the still-empty list before any data arrives; it is sized again after each page
        // loads.
        setListViewHeightBasedOnChildren(list);

        // The frozen notice has only a close action and does not stop the summary request that
        // follows in onCreate.
        if (IsFrozenFinAssistant){
            MessageUtil.ShowCustomAlertDialog(this,
                    "提示"
                    ,"资金已冻结，联系您的跟进业务员"
                    ,"关闭"
                    ,null
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }
                    ,null);
        }
    }
    private void initEvent(){
        text_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page by joining Application.webUrl with a fixed path and
                // passing the title from string resources.
                Intent it = new Intent(ZijinZhushouActivity.this,NoticeDetail2.class);
                it.putExtra("url", Application.webUrl+"/Show/AssistantService");
                it.putExtra("title",getResources().getString(R.string.zijinzhushou_str_xieyi));
                startActivity(it);
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each submit restarts from page one with the current status and date filters.
                firstData();
            }
        });
        layout_selectype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options are set again before each show, so the dialog always lists the two
                // entries of types.
                dialog.setData(types);
                dialog.show();
            }
        });
        btnTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        // The picker's month is zero-based, as in Calendar, hence the +1. A
                        // single-digit month or day has no leading zero, and the same text is both
                        // displayed and sent.
                        btnTime1.setText(year+"-"+(month+1)+"-"+day );
                        time1 = year+"-"+(month+1)+"-"+day;
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
                datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
            }
        });
        btnTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        btnTime2.setText(year+"-"+(month+1)+"-"+day );
                        time2 = year+"-"+(month+1)+"-"+day;
                    }
                }
                        , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
                datePickerDialog.show(getSupportFragmentManager(), "btnTime2");
            }
        });
        // Returning false leaves the touch to the ScrollView, so scrolling behaves normally while
        // the listener only watches it.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        //滚动到底部自动加载
                        int scrollY = view.getScrollY();
                        int height = view.getHeight();
                        // The measured height of the scroll view's single child is the full
                        // content height. The bottom is reached when the scroll offset plus the
                        // visible height equals it.
                        int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                        // Loading is triggered only when the scroll position lands exactly on the
                        // bottom edge of the child, and only while isEnd is false and no list
                        // request is pending. While isEnd is true, which is the initial state,
                        // scrolling never requests more pages.
                        if (scrollY + height == scrollViewMeasuredHeight
                                &&!isEnd && !isLoading){
                            addData();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Resets paging and enables scroll loading before requesting page one. The response clears the
     * old rows because index is 1 when it arrives.
     */
    void firstData(){
        index = 1;
        isEnd = false;
        Log.e("carlist","735");
        FinAssCheList(index,page_size);
        Log.e("carlist","739");
    }
    /**
     * Advances to the next page. FinAssCheList sets isLoading right away, so the touch listener
     * cannot trigger again until this response or failure comes back.
     */
    void addData(){
        index++;
        FinAssCheList(index,page_size);
    }
    /**
     * Loads the credit totals. The loading style is shown on start, hidden on success, and
     * replaced by the error style on network or parse failure.
     */
    private void GetFinAssBaseInfo() {
        Log.e("zijizhushou","1");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // An encoding failure is only logged; the request is still sent with whatever parameters
        // were added before it.
        try {
            params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(),"UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(),"UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(),"UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        }catch(Exception e){
            Log.e("zijizhushou",e.toString());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/GetFinAssBaseInfo"),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("zijizhushou", "s1");
                        Log.d("zijizhushou json",responseInfo.result);
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            // When Succeed is false, the server's Message goes to
                            // Application.MessageRestart and the amounts on screen stay as they
                            // were.
                            if (jsonResult.getBoolean("Succeed")) {
                                hideAllStyle();//隐藏加载提示
                                //处理返回Data
                                JSONObject data = jsonResult.getJSONObject("Data");
                                Sum = data.getInt("Sum");
                                Used = data.getInt("Used");
                                Leaved = data.getInt("Leaved");
                                //使用额度不能小于0
                                if (Used<0){
                                    Used = 0;
                                }
                                txt_keyongedu.setText(formatTosepara(Leaved));
                                txt_zongedu.setText(formatTosepara(Sum));
                                // Using Sum as the maximum draws Used as a share of the total; for
                                // example, Sum 10000 with Used 2500 fills a quarter of the ring.
                                bar.setMax(Sum);
                                // The ring moves only after setBarProgress's one-second delay, not
                                // right away.
                                setBarProgress(Used);
                            } else {
                                Log.e("zijizhushou", "s14");
                                Application.MessageRestart(ZijinZhushouActivity.this,jsonResult.getString("Message"));
                            }
                        }catch (Exception e){
                            Log.e("carlist", "s15s"+e.toString());
                            showErrorStyle();
                        }
                    }
                    @Override
                    public void onStart() {
                        showLoadingStyle();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //打印错误信息
                        showErrorStyle();
                        Log.e("CARLIST1502", error.toString());
                    }
                });
    }
    /**
     * id is the page number and page_size the row limit; the filters come from the type, time1 and
     * time2 fields at call time.
     */
    private void FinAssCheList(final int id,final int page_size) {
        Log.e("zijizhushou", "1");
        // Set before sending; onSuccess and onFailure both clear it.
        isLoading = true;
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("id", URLEncoder.encode(id + "", "UTF-8"));
            params.addQueryStringParameter("page_size", URLEncoder.encode(page_size + "", "UTF-8"));
            // The sort order is fixed: a fixed Chinese field name with ascending set to false, so
            // newest first for that field.
            params.addQueryStringParameter("orderField", URLEncoder.encode("拍卖开始时间", "UTF-8"));
            params.addQueryStringParameter("ascending", URLEncoder.encode("false", "UTF-8"));
            params.addQueryStringParameter("useDateStart", URLEncoder.encode(time1, "UTF-8"));
            params.addQueryStringParameter("useDateEnd", URLEncoder.encode(time2, "UTF-8"));
            LogUtils.e("资金助手url："+HttpUrl.getFullUrl("HttpService/FinAssCheList"));
            LogUtils.e("资金助手userID"+URLEncoder.encode(Application.getUserID(), "UTF-8"));
            LogUtils.e("资金助手userType"+URLEncoder.encode(Application.getUserType(), "UTF-8"));
            LogUtils.e("资金助手deviceid"+URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            LogUtils.e("资金助手id"+URLEncoder.encode(id + "", "UTF-8"));
            LogUtils.e("资金助手page_size"+URLEncoder.encode(page_size + "", "UTF-8"));
            LogUtils.e("资金助手orderField"+URLEncoder.encode("拍卖开始时间", "UTF-8"));
            LogUtils.e("资金助手ascending"+URLEncoder.encode("false", "UTF-8"));
            LogUtils.e("资金助手useDateStart"+URLEncoder.encode(time1, "UTF-8"));
            LogUtils.e("资金助手useDateEnd"+URLEncoder.encode(time2, "UTF-8"));
            // Sends the selected option's tag, or an empty status when no option has been
            // confirmed.
            if (type!=null){
                params.addQueryStringParameter("status", URLEncoder.encode(type.tag + "", "UTF-8"));
            }else{
                params.addQueryStringParameter("status", URLEncoder.encode("", "UTF-8"));
            }
        }catch (Exception e){
            Log.e("zijizhushou",e.toString());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/FinAssCheList"),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("zijizhushou", "s1");
                        Log.d("zijizhushou json", responseInfo.result);
                        // Cleared before parsing, so a parse error in this response does not leave
                        // paging blocked.
                        isLoading = false;
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                hideAllStyle();//隐藏加载提示
                                //处理返回Data
                                JSONArray Data = jsonResult.getJSONArray("Data");
                                // Reads the index field at response time: page one replaces the
                                // rows, and later pages are appended.
                                if (index==1) {
                                    data.clear();
                                }
                                // Every key read below must be present with the right type; a
                                // missing one throws and ends parsing of this page in the catch
                                // below.
                                for (int i = 0;i<Data.length();i++){
                                    JSONObject obj = Data.getJSONObject(i);
                                    String ID = obj.getString("ID");
                                    String CheLiangBianHao= obj.getString("CheLiangBianHao");
                                    String ChePai= obj.getString("ChePai");
                                    int UseMoney = obj.getInt("UseMoney");
                                    int UseDays = obj.getInt("UseDays");
                                    int PreBackSum = obj.getInt("PreBackSum");
                                    String UsedDate = obj.getString("UsedDate");
                                    String PreBackDate = obj.getString("PreBackDate");
                                    String BackDate = obj.getString("BackDate");
                                    String JieKuangID = obj.getString("JieKuangID");
                                    int Repayment = obj.getInt("Repayment");
                                    int FinAssStatus = obj.getInt("FinAssStatus");
                                    ZijinzhushouCheliangModel d = new ZijinzhushouCheliangModel();
                                    d.ID = ID;
                                    d.CheLiangBianHao = CheLiangBianHao;
                                    d.ChePai = ChePai;
                                    d.Repayment = Repayment;
                                    d.UseMoney = UseMoney;
                                    d.UseDays = UseDays;
                                    d.PreBackSum = PreBackSum;
                                    d.UsedDate = UsedDate;
                                    d.JieKuangID = JieKuangID;
                                    d.PreBackDate = PreBackDate;
                                    d.BackDate = BackDate;
                                    d.FinAssStatus = FinAssStatus;
                                    data.add(d);
                                }
                                // A short page marks the end. With page_size 30, a page of 12 rows
                                // sets isEnd; a full page of 30 leaves it false, so one more
                                // request is made, which can return 0 rows and set it then.
                                if (Data.length()<page_size){
                                    isEnd = true;
                                }
                                adapter.notifyDataSetChanged();
                                // The list's height is fixed by hand, so it has to be measured
                                // again after each change for the scroll view to include the new
                                // rows.
                                setListViewHeightBasedOnChildren(list);
                                if (index==1) {
                                    // Only page one jumps to the top, so appending a page keeps
                                    // the user's scroll position.
                                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                                }
                            } else {
                                Log.e("zijizhushou", "s14");
                                Application.MessageRestart(ZijinZhushouActivity.this,jsonResult.getString("Message"));
                            }
                        }catch (Exception e){
                            Log.e("zijizhushou", "s15s"+e.toString());
                            showErrorStyle();
                        }
                    }
                    @Override
                    public void onStart() {
                        showLoadingStyle();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //打印错误信息
                        showErrorStyle();
                        Log.e("CARLIST1502", error.toString());
                        // Clearing the flag lets the next drag to the bottom send another request.
                        isLoading = false;
                    }
                });
    }

    /**
     * Each run refreshes the adapter when it has rows and reposts itself one second later, so once
     * posted it keeps repeating on handler until its callbacks are removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (adapter!=null){
                if (adapter.getCount()>0){
                    adapter.notifyDataSetChanged();
                }
            }
            handler.postDelayed(this,1000);
        }
    };
    /**
     * Created with the activity on the main thread, so the runnables it posts touch views on that
     * thread.
     */
    Handler handler = new Handler();
    /**
     * The value the ring currently shows. It is kept between setBarProgress steps, each of which
     * moves it toward the target.
     */
    float progressnow = 0;
    /**
     * Animates the ring toward the target instead of jumping: the first step runs after 1000 ms,
     * then each step halves the remaining gap and reposts itself every 50 ms until the gap is
     * at most 1% of Sum.
     */
    private void setBarProgress(final float progress){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("资金助手使用额度01："+"progress:"+progress+"  progressnow:"+progressnow+" Sum："+Sum);
                // Sum/100 is integer division. Example with Sum 10000 and target 6000: the
                // threshold is 100, so the steps go 3000, 4500, 5250, 5625, 5812, 5906, and then
                // the gap of 94 is within the threshold and the value snaps to 6000. When Sum is
                // below 100, Sum/100 is 0 and the target is set at once.
                if (progress-progressnow<=Sum/100
                        ||Sum/100<1){//提升不足1%或总额度小于100，直接显现
                    progressnow = progress;
                    bar.setProgress(progressnow);
                }else {
                    float sub = (progress - progressnow) / 2;
                    // The cast drops the fraction, so 5625 + 187.5 becomes 5812 rather than
                    // 5812.5.
                    progressnow = (int) (progressnow + sub);
                    bar.setProgress(progressnow);
                    handler.postDelayed(this, 50);
                }
            }
        },1000);
    }
    /**
     * Gives the ListView a fixed height equal to all of its rows, so the enclosing ScrollView does
     * the scrolling and its child height reflects the whole list.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        if(listView == null)
            return;
        ZhifuAdapter listAdapter = (ZhifuAdapter) listView.getAdapter();
        if(listAdapter==null){
            return;
        }
        int totalHeight = 0;
        for(int i = 0,len = listAdapter.getCount();i < len;i++){
            // Each row is built fresh, with no convertView, and measured unconstrained, since
            // measure(0, 0) passes UNSPECIFIED specs for both width and height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers between them; for example, 3 rows of 100 px with a 2 px divider
        // give 304.
        params.height = totalHeight + listView.getDividerHeight()*(listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
    /**
     * Binds the activity's shared record list to row views; the row position is used as the item
     * id.
     */
    public class ZhifuAdapter extends BaseAdapter {
        List<ZijinzhushouCheliangModel> data = null;
        public ZhifuAdapter(List<ZijinzhushouCheliangModel> data){
            this.data = data;
        }
        @Override
        public int getCount() {
            return data.size();
        }
        @Override
        public ZijinzhushouCheliangModel getItem(int position) {
            return data.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates its layout and caches every lookup in a ViewHolder stored as the
            // view's tag; a recycled row reads the holder back instead of searching again.
            if(convertView == null)
            {
                convertView = mInflater.inflate(R.layout.adapter_item_zhifu_list, null);
                viewHolder = new ViewHolder();
                viewHolder.cheliangbianhao = (TextView) convertView.findViewById(R.id.cheliangbianhao);
                viewHolder.chepaihao = (TextView) convertView.findViewById(R.id.chepaihao);
                viewHolder.txt_cheliangbianhao = (TextView) convertView.findViewById(R.id.txt_cheliangbianhao);
                viewHolder.txt_chepaihao = (TextView) convertView.findViewById(R.id.txt_chepaihao);
                viewHolder.txt_shiyongedu = (TextView) convertView.findViewById(R.id.txt_shiyongedu);
                viewHolder.txt_shiyongtianshu = (TextView) convertView.findViewById(R.id.txt_shiyongtianshu);
                viewHolder.txt_huankuanzongeguji = (TextView) convertView.findViewById(R.id.txt_huankuanzongeguji);
                viewHolder.txt_huankuantime = (TextView) convertView.findViewById(R.id.txt_huankuantime);
                viewHolder.huankuantime = (TextView) convertView.findViewById(R.id.huankuantime);
                viewHolder.txt_shiyongtime = (TextView) convertView.findViewById(R.id.txt_shiyongtime);
                viewHolder.txt_lijizhifu = (TextView) convertView.findViewById(R.id.txt_lijizhifu);
                viewHolder.tag_itemtype = (InclinedTag) convertView.findViewById(R.id.tag_itemtype);
                viewHolder.txt_dangqianhuankuanjine = (TextView) convertView.findViewById(R.id.txt_dangqianhuankuanjine);
                // The two label fields and the two value fields for the vehicle number and plate
                // are drawn with fake bold on their paint.
                viewHolder.cheliangbianhao.getPaint().setFakeBoldText(true);
                viewHolder.chepaihao.getPaint().setFakeBoldText(true);
                viewHolder.txt_cheliangbianhao.getPaint().setFakeBoldText(true);
                viewHolder.txt_chepaihao.getPaint().setFakeBoldText(true);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ZijinzhushouCheliangModel model = getItem(position);
            if(model != null)
            {
                // Unpaid rows get a red pay button and a yellow tag; tapping the button opens
                // RepayZjzsActivity with the row's JieKuangID passed as the "ID" extra.
                if (model.FinAssStatus == 0){//1表示已还，0表示未还
                    viewHolder.txt_lijizhifu.setBackgroundColor(Color.rgb(255,0,0));
                    viewHolder.tag_itemtype.setBgColor(Color.rgb(253,202, 85));
                    viewHolder.tag_itemtype.setText("未还");
                    viewHolder.txt_lijizhifu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ZijinZhushouActivity.this, RepayZjzsActivity.class);
                            intent.putExtra("ID", model.JieKuangID);
                            startActivity(intent);
                        }
                    });
                }else{
                    viewHolder.txt_lijizhifu.setBackgroundColor(Color.rgb(180,180,180));
                    viewHolder.tag_itemtype.setBgColor(Color.rgb(34, 171, 55));
                    viewHolder.tag_itemtype.setText("已还");
                    // The empty listener replaces any listener a recycled unpaid row may still
                    // carry, so tapping a paid row's button does nothing.
                    viewHolder.txt_lijizhifu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
                viewHolder.txt_cheliangbianhao.setText(model.CheLiangBianHao);//以下为内容
                viewHolder.txt_chepaihao.setText(model.ChePai);
                // Amounts in rows are grouped by thousands without the currency sign, and the day
                // count gets a "天" suffix.
                viewHolder.txt_shiyongedu.setText(formatToseparaNo(model.UseMoney));
                viewHolder.txt_shiyongtianshu.setText(model.UseDays+"天");
                viewHolder.txt_huankuanzongeguji.setText(formatToseparaNo(model.PreBackSum));
                viewHolder.txt_shiyongtime.setText(model.UsedDate);
                viewHolder.txt_huankuantime.setText(model.PreBackDate);
                viewHolder.txt_dangqianhuankuanjine.setText(formatToseparaNo(model.Repayment));
            }
            return convertView;
        }
        /**
         * Holds the looked-up child views of one row so getView can rebind them without calling
         * findViewById again.
         */
        class ViewHolder{
            TextView cheliangbianhao;
            TextView chepaihao;
            TextView txt_cheliangbianhao;
            TextView txt_chepaihao;
            TextView txt_shiyongedu;
            TextView txt_shiyongtianshu;
            TextView txt_huankuanzongeguji;
            TextView txt_shiyongtime;
            TextView txt_huankuantime;
            TextView huankuantime;
            TextView txt_lijizhifu;
            InclinedTag tag_itemtype;
            TextView txt_dangqianhuankuanjine;
        }
    }
    /**
     * Groups by thousands behind a ¥ prefix with no fraction digits; for example, 1234567 becomes
     * "¥1,234,567". DecimalFormat rounds any fraction half-even.
     */
    public static String formatTosepara(float data){
        DecimalFormat df = new DecimalFormat("¥#,###");
        return df.format(data);
    }
    /**
     * Same grouping without the currency sign; for example, 25000 becomes "25,000".
     */
    public static String formatToseparaNo(float data){
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(data);
    }
    /**
     * One status option: name is shown in the dialog and in text_type, and tag is sent as the
     * status parameter.
     */
    public class Selected{
        public String name;
        public int tag;  //1代表已还，0代表未还
        public Selected(String name,int tag){
            this.name = name;
            this.tag = tag;
        }
    }
}
