/*
 * Binds the live item layout: a ConstraintLayout root with avatar, medal and thumbnail images, a
 * FrameLayout, a TXCloudVideoView from Tencent's com.tencent.rtmp package, a LivingStateView, four
 * text views and four goods sub-layouts. The goods sub-layouts are not kept as plain views. bind
 * hands each one to LiveItemGoodsBinding.bind and stores the nested binding, so callers reach a
 * goods row through goods0 to goods3. inflate builds the hierarchy from homepage_item_live and
 * then runs bind.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivGoldMedal;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Holds the nested binding for the view with id layout_goods0, not that view itself. goods1 to
   * goods3 map to layout_goods1 to layout_goods3 in the same way.
   */
  @NonNull
  public final LiveItemGoodsBinding goods0;

  @NonNull
  public final LiveItemGoodsBinding goods1;

  @NonNull
  public final LiveItemGoodsBinding goods2;

  @NonNull
  public final LiveItemGoodsBinding goods3;

  @NonNull
  public final FrameLayout layoutVideo;

  /**
   * Typed as TXCloudVideoView, so the layout element with id list_video_view must be that class or
   * bind fails on the cast.
   */
  @NonNull
  public final TXCloudVideoView listVideoView;

  @NonNull
  public final LivingStateView liveStateView;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvUserTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Arguments bind by position, and several share a type (three ImageViews, four goods bindings,
   * four TextViews). Reordering them in the call in bind still compiles but mixes up the fields.
   */
  private ItemLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivGoldMedal, @NonNull ImageView ivThumb,
      @NonNull LiveItemGoodsBinding goods0, @NonNull LiveItemGoodsBinding goods1,
      @NonNull LiveItemGoodsBinding goods2, @NonNull LiveItemGoodsBinding goods3,
      @NonNull FrameLayout layoutVideo, @NonNull TXCloudVideoView listVideoView,
      @NonNull LivingStateView liveStateView, @NonNull TextView tvLiveTitle,
      @NonNull TextView tvRemind, @NonNull TextView tvUserTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGoldMedal = ivGoldMedal;
    this.ivThumb = ivThumb;
    this.goods0 = goods0;
    this.goods1 = goods1;
    this.goods2 = goods2;
    this.goods3 = goods3;
    this.layoutVideo = layoutVideo;
    this.listVideoView = listVideoView;
    this.liveStateView = liveStateView;
    this.tvLiveTitle = tvLiveTitle;
    this.tvRemind = tvRemind;
    this.tvUserTitle = tvUserTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves this block with id naming the failed lookup. If layout_goods2 is missing, the
    // first five lookups succeed, two nested goods bindings are built and then dropped, and the
    // error names R.id.layout_goods2.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gold_medal;
      ImageView ivGoldMedal = (ImageView) rootView.findViewById(id);
      if (ivGoldMedal == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = (ImageView) rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layout_goods0;
      View goods0 = rootView.findViewById(id);
      if (goods0 == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later lookup. It sits outside the missing-id
      // path, so whatever it throws propagates directly with its own message.
      LiveItemGoodsBinding binding_goods0 = LiveItemGoodsBinding.bind(goods0);

      id = R.id.layout_goods1;
      View goods1 = rootView.findViewById(id);
      if (goods1 == null) {
        break missingId;
      }
      LiveItemGoodsBinding binding_goods1 = LiveItemGoodsBinding.bind(goods1);

      id = R.id.layout_goods2;
      View goods2 = rootView.findViewById(id);
      if (goods2 == null) {
        break missingId;
      }
      LiveItemGoodsBinding binding_goods2 = LiveItemGoodsBinding.bind(goods2);

      id = R.id.layout_goods3;
      View goods3 = rootView.findViewById(id);
      if (goods3 == null) {
        break missingId;
      }
      LiveItemGoodsBinding binding_goods3 = LiveItemGoodsBinding.bind(goods3);

      // layoutVideo and listVideoView are each looked up from the root, since findViewById
      // searches the whole subtree regardless of how they are nested in the layout.
      id = R.id.layout_video;
      FrameLayout layoutVideo = (FrameLayout) rootView.findViewById(id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.list_video_view;
      TXCloudVideoView listVideoView = (TXCloudVideoView) rootView.findViewById(id);
      if (listVideoView == null) {
        break missingId;
      }

      id = R.id.live_state_view;
      LivingStateView liveStateView = (LivingStateView) rootView.findViewById(id);
      if (liveStateView == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = (TextView) rootView.findViewById(id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = (TextView) rootView.findViewById(id);
      if (tvRemind == null) {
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

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after every
      // child lookup has passed.
      return new ItemLiveBinding((ConstraintLayout) rootView, ivAvatar, ivGoldMedal, ivThumb,
          binding_goods0, binding_goods1, binding_goods2, binding_goods3, layoutVideo, listVideoView,
          liveStateView, tvLiveTitle, tvRemind, tvUserTitle, tvUsername);
    }
    // getResourceName returns the full package:type/entry name for the id left by the last failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
