/*
 * Builds its row in code rather than from XML: a fixed-size cover on the left and one multi-line
 * text view taking the rest of the width. Each setOrderItem call reloads the cover and rewrites
 * the whole text from that item, so the view keeps no data of its own between calls.
 */
package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;

/**
 * The order item a refund is about: cover, title, sku, and what was paid for how many.
 */
public class OrderInfoLayout extends LinearLayout {

    private final ImageView coverImage;
    private final TextView infoText;

    public OrderInfoLayout(Context context) {
        this(context, null);
    }

    public OrderInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts dp to pixels; at density 3 the padding is 45 px at the sides and 22 px above
        // and below.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);
        setPadding(padding, padding / 2, padding, padding / 2);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 70dp square; CENTER_CROP fills it and cuts off what sticks out rather than leaving
        // bars.
        addView(coverImage, new LayoutParams((int) (70 * density), (int) (70 * density)));
        infoText = new TextView(context);
        infoText.setPadding(padding, 0, 0, 0);
        // Width 0 with weight 1 gives the text all the width the cover leaves over.
        addView(infoText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOrderItem(RefundDetail.OrderItem item) {
        ImageLoader.with(coverImage)
                .load(ImageUrlHelper.resolveUrl(item.getCover()))
                .placeholder(R.drawable.ic_default)
                .into(coverImage);
        // A null title becomes an empty first line instead of the word "null".
        StringBuilder text = new StringBuilder(item.getTitle() == null ? "" : item.getTitle());
        // The sku line needs both the sku and its name; otherwise the price line follows the title
        // directly.
        if (item.getSku() != null && item.getSku().getName() != null) {
            text.append("\n").append(item.getSku().getName());
        }
        // For quantity 2 the last line ends in " x2", after the formatted realpay.
        text.append("\n¥").append(MoneyUtils.format(item.getRealpay())).append(" x").append(item.getQuantity());
        infoText.setText(text);
    }
}
