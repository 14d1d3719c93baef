/*
 * Binds an inflated order_item_coupon_progress layout with a ConstraintLayout root. The layout
 * holds three step images, three step labels, a LinearLayout under layoutValidTime, and texts
 * under tv_saleTime and tv_validTime. Both inflate overloads inflate the layout and call bind,
 * which looks up the nine ids in a fixed order beneath the root. It builds the binding only if
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class CouponProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Step images come from iv_step1 to iv_step3, and all three are looked up before the step
     * labels, so a missing image is reported ahead of a missing label.
     */
    @NonNull
    public final ImageView ivStep1;

    @NonNull
    public final ImageView ivStep2;

    @NonNull
    public final ImageView ivStep3;

    /**
     * Found by layoutValidTime anywhere under the root; if the view with that id is not a
     * LinearLayout, the typed assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutValidTime;

    @NonNull
    public final TextView tvSaleTime;

    @NonNull
    public final TextView tvStep1;

    @NonNull
    public final TextView tvStep2;

    @NonNull
    public final TextView tvStep3;

    @NonNull
    public final TextView tvValidTime;

    private CouponProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivStep1,
            @NonNull ImageView ivStep2, @NonNull ImageView ivStep3,
            @NonNull LinearLayout layoutValidTime, @NonNull TextView tvSaleTime,
            @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStep3,
            @NonNull TextView tvValidTime) {
        this.rootView = rootView;
        this.ivStep1 = ivStep1;
        this.ivStep2 = ivStep2;
        this.ivStep3 = ivStep3;
        this.layoutValidTime = layoutValidTime;
        this.tvSaleTime = tvSaleTime;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvValidTime = tvValidTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CouponProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for LayoutParams but does not attach; when attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.order_item_coupon_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponProgressBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if the three images and layoutValidTime are found but tv_saleTime is not, id
        // holds R.id.tv_saleTime at the break and the four text lookups after it are skipped.
        missingId: {
            id = R.id.iv_step1;
            ImageView ivStep1 = rootView.findViewById(id);
            if (ivStep1 == null) {
                break missingId;
            }

            id = R.id.iv_step2;
            ImageView ivStep2 = rootView.findViewById(id);
            if (ivStep2 == null) {
                break missingId;
            }

            id = R.id.iv_step3;
            ImageView ivStep3 = rootView.findViewById(id);
            if (ivStep3 == null) {
                break missingId;
            }

            id = R.id.layoutValidTime;
            LinearLayout layoutValidTime = rootView.findViewById(id);
            if (layoutValidTime == null) {
                break missingId;
            }

            id = R.id.tv_saleTime;
            TextView tvSaleTime = rootView.findViewById(id);
            if (tvSaleTime == null) {
                break missingId;
            }

            id = R.id.tv_step1;
            TextView tvStep1 = rootView.findViewById(id);
            if (tvStep1 == null) {
                break missingId;
            }

            id = R.id.tv_step2;
            TextView tvStep2 = rootView.findViewById(id);
            if (tvStep2 == null) {
                break missingId;
            }

            id = R.id.tv_step3;
            TextView tvStep3 = rootView.findViewById(id);
            if (tvStep3 == null) {
                break missingId;
            }

            id = R.id.tv_validTime;
            TextView tvValidTime = rootView.findViewById(id);
            if (tvValidTime == null) {
                break missingId;
            }

            // All nine lookups have succeeded here; casting the root to ConstraintLayout is the
            // last check and throws ClassCastException on any other type.
            return new CouponProgressBinding((ConstraintLayout) rootView, ivStep1, ivStep2, ivStep3,
                    layoutValidTime, tvSaleTime, tvStep1, tvStep2, tvStep3, tvValidTime);
        }
        // The integer id becomes its full resource name so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
