package com.melteren.sellcars.app.auctioncertification;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.fragment.CarFragment1;
import com.melteren.sellcars.app.fragment.CarFragment2;
import com.melteren.sellcars.app.fragment.CarFragment3;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.pop.TakePhotoPop;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import helper.DirUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for entering and saving auction participation qualification data. The field helpers below
 * read their views in their constructors, so they only work once the content view is set.
 */
public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener,
        TakePhotoPop.OnPopClickListener {

    /**
     * These flags are static, so their values are shared by every instance of this screen and
     * outlive a single activity.
     */
    private static boolean isDoingFinish = false;
    private static boolean JustReadb = false;
    private static boolean JustReadz = false;
    private ImageView pagerleft;
    private ImageView pagerright;
    /**
     * Static like the flags above. showDataN rewrites it before each setFinishVisble call.
     */
    private static boolean IS_SHOW_FINISH = true;
    private String Rid;
    private LinearLayout layout_base;
    private LinearLayout layout_zizhi;
    private ViewPager pager;
    private List<Fragment> fragments;
    private PagerAdapter adapter;
    TextView textViewCanPaiZiZhiNotPassReason;// 参拍资质认证未通过原因
    DbUtils db;
    private View point1;
    private View point2;
    private View point3;
    private TakePhotoPop takePhotoPop;
    private Baoxiangongsishouquanpingzheng baoxiangongsishouquanpingzheng;
    private BaseInfo base;
    private Benrenshifouqiyefaren benrenshifouqiyefaren;
    private Chaijiechangdizhaopian chaijiechangdizhaopian;
    private Chaijieshebeizhaopian chaijieshebeizhaopian;
    private Danweidizhi danweidizhi;
    private Danweimingcheng danweimingcheng;
    private Fadingdaibiaoren fadingdaibiaoren;
    private Jidongchebaofeizizhi jidongchebaofeizizhi;
    private Shouquanweituoshu shouquanweituoshu;
    private Shouquanyouxianqixian shouquanyouxianqixian;
    private Weixiuchangdizhaopian weixiuchangdizhaopian;
    private Yingyefanwei yingyefanwei;
    private Yingyejiezhiqixian yingyejiezhiqixian;
    private Yingyezhizhaosaomiaojianhuozhaopian yingyezhizhaosaomiaojianhuozhaopian;
    private Zhuceziben zhuceziben;
    private BtnU uploadTpye;
    private int validateType;
    /**
     * Fixed 600 by 600 target size for the images.
     */
    ImageSize imageSize = new ImageSize(600, 600);
    private boolean haveGet1 = false;
    private boolean haveGet2 = false;
    private boolean haveGet3 = false;
    private String[] arrayUploadStr = null;
    List<ProvinceOrCityModel> provinceAdaLists = null;
    private Bitmap photo = null;
    private File outPhoto = null;
    private int CAMERA = 1;
    private int PICTURE = 2;
    private DirUtil dir = null;
    ProvinceOrCityModel selectedCityModels = null;
    ProvinceOrCityModel selectedCityModeld = null;
    private CarFragment1 cf1 = null;
    private CarFragment2 cf2 = null;
    private CarFragment3 cf3 = null;
    private int pagerNow = 0;
    private boolean JustRead_40 = false;
    private boolean JustRead_20 = false;
    private boolean JustRead_10 = false;

    /**
     * Pages come from a list fixed at construction. A null or empty list is swapped for a new
     * empty list, so the pager then shows no pages.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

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
            // Returns 0 for an empty list. The null check only covers the list set in the
            // constructor.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when the list is empty. Otherwise the position must be within 0 to
            // size minus 1, or List.get throws.
            return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
        }
    }

    /**
     * Text field helper. TAG is assigned after super(), so the base constructor cannot see this
     * subclass's tag.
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
     * Upload button helper. addEvent runs last because it needs the views assigned above.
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
     * Button helper with its own error text. addEvent runs after the views are bound.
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

    private class Danweimingcheng extends Edt {
        public Danweimingcheng() {
            super();
            TAG = "Danweimingcheng";
            edt = (EditText) findViewById(R.id.edt_danweimingcheng);
            must = (TextView) findViewById(R.id.must_danweimingcheng);
            layout = (LinearLayout) findViewById(R.id.layout_danweimingcheng);
        }
    }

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
     * Order matters here. The layout must be set before initView binds views, and the helpers must
     * exist before getDBData calls them. initTitle must follow setStatusTitleView because it looks
     * up the title bar views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_certification_new);
        layout_base = (LinearLayout) findViewById(R.id.layout_base);
        layout_zizhi = (LinearLayout) findViewById(R.id.layout_zizhi);
        db = getDB();
        initView();

        initPager();
        getDBData();

        getNet();
        // The title bar views are only available after this call, so tv_right stays null until
        // initTitle runs.
        setStatusTitleView(R.layout.base_layout_title);
        initTitle();
    }

    private LinearLayout ll_left;
    private TextView tv_title;
    private TextView tv_right;
    Handler handler = new Handler();

    /**
     * Binds the title bar. The left area closes the screen and the right text submits the form.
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
                // Ignores repeated taps while a submit is still running.
                if (isDoingFinish)
                    return;
                // checkAll returning true means the input failed validation, and nothing is
                // submitted.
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
        tv_right.setVisibility(IS_SHOW_FINISH ? View.VISIBLE : View.GONE);
    }

    /**
     * Form data is written to the local database when the screen is destroyed. Leaving by the back
     * arrow and leaving after a submit both reach this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveDBData();
    }

    private void getNet() {
        getProvince();
        GetBaseUserInfo();
    }

    /**
     * Restores each helper from the local database. Every helper must already be built by
     * initView, or this throws a NullPointerException.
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
     * First copies the view values into the set for the current validateType. Any value other than
     * 1, 2 or 3 skips that copy, but the database write below still runs.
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
     * Fills the views from data set 1. The finish button is hidden only when both JustReadb and
     * JustRead_20 are set.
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
        // Set 1 is paired with JustRead_20, set 2 with JustRead_10 and set 3 with JustRead_40.
        // Keep these pairings in step with saveDataN.
        if (JustReadb && JustRead_20) {
            IS_SHOW_FINISH = false;
            setFinishVisble();
        } else {
            IS_SHOW_FINISH = true;
            setFinishVisble();
        }
    }

    /**
     * Copies the views into data set 1. base has a single shared set, so it uses saveData in every
     * variant.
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
     * Same as showData1, but it uses set 2 and is gated by JustRead_10.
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
        if (JustReadb && JustRead_10) {
            IS_SHOW_FINISH = false;
            setFinishVisble();
        } else {
            IS_SHOW_FINISH = true;
            setFinishVisble();
        }
    }

    /**
     * Same as saveData1, but it writes set 2.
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
     * Same as showData1, but it uses set 3 and is gated by JustRead_40.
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
        if (JustReadb && JustRead_40) {
            IS_SHOW_FINISH = false;
            setFinishVisble();
        } else {
            IS_SHOW_FINISH = true;
            setFinishVisble();
        }
    }

    /**
     * Same as saveData1, but it writes set 3.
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
     * Builds all the field helpers. Each one looks up its views here, so this must run after
     * setContentView.
     */
    private void initView() {
        // Index 0 is taking a picture and index 1 is the album. Handlers that read the selected
        // index depend on this order.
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
        // Both yes and no choices send their clicks to this activity's onClick. This needs
        // benrenshifouqiyefaren to be constructed first.
        benrenshifouqiyefaren.check_no.setOnClickListener(this);
        benrenshifouqiyefaren.check_yes.setOnClickListener(this);
        txt_shenhe = (TextView) findViewById(R.id.txt_shenhe);
    }

    private TextView txt_shenhe;

    private ScrollView scrollView1;
}
