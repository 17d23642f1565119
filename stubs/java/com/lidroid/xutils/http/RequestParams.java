// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters: query-string pairs go into the URL, body pairs into a form body
 * (multipart/form-data once a file is added).
 */
public class RequestParams {
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[] {name, file});
    }

    /** Query pairs as {name, value}, in the order added. */
    public List<String[]> getQueryStringParams() {
        return queryParams;
    }

    /** Body text pairs as {name, value}, in the order added. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** Body file pairs as {String name, File file}, in the order added. */
    public List<Object[]> getFileParams() {
        return fileParams;
    }
}
