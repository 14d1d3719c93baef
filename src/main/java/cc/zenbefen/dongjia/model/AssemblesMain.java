/*
 * Holds a goods collection with its title, image, goods items, people and tabs. Tabs sort by their
 * order field in ascending order.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.network.response.TagDetailsResponse;

import java.io.Serializable;
import java.util.List;

public class AssemblesMain implements Serializable {

	public String aid;
	public String title;
	public String img;
	public List<cc.zenbefen.dongjia.database.greendao.Goods> items;
	public List<TagDetailsResponse.Man> men;

	public List<Tab> tabs;

	public static class Tab implements Comparable<Tab>, Serializable {

		public String aid;
		public String atid;
		public String name;
		public int order;
		public long createtm;

		@Override
		public int compareTo(Tab another) {
			return order - another.order;
		}
	}

}
