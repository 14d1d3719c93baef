/*
 * Holds one album entry, with every field kept as a string.
 */
package cc.zenbefen.dongjia.model;

public class Albums {

	public String desc;
	public String uid;
	public String pid;
	public String rnt;
	public String cv;
	public String pics;
	public String ccnt;
	public String lnt;

}
