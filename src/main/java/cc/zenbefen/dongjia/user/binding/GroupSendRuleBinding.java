/*
 * Binds the user_activity_group_send_rule layout, which holds two buttons, a guideline, an image,
 * a toolbar, five text views and a divider view, to typed final fields. Either inflate overload
 * creates the tree and delegates to bind. bind requires all twelve children and reports the first
 * one missing. Every field is assigned once in the private constructor, so a binding always refers
 * to one complete tree.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class GroupSendRuleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button btnCreateGroupSend;

    /**
     * Resolved from R.id.btn_upgrade_ground_send; the field name mirrors that id exactly, so
     * renaming one means renaming the other.
     */
    @NonNull
    public final Button btnUpgradeGroundSend;

    /**
     * Resolved from R.id.gl_guide, not from an id spelled like the field. A layout change to that
     * id must be matched in bind.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivSend;

    @NonNull
    public final View toolbar;

    @NonNull
    public final TextView tvMaxCount;

    @NonNull
    public final TextView tvRemainingCount;

    @NonNull
    public final TextView tvTimeRange;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpgradeTip;

    @NonNull
    public final TextView tvViewHistory;

    /**
     * Plain View, so only generic View calls such as visibility or background are available
     * without a cast.
     */
    @NonNull
    public final View vLine;

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Private: only bind creates instances, and it passes references that have already been
     * checked against null.
     */
    private GroupSendRuleBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button btnCreateGroupSend, @NonNull Button btnUpgradeGroundSend,
            @NonNull Guideline guideline, @NonNull ImageView ivSend, @NonNull View toolbar,
            @NonNull TextView tvMaxCount, @NonNull TextView tvRemainingCount,
            @NonNull TextView tvTimeRange, @NonNull TextView tvTitle,
            @NonNull TextView tvUpgradeTip, @NonNull TextView tvViewHistory, @NonNull View vLine) {
        this.rootLayout = rootLayout;
        this.btnCreateGroupSend = btnCreateGroupSend;
        this.btnUpgradeGroundSend = btnUpgradeGroundSend;
        this.guideline = guideline;
        this.ivSend = ivSend;
        this.toolbar = toolbar;
        this.tvMaxCount = tvMaxCount;
        this.tvRemainingCount = tvRemainingCount;
        this.tvTimeRange = tvTimeRange;
        this.tvTitle = tvTitle;
        this.tvUpgradeTip = tvUpgradeTip;
        this.tvViewHistory = tvViewHistory;
        this.vLine = vLine;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static GroupSendRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created without container layout params and left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupSendRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attachment is a separate
        // addView call, so attachToParent true needs a non-null parent.
        android.view.View root = inflater.inflate(R.layout.user_activity_group_send_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupSendRuleBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id set to the missing view.
        int id;
        // Twelve lookups run in the order of the fields. Any null jumps straight past the
        // constructor to the shared throw.
        missingId: {
            id = R.id.btn_create_group_send;
            Button btnCreateGroupSend = rootView.findViewById(id);
            if (btnCreateGroupSend == null) {
                break missingId;
            }

            id = R.id.btn_upgrade_ground_send;
            Button btnUpgradeGroundSend = rootView.findViewById(id);
            if (btnUpgradeGroundSend == null) {
                break missingId;
            }

            id = R.id.gl_guide;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_send;
            ImageView ivSend = rootView.findViewById(id);
            if (ivSend == null) {
                break missingId;
            }

            // The toolbar id is also used by other bindings in this package. Each bind searches
            // only its own rootView's subtree, so the ids do not collide.
            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_max_count;
            TextView tvMaxCount = rootView.findViewById(id);
            if (tvMaxCount == null) {
                break missingId;
            }

            id = R.id.tv_remaining_count;
            TextView tvRemainingCount = rootView.findViewById(id);
            if (tvRemainingCount == null) {
                break missingId;
            }

            id = R.id.tv_time_range;
            TextView tvTimeRange = rootView.findViewById(id);
            if (tvTimeRange == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_tip;
            TextView tvUpgradeTip = rootView.findViewById(id);
            if (tvUpgradeTip == null) {
                break missingId;
            }

            id = R.id.tv_view_history;
            TextView tvViewHistory = rootView.findViewById(id);
            if (tvViewHistory == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Five TextView arguments sit side by side, so a
            // reordering mistake here would still compile while pointing fields at the wrong
            // views.
            return new GroupSendRuleBinding((ConstraintLayout) rootView, btnCreateGroupSend,
                btnUpgradeGroundSend, guideline, ivSend, toolbar, tvMaxCount, tvRemainingCount,
                tvTimeRange, tvTitle, tvUpgradeTip, tvViewHistory, vLine);
        }
        // The message names only the first absent id. For example, a tree lacking tv_title and
        // v_line reports id/tv_title, because the check for v_line comes later.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
