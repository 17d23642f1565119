package com.melteren.sellcars.app.auctioncertification;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ScaleImageActivity;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.interfaces.IFunction;
import com.melteren.sellcars.model.BtnUDBM;
import com.melteren.sellcars.model.EdtDBM;
import com.melteren.sellcars.pop.TakePhotoPop;
import helper.MessageUtil;
import helper.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener,
        TakePhotoPop.OnPopClickListener {

    /**
     * Shared by all instances because it is static; it supplies the read-only flag when slot 2 is
     * restored.
     */
    private static boolean JustReadb = false;
    DbUtils db;
    private BtnU uploadTpye;

    private class Base {
        public LinearLayout layout;
        public boolean isMust = false;
        public boolean isShow = false;
        public String className = this.getClass().toString();
        public TextView must;
        public String TAG;

        /**
         * The mark on the must view is shown only when the row itself is visible and required; a
         * hidden row hides everything.
         */
        public void refresh() {
            if (isShow) {
                layout.setVisibility(View.VISIBLE);
                if (isMust) {
                    must.setVisibility(View.VISIBLE);
                } else {
                    must.setVisibility(View.GONE);
                }
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    private class Edt extends Base {
        public EditText edt;
        private String data1;
        private String data2;
        private String data3;

        /**
         * Only a visible, required field can fail. On failure it shows the error on the field and
         * takes focus, so callers checking several fields in order leave focus on the last failing
         * one.
         */
        public boolean isError() {
            boolean Flag = false;
            if (isShow && isMust
                    && StringUtil.isEmpty(edt.getText().toString())) {
                edt.setError(getString(R.string.register_error_required));
                edt.requestFocus();
                Flag = true;
            }
            return Flag;
        }

        public void setJustRead(boolean b) {
            edt.setEnabled(!b);
        }

        /**
         * Null and empty both clear the field, so restoring a slot that was never saved empties
         * it.
         */
        public void setData(String data) {
            if (!StringUtil.isEmpty(data))
                edt.setText(data);
            else
                edt.setText("");
        }

        public String getData() {
            return StringUtil.isEmpty(edt.getText().toString()) ? "" : edt
                    .getText().toString();
        }

        /**
         * Slots 1 to 3 hold separate drafts of the same field; saveDataN copies the on-screen text
         * into slot N and showMyDataN writes it back.
         */
        public void saveData1() {
            LogUtils.d(TAG + " save1");
            LogUtils.d(data1 + "to" + getData());
            data1 = getData();
        }

        public void saveData2() {
            LogUtils.d(TAG + " save2");
            LogUtils.d(data2 + "to" + getData());
            data2 = getData();
        }

        public void saveData3() {
            LogUtils.d(TAG + " save3");
            LogUtils.d(data3 + "to" + getData());
            data3 = getData();
        }

        public void showMyData1() {
            LogUtils.d(TAG + " show1");
            LogUtils.d(data1);
            setData(data1);
        }

        public void showMyData2() {
            LogUtils.d(TAG + " show2");
            LogUtils.d(data2);
            setData(data2);
        }

        public void showMyData3() {
            LogUtils.d(TAG + " show3");
            LogUtils.d(data3);
            setData(data3);
        }

        /**
         * Stores data1 to data3, not the field's current text; call saveDataN first to capture
         * what is on screen. The row is keyed by TAG plus the current user ID, so each user gets
         * separate drafts.
         */
        public void saveDataDB() {
            LogUtils.d("------" + TAG + "--------");
            LogUtils.d("start saveDB");
            EdtDBM data = null;
            try {
                data = db.findFirst(Selector.from(EdtDBM.class).where("name",
                        "=", TAG).and("UserID", "=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }

            if (data == null) {
                data = new EdtDBM();
                data.name = TAG;
                data.UserID = Application.getUserID();
            }

            data.data1 = data1;
            data.data2 = data2;
            data.data3 = data3;
            LogUtils.d("data1:" + data1);
            LogUtils.d("data2:" + data2);
            LogUtils.d("data3:" + data3);
            try {
                db.saveOrUpdate(data);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            LogUtils.d("end saveDB");
            LogUtils.d("---------------");
        }

        /**
         * Fills data1 to data3 from the stored row without touching the EditText. If no row exists
         * or the lookup fails, the previous in-memory values stay.
         */
        public void getDataDB() {
            LogUtils.d("------" + TAG + "--------");
            LogUtils.d("start getDB");
            EdtDBM data = null;
            try {
                data = db.findFirst(Selector.from(EdtDBM.class).where("name",
                        "=", TAG).and("UserID", "=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            if (data != null) {
                LogUtils.d("db data not NULL");
                LogUtils.d("data1:" + data.data1);
                LogUtils.d("data2:" + data.data2);
                LogUtils.d("data3:" + data.data3);
                data1 = data.data1;
                data2 = data.data2;
                data3 = data.data3;
            }
            LogUtils.d("view data");
            LogUtils.d("data1:" + data1);
            LogUtils.d("data2:" + data2);
            LogUtils.d("data3:" + data3);
            LogUtils.d("end getDB");
            LogUtils.d("---------------");
        }
    }

    class ImageF {
        String FileID;
        String ID;
        String OssFileID;

        public ImageF() {

        }

        public ImageF(String FileID, String ID, String OssFileID) {
            this.FileID = FileID;
            this.ID = ID;
            this.OssFileID = OssFileID;
        }

        public ImageF(String FileID) {
            this.FileID = FileID;
        }
    }

    private class BtnU extends Base {
        public TextView btn;

        public String error = "请至少上传一张图片";
        public LinearLayout linearLayoutUpload, linearLayoutShowUpload;
        public List<ImageF> photoIDList = new ArrayList<ImageF>();
        public boolean justRead;
        private List<ImageF> photoIDList1 = new ArrayList<ImageF>();
        private List<ImageF> photoIDList2 = new ArrayList<ImageF>();
        private List<ImageF> photoIDList3 = new ArrayList<ImageF>();
        private boolean justRead1;
        private boolean justRead2;
        private boolean justRead3;
        public Map<String, View> hashView = new HashMap<String, View>();

        /**
         * Uses photoIDList, the currently displayed images, not any saved slot.
         */
        public boolean isError() {
            boolean Flag = false;
            if (isShow && isMust && photoIDList.size() == 0) {
                MessageUtil.showShortToast(
                        AuctionCertificationV2.this, error);
                Flag = true;
            }
            return Flag;
        }

        /**
         * Records which upload panel started the request in uploadTpye before asking for
         * permissions, so the result can be routed back to this panel.
         */
        protected void addEvent() {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 点击上传按钮
                    uploadTpye = BtnU.this;
                    requestPermission();
                }
            });
        }

        /**
         * Disables only the upload button; the delete controls on existing thumbnails follow the
         * JustRead argument of setData instead.
         */
        public void setJustRead(boolean b) {
            btn.setEnabled(!b);
        }


        /**
         * Each array element is read as a string and parsed again as an object, so elements must
         * be JSON objects or strings holding one, with "ID" and "FileID" keys; a missing key
         * throws JSONException. OssFileID is always set to "" here, so images restored this way
         * use FileID for their URL.
         */
        public List<ImageF> jsonToImageF(JSONArray json) throws JSONException {// 将JSONArray转为数据集合
            List<ImageF> imageFList = new ArrayList<AuctionCertificationV2.ImageF>();
            if (json.length() > 0) {
                for (int i = 0; i < json.length(); ++i) {
                    String d = json.getString(i);
                    JSONObject j = new JSONObject(d);
                    String ID = j.getString("ID");
                    String FileID = j.getString("FileID");
                    ImageF imgf = new ImageF(FileID, ID, "");
                    if (!imageFList.contains(imgf))
                        imageFList.add(imgf);
                }
            }
            return imageFList;
        }

        /**
         * Builds the JSON by string concatenation, so a null field becomes the text "null" inside
         * quotes, and quotes inside IDs are not escaped. On a parse failure the empty JSONArray is
         * returned instead.
         */
        public JSONArray ImageFtoJson(List<ImageF> imageFList) {// 将图片集合转为JSONArray
            StringBuffer json = new StringBuffer();
            json.append("[");
            for (ImageF img : imageFList) {
                if (!json.toString().equals("["))
                    json.append(",");
                json.append("{\"FileID\":\"" + img.FileID
                        + "\",\"OssFileID\":\"" + img.OssFileID
                        + "\",\"ID\":\"" + img.ID + "\"}");
            }
            json.append("]");

            JSONArray jsonA = new JSONArray();
            try {
                jsonA = new JSONArray(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonA;
        }

        /**
         * Rebuilds the panel from a server JSON array: existing thumbnails and the current photo
         * list are cleared first, then entries are parsed and passed to the list overload, which
         * clears them again.
         */
        public void setData(JSONArray json, boolean JustRead) throws JSONException {// 拆车厂地址图片
            LogUtils.e("拆车厂地址图片，展示:setData");
            linearLayoutUpload.removeAllViews();
            linearLayoutShowUpload.setVisibility(View.GONE);
            photoIDList.clear();
            List<ImageF> imageFList = jsonToImageF(json);
            setData(imageFList, JustRead);
        }

        /**
         * Redraws the thumbnail strip from imageFList and makes that list the current photo list.
         * JustRead hides each item's delete control and is kept in justRead so that saveData1/2/3
         * can store it with the list. An empty list leaves the strip hidden and the photo list
         * empty.
         */
        public void setData(List<ImageF> imageFList, boolean JustRead) throws JSONException {// 拆车厂地址图片
            justRead = JustRead;
            LogUtils.e("拆车厂地址图片，展示:setData-身份证加载");
            LogUtils.e("身份证加载：" + imageFList.size());
            LogUtils.e("身份证加载---只读：" + JustRead);
            linearLayoutUpload.removeAllViews();
            linearLayoutShowUpload.setVisibility(View.GONE);
            photoIDList.clear();
            if (imageFList.size() > 0) {
                for (int i = 0; i < imageFList.size(); i++) {
                    final ImageF imgf = imageFList.get(i);
                    // The OSS file ID wins when present; otherwise the plain FileID is used. The
                    // same rule is repeated in the preview click handler, so both must change
                    // together.
                    String fileId = imgf.OssFileID != null
                            && !TextUtils.isEmpty(imgf.OssFileID) ? imgf.OssFileID
                            : imgf.FileID;
                    final String url = HttpUrl.getFullUrl(
                            "HttpService/ShowImage", null) + "/" + fileId;
                    Log.d("imageurl 1256", url);
                    final View view = mInflater.inflate(
                            R.layout.activity_register_upload_item, null);
                    final ImageView imageView1 = (ImageView) view
                            .findViewById(R.id.imageView1);
                    final TextView view1 = (TextView) view
                            .findViewById(R.id.textView1);
                    final LinearLayout linearLayoutShadow = (LinearLayout) view
                            .findViewById(R.id.linearLayoutShadow);
                    final LinearLayout linearLayoutClose = (LinearLayout) view
                            .findViewById(R.id.linearLayoutClose);
                    final Button button1 = (Button) view
                            .findViewById(R.id.button1);
                    // imageLoader and options come from AppUIActivity; loading is asynchronous, so
                    // the view is added before the image arrives.
                    imageLoader.displayImage(url, imageView1, options);

                    linearLayoutShowUpload.setVisibility(View.VISIBLE);
                    linearLayoutUpload.addView(view);
                    linearLayoutShadow.setVisibility(View.GONE);
                    linearLayoutClose.setVisibility(View.VISIBLE);
                    // Overrides the VISIBLE set just above; in read-only mode the delete control
                    // is hidden.
                    if (justRead)
                        linearLayoutClose.setVisibility(View.GONE);
                    else
                        linearLayoutClose.setVisibility(View.VISIBLE);

                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> parm = new HashMap<String, String>();
                            String s = imgf.OssFileID != null
                                    && !TextUtils
                                    .isEmpty(imgf.OssFileID) ? imgf.OssFileID
                                    : imgf.FileID;
                            String url = HttpUrl.getFullUrl(
                                    "HttpService/ShowImage", parm) + "/" + s;
                            Log.d("imageurl 1278", url);
                            Intent it = new Intent(
                                    AuctionCertificationV2.this,
                                    ScaleImageActivity.class);
                            it.putExtra("url", url);
                            it.putExtra("name",
                                    getString(R.string.register_preview));
                            startActivity(it);
                        }
                    });

                    // Removal from the view and from photoIDList happens only in the callback
                    // given to delZiLiaoAttach, so the thumbnail stays until that call invokes
                    // Function().
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delZiLiaoAttach(imgf.ID, new IFunction() {// 删除附件
                                        public void Function() {
                                            linearLayoutUpload.removeView(view);
                                            photoIDList.remove(imgf);
                                            if (photoIDList.size() == 0)
                                                linearLayoutShowUpload.setVisibility(View.GONE);
                                        }
                                    }
                            );
                        }
                    });
                    // Added after the views are built, so photoIDList ends up in the same order as
                    // imageFList.
                    if (!photoIDList.contains(imgf))
                        photoIDList.add(imgf);
                }
            }
        }

        /**
         * Joins FileIDs with "||", e.g. files "a" and "b" give "a||b"; an empty photo list gives
         * an empty buffer. OssFileID is not included.
         */
        public StringBuffer getData() {
            StringBuffer cardFileIDs = new StringBuffer();
            for (ImageF img_id : photoIDList) {
                if (!cardFileIDs.toString().equals(""))
                    cardFileIDs.append("||");
                cardFileIDs.append(img_id.FileID);
            }
            LogUtils.e("照片数据：" + cardFileIDs);
            return cardFileIDs;
        }

        /**
         * Slots 1 to 3 are in-memory snapshots of the current photo list and read-only flag. The
         * snapshot copies the list contents, so later edits to photoIDList do not change it.
         */
        public void saveData1() {
            LogUtils.d(TAG + " save1");
            LogUtils.d("from:" + ImageFtoJson(photoIDList1).toString());
            LogUtils.d("to  :" + ImageFtoJson(photoIDList).toString());
            photoIDList1.clear();
            photoIDList1.addAll(photoIDList);
            justRead1 = justRead;
        }

        public void saveData2() {
            LogUtils.d(TAG + " save2");
            LogUtils.d("from:" + ImageFtoJson(photoIDList2).toString());
            LogUtils.d("to  :" + ImageFtoJson(photoIDList).toString());
            photoIDList2.clear();
            photoIDList2.addAll(photoIDList);
            justRead2 = justRead;
        }

        public void saveData3() {
            LogUtils.d(TAG + " save3");
            LogUtils.d("from:" + ImageFtoJson(photoIDList3).toString());
            LogUtils.d("to  :" + ImageFtoJson(photoIDList).toString());
            photoIDList3.clear();
            photoIDList3.addAll(photoIDList);
            justRead3 = justRead;
        }

        public void showMyData1() {
            LogUtils.d(TAG + " show1");
            LogUtils.d(ImageFtoJson(photoIDList1).toString());
            try {
                setData(photoIDList1, justRead1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike slots 1 and 3, an empty slot 2 leaves the current display untouched, and the
         * read-only flag comes from the static JustReadb rather than the saved justRead2.
         */
        public void showMyData2() {
            LogUtils.d(TAG + " show2");
            LogUtils.d(ImageFtoJson(photoIDList2).toString());
            try {
                if (photoIDList2.size() > 0) {
                    setData(photoIDList2, JustReadb);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void showMyData3() {
            LogUtils.d(TAG + " show3");
            LogUtils.d(ImageFtoJson(photoIDList3).toString());
            try {
                setData(photoIDList3, justRead3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Persists the three snapshot lists as JSON text in one row keyed by TAG and the current
         * user ID. A failed lookup is treated like a missing row, so a new row is built and saved.
         * The read-only flags are not persisted.
         */
        public void saveDataDB() {
            LogUtils.d("------" + TAG + "--------");
            LogUtils.d("start saveDB");
            BtnUDBM data = null;
            try {
                data = db.findFirst(Selector.from(BtnUDBM.class).where("name",
                        "=", TAG).and("UserID", "=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }

            if (data == null) {
                data = new BtnUDBM();
                data.name = TAG;
                data.UserID = Application.getUserID();
            }

            // Repeats the assignment from the new-row branch, so an existing row also carries the
            // current TAG.
            data.name = TAG;
            data.data1 = ImageFtoJson(photoIDList1).toString();
            data.data2 = ImageFtoJson(photoIDList2).toString();
            data.data3 = ImageFtoJson(photoIDList3).toString();
            LogUtils.d("data1:" + data.data1);
            LogUtils.d("data2:" + data.data2);
            LogUtils.d("data3:" + data.data3);
            try {
                db.saveOrUpdate(data);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            LogUtils.d("end saveDB");
            LogUtils.d("---------------");
        }

        /**
         * Loads the three slots from the user's row. Each slot is parsed on its own, so a
         * malformed or null column leaves only that slot empty. With no row, the in-memory slots
         * keep their previous contents. The display is not refreshed here; a showMyData call is
         * needed.
         */
        public void getDataDB() {
            LogUtils.d("------" + TAG + "--------");
            LogUtils.d("start getDB");
            BtnUDBM data = null;
            try {
                data = db.findFirst(Selector.from(BtnUDBM.class).where("name",
                        "=", TAG).and("UserID", "=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            if (data != null) {
                LogUtils.d("db data not NULL");
                LogUtils.d("data1:" + data.data1);
                LogUtils.d("data2:" + data.data2);
                LogUtils.d("data3:" + data.data3);
                photoIDList1.clear();
                try {
                    photoIDList1.addAll(jsonToImageF(new JSONArray(data.data1)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                photoIDList2.clear();
                try {
                    photoIDList2.addAll(jsonToImageF(new JSONArray(data.data2)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                photoIDList3.clear();
                try {
                    photoIDList3.addAll(jsonToImageF(new JSONArray(data.data3)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d("end getDB");
            LogUtils.d("---------------");
        }
    }

}
