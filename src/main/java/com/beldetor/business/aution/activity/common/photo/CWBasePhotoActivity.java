/*
 * Runs a photo pipeline as a chain of started activities: a source screen (custom camera, system
 * picture selector or gallery), an optional 4:3 crop, an editing screen, and then an upload. Each
 * launcher stores its Intent in the shared intent field and uses its own request code.
 * onActivityResult routes each returned image to the next step, typically 103 or 102, then 40,
 * then 100, then upload. photoFile is shared between steps as the output file for the gallery pick
 * and the crop. Package-visible static helpers let option listeners open the gallery and the photo
 * browser.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.beldetor.business.aution.activity.common.CWCommonBaseActivity;
import com.beldetor.business.aution.activity.common.PhotoBrowserActivity;
import com.beldetor.business.aution.activity.common.PictureActivity;
import com.beldetor.business.aution.http.ApiClient;
import com.beldetor.business.aution.utils.ImageUtils;
import com.beldetor.business.aution.view.uploadfileview.UploadFileItem;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for taking, choosing, cropping, editing and uploading photos; subclasses receive uploaded
 * URLs through onPhotoUploaded.
 */
public abstract class CWBasePhotoActivity extends CWCommonBaseActivity implements DialogInterface.OnClickListener {
    protected String category = "Car";

    private Intent intent = null;

    /**
     * When true, the camera option opens CustomerPhotoActivity under request code 102; when false,
     * it hands off to ImageUtils.openPictureSelector instead.
     */
    protected boolean useCustomCamera = true;

    /**
     * When true, a custom-camera photo is uploaded at once, skipping both crop and edit; the flag
     * is also sent to the camera as an extra.
     */
    private boolean hasScan = false;

    protected boolean hasModel = true;

    /**
     * Output file given to the gallery pick and the crop screen. onClick's gallery option and
     * cropImage each replace it with a new file, and it is read back when a result carries no URI.
     */
    File photoFile;

    /**
     * Created on the first upload and reused for later uploads.
     */
    ProgressDialog progressDialog2;

    /**
     * Source image most recently sent to the crop screen.
     */
    private Uri pendingUri;

    private String imageDesc;

    private File tempFile;

    //供选项监听器打开相册选择
    static void pickFromGallery(CWBasePhotoActivity activity, Uri uri) {
        activity.openGalleryPick(uri);
    }

