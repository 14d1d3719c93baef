/*
 * Binds an inflated order_item_coupon_bag layout with a ConstraintLayout root, one ImageView and
 * three TextViews. Either inflate overload inflates the layout and hands the root to bind. bind
 * resolves iv_cover, tv_range, tv_title and tv_use_time in that order under the root. It builds
 * the object only when all four are found and otherwise throws, naming the first one that is
 * missing.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class CouponBagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by iv_cover, an id other layouts here also use; because the search is limited to
     * this root, it finds only this layout's image.
     */
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvRange;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUseTime;

    private CouponBagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull TextView tvRange, @NonNull TextView tvTitle, @NonNull TextView tvUseTime) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvRange = tvRange;
        this.tvTitle = tvTitle;
        this.tvUseTime = tvUseTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponBagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponBagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for LayoutParams without attaching, then adds the view to parent
        // only if asked; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.order_item_coupon_bag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponBagBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if iv_cover and tv_range are found but tv_title is not, id equals R.id.tv_title
        // when the block is left, and tv_use_time is never searched.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_range;
            TextView tvRange = rootView.findViewById(id);
            if (tvRange == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_use_time;
            TextView tvUseTime = rootView.findViewById(id);
            if (tvUseTime == null) {
                break missingId;
            }

            return new CouponBagBinding((ConstraintLayout) rootView, ivCover, tvRange, tvTitle,
                    tvUseTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
