/*
 * Wraps a SimpleGoodsBean in the GoodsItem base so the recommend and market lists can hold it.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

import cc.zenbefen.dongjia.homepage.datamodel.GoodsItem;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表中的一项（商品或楼层），由 SimpleGoodsBean 转来；itemId 即商品的 itemId。
 */
public class AdItem extends GoodsItem {

    public AdItem(SimpleGoodsBean bean) {
        super(bean);
    }

    /**
     * 空列表得到空结果，不返回 null。
     */
    public static List<AdItem> fromGoodsList(List<? extends SimpleGoodsBean> list) {
        // Keeps the order of the input, and null input also gives an empty list.
        List<AdItem> result = new ArrayList<>();
        if (list != null) {
            for (SimpleGoodsBean bean : list) {
                result.add(new AdItem(bean));
            }
        }
        return result;
    }

    public Long getItemId() {
        return getObjectId();
    }
}
