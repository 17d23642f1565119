// Stand-in for the CountdownView library (not served by Maven Central): only the members this app calls.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text view counting down to zero once started, shown as HH:mm:ss, with a day count in front
 * ("2d 03:04:05") when more than a day is left. Ticking pauses while the view is detached.
 */
public class CountdownView extends TextView {
    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shows plain HH:mm:ss text in a TextView. The library's CountdownView is a View that
        // draws itself and takes its look and shown units from XML attributes, which are ignored
        // here.
        show(0);
    }

    /** Counts down from millis milliseconds, replacing any countdown already running. */
    public void start(long millis) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + millis;
        running = true;
        update();
    }

    private void update() {
        removeCallbacks(tick);
        long left = endAt - SystemClock.elapsedRealtime();
        if (left <= 0) {
            running = false;
            show(0);
            return;
        }
        show(left);
        // Next tick when the shown second changes.
        long untilNextSecond = left % 1000;
        postDelayed(tick, untilNextSecond == 0 ? 1000 : untilNextSecond);
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d",
                (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60);
        setText(days > 0 ? days + "d " + time : time);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
