/*
 * Holds one lot within a live auction: pricing, timing, state, stock, resources and weight. Gson
 * reads lid from the "lid" key. Its state codes 0 to 2 match the lot states in Auction rather than
 * the session states in AuctionLive.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveItem implements Serializable {

	public String iid;
	public String pid;
	public String uid;
	public long alid;
	public String cavatar;
	public String cusername;
	public String cid;
	public String ctitle;
	public String title;
	public String desc;
	public String muid;
	public long starttm;
	public String data;
	public String pic;
	public String price;
	public String interval;
	public long updatetm;
	public int state;
	public int status;
	public int stock;

	public List<String> resources;
	public String brief;

	public String share_desc;

	@SerializedName("lid")
	public int lid;

	public static final int STATE_NOT_BEGIN = 0;
	public static final int STATE_ONGOING = 1;
	public static final int STATE_FINISH = 2;

	public int weight;

}
