/*
 * Custom view for freehand drawing on an image file. setImgFile decodes the file into a mutable
 * ARGB_8888 copy, derives baseBitmap from it and, when hosted by EditPictureActivity, computes an
 * offset that centers the bitmap on the display. Touch events convert raw screen coordinates into
 * bitmap coordinates and request a redraw. Each onDraw adds at most one line segment from the last
 * point to the current touch into the bitmap (paintBitmap when editingFlag is set) and then draws
 * that bitmap at the offset, so strokes build up in the bitmap's own pixels.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class HandWriteView extends View {
    private Bitmap baseBitmap = null;
    private Bitmap originalBitmap = null;
    private Bitmap paintBitmap = null;
    private Paint paint = null;
    /**
     * touchX/touchY hold the latest touch in bitmap coordinates; moveX/moveY hold the start of the
     * next segment.
     */
    private float touchX = 0f, touchY = 0f, moveX = 0f, moveY = 0f;
    /**
     * False right after ACTION_DOWN, so the first draw of a stroke only moves the anchor instead
     * of joining it to the previous stroke.
     */
    private boolean mFlag = true;
    private boolean editingFlag = false;
    private int color = Color.WHITE;
    private float strokeWidth = 5.0f;
    private File imgFile;
    private int offsetX = 0, offsetY = 0;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public File getImgFile() {
        return imgFile;
    }

    public void setImgFile(File imgFile) {
        this.imgFile = imgFile;
        // The file is recorded even when it is null or missing; in that case the previous bitmaps
        // stay as they were.
        if (imgFile == null || !imgFile.isFile() || !imgFile.exists())
            return;
        try {
            InputStream inputStream = new FileInputStream(imgFile);
            originalBitmap = BitmapFactory.decodeStream(inputStream).copy(
                    Bitmap.Config.ARGB_8888, true);
            baseBitmap = Bitmap.createBitmap(originalBitmap);
            if (super.getContext() instanceof EditPictureActivity) {
                EditPictureActivity parent = (EditPictureActivity) super.getContext();
                DisplayMetrics displayMetrics = parent.displayMetrics;
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                int width = baseBitmap.getWidth();
                int height = baseBitmap.getHeight();
                // Centering example: a 1080-pixel-wide display and an 800-pixel-wide bitmap give
                // offsetX = 140; a bitmap wider than the display gives a negative offset.
                offsetX = (widthPixels - width) / 2;
                offsetY = (heightPixels - height) / 2;
            }
            invalidate();
        } catch (Exception e) {
            // A file that does not decode makes decodeStream return null, and the copy call then
            // throws, which lands here.
            e.printStackTrace();
        }
    }

    public void setstyle(float _strokeWidth) {
        this.strokeWidth = _strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Canvas cacheCanvas = null;
        Bitmap bitmap = baseBitmap;
        if (bitmap == null)
            return;
        if (editingFlag) {
            cacheCanvas = new Canvas(paintBitmap);
        } else
            cacheCanvas = new Canvas(bitmap);
        // The paint is rebuilt on each draw, so a width set through setstyle applies to the next
        // segment.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        if (mFlag)
            cacheCanvas.drawLine(moveX, moveY, touchX, touchY, paint);
        // Advancing the anchor after drawing makes the next ACTION_MOVE continue from this point.
        moveX = touchX;
        moveY = touchY;
        if (editingFlag) {
            canvas.drawBitmap(paintBitmap, offsetX, offsetY, null);
        } else {
            canvas.drawBitmap(bitmap, offsetX, offsetY, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean toContinue = true;
        // Raw coordinates are screen-based, so the centering offset is subtracted to reach bitmap
        // pixels. For example, a raw x of 540 with offsetX 140 becomes x 400.
        touchX = event.getRawX() - offsetX;
        touchY = event.getRawY() - offsetY;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mFlag = false;
            invalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            mFlag = true;
            invalidate();
        } else {
            // Returning true for down and move keeps the gesture coming to this view; other
            // actions, such as up, fall back to the default handling.
            toContinue = super.onTouchEvent(event);
        }
        return toContinue;
    }
}
