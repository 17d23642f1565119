package entity;

/**
 * 图片浏览页码项
 */
public class ScalePageModel {
	/**
	 * 页码（从1开始）
	 */
	public int Page;
	/**
	 * 名称
	 */
	public String Name;
	/**
	 * 是否为当前页
	 */
	public boolean isSelect = false;
}
