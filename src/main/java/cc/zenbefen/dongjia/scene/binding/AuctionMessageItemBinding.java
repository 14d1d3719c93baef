/*
 * Binds one message row from the scene_fragemnt_auction_message_item layout: an avatar image and
 * four text views under a ConstraintLayout root. The inflate overloads produce the row and pass it
 * to bind. bind resolves the five ids in turn and returns a holder whose fields can be filled
 * directly. A missing id ends in a NullPointerException that names it.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUsername;

  private AuctionMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvTips, @NonNull TextView tvUsername) {
    this.rootLayout = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvUsername = tvUsername;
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
  public static AuctionMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row whose root has no layout params from a parent. Use the three-argument
    // form when a parent's params are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach false. attachToParent true with a null parent then ends in
    // a NullPointerException at addView, after the row has already been inflated.
    View root = inflater.inflate(R.layout.scene_fragemnt_auction_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go ivAvatar, tvContent, tvTime, tvTips, tvUsername. For example, with tvTime
    // missing, tvTips and tvUsername are never searched and the message names tvTime.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The arguments are position-sensitive. Swapping two TextView arguments such as tvTime and
      // tvTips would still compile, but each field would then point at the other view.
      return new AuctionMessageItemBinding((ConstraintLayout) rootView, ivAvatar, tvContent, tvTime,
          tvTips, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
