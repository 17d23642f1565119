/*
 * Shows the fragment_participate layout, inflating it once and returning the kept view on later
 * creations after detaching it from any earlier parent.
 */
package com.melteren.sellcars.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melteren.sellcars.R;

import ui.UIFragment;

//参加节目
public class Participate extends UIFragment {

	View currView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (currView == null) {
			currView = inflater.inflate(R.layout.fragment_participate,
					container, false);

		}

		// A view can have only one parent, so the old container's children are removed before the
		// kept view is returned.
		ViewGroup p = (ViewGroup) currView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return currView;
	}
}
