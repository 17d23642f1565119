/*
 * Renders a circular progress gauge and can be edited by touch. Every setter stores its value and
 * invalidates, and onDraw works everything out again on each frame: the clamped fraction from
 * getFraction, the ring colour from getScoreColor, and the radius from the padded size and
 * banjing. onTouchEvent turns the touch angle into a value through setCurrentValue, so touch and
 * code share one path to the stored value and the redraw.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形进度控件
 * <p>
 * Draws a filled disc in the base colour, a progress ring on it that starts at twelve o'clock and
 * runs clockwise over currentValue / maxValue of the circle, an optional border, and a text in the
 * centre: the percentage ("45%") or, with setShowPercentText(false), the current value itself
 * (for example the seconds left of a countdown). The ring colour follows the value through the
 * colours given to setScoreColorRange: the first colour at 0, the last at the maximum, blended in
 * between. With touch enabled, touching or dragging around the centre sets the value.
 * <p>
 * All sizes are in pixels. With wrap_content the widget is 100dp square.
 */
public class RadialProgressWidget extends View {
	/**
	 * Converted to pixels in onMeasure; at a density of 2.0 it becomes 200 px.
	 */
	private static final int DEFAULT_SIZE_DP = 100;

	private int maxValue = 100;// 最大值
	private int currentValue = 0;// 当前值
	private boolean touchEnabled = true;// 是否响应触摸
	private boolean showPercentText = true;// 圆心显示百分比（false 显示当前值）
	/**
	 * Never empty: setScoreColorRange ignores null or empty arrays, so getScoreColor can always
	 * read index 0.
	 */
	private int[] scoreColorRange = new int[] { Color.parseColor("#2d92da") };// 进度颜色
	private int baseColor = Color.parseColor("#E6E6E6");// 底色
	private int centerTextColor = Color.DKGRAY;// 圆心文字颜色
	private int shadowColor = Color.GRAY;// 阴影颜色
	private float shadowRadius = 0f;// 阴影半径（0 不显示阴影）
	private float borderStrokeThickness = 0f;// 边框宽度（0或负数不显示边框）
	private int borderColor = Color.WHITE;// 边框颜色
	/**
	 * Values outside (0, 1] are replaced by 0.8 when drawing, so the stored field may hold
	 * anything.
	 */
	private float banjing = 0.8f;// 圆半径占控件一半宽(高)的比例，0-1

	private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();

	public RadialProgressWidget(Context context) {
		super(context);
		init();
	}

