/*
 * Binds the coupon in a chat message, read through getDiscountCouponMessage as an AddressCard,
 * into a description line and a title line. Both lines sit inside layoutContent, which
 * getContentView returns as this holder's content view.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.AddressCard;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;

public class DiscountHolder extends BaseMessageViewHolder {

    private TextView descriptionText;

    private TextView discountText;

    private ViewGroup contentLayout;

    public DiscountHolder(View itemView) {
        super(itemView);
        descriptionText = itemView.findViewById(R.id.tvDescription);
        discountText = itemView.findViewById(R.id.tvDiscount);
        contentLayout = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        final AddressCard addressCard = message.getDiscountCouponMessage();
        // With no coupon, the recycled text views are cleared.
        if (addressCard == null) {
            descriptionText.setText(null);
            discountText.setText(null);
            return;
        }
        // The card's title is shown in the discount view, and its description in the description
        // view.
        descriptionText.setText(addressCard.getDesc());
        discountText.setText(addressCard.getTitle());
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }
}
