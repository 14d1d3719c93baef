/*
 * Binds an inflated order_item_coupon_charge_item layout, a LinearLayout root holding six
 * TextViews. Both inflate overloads inflate the layout and pass the root to bind. bind resolves
 * tv_goods_title, tv_price, tv_rate, tv_rate_formula, tv_real_price and tv_title in that order
 * beneath the root. Only when all six are found does it build the binding; otherwise it throws,
 * naming the first absent id.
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

public final class CouponChargeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGoodsTitle;

    /**
     * tv_price and tv_title are ids that other layouts here also bind; the search stays inside
     * this root, so only this row's views are found.
     */
    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvRate;

    @NonNull
    public final TextView tvRateFormula;

    @NonNull
    public final TextView tvRealPrice;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind is the only caller and passes the six views in this parameter order after
     * checking each one is non-null.
     */
    private CouponChargeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoodsTitle,
            @NonNull TextView tvPrice, @NonNull TextView tvRate,
            @NonNull TextView tvRateFormula, @NonNull TextView tvRealPrice,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvGoodsTitle = tvGoodsTitle;
        this.tvPrice = tvPrice;
        this.tvRate = tvRate;
        this.tvRateFormula = tvRateFormula;
        this.tvRealPrice = tvRealPrice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not turned into LayoutParams;
        // the caller sets params when adding the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponChargeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for LayoutParams but returned unattached; attaching with
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.order_item_coupon_charge_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponChargeItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if the first four ids resolve and tv_real_price does not, id is
        // R.id.tv_real_price at the break and tv_title is never searched.
        missingId: {
            id = R.id.tv_goods_title;
            TextView tvGoodsTitle = rootView.findViewById(id);
            if (tvGoodsTitle == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_rate;
            TextView tvRate = rootView.findViewById(id);
            if (tvRate == null) {
                break missingId;
            }

            id = R.id.tv_rate_formula;
            TextView tvRateFormula = rootView.findViewById(id);
            if (tvRateFormula == null) {
                break missingId;
            }

            id = R.id.tv_real_price;
            TextView tvRealPrice = rootView.findViewById(id);
            if (tvRealPrice == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all lookups, so a root of another type fails with
            // ClassCastException even when every child exists.
            return new CouponChargeItemBinding((LinearLayout) rootView, tvGoodsTitle, tvPrice,
                    tvRate, tvRateFormula, tvRealPrice, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
