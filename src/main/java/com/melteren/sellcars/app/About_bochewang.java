/*
 * Fills in a default page address and title on the launching intent when the caller gave none,
 * then hands over to NoticeDetail2, which loads that page; extras the caller already set are kept.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;

import com.melteren.sellcars.application.Application;

/**
 * 关于我们: the company's "about" web page, the same page the settings and "my" screens open with
 * NoticeDetail2 (NewsInfo/AboutMobil, tag 1). Opened by name from notifications, which carry no
 * address, so the page and title are filled in here when the intent has none.
 */
public class About_bochewang extends NoticeDetail2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NoticeDetail2 reads the extras in its onCreate, so they are set first.
        if (getIntent().getStringExtra("url") == null) {
            // Only a missing extra is filled in; an empty string counts as present and is passed
            // through as it is.
            getIntent().putExtra("url", Application.webUrl + "NewsInfo/AboutMobil?tag=1&t=635677263545156068");
        }
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", "关于我们");
        }
        super.onCreate(savedInstanceState);
    }
}
