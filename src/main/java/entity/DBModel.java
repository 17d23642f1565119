/*
 * Base class that supplies an int id, which stays 0 until it is set; subclasses inherit getId and
 * setId.
 */
package entity;

/**
 * 数据库实体基类（xUtils DbUtils）
 * <p>
 * Gives every table its primary key: DbUtils takes a field named "id" as the auto-increment key
 * and also looks for it in the superclass, so subclasses declare only their own columns.
 */
public class DBModel {
	/**
	 * 主键（自增，保存时由数据库生成）
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
