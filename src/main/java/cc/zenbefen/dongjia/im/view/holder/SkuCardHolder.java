/*
 * Binds an order message into a card with a cover, a title, a unit price, a quantity and an
 * optional SKU line. The data is a ChatAddress read from getOrderMessage. bindContent runs the
 * base binding first. It then fills every view, and the SKU line is hidden when the order has no
 * SKU text. A missing order returns early and leaves the recycled views untouched.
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

public class SkuCardHolder extends BaseMessageViewHolder {

    private ImageView cover;

    private TextView titleText;

    private TextView priceText;

    private TextView countText;

    private TextView skuText;

    private ViewGroup contentLayout;

    public SkuCardHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.ivCover);
        titleText = itemView.findViewById(R.id.tvTitle);
        priceText = itemView.findViewById(R.id.tvPrice);
        countText = itemView.findViewById(R.id.tvCount);
        contentLayout = itemView.findViewById(R.id.layoutContent);
        skuText = itemView.findViewById(R.id.tv_sku);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        super.bindContent(message, activity);
        // The order data arrives as a ChatAddress; when it is null, the cover, texts and SKU
        // visibility all keep their previous state.
        final ChatAddress orderMessage = message.getOrderMessage();
        if (orderMessage == null) {
            return;
        }

        ImageLoader.with((View) cover)
                .load(ImageUrlHelper.resolveUrl(orderMessage.getCoverUrl()))
                .into(cover);
        titleText.setText(orderMessage.getTitle());

        // The price shown is the per-unit price, with the quantity on its own line.
        priceText.setText(PriceFormatter.format(orderMessage.getUnitPrice()));
        // The count is prefixed with "x", so a count of 3 is shown as x3.
        countText.setText(String.format(Locale.CHINA, "x%d", orderMessage.getCount()));
        // Both branches set the visibility, because a recycled holder may have hidden the SKU line
        // for an earlier order; null and empty SKU strings both hide it.
        if(TextUtils.isEmpty(orderMessage.getSku())){
            skuText.setVisibility(View.GONE);
        }else {
            skuText.setText(orderMessage.getSku());
            skuText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }
}
