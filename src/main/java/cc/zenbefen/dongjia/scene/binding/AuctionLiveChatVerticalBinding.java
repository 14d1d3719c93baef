/*
 * Gives typed access to the views of the scene_fragment_auction_live_chat_vertical layout, so
 * callers read views from fields instead of looking them up. The inflate methods build the view
 * tree and pass its root to bind. bind finds each required child by ID, wraps three included
 * sub-layouts in their own binding objects, and passes everything to the private constructor. The
 * root view is also exposed as clRoot. If a view is not found, bind stops at that view and throws,
 * so a binding with a null field is never returned.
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
import cc.zenbefen.dongjia.scene.widget.LiveCountdownLayout;
import cc.zenbefen.dongjia.scene.widget.LiveCouponView;
import cc.zenbefen.dongjia.scene.widget.LuckyBagView;
import cc.zenbefen.dongjia.scene.widget.OfferAnimationView;
import cc.zenbefen.dongjia.scene.widget.OperationAnimLayout;
import cc.zenbefen.dongjia.scene.widget.ShareCouponView;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * same view tree for its whole life.
 */
public final class AuctionLiveChatVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LiveQuickCommentBinding clQuickComment;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flOfferPrice;

  @NonNull
  public final FlowRootBinding flowRootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout fragmentMainPush;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final Guideline guideCutoutHorizontal;

  @NonNull
  public final Guideline guideCutoutVertical;

  /**
   * Typed as plain View because bind uses it without a cast, so any view class in the layout is
   * accepted here.
   */
  @NonNull
  public final View guideMarketingTools;

  /**
   * A nested LiveState1Binding over the view with ID includeLiveState.
   */
  @NonNull
  public final LiveState1Binding includeLiveState;

  @NonNull
  public final ImageView ivEnterFull;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final LiveCountdownLayout layoutLiveCountDown;

  @NonNull
  public final OperationAnimLayout layoutUserOperation;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final LuckyBagView luckyBagView;

  @NonNull
  public final OfferAnimationView offerAnimationView;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceDivider;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final LiveCouponView viewLiveCoupon;

  @NonNull
  public final ShareCouponView viewShareCoupon;

  private AuctionLiveChatVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveQuickCommentBinding clQuickComment, @NonNull ConstraintLayout clRoot,
      @NonNull FrameLayout flOfferPrice, @NonNull FlowRootBinding flowRootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout fragmentMainPush,
      @NonNull Guideline guide, @NonNull Guideline guideCutoutHorizontal,
      @NonNull Guideline guideCutoutVertical, @NonNull View guideMarketingTools,
      @NonNull LiveState1Binding includeLiveState, @NonNull ImageView ivEnterFull,
      @NonNull ImageView ivNotice, @NonNull LiveCountdownLayout layoutLiveCountDown,
      @NonNull OperationAnimLayout layoutUserOperation, @NonNull LinearLayout llChat,
      @NonNull LuckyBagView luckyBagView, @NonNull OfferAnimationView offerAnimationView,
      @NonNull Space space, @NonNull Space spaceDivider, @NonNull TextView tvNotice,
      @NonNull LiveCouponView viewLiveCoupon, @NonNull ShareCouponView viewShareCoupon) {
    this.rootView = rootView;
    this.clQuickComment = clQuickComment;
    this.clRoot = clRoot;
    this.flOfferPrice = flOfferPrice;
    this.flowRootView = flowRootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentMainPush = fragmentMainPush;
    this.guide = guide;
    this.guideCutoutHorizontal = guideCutoutHorizontal;
    this.guideCutoutVertical = guideCutoutVertical;
    this.guideMarketingTools = guideMarketingTools;
    this.includeLiveState = includeLiveState;
    this.ivEnterFull = ivEnterFull;
    this.ivNotice = ivNotice;
    this.layoutLiveCountDown = layoutLiveCountDown;
    this.layoutUserOperation = layoutUserOperation;
    this.llChat = llChat;
    this.luckyBagView = luckyBagView;
    this.offerAnimationView = offerAnimationView;
    this.space = space;
    this.spaceDivider = spaceDivider;
    this.tvNotice = tvNotice;
    this.viewLiveCoupon = viewLiveCoupon;
    this.viewShareCoupon = viewShareCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveChatVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveChatVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent is used only to build layout params; attaching is done on the
    // next lines, and only when asked. With attachToParent true the parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.scene_fragment_auction_live_chat_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the fresh tree, so an inflated layout that lacks a required ID fails here,
    // not later at first use.
    return bind(root);
  }

  @NonNull
  public static AuctionLiveChatVerticalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    // Each lookup first stores its ID in id; a failed lookup breaks out of this labelled block,
    // skipping the return, so control falls through to the throw with id still naming the view
    // that was missing.
    missingId: {
      id = R.id.cl_quick_comment;
      View clQuickComment = rootView.findViewById(id);
      if (clQuickComment == null) {
        break missingId;
      }
      // The nested bind performs its own lookups and may throw for a missing child of the included
      // layout before this method checks its next ID.
      LiveQuickCommentBinding binding_clQuickComment = LiveQuickCommentBinding.bind(clQuickComment);

      // Taken from the root without a lookup, so id is not set here and no null check is needed.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fl_offer_price;
      FrameLayout flOfferPrice = (FrameLayout) rootView.findViewById(id);
      if (flOfferPrice == null) {
        break missingId;
      }

      id = R.id.flowRootView;
      View flowRootView = rootView.findViewById(id);
      if (flowRootView == null) {
        break missingId;
      }
      FlowRootBinding binding_flowRootView = FlowRootBinding.bind(flowRootView);

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_main_push;
      FrameLayout fragmentMainPush = (FrameLayout) rootView.findViewById(id);
      if (fragmentMainPush == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = (Guideline) rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.guide_cutout_horizontal;
      Guideline guideCutoutHorizontal = (Guideline) rootView.findViewById(id);
      if (guideCutoutHorizontal == null) {
        break missingId;
      }

      id = R.id.guide_cutout_vertical;
      Guideline guideCutoutVertical = (Guideline) rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      id = R.id.guide_marketing_tools;
      // No cast here, so any view type under this ID passes.
      View guideMarketingTools = rootView.findViewById(id);
      if (guideMarketingTools == null) {
        break missingId;
      }

      id = R.id.includeLiveState;
      View includeLiveState = rootView.findViewById(id);
      if (includeLiveState == null) {
        break missingId;
      }
      LiveState1Binding binding_includeLiveState = LiveState1Binding.bind(includeLiveState);

      id = R.id.ivEnterFull;
      ImageView ivEnterFull = (ImageView) rootView.findViewById(id);
      if (ivEnterFull == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = (ImageView) rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.layoutLiveCountDown;
      LiveCountdownLayout layoutLiveCountDown = (LiveCountdownLayout) rootView.findViewById(id);
      if (layoutLiveCountDown == null) {
        break missingId;
      }

      id = R.id.layoutUserOperation;
      OperationAnimLayout layoutUserOperation = (OperationAnimLayout) rootView.findViewById(id);
      if (layoutUserOperation == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayout llChat = (LinearLayout) rootView.findViewById(id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.lucky_bag_view;
      LuckyBagView luckyBagView = (LuckyBagView) rootView.findViewById(id);
      if (luckyBagView == null) {
        break missingId;
      }

      id = R.id.offer_animation_view;
      OfferAnimationView offerAnimationView = (OfferAnimationView) rootView.findViewById(id);
      if (offerAnimationView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.spaceDivider;
      Space spaceDivider = (Space) rootView.findViewById(id);
      if (spaceDivider == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = (TextView) rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.view_live_coupon;
      LiveCouponView viewLiveCoupon = (LiveCouponView) rootView.findViewById(id);
      if (viewLiveCoupon == null) {
        break missingId;
      }

      id = R.id.view_share_coupon;
      ShareCouponView viewShareCoupon = (ShareCouponView) rootView.findViewById(id);
      if (viewShareCoupon == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. Only the first missing ID in this order is
      // ever reported: if ll_chat and space were both absent, the message names ll_chat, because
      // it is checked first.
      return new AuctionLiveChatVerticalBinding((ConstraintLayout) rootView, binding_clQuickComment,
          clRoot, flOfferPrice, binding_flowRootView, fragmentContainer, fragmentMainPush, guide,
          guideCutoutHorizontal, guideCutoutVertical, guideMarketingTools, binding_includeLiveState,
          ivEnterFull, ivNotice, layoutLiveCountDown, layoutUserOperation, llChat, luckyBagView,
          offerAnimationView, space, spaceDivider, tvNotice, viewLiveCoupon, viewShareCoupon);
    }
    // getResourceName returns the package:type/entry form, so a missing fl_offer_price gives a
    // name ending in id/fl_offer_price.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, which tells which view in the layout XML
    // failed to match.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
