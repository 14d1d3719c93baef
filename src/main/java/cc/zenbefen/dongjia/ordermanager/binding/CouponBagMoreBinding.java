/*
 * Binds an inflated order_item_coupon_bag_more layout, a LinearLayout root holding an ImageView
 * under iv_more and a TextView under tv_more. Both inflate overloads lead to bind, which checks
 * the image first and the text second. It returns a binding only if both exist and otherwise
 * throws with the name of the first missing id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class CouponBagMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final TextView tvMore;

    private CouponBagMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
            @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.ivMore = ivMore;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponBagMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be turned into LayoutParams, so
        // whoever adds the root must provide them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponBagMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_item_coupon_bag_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponBagMoreBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // When iv_more is missing, the break happens before tv_more is looked up, so only iv_more
        // is reported.
        missingId: {
            id = R.id.iv_more;
            ImageView ivMore = rootView.findViewById(id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            // Cast to LinearLayout after both lookups; any other root type throws
            // ClassCastException.
            return new CouponBagMoreBinding((LinearLayout) rootView, ivMore, tvMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
