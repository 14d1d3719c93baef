/*
 * Binds a refund message into a product card with a cover image, a title and a total price. The
 * card is a ProductCard read from getRefundMessage. bindContent lets the base class bind first,
 * then fills the three views. When the card is missing, it returns without touching them, so a
 * recycled holder keeps its previous content.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ProductCard;
import cc.zenbefen.dongjia.im.util.PriceFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

public class OrderCardHolder extends BaseMessageViewHolder {

    private ImageView cover;

    private TextView titleText;

    private TextView priceText;

    private ViewGroup contentLayout;

    public OrderCardHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.ivCover);
        titleText = itemView.findViewById(R.id.tvTitle);
        priceText = itemView.findViewById(R.id.tvPrice);
        contentLayout = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        super.bindContent(message, activity);
        // The refund card supplies its cover URL, title and total price; unlike the item cards,
        // the price shown here is the total, not the unit price.
        final ProductCard refundMessage = message.getRefundMessage();
        if (refundMessage == null) {
            return;
        }

        // The cover URL is passed through ImageUrlHelper.resolveUrl before it is loaded into the
        // cover view.
        ImageLoader.with((View) cover)
                .load(ImageUrlHelper.resolveUrl(refundMessage.getCoverUrl()))
                .into(cover);
        titleText.setText(refundMessage.getTitle());

        // The raw total price goes through PriceFormatter, so this view shows only the formatted
        // string.
        priceText.setText(PriceFormatter.format(refundMessage.getTotalPrice()));
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }
}
