/*
 * Binds a list of CWASCarGetPageListComplete auction records to RecyclerView rows, on top of
 * BaseRecyclerAdapter. The base class asks for holders through createViewHolder or wrapViewHolder
 * and calls bindItemViewHolder, which passes the record at that position to TViewHolder.bind. bind
 * fills the row: grade badge, photo, name with an optional certification icon, follow state,
 * countdown overlay chosen by local status, price area through updatePrice, and the user's own
 * bid. The adapter-wide listType, set from outside, decides whether the follow button or the
 * deal-status and bid-log controls appear. Row and follow taps go to the listeners set with
 * setOnItemClickListener and setOnLikeClickListener.
 */
package com.beldetor.business.aution.adapter.auction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.api.AuctionItemService;
import com.beldetor.business.aution.api.dealer.ApiHelper;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.utils.DateFormatUtils;
import com.beldetor.business.aution.utils.DensityUtils;
import com.beldetor.business.aution.utils.PriceFormatUtils;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.randnumber.CharacterGenerator;
import com.beldetor.business.aution.utils.randnumber.TickerView;
import com.beldetor.business.aution.view.photobrowser.view.CertificationImageSpan;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.beldetor.business.aution.view.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Every field is read again on each bind, so a change to listType or to a listener reaches
 * on-screen rows only when they are bound again.
 */
public class CWVehicleAdapter extends BaseRecyclerAdapter {
    private int selectedPosition = 0;
    private float textSizeSmall;
    private float textSizeLarge;
    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy. Changes made here through clearItems, and changes the
     * caller makes, affect the same list, and RecyclerView must be notified of them by whoever
     * makes them.
     */
    private List<CWASCarGetPageListComplete> items;
    OnItemClickListener itemClickListener;
    OnLikeClickListener likeClickListener;

    /**
     * Takes effect on rows bound after the call; in bind, the values 2, 3 and 5 switch a row to
     * the deal-status layout.
     */
    public final void setListType(int listType) {
        this.listType = listType;
    }

    private int listType;

    public final List<CWASCarGetPageListComplete> getItems() {
        return items;
    }

    /**
     * Empties the shared list without notifying RecyclerView; getAdapterItemCount returns 0 from
     * then on.
     */
    public final void clearItems() {
        this.items.clear();
    }

