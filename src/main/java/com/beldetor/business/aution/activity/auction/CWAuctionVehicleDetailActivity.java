package com.beldetor.business.aution.activity.auction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.constant.NetErrorCode;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.utils.manager.ActivityRegistry;
import com.beldetor.business.aution.utils.html.common.BaseWebActivity;
import com.beldetor.business.aution.utils.html.common.BaseWebViewClient;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

public class CWAuctionVehicleDetailActivity extends BaseWebActivity {
	private String url = "";
	private String title = "";
	/**
	 * Stays 0 when the auctionItemID extra is missing. Only values above 0 make onCreate build the
	 * detail URL.
	 */
	private int auctionItemId;
	/**
	 * Passed to getCarDetail as it is, and stays 0 when no auctionSessionID extra was given.
	 */
	private int auctionSessionId = 0;
	private TitleBar messageDialog;
	private boolean isGoneTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.setContentView(R.layout.cw_activity_common_web);
		ActivityRegistry.addActivity(this);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		webView = (WebView) this.findViewById(R.id.webView);
		Intent intent = this.getIntent();
		if(intent != null){
			if (intent.hasExtra("url")) {
				url = this.getIntent().getStringExtra("url");
			}
			if (intent.hasExtra("title")) {
				title = intent.getStringExtra("title");
			}
		}
		
		// Whatever this flag holds, layoutTitle ends up GONE, because it is hidden again right
		// after the if/else.
		isGoneTitle = this.getIntent().getBooleanExtra("isGoneTitle", false);
		if (isGoneTitle) {
			findViewById(R.id.layoutTitle).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.layoutTitle).setVisibility(View.GONE);

		// The title bar starts empty, and onUrlLoaded fills in its text after each load.
		messageDialog = new TitleBar(this);
		messageDialog.setTitle("");
		
		if(intent != null){
			if (intent.hasExtra("auctionItemID")) {
				auctionItemId = intent.getIntExtra("auctionItemID", 0);
			}
			if(intent.hasExtra("auctionSessionID")){
				auctionSessionId = intent.getIntExtra("auctionSessionID", 0);
			}
		}
		
		// A missing or non-positive item id with no "url" extra shows an alert and never sets up or
		// loads the WebView, so the WebView client stays unset.
		if(auctionItemId <= 0 && !CommonUtils.isNotEmpty(url)){
			// Example: an intent with auctionItemID 0 and no url extra lands here, and the screen
			// stays open behind the alert.
			CommonUtils.showAlertDialog(this, "车辆信息不存在！", null);
		}else{
			// With a positive item id, the loaded URL comes from the dealer id, item id and session id;
			// any "url" extra is then overwritten here.
			if (auctionItemId > 0) {
				url = PublicInitDataUtils.getCarDetail(this, AccountUtils.getDealerInstitutionId(CWAuctionVehicleDetailActivity.this), auctionItemId, auctionSessionId);
			}
			String pageUrl = url;
			
			initWebView();
			webView.setWebViewClient(new CWAuctionVehicleDetailWebClient(this, progressBar));
			webView.loadUrl(pageUrl);
		}
	}

	
	@Override
	public final void onUrlLoaded(WebView webView, String url) {
		// Same title rule as the list screen: a non-empty title extra wins, and otherwise the
		// loaded URL is shown.
		super.onUrlLoaded(webView, url);

		if (CommonUtils.isNotEmpty(title)) {
			messageDialog.setTitleText(title);
		} else {
			messageDialog.setTitleText(url);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is examined, so requestCode 10003 is not checked. Every result code
		// other than -10010 is ignored.
		switch (resultCode) {
		case -10010:
			// Passing -10010 on before finishing lets a parent detail screen that started this one
			// for a result repeat the same step.
			setResult(-10010);
			finish();
			break;
		}
	}
	

	final class CWAuctionVehicleDetailWebClient extends BaseWebViewClient{
		
		public CWAuctionVehicleDetailWebClient(Activity activity, ProgressBar pb) {
			super(activity, pb);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			boolean flag = true;
			if(url.startsWith("beldetor://go?back")||url.startsWith("beldetor://go?back")){
				// This check sits inside the back branch because the kickoff link shares the back
				// prefix. The listener is built with the web client, not the activity.
				if(url.startsWith("beldetor://go?back=kickoff")){
					CommonUtils.showNoticeDialog(CWAuctionVehicleDetailActivity.this, NetErrorCode.CWNetErrorCodeSessionExpired.getMessage(), new SessionExpiredListener(this));
				}else{
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				}
			}else if(url.startsWith("beldetor://go?page=")){
				// '#' is turned into '&' so text after a fragment marker can be read as query
				// parameters and matched by the split below.
				Uri uri = Uri.parse(url.replace("#", "&"));
				// Only the comparison uses lower case. The split below is case-sensitive on the
				// URL text itself.
				String page = CommonUtils.safeString(uri.getQueryParameter("page")).toLowerCase();
		        
		        if ("groupdetailspage".equals(page)){
					// Opens another detail screen for result with request code 10003 so a -10010
					// result reaches onActivityResult above. No item id is passed here, so that
					// screen loads the passed url.
					String[] urlArray = uri.toString().split("groupdetailspage&url=");
					if (urlArray.length > 1) {
						Intent intent = new Intent(CWAuctionVehicleDetailActivity.this, CWAuctionVehicleDetailActivity.class);
						intent.putExtra("url", urlArray[1]);
						intent.putExtra("isGoneTitle", false);
						startActivityForResult(intent, 10003);
					}
				}
			}else{
				// Links that are not beldetor back or page links get the base client's decision.
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}

	}
	
}
