/*
 * Drives the car detail screen of a car auction as the view half of a presenter pair.
 * CarInfoActivity finds its views and passes most clicks, list scrolls and lifecycle events to
 * CarInfoPresenter. It also offers many small setters (the CarInfoView methods) through which the
 * presenter pushes prices, countdown digits, status text and visibility back onto the screen. A
 * left drawer lists the auction's cars through CarListSliderAdapter, and the adapter's callbacks
 * come back here to be routed to the presenter or to the adapter. changeView is the central state
 * switch: it resets the bidding panels and then shows one layout per bid state, with a separate
 * block of views used when prior is 1. Shared state lives in a few fields and in view tags, such
 * as the Integer tag on editTextPrice that holds the current bid.
 */
package com.melteren.sellcars.app.carinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ScaleImages;

import com.quadaren.emptylayout.EmptyLayout;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.NoticeDetail2;
import com.melteren.sellcars.app.toBeConfirmCcar.ToBeConfirmCarActivity;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.AuctionBean;
import com.melteren.sellcars.model.CarDetailModel;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.model.SendToDeviceMessageModel;
import com.melteren.sellcars.pop.AuctionDetailPriorityNoticePop;
import com.melteren.sellcars.pop.auction_list.AuctionListPop;
import com.melteren.sellcars.tools.MyApplication;

import helper.AndroidUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import ui.UIActivity;

import widget.RadialProgressWidget;

/**
 * CarInfoActivity
 * <p>
 * 车辆信息
 */
public class CarInfoActivity extends AppUIActivity implements View.OnClickListener, CarInfoView, CarListSliderAdapter.AdapterMP, AuctionListPop.OnPopItemClickListener {

    /**
     * Per instance, so each instance of this screen keeps its own presenter.
     */
    private CarInfoPresenter mCarInfoPresenter;

    // !!!:车辆信息占一层 Title
    private TextView textViewCurr, textViewCount;//当前第x,共xx辆
    /**
     * The up and down areas get their click listeners only from the presenter, through
     * RowUpButtonInit and RowDownButtonInit, which also choose the arrow drawable shown in
     * imageViewUp and imageViewDown.
     */
    private LinearLayout LinearLayoutUp, LinearLayoutDown;//跳转车辆
    private ImageView imageViewUp, imageViewDown;//跳转车辆
    private TextView textViewDengJiRiQi;//车辆基本数据 登记日期
    /**
     * Filled by two setters, setTextViewYongJingBiliText and setTextForTextViewYongJingBili, which
     * both just set its text.
     */
    private TextView textViewYongJingBili;//佣金
    private TextView textViewCheLiangXingHao;//车辆基本数据 车辆型号
    private TextView textViewCheLiangZanCunDi;//车辆基本数据 车辆暂存地
    /**
     * setTextForTextViewCurr writes the same text here and into textViewCurr.
     */
    private TextView textViewSort;//排序
    private LinearLayout linearLayoutHome;//返回
    /**
     * A tap on the title opens the auction list pop, but only when isFormCarList is true and
     * initAllAuctionPop has already built pop.
     */
    private LinearLayout ll_title;//标题，点击显示拍卖会列表
    /**
     * initTitleView looks this up with the same view id as imageViewDown, so both fields refer to
     * the same ImageView.
     */
    private ImageView iv_down;

    // !!!:车辆图片占一层 images
    private HorizontalScrollView horizontalScrollView1;//图片列表
    /**
     * Holds photos built at runtime: imageLayoutRemoveAllViews clears it, and addImageViews or
     * creatImageViewAndAddTOLayout append one ImageView per photo. Its measured height sets the
     * photo size in getSizeWithViewTreeObserver.
     */
    private LinearLayout LinearLayoutImages;//图片列表-加载
    /**
     * Its child images come from the presenter through LinearLayoutStateTipImgRemoveAllViews and
     * addViewLinearLayoutStateTipImg.
     */
    private LinearLayout LinearLayoutStateTipImg;//竞价状态指示

    // !!!:竞价区域占一层 footer
    private Button btnInfo;//车辆信息
    private LinearLayout LinearLayoutStatus;//竞价状态占多层
    private ImageView imageViewStatus;//竞价状态提示
    private LinearLayout LinearLayoutJiaGeStatus;//竞价状态提示
    private TextView textViewJiaGeStatus;//竞价状态提示
    /**
     * The text is for display only and is formatted. The bid as an int lives in the view tag,
     * which getEditPrice returns, so any code that changes the text must also update the tag.
     */
    private EditText editTextPrice;//竞价金额
    private Button btnIkown;//我知道了
    private Button btnSubtraction;//-
    private Button btnAdd;//+
    private Button btnRefresh;//重置
    private Button btnSendPrice;//出价
    private Button btn_car_inspect_report;
    /**
     * Configured by initViewRadialProgressWidget. The waiting and end states in changeView reset
     * it to zero with the presenter's ShowCircleSeconds as the maximum, and
     * setRadialProgressWidgetData sets it directly.
     */
    private RadialProgressWidget radialProgressWidget;
    /**
     * setAttention(boolean) keeps its tag at 1 for a followed car and 0 otherwise, in step with
     * the icon.
     */
    private ImageButton imageButtonAttention;


    // !!!:竞价区域占一层 right---图片下面left明细
    private Button btnSendPriceAgency;//委托出价按钮
    /*======================竞价信息=====================*/
    private LinearLayout LinearLayoutCarInfoMain;//竞价信息占一层
    private TextView textViewPaiMaiHuiKaiShiShiJianText;//距离开始
    private TextView textViewPaiMaiTimeStn;//<待开始><卖车状态><中><结束>
    /**
     * showPaimaiJijiankaishi and hidePaimaiJijiankaishi swap this row with
     * LinearLayoutpaimaihuiCountTime, so at most one of the two is visible after either call.
     */
    private LinearLayout LinearLayoutStn;// params_LinearLayoutStn_invisible LinearLayoutStn 距离开始

    private TextView textViewPaiMaiName;//车辆所在拍卖行名称
    private LinearLayout LinearLayoutpaimaihuiCountTime;//拍卖会倒数
    /**
     * LayoutTimeSetGONE hides the four time rows together. setDayTime, setHourTime, setMinTime and
     * setSecTime each make only their own row visible again, so a caller hides all four first and
     * then shows just the units it needs.
     */
    private LinearLayout LinearLayoutTimeDay;//params_LinearLayoutTimeDay_invisible---天
    private TextView textViewPaiMaiTimeDay;
    private LinearLayout LinearLayoutTimeHour;//params_LinearLayoutTimeHour_invisible---时
    private TextView textViewPaiMaiTimeHour;
    private LinearLayout LinearLayoutTimeMin;//params_LinearLayoutTimeMin_invisible---分
    private TextView textViewPaiMaiTimeMin;
    private LinearLayout LinearLayoutTimeSec;//params_LinearLayoutTimeSec_invisible---秒
    private TextView textViewPaiMaiTimeSec;

    private LinearLayout LinearLayoutXianChangPaiMai;//现场拍卖
    private TextView textViewZuiXinChuJia;//最新出价
    private TextView textViewShiJiuFeeName;//实价

    private TextView textViewShiJiuFei;//实价--价格

    private TextView textViewFuWuFei;//服务费--价格
    private TextView textViewChuJiaCiShu;//出价次数
    /*============================================*/
    private TextView textViewTotal;//合计
    private TextView textViewNowStatus;//当前状态
    private TextView textViewJiaYiShou;//加一手

    /**
     * changeView makes this visible on every call and showYkjView hides it, so the next changeView
     * call shows it again.
     */
    private LinearLayout LinearLayoutIsSell;//是否可以竞价三层 avaiable

    /**
     * changeView sets all four to GONE before a state branch picks which ones to show, so no panel
     * from the previous state stays on screen.
     */
    private LinearLayout LinearLayoutSell, LinearLayoutInfo2, LinearLayoutSell3, LinearLayoutInfo;


    private TextView textViewQiPaiJia;//起拍价
    private TextView textViewZuiXinChuJia2;//最新出价


    private TextView textViewChePaiHaoMa;//车辆基本数据 牌号


    private TextView textViewWangLuoPaiMaiSort;//远程竞拍的 排序


    /*============================================*/
    private LinearLayout LinearLayoutLeftSlide;//左滑
    /**
     * initView draws both with fake bold text.
     */
    private TextView textViewCurrHeji, textViewCurrHejiS;//合计 即将开始状态隐藏
    private TextView textViewMainCurr;//我的车辆 第x辆
    private TextView textViewMainTatol;//我的车辆 个数
    /**
     * Rows come from adapter. Tapping a row loads that car through the presenter unless it is the
     * car already shown.
     */
    private ListView listViewMenu;//列表
    private ProgressBar progressBarNoNetStatus;//加载
    private TextView textViewNoNetStatus;//<加载><无法连接网络>
    /**
     * onSignalrConnectChange shows this while the socket link is down, with the reason in
     * textViewNoNetStatus. It has a click listener, but onClick does nothing for it.
     */
    private LinearLayout linearLayoutNoNetStatus;//params_shown_nonetstatus
    private LinearLayout linearLayoutPaiMaiHuiFinish;//<中><结束>
    /**
     * changeDaiLiBtn and btnDaiLiJiaHideCallOnClick also click btnDaiLiJiaHide from code, so its
     * presenter handler runs when bidding stops as well as on user taps.
     */
    private Button btnDaiLiJiaShow;
    private Button btnDaiLiJiaHide;
    private TextView textViewDaiLiJiaText;
    /**
     * Its text doubles as state. refreshTheDaiLiBtn enables the agency buttons only while this
     * text differs from the car_info_str57 string, and changeDaiLiBtn writes that string back when
     * bidding stops.
     */
    private TextView textViewMyDailijia;//我的代理价
    private LinearLayout LinearLayoutMyDailijia;//我的代理价
    private LinearLayout LinearLayoutWangLuoPaiMai;//网络拍卖
    private LinearLayout LinearLayoutCheLiangYiJingJieShu;//车辆已经结束


    // !!!:远程牌号
    private LinearLayout ll_yxp_layout;
    /**
     * changeDaiLiBtn and refreshTheDaiLiBtn keep this in step with btnSendPriceAgency, and onClick
     * sends both buttons to the same presenter handler.
     */
    private Button btnSendPriceAgency_yxp;//委托出价按钮

    private TextView textViewTotal_yxp;
    //////////////////////////////////
    private LinearLayout LinearLayoutInfo_yxp;//最新出价
    private LinearLayout LinearLayoutStatus_yxp;//竞价状态占多层
    private LinearLayout LinearLayoutWangLuoPaiMai_yxp;//网络拍卖


    /*-------路牌步进柱-----*/
    private TextView textViewZuiXinChuJia_yxp;//最新出价
    //////////////////////////////////


    private LinearLayout LinearLayoutStn_yxp;
    private TextView textViewPaiMaiHuiKaiShiShiJianText_yxp;//距离开始
    private TextView textViewPaiMaiTimeStn_yxp;//<待开始><卖车状态><中><结束>

    private LinearLayout LinearLayoutpaimaihuiCountTime_yxp;//拍卖会倒数
    private LinearLayout LinearLayoutTimeDay_yxp;//params_LinearLayoutTimeDay_invisible---天
    private TextView textViewPaiMaiTimeDay_yxp;
    private LinearLayout LinearLayoutTimeHour_yxp;//params_LinearLayoutTimeHour_invisible---时
    private TextView textViewPaiMaiTimeHour_yxp;
    private LinearLayout LinearLayoutTimeMin_yxp;//params_LinearLayoutTimeMin_invisible---分
    private TextView textViewPaiMaiTimeMin_yxp;
    private LinearLayout LinearLayoutTimeSec_yxp;//params_LinearLayoutTimeSec_invisible---秒
    private TextView textViewPaiMaiTimeSec_yxp;

    ///远程竞拍独占一行
    private LinearLayout LinearLayoutXianChangPaiMai_yxp;//远程竞拍独占一行
    private TextView textViewWangLuoPaiMaiSort_yxp;//远程竞拍的 排序

    //-------------------------------
    private LinearLayout LinearLayoutInfo2_yxp;


    /**
     * Its clicks go to onClickYXPBtnSendPrice, not to the ordinary bid handler.
     */
    private Button btnSendPrice_yxp;//出价按钮

    private LinearLayout LinearLayoutSell_yxp;//出价区域
    private TextView textViewZuiXinChuJia2_yxp;//最新出价



