/*
 * Resolves the views of the goods_poster_crowdfunding_detail layout. It has a ConstraintLayout
 * root with an inner content layout, avatar, cover and logo images, and texts for paid count,
 * price, price icon, title and username. Both inflate methods create the tree unattached,
 * optionally add it to a parent and then call bind. bind checks nine ids in a fixed order and
 * either returns a fully populated instance or throws, naming the first id it could not find.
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

public final class PosterCrowdfundingDetailBinding implements ViewBinding {
    /**
     * Root of the poster. It is a different view from content, which is a child found under
     * bg_content.
     */
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView paidNum;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceIcon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView username;

    /**
     * Called only from bind after every lookup has succeeded. The fields are final, so the binding
     * cannot be repointed afterwards.
     */
    private PosterCrowdfundingDetailBinding(ConstraintLayout rootLayout,
            @NonNull ConstraintLayout content, @NonNull ImageView avatar, @NonNull ImageView cover,
            @NonNull ImageView logo, @NonNull TextView paidNum, @NonNull TextView price,
            @NonNull TextView priceIcon, @NonNull TextView title, @NonNull TextView username) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.avatar = avatar;
        this.cover = cover;
        this.logo = logo;
        this.paidNum = paidNum;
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
    public static PosterCrowdfundingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosterCrowdfundingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the inflated root, not the parent, is returned and
        // passed to bind.
        View root = inflater.inflate(R.layout.goods_poster_crowdfunding_detail, parent, false);
        // attachToParent true with a null parent fails at addView, so a parent must be passed
        // whenever attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PosterCrowdfundingDetailBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw after the block can name the failing view.
        int id;
        // The first null result breaks out of this block. For example, if tv_paidNum is absent,
        // tv_price and the later ids are never looked up and the message names tv_paidNum.
        missingId: {
            id = R.id.bg_content;
            ConstraintLayout content = rootView.findViewById(id);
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

            id = R.id.tv_paidNum;
            TextView paidNum = rootView.findViewById(id);
            if (paidNum == null) {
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

            // The root must be a ConstraintLayout for this cast to succeed.
            return new PosterCrowdfundingDetailBinding((ConstraintLayout) rootView, content, avatar,
                    cover, logo, paidNum, price, priceIcon, title, username);
        }
        // Builds a readable name such as package:id/tv_title from the integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
