/*
 * Holds an auction lot's detail as private fields exposed only through getters. The class has no
 * setters and no constructor with values, so its fields can only be filled by code that writes
 * private fields directly, such as reflection-based deserialisation. Here evaluates is a plain
 * long, unlike the object field of the same name in Auction. Two separate type codes, asType and
 * auctionType, are kept side by side.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;
import java.util.List;

public class AuctionDetail implements Serializable {

	private int asType;
	private long asid;
	private long iid;
	private long uid;
	private String username;
	private String avatar;
	private long createtm;
	private long updatetm;
	private long auctiontm;
	private int state;
	private String title;
	private long category;
	private String pic;
	private String desc;
	private String sharedesc;
	private int auctionType;
	private long pid;
	private List<String> resources;
	private int stock;
	private String price;
	private String interval;
	private boolean isremind;
	private boolean islive;
	private long cuid;
	private String cusername;
	private String ctitle;
	private String city;
	private String cavatar;

	private long zid;

	private long muid;

	private String asurl;
	private long evaluates;

	private long nextid;
	private String nextcover;
	private String nexttitle;
	private int lid;
	/**
	 * The only public field, so callers can read it both directly and through getLikes().
	 */
	public List<RecommendItem> likes;

	public long getIid() {
		return iid;
	}

	public long getPid() {
		return pid;
	}

	public long getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getCreatetm() {
		return createtm;
	}

	public long getUpdatetm() {
		return updatetm;
	}

	public long getAuctiontm() {
		return auctiontm;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public long getCategory() {
		return category;
	}

	public String getPic() {
		return pic;
	}

	public String getDesc() {
		return desc;
	}

	public String getSharedesc() {
		return sharedesc;
	}

	public int getAsType() {
		return asType;
	}

	public int getAuctionType() {
		return auctionType;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller affect this object.
	 */
	public List<String> getResources() {
		return resources;
	}

	public int getStock() {
		return stock;
	}

	public String getPrice() {
		return price;
	}

	public String getInterval() {
		return interval;
	}

	public String getCusername() {
		return cusername;
	}

	public long getCuid() {
		return cuid;
	}

	public String getCtitle() {
		return ctitle;
	}

	public String getCity() {
		return city;
	}

	public String getCavatar() {
		return cavatar;
	}

	public long getNextid() {
		return nextid;
	}

	public String getNextcover() {
		return nextcover;
	}

	public String getNexttitle() {
		return nexttitle;
	}

	public List<RecommendItem> getLikes() {
		return likes;
	}

	public long getAsid() {
		return asid;
	}

	/**
	 * Boolean accessors here are named after the raw fields, isremind() and islive(), rather than
	 * in getter style.
	 */
	public boolean isremind() {
		return isremind;
	}

	public int getLid() {
		return lid;
	}

	public String getAsurl() {
		return asurl;
	}

	/**
	 * Returns the evaluation value as a plain long.
	 */
	public long getEvaluates() {
		return evaluates;
	}
	
	public long getZid() {
		return zid;
	}
	
	public boolean islive () {
		return islive;
	}

	public long getMuid() {
		return muid;
	}
}
