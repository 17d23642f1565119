package com.melteren.sellcars.app.auctioncertification;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.BaseInfoDBM;
import com.melteren.sellcars.model.BtnCDBM;
import com.melteren.sellcars.model.ProvinceOrCityModel;
import com.melteren.sellcars.pop.TakePhotoPop;
import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener, TakePhotoPop.OnPopClickListener {
    //基本信息
    private class BaseInfo{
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
         * Checks stop at the first failure, so only one field is marked or toasted per call; the
         * order is name, ID number presence, ID number format, at least one photo, expiry date,
         * province, city. Returns true when something is wrong.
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

        /**
         * Field initialisers run before this body, so the views are already looked up; the
         * enclosing activity must have set its content view before a BaseInfo is created, or
         * findViewById returns null.
         */
        public BaseInfo(){
            initSpinner();
            addEvent();
        }
        private void addEvent(){
            btn_shenfenzhengyouxiaoqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    // The dialog opens on today's date; the chosen value only reaches the view
                    // through onDateSet, so cancelling leaves the tag unchanged.
                    final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                            // The picker delivers month zero-based (0 = January), so the stored
                            // text adds 1 and pads only when month < 9; e.g. year 2024, month 8,
                            // day 5 gives "2024-09-05", while month 9 gives "2024-10-05".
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
                            // The tag, not the text, is what validation and saving read: a Date
                            // parsed back from the same "yyyy-MM-dd" string, so text and tag
                            // always agree after a pick.
                            btn_shenfenzhengyouxiaoqi.setTag(DateUtil.StringToDate(result,"yyyy-MM-dd"));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
                    datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
                }
            });
            spn_suozaidi_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every province change reloads the city list for that province ID; the
                    // placeholder entry also reaches here and passes its null ID through.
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
         * Each spinner starts with a single placeholder item so that getSelectedItem is never null
         * before data arrives; isError and saveData cast it without a null check and rely on this.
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
         * Copies the current screen values into fields so showData can restore them later; the
         * expiry date is taken from the tag, and a missing or unreadable tag becomes an empty
         * string rather than null.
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
            // The spinner casts depend on the placeholder item from initSpinner being present.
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
            // The photo block keeps its own copy in slot 2, the same slot showMyData2 reads back.
            shenfenzhengfuyinjianhuozhaopian.saveData2();
            LogUtils.e("-----------end saveData---------");
        }
        /**
         * Restores only non-empty saved values, so a blank field never overwrites what the view
         * already shows.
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
            if (!StringUtil.isEmpty(selectedPModelDBID)){
                LogUtils.d("selectedPModelDBID:" + selectedPModelDBID);
                int count1=spnAdapter_1.getCount();
                // No break: if several items match ignoring case, the last match ends up selected.
                for (int i=0;i<count1;i++ ) {
                    if (selectedPModelDBID.equalsIgnoreCase(spnAdapter_1.getItem(i).ID)) {
                        spn_suozaidi_1.setSelection(i);
                    }
                }
                // The city list is not loaded yet at this point, so the city is kept in
                // selectedCityModels instead of being selected directly.
                if (!StringUtil.isEmpty(selectedCModelDBID)) {
                    selectedCityModels = new ProvinceOrCityModel(selectedCModelDBID, selectedCModelDBName);
                }
            }
            shenfenzhengfuyinjianhuozhaopian.showMyData2();
            LogUtils.e("-----------end showData---------");
        }
        /**
         * One BaseInfoDBM row per user ID: an existing row is updated, otherwise a new one is
         * created. A failed lookup is only logged and then a new row is made, so a read error can
         * lead to a second row for the same user.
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
            // saveData2 runs first so the photo block's slot 2 holds the current screen value
            // before it is written out.
            shenfenzhengfuyinjianhuozhaopian.saveData2();
            shenfenzhengfuyinjianhuozhaopian.saveDataDB();
        }
        /**
         * Loads into the fields only; showData must be called afterwards to put the values on
         * screen. If no row exists the fields keep their previous values.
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
    private class Base{
        public String TAG;
        public boolean isMust;//是否必选
        public boolean isShow;//是否可见
        public LinearLayout layout;//最外层布局，也就是需要显示和隐藏的布局
        public TextView must;//显示*的控件，需要提前功能初始化
        public String className=this.getClass().toString();

        public Base(){
            isMust=false;
            isShow=false;
        }
        /**
         * The required marker is only touched while the section is shown; must and layout have to
         * be assigned before the first call, or it fails on null.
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
        public TextView btn;
        private BtnC(){
            super();
        }
        public String error="请选择有效期";
        public boolean isError(){
            boolean isErr=false;
            // A date is required only when the section is both visible and mandatory; hidden or
            // optional sections always pass.
            if (isShow && isMust && btn.getTag()==null) {
                MessageUtil.showShortToast(AuctionCertificationV2.this,error);
                isErr=true;
            }
            return isErr;
        }
        public void setJustRead(boolean justRead){
            btn.setEnabled(!justRead);
        }
        public void addEvent(){
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                            // Same zero-based month rule as the identity expiry picker: month 0,
                            // day 7 becomes "-01-07"; the tag holds the parsed Date that isError
                            // and getData check.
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
         * Empty or null input leaves the button as it is, so restoring a slot never clears an
         * earlier selection.
         */
        public void setData(String data){
            if (!StringUtil.isEmpty(data)) {
                btn.setText(data);
                btn.setTag(DateUtil.StringToDate(data,"yyyy-MM-dd"));
            }
        }
        /**
         * Returns null, not an empty string, when no date has been picked.
         */
        public String getData(){
            return btn.getTag()==null?null:DateUtil.DateToString((Date) btn.getTag(),"yyyy-MM-dd");
        }
        /**
         * Three independent snapshots of the same button, chosen by the caller through the
         * matching saveDataN and showMyDataN pair; BaseInfo uses slot 2.
         */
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
    class ImageF{
        public ImageF(){}
        public ImageF(String FileID, String ID, String OssFileID){
            this.FileID=FileID;
            this.ID=ID;
            this.OssFileID=OssFileID;
        }
        public ImageF(String FileID){
            this.FileID=FileID;
        }
        String FileID;
        String ID;
        String OssFileID;
    }
    DbUtils db;
    ProvinceOrCityModel selectedCityModels = null;
}
