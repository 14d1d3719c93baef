/*
 * Binds an inflated order_item_coupon_charge_header layout, a LinearLayout root with four
 * TextViews found by tv_charge, tv_charge_desc, tv_charge_status and tv_order_num. Both inflate
 * overloads inflate the layout and call bind, which looks up the ids in that order beneath the
 * root. A binding is built only if all four resolve; otherwise a NullPointerException names the
 * first one that did not.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class CouponChargeHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCharge;

    @NonNull
    public final TextView tvChargeDesc;

    @NonNull
    public final TextView tvChargeStatus;

    @NonNull
    public final TextView tvOrderNum;

    /**
     * Private; the argument order must match the single call in bind, which passes views already
     * checked as non-null.
     */
    private CouponChargeHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCharge,
            @NonNull TextView tvChargeDesc, @NonNull TextView tvChargeStatus,
            @NonNull TextView tvOrderNum) {
        this.rootView = rootView;
        this.tvCharge = tvCharge;
        this.tvChargeDesc = tvChargeDesc;
        this.tvChargeStatus = tvChargeStatus;
        this.tvOrderNum = tvOrderNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponChargeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponChargeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies parent for LayoutParams while keeping the returned view the inflated root; the
        // later addView needs a non-null parent.
        View root = inflater.inflate(R.layout.order_item_coupon_charge_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponChargeHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: with tv_charge and tv_charge_desc found and tv_charge_status missing, id is
        // R.id.tv_charge_status at the break, and tv_order_num is not searched.
        missingId: {
            id = R.id.tv_charge;
            TextView tvCharge = rootView.findViewById(id);
            if (tvCharge == null) {
                break missingId;
            }

            id = R.id.tv_charge_desc;
            TextView tvChargeDesc = rootView.findViewById(id);
            if (tvChargeDesc == null) {
                break missingId;
            }

            id = R.id.tv_charge_status;
            TextView tvChargeStatus = rootView.findViewById(id);
            if (tvChargeStatus == null) {
                break missingId;
            }

            id = R.id.tv_order_num;
            TextView tvOrderNum = rootView.findViewById(id);
            if (tvOrderNum == null) {
                break missingId;
            }

            return new CouponChargeHeaderBinding((LinearLayout) rootView, tvCharge, tvChargeDesc,
                    tvChargeStatus, tvOrderNum);
        }
        // getResourceName makes the message readable by giving the package, type and entry name of
        // the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
