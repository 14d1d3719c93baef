/*
 * Binds the main auction scene layout. It gives typed final fields for its countdown container,
 * fan-lock images, bottom and toolbar layouts, login tip views, two RecyclerViews, a
 * SafeAreaLayout, a BubbleView and two texts. inflate turns the layout into a view tree and passes
 * it to bind. bind looks up thirteen ids in a fixed order and builds the object only if every one
 * is present. Otherwise it throws a NullPointerException naming the first missing id. getRoot and
 * getRootLayout both return the ConstraintLayout root.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.BubbleView;
import cc.zenbefen.dongjia.widgets.SafeAreaLayout;

public final class AuctionSceneBinding implements ViewBinding {
  /**
   * The root is kept private; bottomLayout and toolbar are separate ConstraintLayouts found by id
   * below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout countDownContainer;

  @NonNull
  public final ImageView closeCraftsmanLockFansImage;

  @NonNull
  public final ImageView craftsmanLockFansImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView loginTipCloseImage;

  @NonNull
  public final RelativeLayout loginTipFollowLayout;

  @NonNull
  public final RecyclerView papersList;

  @NonNull
  public final RecyclerView auctionContentList;

  /**
   * The SafeAreaLayout type comes from the widgets package; the view under id safeLayout must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SafeAreaLayout safeAreaLayout;

  /**
   * BubbleView comes from the uitoy widget package, and the same cast rule applies to the view
   * under id tipBubbleView.
   */
  @NonNull
  public final BubbleView tipBubbleView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView couponMatchText;

  @NonNull
  public final TextView jueShaBubbleText;

  /**
   * Private, so instances only come from bind, after all thirteen children have been found.
   */
  private AuctionSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout countDownContainer, @NonNull ImageView closeCraftsmanLockFansImage,
      @NonNull ImageView craftsmanLockFansImage, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView loginTipCloseImage, @NonNull RelativeLayout loginTipFollowLayout,
      @NonNull RecyclerView papersList, @NonNull RecyclerView auctionContentList,
      @NonNull SafeAreaLayout safeAreaLayout, @NonNull BubbleView tipBubbleView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView couponMatchText,
      @NonNull TextView jueShaBubbleText) {
    this.rootView = rootView;
    this.countDownContainer = countDownContainer;
    this.closeCraftsmanLockFansImage = closeCraftsmanLockFansImage;
    this.craftsmanLockFansImage = craftsmanLockFansImage;
    this.bottomLayout = bottomLayout;
    this.loginTipCloseImage = loginTipCloseImage;
    this.loginTipFollowLayout = loginTipFollowLayout;
    this.papersList = papersList;
    this.auctionContentList = auctionContentList;
    this.safeAreaLayout = safeAreaLayout;
    this.tipBubbleView = tipBubbleView;
    this.toolbar = toolbar;
    this.couponMatchText = couponMatchText;
    this.jueShaBubbleText = jueShaBubbleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params, for callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the parent size the root's layout params.
    // Attachment happens only through the addView below, which needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view whose lookup failed.
    int id;
    // Thirteen lookups in declaration order; the first null ends the block, and the later ids are
    // never checked.
    missingId: {
      id = R.id.countDownContainer;
      FrameLayout countDownContainer = rootView.findViewById(id);
      if (countDownContainer == null) {
        break missingId;
      }

      id = R.id.iv_close_craftsman_lock_fans;
      ImageView closeCraftsmanLockFansImage = rootView.findViewById(id);
      if (closeCraftsmanLockFansImage == null) {
        break missingId;
      }

      id = R.id.iv_craftsman_lock_fans;
      ImageView craftsmanLockFansImage = rootView.findViewById(id);
      if (craftsmanLockFansImage == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      // findViewById also tests rootView's own id, so this returns the root only if the root
      // itself carries layoutBottom.
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.loginTipClose;
      ImageView loginTipCloseImage = rootView.findViewById(id);
      if (loginTipCloseImage == null) {
        break missingId;
      }

      id = R.id.loginTipFollow;
      RelativeLayout loginTipFollowLayout = rootView.findViewById(id);
      if (loginTipFollowLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView_papers;
      RecyclerView papersList = rootView.findViewById(id);
      if (papersList == null) {
        break missingId;
      }

      id = R.id.rlAuctionContent;
      // Both RecyclerViews are resolved separately; with papersList missing, this lookup never
      // runs.
      RecyclerView auctionContentList = rootView.findViewById(id);
      if (auctionContentList == null) {
        break missingId;
      }

      id = R.id.safeLayout;
      SafeAreaLayout safeAreaLayout = rootView.findViewById(id);
      if (safeAreaLayout == null) {
        break missingId;
      }

      id = R.id.tipBubbleView;
      BubbleView tipBubbleView = rootView.findViewById(id);
      if (tipBubbleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coupon_match;
      TextView couponMatchText = rootView.findViewById(id);
      if (couponMatchText == null) {
        break missingId;
      }

      id = R.id.tv_jue_sha_bubble;
      TextView jueShaBubbleText = rootView.findViewById(id);
      if (jueShaBubbleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new AuctionSceneBinding((ConstraintLayout) rootView, countDownContainer,
          closeCraftsmanLockFansImage, craftsmanLockFansImage, bottomLayout, loginTipCloseImage,
          loginTipFollowLayout, papersList, auctionContentList, safeAreaLayout, tipBubbleView,
          toolbar, couponMatchText, jueShaBubbleText);
    }
    // Example: if tipBubbleView is absent, id equals R.id.tipBubbleView, and getResourceName turns
    // it into the package:type/name text shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
