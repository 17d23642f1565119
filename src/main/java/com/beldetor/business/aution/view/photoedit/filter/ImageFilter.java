/*
 * Keeps three slider values and, on request, draws the untouched source into a new ARGB_8888
 * bitmap through one combined colour matrix built from them. The adjust methods only store a
 * clamped value, and nothing is drawn until applyFilter. Its type argument only decides whether
 * the matrix is used at all.
 */
package com.beldetor.business.aution.view.photoedit.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Brightness, contrast and saturation of one picture, for the embellish screen.
 * <p>
 * Each adjustment takes a slider value from 0 to 255 where 128 leaves the picture unchanged:
 * brightness adds value - 128 to each colour channel, contrast and saturation multiply by
 * value / 128 (so 0 gives flat grey or black and white, 255 about twice as strong). The
 * adjustments made so far are kept and {@link #applyFilter(int)} applies them all together to
 * the original picture, so switching from one adjustment to another keeps the earlier one.
 */
public class ImageFilter {

    /** Types of {@link #applyFilter(int)}, as sent by the photo editor screens. */
    private static final int TYPE_BRIGHTNESS = 0;
    private static final int TYPE_CONTRAST = 1;
    private static final int TYPE_SATURATION = 2;

    private static final int NEUTRAL = 128;

    private final Bitmap source;
    /**
     * All three start neutral, and the combined matrix is then the identity, so a fresh filter
     * gives back the picture unchanged.
     */
    private int brightness = NEUTRAL;
    private int contrast = NEUTRAL;
    private int saturation = NEUTRAL;

    /** @param source the original picture; it is never changed. May be null, then nothing is made. */
    public ImageFilter(Bitmap source) {
        this.source = source;
    }

    public void adjustBrightness(int value) {
        brightness = clamp(value);
    }

    public void adjustContrast(int value) {
        contrast = clamp(value);
    }

    public void adjustSaturation(int value) {
        saturation = clamp(value);
    }

    private static int clamp(int value) {
        // Out-of-range slider values are held at the ends: -5 becomes 0 and 300 becomes 255.
        return Math.max(0, Math.min(255, value));
    }

    /**
     * A new bitmap of the original with the adjustments made so far.
     *
     * @param type the adjustment just made (0 brightness, 1 contrast, 2 saturation); any other
     *             value changes nothing and gives an unchanged copy
     * @return the new bitmap, or null without an original picture
     */
    public Bitmap applyFilter(int type) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // Always a new bitmap of the source's size, owned by the caller; the source is only read.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Any known type applies all three stored values, not just the one it names.
        if (type == TYPE_BRIGHTNESS || type == TYPE_CONTRAST || type == TYPE_SATURATION) {
            paint.setColorFilter(new ColorMatrixColorFilter(buildMatrix()));
        }
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    private ColorMatrix buildMatrix() {
        ColorMatrix matrix = new ColorMatrix();

        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation / (float) NEUTRAL);
        // postConcat applies each added matrix after the ones before it, so the order is
        // saturation, then contrast, then brightness.
        matrix.postConcat(saturationMatrix);

        // Contrast scales each channel around the middle grey (128).
        float scale = contrast / (float) NEUTRAL;
        // Example: contrast 64 gives scale 0.5 and shift 64, so channel 200 becomes 164, 0 becomes
        // 64 and 128 stays 128.
        float shift = NEUTRAL * (1 - scale);
        ColorMatrix contrastMatrix = new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0});
        matrix.postConcat(contrastMatrix);

        // Example: brightness 160 adds 32 to red, green and blue; alpha is left as it is.
        float offset = brightness - NEUTRAL;
        ColorMatrix brightnessMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        matrix.postConcat(brightnessMatrix);
        return matrix;
    }
}
