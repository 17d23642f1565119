/*
 * Carries a dictionary category and an institution ID as plain strings for a grouped
 * data-dictionary lookup. Both stay null until their setters are called.
 */
package com.beldetor.business.aution.dto.common;

/**
* @ClassName: CWDataDicGroupRequest
* @Description: 获取数据字典（分组）
*/
public class CWDataDicGroupRequest {
	/**
	 * 字典id
	 */
	private String category;
	
	/**
	 * 机构ID
	 */
	private String institutionID;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getInstitutionID() {
		return institutionID;
	}

	public void setInstitutionID(String institutionID) {
		this.institutionID = institutionID;
	}
}
