/*
 * Draws twenty-six letters in equal vertical cells and maps each touch's y position to a cell. A
 * down or move onto a new cell stores it as chosen, reports it to the listener, fills and shows
 * the hint view, and redraws that letter orange and bold. Up or cancel clears the choice, hides
 * the hint and redraws.
 */
package com.beldetor.business.aution.view.xrefreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A–Z index bar: touching or sliding over a letter reports it to the listener and shows
 * it large in the hint text view (hidden again when the finger lifts).
 */
public class LetterSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView hintView;
    /**
     * Index into LETTERS of the highlighted letter; -1 means none, so no cell matches it in
     * onDraw.
     */
    private int chosen = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with the scaled density, so the letters follow the user's font
        // scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** The text view that shows the touched letter. */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative drawing height, before layout or with padding larger than the view,
        // draws nothing.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float cell = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#ff7901") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == chosen);
            // The baseline is the cell's middle minus half of descent plus ascent, and ascent is
            // negative: a 20px cell with ascent -11 and descent 3 puts letter 0 at 10 + 4 = 14.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With a height of 520 and y 130 below the top padding, 130 / 520 * 26 = 6.5, truncated to
        // 6, "G". The cast truncates toward zero, so a touch less than one cell above the padding
        // still gives 0.
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                // Down and move both land here; the check against chosen reports each letter once
                // while the finger stays on it.
                if (index >= 0 && index < LETTERS.length && index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
        }
    }
}
