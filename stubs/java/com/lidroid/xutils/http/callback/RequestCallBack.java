// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Callbacks of a request, all delivered on the Android main thread. */
public abstract class RequestCallBack<T> {
    private int rate = 1000;

    public void onStart() {
    }

    /** Progress: bytes sent (isUploading) or received so far out of total (-1 if unknown). */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Smallest interval between two onLoading calls, in milliseconds. */
    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