    //打开图片浏览，定位到所点的图片
    static void showPhotoBrowser(CWBasePhotoActivity activity, List<UploadFileItem> list, String url) {
        // Builds the browser's input as one '|'-joined string of full URLs from the non-empty
        // items, plus the index of the tapped one. With items a, b, c and url b, the extras are
        // "a|b|c" and 1. If url matches none of them, only that raw url is passed, at index 0.
        List<String> urls = new ArrayList<>();
        for (UploadFileItem item : list) {
            if (item != null && CommonUtils.isNotEmpty(item.getUrl())) {
                urls.add(ImageUtils.getFullUrl(item.getUrl()));
            }
        }
        // Both sides go through getFullUrl, so the same form of the URL is compared.
        int selectedIndex = urls.indexOf(ImageUtils.getFullUrl(url));
        StringBuffer buffer = new StringBuffer();
        if (selectedIndex < 0) {
            buffer.append(url);
            selectedIndex = 0;
        } else {
            int size = urls.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    buffer.append(urls.get(i));
                } else {
                    buffer.append(urls.get(i) + "|");
                }
            }
        }
        activity.startActivity(new Intent(activity, PhotoBrowserActivity.class).putExtra("imgUrls", buffer.toString())
                .putExtra("selectedIndex", selectedIndex));
        buffer.setLength(0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Handles the two-item source dialog: item 0 opens the camera and item 1 opens the gallery
        // with a fresh photoFile as its EXTRA_OUTPUT; any other item does nothing.
        switch (which) {
            case 0://拍照
                openCustomerPhoto();
                break;
            case 1://从相册选择
                photoFile = PictureActivity.createPhotoFile();
                openGalleryPick(Uri.fromFile(photoFile));
                break;
            default:
                break;
        }
    }

    public interface PhotoCallback {
        void onPhotoChanged();
    }

    //显示图片操作选项对话框
    protected final void showPhotoOptions(List<UploadFileItem> list, int position, final PhotoCallback callback) {
        // The items map to positions 0 to 3 in this order: view, retake, choose again, delete.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new PhotoSourceListener(this, list, position, callback))
                .create()
                .show();
    }

    //使用自定义照相机照相
    final void openCustomerPhoto() {
        if (useCustomCamera) {
            intent = new Intent(this, CustomerPhotoActivity.class);
            intent.putExtra("imgDesc", imageDesc);
            intent.putExtra("hasModel", hasModel);
            intent.putExtra("hasScan", hasScan);
            // onActivityResult handles this request only when the camera returns result code 31,
            // not RESULT_OK.
            startActivityForResult(intent, 102);
        } else {
            ImageUtils.openPictureSelector(this);
        }
    }

    private void openGalleryPick(Uri uri) {
        intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // EXTRA_OUTPUT names the given uri; when the picker returns no data URI, the result branch
        // falls back to photoFile instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 103);
    }

    private void cropImage(Uri imageUri) {
        pendingUri = imageUri;

        // 产生一个动作，打开裁剪功能界面
        intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        // A 4:3 aspect at 1280x960 matches the shape and width limit that the gallery branch
        // tests, so a cropped image would pass that test.
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        photoFile = PictureActivity.createPhotoFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        // With return-data false, the result is expected in the output file rather than as a
        // bitmap in the extras; the result branch still handles both.
        intent.putExtra("return-data", false);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //直接调用裁剪界面
        startActivityForResult(intent, 40);
    }

    //编辑图片（亮度、对比度、饱和度、涂抹），编辑后的图片经 requestCode 100 上传
    private void editImage(Uri imageUri) {
        intent = new Intent(this, EditPictureActivity.class);
        // Only the path is passed; the edited file path comes back as the editImgPath extra and is
        // handled under request code 100.
        intent.putExtra("FilePath", imageUri.getPath());
        startActivityForResult(intent, 100);
    }

    private void uploadImage(File file) {
        if (progressDialog2 == null) {
            progressDialog2 = CommonUtils.createProgressDialog(this, "照片上传中...");
        }
        progressDialog2.show();

        ApiClient apiClient = new ApiClient(activity);
        apiClient.uploadFile(file.getAbsolutePath(), new ImageUploadCallback(this, file));
    }

    protected abstract void onPhotoUploaded(String smallPhotoUrl, String bigPhotoUrl);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: a returned URI is checked and routed to crop or edit; with no URI,
        // photoFile is expected to hold the picture.
        if (requestCode == 103
                && resultCode == RESULT_OK) {
            //获取图片路径
            if (data != null && data.getData() != null) {
                Uri sourceUri = data.getData();
                String realPath = ImageUtils.getFilePathFromUri(this, sourceUri);
                File source = new File(realPath);
                // A resolved path that does not exist ends the flow with a toast.
                if (!source.exists()) {
                    CommonUtils.showToast(this, "获取图片失败！");
                } else {
                    //取出路径后首先判断图片尺寸 ，尺寸合适则跳过裁剪
                    String imagePath = source.getAbsolutePath();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    // inJustDecodeBounds reads only the dimensions, without allocating pixel
                    // memory.
                    BitmapFactory.decodeFile(imagePath, opts);
                    int[] imageSize = new int[]{opts.outWidth, opts.outHeight};

                    float w = imageSize[0];
                    float h = imageSize[1];

                    boolean matchesSize = false;

                    // A zero size means the file could not be decoded, so the ratio test is
                    // skipped and the image goes to the crop screen.
                    if (w != 0 && h != 0) {
                        // Worked example: 1280x960 gives "0.75" at width 1280, so it skips
                        // cropping and goes to editing. 4000x3000 also gives "0.75" but is wider
                        // than 1280, so it is cropped. 1000x751 rounds to "0.75" at two decimals
                        // and also passes.
                        String divide = new DecimalFormat("#0.00").format(h / w);
                        //图片尺寸
                        matchesSize = "0.75".equals(divide);
                        if (matchesSize && w <= 1280) {
                            matchesSize = true;
                        } else {
                            matchesSize = false;
                        }
                    }

                    // Images that do not match go to the crop screen first.
                    if (!matchesSize) {
                        cropImage(Uri.fromFile(source));
                    } else {
                        editImage(Uri.fromFile(source));
                    }
                }
            } else if (photoFile != null && photoFile.isFile() && photoFile.exists()) {//获取到的是相机返回的图片
                //压缩图片
                try {
                    // The bitmap is decoded before the stream is opened, because opening a
                    // FileOutputStream truncates photoFile. The picture is then rewritten in place
                    // as JPEG at quality 80 and sent to the crop screen.
                    final Bitmap bitmap = BitmapFactory.decodeFile(photoFile.toString());
                    FileOutputStream streamSmall = new FileOutputStream(photoFile);
                    if (null != bitmap)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, streamSmall);

                    streamSmall.flush();
                    streamSmall.close();

                    tempFile = PictureActivity.createPhotoFile();

                    cropImage(Uri.fromFile(photoFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                CommonUtils.showToast(this, "获取图片失败！");
            }
        } else if (requestCode == 30
                && resultCode == PictureActivity.RESULT_PICTURE_OK) {
            // Picture screen result: the imgUri extra goes straight to editing and skips the crop.
            Uri uri = data.getParcelableExtra("imgUri");
            String path = null;
            if (uri != null) {
                path = ImageUtils.getFilePathFromUri(this, uri);
                editImage(Uri.fromFile(new File(path)));
            }
        } else if (requestCode == 40 && resultCode == RESULT_OK) {
            // The crop result is read from the returned URI first, then from photoFile (which
            // cropImage set as EXTRA_OUTPUT), and last from a bitmap in the data extra, which is
            // saved as JPEG 80 to a new file.
            if (data != null && data.getData() != null) {
                Uri sourceUri = data.getData();
                if (sourceUri != null) {
                    File file = new File(ImageUtils.getFilePathFromUri(this, sourceUri));
                    editImage(Uri.fromFile(file));
                }
            } else {
                if (photoFile != null && photoFile.exists()) {
                    editImage(Uri.fromFile(photoFile));
                } else {
                    Bundle bundle = data != null ? data.getExtras() : null;
                    if (bundle != null) {
                        Bitmap photo = bundle.getParcelable("data");
                        if (photo != null) {
                            photoFile = PictureActivity.createPhotoFile();

                            FileOutputStream streamSmall = null;
                            try {
                                streamSmall = new FileOutputStream(photoFile);

                                if (null != photo)
                                    photo.compress(Bitmap.CompressFormat.JPEG, 80, streamSmall);

                                streamSmall.flush();
                                streamSmall.close();

                                if (null != photoFile && photoFile.exists()) {
                                    tempFile = PictureActivity.createPhotoFile();
                                    editImage(Uri.fromFile(photoFile));
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 102 && resultCode == 31) {
            //自定义照相机
            Uri uri = data.getParcelableExtra("uri");
            // Custom camera result, identified by code 31; the uri extra is resolved to a file
            // path before upload or crop.
            if (uri != null) {
                String path = ImageUtils.getFilePathFromUri(this, uri);
                Uri sourceUri = Uri.fromFile(new File(path));

                if (hasScan) {
                    //直接上传，不再裁剪
                    uploadImage(new File(sourceUri.getPath()));
                } else {
                    cropImage(sourceUri);
                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("editImgPath")) {
                //获取上一个页面传回来的图片地址
                String bitmapPath = data.getStringExtra("editImgPath");
                // The literal string "null" is rejected along with null and empty, so a
                // stringified null path shows the failure toast.
                if (bitmapPath != null && !"".equals(bitmapPath) && !"null".equals(bitmapPath)) {
                    File fileTmp = new File(bitmapPath);
                    uploadImage(fileTmp);
                } else {
                    CommonUtils.showToast(this, "获取图片失败");
                }
            } else {
                CommonUtils.showToast(this, "获取图片失败");
            }
        }
    }
}
