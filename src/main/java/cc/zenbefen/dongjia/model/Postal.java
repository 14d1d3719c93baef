/*
 * Serializable shipment record that pairs recipient fields with courier code, id, name and logo;
 * its getters expose the recipient name, phone, region text and logo, and clone copies the record.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;

public class Postal implements Serializable, Cloneable {
	public String aid;//收货地址ID
	public String no;//自定义运单号
	public String username;//收件人
	public String mobile;//联系方式
	public String location;//收件地址
	public String code;//速递公司编码
	public String eid;//速递公司ID
	public String address;//地区
	public String name;//速递公司名称
	public String pic;//速递公司logo


	@Override
	public Postal clone() {
		Postal postal = null;
		try {
			// The copy is shallow, but every field is an immutable String, so it is independent of
			// the source; the catch path returns null.
			postal = (Postal) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return postal;
	}

	public String getUsername() {
		return username;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * The courier's logo (pic).
	 */
	public String getIcon() {
		return pic;
	}
}
