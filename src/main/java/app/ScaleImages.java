/*
 * Shows the image URLs passed in the launching intent as swipeable, zoomable pages, with a
 * numbered page list kept beside them. onCreate reads the "url", "title" and "currPage" extras and
 * builds one ScalePageModel per URL. It then wires a ViewPager fed by ScaleImagePagerAdapter and a
 * ListView fed by ScalePagesAdapter. The two stay in step through the shared CurrPage field:
 * tapping a row moves the pager, and each page change updates CurrPage, shows a position toast and
 * re-highlights the matching row. Images load asynchronously through the inherited imageLoader
 * with the options built in onCreate.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.libraryhelperframe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import entity.ScalePageModel;

import helper.AndroidUtil;
import helper.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import ui.UIActivity;

import uk.co.senab.photoview.PhotoView;

public class ScaleImages extends UIActivity {
	String[] url;
	List<String> urlList;
	/**
	 * Number of URLs received; it feeds the "n/total" toast and enables initial positioning and
	 * drawer touch only when it is above 1.
	 */
	int DocPages;
	ListView listView;
	PhotoView photoView;
	ViewPager mViewPager;
	String title = "";
	boolean isShowTitle = true;
	/**
	 * 1-based page number, while the pager uses 0-based indexes, so every hand-off between them
	 * subtracts or adds 1.
	 */
	int CurrPage = 1;
	ScalePagesAdapter spAdapter = null;
	List<ScalePageModel> pagesList;
	private LinearLayout ll_left;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			// A missing extras bundle or "url" array throws here, and finish() is called to close
			// the activity.
			url = this.getIntent().getExtras().getStringArray("url");
			DocPages = url.length;
			this.urlList = new ArrayList<String>();
			this.pagesList = new ArrayList<ScalePageModel>();
			for (int i = 0; i < url.length; i++) {
				String sUrl = url[i];
				this.urlList.add(sUrl);
				ScalePageModel spm = new ScalePageModel();
				// Page numbers are 1-based, so URL index 2 becomes page 3.
				spm.Page = i + 1;
				spm.Name = title;
				pagesList.add(spm);
			}
		} catch (Exception e) {
			finish();
		}

		try {
			title = this.getIntent().getExtras().getString("title");
		} catch (Exception e) {
			title = null;
		}
		try {
			// Falls back to page 1 when the extra is absent, and also when the bundle itself is
			// missing and the call throws.
			CurrPage = this.getIntent().getExtras().getInt("currPage", 1);
		} catch (Exception e) {
			CurrPage = 1;
		}

		// Drawer drag mode and side are set before super.onCreate, so these values are already in
		// place when the inherited setup runs.
		this.setMenuDrawerMenuDrag(0);
		this.setMenuDrawerMenuPosition(Position.LEFT);
		super.onCreate(savedInstanceState);
		// Shows a placeholder while loading, uses one error image for both an empty URI and a
		// failed load, caches in memory and on disk, and honours EXIF orientation when decoding.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_img).showImageForEmptyUri(R.drawable.img_loadingeorr).showImageOnFail(R.drawable.img_loadingeorr)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).build();
		setContentView(R.layout.activity_scale);
		setStatusTitleView(R.layout.base_layout_title);
		this.ll_left=(LinearLayout) findViewById(R.id.ll_left);
		this.ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScaleImages.this.finish();
			}
		});
		this.tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		listView = (ListView) findViewById(R.id.listViewPage);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ScalePageModel item = (ScalePageModel) parent.getAdapter()
						.getItem(position);
				CurrPage = item.Page;
				// Jumps without animation; when the page actually changes, onPageSelected fires
				// and refreshes CurrPage, the toast and the row highlight. Tapping row 3 selects
				// pager index 2.
				mViewPager.setCurrentItem(CurrPage - 1, false);				
			}
		});
		spAdapter = new ScalePagesAdapter(pagesList);
		listView.setAdapter(spAdapter);

		mViewPager = new HackyViewPager(this);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Pager index is 0-based: index 4 gives CurrPage 5 and a toast of "5/12" when
				// there are 12 pages.
				CurrPage = index + 1;
				MessageUtil.showSingletonToast(ScaleImages.this, CurrPage + "/"
						+ DocPages);
				spAdapter.selectItme(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		final LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout1.addView(mViewPager);
		mViewPager.setAdapter(new ScaleImagePagerAdapter(urlList));
		// Keeps one page on each side of the visible one instantiated, so neighbouring images
		// start loading before a swipe reaches them.
		mViewPager.setOffscreenPageLimit(1);
		// A single page needs no positioning and gets no highlighted row. Example: currPage 4
		// opens pager index 3 and marks row 4.
		if (DocPages > 1) {
			mViewPager.setCurrentItem(CurrPage - 1, false);
			spAdapter.selectItme(CurrPage - 1);
		}
	}

	class ViewHolder {
		TextView text;
	}

	/**
	 * Page-number list adapter; its data is the same list object as pagesList, so the selection
	 * flags set here are what getView reads.
	 */
	class ScalePagesAdapter extends BaseAdapter {
		List<ScalePageModel> data = null;

		public ScalePagesAdapter() {
			data = new ArrayList<ScalePageModel>();
		}

		public ScalePagesAdapter(List<ScalePageModel> data) {
			this.data = data;
		}

		public void add(List<ScalePageModel> data) {
			if (this.data != null) {
				this.data.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		/**
		 * Clears every flag, then sets the one whose 0-based page matches, so at most one row is
		 * highlighted; notifyDataSetChanged then redraws the visible rows.
		 */
		public void selectItme(int position) {
			for (ScalePageModel spm : data) {
				spm.isSelect = false;
				if (spm.Page - 1 == position) {
					spm.isSelect = true;
				}
			}
			this.notifyDataSetChanged();
		}

		@Override
		public ScalePageModel getItem(int position) {
			return data != null ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a new row is inflated only when none is offered, and its TextView
			// is cached in a ViewHolder tag to skip later lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adapter_scale_pages_item, null);
				viewHolder = new ViewHolder();
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ScalePageModel model = getItem(position);
			viewHolder.text.setText("" + model.Page);
			// The selected page number is drawn blue, all others white.
			if (model.isSelect) {
				viewHolder.text.setTextColor(Color.parseColor("#0D8ABF"));
			} else {
				viewHolder.text.setTextColor(Color.parseColor("#FFFFFF"));
			}
			return convertView;
		}
	}

	/**
	 * Pager adapter that inflates one PhotoView page per URL on demand and removes it again when
	 * the pager discards it.
	 */
	class ScaleImagePagerAdapter extends PagerAdapter {
		List<String> data;

		public ScaleImagePagerAdapter(List<String> list) {
			data = list;
		}

		@Override
		public int getCount() {
			return (data != null && data.size() > 0) ? data.size() : 0;
		}

		public String getItem(int position) {
			return data != null ? data.get(position) : null;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View convertView = mInflater.inflate(R.layout.adapter_scale_item,
					null);
			final PhotoView photoView = (PhotoView) convertView
					.findViewById(R.id.iv_photo);
			final ProgressBar progressBanner = (ProgressBar) convertView
					.findViewById(R.id.progressBanner);
			final String url = getItem(position);
			// The listener swaps the progress bar and photo as loading proceeds. On failure the
			// photo is still shown, so the error image from options becomes visible. A cancelled
			// load leaves both views as they are.
			imageLoader.displayImage(url, photoView, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBanner.setVisibility(View.VISIBLE);
							photoView.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							progressBanner.setVisibility(View.GONE);
							photoView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							progressBanner.setVisibility(View.GONE);
							photoView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
			container.addView(convertView);
			return convertView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the inflated view itself, which is why removal casts it and
			// isViewFromObject compares by identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * The drawer holds the page-list layout at 100 dp wide. Edge swipes within 30 dp open it only
	 * when there is more than one page; a single page turns touch opening off.
	 */
	@Override
	public void setMenuDrawerInit(MenuDrawer menuDrawer) {
		menuDrawer.setMenuView(R.layout.activity_scale_pages);
		menuDrawer.setMenuSize(AndroidUtil.dp2px(getApplicationContext(), 100.0F));
		if (DocPages > 1) {
			menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
			menuDrawer.setTouchBezelSize(AndroidUtil.dp2px(
					getApplicationContext(), 30.0F));
		} else {
			menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		}
	}
}
