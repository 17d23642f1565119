/*
 * Declares the display contract for a car-information screen and leaves all behaviour to the
 * implementing class. Callers hold this type and push values into it: formatted strings,
 * string-resource ids, visibility ints, countdown parts as separate longs, listeners, and list
 * data keyed either by adapter position or by car id. A few members read values back, such as the
 * launching Intent, the hosting UIActivity, the entered price, tags and adapter items. The
 * interface keeps no state and fixes no call order, so any ordering rule lives in the
 * implementation.
 */
package com.melteren.sellcars.app.carinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.melteren.sellcars.bean.AuctionBean;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.model.SendToDeviceMessageModel;

import java.util.List;

import ui.UIActivity;

/**
 * Every member is abstract, so two members with similar names, such as the two setAttention
 * overloads, need not share behaviour.
 */
public interface CarInfoView {

    Intent getActivityIntent();

    UIActivity getActivity();

    void initMenu();

    /**
     * 更新UI 界面
     */
    void viewCanSendPrice();

    /**
     * @param isprior
     */
    void isPrior(int isprior);

    /**
     * Takes a boxed Integer, so a caller can pass null; what happens then is up to the
     * implementation.
     */
    void initViewRadialProgressWidget(Integer data);

    boolean IsAdapterEmpty();

    void adapterNotifyDataSetChanged();

    /**
     * This overload takes a list position, a status string and the tapped View, while
     * setAttention(boolean) below carries only the new state.
     */
    void setAttention(int position, final String status, View view);

    CarInfoModel getItemForSortAdapter(int position);

    void setTagTextViewCurr(Object object);

    void setTextForTextViewCurr(String string);

    int getIndexForSortAdapter(int position);

    void listViewSetSelection(int position);

    /**
     * All texts are CharSequence, so styled text can be passed as well as plain strings. onCancel
     * and onOk are the two click listeners, and HideSingletonOneDialog is the separate call that
     * hides it.
     */
    void ShowCustomAlertSingletonOneDialog(Context context,boolean iscancel, CharSequence resTitle, CharSequence resMessage, CharSequence resCancel,
            CharSequence neutral, CharSequence titleActionSheet, CharSequence secondaryActionSheet,
            CharSequence injuryLevelActionSheet, CharSequence damageActionSheet, View.OnClickListener onCancel, View.OnClickListener onOk);

    void HideSingletonOneDialog();

    Object getTagTextViewCurr();


    Object getTagTextViewCount();

    void setAuctionISFinish(boolean b);

    void setTextViewYongJingBiliText(String string);

    void setTextViewCurrHejiText(String string);

    /**
     * The countdown is set one part at a time through setDayTime, setHourTime, setMinTime and
     * setSecTime, and no setter implies another. For example, a span of 90061 seconds split into
     * days, hours, minutes and seconds gives the four calls 1, 1, 1 and 1.
     */
    void setMinTime(long i);

    void setDayTime(long i);

    void showCarPingJi(String carid, String pingjiaUrl);

    void showPaimaiJijiankaishi();

    void hidePaimaiJijiankaishi();

    String getTextForTextViewMyDailijia();

    void setTextForTextViewMyDailijia(int i);

    void setJiaGeStatus(int xff, int canDailiNum);

    void LinearLayoutStateTipImgRemoveAllViews();

    void addViewLinearLayoutStateTipImg(ImageView iv_tip_pic_dailirenzheng);

    void creatImageViewAndAddTOLayout(int w, int h, String[] iamgeUrls, String defaultUrl, int resRenImages, String load);

    void imageLayoutRemoveAllViews();

    
    void addImageViews(int w, int h, String defaultUrl, String[] nullImges, String cacheFlodPath, int resRenImages);

    void showViewErrorStyle();

    void showViewLoadingStyle();

	void firstData();
	
	void setRadialProgressWidgetData(int pro, int maxPro);

    void setTextForTextViewCheLiangXingHao(String string);

    void setTextForTextViewJiaYiShou(String string);

    void setTextForTextViewChuJiaCiShu(String string);

    void setTextForTextViewCurrHeji(String string);

    void setTextForTextViewFuWuFei(String string);

    void setTextForTextViewYongJingBili(String string);

    void setTextForTextViewShiJiuFei(String string);

    void setTextForTextViewShiJiuFeeName(String string);

    void setTextForTextViewQiPaiJia(String string);

    void setTextForTextViewCheLiangZanCunDi(String zanCunDiName);

    void setTextForTextViewDengJiRiQi(String string);

    void setTextForTextViewChePaiHaoMa(String string);

    /**
     * The YXP setters form their own set of four countdown setters, with YXPLayoutTimeSetGONE and
     * hideYXPaimaiJijiankaishi as matching hide calls.
     */
    void setYXPMinTime(long i);

    void setYXPDayTime(long i);

    void setyxpView(boolean b);

    void hideYXPaimaiJijiankaishi();

