/*
 * Binds each car record waiting for confirmation to a card. The card shows the car's picture,
 * name, auction date, plate prefix, location, prices and a countdown to a deadline.
 * onBindViewHolder works out the remaining time once per bind, and that value decides whether the
 * countdown shows and whether the accept and give-up buttons look active and forward taps. The
 * list is held by reference, so its owner edits it and calls notifyDataSetChanged to redraw. Taps
 * go to the one listener set through setOnItemClickListener; without a listener, taps do nothing.
 */
package com.melteren.sellcars.app.toBeConfirmCcar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.tools.LogUtils;

import helper.DateUtil;
import helper.NumberUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToBeConfirmCarAdapter extends RecyclerView.Adapter<ToBeConfirmCarAdapter.MyViewHolder> {

    /**
     * This is the same list instance the constructor receives, with no copy made, so edits the
     * owner makes appear after a notify call.
     */
    private final List<SubmitCarDataBean.DataBean> mSubmitCarList;

    public ToBeConfirmCarAdapter(List<SubmitCarDataBean.DataBean> mSubmitCarList) {
        this.mSubmitCarList = mSubmitCarList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout parameters, and attach is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(Application.getContext()).inflate(R.layout.item_to_be_confirm_car, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // 获取当前 item
        final SubmitCarDataBean.DataBean bean = mSubmitCarList.get(position);

        // 图片
        Map<String, String> parm = new HashMap<>();
        // The image comes from the ShowImage service with the record's file ID as the id
        // parameter. The loading drawable is shown both while the image loads and when the load
        // fails.
        parm.put("id", bean.getFileID());
        String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);
        Glide.with(Application.getContext()).load(url)
                .placeholder(R.drawable.loading_imgs)
                .error(R.drawable.loading_imgs)
                .into(holder.iv_car_pic);
        // 车辆 ID
        holder.tv_car_no.setText("ID:"+bean.getCheLiangBianHao());
        // 车辆名称
        holder.tv_car_name.setText(bean.getCheLiangPinPai()+" "+bean.getXuanZeXiLie()+" "+bean.getPaiLiang());
        // 拍卖会日期
        String auctionTime = "";
        // A null auction date becomes an empty string before DateUtil formats it with the yy-MM-dd
        // pattern.
        if(bean.getPmrq() == null){
            auctionTime = "";
        }else{
            auctionTime = bean.getPmrq();
        }
        holder.tv_auction_time.setText("拍卖会日期:"+DateUtil.JsonDateStringToStr(auctionTime, "yy-MM-dd"));
        // 车牌号
        String chepaiNo = "";
        String chePaiStr = "";
        if(bean.getChePaiHao() == null){
            chepaiNo = "";
        }else{
            chepaiNo = bean.getChePaiHao();
        }
        // Only the first two characters of the plate are shown, so "AB1234" shows "AB". A plate of
        // two or fewer characters, or the empty string that stands for null, is shown whole.
        if(chepaiNo.length() > 2){
            chePaiStr = chepaiNo.substring(0,2);
        }else{
            chePaiStr = chepaiNo;
        }
        holder.tv_car_plate_num.setText("车牌:"+chePaiStr);
        // 暂存地
        holder.tv_car_location.setText("暂存地:"+bean.getCheLiangZanCunDi());
        // 我的历史最高出价
        holder.tv_car_my_high_price.setText("我的历史最高出价:\u00A5 "+ NumberUtil.fractionDigits(bean.getMyPrice(), 0));
        // 当前车辆最高价
        holder.tv_car_high_price.setText("\u00A5"+NumberUtil.fractionDigits(bean.getHighPrice(), 0));
        // 合计价格
        holder.tv_car_total_price.setText("合计:\u00A5"+NumberUtil.fractionDigits(bean.getFeeTotal(), 0));

        // 倒计时
        String submitEndTime = "";
        if(bean.getEndTime() == null){
            submitEndTime = "";
        }else{
            submitEndTime = bean.getEndTime();
        }
        // The end time becomes epoch milliseconds and is compared with the device clock. If it
        // ends 90,000 ms from now, countDownTime is 90,000 and the countdown runs for 90 seconds.
        Date endDate = DateUtil.JsonDateStringToDate(submitEndTime);
        long endTime =  endDate.getTime();
        long currentTime = System.currentTimeMillis();
        LogUtils.e("倒计时endTime："+endTime);
        LogUtils.e("倒计时currentTime："+currentTime);
        // countDownTime is fixed when the card is bound and is captured by the click listeners
        // below. Only a rebind recomputes it.
        final long countDownTime = endTime - currentTime;

        LogUtils.e("倒计时countDownTime："+countDownTime);
        // 给CountdownView设置一个tag
        holder.cdv.setTag(position);
        // 启动CountdownView
        if(countDownTime <= 0 || bean.getStatus() != 0){
            holder.ll_count_down_view.setVisibility(View.GONE);
        }else {
            holder.ll_count_down_view.setVisibility(View.VISIBLE);
            holder.cdv.start(countDownTime);
        }
        // 判断当前车辆状态
        switch (bean.getStatus()){
            case 0:// 未操作
                // With status 0 and no time left, the buttons get the read-only background but
                // keep the normal labels.
                if(countDownTime <= 0) { //倒计时完成
                    holder.tv_submit_accept.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                    holder.tv_give_up.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                    holder.tv_submit_accept.setText("确认接受最高价");
                    holder.tv_give_up.setText("放弃");
                }else {
                    holder.tv_submit_accept.setBackgroundResource(R.drawable.submit_car_btn_bg);
                    holder.tv_give_up.setBackgroundResource(R.drawable.submit_car_btn_bg);
                    holder.tv_submit_accept.setText("确认接受最高价");
                    holder.tv_give_up.setText("放弃");
                }
                break;
            // Status 1 changes only the accept label, to say the highest price was accepted.
            case 1://已确认
                holder.tv_submit_accept.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                holder.tv_give_up.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                holder.tv_submit_accept.setText("您已确认接受最高价");
                holder.tv_give_up.setText("放弃");
                break;
            // Status 2 changes only the give-up label, to say the record was given up.
            case 2://放弃
                holder.tv_submit_accept.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                holder.tv_give_up.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                holder.tv_submit_accept.setText("确认接受最高价");
                holder.tv_give_up.setText("您已放弃");
                break;
            default:
                // Any other status value gets the read-only look with the normal labels.
                holder.tv_submit_accept.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                holder.tv_give_up.setBackgroundResource(R.drawable.submit_car_btn_only_read_bg);
                holder.tv_submit_accept.setText("确认接受最高价");
                holder.tv_give_up.setText("放弃");
                break;
        }

        holder.tv_submit_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when a listener is set, countDownTime from the bind was
                // positive, and the record's status is 0. The status is read from the record when
                // tapped, so a record the owner has already marked stops forwarding even before it
                // is rebound.
                if(mOnItemClickListener != null && countDownTime > 0 && bean.getStatus() == 0) {
                    mOnItemClickListener.setOnAcceptClick(v,position);
                }
            }
        });
        holder.tv_give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null && countDownTime > 0 && bean.getStatus() == 0) {
                    mOnItemClickListener.setOnGiveUpClick(v,position);
                }
            }
        });

        // 条目的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole-card taps are forwarded whatever the status or remaining time. The
                // position reported is the one captured at bind time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.setOnItemClick(v,position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count follows the shared list directly.
        return mSubmitCarList.size();
    }

    /**
     * item ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_count_down_view;
        ImageView iv_car_pic;
        TextView tv_car_name; // 车辆名称
        TextView tv_auction_time; // 拍卖会日期
        TextView tv_car_plate_num; // 车牌号
        TextView tv_car_location; // 车辆暂存地
        TextView tv_car_high_price; // 当前车辆最高价
        TextView tv_car_my_high_price; // 我的历史最高出价
        TextView tv_car_total_price; // 合计:
        TextView tv_submit_accept; // 确认接受最高价
        TextView tv_give_up; // 放弃
        CountdownView cdv; // 倒计时
        TextView tv_car_no; // 车辆 ID 编号

        /**
         * Each child view is looked up once, when the holder is created, so binding only sets
         * values on the stored views.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_car_pic = (ImageView) itemView.findViewById(R.id.iv_car_pic);
            tv_car_name = (TextView) itemView.findViewById(R.id.tv_car_name);
            tv_auction_time = (TextView) itemView.findViewById(R.id.tv_auction_time);
            tv_car_plate_num = (TextView) itemView.findViewById(R.id.tv_car_plate_num);
            tv_car_location = (TextView) itemView.findViewById(R.id.tv_car_location);
            tv_car_high_price = (TextView) itemView.findViewById(R.id.tv_car_high_price);
            tv_car_my_high_price = (TextView) itemView.findViewById(R.id.tv_car_my_high_price);
            tv_car_total_price = (TextView) itemView.findViewById(R.id.tv_car_total_price);
            tv_submit_accept = (TextView) itemView.findViewById(R.id.tv_submit_accept);
            tv_give_up = (TextView) itemView.findViewById(R.id.tv_give_up);
            cdv = (CountdownView) itemView.findViewById(R.id.cdv);
            ll_count_down_view = (LinearLayout) itemView.findViewById(R.id.ll_count_down_view);
            tv_car_no = (TextView) itemView.findViewById(R.id.tv_car_no);
        }
    }

    /************************ 监听器 **************************/
    private OnItemClickListener mOnItemClickListener;

    /**
     * This replaces any earlier listener; passing null stops all forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the tapped view and the position the card was bound at.
     */
    interface OnItemClickListener {
        void setOnItemClick(View view, int position);

        void setOnAcceptClick(View view, int position);

        void setOnGiveUpClick(View view, int position);
    }


}
