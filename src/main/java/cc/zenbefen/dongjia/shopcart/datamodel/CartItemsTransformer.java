/*
 * Flattens a CartModel into one ordered list of mixed row objects: each non-empty seller followed
 * by its works, then a placeholder and the add-on items, then an EmptyItem if nothing came before,
 * and last a recommendation title with the recommendations. It also changes the model on the way:
 * empty sellers are removed from its list, the last add-on item is disabled and each seller's last
 * work has its divider hidden.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.shopcart.util.Transformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartItemsTransformer implements Transformer {

    @Override
    public Object transform(Object from) {
        // Any argument other than a CartModel fails with ClassCastException.
        return buildItems((CartModel) from);
    }

    public List<Object> buildItems(CartModel cartModel) {
        List<Object> result = new ArrayList<>();
        this.appendSellers(cartModel, result); // 商家商品

        this.appendAddOns(cartModel, result); // 加购商品

        // Checked before recommendations are appended, so an empty cart still shows the EmptyItem
        // ahead of them.
        if (result.isEmpty()) { // 填充一个占位符
            result.add(new EmptyItem());
        }
        this.appendRecommendations(cartModel, result);

        return result;
    }

    private void appendRecommendations(CartModel cartModel, List<Object> result) {
        if (EmptyUtils.isEmpty2(cartModel.getRecommendList())) {
            return;
        }
        result.add(new SortTitleModel(SortTitleModel.TitleType.RECOMMEND.get()));  // 排序标题

        result.addAll(cartModel.getRecommendList()); // 推荐
    }

    private void appendAddOns(CartModel cartModel, List<Object> result) {
        if (cartModel.getItems() == null || cartModel.getItems().isEmpty()) return; // 没有商品

        // Only the final add-on entry is disabled; with items [a, b], b becomes disabled and a
        // keeps its current flag.
        CartItem cartItem = cartModel.getItems().get(cartModel.getItems().size() - 1);
        cartItem.setEnabled(false);

        result.add(new PlaceholderBean());                              // 占位部分
        result.addAll(cartModel.getItems());                            // 加购列表
    }

    private void appendSellers(CartModel cartModel, List<Object> result) {
        if (cartModel.getSellers() == null || cartModel.getSellers().isEmpty())
            return; // 没有商品
        // The explicit iterator lets empty sellers be removed during the walk, which shrinks the
        // model's own sellers list.
        Iterator<ShopCartSeller> sellerIterator = cartModel.getSellers().iterator();
        while (sellerIterator.hasNext()) {
            ShopCartSeller seller = sellerIterator.next();
            if (seller.isEmpty4()) {
                // 忽略商品已经被删除空了的商家
                sellerIterator.remove();
            } else {
                result.add(seller);                                                       // 商家
                // The works list is known non-empty here because isEmpty4 returned false, so
                // size() - 1 is a valid index.
                seller.getWorks().get(seller.getWorks().size() - 1).setShowDivider(false);
                result.addAll(seller.getWorks());                                         // 商品列表
            }
        }
    }
}
