/*
 * Binds the user_vip_rule_dialog layout to a cancel control, a confirm button and two text views
 * under a LinearLayout root. inflate creates the tree and delegates to bind. bind checks the four
 * children in order and throws a NullPointerException naming the first one absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class VipRuleDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The cancel control is an AppCompatImageView, not a Button, so it has no button styling from
     * its type. It responds only to listeners set on it.
     */
    @NonNull
    public final AppCompatImageView btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    private VipRuleDialogBinding(@NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView btnCancel, @NonNull Button btnOk,
            @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static VipRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root keeps no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipRuleDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The optional parent only provides layout params. Passing attachToParent true requires a
        // non-null parent for the addView below.
        android.view.View root = inflater.inflate(R.layout.user_vip_rule_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipRuleDialogBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id set to the missing view.
        int id;
        // The order btnCancel, btnOk, tvMessage, tvTitle decides which id is reported when several
        // are absent.
        missingId: {
            id = R.id.btnCancel;
            AppCompatImageView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the dialog layout's root to be a LinearLayout; a tree with another
            // root type throws ClassCastException.
            return new VipRuleDialogBinding((LinearLayout) rootView, btnCancel, btnOk, tvMessage,
                tvTitle);
        }
        // Example: a tree lacking only tvMessage produces a message ending in id/tvMessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
