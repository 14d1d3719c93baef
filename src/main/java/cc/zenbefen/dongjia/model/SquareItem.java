/*
 * Plain public-field entry with url, cv, type, title and a string weight.
 */
package cc.zenbefen.dongjia.model;

public class SquareItem {
	public String url;
	public String cv;
	public String type;
	public String title;
	public String weight;
}
