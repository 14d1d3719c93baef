/*
 * Holds a summary of goods in a message, with every field as a string.
 */
package cc.zenbefen.dongjia.model;

public class GoodsMessage {

	public String id;
	public String uid;
	public String price;
	public String title;
	public String realpay;
	public String pic;
	public String num;
	public String type;
}
