/*
 * Shows a page of four VIP benefit entries and opens NoticeDetail2 for whichever one is tapped.
 * onCreateView inflates the layout once and keeps it in view. initView then finds the four
 * LinearLayouts, and initEvent registers the fragment itself as their click listener. onClick
 * picks a title string and a server URL by view id and hands both to NoticeDetail2 as intent
 * extras. setLayoutGray lets the host set the selected state of all four entries at once.
 */
package com.melteren.sellcars.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.NoticeDetail2;

public class VipFragment1 extends Fragment implements View.OnClickListener {
    /**
     * Inflated root, kept in the field so a later onCreateView call reuses the same tree instead
     * of inflating a new one.
     */
    private View view;
    private LinearLayout layout_youxinpai;
    private LinearLayout layout_zijinzhushou;
    private LinearLayout layout_huodongzunxiang;
    private LinearLayout layout_chengjiaojiafenxi;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Activity context used by onClick to build intents and start NoticeDetail2; it is
        // reassigned on every onCreateView call.
        mContext = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vip1, container, false);
        }
        // initView must run before initEvent, because initEvent dereferences the layout fields
        // that initView assigns.
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        layout_youxinpai = (LinearLayout) view.findViewById(R.id.layout_youxinpai);
        layout_zijinzhushou = (LinearLayout) view.findViewById(R.id.layout_zijinzhushou);
        layout_huodongzunxiang = (LinearLayout) view.findViewById(R.id.layout_huodongzunxiang);
        layout_chengjiaojiafenxi = (LinearLayout) view.findViewById(R.id.layout_chengjiaojiafenxi);
    }

    private void initEvent() {
        layout_youxinpai.setOnClickListener(this);
        layout_zijinzhushou.setOnClickListener(this);
        layout_huodongzunxiang.setOnClickListener(this);
        layout_chengjiaojiafenxi.setOnClickListener(this);
    }

    /**
     * Applies one selected flag to all four entries, so passing true marks every entry selected
     * and false clears them. It only works after onCreateView has run, since the fields stay null
     * until initView assigns them.
     */
    public void setLayoutGray(boolean t){
        layout_youxinpai.setSelected(t);
        layout_zijinzhushou.setSelected(t);
        layout_huodongzunxiang.setSelected(t);
        layout_chengjiaojiafenxi.setSelected(t);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        // Every case builds the same intent shape: a string resource as the "title" extra and
        // HttpUrl.getFullUrl of a service path as the "url" extra. Ids not listed here match no
        // case, and nothing is opened.
        switch (v.getId()) {
            //VIP优先竞拍
            case R.id.layout_youxinpai:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str10));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/VIPBidding"));
                mContext.startActivity(it);
                break;

            //VIP资金助手
            case R.id.layout_zijinzhushou:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str13));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/FundingAssistant"));
                mContext.startActivity(it);
                break;

            //活动专享
            case R.id.layout_huodongzunxiang:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str23));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/ActivityExclusive"));
                mContext.startActivity(it);
                break;

            //成交价分析
            case R.id.layout_chengjiaojiafenxi:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str14));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/PriceAnalysis"));
                mContext.startActivity(it);
                break;

        }
    }
}
