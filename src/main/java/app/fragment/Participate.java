/*
 * Inflates a fixed layout once, caches it in currView, and on each onCreateView detaches it from
 * any previous parent before returning it.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melteren.sellcars.R;

import ui.UIFragment;

public class Participate extends UIFragment {

	View currView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (currView == null) {
			currView = inflater.inflate(R.layout.fragment_participate, container, false);

		}

		// A view can have only one parent, so the cached view must be detached before it is
		// reused.
		ViewGroup p = (ViewGroup) currView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return currView;
	}
}
