/*
 * Binds the second live item layout: a ConstraintLayout root holding card, cover and user-info
 * containers, images, text views and a LivingStateView, each exposed as a final field. inflate
 * builds the hierarchy from homepage_item_live2, and bind finds all fifteen children from the
 * root, stopping at the first one that is absent. The private constructor is called only if every
 * lookup succeeds. The object keeps only the found references, so callers reach the views through
 * these fields.
 */
package cc.zenbefen.dongjia.homepage.binding;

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

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;

public final class ItemLive2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.btn_alarm but held as a LinearLayoutCompat, so the layout element with that id
   * must be that container type or the cast in bind fails.
   */
  @NonNull
  public final LinearLayoutCompat btnAlarm;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGoldMedal;

  @NonNull
  public final ConstraintLayout layoutCard;

  @NonNull
  public final ConstraintLayout layoutCover;

  @NonNull
  public final LinearLayoutCompat layoutGoods;

  @NonNull
  public final LinearLayoutCompat layoutLocation;

  @NonNull
  public final ConstraintLayout layoutUserinfo;

  @NonNull
  public final LivingStateView liveStateView;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvUserTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Several parameters share a type (five TextViews, three child ConstraintLayouts), so arguments
   * bind by position only. Swapping two in the call in bind still compiles but wires the wrong
   * views to the fields.
   */
  private ItemLive2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnAlarm, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull ImageView ivGoldMedal,
      @NonNull ConstraintLayout layoutCard, @NonNull ConstraintLayout layoutCover,
      @NonNull LinearLayoutCompat layoutGoods, @NonNull LinearLayoutCompat layoutLocation,
      @NonNull ConstraintLayout layoutUserinfo, @NonNull LivingStateView liveStateView,
      @NonNull TextView tvAlarm, @NonNull TextView tvLiveTitle, @NonNull TextView tvLocation,
      @NonNull TextView tvUserTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnAlarm = btnAlarm;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivGoldMedal = ivGoldMedal;
    this.layoutCard = layoutCard;
    this.layoutCover = layoutCover;
    this.layoutGoods = layoutGoods;
    this.layoutLocation = layoutLocation;
    this.layoutUserinfo = layoutUserinfo;
    this.liveStateView = liveStateView;
    this.tvAlarm = tvAlarm;
    this.tvLiveTitle = tvLiveTitle;
    this.tvLocation = tvLocation;
    this.tvUserTitle = tvUserTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLive2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLive2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the new root; attachment is left to
    // the check below.
    View root = inflater.inflate(R.layout.homepage_item_live2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLive2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any break leaves this block with id set to the lookup that just failed. For example, if only
    // live_state_view is missing, the nine lookups before it succeed, id is R.id.live_state_view,
    // and the views already found are dropped.
    missingId: {
      id = R.id.btn_alarm;
      LinearLayoutCompat btnAlarm = (LinearLayoutCompat) rootView.findViewById(id);
      if (btnAlarm == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This id, R.id.layoutLocation and R.id.tvLocation use camel case unlike the rest; the names
      // must match the layout's ids exactly as written.
      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_gold_medal;
      ImageView ivGoldMedal = (ImageView) rootView.findViewById(id);
      if (ivGoldMedal == null) {
        break missingId;
      }

      id = R.id.layout_card;
      ConstraintLayout layoutCard = (ConstraintLayout) rootView.findViewById(id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ConstraintLayout layoutCover = (ConstraintLayout) rootView.findViewById(id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layout_goods;
      LinearLayoutCompat layoutGoods = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutGoods == null) {
        break missingId;
      }

      id = R.id.layoutLocation;
      LinearLayoutCompat layoutLocation = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.layout_userinfo;
      ConstraintLayout layoutUserinfo = (ConstraintLayout) rootView.findViewById(id);
      if (layoutUserinfo == null) {
        break missingId;
      }

      id = R.id.live_state_view;
      // LivingStateView is a widget from the uitoy module. A view with this id that is not a
      // LivingStateView throws ClassCastException instead of taking the missing-view path.
      LivingStateView liveStateView = (LivingStateView) rootView.findViewById(id);
      if (liveStateView == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = (TextView) rootView.findViewById(id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = (TextView) rootView.findViewById(id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = (TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = (TextView) rootView.findViewById(id);
      if (tvUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast here, after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException only once every lookup has passed.
      return new ItemLive2Binding((ConstraintLayout) rootView, btnAlarm, ivAvatar, ivCover,
          ivGoldMedal, layoutCard, layoutCover, layoutGoods, layoutLocation, layoutUserinfo,
          liveStateView, tvAlarm, tvLiveTitle, tvLocation, tvUserTitle, tvUsername);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
