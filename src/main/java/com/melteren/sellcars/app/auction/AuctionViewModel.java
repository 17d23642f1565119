/*
 * Holds the auction list's data source and screen settings: the AuctionModel rows, a first-entry
 * flag, a seconds value and the session type that selects the title. The list must exist, via
 * initListData or getDatas, before dataAddAll runs. CountDownTime is read by AuctionViewHolder as
 * the minute window for the imminent-start status.
 */
package com.melteren.sellcars.app.auction;

import android.text.TextUtils;

import com.melteren.sellcars.model.AuctionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Auction ViewModel
 */

public class AuctionViewModel {

    /**
     * 是否是第一次进入
     */
    private boolean isFirstIntoThisView = true;


    private List<AuctionModel> data = null;

    //-------------------------------- 数据源相关

    public void initListData() {
        data = new ArrayList<>();
    }

    /**
     * Creates a new list when none exists or the current one is empty, so it never returns null.
     */
    public List<AuctionModel> getDatas() {
        if (data == null || data.size() <= 0) {
            initListData();
        }
        return data;
    }

    /**
     * Replaces the contents in place; the list must already have been created.
     */
    public void dataAddAll(List<AuctionModel> jsondata) {
        data.clear();
        data.addAll(jsondata);
    }


    private int sec = 0;

    private String paiMaiHuiLeiXing;


    //-------------------------------- property 相关

    /**
     * 获取当前Title
     *
     * @return
     */
    public String getTitle() {
        String title = "拍卖会";
        // Types "10" and "20" get specific titles; any other type keeps the generic title.
        if (paiMaiHuiLeiXing.equals("10")) {
            title = "事故车拍卖会";
        } else if (paiMaiHuiLeiXing.equals("20")) {
            title = "二手车拍卖会";
        }
        return title;
    }


    public boolean isFirstIntoThisView() {
        return isFirstIntoThisView;
    }

    public void setFirstIntoThisView(boolean firstIntoThisView) {
        isFirstIntoThisView = firstIntoThisView;
    }


    public String getPaiMaiHuiLeiXing() {
        return paiMaiHuiLeiXing;
    }

    public void setPaiMaiHuiLeiXing(String paiMaiHuiLeiXing) {
        // Null or empty input is stored as "10", so getTitle always has a type once this setter
        // has run.
        this.paiMaiHuiLeiXing = TextUtils.isEmpty(paiMaiHuiLeiXing) ? "10" : paiMaiHuiLeiXing;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public static long CountDownTime = 30;

}
