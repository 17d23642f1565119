/*
 * Downloads the car photos JSON with OkHttp in the background and parses it into the activity's
 * carPhotos field. On the main thread it then dismisses the loading dialog and builds the photo
 * fragments.
 */
package com.beldetor.business.aution.activity.auction;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.beldetor.business.aution.entity.auction.CWASDetailCarPhotos;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads and parses the car photos JSON, then hands it to the activity. */
final class LoadPhotosTask extends AsyncTask {
    final CWAuctionVehiclePictureManageActivity activity;

    LoadPhotosTask(CWAuctionVehiclePictureManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchPhotos((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.loadingDialog.dismiss();

        // This runs on the main thread whatever fetchPhotos returned, so it also runs when
        // carPhotos was not set.
        CWAuctionVehiclePictureManageActivity.initPhotoFragments(this.activity);
    }

    private Boolean fetchPhotos(String... urls) {
        String url = urls[0];

        // body stays null if the response is not successful or an IOException is thrown, and that
        // later gives false.
        String body = null;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole response body into memory at once.
                body = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Boolean result;
        // A null or empty body gives false and leaves carPhotos untouched.
        if (TextUtils.isEmpty(body)) {
            result = false;
        } else {
            CWAuctionVehiclePictureManageActivity activity = this.activity;
            // The parsed object is written to the activity from the background thread, before
            // onPostExecute runs.
            activity.carPhotos = (CWASDetailCarPhotos) JSONArray.parseObject(body, CWASDetailCarPhotos.class);

            CWASDetailCarPhotos photos = activity.carPhotos;

            // A body that parses to null gives false, and any non-null result gives true.
            if (photos == null) {
                result = false;
                return Boolean.valueOf(result);
            }
            result = true;
        }
        return Boolean.valueOf(result);
    }
}
