/*
 * Wraps the goods_detail_item_status_footer layout, a FrameLayout holding a loading row and a
 * status text. Either inflate overload produces the root view and passes it to bind. bind looks up
 * layout_loading and then tv_status, and returns the holder only when both exist.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDetailItemStatusFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView statusText;

  private GoodsDetailItemStatusFooterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout loadingLayout, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailItemStatusFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailItemStatusFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_detail_item_status_footer, parent, false);
    // Attaching happens after inflation but before bind, so if bind throws, the view has already
    // been added to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailItemStatusFooterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both views are missing only layout_loading is
      // reported.
      id = R.id.layout_loading;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new GoodsDetailItemStatusFooterBinding((FrameLayout) rootView, loadingLayout,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
