/*
 * Binds the user_works_category_tab layout to its root and one tab text view. Either inflate
 * overload creates the tree and hands it to bind. bind performs one check and either returns the
 * binding or throws a NullPointerException naming tv_tab.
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

public final class WorksCategoryTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvTab;

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private WorksCategoryTabBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView tvTab) {
        this.rootLayout = rootLayout;
        this.tvTab = tvTab;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static WorksCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorksCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the parent must be non-null; otherwise it only supplies layout
        // params during inflation.
        android.view.View root = inflater.inflate(R.layout.user_works_category_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorksCategoryTabBinding bind(@NonNull View rootView) {
        // Same tv_tab id as WorkSocialTabBinding; bind searches only rootView and its descendants.
        int id = R.id.tv_tab;
        TextView tvTab = rootView.findViewById(id);
        if (tvTab == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, after the tv_tab
        // check has passed.
        return new WorksCategoryTabBinding((ConstraintLayout) rootView, tvTab);
    }
}
