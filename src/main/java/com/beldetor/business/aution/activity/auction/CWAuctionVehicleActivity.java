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
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.utils.manager.ActivityRegistry;
import com.beldetor.business.aution.utils.html.common.BaseWebActivity;
import com.beldetor.business.aution.utils.html.common.BaseWebViewClient;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

public class CWAuctionVehicleActivity extends BaseWebActivity {
	/**
	 * Empty by default, so an intent without a "url" extra falls through to the built list-page
	 * URL.
	 */
	private String url = "";
	private String title = "";
	private TitleBar messageDialog;
	private int sessionId = 0;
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
		
		// Whatever this flag holds, layoutTitle ends up GONE, because the statement after the
		// if/else hides it again.
		isGoneTitle = this.getIntent().getBooleanExtra("isGoneTitle", false);
		if (isGoneTitle) {
			findViewById(R.id.layoutTitle).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.layoutTitle).setVisibility(View.GONE);

		// The title bar starts with an empty title, and onUrlLoaded fills in its text after each
		// page load.
		messageDialog = new TitleBar(this);
		messageDialog.setTitle("");

		// finish() only schedules the close, so the rest of onCreate still runs and the page is
		// still loaded.
		if (AccountUtils.getCurrentAccount(this) == null) {
			finish();
		}
		
		if(intent != null && intent.hasExtra("sessionId")){
			sessionId = intent.getIntExtra("sessionId", 0);
		}
		
		// The page URL is rebuilt from the dealer institution id and sessionId unless a "url" extra
		// was given without a sessionId; sessionId defaults to 0 when absent.
		if (!CommonUtils.isNotEmpty(url) || intent.hasExtra("sessionId")) {
			url = PublicInitDataUtils.getCarListPage(this, AccountUtils.getDealerInstitutionId(CWAuctionVehicleActivity.this), sessionId);
		}
		String pageUrl = url;
		
		initWebView();
		// The client is installed before loadUrl, so links followed from the first page already
		// pass through shouldOverrideUrlLoading below.
		webView.setWebViewClient(new CWAuctionVehicleWebClient(this, progressBar));
		webView.loadUrl(pageUrl);
	}
	
	@Override
	public final void onUrlLoaded(WebView webView, String url){
		super.onUrlLoaded(webView, url);

		// Example: a title extra of "Lot" shows "Lot" after every load, and with no title extra
		// the bar shows the raw URL that was just loaded.
		if(CommonUtils.isNotEmpty(title)){
			messageDialog.setTitleText(title);
		}else{
			messageDialog.setTitleText(url);
		}
	}
	
	private final class CWAuctionVehicleWebClient extends BaseWebViewClient{
		
		public CWAuctionVehicleWebClient(Activity activity, ProgressBar pb) {
			super(activity, pb);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view,
				String url) {
			// True tells the WebView the link was handled here and must not be loaded. Only the
			// fallback branch lets the base client decide.
			boolean flag = true;
			if(url.startsWith("beldetor://go?back")||url.startsWith("beldetor://go?back")){
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}else if(url.startsWith("beldetor://go?page=")){
				Uri uri = Uri.parse(url.replace("#", "&"));
				// The page name is compared in lower case, but the split below matches the literal
				// lower-case text, so a mixed-case page name passes here and then finds no match.
				String page = CommonUtils.safeString(uri.getQueryParameter("page")).toLowerCase();
				String urlParam;
		        
		        if ("groupdetailspage".equals(page)){
					// Everything after "groupdetailspage&url=" becomes the url extra, including
					// its own '&' parts; with no match no screen opens. The new screen loads this
					// extra as its page.
					String[] urlArray = uri.toString().split("groupdetailspage&url=");
					if (urlArray.length > 1) {
						urlParam = urlArray[1];
						
						Intent intent = new Intent(CWAuctionVehicleActivity.this, CWAuctionVehicleActivity.class);
						intent.putExtra("url", urlParam);
						intent.putExtra("isGoneTitle", false);
						startActivity(intent);
					}
				}
			}else{
				// Every other scheme or page value is decided by BaseWebViewClient, and its answer
				// is returned unchanged.
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}

	}
}
