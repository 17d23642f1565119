/*
 * Shows the items passed in the "data" extra as checkboxes, grouped under A to Z, digit and other
 * headings by the first letter of each name's pinyin, and returns the choices to the caller.
 * onCreate reads the extras, initView looks up the 28 section layouts and their checkbox
 * containers, and initData sends each item through groupItems (which calls getPinYin), adds one
 * row per item and reveals non-empty sections through showView. Each row's checkbox writes back
 * into its own SelectItmeModel, so mItems itself holds the selection state. A separate "全部" row
 * works with allCheck to select or clear everything. The confirm button returns the selected items
 * and the full list through setResult.
 */
package com.melteren.sellcars.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.ui.HotWordsView;

import entity.SelectItmeModel;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 功能：英文首字母checkbox分类
 */
public class PingyinCheckList extends AppUIActivity {
	private static final String TAG = "pinyinchecklist";

	private Context mContext;
	/**
	 * Becomes true when the all row is checked. An item being unchecked sets it false before
	 * unchecking the all row. That lets the all row's listener tell a user clearing the all row
	 * (clear every item) from an uncheck caused by one item (leave the others alone).
	 */
	private boolean allCheck = false;
	private TextView tv_title,sure,clear;
	private LinearLayout ll_left;
	private String title;
	private ProgressBar myProgressBar;
	private TextView emptyView;
	//layout
	private LinearLayout layoutA,layoutB,layoutC,layoutD,layoutE,layoutF,layoutG,layoutH,layoutI,layoutJ,
						 layoutK,layoutL,layoutM,layoutN,layoutO,layoutP,layoutQ,layoutR,layoutS,layoutT,
						 layoutU,layoutV,layoutW,layoutX,layoutY,layoutZ,layoutNumber,layoutWord;
	//layout_checkbox
	private HotWordsView checklayoutAll,checklayoutA,checklayoutB,checklayoutC,checklayoutD,checklayoutE,checklayoutF,
			             checklayoutG,checklayoutH,checklayoutI,checklayoutJ,checklayoutK,checklayoutL,checklayoutM,
			             checklayoutN,checklayoutO,checklayoutP,checklayoutQ,checklayoutR,checklayoutS,checklayoutT,
			             checklayoutU,checklayoutV,checklayoutW,checklayoutX,checklayoutY,checklayoutZ,checklayoutNumber,
			             checklayoutWord;
	/**
	 * Items from the "data" extra, or null when the extra is missing or is not an ArrayList. The
	 * same SelectItmeModel objects are shared with the checkbox listeners, which set IsSelect on
	 * them. This list is returned under "item".
	 */
	private ArrayList<SelectItmeModel> mItems;
	//按首字母分类checkBox
	private ArrayList<SelectItmeModel> listA,listB,listC,listD,listE,listF,listG,listH,listI,listJ,listK,listL,
	   							 	   listM,listN,listO,listP,listQ,listR,listS,listT,listU,listV,listW,
	   							 	   listX,listY,listZ,listNumber,listWord;
	/**
	 * Model behind the "全部" row. It is not part of mItems, so it never appears in the returned
	 * selection.
	 */
	private SelectItmeModel smAll;
	/**
	 * Built lazily by getFormat. getPinYin is static and builds its own format instead.
	 */
	private HanyuPinyinOutputFormat format;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() returns null when the intent carries no extras. The resulting exception is
		// caught and the title is left null.
		try{
			title = this.getIntent().getExtras().getString("title");
			this.setTitle(title);
		}catch(Exception ex){
			title=null;
		}
		try{
			// A missing extra gives null directly. An extra that is not an ArrayList fails the
			// cast, which is caught the same way.
			mItems=(ArrayList<SelectItmeModel>) this.getIntent().getSerializableExtra("data");
		}catch(Exception ex){
			mItems=null;
		}
		mContext = this;
		// Created before initData because getAllView reads its Name and IsSelect when building the
		// all row.
		smAll = new SelectItmeModel("", "全部", false);
		setContentView(R.layout.activity_pinyinchecklist);
		setStatusTitleView(R.layout.base_layout_title);//共用标题css
		
