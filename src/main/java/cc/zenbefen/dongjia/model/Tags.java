/*
 * Plain tag record with tid, title and weight, all strings.
 */
package cc.zenbefen.dongjia.model;

public class Tags {

	public String tid;
	public String title;
	public String weight;

}
