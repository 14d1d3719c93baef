/*
 * Wraps a cube item layout with an icon, a top icon, a title and a top count text on a
 * ConstraintLayout root. bind finds all four by id and refuses to build the object if any is
 * missing; inflate delegates to it after creating the views.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

/**
 * user_item_center_cube.xml
 *
 */
public final class ItemCenterCubeBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView icon;

    public final ImageView topIcon;

    public final TextView title;

    public final TextView topRedCount;

    private ItemCenterCubeBinding(ConstraintLayout rootView, ImageView icon,
                                  ImageView topIcon, TextView title, TextView topRedCount) {
        this.rootView = rootView;
        this.icon = icon;
        this.topIcon = topIcon;
        this.title = title;
        this.topRedCount = topRedCount;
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

    public static ItemCenterCubeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCenterCubeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Inflation never attaches by itself. A true attachToParent adds the new root to parent
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.user_item_center_cube, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterCubeBinding bind(View rootView) {
        int id;
        // Lookup order is ivIcon, ivTopIcon, tvTitle, tvTopRedCount, and id is updated before
        // each. When ivTopIcon and tvTitle are both absent, the error names ivTopIcon.
        missingId:
        {
            id = R.id.ivIcon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ivTopIcon;
            ImageView topIcon = rootView.findViewById(id);
            if (topIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvTopRedCount;
            TextView topRedCount = rootView.findViewById(id);
            if (topRedCount == null) {
                break missingId;
            }

            // The cast assumes the root of user_item_center_cube is a ConstraintLayout. Any other
            // root type throws ClassCastException here, even after all children were found.
            return new ItemCenterCubeBinding((ConstraintLayout) rootView, icon, topIcon, title, topRedCount);
        }
        // Builds the message from the resource name of the failing id, so callers see which view
        // was missing rather than hitting a later null access.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
