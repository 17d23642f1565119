/*
 * Holds a working image path and routes it through edit screens. The path starts as the FilePath
 * extra. The embellish menu sends it to EmbellishActivity with type 0, 1 or 2, or to
 * CWSmearActivity with type 3, each started for a result. Any returned result that carries
 * editImgPath replaces the working path. Clear resets the path to the original, and save returns
 * the current path under editImgPath and finishes.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWBaseActivity;

public class EditPictureActivity extends CWBaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    private TextView clearView = null;
    private TextView saveView = null;
    private TextView embellishView = null;
    public String originalPath;
    private String currentPath;
    /**
     * Read by HandWriteView to center its bitmap when this activity is its context.
     */
    public DisplayMetrics displayMetrics;
    /**
     * The same key names the path both in the results received and in the result returned on save.
     */
    public final String editImgPathKey = "editImgPath";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        currentPath = getIntent().getStringExtra("FilePath");
        originalPath = currentPath;
        clearView = (TextView) findViewById(R.id.tvClear);
        saveView = (TextView) findViewById(R.id.tvSavePhoto);
        embellishView = (TextView) findViewById(R.id.tvEmbellish);
        clearView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        embellishView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            // Only the path is reset; no file is touched.
            currentPath = originalPath;
        } else if (v.getId() == R.id.tvSavePhoto) {
            setResult(RESULT_OK, new Intent().putExtra(editImgPathKey, currentPath));
            finish();
        } else if (v.getId() == R.id.tvEmbellish) {
            // This activity is passed as the item listener, so the chosen index arrives in
            // onClick(DialogInterface, int).
            new AlertDialog.Builder(this).setItems(
                    new String[]{"\n\t亮\t度\n", "\n\t对\t比\t度\n", "\n\t饱\t和\t度\n", "\n\t涂\t抹\n"}, this).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so the differing codes 0 to 3 used when launching have
        // no effect here; only an OK result with the key changes the path.
        if (data != null && resultCode == RESULT_OK)
            if (data.hasExtra(editImgPathKey))
                currentPath = data.getStringExtra(editImgPathKey);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog item order is brightness, contrast, saturation, smear. EmbellishActivity type
        // codes are 0 for brightness, 1 for contrast and 2 for saturation, so items 0, 1 and 2
        // send types 0, 1 and 2.
        switch (which) {
            case 0:
                Intent intent = new Intent(this, EmbellishActivity.class);
                intent.putExtra("camera_path", currentPath);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 1);
                break;
            case 1:
                Intent intent2 = new Intent(this, EmbellishActivity.class);
                intent2.putExtra("camera_path", currentPath);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, 2);
                break;
            case 2:
                Intent intent3 = new Intent(this, EmbellishActivity.class);
                intent3.putExtra("camera_path", currentPath);
                intent3.putExtra("type", 2);
                startActivityForResult(intent3, 0);
                break;
            case 3:
                // The smear screen takes the path under FilePath rather than camera_path.
                Intent intent4 = new Intent(this, CWSmearActivity.class);
                intent4.putExtra("FilePath", currentPath);
                intent4.putExtra("type", 3);
                startActivityForResult(intent4, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
