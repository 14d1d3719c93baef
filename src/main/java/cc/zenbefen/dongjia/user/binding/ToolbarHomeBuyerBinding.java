/*
 * Binds the user_toolbar_home_buyer layout to a back button, two image buttons and a title text,
 * plus the root itself. inflate creates the tree and passes it to bind. bind resolves four
 * children by id and reuses the root as toolbarLayout, so rootLayout and toolbarLayout always
 * refer to the same object.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ToolbarHomeBuyerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Typed as AppCompatImageButton, which is narrower than the ImageButton used for the other two
     * buttons; the layout's view must be of that class or a subclass.
     */
    @NonNull
    public final AppCompatImageButton btnToolbarBack;

    @NonNull
    public final ImageButton btnToolbarChat;

    @NonNull
    public final ImageButton btnToolbarRight;

    /**
     * Public alias of the root. The layout root carries the toolbar id itself, so there is no
     * child to look up.
     */
    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final TextView tvToolbarTitle;

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private ToolbarHomeBuyerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageButton btnToolbarBack, @NonNull ImageButton btnToolbarChat,
            @NonNull ImageButton btnToolbarRight, @NonNull ConstraintLayout toolbarLayout,
            @NonNull TextView tvToolbarTitle) {
        this.rootLayout = rootLayout;
        this.btnToolbarBack = btnToolbarBack;
        this.btnToolbarChat = btnToolbarChat;
        this.btnToolbarRight = btnToolbarRight;
        this.toolbarLayout = toolbarLayout;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarHomeBuyerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is created without container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarHomeBuyerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params only. When attachToParent is true it must be non-null,
        // because addView is called on it directly.
        android.view.View root = inflater.inflate(R.layout.user_toolbar_home_buyer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarHomeBuyerBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id set to the missing view.
        int id;
        missingId: {
            // btnToolbarBack, btnToolbarChat, btnToolbarRight, then tvToolbarTitle are checked in
            // that order, and the first null wins.
            id = R.id.btnToolbarBack;
            AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
            if (btnToolbarBack == null) {
                break missingId;
            }

            id = R.id.btnToolbarChat;
            ImageButton btnToolbarChat = rootView.findViewById(id);
            if (btnToolbarChat == null) {
                break missingId;
            }

            id = R.id.btnToolbarRight;
            ImageButton btnToolbarRight = rootView.findViewById(id);
            if (btnToolbarRight == null) {
                break missingId;
            }

            // This step cannot fail and leaves id unchanged, so a later missing title is still
            // reported under its own id.
            ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = rootView.findViewById(id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as rootLayout and once as toolbarLayout, so both
            // casts need a ConstraintLayout root.
            return new ToolbarHomeBuyerBinding((ConstraintLayout) rootView, btnToolbarBack, btnToolbarChat, btnToolbarRight, toolbarLayout,
                tvToolbarTitle);
        }
        // For example, a tree whose only absent view is the chat button yields a message ending in
        // id/btnToolbarChat.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