    /**
     * Used when the base adapter already has an inflated view, so the view is only wrapped and
     * nothing is inflated here.
     */
    @Override
    public final RecyclerView.ViewHolder wrapViewHolder(View view) {
        return new TViewHolder(view);
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params apply while RecyclerView
     * stays in charge of adding the row.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.cw_item_vehicle, parent, false);
        return new TViewHolder(view);
    }

    /**
     * The cast holds because both holder factories in this class return TViewHolder; the position
     * must be a valid index into items.
     */
    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TViewHolder tHolder = (TViewHolder) holder;
        tHolder.bind(items.get(position), position);
    }

    private ProgressDialog loadingDialog;
    private ApiHelper countdownView;
    private AuctionItemService likeView;

    /**
     * The context given here is kept and used for resources, login checks and dp conversion in
     * every bind, so it must live as long as the adapter.
     */
    public CWVehicleAdapter(Context context, List<CWASCarGetPageListComplete> items) {
        this.context = context;
        // Converts 12sp and 18sp to pixels with the device's display metrics, so the stored values
        // already include the user's font scale.
        this.textSizeSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                this.context.getResources().getDisplayMetrics());
        this.textSizeLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                this.context.getResources().getDisplayMetrics());

        // ApiHelper and AuctionItemService are each built once per adapter from the same context.
        this.countdownView = new ApiHelper(context);
        this.likeView = new AuctionItemService(context);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // The progress dialog is created once with the text "加载中..." ("loading").
        this.loadingDialog = CommonUtils.createProgressDialog(this.context, "加载中...");
    }

    /**
     * Reads the shared list's current size, so it reflects outside edits right away even before
     * RecyclerView is notified.
     */
    @Override
    public final int getAdapterItemCount() {
        return items.size();
    }

    /**
     * The digit set for the price ticker is built once for the class and shared by every holder's
     * TickerView.
     */
    private static final char[] digitChars = CharacterGenerator.getNumberChars();

    /**
     * Inner class, so each holder reaches the adapter's context, listType and listeners. A holder
     * is reused for many records, so every view property that bind sets on one branch is set again
     * on the other branches.
     */
    public class TViewHolder extends RecyclerView.ViewHolder {
        final CWVehicleAdapter adapter = CWVehicleAdapter.this;
        public View viewSplit;
        public LinearLayout rootLayout;
        public TextView levelView;
        public TextView plateView;
        public SimpleDraweeView picView;
        public RelativeLayout maskLayout;
        public TextView maskText;
        public TextView timerView;
        public TextView timerBelowView;
        public TextView carNameView;
        public LinearLayout likeLayout;
        public TextView likeText;
        public TextView timePlaceView;
        public TextView numberView;
        public TextView auctionCountView;
        public TextView seeCountView;
        public TextView startPriceTypeView;
        public TickerView startPriceView;
        public TextView ownerPriceIntroView;
        public TextView ownerPriceView;
        public TextView confirmTakeCarView;
        public TextView confirmedTakeView;
        public TextView delayTakeView;
        private TextView arbitrationView;
        private TextView bidsView;
        public TextView applyLoanView;
        public TextView priceUnitView;
        public TextView ascAmountView;
        private TextView dealStatusView;

        /**
         * All view lookups happen once here, so bind never searches the layout. Ids missing from
         * cw_item_vehicle would give null fields.
         */
        public TViewHolder(View itemView) {
            super(itemView);
            this.viewSplit = itemView.findViewById(R.id.viewSplit);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.llRoot);
            this.levelView = (TextView) itemView.findViewById(R.id.tvLevel);
            this.plateView = (TextView) itemView.findViewById(R.id.tvPlate);
            this.picView = (SimpleDraweeView) itemView.findViewById(R.id.sdvPic);
            this.maskLayout = (RelativeLayout) itemView.findViewById(R.id.rlMask);
            this.maskText = (TextView) itemView.findViewById(R.id.tvMask);
            this.timerView = (TextView) itemView.findViewById(R.id.tvTimer);
            this.timerBelowView = (TextView) itemView.findViewById(R.id.tvTimerBelow);
            this.carNameView = (TextView) itemView.findViewById(R.id.tvCarName);
            this.likeLayout = (LinearLayout) itemView.findViewById(R.id.llLike);
            this.likeText = (TextView) itemView.findViewById(R.id.tvLike);
            this.timePlaceView = (TextView) itemView.findViewById(R.id.tvTimePlaceAType);
            this.numberView = (TextView) itemView.findViewById(R.id.tvNo);
            this.auctionCountView = (TextView) itemView.findViewById(R.id.tvAuctionCount);
            this.seeCountView = (TextView) itemView.findViewById(R.id.tvSeeCount);
            this.startPriceTypeView = (TextView) itemView.findViewById(R.id.tvStartPriceType);
            this.startPriceView = (TickerView) itemView.findViewById(R.id.tvStartPrice);
            this.ownerPriceIntroView = (TextView) itemView.findViewById(R.id.tvOwnerPriceIntro);
            this.ownerPriceView = (TextView) itemView.findViewById(R.id.tvOwnerPrice);
            this.confirmTakeCarView = (TextView) itemView.findViewById(R.id.tvConfirmTakeCar);
            this.dealStatusView = (TextView) itemView.findViewById(R.id.tvDealStatusName);
            this.applyLoanView = (TextView) itemView.findViewById(R.id.tvApplyCheYingDai);
            this.priceUnitView = (TextView) itemView.findViewById(R.id.tvPriceUnit);
            this.confirmedTakeView = (TextView) itemView.findViewById(R.id.tvSureYiJingTiChe);
            this.delayTakeView = (TextView) itemView.findViewById(R.id.tvYanShiTiChe);
            this.ascAmountView = (TextView) itemView.findViewById(R.id.tvAscAmount);
            this.arbitrationView = (TextView) itemView.findViewById(R.id.tvArbitration);
            this.bidsView = (TextView) itemView.findViewById(R.id.tvBids);
            // The ticker is set up only when the layout supplies it: it gets the shared digits and
            // a 500 ms roll animation that later setText calls can use.
            if (this.startPriceView != null) {
                this.startPriceView.setCharacterList(digitChars);
                this.startPriceView.setAnimationDuration(500L);
            }
        }

        /**
         * showpriceType 1 puts "仅认证会员可见" (certified members only) in bold 15sp in the unit view
         * and hides the ticker; 2 does the same with "保证金不足" (insufficient deposit); any other
         * value restores "万" (ten thousand) at 18sp, shows the ticker and sets the price. With
         * animate true the ticker rolls to the new digits.
         */
        private void updatePrice(String price, boolean animate, int showpriceType) {
            //1 仅认证会员可见 || 2 保证金不足 || 其他 正常价格
            if (showpriceType == 1) {
                priceUnitView.setTextSize(15);
                priceUnitView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                priceUnitView.setText("仅认证会员可见");
                startPriceView.setVisibility(View.GONE);
            } else if (showpriceType == 2) {
                priceUnitView.setTextSize(15);
                priceUnitView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                priceUnitView.setText("保证金不足");
                startPriceView.setVisibility(View.GONE);
            } else {
                priceUnitView.setTextSize(18);
                priceUnitView.setText("万");
                priceUnitView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                startPriceView.setVisibility(View.VISIBLE);
                // Only this branch touches the ticker, so in cases 1 and 2 it keeps its old text
                // while hidden.
                startPriceView.setText(price, animate);
            }
        }

        /**
         * Called for every bind of a recycled row. position is the adapter index handed to the
         * click listeners, so the listeners get the position from this bind.
         */
        public final void bind(CWASCarGetPageListComplete model, int position) {
            // Grades A to G, compared after upper-casing so "b" shows "B", show a badge with that
            // letter; any other value hides the badge.
            switch (CommonUtils.asString(model.getCarLevel()).toUpperCase()) {
                case "A":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("A");
                    break;
                case "B":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("B");
                    break;
                case "C":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("C");
                    break;
                case "D":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("D");
                    break;
                case "E":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("E");
                    break;
                case "F":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("F");
                    break;
                case "G":
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText("G");
                    break;
                default:
                    levelView.setVisibility(View.GONE);
                    break;
            }
            // Loads the mobile primary image by URI into the SimpleDraweeView.
            picView.setImageURI(CommonUtils.asString(model.getPrimaryImgPathMobile()));
            // A certified car gets the 7-character placeholder "[smile]" after its name, and a
            // CertificationImageSpan covers exactly that range. Example: the name "Audi A4" is 7
            // long, so the span runs from 7 to 14. Changing the placeholder means changing the +7
            // too.
            if (model.getIsAuthentication() == 1) {
                int size = CommonUtils.asString(model.getCarName()).length();
                SpannableString ss = new SpannableString(CommonUtils.asString(model.getCarName()) + "[smile]");
                ss.setSpan(new CertificationImageSpan(CWVehicleAdapter.this.context, R.mipmap.cw_ic_certification_car), size, size + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                carNameView.setText(ss);
            } else {
                carNameView.setText(CommonUtils.asString(model.getCarName()));
            }
            // isCollect 1 shows "已关注" (following) filled orange with white text; anything else
            // shows "加关注" (follow) outlined, with orange text.
            if (model.getIsCollect() == 1) {
                likeText.setText("已关注");
                likeText.setBackgroundResource(R.drawable.cw_shape_bg_ff7b04);
                likeText.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.white));
            } else {
                likeText.setText("加关注");
                likeText.setBackgroundResource(R.drawable.cw_shape_bg_ff7b04_while);
                likeText.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.c_ff7b04));
            }
            // The first-registration month is formatted in Chinese year-month form with the suffix
            // "上牌" (registered).
            String plateFirstDay = DateFormatUtils.formatDateTimeOrDefault(model.getPlateFirstDate(), DateFormatUtils.FORMAT_CHINESE_YEAR_MONTH) + "上牌";
            plateFirstDay = TextUtils.isEmpty(plateFirstDay) ? "-" : plateFirstDay;
            // Mileage is formatted like a price and shown in units of ten thousand km ("万公里").
            String km = PriceFormatUtils.formatPrice(model.getKm()) + "万公里";
            // daBaoPaiType 1 marks a bundle auction ("打包拍"): a blue-bordered tag replaces the date
            // and mileage text. Plate and view count become INVISIBLE, so they keep their space in
            // the layout.
            if (model.getDaBaoPaiType() == 1) {
                timePlaceView.setText("打包拍");
                timePlaceView.setBackgroundResource(R.drawable.cw_bg_white_border_blue);
                timePlaceView.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.font_color_blue_0393ff));
                // The 8dp by 1dp padding belongs to the tag look only.
                timePlaceView.setPadding(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 1),
                        DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 1));
                plateView.setVisibility(View.INVISIBLE);
                seeCountView.setVisibility(View.INVISIBLE);
            } else {
                // A normal lot shows date and mileage split by " | ", and the view count is shown
                // as "N次围观" (N views).
                timePlaceView.setText(plateFirstDay + " | " + km);
                timePlaceView.setBackgroundColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.white));
                timePlaceView.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.font_color_tab_select));
                seeCountView.setText(model.getHitsCount() + "次围观");
                // Padding, background and visibility are set back here because a recycled row may
                // still carry the bundle-tag styling.
                timePlaceView.setPadding(0, 0, 0, 0);
                plateView.setVisibility(View.VISIBLE);
                seeCountView.setVisibility(View.VISIBLE);
            }
            numberView.setText("编号：" + CommonUtils.asString(model.getNo()));
            auctionCountView.setText(model.getBidPriceCount() + "次出价");
            plateView.setText(model.getPlate());

            // The same three listType values (2, 3, 5) hide the follow button and, below, switch
            // on the deal-status line.
            if (listType == 2 || listType == 3 || listType == 5) {
                likeLayout.setVisibility(View.GONE);
            } else {
                likeLayout.setVisibility(View.VISIBLE);
            }
            // In these list types the deal status name is shown and colored by its text. Normal or
            // negotiated deals are green. Waiting for inspection and the arbitration states are
            // orange. Member or institution default uses the break-contract color. Any other name
            // also falls back to orange.
            if (3 == listType || 5 == listType || 2 == listType) {
                applyLoanView.setVisibility(View.GONE);
                dealStatusView.setVisibility(View.VISIBLE);
                String dealStatusName = CommonUtils.asString(model.getDealStatusName());
                dealStatusView.setText(dealStatusName);
                switch (dealStatusName) {
                    case "正常成交":
                    case "议价成交":
                        dealStatusView.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.green));
                        break;
                    case "等待验车":
                    case "仲裁中":
                    case "仲裁已回复":
                    case "终审仲裁中":
                        dealStatusView.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.font_color_orange));
                        break;
                    case "会员违约":
                    case "机构违约":
                        dealStatusView.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.font_color_break_contract));
                        break;
                    default:
                        dealStatusView.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.font_color_orange));
                        break;
                }
                //出价记录按钮

                boolean isMore = model.getIsBtnBidLog() == 1 ? true : false;
                // The bid-log button appears only when isBtnBidLog is 1. Its click handler is
                // replaced only when shown, so a hidden button keeps the handler from an earlier
                // record.
                bidsView.setVisibility(isMore ? View.VISIBLE : View.GONE);
                if (isMore) {
                    bidsView.setOnClickListener(new VehicleDetailClickListener(this, model));
                }

                // The take-car, delay, confirmed-take and amount views are always hidden in this
                // branch.
                delayTakeView.setVisibility(View.GONE);
                confirmedTakeView.setVisibility(View.GONE);
                ascAmountView.setVisibility(View.GONE);
                confirmTakeCarView.setVisibility(View.GONE);
            } else {
                // Every other list type hides the whole action and status group, including the
                // bid-log button.
                applyLoanView.setVisibility(View.GONE);
                dealStatusView.setVisibility(View.GONE);
                bidsView.setVisibility(View.GONE);
                delayTakeView.setVisibility(View.GONE);
                confirmedTakeView.setVisibility(View.GONE);
                ascAmountView.setVisibility(View.GONE);
                confirmTakeCarView.setVisibility(View.GONE);
            }
            // Arbitration is hidden for every row, whatever the list type.
            arbitrationView.setVisibility(View.GONE);
            // With no countdown text, the mask and lower timer are hidden and the local status is
            // not read at all.
            if (TextUtils.isEmpty(model.getLocalSecondsName())) {
                //没有时间文字，都隐藏
                maskLayout.setVisibility(View.GONE);
                timerBelowView.setVisibility(View.GONE);
            } else {
                // Countdown text that contains a hyphen is drawn at 10sp; any other text is drawn
                // at 12sp. Both timer views get the same size.
                if (model.getLocalSecondsName().contains("-")) {
                    timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    timerBelowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    timerBelowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                timerView.setTextColor(CWVehicleAdapter.this.context.getResources().getColor(R.color.pure_white));
                timerView.setText(model.getLocalSecondsName());
                // localStatus picks the overlay. 1 and 3 show a dark mask with status text and the
                // top timer. 2 and 4 show a clear mask with a colored timer only. 5 to 8 show a
                // dark mask, status text and a frozen lower timer. Any other value leaves a clear
                // mask with every text hidden.
                switch (model.getLocalStatus()) {
                    // The top timer sits on a translucent gray.
                    case 1:
                        maskLayout.setVisibility(View.VISIBLE);//遮罩层显示
                        maskText.setVisibility(View.VISIBLE);//状态显示
                        timerBelowView.setVisibility(View.GONE);//下方倒计时不显示
                        timerView.setVisibility(View.VISIBLE);//上方倒计时显示
                        timerView.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));//时间背景色
                        maskLayout.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));//遮罩层颜色
                        maskText.setText(model.getLocalStatusName());//状态文字
                        break;
                    // The timer is green while more than 30 seconds remain and orange from 30
                    // down. Example: 31 gives green, 30 gives orange.
                    case 2:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskText.setVisibility(View.GONE);
                        timerBelowView.setVisibility(View.GONE);
                        timerView.setVisibility(View.VISIBLE);
                        // The mask is transparent in both branches; only the timer color depends
                        // on the seconds left.
                        if (model.getLocalSeconds() > 30) {
                            maskLayout.setBackgroundColor(Color.TRANSPARENT);
                            timerView.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_gree));
                        } else {
                            maskLayout.setBackgroundColor(Color.TRANSPARENT);
                            timerView.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_orange));
                        }
                        break;
                    // The mask text shows the status name, as in case 1.
                    case 3:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskText.setVisibility(View.VISIBLE);
                        timerBelowView.setVisibility(View.GONE);
                        maskLayout.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
                        maskText.setText(model.getLocalStatusName());
                        // For auction types 3 and 4, the countdown text set earlier is replaced
                        // with "预计 HH 开始" (expected start), built from mpStartTime in the
                        // time-only format. Other types keep the countdown text.
                        if (model.getAuctionType() == 3 || model.getAuctionType() == 4) {
                            timerView.setVisibility(View.VISIBLE);
                            timerView.setText("预计" + DateFormatUtils.formatDateTime(model.getMpStartTime(), DateFormatUtils.FORMAT_TIME) + "开始");
                            timerView.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));//时间背景色
                        } else {
                            timerView.setVisibility(View.VISIBLE);//上方倒计时显示
                            timerView.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));//时间背景色
                        }
                        break;
                    case 4:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskText.setVisibility(View.GONE);
                        timerBelowView.setVisibility(View.GONE);
                        timerView.setVisibility(View.VISIBLE);
                        if (model.getLocalSeconds() > 30) {
                            maskLayout.setBackgroundColor(Color.TRANSPARENT);
                            timerView.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_gree));
                        } else {
                            maskLayout.setBackgroundColor(Color.TRANSPARENT);
                            timerView.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_orange));
                        }
                        break;
                    // The lower timer is fixed at "00:00:00" on orange. Cases 6 to 8 are the same
                    // but on gray.
                    case 5:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskText.setVisibility(View.VISIBLE);
                        timerView.setVisibility(View.GONE);
                        timerBelowView.setVisibility(View.VISIBLE);
                        maskLayout.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
                        timerBelowView.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_orange));//时间背景色
                        maskText.setText(model.getLocalStatusName());
                        timerBelowView.setText("00:00:00");
                        break;
                    // The top timer is hidden here, so only the lower "00:00:00" is visible under
                    // the status text.
                    case 6:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskText.setVisibility(View.VISIBLE);
                        timerView.setVisibility(View.GONE);
                        timerBelowView.setVisibility(View.VISIBLE);
                        maskLayout.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
                        timerBelowView.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));
                        maskText.setText(model.getLocalStatusName());
                        timerBelowView.setText("00:00:00");
                        break;
                    case 7:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskText.setVisibility(View.VISIBLE);
                        timerView.setVisibility(View.GONE);
                        timerBelowView.setVisibility(View.VISIBLE);
                        maskLayout.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
                        timerBelowView.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));
                        maskText.setText(model.getLocalStatusName());
                        timerBelowView.setText("00:00:00");
                        break;
                    case 8:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskText.setVisibility(View.VISIBLE);
                        timerView.setVisibility(View.GONE);
                        timerBelowView.setVisibility(View.VISIBLE);
                        maskLayout.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
                        timerBelowView.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));
                        maskText.setText(model.getLocalStatusName());
                        timerBelowView.setText("00:00:00");
                        break;
                    // Unknown statuses keep the mask view visible but transparent and hide both
                    // timers and the status text.
                    default:
                        maskLayout.setVisibility(View.VISIBLE);
                        maskLayout.setBackgroundColor(Color.TRANSPARENT);
                        maskText.setVisibility(View.GONE);
                        timerView.setVisibility(View.GONE);
                        timerBelowView.setVisibility(View.GONE);
                }
            }
            // Login state is checked on each bind, so the own-bid line follows the current account
            // once a row is bound again.
            boolean isLogin = AccountUtils.isLoggedIn(context);
            String startPriceType = "";
            String startPrice = "";
            // The time status picks the price label and source. 1 and 2 show the start price (起拍价)
            // from minPrice, without animation. 3, 4, 5 and 8 show the current price. Any other
            // status shows the deal price (成交价) from curPrice.
            switch (model.getAucitonTimeStatus()) {
                case 1:
                case 2:
                    startPriceType = "起拍价";
                    startPrice = PriceFormatUtils.formatPrice(model.getMinPrice()).toString();
                    updatePrice(startPrice, false,model.getShowPriceType());
                    break;
                // The current price (当前价) from maxPrice is shown only after bidding has raised it
                // above minPrice. Example: min 4.8 with max 5.2 shows the current price 5.2; with
                // max 4.8 it falls back to the start price.
                case 3:
                case 4:
                case 5:
                case 8:
                    if (model.getMaxPrice() > model.getMinPrice()) {
                        startPriceType = "当前价";
                        startPrice = PriceFormatUtils.formatPrice(model.getMaxPrice()).toString();
                        // The ticker rolls only when priceAnimateCount is 1; any other value sets
                        // the digits at once.
                        updatePrice(startPrice, model.getPriceAnimateCount() == 1 ? true : false,model.getShowPriceType());
                    } else {
                        startPriceType = "起拍价";
                        startPrice = PriceFormatUtils.formatPrice(model.getMinPrice()).toString();
                        updatePrice(startPrice, false,model.getShowPriceType());
                    }
                    break;
                default:
                    startPriceType = "成交价";
                    startPrice = PriceFormatUtils.formatPrice(model.getCurPrice()).toString();
                    updatePrice(startPrice, false,model.getShowPriceType());
                    break;
            }
            // The label is set even when updatePrice hid the ticker for showpriceType 1 or 2.
            this.startPriceTypeView.setText(startPriceType);
            // A logged-in user with a bid above zero sees "我出价" (my bid) and the amount in ten
            // thousands. Otherwise the text is "我未出价" (no bid yet) and the amount view is hidden.
            if (isLogin && model.getMyBidPrice() > 0.00f) {
                this.ownerPriceIntroView.setText("我出价");
                this.ownerPriceView.setText(PriceFormatUtils.formatPrice(model.getMyBidPrice()) + "万");
                this.ownerPriceView.setVisibility(View.VISIBLE);
            } else {
                this.ownerPriceIntroView.setText("我未出价");
                this.ownerPriceView.setVisibility(View.GONE);
            }

            // Click handlers are attached only when a listener exists at bind time, and they
            // capture this holder and the bind position.
            if (itemClickListener != null) {
                rootLayout.setOnClickListener(new VehicleFavoriteClickListener(this, position));
            }
            // The follow area is wired the same way, with a VehicleShareClickListener.
            if (likeClickListener != null) {
                likeLayout.setOnClickListener(new VehicleShareClickListener(this, position));
            }
        }
    }

    /**
     * Receives the adapter position from the follow-area tap handler.
     */
    public interface OnLikeClickListener {
        void onLikeClick(int position);
    }

    /**
     * Must be set before rows are bound, since bind attaches the follow handler only when this
     * listener is non-null.
     */
    public final void setOnLikeClickListener(OnLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    /**
     * Receives the adapter position from the whole-row tap handler.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Rows already bound while this listener was null get the handler only when they are bound
     * again.
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
