/*
 * Binds the scene_include_live_item_goodsv2 layout: a ConstraintLayout root with a cover ImageView
 * and a price TextView, and no state text. inflate produces the view tree and bind resolves the
 * two children by id. bind stops at the first absent child and reports it by resource name.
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

public final class LiveGoodsItemV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView price;

  private LiveGoodsItemV2Binding(@NonNull ConstraintLayout root, @NonNull ImageView cover,
      @NonNull TextView price) {
    this.root = root;
    this.cover = cover;
    this.price = price;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static LiveGoodsItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGoodsItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while the binding still
    // wraps the new root. addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_include_live_item_goodsv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGoodsItemV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run iv_cover then tv_price. If both are missing, only iv_cover is reported, because
    // the break happens at the first gap.
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // The cast comes after both lookups succeed, so a wrongly typed root surfaces as
      // ClassCastException rather than as a missing id.
      return new LiveGoodsItemV2Binding((ConstraintLayout) rootView, cover, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
