/*
 * Binds one auction session from an AuctionModel into a RecyclerView row. The constructor looks up
 * the child views once. showData then fills the date header, title, address, count and VIP strip,
 * picks a status text and countdown from the session type and start time, hands the platform tag
 * to showTag, and finally sets the preview label and the VIP or priority badge. showTime draws the
 * countdown digits and is also called with zeros to hide the countdown row. Visibility is set
 * explicitly in both directions, because RecyclerView rebinds a holder to other rows as the list
 * scrolls.
 */
package com.melteren.sellcars.app.auction;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.AuctionModel;

import helper.DateUtil;

import java.util.Date;
import java.util.Map;

/**
 * Auction ViewHolder
 */
public class AuctionViewHolder extends RecyclerView.ViewHolder {
    public AuctionDateView textViewPaiMaiDate;
    public TextView textViewPaiMaiTime;
    public TextView txtTitleName;
    public TextView textViewCount;
    public TextView textViewAddress;
    public TextView txtStatus;
    public LinearLayout layoutTime;
    public LinearLayout layoutTimeD;
    public TextView timeD;
    public LinearLayout layoutTimeH;
    public TextView timeH1;
    public TextView timeH2;
    public LinearLayout layoutTimeM;
    public TextView timeM1;
    public TextView timeM2;
    public LinearLayout layoutTimeS;
    public TextView timeS1;
    public TextView timeS2;
    public TextView txtTag;
    public TextView tv_carType;
    public TextView tv_priorcount;//优先数

    public LinearLayout ll_vip;
    public TextView tv_ykj;//预竞

    /**
     * Looks up each child view once, so later showData calls on the same holder only set text and
     * visibility.
     */
    public AuctionViewHolder(View itemView) {
        super(itemView);

        textViewPaiMaiDate = (AuctionDateView) itemView.findViewById(R.id.textViewPaiMaiDate);
        textViewPaiMaiTime = (TextView) itemView.findViewById(R.id.textViewPaiMaiTime);
        txtTitleName = (TextView) itemView.findViewById(R.id.txt_title_name);
        textViewCount = (TextView) itemView.findViewById(R.id.textViewCount);
        textViewAddress = (TextView) itemView.findViewById(R.id.textViewAddress);
        txtStatus = (TextView) itemView.findViewById(R.id.txt_status);
        layoutTime = (LinearLayout) itemView.findViewById(R.id.layout_time);
        layoutTimeD = (LinearLayout) itemView.findViewById(R.id.layout_time_d);
        timeD = (TextView) itemView.findViewById(R.id.time_d);
        layoutTimeH = (LinearLayout) itemView.findViewById(R.id.layout_time_h);
        timeH1 = (TextView) itemView.findViewById(R.id.time_h1);
        timeH2 = (TextView) itemView.findViewById(R.id.time_h2);
        layoutTimeM = (LinearLayout) itemView.findViewById(R.id.layout_time_m);
        timeM1 = (TextView) itemView.findViewById(R.id.time_m1);
        timeM2 = (TextView) itemView.findViewById(R.id.time_m2);
        layoutTimeS = (LinearLayout) itemView.findViewById(R.id.layout_time_s);
        timeS1 = (TextView) itemView.findViewById(R.id.time_s1);
        timeS2 = (TextView) itemView.findViewById(R.id.time_s2);
        txtTag = (TextView) itemView.findViewById(R.id.txt_tag);
        tv_carType = (TextView) itemView.findViewById(R.id.tv_carType);
        tv_priorcount = (TextView) itemView.findViewById(R.id.tv_priorcount);
        ll_vip = (LinearLayout) itemView.findViewById(R.id.ll_vip);
        tv_ykj = (TextView) itemView.findViewById(R.id.tv_ykj);
    }

