/*
 * Binds the buyer order layout, whose LinearLayoutCompat root holds a title, a more button and a
 * RecyclerView. inflate creates the tree and bind resolves the three children, failing fast if one
 * is absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

/**
 * user_item_center_buyer_order.xml
 *
 */
public final class ItemCenterBuyerOrderBinding implements ViewBinding {

    /**
     * Set from bind's cast of the passed view, so it is the very view that was inflated or
     * supplied.
     */
    private final LinearLayoutCompat rootView;

    /**
     * Declared as AppCompatTextView, so the btnMore element must be that type or a subclass;
     * otherwise the generic findViewById result fails its cast.
     */
    public final AppCompatTextView moreButton;

    public final RecyclerView recyclerView;

    public final TextView title;

    private ItemCenterBuyerOrderBinding(LinearLayoutCompat rootView,
                                        AppCompatTextView moreButton, RecyclerView recyclerView,
                                        TextView title) {
        this.rootView = rootView;
        this.moreButton = moreButton;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Get root layout of type {@link LinearLayoutCompat}
     *
     */
    public LinearLayoutCompat getRootLayout() {
        return rootView;
    }

    public static ItemCenterBuyerOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCenterBuyerOrderBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params but defers attaching to addView, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.user_item_center_buyer_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterBuyerOrderBinding bind(View rootView) {
        int id;
        // Checks run btnMore, recyclerView, tvTitle in that order. The first null breaks out with
        // id pointing at it, so a layout lacking only tvTitle reports tvTitle.
        missingId:
        {
            id = R.id.btnMore;
            AppCompatTextView moreButton = rootView.findViewById(id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new ItemCenterBuyerOrderBinding((LinearLayoutCompat) rootView, moreButton, recyclerView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
