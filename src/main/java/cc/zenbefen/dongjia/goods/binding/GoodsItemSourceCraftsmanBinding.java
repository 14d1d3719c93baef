/*
 * Binds a goods_item_source_craftsman tree with an arrow icon, an avatar, a label and a username
 * text. inflate builds the tree and bind looks up the four children in order, throwing
 * NullPointerException with the first missing id's full name, so a returned binding always has all
 * four views.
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

public final class GoodsItemSourceCraftsmanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView usernameText;

  private GoodsItemSourceCraftsmanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView avatar, @NonNull TextView labelText,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.avatar = avatar;
    this.labelText = labelText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemSourceCraftsmanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false; the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSourceCraftsmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, which bind
    // requires for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.goods_item_source_craftsman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSourceCraftsmanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming that child. If iv_arrow is missing, the search
    // stops at once and iv_avatar is never tried.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      return new GoodsItemSourceCraftsmanBinding((ConstraintLayout) rootView, arrowIcon, avatar,
          labelText, usernameText);
    }
    // Reached only through a break; getResourceName turns the int id into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
