/*
 * Shows a card the user can send, with a cover, title, total price and send button. bind runs the
 * TimeViewHolder binding first and then fills the card from the message's ProductCard.
 * setClickListeners wires one click listener to both the card and the send button.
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

public class SendCardHolder extends TimeViewHolder {

    private TextView titleView;

    private TextView priceView;

    private TextView sendView;

    private ImageView coverView;

    private ViewGroup contentView;

    public SendCardHolder(View itemView) {
        super(itemView);

        coverView = itemView.findViewById(R.id.ivCover);
        titleView = itemView.findViewById(R.id.tvTitle);
        priceView = itemView.findViewById(R.id.tvPrice);
        sendView = itemView.findViewById(R.id.tvSend);
        contentView = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        // The base bind is called before the early return, so the time part is bound even when the
        // card payload is missing.
        super.bind(activity, message);
        ProductCard orderMessage = message.getRefundMessage();
        if (orderMessage == null) {
            return;
        }
        ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(orderMessage.getCoverUrl())).into(coverView);
        titleView.setText(orderMessage.getTitle());
        priceView.setText(PriceFormatter.format(orderMessage.getTotalPrice()));
    }

    @Override
    public void setClickListeners(View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        // The card and the send button report to the same listener, which must tell them apart by
        // the View it receives.
        contentView.setOnClickListener(onClickListener);
        sendView.setOnClickListener(onClickListener);
    }
}
