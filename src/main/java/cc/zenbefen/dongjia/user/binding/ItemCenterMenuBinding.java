/*
 * Binds a menu item layout: a ConstraintLayout with a badge image, an icon and a title. Callers
 * inflate it or pass an existing view to bind, which resolves the three children and throws when
 * any is missing.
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
 * user_item_center_menu.xml
 *
 */
public final class ItemCenterMenuBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Resolved from R.id.iv_badge. bind requires it, so callers can use the field without a null
     * check.
     */
    public final ImageView badgeIcon;

    public final ImageView icon;

    public final TextView title;

    private ItemCenterMenuBinding(ConstraintLayout rootView, ImageView badgeIcon,
                                  ImageView icon, TextView title) {
        this.rootView = rootView;
        this.badgeIcon = badgeIcon;
        this.icon = icon;
        this.title = title;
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

    public static ItemCenterMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCenterMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attachToRoot false and adds to parent only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.user_item_center_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterMenuBinding bind(View rootView) {
        int id;
        // Lookups go iv_badge, iv_icon, tv_title. Breaking out of the labeled block leaves id on
        // the failing one, e.g. tv_title when only the title is absent.
        missingId:
        {
            id = R.id.iv_badge;
            ImageView badgeIcon = rootView.findViewById(id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; a layout whose root is another type throws
            // ClassCastException here.
            return new ItemCenterMenuBinding((ConstraintLayout) rootView, badgeIcon, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
