/*
 * Wraps an inflated order_item_buyer_list_coupon layout so callers reach its 21 child views
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * finds each child by id under the given root and stops at the first one that is absent. If all
 * are found, it passes them with the root to the private constructor. The object only holds these
 * references, keeps no other state, and its fields are fixed once it is built.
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

public final class BuyerListCouponBinding implements ViewBinding {
    /**
     * Kept private and returned only by getRoot; it is the same view that bind searched, narrowed
     * to ConstraintLayout by the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, as are the two cutting lines, so bind accepts any widget carrying that
     * id; for these only presence is checked.
     */
    @NonNull
    public final View bgCoupon;

    @NonNull
    public final TextView btnFooter1;

    @NonNull
    public final TextView btnFooter2;

    /**
     * Nested ConstraintLayout found under the root; findViewById walks the whole subtree, so how
     * deep it sits in the layout does not matter to bind.
     */
    @NonNull
    public final ConstraintLayout clPriceArea;

    @NonNull
    public final View cuttingLine;

    @NonNull
    public final View cuttingLine2;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ConstraintLayout layoutFooter;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceIcon;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvSumPrice;

    @NonNull
    public final TextView tvSumPriceDesc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvUsername;

    /**
     * Private, so every instance comes from bind, which has already confirmed each argument is
     * non-null; the parameter order must match the single call at the end of bind.
     */
    private BuyerListCouponBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCoupon,
            @NonNull TextView btnFooter1, @NonNull TextView btnFooter2,
            @NonNull ConstraintLayout clPriceArea, @NonNull View cuttingLine,
            @NonNull View cuttingLine2, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivCover, @NonNull ConstraintLayout layoutFooter,
            @NonNull TextView tvCount, @NonNull TextView tvCountDown, @NonNull TextView tvNum,
            @NonNull TextView tvPrice, @NonNull TextView tvPriceIcon, @NonNull TextView tvStatus,
            @NonNull TextView tvSumPrice, @NonNull TextView tvSumPriceDesc,
            @NonNull TextView tvTitle, @NonNull TextView tvTotal, @NonNull TextView tvType,
            @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.bgCoupon = bgCoupon;
        this.btnFooter1 = btnFooter1;
        this.btnFooter2 = btnFooter2;
        this.clPriceArea = clPriceArea;
        this.cuttingLine = cuttingLine;
        this.cuttingLine2 = cuttingLine2;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.layoutFooter = layoutFooter;
        this.tvCount = tvCount;
        this.tvCountDown = tvCountDown;
        this.tvNum = tvNum;
        this.tvPrice = tvPrice;
        this.tvPriceIcon = tvPriceIcon;
        this.tvStatus = tvStatus;
        this.tvSumPrice = tvSumPrice;
        this.tvSumPriceDesc = tvSumPriceDesc;
        this.tvTitle = tvTitle;
        this.tvTotal = tvTotal;
        this.tvType = tvType;
        this.tvUsername = tvUsername;
    }

    /**
     * Returns the ConstraintLayout type rather than View, a covariant override of the ViewBinding
     * method, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout root's layout_ attributes have no parent to build
     * LayoutParams from, so whoever adds the root later must supply them.
     */
    @NonNull
    public static BuyerListCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyerListCouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build LayoutParams for the
        // root from the layout's attributes. It still returns the inflated root itself rather than
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.order_item_buyer_list_coupon, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and the first null wins, so the reported id depends on that
     * order. A new required view needs its own assignment to id before its lookup, or a failure
     * would report the previous id.
     */
    @NonNull
    public static BuyerListCouponBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if bg_coupon, btn_footer1 and btn_footer2 resolve but cl_price_area does not,
        // id still holds R.id.cl_price_area at the break, and that name goes into the exception.
        missingId: {
            id = R.id.bg_coupon;
            View bgCoupon = rootView.findViewById(id);
            if (bgCoupon == null) {
                break missingId;
            }

            id = R.id.btn_footer1;
            TextView btnFooter1 = rootView.findViewById(id);
            if (btnFooter1 == null) {
                break missingId;
            }

            id = R.id.btn_footer2;
            TextView btnFooter2 = rootView.findViewById(id);
            if (btnFooter2 == null) {
                break missingId;
            }

            id = R.id.cl_price_area;
            ConstraintLayout clPriceArea = rootView.findViewById(id);
            if (clPriceArea == null) {
                break missingId;
            }

            id = R.id.cuttingLine;
            View cuttingLine = rootView.findViewById(id);
            if (cuttingLine == null) {
                break missingId;
            }

            id = R.id.cuttingLine2;
            View cuttingLine2 = rootView.findViewById(id);
            if (cuttingLine2 == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.layoutFooter;
            ConstraintLayout layoutFooter = rootView.findViewById(id);
            if (layoutFooter == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_countDown;
            TextView tvCountDown = rootView.findViewById(id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_icon;
            TextView tvPriceIcon = rootView.findViewById(id);
            if (tvPriceIcon == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_sum_price;
            TextView tvSumPrice = rootView.findViewById(id);
            if (tvSumPrice == null) {
                break missingId;
            }

            id = R.id.tv_sum_price_desc;
            TextView tvSumPriceDesc = rootView.findViewById(id);
            if (tvSumPriceDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            // Reached only after all 21 lookups succeed; the cast throws ClassCastException if the
            // root is not a ConstraintLayout, even when every child was found.
            return new BuyerListCouponBinding((ConstraintLayout) rootView, bgCoupon, btnFooter1,
                    btnFooter2, clPriceArea, cuttingLine, cuttingLine2, ivAvatar, ivCover,
                    layoutFooter, tvCount, tvCountDown, tvNum, tvPrice, tvPriceIcon, tvStatus,
                    tvSumPrice, tvSumPriceDesc, tvTitle, tvTotal, tvType, tvUsername);
        }
        // Turns the numeric id into its full resource name, in package:type/entry form, so the
        // message names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails instead of returning null or a partial object, so every field of a returned
        // binding can be used without checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
