/*
 * Binds an item card message to a cover image, a title and a unit price run through
 * PriceFormatter. The four views are found once in the constructor, bindExtra refills three of
 * them for each message, and getContentView returns the enclosing layout.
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

public class ItemCardHolder extends AvatarTimeViewHolder {

    private TextView titleView;

    private TextView priceView;

    private ImageView coverView;

    private ViewGroup contentView;

    public ItemCardHolder(View itemView) {
        super(itemView);

        coverView = itemView.findViewById(R.id.ivCover);
        titleView = itemView.findViewById(R.id.tvTitle);
        priceView = itemView.findViewById(R.id.tvPrice);
        contentView = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        ItemMessage itemMessage = message.getItemMessage();
        // Nothing is bound when the message carries no item.
        if (itemMessage == null) {
            return;
        }
        // Cover URLs are resolved through ImageUrlHelper before the image loader, scoped to the
        // cover view, loads them.
        ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(
                itemMessage.getCoverUrl())).into(coverView);
        titleView.setText(itemMessage.getTitle());
        priceView.setText(PriceFormatter.format(itemMessage.getUnitPrice()));
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
