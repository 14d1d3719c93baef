/*
 * Holds a layout that is a single TextView, stored as both the root and the text field; bind looks
 * up no children.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishPriceButtonInclude implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private PublishPriceButtonInclude(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishPriceButtonInclude inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishPriceButtonInclude inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the TextView itself; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.goods_publish_price_button_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishPriceButtonInclude bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields hold the same view; a root of any other type fails the cast.
    return new PublishPriceButtonInclude((TextView) rootView, (TextView) rootView);
  }
}
