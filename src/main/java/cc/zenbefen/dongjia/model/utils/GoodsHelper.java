package cc.zenbefen.dongjia.model.utils;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.data.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.refund.datamodel.RefundOrderItems;
import cc.zenbefen.dongjia.model.GoodsOldItem;

@Deprecated
public class GoodsHelper {

    private Context context;

    public GoodsHelper() {
    }

    /**
     * The older screens keep a helper bound to the screen that opens the goods editor.
     */
    public GoodsHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the older goods editor (ui.activity.publish.ModifyProductActivity, named by class name:
     * it is older-screen code) for the goods pid; status says whether the goods are on shelf.
     */
    public void modifyGoodsItem(String iid, String pid, Integer status) {
        Intent intent = new Intent().setClassName(context, "cc.zenbefen.dongjia.ui.activity.publish.ModifyProductActivity");
        intent.putExtra("iid", iid);
        intent.putExtra("pid", pid);
        intent.putExtra("status", status == null ? 0 : status);
        context.startActivity(intent);
    }

    /**
     * The goods manager's modify action: opens the goods in the older editor (status 1 for goods
     * on shelf, itemStatus 2).
     */
    public void onShowModifyGoodUi(android.app.Activity activity, cc.zenbefen.dongjia.model.GoodsItem goods) {
        new GoodsHelper(activity).modifyGoodsItem(String.valueOf(goods.getIid()), String.valueOf(goods.getIid()),
                goods.getItemStatus() == 2 ? 1 : 0);
    }

    /**
     * The same from a goods manager tab (presenter is the tab's; the tab reloads on its own when
     * the goods change).
     */
    public void onModifyGood(Context context, Object presenter, cc.zenbefen.dongjia.model.GoodsItem goods) {
        new GoodsHelper(context).modifyGoodsItem(String.valueOf(goods.getIid()), String.valueOf(goods.getIid()),
                goods.getItemStatus() == 2 ? 1 : 0);
    }
    /**
     * Sale type is checked before item type, so an auction item whose type is 1 still shows [拍品].
     * Returns "" when nothing matches.
     */
    public static String getTypeCraftsmen(GoodsOldItem data) {
        if (isAuctionItem(data.getSaletype())) {
            return "[拍品]";
        } else if (isBoardItem(data.getSaletype())) {
            return "[伙拼]";
        } else if (isCrowdfundingItem(data.getSaletype())) {
            return "[众筹]";
        } else if (isSellingItem(data.getType())) {
            return "[现货]";
        } else if (isCustomItem(data.getType())) {
            return "[定制]";
        }

        return "";
    }

    /**
     * Same order as the other overloads, plus a bargain check before item type, which only this
     * overload has.
     */
    public static String getTypeCraftsmen(OrderItems data) {
        if (isAuctionItem(data.getSaleType())) {
            return "[拍品]";
        } else if (isBoardItem(data.getSaleType())) {
            return "[伙拼]";
        } else if (isCrowdfundingItem(data.getSaleType())) {
            return "[众筹]";
        } else if (isBargainItem(data.getSaleType())) {
            return "[砍价购]";
        } else if (isSellingItem(data.getType())) {
            return "[现货]";
        } else if (isCustomItem(data.getType())) {
            return "[定制]";
        }

        return "";
    }

    /**
     * For the older chat's goods and order cards: saleType first, then craftsmenType as the item
     * type.
     */
    public static String getTypeCraftsmen(cc.zenbefen.dongjia.im.GoodsMessage data) {
        if (data.saleType != null && isAuctionItem(data.saleType)) {
            return "[拍品]";
        } else if (data.saleType != null && isBoardItem(data.saleType)) {
            return "[伙拼]";
        } else if (data.saleType != null && isCrowdfundingItem(data.saleType)) {
            return "[众筹]";
        } else if (isSellingItem(data.craftsmenType)) {
            return "[现货]";
        } else if (isCustomItem(data.craftsmenType)) {
            return "[定制]";
        }

        return "";
    }

    public static String getTypeCraftsmen(RefundOrderItems data) {
        if (isAuctionItem(data.getSaleType())) {
            return "[拍品]";
        } else if (isBoardItem(data.getSaleType())) {
            return "[伙拼]";
        } else if (isCrowdfundingItem(data.getSaleType())) {
            return "[众筹]";
        } else if (isSellingItem(data.getType())) {
            return "[现货]";
        } else if (isCustomItem(data.getType())) {
            return "[定制]";
        }

        return "";
    }

    /**
     * type is unboxed for the comparison, so a null argument throws NullPointerException. Callers
     * must pass a value.
     */
    public static boolean isSellingItem(Integer type) {//type:1:现货,2:定制
        return type == 1;
    }

    public static boolean isAuctionItem(Integer saleType) {
        return saleType == SaleType.AUCTION.get();
    }

    public static boolean isBoardItem(Integer saleType) {
        return saleType == SaleType.DAHUO.get();
    }

    public static boolean isCrowdfundingItem(Integer saleType) {
        return saleType == SaleType.CROWDFUNDING.get();
    }

    /**
     * Same unboxing rule as isSellingItem: null is not allowed.
     */
    public static boolean isCustomItem(Integer type) {
        return type == 2;
    }

    public static boolean isBargainItem(Integer saleType) {
        return saleType == SaleType.BARGAIN.get();
    }

    /**
     * The older order rows' type label: 1 spot goods, 2 custom, 3 auction (the labels of
     * getTypeCraftsmen); "" for any other type.
     */
    public static String getType(int type) {
        if (type == 1) {
            return "[现货]";
        } else if (type == 2) {
            return "[定制]";
        } else if (type == 3) {
            return "[拍品]";
        }
        return "";
    }

}
