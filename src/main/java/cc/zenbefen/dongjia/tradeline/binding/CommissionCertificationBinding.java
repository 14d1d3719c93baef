/*
 * Binds the ten required views of the trade_line_fragment_commission_certification layout to typed
 * final fields. inflate builds the tree and passes its root to bind. bind looks up each id in
 * alphabetical field order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final and set only by the
 * private constructor, so each binding refers to one view tree.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class CommissionCertificationBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's top element must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBankIcon;

    /**
     * Typed as LinearLayout here, while AddBankBinding2's layoutBank is a FrameLayout from a
     * different id. The two fields are not interchangeable.
     */
    @NonNull
    public final LinearLayout layoutBank;

    @NonNull
    public final TextView tvAddBank;

    @NonNull
    public final TextView tvBankName;

    @NonNull
    public final TextView tvCertification;

    /**
     * Read from R.id.tvIDNumber, so the id's capital letters differ from this field's name.
     */
    @NonNull
    public final TextView tvIdNumber;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUsername;

    /**
     * vBg and vCuttingLine are kept as plain Views, so any view type with their ids passes the
     * lookup.
     */
    @NonNull
    public final View vBg;

    @NonNull
    public final View vCuttingLine;

    /**
     * Private, so only bind can create an instance, once all ten views are known to be non-null.
     */
    private CommissionCertificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBankIcon, @NonNull LinearLayout layoutBank,
            @NonNull TextView tvAddBank, @NonNull TextView tvBankName,
            @NonNull TextView tvCertification, @NonNull TextView tvIdNumber,
            @NonNull TextView tvTitle, @NonNull TextView tvUsername, @NonNull View vBg,
            @NonNull View vCuttingLine) {
        this.rootView = rootView;
        this.ivBankIcon = ivBankIcon;
        this.layoutBank = layoutBank;
        this.tvAddBank = tvAddBank;
        this.tvBankName = tvBankName;
        this.tvCertification = tvCertification;
        this.tvIdNumber = tvIdNumber;
        this.tvTitle = tvTitle;
        this.tvUsername = tvUsername;
        this.vBg = vBg;
        this.vCuttingLine = vCuttingLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommissionCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommissionCertificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root. The addView call below attaches it only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.trade_line_fragment_commission_certification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommissionCertificationBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The order of these checks decides which id is reported: if ivBankIcon and tvTitle
            // are both absent, the message names ivBankIcon.
            id = R.id.ivBankIcon;
            ImageView ivBankIcon = rootView.findViewById(id);
            if (ivBankIcon == null) {
                break missingId;
            }

            id = R.id.layoutBank;
            // Cast to LinearLayout, so a layoutBank id on another container type throws
            // ClassCastException here.
            LinearLayout layoutBank = rootView.findViewById(id);
            if (layoutBank == null) {
                break missingId;
            }

            id = R.id.tvAddBank;
            TextView tvAddBank = rootView.findViewById(id);
            if (tvAddBank == null) {
                break missingId;
            }

            id = R.id.tvBankName;
            TextView tvBankName = rootView.findViewById(id);
            if (tvBankName == null) {
                break missingId;
            }

            id = R.id.tvCertification;
            TextView tvCertification = rootView.findViewById(id);
            if (tvCertification == null) {
                break missingId;
            }

            // Looks up R.id.tvIDNumber and stores the result as tvIdNumber. Renaming either side
            // must keep this pairing.
            id = R.id.tvIDNumber;
            TextView tvIdNumber = rootView.findViewById(id);
            if (tvIdNumber == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvUsername;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.vBg;
            View vBg = rootView.findViewById(id);
            if (vBg == null) {
                break missingId;
            }

            id = R.id.vCuttingLine;
            View vCuttingLine = rootView.findViewById(id);
            if (vCuttingLine == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups pass, so a wrongly
            // typed root throws ClassCastException rather than the missing-view exception.
            return new CommissionCertificationBinding((ConstraintLayout) rootView, ivBankIcon,
                    layoutBank, tvAddBank, tvBankName, tvCertification, tvIdNumber, tvTitle,
                    tvUsername, vBg, vCuttingLine);
        }
        // Turns the failed numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
