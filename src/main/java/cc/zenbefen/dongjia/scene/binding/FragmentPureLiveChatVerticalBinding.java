/*
 * Maps the vertical live-chat screen layout onto typed fields. The set matches the horizontal
 * variant, plus one extra view under guide_marketing_tools, and the comment area is wrapped in a
 * PureLiveCommentVerticalBinding. inflate reads scene_fragment_pure_live_chat_vertical and defers
 * to bind. bind looks up every id in turn and wraps three found views in their own bindings: the
 * quick-comment root, the comment flow root and the live-state include. It throws a
 * NullPointerException naming the first id that is absent.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.widget.BannerRecycleView;
import cc.zenbefen.dongjia.scene.widget.LiveCountdownLayout;
import cc.zenbefen.dongjia.scene.widget.LuckyBagView;
import cc.zenbefen.dongjia.scene.widget.OperationAnimLayout;
import cc.zenbefen.dongjia.scene.widget.ShareCouponView;

public final class FragmentPureLiveChatVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final Guideline bottomTopGuideLine;

  /**
   * Nested binding built from the view under cl_quick_comment, not a view found directly.
   */
  @NonNull
  public final LiveQuickCommentBinding quickComment;

  /**
   * Refers to the root view itself. bind fills it by casting rootView, so it is never a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the PureLiveCommentVerticalBinding built from the flowRootView view. The raw view is
   * reachable through that binding's own root.
   */
  @NonNull
  public final PureLiveCommentVerticalBinding flowRootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Guideline guideCutoutHorizontal;

  @NonNull
  public final Guideline guideCutoutVertical;

  /**
   * Typed as a plain View, so any view class under guide_marketing_tools satisfies bind. Its
   * lookup runs after the two cutout guidelines and before includeLiveState.
   */
  @NonNull
  public final View guideMarketingTools;

  /**
   * Binding wrapper for the included live-state layout, built from the view found under
   * includeLiveState.
   */
  @NonNull
  public final LiveState1Binding includeLiveState;

  @NonNull
  public final ImageView ivEnterFull;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final FrameLayout layoutControl;

  @NonNull
  public final LiveCountdownLayout layoutLiveCountDown;

  @NonNull
  public final OperationAnimLayout layoutUserOperation;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final LuckyBagView luckyBagView;

  @NonNull
  public final View maskView;

  @NonNull
  public final BannerRecycleView rvGoods;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceDivider;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final ShareCouponView viewShareCoupon;

  /**
   * Only bind calls this, passing values it has already null-checked. Several parameters share a
   * type (two Guidelines, two Spaces, two ImageViews, two FrameLayouts, two ConstraintLayouts), so
   * a misordered call compiles but binds the wrong views.
   */
  private FragmentPureLiveChatVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadow, @NonNull Guideline bottomTopGuideLine,
      @NonNull LiveQuickCommentBinding quickComment, @NonNull ConstraintLayout contentLayout,
      @NonNull PureLiveCommentVerticalBinding flowRootView, @NonNull FrameLayout fragmentContainer,
      @NonNull Guideline guideCutoutHorizontal, @NonNull Guideline guideCutoutVertical,
      @NonNull View guideMarketingTools, @NonNull LiveState1Binding includeLiveState,
      @NonNull ImageView ivEnterFull, @NonNull ImageView ivNotice, @NonNull FrameLayout layoutControl,
      @NonNull LiveCountdownLayout layoutLiveCountDown,
      @NonNull OperationAnimLayout layoutUserOperation, @NonNull LinearLayout llChat,
      @NonNull LuckyBagView luckyBagView, @NonNull View maskView, @NonNull BannerRecycleView rvGoods,
      @NonNull Space space, @NonNull Space spaceDivider, @NonNull TextView tvNotice,
      @NonNull ShareCouponView viewShareCoupon) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.bottomTopGuideLine = bottomTopGuideLine;
    this.quickComment = quickComment;
    this.contentLayout = contentLayout;
    this.flowRootView = flowRootView;
    this.fragmentContainer = fragmentContainer;
    this.guideCutoutHorizontal = guideCutoutHorizontal;
    this.guideCutoutVertical = guideCutoutVertical;
    this.guideMarketingTools = guideMarketingTools;
    this.includeLiveState = includeLiveState;
    this.ivEnterFull = ivEnterFull;
    this.ivNotice = ivNotice;
    this.layoutControl = layoutControl;
    this.layoutLiveCountDown = layoutLiveCountDown;
    this.layoutUserOperation = layoutUserOperation;
    this.llChat = llChat;
    this.luckyBagView = luckyBagView;
    this.maskView = maskView;
    this.rvGoods = rvGoods;
    this.space = space;
    this.spaceDivider = spaceDivider;
    this.tvNotice = tvNotice;
    this.viewShareCoupon = viewShareCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPureLiveChatVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result has no parent and no inherited
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPureLiveChatVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only, and the attach happens in the next step. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_pure_live_chat_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPureLiveChatVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.bottomShadow;
      View bottomShadow = rootView.findViewById(id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.bottomTopGuideLine;
      Guideline bottomTopGuideLine = rootView.findViewById(id);
      if (bottomTopGuideLine == null) {
        break missingId;
      }

      // The quick-comment include is located by its root id. A miss here breaks out before the
      // root cast below runs.
      id = R.id.cl_quick_comment;
      View clQuickComment = rootView.findViewById(id);
      if (clQuickComment == null) {
        break missingId;
      }
      // The nested bind is called only with a non-null view, and any exception it raises passes
      // straight through this method.
      LiveQuickCommentBinding quickComment = LiveQuickCommentBinding.bind(clQuickComment);

      // The root is reused with no lookup. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.flowRootView;
      View flowRootView = rootView.findViewById(id);
      if (flowRootView == null) {
        break missingId;
      }
      // This binding is stored under the constructor's flowRootView parameter, and the raw view
      // stays local.
      PureLiveCommentVerticalBinding flowRoot = PureLiveCommentVerticalBinding.bind(flowRootView);

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guide_cutout_horizontal;
      Guideline guideCutoutHorizontal = rootView.findViewById(id);
      if (guideCutoutHorizontal == null) {
        break missingId;
      }

      id = R.id.guide_cutout_vertical;
      Guideline guideCutoutVertical = rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      // Example of ordering: if both guide_marketing_tools and view_share_coupon are absent, the
      // exception names guide_marketing_tools, because it is checked first.
      id = R.id.guide_marketing_tools;
      View guideMarketingTools = rootView.findViewById(id);
      if (guideMarketingTools == null) {
        break missingId;
      }

      id = R.id.includeLiveState;
      View includeLiveState = rootView.findViewById(id);
      if (includeLiveState == null) {
        break missingId;
      }
      // The live-state include is wrapped the same way as the quick comment, after its own null
      // check.
      LiveState1Binding binding_includeLiveState = LiveState1Binding.bind(includeLiveState);

      id = R.id.ivEnterFull;
      ImageView ivEnterFull = rootView.findViewById(id);
      if (ivEnterFull == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.layoutControl;
      FrameLayout layoutControl = rootView.findViewById(id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layoutLiveCountDown;
      LiveCountdownLayout layoutLiveCountDown = rootView.findViewById(id);
      if (layoutLiveCountDown == null) {
        break missingId;
      }

      id = R.id.layoutUserOperation;
      OperationAnimLayout layoutUserOperation = rootView.findViewById(id);
      if (layoutUserOperation == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayout llChat = rootView.findViewById(id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.lucky_bag_view;
      LuckyBagView luckyBagView = rootView.findViewById(id);
      if (luckyBagView == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rv_goods;
      BannerRecycleView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.spaceDivider;
      Space spaceDivider = rootView.findViewById(id);
      if (spaceDivider == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.view_share_coupon;
      ShareCouponView viewShareCoupon = rootView.findViewById(id);
      if (viewShareCoupon == null) {
        break missingId;
      }

      // Argument order must track the constructor's exactly. guideMarketingTools comes right after
      // the two cutout guidelines, mirroring the lookup sequence.
      return new FragmentPureLiveChatVerticalBinding((ConstraintLayout) rootView, bottomShadow,
          bottomTopGuideLine, quickComment, contentLayout, flowRoot, fragmentContainer,
          guideCutoutHorizontal, guideCutoutVertical, guideMarketingTools, binding_includeLiveState,
          ivEnterFull, ivNotice, layoutControl, layoutLiveCountDown, layoutUserOperation, llChat,
          luckyBagView, maskView, rvGoods, space, spaceDivider, tvNotice, viewShareCoupon);
    }
    // id is the last one assigned before the break, so the message carries the resource name of
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
