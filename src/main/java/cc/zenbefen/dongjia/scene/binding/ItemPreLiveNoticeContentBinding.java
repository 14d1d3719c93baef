/*
 * Holds typed references to the eight children of the scene_item_pre_live_notice_content layout,
 * under a RelativeLayout root. These are an avatar frame and image, a tag image, a book row with
 * its image and text, and title and description texts. Inflating runs bind, which requires every
 * id and throws at the first absent one, so callers can use the fields without null checks.
 */
package cc.zenbefen.dongjia.scene.binding;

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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemPreLiveNoticeContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * flAvatar and ivAvatar are separate lookups, both searched from the root; nothing here checks
   * that the image sits inside the frame.
   */
  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llBook;

  @NonNull
  public final TextView tvBook;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once all eight lookups have succeeded. The parameter order must match
   * that call, since several share a type.
   */
  private ItemPreLiveNoticeContentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAvatar, @NonNull ImageView ivAvatar, @NonNull ImageView ivBook,
      @NonNull ImageView ivTag, @NonNull LinearLayout llBook, @NonNull TextView tvBook,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flAvatar = flAvatar;
    this.ivAvatar = ivAvatar;
    this.ivBook = ivBook;
    this.ivTag = ivTag;
    this.llBook = llBook;
    this.tvBook = tvBook;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreLiveNoticeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreLiveNoticeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. Attaching is then done by hand
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_item_pre_live_notice_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreLiveNoticeContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a break carries the exact id that failed to the
    // throw below.
    missingId: {
      id = R.id.fl_avatar;
      FrameLayout flAvatar = rootView.findViewById(id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = rootView.findViewById(id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.ll_book;
      LinearLayout llBook = rootView.findViewById(id);
      if (llBook == null) {
        break missingId;
      }

      id = R.id.tv_book;
      TextView tvBook = rootView.findViewById(id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPreLiveNoticeContentBinding((RelativeLayout) rootView, flAvatar, ivAvatar,
          ivBook, ivTag, llBook, tvBook, tvDesc, tvTitle);
    }
    // If fl_avatar, iv_avatar and iv_book are found but iv_tag is not, id is R.id.iv_tag here. The
    // message names it, and ll_book, tv_book, tv_desc and tv_title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
