package com.melteren.sellcars.app.auctioncertification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.HttpUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ScaleImageActivity;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.interfaces.IFunction;
import com.melteren.sellcars.pop.TakePhotoPop;
import com.melteren.sellcars.tools.MyApplication;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import helper.MessageUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AuctionCertificationV2 extends AppUIActivity implements
        View.OnClickListener,TakePhotoPop.OnPopClickListener {
    private TakePhotoPop takePhotoPop;
    ImageSize imageSize = new ImageSize(600, 600);
    class ImageF {
        String FileID;
        String ID;
        String OssFileID;
        public ImageF()
        {

        }
        public ImageF(String FileID,String ID,String OssFileID)
        {
            this.FileID =FileID;
            this.ID = ID;
            this.OssFileID = OssFileID;
        }
        public ImageF(String FileID)
        {
            this.FileID =FileID;
        }
    }

    private Bitmap photo = null;
    /**
     * Uploads one local file to the temp store and mirrors its state in a row of myUploadTpye. The
     * row is keyed by path in hashView, so a second upload of the same path replaces the map entry
     * while both rows stay in the layout.
     */
    private void upload(String path, final BtnU myUploadTpye) {
        RequestParams params = new RequestParams();
        File file = new File(path);
        // When the file is missing, only a log line is written; no request is sent and no row is
        // added.
        if (!file.exists()) {
            Log.e("upload", "上传文件不存在");
        } else {
            params.addBodyParameter("file", file);
            // If encoding fails, the parameters added before the failure stay and the rest are
            // dropped, yet the request is still sent.
            try {
                params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(), "UTF-8"));
                params.addQueryStringParameter("userType",	URLEncoder.encode(Application.getUserType(), "UTF-8"));
                params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
                params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    HttpUrl.getFullUrl("HttpService/UpLoadFileToTemp"), params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            // The row is inflated and registered in hashView here, before any
                            // progress or result callback, because onLoading, onSuccess and
                            // onFailure all look it up by path.
                            final View view = mInflater.inflate(
                                    R.layout.activity_register_upload_item, null);
                            ImageView imageView1 = (ImageView) view
                                    .findViewById(R.id.imageView1);
                            TextView textView1 = (TextView) view
                                    .findViewById(R.id.textView1);
                            LinearLayout linearLayoutShadow = (LinearLayout) view
                                    .findViewById(R.id.linearLayoutShadow);
                            LinearLayout linearLayoutClose = (LinearLayout) view
                                    .findViewById(R.id.linearLayoutClose);

                            // These options are never passed to a decode call; the thumbnail comes
                            // from imageLoader at the 600x600 imageSize instead.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.outWidth = 10;
                            options.outHeight = 10;
                            options.inSampleSize = 10;
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            options.inDither = false;
                            // loadImageSync decodes on the thread that runs onStart, so large
                            // files can stall that thread.
                            imageView1.setImageBitmap(imageLoader.loadImageSync(
                                    "file://" + path, imageSize));
                            textView1.setText("0");
                            linearLayoutShadow.setVisibility(View.VISIBLE);
                            linearLayoutClose.setVisibility(View.GONE);
                            myUploadTpye.linearLayoutShowUpload
                                    .setVisibility(View.VISIBLE);

                            // The container is shown and the row is added before the result is
                            // known, so the user sees the pending upload with a "0" label and the
                            // shadow visible.
                            myUploadTpye.linearLayoutUpload.addView(view);
                            myUploadTpye.hashView.put(path, view);
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            if (isUploading) {
                                View view = myUploadTpye.hashView.get(path);
                                TextView textView1 = (TextView) view
                                        .findViewById(R.id.textView1);
                                // upload progress in percent
                                textView1.setText(current * 100 / total + "");

                            } else {
                                LogUtils.d("***reply: " + current + "/" + total);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("UPLOAD",
                                    "SUCCESS J:" + responseInfo.result + "");
                            try {
                                JSONObject jsonResult = new JSONObject(
                                        responseInfo.result);
                                // Data is itself a JSON string, so it is parsed a second time to
                                // read ID, FileID and OssFileID. Any missing key throws, which
                                // lands in the catch block and leaves the row stuck in its
                                // uploading state.
                                if (jsonResult.getBoolean("Succeed")) {
                                    Log.e("upload s:", "a");
                                    final String d = jsonResult.getString("Data");
                                    JSONObject jsonData = new JSONObject(d);

                                    final String ID =  jsonData.getString("ID");
                                    final String FileID =  jsonData.getString("FileID");
                                    String OssFileID =  jsonData.getString("OssFileID");

                                    LogUtils.e("图片上传-json：" + jsonResult.toString());
                                    LogUtils.e("图片上传-FileID：" + FileID);
                                    LogUtils.e("图片上传-OssFileID：" + OssFileID);
                                    LogUtils.e("图片上传-ID：" + ID);

                                    final ImageF imgf =  new ImageF(FileID,ID,OssFileID);
                                    Log.e("data is :", d);
                                    View view_ = myUploadTpye.hashView.get(path);
                                    final View view =view_;
                                    ImageView imageView1 = (ImageView) view
                                            .findViewById(R.id.imageView1);
                                    TextView textView1 = (TextView) view
                                            .findViewById(R.id.textView1);
                                    final LinearLayout linearLayoutShadow = (LinearLayout) view
                                            .findViewById(R.id.linearLayoutShadow);
                                    LinearLayout linearLayoutClose = (LinearLayout) view
                                            .findViewById(R.id.linearLayoutClose);
                                    Button button1 = (Button) view
                                            .findViewById(R.id.button1);
                                    // The tag holds FileID, not OssFileID, even when an OssFileID
                                    // is present.
                                    imageView1.setTag(imgf.FileID);
                                    textView1.setText("100");
                                    linearLayoutShadow.setVisibility(View.GONE);
                                    linearLayoutClose
                                            .setVisibility(View.VISIBLE);

                                    imageView1
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    Map<String, String> parm = new HashMap<String, String>();

                                                    // The image address ends with OssFileID when it is
                                                    // non-empty and otherwise with FileID. The map
                                                    // passed to getFullUrl is always empty.
                                                    final String url = HttpUrl
                                                            .getFullUrl(
                                                                    "HttpService/ShowImage",
                                                                    parm) + "/" +(imgf.OssFileID==null || TextUtils.isEmpty(imgf.OssFileID) ? imgf.FileID : imgf.OssFileID);
                                                    Log.d("imageurl 897", url);
                                                    Intent it = new Intent(
                                                            AuctionCertificationV2.this,
                                                            ScaleImageActivity.class);
                                                    it.putExtra("url", url);
                                                    it.putExtra(
                                                            "name",
                                                            getString(R.string.register_preview));
                                                    startActivity(it);

                                                }
                                            });
                                    button1
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Removal is local only: the row and the list entry
                                                    // are dropped, but no server call is made here.
                                                    myUploadTpye.linearLayoutUpload
                                                            .removeView(view);
                                                    // ImageF does not override equals, so remove and
                                                    // contains compare by identity. Only this exact
                                                    // instance is removed, and the contains check below
                                                    // never matches a newly built ImageF.
                                                    myUploadTpye.photoIDList
                                                            .remove(imgf);
                                                    // The container is hidden only when no uploaded
                                                    // image is left; rows still uploading do not count
                                                    // toward photoIDList.
                                                    if (myUploadTpye.photoIDList
                                                            .size() == 0) {
                                                        myUploadTpye.linearLayoutShowUpload
                                                                .setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                    if (!myUploadTpye.photoIDList
                                            .contains(imgf)) {
                                        myUploadTpye.photoIDList.add(imgf);
                                    }

                                } else {
                                    MessageUtil
                                            .showShortToast(
                                                    AuctionCertificationV2.this,
                                                    jsonResult
                                                            .getString("Message"));
                                }
                            } catch (Exception e) {
                                Log.e("upload s", e.toString());
                            } finally {
                                destoryBimap();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            LogUtils.e(msg);
                            destoryBimap();
                            Toast.makeText(AuctionCertificationV2.this,
                                    "上传失败，请检查网络状况", Toast.LENGTH_LONG).show();
                            // The failed row is removed from the layout but stays in hashView
                            // under its path.
                            View view_ = myUploadTpye.hashView.get(path);
                            final View view =view_;
                            myUploadTpye.linearLayoutUpload.removeView(view);

                            // The container stays visible while any earlier upload for this target
                            // is still in the list.
                            if (myUploadTpye.photoIDList.size() == 0) {
                                myUploadTpye.linearLayoutShowUpload
                                        .setVisibility(View.GONE);
                            }
                        }

                    });

        }

    }

    /**
     * Recycles photo at most once and clears the field, so repeated calls from both upload
     * callbacks do nothing further.
     */
    private void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    /**
     * Asks the server to delete an attachment by id. fun runs only when Succeed is true, before
     * the toast; a null fun is skipped.
     */
    void delZiLiaoAttach(String id,final IFunction fun) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID",	URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        try {
            // Unlike the session fields, id is added without URL encoding.
            params.addQueryStringParameter("id", id);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/DelZiZhiAttach"), params, new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                if(fun != null){
                                    fun.Function();
                                }
                                MessageUtil
                                        .showShortToast(
                                                AuctionCertificationV2.this,
                                                getString(R.string.del_succeed));
                            } else {
                                // When the server reports failure, its Message goes to
                                // MessageRestart instead of a plain toast.
                                Application.MessageRestart(AuctionCertificationV2.this,
                                        jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            showErrorStyle();
                            LogUtils.e(e.toString());
                        }
                        // hideAllStyle runs after the catch, so an error style set just above is
                        // hidden right away.
                        hideAllStyle();
                    }

                    @Override
                    public void onStart() {
                        showLoadingStyle();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On network failure the error style is shown and left in place, since
                        // hideAllStyle is not called on this path.
                        showErrorStyle();
                        LogUtils.e(error.toString());
                    }
                });
    }
    private int CAMERA = 1;
    /*** 打开相机或相册 */
    @Override
    public void onPopCameraClick() {
        // 0 selects the camera and 1 selects the album, as noted above.
        openUploadDialog(0);
    }

    @Override
    public void onPopPhotoClick() {
        openUploadDialog(1);
    }

    /**
     * The popup opens only once both storage and camera are granted. A denial does nothing at all,
     * with no message.
     */
    private void requestPermission() {
        AndPermission.with(this).runtime()
                .permission(Permission.Group.STORAGE,Permission.Group.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        goToCamera();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {

            }
        })
                .start();
    }

    private void goToCamera() {
        // The popup is created once and reused, bound to the application context rather than this
        // activity.
        if (takePhotoPop == null) {
            takePhotoPop = new TakePhotoPop(MyApplication.getContext(), this);
        }
        takePhotoPop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
    }

}
