/*
 * Full-screen popup over a translucent dark backdrop that shows a notice in which an inline icon
 * sits between two black text segments. The text is built once in the constructor. The popup
 * closes when the close icon is tapped, or when a touch is released outside the rl_content block.
 */
package com.melteren.sellcars.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;

public class VipNoticePop extends PopupWindow implements View.OnClickListener {

    private final View view;
    private final Context mContext;
    private final TextView tv_content;
    private final ImageView iv_close;

    public VipNoticePop(Context mContext) {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_priority_notice_layout, null);
        this.mContext = mContext;
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Must run after tv_content is found, because it appends to it; calling it a second time
        // would append the whole notice again.
        setImage(R.drawable.vip_auction);

        iv_close.setOnClickListener(this);
        setOutsideTouchable(true);
        // 点击内容区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Bounds are read on every touch, so they match the current layout. getTop and the
                // other getters are relative to the parent, so they line up with the event
                // coordinates only while rl_content's parent is the root view.
                int top = view.findViewById(R.id.rl_content).getTop();
                int bottom = view.findViewById(R.id.rl_content).getBottom();
                int left = view.findViewById(R.id.rl_content).getLeft();
                int right = view.findViewById(R.id.rl_content).getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();

                // Only the release can dismiss, so a press that starts outside and ends inside
                // keeps the popup open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if( x < left || x > right||y < top || y > bottom){
                        dismiss();
                    }
                }
                // Consuming every event, including ACTION_DOWN, is what makes the later ACTION_UP
                // reach this listener.
                return true;
            }
        });
        // 设置View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //实现点击PopupWindow外屏幕其它地方消失
        this.setOutsideTouchable(true);
    }

    /**
     * Public wrapper that lets owners close the popup without calling dismiss directly.
     */
    public void hiddPop() {
        dismiss();
    }


    @Override
    public void onClick(View v) {
        // iv_close is the only view given this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void setImage(int dra) {
        Drawable drawable = mContext.getResources().getDrawable(dra);
        // ImageSpan draws the drawable using its bounds, so the icon gets a 40 by 40 pixel box
        // here; without bounds it would be drawn with zero size.
        drawable.setBounds(0, 0, 40, 40);//依次为左、上、右、下边界
        SpannableString ss = new SpannableString("pics");//这里的内容"pics"会被图片替代
        //要让图片替代指定的文字就要用ImageSpan
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);//图片与文字基线对齐
        // The span covers characters 0 to 4, which is all of "pics", so the whole placeholder is
        // replaced by one image.
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The order of the appends places the icon between the prefix text and the suffix text.
        tv_content.append(colourTxtCashBalance());
        tv_content.append(ss);
        tv_content.append(colourTxtNoncashBalance());

    }

    private Spanned colourTxtCashBalance() {
        // Html.fromHtml turns the font tag into a black colour span over the wrapped text.
        Spanned sp = Html.fromHtml("<font color='#000000' >" + "带有" + "</font>");
        return sp;
     }

    private Spanned colourTxtNoncashBalance() {
        Spanned sp = Html.fromHtml("<font color='#000000'>" + "标签的车辆为VIP专属车辆，仅VIP会员可对此车辆出价！" + "</font>");
        return sp;
    }

}
