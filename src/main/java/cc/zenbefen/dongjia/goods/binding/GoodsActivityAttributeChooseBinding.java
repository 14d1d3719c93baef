/*
 * Wraps the goods_activity_attribute_choose layout, whose root must be a LinearLayout, and exposes
 * its OK text view, list and toolbar as typed fields. Both inflate overloads end in bind. A view
 * inflated elsewhere can also go straight to bind. bind resolves each child by id under the root
 * and builds the holder only when all three are present; otherwise it throws.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsActivityAttributeChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toolbarOkButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout toolbar;

  private GoodsActivityAttributeChooseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView toolbarOkButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.toolbarOkButton = toolbarOkButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsActivityAttributeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsActivityAttributeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view. Attaching, when asked for, is done separately just below.
    View root = inflater.inflate(R.layout.goods_activity_attribute_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsActivityAttributeChooseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // id always holds the last id looked up, so after a break it names the missing view. For
    // example, if recycler_view is absent, id equals R.id.recycler_view when control reaches the
    // throw.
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

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; otherwise a
      // ClassCastException is thrown here even though every child was found.
      return new GoodsActivityAttributeChooseBinding((LinearLayout) rootView, toolbarOkButton,
          recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
