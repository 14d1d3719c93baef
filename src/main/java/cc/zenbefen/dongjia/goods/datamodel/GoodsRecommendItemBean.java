package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import cc.zenbefen.dongjia.beans.display.ItemBean;

/**
 * A work recommended under the goods detail: its goods card (null when the entry carries none).
 */
public class GoodsRecommendItemBean {

    @SerializedName("goods")
    private Goods goods;

    public Goods getGoods() {
        return goods;
    }

    public static class Goods {
        @SerializedName("card")
        private ItemBean card;

        public ItemBean getCard() {
            return card;
        }
    }
}