    void setTextForTextViewTotal(int num);

    
    void setVisibilityLinearLayoutLeftSlide(int i);

    boolean isLinearLayoutSellVieible();

    void setVisibilityLinearLayoutSell3(int i);


    void setVisibilityHorizontalScrollView1(int i);

    void setVisibilityLinearLayoutCheLiangYiJingJieShu(int i);

    void setBackgroundResourceLinearLayoutLeftSlide(int resourceImage);

    void YXPLayoutTimeSetGONE();

    void LayoutTimeSetGONE();

    void setZuixinchujia(int maxprice);

    void setTextForTextViewZuiXinChuJia(String string);

    void setTextForTextViewNowStatus(int resourceString);

    void setTextForTextViewPaiMaiName(String res);

    void setTextForTextViewZuiXinChuJia2(String string);

    void setSecTime(long i);

    void setHourTime(long i);

    void setYXPSecTime(long i);

    void setYXPHourTime(long i);

    void setTextForTextViewPaiMaiTimeStn(String string);

    /**
     * This differs from the String overload only in parameter type, so an int argument always
     * binds here at compile time; the parameter is named as a string resource.
     */
    void setTextForTextViewPaiMaiTimeStn(int resourceString);

    void setTextForTextViewSort(String string);

    void setTextForTextViewWangLuoPaiMaiSort(String string);


    void setChujiacishu(int i, String string);

    void setTextViewPaiMaiTimeStnText(String string);

    void setTextForTextViewMyDailijia(String string);

    void setTextIDForTextViewPaiMaiHuiKaiShiShiJianText(int string);

    void setVisibilityTextViewMyDailijia(int i);

    void getSizeWithViewTreeObserver();

    void isBocheRenZheng(int object, int position);

    void refreshTheDaiLiBtn();

    void hideViewAllStyle();

    void onSignalrClose();

    /**
     * @param fromStatus
     * @param isreconnecting
     * @param isconnected
     */
    void onSignalrConnectChange(final String fromStatus,boolean isreconnecting,boolean isconnected);
    
    void showVip(boolean b);
    
    void showVipTips();

    /**
     * The list data arrives as a JSON string rather than as objects, so the implementation must
     * turn it back into items.
     */
    void  setMainCarAdapter(String intentLogBeanJson);

    /**
     * Looks an item up by car id, unlike getItemForSortAdapter, which works by position.
     */
    CarInfoModel getItemForIDAdapter(String carId);

    void updateDataAdapter(SendToDeviceMessageModel msgModel);

    void setListTitle(int text);

    /**
     * @param paimainame
     * @param paimaiid
     */
    void showYkjView(String paimainame,int paimaiid);

    void changeDaiLiBtn(boolean isDaiLi);

    /**
     * @param value
     * @param showMessage
     * @param minPricePaiMaiPrice
     * @param maxPricePaiMaiPrice
     * @param minPriceOffset
     */
    void setEditTextPrice(int value, String showMessage, int minPricePaiMaiPrice, int maxPricePaiMaiPrice, int minPriceOffset);

    void setTextEditTextPrice(final String sellingPointProposedPrice);

    /**
     * Returns a boxed Integer that may be null, so callers must check it before unboxing to avoid
     * a NullPointerException.
     */
    Integer getEditPrice();

    void setTagEditTextPrice(Object tag);

    /**
     * @param listAuctions
     * @param paimiminglun
     */
    void initAllAuctionPop(List<AuctionBean.DataBean> listAuctions, String paimiminglun);

    void isShowCarInspect(String carid);

    void onViewBackPressed();

    void showPicStart();
    
    void changeView(String newVersion,boolean forceUpdate);

    void RowDownButtonInit(int visibility, View.OnClickListener listener);

    void RowUpButtonInit(int visibility, View.OnClickListener listener);

    /**
     * This returns the size, while IsAdapterEmpty answers the zero case directly.
     */
    int adapterGetCount();

    void btnDaiLiJiaHideCallOnClick();

    void onAuctionFinish();

    void setAttention(boolean isAttention);

    void setIsFormCarList(boolean isFormCarList);

    /**
     * This update and the three update methods below are keyed by car id, so handling an id that
     * is not in the adapter is up to the implementation.
     */
    void setIsOverAdapter(String carId, int isOver);

    void setOnClickListenerForImageButtonAttention(View.OnClickListener listener);

    void setTotalCountForTextViewCount(int totalCount);

    void setVisibilityLinearLayoutMyDailijia(int i);

    void setVisibilityLinearLayoutPaiMaiHuiFinish(int i);

    void setVisibilityLinearLayoutStateTipImg(int i);

    void setVisibilityTextViewDaiLiJiaText(int i);

    void updateEndTimeAdapter(String carId, String endTime);

    void updateEndTimeStatusNameAdapter(String carId, String statusName);

    void updatePriceAndJiaYiShouAdapter(String carId, String price);
    
}
