/*
 * Binds one goods_item_image_grid_publish tree, exposing a cover with progress, delete and play
 * icons, an empty-state block, a failure overlay, a main container and two text views. inflate
 * creates the tree and hands it to bind, which resolves nine children in a fixed order and throws
 * NullPointerException naming the first one it cannot find. The root is a RelativeLayout, and
 * contentLayout is that same root object rather than a separate child, so both fields refer to one
 * view.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.widget.ProgressImageView;

public final class GoodsItemImageGridPublishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressImageView cover;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout failureLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView mainText;

  private GoodsItemImageGridPublishBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressImageView cover, @NonNull ImageView delete, @NonNull ImageView emptyImage,
      @NonNull ImageView playIcon, @NonNull LinearLayout emptyLayout,
      @NonNull FrameLayout failureLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull RelativeLayout contentLayout, @NonNull TextView emptyText,
      @NonNull TextView mainText) {
    this.rootView = rootView;
    this.cover = cover;
    this.delete = delete;
    this.emptyImage = emptyImage;
    this.playIcon = playIcon;
    this.emptyLayout = emptyLayout;
    this.failureLayout = failureLayout;
    this.mainLayout = mainLayout;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.mainText = mainText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemImageGridPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemImageGridPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent, when given, only shapes the root's
    // layout params, and attaching happens on the next line.
    View root = inflater.inflate(R.layout.goods_item_image_grid_publish, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemImageGridPublishBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the missing
    // child. Lookup order decides which one is reported when several are absent.
    missingId: {
      id = R.id.iv_cover;
      ProgressImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layoutFailure;
      FrameLayout failureLayout = rootView.findViewById(id);
      if (failureLayout == null) {
        break missingId;
      }

      id = R.id.layout_main;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as contentLayout, so this entry can never be the
      // missing one. A root of another type fails with ClassCastException at this cast, before
      // tv_empty and tv_main are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_main;
      TextView mainText = rootView.findViewById(id);
      if (mainText == null) {
        break missingId;
      }

      return new GoodsItemImageGridPublishBinding((RelativeLayout) rootView, cover, delete,
          emptyImage, playIcon, emptyLayout, failureLayout, mainLayout, contentLayout, emptyText,
          mainText);
    }
    // getResourceName yields the package:type/entry form, so the message carries the full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
