/*
 * Holds the external-storage folder, ending with a separator, that the module writes its pictures
 * to.
 */
package com.beldetor.business.aution.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders the module writes pictures to.
 */
public final class AppPaths {

    /** Photos taken, picked or edited in the module. */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "beldetor" + File.separator + "images" + File.separator;

    /** Same folder as IMAGE_DIR. */
    public static final String imageDir = IMAGE_DIR;

    /**
     * Not instantiable; the paths are static and are computed once when the class loads.
     */
    private AppPaths() {
    }
}
