/*
 * Prepares a drawing board for one photo by swapping in a fresh transparent layer of the photo's
 * size, and passes pen choices on to the board. On request it merges photo and layer into a new
 * bitmap. The layer belongs to the board; each new helper replaces it and recycles the old one.
 */
package com.beldetor.business.aution.view.photoedit.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Sets up a {@link DrawingBoardView} for one photo and gives back the photo with what was drawn
 * on it. A new helper (for example after "clear") starts with an empty paint layer.
 */
public class ScrawlHelper {

    private final DrawingBoardView board;
    private final Bitmap source;

    /**
     * @param source the photo; it is shown as the board's background and never changed
     */
    public ScrawlHelper(Context context, DrawingBoardView board, Bitmap source) {
        this.board = board;
        this.source = source;
        Bitmap oldLayer = board.getPaintBitmap();
        // The board lets go of the old layer before it is recycled, so it never draws or paints
        // into a recycled bitmap.
        board.setPaintBitmap(null);
        if (oldLayer != null && !oldLayer.isRecycled()) {
            oldLayer.recycle();
        }
        board.setBackgroundBitmap(source);
        if (source != null) {
            // A bitmap made from width and height alone is mutable and fully transparent, so the
            // board gets a canvas for it and strokes show over the photo.
            board.setPaintBitmap(Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888));
        }
        // The board measures itself from the background size, so a new layout is requested.
        board.requestLayout();
    }

    /** Pen for the strokes from now on; the brush picture is stamped along them. */
    public void setPen(DrawAttribute.PenType penType, Bitmap brush) {
        board.setPen(penType, brush);
    }

    /** A new bitmap: the photo with the drawn layer over it. The caller recycles it. */
    public Bitmap getScrawlBitmap() {
        // The result has the photo's size and is drawn in the same order the board shows them,
        // photo first and layer over it.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        Bitmap layer = board.getPaintBitmap();
        if (layer != null && !layer.isRecycled()) {
            canvas.drawBitmap(layer, 0, 0, paint);
        }
        return result;
    }
}
