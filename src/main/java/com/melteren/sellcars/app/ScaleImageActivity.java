/*
 * Full-screen viewer that pages through one or more pictures and lets each one be zoomed and
 * moved. onCreate reads the addresses into urlList, which the pager adapter uses for its page
 * count and for each page's picture. Pages are ZoomImageViews created on demand and filled by the
 * inherited imageLoader, and showIndex keeps the label in step with the pager. Each ZoomImageView
 * owns a Matrix: fitImage resets it when the picture or the size changes, gestures scale or move
 * it, and keepInBounds corrects it after each change before it is applied.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer. Each picture can be zoomed with two fingers or a double tap and
 * moved when zoomed; several pictures are paged horizontally with a "page/count" label.
 * <p>
 * Extras: "url" - one picture address (String) or several (String[]); "name" - title bar text
 * ("title" is read when "name" is missing); "currPage" - 1-based page shown first, default 1.
 */
public class ScaleImageActivity extends AppUIActivity {

    private ViewPager vp_scale_image;
    private TextView tv_scale_image_index;
    private LinearLayout ll_left;
    private TextView tv_title;

    /**
     * readUrls fills this list once, before the adapter is set, and nothing changes it afterwards,
     * so the adapter's count stays fixed.
     */
    private final List<String> urlList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_image);
        setStatusTitleView(R.layout.base_layout_title);

        // This must run before the adapter is set and before the start page is clamped, because
        // both use urlList's size.
        readUrls();

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        String name = getIntent().getStringExtra("name");
        if (name == null) {
            name = getIntent().getStringExtra("title");
        }
        tv_title.setText(name == null ? "" : name);

        tv_scale_image_index = (TextView) findViewById(R.id.tv_scale_image_index);
        vp_scale_image = (ViewPager) findViewById(R.id.vp_scale_image);
        vp_scale_image.setAdapter(new ScaleImagePagerAdapter());
        // One page on each side is kept, so at most three pictures are held at once.
        vp_scale_image.setOffscreenPageLimit(1);
        vp_scale_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });

        int currPage = getIntent().getIntExtra("currPage", 1);
        // Clamps the 1-based page into range. With 3 pictures, currPage 5 gives index 2 and
        // currPage 0 gives index 0. With no pictures the min gives -1 and the max brings it back
        // to 0.
        int start = Math.max(0, Math.min(currPage - 1, urlList.size() - 1));
        vp_scale_image.setCurrentItem(start, false);
        // When start is 0 the pager is already on that page and no page-change event follows, so
        // the label is set directly.
        showIndex(start);
    }

    /**
     * "url" may be a single address or an array of them; empty entries are skipped.
     */
    private void readUrls() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Object url = extras.get("url");
        // Both an array extra and a single-string extra are accepted; any other type, or a missing
        // "url", leaves the list empty and the pager shows nothing.
        if (url instanceof String[]) {
            for (String u : (String[]) url) {
                if (!TextUtils.isEmpty(u)) {
                    urlList.add(u);
                }
            }
        } else if (url instanceof String && !TextUtils.isEmpty((String) url)) {
            urlList.add((String) url);
        }
    }

    private void showIndex(int position) {
        // With 5 pictures on index 2 the label reads "3/5"; with a single picture it is hidden.
        if (urlList.size() > 1) {
            tv_scale_image_index.setVisibility(View.VISIBLE);
            tv_scale_image_index.setText((position + 1) + "/" + urlList.size());
        } else {
            tv_scale_image_index.setVisibility(View.GONE);
        }
    }

    class ScaleImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page gets a new view, so each page starts with its own matrix and zoom.
            ZoomImageView imageView = new ZoomImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // imageLoader and options come from the AppUIActivity parent; each drawable the loader
            // sets passes through setImageDrawable and is fitted to the page.
            imageLoader.displayImage(urlList.get(position), imageView, options);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // The loader's display task for this view is cancelled before the view leaves the
            // pager.
            imageLoader.cancelDisplayTask((ImageView) view);
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * ImageView that fits its picture in the middle and lets it be zoomed (pinch or double tap,
     * up to MAX_ZOOM times the fitted size) and moved while zoomed. While the zoomed picture can
     * still move sideways it keeps the swipe, so the pager only turns the page at the picture's
     * edge.
     */
    static class ZoomImageView extends ImageView {
        private static final float MAX_ZOOM = 4f;
        private static final float DOUBLE_TAP_ZOOM = 2.5f;

        private final Matrix matrix = new Matrix();
        private final float[] values = new float[9];
        private final RectF rect = new RectF();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        /**
         * Scale at which the picture fits the view; zooming stays between this and MAX_ZOOM times
         * it.
         */
        private float fitScale = 1f;

        ZoomImageView(Context context) {
            super(context);
            // With the MATRIX scale type the view draws with the matrix given to setImageMatrix
            // instead of fitting the picture itself.
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // distanceX and distanceY are the finger's last move reversed, hence the
                    // negation; keepInBounds then undoes any part that would open a gap at an
                    // edge.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                    setImageMatrix(matrix);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The 1% margin absorbs float error: a picture back at its fitted size may
                    // read slightly above fitScale and should still count as not zoomed.
                    if (getScale() > fitScale * 1.01f) {
                        fitImage();
                    } else {
                        zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    }
                    return true;
                }
            });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Placeholder, picture and failure image are each fitted when they arrive.
            fitImage();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitImage();
        }

        /**
         * Scales the picture to fit the view and centres it.
         */
        private void fitImage() {
            Drawable d = getDrawable();
            int width = getWidth();
            int height = getHeight();
            // matrix is null only while ImageView's own constructor runs.
            if (matrix == null || d == null || width == 0 || height == 0) {
                return;
            }
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0) {
                return;
            }
            // The smaller ratio makes both sides fit. In a 1080x1920 view, a 2000x1000 picture
            // gets fitScale 0.54 and is drawn 1080x540, then moved down by (1920-540)/2 = 690 to
            // sit in the middle.
            fitScale = Math.min((float) width / dw, (float) height / dh);
            // The reset drops any earlier zoom or move, so a new picture or a new size always
            // starts fitted.
            matrix.reset();
            matrix.postScale(fitScale, fitScale);
            matrix.postTranslate((width - dw * fitScale) / 2f, (height - dh * fitScale) / 2f);
            setImageMatrix(matrix);
        }

        private float getScale() {
            matrix.getValues(values);
            // Scaling is always uniform, so the X scale stands for both axes.
            return values[Matrix.MSCALE_X];
        }

        private void zoomBy(float factor, float focusX, float focusY) {
            if (getDrawable() == null) {
                return;
            }
            float current = getScale();
            float target = current * factor;
            if (target < fitScale) {
                target = fitScale;
            } else if (target > fitScale * MAX_ZOOM) {
                target = fitScale * MAX_ZOOM;
            }
            // The matrix is scaled by the ratio that reaches the clamped target. With fitScale
            // 0.5, a current scale of 1.8 and a factor of 1.5, the target 2.7 is cut to 2.0, so
            // the matrix is scaled by about 1.11 around the focus.
            float applied = target / current;
            matrix.postScale(applied, applied, focusX, focusY);
            keepInBounds();
            setImageMatrix(matrix);
        }

        private RectF getImageRect() {
            Drawable d = getDrawable();
            if (d == null) {
                rect.setEmpty();
            } else {
                rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                // Mapping the drawable's own bounds through the matrix gives its on-screen
                // position; each call overwrites the shared rect.
                matrix.mapRect(rect);
            }
            return rect;
        }

        /**
         * Centres the picture on an axis where it is smaller than the view, and otherwise keeps
         * its edges from moving inside the view.
         */
        private void keepInBounds() {
            RectF r = getImageRect();
            int width = getWidth();
            int height = getHeight();
            float dx = 0;
            float dy = 0;
            // Example on x in a 1080-wide view: a picture 600 wide with its left edge at 100 is
            // moved by 240-100 = 140 to centre it. One 2000 wide with its left edge at 50 is moved
            // by -50 so that edge meets the view's.
            if (r.width() <= width) {
                dx = (width - r.width()) / 2f - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < width) {
                dx = width - r.right;
            }
            if (r.height() <= height) {
                dy = (height - r.height()) / 2f - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < height) {
                dy = height - r.bottom;
            }
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            // Read by the pager before it takes over a sideways swipe.
            RectF r = getImageRect();
            // The 0.5 px tolerance stops rounding error from holding the swipe when the picture is
            // exactly as wide as the view.
            if (r.width() <= getWidth() + 0.5f) {
                return false;
            }
            if (direction > 0) {
                // A positive direction asks whether there is more picture to the right, which
                // holds while the right edge is still beyond the view.
                return r.right > getWidth() + 0.5f;
            }
            return r.left < -0.5f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            // The scale detector sees every event; the gesture detector is skipped during a pinch
            // so the fingers do not also pan the picture or count as a tap.
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            if (event.getPointerCount() > 1 && getParent() != null) {
                // A pinch must not turn the page.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
