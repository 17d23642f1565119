/*
 * Shows the user's assigned service contact. It posts the session credentials to
 * HttpService/GetFollowUpPerson and fills in the contact's name, department, phone, address and
 * photo from the reply. It also lets the user place calls. onCreate builds the title bar and looks
 * up the views before initData starts the request, because the success callback writes straight
 * into those views. Both call rows share the activity's onClick. One dials a fixed hotline; the
 * other dials the fetched number through ACTION_CALL.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.model.GetFollowUpPersonModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

public class MyServicePersonActivity extends AppUIActivity {
	private ImageView iv_photo;
	private TextView tv_name;
	private TextView tv_zhiwu;
	private TextView tv_phone;
	private TextView tv_position;
	private LinearLayout ll_tele;
	private LinearLayout ll_phone;
	private OkHttpHelper okHttpHelper;
	private LinearLayout ll_left;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myserviceperson);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
		initView();
		initData();
	}

	private void initTitle() {
		ll_left=(LinearLayout)findViewById(R.id.ll_left);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("我的服务专员");
		ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_zhiwu = (TextView) findViewById(R.id.tv_zhiwu);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_position = (TextView) findViewById(R.id.tv_position);
		ll_tele = (LinearLayout) findViewById(R.id.ll_tele);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);

		// Passing this works because AppUIActivity is a View.OnClickListener, and it routes both
		// rows into the onClick override below.
		ll_tele.setOnClickListener(this);
		ll_phone.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, so any ids it handles keep working alongside the two cases
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_tele:
			Intent teleintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
			startActivity(teleintent);
			break;
		case R.id.ll_phone:
			// Nothing happens until a number has been loaded. If the reply gave no Tel, a tap does
			// nothing. The text is trimmed before the tel: URI is built.
			if(!tv_phone.getText().toString().isEmpty()){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_phone.getText().toString().trim()));
				startActivity(intent);
			}
			break;
		}
	}

	private void initData() {
		// options and imageLoader are inherited fields. Nothing is shown while loading,
		// loading_img covers an empty URI or a failure, and with both caches off the photo is
		// fetched again on every visit.
		options = new DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(R.drawable.loading_img).showImageOnFail(R.drawable.loading_img).cacheInMemory(false).cacheOnDisc(false)
				.build();
		okHttpHelper = OkHttpHelper.getInstance();
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// Each value is URL-encoded as UTF-8. If one step throws, the later parameters are not
			// added, but the request is still sent with those already put.
			params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e1) {
			Log.e("trycatch", e1.toString());
		}
		String url = HttpUrl.getFullUrl("HttpService/GetFollowUpPerson");
		okHttpHelper.post(url, params, new BaseCallback<GetFollowUpPersonModel>() {

			@Override
			public void onRequestBefore(Request request) {
				Log.e("服务专员请求数据", "onRequestBefore");
			}

			@Override
			public void onFailure(Request request, IOException e) {
				Log.e("服务专员请求数据", "onFailure:" + e.getMessage());
			}

			@Override
			public void onSuccess(Response response, GetFollowUpPersonModel t) {
				try {
					String imageID = "";
					// A null ImageID becomes an empty string, so the photo URL ends in "?ID=".
					if (t.getData().getImageID() == null) {

						imageID = "";

					} else {

						imageID = t.getData().getImageID();

					}
					Log.e("服务专员请求数据", HttpUrl.getFullUrl("HttpService/GetEmplPhoto") + "?ID=" + imageID);
					// The views are filled only when the reply reports success; otherwise the
					// screen keeps its layout defaults.
					if (t.isSucceed()) {
						tv_name.setText(t.getData().getName());
						// Splits the department name on dashes and rejoins it with " | ". For
						// example, "Sales-East-Store" becomes "Sales | East | Store". A name
						// without a dash comes through unchanged.
						String[] strarr = t.getData().getDeptName().split("-");
						String strs = "";
						for (int i = 0; i < strarr.length; i++) {
							strs += strarr[i];
							if (i != strarr.length - 1) {
								strs += " | ";
							}
						}

						tv_zhiwu.setText(strs);
						tv_phone.setText(t.getData().getTel());
						tv_position.setText(t.getData().getDeptAddress());
						String imgUrl = HttpUrl.getFullUrl("HttpService/GetEmplPhoto") + "?ID=" + imageID;
						Log.e("图片地址", imgUrl);
						imageLoader.displayImage(imgUrl, iv_photo, options);

					}

				} catch (Exception e) {

				}
			}

			@Override
			public void onError(Response response, int code, Exception e) {
				Log.e("服务专员请求数据", "onError:" + e.getMessage());
			}
		});
	}
}
