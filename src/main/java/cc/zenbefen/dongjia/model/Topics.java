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
}
