/*
 * Lets the user smear over an image with a marker pen and returns the path of the result to the
 * caller. The image path arrives in the "FilePath" extra. loadSourceImage decodes it, sizes the
 * drawing board to the bitmap and hands both to a ScrawlHelper. Saving writes the scrawled bitmap
 * to a new photo file only when hasEdited is set; otherwise the original path is returned, in both
 * cases under "editImgPath". A Timer started in onCreate runs SmearTimerTask every second until
 * onDestroy cancels it and releases the bitmaps.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWBaseActivity;
import com.beldetor.business.aution.activity.common.PictureActivity;
import com.beldetor.business.aution.view.photoedit.scrawl.DrawAttribute;
import com.beldetor.business.aution.view.photoedit.scrawl.DrawingBoardView;
import com.beldetor.business.aution.view.photoedit.scrawl.ScrawlHelper;
import com.beldetor.business.aution.view.photoedit.storage.ImageStorage;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

// 涂抹
public class CWSmearActivity extends CWBaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {
    private TextView clearButton = null;
    private TextView saveButton = null;

    /**
     * Matches the key CWBasePhotoActivity reads back for request code 100.
     */
    public final String editImgPathKey = "editImgPath";
    private DrawingBoardView drawingBoard;
    private String filePath;
    private Bitmap sourceBitmap;
    private Bitmap markerBitmap;
    private ScrawlHelper scrawlHelper = null;
    /**
     * Reset to false by each load; if it is still false at save time, the untouched original path
     * is returned.
     */
    boolean hasEdited;
    LinearLayout drawLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smear_picture);
        filePath = getIntent().getStringExtra("FilePath");

        clearButton = (TextView) findViewById(R.id.tvClear);
        saveButton = (TextView) findViewById(R.id.tvSavePhoto);
        drawingBoard = (DrawingBoardView) findViewById(R.id.drawView);
        drawLayout = (LinearLayout) findViewById(R.id.drawLayout);

        // Field initializers run before onCreate, so timer and timerTask already exist here; the
        // first run comes after 10 ms, then one every 1000 ms.
        timer.schedule(timerTask, 10, 1000);

        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        drawingBoard.setTouchEvent(new SmearListener(this));

        handler = new SmearHandler(this);
    }

    //加载初始图片
    final void loadSourceImage() {
        hasEdited = false;
        sourceBitmap = BitmapFactory.decodeFile(filePath);

        //初始化要显示的照片
        LinearLayout.LayoutParams scrawlParams = new LinearLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        drawingBoard.setLayoutParams(scrawlParams);

        scrawlHelper = new ScrawlHelper(this, drawingBoard, sourceBitmap);
        markerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.marker);
        scrawlHelper.setPen(DrawAttribute.PenType.PEN_WATER, markerBitmap);

        drawingBoard.invalidate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            // Clear reloads from the file, which discards all strokes and resets hasEdited.
            loadSourceImage();
        } else if (v.getId() == R.id.tvSavePhoto) {
            if (hasEdited) {
                //保存图片
                Bitmap resultBitmap = scrawlHelper.getScrawlBitmap();

                //保存到tempFile
                File resultFile = PictureActivity.createPhotoFile();
                ImageStorage.saveBitmap(resultBitmap, resultFile.getAbsolutePath());

                //回收Bitmap
                resultBitmap.recycle();
                resultBitmap = null;
                System.gc();

                String imageName = resultFile.getAbsolutePath();
                setResult(RESULT_OK, new Intent().putExtra(editImgPathKey, imageName));
                finish();
            } else {
                setResult(RESULT_OK, new Intent().putExtra(editImgPathKey, filePath));
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //跳回后初始化图片
        if (data != null && resultCode == RESULT_OK) {
            // Any OK result that carries data reloads from the original filePath, so strokes made
            // before opening the other screen are lost.
            loadSourceImage();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, EmbellishActivity.class);
        intent.putExtra("camera_path", filePath);
        // Maps dialog item 0 to 1 and item 1 to 2; any other item stays 0. The value is sent both
        // as the type extra and as the request code.
        int value = 0;
        switch (which) {
            case 0:
                value = 1;
                break;
            case 1:
                value = 2;
                break;
        }

        intent.putExtra("type", value);

        // 启动另外一个Activity，并要求传回一个结果
        startActivityForResult(intent, value);
    }

    Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The Timer is cancelled so its thread stops before the references are cleared.
        timer.cancel();
        handler = null;
        timer = null;
        timerTask = null;

        // Each bitmap is checked for null before recycling, since a board or image that never
        // loaded has none.
        drawingBoard.setBackgroundResource(0);
        drawingBoard.getBackgroundBitmap();
        if (drawingBoard.getBackgroundBitmap() != null) {
            drawingBoard.getBackgroundBitmap().recycle();
            drawingBoard.setBackgroundBitmap(null);
        }

        if (drawingBoard.getPaintBitmap() != null) {
            drawingBoard.getPaintBitmap().recycle();
            drawingBoard.setPaintBitmap(null);
        }

        drawingBoard = null;
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (markerBitmap != null) {
            markerBitmap.recycle();
            markerBitmap = null;
        }

        System.gc();
    }

    Timer timer = new Timer();
    TimerTask timerTask = new SmearTimerTask(this);

}
