/*
 * Draws the theme's list divider between RecyclerView items and reserves room for it. The
 * constructor reads the drawable once and checks the orientation. getItemOffsets then adds the
 * divider's intrinsic height below each item (vertical) or its intrinsic width to the right of
 * each item (horizontal). onDraw paints the divider into exactly that gap for every child that is
 * currently laid out. If the theme has no divider, both methods do nothing.
 */
package com.melteren.sellcars.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能：RecyclerView 列表分割线，使用主题的 android:listDivider。
 * orientation 为 LinearLayoutManager.VERTICAL 时在每项下方画横线，HORIZONTAL 时在每项右侧画竖线。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	private final Drawable mDivider;
	private final int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		// ATTRS has a single entry, so index 0 is listDivider; the TypedArray has to be recycled
		// once the drawable is read.
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
		// Only the two LinearLayoutManager constants are accepted, so the else branch in onDraw is
		// reached only for HORIZONTAL.
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// A theme without listDivider leaves mDivider null; getItemOffsets then reserves no space
		// either.
		if (mDivider == null) {
			return;
		}
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	/** Horizontal lines under each child of a vertical list. */
	private void drawVertical(Canvas c, RecyclerView parent) {
		// The line spans only the list's inner width, so the left and right padding stay clear.
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	/** Vertical lines right of each child of a horizontal list. */
	private void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Same as the vertical case along x: the line starts just past the child's right
			// margin and follows its translationX.
			final int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
			final int right = left + mDivider.getIntrinsicWidth();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The offsets must match what onDraw paints; with no drawable they are zero, so no empty
		// gaps appear.
		if (mDivider == null) {
			outRect.set(0, 0, 0, 0);
		} else if (mOrientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
}
