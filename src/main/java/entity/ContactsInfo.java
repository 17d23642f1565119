/*
 * Plain mutable holder for one contact's name, mobile number, email, company name, job title and
 * photo. Every field starts as null and is only read or written through its getter and setter,
 * with no checks on the values.
 */
package entity;

import android.graphics.Bitmap;

/**
 * 通讯录联系人信息（PhoneUtil.addContact 使用）
 */
public class ContactsInfo {
	private String name;// 姓名
	private String mobile;// 手机号码
	private String email;// 邮箱
	private String companyname;// 公司名称
	private String job;// 职位
	private Bitmap logo;// 头像，可以为null

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public Bitmap getLogo() {
		return logo;
	}

	public void setLogo(Bitmap logo) {
		// Only the reference is stored and the Bitmap is not copied, so recycling it elsewhere
		// affects this holder too.
		this.logo = logo;
	}
}
