/*
 * Runs the auction qualification form as one activity in which each inner helper object owns one
 * group of views and can validate it, snapshot it and restore it. A three-page ViewPager picks the
 * variant. Changing page first stores the visible values in the slot of the variant being left
 * (saveDataN), then selectItem sets isShow and isMust for every field, requests the new variant's
 * record by tag and refreshes visibility. Slots are loaded from the local database in onCreate and
 * written back in onDestroy, keyed by each helper's TAG and the user ID. Photos are taken or
 * picked, downscaled, sent to a temporary upload endpoint and tracked as ImageF entries. The
 * title's finish action validates through checkAll and then posts every field in one
 * SaveQualificationInfo request.
 */
package com.melteren.sellcars.app.auctioncertification;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import application.HttpUrl;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ScaleImageActivity;
import com.melteren.sellcars.app.fragment.CarFragment1;
import com.melteren.sellcars.app.fragment.CarFragment2;
import com.melteren.sellcars.app.fragment.CarFragment3;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.interfaces.IFunction;
import com.melteren.sellcars.model.BaseInfoDBM;
import com.melteren.sellcars.model.BtnCDBM;
import com.melteren.sellcars.model.BtnUDBM;
import com.melteren.sellcars.model.DanweidizhiDBM;
import com.melteren.sellcars.model.EdtDBM;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.model.YingyejiezhiqixianDBM;
import com.melteren.sellcars.pop.TakePhotoPop;
import com.melteren.sellcars.tools.MyApplication;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import helper.AndroidUtil;
import helper.BitmapUtil;
import helper.DateUtil;
import helper.DirUtil;
import helper.ExitAppUtil;
import helper.FileUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering and saving auction participation qualification data. The field helpers below
 * read their views in their constructors, so they only work once the content view is set.
 *
 * Screen for entering and reviewing qualification data under three tags ("20", "10", "40"); each
 * tag maps to one of the three fragments in fragments (indexes 0, 1, 2) and one showDataN method.
 */
