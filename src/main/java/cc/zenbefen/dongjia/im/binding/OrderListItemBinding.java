/*
 * Binds one im_item_order_list row under a LinearLayout root: an avatar, a RecyclerView and three
 * text views for hint, status and username. inflate produces the row, attaches it to parent only
 * when asked and passes the root to bind. bind resolves the views in order and fails fast with the
 * name of the first missing ID.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class OrderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * This field is looked up by R.id.recycleView. This class only holds the reference and sets no
   * adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView username;

  private OrderListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RecyclerView recycler, @NonNull TextView hint, @NonNull TextView status,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.recycler = recycler;
    this.hint = hint;
    this.status = status;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below attaches the row when requested and needs
    // a non-null parent in that case.
    View root = inflater.inflate(R.layout.im_item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.recycleView;
      // The cast throws ClassCastException if the view with this ID is not a RecyclerView; a null
      // result is handled by the check below.
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = (TextView) rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView username = (TextView) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      return new OrderListItemBinding((LinearLayout) rootView, avatar, recycler, hint, status,
          username);
    }
    // For example, if ivAvatar and recycleView are found but tvHint is absent, id holds
    // R.id.tvHint here and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
