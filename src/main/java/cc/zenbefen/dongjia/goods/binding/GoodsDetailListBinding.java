/*
 * Wraps the goods_detail_list layout, a ConstraintLayout with an icon and a name text, as typed
 * fields. inflate creates the view from that layout and hands it to bind. bind also accepts a view
 * inflated by other means, provided it has the same ids.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final TextView listName;

  /**
   * Private, so an instance can only come from bind, which guarantees that every field is
   * non-null.
   */
  private GoodsDetailListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView listIcon,
      @NonNull TextView listName) {
    this.rootView = rootView;
    this.listIcon = listIcon;
    this.listName = listName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.goods_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so the icon may sit at any depth
      // under the root.
      id = R.id.iv_list_icon;
      ImageView listIcon = rootView.findViewById(id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.tv_list_name;
      TextView listName = rootView.findViewById(id);
      if (listName == null) {
        break missingId;
      }

      return new GoodsDetailListBinding((ConstraintLayout) rootView, listIcon, listName);
    }
    // Reached only through a break, when id is whichever of iv_list_icon and tv_list_name was
    // first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
