package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One evaluation of the buyer's order (v4/evaluate/order/list, source 1): the evaluation itself
 * and the work it is about. detail.status says where a tap on the work leads: 2 the auction has
 * ended, 4 a crowd-funding (by liveId), any other the auction (by auctionId).
 */
public class EvaluateDetailBean {

    @SerializedName("evaluate")
    private EvaluateDetail.EvaluateContent evaluate;

    @SerializedName("detail")
    private Detail detail;

    public EvaluateDetail.EvaluateContent getEvaluate() {
        return evaluate;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {

        @SerializedName("auctionId")
        private Long auctionId;

        @SerializedName("liveId")
        private Long liveId;

        @SerializedName("status")
        private int status;

        @SerializedName("cover")
        private String cover;

        @SerializedName("title")
        private String title;

        public Long getAuctionId() {
            return auctionId;
        }

        public Long getLiveId() {
            return liveId;
        }

        public int getStatus() {
            return status;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
