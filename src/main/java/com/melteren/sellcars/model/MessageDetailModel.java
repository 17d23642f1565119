/*
 * Message payload carrying a connection id, device type, user name, auction id and text.
 */
package com.melteren.sellcars.model;

/**
 * 消息详情实体类
 */
public class MessageDetailModel {
    public String ConnectionId;
    public String DeviceType;    //Ios =0 Android = 1
    public String UserName;   //注册用户名称，即手机号码
    public String PaiMaiHuiID;    //拍卖会ID
    public String Message;
}
