// Stand-in for the MenuDrawer library (not served by Maven Central): only the members this app calls.
package net.simonvt.menudrawer;

/** Side of the screen the menu slides in from. */
public enum Position {
    /**
     * The library's Position also has TOP and BOTTOM.
     */
    LEFT, RIGHT
}
