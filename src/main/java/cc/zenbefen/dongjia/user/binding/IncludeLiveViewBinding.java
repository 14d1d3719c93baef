/*
 * Holds typed references to the user_include_live_view layout, whose ConstraintLayout root
 * contains an ImageView, two LinearLayouts, a UserRecommendLiveFloorRadioJumpView and four
 * TextViews. The inflate overloads build the view tree and always pass it to bind; bind can also
 * take a tree inflated elsewhere. bind looks up all eight children in declaration order and
 * creates the holder only when every one is found. The first missing child ends binding with a
 * NullPointerException naming its id, and no later lookups are made.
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
import cc.zenbefen.dongjia.user.widget.UserRecommendLiveFloorRadioJumpView;

public final class IncludeLiveViewBinding implements ViewBinding {
    /**
     * Not found by id; it is the root handed to bind, cast to ConstraintLayout after all children
     * are resolved.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPaiMai;

    @NonNull
    public final LinearLayout llHot;

    @NonNull
    public final LinearLayout llLiving;

    /**
     * findViewById is generic, so the assignment in bind throws a ClassCastException if the view
     * under radio_jump_view is not a UserRecommendLiveFloorRadioJumpView.
     */
    @NonNull
    public final UserRecommendLiveFloorRadioJumpView radioJumpView;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvHot;

    @NonNull
    public final TextView tvPreview;

    @NonNull
    public final TextView tvTip;

    private IncludeLiveViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPaiMai,
                                   @NonNull LinearLayout llHot, @NonNull LinearLayout llLiving,
                                   @NonNull UserRecommendLiveFloorRadioJumpView radioJumpView, @NonNull TextView tvBack,
                                   @NonNull TextView tvHot, @NonNull TextView tvPreview, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.ivPaiMai = ivPaiMai;
        this.llHot = llHot;
        this.llLiving = llLiving;
        this.radioJumpView = radioJumpView;
        this.tvBack = tvBack;
        this.tvHot = tvHot;
        this.tvPreview = tvPreview;
        this.tvTip = tvTip;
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
    public static IncludeLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeLiveViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The layout is inflated detached; the parent is used only for layout parameters until the
        // optional addView below.
        View root = inflater.inflate(R.layout.user_include_live_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeLiveViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the eight lookups, so on a break it holds the id of the first
        // view that returned null. Example: if ll_living is missing, the error names ll_living and
        // radio_jump_view and the later ids are never searched.
        missingId:
        {
            id = R.id.iv_pai_mai;
            ImageView ivPaiMai = rootView.findViewById(id);
            if (ivPaiMai == null) {
                break missingId;
            }

            id = R.id.ll_hot;
            LinearLayout llHot = rootView.findViewById(id);
            if (llHot == null) {
                break missingId;
            }

            id = R.id.ll_living;
            LinearLayout llLiving = rootView.findViewById(id);
            if (llLiving == null) {
                break missingId;
            }

            id = R.id.radio_jump_view;
            UserRecommendLiveFloorRadioJumpView radioJumpView = rootView.findViewById(id);
            if (radioJumpView == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = rootView.findViewById(id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            TextView tvHot = rootView.findViewById(id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tv_preview;
            TextView tvPreview = rootView.findViewById(id);
            if (tvPreview == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // All eight children exist at this point; the cast still throws a ClassCastException
            // if the root is not a ConstraintLayout.
            return new IncludeLiveViewBinding((ConstraintLayout) rootView, ivPaiMai, llHot, llLiving, radioJumpView,
                    tvBack, tvHot, tvPreview, tvTip);
        }
        // The resource name is looked up only on this failure path and is appended to the fixed
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
