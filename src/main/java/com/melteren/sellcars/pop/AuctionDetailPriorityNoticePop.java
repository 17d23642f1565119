/*
 * The popup inflates its layout, wires both the close icon and "我知道了" to dismiss, and builds the
 * message with the icon inline. It then turns itself into a full-screen, focusable popup over a
 * translucent black backdrop. The root view consumes every touch, and only an ACTION_UP outside
 * rl_content closes it, so taps on the card itself do nothing.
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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melteren.sellcars.R;

/**
 * Member notice of the car detail screen, shown when a bid on a VIP-only car is refused because
 * the funding assistant (which makes the user a VIP member) is not open yet. Explains the VIP
 * label with its icon inline; closed by the close icon, "我知道了" or a touch outside the card.
 */
public class AuctionDetailPriorityNoticePop extends PopupWindow implements View.OnClickListener {

    private final View view;
    private final Context mContext;
    private final TextView tv_content;

    public AuctionDetailPriorityNoticePop(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_auction_detail_priority_notice, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_know).setOnClickListener(this);
        // This has to run after tv_content is found, because setImage reads its text size to scale
        // the icon.
        setImage(R.drawable.vip_auction);

        // 点击内容区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The check reads rl_content's left, top, right and bottom in its parent's
                    // coordinates and compares them with the root's touch point. That holds only
                    // while rl_content is a direct child of the inflated root.
                    View content = view.findViewById(R.id.rl_content);
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (x < content.getLeft() || x > content.getRight()
                            || y < content.getTop() || y > content.getBottom()) {
                        dismiss();
                    }
                }
                // Returning true even for ACTION_DOWN keeps the gesture on this view, so its
                // ACTION_UP arrives here.
                return true;
            }
        });

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 0xb0000000 is ARGB: alpha 0xb0 (176 of 255, about 69%) over black, which dims the screen
        // behind the card.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and do the same thing; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_know:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds "text + icon + text" so the VIP label icon sits inside the sentence.
     */
    private void setImage(int dra) {
        Drawable drawable = mContext.getResources().getDrawable(dra);
        // The icon height is 1.2 times the text size and its width keeps the aspect ratio. With a
        // 40px text size the height is 48px, and a 60×40 drawable becomes 48*60/40 = 72px wide. A
        // drawable with no intrinsic height (for example -1) falls back to a square of the same
        // size.
        int size = (int) (tv_content.getTextSize() * 1.2f);
        int width = drawable.getIntrinsicHeight() > 0
                ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
        drawable.setBounds(0, 0, width, size);
        // All four placeholder characters are covered by the one ImageSpan, so they are drawn as
        // the icon and never as text.
        SpannableString ss = new SpannableString("pics");//这里的内容"pics"会被图片替代
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text is cleared first so that a second call would not append a duplicate sentence.
        tv_content.setText("");
        tv_content.append(Html.fromHtml("<font color='#000000'>带有</font>"));
        tv_content.append(ss);
        tv_content.append(Html.fromHtml("<font color='#000000'>标签的车辆为VIP专属车辆，仅VIP会员可对此车辆出价！"
                + "请先开通资金助手成为VIP会员后再出价。</font>"));
    }
}
