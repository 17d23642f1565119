/*
 * Holds one immutable divider setting: a flag for the right side, a flag for the bottom side, a
 * colour and a thickness, where 0 and -1 select the decoration's defaults. The constructor is
 * package-private, so code outside this package gets instances only from DividerStyleBuilder.
 */
package com.beldetor.business.aution.view.divideritemdecoration;

/**
 * Which sides of one RecyclerView item get a divider, with the divider's colour and thickness in
 * pixels. Built with {@link DividerStyleBuilder}; a side that is off takes no room.
 */
public class DividerStyle {

    private final boolean rightDivider;
    private final boolean bottomDivider;
    private final int color;
    private final int widthPx;

    /**
     * Package-private so that other packages go through the builder, and the fields are final, so
     * a style never changes once built.
     */
    DividerStyle(boolean rightDivider, boolean bottomDivider, int color, int widthPx) {
        this.rightDivider = rightDivider;
        this.bottomDivider = bottomDivider;
        this.color = color;
        this.widthPx = widthPx;
    }

    public boolean hasRightDivider() {
        return rightDivider;
    }

    public boolean hasBottomDivider() {
        return bottomDivider;
    }

    /** The colour, or 0 to use the decoration's default colour. */
    public int getColor() {
        return color;
    }

    /** The thickness in pixels, or -1 to use the decoration's default thickness. */
    public int getWidthPx() {
        return widthPx;
    }
}
