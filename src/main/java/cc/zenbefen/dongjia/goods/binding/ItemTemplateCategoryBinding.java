/*
 * Binds the goods_item_template_category layout, a ConstraintLayout with a delete image and title
 * and subtitle texts. inflate builds the tree, and bind checks the three ids in the order
 * btnDelete, subtitle, title before constructing the immutable holder. The first absent id is
 * reported in a NullPointerException.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ItemTemplateCategoryBinding implements ViewBinding {
    /**
     * Private root, reached through getRoot as a View or through getRootLayout as a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    private ItemTemplateCategoryBinding(ConstraintLayout rootLayout,
            @NonNull ImageView deleteButton, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ItemTemplateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot so the returned view is the item root itself, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.goods_item_template_category, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block early means a lookup returned null; id then still holds that lookup's
        // id.
        missingId: {
            id = R.id.btnDelete;
            ImageView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ItemTemplateCategoryBinding((ConstraintLayout) rootView, deleteButton,
                    subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
