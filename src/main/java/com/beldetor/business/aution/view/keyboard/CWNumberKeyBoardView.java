/*
 * Builds the pad entirely in code: a horizontal layout whose gap-coloured background shows through
 * fixed margins around white keys, so the margins draw the grid lines. On the left sits a
 * three-column block of four rows with weight 3. On the right sits a column of two double-height
 * keys with weight 1. Each key only forwards its press to the single listener, and when no
 * listener is set, presses do nothing.
 */
package com.beldetor.business.aution.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad of the bid dialogs, shown in place of the system keyboard.
 * <p>
 * Keys: 1 to 9, "00", "0" and "收起" on the left; "删除" and "确定" on the right. The pad only
 * reports key presses to its {@link OnKeyPressListener} (a {@link KeyboardController} edits the
 * price field); the OK key's background is set by the dialogs with
 * {@link #setOKBackground(int)} to show whether the typed price can be sent.
 */
public class CWNumberKeyBoardView extends LinearLayout {

    /** Key presses of the pad. */
    public interface OnKeyPressListener {
        /** A digit key: "0" to "9" or "00". */
        void onDigits(String digits);

        void onDelete();

        /** A long press on "删除". */
        void onClear();

        void onConfirm();

        void onClose();
    }

    /**
     * The colours are ARGB, and the gap colour is the view background seen between the keys.
     */
    private static final int KEY_TEXT_COLOR = 0xFF333333;
    private static final int KEY_COLOR = Color.WHITE;
    private static final int KEY_PRESSED_COLOR = 0xFFE5E5E5;
    private static final int GAP_COLOR = 0xFFD9D9D9;

    private OnKeyPressListener keyPressListener;
    /**
     * Created in buildKeys during construction, so it is set before any caller can reach
     * setOKBackground.
     */
    private TextView okKey;
    private final int keyHeight;
    private final int gap;

    public CWNumberKeyBoardView(Context context) {
        this(context, null);
    }

    public CWNumberKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The key height and grid line width are in pixels, converted from dp at the screen
        // density.
        keyHeight = dp(52);
        // At low densities 0.5 dp truncates to 0 pixels (0.5 × 1.5 = 0.75 becomes 0), so at least
        // one pixel is kept to keep the grid lines visible.
        gap = Math.max(1, dp(0.5f));
        setOrientation(HORIZONTAL);
        setBackgroundColor(GAP_COLOR);
        // The top padding draws the line above the first row.
        setPadding(0, gap, 0, 0);
        buildKeys();
    }

    private int dp(float value) {
        // The cast truncates toward zero rather than rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnKeyPressListener(OnKeyPressListener listener) {
        this.keyPressListener = listener;
    }

    /** Background of the "确定" key, e.g. an orange one for a valid price and a gray one otherwise. */
    public void setOKBackground(int resId) {
        // This replaces the plain colour that buildKeys sets at first.
        okKey.setBackgroundResource(resId);
    }

    private void buildKeys() {
        LinearLayout left = new LinearLayout(getContext());
        left.setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"00", "0", "收起"}};
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < rows[r].length; c++) {
                // Final so the click listener can capture it. Digit keys send their own label, so
                // "00" arrives as one two-character string.
                final String label = rows[r][c];
                TextView key = createKey(label);
                // The close key sits in the digit grid but reports onClose instead of a digit,
                // with smaller text.
                if ("收起".equals(label)) {
                    key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (keyPressListener != null) {
                                keyPressListener.onClose();
                            }
                        }
                    });
                } else {
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (keyPressListener != null) {
                                keyPressListener.onDigits(label);
                            }
                        }
                    });
                }
                // Width 0 with weight 1 splits each row into three equal keys, and the right and
                // bottom margins leave the background visible as grid lines.
                LayoutParams lp = new LayoutParams(0, keyHeight, 1f);
                lp.rightMargin = gap;
                lp.bottomMargin = gap;
                row.addView(key, lp);
            }
            left.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Weight 3 against the right column's 1 gives the left block three quarters of the width,
        // so each of its keys is about as wide as a right-hand key.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f));

        LinearLayout right = new LinearLayout(getContext());
        right.setOrientation(VERTICAL);
        TextView deleteKey = createKey("删除");
        deleteKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        deleteKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyPressListener != null) {
                    keyPressListener.onDelete();
                }
            }
        });
        // A long press on delete empties the field.
        deleteKey.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (keyPressListener != null) {
                    keyPressListener.onClear();
                }
                // Returning true consumes the long press, so the click that deletes one character
                // does not fire as well.
                return true;
            }
        });
        // Double height plus one gap, with this key's bottom margin, makes each right key span two
        // left rows: 2 × (2h + 2g) on the right equals 4 × (h + g) on the left.
        LayoutParams deleteLp = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight * 2 + gap);
        deleteLp.bottomMargin = gap;
        right.addView(deleteKey, deleteLp);

        okKey = createKey("确定");
        okKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        okKey.setTextColor(Color.WHITE);
        // A neutral colour stays until a dialog calls setOKBackground.
        okKey.setBackgroundColor(0xFFCCCCCC);
        okKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyPressListener != null) {
                    keyPressListener.onConfirm();
                }
            }
        });
        LayoutParams okLp = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight * 2 + gap);
        okLp.bottomMargin = gap;
        right.addView(okKey, okLp);
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private TextView createKey(String label) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(KEY_TEXT_COLOR);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // Each key gets its own drawable, because a drawable holds the pressed state of one view.
        key.setBackground(keyBackground());
        key.setClickable(true);
        return key;
    }

    private static Drawable keyBackground() {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so the pressed state must come
        // before the empty state set, which matches everything.
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(KEY_PRESSED_COLOR));
        states.addState(new int[0], new ColorDrawable(KEY_COLOR));
        return states;
    }
}