    public void showData(AuctionModel data, boolean isFirst) {
        if (data == null) return;

        ////--------------------- 显示日期
        textViewPaiMaiDate.setText(data.FormatDate);
        textViewPaiMaiTime.setText(data.FormatTime);
        // The date header appears only when the caller flags this row with isFirst. Otherwise it
        // is GONE, so a reused holder does not keep a header from an earlier row.
        if (isFirst) {
            textViewPaiMaiDate.setVisibility(View.VISIBLE);
        } else {
            textViewPaiMaiDate.setVisibility(View.GONE);
        }

        // The VIP strip shows only when BidLevel is exactly "VIP会员"; a null or any other value
        // hides it.
        if (data.BidLevel != null && data.BidLevel.equals("VIP会员")) {
            ll_vip.setVisibility(View.VISIBLE);
        } else {
            ll_vip.setVisibility(View.GONE);
        }

        ////--------------------- 显示标题
        if (!TextUtils.isEmpty(data.Title)) {
            txtTitleName.setText(data.Title);
        } else {
            // A null or empty Title clears the view, so the previous row's title is not left
            // behind.
            txtTitleName.setText("");
        }

        ////--------------------- 显示地址
        textViewAddress.setText(data.AddressCheLianCity);
        ////--------------------- 显示车辆数
        textViewCount.setText(data.Count);


        ////--------------------- 显示 即将拍卖 正在拍卖 转态
        if (data.PaiMaiHuiLeiXing.equals("50")) {   //判断是否为预展，如果是直接显示文字，不显示倒计时
            // Session type "50" is a preview: no countdown is shown, only a status derived from
            // YuZhanDate.
            layoutTime.setVisibility(View.GONE);
            if (data.YuZhanDate == null || TextUtils.isEmpty(data.YuZhanDate)) {
                txtStatus.setText("");
            } else {
                // YuZhanDate is parsed with TimeFormatOne2 and rewritten in TimeFormatOne, the
                // form passed to Application.getTimeFromat2. A positive startDiff in the returned
                // map is treated as the preview time still being ahead and gives "即将拍卖"; zero or
                // negative gives "正在拍卖".
                Date d = DateUtil.StringToDate(data.YuZhanDate, DateUtil.TimeFormatOne2);
                String time = DateUtil.DateToString(d, DateUtil.TimeFormatOne);
                LogUtils.e("预展时间 - YuZhanDateStr = " + time);
                Map<String, Long> mMap = Application.getTimeFromat2(time);
                long startDiff = mMap.get("startDiff");
                LogUtils.e("预展时间 - startDiff = " + startDiff);
                if (startDiff > 0) {
                    txtStatus.setText("即将拍卖");
                } else {
                    txtStatus.setText("正在拍卖");
                }
            }

        } else {
            // PaiMaiZhuanTai 1 always shows the auction_str11 status and counts down to StartDate.
            // Once startDiff is no longer positive, showTime(0,0,0,0) hides the countdown row.
            if (data.PaiMaiZhuanTai == 1) {
                LogUtils.e("case0");
                txtStatus.setText(R.string.auction_str11);
                Map<String, Long> mMap = Application.getTimeFromat2(data.StartDate);
                long startDiff = mMap.get("startDiff");
                if (startDiff > 0) {
                    long Day = mMap.get("day");
                    long Hour = mMap.get("hour");
                    long Min = mMap.get("min");
                    long Sec = mMap.get("sec");
                    showTime((int) Day, (int) Hour, (int) Min, (int) Sec);
                } else {
                    showTime(0, 0, 0, 0);
                }
            } else {
                // Other states also count down to StartDate, but the status text depends on how
                // close the start is.
                String time = data.StartDate;
                Map<String, Long> mMap = Application.getTimeFromat2(time);
                long startDiff = mMap.get("startDiff");
                if (startDiff > 0) {
                    long Day = mMap.get("day");
                    long Hour = mMap.get("hour");
                    long Min = mMap.get("min");
                    long Sec = mMap.get("sec");

                    // The status appears only inside the last CountDownTime minutes. With
                    // CountDownTime 30: 0 d 0 h 12 min 5 s shows auction_str8, 0 d 2 h 0 min shows
                    // an empty status, and a positive startDiff whose day, hour, minute and second
                    // are all zero shows auction_str13.
                    if (Day == 0 && Hour == 0 && Min < AuctionViewModel.CountDownTime) {
                        if (Min > 0) {
                            txtStatus.setText(R.string.auction_str8);
                        } else {
                            if (Sec > 0) {
                                txtStatus.setText(R.string.auction_str8);
                            } else {
                                txtStatus.setText(R.string.auction_str13);
                            }
                        }
                    } else {
                        txtStatus.setText("");
                    }

                    // For any positive startDiff the countdown is drawn, whatever the status text
                    // says.
                    showTime((int) Day, (int) Hour, (int) Min, (int) Sec);
                } else {
                    // Once the start time has passed, the status switches to auction_str13 and the
                    // countdown row is hidden.
                    txtStatus.setText(R.string.auction_str13);
                    showTime(0, 0, 0, 0);
                }
            }
        }


        ////------------------------ 显示标签
        showTag(data);

        ////----------------------------预竞价
        long priorTimeDiff = 0;
        // priorTimeDiff is the number of milliseconds from now until PriorEndTime. It stays 0 when
        // the field is empty or parsing throws, and the badge logic below treats 0 as expired.
        try {
            if (data.PriorEndTime != null && !TextUtils.isEmpty(data.PriorEndTime)) {
                Date priorEndTimeDate = DateUtil.JsonDateStringToDate(data.PriorEndTime);
                Date NowDate = DateUtil.Now();
                priorTimeDiff = priorEndTimeDate.getTime() - NowDate.getTime();
            }
        } catch (Exception e) {
        }

        //把预竞隐藏，预展显示
        if (data.PaiMaiHuiLeiXing.equals("50")) {
            // The tv_ykj label shows only for preview sessions of type "50".
            tv_ykj.setVisibility(View.VISIBLE);
        }else{
            tv_ykj.setVisibility(View.GONE);
        }
        // If VIPCount or PriorCount is not an integer string, Integer.valueOf throws, the empty
        // catch swallows it, and tv_priorcount keeps its previous visibility and text.
        try {
            // A nonzero VIPCount wins and shows "N台VIP" whatever the priority data; for example,
            // VIPCount "3" gives "3台VIP". Otherwise the priority count shows only when it is
            // nonzero and the priority end time is still ahead.
            int vipcount = Integer.valueOf(data.VIPCount);
            if (vipcount != 0) {
                tv_priorcount.setVisibility(View.VISIBLE);
                tv_priorcount.setText(vipcount + "台VIP");
            } else {
                int priorcount = Integer.valueOf(data.PriorCount);
                if (priorcount == 0) {
                    tv_priorcount.setVisibility(View.GONE);
                } else {
                    if (priorTimeDiff > 0) {
                        tv_priorcount.setVisibility(View.VISIBLE);
                        tv_priorcount.setText(priorcount + "台优先");
                    } else {
                        tv_priorcount.setVisibility(View.GONE);
                    }
                }
            }


        } catch (Exception e) {

        }

    }

