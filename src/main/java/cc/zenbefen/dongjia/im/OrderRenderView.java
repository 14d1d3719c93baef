/*
 * Renders an order card inside a chat message list. The static factory inflates the card layout,
 * and onFinishInflate caches its child views. bind parses a JSON string into a GoodsMessage and
 * fills in the cover image, title, unit price, quantity, craftsmen type and total, choosing the
 * total wording and the title prefix by message type. A click opens the buyer order detail screen
 * when the current user's uid matches the order's buyer, and the craftsmen order detail screen
 * otherwise; both carry the order id as "oid".
 */
package cc.zenbefen.dongjia.im;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.ui.activity.order.OrderDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.craftsmen.CraftsmenOrderDetailActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class OrderRenderView extends LinearLayout {

    private ImageView goodImage;
    private TextView goodTitle;
    private TextView number;
    private TextView price;
    private TextView totalPrice;
    private TextView type;

    public OrderRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The result is cast directly, so the root of this layout must be an OrderRenderView. Passing
     * the parent with attach set to false gives the view layout params from the parent without
     * adding it to the parent.
     */
    public static OrderRenderView create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (OrderRenderView) inflater.inflate(R.layout.layout_tt_message_good, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        // The child lookups happen here because the children exist only once inflation has
        // finished. bind depends on these fields, so it must only be called on a view created by
        // inflation.
        super.onFinishInflate();

        goodImage = findViewById(R.id.iv_good);
        goodTitle = findViewById(R.id.tv_good_title);
        price = findViewById(R.id.tv_price);
        number = findViewById(R.id.tv_number);
        totalPrice = findViewById(R.id.tv_total_price);
        type = findViewById(R.id.tv_type);
    }

    public void bind(final Context context, String content) {
        Gson gson = new Gson();
        // Gson returns null for null content; in that case nothing is bound and no click listener
        // is set. Malformed JSON throws instead of returning null.
        final GoodsMessage order = gson.fromJson(content, GoodsMessage.class);
        if (order != null) {
            String cover = ImageUrlUtils.getCoverUrl(order.cover);
            Glide.with(context).load(cover).centerCrop().into(goodImage);

            goodTitle.setText(order.title);

            price.setText("¥ " + order.price);
            number.setText("x" + order.count);

            // A null craftsmenType hides the type label; a non-null one is turned into text by
            // GoodsHelper.
            if (order.craftsmenType == null) {
                type.setVisibility(GONE);
            }
            else {
                type.setText(GoodsHelper.getTypeCraftsmen(order));
            }

            // messageType is compared with the ordinal of FROM_NORMAL_ORDER, so the stored integer
            // must follow the enum's declaration order. Any other value takes the auction branch.
            // Both string resources take the count and the formatted total as arguments and are
            // rendered as HTML.
            if (order.messageType == DJMessageType.FROM_NORMAL_ORDER.ordinal()) {
                totalPrice.setText(Html.fromHtml(context.getString(R.string.om_list_order_amount_shop, order.count, PriceUtils.formatPrice(order.totalPrice))));
            }
            else {
                totalPrice.setText(Html.fromHtml(context.getString(R.string.om_list_order_amount_auction, order.count, PriceUtils.formatPrice(order.totalPrice))));
                goodTitle.setText(context.getString(R.string.title_from_auction)+order.title);
            }

            //跳转订单详情
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the user from UserManager and order.buyerUid are dereferenced when the
                    // card is clicked. The buyer id is a string, so the numeric uid is converted
                    // to a string before comparing.
                    if (order.buyerUid.equals(String.valueOf(UserManager.getInstance().getUser().uid))) {// 用户是买家
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("oid", order.id);
                        context.startActivity(intent);
                    }
                    else { // 用户是卖家
                        Intent intent = new Intent(context, CraftsmenOrderDetailActivity.class);
                        // NEW_TASK lets the seller screen start from a context that is not an
                        // activity. CLEAR_TOP closes any activities above an existing instance of
                        // that screen in the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oid", order.id);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


}
