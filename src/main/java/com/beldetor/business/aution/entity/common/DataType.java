/*
 * Holds one data-dictionary row: a key, a parent key, a category, a value, three tag strings, a
 * sort number, a remark and a maintainability flag, each with a getter and setter, plus a toString
 * that prints every field. The nested enum pairs each dictionary category with the code string it
 * is stored under, and getName returns that code.
 */
package com.beldetor.business.aution.entity.common;

/**
 * 数据字典
 * 
 */
public class DataType extends EntityBase {

	/**
	 * dataKey(String)	字段键（Key）
	 * parentKey(String)	父字段键（ParentKey）
	 * category(String)	类别
	 * dataValue(String)	字段值（Value）
	 * dataTag1(String)	标记值1
	 * dataTag2(String)	标记值2
	 * dataTag3(String)	标记值3
	 * sequenceNumber(integer int32)	排序号
	 * remark(String)	备注
	 * isMaintainable(integer) int32	后台是否可以维护
	 *
	 */
	public enum DataTypeCategory{
		/**
		 * Most constants use their own name as their code, but FYSR, FYZC, SKLX and KUCUN_STATUS
		 * carry codes that differ from the constant name. Compare stored categories against
		 * getName(), not name().
		 */
		CGLY("CGLY"),		//采购来源
		ZZFW("ZZFW"),		//采购来源子组
		XSFS("XSFS"),		//销售方式
		WLLY("WLLY"),		//物流来源
		FYSR("0801"),		//费用收入（代扣费用）
		FYZC("07"),			//费用支出（代付费用）
		SKLX("09"),			//收款类型
		ZTZT("ZTZT"),		//车辆状态
		KCLX("KCLX"),		//车辆库存状态
		BZZT("BZZT"),		//车辆保证状态
		GULX("GULX"),		//网络拍固拍类型
		CZBG("CZBG"),		//车辆检测残值能否变更类型
		XSLY("XSLY"),		//销售来源
		FQCP("FQCP"),       //分期产品
		KUCUN_STATUS("FCB"), //库存状态
		;
		/**
		 * This holds the code string given to the constructor. It is separate from the enum's
		 * built-in name(), which returns the constant identifier.
		 */
		private String name;
		
		private DataTypeCategory(String name){
			this.name = name;
		}
		
		public final String getName() {
			return name;
		}
	}

	private String dataKey;

	private String parentKey;

	private String category;

	private String dataValue;

	private String dataTag1;

	private String dataTag2;

	private String dataTag3;

	/**
	 * This is a boxed Integer, so it stays null until set. isMaintainable is a primitive int and
	 * so defaults to 0.
	 */
	private Integer sequenceNumber;
	
	private String remark;
	
	private int isMaintainable;

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getParentKey() {
		return parentKey;
	}

	public void setParentKey(String parentKey) {
		this.parentKey = parentKey;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

	public String getDataTag1() {
		return dataTag1;
	}

	public void setDataTag1(String dataTag1) {
		this.dataTag1 = dataTag1;
	}

	public String getDataTag2() {
		return dataTag2;
	}

	public void setDataTag2(String dataTag2) {
		this.dataTag2 = dataTag2;
	}

	public String getDataTag3() {
		return dataTag3;
	}

	public void setDataTag3(String dataTag3) {
		this.dataTag3 = dataTag3;
	}

	public Integer getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getIsMaintainable() {
		return isMaintainable;
	}

	public void setIsMaintainable(int isMaintainable) {
		this.isMaintainable = isMaintainable;
	}

	/**
	 * String fields are printed in single quotes and the two numeric fields are not. A null string
	 * prints as 'null' inside the quotes.
	 */
	@Override
	public String toString() {
		return "DataType{" +
				"dataKey='" + dataKey + '\'' +
				", parentKey='" + parentKey + '\'' +
				", category='" + category + '\'' +
				", dataValue='" + dataValue + '\'' +
				", dataTag1='" + dataTag1 + '\'' +
				", dataTag2='" + dataTag2 + '\'' +
				", dataTag3='" + dataTag3 + '\'' +
				", sequenceNumber=" + sequenceNumber +
				", remark='" + remark + '\'' +
				", isMaintainable=" + isMaintainable +
				'}';
	}
}
