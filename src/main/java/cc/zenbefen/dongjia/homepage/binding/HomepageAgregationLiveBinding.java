/*
 * Binds the card-rooted live layout and exposes fourteen required children: six text views, two
 * LinearLayout containers, four images, a BouncingView and a TXCloudVideoView. inflate builds the
 * tree and sends its root to bind. bind resolves every child by id, alphabetically from iv_coupon
 * to tv_tip. Only after all lookups succeed does it cast the root to CardView and call the private
 * constructor. A missing child aborts with a NullPointerException naming the first absent id in
 * that order, so a built instance never has a null field.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A view binding class for the views in homepage_agregation_live.xml.
 */
public final class HomepageAgregationLiveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView hot;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView headerAvatar;

  /**
   * Resolved from radio_jump_view. The generic lookup casts to this type on assignment, so a view
   * of another type under that id throws ClassCastException.
   */
  @NonNull
  public final BouncingView jumpView;

  @NonNull
  public final ImageView paiMai;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView preview;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView coupon;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final LinearLayout livingLayout;

  /**
   * Parameter order differs from lookup order in bind. For example, coupon, videoView and
   * livingLayout come last here even though coupon is looked up first.
   */
  private HomepageAgregationLiveBinding(@NonNull CardView rootView, @NonNull TextView back,
      @NonNull TextView description, @NonNull TextView hot, @NonNull LinearLayout hotLayout,
      @NonNull ImageView cover, @NonNull ImageView headerAvatar, @NonNull BouncingView jumpView,
      @NonNull ImageView paiMai, @NonNull TextView name, @NonNull TextView preview,
      @NonNull TextView tip, @NonNull ImageView coupon, @NonNull TXCloudVideoView videoView,
      @NonNull LinearLayout livingLayout) {
    this.rootView = rootView;
    this.back = back;
    this.description = description;
    this.hot = hot;
    this.hotLayout = hotLayout;
    this.cover = cover;
    this.headerAvatar = headerAvatar;
    this.jumpView = jumpView;
    this.paiMai = paiMai;
    this.name = name;
    this.preview = preview;
    this.tip = tip;
    this.coupon = coupon;
    this.videoView = videoView;
    this.livingLayout = livingLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAgregationLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAgregationLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so bind receives the inflated card, never the parent.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.homepage_agregation_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAgregationLiveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // id tracks the id being tried. If ll_hot and tv_name are both missing, binding breaks at
    // ll_hot and the message names only ll_hot, because ll_hot is looked up first.
    missingId: {
      id = R.id.iv_coupon;
      ImageView coupon = rootView.findViewById(id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_header_avatar;
      ImageView headerAvatar = rootView.findViewById(id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.iv_pai_mai;
      ImageView paiMai = rootView.findViewById(id);
      if (paiMai == null) {
        break missingId;
      }

      id = R.id.list_video_view;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.ll_hot;
      LinearLayout hotLayout = rootView.findViewById(id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.ll_living;
      LinearLayout livingLayout = rootView.findViewById(id);
      if (livingLayout == null) {
        break missingId;
      }

      id = R.id.radio_jump_view;
      BouncingView jumpView = rootView.findViewById(id);
      if (jumpView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // tv_hot fills the hot text field, separate from hotLayout found under ll_hot, and both must
      // exist.
      id = R.id.tv_hot;
      TextView hot = rootView.findViewById(id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views. The CardView cast can
      // still throw ClassCastException if the root is of another type.
      return new HomepageAgregationLiveBinding((CardView) rootView, back, description, hot,
          hotLayout, cover, headerAvatar, jumpView, paiMai, name, preview, tip, coupon, videoView,
          livingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
