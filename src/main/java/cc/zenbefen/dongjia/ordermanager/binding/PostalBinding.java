/*
 * Binds an inflated order_include_postal layout, a ConstraintLayout root with an image and three
 * texts. Both inflate overloads inflate it and call bind, which finds iv_icon, tv_address, tv_name
 * and tv_phone in that order beneath the root. The field names drop the id prefixes, so icon holds
 * iv_icon and name holds tv_name. A binding is built only when all four exist; otherwise a
 * NullPointerException names the first missing id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PostalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phone;

    private PostalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView address, @NonNull TextView name, @NonNull TextView phone) {
        this.rootView = rootView;
        this.icon = icon;
        this.address = address;
        this.name = name;
        this.phone = phone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies LayoutParams, but the view stays detached until the addView below, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.order_include_postal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if iv_icon resolves and tv_address does not, id is R.id.tv_address at the
        // break, and tv_name and tv_phone are not searched.
        missingId: {
            id = R.id.iv_icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView phone = rootView.findViewById(id);
            if (phone == null) {
                break missingId;
            }

            // The cast happens after the four lookups; a root of another type throws
            // ClassCastException.
            return new PostalBinding((ConstraintLayout) rootView, icon, address, name, phone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
