/*
 * A RelativeLayout that loads an image from a URL on an AsyncTask and shows a determinate progress
 * bar until decoding ends. It then shows the bitmap in the stacked TouchImageView, or a fallback
 * icon if loading fails. initViews builds both children once. setUrl starts ImageLoadTask, whose
 * loadBitmap wraps the connection stream in a ProgressInputStream. Progress goes through a
 * forwarder to reportProgress, then publishProgress, and reaches onProgressUpdate on the UI
 * thread.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.beldetor.business.aution.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 可触摸并支持缩放的图像控件
 */

public class UrlTouchImageView extends RelativeLayout {

    /**
     * Kept in a field because initViews runs during construction and needs it to build the
     * children.
     */
    protected Context context;
    protected TouchImageView imageView;
    protected ProgressBar progressBar;

    public UrlTouchImageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    private void initViews() {

        //设置展示图像的ImageView
        imageView = new TouchImageView(context);

        LayoutParams imageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageViewParams);

        // The image view is added first, so the progress bar added later is drawn on top of it.
        this.addView(imageView);

        //最初, 设置为不可见
        imageView.setVisibility(View.GONE);

        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);

        LayoutParams progressBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // These margins are raw pixels, not density-scaled values.
        progressBarParams.setMargins(30, 0, 30, 0);
        progressBar.setLayoutParams(progressBarParams);
        // The bar is determinate with a max of 100, so the percent values published by the task
        // map straight onto it.
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);

        this.addView(progressBar);
    }

    public void setUrl(String url) {
        ImageLoadTask imageLoadTask = new ImageLoadTask();
        imageLoadTask.execute(new String[]{url});
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public class ImageLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast works because setUrl passes a String[]; any other array type would throw
            // ClassCastException here.
            return loadBitmap((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object _result) {

            Bitmap result = (Bitmap)  _result;

            // A null result covers both a caught exception in loadBitmap and a stream that does
            // not decode to an image.
            if (result == null) {
                //如果图像加载失败, 则显示一个图像
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.mipmap.cw_icon_logo_photo);
                imageView.setImageBitmap(bMap);
            } else {
                //如果获得了图像, 则设置为matrix
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageBitmap(result);
            }

            // The progress bar is hidden in both outcomes, and the image view becomes visible for
            // either the loaded bitmap or the fallback.
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }

        @Override
        protected void onProgressUpdate(Object[] _progress) {

            // The cast holds because reportProgress is varargs of Integer, so publishProgress
            // receives an Integer[].
            Integer[] progress = (Integer[]) _progress;

            progressBar.setProgress(progress[0]);
        }

        // 供同包内的进度监听器发布进度
        void reportProgress(Integer... progress) {
            // publishProgress is protected in AsyncTask. This wrapper lets the listener classes in
            // the same package call it from the background thread.
            publishProgress(progress);
        }

        protected Bitmap loadBitmap(String... url) {
            Bitmap x = null;

            try {

                //Open a stream from the URL
                URL u = new URL(url[0]);
                URLConnection c = u.openConnection();
                c.connect();
                InputStream inputStream = c.getInputStream();
                // getContentLength returns -1 when the length is unknown, and that value then
                // becomes the stream's total length.
                final int contentLength = c.getContentLength();

                ProgressInputStream stream = new ProgressInputStream(inputStream, contentLength);
                stream.setListener(new UrlProgressForwarder(this));

                // 将输入流解码为Bitmap对象
                x = BitmapFactory.decodeStream(stream);

                stream.close();
                inputStream.close();

            } catch (Exception e) {
                // Any failure while connecting, reading or decoding is printed and the bitmap
                // stays null.
                e.printStackTrace();
            }
            return x;
        }
    }
}
