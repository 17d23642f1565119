package com.melteren.sellcars.app.auctioncertification;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.fragment.CarFragment1;
import com.melteren.sellcars.app.fragment.CarFragment2;
import com.melteren.sellcars.app.fragment.CarFragment3;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.pop.TakePhotoPop;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import helper.BitmapUtil;
import helper.DateUtil;
import helper.DirUtil;
import helper.FileUtil;
import helper.MessageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuctionCertificationV2 extends AppUIActivity implements View.OnClickListener, TakePhotoPop.OnPopClickListener {
	private ScrollView scrollView1;
	
    private Yingyezhizhaosaomiaojianhuozhaopian yingyezhizhaosaomiaojianhuozhaopian;//营业执照扫描件或者照片
    private Yingyefanwei yingyefanwei;//营业范围
    private Zhuceziben zhuceziben;//注册资本
    private Danweidizhi danweidizhi;//单位地址
    private Danweimingcheng danweimingcheng;//单位名称
    private Chaijiechangdizhaopian chaijiechangdizhaopian;//拆解场地照片
    private Weixiuchangdizhaopian weixiuchangdizhaopian;//维修场地
    private Yingyejiezhiqixian yingyejiezhiqixian;//营业截止期限
    private Fadingdaibiaoren fadingdaibiaoren;//法定代表人
    private Chaijieshebeizhaopian chaijieshebeizhaopian;//拆解设备
    private Jidongchebaofeizizhi jidongchebaofeizizhi;//机动车报废
    private Benrenshifouqiyefaren benrenshifouqiyefaren;//本人是否企业法人
    private Baoxiangongsishouquanpingzheng baoxiangongsishouquanpingzheng;//保险公司授权凭证
    private Shouquanweituoshu shouquanweituoshu;
    private Shouquanyouxianqixian shouquanyouxianqixian;//授权有效期限
    
    Handler handler=new Handler();

    /**
     * Target size for decoding picked or captured photos before they are saved again for upload.
     */
    ImageSize imageSize = new ImageSize(600, 600);
    private Bitmap photo = null;
    private File outPhoto = null;
    /**
     * These request codes tell the two photo sources apart in onActivityResult.
     */
    private int CAMERA = 1;
    private int PICTURE = 2;
    private DirUtil dir = null;//保存路径
    private BtnU uploadTpye=null;
    private int validateType;
    
    private BaseInfo base;
    
    private ViewPager pager;
    private View point1,point2,point3;
    private ImageView pagerleft,pagerright;
    private List<Fragment> fragments;
    private PagerAdapter adapter;
    private CarFragment1 cf1 = null;
    private CarFragment2 cf2 = null;
    private CarFragment3 cf3 = null;
    private int pagerNow = 0;
    
    private class PagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			// A null or empty list is replaced by an empty one, so getCount gives 0 and the pager
			// shows no pages instead of failing.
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

		adapter = new PagerAdapter(getSupportFragmentManager(), fragments);

		pager.setAdapter(adapter);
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
		selectPage(1);

		// 箭头操作
		pagerleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrows keep the index within 0..2, matching the three fragments added above.
				if (pagerNow > 0)
					pager.setCurrentItem(pagerNow - 1, true);
			}
		});
		pagerright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pagerNow < 2)
					pager.setCurrentItem(pagerNow + 1, true);
			}
		});
	}

	/**
	 * Saves the form of the tab being left, which validateType still names, before pagerNow and
	 * the field rules switch to the new tab. Moving this block below selectItem would save the old
	 * tab's input under the new tab's type.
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
		pagerNow = position;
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
    	// Each tab sets isShow and isMust on every field, so switching tabs never keeps a flag
    	// from the last tab. A new field must be set in all three cases and also added to
    	// refreshAll and checkAll.
    	switch (pos) {
		case 0:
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
	        
	        // The code passed to GetQualificationInfo and the validateType value go together per
	        // tab: tab 0 uses "20" and 1, tab 1 uses "10" and 2, tab 2 uses "40" and 3.
	        // selectPage's save switch depends on this pairing.
	        GetQualificationInfo("20");
	        validateType=1;
	        break;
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
	        // Whether the authorisation fields show depends on which legal-person button is
	        // selected. The choice carries over between tabs because the buttons are not reset
	        // here.
	        if(benrenshifouqiyefaren.check_no.isSelected()){//已选择 本人不是企业法人
	        	shouquanweituoshu.isShow = true;
		        shouquanweituoshu.isMust = true;
		        shouquanyouxianqixian.isShow = true;
		        shouquanyouxianqixian.isMust = true;
	        }else{
	        	// The authorisation fields are hidden here, but isMust stays true.
	        	shouquanweituoshu.isShow = false;
		        shouquanweituoshu.isMust = true;
		        shouquanyouxianqixian.isShow = false;
		        shouquanyouxianqixian.isMust = true;
	        }
	        baoxiangongsishouquanpingzheng.isShow = true;
	        baoxiangongsishouquanpingzheng.isMust = false;
	        GetQualificationInfo("10");
	        validateType=2;
        break;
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
    	// Fields only pick up the new isShow and isMust values once refresh runs.
    	refreshAll();
    }
    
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
     * Returns true if the base info or any field reports an error. Every field controlled in
     * selectItem has to appear here, or its errors are never checked.
     */
    private boolean checkAll() {
		return base.isError() || danweimingcheng.isError() || danweidizhi.isError() 
				|| fadingdaibiaoren.isError() || zhuceziben.isError() || yingyejiezhiqixian.isError() || yingyefanwei.isError() 
				|| yingyezhizhaosaomiaojianhuozhaopian.isError() || chaijiechangdizhaopian.isError() || weixiuchangdizhaopian.isError() 
				|| shouquanweituoshu.isError() || chaijieshebeizhaopian.isError() || jidongchebaofeizizhi.isError() 
				|| benrenshifouqiyefaren.isError() || shouquanyouxianqixian.isError() || baoxiangongsishouquanpingzheng.isError();
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only isShow changes here. isMust keeps whatever selectItem last set for the current tab.
		case R.id.check_benrenshifouqiyefaren_yes:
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any earlier bitmap is released before a new one is loaded, so repeated picks do not hold
		// several decoded images at once.
		destoryBimap();
		// -1 is Activity.RESULT_OK. A cancelled camera or picker leaves nothing to upload.
		if (requestCode == CAMERA && resultCode == -1) {
			if (dir.hasSD()) {
				// The full-size camera file is decoded at about 600x600, then saved again under a
				// new timestamped name.
				photo = imageLoader.loadImageSync("file://" + outPhoto.getPath(), imageSize);
				if (photo!=null) {
					String fullName = BitmapUtil.SaveToSD(photo, dir.getSaveDir(), "upload_temp_"+DateUtil.Now().getTime());
					// The raw camera file is deleted once the resized copy has been written, even
					// if that save returned null.
					FileUtil.deleteFileOrDir(outPhoto);
					if (fullName != null) {
						// uploadTpye must already have been set by whoever opened the dialog,
						// because the upload goes to that field.
						upload(dir.getSaveDir(fullName),uploadTpye);
					}
				}
			}else {
				MessageUtil.showShortToast(this, R.string.register_no_sdcar);
			}

		}else if (requestCode == PICTURE && resultCode == -1 && data != null) {
			try {
				getContentResolver();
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

	@Override
	public void openUploadDialog(int which) {
		// which 0 opens the camera and which 1 opens the gallery. Other values do nothing.
		if( which == 0)
		{
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// outPhoto has to stay in a field because the camera app writes to it, and
			// onActivityResult reads it back later.
			outPhoto = new File(dir.getSaveDir(), "upload_temp_" + DateUtil.Now().getTime() + ".jpg");
			// The authority string must match the FileProvider declared for this app, or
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
}
