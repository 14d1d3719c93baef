/*
 * Wraps an inflated user_item_center_buyer_banner layout and gives typed access to its banner
 * list, card, indicator and root. Callers either inflate the layout with one of the two inflate
 * methods or pass an already inflated view to bind. Both paths end in bind, which looks up each
 * child by id once and throws if any is absent, so every field is non-null afterwards.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

/**
 * user_item_center_buyer_banner.xml
 *
 */
public final class ItemCenterBuyerBannerBinding implements ViewBinding {

    /**
     * Root of the bound layout. bind casts the given view to ConstraintLayout, so a layout with a
     * different root type fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final BannerRecycleView bannerRecycleView;

    public final CardView cardView;

    public final SimpleIndicator indicator;

    /**
     * Same object as rootView, exposed publicly under the layout's own name.
     */
    public final ConstraintLayout rootLayout;

    private ItemCenterBuyerBannerBinding(ConstraintLayout rootView,
                                         BannerRecycleView bannerRecycleView, CardView cardView,
                                         SimpleIndicator indicator, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.bannerRecycleView = bannerRecycleView;
        this.cardView = cardView;
        this.indicator = indicator;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Get root layout of type {@link ConstraintLayout}
     *
     */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static ItemCenterBuyerBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCenterBuyerBannerBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build matching layout params, while attaching is
        // left to the explicit addView below. Passing attachToParent as true therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.user_item_center_buyer_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterBuyerBannerBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path, with id still
        // holding the id that was not found. For example, a missing indicator leaves id at
        // R.id.indicator, and the message names that resource.
        missingId:
        {
            id = R.id.bannerRecycleView;
            BannerRecycleView bannerRecycleView = rootView.findViewById(id);
            if (bannerRecycleView == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.indicator;
            SimpleIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ItemCenterBuyerBannerBinding((ConstraintLayout) rootView, bannerRecycleView, cardView,
                    indicator, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