public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener,
        TakePhotoPop.OnPopClickListener {

    /**
     * Arrow buttons that move the pager one page back or forward; their listeners clamp the target
     * index to the range 0 to 2.
     */
    private ImageView pagerleft;
    private ImageView pagerright;
    /**
     * Record ID from the last qualification response that passed the page-tag check, sent back as
     * "id" when saving.
     */
    private String Rid;
    private LinearLayout layout_base;
    private LinearLayout layout_zizhi;
    private ViewPager pager;
    private List<Fragment> fragments;
    private PagerAdapter adapter;
    TextView textViewCanPaiZiZhiNotPassReason;// 参拍资质认证未通过原因
    /**
     * Local database handle that every helper's saveDataDB and getDataDB use through findFirst and
     * saveOrUpdate.
     */
    DbUtils db;
    /**
     * Page indicator dots; selectPage clears all three and then selects only the one for the new
     * position.
     */
    private View point1;
    private View point2;
    private View point3;
    /**
     * Created on first use in goToCamera and reused for later uploads.
     */
    private TakePhotoPop takePhotoPop;
    private BaseInfo base;
    /**
     * Upload helper that receives the next camera or gallery result. It is set when an upload
     * button is clicked and survives recreation as the button's view id through
     * onSaveInstanceState and findUploadType.
     */
    private BtnU uploadTpye;
    /**
     * Stays 0 until the first selectItem, then holds 1, 2 or 3 for pages 0, 1 and 2. It chooses
     * which snapshot slot selectPage and saveDBData write, which tag a response must match to be
     * applied, and it is sent as validateType on save.
     */
    private int validateType;
    private String[] arrayUploadStr = null;
    /**
     * Bitmap decoded from the last camera or gallery result; destoryBimap recycles it at the start
     * of each activity result and again when an upload ends.
     */
    private Bitmap photo = null;
    /**
     * File the camera app writes into. It is kept in the saved instance state so that a recreated
     * activity can still read the photo when the result arrives.
     */
    private File outPhoto = null;
    /**
     * Unit-address city to select once getGetCityD has reloaded the city spinner. It is set from a
     * server response or from a stored snapshot before the province selection triggers that
     * reload.
     */
    ProvinceOrCityModel selectedCityModeld = null;
    private CarFragment1 cf1 = null;
    private CarFragment2 cf2 = null;
    private CarFragment3 cf3 = null;
    /**
     * Index of the page currently selected (0 to 2), updated by selectPage and read by the arrow
     * buttons.
     */
    private int pagerNow = 0;

    /**
     * Serves the fixed fragment list to the ViewPager.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        /**
         * Keeps the caller's list by reference when it has entries; a null or empty argument is
         * replaced by a new empty list so that getCount can report 0.
         */
        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            if (fragments != null && fragments.size() > 0) {
                this.fragments = fragments;
            } else {
                this.fragments = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            // Returns 0 for an empty list, so the pager shows no pages instead of failing.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when the list is empty; otherwise the position is used as a direct
            // index into the list.
            return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
        }
    }

    /**
     * Text field helper for the legal representative. Edt supplies its validation, snapshot slots
     * and database storage; the constructor only binds the three views by id.
     */
    private class Fadingdaibiaoren extends Edt {
        public Fadingdaibiaoren() {
            super();
            TAG = "Fadingdaibiaoren";
            layout = (LinearLayout) findViewById(R.id.layout_fadingdaibiaoren);
            must = (TextView) findViewById(R.id.must_fadingdaibiaoren);
            edt = (EditText) findViewById(R.id.edt_fadingdaibiaoren);
        }
    }

    /**
     * Upload helper for the dismantling equipment photos. addEvent must come after btn is assigned
     * because it sets a click listener on btn.
     */
    private class Chaijieshebeizhaopian extends BtnU {
        public Chaijieshebeizhaopian() {
            super();
            TAG = "Chaijieshebeizhaopian";
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_chaijieshebeizhaopian);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_chaijieshebeizhaopian);
            layout = (LinearLayout) findViewById(R.id.layout_chaijieshebeizhaopian);
            must = (TextView) findViewById(R.id.must_chaijieshebeizhaopian);
            btn = (TextView) findViewById(R.id.btn_chaijieshebeizhaopian);
            addEvent();
        }
    }

    /**
     * Upload helper for the vehicle scrapping qualification photos. It is shown only on page 2,
     * where it is not required.
     */
    private class Jidongchebaofeizizhi extends BtnU {
        public Jidongchebaofeizizhi() {
            super();
            TAG = "Jidongchebaofeizizhi";
            btn = (TextView) findViewById(R.id.btn_jidongchebaofeizizhi);
            must = (TextView) findViewById(R.id.must_jidongchebaofeizizhi);
            layout = (LinearLayout) findViewById(R.id.layout_jidongchebaofeizizhi);
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_jidongchebaofeizizhi);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_jidongchebaofeizizhi);
            addEvent();
        }
    }

    /**
     * Date helper for the authorization validity period. error holds the toast text that
     * BtnC.isError shows when the field is shown, required and has no date tag.
     */
    private class Shouquanyouxianqixian extends BtnC {
        public Shouquanyouxianqixian() {
            super();
            TAG = "Shouquanyouxianqixian";
            error = "\u6388\u6743\u6709\u9650\u671f\u9650\uff0c\u8bf7\u9009\u62e9\u65e5\u671f";
            btn = (TextView) findViewById(R.id.btn_shouquanyouxianqixian);
            must = (TextView) findViewById(R.id.must_shouquanyouxianqixian);
            layout = (LinearLayout) findViewById(R.id.layout_shouquanyouxianqixian);
            addEvent();
        }
    }

    /**
     * Text field helper for the unit name, required on pages 1 and 2 only.
     */
    private class Danweimingcheng extends Edt {
        public Danweimingcheng() {
            super();
            TAG = "Danweimingcheng";
            edt = (EditText) findViewById(R.id.edt_danweimingcheng);
            must = (TextView) findViewById(R.id.must_danweimingcheng);
            layout = (LinearLayout) findViewById(R.id.layout_danweimingcheng);
        }
    }

    /**
     * Text field helper for the business scope, required on pages 1 and 2 only.
     */
    private class Yingyefanwei extends Edt {
        public Yingyefanwei() {
            super();
            TAG = "Yingyefanwei";
            edt = (EditText) findViewById(R.id.edt_yingyefanwei);
            must = (TextView) findViewById(R.id.must_yingyefanwei);
            layout = (LinearLayout) findViewById(R.id.layout_yingyefanwei);
        }
    }

    /**
     * Order matters here. initView builds the helpers before uploadTpye is restored, because
     * findUploadType scans the helpers' buttons. initPager runs the first page setup before
     * getDBData fills the snapshot slots. The network callbacks run on the main thread after
     * onCreate returns, so the slots are loaded by the time a response falls back to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_certification_new);
        layout_base = (LinearLayout) findViewById(R.id.layout_base);
        layout_zizhi = (LinearLayout) findViewById(R.id.layout_zizhi);
        db = getDB();
        initView();
        // The camera output file and the target upload helper are restored only when the activity
        // is being recreated.
        if (savedInstanceState != null) {
            outPhoto = (File) savedInstanceState.getSerializable("outPhoto");
            uploadTpye = findUploadType(savedInstanceState.getInt("uploadTpye"));
        }

        // Selects page 1 and starts its qualification request with tag "10".
        initPager();
        getDBData();

        // Starts the province list request and the base user info request. Both run asynchronously
        // and either one may populate the province list first.
        getNet();
        // The title views are bound after the title layout is set up, so tv_right exists only from
        // initTitle onward.
        setStatusTitleView(R.layout.base_layout_title);
        initTitle();
    }

    private LinearLayout ll_left;
    private TextView tv_title;
    private TextView tv_right;
    /**
     * Posts the delayed scroll that reveals the authorization fields once they become visible.
     */
    Handler handler = new Handler();

    /**
     * Binds the title bar: the left area closes the screen, and the right text acts as the finish
     * button.
     */
    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();

            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("参拍资质认证");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("完成");
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isDoingFinish is true from the save request's onStart until its success or
                // failure, so repeated taps do not send a second save.
                if (isDoingFinish)
                    return;
                // checkAll returns true at the first invalid helper, after that helper has shown
                // its own message, so nothing is sent.
                if (checkAll())
                    return;
                SaveQualificationInfo();

            }
        });
    }

    /**
     * 显示或隐藏完成按钮
     */
    public void setFinishVisble() {
        // Reads the static IS_SHOW_FINISH flag that the showDataN methods and both response
        // handlers set just before calling this.
        tv_right.setVisibility(IS_SHOW_FINISH ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the helper objects and their views are still referenced, so
        // their values can still be read and stored.
        saveDBData();
    }

    private void getNet() {
        getProvince();
        GetBaseUserInfo();
    }

    /**
     * Only loads the stored values into each helper's snapshot fields; nothing reaches the views
     * until a showDataN call or base.showData. benrenshifouqiyefaren has no stored snapshot and is
     * not loaded here.
     */
    private void getDBData() {
        LogUtils.e("getDBData============= S");
        base.getDataDB();
        danweimingcheng.getDataDB();
        danweidizhi.getDataDB();
        fadingdaibiaoren.getDataDB();
        zhuceziben.getDataDB();
        yingyejiezhiqixian.getDataDB();
        yingyefanwei.getDataDB();
        yingyezhizhaosaomiaojianhuozhaopian.getDataDB();
        chaijiechangdizhaopian.getDataDB();
        weixiuchangdizhaopian.getDataDB();
        chaijieshebeizhaopian.getDataDB();
        jidongchebaofeizizhi.getDataDB();
        shouquanweituoshu.getDataDB();
        shouquanyouxianqixian.getDataDB();
        baoxiangongsishouquanpingzheng.getDataDB();
        LogUtils.e("getDBData=========== E");
    }

    /**
     * Snapshots the variant currently shown before writing to the database, so edits made since
     * the last page change are kept; while validateType is still 0 no snapshot is taken.
     */
    private void saveDBData() {
        switch (validateType) {
            case 1:
                saveData1();
                break;
            case 2:
                saveData2();
                break;
            case 3:
                saveData3();
                break;
        }
        LogUtils.e("saveDBData================ S");
        base.saveDataDB();
        danweimingcheng.saveDataDB();
        danweidizhi.saveDataDB();
        fadingdaibiaoren.saveDataDB();
        zhuceziben.saveDataDB();
        yingyejiezhiqixian.saveDataDB();
        yingyefanwei.saveDataDB();
        yingyezhizhaosaomiaojianhuozhaopian.saveDataDB();
        chaijiechangdizhaopian.saveDataDB();
        weixiuchangdizhaopian.saveDataDB();
        chaijieshebeizhaopian.saveDataDB();
        jidongchebaofeizizhi.saveDataDB();
        shouquanweituoshu.saveDataDB();
        shouquanyouxianqixian.saveDataDB();
        baoxiangongsishouquanpingzheng.saveDataDB();
        LogUtils.e("saveDBData================= E");
    }

    /**
     * Pushes slot 1 into the views. Edt fields with an empty slot are cleared. BtnC keeps its
     * current date when its slot is empty. Upload lists are replaced by the slot list even when it
     * is empty.
     */
    private void showData1() {
        LogUtils.e("showData1==================== S");
        danweimingcheng.showMyData1();
        danweidizhi.showMyData1();
        fadingdaibiaoren.showMyData1();
        zhuceziben.showMyData1();
        yingyejiezhiqixian.showMyData1();
        yingyefanwei.showMyData1();
        yingyezhizhaosaomiaojianhuozhaopian.showMyData1();
        chaijiechangdizhaopian.showMyData1();
        weixiuchangdizhaopian.showMyData1();
        chaijieshebeizhaopian.showMyData1();
        jidongchebaofeizizhi.showMyData1();
        shouquanweituoshu.showMyData1();
        shouquanyouxianqixian.showMyData1();
        baoxiangongsishouquanpingzheng.showMyData1();
        LogUtils.e("showData1=============== E");
        // The finish button is hidden only when both the base user info and the tag "20" record
        // are read-only.
        if (JustReadb && JustRead_20) {
            IS_SHOW_FINISH = false;
            setFinishVisble();
        } else {
            IS_SHOW_FINISH = true;
            setFinishVisble();
        }
    }

    /**
     * base.saveData runs for every variant; it overwrites BaseInfo's own fields and the ID card
     * picture slot 2, which are shared by all three pages.
     */
    private void saveData1() {
        LogUtils.e("saveData1================ S");
        base.saveData();
        danweimingcheng.saveData1();
        danweidizhi.saveData1();
        fadingdaibiaoren.saveData1();
        zhuceziben.saveData1();
        yingyejiezhiqixian.saveData1();
        yingyefanwei.saveData1();
        yingyezhizhaosaomiaojianhuozhaopian.saveData1();
        chaijiechangdizhaopian.saveData1();
        weixiuchangdizhaopian.saveData1();
        chaijieshebeizhaopian.saveData1();
        jidongchebaofeizizhi.saveData1();
        shouquanweituoshu.saveData1();
        shouquanyouxianqixian.saveData1();
        baoxiangongsishouquanpingzheng.saveData1();
        LogUtils.e("saveData1================= E");
    }

    /**
     * Pushes slot 2 into the views. Upload helpers skip an empty slot 2 and keep the pictures
     * already shown, unlike slots 1 and 3.
     */
    private void showData2() {
        LogUtils.e("showData2=================== S");
        danweimingcheng.showMyData2();
        danweidizhi.showMyData2();
        fadingdaibiaoren.showMyData2();
        zhuceziben.showMyData2();
        yingyejiezhiqixian.showMyData2();
        yingyefanwei.showMyData2();
        yingyezhizhaosaomiaojianhuozhaopian.showMyData2();
        chaijiechangdizhaopian.showMyData2();
        weixiuchangdizhaopian.showMyData2();
        chaijieshebeizhaopian.showMyData2();
        jidongchebaofeizizhi.showMyData2();
        shouquanweituoshu.showMyData2();
        shouquanyouxianqixian.showMyData2();
        baoxiangongsishouquanpingzheng.showMyData2();
        LogUtils.e("showData2================= E");
        // Finish is hidden only when the base info and the tag "10" record are both read-only.
        if (JustReadb && JustRead_10) {
            IS_SHOW_FINISH = false;
            setFinishVisble();
        } else {
            IS_SHOW_FINISH = true;
            setFinishVisble();
        }
    }

    /**
     * Stores the visible values in slot 2, the slot used while page 1 (tag "10") is active.
     */
    private void saveData2() {
        LogUtils.e("saveData2===================== S");
        base.saveData();
        danweimingcheng.saveData2();
        danweidizhi.saveData2();
        fadingdaibiaoren.saveData2();
        zhuceziben.saveData2();
        yingyejiezhiqixian.saveData2();
        yingyefanwei.saveData2();
        yingyezhizhaosaomiaojianhuozhaopian.saveData2();
        chaijiechangdizhaopian.saveData2();
        weixiuchangdizhaopian.saveData2();
        chaijieshebeizhaopian.saveData2();
        jidongchebaofeizizhi.saveData2();
        shouquanweituoshu.saveData2();
        shouquanyouxianqixian.saveData2();
        baoxiangongsishouquanpingzheng.saveData2();
        LogUtils.e("saveData2============ E");
    }

    /**
     * Pushes slot 3 into the views; same rules as showData1 but for page 2.
     */
    private void showData3() {
        LogUtils.e("showData3============== S");
        danweimingcheng.showMyData3();
        danweidizhi.showMyData3();
        fadingdaibiaoren.showMyData3();
        zhuceziben.showMyData3();
        yingyejiezhiqixian.showMyData3();
        yingyefanwei.showMyData3();
        yingyezhizhaosaomiaojianhuozhaopian.showMyData3();
        chaijiechangdizhaopian.showMyData3();
        weixiuchangdizhaopian.showMyData3();
        chaijieshebeizhaopian.showMyData3();
        jidongchebaofeizizhi.showMyData3();
        shouquanweituoshu.showMyData3();
        shouquanyouxianqixian.showMyData3();
        baoxiangongsishouquanpingzheng.showMyData3();
        LogUtils.e("showData3============== E");
        // Finish is hidden only when the base info and the tag "40" record are both read-only.
        if (JustReadb && JustRead_40) {
            IS_SHOW_FINISH = false;
            setFinishVisble();
        } else {
            IS_SHOW_FINISH = true;
            setFinishVisble();
        }
    }

    /**
     * Stores the visible values in slot 3, the slot used while page 2 (tag "40") is active.
     */
    private void saveData3() {
        LogUtils.e("saveData3========== S");
        base.saveData();
        danweimingcheng.saveData3();
        danweidizhi.saveData3();
        fadingdaibiaoren.saveData3();
        zhuceziben.saveData3();
        yingyejiezhiqixian.saveData3();
        yingyefanwei.saveData3();
        yingyezhizhaosaomiaojianhuozhaopian.saveData3();
        chaijiechangdizhaopian.saveData3();
        weixiuchangdizhaopian.saveData3();
        chaijieshebeizhaopian.saveData3();
        jidongchebaofeizizhi.saveData3();
        shouquanweituoshu.saveData3();
        shouquanyouxianqixian.saveData3();
        baoxiangongsishouquanpingzheng.saveData3();
        LogUtils.e("saveData3============= E");
    }

    /**
     * Builds every field helper once. Each constructor binds its views and some attach listeners,
     * so the content view has to be set first. BaseInfo also creates the ID card upload helper in
     * its field initializers.
     */
    private void initView() {
        // Camera and album labels, in the same order as the which values 0 and 1 handled by
        // openUploadDialog.
        arrayUploadStr = new String[]{getString(R.string.register_taking_pictures),
                getString(R.string.register_photo_album)};
        dir = new DirUtil(this);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        base = new BaseInfo();
        danweimingcheng = new Danweimingcheng();
        danweidizhi = new Danweidizhi();
        fadingdaibiaoren = new Fadingdaibiaoren();
        zhuceziben = new Zhuceziben();
        yingyejiezhiqixian = new Yingyejiezhiqixian();
        yingyefanwei = new Yingyefanwei();
        yingyezhizhaosaomiaojianhuozhaopian = new Yingyezhizhaosaomiaojianhuozhaopian();
        chaijiechangdizhaopian = new Chaijiechangdizhaopian();
        weixiuchangdizhaopian = new Weixiuchangdizhaopian();
        shouquanweituoshu = new Shouquanweituoshu();
        chaijieshebeizhaopian = new Chaijieshebeizhaopian();
        jidongchebaofeizizhi = new Jidongchebaofeizizhi();
        benrenshifouqiyefaren = new Benrenshifouqiyefaren();
        shouquanyouxianqixian = new Shouquanyouxianqixian();
        baoxiangongsishouquanpingzheng = new Baoxiangongsishouquanpingzheng();
        // Both yes/no boxes report to the activity's onClick, which toggles them and shows or
        // hides the authorization fields.
        benrenshifouqiyefaren.check_no.setOnClickListener(this);
        benrenshifouqiyefaren.check_yes.setOnClickListener(this);
        txt_shenhe = (TextView) findViewById(R.id.txt_shenhe);
    }

    private ScrollView scrollView1;

    private Yingyefanwei yingyefanwei;//营业范围
    private Zhuceziben zhuceziben;//注册资本
    private Danweidizhi danweidizhi;//单位地址
    private Chaijiechangdizhaopian chaijiechangdizhaopian;//拆解场地照片
    private Fadingdaibiaoren fadingdaibiaoren;//法定代表人
    private Chaijieshebeizhaopian chaijieshebeizhaopian;//拆解设备
    private Jidongchebaofeizizhi jidongchebaofeizizhi;//机动车报废
    private Benrenshifouqiyefaren benrenshifouqiyefaren;//本人是否企业法人
    private Shouquanyouxianqixian shouquanyouxianqixian;//授权有效期限

    /**
     * Target size handed to loadImageSync, so camera and gallery images are decoded at about 600
     * by 600 pixels before they are re-saved and uploaded.
     */
    ImageSize imageSize = new ImageSize(600, 600);
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private int CAMERA = 1;
    private int PICTURE = 2;
    /**
     * Supplies the directory where camera output and re-saved upload copies are written; created
     * in initView.
     */
    private DirUtil dir = null;//保存路径

    /**
     * Index in fragments fixes the mapping: 0 is tag "20", 1 is tag "10", 2 is tag "40". The
     * response handlers cast fragments.get(index) to the matching CarFragment class, so the order
     * must not change.
     */
    private void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		point1 = (View) findViewById(R.id.point1);
		point2 = (View) findViewById(R.id.point2);
		point3 = (View) findViewById(R.id.point3);
		pagerleft = (ImageView) findViewById(R.id.btn_pager_left);
		pagerright = (ImageView) findViewById(R.id.btn_pager_right);

		fragments = new ArrayList<Fragment>();
		cf1 = new CarFragment1();
		cf2 = new CarFragment2();
		cf3 = new CarFragment3();
		fragments.add(cf1);
		fragments.add(cf2);
		fragments.add(cf3);

		// The adapter is given the activity's support fragment manager, which owns the three
		// fragments.
		adapter = new PagerAdapter(getSupportFragmentManager(), fragments);

		pager.setAdapter(adapter);
		// Every page change goes through selectPage, whether it comes from a swipe or from the
		// arrow buttons.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) { // position 为当前页面索引
				selectPage(pos);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// 当前页面及刷新一次
		pager.setCurrentItem(1, true);
		// Runs the page-1 setup directly, so validateType, the field rules and the first request
		// exist once initPager returns.
		selectPage(1);

		// 箭头操作
		pagerleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Left arrow; does nothing on page 0.
				if (pagerNow > 0)
					pager.setCurrentItem(pagerNow - 1, true);
			}
		});
		pagerright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Right arrow; does nothing on page 2, the last index.
				if (pagerNow < 2)
					pager.setCurrentItem(pagerNow + 1, true);
			}
		});
	}

	/**
	 * Must snapshot before selectItem runs, because selectItem changes validateType. For example,
	 * going from page 1 to page 2 saves slot 2 first and only then sets validateType to 3.
	 */
	private void selectPage(int position) {
		switch (validateType) {
		case 1:
			saveData1();
			break;
		case 2:
			saveData2();
			break;
		case 3:
			saveData3();
			break;
		}

		point1.setSelected(false);
		point2.setSelected(false);
		point3.setSelected(false);
		// Recorded before selectItem so the arrow buttons see the new page.
		pagerNow = position;
		// Positions outside 0 to 2 leave every dot cleared and change no field rules.
		switch (position) {
		case 0:
			point1.setSelected(true);
			selectItem(0);
			break;
		case 1:
			point2.setSelected(true);
			selectItem(1);
			break;
		case 2:
			point3.setSelected(true);
			selectItem(2);
			break;
		}
	}

    /**
     * 判断一个要显示哪个 当前的操作
     * @param pos
     */
    private void selectItem(int pos)
    {
    	// Sets every helper's isShow and isMust for the variant, starts that variant's request,
    	// and records validateType. The request is asynchronous, so validateType is already
    	// updated when the response is checked against it.
    	switch (pos) {
		case 0:
			// Page 0, tag "20": only the unit name, representative, capital, business term, scope
			// and license photos are shown, and none of them is required. BaseInfo is still
			// validated because its isError does not look at isShow.
			danweimingcheng.isShow = true;
			danweimingcheng.isMust = false;
	        danweidizhi.isShow = false;
	        danweidizhi.isMust = false;
	        fadingdaibiaoren.isShow = true;
	        fadingdaibiaoren.isMust = false;

	        zhuceziben.isShow = true;
	        zhuceziben.isMust = false;
	        yingyejiezhiqixian.isShow = true;
	        yingyejiezhiqixian.isMust = false;
	        yingyefanwei.isShow = true;
	        yingyefanwei.isMust = false;
	        yingyezhizhaosaomiaojianhuozhaopian.isShow = true;
	        yingyezhizhaosaomiaojianhuozhaopian.isMust = false;

	        chaijiechangdizhaopian.isShow = false;
	        chaijiechangdizhaopian.isMust = false;
	        weixiuchangdizhaopian.isShow = false;
	        weixiuchangdizhaopian.isMust = false;

	        chaijieshebeizhaopian.isShow = false;
	        chaijieshebeizhaopian.isMust = false;
	        jidongchebaofeizizhi.isShow = false;
	        jidongchebaofeizizhi.isMust = false;
	        benrenshifouqiyefaren.isShow = false;
	        benrenshifouqiyefaren.isMust = false;
	        shouquanweituoshu.isShow = false;
	        shouquanweituoshu.isMust = false;
	        shouquanyouxianqixian.isShow = false;
	        shouquanyouxianqixian.isMust = false;
	        baoxiangongsishouquanpingzheng.isShow = false;
	        baoxiangongsishouquanpingzheng.isMust = false;
	        
	        // The assignment to validateType on the next line happens before the response can
	        // arrive, so the response is compared against this page.
	        GetQualificationInfo("20");
	        validateType=1;
	        break;
		// Page 1, tag "10": the company fields, license and repair site photos and the yes/no
		// question are required; the insurance authorization photos are shown but optional.
		case 1:
			danweimingcheng.isShow = true;
			danweimingcheng.isMust = true;
	        danweidizhi.isShow = true;
	        danweidizhi.isMust = true;
	        fadingdaibiaoren.isShow = true;
	        fadingdaibiaoren.isMust = true;
	        zhuceziben.isShow = true;
	        zhuceziben.isMust = false;
	        yingyejiezhiqixian.isShow = true;
	        yingyejiezhiqixian.isMust = true;
	        yingyefanwei.isShow = true;
	        yingyefanwei.isMust = true;
	        yingyezhizhaosaomiaojianhuozhaopian.isShow = true;
	        yingyezhizhaosaomiaojianhuozhaopian.isMust = true;
	        chaijiechangdizhaopian.isShow = false;
	        chaijiechangdizhaopian.isMust = false;
	        weixiuchangdizhaopian.isShow = true;
	        weixiuchangdizhaopian.isMust = true;
	        chaijieshebeizhaopian.isShow = false;
	        chaijieshebeizhaopian.isMust = false;
	        jidongchebaofeizizhi.isShow = false;
	        jidongchebaofeizizhi.isMust = false;
	        benrenshifouqiyefaren.isShow = true;
	        benrenshifouqiyefaren.isMust = true;
	        // The authorization letter and its validity date are shown only when "no" is already
	        // selected. When hidden they keep isMust true, but isError checks isShow first, so a
	        // hidden field is not validated.
	        if(benrenshifouqiyefaren.check_no.isSelected()){//已选择 本人不是企业法人
	        	shouquanweituoshu.isShow = true;
		        shouquanweituoshu.isMust = true;
		        shouquanyouxianqixian.isShow = true;
		        shouquanyouxianqixian.isMust = true;
	        }else{
	        	shouquanweituoshu.isShow = false;
		        shouquanweituoshu.isMust = true;
		        shouquanyouxianqixian.isShow = false;
		        shouquanyouxianqixian.isMust = true;
	        }
	        // The insurance company authorization photos appear only on page 1, and they are
	        // optional there.
	        baoxiangongsishouquanpingzheng.isShow = true;
	        baoxiangongsishouquanpingzheng.isMust = false;
	        GetQualificationInfo("10");
	        validateType=2;
        break;
		// Page 2, tag "40": dismantling site and equipment photos are required and the scrapping
		// qualification is shown as optional; the repair site and insurance photos are hidden.
		case 2:
			danweimingcheng.isShow = true;
			danweimingcheng.isMust = true;
	        danweidizhi.isShow = true;
	        danweidizhi.isMust = true;
	        fadingdaibiaoren.isShow = true;
	        fadingdaibiaoren.isMust = true;
	        zhuceziben.isShow = true;
	        zhuceziben.isMust = false;
	        yingyejiezhiqixian.isShow = true;
	        yingyejiezhiqixian.isMust = true;
	        yingyefanwei.isShow = true;
	        yingyefanwei.isMust = true;
	        yingyezhizhaosaomiaojianhuozhaopian.isShow = true;
	        yingyezhizhaosaomiaojianhuozhaopian.isMust = true;
	        chaijiechangdizhaopian.isShow = true;
	        chaijiechangdizhaopian.isMust = true;
	        weixiuchangdizhaopian.isShow = false;
	        weixiuchangdizhaopian.isMust = false;
	        chaijieshebeizhaopian.isShow = true;
	        chaijieshebeizhaopian.isMust = true;
	        jidongchebaofeizizhi.isShow = true;
	        jidongchebaofeizizhi.isMust = false;
	        benrenshifouqiyefaren.isShow = true;
	        benrenshifouqiyefaren.isMust = true;
	        if(benrenshifouqiyefaren.check_no.isSelected()){//已选择 本人不是企业法人
	        	shouquanweituoshu.isShow = true;
		        shouquanweituoshu.isMust = true;
		        shouquanyouxianqixian.isShow = true;
		        shouquanyouxianqixian.isMust = true;
	        }else{
	        	shouquanweituoshu.isShow = false;
		        shouquanweituoshu.isMust = true;
		        shouquanyouxianqixian.isShow = false;
		        shouquanyouxianqixian.isMust = true;
	        }
	        baoxiangongsishouquanpingzheng.isShow = false;
	        baoxiangongsishouquanpingzheng.isMust = false;
	        GetQualificationInfo("40");
	        validateType=3;
        break;
		}
    	// Applies the new isShow and isMust values to the layouts and required markers in one
    	// pass.
    	refreshAll();
    }

    /**
     * Base.refresh turns each flag pair into visibility of the helper's layout and its required
     * marker.
     */
    private void refreshAll()
    {
    	danweimingcheng.refresh();
        danweidizhi.refresh();
        fadingdaibiaoren.refresh();
        zhuceziben.refresh();
        yingyejiezhiqixian.refresh();
        yingyefanwei.refresh();
        yingyezhizhaosaomiaojianhuozhaopian.refresh();
        chaijiechangdizhaopian.refresh();
        weixiuchangdizhaopian.refresh();
        shouquanweituoshu.refresh();
        chaijieshebeizhaopian.refresh();
        jidongchebaofeizizhi.refresh();
        benrenshifouqiyefaren.refresh();
        shouquanyouxianqixian.refresh();
        baoxiangongsishouquanpingzheng.refresh();
    }

    /**
     * The || chain stops at the first helper that reports an error, so at most one message or
     * focus change happens per tap. BaseInfo is checked first, then the company fields in
     * declaration order.
     */
    private boolean checkAll() {
		return base.isError() || danweimingcheng.isError() || danweidizhi.isError() 
				|| fadingdaibiaoren.isError() || zhuceziben.isError() || yingyejiezhiqixian.isError() || yingyefanwei.isError() 
				|| yingyezhizhaosaomiaojianhuozhaopian.isError() || chaijiechangdizhaopian.isError() || weixiuchangdizhaopian.isError() 
				|| shouquanweituoshu.isError() || chaijieshebeizhaopian.isError() || jidongchebaofeizizhi.isError() 
				|| benrenshifouqiyefaren.isError() || shouquanyouxianqixian.isError() || baoxiangongsishouquanpingzheng.isError();
	}

	/**
	 * Handles the yes/no boxes for whether the user is the company's legal person; the other
	 * buttons on the screen use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_benrenshifouqiyefaren_yes:
			// Selecting "yes" hides the authorization letter and its date; the layouts change at
			// once through refresh.
			benrenshifouqiyefaren.check_no.setSelected(false);
			benrenshifouqiyefaren.check_yes.setSelected(true);
			shouquanweituoshu.isShow = false;
			shouquanyouxianqixian.isShow = false;
			shouquanweituoshu.refresh();
			shouquanyouxianqixian.refresh();
			Log.d("408shouquanweituoshu.isShow", "" + shouquanweituoshu.isShow);
			Log.d("shouquanyouxianqixian.isShow", "" + shouquanyouxianqixian.isShow);
			break;
		case R.id.check_benrenshifouqiyefaren_no:
			// Selecting "no" shows both authorization fields, which then become subject to
			// validation because their isMust is already true.
			benrenshifouqiyefaren.check_no.setSelected(true);
			benrenshifouqiyefaren.check_yes.setSelected(false);
			shouquanweituoshu.isShow = true;
			shouquanyouxianqixian.isShow = true;
			shouquanweituoshu.refresh();
			shouquanyouxianqixian.refresh();
			// 延迟滚动到底部，显示新出现的授权项
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.e("scroll", "end");
					scrollView1.fullScroll(View.FOCUS_DOWN);
				}
			}, 500L);
			Log.d("398shouquanweituoshu.isShow", "" + shouquanweituoshu.isShow);
			Log.d("shouquanyouxianqixian.isShow", "" + shouquanyouxianqixian.isShow);
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// File is Serializable, so the camera output path survives the activity being recreated.
		outState.putSerializable("outPhoto", outPhoto);
		// Only the button's view id is stored; findUploadType maps it back to the helper after
		// recreation.
		if (uploadTpye != null) {
			outState.putInt("uploadTpye", uploadTpye.btn.getId());
		}
	}

	/**
	 * Scans the eight upload helpers for the one whose button has the given id. It returns null
	 * when none matches, which includes the default 0 that getInt gives when no id was saved,
	 * since generated resource ids are nonzero.
	 */
	private BtnU findUploadType(int btnId) {
		BtnU[] all = { base.shenfenzhengfuyinjianhuozhaopian, yingyezhizhaosaomiaojianhuozhaopian,
				chaijiechangdizhaopian, weixiuchangdizhaopian, shouquanweituoshu, chaijieshebeizhaopian,
				jidongchebaofeizizhi, baoxiangongsishouquanpingzheng };
		for (BtnU u : all) {
			if (u.btn.getId() == btnId) {
				return u;
			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Releases the bitmap from any earlier result before a new one is decoded.
		destoryBimap();
		// Camera path: decode the captured file at imageSize, save the copy as upload_temp_
		// followed by the current time in milliseconds, delete the full-size capture, then upload
		// the copy to the helper chosen by the last button click.
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			// Without external storage nothing is decoded or uploaded; the user only sees a toast.
			if (dir.hasSD()) {
				photo = imageLoader.loadImageSync("file://" + outPhoto.getPath(), imageSize);
				if (photo!=null) {
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(), "upload_temp_"+DateUtil.Now().getTime());
					FileUtil.deleteFileOrDir(outPhoto);
					// A null name means the re-save failed, and then no upload starts.
					if (fullName != null) {
						upload(dir.getSaveDir(fullName),uploadTpye);
					}
				}
			}else {
				MessageUtil.showShortToast(this, R.string.register_no_sdcar);
			}

		}else if (requestCode == PICTURE && resultCode == RESULT_OK && data != null) {
			// Any failure, such as a cursor with no DATA column or no row, is only logged, so a
			// failed pick ends silently.
			try {
				Uri originalUri = data.getData();
				String[] proj =  { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				photo = imageLoader.loadImageSync("file://" + path, imageSize);
				if (photo!=null) {
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(), "upload_temp_"+DateUtil.Now().getTime());
					if (fullName != null) {
						upload(dir.getSaveDir(fullName),uploadTpye);
					}
				}

				LogUtils.d(path);

			} catch (Exception e) {
				LogUtils.e(e.toString());
			}
		}
	}

	/**
	 * which 0 opens the camera and which 1 opens the gallery picker; any other value does nothing.
	 */
	public void openUploadDialog(int which) {
		if( which == 0)
		{
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A timestamped name keeps successive captures from overwriting one another in the
			// save directory.
			outPhoto = new File(dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime() + ".jpg");
			// The authority string has to match a FileProvider declared for the app, or
			// getUriForFile throws.
			Uri uri = FileProvider.getUriForFile(this, "com.melteren.sellcars.fileprovider", outPhoto);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(camera, CAMERA);
		}
		else if( which == 1)
		{
			Intent picture = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(picture, PICTURE);
		}
	}

	/**
	 * One uploaded attachment: FileID and OssFileID pick the image to show, and ID identifies the
	 * attachment for deletion. ImageF does not override equals, so contains and remove on lists of
	 * ImageF compare object identity.
	 */
	class ImageF{
		public ImageF(){}
		String FileID;
		String OssFileID;
		String ID;
		public ImageF(String fileID,String iD,String OssFileID) {
			super();
			this.FileID = fileID;
			this.ID = iD;
			this.OssFileID = OssFileID;
		}
		public ImageF(String fileID) {
			super();
			this.FileID = fileID;
		}
	}

    /**
     * Loads the user's base profile, fills BaseInfo's views, the province list and the ID card
     * pictures, and sets the base read-only flag JustReadb.
     */
    private void GetBaseUserInfo()
    {
    	HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
    	
		// If any value cannot be encoded, the parameters added up to that point are kept and the
		// request is still sent.
		try
		{
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(),"UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(),"UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(),"UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
		}
		catch(Exception e)
		{
			Log.e("getbaseU 1", e.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetBaseUserInfo"), params, new RequestCallBack<String>()
		{
			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Log.d("------baseUserInfo---------",responseInfo.result);
				Log.d("------baseUserInfo---------","a");
				try
				{
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					// With Succeed false the request falls to MessageRestart with the server's
					// message.
					if(jsonResult.getBoolean("Succeed")){
						JSONObject obj =jsonResult.getJSONObject("Data");
						
						String MingChengHuoXingMing = obj.getString("MingChengHuoXingMing");
						String ShenFenZhengHaoMa = obj.getString("ShenFenZhengHaoMa");
						String ExpireDate = obj.getString("ExpireDate");
						String YouXiang = obj.getString("YouXiang");
						String XianJuProv = obj.getString("XianJuProv");
						String XianJuCity = obj.getString("XianJuCity");
						String Tel     = obj.getString("Tel");
						String PaiMaiID = obj.getString("PaiMaiID");
						// JustReadb is static, so the base read-only state is shared by any
						// instance and is read again by every showDataN.
						boolean JustRead = obj.getBoolean("JustRead");
						JustReadb = JustRead;
						
						// JustReadz here is whatever the latest qualification response set, which
						// may be true or false depending on which response arrives first.
						if(JustReadb&&JustReadz)
						{
							IS_SHOW_FINISH = false;
							Log.e("justread b1","b:"+JustReadb+";z:"+JustReadz+";j:"+JustRead+";All:"+IS_SHOW_FINISH);
							setFinishVisble();
						}
						else
						{
							IS_SHOW_FINISH = true;
							Log.e("justread b2","b:"+JustReadb+";z:"+JustReadz+";j:"+JustRead+";All:"+IS_SHOW_FINISH);
							setFinishVisble();
						}
						
						base.setJustRead(JustRead);
						
						
						Log.d("------baseUserInfo---------","b"+XianJuProv);
						// XianJuProv read above is only logged; here the same key is read as an
						// object to get the province ID.
						JSONObject JXianJuProv = obj.getJSONObject("XianJuProv");
						
						String provID =JXianJuProv.getString("ID");
						JXianJuProv.getString("Name");
						
						// The province list is built from AllProv only when getProvince has not
						// built it first; setProvinceAdapters then appends it to both province
						// spinners.
						JSONArray provinceArr = obj.getJSONArray("AllProv");
						if (provinceAdaLists == null) 
						{
							provinceAdaLists = new ArrayList<ProvinceOrCityModel>();
							for (int i = 0; i < provinceArr.length(); i++) 
							{
								JSONObject objProvice = provinceArr.getJSONObject(i);
								String p_ID = objProvice.getString("ID");
								String p_Name = objProvice.getString("Name");
								ProvinceOrCityModel pro = new ProvinceOrCityModel(p_ID, p_Name);
								provinceAdaLists.add(pro);
							}
							setProvinceAdapters();
						}

						// Selecting the matching province fires the spinner listener, which
						// requests that province's cities. selectedCityModels is assigned below
						// before the city response can arrive, so getGetCityS can then select the
						// saved city.
						for(int i=0,len=base.spnAdapter_1.getCount();i<len;i++)
						{
							if(provID.equalsIgnoreCase(((ProvinceOrCityModel)base.spnAdapter_1.getItem(i)).ID))
							{
								base.spn_suozaidi_1.setSelection(i);
							}
						}

						
						Log.d("------baseUserInfo---------","c"+XianJuCity);
						JSONObject JXianJuCity = obj.getJSONObject("XianJuCity");
						String CID = JXianJuCity.getString("ID");
						String CName = JXianJuCity.getString("Name");
						selectedCityModels = new ProvinceOrCityModel(CID, CName);
						
						JSONArray ShenFenZhengPicture = obj.getJSONArray("Shefengzheng");

						if(!StringUtil.isEmpty(MingChengHuoXingMing))
						{
							base.edt_zhenshixingming.setText(MingChengHuoXingMing);
						}
						if(!StringUtil.isEmpty(ShenFenZhengHaoMa))
						{
							base.edt_shenfenzhenghaoma.setText(ShenFenZhengHaoMa);
						}
						if(!StringUtil.isEmpty(YouXiang))
						{
							base.edt_youxiang.setText(YouXiang);
						}
						if(!StringUtil.isEmpty(ExpireDate))
						{
							// Takes the digits between a six-character prefix and a two-character
							// suffix as milliseconds. For example, /Date(1500000000000)/ yields
							// 1500000000000. Any other shape throws, and the catch then skips the
							// rest of this response.
							Date date= new Date(Long.valueOf(ExpireDate.substring(6, ExpireDate.length()-2)));
							base.btn_shenfenzhengyouxiaoqi.setText(DateUtil.DateToString(date, "yyyy-MM-dd"));
							// The Date in the tag, not the button text, is what validation and
							// saving read.
							base.btn_shenfenzhengyouxiaoqi.setTag(date);
						}
						
						if(!StringUtil.isEmpty(Tel))
						{
							base.txt_dianhuahaoma.setText(Tel);//设置电话号码
						}
						if(!StringUtil.isEmpty(PaiMaiID))
						{ 
							base.txt_paimaiID.setText(PaiMaiID);
						}
						// Old picture views are removed before the server's list is drawn, so a
						// repeated response does not duplicate them.
						base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload.removeAllViews();
						
						Log.d("------baseUserInfo---------","d");
						// Each array entry is itself a JSON string, which is why it is parsed a
						// second time below.
						if(ShenFenZhengPicture.length()>0)
						{
							for (int i = 0; i < ShenFenZhengPicture.length(); i++)
							{
								String d5 = ShenFenZhengPicture.getString(i);
								Log.e("data",d5);
								JSONObject jsonData = new JSONObject(d5);
								final String ID = jsonData.getString("ID");
								String FileID = jsonData.getString("FileID");
								
								// Server pictures have no OssFileID, so their preview URL is built
								// from FileID.
								final ImageF imgf = new ImageF(FileID,ID,null);
								
								String url = HttpUrl.getFullUrl("HttpService/ShowImage", null)+"/"+FileID;
								Log.d("imageurl 570",url);
								final View view = mInflater.inflate(R.layout.activity_register_upload_item, null);

								ImageView imageView1 		= (ImageView) view.findViewById(R.id.imageView1);
								TextView view1 				= (TextView) view.findViewById(R.id.textView1);
								LinearLayout linearLayoutShadow = (LinearLayout) view.findViewById(R.id.linearLayoutShadow);
								LinearLayout linearLayoutClose  = (LinearLayout) view.findViewById(R.id.linearLayoutClose);
								Button button1 = (Button) view.findViewById(R.id.button1);

								imageLoader.displayImage(url, imageView1, options);
								base.shenfenzhengfuyinjianhuozhaopian.linearLayoutShowUpload.setVisibility(View.VISIBLE);
								base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload.addView(view);

								linearLayoutShadow.setVisibility(View.GONE);
								linearLayoutClose.setVisibility(View.VISIBLE);
								
								// In read-only mode the delete control of each picture is hidden.
								if(JustRead)
								{
									linearLayoutClose.setVisibility(View.GONE);
								}
								else
								{
									linearLayoutClose.setVisibility(View.VISIBLE);
								}

								imageView1.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										Map<String, String> parm = new HashMap<String, String>();
										String url = HttpUrl.getFullUrl("HttpService/ShowImage", parm)+"/"+imgf.FileID;
										Log.d("imageurl 593",url);
										Intent it = new Intent(AuctionCertificationV2.this, ScaleImageActivity.class);
										it.putExtra("url", url);
										it.putExtra("name", getString(R.string.register_preview));
										startActivity(it);
									}
								});

								button1.setOnClickListener(new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										// Deleting goes through the server first; the view and the
										// list entry are removed only once delZiLiaoAttach reports
										// success.
										delZiLiaoAttach(imgf.ID, new IFunction()
										{
											@Override
											public void Function()
											{
												base.shenfenzhengfuyinjianhuozhaopian.linearLayoutUpload.removeView(view);
												base.shenfenzhengfuyinjianhuozhaopian.photoIDList.remove(imgf);
												
												// The picture section is hidden again once its last
												// picture has been removed.
												if(base.shenfenzhengfuyinjianhuozhaopian.photoIDList.size()==0)
												{
													base.shenfenzhengfuyinjianhuozhaopian.linearLayoutShowUpload.setVisibility(View.GONE);
												}
											}
										});
									}
								});
								
								// Adding the entry to photoIDList is what lets BaseInfo.isError
								// and getData see this picture.
								if(!base.shenfenzhengfuyinjianhuozhaopian.photoIDList.contains(imgf))
								{
									base.shenfenzhengfuyinjianhuozhaopian.photoIDList.add(imgf);
								}
							}
						}
						
						// When editable, base.showData then writes each non-empty locally stored
						// value over the server value, and an ID card slot 2 that is not empty
						// replaces the pictures drawn above.
						if(!JustRead)
						{
							base.showData();
						}
					}
					else
					{
						showErrorStyle();
						Application.MessageRestart(AuctionCertificationV2.this, jsonResult.getString("Message"));
					}
				}
				catch(Exception e)
				{
					showErrorStyle();
					Log.e("getbaseuserifon", e.toString());
				}
				// Runs after both the success path and the error path of this handler.
				hideAllStyle();
			}

			@Override
			public void onStart()
			{
				showLoadingStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorStyle();
				Log.e("getbase f",error.toString());
				// On a network failure the slot-2 snapshot is pushed into the views, which also
				// updates the finish button from JustRead_10.
				showData2();
			}
		});
    }

    // 单位信息
	private Danweimingcheng danweimingcheng;// 单位名称

	private Yingyejiezhiqixian yingyejiezhiqixian;// 营业截止期限：例：永久

	// 资质图片
	private Yingyezhizhaosaomiaojianhuozhaopian yingyezhizhaosaomiaojianhuozhaopian;// 营业执照扫描件或照片

	private Weixiuchangdizhaopian weixiuchangdizhaopian;// 维修场地照片

	// 授权信息
	private Baoxiangongsishouquanpingzheng baoxiangongsishouquanpingzheng;// 保险公司授权凭证

	private Shouquanweituoshu shouquanweituoshu;// 授权委托书

	/**
	 * Base user info read-only flag from GetBaseUserInfo; static, so it is shared across
	 * instances.
	 */
	private static boolean JustReadb = false;
	/**
	 * Read-only flag of the most recent applied qualification response for any tag.
	 */
	private static boolean JustReadz = false;

	// 审核意见
	private TextView txt_shenhe;

	/**
	 * Static visibility flag for the finish button, written just before each setFinishVisble call.
	 */
	private static boolean IS_SHOW_FINISH = true;

	/**
	 * Set once a response for the corresponding tag ("20", "10", "40") has been applied.
	 */
	private boolean haveGet1 = false;
	private boolean haveGet2 = false;
	private boolean haveGet3 = false;

	/**
	 * Per-tag read-only flags that showData1, showData2 and showData3 combine with JustReadb to
	 * decide finish visibility.
	 */
	private boolean JustRead_40 = false;
	private boolean JustRead_20 = false;
	private boolean JustRead_10 = false;

	// 从服务器读取资质信息，并填入表单、图片和各页的审核状态
	private void GetQualificationInfo(final String tag) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		try {
			// The tag travels as a body parameter while the session values go in the query string.
			params.addBodyParameter("tag", tag);
		} catch (Exception e) {
			Log.e("GetQualificationInfo a", e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetQualificationInfo"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.e("+++++++++++",
								"-----------GetQualificationInfo--------");
						Log.d("json", responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject obj = jsonResult
										.getJSONObject("Data");
								Log.e("GetQualificationInfo", "a");
								// A response for a tab that is no longer shown is dropped.
								if (!tag.equals(validateType == 1 ? "20"
										: validateType == 2 ? "10" : "40")) {
									return;
								}

								// Rid is replaced only after the page check, so a stale response
								// cannot change the record ID that will be saved.
								Rid = obj.getString("ID");

								// Values read and then discarded still make the whole response go
								// to the catch if the key is missing.
								obj.getString("ZiZhiLeiXing");

								obj.getString("ZiZhiLeiXingCode");

								String DanWeiMingCheng = obj
										.getString("DanWeiMingCheng");

								String FaDingDaiBiaoRen = obj
										.getString("FaDingDaiBiaoRen");

								String ZhuCeZiBen = obj.getString("ZhuCeZiBen");

								String YingYeJieZhiQiXian = obj
										.getString("YingYeJieZhiQiXian");

								String JingYingFanWei = obj
										.getString("JingYingFanWei");

								String DanWeiDiZhiJieDao = obj
										.getString("DanWeiDiZhiJieDao");

								int BenRenShiFouQiYeFaRen = obj
										.getInt("BenRenShiFouQiYeFaRen");

								String ShouQuanYouXianQiXian = obj
										.getString("ShouQuanYouXianQiXian");

								String ZhuangTai = obj.getString("ZhuangTai");

								obj.getString("TiJiaoShiJian");

								obj.getBoolean("HasQualification");

								// 是否只读
								boolean JustRead = obj.getBoolean("JustRead");

								String Opinion = obj.getString("Opinion");

								// getString gives the text "null" for a JSON null, hence the
								// second test before the opinion is shown.
								if (!StringUtil.isEmpty(Opinion)
										&& !Opinion.equalsIgnoreCase("null")) {
									txt_shenhe.setText("审核意见：" + Opinion);
									txt_shenhe.setVisibility(View.VISIBLE);
								} else {
									txt_shenhe.setVisibility(View.GONE);
								}

								// Records the read-only state for this tag, then decides finish
								// visibility from the base and tag flags.
								JustReadz = JustRead;
								switch (tag) {
								case "20":
									JustRead_20 = JustReadz;
									break;
								case "10":
									JustRead_10 = JustReadz;
									break;
								case "40":
									JustRead_40 = JustReadz;
									break;
								}
								if (JustReadb && JustReadz) {
									IS_SHOW_FINISH = false;
									Log.e("justread z1", "b:" + JustReadb
											+ ";z:" + JustReadz + ";j:"
											+ JustRead + ";All:"
											+ IS_SHOW_FINISH);
									setFinishVisble();
								} else {
									IS_SHOW_FINISH = true;
									Log.e("justread z2", "b:" + JustReadb
											+ ";z:" + JustReadz + ";j:"
											+ JustRead + ";All:"
											+ IS_SHOW_FINISH);
									setFinishVisble();
								}

								// Enables or disables every company helper together from the same
								// read-only flag.
								danweimingcheng.setJustRead(JustRead);
								danweidizhi.setJustRead(JustRead);
								fadingdaibiaoren.setJustRead(JustRead);
								zhuceziben.setJustRead(JustRead);
								yingyejiezhiqixian.setJustRead(JustRead);
								yingyefanwei.setJustRead(JustRead);

								yingyezhizhaosaomiaojianhuozhaopian
										.setJustRead(JustRead);
								chaijiechangdizhaopian.setJustRead(JustRead);
								weixiuchangdizhaopian.setJustRead(JustRead);

								shouquanweituoshu.setJustRead(JustRead);
								chaijieshebeizhaopian.setJustRead(JustRead);
								jidongchebaofeizizhi.setJustRead(JustRead);
								benrenshifouqiyefaren.setJustRead(JustRead);

								shouquanyouxianqixian.setJustRead(JustRead);
								baoxiangongsishouquanpingzheng
										.setJustRead(JustRead);

								Log.e("GetQualificationInfo", "b");

								danweimingcheng.setData(DanWeiMingCheng);
								// 执行省份找ID
								JSONObject JXianJuProv = obj
										.getJSONObject("DanWeiDiZhi_Sheng_");
								String ID = JXianJuProv.getString("ID");
								JXianJuProv.getString("Name");
								// The count includes the placeholder at index 0; equalsIgnoreCase
								// with a null placeholder ID is false, so only a real province can
								// match. The selection starts the city request that
								// selectedCityModeld, set below, relies on.
								int count = danweidizhi.spnAdapter_1.getCount();
								for (int i = 0; i < count; i++) {
									if (ID.equalsIgnoreCase(((ProvinceOrCityModel) danweidizhi.spnAdapter_1
											.getItem(i)).ID)) {
										danweidizhi.spn_1.setSelection(i);
									}
								}

								JSONObject JXianJuCity = obj
										.getJSONObject("DanWeiDiZhi_Shi_");
								String CID = JXianJuCity.getString("ID");
								String CName = JXianJuCity.getString("Name");

								selectedCityModeld = new ProvinceOrCityModel(
										CID, CName);
								// An empty street keeps whatever text the field already holds.
								if (!StringUtil.isEmpty(DanWeiDiZhiJieDao)) {
									danweidizhi.edt.setText(DanWeiDiZhiJieDao);
								}
								fadingdaibiaoren.setData(FaDingDaiBiaoRen);
								zhuceziben.setData(ZhuCeZiBen);
								yingyejiezhiqixian
										.setData(YingYeJieZhiQiXian);
								yingyefanwei.setData(JingYingFanWei);

								// initSelect clears both boxes and hides the authorization fields.
								// Only the values 1 and 0 select yes or no; any other value leaves
								// neither selected.
								benrenshifouqiyefaren.initSelect();
								if (BenRenShiFouQiYeFaRen == 1) {
									benrenshifouqiyefaren.setSelect(true);
								} else if (BenRenShiFouQiYeFaRen == 0) {
									benrenshifouqiyefaren.setSelect(false);
								}
								// For tag "20" the authorization fields stay hidden whatever the
								// yes/no answer.
								if (tag.equals("20")) {
									shouquanweituoshu.isShow = false;
									shouquanyouxianqixian.isShow = false;
									shouquanweituoshu.refresh();
									shouquanyouxianqixian.refresh();
								}
								shouquanyouxianqixian
										.setData(ShouQuanYouXianQiXian);

								// Each BtnU.setData(JSONArray, ...) clears the helper's pictures
								// before drawing the server list, so the lists are not appended
								// to.
								JSONArray YingyanzhaoImg = obj
										.getJSONArray("YingyanzhaoImg");
								yingyezhizhaosaomiaojianhuozhaopian.setData(
										YingyanzhaoImg, JustRead);

								JSONArray WeixiuchangdiImg = obj
										.getJSONArray("WeixiuchangdiImg");
								weixiuchangdizhaopian.setData(WeixiuchangdiImg,
										JustRead);

								JSONArray BiaoxianggongsiImg = obj
										.getJSONArray("BiaoxianggongsiImg");
								baoxiangongsishouquanpingzheng
										.setData(BiaoxianggongsiImg, JustRead);

								JSONArray ShouquanweitoshuImg = obj
										.getJSONArray("ShouquanweitoshuImg");
								shouquanweituoshu.setData(ShouquanweitoshuImg,
										JustRead);

								JSONArray ChaijiechangdiImg = obj
										.getJSONArray("ChaijiechangdiImg");
								LogUtils.e("拆车厂地址图片，展示" + ChaijiechangdiImg);
								chaijiechangdizhaopian.setData(
										ChaijiechangdiImg, JustRead);

								JSONArray ChaijieshebieImg = obj
										.getJSONArray("ChaijieshebieImg");
								chaijieshebeizhaopian.setData(ChaijieshebieImg,
										JustRead);

								JSONArray JidongchebaofeiImg = obj
										.getJSONArray("JidongchebaofeiImg");
								jidongchebaofeizizhi.setData(
										JidongchebaofeiImg, JustRead);

								Log.e("GetQualificationInfo", "c");

								switch (tag) {
								case "20":
									haveGet1 = true;

									break;
								case "10":
									haveGet2 = true;

									break;
								case "40":
									haveGet3 = true;

									break;
								}
								Log.d("ZhuangTai", ZhuangTai);
								// Status "0", and any status not listed below, clears the page
								// label and pushes the local slot over the values just loaded. For
								// text fields an empty slot clears the server value, while BtnC
								// dates keep it.
								if (ZhuangTai.equals("0")) {
									Log.d("ZhuangTai", "0");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("");
										showData1();
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("");
										showData2();
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("");
										showData3();
									}

								} else if (ZhuangTai.equals("30")) {
									Log.d("ZhuangTai", "30");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("等待审核");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("等待审核");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("等待审核");
									}

								} else if (ZhuangTai.equals("40")) {
									Log.d("ZhuangTai", "40");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("审核未通过");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("审核未通过");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("审核未通过");
									}

								} else if (ZhuangTai.equals("50")) {
									Log.d("ZhuangTai", "50");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("审核通过");
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("审核通过");
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("审核通过");
									}

								} else {
									Log.d("ZhuangTai", "0");
									if (tag.equals("20")) {
										((CarFragment1) fragments.get(0))
												.setType("");
										showData1();
									} else if (tag.equals("10")) {
										((CarFragment2) fragments.get(1))
												.setType("");
										showData2();
									} else if (tag.equals("40")) {
										((CarFragment3) fragments.get(2))
												.setType("");
										showData3();
									}

								}

								Log.e("GetQualificationInfo", "d");
							} else {
								// A false Succeed is reported through MessageRestart with the
								// server's message.
								showErrorStyle();
								Application.MessageRestart(
										AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}

						} catch (Exception e) {
							showErrorStyle();
							Log.e("GetQualificationInfo s Error", e.toString());
						}

						hideAllStyle();

					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						Log.e("GetQualificationInfo erroe f", error.toString());
						// On a network failure the local slot for the requested tag is shown,
						// whichever page is visible by then.
						switch (tag) {
						case "20":

							showData1();
							break;
						case "10":

							showData2();
							break;
						case "40":

							showData3();
							break;
						}

					}
				});
	}

    /**
     * The target helper is captured as myUploadTpye, so a later change of uploadTpye does not
     * redirect this upload. path also keys the placeholder view in hashView across the callbacks.
     */
    private void upload(String path, final BtnU myUploadTpye) {
        RequestParams params = new RequestParams();
        File file = new File(path);
        // A missing file is only logged, so no placeholder view appears and no request is sent.
        if (!file.exists()) {
            Log.e("upload", "上传文件不存在");
        } else {
            params.addBodyParameter("file", file);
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

                        // Adds a placeholder thumbnail with a progress shade before any bytes are
                        // sent; later callbacks find it again through hashView by path.
                        @Override
                        public void onStart() {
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

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.outWidth = 10;
                            options.outHeight = 10;
                            options.inSampleSize = 10;
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            options.inDither = false;
                            // The thumbnail is decoded from the local copy at imageSize.
                            imageView1.setImageBitmap(imageLoader.loadImageSync(
                                    "file://" + path, imageSize));
                            textView1.setText("0");
                            linearLayoutShadow.setVisibility(View.VISIBLE);
                            linearLayoutClose.setVisibility(View.GONE);
                            myUploadTpye.linearLayoutShowUpload
                                    .setVisibility(View.VISIBLE);

                            myUploadTpye.linearLayoutUpload.addView(view);
                            myUploadTpye.hashView.put(path, view);
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            // Progress in whole percent by long division, for example 512000 of
                            // 2048000 bytes gives 25.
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
                                if (jsonResult.getBoolean("Succeed")) {
                                    Log.e("upload s:", "a");
                                    // Data is a JSON string holding ID, FileID and OssFileID, so
                                    // it is parsed again.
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
                                    // The view tag holds the FileID of the finished upload.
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

                                                    // The preview prefers OssFileID and falls back to
                                                    // FileID when OssFileID is null or empty.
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
                                    // Removing a freshly uploaded picture only updates the screen
                                    // and the list; unlike pictures loaded from the server, it
                                    // makes no delete request.
                                    button1
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    myUploadTpye.linearLayoutUpload
                                                            .removeView(view);
                                                    myUploadTpye.photoIDList
                                                            .remove(imgf);
                                                    if (myUploadTpye.photoIDList
                                                            .size() == 0) {
                                                        myUploadTpye.linearLayoutShowUpload
                                                                .setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                    // Joining photoIDList is what makes the upload count for
                                    // validation and for the save request.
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
                                // The decoded bitmap is recycled however the response turns out.
                                destoryBimap();
                            }
                        }

                        // On failure the placeholder is removed, and the section is hidden if no
                        // picture is left.
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            LogUtils.e(msg);
                            destoryBimap();
                            Toast.makeText(AuctionCertificationV2.this,
                                    "上传失败，请检查网络状况", Toast.LENGTH_LONG).show();
                            View view_ = myUploadTpye.hashView.get(path);
                            final View view =view_;
                            myUploadTpye.linearLayoutUpload.removeView(view);

                            if (myUploadTpye.photoIDList.size() == 0) {
                                myUploadTpye.linearLayoutShowUpload
                                        .setVisibility(View.GONE);
                            }
                        }

                    });

        }

    }

    /**
     * Recycles and drops the last decoded bitmap; calling it again is harmless because of the null
     * and recycled checks.
     */
    private void destoryBimap() {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }

    /**
     * Deletes an attachment on the server by its ID. fun runs only when the response reports
     * Succeed, so the caller's view cleanup depends on server confirmation.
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
            // The attachment ID goes in the query string unencoded, unlike the session values
            // above.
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
                                Application.MessageRestart(AuctionCertificationV2.this,
                                        jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            showErrorStyle();
                            LogUtils.e(e.toString());
                        }
                        hideAllStyle();
                    }

                    @Override
                    public void onStart() {
                        showLoadingStyle();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showErrorStyle();
                        LogUtils.e(error.toString());
                    }
                });
    }
    /*** 打开相机或相册 */
    @Override
    public void onPopCameraClick() {
        // Camera choice from the photo popup; maps to openUploadDialog(0).
        openUploadDialog(0);
    }

    @Override
    public void onPopPhotoClick() {
        // Album choice from the photo popup; maps to openUploadDialog(1).
        openUploadDialog(1);
    }

    /**
     * Asks for storage and camera permissions together. The photo popup opens only when they are
     * granted; a denial does nothing.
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
        // The popup is created once and then reused, with this activity as its click listener.
        if (takePhotoPop == null) {
            takePhotoPop = new TakePhotoPop(MyApplication.getContext(), this);
        }
        takePhotoPop.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
    }

	/**
	 * Static guard against a second save request while one is in flight; set in onStart and
	 * cleared on success or failure.
	 */
	private static boolean isDoingFinish = false;

	// 保存认证信息
	private void SaveQualificationInfo() {
		// 姓名
		String MingChengHuoXingMing = base.edt_zhenshixingming.getText()
				.toString();
		// 邮箱
		String YouXiang = base.edt_youxiang.getText().toString();
		// 身份有效期
		String ExpireDate = base.btn_shenfenzhengyouxiaoqi.getTag() == null ? null
				: DateUtil.DateToString(
						(Date) base.btn_shenfenzhengyouxiaoqi.getTag(),
						"yyyy-MM-dd");
		// 身份证号码
		String ShenFenZhengHaoMa = base.edt_shenfenzhenghaoma.getText()
				.toString();
		// 所在地
		String XianJuProv = ((ProvinceOrCityModel) base.spn_suozaidi_1
				.getSelectedItem()).ID;
		// The selected item can be the placeholder, whose ID is null; BaseInfo.isError refuses
		// that before a save is reached.
		String XianJuCity = ((ProvinceOrCityModel) base.spn_suozaidi_2
				.getSelectedItem()).ID;
		// 单位名称
		String DanWeiMingCheng = danweimingcheng.getData();
		// 单位地址省份
		String DanWeiDiZhi_Sheng_ = "";
		// A placeholder province becomes an empty string, so encoding below does not fail on null.
		if (((ProvinceOrCityModel) danweidizhi.spn_1.getSelectedItem()).ID != null)
			DanWeiDiZhi_Sheng_ = ((ProvinceOrCityModel) danweidizhi.spn_1
					.getSelectedItem()).ID;

		// 单位地址城市
		String DanWeiDiZhi_Shi_ = "";
		if (((ProvinceOrCityModel) danweidizhi.spn_2.getSelectedItem()).ID != null)
			DanWeiDiZhi_Shi_ = ((ProvinceOrCityModel) danweidizhi.spn_2
					.getSelectedItem()).ID;

		// 单位地址街道
		String DanWeiJieDao = "";
		// An empty street is sent as an empty string.
		if (!StringUtil.isEmpty(danweidizhi.edt.getText().toString()))
			DanWeiJieDao = danweidizhi.edt.getText().toString();

		// 法人代表
		String FanRenDaiBiao = fadingdaibiaoren.getData();
		// 是否本人法人
		int Faren = benrenshifouqiyefaren.getData();
		// 注册资本
		String ZhuCeZiBeng = zhuceziben.getData();
		// 营业结束日期
		String YingYanJieZhiQi = yingyejiezhiqixian.getData();
		// The selected state of the long-term toggle is sent separately from the date, as the text
		// "true" or "false".
		boolean YingYanJieZhiQiChangQi = yingyejiezhiqixian.chkb.isSelected();
		// 经营范围
		String JingYingFanWei = yingyefanwei.getData();
		// 授权有效期
		String ShouquanExpireDate = shouquanyouxianqixian.getData();
		// 图片文件名
		StringBuffer Shefengzheng = base.shenfenzhengfuyinjianhuozhaopian
				.getData();
		// Each upload helper contributes its FileIDs joined by "||", or an empty string when it
		// has no pictures.
		StringBuffer Yingyanzhao = yingyezhizhaosaomiaojianhuozhaopian
				.getData();
		StringBuffer Shouquanweitoshu = shouquanweituoshu.getData();
		StringBuffer Weixiuchangdi = weixiuchangdizhaopian.getData();
		StringBuffer Biaoxianggongsi = baoxiangongsishouquanpingzheng.getData();
		StringBuffer chaijiechangdi = chaijiechangdizhaopian.getData();
		StringBuffer chaijieshebie = chaijieshebeizhaopian.getData();
		StringBuffer jidongchebaofei = jidongchebaofeizizhi.getData();

		// URLEncoder.encode throws on null, and the catch below then skips every later parameter,
		// so nullable dates are turned into empty strings first.
		if (YingYanJieZhiQi == null) {
			YingYanJieZhiQi = "";
			Log.e("data YingYanJieZhiQi:", "null");
		} else {
			Log.e("data YingYanJieZhiQi:", YingYanJieZhiQi);
		}
		if (ShouquanExpireDate == null) {
			ShouquanExpireDate = "";
			Log.e("data ShouquanExpireDate:", "null");
		} else {
			Log.e("data ShouquanExpireDate:", ShouquanExpireDate);
		}

		// Session values go in their own try block, so a failure there does not stop the form
		// fields from being added.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));

			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));

			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		try {
			params.addQueryStringParameter("id",
					URLEncoder.encode(Rid, "UTF-8"));
			// Sent as 1, 2 or 3 to say which variant is being saved.
			params.addQueryStringParameter("validateType",
					URLEncoder.encode("" + validateType, "UTF-8"));

			Log.e("data send:", "31");
			params.addQueryStringParameter("MingChengHuoXingMing",
					URLEncoder.encode(MingChengHuoXingMing, "UTF-8"));
			Log.e("data send:", "32");
			params.addQueryStringParameter("YouXiang",
					URLEncoder.encode(YouXiang, "UTF-8"));

			Log.e("data send:", "33");
			params.addQueryStringParameter("ExpireDate",
					URLEncoder.encode(ExpireDate, "UTF-8"));

			Log.e("data send:", "34");
			params.addQueryStringParameter("ShenFenZhengHaoMa",
					URLEncoder.encode(ShenFenZhengHaoMa, "UTF-8"));

			Log.e("data send:", "35");
			params.addQueryStringParameter("XianJuProv",
					URLEncoder.encode(XianJuProv, "UTF-8"));

			Log.e("data send:", "36");
			params.addQueryStringParameter("XianJuCity",
					URLEncoder.encode(XianJuCity, "UTF-8"));

			Log.e("data send:", "37");
			params.addQueryStringParameter("DanWeiMingCheng",
					URLEncoder.encode(DanWeiMingCheng, "UTF-8"));

			Log.e("data send:", "38");
			params.addQueryStringParameter("DanWeiDiZhiSheng",
					URLEncoder.encode(DanWeiDiZhi_Sheng_, "UTF-8"));
			params.addQueryStringParameter("DanWeiDiZhiShi",
					URLEncoder.encode(DanWeiDiZhi_Shi_, "UTF-8"));

			Log.e("data send:", "39");
			params.addQueryStringParameter("DanWeiJieDao",
					URLEncoder.encode(DanWeiJieDao, "UTF-8"));

			Log.e("data send:", "40");
			params.addQueryStringParameter("FanRenDaiBiao",
					URLEncoder.encode(FanRenDaiBiao, "UTF-8"));

			Log.e("data send:", "41");
			params.addQueryStringParameter("Faren",
					URLEncoder.encode(Faren + "", "UTF-8"));

			Log.e("data send:", "42");
			params.addQueryStringParameter("ZhuCeZiBeng",
					URLEncoder.encode(ZhuCeZiBeng, "UTF-8"));

			Log.e("data send:", "43");
			params.addQueryStringParameter("YingYanJieZhiQi",
					URLEncoder.encode(YingYanJieZhiQi, "UTF-8"));

			Log.e("data send:", "44");
			// The long-term toggle is sent as the text "true" or "false".
			params.addQueryStringParameter("YingYanJieZhiQiChangQi",
					URLEncoder.encode(YingYanJieZhiQiChangQi + "", "UTF-8"));

			Log.e("data send:", "45");
			params.addQueryStringParameter("JingYingFanWei",
					URLEncoder.encode(JingYingFanWei, "UTF-8"));

			Log.e("data send:", "46");
			params.addQueryStringParameter("ShouquanExpireDate",
					URLEncoder.encode(ShouquanExpireDate, "UTF-8"));

			Log.e("data send:", "4");
			// Picture lists are sent as the "||"-joined FileID strings built by BtnU.getData.
			params.addQueryStringParameter("Shefengzheng",
					URLEncoder.encode(Shefengzheng.toString(), "UTF-8"));
			params.addQueryStringParameter("Yingyanzhao",
					URLEncoder.encode(Yingyanzhao.toString(), "UTF-8"));
			params.addQueryStringParameter("Shouquanweitoshu",
					URLEncoder.encode(Shouquanweitoshu.toString(), "UTF-8"));
			params.addQueryStringParameter("Weixiuchangdi",
					URLEncoder.encode(Weixiuchangdi.toString(), "UTF-8"));
			params.addQueryStringParameter("Biaoxianggongsi",
					URLEncoder.encode(Biaoxianggongsi.toString(), "UTF-8"));
			params.addQueryStringParameter("chaijiechangdi",
					URLEncoder.encode(chaijiechangdi.toString(), "UTF-8"));
			params.addQueryStringParameter("chaijieshebie",
					URLEncoder.encode(chaijieshebie.toString(), "UTF-8"));
			params.addQueryStringParameter("jidongchebaofei",
					URLEncoder.encode(jidongchebaofei.toString(), "UTF-8"));
			LogUtils.e("保存信息：" + Shefengzheng.toString());
			Log.e("data send:", "5");
			// The current time in milliseconds is added as "time".
			params.addQueryStringParameter("time", ""
					+ DateUtil.Now().getTime());
		} catch (Exception e) {
			Log.e("SaveQualificationInfo", e.toString());
		}
		http.send(
				HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/SaveQualificationInfo"),
				params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.e("====SaveQualificationInfo===loading===", "");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The guard is cleared before parsing, so a malformed response still lets
						// the user try again.
						isDoingFinish = false;
						Log.e("====SaveQualificationInfo===success===",
								responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							if (jsonResult.getBoolean("Succeed")) {
								MessageUtil
										.showShortToast(
												AuctionCertificationV2.this,
												R.string.auction_certification_str4);
								// On success temporary activities are closed, the keyboard is
								// hidden and this screen finishes.
								ExitAppUtil.getInstance().exitTempActivity();
								AndroidUtil.hideIME(
										AuctionCertificationV2.this, true);
								finish();
							} else {
								Application.MessageRestart(
										AuctionCertificationV2.this,
										jsonResult.getString("Message"));
							}
							hideAllStyle();
						} catch (Exception e) {
							showErrorStyle();
							Log.e("SaveQualificationInfo s", e.toString());
						}
					}

					@Override
					public void onStart() {
						showLoadingStyle();
						// Set when the request starts, so a tap before the response arrives is
						// ignored by the finish listener.
						isDoingFinish = true;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						Log.e("SaveQualificationInfo f", error.toString());
						isDoingFinish = false;
					}
				});
	}

	/**
	 * Shared by getProvince and GetBaseUserInfo; whichever fills it first also fills the spinners,
	 * and the other skips it because it is no longer null.
	 */
	List<ProvinceOrCityModel> provinceAdaLists = null;
	/**
	 * City that getGetCityS should select for the residence spinner once its list is loaded.
	 */
	ProvinceOrCityModel selectedCityModels = null;

	/**
	 * Fetches all provinces; a failure shows the error style without retrying.
	 */
	void getProvince() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetProvince"),
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							Log.e("getProvince", "--------");
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");
								// Only the first response to arrive fills the list and spinners,
								// so the provinces are not added twice.
								if (provinceAdaLists == null) {
									provinceAdaLists = new ArrayList<ProvinceOrCityModel>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject obj = jsonArray
												.getJSONObject(i);
										String ID = obj.getString("ID");
										String Name = obj.getString("Name");
										provinceAdaLists
												.add(new ProvinceOrCityModel(
														ID, Name));
									}
									setProvinceAdapters();
								}
							} else {
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Reloads the residence city spinner for a province: a placeholder first, then the returned
	 * cities, selecting the one whose ID matches selectedCityModels ignoring case.
	 */
	void getGetCityS(String ProvinceID) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", ProvinceID);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCity"), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");
								// The list is cleared and the placeholder selected before the new
								// cities are added, so a failed parse leaves only the placeholder.
								base.spnAdapter_2.clear();
								base.spnAdapter_2
										.add(new ProvinceOrCityModel(
												getString(R.string.register_select)));
								base.spn_suozaidi_2.setSelection(0);
								ProvinceOrCityModel selecteds = null;
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									ProvinceOrCityModel temp = new ProvinceOrCityModel(
											ID, Name);
									base.spnAdapter_2.add(temp);
									Log.e("temp", "ID" + temp.ID + "Name"
											+ temp.Name);
									if (selectedCityModels != null
											&& temp.ID
													.equalsIgnoreCase(selectedCityModels.ID)) {
										selecteds = temp;
										Log.e("selectedCityModels", "select");
									}
								}
								// getPosition finds the very object that was added, so the saved
								// city is selected at its real index.
								if (selecteds != null)
									base.spn_suozaidi_2
											.setSelection(base.spnAdapter_2
													.getPosition(selecteds));
							} else {
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

    /**
     * Upload helper for the repair site photos, required only on page 1.
     */
    private class Weixiuchangdizhaopian extends BtnU {
        public Weixiuchangdizhaopian() {
            super();
            TAG = "Weixiuchangdizhaopian";
            layout = (LinearLayout) findViewById(R.id.layout_weixiuchangdizhaopian);
            btn = (TextView) findViewById(R.id.btn_weixiuchangdizhaopian);
            must = (TextView) findViewById(R.id.must_weixiuchangdizhaopian);
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_weixiuchangdizhaopian);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_weixiuchangdizhaopian);
            addEvent();
        }
    }

    /**
     * Upload helper for the insurance company authorization proof, shown only on page 1.
     */
    private class Baoxiangongsishouquanpingzheng extends BtnU {
        public Baoxiangongsishouquanpingzheng() {
            super();
            TAG = "Baoxiangongsishouquanpingzheng";
            error = "请至少上传一张图片";
            btn = (TextView) findViewById(R.id.btn_baoxiangongsishouquanpingzheng);
            must = (TextView) findViewById(R.id.must_baoxiangongsishouquanpingzheng);
            layout = (LinearLayout) findViewById(R.id.layout_baoxiangongsishouquanpingzheng);
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_baoxiangongsishouquanpingzheng);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_baoxiangongsishouquanpingzheng);
            addEvent();
        }
    }

    /**
     * Yes/no answer to whether the user is the company's legal person, kept as the selected state
     * of two LinearLayouts; the activity's onClick does the toggling.
     */
    private class Benrenshifouqiyefaren extends Base {
        public LinearLayout check_yes, check_no;

        public Benrenshifouqiyefaren() {
            super();
            TAG = "Benrenshifouqiyefaren";
            must = (TextView) findViewById(R.id.must_benrenshifouqiyefaren);
            layout = (LinearLayout) findViewById(R.id.layout_benrenshifouqiyefaren);
            check_yes = (LinearLayout) findViewById(R.id.check_benrenshifouqiyefaren_yes);
            check_no = (LinearLayout) findViewById(R.id.check_benrenshifouqiyefaren_no);

        }

        /**
         * Read-only mode disables both boxes, so the answer cannot change.
         */
        public void setJustRead(boolean b) {
            check_yes.setEnabled(!b);
            check_no.setEnabled(!b);
        }

        /**
         * Returns 1 for yes and 0 otherwise, so an unanswered question is sent as 0; isError stops
         * the save first when the field is shown and required.
         */
        public int getData() {
            return check_yes.isSelected() ? 1 : 0;
        }

        /**
         * Errors only when shown and required with neither box selected.
         */
        public boolean isError() {
            boolean isError = false;
            if (isShow && isMust) {
                if (!(check_no.isSelected() || check_yes.isSelected())) {
                    isError = true;
                    MessageUtil.showShortToast(AuctionCertificationV2.this, "请选择本人是否是企业法人");
                }
            }
            return isError;
        }

        /**
         * Clears the answer and hides the authorization fields; called before each server answer
         * is applied.
         */
        public void initSelect() {
            Log.i("initSelect","");

            check_yes.setSelected(false);
            check_no.setSelected(false);

            shouquanweituoshu.isShow = false;
            shouquanyouxianqixian.isShow = false;
            shouquanweituoshu.refresh();
            shouquanyouxianqixian.refresh();

            Log.d("1854shouquanweituoshu.isShow",""+shouquanweituoshu.isShow);
            Log.d("shouquanyouxianqixian.isShow",""+shouquanyouxianqixian.isShow);
        }

        /**
         * true means yes and hides the authorization fields, false means no and shows them.
         */
        public void setSelect(boolean b) {
            check_yes.setSelected(b);
            check_no.setSelected(!b);
            shouquanweituoshu.isShow = !b;
            shouquanyouxianqixian.isShow = !b;

            shouquanweituoshu.refresh();
            shouquanyouxianqixian.refresh();
            Log.d("1865shouquanweituoshu.isShow",""+shouquanweituoshu.isShow);
            Log.d("shouquanyouxianqixian.isShow",""+shouquanyouxianqixian.isShow);
            // Only a "no" answer scrolls to the bottom, after a 500 ms delay, where the newly
            // shown fields sit.
            if (!b) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("scroll", "end");
                        scrollView1.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
            }

        }
    }

    /**
     * Upload helper for the authorization letter, shown only when the user is not the legal
     * person.
     */
    private class Shouquanweituoshu extends BtnU {
        public Shouquanweituoshu() {
            super();
            TAG = "Shouquanweituoshu";
            error = "授权委托书，请至少上传一张图片";
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_shouquanweituoshu);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_shouquanweituoshu);
            layout = (LinearLayout) findViewById(R.id.layout_shouquanweituoshu);
            must = (TextView) findViewById(R.id.must_shouquanweituoshu);
            btn = (TextView) findViewById(R.id.btn_shouquanweituoshu);
            addEvent();
        }
    }

    /**
     * Upload helper for the business license, shown on all pages and required on pages 1 and 2.
     */
    private class Yingyezhizhaosaomiaojianhuozhaopian extends BtnU {
        public Yingyezhizhaosaomiaojianhuozhaopian() {
            super();
            TAG = "Yingyezhizhaosaomiaojianhuozhaopian";
            error = "营业执照，请至少上传一张图片";
            btn = (TextView) findViewById(R.id.btn_yingyezhizhaosaomiaojianhuozhaopian);
            must = (TextView) findViewById(R.id.must_yingyezhizhaosaomiaojianhuozhaopian);
            layout = (LinearLayout) findViewById(R.id.layout_yingyezhizhaosaomiaojianhuozhaopian);
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_yingyezhizhaosaomiaojianhuozhaopian);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_yingyezhizhaosaomiaojianhuozhaopian);
            addEvent();
        }
    }

    /**
     * Upload helper for the ID card pictures. It is shown and required from construction because
     * selectItem never changes it; BaseInfo owns it and stores its pictures in slot 2.
     */
    private class Shenfenzhengfuyinjianhuozhaopian extends BtnU {
        public Shenfenzhengfuyinjianhuozhaopian() {
            super();
            TAG = "Shenfenzhengfuyinjianhuozhaopian";
            error = "身份证，请至少上传一张图片";
            btn = (TextView) findViewById(R.id.btn_shenfenzhengfuyinjianhuozhaopian);
            must = (TextView) findViewById(R.id.must_shenfenzhengfuyinjianhuozhaopian);
            layout = (LinearLayout) findViewById(R.id.layout_shenfenzhengfuyinjianhuozhaopian);
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_shenfenzhengfuyinjianhuozhaopian);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_shenfenzhengfuyinjianhuozhaopian);
            isShow = true;
            isMust = true;
            addEvent();
        }
    }

    /**
     * Reloads the unit-address city spinner for a province and selects the city matching
     * selectedCityModeld.
     */
    void getGetCityD(String ProvinceID) {
        HttpUtils http = new HttpUtils();

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", ProvinceID);
        http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCity"), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d(responseInfo.result);

                        try {
                            JSONObject jsonResult = new JSONObject(responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                JSONArray jsonArray = jsonResult.getJSONArray("Data");
                                danweidizhi.spnAdapter_2.clear();
                                danweidizhi.spnAdapter_2.add(new ProvinceOrCityModel(getString(R.string.register_select)));// 添加一个默认为--选择--
                                danweidizhi.spn_2.setSelection(0);
                                ProvinceOrCityModel selectedd = null;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    String ID = obj.getString("ID");
                                    String Name = obj.getString("Name");
                                    ProvinceOrCityModel temp = new ProvinceOrCityModel(ID, Name);
                                    danweidizhi.spnAdapter_2.add(temp);
                                    Log.e("temp", "ID" + temp.ID + "Name" + temp.Name);
                                    // Matching ignores case; with no saved city, the placeholder
                                    // stays selected.
                                    if (null != selectedCityModeld) {
                                        if (temp.ID.equalsIgnoreCase(selectedCityModeld.ID)) {
                                            selectedd = temp;
                                            Log.e("selectedCityModeld", "select");
                                        }

                                    }

                                }
                                if (null != selectedd) {
                                    danweidizhi.spn_2.setSelection(danweidizhi.spnAdapter_2.getPosition(selectedd));
                                }
                            } else {
                                showErrorStyle();
                            }
                        } catch (Exception e) {
                            showErrorStyle();
                            LogUtils.e(e.toString());
                        }
                        hideAllStyle();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.e(error.toString());
                    }
                });
    }

    /**
     * Appends the same province objects to both province spinners, after each one's placeholder.
     */
    void setProvinceAdapters() {
        // 所有省
        if (null != provinceAdaLists) {
            for (ProvinceOrCityModel pm : provinceAdaLists) {
                Log.e("getProvince", "ID----" + pm.ID + "-----;Name------" + pm.Name);
                base.spnAdapter_1.add(pm);
                danweidizhi.spnAdapter_1.add(pm);
            }
        }

    }

    /**
     * Spinner adapter for ProvinceOrCityModel items. getView and getDropDownView inflate a fresh
     * layout on each call, and each layout must contain a textView1 that shows the item's Name.
     */
    class SpinnerAdapter extends ArrayAdapter<ProvinceOrCityModel> {
        private int resourceId;
        private int dropDownResourceId;

        public SpinnerAdapter(Context context, int resource, int dropDownResource, List<ProvinceOrCityModel> objects) {
            super(context, resource, dropDownResource, objects);
            this.resourceId = resource;
            this.dropDownResourceId = dropDownResource;
        }


        @Override//每个列表里面的控件
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceOrCityModel item = getItem(position);

            LinearLayout linearLayout = new LinearLayout(getContext());
            mInflater.inflate(resourceId, linearLayout, true);
            TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);

            textView1.setText(item.Name);
            return linearLayout;
        }

        @Override//每个选择框
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            ProvinceOrCityModel item = getItem(position);

            LinearLayout linearLayout = new LinearLayout(getContext());
            mInflater.inflate(dropDownResourceId, linearLayout, true);
            TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);

            textView1.setText(item.Name);
            return linearLayout;
        }


    }

	/**
	 * Upload helper for the dismantling site photos, required only on page 2.
	 */
	private class Chaijiechangdizhaopian extends BtnU {
		public Chaijiechangdizhaopian() {
			TAG = "Chaijiechangdizhaopian";
			error = "拆解场地，请至少上传一张图片";
			btn = (TextView) findViewById(R.id.btn_chaijiechangdizhaopian);
			must = (TextView) findViewById(R.id.must_chaijiechangdizhaopian);
			layout = (LinearLayout) findViewById(R.id.layout_chaijiechangdizhaopian);
			linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_chaijiechangdizhaopian);
			linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_chaijiechangdizhaopian);
			addEvent();
		}
	}

	/**
	 * Registered capital field with a hint text that hides once the field has content; optional on
	 * all pages.
	 */
	private class Zhuceziben extends Edttxt {
		public Zhuceziben() {
			TAG = "Zhuceziben";
			edt = (EditText) findViewById(R.id.edt_zhuceziben);
			must = (TextView) findViewById(R.id.must_zhuceziben);
			txt = (TextView) findViewById(R.id.txt_zhuceziben);
			layout = (LinearLayout) findViewById(R.id.layout_zhuceziben);
			addEdttxt();
		}
	}

	/**
	 * Business term date with a long-term toggle; the Date lives in btn's tag. error shadows the
	 * inherited field and holds the message shown when required with no date.
	 */
	private class Yingyejiezhiqixian extends Base {
		public String error = "请选择有效期";
		public TextView btn;
		public LinearLayout chkb;
		private String data1, data2, data3;

		/**
		 * A set toggle also sets the tag, so only a missing date makes this field fail.
		 */
		public boolean isError() {
			if (isShow && isMust && btn.getTag() == null) {
				MessageUtil.showShortToast(AuctionCertificationV2.this, error);
				return true;
			}
			return false;
		}

		/**
		 * Read-only disables both the date button and the toggle.
		 */
		public void setJustRead(boolean b) {
			btn.setEnabled(!b);
			chkb.setEnabled(!b);
		}

		public Yingyejiezhiqixian() {
			TAG = "Yingyejiezhiqixian";
			btn = (TextView) findViewById(R.id.btn_yingyejiezhiqixian);
			must = (TextView) findViewById(R.id.must_yingyejiezhiqixian);
			chkb = (LinearLayout) findViewById(R.id.check_yingyejiezhiqixian);
			layout = (LinearLayout) findViewById(R.id.layout_yingyejiezhiqixian);

			// The date text is not zero-padded, for example 2024-3-5, unlike BtnC. Picking a date
			// turns the long-term toggle off.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Calendar calendar = Calendar.getInstance();
					DatePickerDialog datePickerDialog = DatePickerDialog
							.newInstance(
									new DatePickerDialog.OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePickerDialog datePickerDialog,
												int year, int month, int day) {
											btn.setText(year + "-" + (month + 1) + "-"
													+ day);
											btn.setTag(DateUtil
													.StringToDate(year + "-"
															+ (month + 1) + "-"
															+ day,
															"yyyy-MM-dd"));

											chkb.setSelected(false);
										}
									}, calendar.get(Calendar.YEAR), calendar
											.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH), false);
					datePickerDialog.show(getSupportFragmentManager(),
							"btnTime1");

				}
			});
			// Turning the toggle on hides the date button and stores the sentinel date. Turning it
			// off shows the button with its prompt text and clears the tag, so a date must be
			// picked again.
			chkb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					chkb.setSelected(!chkb.isSelected());
					if (chkb.isSelected()) {
						// a far-future date stands for "no expiry"
						btn.setVisibility(View.GONE);
						btn.setTag(DateUtil.StringToDate("3016-01-01",
								"yyyy-MM-dd"));
					} else {
						btn.setVisibility(View.VISIBLE);
						btn.setText(R.string.basic_info_str7);
						btn.setTag(null);
					}
				}
			});
		}

		/**
		 * Empty data resets to the prompt with no tag. Otherwise the sentinel date, in any of its
		 * four padded or unpadded spellings, turns the toggle on and hides the button.
		 */
		public void setData(String data) {
			if (StringUtil.isEmpty(data)) {
				chkb.setSelected(false);
				btn.setVisibility(View.VISIBLE);
				btn.setText(R.string.auction_carification_str26);
				btn.setTag(null);

			} else {
				if (data.equals("3016-01-01") || data.equals("3016-1-01")
						|| data.equals("3016-01-1") || data.equals("3016-1-1")) {
					chkb.setSelected(true);
					btn.setVisibility(View.GONE);

				} else {
					btn.setVisibility(View.VISIBLE);
					btn.setText(data);

				}
				// Whichever branch runs, the tag is parsed from the same string, so the sentinel
				// also keeps a tag and passes validation.
				btn.setTag(DateUtil.StringToDate(data, "yyyy-MM-dd"));
			}
		}

		/**
		 * Returns null when no date is set, which SaveQualificationInfo turns into an empty
		 * string.
		 */
		public String getData() {
			return btn.getTag() == null ? null : DateUtil.DateToString((Date) btn.getTag(),
					"yyyy-MM-dd");
		}

		/**
		 * Each saveDataN and showMyDataN pair uses its own slot, one per page.
		 */
		public void saveData1() {
			data1 = getData();
		}

		public void saveData2() {
			data2 = getData();
		}

		public void saveData3() {
			data3 = getData();
		}

		public void showMyData1() {
			setData(data1);
		}

		public void showMyData2() {
			setData(data2);
		}

		public void showMyData3() {
			setData(data3);
		}

		/**
		 * One row per TAG and user ID; an existing row is updated in place and a missing one is
		 * created.
		 */
		public void saveDataDB() {
			YingyejiezhiqixianDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(YingyejiezhiqixianDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data == null) {
				data = new YingyejiezhiqixianDBM();
				data.name = TAG;
				data.UserID = Application.getUserID();
			}
			data.data1 = data1;
			data.data2 = data2;
			data.data3 = data3;
			try {
				db.saveOrUpdate(data);
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
		}

		/**
		 * Leaves the slots unchanged when no row exists or the query fails.
		 */
		public void getDataDB() {
			YingyejiezhiqixianDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(YingyejiezhiqixianDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data != null) {
				this.data1 = data.data1;
				this.data2 = data.data2;
				this.data3 = data.data3;
			}
		}
	}

	/**
	 * Unit address made of province and city spinners and a street field. For each slot it stores
	 * the province ID and the city ID and name; the name is needed to rebuild the city model for
	 * later selection.
	 */
	private class Danweidizhi extends Base {
		public Spinner spn_1;
		public Spinner spn_2;
		public EditText edt;
		public SpinnerAdapter spnAdapter_1;
		public SpinnerAdapter spnAdapter_2;

		private String selectedPModelDBID1, selectedCModelDBID1,
				selectedCModelDBName1;
		private String selectedPModelDBID2, selectedCModelDBID2,
				selectedCModelDBName2;
		private String selectedPModelDBID3, selectedCModelDBID3,
				selectedCModelDBName3;

		/**
		 * Checks only isShow, not isMust, so a shown address is always required. The placeholder
		 * province or city has a null ID and counts as not selected.
		 */
		public boolean isError() {
			if (!isShow)
				return false;
			if (((ProvinceOrCityModel) spn_1.getSelectedItem()).ID == null) {
				MessageUtil.showShortToast(AuctionCertificationV2.this,
						R.string.register_error_no_select_province);
				return true;
			} else if (((ProvinceOrCityModel) spn_2.getSelectedItem()).ID == null) {
				MessageUtil.showShortToast(AuctionCertificationV2.this,
						R.string.register_error_no_select_city);
				return true;
			} else if (StringUtil.isEmpty(edt.getText().toString())) {
				edt.setError(getString(R.string.register_error_required));
				edt.requestFocus();
				return true;
			}
			return false;
		}

		/**
		 * Read-only disables the street field and both spinners.
		 */
		public void setJustRead(boolean b) {
			edt.setEnabled(!b);
			spn_1.setEnabled(!b);
			spn_2.setEnabled(!b);
		}

		/**
		 * initSpinner must run before addEvent, because addEvent attaches listeners to the
		 * spinners whose adapters it installs.
		 */
		public Danweidizhi() {
			TAG = "Danweidizhi";
			edt = (EditText) findViewById(R.id.edt_danweidizhi);
			must = (TextView) findViewById(R.id.must_danweidizhi);
			layout = (LinearLayout) findViewById(R.id.layout_danweidizhi);
			spn_1 = (Spinner) findViewById(R.id.spn_danweidizhi_1);
			spn_2 = (Spinner) findViewById(R.id.spn_danweidizhi_2);
			initSpinner();
			addEvent();
		}

		/**
		 * 初始化spinner
		 */
		protected void initSpinner() {
			// Each spinner starts with a single placeholder item; real provinces are appended
			// later by setProvinceAdapters.
			spn_1.setPrompt(getString(R.string.auction_carification_str35));
			spn_2.setPrompt(getString(R.string.auction_carification_str36));
			List<ProvinceOrCityModel> listProvince = new ArrayList<ProvinceOrCityModel>();
			listProvince.add(new ProvinceOrCityModel(
					getString(R.string.register_select)));
			spnAdapter_1 = new SpinnerAdapter(
					AuctionCertificationV2.this,
					R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down,
					listProvince);
			List<ProvinceOrCityModel> listCity = new ArrayList<ProvinceOrCityModel>();
			listCity.add(new ProvinceOrCityModel(
					getString(R.string.register_select)));
			spnAdapter_2 = new SpinnerAdapter(
					AuctionCertificationV2.this,
					R.layout.adapter_item_register_spinner,
					R.layout.adapter_item_register_spinner_drop_down, listCity);
			spn_1.setAdapter(spnAdapter_1);
			spn_2.setAdapter(spnAdapter_2);
		}

		/**
		 * 添加事件
		 */
		protected void addEvent() {
			// Any province selection, including the placeholder, requests its cities.
			spn_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int arg2, long arg3) {
					ProvinceOrCityModel porcm = (ProvinceOrCityModel) parent
							.getSelectedItem();
					if (porcm != null)
						getGetCityD(porcm.ID);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			spn_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int arg2, long arg3) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

		}

		/**
		 * With no saved province it returns early, leaving both the spinners and
		 * selectedCityModeld as they were. Otherwise it selects the saved province and sets
		 * selectedCityModeld so that the city reload can select the saved city.
		 */
		private void showMyData1() {
			int count1 = spnAdapter_1.getCount();
			if (selectedPModelDBID1 == null
					|| selectedPModelDBID1.equals(""))
				return;
			for (int i = 0; i < count1; i++) {
				if (selectedPModelDBID1
						.equalsIgnoreCase(((ProvinceOrCityModel) spnAdapter_1
								.getItem(i)).ID)) {
					spn_1.setSelection(i);
				}
			}
			if (selectedCModelDBID1 != null && !selectedCModelDBID1.equals(""))
				selectedCityModeld = new ProvinceOrCityModel(
						selectedCModelDBID1, selectedCModelDBName1);
		}

		private void showMyData2() {
			int count1 = spnAdapter_1.getCount();
			if (selectedPModelDBID2 == null
					|| selectedPModelDBID2.equals(""))
				return;
			for (int i = 0; i < count1; i++) {
				if (selectedPModelDBID2
						.equalsIgnoreCase(((ProvinceOrCityModel) spnAdapter_1
								.getItem(i)).ID)) {
					spn_1.setSelection(i);
				}
			}
			if (selectedCModelDBID2 != null && !selectedCModelDBID2.equals(""))
				selectedCityModeld = new ProvinceOrCityModel(
						selectedCModelDBID2, selectedCModelDBName2);
		}

		private void showMyData3() {
			int count1 = spnAdapter_1.getCount();
			if (selectedPModelDBID3 == null
					|| selectedPModelDBID3.equals(""))
				return;
			for (int i = 0; i < count1; i++) {
				if (selectedPModelDBID3
						.equalsIgnoreCase(((ProvinceOrCityModel) spnAdapter_1
								.getItem(i)).ID)) {
					spn_1.setSelection(i);
				}
			}
			if (selectedCModelDBID3 != null && !selectedCModelDBID3.equals(""))
				selectedCityModeld = new ProvinceOrCityModel(
						selectedCModelDBID3, selectedCModelDBName3);
		}

		/**
		 * Records the city's name as well as its ID, so showMyData1 can rebuild the city model for
		 * selection.
		 */
		private void saveData1() {
			this.selectedPModelDBID1 = ((ProvinceOrCityModel) spn_1
					.getSelectedItem()).ID;
			this.selectedCModelDBID1 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).ID;
			this.selectedCModelDBName1 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).Name;
		}

		private void saveData2() {
			this.selectedPModelDBID2 = ((ProvinceOrCityModel) spn_1
					.getSelectedItem()).ID;
			this.selectedCModelDBID2 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).ID;
			this.selectedCModelDBName2 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).Name;
		}

		private void saveData3() {
			this.selectedPModelDBID3 = ((ProvinceOrCityModel) spn_1
					.getSelectedItem()).ID;
			this.selectedCModelDBID3 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).ID;
			this.selectedCModelDBName3 = ((ProvinceOrCityModel) spn_2
					.getSelectedItem()).Name;
		}

		/**
		 * One row per TAG and user ID holds all three slots.
		 */
		public void saveDataDB() {
			DanweidizhiDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(DanweidizhiDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data == null) {
				data = new DanweidizhiDBM();
				data.name = TAG;
				data.UserID = Application.getUserID();
			}
			data.selectedPModelDBID1 = selectedPModelDBID1;
			data.selectedCModelDBID1 = selectedCModelDBID1;
			data.selectedCModelDBName1 = selectedCModelDBName1;
			data.selectedPModelDBID2 = selectedPModelDBID2;
			data.selectedCModelDBID2 = selectedCModelDBID2;
			data.selectedCModelDBName2 = selectedCModelDBName2;
			data.selectedPModelDBID3 = selectedPModelDBID3;
			data.selectedCModelDBID3 = selectedCModelDBID3;
			data.selectedCModelDBName3 = selectedCModelDBName3;
			try {
				db.saveOrUpdate(data);
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
		}

		/**
		 * Replaces all nine slot values when a row exists; otherwise keeps them.
		 */
		public void getDataDB() {
			DanweidizhiDBM data = null;
			try {
				data = db.findFirst(Selector
						.from(DanweidizhiDBM.class)
						.where("name", "=", TAG)
						.and("UserID", "=", Application.getUserID()));
			} catch (DbException e) {
				e.printStackTrace();
				LogUtils.e(e.toString());
			}
			if (data != null) {
				this.selectedPModelDBID1 = data.selectedPModelDBID1;
				this.selectedCModelDBID1 = data.selectedCModelDBID1;
				this.selectedCModelDBName1 = data.selectedCModelDBName1;
				this.selectedPModelDBID2 = data.selectedPModelDBID2;
				this.selectedCModelDBID2 = data.selectedCModelDBID2;
				this.selectedCModelDBName2 = data.selectedCModelDBName2;
				this.selectedPModelDBID3 = data.selectedPModelDBID3;
				this.selectedCModelDBID3 = data.selectedCModelDBID3;
				this.selectedCModelDBName3 = data.selectedCModelDBName3;
			}
		}
	}

	/**
	 * Text field with a hint TextView; addEdttxt must be called after both edt and txt are bound.
	 */
	private class Edttxt extends Edt {
		public TextView txt;

		private Edttxt() {
			super();
		}

		// hides the hint text while the field has content
		public void addEdttxt() {
			edt.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Any content hides the hint, and an empty field shows it again.
					if (s.length() > 0) {
						txt.setVisibility(View.GONE);
					} else {
						txt.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

    /**
     * Single text field with three snapshot slots, one per page, stored as EdtDBM rows keyed by
     * TAG and user ID.
     */
    private class Edt extends Base {
        public EditText edt;
        private String data1;
        private String data2;
        private String data3;

        /**
         * When shown and required, an empty field gets an error message and the focus.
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
         * A null or empty value clears the field, so showing an empty slot erases what was there.
         */
        public void setData(String data) {
            if (!StringUtil.isEmpty(data))
                edt.setText(data);
            else
                edt.setText("");
        }

        /**
         * Returns an empty string rather than null, so the value can go straight into
         * URLEncoder.encode.
         */
        public String getData() {
            return StringUtil.isEmpty(edt.getText().toString()) ? "" : edt
                    .getText().toString();
        }

        /**
         * The saveDataN methods copy the current text into slot N and log the old and new values.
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
         * Writes all three slots to the helper's row, creating the row when the query finds none
         * or fails.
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
         * Slots keep their current values when no row exists.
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

    /**
     * Upload field: photoIDList is the live list behind the drawn pictures, and photoIDList1 to
     * photoIDList3 are copies for the three pages. error holds the message isError shows when
     * required with no pictures.
     */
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
        /**
         * Maps a local upload path to its placeholder view, so progress, success and failure
         * callbacks update the right thumbnail.
         */
        public Map<String, View> hashView = new HashMap<String, View>();

        /**
         * When shown and required, an empty picture list shows the error toast.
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
         * Records this helper as the upload target before permissions are requested, so the result
         * lands in the field whose button was tapped.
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
         * Read-only disables only the upload button; the delete controls are hidden separately in
         * setData.
         */
        public void setJustRead(boolean b) {
            btn.setEnabled(!b);
        }


        /**
         * Each array entry is a JSON string holding ID and FileID. OssFileID is set to "", so
         * displays fall back to FileID, and an empty array gives an empty list.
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
         * Builds the JSON text by hand, writing a null OssFileID as the text null. If the built
         * text does not parse, the catch returns an empty array.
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
         * Clears the drawn pictures, then converts the server array and redraws it through the
         * list overload.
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
         * Clears the views and photoIDList before rebuilding, so the given list must not be
         * photoIDList itself; the slot lists are passed instead.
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
                    // The display URL prefers OssFileID and uses FileID when OssFileID is null or
                    // empty.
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
                    imageLoader.displayImage(url, imageView1, options);

                    linearLayoutShowUpload.setVisibility(View.VISIBLE);
                    linearLayoutUpload.addView(view);
                    linearLayoutShadow.setVisibility(View.GONE);
                    linearLayoutClose.setVisibility(View.VISIBLE);
                    // Read-only hides the delete control of each picture.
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

                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion calls the server first and removes the view and entry only
                            // on a confirmed success.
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
                    if (!photoIDList.contains(imgf))
                        photoIDList.add(imgf);
                }
            }
        }

        /**
         * Joins FileIDs with "||"; for example, FileIDs A and B give "A||B", and an empty list
         * gives an empty buffer.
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
         * Copies the entry references into slot 1 along with the current read-only state; the
         * entries themselves are shared between the lists.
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

        /**
         * Slot 1 replaces the shown pictures even when it is empty.
         */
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
         * Slot 2 is shown only when not empty, and its read-only state comes from JustReadb
         * instead of justRead2.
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

        /**
         * Slot 3 replaces the shown pictures even when it is empty.
         */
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
         * Stores each slot as the JSON text from ImageFtoJson in the row for this TAG and user.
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
         * Each slot is parsed on its own; a slot whose text does not parse is left empty without
         * affecting the others.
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

    //基本信息
    private class BaseInfo{
        /**
         * BaseInfo's field initializers run in declaration order before its constructor body, so
         * every view and the ID card helper exist by the time initSpinner and addEvent run.
         */
        public EditText edt_zhenshixingming=(EditText)findViewById(R.id.edt_zhenshixingming);
        public EditText edt_shenfenzhenghaoma=(EditText)findViewById(R.id.edt_shenfenzhenghaoma);
        public EditText edt_youxiang=(EditText)findViewById(R.id.edt_youxiang);
        public TextView btn_shenfenzhengyouxiaoqi=(TextView)findViewById(R.id.btn_shenfenzhengyouxiaoqi);
        public Shenfenzhengfuyinjianhuozhaopian shenfenzhengfuyinjianhuozhaopian=new Shenfenzhengfuyinjianhuozhaopian();//身份证附印件或者照片
        public Spinner spn_suozaidi_1=(Spinner)findViewById(R.id.spn_suozaidi_1);
        public Spinner spn_suozaidi_2=(Spinner)findViewById(R.id.spn_suozaidi_2);
        public TextView txt_dianhuahaoma=(TextView)findViewById(R.id.txt_shoujihaoma);
        public TextView txt_paimaiID=(TextView)findViewById(R.id.txt_paimaiID);
        public SpinnerAdapter spnAdapter_1;
        public SpinnerAdapter spnAdapter_2;

        /**
         * Read-only disables every base field, including the ID card upload button.
         */
        public void setJustRead(boolean justRead){
            shenfenzhengfuyinjianhuozhaopian.btn.setEnabled(!justRead);
            edt_zhenshixingming.setEnabled(!justRead);
            edt_shenfenzhenghaoma.setEnabled(!justRead);
            btn_shenfenzhengyouxiaoqi.setEnabled(!justRead);
            edt_youxiang.setEnabled(!justRead);
            spn_suozaidi_1.setEnabled(!justRead);
            spn_suozaidi_2.setEnabled(!justRead);
            txt_dianhuahaoma.setEnabled(!justRead);
            txt_paimaiID.setEnabled(!justRead);
        }
        /**
         * Checks in a fixed order and reports only the first problem: name, ID number presence, ID
         * number format, ID card picture, ID expiry date, province, city.
         */
        public boolean isError(){
            boolean result=false;
            if (StringUtil.isEmpty(edt_zhenshixingming.getText().toString())) {
                edt_zhenshixingming.setError(getString(R.string.register_error_required));
                edt_zhenshixingming.requestFocus();
                result=true;
            } else if (StringUtil.isEmpty(edt_shenfenzhenghaoma.getText().toString())) {
                edt_shenfenzhenghaoma.setError(getString(R.string.register_error_required));
                edt_shenfenzhenghaoma.requestFocus();
                result=true;
            } else if (!StringUtil.isCarID(edt_shenfenzhenghaoma.getText().toString())) {
                edt_shenfenzhenghaoma.setError(getString(R.string.register_error_car_id));
                edt_shenfenzhenghaoma.requestFocus();
                result=true;
            } else if (shenfenzhengfuyinjianhuozhaopian.photoIDList.size()==0){
                MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.auction_error_no_photo);
                result=true;
            } else if (btn_shenfenzhengyouxiaoqi.getTag() == null) {
                MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_car_id_expire);
                result=true;
            } else if (((ProvinceOrCityModel) spn_suozaidi_1.getSelectedItem()).ID == null) {
                MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_select_province);
                result=true;
            } else if (((ProvinceOrCityModel) spn_suozaidi_2.getSelectedItem()).ID == null) {
                MessageUtil.showShortToast(AuctionCertificationV2.this, R.string.register_error_no_select_city);
                result=true;
            }
            return result;
        }

        public BaseInfo(){
            initSpinner();
            addEvent();
        }
        private void addEvent(){
            btn_shenfenzhengyouxiaoqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                            // Zero-pads both parts. month is 0-based, so month<9 means a displayed
                            // month below 10; for example, month 2 and day 5 give "2024-03-05".
                            String result = year + "-";
                            if (month<9){
                                result+="0";
                            }
                            result+=(month + 1) + "-";
                            if (day<10){
                                result+="0";
                            }
                            result+=day;
                            btn_shenfenzhengyouxiaoqi.setText(result);
                            btn_shenfenzhengyouxiaoqi.setTag(DateUtil.StringToDate(result,"yyyy-MM-dd"));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
                    datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
                }
            });
            // A province selection reloads the residence cities through getGetCityS.
            spn_suozaidi_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ProvinceOrCityModel porcm=(ProvinceOrCityModel)parent.getSelectedItem();
                    if (porcm!=null) {
                        getGetCityS(porcm.ID);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spn_suozaidi_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        /**
         * Both residence spinners start with one placeholder item; setProvinceAdapters appends
         * provinces to the first one later.
         */
        private void initSpinner(){
            spn_suozaidi_1.setPrompt(getString(R.string.auction_carification_str35));
            spn_suozaidi_2.setPrompt(getString(R.string.auction_carification_str36));
            List<ProvinceOrCityModel> listProvince=new ArrayList<>();
            listProvince.add(new ProvinceOrCityModel(getString(R.string.register_select)));
            spnAdapter_1=new SpinnerAdapter(AuctionCertificationV2.this,R.layout.adapter_item_register_spinner,R.layout.adapter_item_register_spinner_drop_down,listProvince);
            List<ProvinceOrCityModel> listCity=new ArrayList<>();
            listCity.add(new ProvinceOrCityModel(getString(R.string.register_select)));
            spnAdapter_2=new SpinnerAdapter(AuctionCertificationV2.this,R.layout.adapter_item_register_spinner,R.layout.adapter_item_register_spinner_drop_down,listCity);
            spn_suozaidi_1.setAdapter(spnAdapter_1);
            spn_suozaidi_2.setAdapter(spnAdapter_2);
        }

        //得到用户输入的数据
        private String zhenshixingming;
        private String shenfenzhenghaoma;
        private String youxiang;
        private String shenfenzhengyouxiaoqi;//日期格式：yyyy-MM-dd
        private String selectedPModelDBID;
        private String selectedCModelDBID;
        private String selectedCModelDBName;
        private String dianhuahaoma;
        private String paimaiID;

        /**
         * Copies the views into BaseInfo's own fields, with an empty string for a missing expiry
         * date, and stores the ID card pictures in slot 2.
         */
        public void saveData(){
            LogUtils.e("-----------BaseInfo saveData---------");
            zhenshixingming=edt_zhenshixingming.getText().toString();
            LogUtils.d("zhenshixingming:" + zhenshixingming);
            shenfenzhenghaoma=edt_shenfenzhenghaoma.getText().toString();
            LogUtils.d("shenfenzhenghaoma:" + shenfenzhenghaoma);
            youxiang=edt_youxiang.getText().toString();
            LogUtils.d("youxiang:"+youxiang);
            try {
                Date date = (Date) btn_shenfenzhengyouxiaoqi.getTag();
                if (date!=null) {
                    shenfenzhengyouxiaoqi=DateUtil.DateToString(date,"yyyy-MM-dd");
                }else{
                    shenfenzhengyouxiaoqi="";
                }
            }catch (Exception e){
                LogUtils.e(e.toString());
                shenfenzhengyouxiaoqi="";
            }
            LogUtils.d("shenfenzhengyouxiaoqi:" + shenfenzhengyouxiaoqi);
            selectedPModelDBID=((ProvinceOrCityModel)spn_suozaidi_1.getSelectedItem()).ID;
            LogUtils.d("selectedPModelDBID:" + selectedPModelDBID);
            selectedCModelDBID=((ProvinceOrCityModel)spn_suozaidi_2.getSelectedItem()).ID;
            LogUtils.d("selectedCModelDBID:" + selectedCModelDBID);
            selectedCModelDBName=((ProvinceOrCityModel)spn_suozaidi_2.getSelectedItem()).Name;
            LogUtils.d("selectedCModelDBName:" + selectedCModelDBName);
            dianhuahaoma=txt_dianhuahaoma.getText().toString();
            paimaiID=txt_paimaiID.getText().toString();
            LogUtils.d("dianhuahaoma:" + dianhuahaoma);
            LogUtils.d("paimaiID:" + paimaiID);
            shenfenzhengfuyinjianhuozhaopian.saveData2();
            LogUtils.e("-----------end saveData---------");
        }
        /**
         * Writes back only non-empty stored values, so server-filled fields keep their text where
         * nothing was stored.
         */
        public void showData(){
            LogUtils.e("-----------BaseInfo showData---------");
            if (!StringUtil.isEmpty(zhenshixingming)) {
                edt_zhenshixingming.setText(zhenshixingming);
                LogUtils.d("zhenshixingming:" + zhenshixingming);
            }
            if (!StringUtil.isEmpty(shenfenzhenghaoma)) {
                edt_shenfenzhenghaoma.setText(shenfenzhenghaoma);
                LogUtils.d("shenfenzhenghaoma:" + shenfenzhenghaoma);
            }
            if (!StringUtil.isEmpty(youxiang)) {
                edt_youxiang.setText(youxiang);
                LogUtils.d("youxiang:" + youxiang);
            }
            if (!StringUtil.isEmpty(shenfenzhengyouxiaoqi)) {
                Date date=DateUtil.StringToDate(shenfenzhengyouxiaoqi,"yyyy-MM-dd");
                btn_shenfenzhengyouxiaoqi.setText(shenfenzhengyouxiaoqi);
                btn_shenfenzhengyouxiaoqi.setTag(date);
                LogUtils.d("shenfenzhengyouxiaoqi:" + shenfenzhengyouxiaoqi);
            }
            if (!StringUtil.isEmpty(dianhuahaoma)) {
                txt_dianhuahaoma.setText(dianhuahaoma);
                LogUtils.d("dianhuahaoma:" + dianhuahaoma);
            }
            if (!StringUtil.isEmpty(paimaiID)) {
                txt_paimaiID.setText(paimaiID);
                LogUtils.d("paimaiID:" + paimaiID);
            }
            // Selecting the stored province starts the city reload, which then picks
            // selectedCityModels when a stored city ID exists.
            if (!StringUtil.isEmpty(selectedPModelDBID)){
                LogUtils.d("selectedPModelDBID:" + selectedPModelDBID);
                int count1=spnAdapter_1.getCount();
                for (int i=0;i<count1;i++ ) {
                    if (selectedPModelDBID.equalsIgnoreCase(spnAdapter_1.getItem(i).ID)) {
                        spn_suozaidi_1.setSelection(i);
                    }
                }
                if (!StringUtil.isEmpty(selectedCModelDBID)) {
                    selectedCityModels = new ProvinceOrCityModel(selectedCModelDBID, selectedCModelDBName);
                }
            }
            shenfenzhengfuyinjianhuozhaopian.showMyData2();
            LogUtils.e("-----------end showData---------");
        }
        /**
         * One row per user ID without a name column; the ID card helper keeps its own row.
         */
        public void saveDataDB(){
            BaseInfoDBM data=null;
            try {
                data=(BaseInfoDBM)db.findFirst(Selector.from(BaseInfoDBM.class).where("UserID","=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            if (data==null) {
                data=new BaseInfoDBM();
                data.UserID= Application.getUserID();
            }
            data.zhenshixingming=zhenshixingming;
            data.shenfenzhenghaoma=shenfenzhenghaoma;
            data.youxiang=youxiang;
            data.shenfenzhengyouxiaoqi=shenfenzhengyouxiaoqi;
            data.selectedPModelDBID=selectedPModelDBID;
            data.selectedCModelDBID=selectedCModelDBID;
            data.selectedCModelDBName=selectedCModelDBName;
            data.dianhuahaoma=dianhuahaoma;
            data.paimaiID=paimaiID;
            try {
                db.saveOrUpdate(data);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            // Slot 2 is refreshed from the live picture list just before it is written to the
            // database.
            shenfenzhengfuyinjianhuozhaopian.saveData2();
            shenfenzhengfuyinjianhuozhaopian.saveDataDB();
        }
        /**
         * Loads the base fields only when a row exists, and always loads the ID card helper's
         * slots.
         */
        public void getDataDB(){
            BaseInfoDBM data=null;
            try {
                data=(BaseInfoDBM)db.findFirst(Selector.from(BaseInfoDBM.class).where("UserID","=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            if (data!=null) {
                zhenshixingming=data.zhenshixingming;
                shenfenzhenghaoma=data.shenfenzhenghaoma;
                youxiang=data.youxiang;
                shenfenzhengyouxiaoqi=data.shenfenzhengyouxiaoqi;
                selectedPModelDBID=data.selectedPModelDBID;
                selectedCModelDBID=data.selectedCModelDBID;
                selectedCModelDBName=data.selectedCModelDBName;
                dianhuahaoma=data.dianhuahaoma;
                paimaiID=data.paimaiID;
            }
            shenfenzhengfuyinjianhuozhaopian.getDataDB();
        }
    }
    /**
     * Shared visibility rules: isShow controls the whole layout, and isMust controls the required
     * marker only while the field is shown. Both start false.
     */
    private class Base{
        public String TAG;
        public boolean isMust;//是否必选
        public boolean isShow;//是否可见
        public LinearLayout layout;//最外层布局，也就是需要显示和隐藏的布局
        public TextView must;//显示*的控件，需要提前功能初始化
        /**
         * Set from the runtime class of each helper instance.
         */
        public String className=this.getClass().toString();

        public Base(){
            isMust=false;
            isShow=false;
        }
        /**
         * A hidden field leaves its marker untouched, because the whole layout is gone.
         */
        public void refresh(){
            if (isShow) {
                layout.setVisibility(View.VISIBLE);
                if (isMust) {
                    must.setVisibility(View.VISIBLE);
                } else {
                    must.setVisibility(View.GONE);
                }
            }else{
                layout.setVisibility(View.GONE);
            }
        }
    }
    //单一按钮类（Button），用户点击之后弹出日期选择对话框，选择日期赋值该按钮
    private class BtnC extends Base{
        /**
         * Holds the selected date as a Date in its tag; the text is only for display.
         */
        public TextView btn;
        private BtnC(){
            super();
        }
        public String error="请选择有效期";
        /**
         * Fails only when shown, required and without a date tag.
         */
        public boolean isError(){
            boolean isErr=false;
            if (isShow && isMust && btn.getTag()==null) {
                MessageUtil.showShortToast(AuctionCertificationV2.this,error);
                isErr=true;
            }
            return isErr;
        }
        public void setJustRead(boolean justRead){
            btn.setEnabled(!justRead);
        }
        /**
         * Same zero-padded picker as the ID expiry date; the parsed Date goes into the tag.
         */
        public void addEvent(){
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                            String result = year + "-";
                            if (month<9){
                                result+="0";
                            }
                            result+=(month + 1) + "-";
                            if (day<10){
                                result+="0";
                            }
                            result+=day;
                            btn.setText(result);
                            btn.setTag(DateUtil.StringToDate(result, "yyyy-MM-dd"));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
                    datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
                }
            });
        }
        /**
         * An empty value leaves the current text and tag as they are, so showing an empty slot
         * keeps the existing date.
         */
        public void setData(String data){
            if (!StringUtil.isEmpty(data)) {
                btn.setText(data);
                btn.setTag(DateUtil.StringToDate(data,"yyyy-MM-dd"));
            }
        }
        /**
         * Returns null when no date is set.
         */
        public String getData(){
            return btn.getTag()==null?null:DateUtil.DateToString((Date) btn.getTag(),"yyyy-MM-dd");
        }
        private String data1;
        private String data2;
        private String data3;
        public void saveData1(){
            data1=getData();
        }
        public void saveData2(){
            data2=getData();
        }
        public void saveData3(){
            data3=getData();
        }

        public void showMyData1(){
            setData(data1);
        }
        public void showMyData2(){
            setData(data2);
        }
        public void showMyData3(){
            setData(data3);
        }

        //保存user input时间到数据库
        public void saveDataDB(){
            // One row per TAG and user ID, created when missing or when the query fails.
            BtnCDBM data=null;
            try {
                data=(BtnCDBM)db.findFirst(Selector.from(BtnCDBM.class).where("name","=",TAG).and("UserID","=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            if (data==null) {
                data=new BtnCDBM();
                data.name=TAG;
                data.UserID= Application.getUserID();
            }
            data.data1=data1;
            data.data2=data2;
            data.data3=data3;
            try {
                db.saveOrUpdate(data);
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
        }
        //从数据库里获取time放到变量里
        public void getDataDB(){
            // Slots keep their current values when no row exists.
            BtnCDBM data=null;
            try {
                data=(BtnCDBM)db.findFirst(Selector.from(BtnCDBM.class).where("name","=",TAG).and("UserID","=", Application.getUserID()));
            } catch (DbException e) {
                e.printStackTrace();
                LogUtils.e(e.toString());
            }
            if (data!=null) {
                data1 = data.data1;
                data2 = data.data2;
                data3 = data.data3;
            }
        }
    }
}
