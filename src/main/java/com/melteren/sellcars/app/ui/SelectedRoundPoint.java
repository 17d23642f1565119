/*
 * A custom View that draws a ring of width paddingWidth, a filled inner dot while read is UNREAD,
 * and a short vertical tick at the top centre. Colors, width and read state come from styleable
 * attributes when the view is built, with defaults. setRead checks its value and posts a redraw,
 * while the other setters only store values. All geometry comes from the view's width, and height
 * is never used.
 */
package com.melteren.sellcars.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melteren.sellcars.R;

/**
 * 
 * 功能描述：圆点控件
 */

public class SelectedRoundPoint extends View {
	
	/**
	 * READED and UNREAD are the only values setRead accepts for read.
	 */
	public static final  int READED = 0;
	public static final  int UNREAD = 1;
	/**
	 * 画笔
	 */
	private Paint paint = new Paint();

	private int paddingColor;
	private int pointColor;
	private float paddingWidth;
	private int read;

	public SelectedRoundPoint(Context context) {
		this(context, null);
	}

	public SelectedRoundPoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectedRoundPoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectedRoundPoint);

		// The attributes are read by index 0 to 3, so the declared attribute order must stay
		// color, point color, width, read. The defaults are black, red, 2 px and UNREAD.
		paddingColor = mTypedArray.getColor(0, Color.BLACK);
		pointColor = mTypedArray.getColor(1, Color.RED);
		paddingWidth = mTypedArray.getDimension(2, 2);
		read  = mTypedArray.getInt(3, UNREAD);
		
		Log.e("log", "-----------------------");
		Log.e("log", "paddingColor"+paddingColor);
		Log.e("log", "pointColor"+pointColor);
		Log.e("log", "paddingWidth"+paddingWidth);
		Log.e("log", "read"+read);
		Log.e("log", "-----------------------");
		// 释放资源
		mTypedArray.recycle();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画圆环边 ------------------
		 */
		// 0.1.设置坐标
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The stroke is centred on the circle path, so half the width is subtracted to keep the
		// ring inside the view. With width 40 and paddingWidth 4, centre is 20, radius is 18, and
		// the ring covers 16 to 20.
		int radius = (int) (centre - paddingWidth/2);		// 圆环的半径
		// 0.2.设置画笔
		paint.setColor(paddingColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(paddingWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		// 1.画圆环边
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		/**
		 * 画未读点 ------------------
		 */
		if (read == UNREAD) {
			// 2.1.设置坐标
			int radiuspoint = (int) (radius - paddingWidth * 2);	// 未读点的半径
			// Smaller views fall back to a larger dot. In the example above the dot radius is
			// 18-8=10. With width 10 and paddingWidth 4, the radius is 3, so 3-8 and then 3-4 are
			// both negative and the result is 0.
			if(radiuspoint <= 0){
				radiuspoint = (int) (radius - paddingWidth );	// 未读点的半径
			}
			if(radiuspoint <= 0){
				radiuspoint = 0;
			}
			// 2.2.设置画笔
			paint.setStyle(Paint.Style.FILL); // 设置实心
			paint.setColor(pointColor); // 设置点的颜色
			paint.setAntiAlias(true); // 消除锯齿
			// 3.画未读点
			canvas.drawCircle(centre, centre, radiuspoint, paint);
		}

		/**
		 * 画分割线 ------------------
		 */
		// 3.1.设置画笔
		paint.setColor(paddingColor); // 设置圆环的颜色
		// The tick runs from y=0 to y=paddingWidth at x=centre, so it crosses the top of the ring.
		paint.setStrokeWidth(paddingWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		// 2.画分割线
		canvas.drawLine(centre, 0, centre, paddingWidth, paint);
	}

	/**
	 * 获取是否已读
	 */
	public synchronized int getRead() {
		return read;
	}

	/**
	 * 设置是否已读
	 */
	public synchronized void setRead(int read) {
		// Any value other than 0 or 1 throws before state changes.
		if (read != READED && read != UNREAD) {
			throw new IllegalArgumentException("read is not 0,1");
		}
		this.read = read;
		// 重绘
		this.postInvalidate();
	}

	/**
	 * 画笔
	 */
	public Paint getPaint() {
		return paint;
	}

	/**
	 * Swapping the paint is harmless to drawing, because onDraw sets color, style, width and
	 * anti-alias on every pass.
	 */
	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	/**
	 * 圆环的颜色
	 */
	public int getRoundColor() {
		return paddingColor;
	}

	/**
	 * This setter, and the color and width setters below, do not invalidate, so new values show on
	 * the next redraw.
	 */
	public void setRoundColor(int roundColor) {
		this.paddingColor = roundColor;
	}

	/**
	 * 点的颜色
	 */
	public int getPointColor() {
		return pointColor;
	}

	public void setPointColor(int pointColor) {
		this.pointColor = pointColor;
	}

	/**
	 * 边宽
	 */
	public float getRoundWidth() {
		return paddingWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.paddingWidth = roundWidth;
	}
}
