// Stand-in for the android-spinnerwheel library (not served by Maven Central): only the members this app calls.
package antistatic.spinnerwheel.adapters;

/** Items shown by a wheel, as text. */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The library's adapter supplies item views, not text.
     */
    CharSequence getItemText(int index);
}
