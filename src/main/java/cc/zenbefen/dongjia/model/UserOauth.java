/*
 * Carries the user record of UserOauthResponse as seventeen public String fields, each kept as
 * text.
 */
package cc.zenbefen.dongjia.model;

public class UserOauth {
	public String tp;
	public String uid;
	public String avt;
	public String n;
	public String brf;
	public String bg;
	public String eml;
	public String un;
	public String mbl;
	public String sts;
	public String at;
	public String tm;
	public String af;
	public String rn;
	public String gdr;
	public String ctf;
	public String bnd;
}