    ////////////////////////
    private ImageView iv_yxp;// 远程拍标志
    private ImageView iv_vip;// VIP标志
    private ImageView iv_rz;// 保车认证
    private ImageView iv_zhc;
    private RadialProgressWidget radialProgressWidget_yxp;
    /**
     * The YXSellWIN and YXSellEnd branches of changeView put the win or lose image here.
     */
    private ImageView imageViewStatus_yxp;// 状态的图片

///////////////////////////////////////////////////////////////////////
    /*=================================变量================================*/
    private CarListSliderAdapter adapter;

    /**
     * The presenter sets this through setIsFormCarList. The title arrow reads it only once, in
     * initTitleView, while the title tap reads it on every tap.
     */
    private boolean isFormCarList = false;//是否来自车辆列表
    /**
     * Only showYkjView sets this to true, and nothing in this class sets it back to false. Once
     * set, every changeView call hides ll_price_change for as long as the screen lives.
     */
    private boolean isYkjAuction = false;//是否为一口价拍卖会
    /**
     * Set when the socket link drops and cleared on reconnect. It makes the reconnect branch of
     * onSignalrConnectChange reload the car list once.
     */
    boolean isGoFirstData = false;//是否去加载数据
    /**
     * Stored by isPrior. changeView applies the isChengJiao rule to LinearLayoutSell3 only when
     * this is not 1.
     */
    private int prior = 0; // 1远程，0竞价
    /*======================Pop=====================*/
    private AuctionListPop pop;
    /**
     * 自定义Dialog（所有dialog都要调用此Dialog显示）
     */
    private AlertDialog.Builder mBuild;
    /**
     * The one dialog shown by ShowCustomAlertSingletonOneDialog. A new call dismisses the previous
     * one, and HideSingletonOneDialog dismisses it if present.
     */
    private AlertDialog mAlertDialog;
    /**
     * changeView hides this once isYkjAuction is true and shows it otherwise.
     */
    private LinearLayout ll_price_change;
    private TextView tv_price_type;


    /**
     * showCarPingJi makes this visible, and no method in this class hides it again.
     */
    private LinearLayout llCarPj;
    private TextView tvGjPj;
    private TextView tvWgPj;

    // inspect report url，空则隐藏按钮
    String inspectUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created first because initCreat, initData and the listeners all call
        // into it.
        mCarInfoPresenter = new CarInfoPresenter(this);
        // Runs before super.onCreate, so all presenter steps in initCreat, including reading the
        // intent, have finished before the base activity's own creation code runs.
        initCreat();
        super.onCreate(savedInstanceState);
        // The content view and the title view must be in place before initTitleView and initView
        // call findViewById on them.
        setContentView(R.layout.activity_car_info_v2);
        setStatusTitleView(R.layout.base_layout_carinfo_title);
        initTitleView();
        // initView must run before initEvent, because initEvent attaches listeners to the views it
        // found. initData must run before setAdapter because it creates adapter.
        initView();
        initEvent();
        initData();
        listViewMenu.setAdapter(adapter);
        // Comes after the views are found, so the presenter can configure the countdown widget.
        mCarInfoPresenter.initRadialProgressWidget();

