/*
 * Wraps the user_home_header_live_preview2 layout, whose ConstraintLayout root contains a
 * BouncingView, a Button, a nested ConstraintLayout, an ImageView and four TextViews. inflate
 * builds the view tree and optionally attaches it to a parent, then hands it to bind. bind
 * resolves all eight children by id in a fixed order and stores them in final fields. If any child
 * is absent, no holder is created and a NullPointerException names the first missing id.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.widget.BouncingView;
import cc.zenbefen.dongjia.user.R;

public final class HomeHeaderLivePreview2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * findViewById is generic, so assigning its result to BouncingView in bind throws a
     * ClassCastException if the view under bouncing_view has a different class.
     */
    @NonNull
    public final BouncingView bouncingView;

    @NonNull
    public final Button btnStatus;

    /**
     * A ConstraintLayout of its own found by cl_status inside the tree, distinct from the root
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clStatus;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTitle;

    private HomeHeaderLivePreview2Binding(@NonNull ConstraintLayout rootView, @NonNull BouncingView bouncingView,
                                          @NonNull Button btnStatus, @NonNull ConstraintLayout clStatus,
                                          @NonNull ImageView ivCover, @NonNull TextView tvStartTime,
                                          @NonNull TextView tvStatus, @NonNull TextView tvTag,
                                          @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bouncingView = bouncingView;
        this.btnStatus = btnStatus;
        this.clStatus = clStatus;
        this.ivCover = ivCover;
        this.tvStartTime = tvStartTime;
        this.tvStatus = tvStatus;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout(){
        return rootView;
    }

    @NonNull
    public static HomeHeaderLivePreview2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeHeaderLivePreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the inflater returns the new root
        // itself and not the parent; the root can then be handed straight to bind.
        View root = inflater.inflate(R.layout.user_home_header_live_preview2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeHeaderLivePreview2Binding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order from bouncing_view to tv_title; each failure leaves id
        // set to the id just searched, which the code after this block turns into the error
        // message.
        missingId:
        {
            id = R.id.bouncing_view;
            BouncingView bouncingView = rootView.findViewById(id);
            if (bouncingView == null) {
                break missingId;
            }

            id = R.id.btn_status;
            Button btnStatus = rootView.findViewById(id);
            if (btnStatus == null) {
                break missingId;
            }

            id = R.id.cl_status;
            ConstraintLayout clStatus = rootView.findViewById(id);
            if (clStatus == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = rootView.findViewById(id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = rootView.findViewById(id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views; the root cast to
            // ConstraintLayout can still throw if the layout's top element has another type.
            return new HomeHeaderLivePreview2Binding((ConstraintLayout) rootView, bouncingView, btnStatus, clStatus,
                    ivCover, tvStartTime, tvStatus, tvTag, tvTitle);
        }
        // getResourceName resolves the id from the root's resources, so the message shows the
        // resource name of the first view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
