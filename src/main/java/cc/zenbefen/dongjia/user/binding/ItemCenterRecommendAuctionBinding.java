/*
 * Binds the recommended auction item: a CardView root with a cover image and eight text views for
 * name, offer count, price parts, start time and the remindMe text. Both inflate overloads create
 * the tree and call bind. bind looks up each child by id in declaration order and either returns a
 * fully populated binding or throws naming the first absent id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

/**
 * user_item_center_recommend_auction.xml
 *
 */
public final class ItemCenterRecommendAuctionBinding implements ViewBinding {

    /**
     * The card itself. getRoot and getRootLayout both return it, typed as View and CardView
     * respectively.
     */
    private final CardView rootView;

    public final ImageView cover;

    public final TextView name;

    public final TextView offerCount;

    /**
     * price, priceName, priceRmb and priceW are four separate TextViews bound from tv_price,
     * tv_price_name, tv_price_rmb and tv_price_w; each must exist for bind to succeed.
     */
    public final TextView price;

    public final TextView priceName;

    public final TextView priceRmb;

    public final TextView priceW;

    public final TextView remindMe;

    public final TextView startTime;

    private ItemCenterRecommendAuctionBinding(CardView rootView, ImageView cover,
                                              TextView name, TextView offerCount, TextView price,
                                              TextView priceName, TextView priceRmb, TextView priceW,
                                              TextView remindMe, TextView startTime) {
        this.rootView = rootView;
        this.cover = cover;
        this.name = name;
        this.offerCount = offerCount;
        this.price = price;
        this.priceName = priceName;
        this.priceRmb = priceRmb;
        this.priceW = priceW;
        this.remindMe = remindMe;
        this.startTime = startTime;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Get root layout of type {@link CardView}
     *
     */
    public CardView getRootLayout() {
        return rootView;
    }

    public static ItemCenterRecommendAuctionBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ItemCenterRecommendAuctionBinding inflate(LayoutInflater inflater,
                                                            ViewGroup parent, boolean attachToParent) {
        // The parent informs layout params while attachment is left to addView, so attachToParent
        // true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.user_item_center_recommend_auction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterRecommendAuctionBinding bind(View rootView) {
        int id;
        // Nine lookups run in the order below, and id is overwritten before each one. A layout
        // missing both tv_price_w and tv_start_time therefore reports tv_price_w, the earlier of
        // the two.
        missingId:
        {
            id = R.id.iv_cover;
            ImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_offer_count;
            TextView offerCount = rootView.findViewById(id);
            if (offerCount == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView price = rootView.findViewById(id);
            if (price == null) {
                break missingId;
            }

            id = R.id.tv_price_name;
            TextView priceName = rootView.findViewById(id);
            if (priceName == null) {
                break missingId;
            }

            id = R.id.tv_price_rmb;
            TextView priceRmb = rootView.findViewById(id);
            if (priceRmb == null) {
                break missingId;
            }

            id = R.id.tv_price_w;
            TextView priceW = rootView.findViewById(id);
            if (priceW == null) {
                break missingId;
            }

            id = R.id.tv_remind_me;
            TextView remindMe = rootView.findViewById(id);
            if (remindMe == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView startTime = rootView.findViewById(id);
            if (startTime == null) {
                break missingId;
            }

            // Only reached when all nine children are non-null. The CardView cast throws
            // ClassCastException if the root is another type.
            return new ItemCenterRecommendAuctionBinding((CardView) rootView, cover, name, offerCount, price, priceName, priceRmb, priceW, remindMe, startTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
