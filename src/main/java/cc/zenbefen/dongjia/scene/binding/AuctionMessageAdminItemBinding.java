/*
 * Wraps an inflated scene_fragemnt_auction_message_item_admin layout, a ConstraintLayout root with
 * two ImageView and four TextView children, in one object holding a final field for each. inflate
 * creates the layout and can attach it to a parent, and then passes the root to bind. bind
 * resolves the children in a fixed order and either returns a fully populated instance or throws
 * NullPointerException naming the first absent id.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionMessageAdminItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final ImageView ivTips;

  public final TextView tvContent;

  public final TextView tvTime;

  public final TextView tvTips;

  public final TextView tvUsername;

  /**
   * The constructor is private, so instances come only from bind. Arguments are positional, and
   * the four TextView parameters sit side by side: swapping tvContent and tvTime, for example,
   * still compiles but binds the wrong views.
   */
  private AuctionMessageAdminItemBinding(ConstraintLayout rootView,
      ImageView ivAvatar, ImageView ivTips, TextView tvContent,
      TextView tvTime, TextView tvTips, TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivTips = ivTips;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvUsername = tvUsername;
  }

  @Override
  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, and nothing is
   * attached. The caller must add the returned root to a parent itself.
   */
  public static AuctionMessageAdminItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuctionMessageAdminItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_fragemnt_auction_message_item_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuctionMessageAdminItemBinding bind(View rootView) {
    int id;
    // Worked case: ivAvatar is found, but ivTips is missing. id is left at R.id.ivTips, the break
    // skips tvContent through tvUsername, and the exception names ivTips.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = (ImageView) rootView.findViewById(id);
      if (ivTips == null) {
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new AuctionMessageAdminItemBinding((ConstraintLayout) rootView, ivAvatar, ivTips,
          tvContent, tvTime, tvTips, tvUsername);
    }
    // getResourceName resolves the id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
