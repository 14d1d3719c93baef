/*
 * Gives typed access to the arrow image and hint text of the goods_layout_banner_scroll_hint
 * layout, whose root is a LinearLayout. Both inflate overloads funnel into bind, which checks the
 * two ids in order and throws if either is missing.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class BannerScrollHintBinding implements ViewBinding {
    /**
     * Root kept private; getRoot and getRootLayout both return this same object.
     */
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView hint;

    private BannerScrollHintBinding(LinearLayout rootLayout, @NonNull ImageView arrow,
            @NonNull TextView hint) {
        this.rootLayout = rootLayout;
        this.arrow = arrow;
        this.hint = hint;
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
    public static BannerScrollHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerScrollHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind always receives the layout's own root. Attachment,
        // if requested, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.goods_layout_banner_scroll_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerScrollHintBinding bind(@NonNull View rootView) {
        int id;
        // If iv_arrow is missing, the block exits at once and tv_hint is never looked up, so the
        // error names iv_arrow.
        missingId: {
            id = R.id.iv_arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView hint = rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new BannerScrollHintBinding((LinearLayout) rootView, arrow, hint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
