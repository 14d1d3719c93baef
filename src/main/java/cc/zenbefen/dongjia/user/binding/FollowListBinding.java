/*
 * Wraps the user_activity_follow_list layout in typed, final view references so callers do not
 * repeat findViewById. Both inflate overloads build the view tree and pass its root to bind. bind
 * checks every required child, then calls the private constructor. bind can also wrap a tree that
 * was inflated elsewhere, as long as its root is a LinearLayout.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class FollowListBinding implements ViewBinding {
    /**
     * The layout root stays private. It is exposed as a LinearLayout through getRootLayout and as
     * a plain View through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout clCreateGroupMsg;

    @NonNull
    public final ImageView ivCover;

    /**
     * Found by R.id.list, so the field name does not match the id it is looked up by.
     */
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Typed as plain View, so any toolbar-specific call needs a cast by the caller.
     */
    @NonNull
    public final View toolbar;

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private FollowListBinding(@NonNull LinearLayout rootLayout,
            @NonNull ConstraintLayout clCreateGroupMsg, @NonNull ImageView ivCover,
            @NonNull RecyclerView recyclerList, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull View toolbar) {
        this.rootLayout = rootLayout;
        this.clCreateGroupMsg = clCreateGroupMsg;
        this.ivCover = ivCover;
        this.recyclerList = recyclerList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static FollowListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no container layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root.
        // Attaching happens by hand below, so attachToParent true with a null parent fails in
        // addView.
        android.view.View root = inflater.inflate(R.layout.user_activity_follow_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollowListBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id set to the missing view.
        int id;
        missingId: {
            id = R.id.cl_create_group_msg;
            ConstraintLayout clCreateGroupMsg = rootView.findViewById(id);
            if (clCreateGroupMsg == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView recyclerList = rootView.findViewById(id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the tree's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FollowListBinding((LinearLayout) rootView, clCreateGroupMsg, ivCover,
                recyclerList, refreshLayout, toolbar);
        }
        // Lookups run in a fixed order and stop at the first null, so only the first absent view
        // is reported. getResourceName gives a package:id/entry name, so a tree lacking only the
        // toolbar yields a message ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
