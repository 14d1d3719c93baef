/*
 * Holds a content post's detail. Counts such as likes and replies are strings, and resources is an
 * array.
 */
package cc.zenbefen.dongjia.model;

public class PgcDetail {

	public String pid;
	public String uid;
	public String title;
	public String ctitle;
	public String brief;
	public String avatar;
	public String username;
	public String createtm;
	public String content;
	public String likecnt;
	public String replycnt;
	public String[] resources;
	public String pic;
}
