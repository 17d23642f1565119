/*
 * Loads the image from a local file path instead of a URL. It reuses the parent's progress bar and
 * result display by subclassing ImageLoadTask and replacing only how the bitmap is read.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileInputStream;

/**
 * 可触摸并支持缩放的图像控件
 */

public class FileTouchImageView extends UrlTouchImageView {

    public FileTouchImageView(Context context) {
        super(context);
    }

    public FileTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUrl(String url) {
        FileLoadTask fileLoadTask = new FileLoadTask();
        // Each call starts a separate background task; the result is shown by the inherited
        // onPostExecute.
        fileLoadTask.execute(new String[]{url});
    }

    public final class FileLoadTask extends ImageLoadTask {
        @Override
        protected final Object doInBackground(Object[] objects) {
            return loadBitmap((String[]) objects);
        }

        @Override
        protected final Bitmap loadBitmap(String... url) {
            Bitmap x = null;

            try {

                File file=new File(url[0]);
                FileInputStream fileInputStream = new FileInputStream(file);

                // 包装文件流，以便报告读取进度
                ProgressInputStream stream = new ProgressInputStream(fileInputStream, file.length());

                // The forwarder turns the read fraction into a percent and publishes it through
                // the task, so the inherited progress bar advances while decoding.
                stream.setListener(new ProgressForwarder(this));

                // 将输入流解码为Bitmap对象
                x = BitmapFactory.decodeStream(stream);

                stream.close();

            } catch (Exception e) {
                // Any failure, such as a missing file or unreadable data, leaves the bitmap null,
                // and the inherited onPostExecute then shows the fallback icon.
                e.printStackTrace();
            }
            return x;
        }
    }

}
