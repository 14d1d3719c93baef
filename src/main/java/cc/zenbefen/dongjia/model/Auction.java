/*
 * Holds one auction lot: seller and creator details, timestamps, price and bid interval, state,
 * next lot, recommended likes and evaluation info. The STATE_ constants give its int state codes.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.network.response.ItemsRecommendevalResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Auction implements Serializable {

	public static final int STATE_NOT_BEGIN = 0;
	public static final int STATE_ONGOING = 1;
	public static final int STATE_FINISH = 2;
	/**
	 * A deleted lot uses a negative code, below every live state.
	 */
	public static final int STATE_DELETE = -1;

	public String uid;
	public String muid;
	public long alid;
	public String username;
	public String pid;
	public String iid;
	public long createtm;
	public long updatetm;
	public long auctiontm;
	public int state;
	public int type;
	public long stock;
	public String category;
	public String cuid;
	public String cusername;

	public String price;
	public String interval;
	public String ctitle;
	public String city;
	public String avatar;
	public String cavatar;
	public String title;
	public String desc;

	public String nextcover;
	public String nexttitle;
	public String nextid;
	/**
	 * Gson fills this field from the "isremind" key, so the Java name differs from the JSON name.
	 */
	@SerializedName("isremind")
    public boolean isRemind; // 是否提醒通知
	public List<RecommendItem> likes;
	public List<String> resources;

	@SerializedName("lid")
	public int lid;

	/** 拍卖会间的分享 **/
	@SerializedName("pic")
	public String sharePic;
	@SerializedName("asurl")
	public String auctionSetsUrl;

	public String share_desc;

	/** 拍品图片（JSON 字符串数组） **/
	public String pictures;

	public ItemsRecommendevalResponse.EvalutionInfo evaluates;
}
