/*
 * Holds one like entry, with every field as a string.
 */
package cc.zenbefen.dongjia.model;

public class Like {

	public String uid;
	public String un;
	public String avt;
	public String tm;
}
