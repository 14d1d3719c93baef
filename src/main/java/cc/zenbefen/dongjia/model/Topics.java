package cc.zenbefen.dongjia.model;

import java.util.List;

/**
 * Plain holder; post stays null until assigned.
 */
public class Topics {

	public String tpid;
	public String tm;
	public String title;
	public String avt;
	public String un;
	public String uid;
	public String pics;
	public String ctt;
	public List<cc.zenbefen.dongjia.database.greendao.Goods> post;

	/**
	 * The older topic page's fields: the topic's place, its reply and like counts, and the posts
	 * filed under it (by pid).
	 */
	public String addr;
	public String rnt;
	public String lnt;
	public Pid[] pids;

	public static class Pid {
		public String pid;
	}
}
