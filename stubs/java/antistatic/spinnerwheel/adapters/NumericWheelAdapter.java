// Stand-in for the android-spinnerwheel library (not served by Maven Central): only the members this app calls.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

import java.util.Locale;

/** The numbers minValue..maxValue, each written with a String.format pattern such as "%04d". */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /** Text of the item at index, or null when index is outside the range. */
    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // Formats with Locale.US, where the library's adapter formats in the default locale.
        return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
    }
}
