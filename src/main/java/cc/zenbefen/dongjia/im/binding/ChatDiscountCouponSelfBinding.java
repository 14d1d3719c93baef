/*
 * Binds the outgoing discount-coupon chat item. Besides the avatar and the ConstraintLayout
 * content, it holds a failure icon, a progress bar and a read-state text. inflate expands the
 * layout into the given parent and binds on that parent. bind resolves the five views in a fixed
 * order and throws a NullPointerException naming the first one missing.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatDiscountCouponSelfBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView failed;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView read;

  private ChatDiscountCouponSelfBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ImageView failed, @NonNull ConstraintLayout content, @NonNull ProgressBar progress,
      @NonNull TextView read) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.failed = failed;
    this.content = content;
    this.progress = progress;
    this.read = read;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDiscountCouponSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes parent the root, so getRoot returns the caller's own container.
    inflater.inflate(R.layout.im_item_chat_discount_coupon_self, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatDiscountCouponSelfBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    // The order is avatar, failed icon, content, progress bar, read text. For example, if the
    // first three are found and progressBar is not, id is left at R.id.progressBar and tvRead is
    // never looked up.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView failed = (ImageView) rootView.findViewById(id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view under progressBar that is not a ProgressBar throws ClassCastException instead of
      // the missing-view error.
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView read = (TextView) rootView.findViewById(id);
      if (read == null) {
        break missingId;
      }

      return new ChatDiscountCouponSelfBinding((View) rootView, avatar, failed, content, progress,
          read);
    }
    // The exception text carries the package:type/name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
