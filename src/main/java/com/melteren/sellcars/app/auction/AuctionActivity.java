/*
 * Screen that lists auction sessions for one session type and lets the user open a session or a
 * filter screen, acting as the AuctionView that AuctionPresenter drives. The presenter is built in
 * the constructor, reads the launch intent in onCreate and reloads the list from the server on
 * every onResume, then calls back into the load-state, list-refresh, subscribe and
 * entrance-visibility methods here. A Handler loop redraws the list once a second while the screen
 * is resumed. A separate entrance opens the second auction flow: it needs a login first, then
 * fetches entry data through the presenter and signs in before opening the session screen.
 */
package com.melteren.sellcars.app.auction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldetor.business.aution.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.aution.dto.user.CWTemporaryDealerEntranceRequest;
import com.beldetor.business.aution.entity.user.LoginCallback;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.CyInfoBean;
import com.melteren.sellcars.model.AuctionModel;

public class AuctionActivity extends AppUIActivity implements AuctionView {
    private AuctionPresenter mAuctionPresenter;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private TextView tv_title;
    private ImageView iv_banner;
    private RecyclerView recyclerView;
    private AuctionAdapter adapter;
    private LinearLayout ll_user_car;
    private ImageView iv_right;
    /**
     * Request code for the login screen, so its result comes back tagged with 1.
     */
    private int LogIn = 1;//登录页的请求码

    /**
     * The presenter gets a reference to this activity before onCreate has run, so it must not
     * touch any view until onCreate has found them.
     */
    public AuctionActivity() {
        mAuctionPresenter = new AuctionPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
        setStatusTitleView(R.layout.base_layout_title);

        // Must come first: the title and the session type that later steps and each onResume
        // request use are read from the launch intent here.
        mAuctionPresenter.getIntentData(getIntent());
        initRecyclerView();
        initTitle(mAuctionPresenter.getTitle());
        isUserCar();
        iv_banner = (ImageView) findViewById(R.id.iv_banner);

    }


    /**
     * 是否开启车源接口车辆入拍
     */

    private void isUserCar() {
        ll_user_car = (LinearLayout) findViewById(R.id.ll_user_car);
        ll_user_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the entry-data request; others are sent to the
                // login screen, and the entrance must be tapped again after logging in.
                if(Application.ISLOGIN){//已经登陆
                    mAuctionPresenter.getCYInfo();
                }else{//未登陆
                    Intent it = new Intent(AuctionActivity.this,Login.class);
                    // isBegin false is passed so the login screen is opened as a detour for a
                    // result, not as a fresh start.
                    it.putExtra("isBegin",false);
                    startActivityForResult(it,LogIn);
                }
            }

        });

    }

    @Override
    public void goCyAuction(CyInfoBean.DataBean data) {
        String operateCityName = data.getOperateCityName();
        int isCanAuction = data.getIsCanAuction();
        String moblie = data.getMoblie();
        String outUserSourceID = data.getOutUserSourceID();
        String realityName = data.getRealityName();
        // Copies the server's entry data into the sign-in request one field to one field, with the
        // detailed address always sent as an empty string.
        CWTemporaryDealerEntranceRequest temporaryDealerEntranceRequest = new CWTemporaryDealerEntranceRequest();
        temporaryDealerEntranceRequest.setDetailedAddress("");
        temporaryDealerEntranceRequest.setOperateCityName(operateCityName);
        temporaryDealerEntranceRequest.setIsCanAuction(isCanAuction);
        temporaryDealerEntranceRequest.setMobile(moblie);
        temporaryDealerEntranceRequest.setRealityName(realityName);
        temporaryDealerEntranceRequest.setOutUserSourceID(outUserSourceID);
        PublicInitDataUtils.login(AuctionActivity.this, temporaryDealerEntranceRequest, new LoginCallback() {
            @Override
            public void callback(boolean isLogin, String errorMessage) {
                // On success the session screen is opened; on failure the message from the sign-in
                // call is shown as a long toast and the user stays here.
                if (isLogin) {
                    startActivity(new Intent(AuctionActivity.this, CWAuctionSessionActivity.class));
                } else {
                    Toast.makeText(AuctionActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void showCyShow(boolean isGotoCy) {
        // The entrance is shown only when the session type is "20" and the last list response set
        // isGotoCy; every other case hides it, including when the response lacked the flag.
        if (mAuctionPresenter.getPaiMaiHuiLeiXing().equals("20")&&isGotoCy == true) {
            ll_user_car.setVisibility(View.VISIBLE);
        } else {
            ll_user_car.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPause() {
        // Stops the once-a-second redraw so the Handler does not keep reposting while the screen
        // is not in the foreground.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Requests the list again each time the screen returns, then restarts the redraw loop one
        // second later.
        mAuctionPresenter.getPaiMaiHuiList();
        handler.postDelayed(runnable, 1000);
        super.onResume();
    }

    Handler handler = new Handler();
    /**
     * Repeats itself every 1000 ms by reposting, rebinding all rows; it skips the redraw while the
     * list is empty but keeps scheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(adapter != null && adapter.getItemCount() > 0)
                adapter.notifyDataSetChanged();
            handler.postDelayed(this, 1000);
        }
    };

    private void initRecyclerView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the presenter's list, so later changes to that list appear
        // only after a notify call.
        adapter = new AuctionAdapter(AuctionActivity.this, mAuctionPresenter.getData());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new AuctionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AuctionModel item, int position) {
                // Rows with no model are ignored; tapping a real row lets the presenter decide
                // whether to open the car list.
                if (item != null)
                    mAuctionPresenter.startCarListActivity(AuctionActivity.this, item);
            }
        });

    }

    private void initTitle(String title) {
        this.ll_left = (LinearLayout) findViewById(R.id.ll_left);
        this.ll_left.setOnClickListener(new android.view.View.OnClickListener() {// 对 返回 按钮的监听
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.tv_title.setText(title);

        this.ll_right = (LinearLayout) findViewById(R.id.ll_right);
        this.iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.title_screening);
        this.ll_right.setOnClickListener(new android.view.View.OnClickListener() {// 对 筛选 按钮的监听
            @Override
            public void onClick(View v) {
                mAuctionPresenter.startScreeningActivity(AuctionActivity.this);
            }
        });
    }


    @Override
    public void hideViewAllStyle() {
        hideAllStyle();
    }

    @Override
    public void showViewEmptyStyle() {
        showEmptyStyle();
    }

    @Override
    public void showViewErrorStyle() {
        showErrorStyle();
    }

    @Override
    public void showViewLoadingStyle() {
        showLoadingStyle();
    }

    @Override
    public void notifyListDataSetChanged() {
        // Redraws every row, since the presenter only adds to the list and reports no positions.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void subScribe(String sub) throws RemoteException, Exception {
        // Any failure from the app service is thrown to the presenter, which catches and logs it.
        getAppService().subscribe(sub);
    }

    @Override
    public void showApplicationMessage(String Message) {
        Application.MessageRestart(AuctionActivity.this, Message);
    }

}