        // Clears the bid field and stores 0 in its tag, so getEditPrice returns 0 rather than null
        // before any price arrives.
        editTextPrice.setText("");
        editTextPrice.setTag(0);
    }


    /**
     * Reads the stored photo height from the presenter, builds the drawer adapter from the
     * presenter's list, and requests the auction list. pop stays null until initAllAuctionPop is
     * called.
     */
    private void initData() {
        mCarInfoPresenter.getHeightData();
        // The activity is passed for both trailing parameters. It implements
        // CarListSliderAdapter.AdapterMP, whose callbacks it forwards to the presenter or back to
        // the adapter.
        adapter = new CarListSliderAdapter(mCarInfoPresenter.newSliderListData(), this, this);
        mCarInfoPresenter.getAllAuctionList();
    }

    /*****************************************
     *
     * 初始化listener
     *
     ******************************************/

    private void initEvent() {
        // Each button here uses this activity as its listener, so all of their handling lives in
        // the id switch in onClick.
        btn_car_inspect_report.setOnClickListener(this);
        linearLayoutNoNetStatus.setOnClickListener(this);
        linearLayoutPaiMaiHuiFinish.setOnClickListener(this);
        btnDaiLiJiaShow.setOnClickListener(this);
        btnDaiLiJiaHide.setOnClickListener(this);
        ////////////////////////////////////////////////////////////////////////
        btnIkown.setOnClickListener(this);
        btnSubtraction.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnSendPrice.setOnClickListener(this);
        btnSendPrice_yxp.setOnClickListener(this);
        btnSendPriceAgency.setOnClickListener(this);
        btnInfo.setOnClickListener(this);

        linearLayoutHome.setOnClickListener(this);
        LinearLayoutLeftSlide.setOnClickListener(this);

        // Lets the presenter decide the first state of the drawer handle once its click listener
        // is set.
        mCarInfoPresenter.showLinearLayoutLeftSlide();

        btnSendPriceAgency_yxp.setOnClickListener(this);
        /*列表点击*/
        listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row item is read from the list's own adapter and cast to CarInfoModel. A
                // null item is ignored.
                CarInfoModel model = (CarInfoModel) parent.getAdapter().getItem(position);

                if (model != null) {
                    // The drawer closes for every non-null row, even when the same car is picked
                    // again.
                    closeMenuDrawer(); // 关闭左边滑菜单

                    // The tag holds the Sort of the car now on screen as an Integer, set through
                    // setTagTextViewCurr. It must be set before the first row tap, because it is
                    // unboxed here.
                    int curr = (Integer) textViewCurr.getTag();

                    // Only a different car triggers a detail request. With the tag at 5, tapping
                    // the row whose Sort is 5 only closes the drawer, while a row with Sort 6
                    // calls getVehicleDetail with that row's ID.
                    if (curr != model.Sort) {
                        mCarInfoPresenter.getVehicleDetail(model.ID);
                    }
                }
            }
        });
        listViewMenu.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll state changes go to the presenter, and per-item scroll positions are not
                // used.
                mCarInfoPresenter.setListMenuScrollType(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids not listed here fall through to the base activity's onClick.
        switch (v.getId()) {
            case R.id.btnInfo://车辆信息
                mCarInfoPresenter.onClickBtnInfo();
                break;

            case R.id.LinearLayoutLeftSlide://左滑
                // The drawer handle toggles the menu drawer here without going through the
                // presenter.
                toggleMenuDrawer();
                break;
            case R.id.btnDaiLiJiaShow:
                mCarInfoPresenter.onClickbtnDaiLiJiaShow();
                break;
            case R.id.btnDaiLiJiaHide:
                mCarInfoPresenter.onClickBtnDaiLiJiaHide();
                break;
            case R.id.btnSubtraction:
                mCarInfoPresenter.onClickBtnSubtraction();
                break;

            case R.id.btnAdd:
                mCarInfoPresenter.onClickBtnAdd();
                break;

            case R.id.btnRefresh:
                // 重置
                mCarInfoPresenter.onClickBtnRefresh();
                break;

            case R.id.btnSendPrice:
                // 出价
                mCarInfoPresenter.onClickBtnSendPrice();
                break;

            case R.id.btnSendPriceAgency: // 委托出价按钮
                // The button itself is passed, so the presenter can tell which of the two agency
                // buttons was pressed and read its tag, which changeDaiLiBtn sets to 1 or 0.
                mCarInfoPresenter.onClickBtnSendPriceAgency(v);
                break;

            // Both panels have listeners, but both cases do nothing.
            case R.id.linearLayoutNoNetStatus: // 无网络
            case R.id.linearLayoutPaiMaiHuiFinish: // 拍卖会结束
                break;
            case R.id.btnIkown: // 知道了
                mCarInfoPresenter.onClickBtnIkown();
                break;
            case R.id.btn_car_inspect_report: // 检测报告
                // Opens the report page with the inspectUrl that isShowCarInspect last stored. The
                // button is visible only when that URL was non-empty.
                goInspectReport();
                break;
            case R.id.btnSendPrice_yxp:
                // 远程竞拍出价按钮
                mCarInfoPresenter.onClickYXPBtnSendPrice();
                break;
            case R.id.btnSendPriceAgency_yxp:
                mCarInfoPresenter.onClickBtnSendPriceAgency(v);
                break;
            // ll_left is the id found as linearLayoutHome, so the home area acts like the back
            // key, including the auction-finished path of onBackPressed.
            case R.id.ll_left:
                LogUtils.e("----------------linearLayoutHome-------------");
                onBackPressed();
                break;
            default:
                // Any other id, such as one from a view set up by the base class, goes to
                // AppUIActivity's onClick.
                super.onClick(v);
                break;
        }
    }

    /*****************************************
     *
     * 初始化View
     *
     ******************************************/

    private void initTitleView() {
        // Finds the title bar views installed by setStatusTitleView and wires the title tap to the
        // auction list pop.
        textViewCurr = (TextView) findViewById(R.id.tv_current_num);
        textViewCount = (TextView) findViewById(R.id.tv_totol_num);
        LinearLayoutUp = (LinearLayout) findViewById(R.id.ll_up);
        LinearLayoutDown = (LinearLayout) findViewById(R.id.ll_down);

        imageViewUp = (ImageView) findViewById(R.id.iv_up);
        imageViewDown = (ImageView) findViewById(R.id.iv_down);
        linearLayoutHome = (LinearLayout) findViewById(R.id.ll_left);

        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        ImageView iv_title_down = (ImageView) findViewById(R.id.iv_title_down);//下拉图标
        // The drop-down arrow shows only if isFormCarList is already true at this point in
        // onCreate.
        iv_title_down.setVisibility(isFormCarList ? View.VISIBLE : View.GONE);//来自车辆列表时显示
        ll_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 显示Pop
                if (isFormCarList && pop != null) {
                    // pop is only assigned in initAllAuctionPop, so a tap before the auction
                    // list arrives does nothing.
                    pop.setFocusable(true);
                    // The pop is made focusable and shown directly below ll_title.
                    // initAllAuctionPop also used the position of ll_title to size the pop.
                    pop.showAsDropDown(ll_title);
                }
            }
        });
    }

    /**
     * Finds the views of the main layout, then those of the remote block. Any view that a
     * CarInfoView setter uses later must be found here or in initYXPView, or that setter fails on
     * null.
     */
    private void initView() {
        // !!!:车信息占一层 Main
        LinearLayoutCarInfoMain = (LinearLayout) findViewById(R.id.LinearLayoutCarInfoMain);//竞价信息占一层


        // 无网络
        linearLayoutNoNetStatus = (LinearLayout) findViewById(R.id.linearLayoutNoNetStatus);
        progressBarNoNetStatus = (ProgressBar) findViewById(R.id.progressBarNoNetStatus);
        textViewNoNetStatus = (TextView) findViewById(R.id.textViewNoNetStatus);
        textViewPaiMaiHuiKaiShiShiJianText = (TextView) findViewById(R.id.textViewPaiMaiHuiKaiShiShiJianText);//距离开始

        //======================状态=====================-
        //网络
        LinearLayoutWangLuoPaiMai = (LinearLayout) findViewById(R.id.LinearLayoutWangLuoPaiMai);//网络拍卖
        LinearLayoutXianChangPaiMai = (LinearLayout) findViewById(R.id.LinearLayoutXianChangPaiMai);//现场拍卖
        LinearLayoutJiaGeStatus = (LinearLayout) findViewById(R.id.LinearLayoutJiaGeStatus);//竞价状态提示
        textViewWangLuoPaiMaiSort = (TextView) findViewById(R.id.textViewWangLuoPaiMaiSort);//远程竞拍的 排序
        textViewJiaGeStatus = (TextView) findViewById(R.id.textViewJiaGeStatus);//竞价状态提示
        horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);//图片列表
        LinearLayoutCheLiangYiJingJieShu = (LinearLayout) findViewById(R.id.LinearLayoutCheLiangYiJingJieShu);//车辆已经结束
        linearLayoutPaiMaiHuiFinish = (LinearLayout) findViewById(R.id.linearLayoutPaiMaiHuiFinish);//<中><结束>

        // !!!:车辆图片 images
        LinearLayoutImages = (LinearLayout) findViewById(R.id.LinearLayoutImages);//图片列表-加载

        // !!!:竞价状态 footer
        LinearLayoutInfo = (LinearLayout) findViewById(R.id.LinearLayoutInfo);
        LinearLayoutSell = (LinearLayout) findViewById(R.id.LinearLayoutSell);
        LinearLayoutInfo2 = (LinearLayout) findViewById(R.id.LinearLayoutInfo2);
        LinearLayoutSell3 = (LinearLayout) findViewById(R.id.LinearLayoutSell3);//是否可以竞价三层
        //竞价区域占一层
        LinearLayoutLeftSlide = (LinearLayout) findViewById(R.id.LinearLayoutLeftSlide);//左滑
        LinearLayoutStatus = (LinearLayout) findViewById(R.id.LinearLayoutStatus);//竞价状态占多层
        LinearLayoutIsSell = (LinearLayout) findViewById(R.id.LinearLayoutIsSell);//是否可以竞价三层

        /*=======================基本数据===========================*/
        textViewCheLiangXingHao = (TextView) findViewById(R.id.textViewCheLiangXingHao);//车辆基本数据 车辆型号
        textViewCheLiangZanCunDi = (TextView) findViewById(R.id.textViewCheLiangZanCunDi);//车辆基本数据 车辆暂存地
        textViewChePaiHaoMa = (TextView) findViewById(R.id.textViewChePaiHaoMa);//车辆基本数据 牌号
        textViewDengJiRiQi = (TextView) findViewById(R.id.textViewDengJiRiQi);//车辆基本数据 登记 日期

        /*=======================================================*/
        textViewQiPaiJia = (TextView) findViewById(R.id.textViewQiPaiJia);//起拍价
        textViewZuiXinChuJia = (TextView) findViewById(R.id.textViewZuiXinChuJia);//最新出价
        textViewZuiXinChuJia2 = (TextView) findViewById(R.id.textViewZuiXinChuJia2);//最新出价
        textViewShiJiuFei = (TextView) findViewById(R.id.textViewShiJiuFei);//实价--价格
        textViewFuWuFei = (TextView) findViewById(R.id.textViewFuWuFei);//服务费--价格
        textViewChuJiaCiShu = (TextView) findViewById(R.id.textViewChuJiaCiShu);//出价次数
        textViewYongJingBili = (TextView) findViewById(R.id.textViewYongJingBili);//佣金
        textViewJiaYiShou = (TextView) findViewById(R.id.textViewJiaYiShou);//加一手
        textViewTotal = (TextView) findViewById(R.id.textViewTotal);//合计
        textViewNowStatus = (TextView) findViewById(R.id.textViewNowStatus);//当前状态
        textViewSort = (TextView) findViewById(R.id.textViewSort);//排序
        /*-------路牌步进柱-----*/
        textViewShiJiuFeeName = (TextView) findViewById(R.id.textViewShiJiuFeeName);//实价

        LinearLayoutTimeDay = (LinearLayout) findViewById(R.id.LinearLayoutTimeDay);//params_LinearLayoutTimeDay_invisible---天
        LinearLayoutTimeHour = (LinearLayout) findViewById(R.id.LinearLayoutTimeHour);//params_LinearLayoutTimeHour_invisible---时
        LinearLayoutTimeMin = (LinearLayout) findViewById(R.id.LinearLayoutTimeMin);//params_LinearLayoutTimeMin_invisible---分
        LinearLayoutTimeSec = (LinearLayout) findViewById(R.id.LinearLayoutTimeSec);//params_LinearLayoutTimeSec_invisible---秒
        LinearLayoutStn = (LinearLayout) findViewById(R.id.LinearLayoutStn);// params_LinearLayoutStn_invisible LinearLayoutStn 距离开始
        LinearLayoutpaimaihuiCountTime = (LinearLayout) findViewById(R.id.LinearLayoutpaimaihuiCountTime);//拍卖会倒数

        //======================状态=====================-
        textViewPaiMaiTimeStn = (TextView) findViewById(R.id.textViewPaiMaiTimeStn);//<待开始><卖车状态><中><结束>
        /*-------路牌步进柱-----*/
        textViewPaiMaiTimeDay = (TextView) findViewById(R.id.textViewPaiMaiTimeDay);

        textViewPaiMaiTimeHour = (TextView) findViewById(R.id.textViewPaiMaiTimeHour);

        textViewPaiMaiTimeMin = (TextView) findViewById(R.id.textViewPaiMaiTimeMin);

        textViewPaiMaiTimeSec = (TextView) findViewById(R.id.textViewPaiMaiTimeSec);


        textViewPaiMaiName = (TextView) findViewById(R.id.textViewPaiMaiName);//车辆所在拍卖行名称
        textViewMainCurr = (TextView) findViewById(R.id.textViewMainCurr);//我的车辆 第x辆
        textViewMainTatol = (TextView) findViewById(R.id.textViewMainTatol);//我的车辆 个数

        textViewCurrHeji = (TextView) findViewById(R.id.textViewCurrHeji);//合计 即将开始状态隐藏
        textViewCurrHejiS = (TextView) findViewById(R.id.textViewCurrHejiS);//合计 即将开始状态隐藏
        textViewCurrHeji.getPaint().setFakeBoldText(true); //字体加粗
        textViewCurrHejiS.getPaint().setFakeBoldText(true); //字体加粗
        textViewMyDailijia = (TextView) findViewById(R.id.textViewMyDailijia);//我的代理价
        textViewDaiLiJiaText = (TextView) findViewById(R.id.textViewDaiLiJiaText);
        LinearLayoutMyDailijia = (LinearLayout) findViewById(R.id.LinearLayoutMyDailijia);//我的代理价
        btnDaiLiJiaShow = (Button) findViewById(R.id.btnDaiLiJiaShow);
        btnDaiLiJiaHide = (Button) findViewById(R.id.btnDaiLiJiaHide);
        imageViewStatus = (ImageView) findViewById(R.id.imageViewStatus);//竞价状态提示
        LinearLayoutStateTipImg = (LinearLayout) findViewById(R.id.LinearLayoutStateTipImg);//竞价状态提示
        imageButtonAttention = (ImageButton) findViewById(R.id.imageButtonAttention);//关注
        radialProgressWidget = (RadialProgressWidget) findViewById(R.id.radialProgressWidget);//圆
        editTextPrice = (EditText) findViewById(R.id.editTextPrice);//竞价金额
        btnIkown = (Button) findViewById(R.id.btnIkown);//我知道了
        btnSubtraction = (Button) findViewById(R.id.btnSubtraction);//-
        btnAdd = (Button) findViewById(R.id.btnAdd);//+
        btnRefresh = (Button) findViewById(R.id.btnRefresh);//重置
        btnSendPrice = (Button) findViewById(R.id.btnSendPrice);//出价
        btnSendPriceAgency = (Button) findViewById(R.id.btnSendPriceAgency);//委托出价按钮
        btnInfo = (Button) findViewById(R.id.btnInfo);//车辆信息

        //<left>
        listViewMenu = (ListView) findViewById(R.id.listViewMenu);//列表
        // mEmptyLayout is not declared in this class. The loading, error and hide helpers called
        // by showViewLoadingStyle, showViewErrorStyle and hideViewAllStyle are inherited too.
        mEmptyLayout = new EmptyLayout(this, LinearLayoutCarInfoMain, 0);

        btn_car_inspect_report = (Button) findViewById(R.id.btn_car_inspect_report);
        llCarPj = (LinearLayout) findViewById(R.id.ll_car_pj);
        tvGjPj = (TextView) findViewById(R.id.tv_gj_pj);
        tvWgPj = (TextView) findViewById(R.id.tv_wg_pj);
        tv_price_type = (TextView) findViewById(R.id.tv_price_type);
        ll_price_change = (LinearLayout) findViewById(R.id.ll_price_change);

        // init the yuanchengpaimai view
        initYXPView();
    }

    /**
     * Finds the views of the remote bidding block, which setyxpView and isPrior show or hide as a
     * group.
     */
    private void initYXPView() {

        //////////////////////////////////
        iv_yxp = (ImageView) findViewById(R.id.iv_yxp);// 远程拍标志
        iv_vip = (ImageView) findViewById(R.id.iv_vip);// VIP标志
        iv_rz = (ImageView) findViewById(R.id.iv_rz);//保车认证
        iv_zhc = (ImageView) findViewById(R.id.iv_zhc);
        LinearLayoutInfo_yxp = (LinearLayout) findViewById(R.id.LinearLayoutInfo_yxp);//最新出价

        textViewZuiXinChuJia_yxp = (TextView) findViewById(R.id.textViewZuiXinChuJia_yxp);//最新出价

        LinearLayoutWangLuoPaiMai_yxp = (LinearLayout) findViewById(R.id.LinearLayoutWangLuoPaiMai_yxp);//网络拍卖


        LinearLayoutpaimaihuiCountTime_yxp = (LinearLayout) findViewById(R.id.LinearLayoutpaimaihuiCountTime_yxp);//拍卖会倒数
        textViewPaiMaiHuiKaiShiShiJianText_yxp = (TextView) findViewById(R.id.textViewPaiMaiHuiKaiShiShiJianText_yxp);//距离开始


        /*-------路牌步进柱-----*/
        LinearLayoutTimeDay_yxp = (LinearLayout) findViewById(R.id.LinearLayoutTimeDay_yxp);//params_LinearLayoutTimeDay_invisible---天
        textViewPaiMaiTimeDay_yxp = (TextView) findViewById(R.id.textViewPaiMaiTimeDay_yxp);
        LinearLayoutTimeHour_yxp = (LinearLayout) findViewById(R.id.LinearLayoutTimeHour_yxp);//params_LinearLayoutTimeHour_invisible---时
        textViewPaiMaiTimeHour_yxp = (TextView) findViewById(R.id.textViewPaiMaiTimeHour_yxp);
        LinearLayoutTimeMin_yxp = (LinearLayout) findViewById(R.id.LinearLayoutTimeMin_yxp);//params_LinearLayoutTimeMin_invisible---分
        textViewPaiMaiTimeMin_yxp = (TextView) findViewById(R.id.textViewPaiMaiTimeMin_yxp);
        LinearLayoutTimeSec_yxp = (LinearLayout) findViewById(R.id.LinearLayoutTimeSec_yxp);//params_LinearLayoutTimeSec_invisible---秒
        textViewPaiMaiTimeSec_yxp = (TextView) findViewById(R.id.textViewPaiMaiTimeSec_yxp);

        LinearLayoutStn_yxp = (LinearLayout) findViewById(R.id.LinearLayoutStn_yxp);// params_LinearLayoutStn_invisible LinearLayoutStn 距离开始

        textViewPaiMaiTimeStn_yxp = (TextView) findViewById(R.id.textViewPaiMaiTimeStn_yxp);//<待开始><卖车状态><中><结束>


        ///远程竞拍独占一行
        LinearLayoutXianChangPaiMai_yxp = (LinearLayout) findViewById(R.id.LinearLayoutXianChangPaiMai_yxp);//远程竞拍独占一行
        textViewWangLuoPaiMaiSort_yxp = (TextView) findViewById(R.id.textViewWangLuoPaiMaiSort_yxp);//远程竞拍的 排序
        //-------------------------------
        LinearLayoutInfo2_yxp = (LinearLayout) findViewById(R.id.LinearLayoutInfo2_yxp);
        btnSendPrice_yxp = (Button) findViewById(R.id.btnSendPrice_yxp);//出价按钮
        LinearLayoutSell_yxp = (LinearLayout) findViewById(R.id.LinearLayoutSell_yxp);//出价区域
        textViewZuiXinChuJia2_yxp = (TextView) findViewById(R.id.textViewZuiXinChuJia2_yxp);//最新出价
        radialProgressWidget_yxp = (RadialProgressWidget) findViewById(R.id.radialProgressWidget_yxp);//圆
        LinearLayoutStatus_yxp = (LinearLayout) findViewById(R.id.LinearLayoutStatus_yxp);//竞价状态占多层
        imageViewStatus_yxp = (ImageView) findViewById(R.id.imageViewStatus_yxp);//竞价状态提示
        ll_yxp_layout = (LinearLayout) findViewById(R.id.ll_yxp_layout);
        btnSendPriceAgency_yxp = (Button) findViewById(R.id.btnSendPriceAgency_yxp);//委托出价按钮

    }

    /**
     * 远程拍卖时是否显示布局
     *
     * @param isPrior
     */
    @Override
    public void setyxpView(boolean isPrior) {
        // Three containers switch together. isPrior handles iv_yxp and LinearLayoutInfo2_yxp on
        // their own.
        if (isPrior) {
            ll_yxp_layout.setVisibility(View.VISIBLE);
            LinearLayoutInfo_yxp.setVisibility(View.VISIBLE);
            LinearLayoutWangLuoPaiMai_yxp.setVisibility(View.VISIBLE);
        } else {
            ll_yxp_layout.setVisibility(View.GONE);
            LinearLayoutInfo_yxp.setVisibility(View.GONE);
            LinearLayoutWangLuoPaiMai_yxp.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化圆形倒计时控件
     */
    @Override
    public void initViewRadialProgressWidget(Integer ShowCircleSeconds) {
        // Both the maximum and the current value become ShowCircleSeconds, so the ring starts
        // full. With a value of 10 it shows 10 of 10.
        radialProgressWidget.setTouchEnabled(false);//不回应用户的点击
        radialProgressWidget.setMaxValue(ShowCircleSeconds);//最大值
        radialProgressWidget.setCurrentValue(ShowCircleSeconds);//当前值
        radialProgressWidget.setShowPercentText(false);//不显示圆心百分比
        // The progress colours come from the CarInfoViewModel.colors array.
        radialProgressWidget.setScoreColorRange(CarInfoViewModel.colors);//进度颜色的数组
        radialProgressWidget.setBaseColor(Color.parseColor("#F7F8FA"));//设置底色
        radialProgressWidget.setCenterTextColor(Color.parseColor("#ABACB0"));//圆圈时间颜色
        radialProgressWidget.setShadowColor(Color.parseColor("#ABACB0"));//圆圈色 阴影
        radialProgressWidget.setShadowRadius(15f);//圆圈色 阴影粗细
        radialProgressWidget.setBorderStrokeThickness(0);//宽度
        radialProgressWidget.setBorderColor(Color.parseColor("#FFFFFF"));//边界颜色
        radialProgressWidget.setBanjing(0.68f);
    }

    /*****************************************
     *
     * 初始化数据源
     *
     ******************************************/
    private void initCreat() {
        // Runs every presenter setup step before setContentView, so none of these steps can reach
        // a view of this screen yet.
        mCarInfoPresenter.initPowerManger();
        mCarInfoPresenter.initShowCircleSecondsData();
        mCarInfoPresenter.getIntentData();
        mCarInfoPresenter.initMenu();
        mCarInfoPresenter.initSound();
    }

    @Override
    public void firstData() { // 首次获取车辆列表
        // Asks the presenter for the car list with the fixed arguments "1" and "1000".
        // onSignalrConnectChange calls this again after a reconnect.
        mCarInfoPresenter.getCarList("1", "1000");
    }

	/*****************************************
     *
     * 生命周期
     *
     ******************************************/

    @Override
    protected void onResume() {
        // The base class resumes first, then the presenter.
        super.onResume();
        mCarInfoPresenter.Resume();
        LogUtils.e("生命周期：--------onResume------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCarInfoPresenter.Pause();
        LogUtils.e("生命周期：--------onPause------");
    }

    @Override
    protected void onDestroy() {
        // The presenter cleans up after the base class has run its own onDestroy.
        super.onDestroy();

        LogUtils.e("生命周期：--------onDestroy------");
        mCarInfoPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the presenter reports the auction finished, the back key goes through
        // exitTempActivity of ExitAppUtil instead of the default back handling.
        if (mCarInfoPresenter.IsPaiMaiHuiFinish()) { // 拍卖会结束
            ExitAppUtil.getInstance().exitTempActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes a bid into the price field and shows the total to pay. Application.getDecimalFormat
     * formats the text, while the tag keeps the plain int that getEditPrice returns.
     */
    @Override
    public void setEditTextPrice(int Price, String CheLiangZhongLeiDaiMa, int ShiJiuFei, int FuWuFei, int SingleCommissionRate) {
        if (Price > 0) {
            editTextPrice.setText(Application.getDecimalFormat(Price));

            editTextPrice.setTag(Price);

            // The total adds the bid, ShiJiuFei, FuWuFei and the commission from
            // Application.cacYongJing. With Price 50000, ShiJiuFei 300, FuWuFei 200 and a
            // commission of 1000, the total reads 51500.
            int commissionPrice = Application.cacYongJing(Price, CheLiangZhongLeiDaiMa, SingleCommissionRate);//计算佣金
            int realPrice = Price + ShiJiuFei + FuWuFei + commissionPrice;

            textViewTotal.setText(Application.getDecimalFormat(realPrice)); // 合计
        } else {
            // A zero or negative price still goes into the text, but the tag is forced to 0 and
            // the total shows the car_info_str53 string instead of a sum.
            editTextPrice.setText(Application.getDecimalFormat(Price));
            editTextPrice.setTag(0);
            textViewTotal.setText(R.string.car_info_str53); // 合计
        }
    }

    /*****************************************
     *
     * inherit
     *
     ******************************************/

    @Override
    public void setMenuDrawerInit(MenuDrawer menuDrawer) {
        // Sets up the left drawer with the car list layout and a width of 290 dp. Swipe opening is
        // allowed only when the presenter has a PaiMaiID.
        menuDrawer.setMenuView(R.layout.activity_car_info_menu);
        menuDrawer.setMenuSize(AndroidUtil.dp2px(getApplicationContext(), 290));

        if (mCarInfoPresenter.getPaiMaiID() != null) {
            menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);//边界范围
            // Only a swipe that starts within 50 dp of the edge opens the drawer.
            menuDrawer.setTouchBezelSize(AndroidUtil.dp2px(getApplicationContext(), 50)); // 边缘滑动触发范围
            menuDrawer.setOffsetMenuEnabled(false);
            menuDrawer.setMaxAnimationDuration(500);
            menuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {

                @Override
                public void onDrawerStateChange(int oldState, int newState) {
                    LogUtils.e("oldState=" + oldState + " newState=" + newState);
                    // Adapter refresh pauses while the drawer moves. Leaving a settled state turns
                    // it off, and reaching a settled state turns it back on unless the auction has
                    // finished, in which case it stays off.
                    if (oldState == MenuDrawer.STATE_CLOSED || oldState == MenuDrawer.STATE_OPEN) { // 开始滑动
                        mCarInfoPresenter.setIsRefreshAdapter(false);
                    } else if ((newState == MenuDrawer.STATE_CLOSED || newState == MenuDrawer.STATE_OPEN)
                            && !mCarInfoPresenter.IsPaiMaiHuiFinish()) {
                        mCarInfoPresenter.setIsRefreshAdapter(true);
                    }
                }
            });
        } else {
            // Without a PaiMaiID, swiping does nothing and the drawer opens only through code such
            // as toggleMenuDrawer.
            menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);// 不开滑
        }
    }

    /**
     * Applies one bid state to the bottom panels and buttons. Each call first resets the panels
     * and the isChengJiao row, then compares type with the CarInfoViewModel constants using
     * equalsIgnoreCase. A type that matches nothing keeps the reset layout with minus, plus and
     * reset enabled, and YXSellClose only calls isPrior(0), which hides the remote block.
     */
    @Override
    public void changeView(String type, boolean isChengJiao) {// 显示 底部状态的颜色 和显示 价格 的颜色

        LogUtils.e("activity_changeView:" + type);
        LogUtils.e("一口价 价格 --- changeView：" + type);

        // 重置
        LinearLayoutInfo.setVisibility(View.GONE);
        LinearLayoutSell.setVisibility(View.GONE);
        LinearLayoutInfo2.setVisibility(View.GONE);
        LinearLayoutSell3.setVisibility(View.GONE);
        LinearLayoutStatus.setVisibility(View.GONE);
        LinearLayoutIsSell.setVisibility(View.VISIBLE);
        // 一口价时不显示加价
        if (isYkjAuction) {
            // Fixed-price auctions hide the price change controls in every state.
            ll_price_change.setVisibility(View.GONE);
        } else {
            ll_price_change.setVisibility(View.VISIBLE);
        }
        // These three are enabled here, and each branch that forbids bidding disables them again.
        btnSubtraction.setEnabled(true);
        btnAdd.setEnabled(true);
        btnRefresh.setEnabled(true);
        // isChengJiao sets the LinearLayoutSell3 row only outside remote mode, and several
        // branches below set that row again.
        if (prior != 1) { // 非远程竞拍
            if (isChengJiao) {
                LinearLayoutSell3.setVisibility(View.VISIBLE);
                textViewNowStatus.setText(R.string.car_info_str37);
            } else {
                LinearLayoutSell3.setVisibility(View.GONE);
            }
        }
        // Only SellEnd_Wait starts the presenter's wait handling. Every other type stops the
        // countdown timer first.
        if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd_Wait)) {
            mCarInfoPresenter.StateWait();
        } else {
            mCarInfoPresenter.stopCountDownTimer();
        }

        // Sell and Info show the info rows, and the current car decides which auction row appears.
        if (type.equalsIgnoreCase(CarInfoViewModel.Sell) || type.equalsIgnoreCase(CarInfoViewModel.Info)) { // 可以竞价或无状态
            LinearLayoutInfo.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            if (mCarInfoPresenter.getCurrCarModel() != null) {
                // The on-site row replaces the online row only when PaiMaiLeiXingDaiMa is "20",
                // the auction has started and the car is the MainCar. A null current car falls
                // back to the online row.
                if (mCarInfoPresenter.getCurrCarModel().PaiMaiLeiXingDaiMa.equalsIgnoreCase("20") && mCarInfoPresenter.getCurrCarModel().PiaMaiStarted && mCarInfoPresenter.getCurrCarModel().MainCar) {
                    LinearLayoutWangLuoPaiMai.setVisibility(View.GONE);
                    LinearLayoutXianChangPaiMai.setVisibility(View.VISIBLE);
                } else {
                    LinearLayoutWangLuoPaiMai.setVisibility(View.VISIBLE);
                    LinearLayoutXianChangPaiMai.setVisibility(View.GONE);
                }
            } else {
                LinearLayoutWangLuoPaiMai.setVisibility(View.VISIBLE);
                LinearLayoutXianChangPaiMai.setVisibility(View.GONE);
            }
            btnSubtraction.setEnabled(true);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn_sel);
            btnAdd.setEnabled(true);
            btnAdd.setBackgroundResource(R.drawable.add_btn_sel);
            btnRefresh.setEnabled(true);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn_sel);
            btnSendPrice.setEnabled(true);
            btnSendPrice.setBackgroundResource(R.drawable.selector_login_btn);

        } else if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd)) { // 车辆可以竞拍时
            // SellEnd shows the sell panel with all four bid buttons enabled, like Sell but
            // without the info panel.
            LinearLayoutSell.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);

            btnSubtraction.setEnabled(true);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn_sel);
            btnAdd.setEnabled(true);
            btnAdd.setBackgroundResource(R.drawable.add_btn_sel);
            btnRefresh.setEnabled(true);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn_sel);
            btnSendPrice.setEnabled(true);
            btnSendPrice.setBackgroundResource(R.drawable.selector_login_btn);
        } else if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd_Wait)) { // 等待中
            // The waiting, lose, submit, out, finished and win states all show the status panel,
            // reset the ring to 0 of ShowCircleSeconds and disable all four bid buttons. They
            // differ in the status image, the message and the steps that follow.
            LinearLayoutSell.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            LinearLayoutStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.status_inprogress);
            // The current value and the maximum are set, then invalidate redraws the ring with
            // them.
            radialProgressWidget.setCurrentValue(0);
            radialProgressWidget.setMaxValue(mCarInfoPresenter.getShowCircleSeconds());
            radialProgressWidget.invalidate();

            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);
            btnRefresh.setEnabled(false);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn);
            btnSendPrice.setEnabled(false);
            btnSendPrice.setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不能出价

            // PiaMaiStarted is set before changeDaiLiBtn(false) because that method reads it, and
            // only then does it take the branch that disables the agency buttons. This line needs
            // a non-null current car.
            mCarInfoPresenter.getCurrCarModel().PiaMaiStarted = true;
            mCarInfoPresenter.setIsMyDailijia(true);
            changeDaiLiBtn(false); // 委托出价按钮
        } else if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd_Close)) { // 输
            LinearLayoutSell.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            LinearLayoutSell3.setVisibility(View.GONE);
            LinearLayoutStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.status_lose);
            radialProgressWidget.setCurrentValue(0);
            radialProgressWidget.setMaxValue(mCarInfoPresenter.getShowCircleSeconds());
            radialProgressWidget.invalidate();

            // The lose message uses the back_line_1 background, while the win state uses
            // back_line_2.
            textViewJiaGeStatus.setText(R.string.car_info_str61);
            LinearLayoutJiaGeStatus.setBackgroundResource(R.drawable.back_line_1);

            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);
            btnRefresh.setEnabled(false);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn);
            btnSendPrice.setEnabled(false);
            btnSendPrice.setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不能出价

            mCarInfoPresenter.getCurrCarModel().PiaMaiStarted = true;
            mCarInfoPresenter.setIsMyDailijia(true); // 我的代理价 不可点击
            changeDaiLiBtn(false); // 委托出价按钮
        } else if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd_Submit)) { // 提交出价中
            // Submitting a bid locks the controls like an end state, until the next changeView
            // call replaces it.
            LinearLayoutSell.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            LinearLayoutSell3.setVisibility(View.GONE);
            LinearLayoutStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.status_submit);
            radialProgressWidget.setCurrentValue(0);
            radialProgressWidget.setMaxValue(mCarInfoPresenter.getShowCircleSeconds());
            radialProgressWidget.invalidate();
            textViewJiaGeStatus.setText(R.string.car_info_bid_submit);
            LinearLayoutJiaGeStatus.setBackgroundResource(R.drawable.back_line_1);

            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);
            btnRefresh.setEnabled(false);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn);
            btnSendPrice.setEnabled(false);
            btnSendPrice.setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不能出价

            mCarInfoPresenter.getCurrCarModel().PiaMaiStarted = true;
            mCarInfoPresenter.setIsMyDailijia(true); // 我的代理价 不可点击

            changeDaiLiBtn(false); // 委托出价按钮
        } else if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd_Close2)) { // 出局
            LinearLayoutSell.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            LinearLayoutSell3.setVisibility(View.GONE);
            LinearLayoutStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.status_lose2);
            radialProgressWidget.setCurrentValue(0);
            radialProgressWidget.setMaxValue(mCarInfoPresenter.getShowCircleSeconds());
            radialProgressWidget.invalidate();
            textViewJiaGeStatus.setText(R.string.car_info_str65);
            LinearLayoutJiaGeStatus.setBackgroundResource(R.drawable.back_line_1);

            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);
            btnRefresh.setEnabled(false);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn);
            btnSendPrice.setEnabled(false);
            btnSendPrice.setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不能出价

            mCarInfoPresenter.getCurrCarModel().PiaMaiStarted = true;
            mCarInfoPresenter.setIsMyDailijia(true); // 我的代理价 不可点击
            changeDaiLiBtn(false); // 委托出价按钮

            // setYkjSellWin rewrites the latest price and the bid count only when PaiMaiHuiLeiXing
            // is "50". For any other value it does nothing.
            setYkjSellWin();
        } else if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd_Finish)) { // 结束
            // Unlike the lose and win branches, the finished branch sets no status message and
            // leaves PiaMaiStarted and the agency buttons as they were.
            LinearLayoutSell.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            LinearLayoutSell3.setVisibility(View.GONE);
            LinearLayoutStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.status_finish);
            radialProgressWidget.setCurrentValue(0);
            radialProgressWidget.setMaxValue(mCarInfoPresenter.getShowCircleSeconds());
            radialProgressWidget.invalidate();
            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);
            btnRefresh.setEnabled(false);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn);
            btnSendPrice.setEnabled(false);
            btnSendPrice.setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不能出价
        } else if (type.equalsIgnoreCase(CarInfoViewModel.SellEnd_Win)) { // 车辆竞价成功---赢
            // Win is the only waiting or end state that shows LinearLayoutSell3.
            LinearLayoutSell.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            LinearLayoutSell3.setVisibility(View.VISIBLE);
            LinearLayoutStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.status_win);
            radialProgressWidget.setCurrentValue(0);
            radialProgressWidget.setMaxValue(mCarInfoPresenter.getShowCircleSeconds());
            radialProgressWidget.invalidate();
            textViewJiaGeStatus.setText(R.string.car_info_str60);
            LinearLayoutJiaGeStatus.setBackgroundResource(R.drawable.back_line_2);

            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);
            btnRefresh.setEnabled(false);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn);
            btnSendPrice.setEnabled(false);
            btnSendPrice.setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不能出价
            mCarInfoPresenter.getCurrCarModel().PiaMaiStarted = true;
            mCarInfoPresenter.setIsMyDailijia(true); // 我的代理价 不可点击
            changeDaiLiBtn(false); // 委托出价按钮

            // When PaiMaiHuiLeiXing is "50", setYkjSellWin hides LinearLayoutSell3 again just
            // after this branch showed it.
            setYkjSellWin();
        }
        // ------------------远程竞拍状态
        else if (type.equalsIgnoreCase(CarInfoViewModel.YXSellClose)) {
            // 远程拍 结束
            isPrior(0);
        } else if (type.equalsIgnoreCase(CarInfoViewModel.YXSellWIN)) {
            // 远程拍 竞价成功
            LinearLayoutInfo_yxp.setVisibility(View.GONE); // 隐藏最新出价
            // Remote win hides the latest price row and shows the win image in the remote status
            // view, while the message goes to the shared textViewJiaGeStatus. Both remote bid
            // buttons and the plus and minus buttons are locked, and btnRefresh stays as the reset
            // step left it.
            LinearLayoutSell_yxp.setVisibility(View.VISIBLE);
            // 状态图片
            LinearLayoutStatus_yxp.setVisibility(View.VISIBLE);
            imageViewStatus_yxp.setImageResource(R.drawable.status_win);
            textViewJiaGeStatus.setText(R.string.car_info_str60);
            LinearLayoutJiaGeStatus.setBackgroundResource(R.drawable.back_line_2);

            // 按钮禁用
            btnSendPrice_yxp.setEnabled(false);
            btnSendPrice_yxp
                    .setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不可出价
            btnSendPriceAgency_yxp.setEnabled(false);
            btnSendPriceAgency_yxp
                    .setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不可
            // 加减系列按钮
            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);

        } else if (type.equalsIgnoreCase(CarInfoViewModel.YXSellEnd)) {
            // 远程拍结束时
            LinearLayoutInfo_yxp.setVisibility(View.GONE); // 隐藏最新出价
            // Remote end follows remote win, but with the status_lose2 image and the
            // car_info_str65 message.
            LinearLayoutSell_yxp.setVisibility(View.VISIBLE);
            // 状态图片
            LinearLayoutStatus_yxp.setVisibility(View.VISIBLE);
            imageViewStatus_yxp.setImageResource(R.drawable.status_lose2);
            textViewJiaGeStatus.setText(R.string.car_info_str65);
            LinearLayoutJiaGeStatus.setBackgroundResource(R.drawable.back_line_1);

            // 按钮禁用
            btnSendPrice_yxp.setEnabled(false);
            btnSendPrice_yxp
                    .setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不可出价
            btnSendPriceAgency_yxp.setEnabled(false);
            btnSendPriceAgency_yxp
                    .setBackgroundResource(R.drawable.bid_btn_sbg_nosel); // 不可
            // 加减系列按钮
            btnSubtraction.setEnabled(false);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn);
            btnAdd.setEnabled(false);
            btnAdd.setBackgroundResource(R.drawable.add_btn);


        } else if (type.equalsIgnoreCase(CarInfoViewModel.TypeOfYkj)) { // 一口价
            // TypeOfYkj follows the Sell state, but it always uses the online row and hides
            // LinearLayoutSell3.
            LinearLayoutInfo.setVisibility(View.VISIBLE);
            LinearLayoutInfo2.setVisibility(View.VISIBLE);
            LinearLayoutSell3.setVisibility(View.GONE);
            LinearLayoutWangLuoPaiMai.setVisibility(View.VISIBLE);
            LinearLayoutXianChangPaiMai.setVisibility(View.GONE);
            btnSubtraction.setEnabled(true);
            btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn_sel);
            btnAdd.setEnabled(true);
            btnAdd.setBackgroundResource(R.drawable.add_btn_sel);
            btnRefresh.setEnabled(true);
            btnRefresh.setBackgroundResource(R.drawable.refresh_btn_sel);
            btnSendPrice.setEnabled(true);
            btnSendPrice.setBackgroundResource(R.drawable.selector_login_btn);
        }

    }

    /**
     * Rewrites the price row after a win or an outbid for one auction type. The type is read
     * inside a try block, so a missing current car leaves the empty default, which matches
     * nothing.
     */
    private void setYkjSellWin() {
        LogUtils.e("一口价 价格 --- setYkjSellWin");
        String paiMaiHuiLeiXing = "";
        try {
            paiMaiHuiLeiXing = mCarInfoPresenter.getCurrCarModel().PaiMaiHuiLeiXing;
        } catch (Exception e) {
        }
        // Calling "50".equals means a null PaiMaiHuiLeiXing simply fails the test.
        if ("50".equals(paiMaiHuiLeiXing)) {
            LogUtils.e("一口价 价格 --- 设置 最新出价："
                    + mCarInfoPresenter.getCurrCarModel().ZuiXinChuJia);
            // The raw ZuiXinChuJia value is shown after a currency sign, without
            // Application.getDecimalFormat, unlike setZuixinchujia.
            textViewZuiXinChuJia2.setText("¥ "
                    + mCarInfoPresenter.getCurrCarModel().ZuiXinChuJia);
            setTextForTextViewChuJiaCiShu("1");
            LinearLayoutSell3.setVisibility(View.GONE);// 是否可以竞价三层
        }
    }

    @Override
    public void showYkjView(String yiKouJia, int zuiXinChuJia) {

        // Puts the screen into fixed-price mode. The flag makes later changeView calls hide
        // ll_price_change, the agency button and the proxy price row are hidden, and the bid
        // button shows the fixed price: a yiKouJia of "88000" gives "一口价 ¥ 88000".
        isYkjAuction = true;
        // 一口价 只显示一个出价按钮
        btnSendPriceAgency.setVisibility(View.GONE);
        btnSendPrice.setText("一口价 ¥ " + yiKouJia);
        tv_price_type.setText("当前价");
        // zuiXinChuJia is shown unformatted after a currency sign.
        textViewZuiXinChuJia.setText("¥ " + String.valueOf(zuiXinChuJia));

        LinearLayoutMyDailijia.setVisibility(View.GONE);// 代理出价参考
        // changeView sets this row visible again on its next call.
        LinearLayoutIsSell.setVisibility(View.GONE);//出价按钮

    }

    /**
     * Puts both agency buttons, the normal one and the remote one, in the same state. With isBid
     * they are enabled with car_info_str43 and tag 1. Otherwise they get car_info_str18 and tag 0,
     * are enabled only if the current car has not started, and the proxy price is cleared. The
     * presenter's refreshDaiLiBtn runs in both cases.
     */
    @Override
    public void changeDaiLiBtn(boolean isBid) { // 修改代理价按钮
        if (isBid) { // 可以出价的状态下
            btnSendPriceAgency.setEnabled(true);
            btnSendPriceAgency
                    .setBackgroundResource(R.drawable.selector_login_btn);
            btnSendPriceAgency.setText(R.string.car_info_str43);
            btnSendPriceAgency.setTag(1);
            btnSendPriceAgency_yxp.setEnabled(true);
            btnSendPriceAgency_yxp
                    .setBackgroundResource(R.drawable.selector_login_btn);
            btnSendPriceAgency_yxp.setText(R.string.car_info_str43);
            btnSendPriceAgency_yxp.setTag(1);
        } else { // 不可出价的状态下
            // Reads PiaMaiStarted of the current car, which changeView sets just before this call,
            // so the current car must be non-null here.
            if (mCarInfoPresenter.getCurrCarModel().PiaMaiStarted) { // 拍卖中
                btnSendPriceAgency.setEnabled(false);
                btnSendPriceAgency
                        .setBackgroundResource(R.drawable.bid_btn_sbg_nosel);
                btnSendPriceAgency_yxp.setEnabled(false);
                btnSendPriceAgency_yxp
                        .setBackgroundResource(R.drawable.bid_btn_sbg_nosel);
            } else {
                btnSendPriceAgency.setEnabled(true);
                btnSendPriceAgency
                        .setBackgroundResource(R.drawable.selector_login_btn);
                btnSendPriceAgency_yxp.setEnabled(true);
                btnSendPriceAgency_yxp
                        .setBackgroundResource(R.drawable.selector_login_btn);
            }
            btnSendPriceAgency.setText(R.string.car_info_str18);
            btnSendPriceAgency.setTag(0);
            btnSendPriceAgency_yxp.setText(R.string.car_info_str18);
            btnSendPriceAgency_yxp.setTag(0);

            // 结束后释放代理价
            textViewMyDailijia.setText(R.string.car_info_str57);
            // The proxy price text has just been reset to car_info_str57, the value
            // refreshTheDaiLiBtn treats as no proxy price. The row is then hidden and the hide
            // button is clicked from code, so its presenter handler runs too.
            LinearLayoutMyDailijia.setVisibility(View.GONE);
            btnDaiLiJiaHide.callOnClick();
        }
        mCarInfoPresenter.refreshDaiLiBtn();
    }

    /**
     * Labels both agency buttons with car_info_str70 and enables them only while
     * textViewMyDailijia holds a real value. If that view still shows car_info_str57, ignoring
     * case, both are disabled.
     */
    @Override
    public void refreshTheDaiLiBtn() {
        btnSendPriceAgency.setText(R.string.car_info_str70);
        btnSendPriceAgency_yxp.setText(R.string.car_info_str70);

        if (!textViewMyDailijia.getText().toString()
                .equalsIgnoreCase(getString(R.string.car_info_str57))) {
            btnSendPriceAgency.setEnabled(true);
            btnSendPriceAgency
                    .setBackgroundResource(R.drawable.selector_login_btn);
            btnSendPriceAgency_yxp.setEnabled(true);
            btnSendPriceAgency_yxp
                    .setBackgroundResource(R.drawable.selector_login_btn);
        } else {
            btnSendPriceAgency.setEnabled(false);
            btnSendPriceAgency
                    .setBackgroundResource(R.drawable.bid_btn_sbg_nosel);
            btnSendPriceAgency_yxp.setEnabled(false);
            btnSendPriceAgency_yxp
                    .setBackgroundResource(R.drawable.bid_btn_sbg_nosel);
        }
    }

    /**
     * 显示自定义出价对话框，按钮文字为空时隐藏对应按钮
     *
     * @param textPrice1 出价金额
     * @param textPrice2 上次出价
     */
    @Override
    public void ShowCustomAlertSingletonOneDialog(Context context, boolean setCancelable, CharSequence title, CharSequence subTitle, CharSequence text1, CharSequence textPrice1, CharSequence text2, CharSequence textPrice2, CharSequence btn1Text, CharSequence btn2Text, final View.OnClickListener btn1onclick, final View.OnClickListener btn2onclick) {
        // Inflates a new layout on each call, so no text or listener from an earlier dialog
        // carries over.
        View layout = LayoutInflater.from(context).inflate(
                R.layout.activity_car_info_dialog, null);

        // 初始化dialog
        if (mBuild == null) {
            // The builder is made once, with the first context passed in, and reused on later
            // calls.
            mBuild = new AlertDialog.Builder(context);
        }
        // Dismisses any dialog still open, so at most one dialog from this method is on screen.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mBuild.setView(layout);
        mBuild.setCancelable(setCancelable);
        // The dialog is shown before its texts are filled in. The views belong to the inflated
        // layout, so the lookups below work either way.
        mAlertDialog = mBuild.create();
        mAlertDialog.show();
        TextView textViewDialogTitle = (TextView) layout
                .findViewById(R.id.textViewDialogTitle);
        textViewDialogTitle.setText(title);
        TextView textView1 = (TextView) layout.findViewById(R.id.textView1);
        textView1.setText(text1);
        TextView textView2 = (TextView) layout.findViewById(R.id.textView2);
        textView2.setText(text2);
        TextView textViewPrice1 = (TextView) layout
                .findViewById(R.id.textViewPrice1);
        textViewPrice1.setText(textPrice1);
        TextView textViewPrice2 = (TextView) layout
                .findViewById(R.id.textViewPrice2);
        textViewPrice2.setText(textPrice2);

        LinearLayout LinearLayoutSubTitle = (LinearLayout) layout
                .findViewById(R.id.LinearLayoutSubTitle);
        // The subtitle row appears only for a non-empty subTitle.
        if (!StringUtil.isEmpty(subTitle)) {
            LinearLayoutSubTitle.setVisibility(View.VISIBLE);
            TextView textViewSubTitle = (TextView) layout
                    .findViewById(R.id.textViewSubTitle);
            textViewSubTitle.setText(subTitle);
        } else {
            LinearLayoutSubTitle.setVisibility(View.GONE);
        }

        Button btnDialogPositiveButton = (Button) layout
                .findViewById(R.id.btnDialogPositiveButton);
        btnDialogPositiveButton.setText(btn1Text);
        btnDialogPositiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button first dismisses the dialog and then runs its callback if one was
                // given, so a null callback makes that button a plain close button.
                mAlertDialog.dismiss();
                if (btn1onclick != null) {
                    btn1onclick.onClick(v);
                }
            }
        });

        // A button with empty text is hidden. For example, btn1Text "确定" with btn2Text "" shows
        // only the positive button.
        if (StringUtil.isEmpty(btn1Text)) {
            btnDialogPositiveButton.setVisibility(View.GONE);
        } else {
            btnDialogPositiveButton.setVisibility(View.VISIBLE);
        }
        Button btnDialogNegativeButton = (Button) layout
                .findViewById(R.id.btnDialogNegativeButton);
        btnDialogNegativeButton.setText(btn2Text);
        btnDialogNegativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (btn2onclick != null) {
                    btn2onclick.onClick(v);
                }
            }
        });

        if (StringUtil.isEmpty(btn2Text)) {
            btnDialogNegativeButton.setVisibility(View.GONE);
        } else {
            btnDialogNegativeButton.setVisibility(View.VISIBLE);
        }

        LinearLayout LinearLayoutDivision = (LinearLayout) layout
                .findViewById(R.id.LinearLayoutDivision);
        // The divider shows only when both buttons are visible.
        if (StringUtil.isEmpty(btn2Text) || StringUtil.isEmpty(btn1Text)) {
            LinearLayoutDivision.setVisibility(View.GONE);
        } else {
            LinearLayoutDivision.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void HideSingletonOneDialog() {
        // Does nothing when no dialog has been built yet.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public Intent getActivityIntent() {
        return getIntent();
    }

    @Override
    public void onViewBackPressed() {
        onBackPressed();
    }

    @Override
    public UIActivity getActivity() {
        return this;
    }

    @Override
    public void initMenu() {
        // Passes 1 to the base class's drag setting and places the drawer on the left.
        setMenuDrawerMenuDrag(1);
        setMenuDrawerMenuPosition(Position.LEFT);
    }

    /*****************************************
     *
     * CarInfoView
     *
     ******************************************/

    /**
     * 最新出价
     *
     * @param price
     */
    @Override
    public void setZuixinchujia(int price) {
        // 远程拍
        textViewZuiXinChuJia_yxp.setText(Application
                .getDecimalFormat(price));
        // The latest price goes into all four price views, normal and remote, with the same
        // formatting.
        textViewZuiXinChuJia.setText(Application
                .getDecimalFormat(price));
        textViewZuiXinChuJia2.setText(Application
                .getDecimalFormat(price));
        // 远程拍
        textViewZuiXinChuJia2_yxp.setText(Application
                .getDecimalFormat(price));
    }

    /*******************************
     *
     * CarListSliderAdapter.AdapterMP
     *
     ********************************/

    @Override
    public void setChujiacishu(int jiaYiShou, String chuJiaCiShu) { // 设置加一手和出价次数
        // jiaYiShou is formatted as money, while chuJiaCiShu is shown as given.
        textViewJiaYiShou
                .setText(Application.getDecimalFormat(jiaYiShou));// 加一手
        textViewChuJiaCiShu
                .setText("" + chuJiaCiShu);
    }

    /********************  adapter接口回调数据 *******************************/
    @Override
    public void updateDataAdapter(SendToDeviceMessageModel sendToDeviceMessageModel) {
        // Adapter callbacks from CarListSliderAdapter.AdapterMP end up here. Each one either
        // updates the adapter directly or passes the value to the presenter.
        adapter.updateData(sendToDeviceMessageModel);

    }

    @Override
    public void updateEndTimeAdapter(String id, String endTime) {
        adapter.updateEndTime(id, endTime);
    }

    @Override
    public void updateEndTimeStatusNameAdapter(String vehicleID, String string) {
        adapter.updateEndTimeStatusName(vehicleID, string);
    }

    @Override
    public void setIsOverAdapter(String vehicleID, int isOver) {

        // isOver and main-car changes are kept in the presenter, not in the adapter.
        mCarInfoPresenter.setIsOver(vehicleID, isOver);
    }

    @Override
    public void setMainCarAdapter(String inCheID) {

        mCarInfoPresenter.setMainCar(inCheID);
    }

    @Override
    public void updatePriceAndJiaYiShouAdapter(String vehicleID, String string) {
        adapter.updatePriceAndJiaYiShou(vehicleID, string);
    }

    @Override
    public CarInfoModel getItemForIDAdapter(String vehicleID) {
        // Returns null before initData has created the adapter.
        return (adapter != null ? adapter.getItemForID(vehicleID) : null);
    }

    /**
     * Re-enables all four bid buttons without changing which panels are visible.
     */
    @Override
    public void viewCanSendPrice() { // 可以竞拍状态
        btnSubtraction.setEnabled(true);
        btnSubtraction.setBackgroundResource(R.drawable.subtraction_btn_sel);
        btnAdd.setEnabled(true);
        btnAdd.setBackgroundResource(R.drawable.add_btn_sel);
        btnRefresh.setEnabled(true);
        btnRefresh.setBackgroundResource(R.drawable.refresh_btn_sel);
        btnSendPrice.setEnabled(true);
        btnSendPrice.setBackgroundResource(R.drawable.selector_login_btn);
    }

    @Override
    public void setJiaGeStatus(int carInfoStr,
                               int backLine) {
        textViewJiaGeStatus.setText(carInfoStr);
        LinearLayoutJiaGeStatus
                .setBackgroundResource(backLine);
    }

    @Override
    public void setTextViewPaiMaiTimeStnText(String text) {
        textViewPaiMaiTimeStn.setText(text);
    }

    @Override
    public void setTextViewYongJingBiliText(String text) {
        textViewYongJingBili.setText(text);
    }

    @Override
    public void setTextViewCurrHejiText(String text) {
        textViewCurrHeji.setText(text);
    }

    @Override
    public void setVisibilityTextViewMyDailijia(int visibility) {
        textViewMyDailijia.setVisibility(visibility);
    }

    @Override
    public void setVisibilityTextViewDaiLiJiaText(int visibility) {
        textViewDaiLiJiaText.setVisibility(visibility);
    }

    @Override
    public void setVisibilityLinearLayoutPaiMaiHuiFinish(int visibility) {
        linearLayoutPaiMaiHuiFinish.setVisibility(visibility);
    }

    @Override
    public Integer getEditPrice() {
        // Casts the tag that setEditTextPrice, setTagEditTextPrice or onCreate stored, so callers
        // of setTagEditTextPrice must store an Integer.
        return (Integer) editTextPrice.getTag();
    }

    @Override
    public String getTextForTextViewMyDailijia() {
        return textViewMyDailijia.getText().toString();
    }

    /**
     * Handles the result of a follow request for the given button. Type 1 means followed and any
     * other value means unfollowed. It shows a toast, swaps the icon, updates the presenter's flag
     * for id, and refreshes the list's icons when the adapter exists. A null button skips all of
     * this.
     */
    @Override
    public void setAttention(int type, String id, View imageButton) {
        ImageButton btn = (ImageButton) imageButton;
        if (btn != null) {
            if (type == 1) {// 添加
                MessageUtil.showShortToast(this,
                        getString(R.string.car_info_str26));
                btn.setImageResource(R.drawable.attention_btn_sel);
                mCarInfoPresenter.refreshAttention(id, true);
            } else {
                MessageUtil.showShortToast(this,
                        getString(R.string.car_info_str27));
                btn.setImageResource(R.drawable.attention_btn);
                mCarInfoPresenter.refreshAttention(id, false);
            }

            if (adapter != null) {
                mCarInfoPresenter.refreshAdapterAttention();
            }
        }
    }

    @Override
    public void takeAttention(String id, int type, View imageButton) {
        mCarInfoPresenter.takeAttention(id, type, imageButton);
    }

    /**
     * Scrolls the drawer list only once per car. isNew is cleared after the first scroll, so later
     * calls for the same model do nothing.
     */
    @Override
    public void smoothToPosition(int i) {
        if (getModelCurrCarModel().isNew) {
            listViewMenu.smoothScrollToPosition(i);
            getModelCurrCarModel().isNew = false;
        }
    }

    @Override
    public CarDetailModel getModelCurrCarModel() {
        return mCarInfoPresenter.getCurrCarModel();
    }

    @Override
    public long getCountDownTime() {
        return mCarInfoPresenter.getCountDownTime();
    }

    @Override
    public void imageLayoutRemoveAllViews() {
        LinearLayoutImages.removeAllViews();
    }

    /**
     * Adds one photo of the given size, with 5 dp side padding and 3 dp top and bottom padding,
     * cropped to fill. A tap opens ScaleImages at currPage with every photo URL.
     */
    @Override
    public void creatImageViewAndAddTOLayout(int width, int height, final String[] urlMiddle, final String cheLiangPinPai, final int currPage, String url) {
        // 每张图片的宽度和高度
        ImageView imageview = new ImageView(this);
        imageview.setLayoutParams(new ViewGroup.LayoutParams(width,
                height));
        int dp_5 = MyApplication.dip2px(5);
        int dp_3 = MyApplication.dip2px(3);
        imageview.setPadding(dp_5, dp_3, dp_5, dp_3);

        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike addImageViews, this tap calls isReturnRefresh instead of
                // setReturnRefresh(true) before opening the viewer.
                mCarInfoPresenter.isReturnRefresh();
                Intent it = new Intent(CarInfoActivity.this,
                        ScaleImages.class);
                it.putExtra("url", urlMiddle);
                it.putExtra("title", cheLiangPinPai);
                it.putExtra("currPage", currPage);
                startActivity(it);
            }
        });

        // imageLoader and options are not declared in this class.
        imageLoader.displayImage(url, imageview, options);

        LinearLayoutImages.addView(imageview);
    }

    @Override
    public void hideViewAllStyle() {
        hideAllStyle();
    }

    @Override
    public void showViewErrorStyle() {
        showErrorStyle();
    }

    @Override
    public void showViewLoadingStyle() {
        showLoadingStyle();
    }

    @Override
    public void adapterNotifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setVisibilityHorizontalScrollView1(int visibility) {
        horizontalScrollView1.setVisibility(visibility);
    }

    /**
     * Waits for a layout pass that gives LinearLayoutImages a real height, then sizes and adds the
     * photos. The listener stays attached while the height is still 0.
     */
    @Override
    public void getSizeWithViewTreeObserver() {
        LogUtils.e("图片显示问题：--- getSizeWithViewTreeObserver");
        ViewTreeObserver observer = LinearLayoutImages.getViewTreeObserver();
        observer
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int Height = LinearLayoutImages.getMeasuredHeight();
                        LogUtils.e("图片显示问题：--- getSizeWithViewTreeObserver - onGlobalLayout - Height = " + Height);
                        // The height is stored even when it is 0, so the presenter holds the
                        // latest measurement.
                        mCarInfoPresenter.setHeightData(Height);
                        if (Height > 0) {
                            // 图片按 4:3 显示
                            int Width = (Height * 4) / 3;
                            // The width is four thirds of the height. A strip 300 px tall gives
                            // photos 400 px wide, and integer division rounds down, so 301 px also
                            // gives 401.
                            mCarInfoPresenter.setWidthData(Width);
                            // The listener removes itself before photos are added, so the layout
                            // passes they cause do not run this code again.
                            LinearLayoutImages.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);

                            mCarInfoPresenter.addImageViews();

                            // setISCan(true) is called only after the photos have been added.
                            mCarInfoPresenter.setISCan(true);
                        }
                    }

                });
    }

    /**
     * Adds the photo at index i at the given size. The viewer opens at page i + 1, so the first
     * photo (i = 0) opens page 1.
     */
    @Override
    public void addImageViews(int width, int height, String url,
                              final String[] urls, final String CheLiangPinPai, int i) {
        LogUtils.e("图片显示问题：--- addImageViews");
        // 每张图片的宽度和高度
        ImageView imageview = new ImageView(this);
        imageview.setLayoutParams(new ViewGroup.LayoutParams(width,
                height));
        int dp_5 = MyApplication.dip2px(5);
        int dp_3 = MyApplication.dip2px(3);
        imageview.setPadding(dp_5, dp_3, dp_5, dp_3);

        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final int currPage = i + 1;
        imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the presenter's return-refresh flag before opening the viewer.
                mCarInfoPresenter.setReturnRefresh(true);
                Intent it = new Intent(CarInfoActivity.this,
                        ScaleImages.class);
                it.putExtra("url", urls);
                it.putExtra("title", CheLiangPinPai);
                it.putExtra("currPage", currPage);
                startActivity(it);
            }
        });
        imageLoader.displayImage(url, imageview, options);

        LinearLayoutImages.addView(imageview);
    }

    @Override
    public void setVisibilityLinearLayoutLeftSlide(int visibility) {
        LinearLayoutLeftSlide.setVisibility(visibility);
    }

    @Override
    public void setTotalCountForTextViewCount(int totalCount) {
        // The total is kept twice: as text for display and as an Integer tag that
        // getTagTextViewCount returns.
        textViewCount.setText("" + totalCount);
        textViewCount.setTag(totalCount);
    }

    @Override
    public void listViewSetSelection(int i) {
        listViewMenu.setSelection(i);
    }

    @Override
    public void setListTitle(int Sort) {

        // The drawer header shows the index that adapter.getIndexForSort gives for this Sort, and
        // the adapter's row count as the total.
        textViewMainCurr.setText("" + adapter.getIndexForSort(Sort));
        textViewMainTatol
                .setText("" + adapter.getCount());
    }

    @Override
    public boolean IsAdapterEmpty() {
        // True only before initData has created the adapter. An adapter with no rows still gives
        // false.
        return adapter == null;
    }

    @Override
    public int adapterGetCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void setBackgroundResourceLinearLayoutLeftSlide(int bg) {
        LinearLayoutLeftSlide.setBackgroundResource(bg);
    }

    @Override
    public boolean isLinearLayoutSellVieible() {
        // Reports whether the sell panel is visible. changeView shows it for SellEnd and for the
        // waiting and end states.
        return LinearLayoutSell.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setRadialProgressWidgetData(int value, int max) {
        // Sets the value first, then the maximum, then redraws.
        radialProgressWidget.setCurrentValue(value);
        radialProgressWidget.setMaxValue(max);
        radialProgressWidget.invalidate();
    }

    @Override
    public void setTextIDForTextViewPaiMaiHuiKaiShiShiJianText(int text) {
        textViewPaiMaiHuiKaiShiShiJianText.setText(text);
    }

    @Override
    public void LayoutTimeSetGONE() {
        // For a countdown of 2 h 5 min 9 s, a caller hides all four rows here and then calls
        // setHourTime, setMinTime and setSecTime, leaving the day row hidden.
        LinearLayoutTimeDay.setVisibility(View.GONE);
        LinearLayoutTimeHour.setVisibility(View.GONE);
        LinearLayoutTimeMin.setVisibility(View.GONE);
        LinearLayoutTimeSec.setVisibility(View.GONE);
    }

    @Override
    public void setDayTime(long day) {
        LinearLayoutTimeDay.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeDay.setText(day + "");
    }

    @Override
    public void setHourTime(long hour) {
        LinearLayoutTimeHour.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeHour.setText(hour + "");
    }

    @Override
    public void setMinTime(long min) {
        LinearLayoutTimeMin.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeMin.setText(min + "");
    }

    @Override
    public void setSecTime(long sec) {
        LinearLayoutTimeSec.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeSec.setText(sec + "");
    }

    @Override
    public void setTextForTextViewShiJiuFeeName(String ShiJiuFeeName) {
        // An empty name keeps the previous label. The argument must not be null, because isEmpty
        // is called on it.
        if (!ShiJiuFeeName.isEmpty()) {
            textViewShiJiuFeeName.setText(ShiJiuFeeName);
        }
    }

    @Override
    public void setTextForTextViewPaiMaiTimeStn(int textid) {
        textViewPaiMaiTimeStn.setText(textid);
    }

    @Override
    public void setTextForTextViewPaiMaiTimeStn(String text) {
        textViewPaiMaiTimeStn.setText(text);
    }

    @Override
    public void showPaimaiJijiankaishi() {
        // Shows the time-to-start row in place of the countdown row.
        LinearLayoutStn.setVisibility(View.VISIBLE);
        LinearLayoutpaimaihuiCountTime.setVisibility(View.GONE);
    }

    @Override
    public void hidePaimaiJijiankaishi() {
        LinearLayoutStn.setVisibility(View.GONE);
        LinearLayoutpaimaihuiCountTime.setVisibility(View.VISIBLE);
    }

    /**
     * Remote counterpart of hidePaimaiJijiankaishi.
     */
    @Override
    public void hideYXPaimaiJijiankaishi() {
        LinearLayoutStn_yxp.setVisibility(View.GONE);
        LinearLayoutpaimaihuiCountTime_yxp.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTextEditTextPrice(String text) {
        editTextPrice.setText(text);
    }

    @Override
    public void setTagEditTextPrice(Object tag) {
        editTextPrice.setTag(tag);
    }

    @Override
    public void setTextForTextViewTotal(int textid) {
        textViewTotal.setText(textid);
    }

    @Override
    public void setVisibilityLinearLayoutCheLiangYiJingJieShu(int visibility) {
        LinearLayoutCheLiangYiJingJieShu.setVisibility(visibility);
    }

    @Override
    public void setTextForTextViewCheLiangXingHao(String text) {
        textViewCheLiangXingHao.setText(text);
    }

    @Override
    public void setTextForTextViewCheLiangZanCunDi(String text) {
        textViewCheLiangZanCunDi.setText(text);
    }

    @Override
    public void setTextForTextViewSort(String text) {
    }

    @Override
    public void setTextForTextViewChePaiHaoMa(String text) {
        textViewChePaiHaoMa.setText(text);
    }

    @Override
    public void setTextForTextViewDengJiRiQi(String text) {
        textViewDengJiRiQi.setText(text);
    }

    @Override
    public void setTextForTextViewQiPaiJia(String text) {
        textViewQiPaiJia.setText(text);
    }

    @Override
    public void setTextForTextViewZuiXinChuJia(String text) {
        // This setter writes the same text into the normal and the remote price view.
        textViewZuiXinChuJia.setText(text);
        //远程拍的最新出价
        textViewZuiXinChuJia_yxp.setText(text);
    }

    @Override
    public void setTextForTextViewZuiXinChuJia2(String text) {
        textViewZuiXinChuJia2.setText(text);
        //远程拍的最新出价
        textViewZuiXinChuJia2_yxp.setText(text);
    }

    @Override
    public void setTextForTextViewYongJingBili(String text) {
        textViewYongJingBili.setText(text);
    }

    @Override
    public void setTextForTextViewCurrHeji(String text) {
        textViewCurrHeji.setText(text);
    }

    @Override
    public void setTextForTextViewShiJiuFei(String text) {
        textViewShiJiuFei.setText(text);
    }

    @Override
    public void setTextForTextViewFuWuFei(String text) {
        textViewFuWuFei.setText(text);
    }

    @Override
    public void setTextForTextViewChuJiaCiShu(String text) {
        textViewChuJiaCiShu.setText(text);
    }

    @Override
    public void setTextForTextViewJiaYiShou(String text) {
        textViewJiaYiShou.setText(text);
    }

    @Override
    public void setTextForTextViewWangLuoPaiMaiSort(String text) {
        textViewWangLuoPaiMaiSort.setText(text);
    }

    @Override
    public void setTextForTextViewPaiMaiName(String text) {
        textViewPaiMaiName.setText(text);
    }

    @Override
    public int getIndexForSortAdapter(int sort) {
        return adapter.getIndexForSort(sort);
    }

    @Override
    public void LinearLayoutStateTipImgRemoveAllViews() {
        LinearLayoutStateTipImg.removeAllViews();
    }

    @Override
    public void addViewLinearLayoutStateTipImg(ImageView image) {
        LinearLayoutStateTipImg.addView(image);
    }

    @Override
    public void setVisibilityLinearLayoutStateTipImg(int visibility) {
        LinearLayoutStateTipImg.setVisibility(visibility);
    }

    @Override
    public void setTextForTextViewCurr(String text) {
        // The car number goes into the title and into textViewSort together.
        textViewCurr.setText(text);
        textViewSort.setText(text);
    }

    @Override
    public void setTagTextViewCurr(final Object tag) {
        // The list click handler compares this tag with a row's Sort, so it must hold an Integer.
        textViewCurr.setTag(tag);
    }

    @Override
    public void setVisibilityLinearLayoutSell3(int visibility) {
        LinearLayoutSell3.setVisibility(visibility);
    }

    @Override
    public void RowUpButtonInit(int arrowUpBtnSel, View.OnClickListener onClickListener) {
        // The presenter supplies both the arrow image and the click behaviour.
        imageViewUp.setImageResource(arrowUpBtnSel);
        LinearLayoutUp.setOnClickListener(onClickListener);
    }

    @Override
    public void RowDownButtonInit(int arrowDownBtnSel, View.OnClickListener onClickListener) {
        LogUtils.e("arrowDownBtnSel:" + arrowDownBtnSel);
        imageViewDown.setImageResource(arrowDownBtnSel);
        LinearLayoutDown.setOnClickListener(onClickListener);
    }

    @Override
    public void showPicStart() {
        horizontalScrollView1.scrollTo(0, 0);
    }

    @Override
    public CarInfoModel getItemForSortAdapter(int i) {
        LogUtils.e("拍卖会切换---getItemForSortAdapter:" + i);
        // Returns null before the adapter exists.
        return adapter != null ? adapter.getItemForSort(i) : null;
    }

    @Override
    public void btnDaiLiJiaHideCallOnClick() {
        btnDaiLiJiaHide.callOnClick();
    }

    @Override
    public void setTextForTextViewMyDailijia(String text) {
        textViewMyDailijia.setText(text);
    }

    @Override
    public void setVisibilityLinearLayoutMyDailijia(int visibility) {
        LinearLayoutMyDailijia.setVisibility(visibility);
    }

    @Override
    public void setTextForTextViewMyDailijia(int textid) {
        textViewMyDailijia.setText(textid);
    }

    @Override
    public void setAttention(boolean attention) {
        // Tag 1 or 0 on the button records the followed state next to the icon.
        if (attention) {
            imageButtonAttention
                    .setImageResource(R.drawable.attention_btn_sel);
            imageButtonAttention.setTag(1);
        } else {
            imageButtonAttention.setImageResource(R.drawable.attention_btn);
            imageButtonAttention.setTag(0);
        }
    }

    @Override
    public void setOnClickListenerForImageButtonAttention(View.OnClickListener onClickListener) {
        imageButtonAttention.setOnClickListener(onClickListener);
    }

    @Override
    public void setTextForTextViewNowStatus(int textid) {
        textViewNowStatus.setText(textid);
    }

    @Override
    public Object getTagTextViewCurr() {
        return textViewCurr.getTag();
    }

    @Override
    public Object getTagTextViewCount() {
        return textViewCount.getTag();
    }

    //是否为优先组拍卖
    @Override
    public void isPrior(int prior) {
        // Stores the mode for changeView. A value of 1 shows the remote block, its badge and its
        // info row, and any other value hides them.
        this.prior = prior;
        if (prior == 1) {
            setyxpView(true);
            iv_yxp.setVisibility(View.VISIBLE);
            LinearLayoutInfo2_yxp.setVisibility(View.VISIBLE);
        } else {
            setyxpView(false);
            iv_yxp.setVisibility(View.GONE);
            LinearLayoutInfo2_yxp.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVip(boolean isShow) {

        // Only toggles the badge; showVipTips opens the explanation pop.
        if (isShow) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }

    @Override
    public void YXPLayoutTimeSetGONE() {
        // Remote counterpart of LayoutTimeSetGONE.
        LinearLayoutTimeDay_yxp.setVisibility(View.GONE);
        LinearLayoutTimeHour_yxp.setVisibility(View.GONE);
        LinearLayoutTimeMin_yxp.setVisibility(View.GONE);
        LinearLayoutTimeSec_yxp.setVisibility(View.GONE);
    }

    @Override
    public void setYXPDayTime(long day) {
        LinearLayoutTimeDay_yxp.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeDay_yxp.setText(day + "");
    }

    @Override
    public void setYXPHourTime(long hour) {
        LinearLayoutTimeHour_yxp.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeHour_yxp.setText(hour + "");
    }

    @Override
    public void setYXPMinTime(long min) {
        LinearLayoutTimeMin_yxp.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeMin_yxp.setText(min + "");
    }

    @Override
    public void setYXPSecTime(long sec) {
        LinearLayoutTimeSec_yxp.setVisibility(View.VISIBLE);
        textViewPaiMaiTimeSec_yxp.setText(sec + "");
    }

    //显示会员说明
    @Override
    public void showVipTips() {
        // Each call creates a new pop and centres it over FrameLayout1.
        AuctionDetailPriorityNoticePop priorityNoticePop = new AuctionDetailPriorityNoticePop(this);
        priorityNoticePop.showAtLocation((View) findViewById(R.id.FrameLayout1), Gravity.CENTER, 0, 0);
    }

    @Override
    public void isBocheRenZheng(int isBoCheRenZheng, int Clly) {
        // A Clly of 30 shows iv_zhc and hides iv_rz whatever isBoCheRenZheng is. Otherwise iv_zhc
        // is hidden and iv_rz shows only when isBoCheRenZheng is 1.
        if (Clly == 30) {
            iv_zhc.setVisibility(View.VISIBLE);
            iv_rz.setVisibility(View.GONE);
        } else {

            iv_zhc.setVisibility(View.GONE);
            if (isBoCheRenZheng == 1) {
                iv_rz.setVisibility(View.VISIBLE);
            } else {
                iv_rz.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置检测报告按钮显示
     *
     * @param inspectUrl
     */
    @Override
    public void isShowCarInspect(String inspectUrl) {
        // The URL is stored even when it is empty, so goInspectReport uses the latest value. Both
        // null and empty hide the button.
        this.inspectUrl = inspectUrl;
        if (inspectUrl == null || TextUtils.isEmpty(inspectUrl)) {
            btn_car_inspect_report.setVisibility(View.GONE);
        } else {
            btn_car_inspect_report.setVisibility(View.VISIBLE);
        }
    }

    private void goInspectReport() {
        // Opens NoticeDetail2 with the stored URL and a fixed title.
        Intent it = new Intent(this, NoticeDetail2.class);
        it.putExtra("url", inspectUrl);
        it.putExtra("title", "检测报告");
        startActivity(it);
    }

    /**
     * Builds the auction list pop so it reaches from below the title bar to the bottom of the
     * screen. The title's screen position is read at the time of the call, so the title must
     * already be laid out.
     */
    @Override
    public void initAllAuctionPop(List<AuctionBean.DataBean> auctionList, String paiMaiID) {
        // 标题栏在屏幕上的位置
        int[] location = new int[2];
        ll_title.getLocationOnScreen(location);
        int top = location[1];
        int y = ll_title.getHeight();
        // With a screen height of 1920, a title top of 75 and a title height of 150, the pop is
        // 1920 - 150 - 75 = 1695 px tall.
        int popHeight = MyApplication.screenHeight - y - top;//pop距离窗口底部高
        LogUtils.e("initPop--ll_title-Height:" + y);
        LogUtils.e("initPop--screenHeight:" + MyApplication.screenHeight);
        // Built with the application context, with this activity as the item listener. It replaces
        // any earlier pop.
        pop = new AuctionListPop(getApplicationContext(), auctionList, paiMaiID, popHeight);
        pop.setOnPopPositionListener(this);
    }

    @Override
    public void setOnPopItemClick(View view, AuctionBean.DataBean dataBean) {
        // 如果点击的不是当前拍卖会
        if (!mCarInfoPresenter.getPaiMaiID().equals(dataBean.getID())) {

            // Picking a different auction returns RESULT_OK with that auction's fields as extras,
            // numeric ones turned into strings with String.valueOf, and ends this screen. Picking
            // the current auction does nothing.
            Intent it = new Intent();
            setResult(RESULT_OK, it);

            String paiMaiID = dataBean.getID();
            it.putExtra("PaiMaiID", paiMaiID);
            it.putExtra("PaiMaiName", dataBean.getTitle());
            it.putExtra("PaiMaiHuiLeiXing", dataBean.getPaiMaiHuiLeiXing());
            it.putExtra("PlatformDescript", dataBean.getPlatformDescript());
            it.putExtra("PriorCount", String.valueOf(dataBean.getPriorCount()));
            it.putExtra("VIPCount", String.valueOf(dataBean.getVIPCount()));
            it.putExtra("PriorEndTime", String.valueOf(dataBean.getPriorEndTime()));
            it.putExtra("BidLevel", String.valueOf(dataBean.getBidLevel()));
            // finish ends this screen so the caller gets the result set above.
            finish();
        }
    }

    @Override
    public void setIsFormCarList(boolean isFormCarList) {
        this.isFormCarList = isFormCarList;
    }


    @Override
    public void onAuctionFinish() {
        // An auction end reported by the presenter goes through onBackPressed, so the finished
        // path there applies when IsPaiMaiHuiFinish is true.
        onBackPressed();
    }

    /**
     * Shows or hides the connection banner from the socket and network flags.
     */
    @Override
    public void onSignalrConnectChange(String desc, boolean isSignalrConnect, boolean isNetConnect) {
        // When disconnected, the banner shows desc, and the flag records that data must be
        // reloaded.
        if (!isSignalrConnect) {
            Log.e("SocketStatusReceiverRun", "IsSocketStatus:" + isSignalrConnect);
            // 连不上 socket，重连后重新加载数据
            isGoFirstData = true;
            linearLayoutNoNetStatus.setVisibility(View.VISIBLE);
            textViewNoNetStatus.setText(desc);

            // The spinner shows only while the network is up but the socket is not. With no
            // network at all, only the text is shown.
            if (isNetConnect) {
                Log.e("SocketStatusReceiverRun", "IsNetwork:=V=:" + isNetConnect);
                progressBarNoNetStatus.setVisibility(View.VISIBLE);
            } else {
                Log.e("SocketStatusReceiverRun", "IsNetwork:=G=:" + isNetConnect);
                progressBarNoNetStatus.setVisibility(View.GONE);
            }

        } else {
            // 连接上 socket
            linearLayoutNoNetStatus.setVisibility(View.GONE);
            // After a reconnect, the car list is fetched again only if a disconnect was seen.
            // Further connected reports do nothing more.
            if (isGoFirstData) {
                firstData();
            }
            isGoFirstData = false;


        }
    }

    @Override
    public void onSignalrClose() {
        // Shows an error dialog whose confirm button ends this screen. Any exception thrown while
        // showing it is swallowed.
        try {
            MessageUtil.ShowCustomAlertDialog(this, "提示", "连接异常，请退出重试", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the rating row. The arguments arrive as appearance then frame rating, but tvGjPj is
     * set first from the second argument.
     */
    @Override
    public void showCarPingJi(String waiGuanPingJi, String guJiaPingJi) {
        llCarPj.setVisibility(View.VISIBLE);
        tvGjPj.setText(guJiaPingJi);
        tvWgPj.setText(waiGuanPingJi);
    }

    /**
     * 拍卖会是否结束
     *
     * @param succeed
     */
    @Override
    public void setAuctionISFinish(boolean succeed) {
        // Both branches show the same message. On success the confirm button clears the activity
        // stack through ExitAppUtil and opens ToBeConfirmCarActivity; otherwise it only ends this
        // screen. The second button text is empty in one call and null in the other.
        if (succeed) {
            MessageUtil.ShowCustomAlertDialog(this, "提示", "当前拍卖会已结束，敬请关注下期拍卖", "知道了", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ExitAppUtil.getInstance().clearToTopActivity();
                    Intent intent = new Intent(CarInfoActivity.this, ToBeConfirmCarActivity.class);
                    startActivity(intent);
                }
            }, null);
        } else {
            MessageUtil.ShowCustomAlertDialog(this, "提示", "当前拍卖会已结束，敬请关注下期拍卖", "知道了", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null);
        }
    }
}
