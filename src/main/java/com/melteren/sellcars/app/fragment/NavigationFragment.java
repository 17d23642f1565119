/*
 * Shows one page of a guided sequence: a layout chosen by resource id, a saved photo loaded into
 * its image view, and a finish button that passes control back to the hosting activity. The host
 * must implement NavigationHelper, because onAttach casts the activity to that type and the button
 * calls finishNavigation on it.
 */
package com.melteren.sellcars.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.NavigationHelper;

import helper.DirUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ui.UIFragment;

public class NavigationFragment extends UIFragment {

	View currView;
	ImageView imageView;

	int r_id = 0;
	String photoName = null;
	Button btnFinish = null;
	NavigationHelper mainActivity = null; 
	private DirUtil dir = null;
	
	public NavigationFragment(){}
	/**
	 * Takes the layout resource to inflate and the name of the photo to show; the no-argument
	 * constructor leaves r_id at 0 and photoName null.
	 */
	public NavigationFragment(int R_layout_id, String PhotoName)
	{
		r_id = R_layout_id;
		photoName = PhotoName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		if (currView == null)
		{
			try
			{				
				// Any failure while building the view is caught below, leaving currView null, and
				// the fragment then shows no view.
				currView = inflater.inflate(r_id, container, false);
				imageView = (ImageView)currView.findViewById(R.id.imageView);
				dir = new DirUtil(context);

				String path = "file://" + dir.getSaveDir(photoName);
				imageLoader.displayImage(path, imageView);

				btnFinish = (Button)currView.findViewById(R.id.btnFinish);
				btnFinish.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mainActivity.finishNavigation();
					}
				});

			}
			catch (Exception e)
			{
				btnFinish = null;
			}			
		}

		ViewGroup p = currView == null ? null : (ViewGroup) currView.getParent();
		if(p!=null)
		{
			p.removeAllViewsInLayout();
		}
		return currView;
	}

	@Override
	public void onAttach(Activity activity) 
	{		
		super.onAttach(activity);
		// The cast throws ClassCastException when the activity does not implement
		// NavigationHelper.
		mainActivity = (NavigationHelper) activity;
	}
	
	/**
	 * Copies the stream into a byte array one byte at a time until read returns -1 at end of
	 * stream; the input stream itself is not closed.
	 */
	private byte[] InputStreamToByte(InputStream is) throws IOException
	{
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1)
		{
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}	
}
