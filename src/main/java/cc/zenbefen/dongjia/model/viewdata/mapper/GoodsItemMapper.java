package cc.zenbefen.dongjia.model.viewdata.mapper;

import cc.zenbefen.dongjia.data.network.bean.BoardDetails;
import cc.zenbefen.dongjia.shopcart.util.Transformer;
import cc.zenbefen.dongjia.model.GoodsItem;

/**
 * 数据转换
 */
public class GoodsItemMapper implements Transformer<BoardDetails, GoodsItem> {

    /**
     * Maps a BoardDetails to a GoodsItem under the Transformer contract.
     */
    @Override
    public GoodsItem transform(BoardDetails boardDetails) {
        GoodsItem details = new GoodsItem();


        return null;
    }

}
