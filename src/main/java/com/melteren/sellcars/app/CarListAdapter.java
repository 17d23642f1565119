/*
 * Binds a list of car auction records to list rows. Each row shows a remote thumbnail, the title,
 * plate and auction time, damage-cause badges, priority or VIP badges, and either the latest bid
 * or a fixed price. Rows are recycled through a ViewHolder kept in the row view's tag, so getView
 * sets or hides each badge explicitly instead of relying on a fresh layout. The hosting activity
 * is shared state: when it is a CarListV2 or CarListV2ForSearch, the adapter reads its
 * CountDownTime and forwards follow toggles to its takeAttention. The global login flag decides
 * whether the follow button toggles or opens the login screen.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.pop.PriorityNoticePop;
import com.melteren.sellcars.pop.VipNoticePop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import helper.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.UIActivity;

public class CarListAdapter extends BaseAdapter {

    /**
     * Backing list. It is null only if the second constructor was given null; in that case
     * getCount returns 0 and add does nothing.
     */
    private List<CarInfoModel> data = null;
    /**
     * Host activity. It is used for inflation, resources, launching login and popups, and it is
     * cast to the two list screens to get the countdown threshold and to send follow requests.
     */
    private UIActivity activity;

    /**
     * Starts with an empty list so that later add calls have something to append to.
     */
    public CarListAdapter(UIActivity activity) {
        super();
        this.activity = activity;
        data = new ArrayList<CarInfoModel>();
    }

    /**
     * Keeps the caller's list reference, so records appended by add land in that same list object.
     */
    public CarListAdapter(UIActivity activity, List<CarInfoModel> data) {
        super();
        this.activity = activity;
        this.data = data;
    }

    /**
     * Appends a page of records to the end and redraws the list. Nothing happens when the adapter
     * holds no list.
     */
    public void add(List<CarInfoModel> data) {
        if (this.data != null) {
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public CarInfoModel getItem(int position) {
        // Returns null for an empty or missing list, and getView then leaves the row unbound.
        return data != null && data.size() > 0 ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Image options shared by all rows. The loading drawable is used while loading, for an empty
     * URL and on failure. Results are cached in memory and on disk, and RGB_565 uses half the
     * memory per pixel of ARGB_8888 but drops alpha.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_img)
            .showImageForEmptyUri(R.drawable.loading_img).showImageOnFail(R.drawable.loading_img)
            .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates the layout and looks up child views only for a new row; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_item_car_list2, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.imgType = (ImageView) convertView.findViewById(R.id.imgType);
            viewHolder.state_huo = (ImageView) convertView.findViewById(R.id.state_huo);
            viewHolder.state_shui = (ImageView) convertView.findViewById(R.id.state_shui);
            viewHolder.state_chai = (ImageView) convertView.findViewById(R.id.state_chai);
            viewHolder.state_peng = (ImageView) convertView.findViewById(R.id.state_peng);
            viewHolder.state_qiang = (ImageView) convertView.findViewById(R.id.state_qiang);
            viewHolder.state_er = (ImageView) convertView.findViewById(R.id.state_er);
            viewHolder.state_xin = (ImageView) convertView.findViewById(R.id.state_xin);
            viewHolder.state_other = (ImageView) convertView.findViewById(R.id.state_other);
            viewHolder.textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
            viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            viewHolder.textViewBianHao = (TextView) convertView.findViewById(R.id.textViewBianHao);
            viewHolder.textViewPaiMaiHuiRiQi = (TextView) convertView.findViewById(R.id.textViewPaiMaiHuiRiQi);
            viewHolder.textViewZanFangDi = (TextView) convertView.findViewById(R.id.textViewZanFangDi);
            viewHolder.textViewPrice = (TextView) convertView.findViewById(R.id.textViewPrice);
            viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
            viewHolder.textViewSort = (TextView) convertView.findViewById(R.id.textViewSort);
            viewHolder.textViewPaiZhao = (TextView) convertView.findViewById(R.id.textViewPaiZhao);
            viewHolder.imageButtonAttention = (ImageButton) convertView.findViewById(R.id.imageButtonAttention);
            viewHolder.iv_youxianpai = (ImageView) convertView.findViewById(R.id.iv_youxianpai);
            viewHolder.iv_rz = (ImageView) convertView.findViewById(R.id.iv_rz);
            viewHolder.iv_zhc = (ImageView) convertView.findViewById(R.id.iv_zhc);
            viewHolder.tv_state_pj = (TextView) convertView.findViewById(R.id.tv_state_pj);

            viewHolder.tv_ykj = (TextView) convertView.findViewById(R.id.tv_ykj);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The model is final so the click listeners below can capture it and flip its Attention
        // flag.
        final CarInfoModel model = this.getItem(position);

        if (model != null) {
            // The thumbnail is fetched from the ShowImage service, with the record's FileID passed
            // as the id parameter.
            Map<String, String> parm = new HashMap<String, String>();
            parm.put("id", model.FileID);
            String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);
            ImageLoader.getInstance().displayImage(url, viewHolder.img, options);

            viewHolder.textViewDate.setText(model.ChuChangRiQi);
            viewHolder.textViewTitle.setText(model.CheLiangPinPai + " " + model.XuanZeZiXiLie + " " + model.PaiLiang);
            viewHolder.textViewBianHao.setText(model.CheLiangBianHao);

            // The start time is parsed with DateUtil.TimeFormatOne and shown again in the shorter
            // yy-MM-dd HH:mm form.
            Date dt = DateUtil.StringToDate(model.PaiMaiHuiStartTime, DateUtil.TimeFormatOne);
            viewHolder.textViewPaiMaiHuiRiQi.setText(DateUtil.DateToString(dt, "yy-MM-dd HH:mm"));
            viewHolder.textViewZanFangDi.setText(model.CheLiangZanCunDi);
            viewHolder.textViewPrice.setText(model.ZuiXinChuJia);
            // The sort column is the 1-based position, so position 0 shows 1.
            viewHolder.textViewSort.setText(String.valueOf(position + 1));// 排序
            viewHolder.textViewPaiZhao.setText(model.ChePaiHao);// 牌照
            // When logged in, the button mirrors the model's Attention flag and stores 1 or 0 in
            // its tag. The click handler reads that tag to decide which way to toggle.
            if (Application.ISLOGIN) {
                if (model.Attention) {
                    viewHolder.imageButtonAttention.setImageResource(R.drawable.attention_btn_sel);
                    viewHolder.imageButtonAttention.setTag(1);
                } else {
                    viewHolder.imageButtonAttention.setImageResource(R.drawable.attention_btn);
                    viewHolder.imageButtonAttention.setTag(0);
                }

                viewHolder.imageButtonAttention.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tag 1 means the record is followed, so a click unfollows by sending 0 to
                        // the host; tag 0 follows by sending 1. The model flag and the tag are
                        // updated locally at once, so a later rebind of this row shows the new
                        // state.
                        int type = (Integer) v.getTag();
                        if (type == 1) {
                            model.Attention = false;
                            // Only the two list screens receive the request; any other host only
                            // gets the local flag change.
                            if (activity instanceof CarListV2) {
                                ((CarListV2) activity).takeAttention(model.ID, 0, v);
                            }
                            if (activity instanceof CarListV2ForSearch) {
                                ((CarListV2ForSearch) activity).takeAttention(model.ID, 0, v);
                            }
                            v.setTag(0);
                        } else {
                            model.Attention = true;
                            if (activity instanceof CarListV2) {
                                ((CarListV2) activity).takeAttention(model.ID, 1, v);
                            }
                            if (activity instanceof CarListV2ForSearch) {
                                ((CarListV2ForSearch) activity).takeAttention(model.ID, 1, v);
                            }
                            v.setTag(1);
                        }
                    }
                });
            } else {// 未登录
                // Logged-out users see the unfollowed icon, and a click opens Login with isBegin
                // set to false instead of toggling.
                viewHolder.imageButtonAttention.setImageResource(R.drawable.attention_btn);
                viewHolder.imageButtonAttention.setTag(0);
                viewHolder.imageButtonAttention.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(activity, Login.class);
                        it.putExtra("isBegin", false);
                        activity.startActivity(it);
                    }
                });
            }
            // Hides every damage badge and the rating text first, because a recycled row may still
            // show badges from an earlier record. showCheSunType then turns on only the badges
            // that apply.
            viewHolder.state_huo.setVisibility(View.GONE);
            viewHolder.state_shui.setVisibility(View.GONE);
            viewHolder.state_chai.setVisibility(View.GONE);
            viewHolder.state_peng.setVisibility(View.GONE);
            viewHolder.state_qiang.setVisibility(View.GONE);
            viewHolder.state_er.setVisibility(View.GONE);
            viewHolder.state_xin.setVisibility(View.GONE);
            viewHolder.state_other.setVisibility(View.GONE);
            viewHolder.tv_state_pj.setVisibility(View.GONE);
            // Each non-null cause is matched separately, so several causes can show several badges
            // on one row.
            if (model.Chesunyuanyin != null && model.Chesunyuanyin.size() > 0) {
                for (CarInfoModel.Cause cause : model.Chesunyuanyin) {
                    if (cause != null) {
                        showCheSunType(viewHolder, cause.车损原因, model);
                    }
                }
            }
            // The type icon is shown only for auction type code 20 and hidden otherwise.
            if (model.PaiMaiLeiXingDaiMa.equalsIgnoreCase("20")) {
                viewHolder.imgType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgType.setVisibility(View.GONE);
            }

            LogUtils.d("--------------------------");
            LogUtils.d(model.CheLiangPinPai + " " + model.XuanZeZiXiLie + " " + model.PaiLiang);
            // When NeedTick is 1, the row builds a countdown message from the auction start. When
            // it is 0, the row shows the server status text Stn. Any other value leaves the time
            // view untouched.
            if (model.NeedTick.equalsIgnoreCase("1")) {// 需要跑秒
                LogUtils.d("NeedTick1");
                // getTimeFromat2 returns startDiff together with day, hour, min and sec parts. A
                // positive startDiff means there is still time before the start.
                Map<String, Long> map = Application.getTimeFromat2(model.PaiMaiHuiStartTime);
                if (map.get("startDiff") > 0) {// 距离拍卖会开始还有时间
                    viewHolder.textViewTime.setTextColor(activity.getResources().getColor(R.color.red));
                    long day = map.get("day");
                    long hour = map.get("hour");
                    long min = map.get("min");
                    long sec = map.get("sec");

                    // Minute threshold below which the countdown message appears. It is read from
                    // whichever list screen hosts the adapter and stays 0 for any other host.
                    long CountDownTime = 0;
                    if (activity instanceof CarListV2) {
                        CountDownTime = ((CarListV2) activity).CountDownTime;
                    }

                    if (activity instanceof CarListV2ForSearch) {
                        CountDownTime = ((CarListV2ForSearch) activity).CountDownTime;
                    }

                    // A record with PriorDeal 1 in its last 30 minutes (day and hour both 0, min
                    // under 30) shows the str15 text in black instead of a countdown. For example,
                    // 0 days 0 hours 12 minutes with PriorDeal 1 takes this branch.
                    if (model.PriorDeal != null && model.PriorDeal.equals("1") && min < 30 && day == 0 && hour == 0) {
                        viewHolder.textViewTime.setText(R.string.car_list_info_str15);

                        viewHolder.textViewTime.setTextColor(activity.getResources().getColor(R.color.black));

                    } else {

                        // With CountDownTime 10 and 0 days 0 hours 4 minutes left, 4 < 10 gives
                        // the str13 text. At 0 minutes, any seconds left still give str13, and
                        // exactly 0 seconds gives str14. Above the threshold the text is cleared.
                        if (day == 0 && hour == 0 && min < CountDownTime) {
                            if (min > 0) {

                                viewHolder.textViewTime.setText(R.string.car_list_info_str13);
                            } else {
                                if (sec > 0) {

                                    viewHolder.textViewTime.setText(R.string.car_list_info_str13);
                                } else {

                                    viewHolder.textViewTime.setText(R.string.car_list_info_str14);// 已经超过开场时间，还没开始
                                }
                            }
                        } else {

                            viewHolder.textViewTime.setText("");
                        }
                    }
                } else {// 倒计时已经完毕
                    // No time is left before the start, so str14 is shown in red.
                    viewHolder.textViewTime.setTextColor(activity.getResources().getColor(R.color.red));
                    viewHolder.textViewTime.setText(R.string.car_list_info_str14);
                }
            } else {// 不需要跑秒
                // A status equal to the str15 string is drawn in black and any other status in
                // red, matching the color str15 gets in the countdown branch.
                if (model.NeedTick.equalsIgnoreCase("0")) {// 不需要跑秒的全部可以
                                                           // 展示状态字段
                    if (model.Stn.equalsIgnoreCase(activity.getString(R.string.car_list_info_str15))) {
                        viewHolder.textViewTime.setTextColor(activity.getResources().getColor(R.color.black));

                    } else {
                        viewHolder.textViewTime.setTextColor(activity.getResources().getColor(R.color.red));
                    }

                    viewHolder.textViewTime.setText(model.Stn);
                }

            }
            // Milliseconds until PriorEndTime. It stays 0 when the value is null, the literal
            // string null, or empty, and the priority badge is then hidden.
            long time = 0;
            if (model.PriorEndTime == null || model.PriorEndTime.equals("null") || TextUtils.isEmpty(model.PriorEndTime)) {

            } else {
                // For example, an end time 90 seconds after now gives time 90000, which counts as
                // an active priority window.
                Date endtime = DateUtil.JsonDateStringToDate(model.PriorEndTime);
                Date nowtime = DateUtil.Now();
                // 结束减去现在。
                time = endtime.getTime() - nowtime.getTime();
            }
            // Badge rule: IsVIP 1 shows the VIP badge; otherwise IsPrior 1 with time still
            // positive shows the priority badge; every other combination hides it.
            if (model.IsVIP != null) {
                if (model.IsVIP.equals("1"))// VIP优先
                {
                    viewHolder.iv_youxianpai.setImageResource(R.drawable.vip_auction);
                    viewHolder.iv_youxianpai.setVisibility(View.VISIBLE);

                } else {// 非VIP优先
                    if (model.IsPrior != null) {
                        if (model.IsPrior.equals("1") && time > 0) {
                            viewHolder.iv_youxianpai.setImageResource(R.drawable.youxianpai);
                            viewHolder.iv_youxianpai.setVisibility(View.VISIBLE);

                        } else {
                            viewHolder.iv_youxianpai.setVisibility(View.GONE);
                        }
                    } else {// IsPrior 为null
                        viewHolder.iv_youxianpai.setVisibility(View.GONE);
                    }

                }
            } else {// IsVIP 为null
                if (model.IsPrior != null) {
                    if (model.IsPrior.equals("1") && time > 0) {

                        viewHolder.iv_youxianpai.setImageResource(R.drawable.youxianpai);
                        viewHolder.iv_youxianpai.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.iv_youxianpai.setVisibility(View.GONE);
                    }
                } else {// 都为null
                    viewHolder.iv_youxianpai.setVisibility(View.GONE);
                }
            }
            // Clly 30 shows iv_zhc and hides iv_rz. Any other value hides iv_zhc and shows iv_rz
            // only when IsBoCheRenZheng is 1.
            if (model.Clly == 30) {
                viewHolder.iv_zhc.setVisibility(View.VISIBLE);
                viewHolder.iv_rz.setVisibility(View.GONE);
            } else {
                viewHolder.iv_zhc.setVisibility(View.GONE);
                if (model.IsBoCheRenZheng == 1) {
                    viewHolder.iv_rz.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_rz.setVisibility(View.GONE);
                }
            }

            // Tapping the badge opens the VIP notice when IsVIP is 1 and the priority notice
            // otherwise, centred over the activity's pull_refresh_list view. The listener is set
            // even when the badge is hidden.
            viewHolder.iv_youxianpai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("1".equals(model.IsVIP)) {// vip优先拍卖权
                        VipNoticePop vipNoticePop = new VipNoticePop(activity);
                        vipNoticePop.showAtLocation(
                                (View) activity.findViewById(R.id.pull_refresh_list),
                                Gravity.CENTER, 0,
                                0);

                    } else {// 最优先拍卖权

                        PriorityNoticePop priorityNoticePop = new PriorityNoticePop(activity);
                        priorityNoticePop.showAtLocation(
                                (View) activity.findViewById(R.id.pull_refresh_list),
                                Gravity.CENTER, 0,
                                0);

                    }
                }
            });
            // A null YiKouJia is shown as empty so the label never reads null, and the bid price
            // view is hidden while the fixed-price label shows.
            if (model.PaiMaiHuiLeiXing != null && model.PaiMaiHuiLeiXing.equals("50")) {// 一口价，隐藏车价，显示一口价
                viewHolder.tv_ykj.setVisibility(View.VISIBLE);
                String YiKouJia = model.YiKouJia == null ? "" : model.YiKouJia;

                viewHolder.tv_ykj.setText("一口价 ¥ " + YiKouJia);
                viewHolder.textViewPrice.setVisibility(View.GONE);
            } else {
                viewHolder.tv_ykj.setVisibility(View.GONE);
                viewHolder.textViewPrice.setVisibility(View.VISIBLE);
            }

        }

        // A null item returns the row view without binding any fields.
        return convertView;
    }

    /**
     * Compares a cause with localized label strings, ignoring case, and makes the matching badge
     * visible; a cause that matches none is logged and shown as the other badge. It only ever
     * turns views on, so it depends on getView having hidden all badges first.
     */
    public void showCheSunType(ViewHolder viewHolder, String yuanYin, CarInfoModel model) {

        if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_flooding))) {// 水泡
            viewHolder.state_shui.setVisibility(View.VISIBLE);
        } else if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_crash))) {// 碰撞
            viewHolder.state_peng.setVisibility(View.VISIBLE);
        } else if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_steal))) {// 被抢
            viewHolder.state_qiang.setVisibility(View.VISIBLE);
        } else if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_burn))) {// 火烧
            viewHolder.state_huo.setVisibility(View.VISIBLE);
        } else if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_dismantling))) {// 拆解车
            viewHolder.state_chai.setVisibility(View.VISIBLE);
        } else if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_new))) {// 新车
            viewHolder.state_xin.setVisibility(View.VISIBLE);
        } else if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_second))) {// 二手车

            // For used cars, a null rating and the literal string null both become empty. If
            // either rating is empty the plain used-car icon shows; otherwise both grades are
            // shown joined by a space, so A and B give A B.
            String GuJiaPingJi = model.GuJiaPingJi == null ? "" : model.GuJiaPingJi;
            String WaiGuanPingJi = model.WaiGuanPingJi == null ? "" : model.WaiGuanPingJi;

            if (GuJiaPingJi.equals("null")) {
                GuJiaPingJi = "";
            }
            if (WaiGuanPingJi.equals("null")) {
                WaiGuanPingJi = "";
            }

            if (TextUtils.isEmpty(GuJiaPingJi) || TextUtils.isEmpty(WaiGuanPingJi)) {

                viewHolder.state_er.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_state_pj.setVisibility(View.VISIBLE);
                viewHolder.tv_state_pj.setText(GuJiaPingJi + " " + WaiGuanPingJi);
            }

        } else if (yuanYin.equalsIgnoreCase(activity.getString(R.string.car_info_state_tip_other))) {// 其他
            viewHolder.state_other.setVisibility(View.VISIBLE);
        } else {
            LogUtils.e("yuanYin");
            viewHolder.state_other.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Holds a row's child views so recycled rows skip findViewById. It is stored in the row view's
     * tag.
     */
    class ViewHolder {
        ImageView img;
        ImageView imgType;
        ImageView state_huo;
        ImageView state_shui;
        ImageView state_chai;
        ImageView state_peng;
        ImageView state_qiang;
        ImageView state_er;
        ImageView state_xin;
        ImageView state_other;
        TextView textViewDate;
        TextView textViewTitle;
        TextView textViewBianHao;
        TextView textViewPaiMaiHuiRiQi;
        TextView textViewZanFangDi;
        TextView textViewPrice;
        TextView textViewTime;
        TextView textViewSort;
        TextView textViewPaiZhao;
        ImageButton imageButtonAttention;

        ImageView iv_youxianpai;
        ImageView iv_rz;

        ImageView iv_zhc;
        TextView tv_ykj;
        TextView tv_state_pj;

    }
}
