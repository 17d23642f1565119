/*
 * Holds the pen kinds that the drawing board and its helper accept; the class has no instances,
 * since its constructor is private.
 */
package com.beldetor.business.aution.view.photoedit.scrawl;

/**
 * Drawing settings of the smear editor.
 */
public final class DrawAttribute {

    private DrawAttribute() {
    }

    /** Kinds of pen. */
    public enum PenType {
        /**
         * Water pen: the brush picture is stamped along the finger's path, so it covers what is
         * under it (plates, names) the way a marker would.
         */
        PEN_WATER
    }
}