	public RadialProgressWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadialProgressWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		basePaint.setStyle(Paint.Style.FILL);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		borderPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(true);
	}

	/**
	 * 设置最大值（小于等于0时进度为0）
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	/**
	 * 设置当前值（显示时限制在 0 到最大值之间）
	 */
	public void setCurrentValue(int currentValue) {
		// Stored unclamped; getFraction clamps it for the ring, but the centre text in value mode
		// shows the raw number, so 150 with a maximum of 100 shows "150" over a full ring.
		this.currentValue = currentValue;
		invalidate();
	}

	/**
	 * 设置是否响应触摸（true：触摸圆周可以改变当前值）
	 */
	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	/**
	 * 设置圆心是否显示百分比（false：显示当前值）
	 */
	public void setShowPercentText(boolean showPercentText) {
		this.showPercentText = showPercentText;
		invalidate();
	}

	/**
	 * 设置进度颜色范围（从0到最大值依次过渡），例如 {红, 黄, 绿}：0 为红色，一半为黄色，满为绿色
	 */
	public void setScoreColorRange(int[] scoreColorRange) {
		if (scoreColorRange != null && scoreColorRange.length > 0) {
			// Copied so that later changes to the caller's array do not alter the colours.
			this.scoreColorRange = scoreColorRange.clone();
		}
		invalidate();
	}

	/**
	 * 设置底色
	 */
	public void setBaseColor(int baseColor) {
		this.baseColor = baseColor;
		invalidate();
	}

	/**
	 * 设置圆心文字颜色
	 */
	public void setCenterTextColor(int centerTextColor) {
		this.centerTextColor = centerTextColor;
		invalidate();
	}

	/**
	 * 设置阴影颜色
	 */
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
		invalidate();
	}

	/**
	 * 设置阴影半径（像素，0 不显示阴影）
	 */
	public void setShadowRadius(float shadowRadius) {
		this.shadowRadius = shadowRadius;
		if (shadowRadius > 0) {
			// Shadows on shapes are drawn only by the software renderer.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		invalidate();
	}

	/**
	 * 设置边框宽度（像素，0或负数不显示边框）
	 */
	public void setBorderStrokeThickness(float borderStrokeThickness) {
		this.borderStrokeThickness = borderStrokeThickness;
		invalidate();
	}

	/**
	 * 设置边框颜色
	 */
	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	/**
	 * 设置圆的半径比例（半径 = 比例 × 控件宽高较小值的一半），取值 0-1，例如 0.7
	 */
	public void setBanjing(float banjing) {
		this.banjing = banjing;
		invalidate();
	}

	/**
	 * 当前进度比例 0-1
	 */
	private float getFraction() {
		// Guards the division: a zero or negative maximum draws no ring and 0%.
		if (maxValue <= 0) {
			return 0f;
		}
		float f = (float) currentValue / (float) maxValue;
		// Example: 45 of 100 gives 0.45; -5 gives 0 and 120 gives 1.
		return f < 0f ? 0f : (f > 1f ? 1f : f);
	}

	/**
	 * 按进度比例取颜色（在相邻两个颜色之间线性过渡）
	 */
	private int getScoreColor(float fraction) {
		int n = scoreColorRange.length;
		if (n == 1) {
			return scoreColorRange[0];
		}
		// pos places the fraction on the colour list: with three colours and fraction 0.75, pos is
		// 1.5, so index 1 and t 0.5 blend the second and third colours halfway.
		float pos = fraction * (n - 1);
		int index = (int) pos;
		// Only a full fraction reaches the last index, which has no next colour to blend with.
		if (index >= n - 1) {
			return scoreColorRange[n - 1];
		}
		float t = pos - index;
		int c1 = scoreColorRange[index];
		int c2 = scoreColorRange[index + 1];
		// Each channel, alpha included, is interpolated on its own and truncated; red going from
		// 255 to 0 at t 0.5 gives 127.
		int a = (int) (Color.alpha(c1) + (Color.alpha(c2) - Color.alpha(c1)) * t);
		int r = (int) (Color.red(c1) + (Color.red(c2) - Color.red(c1)) * t);
		int g = (int) (Color.green(c1) + (Color.green(c2) - Color.green(c1)) * t);
		int b = (int) (Color.blue(c1) + (Color.blue(c2) - Color.blue(c1)) * t);
		return Color.argb(a, r, g, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
		// resolveSize keeps the default when the spec is unspecified, caps it by an AT_MOST limit,
		// and takes the exact size otherwise, so width and height may differ.
		int width = resolveSize(defaultSize, widthMeasureSpec);
		int height = resolveSize(defaultSize, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float ratio = banjing <= 0f || banjing > 1f ? 0.8f : banjing;
		// Example: a 200 × 160 content area with ratio 0.8 gives a radius of 160 / 2 × 0.8 = 64.
		float radius = Math.min(width, height) / 2f * ratio;
		float fraction = getFraction();

		// Disc in the base colour, with its shadow.
		basePaint.setColor(baseColor);
		if (shadowRadius > 0) {
			basePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
		} else {
			basePaint.clearShadowLayer();
		}
		canvas.drawCircle(cx, cy, radius, basePaint);

		// Progress ring inside the disc, from twelve o'clock clockwise.
		float ringWidth = radius * 0.12f;
		// The stroke centre sits one ring width inside the disc edge, so the stroke covers half a
		// width to one and a half widths in from the edge; radius 64 gives a width of 7.68 and a
		// stroke centre at 56.32.
		float ringRadius = radius - ringWidth;
		// A zero fraction skips the arc entirely; otherwise the round cap would still draw a dot.
		if (fraction > 0f) {
			ringPaint.setColor(getScoreColor(fraction));
			ringPaint.setStrokeWidth(ringWidth);
			arcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
			canvas.drawArc(arcRect, -90f, 360f * fraction, false, ringPaint);
		}

		// Border on the edge of the disc.
		if (borderStrokeThickness > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderStrokeThickness);
			canvas.drawCircle(cx, cy, radius, borderPaint);
		}

		// Centre text, vertically centred on the baseline.
		String text = showPercentText ? ((int) (fraction * 100f + 0.5f)) + "%" : String.valueOf(currentValue);
		textPaint.setColor(centerTextColor);
		// Texts longer than three characters, such as "100%" or "1000", get a smaller size so they
		// fit inside the disc.
		textPaint.setTextSize(radius * (text.length() > 3 ? 0.38f : 0.5f));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative and descent positive, so subtracting their average moves the baseline
		// down just enough to centre the glyphs on cy.
		float baseline = cy - (fm.ascent + fm.descent) / 2f;
		canvas.drawText(text, cx, baseline, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With touch turned off or no usable maximum, the event goes to View's default handling.
		if (!touchEnabled || maxValue <= 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The angle is measured clockwise from twelve o'clock: touching at three o'clock on a
			// maximum of 100 gives 25.
			float dx = event.getX() - (getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f);
			float dy = event.getY() - (getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f);
			// atan2(dx, -dy) flips y so that up is 0 degrees and right is 90; left gives -90,
			// which becomes 270.
			double angle = Math.toDegrees(Math.atan2(dx, -dy));
			if (angle < 0) {
				angle += 360;
			}
			// Just left of twelve o'clock gives the maximum and just right of it gives 0; 359.6
			// degrees on a maximum of 100 rounds to 100.
			setCurrentValue((int) Math.round(angle / 360.0 * maxValue));
			if (getParent() != null) {
				// Stops a parent such as a ScrollView or a ViewPager from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Reports the touch as a click so that click listeners and accessibility events still
			// fire.
			performClick();
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
