/*
 * Adjusts the brightness, contrast or saturation of one image file with a seek bar. onCreate
 * decodes the file at camera_path, wraps it in an ImageFilter and reads the adjustment type from
 * the intent. Each time a drag ends, the matching filter parameter is set from the slider and the
 * filtered bitmap is shown. The embellish button writes that result back over the same file,
 * returns the path as camera_path and recycles both bitmaps. The title-bar menu can reset the
 * slider and switch the type.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWBaseActivity;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.photoedit.filter.ImageFilter;
import com.beldetor.business.aution.view.photoedit.storage.ImageStorage;

public class EmbellishActivity extends CWBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
    private ImageView imageView;
    private SeekBar seekBar;
    private String cameraPath;
    private int type;
    private int progress = 0;
    private Bitmap originalBitmap;
    private Bitmap editedBitmap = null;
    private ImageFilter imageEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmbellish);

        Intent intent = this.getIntent();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("图像处理");
        cameraPath = intent.getStringExtra("camera_path");
        // A missing type gives -1, which matches no case in onStopTrackingTouch, but applyFilter
        // is still called with -1.
        type = this.getIntent().getIntExtra("type", -1);
        originalBitmap = BitmapFactory.decodeFile(cameraPath);
        imageView = (ImageView) findViewById(R.id.ivEnhancePicture);

        seekBar = (SeekBar) findViewById(R.id.sbEmbellish);
        // The slider spans 0 to 255 and starts at the midpoint 128.
        seekBar.setMax(255);
        seekBar.setProgress(128);
        seekBar.setOnSeekBarChangeListener(this);
        imageEditor = new ImageFilter(originalBitmap);
        imageView.setImageBitmap(originalBitmap);

        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.setRightButton("图像处理", "选择", new EmbellishMenuClickListener(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only cached here; filtering runs once per drag, when the touch ends.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 1:
                imageEditor.adjustContrast(progress);
                break;
            case 2:
                imageEditor.adjustSaturation(progress);
                break;
            case 0:
                imageEditor.adjustBrightness(progress);
                break;
        }
        // The filter is applied using the same type code that chose the adjustment above, so both
        // must stay in step.
        editedBitmap = imageEditor.applyFilter(this.type);
        imageView.setImageBitmap(editedBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvEmbellish) {
            // Saves over cameraPath itself, so the source file is replaced; if no drag has ended,
            // editedBitmap is null and the file is left alone.
            if (editedBitmap != null)
                ImageStorage.saveBitmap(editedBitmap, cameraPath);
            Intent intent = new Intent();
            intent.putExtra("camera_path", cameraPath);
            setResult(RESULT_OK, intent);
            // Recycling frees the pixel memory before the screen closes; nulling avoids reusing a
            // recycled bitmap.
            if (originalBitmap != null) {
                originalBitmap.recycle();
                originalBitmap = null;
            }
            if (editedBitmap != null) {
                editedBitmap.recycle();
                editedBitmap = null;
            }
            finish();
        } else if (id == R.id.tvOriginal) {
            // Shows a fresh decode of the file; it is only replaced on save, and save also
            // finishes, so this shows the unedited image.
            originalBitmap = BitmapFactory.decodeFile(cameraPath);
            imageView.setImageBitmap(originalBitmap);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The slider is set to 100 before the type changes; choices other than 0 to 2 keep the
        // current type.
        progress = 100;
        seekBar.setProgress(progress);
        switch (which) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                break;
        }
    }

}