    /**
     * Picks the tag from PlatformDescript: "10", "20" and "40" map to fixed strings, and only "40"
     * shows the car-type label. Any other code hides that label and shows auction_str16 only when
     * Platform is "10". An empty PlatformDescript just clears the tag.
     */
    private void showTag(AuctionModel data) {
        if (!TextUtils.isEmpty(data.PlatformDescript)) {
            switch (data.PlatformDescript) {
                case "10":
                    txtTag.setText(R.string.auction_str14);
                    tv_carType.setVisibility(View.GONE);
                    break;
                case "20":
                    txtTag.setText(R.string.auction_str16);
                    tv_carType.setVisibility(View.GONE);
                    break;
                case "40":
                    txtTag.setText(R.string.auction_str15);
                    tv_carType.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_carType.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.Platform)) {
                        if (data.Platform.equals("10")) {
                            txtTag.setText(R.string.auction_str16);
                        } else {
                            txtTag.setText("");
                        }
                    } else {
                        txtTag.setText("");
                    }
                    break;

            }
        } else {
            txtTag.setText("");
        }
    }

    /**
     * Shows the time left until the session starts as digit boxes: days only when there are any,
     * then two digits each for hours, minutes and seconds. With nothing left the countdown row is
     * hidden and the status text tells the state.
     */
    public void showTime(int Day, int Hour, int Min, int Sec) {
        if (Day <= 0 && Hour <= 0 && Min <= 0 && Sec <= 0) {
            layoutTime.setVisibility(View.GONE);
            return;
        }
        layoutTime.setVisibility(View.VISIBLE);
        // Days have no fixed width: 12 days shows "12" in one view, and the day box is hidden at
        // 0.
        if (Day > 0) {
            layoutTimeD.setVisibility(View.VISIBLE);
            timeD.setText(String.valueOf(Day));
        } else {
            layoutTimeD.setVisibility(View.GONE);
        }
        // Hours, minutes and seconds are each split into a tens view and a ones view: Hour 7, Min
        // 5, Sec 42 gives 0 7, 0 5, 4 2.
        timeH1.setText(String.valueOf(Hour / 10));
        timeH2.setText(String.valueOf(Hour % 10));
        timeM1.setText(String.valueOf(Min / 10));
        timeM2.setText(String.valueOf(Min % 10));
        timeS1.setText(String.valueOf(Sec / 10));
        timeS2.setText(String.valueOf(Sec % 10));
    }
}
