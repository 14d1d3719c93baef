/*
 * Binds the buyer service layout, exposing its segment FrameLayout and RecyclerView under a
 * ConstraintLayout root. Both inflate methods end in bind, which requires both children to exist.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

/**
 * user_item_center_buyer_service.xml
 *
 */
public final class ItemCenterBuyerServiceBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Resolved from R.id.layoutSegment. bind rejects the layout if this view is absent rather than
     * leaving the field null.
     */
    public final FrameLayout segmentLayout;

    public final RecyclerView recyclerView;

    private ItemCenterBuyerServiceBinding(ConstraintLayout rootView,
                                          FrameLayout segmentLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.segmentLayout = segmentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Get root layout of type {@link ConstraintLayout}
     *
     */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static ItemCenterBuyerServiceBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent: the view is neither attached nor given parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    public static ItemCenterBuyerServiceBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens through addView, so
        // attachToParent true with a null parent cannot succeed.
        View root = inflater.inflate(R.layout.user_item_center_buyer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterBuyerServiceBinding bind(View rootView) {
        int id;
        // With just two lookups, id is either R.id.layoutSegment or R.id.recyclerView when a break
        // occurs, and that id's resource name goes into the exception text.
        missingId:
        {
            id = R.id.layoutSegment;
            FrameLayout segmentLayout = rootView.findViewById(id);
            if (segmentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ItemCenterBuyerServiceBinding((ConstraintLayout) rootView, segmentLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
