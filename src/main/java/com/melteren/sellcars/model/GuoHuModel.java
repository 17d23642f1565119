/*
 * Holds a vehicle's transfer record: an ID, two other strings and eight lists of ImageInfo
 * attachment records. creatImageInfoList turns a JSON array of attachment objects into ImageInfo
 * items that callers can assign to those lists. The lists themselves start null, and nothing in
 * this class fills them.
 */
package com.melteren.sellcars.model;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 过户信息Model
 */
public class GuoHuModel {
	/**
	 * ID : 51dff86c-f6f2-4ab4-b638-448438089799
	 * shenhestatus : 2
	 * jietizhengming : [{"ID":"34c10737-14d1-493e-8330-bb6c08843c54","FKID":"51dff86c-f6f2-4ab4-b638-448438089799","FKID_Char":"","附件名":"侧前10度照片.jpg","附件扩展名":".jpg","附件大小":"1665490","排序":"1","类型":"解体证明","FileID":"3a3a6627-77ee-4dc9-96cf-5be2c6fec1bc","创建日期":"2015-12-03 00:00:00"},{"ID":"0c6c1b37-277e-4e47-b9df-cc4d2c4c96a6","FKID":"51dff86c-f6f2-4ab4-b638-448438089799","FKID_Char":"","附件名":"侧前15度照片.jpg","附件扩展名":".jpg","附件大小":"483389","排序":"1","类型":"解体证明","FileID":"3a27ab62-64e1-428b-aadd-21b87b3b6514","创建日期":"2015-12-03 00:00:00"}]
	 * zhuxiaozhengming : [{"ID":"ff19556a-5a89-47c3-81d1-c54b26e60488","FKID":"51dff86c-f6f2-4ab4-b638-448438089799","FKID_Char":"","附件名":"xiezhaoshuoming.jpg","附件扩展名":".jpg","附件大小":"1330767","排序":"1","类型":"注销证明","FileID":"261b4874-afd2-4f73-ac67-15a72b272ac3","创建日期":"2015-12-03 00:00:00"}]
	 * lishipaizhao : []
	 * goufupiao : [{"ID":"7e72b912-d26c-420d-8be4-d05c400b3190","FKID":"51dff86c-f6f2-4ab4-b638-448438089799","FKID_Char":"","附件名":"57295fc4723b8.jpg","附件扩展名":".jpg","附件大小":"31969","排序":"1","类型":"购付票","FileID":"3512b043-f7bd-4c44-9f1c-e4a68b810676","创建日期":"2015-12-03 00:00:00"}]
	 * xindengjizheng : []
	 * qt : []
	 * zixinggoufuxieyi : []
	 */

	public String ID;
	public String xingpaizhaohao;
	public String shenhestatus;

	//解体证书
	public List<ImageInfo> jietizhengming;
	//注销证明
	public List<ImageInfo> zhuxiaozhengming;
	//历史行驶证
	public List<ImageInfo> lishipaizhao;
	//购付票（合作平台，车商等提交）
	public List<ImageInfo> goufupiao;
	//新等级和环保证明
	public List<ImageInfo> xindengjizheng;
	//其他附件
	public List<ImageInfo> qt;
	//自己购付协议
	public List<ImageInfo> zixinggoufuxieyi;
	//行驶本
	public List<ImageInfo> xingshiben;
	
	/**
	 * Reads every array element as an object and copies its ten keys into a new ImageInfo, in
	 * array order. It returns null instead of an empty list when the array has no elements. It
	 * also returns null when anything throws: a missing key, a non-object element or a null jsArr
	 * all end in a logged message, discarding any items already parsed. Example: two valid objects
	 * give a list of size 2, but if the second lacks 附件名 the result is null.
	 */
	public List<ImageInfo> creatImageInfoList(JSONArray jsArr){
		List<ImageInfo> mImageInfos;
		try{
			mImageInfos = new ArrayList<ImageInfo>();
			for(int i =0;i<jsArr.length();i++){
				JSONObject arrItemObj = jsArr.getJSONObject(i);
				// ImageInfo is a non-static inner class, so this instance method can create it
				// directly, with the current GuoHuModel as the enclosing instance.
				ImageInfo imgInfo = new ImageInfo();
				imgInfo.ID = arrItemObj.getString("ID");
				imgInfo.FKID = arrItemObj.getString("FKID");
				imgInfo.FKID_Char = arrItemObj.getString("FKID_Char");
				imgInfo.附件名 = arrItemObj.getString("附件名");
				imgInfo.附件扩展名 = arrItemObj.getString("附件扩展名");
				imgInfo.附件大小 = arrItemObj.getString("附件大小");
				imgInfo.排序 = arrItemObj.getString("排序");
				imgInfo.类型 = arrItemObj.getString("类型");
				imgInfo.FileID = arrItemObj.getString("FileID");
				imgInfo.创建日期 = arrItemObj.getString("创建日期");
				mImageInfos.add(imgInfo);
			}
			if(mImageInfos.size()>0){
				return mImageInfos;
			}else{
				return null;
			}
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			return null;
		}
		
	}
	
	public class ImageInfo{
		/**
		 * ID : 34c10737-14d1-493e-8330-bb6c08843c54
		 * FKID : 51dff86c-f6f2-4ab4-b638-448438089799
		 * FKID_Char :
		 * 附件名 : 侧前10度照片.jpg
		 * 附件扩展名 : .jpg
		 * 附件大小 : 1665490
		 * 排序 : 1
		 * 类型 : 解体证明
		 * FileID : 3a3a6627-77ee-4dc9-96cf-5be2c6fec1bc
		 * 创建日期 : 2015-12-03 00:00:00
		 */
		public String ID;
		public String FKID;
		public String FKID_Char;
		public String 附件名;
		public String 附件扩展名;
		public String 附件大小;
		public String 排序;
		public String 类型;
		public String FileID;
		public String 创建日期;
		
	}
}
