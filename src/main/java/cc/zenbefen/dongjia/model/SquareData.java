/*
 * Holds the square page's response: recommendations, goods, recommends, tags and a search entry,
 * plus the older banners and PGC list. The nested classes are inner rather than static, so code
 * outside needs a SquareData instance to create one with new.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.model2.Flags;
import cc.zenbefen.dongjia.data.network.bean.Services;

import java.util.List;

public class SquareData {
	public List<Recommend> recommend;
	public List<Works> goods;
	public List<RNRecommend> recommends;
	public List<TagsEntity> tags;
	public Search search;

	public void setTags(List<TagsEntity> tags) {
		this.tags = tags;
	}
	
	public List<TagsEntity> getTags() {
		return tags;
	}

	/**
	 * The older square page's banners and PGC articles.
	 */
	public List<cc.zenbefen.dongjia.database.greendao.Banner> banners;
	public List<Pgc> pgcs;

	public List<cc.zenbefen.dongjia.database.greendao.Banner> getBanners() {
		return banners;
	}

	public List<Pgc> getPgcs() {
		return pgcs;
	}
	/**
	 * One tag with a title, an image address and a tid, reachable only through its setters and
	 * getters.
	 */
	public class TagsEntity {
		private String title;
		private String img;
		private String tid;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getTitle() {
			return title;
		}

		public String getImg() {
			return img;
		}

		public String getTid() {
			return tid;
		}
	}


	public class Recommend {
		public String type;
		public String pic;
		public String bid;
		public String addr;
	}
	

	/**
	 * One goods or post entry. Every field, price and stock included, is kept as a string, and
	 * flags and services are lists.
	 */
	public class Works {

		public String pic;

		public String pid;
		
		public String iid;
		
		public String type;  

		public String status;
		
		public String title;
		
		public String rnt;

		public String ccnt;
		public String city;
		public String uid;
		public String avatar;
		public String username;

		public String stock;
		public String price;
		public List<Flags> flags;
		public List<Services> services ;
	}
}
