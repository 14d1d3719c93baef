/*
 * Wraps the user_home_seller_shop_list layout, a ConstraintLayout root holding a single
 * RecyclerView. inflate creates the view tree and delegates to bind, which looks up the
 * RecyclerView by id and builds the holder. If the RecyclerView is absent, bind throws a
 * NullPointerException that names its id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class HomeSellerShopListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    /**
     * Both arguments are already non-null when bind calls this constructor; it stores them and
     * does nothing else.
     */
    private HomeSellerShopListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycleView) {
        this.rootView = rootView;
        this.recycleView = recycleView;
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
    public static HomeSellerShopListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and leaves the new root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeSellerShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root; attaching, when requested,
        // is done with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.user_home_seller_shop_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeSellerShopListBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, any failure here always reports the recycleView id.
        missingId:
        {
            id = R.id.recycleView;
            RecyclerView recycleView = rootView.findViewById(id);
            if (recycleView == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a wrong root type shows up as a
            // ClassCastException rather than the missing-view error.
            return new HomeSellerShopListBinding((ConstraintLayout) rootView, recycleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
