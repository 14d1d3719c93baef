/*
 * Wraps goods_activity_goods_attribute and gives typed access to its OK text button and its
 * RecyclerView. inflate creates the view tree and hands it to bind. bind requires both children
 * and throws, naming the first one it cannot find.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toolbarOkButton;

  /**
   * Parameter order differs from field order, so the single call in bind must follow this
   * signature.
   */
  private GoodsAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextView toolbarOkButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbarOkButton = toolbarOkButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself rather than parent.
    // Attaching happens afterwards only if requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.goods_activity_goods_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsAttributeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnToolbarOk;
      TextView toolbarOkButton = rootView.findViewById(id);
      if (toolbarOkButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new GoodsAttributeBinding((LinearLayout) rootView, toolbarOkButton, recyclerView);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
