/*
 * Binds the trade_line_fragment_commission layout, whose only required child is a FrameLayout
 * container. inflate builds the tree and hands its root to bind. bind returns a binding if
 * R.id.commissionFragmentContainer is found and otherwise throws a NullPointerException naming
 * that id.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class CommissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The one child this binding requires. Its id must be on a FrameLayout, or the lookup throws
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout commissionFragmentContainer;

    private CommissionBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout commissionFragmentContainer) {
        this.rootView = rootView;
        this.commissionFragmentContainer = commissionFragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and only added to parent when attachToParent is true, in
        // which case parent must not be null.
        View root = inflater.inflate(R.layout.trade_line_fragment_commission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommissionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the missing view.
        int id;
        missingId: {
            // With a single lookup, any failure can only name commissionFragmentContainer.
            id = R.id.commissionFragmentContainer;
            FrameLayout commissionFragmentContainer = rootView.findViewById(id);
            if (commissionFragmentContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with a different top element fails
            // here with ClassCastException.
            return new CommissionBinding((LinearLayout) rootView, commissionFragmentContainer);
        }
        // Resolves the id to its package:type/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
