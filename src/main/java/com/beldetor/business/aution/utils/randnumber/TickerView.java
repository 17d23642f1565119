/*
 * setText(String, boolean) stores the target, cancels any running animator, and then either sets
 * the text at once or starts a 0-to-1 ValueAnimator. Each update renders frame(from, target,
 * fraction) through TextView's setText, and the end listener writes the exact target. currentText
 * always holds the target, so a call made mid-animation rolls from the previous target, not from
 * the frame on screen. Detaching from the window cancels the animator.
 */
package com.beldetor.business.aution.utils.randnumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view whose characters roll to their new value: when the text changes with animation, each
 * character found in the character list steps through the list from its old to its new value
 * over the animation duration (a price going from 12.38 to 12.52 rolls its last two digits).
 * Characters outside the list, and positions that did not exist before, change at once.
 */
public class TickerView extends TextView {

    /**
     * Positions in this list drive the roll. An empty list, as set by setCharacterList(null),
     * makes every character change at once because indexOf finds nothing.
     */
    private char[] characterList = CharacterGenerator.getNumberList();
    private long animationDuration = 350;
    /**
     * Only setText(String, boolean) updates this. It starts empty, so the first animated call has
     * no old positions and shows its text directly.
     */
    private String currentText = "";
    private ValueAnimator animator;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCharacterList(char[] characterList) {
        this.characterList = characterList == null ? new char[0] : characterList;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    /** The target text (the last one set), not the frame being shown. */
    public String getTickerText() {
        return currentText;
    }

    /**
     * Shows text; with animate the changed characters roll, otherwise it is set at once.
     */
    public void setText(String text, boolean animate) {
        final String target = text == null ? "" : text;
        final String from = currentText;
        currentText = target;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // An unchanged text, or a zero or negative duration, needs no animator and is set
        // immediately.
        if (!animate || animationDuration <= 0 || from.equals(target)) {
            super.setText(target);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame is computed from the captured from and target strings, so an update
                // never depends on the previous frame.
                TickerView.super.setText(frame(from, target, (Float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                TickerView.super.setText(target);
            }
        });
        animator.start();
    }

    /** The text at fraction (0 to 1) of the way from one value to the other. */
    String frame(String from, String to, float fraction) {
        StringBuilder builder = new StringBuilder(to.length());
        // Right-aligned, so "9.50" to "10.20" compares digits of the same weight.
        int offset = from.length() - to.length();
        for (int i = 0; i < to.length(); i++) {
            char target = to.charAt(i);
            // Example: from "9.50" (4 chars) to "10.20" (5 chars) gives offset -1. At i=0
            // fromIndex is -1, so "1" appears at once; at i=1 the "9" rolls toward "0".
            int fromIndex = i + offset;
            if (fromIndex < 0 || fromIndex >= from.length()) {
                builder.append(target);
                continue;
            }
            int start = indexOf(from.charAt(fromIndex));
            int end = indexOf(target);
            if (start < 0 || end < 0) {
                builder.append(target);
            } else {
                // Rounded linear step between list positions. Rolling '3' to '8' at fraction 0.5
                // gives round(5.5) = 6, showing '6'. Going down walks back through the list rather
                // than wrapping, and the index always stays between start and end.
                int step = Math.round(start + (end - start) * fraction);
                builder.append(characterList[step]);
            }
        }
        return builder.toString();
    }

    /**
     * Linear search; if a character appears twice in the list, its first position is used.
     */
    private int indexOf(char c) {
        for (int i = 0; i < characterList.length; i++) {
            if (characterList[i] == c) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates to a view that is no longer in a window.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
