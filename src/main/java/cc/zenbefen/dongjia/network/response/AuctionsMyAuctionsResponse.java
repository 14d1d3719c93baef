/*
 * Lists the user's auctions in res, one Entry per auction, with order, price, time, count and
 * c-prefixed fields.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

public class AuctionsMyAuctionsResponse extends BaseResponse {
    public List<Entry> res;

    /**
     * Most prices here are Strings, but cellingPrice is a long, so callers handle two
     * representations.
     */
    public static class Entry {

        public String ooid;
        public String title;
        public int orderstatus;
        public String cover;
        public String iid;
        public String currentprice;
        public String balanceId;
        public int offercount;
        public String orderprice;
        public long  endtm;
        public long planetime;
        public String price;
        public String uid;
        public String cuid;
        public String count;
        public String cavatar;
        public String cname;
        public int cst;
        public int auctionType;
        public long cellingPrice;
        public long startTime;
    }
}
