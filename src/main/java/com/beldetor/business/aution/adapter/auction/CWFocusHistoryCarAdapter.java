/*
 * Renders a list of auction cars as RecyclerView rows, showing each car's level badge, photo,
 * name, follow state, registration and mileage, auction status overlay and a price. The
 * RecyclerView calls onCreateItemViewHolder, which inflates cw_item_vehicle into a TViewHolder
 * that looks up every child view once. onBindItemViewHolder then passes the car at that position
 * to TViewHolder.bind, which resets the optional views and fills the row from the car's fields;
 * setPriceText decides between an animated number and a text notice. The adapter and its caller
 * share one list through the constructor and getCars, and row clicks are wired only if an
 * OnItemClickListener was set beforehand.
 */
package com.beldetor.business.aution.adapter.auction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.beldetor.business.aution.entity.auction.CWFocusHistoryCar;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.DateFormatUtils;
import com.beldetor.business.aution.utils.DensityUtils;
import com.beldetor.business.aution.utils.PriceFormatUtils;
import com.beldetor.business.aution.utils.randnumber.CharacterGenerator;
import com.beldetor.business.aution.utils.randnumber.TickerView;
import com.beldetor.business.aution.view.photobrowser.view.CertificationImageSpan;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.beldetor.business.aution.view.xrefreshview.recyclerview.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class CWFocusHistoryCarAdapter extends BaseRecyclerAdapter {

	/**
	 * Digit set handed to every row's TickerView so the price can roll between numeric characters;
	 * it is static, so all rows share one array.
	 */
	private  static final char[] CHARACTER_LIST  = CharacterGenerator.getNumberList();
	private Context context;
	private LayoutInflater inflater;
	private AuctionItemService bidHelper;
	private ApiHelper stateHelper;
	/**
	 * Pixel sizes for 12sp and 18sp, converted once in the constructor with the device's display
	 * metrics.
	 */
	private float smallTextSize;
	private float largeTextSize;
	/**
	 * The same list object the caller passed in; rows are read from it by index on every bind, so
	 * the caller must keep it in step with notifications to the adapter.
	 */
	private List<CWFocusHistoryCar> cars;
	private ProgressDialog loadingDialog;
	private int position = 0;

	public CWFocusHistoryCarAdapter(Context context, List<CWFocusHistoryCar> cars) {
		this.context = context;
		smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				this.context.getResources().getDisplayMetrics());
		largeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				this.context.getResources().getDisplayMetrics());
		bidHelper = new AuctionItemService(context);
		stateHelper = new ApiHelper(context);
		inflater = LayoutInflater.from(context);
		this.cars = cars;
		// The loading dialog is only created here and is not shown by this constructor.
		loadingDialog = CommonUtils.createLoadingDialog(this.context, "加载中...");
	}

	@Override
	public final int getAdapterItemCount() {
		// Row count comes straight from the shared list, so a null list passed to the constructor
		// fails here rather than at construction.
		return cars.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.cw_item_vehicle, parent, false);

		TViewHolder viewHolder = new TViewHolder(view);

		return viewHolder;
	}

	@Override
	public final RecyclerView.ViewHolder getViewHolder(View v) {
		// Wraps an already inflated view, so the child lookups and ticker setup in the TViewHolder
		// constructor run for views created outside onCreateItemViewHolder too.
		return new TViewHolder(v);
	}

	@Override
	public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		TViewHolder viewHolder = (TViewHolder) holder;
		// The position must be a valid index into cars at bind time; a list changed without
		// notifying the adapter can make this get throw.
		CWFocusHistoryCar car = cars.get(position);
		viewHolder.bind(car, position);
	}

	public final List<CWFocusHistoryCar> getCars() {
		// Returns the live list rather than a copy, so edits made through it change what later
		// binds display.
		return cars;
	}


	public class TViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Explicit handle to the enclosing adapter instance that owns this holder.
		 */
		final CWFocusHistoryCarAdapter adapter = CWFocusHistoryCarAdapter.this;

		public LinearLayout root;
		public TextView like;
		public TextView level;
		public SimpleDraweeView picture;
		public RelativeLayout mask;
		public TextView maskText;
		public TextView timer;
		public TextView timerBelow;
		public TextView carName;
		public TextView timePlace;
		public TextView plate;
		public TextView no;
		public View viewSplit;
		public TextView auctionCount;
		public LinearLayout likeLayout;
		public TextView seeCount;
		public TextView startPriceType;
		public TickerView startPrice; //起拍价格
		public TextView ownerPriceIntro;
		public TextView ownerPrice; //自己出价
		public TextView confirmTake;
		private TextView dealStatus;
		public TextView applyLoan;
		public TextView priceUnit;
		public TextView sureTake;
		public TextView delayTake;
		public TextView ascAmount;
		private TextView arbitration;
		private TextView bids;



		public TViewHolder(View itemView) {
			super(itemView);

			viewSplit = itemView.findViewById(R.id.viewSplit);
			root = (LinearLayout) itemView.findViewById(R.id.llRoot);
			level = (TextView) itemView.findViewById(R.id.tvLevel);
			plate = (TextView) itemView.findViewById(R.id.tvPlate);
			picture = (SimpleDraweeView) itemView.findViewById(R.id.sdvPic);
			mask = (RelativeLayout) itemView.findViewById(R.id.rlMask);
			maskText = (TextView) itemView.findViewById(R.id.tvMask);
			timer = (TextView) itemView.findViewById(R.id.tvTimer);
			timerBelow = (TextView) itemView.findViewById(R.id.tvTimerBelow);
			carName = (TextView) itemView.findViewById(R.id.tvCarName);
			likeLayout = (LinearLayout) itemView.findViewById(R.id.llLike);
			like = (TextView) itemView.findViewById(R.id.tvLike);
			timePlace = (TextView) itemView.findViewById(R.id.tvTimePlaceAType);
			no = (TextView) itemView.findViewById(R.id.tvNo);
			auctionCount = (TextView) itemView.findViewById(R.id.tvAuctionCount);
			seeCount = (TextView) itemView.findViewById(R.id.tvSeeCount);
			startPriceType = (TextView) itemView.findViewById(R.id.tvStartPriceType);
			startPrice = (TickerView) itemView.findViewById(R.id.tvStartPrice);
			ownerPriceIntro = (TextView) itemView.findViewById(R.id.tvOwnerPriceIntro);
			ownerPrice = (TextView) itemView.findViewById(R.id.tvOwnerPrice);
			confirmTake = (TextView)itemView.findViewById(R.id.tvConfirmTakeCar);
			dealStatus = (TextView)itemView.findViewById(R.id.tvDealStatusName);
			applyLoan = (TextView)itemView.findViewById(R.id.tvApplyCheYingDai);
			priceUnit = (TextView) itemView.findViewById(R.id.tvPriceUnit);
			sureTake = (TextView)itemView.findViewById(R.id.tvSureYiJingTiChe);
			delayTake = (TextView)itemView.findViewById(R.id.tvYanShiTiChe);
			ascAmount = (TextView)itemView.findViewById(R.id.tvAscAmount);
			arbitration = (TextView)itemView.findViewById(R.id.tvArbitration);
			bids = (TextView)itemView.findViewById(R.id.tvBids);


			// The ticker is configured only if the layout contains tvStartPrice; it gets the
			// shared digit list and an animation duration of 500.
			if (startPrice != null) {
				startPrice.setCharacterList(CHARACTER_LIST);
				startPrice.setAnimationDuration(500);
			}
		}

		/**
		 * Rows are recycled, so every branch below sets both the content and the visibility of the
		 * views it touches; skipping a reset would leave a previous car's state showing in this
		 * row.
		 */
		public final void bind(final CWFocusHistoryCar car, final int position) {

			// Only a single letter A through G shows the badge; anything else, including an empty
			// value, hides it.
			String carLevel = CommonUtils.toStr(car.getCarLevel()).toUpperCase();
			switch (carLevel) {
				case "A":
				case "B":
				case "C":
				case "D":
				case "E":
				case "F":
				case "G":
					level.setVisibility(View.VISIBLE);
					level.setText(carLevel);
					break;
				default:
					level.setVisibility(View.GONE);
			}

			picture.setImageURI(CommonUtils.toStr(car.getPrimaryImgPathMobile()));

			if (car.getIsAuthentication() == 1) {
				// The span starts right after the name text and covers the seven-character
				// "[smile]" placeholder, which the certification image replaces. For the name
				// "Audi", the string is "Audi[smile]" and the span runs from 4 to 11.
				int certificationBaseIndex = CommonUtils.toStr(car.getCarName()).length();
				StringBuilder carNameBuilder = new StringBuilder();
				carNameBuilder.append(CommonUtils.toStr(car.getCarName())).append("[smile]");
				SpannableString carNameSpan = new SpannableString(carNameBuilder.toString());
				CertificationImageSpan certificationImageSpan = new CertificationImageSpan(context, R.mipmap.cw_ic_certification_car);
				carNameSpan.setSpan(certificationImageSpan, certificationBaseIndex, certificationBaseIndex + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				carName.setText(carNameSpan);
			} else {
				carName.setText(CommonUtils.toStr(car.getCarName()));
			}

			//关注
			if (car.getIsCollect() == 1) {
				like.setText("已关注");
				like.setBackgroundResource(R.drawable.cw_shape_bg_ff7b04);
				like.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				like.setText("加关注");
				like.setBackgroundResource(R.drawable.cw_shape_bg_ff7b04_while);
				like.setTextColor(context.getResources().getColor(R.color.c_ff7b04));
			}

			//车牌注册信息
			String registerTime = DateFormatUtils.formatDateTimeOrDefault(car.getPlateFirstDate(), DateFormatUtils.FORMAT_CHINESE_YEAR_MONTH) + "上牌";
			if (TextUtils.isEmpty(registerTime)) {
				registerTime = "-";
			}

			StringBuilder kilometerBuilder = new StringBuilder();
			// Mileage is converted to units of ten thousand with at most four decimals, e.g.
			// "125000" becomes 12.5, shown as "12.5万公里". An empty value shows 0, and text that is
			// not a number makes Float.parseFloat throw.
			String distance = CommonUtils.toStr(car.getKm());
			if (distance != null && !"".equals(distance)) {
				Float kmTemp = Float.parseFloat(distance);
				distance = new DecimalFormat("#0.####").format(kmTemp / 10000);
			} else {
				distance = "0";
			}

			String kilometerText = kilometerBuilder.append(distance).append("万公里").toString();

			//如果打包拍
			if (car.getDaBaoPaiType() == 1) {
				timePlace.setText("打包拍");
				timePlace.setBackgroundResource(R.drawable.cw_bg_white_border_blue);
				timePlace.setTextColor(context.getResources().getColor(R.color.font_color_blue_0393ff));
				timePlace.setPadding(DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 1),
						DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 1));
				plate.setVisibility(View.INVISIBLE);
				seeCount.setVisibility(View.INVISIBLE);
			} else {
				timePlace.setText(registerTime + " | " + kilometerText);
				timePlace.setBackgroundColor(context.getResources().getColor(R.color.white));
				timePlace.setTextColor(context.getResources().getColor(R.color.font_color_tab_select));
				seeCount.setText(car.getHitsCount() + "次围观");
				timePlace.setPadding(0, 0, 0, 0);
				plate.setVisibility(View.VISIBLE);
				seeCount.setVisibility(View.VISIBLE);
			}

			no.setText("编号：" + CommonUtils.toStr(car.getNo()));
			// These views are hidden on every bind, which clears anything a recycled row may have
			// shown.
			auctionCount.setVisibility(View.GONE);
			plate.setText(car.getPlate());
			likeLayout.setVisibility(View.GONE);
			applyLoan.setVisibility(View.GONE);
			dealStatus.setVisibility(View.GONE);
			bids.setVisibility(View.GONE);
			delayTake.setVisibility(View.GONE);
			sureTake.setVisibility(View.GONE);
			ascAmount.setVisibility(View.GONE);
			confirmTake.setVisibility(View.GONE);
			arbitration.setVisibility(View.GONE);



			timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			timerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			// Status 5 shows a dark overlay with an orange strip, and 6 to 8 show a gray strip,
			// each with the status name and a zeroed timer. Every other status keeps the mask
			// visible but transparent and hides its text and both timers.
			switch (car.getAucitonTimeStatus()) {
				case 5:
					mask.setVisibility(View.VISIBLE);
					maskText.setVisibility(View.VISIBLE);
					timer.setVisibility(View.GONE);
					timerBelow.setVisibility(View.VISIBLE);
					mask.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
					timerBelow.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_orange));
					maskText.setText(car.getAucitonTimeStatusName());
					timerBelow.setText("00:00:00");
					break;
				case 6:
				case 7:
				case 8:
					mask.setVisibility(View.VISIBLE);
					maskText.setVisibility(View.VISIBLE);
					timer.setVisibility(View.GONE);
					timerBelow.setVisibility(View.VISIBLE);
					mask.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
					timerBelow.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));
					maskText.setText(car.getAucitonTimeStatusName());
					timerBelow.setText("00:00:00");
					break;
				default:
					mask.setVisibility(View.VISIBLE);
					mask.setBackgroundColor(0);
					maskText.setVisibility(View.GONE);
					timer.setVisibility(View.GONE);
					timerBelow.setVisibility(View.GONE);
					break;
			}

			String priceType = "";
			boolean checkLogin = AccountUtils.isLoggedIn(context);
			// Status 1 or 2 shows the minimum price. Status 3, 4, 5 or 8 shows the maximum only
			// when it beats the minimum, so min 5.0 with max 4.0 still shows 5.0 labelled 起拍价. Any
			// other status, including 6 and 7, shows the current price as 成交价.
			switch (car.getAucitonTimeStatus()) {
				case 1:
				case 2:
					priceType = "起拍价";
					setPriceText(PriceFormatUtils.formatPrice(Float.valueOf(car.getMinPrice())).toString(), car.getShowPriceType());
					break;
				case 3:
				case 4:
				case 5:
				case 8:
					if (car.getMaxPrice() > car.getMinPrice()) {
						priceType = "当前价";
						setPriceText(PriceFormatUtils.formatPrice(Float.valueOf(car.getMaxPrice())).toString(), car.getShowPriceType());
					} else {
						priceType = "起拍价";
						setPriceText(PriceFormatUtils.formatPrice(Float.valueOf(car.getMinPrice())).toString(), car.getShowPriceType());
					}
					break;
				default:
					priceType = "成交价";
					setPriceText(PriceFormatUtils.formatPrice(Float.valueOf(car.getCurPrice())).toString(), car.getShowPriceType());
					break;
			}

			startPriceType.setText(priceType);

			// The bid line appears only for a logged-in user whose bid is above zero; otherwise it
			// reads "我未出价" and the amount is hidden.
			if (!checkLogin || !(car.getMyBidPrice() > 0)) {
				ownerPriceIntro.setText("我未出价");
				ownerPrice.setVisibility(View.GONE);
			} else {
				ownerPriceIntro.setText("我出价");
				ownerPrice.setText(PriceFormatUtils.formatPrice(Float.valueOf(car.getMyBidPrice())) + "万");
				ownerPrice.setVisibility(View.VISIBLE);
			}

			// Listeners are attached only if they exist when the row binds, so set the item
			// listener before data is shown or rows bound earlier get none.
			if (CWFocusHistoryCarAdapter.this.itemClickListener != null) {
				root.setOnClickListener(new FocusHistoryClickListener(this, position));
			}

			//关注 事件
			if (CWFocusHistoryCarAdapter.this.likeListener != null) {
				likeLayout.setOnClickListener(new FocusHistoryDetailClickListener(this, position));
			}

		}

		/**
		 * Price types 1 and 2 replace the number with a bold notice in the unit view and hide the
		 * ticker. Any other value shows the ticker with the formatted price and restores the
		 * normal "万" unit. Every branch sets size, typeface and text, so a recycled row never
		 * keeps the previous style.
		 */
		private void setPriceText(String priceValue, int showPriceType) {
			if (showPriceType == 1) {  //仅认证会员可见
				priceUnit.setTextSize(15);
				priceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
				priceUnit.setText("仅认证会员可见");
				startPrice.setVisibility(View.GONE);
			} else if (showPriceType == 2) { //保证金不足
				priceUnit.setTextSize(15);
				priceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
				priceUnit.setText("保证金不足");
				startPrice.setVisibility(View.GONE);
			} else {
				priceUnit.setTextSize(18);
				priceUnit.setText("万");
				priceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				startPrice.setVisibility(View.VISIBLE);
				// Passes false as the ticker's second argument for every price shown.
				startPrice.setText(priceValue, false);
			}
		}
	}

	public interface OnLikeClickListener {

	}

	OnLikeClickListener likeListener;

	public interface OnItemClickListener {

		/**
		 * 返回点击 item 的位置
		 */
		void onItemClick(int position);
	}

	/**
	 * Null until setItemClickListener is called; bind reads it to decide whether to wire the row's
	 * click.
	 */
	OnItemClickListener itemClickListener;

	public final void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
