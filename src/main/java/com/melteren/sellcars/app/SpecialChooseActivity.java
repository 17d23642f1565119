/*
 * Lets the user toggle two special filters, "yxp" and "zhc", starting from the state passed in the
 * launching intent, and hands the choices back to the caller. Clicks go through this activity's
 * onClick, which changes both the boolean flags and the checkbox images only through yxpselect and
 * zhcSelect. Only "confirm" returns a result: RESULT_OK with the booleans "yxpIsSelect" and
 * "zhcIsSelect".
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;

public class SpecialChooseActivity extends AppUIActivity {

    private LinearLayout ll_left, LinearAllSelect;
    private TextView tv_title,textView_activity_custom_title, tv_right;
    private ImageView iv_right;
    private LinearLayout ll_right,ll_yxp,ll_zhc;
    private ImageView img_yxp_select,iv_zhc_select;
    private TextView tv_cancle,tv_confirm;


    /**
     * Mirrors the yxp checkbox image. Change it only through yxpselect so the flag and the image
     * stay in step.
     */
    private boolean yxpSelect=false;
    private boolean zhcSelect=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_choose);
        //设置标题布局
        setStatusTitleView(R.layout.base_layout_title);

        initTitle();
        initView();
    }

    private void initView()
    {
        ll_yxp=(LinearLayout)findViewById(R.id.ll_yxp);
        img_yxp_select=(ImageView)findViewById(R.id.img_yxp_select);

        ll_zhc=(LinearLayout)findViewById(R.id.ll_zhc);
        iv_zhc_select=(ImageView)findViewById(R.id.iv_zhc_select);

        tv_cancle=(TextView)findViewById(R.id.tv_cancle);
        tv_confirm=(TextView)findViewById(R.id.tv_confirm);

        ll_yxp.setOnClickListener(this);
        ll_zhc.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // The launching intent must carry extras, because getExtras() returns null when it has
        // none. A missing key falls back to "".
        String yxp=getIntent().getExtras().getString("YXP","");
        String zhc=getIntent().getExtras().getString("ZHC","");

        // Only the value "1" preselects yxp; "0" or "" leaves it cleared.
        yxpselect(yxp.equals("1")?true:false);
        // zhc is preselected only when the extra equals "30"; any other value leaves it cleared.
        zhcSelect(zhc.equals("30")?true:false);
    }

    private void initTitle()
    {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        tv_title.setText("特殊筛选");

        ll_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Leaving through back sets no result, so the caller receives RESULT_CANCELED with
                // no data.
                onBackPressed();
            }
        });

        // "全选" is the title bar's right-hand action; it ticks both filters.
        tv_right.setText("全选");

        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.LinearAllSelect:
            case R.id.tv_right:

                // "Select all" only sets both filters, so a filter that is already selected stays
                // selected rather than being toggled off.
                yxpselect(true);
                zhcSelect(true);

                break;

            case R.id.ll_yxp:
                // Toggles the filter: a selected yxp becomes cleared, and a cleared one becomes
                // selected.
                yxpselect(yxpSelect?false:true);

                break;
            case R.id.ll_zhc:
                zhcSelect(zhcSelect?false:true);

                break;
            case R.id.tv_cancle:
                // Cancel clears both filters but keeps the screen open; only confirm or back
                // closes it.
                yxpselect(false);
                zhcSelect(false);


                break;
            case R.id.tv_confirm: {

                Intent intent = new Intent();
                // The current flags are returned as they stand, including when both are false.
                intent.putExtra("yxpIsSelect",yxpSelect);
                intent.putExtra("zhcIsSelect",zhcSelect);
                setResult(RESULT_OK, intent);
                finish();

            }break;
        }
    }

    /**
     * Sets the flag and swaps the checkbox drawable together, so the state returned on confirm
     * always matches what the user sees.
     */
    public  void  yxpselect(boolean imgselect)
    {
        if(imgselect) {
            yxpSelect=true;
            img_yxp_select.setImageResource(R.drawable.checkbox_crile_selected);

        } else {
            yxpSelect=false;
            img_yxp_select.setImageResource(R.drawable.checkbox_crile_normal);

        }

    }

    /**
     * Same pairing of flag and image as yxpselect, for the zhc filter.
     */
    public  void  zhcSelect(boolean imgselect)
    {
        if(imgselect) {

            zhcSelect=true;
            iv_zhc_select.setImageResource(R.drawable.checkbox_crile_selected);

        } else {

            zhcSelect=false;
            iv_zhc_select.setImageResource(R.drawable.checkbox_crile_normal);
        }
    }
}
