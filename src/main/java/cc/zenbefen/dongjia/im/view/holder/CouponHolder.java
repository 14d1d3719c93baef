/*
 * Shows a discount coupon message in the chat list. The constructor looks up the description,
 * discount and content views once, bindExtra fills the two text views from the message's coupon
 * card, and getContentView hands the content layout to the AvatarTimeViewHolder base.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.AddressCard;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;

public class CouponHolder extends AvatarTimeViewHolder {

    private TextView descriptionView;

    private TextView discountView;

    private ViewGroup contentView;

    public CouponHolder(View itemView) {
        super(itemView);
        descriptionView = itemView.findViewById(R.id.tvDescription);
        discountView = itemView.findViewById(R.id.tvDiscount);
        contentView = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        // The coupon arrives as an AddressCard: its desc goes to the description view and its
        // title to the discount view.
        AddressCard discountCouponMessage = message.getDiscountCouponMessage();
        // A missing coupon clears the text the recycled views held from the previous message.
        if (discountCouponMessage == null) {
            descriptionView.setText(null);
            discountView.setText(null);
            return;
        }
        descriptionView.setText(discountCouponMessage.getDesc());
        discountView.setText(discountCouponMessage.getTitle());
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
