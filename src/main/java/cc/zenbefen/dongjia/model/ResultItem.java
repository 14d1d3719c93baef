/*
 * Holds one listed item as public fields and builds sample items for display testing.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.model2.Flags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultItem implements Serializable {
	public long iid;
	public long pid;
	public int type;
	public int category;
	public String city;
	public int stock;
	public long updatetm;
	public long createtm;
	public String title;
	public String price;
	public String pictures;
	public String desc;
	public Long uid;
	public String username = "";
	public long evlcnt = 0;
	public List<Flags> flags;
	public List<String> categories;
	/**
	 * Returns username, which starts as "" and so is null only if something sets it to null.
	 */
	public String toString(){
		return username;
	}
	/**
	 * Fills only pictures (an empty JSON array "[]"), city, desc, username and price, so i = 5
	 * gives price "500".
	 */
	public static ResultItem testSinle(int i) {
		ResultItem ri = new ResultItem();
		ri.pictures = "[]";
		ri.city = "city " + i;
		ri.desc = "desc " + i;
		ri.username = "username " + i;
		ri.price = (i * 100) + "";
		return ri;
	}

	/**
	 * count offsets the indexes: count = 20 builds ten items numbered 20 to 29, priced "2000" to
	 * "2900".
	 */
	public static List<ResultItem> test(int count) {
		List<ResultItem> tmp = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			tmp.add(ResultItem.testSinle(i + count));
		}
		return tmp;
	}
	
}
