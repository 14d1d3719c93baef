/*
 * Holds a craftsman's public profile fields and builds sample lists for display testing.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultCraftsman implements Serializable {
	public String title;
	public int inum;
	public String city;
	public String avatar;
	public int fnum;
	public String feedback;
	public int pstnum;
	public long cid;
	public long uid;
	public long updatetm;
	public long createtm;
	public boolean havepgc;
	List<String> categories;
	public String username;
	public Boolean isNotice;
	/**
	 * Always builds ten samples, with indexes 0 to 9, through testSingle.
	 */
	public static List<ResultCraftsman> test(int count) {
		List<ResultCraftsman> tmp = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			tmp.add(testSingle(i));
		}
		return tmp;
	}

	/**
	 * Alternates by parity: i = 2 gives an empty title, havepgc true and isNotice null, while i =
	 * 3 gives title "title3", havepgc false, isNotice true and fnum = inum = 300.
	 */
	public static ResultCraftsman testSingle(int i) {
		ResultCraftsman rc = new ResultCraftsman();
		rc.avatar = "avatar " + i;
		rc.username = "username " + i;
		rc.title = i%2 == 0 ? "" : "title" + i;
		rc.havepgc = i%2 == 0;
		rc.fnum = i * 100;
		rc.inum = i * 100;
		rc.isNotice = i%2 == 0 ? null : true;
		return rc;
	}

}
