package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * The work categories of a craftsman's shop.
 */
public class itemsCategoryResponse extends BaseResponse {

    public List<ItemsCategory> res;

    public static class ItemsCategory extends cc.zenbefen.dongjia.network.response.ItemsCategory {
    }
}
