/*
 * Wraps the scene_item_auction_live layout in a holder of thirteen typed child references. They
 * cover an alarm control with its text, avatar, cover and medal images, four container layouts, a
 * LivingStateView and three title or name texts. The static inflate overloads create the tree,
 * attach it only on request and delegate to bind, and bind can also be called directly on a root
 * inflated elsewhere. bind walks the thirteen ids one by one, keeping the current id so the first
 * missing view can be named in the exception. It builds the holder only when all thirteen are
 * present.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;

public final class AuctionLiveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The alarm control is a LinearLayoutCompat, not a Button, so it is set up through View methods
   * such as click listeners. Its text is the separate alarmText field.
   */
  @NonNull
  public final LinearLayoutCompat alarmButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView goldMedalImage;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final LinearLayoutCompat goodsLayout;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * The view found under live_state_view must be a LivingStateView. A view of another class there
   * fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final LivingStateView liveStateView;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final TextView liveTitleText;

  @NonNull
  public final TextView userTitleText;

  @NonNull
  public final TextView usernameText;

  private AuctionLiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat alarmButton, @NonNull ImageView avatarImage,
      @NonNull ImageView coverImage, @NonNull ImageView goldMedalImage,
      @NonNull ConstraintLayout cardLayout, @NonNull ConstraintLayout coverLayout,
      @NonNull LinearLayoutCompat goodsLayout, @NonNull ConstraintLayout userInfoLayout,
      @NonNull LivingStateView liveStateView, @NonNull TextView alarmText,
      @NonNull TextView liveTitleText, @NonNull TextView userTitleText,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.alarmButton = alarmButton;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.goldMedalImage = goldMedalImage;
    this.cardLayout = cardLayout;
    this.coverLayout = coverLayout;
    this.goodsLayout = goodsLayout;
    this.userInfoLayout = userInfoLayout;
    this.liveStateView = liveStateView;
    this.alarmText = alarmText;
    this.liveTitleText = liveTitleText;
    this.userTitleText = userTitleText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params derived from
    // that parent. With the single-argument overload the parent is null, so the root's own
    // layout_width and layout_height attributes have no parent to resolve against.
    View root = inflater.inflate(R.layout.scene_item_auction_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Thirteen checks run in the same order as the fields. A failure at layout_goods, the seventh,
    // leaves id set to that resource, skips the last six lookups and jumps to the throw after the
    // block.
    missingId: {
      id = R.id.btn_alarm;
      LinearLayoutCompat alarmButton = rootView.findViewById(id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_gold_medal;
      ImageView goldMedalImage = rootView.findViewById(id);
      if (goldMedalImage == null) {
        break missingId;
      }

      id = R.id.layout_card;
      ConstraintLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ConstraintLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.layout_goods;
      LinearLayoutCompat goodsLayout = rootView.findViewById(id);
      if (goodsLayout == null) {
        break missingId;
      }

      id = R.id.layout_userinfo;
      ConstraintLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.live_state_view;
      LivingStateView liveStateView = rootView.findViewById(id);
      if (liveStateView == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView alarmText = rootView.findViewById(id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView liveTitleText = rootView.findViewById(id);
      if (liveTitleText == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView userTitleText = rootView.findViewById(id);
      if (userTitleText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      // All thirteen views were found, so the holder can promise non-null fields. The cast
      // requires the root to be a ConstraintLayout.
      return new AuctionLiveItemBinding((ConstraintLayout) rootView, alarmButton, avatarImage,
          coverImage, goldMedalImage, cardLayout, coverLayout, goodsLayout, userInfoLayout,
          liveStateView, alarmText, liveTitleText, userTitleText, usernameText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
