/*
 * Holds typed references to every required view of the scene_fragment_auction_live_chat_horizontal
 * layout. These include three included sub-layouts wrapped in their own binding classes and
 * several custom widgets from the scene widget package. Inflation funnels into bind, which walks
 * eighteen ids in a fixed order and turns each included view into its nested binding as soon as it
 * is found. The holder is built only after every lookup succeeds. The root ConstraintLayout is
 * stored twice, as rootLayout and as constraintRoot.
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
import cc.zenbefen.dongjia.scene.widget.LuckyBagView;
import cc.zenbefen.dongjia.scene.widget.OfferAnimationView;
import cc.zenbefen.dongjia.scene.widget.OperationAnimLayout;
import cc.zenbefen.dongjia.scene.widget.ShareCouponView;

public final class AuctionLiveChatHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the nested binding built from the view with id cl_quick_comment, not that view itself.
   * Its children are reached through this binding.
   */
  @NonNull
  public final LiveQuickCommentBinding quickComment;

  /**
   * The same object as the root, assigned from rootView in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  /**
   * Nested binding built by FlowRootBinding.bind from the view with id flowRootView.
   */
  @NonNull
  public final FlowRootBinding flowRoot;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The three Guideline fields are ConstraintLayout helpers found like any other child, and bind
   * requires all three to exist.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final Guideline guideCutoutHorizontal;

  @NonNull
  public final Guideline guideCutoutVertical;

  /**
   * Built by LiveState1Binding.bind from the view with id includeLiveState.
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
  public final ShareCouponView viewShareCoupon;

  /**
   * The constructor is private and is called only from bind, so every field comes from a
   * successful lookup or from the root itself.
   */
  private AuctionLiveChatHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveQuickCommentBinding quickComment,
      @NonNull ConstraintLayout constraintRoot, @NonNull FlowRootBinding flowRoot,
      @NonNull FrameLayout fragmentContainer, @NonNull Guideline guide,
      @NonNull Guideline guideCutoutHorizontal, @NonNull Guideline guideCutoutVertical,
      @NonNull LiveState1Binding includeLiveState, @NonNull ImageView ivEnterFull,
      @NonNull ImageView ivNotice, @NonNull LiveCountdownLayout layoutLiveCountDown,
      @NonNull OperationAnimLayout layoutUserOperation, @NonNull LinearLayout llChat,
      @NonNull LuckyBagView luckyBagView, @NonNull OfferAnimationView offerAnimationView,
      @NonNull Space space, @NonNull Space spaceDivider, @NonNull TextView tvNotice,
      @NonNull ShareCouponView viewShareCoupon) {
    this.rootLayout = rootView;
    this.quickComment = quickComment;
    this.constraintRoot = constraintRoot;
    this.flowRoot = flowRoot;
    this.fragmentContainer = fragmentContainer;
    this.guide = guide;
    this.guideCutoutHorizontal = guideCutoutHorizontal;
    this.guideCutoutVertical = guideCutoutVertical;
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
    this.viewShareCoupon = viewShareCoupon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static AuctionLiveChatHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveChatHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for layout params. addView below
    // attaches it when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_auction_live_chat_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveChatHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block jumps to the exception below, with id set to the lookup that
    // failed. No lookup after that point runs.
    missingId: {
      id = R.id.cl_quick_comment;
      // This view is looked up as a plain View because it goes straight to
      // LiveQuickCommentBinding.bind. That call receives only this subtree to search.
      View clQuickComment = rootView.findViewById(id);
      if (clQuickComment == null) {
        break missingId;
      }
      // The nested bind runs before any later id is checked. Whatever it raises therefore comes
      // out ahead of a missing flowRootView or any later view.
      LiveQuickCommentBinding quickComment = LiveQuickCommentBinding.bind(clQuickComment);

      // This step needs no lookup and no null check: the root is reused as constraintRoot. The
      // cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.flowRootView;
      View flowRootView = rootView.findViewById(id);
      if (flowRootView == null) {
        break missingId;
      }
      // Same pattern as the quick comment view: the found view is wrapped right away, before
      // fragmentContainer is looked up.
      FlowRootBinding flowRoot = FlowRootBinding.bind(flowRootView);

      id = R.id.fragmentContainer;
      // fragmentContainer is typed as FrameLayout. A view with this id but of another class fails
      // the cast, not the null check.
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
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

      id = R.id.includeLiveState;
      View includeLiveState = rootView.findViewById(id);
      if (includeLiveState == null) {
        break missingId;
      }
      // The local is named includeLiveState1 because includeLiveState already names the raw view
      // found just above.
      LiveState1Binding includeLiveState1 = LiveState1Binding.bind(includeLiveState);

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
      // Custom widget types are cast directly. The layout must declare these ids on exactly these
      // widget classes or their subclasses.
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
      // Space views take part in the layout only. They are still required here, so removing one
      // from the layout makes bind throw.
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

      id = R.id.view_share_coupon;
      ShareCouponView viewShareCoupon = (ShareCouponView) rootView.findViewById(id);
      if (viewShareCoupon == null) {
        break missingId;
      }

      // Arguments must follow the constructor order. includeLiveState1 fills the includeLiveState
      // field, and the root arrives both as rootView and through constraintRoot.
      return new AuctionLiveChatHorizontalBinding((ConstraintLayout) rootView, quickComment,
          constraintRoot, flowRoot, fragmentContainer, guide, guideCutoutHorizontal,
          guideCutoutVertical, includeLiveState1, ivEnterFull, ivNotice, layoutLiveCountDown,
          layoutUserOperation, llChat, luckyBagView, offerAnimationView, space, spaceDivider,
          tvNotice, viewShareCoupon);
    }
    // This is reached only through a break. getResourceName converts the numeric id that was
    // stored last into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
