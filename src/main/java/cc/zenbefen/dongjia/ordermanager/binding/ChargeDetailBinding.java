/*
 * Binds an inflated order_item_charge_detail layout, a ConstraintLayout root holding two TextViews
 * found by the ids textview1 and textview2. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up both ids under that root and either builds the object or throws,
 * naming the first missing id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class ChargeDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textview1;

    @NonNull
    public final TextView textview2;

    private ChargeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textview1,
            @NonNull TextView textview2) {
        this.rootView = rootView;
        this.textview1 = textview1;
        this.textview2 = textview2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies LayoutParams for the root, but the view is not attached here; attaching
        // happens only through addView below, and then parent must be non-null.
        View root = inflater.inflate(R.layout.order_item_charge_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChargeDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // If textview1 is present but textview2 is not, id equals R.id.textview2 at the break, and
        // that name is reported.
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

            // The root is cast to ConstraintLayout only after both children are found, so a wrong
            // root type fails with ClassCastException here.
            return new ChargeDetailBinding((ConstraintLayout) rootView, textview1, textview2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
