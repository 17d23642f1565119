// Stand-in for the android-spinnerwheel library (not served by Maven Central): only the members this app calls.
package antistatic.spinnerwheel;

/** Told each time the wheel's current item changes, by code or by the user scrolling. */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
