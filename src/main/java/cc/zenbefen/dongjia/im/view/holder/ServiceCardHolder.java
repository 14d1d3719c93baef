/*
 * Binds an item message into a service card with a cover, a title and a unit price. The data is an
 * ItemMessage taken from getItemMessage, the same source ProductCardHolder reads. bindContent runs
 * the base binding first. With no item, it returns without clearing the views, so a recycled
 * holder shows its previous card.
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

public class ServiceCardHolder extends BaseMessageViewHolder {

    private ImageView cover;

    private TextView titleText;

    private TextView priceText;

    private ViewGroup contentLayout;

    public ServiceCardHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.ivCover);
        titleText = itemView.findViewById(R.id.tvTitle);
        priceText = itemView.findViewById(R.id.tvPrice);
        contentLayout = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        super.bindContent(message, activity);
        // The item comes from the same message slot ProductCardHolder reads; only this holder's
        // layout views differ.
        final ItemMessage itemMessage = message.getItemMessage();
        if (itemMessage == null) {
            return;
        }

        // The cover URL is resolved through ImageUrlHelper before it is loaded into the cover
        // view.
        ImageLoader.with((View) cover)
                .load(ImageUrlHelper.resolveUrl(itemMessage.getCoverUrl()))
                .into(cover);
        titleText.setText(itemMessage.getTitle());

        // The unit price is formatted by PriceFormatter; the card has no quantity or SKU line.
        priceText.setText(PriceFormatter.format(itemMessage.getUnitPrice()));

    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }
}
