/*
 * Shows a product card with cover, title and unit price, below the timestamp that TimeViewHolder
 * handles. bind lets the superclass update the time first, then fills the card from the message's
 * item data. When that data is missing, the card fields are left untouched.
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

public class ProductCardViewHolder extends TimeViewHolder {

    private ImageView coverView;
    private TextView titleView;
    private TextView priceView;
    private TextView sendView;
    private ViewGroup contentLayout;

    public ProductCardViewHolder(View v) {
        super(v);
        coverView = v.findViewById(R.id.ivCover);
        titleView = v.findViewById(R.id.tvTitle);
        priceView = v.findViewById(R.id.tvPrice);
        sendView = v.findViewById(R.id.tvSend);
        contentLayout = v.findViewById(R.id.layoutContent);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        super.bind(activity, message);
        ItemMessage itemMessage = message.getItemMessage();
        if (itemMessage == null)
            return;

        ImageLoader.with(coverView)
                .load(ImageUrlHelper.resolveUrl(itemMessage.getCoverUrl()))
                .into(coverView);

        titleView.setText(itemMessage.getTitle());

        priceView.setText(PriceFormatter.format(itemMessage.getUnitPrice()));
    }

    /**
     * The card body and the send button share one click listener, so a listener that must act
     * differently for each has to check the view it receives. The long-click listener is not used.
     */
    @Override
    public void setClickListeners(View.OnClickListener listener, View.OnLongClickListener removeListener) {
        contentLayout.setOnClickListener(listener);
        sendView.setOnClickListener(listener);
    }
}
