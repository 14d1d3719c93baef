/*
 * Resolves the views of the goods_poster_detail layout. It has a ConstraintLayout root containing
 * a background view, an inner content layout, avatar, cover and logo images, and price, price
 * icon, title and username texts. Construction always passes through bind, whether the caller
 * inflates here or supplies an existing root. bind looks up nine ids in order and either returns a
 * holder with every field set or throws a NullPointerException naming the first missing one.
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

public final class PosterDetailBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Typed as plain View, so any widget carrying id bg satisfies the lookup.
     */
    @NonNull
    public final View background;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceIcon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView username;

    /**
     * Private; bind is the only caller and supplies only non-null views.
     */
    private PosterDetailBinding(ConstraintLayout rootLayout, @NonNull View background,
            @NonNull ConstraintLayout content, @NonNull ImageView avatar, @NonNull ImageView cover,
            @NonNull ImageView logo, @NonNull TextView price, @NonNull TextView priceIcon,
            @NonNull TextView title, @NonNull TextView username) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.content = content;
        this.avatar = avatar;
        this.cover = cover;
        this.logo = logo;
        this.price = price;
        this.priceIcon = priceIcon;
        this.title = title;
        this.username = username;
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
    public static PosterDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosterDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root itself comes back for bind; attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.goods_poster_detail, parent, false);
        // A true value needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PosterDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so breaking out leaves that id for the error message
        // below.
        missingId: {
            id = R.id.bg;
            // No cast is needed because the field is a plain View, so a bg view of any class is
            // accepted.
            View background = rootView.findViewById(id);
            if (background == null) {
                break missingId;
            }

            id = R.id.bg_content;
            // The child under bg_content must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView price = rootView.findViewById(id);
            if (price == null) {
                break missingId;
            }

            id = R.id.tv_price_icon;
            TextView priceIcon = rootView.findViewById(id);
            if (priceIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView username = rootView.findViewById(id);
            if (username == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. rootLayout and every child field come from this
            // one tree.
            return new PosterDetailBinding((ConstraintLayout) rootView, background, content, avatar,
                    cover, logo, price, priceIcon, title, username);
        }
        // Maps the id back to its package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
