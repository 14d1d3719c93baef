/*
 * Binds the user_rv_item_desc_top layout, not a layout named after the class, to fifteen typed
 * child references. These are decorative views, three score images, a row container, and paired
 * value and label texts. inflate builds the tree and calls bind. bind checks each child by its
 * camelCase id in field order, and either returns a binding holding every reference or throws,
 * naming the first id it could not find.
 */
package cc.zenbefen.dongjia.user.binding;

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

import cc.zenbefen.dongjia.user.R;

public final class ScoreDescriptionItemBinding implements ViewBinding {
    /**
     * Private layout root, returned as a ConstraintLayout by getRootLayout and as a View by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * archView and backgroundScore are typed as plain View, so they offer only generic View
     * methods unless the caller casts.
     */
    @NonNull
    public final View archView;

    @NonNull
    public final View backgroundScore;

    @NonNull
    public final ImageView ivScoreDown;

    @NonNull
    public final ImageView ivScoreMid;

    @NonNull
    public final ImageView ivScoreUp;

    /**
     * The one LinearLayout child; the rest are images, texts or plain views.
     */
    @NonNull
    public final LinearLayout layoutScore;

    @NonNull
    public final TextView tvActiveScore;

    @NonNull
    public final TextView tvActiveScoreLabel;

    @NonNull
    public final TextView tvBaseScore;

    @NonNull
    public final TextView tvBaseScoreLabel;

    @NonNull
    public final TextView tvCurrentScore;

    @NonNull
    public final TextView tvCurrentScoreLabel;

    /**
     * tvLastScore has no matching label field, unlike the active, base, current and shop score
     * texts, which each have a Label partner.
     */
    @NonNull
    public final TextView tvLastScore;

    @NonNull
    public final TextView tvShopScore;

    @NonNull
    public final TextView tvShopScoreLabel;

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root object as getRootLayout, widened to View for the ViewBinding
        // interface.
        return getRootLayout();
    }

    /**
     * Private constructor that only stores references. The checking happens in bind before this
     * runs.
     */
    private ScoreDescriptionItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull View archView, @NonNull View backgroundScore,
            @NonNull ImageView ivScoreDown, @NonNull ImageView ivScoreMid,
            @NonNull ImageView ivScoreUp, @NonNull LinearLayout layoutScore,
            @NonNull TextView tvActiveScore, @NonNull TextView tvActiveScoreLabel,
            @NonNull TextView tvBaseScore, @NonNull TextView tvBaseScoreLabel,
            @NonNull TextView tvCurrentScore, @NonNull TextView tvCurrentScoreLabel,
            @NonNull TextView tvLastScore, @NonNull TextView tvShopScore,
            @NonNull TextView tvShopScoreLabel) {
        this.rootLayout = rootLayout;
        this.archView = archView;
        this.backgroundScore = backgroundScore;
        this.ivScoreDown = ivScoreDown;
        this.ivScoreMid = ivScoreMid;
        this.ivScoreUp = ivScoreUp;
        this.layoutScore = layoutScore;
        this.tvActiveScore = tvActiveScore;
        this.tvActiveScoreLabel = tvActiveScoreLabel;
        this.tvBaseScore = tvBaseScore;
        this.tvBaseScoreLabel = tvBaseScoreLabel;
        this.tvCurrentScore = tvCurrentScore;
        this.tvCurrentScoreLabel = tvCurrentScoreLabel;
        this.tvLastScore = tvLastScore;
        this.tvShopScore = tvShopScore;
        this.tvShopScoreLabel = tvShopScoreLabel;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ScoreDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScoreDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false and attachment happens below by addView. With
        // attachToParent true, the parent must not be null.
        android.view.View root = inflater.inflate(R.layout.user_rv_item_desc_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoreDescriptionItemBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id set to the missing view.
        int id;
        // The fifteen lookups share one labeled block. A null at any step breaks out with id set
        // to that step's resource, and the remaining lookups are skipped.
        missingId: {
            // The ids here are camelCase, unlike the snake_case ids in the other bindings of this
            // package, so they must be spelled exactly as declared in this layout.
            id = R.id.archView;
            View archView = rootView.findViewById(id);
            if (archView == null) {
                break missingId;
            }

            id = R.id.backgroundScore;
            View backgroundScore = rootView.findViewById(id);
            if (backgroundScore == null) {
                break missingId;
            }

            id = R.id.ivScoreDown;
            ImageView ivScoreDown = rootView.findViewById(id);
            if (ivScoreDown == null) {
                break missingId;
            }

            id = R.id.ivScoreMid;
            ImageView ivScoreMid = rootView.findViewById(id);
            if (ivScoreMid == null) {
                break missingId;
            }

            id = R.id.ivScoreUp;
            ImageView ivScoreUp = rootView.findViewById(id);
            if (ivScoreUp == null) {
                break missingId;
            }

            id = R.id.layoutScore;
            LinearLayout layoutScore = rootView.findViewById(id);
            if (layoutScore == null) {
                break missingId;
            }

            id = R.id.tvActiveScore;
            TextView tvActiveScore = rootView.findViewById(id);
            if (tvActiveScore == null) {
                break missingId;
            }

            id = R.id.tvActiveScoreLabel;
            TextView tvActiveScoreLabel = rootView.findViewById(id);
            if (tvActiveScoreLabel == null) {
                break missingId;
            }

            id = R.id.tvBaseScore;
            TextView tvBaseScore = rootView.findViewById(id);
            if (tvBaseScore == null) {
                break missingId;
            }

            id = R.id.tvBaseScoreLabel;
            TextView tvBaseScoreLabel = rootView.findViewById(id);
            if (tvBaseScoreLabel == null) {
                break missingId;
            }

            id = R.id.tvCurrentScore;
            TextView tvCurrentScore = rootView.findViewById(id);
            if (tvCurrentScore == null) {
                break missingId;
            }

            id = R.id.tvCurrentScoreLabel;
            TextView tvCurrentScoreLabel = rootView.findViewById(id);
            if (tvCurrentScoreLabel == null) {
                break missingId;
            }

            id = R.id.tvLastScore;
            TextView tvLastScore = rootView.findViewById(id);
            if (tvLastScore == null) {
                break missingId;
            }

            id = R.id.tvShopScore;
            TextView tvShopScore = rootView.findViewById(id);
            if (tvShopScore == null) {
                break missingId;
            }

            id = R.id.tvShopScoreLabel;
            TextView tvShopScoreLabel = rootView.findViewById(id);
            if (tvShopScoreLabel == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The arguments are positional and include three
            // ImageViews and nine TextViews in a row, so reordering them compiles silently but
            // binds fields to the wrong views.
            return new ScoreDescriptionItemBinding((ConstraintLayout) rootView, archView,
                backgroundScore, ivScoreDown, ivScoreMid, ivScoreUp, layoutScore, tvActiveScore,
                tvActiveScoreLabel, tvBaseScore, tvBaseScoreLabel, tvCurrentScore,
                tvCurrentScoreLabel, tvLastScore, tvShopScore, tvShopScoreLabel);
        }
        // Example: in a tree missing ivScoreMid, the lookups for archView, backgroundScore and
        // ivScoreDown succeed, then the break fires and the message ends in id/ivScoreMid.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
