/*
 * Describes one multipart file part as a path and a form field name. HttpExecutor uses the field
 * name for the part and the last segment of the path as the file name it sends.
 */
package com.beldetor.business.aution.http.model;

import java.io.File;

/**
 * A file sent as one part of a multipart request: the local path and the form field name.
 */
public final class FormFile {

    private final String path;
    private final String name;

    public FormFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /** The form field name, e.g. "apifiles". */
    public String getName() {
        return name;
    }

    public File getFile() {
        // A new File object on each call; the path is not checked for existence.
        return new File(path);
    }

    /** The file name sent in the part header. */
    public String getFileName() {
        return getFile().getName();
    }
}
