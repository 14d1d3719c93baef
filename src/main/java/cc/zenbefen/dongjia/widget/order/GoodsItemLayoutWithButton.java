/*
 * Order list item showing a craftsman header, the product row, its type, quantity and paid price.
 * setOrder fills every part from one Order and wires two click paths: tapping the whole item opens
 * the auction or product page, and the product row's button, when offered, forwards to the
 * listener set with setOnRightBtnListener. With a null order, setOrder changes nothing, so the
 * item keeps whatever it showed before.
 */
package cc.zenbefen.dongjia.widget.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.model.GoodsOldItem;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.model.utils.OrderHelper;
import cc.zenbefen.dongjia.ui.activity.ProductActivity;
import cc.zenbefen.dongjia.ui.activity.UserSpaceActivty;
import cc.zenbefen.dongjia.ui.activity.auction.AuctionActivity;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

public class GoodsItemLayoutWithButton extends FrameLayoutBase {

    public TextView typeText;
    public TextView quantityText;
    public TextView priceText;

    /**
     * Read inside the button's click handler, not when setOrder runs, so a listener set after
     * setOrder still receives the click.
     */
    View.OnClickListener rightBtnListener;

    private ProductLayoutWithButton productLayout;
    private CraftsmanInfoLayout craftsmanLayout;


    public GoodsItemLayoutWithButton(Context context) {
        super(context);
    }

    public GoodsItemLayoutWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.widgets_goods_item_with_button, this);
        typeText = (TextView) findView(R.id.tv_good_type);
        quantityText = (TextView) findView(R.id.tv_quantity);
        priceText = (TextView) findView(R.id.tv_real_price);

        craftsmanLayout = (CraftsmanInfoLayout) findView(R.id.layout_craftsman_info);
        productLayout = (ProductLayoutWithButton) findView(R.id.layout_product);
        // Lets the product row show its service information in this item.
        productLayout.setIsShowService(true);

        // Type -1 takes the fallback branch of setGoodsType, so the type text starts as whatever
        // GoodsHelper.getType(-1) returns.
        setGoodsType(-1);
        setOrder(null);

    }

    public void setOnRightBtnListener(View.OnClickListener listener) {
        this.rightBtnListener = listener;
    }

    public void setOrder(final Order order) {

        if (order != null) {
            craftsmanLayout.setProduct(order);
            setGoodsType(order.item.getType());
            productLayout.setProduct(order.item);
            // Clears the button first, so a reused item whose new order fails the condition below
            // does not keep an earlier order's button.
            productLayout.setButton("", null);

            // the delay-receive button is only offered for delivered, non-auction orders without a refund
            if (!order.isRefunding() && !order.isRefundSuccess() && !order.isAuctionItem() && order.isOrderDelivered()) {
                productLayout.setButton(getString(R.string.text_delay_receive_goods), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightBtnListener != null) {
                            rightBtnListener.onClick(v);
                        }
                    }
                });
            }

            // Replaces any earlier item click listener; the order is captured here, so each click
            // opens the order last passed to setOrder.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type 3 is an auction item
                    if (order.item.getType() == 3) {
                        openAuction(order.item);
                    } else {
                        openProduct(order.item);
                    }
                }
            });

            // The string resources hold markup, which Html.fromHtml turns into styled text;
            // order.num is appended to an empty string to become the format argument.
            quantityText.setText(Html.fromHtml(formatString(R.string.goods_item_num, order.num + "")));
            // When OrderHelper reports the price as modified, a separate wording is used; in both
            // cases realpay is first formatted by KeyboardUtil.formatPrice.
            priceText.setText(Html.fromHtml(formatString(OrderHelper.isPriceModified(order)? R.string.goods_item_price_modified:R.string.text_real_pay, KeyboardUtil.formatPrice(order.realpay))));

        }
    }


    /**
     * Type 1 gets the gray color and types 2 and 3 the blue one; other types keep the color from
     * an earlier call. The label itself always comes from GoodsHelper.getType.
     */
    private void setGoodsType(int type) {
        if (type == 1) {
            typeText.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (type == 2) {
            typeText.setTextColor(getResources().getColor(R.color.color_4592ae));
        } else if (type == 3) {
            typeText.setTextColor(getResources().getColor(R.color.color_4592ae));

        } else {
            typeText.setText("");
        }
        typeText.setText(GoodsHelper.getType(type));
    }

    /**
     * Passes the item id under the key "id"; the cast needs this view to live in an Activity
     * context.
     */
    private void openAuction(GoodsOldItem goodsItem) {
        Bundle data = new Bundle();
        data.putString("id",String.valueOf(goodsItem.iid));
        ActivityLauncher.launch((Activity)getContext(), AuctionActivity.class,data);
    }

    /**
     * Passes the product id under the key "pid" to the product page.
     */
    private void openProduct(GoodsOldItem goodsItem) {
        Bundle data = new Bundle();
        data.putString("pid",String.valueOf(goodsItem.getPid()));
        ActivityLauncher.launch((Activity)getContext(), ProductActivity.class,data);
    }

    /**
     * For auction items (type 3) the user id is the order's suid, for other items it is the item's
     * uid.
     */
    private void openUserSpace(Order order, GoodsOldItem item) {
        Bundle data = new Bundle();
        data.putString("uid",  item.getType() == 3 ? order.suid: String.valueOf(item.getUid()));
        ActivityLauncher.launch((Activity) getContext(), UserSpaceActivty.class, data);
    }


}
