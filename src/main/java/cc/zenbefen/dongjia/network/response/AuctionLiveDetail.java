package cc.zenbefen.dongjia.network.response;

/**
 * One work in an auction live; state takes the codes listed beside it.
 */
public class AuctionLiveDetail {
    public String weight;
    public int iid;
    public int state;//状态 1:正在拍卖 2:下一个拍卖 3:已成交 4:已流拍 5:预告
    public String pic;//作品图
}
