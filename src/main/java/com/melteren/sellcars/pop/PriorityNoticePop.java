/*
 * The popup inflates its layout, scales the priority label icon into the first line of text, and
 * shows itself full screen over a dimmed background. Only the close icon is wired to a click. The
 * root consumes all touches, and an ACTION_UP outside rl_content dismisses the popup, so taps
 * inside the card are swallowed.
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
 * Full-screen dimmed popup that explains the priority-auction label: the label's icon is placed
 * inline in the sentence, like the VIP label in VipNoticePop. Closed by the close icon or a touch
 * outside the card.
 */
public class PriorityNoticePop extends PopupWindow implements View.OnClickListener {

    private final View view;
    private final Context mContext;
    private final TextView tv_content;

    public PriorityNoticePop(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_priority_notice_layout, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // This must run after tv_content is set, since the icon size comes from that view's text
        // size.
        setImage(R.drawable.youxianpai);

        // 点击内容区域以外时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // rl_content's bounds are relative to its parent, so the comparison is valid
                    // only while it is a direct child of the inflated root.
                    View content = view.findViewById(R.id.rl_content);
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (x < content.getLeft() || x > content.getRight()
                            || y < content.getTop() || y > content.getBottom()) {
                        dismiss();
                    }
                }
                // Returning true for ACTION_DOWN keeps the rest of the gesture, including
                // ACTION_UP, on this view.
                return true;
            }
        });

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Black at alpha 0xb0 (176 of 255) dims what lies behind the popup.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so other ids never reach here.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Builds "text + icon + text" so the label icon sits inside the sentence.
     */
    private void setImage(int dra) {
        Drawable drawable = mContext.getResources().getDrawable(dra);
        // The icon is scaled to the text height so it lines up with the words around it.
        int size = (int) (tv_content.getTextSize() * 1.2f);
        // With a 30px text size the height is 36px, and a 50×25 drawable becomes 36*50/25 = 72px
        // wide. A non-positive intrinsic height falls back to a square.
        int width = drawable.getIntrinsicHeight() > 0
                ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
        drawable.setBounds(0, 0, width, size);
        // The span covers all four characters, so the whole placeholder is drawn as one icon.
        SpannableString ss = new SpannableString("pics");//这里的内容"pics"会被图片替代
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text is cleared before appending, so rebuilding never doubles the sentence.
        tv_content.setText("");
        tv_content.append(Html.fromHtml("<font color='#000000'>带有</font>"));
        tv_content.append(ss);
        tv_content.append(Html.fromHtml("<font color='#000000'>标签的车辆为优先拍车辆，"
                + "在优先竞拍时段内仅拥有优先拍卖权的会员可对此车辆出价！</font>"));
    }
}
