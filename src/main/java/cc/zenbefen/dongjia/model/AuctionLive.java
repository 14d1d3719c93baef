/*
 * Holds one live auction session and its lot lists. curitem selects the current lot from
 * liveItems.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;
import java.util.List;

public class AuctionLive implements Serializable {

	/**
	 * These state codes start at 1, unlike the lot states in LiveItem and Auction, which start at
	 * 0.
	 */
	public static final int STATE_NOT_BEGIN = 1;
	public static final int STATE_ON = 2;
	public static final int STATE_FINISHED = 3;

	public String uid;
	public String muid;
	public String alid;
	public String title;
	public String pic;
	public String rtmppullurl;

	public String userCount;
	public String itemCount;
	public int weight;
	public int alstatus;
	public long ctime;
	public long pretime;
	public long atime;
	public long etime;
	public int curitem;
	public String chenlid;

	public int status;
	public long zlid;
	public String iid;
	public int ztid;
	/**
	 * A new instance starts in STATE_NOT_BEGIN, and hasNext starts true until set otherwise.
	 */
	public int state = STATE_NOT_BEGIN;

	public int binded;

	public List<LiveItem> liveItems;
	public List<LiveItem> showItems;
	public boolean hasNext = true;

	public LiveItem getCurrentLiveItem() {
		// Returns null instead of throwing when liveItems is null or curitem is out of range. For
		// example, curitem 2 with two items gives null.
		if (liveItems == null || curitem < 0 || curitem >= liveItems.size()) {
			return null;
		}
		return liveItems.get(curitem);

	}
}
