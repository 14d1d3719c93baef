/*
 * Wraps the goods manager toolbar, a ConstraintLayout root holding one required right-hand
 * TextView. inflate builds the toolbar, optionally adds it to a parent, and gives the root to
 * bind. bind returns a binding if tvRight is found. Otherwise it throws a NullPointerException
 * naming the id.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ToolbarGoodsManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRight;

  private ToolbarGoodsManagerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarGoodsManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarGoodsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes root the toolbar's own top view, so bind searches the toolbar and casts it to
    // ConstraintLayout; attaching to parent is done by addView below.
    View root = inflater.inflate(R.layout.goods_include_toolbar_goods_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarGoodsManagerBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // With one lookup, the block either returns or breaks with id equal to R.id.tvRight.
    missingId: {
      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ToolbarGoodsManagerBinding((ConstraintLayout) rootView, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
