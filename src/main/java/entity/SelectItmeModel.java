/*
 * Serializable option with an ID, a display name and a selected flag. The constructor sets all
 * three, and they stay public fields that callers may change afterwards.
 */
package entity;

import java.io.Serializable;

/**
 * 选择项（列表多选、筛选用）
 * <p>
 * Serializable so lists of items can be passed between screens as Intent extras.
 */
public class SelectItmeModel implements Serializable {
	/**
	 * A fixed value, so saved items stay readable while the field layout matches.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 选项ID（"" 表示“全部”）
	 */
	public String ID;
	/**
	 * 显示名称
	 */
	public String Name;
	/**
	 * 是否选中
	 */
	public boolean IsSelect;

	/**
	 * @param ID 选项ID
	 * @param Name 显示名称
	 * @param IsSelect 是否选中
	 */
	public SelectItmeModel(String ID, String Name, boolean IsSelect) {
		this.ID = ID;
		this.Name = Name;
		this.IsSelect = IsSelect;
	}
}
