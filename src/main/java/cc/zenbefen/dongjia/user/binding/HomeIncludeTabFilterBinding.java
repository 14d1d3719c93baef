/*
 * Binds the user_home_include_tab_filter layout, a FrameLayout root with four TextViews, to typed
 * fields. Inflation goes through inflate, which always ends in bind; bind may also receive an
 * existing root. bind finds the four TextViews by id in field order and builds the holder; the
 * first one not found causes a NullPointerException naming its resource id. The holder keeps no
 * other state.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class HomeIncludeTabFilterBinding implements ViewBinding {
    /**
     * Exposed as View through getRoot and as FrameLayout through getRootLayout; bind casts its
     * argument to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvHotGoods;

    @NonNull
    public final TextView tvNewGoods;

    @NonNull
    public final TextView tvPriceDecrease;

    @NonNull
    public final TextView tvPriceIncrease;

    private HomeIncludeTabFilterBinding(@NonNull FrameLayout rootView,
                                        @NonNull TextView tvHotGoods, @NonNull TextView tvNewGoods,
                                        @NonNull TextView tvPriceDecrease, @NonNull TextView tvPriceIncrease) {
        this.rootView = rootView;
        this.tvHotGoods = tvHotGoods;
        this.tvNewGoods = tvNewGoods;
        this.tvPriceDecrease = tvPriceDecrease;
        this.tvPriceIncrease = tvPriceIncrease;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public FrameLayout getRootLayout(){
        return rootView;
    }

    @NonNull
    public static HomeIncludeTabFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null as parent means no layout parameters from a container are applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeIncludeTabFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The root is created detached and is added to the parent only when attachToParent is
        // true; in that case a null parent makes addView throw.
        View root = inflater.inflate(R.layout.user_home_include_tab_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeIncludeTabFilterBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id being searched at each step, so breaking out of this block leaves the
        // first missing view's id for the error message. Example: if tvHotGoods and tvNewGoods
        // exist but tvPriceDecrease does not, tvPriceIncrease is never searched and the message
        // names tvPriceDecrease.
        missingId:
        {
            id = R.id.tvHotGoods;
            TextView tvHotGoods = rootView.findViewById(id);
            if (tvHotGoods == null) {
                break missingId;
            }

            id = R.id.tvNewGoods;
            TextView tvNewGoods = rootView.findViewById(id);
            if (tvNewGoods == null) {
                break missingId;
            }

            id = R.id.tvPriceDecrease;
            TextView tvPriceDecrease = rootView.findViewById(id);
            if (tvPriceDecrease == null) {
                break missingId;
            }

            id = R.id.tvPriceIncrease;
            TextView tvPriceIncrease = rootView.findViewById(id);
            if (tvPriceIncrease == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all four lookups succeed; a different root
            // type throws a ClassCastException here.
            return new HomeIncludeTabFilterBinding((FrameLayout) rootView, tvHotGoods, tvNewGoods, tvPriceDecrease,
                    tvPriceIncrease);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
