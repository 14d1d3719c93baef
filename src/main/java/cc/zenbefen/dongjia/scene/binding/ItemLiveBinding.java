/*
 * Keeps direct references to the views of the live-room item layout: avatar and thumbnail images,
 * a video container with its video view, a live-state widget, four text views and four goods
 * slots. Either inflate method builds the layout and passes its root to bind, which looks up each
 * view in a fixed order. Each goods slot is a sub-layout that bind wraps in its own
 * LiveGoodsItemBinding as soon as it is found, so the holder carries four nested bindings rather
 * than raw views. The first missing view ends the lookups, and bind throws with its resource name.
 */
package cc.zenbefen.dongjia.scene.binding;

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

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView thumb;

  /**
   * Nested holders for the four goods slots, in the order of the ids layout_goods0 to
   * layout_goods3. Use their fields, or their getRoot for the slot view itself.
   */
  @NonNull
  public final LiveGoodsItemBinding firstGoods;

  @NonNull
  public final LiveGoodsItemBinding secondGoods;

  @NonNull
  public final LiveGoodsItemBinding thirdGoods;

  @NonNull
  public final LiveGoodsItemBinding fourthGoods;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Distinct from videoContainer: the container is the FrameLayout found by layout_video, and the
   * video view is found by list_video_view. Both are looked up separately from the root, so
   * neither has to be reached through the other.
   */
  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final LivingStateView livingStateView;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final TextView remindText;

  @NonNull
  public final TextView userTitle;

  @NonNull
  public final TextView username;

  private ItemLiveBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView avatar,
      @NonNull ImageView thumb, @NonNull LiveGoodsItemBinding firstGoods,
      @NonNull LiveGoodsItemBinding secondGoods, @NonNull LiveGoodsItemBinding thirdGoods,
      @NonNull LiveGoodsItemBinding fourthGoods, @NonNull FrameLayout videoContainer,
      @NonNull TXCloudVideoView videoView, @NonNull LivingStateView livingStateView,
      @NonNull TextView liveTitle, @NonNull TextView remindText, @NonNull TextView userTitle,
      @NonNull TextView username) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.thumb = thumb;
    this.firstGoods = firstGoods;
    this.secondGoods = secondGoods;
    this.thirdGoods = thirdGoods;
    this.fourthGoods = fourthGoods;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
    this.livingStateView = livingStateView;
    this.liveTitle = liveTitle;
    this.remindText = remindText;
    this.userTitle = userTitle;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item's root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.scene_item_live, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.layout_goods0;
      // Found as a plain View because it is a sub-layout's root; its children are resolved by the
      // nested bind call below.
      View firstGoods = rootView.findViewById(id);
      if (firstGoods == null) {
        break missingId;
      }
      // Bound immediately, before the next lookup, so any failure inside the nested bind surfaces
      // before later ids are checked.
      LiveGoodsItemBinding binding_firstGoods = LiveGoodsItemBinding.bind(firstGoods);

      id = R.id.layout_goods1;
      View secondGoods = rootView.findViewById(id);
      if (secondGoods == null) {
        break missingId;
      }
      LiveGoodsItemBinding binding_secondGoods = LiveGoodsItemBinding.bind(secondGoods);

      id = R.id.layout_goods2;
      View thirdGoods = rootView.findViewById(id);
      if (thirdGoods == null) {
        break missingId;
      }
      LiveGoodsItemBinding binding_thirdGoods = LiveGoodsItemBinding.bind(thirdGoods);

      id = R.id.layout_goods3;
      View fourthGoods = rootView.findViewById(id);
      if (fourthGoods == null) {
        break missingId;
      }
      LiveGoodsItemBinding binding_fourthGoods = LiveGoodsItemBinding.bind(fourthGoods);

      id = R.id.layout_video;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.list_video_view;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.live_state_view;
      LivingStateView livingStateView = rootView.findViewById(id);
      if (livingStateView == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView remindText = rootView.findViewById(id);
      if (remindText == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView userTitle = rootView.findViewById(id);
      if (userTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemLiveBinding((ConstraintLayout) rootView, avatar, thumb, binding_firstGoods,
          binding_secondGoods, binding_thirdGoods, binding_fourthGoods, videoContainer, videoView,
          livingStateView, liveTitle, remindText, userTitle, username);
    }
    // id holds the first lookup that returned null. For example, if layout_goods2 is absent it is
    // reported even when later views such as tv_live_title exist, and by then the first two goods
    // slots have already been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
