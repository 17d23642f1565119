package com.beldetor.business.aution.entity.auction;

import com.beldetor.business.aution.entity.common.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 拍卖详情车型信息类
 */
public class CWASDetailCarInfo extends CWListType implements Serializable {

	/**
	 * 观察配置集合
	 */

	private List<CWASDetailCarKeyValue> gjPeiZhi;

	/**
	 * 基础配置集合
	 */
	private List<CWASDetailCarKeyValue> jiChu;

	/**
	 * 手续文件集合
	 */
	private List<CWASDetailCarKeyValue> shouXu;

	/**
	 * 高标配置集合
	 */
	private List<String> gzPeiZhi;

	/**
	 * 选装配置集合
	 */
	private List<String> xzPeiZhi;

	/**
	 * Getter of the property gjPeiZhi
	 *
	 * @return Returns the gjPeiZhi.
	 */

	public List<CWASDetailCarKeyValue> getGjPeiZhi() {
		// Key-value entries, as are jiChu and shouXu; gzPeiZhi and xzPeiZhi hold plain strings
		// instead.
		return gjPeiZhi;
	}

	/**
	 * Setter of the property gjPeiZhi
	 *
	 * @param gjPeiZhi The gjPeiZhi to set.
	 */

	public void setGjPeiZhi(List<CWASDetailCarKeyValue> gjPeiZhi) {
		this.gjPeiZhi = gjPeiZhi;
	}

	/**
	 * Getter of the property jiChu
	 *
	 * @return Returns the jiChu.
	 */

	public List<CWASDetailCarKeyValue> getJiChu() {
		// Returns the same list that was stored, with no copy, so changes made through it show up
		// on this object.
		return jiChu;
	}

	/**
	 * Setter of the property jiChu
	 *
	 * @param jiChu The jiChu to set.
	 */

	public void setJiChu(List<CWASDetailCarKeyValue> jiChu) {
		this.jiChu = jiChu;
	}

	/**
	 * Getter of the property shouXu
	 *
	 * @return Returns the shouXu.
	 */

	public List<CWASDetailCarKeyValue> getShouXu() {
		return shouXu;
	}

	/**
	 * Setter of the property shouXu
	 *
	 * @param shouXu The shouXu to set.
	 */

	public void setShouXu(List<CWASDetailCarKeyValue> shouXu) {
		this.shouXu = shouXu;
	}

	/**
	 * Getter of the property gzPeiZhi
	 *
	 * @return Returns the gzPeiZhi.
	 */

	public List<String> getGzPeiZhi() {
		// Holds plain strings, not CWASDetailCarKeyValue entries like the lists above.
		return gzPeiZhi;
	}

	/**
	 * Setter of the property gzPeiZhi
	 *
	 * @param gzPeiZhi The gzPeiZhi to set.
	 */

	public void setGzPeiZhi(List<String> gzPeiZhi) {
		this.gzPeiZhi = gzPeiZhi;
	}

	/**
	 * Getter of the property xzPeiZhi
	 *
	 * @return Returns the xzPeiZhi.
	 */

	public List<String> getXzPeiZhi() {
		// Strings only, like gzPeiZhi; nothing here fills either list, so it stays null until set.
		return xzPeiZhi;
	}

	/**
	 * Setter of the property xzPeiZhi
	 *
	 * @param xzPeiZhi The xzPeiZhi to set.
	 */

	public void setXzPeiZhi(List<String> xzPeiZhi) {
		this.xzPeiZhi = xzPeiZhi;
	}

}