		// initView must run before initData, which fills the views it finds. initTitle runs last
		// and shows the caller's title (what is being picked) in the title bar.
		initView();
		initData();
		initTitle();
	}
	
	/**
	 * The back area closes the screen without setResult, so the caller receives RESULT_CANCELED
	 * and no data.
	 */
	private void initTitle(){
		ll_left=(LinearLayout) findViewById(R.id.ll_left);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText(title);
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each of the 28 groups has a section layout, made visible by showView, and a HotWordsView
	 * container that groupItems fills. checklayoutAll holds only the select-all row. These lookups
	 * depend on setContentView having run in onCreate.
	 */
	private void initView() {
		emptyView = (TextView) findViewById(R.id.empty_view);
		myProgressBar = (ProgressBar) findViewById(R.id.loading_view);
		layoutA=(LinearLayout)findViewById(R.id.layout_A);
		layoutB=(LinearLayout)findViewById(R.id.layout_B);
		layoutC=(LinearLayout)findViewById(R.id.layout_C);
		layoutD=(LinearLayout)findViewById(R.id.layout_D);
		layoutE=(LinearLayout)findViewById(R.id.layout_E);
		layoutF=(LinearLayout)findViewById(R.id.layout_F);
		layoutG=(LinearLayout)findViewById(R.id.layout_G);
		layoutH=(LinearLayout)findViewById(R.id.layout_H);
		layoutI=(LinearLayout)findViewById(R.id.layout_I);
		layoutJ=(LinearLayout)findViewById(R.id.layout_J);
		layoutK=(LinearLayout)findViewById(R.id.layout_K);
		layoutL=(LinearLayout)findViewById(R.id.layout_L);
		layoutM=(LinearLayout)findViewById(R.id.layout_M);
		layoutN=(LinearLayout)findViewById(R.id.layout_N);
		layoutO=(LinearLayout)findViewById(R.id.layout_O);
		layoutP=(LinearLayout)findViewById(R.id.layout_P);
		layoutQ=(LinearLayout)findViewById(R.id.layout_Q);
		layoutR=(LinearLayout)findViewById(R.id.layout_R);
		layoutS=(LinearLayout)findViewById(R.id.layout_S);
		layoutT=(LinearLayout)findViewById(R.id.layout_T);
		layoutU=(LinearLayout)findViewById(R.id.layout_U);
		layoutV=(LinearLayout)findViewById(R.id.layout_V);
		layoutW=(LinearLayout)findViewById(R.id.layout_W);
		layoutX=(LinearLayout)findViewById(R.id.layout_X);
		layoutY=(LinearLayout)findViewById(R.id.layout_Y);
		layoutZ=(LinearLayout)findViewById(R.id.layout_Z);
		layoutNumber=(LinearLayout)findViewById(R.id.layout_Number);
		layoutWord=(LinearLayout)findViewById(R.id.layout_Word);
		checklayoutAll=(HotWordsView)findViewById(R.id.layout_check_All);
		checklayoutA=(HotWordsView)findViewById(R.id.layout_check_A);
		checklayoutB=(HotWordsView)findViewById(R.id.layout_check_B);
		checklayoutC=(HotWordsView)findViewById(R.id.layout_check_C);
		checklayoutD=(HotWordsView)findViewById(R.id.layout_check_D);
		checklayoutE=(HotWordsView)findViewById(R.id.layout_check_E);
		checklayoutF=(HotWordsView)findViewById(R.id.layout_check_F);
		checklayoutG=(HotWordsView)findViewById(R.id.layout_check_G);
		checklayoutH=(HotWordsView)findViewById(R.id.layout_check_H);
		checklayoutI=(HotWordsView)findViewById(R.id.layout_check_I);
		checklayoutJ=(HotWordsView)findViewById(R.id.layout_check_J);
		checklayoutK=(HotWordsView)findViewById(R.id.layout_check_K);
		checklayoutL=(HotWordsView)findViewById(R.id.layout_check_L);
		checklayoutM=(HotWordsView)findViewById(R.id.layout_check_M);
		checklayoutN=(HotWordsView)findViewById(R.id.layout_check_N);
		checklayoutO=(HotWordsView)findViewById(R.id.layout_check_O);
		checklayoutP=(HotWordsView)findViewById(R.id.layout_check_P);
		checklayoutQ=(HotWordsView)findViewById(R.id.layout_check_Q);
		checklayoutR=(HotWordsView)findViewById(R.id.layout_check_R);
		checklayoutS=(HotWordsView)findViewById(R.id.layout_check_S);
		checklayoutT=(HotWordsView)findViewById(R.id.layout_check_T);
		checklayoutU=(HotWordsView)findViewById(R.id.layout_check_U);
		checklayoutV=(HotWordsView)findViewById(R.id.layout_check_V);
		checklayoutW=(HotWordsView)findViewById(R.id.layout_check_W);
		checklayoutX=(HotWordsView)findViewById(R.id.layout_check_X);
		checklayoutY=(HotWordsView)findViewById(R.id.layout_check_Y);
		checklayoutZ=(HotWordsView)findViewById(R.id.layout_check_Z);
		checklayoutNumber=(HotWordsView)findViewById(R.id.layout_check_Number);
		checklayoutWord=(HotWordsView)findViewById(R.id.layout_check_Word);
		
		checklayoutAll.setShow(true);
		checklayoutA.setShow(true);
		checklayoutB.setShow(true);
		checklayoutC.setShow(true);
		checklayoutD.setShow(true);
		checklayoutE.setShow(true);
		checklayoutF.setShow(true);
		checklayoutG.setShow(true);
		checklayoutH.setShow(true);
		checklayoutI.setShow(true);
		checklayoutJ.setShow(true);
		checklayoutK.setShow(true);
		checklayoutL.setShow(true);
		checklayoutM.setShow(true);
		checklayoutN.setShow(true);
		checklayoutO.setShow(true);
		checklayoutP.setShow(true);
		checklayoutQ.setShow(true);
		checklayoutR.setShow(true);
		checklayoutS.setShow(true);
		checklayoutT.setShow(true);
		checklayoutU.setShow(true);
		checklayoutV.setShow(true);
		checklayoutW.setShow(true);
		checklayoutX.setShow(true);
		checklayoutY.setShow(true);
		checklayoutZ.setShow(true);
		checklayoutNumber.setShow(true);
		checklayoutWord.setShow(true);
		
		sure=(TextView) findViewById(R.id.sure);
		clear=(TextView) findViewById(R.id.clear);
	}

	private void initData() {
		// The spinner is shown before grouping and hidden only after every item has been grouped.
		myProgressBar.setVisibility(View.VISIBLE);
		
		// The select-all row is added before the null check, so it appears even when no items were
		// passed.
		checklayoutAll.addView(getAllView());
		// With no data the method returns here. The spinner stays visible, no section is shown,
		// and the confirm and clear buttons get no listeners.
		if(mItems==null)
			return;
		for (int i = 0; i < mItems.size(); i++) {
			SelectItmeModel sm = mItems.get(i);
			groupItems(sm);
		}
		myProgressBar.setVisibility(View.GONE);
		
		//显示列表
		showView();
		//确定并返回
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ReturnResult();
			}
		});
		//清空
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//全部选中状态值修改
				viewRefresh(false);
				//把checkBox界面都处理
    			for(int i=0;i<checklayoutAll.getChildCount();i++){
					// viewRefresh(false) has already unchecked every item, and each item that
					// changed also cleared allCheck and unchecked this row. This loop covers the
					// case where no item changed, e.g. the all row checked while there are no
					// items. Unchecking it then runs its listener with allCheck still true, which
					// calls viewRefresh(false) again on empty containers.
					CheckBox cb=(CheckBox) ((LinearLayout) checklayoutAll.getChildAt(i)).getChildAt(0);
					cb.setChecked(false);
				}
			}
		});
	}
	
	/**
	 * Sets every item checkbox in all 28 containers to ischeck. The casts require each child to be
	 * a LinearLayout whose first child is the CheckBox, as in the adapter_item_pinyin row.
	 * setChecked runs a row's listener only when the state changes, so each model's IsSelect
	 * follows. Unchecking also runs the item listener that clears allCheck and unchecks the all
	 * row.
	 */
	private void viewRefresh(boolean ischeck){
		for(int i=0;i<checklayoutA.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutA.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutB.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutB.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutC.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutC.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutD.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutD.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutE.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutE.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutF.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutF.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutG.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutG.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutH.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutH.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutI.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutI.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutJ.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutJ.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutK.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutK.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutL.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutL.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutM.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutM.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutN.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutN.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutO.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutO.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutP.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutP.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutQ.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutQ.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutR.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutR.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutS.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutS.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutT.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutT.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutU.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutU.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutV.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutV.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutW.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutW.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutX.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutX.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutY.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutY.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutZ.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutZ.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutNumber.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutNumber.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
		for(int i=0;i<checklayoutWord.getChildCount();i++){
			CheckBox cb=(CheckBox) ((LinearLayout) checklayoutWord.getChildAt(i)).getChildAt(0);
			cb.setChecked(ischeck);
		}
	}
	
	/**
	 * Only turns sections with at least one item visible; it never hides a section. groupItems
	 * creates the lists lazily, so null means no item fell into that group.
	 */
	private void showView(){
		if(mItems!=null){
			if(listA!=null&&listA.size()>0){
				layoutA.setVisibility(View.VISIBLE);
			}
			if(listB!=null&&listB.size()>0){
				layoutB.setVisibility(View.VISIBLE);
			}
			if(listC!=null&&listC.size()>0){
				layoutC.setVisibility(View.VISIBLE);
			}
			if(listD!=null&&listD.size()>0){
				layoutD.setVisibility(View.VISIBLE);
			}
			if(listE!=null&&listE.size()>0){
				layoutE.setVisibility(View.VISIBLE);
			}
			if(listF!=null&&listF.size()>0){
				layoutF.setVisibility(View.VISIBLE);
			}
			if(listG!=null&&listG.size()>0){
				layoutG.setVisibility(View.VISIBLE);
			}
			if(listH!=null&&listH.size()>0){
				layoutH.setVisibility(View.VISIBLE);
			}
			if(listI!=null&&listI.size()>0){
				layoutI.setVisibility(View.VISIBLE);
			}
			if(listJ!=null&&listJ.size()>0){
				layoutJ.setVisibility(View.VISIBLE);
			}
			if(listK!=null&&listK.size()>0){
				layoutK.setVisibility(View.VISIBLE);
			}
			if(listL!=null&&listL.size()>0){
				layoutL.setVisibility(View.VISIBLE);
			}
			if(listM!=null&&listM.size()>0){
				layoutM.setVisibility(View.VISIBLE);
			}
			if(listN!=null&&listN.size()>0){
				layoutN.setVisibility(View.VISIBLE);
			}
			if(listO!=null&&listO.size()>0){
				layoutO.setVisibility(View.VISIBLE);
			}
			if(listP!=null&&listP.size()>0){
				layoutP.setVisibility(View.VISIBLE);
			}
			if(listQ!=null&&listQ.size()>0){
				layoutQ.setVisibility(View.VISIBLE);
			}
			if(listR!=null&&listR.size()>0){
				layoutR.setVisibility(View.VISIBLE);
			}
			if(listS!=null&&listS.size()>0){
				layoutS.setVisibility(View.VISIBLE);
			}
			if(listT!=null&&listT.size()>0){
				layoutT.setVisibility(View.VISIBLE);
			}
			if(listU!=null&&listU.size()>0){
				layoutU.setVisibility(View.VISIBLE);
			}
			if(listV!=null&&listV.size()>0){
				layoutV.setVisibility(View.VISIBLE);
			}
			if(listW!=null&&listW.size()>0){
				layoutW.setVisibility(View.VISIBLE);
			}
			if(listX!=null&&listX.size()>0){
				layoutX.setVisibility(View.VISIBLE);
			}
			if(listY!=null&&listY.size()>0){
				layoutY.setVisibility(View.VISIBLE);
			}
			if(listZ!=null&&listZ.size()>0){
				layoutZ.setVisibility(View.VISIBLE);
			}
			if(listNumber!=null&&listNumber.size()>0){
				layoutNumber.setVisibility(View.VISIBLE);
			}
			if(listWord!=null&&listWord.size()>0){
				layoutWord.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Puts one item in a group by the first character of its pinyin and adds its row to that
	 * group's container, so each list and its container grow together in input order. Example:
	 * "重庆" becomes "chongqing", whose first letter "c" matches "C" ignoring case, so the item goes
	 * to listC and checklayoutC. A null Name throws inside getPinYin.
	 */
	private void groupItems(SelectItmeModel sm) {
		if (sm != null) {
			String pyString =PingyinCheckList.getPinYin(sm.Name);
			// getPinYin returns "" rather than null, e.g. for an empty name. An empty string is
			// kept as is and matches no letter or digit below, so the item lands in the Word
			// group.
			if(pyString!=null&&!pyString.equals("")&&pyString.length()>0){
				pyString=pyString.substring(0, 1);
			}
			if (pyString.equalsIgnoreCase("A")) {
				if (listA == null)
					listA = new ArrayList<SelectItmeModel>();
				listA.add(sm);
				checklayoutA.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("B")) {
				if (listB == null)
					listB = new ArrayList<SelectItmeModel>();
				listB.add(sm);
				checklayoutB.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("C")) {
				if (listC == null)
					listC = new ArrayList<SelectItmeModel>();
				listC.add(sm);
				checklayoutC.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("D")) {
				if (listD == null)
					listD = new ArrayList<SelectItmeModel>();
				listD.add(sm);
				checklayoutD.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("E")) {
				if (listE == null)
					listE = new ArrayList<SelectItmeModel>();
				listE.add(sm);
				checklayoutE.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("F")) {
				if (listF == null)
					listF = new ArrayList<SelectItmeModel>();
				listF.add(sm);
				checklayoutF.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("G")) {
				if (listG== null)
					listG = new ArrayList<SelectItmeModel>();
				listG.add(sm);
				checklayoutG.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("H")) {
				if (listH == null)
					listH = new ArrayList<SelectItmeModel>();
				listH.add(sm);
				checklayoutH.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("I")) {
				if (listI == null)
					listI = new ArrayList<SelectItmeModel>();
				listI.add(sm);
				checklayoutI.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("J")) {
				if (listJ == null)
					listJ = new ArrayList<SelectItmeModel>();
				listJ.add(sm);
				checklayoutJ.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("K")) {
				if (listK == null)
					listK = new ArrayList<SelectItmeModel>();
				listK.add(sm);
				checklayoutK.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("L")) {
				if (listL== null)
					listL = new ArrayList<SelectItmeModel>();
				listL.add(sm);
				checklayoutL.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("M")) {
				if (listM == null)
					listM = new ArrayList<SelectItmeModel>();
				listM.add(sm);
				checklayoutM.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("N")) {
				if (listN == null)
					listN = new ArrayList<SelectItmeModel>();
				listN.add(sm);
				checklayoutN.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("O")) {
				if (listO == null)
					listO = new ArrayList<SelectItmeModel>();
				listO.add(sm);
				checklayoutO.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("P")) {
				if (listP == null)
					listP = new ArrayList<SelectItmeModel>();
				listP.add(sm);
				checklayoutP.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("Q")) {
				if (listQ == null)
					listQ = new ArrayList<SelectItmeModel>();
				listQ.add(sm);
				checklayoutQ.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("R")) {
				if (listR== null)
					listR = new ArrayList<SelectItmeModel>();
				listR.add(sm);
				checklayoutR.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("S")) {
				if (listS == null)
					listS = new ArrayList<SelectItmeModel>();
				listS.add(sm);
				checklayoutS.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("T")) {
				if (listT == null)
					listT = new ArrayList<SelectItmeModel>();
				listT.add(sm);
				checklayoutT.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("U")) {
				if (listU == null)
					listU = new ArrayList<SelectItmeModel>();
				listU.add(sm);
				checklayoutU.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("V")) {
				if (listV == null)
					listV = new ArrayList<SelectItmeModel>();
				listV.add(sm);
				checklayoutV.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("W")) {
				if (listW == null)
					listW = new ArrayList<SelectItmeModel>();
				listW.add(sm);
				checklayoutW.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("X")) {
				if (listX== null)
					listX = new ArrayList<SelectItmeModel>();
				listX.add(sm);
				checklayoutX.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("Y")) {
				if (listY == null)
					listY = new ArrayList<SelectItmeModel>();
				listY.add(sm);
				checklayoutY.addView(getView(sm));
			} else if (pyString.equalsIgnoreCase("Z")) {
				if (listZ == null)
					listZ = new ArrayList<SelectItmeModel>();
				listZ.add(sm);
				checklayoutZ.addView(getView(sm));
			} else {
				// A leading digit 0 to 9 sends the item to the Number group, e.g. a name starting
				// with "3".
				if(pyString.equals("0")||pyString.equals("1")||pyString.equals("2")||pyString.equals("3")||
				   pyString.equals("4")||pyString.equals("5")||pyString.equals("6")||pyString.equals("7")||
				   pyString.equals("8")||pyString.equals("9")){
					if (listNumber== null)
						listNumber= new ArrayList<SelectItmeModel>();
					listNumber.add(sm);
					checklayoutNumber.addView(getView(sm));
				}else{
					// Anything else, such as a leading symbol or an empty pinyin string, falls
					// into the Word group.
					if (listWord == null)
						listWord = new ArrayList<SelectItmeModel>();
					listWord.add(sm);
					checklayoutWord.addView(getView(sm));
				}
			}
		}
	}

	/**
	 * Inflates one row without a parent and binds it to sm. The text comes from Name and the
	 * initial state from IsSelect, so items passed in already selected start checked. The caller
	 * adds the row to a container.
	 */
	@SuppressLint("NewApi")
	private View getView(final SelectItmeModel sm) {
		View view = mInflater.inflate(R.layout.adapter_item_pinyin, null);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		checkBox.setText(sm.Name);
		checkBox.setChecked(sm.IsSelect);
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
            	// Writes straight into the shared model in mItems, which is how getSelectData
            	// later sees the choice.
            	sm.IsSelect=isCheck;
            	// allCheck must be cleared before the all row is unchecked. Otherwise the all
            	// row's listener would see allCheck true and run viewRefresh(false), unchecking
            	// every other item. Example: with everything selected, unchecking one item leaves
            	// the rest checked and only drops the all row.
            	if(!isCheck){
            		allCheck=false;
            		for(int i=0;i<checklayoutAll.getChildCount();i++){
    					CheckBox cb=(CheckBox) ((LinearLayout) checklayoutAll.getChildAt(i)).getChildAt(0);
    					cb.setChecked(false);
    				}
            	}
            }
        });
		return view;

	}
	
	/**
	 * Uses the same row layout as getView but is bound to smAll instead of an item. Its listener
	 * drives viewRefresh for the whole screen.
	 */
	@SuppressLint("NewApi")
	private View getAllView() {
		View view = mInflater.inflate(R.layout.adapter_item_pinyin, null);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		checkBox.setText(smAll.Name);
		checkBox.setChecked(smAll.IsSelect);
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
            	smAll.IsSelect=isCheck;//全选状态转换
	            // Checking the all row sets allCheck and checks every item. Each item listener
	            // then marks its model selected.
	            if(isCheck){
	            	allCheck=true;
	            	//下面同步更新全选
	            	viewRefresh(isCheck);
	            }else{
	            	// Unchecking spreads to the items only while allCheck is still true, i.e. when
	            	// the user unchecked this row directly. When an item listener caused the
	            	// uncheck, allCheck is already false and the other items keep their state.
	            	if(allCheck){
	            		viewRefresh(isCheck);
	            	}
	            }
            }
        });
		return view;

	}

	/**
	 * Collects the items whose IsSelect is true, in the order of mItems. It iterates mItems
	 * directly, so it needs non-null data. The confirm button that calls it is only wired after
	 * the null check in initData.
	 */
	private List<SelectItmeModel> getSelectData() {
		List<SelectItmeModel> list = new ArrayList<SelectItmeModel>();
		for (SelectItmeModel sm : mItems) {
			if (sm.IsSelect) {
				list.add(sm);
			}
		}
		return list;
	}

	private void ReturnResult() {
		ArrayList<SelectItmeModel> data = new ArrayList<SelectItmeModel>();
		List<SelectItmeModel> selectList = getSelectData();
		Intent _Intent = new Intent();
		Bundle _Bundle = new Bundle();
		// The "data" extra is added only when something is selected. When nothing is chosen, the
		// caller finds no "data" key rather than an empty list.
		if (selectList != null && selectList.size() > 0) {
			data.addAll(selectList);
			_Bundle.putSerializable("data", data);
		}
		// The full list is returned under "item" in every case, carrying each item's updated
		// IsSelect flag.
		_Bundle.putSerializable("item", mItems);
		_Intent.putExtras(_Bundle);
		// RESULT_OK together with finish hands this intent to the activity that started this one
		// for a result.
		setResult(Activity.RESULT_OK, _Intent);
		finish();
	}
	
	/**
	 * Builds the format once: lower case, no tone marks and v for ü. getPinYin does not read this
	 * field.
	 */
	private void getFormat(){
		if(format==null){
			format= new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);//输出小写
	        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
	        format.setVCharType(HanyuPinyinVCharType.WITH_V);//用v表示ü
		}
	}
	
	/**
	 * A static buffer reused by every getPinYin call. It is cleared before each general
	 * conversion, so the result holds only the current string.
	 */
	public static StringBuffer sb=new StringBuffer();
	/**
	 * Turns a name into pinyin character by character for grouping by first letter. Chinese
	 * characters become lowercase syllables without tones, and ASCII is copied unchanged, e.g.
	 * "Audi" stays "Audi". It never returns null, and an empty input gives "". A null argument
	 * throws at the first equals.
	 */
	public static String getPinYin(String str){
		String n="";
		// Fixed spellings for four names whose first character has more than one reading. The
		// general loop below takes only the first reading pinyin4j lists, which may not be the one
		// these names use.
		if(str.equals("重庆"))
			n="chongqing";
		else if(str.equals("长沙"))
			n="changsha";
		else if(str.equals("长春"))
			n="changchun";
		else if(str.equals("长安"))
			n="changan";
		else{
		sb.setLength(0);
		char[] nameChar=str.toCharArray();
		HanyuPinyinOutputFormat defaultFormat= new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);//输出小写
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
		for(int i=0; i<nameChar.length;i++){
			// Characters with a code above 128 are looked up. All others, including ASCII letters
			// and digits, are appended as they are and keep their case.
			if(nameChar[i]>128){
				try {
					// Only the first of the possible readings is used. If the lookup throws,
					// including when the character has no pinyin, the stack trace is printed and
					// the character adds nothing, so the result may be shorter than the input.
					sb.append(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				sb.append(nameChar[i]);
			}
		}
		n=sb.toString();}
		return n;
		
	}
	

	
}
