/*
 * Shows the vehicle viewing address on a web map page. The address comes from the "addr" extra; it
 * is URL-encoded and appended as the address query parameter of a map page URL, which the WebView
 * then loads. Before loading, the WebView gets database, DOM storage and geolocation support, and
 * geolocation data is kept in a private app directory.
 */
package com.beldetor.business.aution.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.utils.AppInfoUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.utils.html.common.BaseWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CWAVDetailMapActivity extends BaseWebActivity {

    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_av_detail_map);
        Intent i = getIntent();
        if (i != null) {
            if (i.hasExtra("addr")) {
                address = i.getStringExtra("addr");
            }
        }

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("看车地址");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();

        WebSettings webSettings = webView.getSettings();
        webSettings.setDatabaseEnabled(true);
        // getDir creates the private "database" folder if it is missing. Its path goes to
        // setGeolocationDatabasePath below.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);

        try {
            // Encoding makes the address safe for a query string: a space becomes "+", and each
            // Chinese character becomes three %XX bytes. UTF-8 is always available, so the catch
            // is not expected to run.
            address = URLEncoder.encode(address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Package names containing "uat" load the test map host; all others load the production
        // host, unless PublicInitDataUtils.MAP_HOST names another.
        String url = AppInfoUtils.getPackageName(this).contains("uat") ? "http://maps.uat-host.example/maplocation/thecaraddress.html?address=" + address : "http://maps.prod-host.example/maplocation/thecaraddress.html?address=" + address;
        // A non-empty MAP_HOST replaces both built-in hosts. It is joined directly to the path, so
        // it needs a trailing slash for the URL to be well formed.
        if (!PublicInitDataUtils.MAP_HOST.isEmpty()) {
            url = PublicInitDataUtils.MAP_HOST + "maplocation/thecaraddress.html?address=" + address;
        }

        webView.loadUrl(url);
    }
}
