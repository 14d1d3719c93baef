/*
 * Serializable delivery address holding the recipient, phone, address text, a Region reference and
 * a status drawn from the three STATUS_ constants (0 deleted, 1 available, 2 default).
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;

public class Address implements Serializable{
	public static final int STATUS_DELETED = 0;
	public static final int STATUS_AVAILABLE = 1;
	public static final int STATUS_DEFAULT = 2;
	public String uaid; ////'用户收货地址ID',
	public String uid; ////'用户ID',
	public String username; ////'收货人',
	public String mobile; ////'收货手机',
	public String location; ////'收货地址'
	public String code;
	public Region region;
	public int status; //1正常 2默认地址 '状态(0删除)'
}
