/*
 * Binds the user_work_social_tab layout, whose only tracked child is one tab text. inflate builds
 * the tree and calls bind. bind either wraps it or throws, naming tv_tab.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class WorkSocialTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvTab;

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private WorkSocialTabBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView tvTab) {
        this.rootLayout = rootLayout;
        this.tvTab = tvTab;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static WorkSocialTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkSocialTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.user_work_social_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkSocialTabBinding bind(@NonNull View rootView) {
        // A single lookup needs no labeled block; the null check throws directly.
        int id = R.id.tv_tab;
        TextView tvTab = rootView.findViewById(id);
        if (tvTab == null) {
            // The message carries the full resource name, ending in id/tv_tab.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // bind accepts any tree that has a ConstraintLayout root and a tv_tab child.
        // WorksCategoryTabBinding uses the same id, so either class can wrap the other's layout
        // without an error.
        return new WorkSocialTabBinding((ConstraintLayout) rootView, tvTab);
    }
}
