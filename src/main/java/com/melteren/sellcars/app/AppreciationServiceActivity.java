/*
 * Lists two value-added query services. Tapping a row opens NoticeDetail2 with a fixed page
 * address and title, and the title bar's left area closes the screen.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;

/**
 * 增值服务页面
 */

public class AppreciationServiceActivity extends AppUIActivity {
    private LinearLayout ll_left;
    private TextView tv_title;
    /**
     * Shared by both row handlers; each click replaces it with a new intent before starting the
     * page.
     */
    private Intent it;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzfw);
        setStatusTitleView(R.layout.base_layout_title);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        // Tapping the title bar's left area closes this screen.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("增值服务");
        LinearLayout ll_break_regulations= (LinearLayout) findViewById(R.id.ll_break_regulations);
        LinearLayout ll_let= (LinearLayout) findViewById(R.id.ll_let);

        // Each row differs only in the url and title extras it passes, so changing a service means
        // changing those two values.
        ll_break_regulations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the traffic violation query page in NoticeDetail2, titled for violation
                // lookup.
                it = new Intent(AppreciationServiceActivity.this, NoticeDetail2.class);
                it.putExtra("url", "https://h5.chelun.com/2017/c_violation/#/?from=h5&channel=cwz");
                it.putExtra("title", "车辆违章查询");
                startActivity(it);
            }
        });
        ll_let.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the vehicle emission query page the same way, with its own title.
                it = new Intent(AppreciationServiceActivity.this, NoticeDetail2.class);
                it.putExtra("url", "http://www.vecc-mep.org.cn/ovehicle/queryOvehicle.jsp");
                it.putExtra("title", "车辆排放查询");
                startActivity(it);
            }
        });




    }


}
