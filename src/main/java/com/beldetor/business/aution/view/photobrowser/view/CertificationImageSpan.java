/*
 * An ImageSpan that draws its drawable vertically centered on the text line. When asked for its
 * size, it rewrites the line's font metrics from the drawable height so that the line makes room
 * for the image.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * <用于富文本的图片 >
 */

public final class CertificationImageSpan extends ImageSpan {
    // 垂直居中对齐
    private int alignCenter = 2;

    public CertificationImageSpan(Context context, int resourceId) {
        // Alignment 2 is neither ALIGN_BOTTOM nor ALIGN_BASELINE and equals alignCenter, so every
        // span built here takes the centered branch in draw.
        super(context, resourceId, 2);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        int transY = bottom - d.getBounds().bottom;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == alignCenter) {
            // The image is centered on the midpoint of the glyph box. With baseline y 100, ascent
            // -30, descent 10 and a bounds bottom of 40, the midpoint is 90 and the image covers
            // 70 to 110.
            transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
        }

        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();

    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // With a drawable 40 high and a font 40 high, ascent becomes -30 and descent 10. That
            // gives a 40-pixel band raised by a quarter of the font height; the width returned is
            // the right edge of the bounds.
            int ascent = -drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 - fontHeight / 4;
            fm.ascent = ascent;
            fm.top = fm.ascent;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        return rect.right;
    }
}
