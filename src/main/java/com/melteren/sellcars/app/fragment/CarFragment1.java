/*
 * Inflates the fragment_car1 layout and lets the host change the text of its type label through
 * setType.
 */
package com.melteren.sellcars.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melteren.sellcars.R;

public class CarFragment1 extends Fragment {
	
	private Context mContext;
    private View view;
    private TextView ty;
    
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();

        view = inflater.inflate(R.layout.fragment_car1, container, false);
        ty=(TextView)view.findViewById(R.id.type);
                return view;

    }
	/**
	 * Writes to the label found in onCreateView, so it works only after the view is created;
	 * before that ty is null and the call throws a NullPointerException.
	 */
	public void setType(String txt){
		ty.setText(txt);
	}
}
