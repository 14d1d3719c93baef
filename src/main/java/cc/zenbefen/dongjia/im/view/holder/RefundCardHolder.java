/*
 * Shows a refund card built from the message's ProductCard. The constructor caches the views and
 * sets the fixed refund-card label, and bindExtra loads the cover and fills in the title and total
 * price. getContentView returns the card layout to the AvatarTimeViewHolder base.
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

public class RefundCardHolder extends AvatarTimeViewHolder {

    private TextView priceView;

    private ImageView coverView;

    private ViewGroup contentView;

    private TextView titleView;

    public RefundCardHolder(View itemView) {
        super(itemView);

        coverView = itemView.findViewById(R.id.ivCover);

        titleView = itemView.findViewById(R.id.tvTitle);
        priceView = itemView.findViewById(R.id.tvPrice);
        contentView = itemView.findViewById(R.id.layoutContent);
        TextView cardTypeView = itemView.findViewById(R.id.tvCardType);
        // The card-type text does not change from one message to the next, so it is set once here
        // rather than in bindExtra.
        cardTypeView.setText("退款名片");
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        ProductCard refundMessage = message.getRefundMessage();
        if (refundMessage == null) {
            return;
        }
        ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(refundMessage.getCoverUrl())).into(coverView);
        titleView.setText(refundMessage.getTitle());
        // Refund cards show the total price, unlike item cards, which format the unit price.
        priceView.setText(PriceFormatter.format(refundMessage.getTotalPrice()));
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
