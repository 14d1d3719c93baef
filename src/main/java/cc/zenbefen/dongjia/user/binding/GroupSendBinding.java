/*
 * Binds the user_activity_group_send layout to typed final fields for its containers, message
 * input, send button, action list, toolbar and send-count text. inflate creates the tree and
 * delegates to bind. bind looks up eight required children by id, in a fixed order, and constructs
 * the binding only when all eight exist. The instance holds nothing but references into that tree,
 * so it can be rebuilt with bind from any tree shaped like this layout.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class GroupSendBinding implements ViewBinding {
    /**
     * Private root, reachable as a ConstraintLayout via getRootLayout or as a View via the
     * ViewBinding getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clAction;

    @NonNull
    public final ConstraintLayout clComment;

    @NonNull
    public final ConstraintLayout clSendCounts;

    @NonNull
    public final EditText etMessage;

    @NonNull
    public final ImageButton ibSend;

    @NonNull
    public final RecyclerView rvAction;

    /**
     * Only View methods are available here; the concrete toolbar type is left to the caller.
     */
    @NonNull
    public final View toolbar;

    @NonNull
    public final TextView tvSendCounts;

    @Override
    @NonNull
    public View getRoot() {
        // Widens the typed root to View to satisfy the ViewBinding contract; both getters return
        // the same object.
        return getRootLayout();
    }

    private GroupSendBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout clAction, @NonNull ConstraintLayout clComment,
            @NonNull ConstraintLayout clSendCounts, @NonNull EditText etMessage,
            @NonNull ImageButton ibSend, @NonNull RecyclerView rvAction, @NonNull View toolbar,
            @NonNull TextView tvSendCounts) {
        this.rootLayout = rootLayout;
        this.clAction = clAction;
        this.clComment = clComment;
        this.clSendCounts = clSendCounts;
        this.etMessage = etMessage;
        this.ibSend = ibSend;
        this.rvAction = rvAction;
        this.toolbar = toolbar;
        this.tvSendCounts = tvSendCounts;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static GroupSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent, so no layout params from a container and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The optional parent only shapes the root's layout
        // params, and the explicit addView below does the attaching, so a null parent is valid
        // only when attachToParent is false.
        android.view.View root = inflater.inflate(R.layout.user_activity_group_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupSendBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id set to the missing view.
        int id;
        // The labeled block lets each of the eight checks jump to one shared error path instead of
        // duplicating the throw.
        missingId: {
            id = R.id.cl_action;
            ConstraintLayout clAction = rootView.findViewById(id);
            if (clAction == null) {
                break missingId;
            }

            id = R.id.cl_comment;
            ConstraintLayout clComment = rootView.findViewById(id);
            if (clComment == null) {
                break missingId;
            }

            id = R.id.cl_send_counts;
            ConstraintLayout clSendCounts = rootView.findViewById(id);
            if (clSendCounts == null) {
                break missingId;
            }

            id = R.id.et_message;
            EditText etMessage = rootView.findViewById(id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.ib_send;
            ImageButton ibSend = rootView.findViewById(id);
            if (ibSend == null) {
                break missingId;
            }

            id = R.id.rv_action;
            RecyclerView rvAction = rootView.findViewById(id);
            if (rvAction == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_send_counts;
            TextView tvSendCounts = rootView.findViewById(id);
            if (tvSendCounts == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root. The constructor arguments are positional, and
            // three of them share the ConstraintLayout type, so reordering them would compile but
            // swap the fields.
            return new GroupSendBinding((ConstraintLayout) rootView, clAction, clComment,
                clSendCounts, etMessage, ibSend, rvAction, toolbar, tvSendCounts);
        }
        // id still holds the first lookup that came back null. For example, if cl_send_counts is
        // absent, the message ends in id/cl_send_counts even if later views are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
