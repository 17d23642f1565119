// Stand-in for the android-spinnerwheel library (not served by Maven Central): only the members this app calls.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/** The vertical wheel, for use in layouts; all behaviour is in AbstractWheel. */
public class WheelVerticalView extends AbstractWheel {
    public WheelVerticalView(Context context) {
        super(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
