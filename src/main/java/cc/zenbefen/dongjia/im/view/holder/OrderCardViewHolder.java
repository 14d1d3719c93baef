/*
 * Shows an order card with cover, title, unit price, quantity and optional SKU, below the
 * timestamp that TimeViewHolder handles. bind first lets the superclass update the time, then
 * fills the card fields from the message's order data. When there is no order data, only the time
 * is updated.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatAddress;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.PriceFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import java.util.Locale;

public class OrderCardViewHolder extends TimeViewHolder {

    private ImageView coverView;
    private TextView titleView;
    private TextView priceView;
    private TextView countView;
    private TextView sendView;
    private TextView skuView;
    private ViewGroup contentLayout;

    public OrderCardViewHolder(View v) {
        super(v);
        coverView = v.findViewById(R.id.ivCover);
        titleView = v.findViewById(R.id.tvTitle);
        priceView = v.findViewById(R.id.tvPrice);
        countView = v.findViewById(R.id.tvCount);
        sendView = v.findViewById(R.id.tvSend);
        skuView = v.findViewById(R.id.tv_sku);
        contentLayout = v.findViewById(R.id.layoutContent);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        super.bind(activity, message);
        ChatAddress orderMessage = message.getOrderMessage();
        if (orderMessage == null)
            return;

        ImageLoader.with(coverView)
                .load(ImageUrlHelper.resolveUrl(orderMessage.getCoverUrl()))
                .into(coverView);

        titleView.setText(orderMessage.getTitle());

        priceView.setText(PriceFormatter.format(orderMessage.getUnitPrice()));

        // Locale.CHINA fixes the digit format; a count of 3 shows as "x3".
        countView.setText(String.format(Locale.CHINA, "x%d", orderMessage.getCount()));

        // Visibility is set in both branches so that a recycled card does not show an older SKU.
        if (!TextUtils.isEmpty(orderMessage.getSku())) {
            skuView.setText(orderMessage.getSku());
            skuView.setVisibility(View.VISIBLE);
        } else {
            skuView.setVisibility(View.GONE);
        }

    }

    /**
     * The card body and the send button share one click listener, so a listener that must act
     * differently for each has to check the view it receives. The long-click listener is not
     * attached.
     */
    @Override
    public void setClickListeners(View.OnClickListener listener, View.OnLongClickListener removeListener) {
        contentLayout.setOnClickListener(listener);
        sendView.setOnClickListener(listener);
    }
}
