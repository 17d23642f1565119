/*
 * Base fragment that offers the same helpers as the activity base: overlay states through
 * EmptyLayout, image loading with default options, a lazily created DbUtils and a click debounce.
 * onCreateView stores the inflater and its context, which setLoadingView and getDB depend on. The
 * overlay methods work only after setLoadingView has wrapped a content view, because mEmptyLayout
 * stays null until then.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadaren.emptylayout.EmptyLayout;
import com.libraryhelperframe.R;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import helper.DateUtil;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment基类 所有Fragment需要继承此类 （提供了通用的参数调用以及方法）
 */
public class UIFragment extends Fragment {
	protected EmptyLayout mEmptyLayout;
	protected Context context;
	protected LayoutInflater inflater;
	private Date lastOnClickTime = null;
	private long lastOnClickTimeInterval = 500;
	private DbUtils db = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected ExecutorService mSingleThreadES = Executors.newSingleThreadExecutor();
	protected DisplayImageOptions options;//imageloader图片显示样式
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the activity's options, these set no bitmap config or scale type, so the library
		// defaults apply.
		this.options =new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.untitled)
		 .showImageForEmptyUri(R.drawable.ic_empty)
		 .showImageOnFail(R.drawable.ic_empty)
		.cacheInMemory(true)		
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		this.context=inflater.getContext();
		// The base Fragment returns no view. Subclasses override this method, call super to record
		// the inflater and context, and return their own view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	public void setLoadingView(View mContentView){
		// Needs context, so it must be called from or after onCreateView.
		mEmptyLayout = new EmptyLayout(context, mContentView);
	}
	/**
	 * 显示Loading界面
	 */
	public void showLoadingStyle(){
		mEmptyLayout.showLoading();
	}
	/**
	 * 隐藏所有界面
	 */
	public void hideAllStyle() {
		mEmptyLayout.hide();
	}
	/**
	 * 显示错误界面
	 */
	public void showErrorStyle() {
		mEmptyLayout.showError();
	}
	/**
	 * 显示空白界面
	 */
	public void showEmptyStyle() {
		mEmptyLayout.showEmpty();
	}
	/**
	 * 设置快速点击时间限制
	 * 
	 * @param lastOnClickTimeInterval
	 */
	public void setLastOnClickTimeInterval(long lastOnClickTimeInterval) {
		this.lastOnClickTimeInterval = lastOnClickTimeInterval;
	}

	/**
	 * 设置点击监听事件时间限制，返回布尔值
	 * 
	 * @param lastOnClickTimeInterval
	 *            时间毫秒
	 * @return true：需要不继续 false：继续
	 */
	public boolean isQuickClick(long lastOnClickTimeInterval) {
		setLastOnClickTimeInterval(lastOnClickTimeInterval);
		boolean reStatus=false;
		if (lastOnClickTime==null) {
			reStatus=false;
		} else {
		    // The debounce works as in the activity: a gap of exactly the interval still counts as
		    // quick, and only accepted clicks update lastOnClickTime.
		    reStatus=(DateUtil.Now().getTime() - lastOnClickTime.getTime())>this.lastOnClickTimeInterval?false:true;
		}
		if (!reStatus) {
			lastOnClickTime=DateUtil.Now();
		}
		return reStatus;
	}
	/**
	 * 使用当前时间限制判断是否快速点击
	 * @return true：需要不继续 false：继续
	 */
	public boolean isQuickClick() {
		return isQuickClick(lastOnClickTimeInterval);
	}
	/**
	 * 获取数据库
	 * 
	 * @return db
	 */
	public DbUtils getDB() {
		// Returns null before onCreateView supplies a context and retries on the next call.
		if (db == null && context!=null) {
			db = DbUtils.create(context);
		}
		return db;
	}
	public void displayImage(String uri, ImageView imageView,DisplayImageOptions options){
		imageLoader.displayImage(uri, imageView,options);
	}
	public void displayImage(String uri, ImageView imageView){
		// Uses the default options, which are null until onCreate builds them.
		imageLoader.displayImage(uri, imageView,options);
	}
	public ImageLoader getImageLoader(){
		return imageLoader;
	}
}
