/*
 * Custom view that paints a badge as a pill shape: two circles whose radius is half the view
 * height, joined by a filled rectangle. The constructor reads the colors, text size and text from
 * styled attributes. setText stores the new value and schedules a redraw through postInvalidate.
 */
package com.melteren.sellcars.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melteren.sellcars.R;

public class IOSRedPoint extends View {
	
	/**
	 * 小红点背景颜色
	 */
	private int ponitColor;
	/**
	 * 小红点值
	 */
	private String text = "";
	/**
	 * 小红点text字体默认颜色
	 */
	private int pointTextColor;
	/**
	 * 小红点text字体默认大小
	 */
	private float pointTextSize;
	/**
	 * 控制绘制的画笔
	 */
	private Paint mPaint = new Paint();
	
	public IOSRedPoint(Context context) {
		// The shorter constructors chain to the three-argument one, so the attributes are read in
		// one place.
		this(context, null);
	}
	public IOSRedPoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public IOSRedPoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// The indexes below are positions in R.styleable.RoundProgressBar. When an attribute is
		// missing, the defaults are a red fill, white text and a size of 15 px.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		//获取自定义属性和默认值  
        ponitColor = mTypedArray.getColor(0, Color.RED);  
        pointTextColor = mTypedArray.getColor(0, Color.WHITE);
        pointTextSize = mTypedArray.getDimension(8, 15);
        // TypedArray.getString returns null when the attribute is absent, which replaces the ""
        // initializer.
        text = mTypedArray.getString(6);
        mTypedArray.recycle();
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewHeight=getHeight();
		int viewWidth=getWidth();
		// Half the height is used as the circle radius, the circle centre inset and the rectangle
		// inset. For a 60×20 view: radius 10, circles centred at (10,10) and (50,10), and a
		// rectangle from x=10 to x=50 over the full height.
		int left=viewHeight/2;
       
        mPaint.setColor(ponitColor);
        mPaint.setStyle(Style.FILL);
        mPaint.setStrokeWidth(left);
        mPaint.setAntiAlias(true);
        
        canvas.drawCircle(left, left, left, mPaint);
        canvas.drawCircle(viewWidth-left, left, left, mPaint);
        
        // The open path is filled with Style.FILL, so it closes back to its start and fills the
        // rectangle between the two circles.
        Path path = new Path();
        path.moveTo(left, 0);
        path.lineTo(viewWidth-left, 0);
        path.lineTo(viewWidth-left, viewHeight);
        path.lineTo(left, viewHeight);
        
        canvas.drawPath(path, mPaint);
	}
	public int getPonitColor() {
		return ponitColor;
	}

	public void setPonitColor(int color) {
		this.ponitColor = color;
	}

	public String getText() {
		return text;
	}

	public synchronized void setText(String text) {
		this.text = text;
		// postInvalidate may be called from any thread; it schedules onDraw on the UI thread.
		postInvalidate();
	}

	public float getPointTextSize() {
		return pointTextSize;
	}
	public void setPointTextSize(float textSize) {
		this.pointTextSize = textSize;
	}
	public int getPointTextColor() {
		return pointTextColor;
	}
	public void setPointTextColor(int textColor) {
		this.pointTextColor = textColor;
	}
}
