/*
 * Gives typed access to the user_home_seller_coupon_item layout, which is a ConstraintLayout root
 * containing an ImageView and a TextView. inflate builds the view and passes it to bind, and bind
 * can also wrap an existing root. Both children must be present, or bind throws a
 * NullPointerException naming the missing id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class HomeSellerCouponItemBinding implements ViewBinding {
    /**
     * bind casts the view it receives to ConstraintLayout and stores it here; the field is exposed
     * through getRoot and getRootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final TextView tvCoupon;

    private HomeSellerCouponItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
                                        @NonNull TextView tvCoupon) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvCoupon = tvCoupon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout(){
        return rootView;
    }

    @NonNull
    public static HomeSellerCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeSellerCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent is passed only so layout parameters can be generated; attaching is a separate
        // step that needs a non-null parent.
        View root = inflater.inflate(R.layout.user_home_seller_coupon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeSellerCouponItemBinding bind(@NonNull View rootView) {
        int id;
        // The two lookups run in order, so if both ids are missing only iv_bg is reported.
        missingId:
        {
            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_coupon;
            TextView tvCoupon = rootView.findViewById(id);
            if (tvCoupon == null) {
                break missingId;
            }

            // Reached only when both children exist; a root that is not a ConstraintLayout throws
            // a ClassCastException at this cast.
            return new HomeSellerCouponItemBinding((ConstraintLayout) rootView, ivBg, tvCoupon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
