/*
 * Binds the user_include_toolbar_shop_goods_category layout: a ConstraintLayout root with two
 * AppCompatImageButtons and a TextView. The toolbarLayout field and the private root both point to
 * the same root view, so the holder exposes that ConstraintLayout twice. inflate builds the tree
 * and passes it to bind, which looks up the three children by id and throws a NullPointerException
 * naming the first one that is missing.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class IncludeToolbarShopGoodsCategoryBinding implements ViewBinding {
    /**
     * Same object as toolbarLayout; kept private and returned through getRoot and getRootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton btnToolbarBack;

    @NonNull
    public final AppCompatImageButton btnToolbarSearch;

    /**
     * Filled by casting the root, not by an id lookup, so changes made through this field affect
     * the root view directly.
     */
    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final TextView tvToolbarTitle;

    private IncludeToolbarShopGoodsCategoryBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull AppCompatImageButton btnToolbarBack,
                                                   @NonNull AppCompatImageButton btnToolbarSearch,
                                                   @NonNull ConstraintLayout toolbarLayout,
                                                   @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.btnToolbarBack = btnToolbarBack;
        this.btnToolbarSearch = btnToolbarSearch;
        this.toolbarLayout = toolbarLayout;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout(){
        return rootView;
    }

    @NonNull
    public static IncludeToolbarShopGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeToolbarShopGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the toolbar root itself, which bind needs;
        // attaching is a separate step that requires a non-null parent.
        View root = inflater.inflate(R.layout.user_include_toolbar_shop_goods_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeToolbarShopGoodsCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Only the two buttons and the title are looked up by id; each miss leaves id on the id
        // just searched and exits the block.
        missingId:
        {
            id = R.id.btnToolbarBack;
            AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
            if (btnToolbarBack == null) {
                break missingId;
            }

            id = R.id.btnToolbarSearch;
            AppCompatImageButton btnToolbarSearch = rootView.findViewById(id);
            if (btnToolbarSearch == null) {
                break missingId;
            }

            // The root view itself is the toolbar layout.
            ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

            // The root has already been cast to ConstraintLayout before this lookup, so a root of
            // another type throws a ClassCastException before a missing title could be reported.
            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = rootView.findViewById(id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as the private root and once as toolbarLayout, and
            // both references point to the same view.
            return new IncludeToolbarShopGoodsCategoryBinding((ConstraintLayout) rootView, btnToolbarBack,
                    btnToolbarSearch, toolbarLayout, tvToolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
