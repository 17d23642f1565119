package com.melteren.sellcars.app.auctioncertification;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import application.HttpUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.pop.TakePhotoPop;
import helper.MessageUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener,
        TakePhotoPop.OnPopClickListener {

    // 各种资料
    private Danweidizhi danweidizhi;

    private List<Fragment> fragments;

    private ScrollView scrollView1;

    // 表单中每一项的公共部分：整行布局和必填标记
    private class Base {
        public String TAG;
        public LinearLayout layout;
        public TextView must;
        public boolean isMust = false;
        public boolean isShow = false;
        /**
         * Evaluated at construction, so it holds the concrete subclass of each form row.
         */
        public String className = getClass().toString();

        /**
         * Visibility follows isShow first: a hidden row also hides its required mark, whatever
         * isMust is. The flags take effect only when this method is called.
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

    private class Fadingdaibiaoren extends Edt {
        public Fadingdaibiaoren() {
            super();
            TAG = "Fadingdaibiaoren";
            layout = (LinearLayout) findViewById(R.id.layout_fadingdaibiaoren);
            must = (TextView) findViewById(R.id.must_fadingdaibiaoren);
            edt = (EditText) findViewById(R.id.edt_fadingdaibiaoren);
        }
    }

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

    private class Baoxiangongsishouquanpingzheng extends BtnU {
        public Baoxiangongsishouquanpingzheng() {
            super();
            TAG = "Baoxiangongsishouquanpingzheng";
            // This row sets only the error text. It stays hidden and optional until isShow and
            // isMust are changed and refresh is called.
            error = "请至少上传一张图片";
            btn = (TextView) findViewById(R.id.btn_baoxiangongsishouquanpingzheng);
            must = (TextView) findViewById(R.id.must_baoxiangongsishouquanpingzheng);
            layout = (LinearLayout) findViewById(R.id.layout_baoxiangongsishouquanpingzheng);
            linearLayoutShowUpload = (LinearLayout) findViewById(R.id.linearLayoutShowUpload_baoxiangongsishouquanpingzheng);
            linearLayoutUpload = (LinearLayout) findViewById(R.id.linearLayoutUpload_baoxiangongsishouquanpingzheng);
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
         * Read-only mode disables both options but keeps their selected state, so getData still
         * reports the stored answer.
         */
        public void setJustRead(boolean b) {
            check_yes.setEnabled(!b);
            check_no.setEnabled(!b);
        }

        /**
         * Returns 1 only when "yes" is selected, so an unanswered question reports 0, the same as
         * "no". Call isError first to tell the two apart.
         */
        public int getData() {
            return check_yes.isSelected() ? 1 : 0;
        }

        /**
         * Only checked when the row is both shown and required; a hidden row never blocks
         * submission. Shows its own toast and returns true when neither option is selected.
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
         * Clears both choices, which is the state isError rejects when this row is shown and
         * required. It also hides the two authorization rows, since neither answer is given yet.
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
         * Yes and no stay mutually exclusive here; the authorization letter and validity period
         * rows are shown only when "no" is chosen. Their isShow flags must be set before refresh,
         * because refresh only reads the flags.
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
            // Declining confirms the person is not the legal representative, so the form reveals
            // the two authorization rows and scrolls to them. The delay lets the rows that just
            // became visible be laid out before fullScroll, or the scroll would stop short of
            // them.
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

    private class Shouquanyouxianqixian extends BtnC {
        public Shouquanyouxianqixian() {
            super();
            TAG = "Shouquanyouxianqixian";
            error = "授权有限期限，请选择日期";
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
            // The ID card photo row starts shown and required without relying on other answers,
            // unlike rows whose visibility is driven by later choices.
            isShow = true;
            isMust = true;
            addEvent();
        }
    }


    private BaseInfo base;
    private Shouquanyouxianqixian shouquanyouxianqixian;
    private Shouquanweituoshu shouquanweituoshu;

    private class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        /**
         * An empty or null list is replaced with a fresh empty list, so the adapter never keeps a
         * null reference. getCount then returns 0 and getItem is never asked for a position.
         */
        public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            if (fragments != null && fragments.size() > 0) {
                this.fragments = fragments;
            } else {
                this.fragments = new ArrayList<Fragment>();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

    }

    Handler handler = new Handler();
    List<ProvinceOrCityModel> provinceAdaLists = null;
    ProvinceOrCityModel selectedCityModeld = null;

    /**
     * Reloads the second spinner of the unit address with the cities of the given province. When
     * selectedCityModeld is set, the matching city is selected again once the list arrives.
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
                                // The old cities are cleared and a placeholder is put at position
                                // 0 before the new entries are added. Selecting 0 resets the
                                // choice even when the response has no city or none matches.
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
                                    if (null != selectedCityModeld) {
                                        // The match is by ID, ignoring case, and not by object,
                                        // because every response builds new model instances. If
                                        // several entries match, the last one is selected.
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
                                // A response whose Succeed flag is false leaves the spinner
                                // exactly as it was before this response. Missing keys or bad JSON
                                // go to the catch instead, after the list may already be partly
                                // rebuilt.
                                showErrorStyle();
                            }
                        } catch (Exception e) {
                            showErrorStyle();
                            LogUtils.e(e.toString());
                        }
                        // Runs after both the success path and the error path. The error style
                        // from either path is therefore cleared straight away as well.
                        hideAllStyle();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure is only logged. The city spinner keeps its previous
                        // contents and no loading or error state is changed.
                        LogUtils.e(error.toString());
                    }
                });
    }

    /**
     * The same province objects go into both province spinners, those of BaseInfo and of
     * Danweidizhi. Nothing is cleared first, so calling this twice lists every province twice. A
     * null list adds nothing.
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

    class SpinnerAdapter extends ArrayAdapter<ProvinceOrCityModel> {
        private int resourceId;
        private int dropDownResourceId;

        public SpinnerAdapter(Context context, int resource, int dropDownResource, List<ProvinceOrCityModel> objects) {
            super(context, resource, dropDownResource, objects);
            this.resourceId = resource;
            this.dropDownResourceId = dropDownResource;
        }


        /**
         * A new row is inflated on every call and convertView is ignored, so no recycled view is
         * ever reused. Each item must have a non-null Name, or setText would show nothing useful.
         */
        @Override//每个列表里面的控件
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceOrCityModel item = getItem(position);

            LinearLayout linearLayout = new LinearLayout(getContext());
            mInflater.inflate(resourceId, linearLayout, true);
            TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);

            textView1.setText(item.Name);
            return linearLayout;
        }

        /**
         * The drop-down list uses its own layout resource, but it still needs a TextView with the
         * id textView1 inside it.
         */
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

}
