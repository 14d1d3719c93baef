package cc.zenbefen.dongjia.model.viewdata.mapper;

import cc.zenbefen.dongjia.data.network.bean.BoardDetails;
import cc.zenbefen.dongjia.libmodule.mapper.CategoryItemBinder;
import cc.zenbefen.dongjia.model.GoodsItem;

/**
 * 数据转换
 */
public class GoodsItemMapper implements CategoryItemBinder<BoardDetails, GoodsItem> {

    /**
     * Maps a BoardDetails to a GoodsItem under the CategoryItemBinder contract.
     */
    @Override
    public GoodsItem transform(BoardDetails boardDetails) {
        GoodsItem details = new GoodsItem();


        return null;
    }

}
