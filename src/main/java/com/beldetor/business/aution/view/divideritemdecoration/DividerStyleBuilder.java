/*
 * Collects divider flags in mutable fields and copies them into a new DividerStyle on every build
 * call, so one builder can produce several independent styles.
 */
package com.beldetor.business.aution.view.divideritemdecoration;

/**
 * Builds a {@link DividerStyle}: for example
 * {@code new DividerStyleBuilder().withRightDivider().withBottomDivider().build()} gives dividers
 * on the right and at the bottom of an item, in the decoration's default colour and thickness.
 */
public class DividerStyleBuilder {

    private boolean rightDivider;
    private boolean bottomDivider;
    /**
     * These start at the values DividerStyle treats as the decoration's default colour and default
     * thickness.
     */
    private int color = 0;
    private int widthPx = -1;

    /**
     * Each with-method returns the builder itself so calls chain, and calling one twice has the
     * same effect as calling it once.
     */
    public DividerStyleBuilder withRightDivider() {
        rightDivider = true;
        return this;
    }

    public DividerStyleBuilder withBottomDivider() {
        bottomDivider = true;
        return this;
    }

    public DividerStyle build() {
        return new DividerStyle(rightDivider, bottomDivider, color, widthPx);
    }
}
