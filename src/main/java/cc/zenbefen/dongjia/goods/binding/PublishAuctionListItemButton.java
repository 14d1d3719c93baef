/*
 * Wraps a layout made of a single MaterialTextView, so the root and the text field refer to the
 * same view; both inflate methods end in bind, which looks up no children.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

import com.google.android.material.textview.MaterialTextView;

public final class PublishAuctionListItemButton implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView text;

  private PublishAuctionListItemButton(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishAuctionListItemButton inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishAuctionListItemButton inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the returned view is the text view itself; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.goods_publish_auction_list_fragment_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishAuctionListItemButton bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both slots, and the cast throws a ClassCastException if the root is not
    // a MaterialTextView.
    return new PublishAuctionListItemButton((MaterialTextView) rootView, (MaterialTextView) rootView
        );
  }
}
