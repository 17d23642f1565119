/*
 * Plain mutable holder for one notice; only the read flag has a default, false.
 */
package model;

import java.util.Date;

/**
 * 公告（通知）信息
 */
public class NoticeModel {
	public String ID;// 公告ID
	public String Title;// 标题
	public String Content;// 内容
	public Date CreatTime;// 创建时间
	/**
	 * 是否已读，默认未读
	 */
	public boolean IsRead = false;
}
