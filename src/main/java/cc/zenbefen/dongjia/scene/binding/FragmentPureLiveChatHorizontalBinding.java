/*
 * Gives typed access to the horizontal live-chat screen layout, whose ConstraintLayout root holds
 * guidelines, spacers, notice views, a goods banner list, custom live widgets and three included
 * sub-layouts. Both inflate overloads go through bind. bind walks the ids in a fixed order, and
 * for each included sub-layout it wraps the found view in that sub-layout's own binding. It stops
 * with a NullPointerException naming the first missing id, so an instance is built only when all
 * lookups succeed.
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

public final class FragmentPureLiveChatHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final Guideline bottomTopGuideLine;

  /**
   * This field holds a nested binding rather than a view. bind builds it by passing the view found
   * under cl_quick_comment to LiveQuickCommentBinding.bind.
   */
  @NonNull
  public final LiveQuickCommentBinding quickComment;

  /**
   * This is the same object as rootView. bind casts the root itself instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Despite the name, this holds a binding created from the view with id flowRootView, not the
   * view itself.
   */
  @NonNull
  public final PureLiveCommentHorizontalBinding flowRootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Guideline guideCutoutHorizontal;

  @NonNull
  public final Guideline guideCutoutVertical;

  /**
   * Nested binding made from the view under includeLiveState, so the included layout's children
   * are reached through it.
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
   * Private and called only at the end of bind, after every lookup has passed. The parameter list
   * contains pairs of the same type (two Guidelines, two Spaces, two ImageViews, two FrameLayouts,
   * and the root type twice), so argument order has to match exactly.
   */
  private FragmentPureLiveChatHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadow, @NonNull Guideline bottomTopGuideLine,
      @NonNull LiveQuickCommentBinding quickComment, @NonNull ConstraintLayout contentLayout,
      @NonNull PureLiveCommentHorizontalBinding flowRootView,
      @NonNull FrameLayout fragmentContainer, @NonNull Guideline guideCutoutHorizontal,
      @NonNull Guideline guideCutoutVertical, @NonNull LiveState1Binding includeLiveState,
      @NonNull ImageView ivEnterFull, @NonNull ImageView ivNotice,
      @NonNull FrameLayout layoutControl, @NonNull LiveCountdownLayout layoutLiveCountDown,
      @NonNull OperationAnimLayout layoutUserOperation, @NonNull LinearLayout llChat,
      @NonNull LuckyBagView luckyBagView, @NonNull View maskView,
      @NonNull BannerRecycleView rvGoods, @NonNull Space space, @NonNull Space spaceDivider,
      @NonNull TextView tvNotice, @NonNull ShareCouponView viewShareCoupon) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.bottomTopGuideLine = bottomTopGuideLine;
    this.quickComment = quickComment;
    this.contentLayout = contentLayout;
    this.flowRootView = flowRootView;
    this.fragmentContainer = fragmentContainer;
    this.guideCutoutHorizontal = guideCutoutHorizontal;
    this.guideCutoutVertical = guideCutoutVertical;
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
  public static FragmentPureLiveChatHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached instance with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPureLiveChatHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching happens below only if requested. Attaching requires
    // a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.scene_fragment_pure_live_chat_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPureLiveChatHorizontalBinding bind(@NonNull View rootView) {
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

      // The included layout's root is found under cl_quick_comment. id is set first so that a miss
      // reports that name.
      id = R.id.cl_quick_comment;
      View clQuickComment = rootView.findViewById(id);
      if (clQuickComment == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind always receives a real view.
      // Anything that call throws propagates out of this method unchanged.
      LiveQuickCommentBinding quickComment = LiveQuickCommentBinding.bind(clQuickComment);

      // There is no lookup and no null check for this value. If the layout root is not a
      // ConstraintLayout, the cast throws ClassCastException here, before any later lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.flowRootView;
      View flowRootView = rootView.findViewById(id);
      if (flowRootView == null) {
        break missingId;
      }
      // The local is named flowRoot because flowRootView already names the raw view. The binding
      // goes into the constructor's flowRootView slot.
      PureLiveCommentHorizontalBinding flowRoot = PureLiveCommentHorizontalBinding.bind(flowRootView);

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

      id = R.id.includeLiveState;
      View includeLiveState = rootView.findViewById(id);
      if (includeLiveState == null) {
        break missingId;
      }
      // The name binding_includeLiveState keeps the wrapped binding distinct from the raw
      // includeLiveState view it was built from.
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
      // The custom widget types here and below come straight from findViewById's generic return. A
      // view under this id with an incompatible class fails with ClassCastException at the
      // assignment, not with the missing-view error.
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

      // Arguments follow constructor order: contentLayout repeats the root, and the two nested
      // bindings sit where the included layouts appear in the parameter list.
      return new FragmentPureLiveChatHorizontalBinding((ConstraintLayout) rootView, bottomShadow,
          bottomTopGuideLine, quickComment, contentLayout, flowRoot, fragmentContainer,
          guideCutoutHorizontal, guideCutoutVertical, binding_includeLiveState, ivEnterFull,
          ivNotice, layoutControl, layoutLiveCountDown, layoutUserOperation, llChat, luckyBagView,
          maskView, rvGoods, space, spaceDivider, tvNotice, viewShareCoupon);
    }
    // Only a break reaches this line. id holds the failed lookup's id, and its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
