/*
 * Binds the goods_layout_review_tag layout, a LinearLayout root with one tag text view. Both
 * inflate overloads end in bind, which resolves tv_tag or throws.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ReviewTagBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tag;

    private ReviewTagBinding(LinearLayout rootLayout, @NonNull TextView tag) {
        this.rootLayout = rootLayout;
        this.tag = tag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ReviewTagBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: nothing is attached and no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the tag root itself, and the attachment below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.goods_layout_review_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReviewTagBinding bind(@NonNull View rootView) {
        // With a single view there is no labelled block; the failure is handled inline.
        int id = R.id.tv_tag;
        TextView tag = rootView.findViewById(id);
        if (tag == null) {
            // Resolves the id to its resource name so the message identifies tv_tag.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ReviewTagBinding((LinearLayout) rootView, tag);
    }
}
