/*
 * Binds an item message into a card with a cover, a title and a unit price. The data is an
 * ItemMessage read from getItemMessage. bindContent first runs the base binding, then fills the
 * card. A missing item returns early without clearing the views, so a recycled holder keeps what
 * it showed before.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ItemMessage;
import cc.zenbefen.dongjia.im.util.PriceFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

public class ProductCardHolder extends BaseMessageViewHolder {

    private ImageView cover;

    private TextView titleText;

    private TextView priceText;

    private ViewGroup contentLayout;

    public ProductCardHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.ivCover);
        titleText = itemView.findViewById(R.id.tvTitle);
        priceText = itemView.findViewById(R.id.tvPrice);
        contentLayout = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        super.bindContent(message, activity);
        // The item is read from the message's item slot; a message without one leaves the card as
        // it was.
        final ItemMessage itemMessage = message.getItemMessage();
        if (itemMessage == null) {
            return;
        }

        // The cover URL is resolved through ImageUrlHelper before loading, the same way as for the
        // other card holders.
        ImageLoader.with((View) cover)
                .load(ImageUrlHelper.resolveUrl(itemMessage.getCoverUrl()))
                .into(cover);
        titleText.setText(itemMessage.getTitle());

        // The unit price is formatted by PriceFormatter; no quantity is shown on this card.
        priceText.setText(PriceFormatter.format(itemMessage.getUnitPrice()));
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }
}
