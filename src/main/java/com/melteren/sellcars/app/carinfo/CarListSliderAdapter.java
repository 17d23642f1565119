/*
 * Backs a list of auction cars: each CarInfoModel in the shared data list becomes one row showing
 * vehicle details, damage-cause icons, a status or countdown cell, and a follow button. The host
 * supplies AdapterMP, which gives the current car (its row is highlighted and scrolled to), the
 * countdown threshold in minutes, and callbacks for scrolling and follow toggles. The update
 * methods find a car by case-insensitive ID, change it in place and call notifyDataSetChanged, so
 * getView redraws from the changed model. Sort-based lookups turn the host's current car into a
 * list position.
 */
package com.melteren.sellcars.app.carinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarDetailModel;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.model.SendToDeviceMessageModel;

import helper.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarListSliderAdapter extends BaseAdapter{

	/**
	 * With the list constructor this is the caller's own list, not a copy, so add and the update
	 * methods also change the caller's list.
	 */
	private List<CarInfoModel> data = null;
	
	private LayoutInflater mInflater;
	
	private Context mContext = null;
	
	private AdapterMP adapterMP;

	public interface AdapterMP{
		/**
		 * Compared against the minutes left in getView to decide when the countdown text appears.
		 */
		long getCountDownTime();
		CarDetailModel getModelCurrCarModel();
		void smoothToPosition(int position);
		/**
		 * type is 1 to follow and 0 to unfollow; view is the tapped button.
		 */
		void takeAttention(String carId,int type,View view);
	}
	
	public CarListSliderAdapter(Context context,AdapterMP _adapterMP) {

		mInflater = LayoutInflater.from(context);
		data = new ArrayList<CarInfoModel>();
		mContext = context;
		adapterMP = _adapterMP;
	}
	
	/**
	 * A null list makes getCount return 0 and turns add and the update methods into no-ops.
	 */
	public CarListSliderAdapter(List<CarInfoModel> list,Context context,AdapterMP _adapterMP) {

		mInflater = LayoutInflater.from(context);
		data = list;
		mContext = context;
		adapterMP = _adapterMP;
	}

	/**
	 * Does nothing when data is null; otherwise appends and redraws.
	 */
	public void add(List<CarInfoModel> cList){
		if(this.data!=null){
			this.data.addAll(cList);
			notifyDataSetChanged();
		}
	}

	/*
	 * 取第一条有效的AcitivityID
	 * */
	public String getActivityID(String activityID){
		// Keeps the given ID if it names an item whose isOver is 0; otherwise returns the first
		// item with isOver 0, or null. Example: items [A isOver 1, B isOver 0] and input A gives
		// B.
		CarInfoModel carInfoModel = this.getItemForID(activityID);
		if(carInfoModel==null||carInfoModel.isOver!=0){
			if(data!=null&&data.size()>0){
				for (CarInfoModel carInfo : data) {
					if(carInfo.isOver==0){
						activityID = carInfo.ID;
						return activityID;
					}
				}
			}
			activityID = null;
		}
		return activityID;
	}

	/**
	 * Returns the first item whose Sort equals sort, or null; logs every Sort it checks.
	 */
	public CarInfoModel getItemForSort(int sort){
		LogUtils.e("拍卖会切换---getItemForSort:"+sort);
		if(data!=null&&data.size()>0){
			for (CarInfoModel carInfoModel : data) {
				LogUtils.e("拍卖会切换---for(CarInfoModel:"+carInfoModel.Sort);
				if(carInfoModel.Sort==sort){
					return carInfoModel;
				}
			}
		}
		return null;
	}

	/**
	 * Returns a 1-based position, and 0 when nothing matches. Example: Sorts [5, 7, 9] and sort 7
	 * give 2, so callers subtract 1.
	 */
	public int getIndexForSort(int sort){
		if(data!=null&&data.size()>0){
			int position = 0;
			for (CarInfoModel carInfoModel : data) {
				position++;
				if(carInfoModel.Sort==sort){
					return position;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Returns the first case-insensitive ID match; a null id matches nothing, because
	 * equalsIgnoreCase(null) is false.
	 */
	public CarInfoModel getItemForID(String id){
		if(data!=null&&data.size()>0){
			for (CarInfoModel carInfoModel : data) {
				if(carInfoModel.ID.equalsIgnoreCase(id)){
					return carInfoModel;
				}
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return data!=null?data.size():0;
	}

	@Override
	public CarInfoModel getItem(int position) {
		// Null only for an empty list; a position outside the list still throws from List.get.
		return data!=null&&data.size()>0?data.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Copies the end time and price (made into text by concatenation) to the first matching car;
	 * it redraws only when a match is found.
	 */
	public void updateData(SendToDeviceMessageModel ssm){
		if(data!=null&&data.size()>0){
			for (CarInfoModel cm : data) {
				if(cm.ID.equalsIgnoreCase(ssm.VehicleID)){
					cm.PaiMaiJieShuShiJian = ssm.EndTime;
					cm.ZuiXinChuJia = ssm.Price+"";
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	public void updateEndTime(String id,String EndTime){
		if(data!=null&&data.size()>0){
			for (CarInfoModel cm : data) {
				if(cm.ID.equalsIgnoreCase(id)){
					cm.PaiMaiJieShuShiJian = EndTime;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * Setting NeedTick to "0" moves the row in getView from the countdown branch to the branch
	 * that shows Stn as text.
	 */
	public void updateEndTimeStatusName(String id,String StatusName){
		if(data!=null&&data.size()>0){
			for (CarInfoModel cm : data) {
				if(cm.ID.equalsIgnoreCase(id)){
					cm.NeedTick = "0";
					cm.Stn = StatusName;
					break;
				}
			}
			notifyDataSetChanged();	
		}
	}
	
	/**
	 * Unlike updateData, this redraws even when no ID matches.
	 */
	public void updatePriceAndJiaYiShou(String id,String Price){
		if(data!=null&&data.size()>0){
			for (CarInfoModel cm : data) {
				if(cm.ID.equalsIgnoreCase(id)){
					cm.ZuiXinChuJia = Price;
					break;
				}
			}
			notifyDataSetChanged();	
		}
	}
	
	/**
	 * Caches the row's child views; it is stored as the recycled row's tag, so findViewById runs
	 * only once per inflated row.
	 */
	class ViewHolder{
		TextView textViewDate;
		TextView textViewCheLiangPinPai;
		TextView textViewXiLie;
		TextView textViewZuiXinChuJia;
		TextView textViewSort;
		ImageView state_huo,state_shui,
		state_chai,state_peng,state_qiang,
		state_er,state_xin,state_other;
		LinearLayout LinearLayoutItem;
		LinearLayout LinearLayoutTime;
		TextView textViewCheLiangZanCunDi;
		TextView textViewChePaiHao;
		TextView textViewTime;
		ImageButton imageButtonAttention;
		TextView  tv_state_pj,tv_ykj;//评级
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.adapter_item_car_info_menu, null);
			viewHolder = new ViewHolder();
			viewHolder.textViewDate = (TextView)convertView.findViewById(R.id.textViewDate);	
			viewHolder.textViewCheLiangPinPai = (TextView)convertView.findViewById(R.id.textViewCheLiangPinPai);	
			viewHolder.textViewXiLie = (TextView)convertView.findViewById(R.id.textViewXiLie);
			viewHolder.textViewZuiXinChuJia = (TextView)convertView.findViewById(R.id.textViewZuiXinChuJia);
			viewHolder.textViewSort = (TextView)convertView.findViewById(R.id.textViewSort);
			viewHolder.textViewCheLiangZanCunDi = (TextView)convertView.findViewById(R.id.textViewCheLiangZanCunDi);	
			viewHolder.textViewChePaiHao = (TextView)convertView.findViewById(R.id.textViewChePaiHao);	
			viewHolder.textViewTime = (TextView)convertView.findViewById(R.id.textViewTime);
			viewHolder.imageButtonAttention = (ImageButton)convertView.findViewById(R.id.imageButtonAttention);	
			viewHolder.LinearLayoutItem = (LinearLayout)convertView.findViewById(R.id.LinearLayoutItem);
			viewHolder.LinearLayoutTime = (LinearLayout)convertView.findViewById(R.id.LinearLayoutTime);
			viewHolder.state_huo = (ImageView) convertView.findViewById(R.id.state_huo);
			viewHolder.state_shui = (ImageView) convertView.findViewById(R.id.state_shui);
			viewHolder.state_chai = (ImageView) convertView.findViewById(R.id.state_chai);
			viewHolder.state_peng = (ImageView) convertView.findViewById(R.id.state_peng);
			viewHolder.state_qiang = (ImageView) convertView.findViewById(R.id.state_qiang);
			viewHolder.state_er = (ImageView) convertView.findViewById(R.id.state_er);
			viewHolder.state_xin = (ImageView) convertView.findViewById(R.id.state_xin);
			viewHolder.state_other = (ImageView) convertView.findViewById(R.id.state_other);
			viewHolder.tv_state_pj = (TextView) convertView.findViewById(R.id.tv_state_pj);
			viewHolder.tv_ykj = (TextView) convertView.findViewById(R.id.tv_ykj);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Null only when the list is empty; the row is then returned without being bound.
		final CarInfoModel carInfoModel = getItem(position);
		if(carInfoModel!=null){
			// INVISIBLE rather than GONE keeps the date's space, so the other fields do not shift.
			if(StringUtil.isEmpty(carInfoModel.ChuChangRiQi)){
				viewHolder.textViewDate.setVisibility(View.INVISIBLE);
			}
			else{
				viewHolder.textViewDate.setVisibility(View.VISIBLE);
				viewHolder.textViewDate.setText(carInfoModel.ChuChangRiQi);
			}
			viewHolder.textViewCheLiangPinPai.setText(carInfoModel.CheLiangPinPai);
			viewHolder.textViewXiLie.setText(carInfoModel.XuanZeZiXiLie + " " + carInfoModel.PaiLiang);
			viewHolder.textViewZuiXinChuJia.setText(Application.getDecimalFormat(carInfoModel.ZuiXinChuJia));//小数点位数..
			// The shown number is the list position plus one, not the model's Sort.
			viewHolder.textViewSort.setText(String.valueOf(position+1));
			viewHolder.textViewCheLiangZanCunDi.setText(carInfoModel.CheLiangZanCunDi);
			viewHolder.textViewChePaiHao.setText(carInfoModel.ChePaiHao);
			
			if(carInfoModel.Attention){
				viewHolder.imageButtonAttention.setImageResource(R.drawable.attention_btn_sel);
				// The tag holds the follow state (1 or 0); the click listener reads it, so
				// repeated taps toggle without a rebind.
				viewHolder.imageButtonAttention.setTag(1);
			}
			else{
				viewHolder.imageButtonAttention.setImageResource(R.drawable.attention_btn);
				viewHolder.imageButtonAttention.setTag(0);
			}
			
			// The current car's row is found by its Sort; if the host has no current car, every
			// row is white.
			if(adapterMP.getModelCurrCarModel()!=null){
				// A result of 0 (current car not in this list) gives cru-1 = -1, which matches no
				// row, so every row stays white and no scroll is requested.
				int cru = getIndexForSort(adapterMP.getModelCurrCarModel().Sort);
				if(position==cru-1){
					viewHolder.LinearLayoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.blue2));
				}
				else{
					viewHolder.LinearLayoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				}
				// This runs on every row bind; the host scrolls once per new current car.
				if(cru>0){
					adapterMP.smoothToPosition(cru-1);
				}
			}
			else{
				viewHolder.LinearLayoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			
			//车损原因
			viewHolder.state_huo.setVisibility(View.GONE);
			viewHolder.state_shui.setVisibility(View.GONE);
			viewHolder.state_chai.setVisibility(View.GONE);
			viewHolder.state_peng.setVisibility(View.GONE);
			viewHolder.state_qiang.setVisibility(View.GONE);
			viewHolder.state_er.setVisibility(View.GONE);
			viewHolder.state_xin.setVisibility(View.GONE);
			viewHolder.state_other.setVisibility(View.GONE);
			viewHolder.tv_state_pj.setVisibility(View.GONE);
			// The icons were all hidden just above because recycled rows keep their old
			// visibility; each non-null cause can then turn on one icon.
			if(carInfoModel.Chesunyuanyin!=null && carInfoModel.Chesunyuanyin.size()>0)
				for(CarInfoModel.Cause cause:carInfoModel.Chesunyuanyin){
					if(cause!=null){
						showCheSunType(viewHolder,cause.车损原因,carInfoModel);
					}
				};
				
			viewHolder.imageButtonAttention.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the state set at bind time or by an earlier tap; the Integer tag is
					// unboxed to int.
					int type = (int) v.getTag();
					if(type==1){
						// The model is changed first, so the next bind draws the new state; the
						// button image is not changed here, and the host gets the button through
						// takeAttention.
						carInfoModel.Attention = false;
						adapterMP.takeAttention(carInfoModel.ID,0,v);


						v.setTag(0);
					}
					else{
						carInfoModel.Attention = true;
						adapterMP.takeAttention(carInfoModel.ID,1,v);

						v.setTag(1);
					}
				}
			});
			
			// NeedTick "1" means a countdown from PaiMaiHuiStartTime; getTimeFromat2 returns a map
			// read for startDiff, day, hour, min and sec.
			if(carInfoModel.NeedTick.equalsIgnoreCase("1")){
				viewHolder.LinearLayoutTime.setBackgroundColor(mContext.getResources().getColor(R.color.transparency));
				
				Map<String, Long> map = Application.getTimeFromat2(carInfoModel.PaiMaiHuiStartTime);
				if(map.get("startDiff")>0){
					viewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.red));
					long day = map.get("day");
					long hour = map.get("hour");
					long min = map.get("min");
					long sec  = map.get("sec");
					// Checked before the threshold test. Example: PriorDeal "1", day 0, hour 0,
					// min 12 shows str15 in black, even with a threshold of 15.
					if(carInfoModel.PriorDeal.equals("1")
							&&min<30
							&&day==0&&hour==0){
						viewHolder.textViewTime.setText(R.string.car_list_info_str15);
						viewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.black));
					}
					else if(day==0&&hour==0&&min<adapterMP.getCountDownTime()){
						if(min>0){
							viewHolder.textViewTime.setText(R.string.car_list_info_str13);
						}
						else if(sec>0){
							viewHolder.textViewTime.setText(R.string.car_list_info_str13);
						}
						else{
							viewHolder.textViewTime.setText(R.string.car_list_info_str14);
						}
					}
					else{
						viewHolder.textViewTime.setText("");
					}
				}
				else{
					// A startDiff of zero or less shows str14 in red.
					viewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.red));
					viewHolder.textViewTime.setText(R.string.car_list_info_str14);
				}
			}
			else if(carInfoModel.NeedTick.equalsIgnoreCase("0")){
				
				// Stn equal to either of two string resources picks a special colour pair; any
				// other status is red on a transparent background, and the text is always Stn.
				if(carInfoModel.Stn.equalsIgnoreCase(mContext.getString(R.string.car_info_str29))){
					viewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.black));
					viewHolder.LinearLayoutTime.setBackgroundColor(mContext.getResources().getColor(R.color.transparency));
				}
				else if(carInfoModel.Stn.equalsIgnoreCase(mContext.getString(R.string.car_info_str28))){
					viewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.white));
					viewHolder.LinearLayoutTime.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				}
				else{
					viewHolder.textViewTime.setTextColor(mContext.getResources().getColor(R.color.red));
					viewHolder.LinearLayoutTime.setBackgroundColor(mContext.getResources().getColor(R.color.transparency));
				}
				viewHolder.textViewTime.setText(carInfoModel.Stn);
			}
			
			// Type "50" shows the fixed-price label in place of the latest bid; a null YiKouJia
			// shows an empty amount.
			if (carInfoModel.PaiMaiHuiLeiXing.equals("50")) {
				viewHolder.tv_ykj.setVisibility(View.VISIBLE);
				viewHolder.textViewZuiXinChuJia.setVisibility(View.GONE);
				String str = carInfoModel.YiKouJia == null ? "" : carInfoModel.YiKouJia;
				viewHolder.tv_ykj.setText("一口价 ¥ " + str);
			} else {
				viewHolder.tv_ykj.setVisibility(View.GONE);
				viewHolder.textViewZuiXinChuJia.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Matches the cause case-insensitively against string resources and turns on one icon per
	 * call; causes it does not know fall through to the "other" icon. It only makes views visible
	 * and relies on getView having hidden them first.
	 */
	public void showCheSunType(ViewHolder viewHolder,String yuanYin,CarInfoModel model) {
		if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_flooding))) {
			viewHolder.state_shui.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_crash))) {
			viewHolder.state_peng.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_steal))) {
			viewHolder.state_qiang.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_burn))) {
			viewHolder.state_huo.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_dismantling))) {
			viewHolder.state_chai.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_new))) {
			viewHolder.state_xin.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_second))) {
			// For this cause, a literal "null" grade counts as empty; grade text shows only when
			// both grades are present, otherwise the generic icon shows.
			String s1 = model.GuJiaPingJi == null ? "" : model.GuJiaPingJi;
			String s2 = model.WaiGuanPingJi == null ? "" : model.WaiGuanPingJi;
			s1 = s1.equals("null") ? "" : s1;
			s2 = s2.equals("null") ? "" : s2;
			LogUtils.e("评级：".concat("骨架：" + s1));
			LogUtils.e("评级：".concat("外观：" + s2));
			boolean isNull = TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2);
			if (!isNull) {
				viewHolder.tv_state_pj.setVisibility(View.VISIBLE);
				viewHolder.tv_state_pj.setText(s1+" "+s2);
			}else {
				viewHolder.state_er.setVisibility(View.VISIBLE);
			}

		} else if (yuanYin.equalsIgnoreCase(mContext.getString(R.string.car_info_state_tip_other))) {
			viewHolder.state_other.setVisibility(View.VISIBLE);
		} else {
			LogUtils.e("yuanYin");
			//不属于以上的就走这里
			viewHolder.state_other.setVisibility(View.VISIBLE);
		}
	}
}
