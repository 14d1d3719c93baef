/*
 * Displays an order card. The constructor fixes the card-type label to the order-card text and
 * caches the views, and bindExtra fills the cover, title, unit price, quantity and an optional SKU
 * line from the message's ChatAddress payload. getContentView returns the card layout.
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

public class OrderCardHolder2 extends AvatarTimeViewHolder {

    private TextView titleView;

    private TextView priceView;

    private TextView countView;

    private TextView skuView;

    private ImageView coverView;

    private ViewGroup contentView;

    public OrderCardHolder2(View itemView) {
        super(itemView);

        coverView = itemView.findViewById(R.id.ivCover);
        titleView = itemView.findViewById(R.id.tvTitle);
        priceView = itemView.findViewById(R.id.tvPrice);
        countView = itemView.findViewById(R.id.tvCount);
        // The card-type label is looked up only here and set once, since it is the same for every
        // order card.
        TextView cardTypeView = itemView.findViewById(R.id.tvCardType);
        cardTypeView.setText("订单名片");
        contentView = itemView.findViewById(R.id.layoutContent);
        skuView = itemView.findViewById(R.id.tv_sku);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        ChatAddress orderMessage = message.getOrderMessage();
        if (orderMessage == null) {
            return;
        }
        ImageLoader.with(coverView)
                .load(ImageUrlHelper.resolveUrl(orderMessage.getCoverUrl()))
                .into(coverView);

        titleView.setText(orderMessage.getTitle());
        priceView.setText(PriceFormatter.format(orderMessage.getUnitPrice()));
        // The quantity is prefixed with x, so a count of 3 shows as x3; Locale.CHINA fixes how the
        // digits are formatted.
        countView.setText(String.format(Locale.CHINA, "x%d", orderMessage.getCount()));
        // Both branches set visibility because the holder is reused: an order without a SKU must
        // hide a line that a previous order made visible.
        if(!TextUtils.isEmpty(orderMessage.getSku())){
            skuView.setText(orderMessage.getSku());
            skuView.setVisibility(View.VISIBLE);
        }else {
            skuView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
