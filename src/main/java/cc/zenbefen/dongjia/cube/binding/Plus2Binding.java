/*
 * Binds the cube_item_plus_2 layout: a header image, two item images and two divider views, with
 * the root exposed as container. inflate loads the layout detached and passes the root to bind.
 * bind resolves five ids in order and throws a NullPointerException naming the first absent view,
 * so every field of a returned binding is set.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class Plus2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView item1;

  @NonNull
  public final ImageView item2;

  private Plus2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull View divider1, @NonNull View divider2, @NonNull ImageView header,
      @NonNull ImageView item1, @NonNull ImageView item2) {
    this.rootView = rootView;
    this.container = container;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.header = header;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Plus2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Plus2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true adds the root below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_plus_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Plus2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing id is reported. container is the same object as
      // rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider1;
      // The dividers are kept as plain Views with no cast, so any view type under these ids is
      // accepted.
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView header = (ImageView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivItem1;
      ImageView item1 = (ImageView) rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView item2 = (ImageView) rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      return new Plus2Binding((ConstraintLayout) rootView, container, divider1, divider2, header,
          item1, item2);
    }
    // For example, with ivItem2 absent, the dividers, header and first item are found, id is left
    // at R.id.ivItem2, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
