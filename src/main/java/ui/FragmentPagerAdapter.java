/*
 * Feeds a ViewPager with Fragments by batching attach, add and detach operations into one
 * FragmentTransaction per update pass. startUpdate checks the container id, instantiateItem and
 * destroyItem open the shared transaction on first use, setPrimaryItem moves the menu and
 * visibility flags to the shown page, and finishUpdate commits the transaction and runs it at
 * once. Fragments are found again by a tag built from the container id and the item id, so the
 * adapter keeps no list of pages and saves no state.
 */
package ui;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment页面适配器（ViewPager使用）
 * <p>
 * Each page is one Fragment from getItem. A page that scrolls out of range is only detached, so
 * its Fragment instance stays in the FragmentManager and is attached again when it comes back;
 * only its view is destroyed. Suited to a small, fixed number of pages such as a guide or tabs.
 * Fragments are tagged "helper:pager:&lt;ViewPager id&gt;:&lt;getItemId&gt;", so the ViewPager
 * needs an id.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager mFragmentManager;
	/**
	 * Open transaction of the current update pass, null between passes; finishUpdate commits and
	 * clears it.
	 */
	private FragmentTransaction mCurTransaction = null;
	/**
	 * Page whose menu and user-visible hint are currently on, compared by reference.
	 */
	private Fragment mCurrentPrimaryItem = null;

	public FragmentPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	/**
	 * 返回指定位置的Fragment（只在该页第一次显示时调用）
	 * 
	 * @param position
	 * @return Fragment
	 */
	public abstract Fragment getItem(int position);

	/**
	 * 页面唯一标识，默认为位置，页面顺序会变化时需要重写
	 * 
	 * @param position
	 * @return 标识
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// The id is part of every fragment tag and is the container passed to add, so without one
		// the pages could not be found again.
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		final long itemId = getItemId(position);
		String name = makeFragmentName(container.getId(), itemId);
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			// Created before and only detached: reuse it.
			mCurTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			mCurTransaction.add(container.getId(), fragment, name);
		}
		if (fragment != mCurrentPrimaryItem) {
			// Only the current page shows its menu and counts as visible to the user.
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// Repeated calls for the same page do nothing, so the flags are toggled only when the page
		// changes.
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			mCurrentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			// State loss is accepted: after onSaveInstanceState the pages are rebuilt from
			// getItem anyway.
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			// Running the transaction at once means the added fragments' views exist before
			// ViewPager calls isViewFromObject.
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Example: ViewPager id 7 and item id 3 give "helper:pager:7:3".
	 */
	private static String makeFragmentName(int viewId, long id) {
		return "helper:pager:" + viewId + ":" + id;
	}
}
