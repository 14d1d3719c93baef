/*
 * Binds the user_activity_group_send_history layout to a list, its pull-to-refresh container and a
 * toolbar. inflate builds the tree and hands it to bind. bind resolves the three children by id
 * and throws a NullPointerException naming the first one it cannot find.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class GroupSendHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Found by R.id.recycler_view, whereas the refresh container below is found by
     * R.id.swipe_refresh_layout; both ids must exist in the layout.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final View toolbar;

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private GroupSendHistoryBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull View toolbar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static GroupSendHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupSendHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; when attachToParent is true it must be non-null,
        // because addView is called on it directly.
        android.view.View root = inflater.inflate(R.layout.user_activity_group_send_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupSendHistoryBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id set to the missing view.
        int id;
        // Lookups run recycler_view, swipe_refresh_layout, toolbar, and the first null ends the
        // block.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Cast assumes a ConstraintLayout root; wrapping a differently rooted tree throws
            // ClassCastException.
            return new GroupSendHistoryBinding((ConstraintLayout) rootView, recyclerView,
                swipeRefreshLayout, toolbar);
        }
        // Example: a tree containing the list but no swipe_refresh_layout produces a message
        // ending in id/swipe_refresh_layout, and the toolbar is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
