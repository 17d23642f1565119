/*
 * Push notice with id, title, content, target url, Date creation time, logo url, display time and
 * an unread default.
 */
package com.melteren.sellcars.model;

import java.util.Date;

public class NoticeModel {
    public String ID;   //推送消息的ID
    public String Title;   //推送消息的标题
    public String Content;   //推送消息的内容
    public String Url;    //推送消息的跳转地址
    public Date CreatTime;    //推送消息的创建时间
    public String LogoImgUrl;    //推送消息Logo的地址
    public String FriendTime;
    public boolean IsRead=false;
}
