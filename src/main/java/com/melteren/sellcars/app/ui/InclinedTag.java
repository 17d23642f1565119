/*
 * Custom view that draws a corner ribbon: a filled band running diagonally across the view, with
 * the label text rotated 45 degrees along it. The background color, text, text color and text size
 * come from R.styleable.InclinedTag. setBgColor, setInclinedTextColor and setText request a
 * redraw. setInclinedTextSize only takes effect at the next draw.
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

public class InclinedTag extends View {

	/**
	 * 背景颜色
	 */
	private int bgColor;
	/**
	 * 倾斜标签值
	 */
	private String text = "";
	/**
	 * 标签text字体默认颜色
	 */
	private int inclinedTextColor;
	/**
	 * 标签text字体默认大小
	 */
	private float inclinedTextSize;
	/**
	 * 控制绘制的画笔
	 */
	private Paint mPaint = new Paint();
	
	public InclinedTag(Context context) {
		this(context, null);
	}
	public InclinedTag(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public InclinedTag(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Index 0 is the background (default red), 3 the text (kept as "" when absent), 1 the text
		// color (default white) and 2 the text size (default 20 px).
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.InclinedTag);
		// 获取自定义属性和默认值
		bgColor = mTypedArray.getColor(0,Color.RED);
		String attrText = mTypedArray.getString(3);
		if (attrText != null) {
			text = attrText;
		}
		inclinedTextColor = mTypedArray.getColor(1, Color.WHITE);
		inclinedTextSize = mTypedArray.getDimension(2, 20);
		mTypedArray.recycle();
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Style.FILL);
        mPaint.setStrokeWidth(5);
        mPaint.setAntiAlias(true);
        
        // The points (0,0), (w/2,0), (w,h/2) and (w,h) are filled, so the path closes back to
        // (0,0). The result is a band between the top-left-to-bottom-right diagonal and the line
        // from the top middle to the right middle. For a 100×100 view the outer edge runs from
        // (50,0) to (100,50).
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(getWidth()/2, 0);
        path.lineTo(getWidth(), getHeight()/2);
        path.lineTo(getWidth(), getHeight());
        canvas.drawPath(path, mPaint);
        
        int d = 45;
        mPaint.setStrokeWidth(0);
        mPaint.setColor(inclinedTextColor);
        mPaint.setTextSize(inclinedTextSize);
        mPaint.setStyle(Style.FILL);
        mPaint.setFakeBoldText(false);
        // The measured width is used to pull the start point back half the text length along the
        // 45° line. The size term moves it sideways by half the text size, which centres the text
        // across the band.
        float length  = mPaint.measureText(""+text);//使文字居中
        if (d != 0) {
			// The pivot is the same point that drawText starts from, so the text turns about its
			// own start point and runs down-right at 45°.
			canvas.rotate(d, // 要使其旋转的角度，将其置为负值，使文本向相反的方向延伸
					(int) (getWidth()*5/8+5 - (inclinedTextSize + length)/(Math.sqrt(2)*2)),// 旋转中心的x坐标
					(int) (getHeight()*3/8-3 - (length - inclinedTextSize)/(Math.sqrt(2)*2)));// 旋转中心的y坐标
				       //getWidth()*5/8    该数字为正三角形边长占整个Rect的宽度，根据这个参数配置合适的textview布局大小       
		}
        // Worked example for an 80×80 view, size 20, text width 40: x = 50+5−60/2.83 ≈ 33 and y =
        // 30−3−20/2.83 ≈ 19, after the int casts.
        canvas.drawText(""+text, (int) (getWidth()*5/8+5 - (inclinedTextSize + length)/(Math.sqrt(2)*2)), (int) (getHeight()*3/8-3 - (length - inclinedTextSize)/(Math.sqrt(2)*2)), mPaint);
        //2*根号2 为直角三角形直角边边长数学修正
        //5和3是修正画笔位置
		if (d != 0) {
			// Rotating back about the same pivot restores the canvas, so later drawing on this
			// canvas is not tilted.
			canvas.rotate(-d, // 要使其旋转的角度，将其置为负值，使文本向相反的方向延伸
					(int) (getWidth()*5/8+5 - (inclinedTextSize + length)/(Math.sqrt(2)*2)),// 旋转中心的x坐标
					(int) (getHeight()*3/8-3 - (length - inclinedTextSize)/(Math.sqrt(2)*2)));// 旋转中心的y坐标
		}
	}
	public int getBgColor() {
		return bgColor;
	}
	/**
	 * synchronized plus postInvalidate lets the color change from a non-UI thread and still
	 * trigger a redraw.
	 */
	public synchronized void setBgColor(int bgColor) {
		this.bgColor = bgColor;
		postInvalidate();
	}
	public int getInclinedTextColor() {
		return inclinedTextColor;
	}
	public synchronized void setInclinedTextColor(int inclinedTextColor) {
		this.inclinedTextColor = inclinedTextColor;
		postInvalidate();
	}
	public float getInclinedTextSize() {
		return inclinedTextSize;
	}
	public void setInclinedTextSize(float inclinedTextSize) {
		this.inclinedTextSize = inclinedTextSize;
	}
	public synchronized String getText() {
		return text;
	}
	public synchronized void setText(String text) {
		this.text = text;
		postInvalidate();
	}
}
