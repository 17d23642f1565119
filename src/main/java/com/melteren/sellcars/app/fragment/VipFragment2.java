/*
 * Lists a second set of four VIP benefit entries and opens NoticeDetail2 for whichever one is
 * tapped. It follows the same flow as its sibling page. onCreateView inflates fragment_vip2 once
 * and caches it, initView binds the four LinearLayouts, and initEvent makes the fragment their
 * shared click listener. onClick maps each id to a title resource and a service path, which it
 * passes on as "title" and "url" extras. setLayoutGray toggles the selected state of all four
 * entries together.
 */
package com.melteren.sellcars.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.NoticeDetail2;

public class VipFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Cached inflated layout; while it is non-null, later onCreateView calls skip inflation and
     * rebind the same views.
     */
    private View view;
    private LinearLayout layout_shengriliyu;
    private LinearLayout layout_paicheyouli;
    private LinearLayout layout_ruhuilibao;
    private LinearLayout layout_haochetuijian;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Host activity, stored so that click handling has a context for the intent and for
        // startActivity.
        mContext = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vip2, container, false);
        }
        // The order matters here: the view lookups must happen before the listeners are attached
        // to those views.
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        layout_shengriliyu = (LinearLayout) view.findViewById(R.id.layout_shengriliyu);
        layout_paicheyouli = (LinearLayout) view.findViewById(R.id.layout_paicheyouli);
        layout_ruhuilibao = (LinearLayout) view.findViewById(R.id.layout_ruhuilibao);
        layout_haochetuijian = (LinearLayout) view.findViewById(R.id.layout_haochetuijian);
    }
    /**
     * Sets one selected flag on all four entries, which lets a selector background switch their
     * look together. The fields are null until onCreateView has run, so it must not be called
     * before then.
     */
    public void setLayoutGray(boolean t){
        layout_shengriliyu.setSelected(t);
        layout_paicheyouli.setSelected(t);
        layout_ruhuilibao.setSelected(t);
        layout_haochetuijian.setSelected(t);
    }

    private void initEvent() {
        layout_shengriliyu.setOnClickListener(this);
        layout_paicheyouli.setOnClickListener(this);
        layout_ruhuilibao.setOnClickListener(this);
        layout_haochetuijian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        // Each branch opens the same NoticeDetail2 activity and differs only in its title string
        // and the path given to HttpUrl.getFullUrl. A view id outside the four cases does nothing.
        switch (v.getId()) {
            //生日礼遇
            case R.id.layout_shengriliyu:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str21));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/BirthdayCourtesy"));
                mContext.startActivity(it);
                break;

            //排车优厘
            case R.id.layout_paicheyouli:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str12));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/CarCeremony"));
                mContext.startActivity(it);
                break;

            //入会礼包
            case R.id.layout_ruhuilibao:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str11));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/MembershipPackage"));
                mContext.startActivity(it);
                break;

            //VIP专享好车推荐
            case R.id.layout_haochetuijian:
                it = new Intent(mContext, NoticeDetail2.class);
                it.putExtra("title", getString(R.string.vip_str22));
                it.putExtra("url", HttpUrl.getFullUrl("HttpService/CarRecommended"));
                mContext.startActivity(it);
                break;

        }
    }
}
