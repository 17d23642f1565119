/*
 * Binds one auction session into a child row of the expandable session list. The constructor looks
 * up every child view once and sizes the picture and its frame from the width of the hosting
 * Activity's screen. bindSession then fills the image, countdown, name, car count, city, auction
 * type and time range from a CWASHallGetPageListComplete, and toggles the two separator views.
 * Every value passes through CommonUtils.toText before it is shown. The time range falls back to
 * the raw text when formatting throws. setParentIndex and setChildIndex record where the holder
 * sits in the grouped list.
 */
package com.beldetor.business.aution.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.aution.utils.DateFormatUtils;
import com.beldetor.business.aution.view.expandablerecyclerview.ChildViewHolder;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Child row of the expandable session list. It shows one auction session from a
 * CWASHallGetPageListComplete.
 */
public class SessionViewHolder extends ChildViewHolder {
    /**
     * Group position of this row in the expandable list, stored by setParentIndex.
     */
    private int parentIndex;
    /**
     * Position of this row inside its group, stored by setChildIndex.
     */
    private int childIndex;

    /**
     * Public, unlike the other views, so code outside the holder can reach the row's root layout.
     */
    public LinearLayout rootLayout;
    private FrameLayout picLayout;
    private SimpleDraweeView picView; //专场主图
    private ImageView levelImage; //专场级别
    private RelativeLayout maskLayout;
    private TextView maskText; //蒙板文字
    private TextView timerText; //专场当前状态还剩时间
    private TextView placeText; //专场地点
    private TextView carCountText; //专场车辆数
    private TextView timeText; //专场进行的时间
    private TextView addrText; //专场进行的地点（城市）
    private TextView typeText; //专场进行的方式
    private TextView statusText; //专场状态
    private View lineView; //素材分割线
    private View flagView; //场次分割线

    /**
     * The context must be an Activity, because it is cast to read the display size. Any other
     * Context throws ClassCastException.
     */
    public SessionViewHolder(@NonNull final Context context, @NonNull View itemView) {
        super(itemView);

        // The views are looked up once here, so that bindSession only has to set their content on
        // each bind.
        rootLayout = itemView.findViewById(R.id.llRoot);
        picLayout = itemView.findViewById(R.id.rlPic);
        picView = itemView.findViewById(R.id.sdvPic);
        levelImage = itemView.findViewById(R.id.ivLevel);
        maskLayout = itemView.findViewById(R.id.rlMask);
        maskText = itemView.findViewById(R.id.tvMask);
        timerText = itemView.findViewById(R.id.tvTimer);
        placeText = itemView.findViewById(R.id.tvPlace);
        carCountText = itemView.findViewById(R.id.tvCarCount);
        timeText = itemView.findViewById(R.id.tvTime);
        addrText = itemView.findViewById(R.id.tvAddr);
        typeText = itemView.findViewById(R.id.tvType);
        statusText = itemView.findViewById(R.id.tvStatus);
        lineView = itemView.findViewById(R.id.viewLine);
        flagView = itemView.findViewById(R.id.viewFlag);

        // The level badge is hidden here once, and bindSession never shows it again.
        levelImage.setVisibility(View.GONE);

        // picture takes 30% of the screen width (minus 30px), with a 1.33 aspect ratio
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example on a 1080px-wide screen: width = ceil((1080 - 30) * 0.3) = 315, and height =
        // ceil(315 / 1.33) = 237.
        ViewGroup.LayoutParams params = picView.getLayoutParams();
        // The 30 pixels are taken off before the 30% share is computed, and Math.ceil rounds up,
        // so the width is never below that share.
        params.width = (int) Math.ceil((dm.widthPixels - 30) * 0.3);
        // The height comes from the already rounded width, so the ratio holds in whole pixels.
        params.height = (int) Math.ceil(params.width / 1.33);
        picView.setLayoutParams(params);

        // The frame gets the same size as the picture, so the mask layered in it covers exactly
        // the image.
        ViewGroup.LayoutParams params1 = picLayout.getLayoutParams();
        params1.width = params.width;
        params1.height = params.height;
        picLayout.setLayoutParams(params1);

    }

    /**
     * The line and flag visibilities are set on every bind, because recycled holders would
     * otherwise keep the last row's state.
     */
    public final void bindSession(@NonNull CWASHallGetPageListComplete session, boolean isShowLine, boolean isShowFlag) {
        // A null or empty image URL falls back to the bundled placeholder instead of loading
        // nothing.
        if (TextUtils.isEmpty(session.getSessionImgUrlMobile()))
            picView.setImageResource(R.mipmap.cw_icon_def_sessionlist);
        else
            picView.setImageURI(CommonUtils.toText(session.getSessionImgUrlMobile()));
        // The remaining time is shown as the raw seconds value, with no formatting into minutes or
        // hours.
        timerText.setText(CommonUtils.toText(session.getSurplusSeconds()));
        placeText.setText(CommonUtils.toText(session.getSessionName()));
        carCountText.setText(CommonUtils.toText(session.getCarCount()));
        addrText.setText(CommonUtils.toText(session.getAuctionPlaceCityName()));
        typeText.setText(CommonUtils.toText(session.getAuctionTypeName()));
        // If either time fails to format, the unformatted start and end strings are shown instead,
        // so the row is never left blank.
        try {
            // Both ends use the same short date-time format. If the start fails to format, the end
            // is never tried, and the catch writes both raw values.
            String StartTime = DateFormatUtils.formatDateTime(CommonUtils.toText(session.getStartTime()), DateFormatUtils.FORMAT_SHORT_DATE_TIME);
            String EndTime = DateFormatUtils.formatDateTime(CommonUtils.toText(session.getMaxEndTime()), DateFormatUtils.FORMAT_SHORT_DATE_TIME);
            // The range always reads start, then " -- ", then end.
            timeText.setText(StartTime + " -- " + EndTime);
        } catch (Exception ex) {
            timeText.setText(CommonUtils.toText(session.getStartTime()) + " -- " + CommonUtils.toText(session.getMaxEndTime()));
        }
        // GONE rather than INVISIBLE, so a hidden separator takes no space in the row.
        lineView.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        flagView.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the group index of the row; the parameter's spelling differs from the field, but the
     * value goes to parentIndex.
     */
    public final void setParentIndex(int parenetIndex) {
        this.parentIndex = parenetIndex;
    }

    /**
     * Records the index of the row inside its group.
     */
    public final void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }
}
