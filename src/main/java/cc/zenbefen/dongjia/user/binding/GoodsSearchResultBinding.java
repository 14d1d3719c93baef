/*
 * Binds the user_goods_search_result layout, a LinearLayout root holding two TextViews, a nested
 * LinearLayout, a RecyclerView and another TextView, into final fields. inflate creates the view
 * tree and passes it to bind; bind can also be called on a tree inflated elsewhere. Children are
 * looked up in declaration order, and the first one missing aborts with a NullPointerException
 * naming its resource. The holder keeps no other state, so one instance stays tied to one view
 * tree for its whole life.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class GoodsSearchResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnRight;

    @NonNull
    public final LinearLayout layoutSearch;

    @NonNull
    public final RecyclerView recyclerviewLinked;

    @NonNull
    public final TextView tvResultTitle;

    @NonNull
    public final TextView tvSearchText;

    private GoodsSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRight,
                                     @NonNull LinearLayout layoutSearch, @NonNull RecyclerView recyclerviewLinked,
                                     @NonNull TextView tvResultTitle, @NonNull TextView tvSearchText) {
        this.rootView = rootView;
        this.btnRight = btnRight;
        this.layoutSearch = layoutSearch;
        this.recyclerviewLinked = recyclerviewLinked;
        this.tvResultTitle = tvResultTitle;
        this.tvSearchText = tvSearchText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static GoodsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no layout parameters from a container are applied to the root, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching happens in the following
        // step, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.user_goods_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoodsSearchResultBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when a lookup breaks out of this block, id
        // names exactly the view that was not found. Example: if btn_right is present but
        // layout_search is not, the error names layout_search and no later lookups are attempted.
        missingId:
        {
            id = R.id.btn_right;
            TextView btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.layout_search;
            LinearLayout layoutSearch = rootView.findViewById(id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.recyclerview_linked;
            RecyclerView recyclerviewLinked = rootView.findViewById(id);
            if (recyclerviewLinked == null) {
                break missingId;
            }

            id = R.id.tv_result_title;
            TextView tvResultTitle = rootView.findViewById(id);
            if (tvResultTitle == null) {
                break missingId;
            }

            id = R.id.tv_search_text;
            TextView tvSearchText = rootView.findViewById(id);
            if (tvSearchText == null) {
                break missingId;
            }

            // The root is cast only after all five children are found; a root that is not a
            // LinearLayout throws a ClassCastException here.
            return new GoodsSearchResultBinding((LinearLayout) rootView, btnRight, layoutSearch, recyclerviewLinked,
                    tvResultTitle, tvSearchText);
        }
        // The numeric id is turned into its resource name only on this failure path, so the
        // message shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
