/*
 * Carries one point-to-point auction message, such as a bid or a vehicle status update, and builds
 * it from a JSON object. getModelFormJson copies each key into the field of the same name, so the
 * JSON keys must match these names exactly, including the spelling of CheLinagBianHao and
 * ChangeTimeVehilceList. Numeric keys fall back to a default when missing or null, but string and
 * boolean keys are read strictly. LatestPrice lets one message hold a list of per-vehicle entries
 * of the same type.
 */
package com.melteren.sellcars.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点对点推送消息实体类
 */
public class SendToDeviceMessageModel {
    //是否可以成交
    public String IfCanChengJiao;
    //根据拍卖会ID和车辆ID，判断此车是否已经结束了
    public String IfOver;
    //返回服务器当前时间
    public String ServeTime;
    /**
     * Parsing a message that has no MessageType, or has it as null, gives -1, which stays distinct
     * from 0.
     */
    public int MessageType; /// 0 => 出价信息  ； 1 => 获取车辆的信息状态指令
    public int Price;    //当前车辆最新出价
    public int OldPrice;
    public String UID;    // UID == DeviceId
    public String VehicleID;    //出价车辆的ID
    public String PaiMaiHuiID;   //出价所在的拍卖会ID
    public String UserName;
    public boolean IsDaiLi;    //提交代理
    public int IsBidConfirm;    //是否直接成交
    public String EndTime;
    /**
     * getModelFormJson never fills this list, so a parsed message leaves it null.
     */
    public List<SendToDeviceMessageModel> LatestPrice;///根据拍卖会ID，所有正在拍卖中的车辆的一些信息
    public boolean IfValid;
    public int JiaYiShou;
    public int ChuJiaCiShu;
    public String YongJingBiLi;
    public int YongJingFee;
    public String Remark;
    public String CheLinagBianHao;
    public String NoneUseIDs;
    public String SortIndex;
    public String CheStatus;   //拍卖车辆的状态值
    public String ChangeTimeVehilceList;

    /**
     * With org.json, isNull is true for a missing key or a JSON null, so each int field gets its
     * default there: -1 for MessageType and 0 for the rest. For example, {"Price":null} gives
     * Price 0 instead of throwing. Every getString and getBoolean call throws JSONException when
     * its key is absent, so one missing string or boolean key makes the whole parse fail. IfOver
     * is the only string field guarded, and it becomes null.
     */
    public static SendToDeviceMessageModel getModelFormJson(JSONObject jsonObject) throws JSONException {
        SendToDeviceMessageModel smm = new SendToDeviceMessageModel();
        smm.MessageType = jsonObject.isNull("MessageType") ? -1 : jsonObject.getInt("MessageType");
        smm.UserName = jsonObject.getString("UserName");
        smm.UID = jsonObject.getString("UID");
        smm.VehicleID = jsonObject.getString("VehicleID");
        smm.PaiMaiHuiID = jsonObject.getString("PaiMaiHuiID");
        smm.Price = jsonObject.isNull("Price") ? 0 : jsonObject.getInt("Price");
        smm.JiaYiShou = jsonObject.isNull("JiaYiShou") ? 0 : jsonObject.getInt("JiaYiShou");
        smm.IfValid = jsonObject.getBoolean("IfValid");
        smm.IsDaiLi = jsonObject.getBoolean("IsDaiLi");
        smm.ChuJiaCiShu = jsonObject.isNull("ChuJiaCiShu") ? 0 : jsonObject.getInt("ChuJiaCiShu");
        smm.YongJingBiLi = jsonObject.getString("YongJingBiLi");
        smm.YongJingFee = jsonObject.isNull("YongJingFee") ? 0 : jsonObject.getInt("YongJingFee");
        smm.Remark = jsonObject.getString("Remark");
        smm.CheStatus = jsonObject.getString("CheStatus");
        smm.EndTime = jsonObject.getString("EndTime");
        smm.ServeTime = jsonObject.getString("ServeTime");
        // Unlike the other string fields, a missing or null IfOver does not throw but leaves the
        // field null.
        smm.IfOver = jsonObject.isNull("IfOver") ? null : jsonObject.getString("IfOver");
        smm.NoneUseIDs = jsonObject.getString("NoneUseIDs");
        smm.ChangeTimeVehilceList = jsonObject.getString("ChangeTimeVehilceList");
        smm.CheLinagBianHao = jsonObject.getString("CheLinagBianHao");
        smm.OldPrice = jsonObject.isNull("OldPrice") ? 0 : jsonObject.getInt("OldPrice");
        smm.SortIndex = jsonObject.getString("SortIndex");
        smm.IfCanChengJiao = jsonObject.getString("IfCanChengJiao");
        smm.IsBidConfirm = jsonObject.isNull("IsBidConfirm") ? 0 : jsonObject.getInt("IsBidConfirm");
        return smm;
    }
}
