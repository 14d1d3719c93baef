/*
 * Plain public fields of one auction entry as a network response supplies them; Keep marks the
 * class to be kept by code shrinking.
 */
package cc.zenbefen.dongjia.network.response;

import androidx.annotation.Keep;

@Keep
public class MyAuctionEntry {
    public String iid;
    public String orderprice;
    public String balanceId;
    public long cellingPrice;
    public String currentprice;
    public String title;
    public long planetime;
    public long startTime;
    public int offercount;
    public int cst;
    public String cuid;
    public String price;
    public long endtm;
    public String cname;
    public int orderstatus;
    public int auctionType;
    public String cover;

    public String ooid;
    public String cavatar;
    public String count;
    public String uid;
    /**
     * sessionType and sessionId start at 0 and stay 0 unless set.
     */
    public int sessionType = 0;
    public long sessionId = 0;

}
