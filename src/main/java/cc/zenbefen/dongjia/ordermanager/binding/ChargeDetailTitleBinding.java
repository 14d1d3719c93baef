/*
 * Binds an inflated order_item_charge_detail_title layout whose root is a LinearLayout, exposing
 * two TextViews under textview1 and textview2, the same ids the charge detail row uses. Both
 * inflate overloads end in bind. Each lookup is limited to this root's subtree, so reusing the id
 * names across layouts does not mix their views.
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

public final class ChargeDetailTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textview1;

    @NonNull
    public final TextView textview2;

    private ChargeDetailTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView textview1,
            @NonNull TextView textview2) {
        this.rootView = rootView;
        this.textview1 = textview1;
        this.textview2 = textview2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returned as LinearLayout, matching the cast made in bind.
        return rootView;
    }

    @NonNull
    public static ChargeDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChargeDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for LayoutParams but not attached; when attachToParent is true,
        // parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.order_item_charge_detail_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChargeDetailTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // textview1 is checked first, so when both views are absent the exception names textview1.
        missingId: {
            id = R.id.textview1;
            TextView textview1 = rootView.findViewById(id);
            if (textview1 == null) {
                break missingId;
            }

            id = R.id.textview2;
            TextView textview2 = rootView.findViewById(id);
            if (textview2 == null) {
                break missingId;
            }

            return new ChargeDetailTitleBinding((LinearLayout) rootView, textview1, textview2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
