/*
 * Screen titled "待确认成交" that acts as the view of ToBeConfirmCarPresenter. The presenter fetches
 * rows and hands over a ready adapter through showConfirmCarList. It ends loading through
 * hideAllLayout, and it calls showEmptyLayout when there is nothing to show. Item taps open
 * CarInfoDetail, and the accept and give-up buttons confirm in a dialog before calling
 * setBidComfirm. Pull-to-refresh and load-more both reuse getToBeConfirmCarList.
 */
package com.melteren.sellcars.app.toBeConfirmCcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.CarInfoDetail;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import helper.MessageUtil;

/**
 * 待确认成交
 */
public class ToBeConfirmCarActivity extends AppUIActivity
        implements IToBeConfirmCar,
        ToBeConfirmCarAdapter.OnItemClickListener,
        OnRefreshLoadmoreListener{

    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;

    private LinearLayout ll_left;
    private TextView tv_title;

    private ToBeConfirmCarPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_confirm_car);
        setStatusTitleView(R.layout.base_layout_title);
        // 初始化view
        initView();

        // Must run after initView, because presenter callbacks use refreshLayout and recyclerview,
        // which initView assigns.
        initPresenter();
    }

    private void initPresenter(){
        // Shows the loading state before the first request. hideAllLayout later clears it.
        showLoadingStyle();
        presenter = new ToBeConfirmCarPresenter(this);
        presenter.getToBeConfirmCarList(true);
    }

    private void initView(){
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("待确认成交");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void hideAllLayout(){
        // Ends both refresh and load-more, since the presenter uses one callback for whichever
        // request just finished.
        hideAllStyle(-1L);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showConfirmCarList(ToBeConfirmCarAdapter adapter) {
        // The listener is set on each new adapter before it is attached, so clicks keep reaching
        // this activity after a refresh replaces the adapter.
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void showEmptyLayout() {
        showEmptyStyle();
    }


    @Override
    public void setOnItemClick(View view, int position) {
        Intent it = new Intent(this, CarInfoDetail.class);
        // The position indexes the presenter's current row list, so it must come from the adapter
        // that is showing now.
        it.putExtra("CarID", presenter.getCarID(position));
        startActivity(it);
    }

    @Override
    public void setOnAcceptClick(View view, final int position) {
        String MessageData = "恭喜您拥有成交待确认特权\r\n请确认是否接受此车辆最高出价\u00a5"+presenter.getHighPrice(position)+"元\r\n车款合计\u00a5"+presenter.getFeeTotalPrice(position)+"元";
        MessageUtil.ShowCustomAlertDialog(ToBeConfirmCarActivity.this,"确认出价",MessageData, getString(R.string.confirm), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 accepts. The cancel listener is null, so cancelling only closes the
                // dialog.
                presenter.setBidComfirm(position,1);
            }
        },null);
    }


    @Override
    public void setOnGiveUpClick(View view, final int position) {
        String MessageData = "请确认是否放弃此车辆成交待确认特权?";
        MessageUtil.ShowCustomAlertDialog(this, "放弃出价", MessageData, getString(R.string.confirm), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Code 2 gives up on the same row.
               presenter.setBidComfirm(position,2);
            }
        },null);
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // false asks the presenter for more rows without resetting the list.
        presenter.getToBeConfirmCarList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // true reloads from the start, the same as the first load in initPresenter.
        presenter.getToBeConfirmCarList(true);
    }



}
