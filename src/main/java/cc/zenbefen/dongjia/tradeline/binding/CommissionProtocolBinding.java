/*
 * Binds the seven required views of the trade_line_fragment_commission_protocol layout to typed
 * final fields, among them a verification-code input, a check icon, confirm and protocol labels
 * and two plain background views. inflate builds the tree and hands its root to bind. bind finds
 * each id in a fixed order and constructs the binding only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class CommissionProtocolBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be an EditText or a subclass, since the lookup assigns it to this type.
     */
    @NonNull
    public final EditText etVerificationCode;

    @NonNull
    public final ImageView ivCheckIcon;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvProtocol;

    @NonNull
    public final TextView tvVerificationCode;

    @NonNull
    public final View vBg;

    /**
     * A plain View like vBg, so any view type carrying R.id.verificationCodeBackground satisfies
     * the lookup.
     */
    @NonNull
    public final View verificationCodeBackground;

    /**
     * Private, so only bind can build an instance, after checking all seven views.
     */
    private CommissionProtocolBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etVerificationCode, @NonNull ImageView ivCheckIcon,
            @NonNull TextView tvConfirm, @NonNull TextView tvProtocol,
            @NonNull TextView tvVerificationCode, @NonNull View vBg,
            @NonNull View verificationCodeBackground) {
        this.rootView = rootView;
        this.etVerificationCode = etVerificationCode;
        this.ivCheckIcon = ivCheckIcon;
        this.tvConfirm = tvConfirm;
        this.tvProtocol = tvProtocol;
        this.tvVerificationCode = tvVerificationCode;
        this.vBg = vBg;
        this.verificationCodeBackground = verificationCodeBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommissionProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommissionProtocolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached. It is added to parent only when attachToParent is true,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.trade_line_fragment_commission_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommissionProtocolBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups follow alphabetical field order, so a missing etVerificationCode is reported
            // ahead of any other missing id.
            id = R.id.etVerificationCode;
            EditText etVerificationCode = rootView.findViewById(id);
            if (etVerificationCode == null) {
                break missingId;
            }

            id = R.id.ivCheckIcon;
            ImageView ivCheckIcon = rootView.findViewById(id);
            if (ivCheckIcon == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvProtocol;
            TextView tvProtocol = rootView.findViewById(id);
            if (tvProtocol == null) {
                break missingId;
            }

            id = R.id.tvVerificationCode;
            TextView tvVerificationCode = rootView.findViewById(id);
            if (tvVerificationCode == null) {
                break missingId;
            }

            id = R.id.vBg;
            View vBg = rootView.findViewById(id);
            if (vBg == null) {
                break missingId;
            }

            // Last check. If it fails, the message names verificationCodeBackground even though
            // every earlier view was found.
            id = R.id.verificationCodeBackground;
            View verificationCodeBackground = rootView.findViewById(id);
            if (verificationCodeBackground == null) {
                break missingId;
            }

            // Argument order must match the constructor, because several neighbours share a type
            // (tvConfirm, tvProtocol and tvVerificationCode are all TextView) and a swap would
            // still compile.
            return new CommissionProtocolBinding((ConstraintLayout) rootView, etVerificationCode,
                    ivCheckIcon, tvConfirm, tvProtocol, tvVerificationCode, vBg,
                    verificationCodeBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException whose message ends with the resource name, for example
        // id/tvConfirm when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
