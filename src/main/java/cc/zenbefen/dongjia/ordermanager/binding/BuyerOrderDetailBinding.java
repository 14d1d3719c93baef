/*
 * Holds typed references to the views of the order_activity_buyer_order_detail layout, so callers
 * need not look them up again. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each required child by id, wraps the bottom-button container in its own
 * OrderBottomLayoutBinding, and builds an immutable instance. A missing child ends binding with a
 * NullPointerException that names that id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class BuyerOrderDetailBinding implements ViewBinding {
  /**
   * The inflated layout root, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  /**
   * A nested binding over the layout_bottom_buttons container rather than the raw View, so callers
   * reach its children through it.
   */
  @NonNull
  public final OrderBottomLayoutBinding layoutBottomButtons;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so bind is the only path to an instance, and every field has already passed its null
   * check.
   */
  private BuyerOrderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRight,
      @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull OrderBottomLayoutBinding layoutBottomButtons, @NonNull RecyclerView list,
      @NonNull StatusLayout statusLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.btnToolbarBack = btnToolbarBack;
    this.layoutBottomButtons = layoutBottomButtons;
    this.list = list;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to resolve against, and the view
   * stays detached until the caller adds it.
   */
  @NonNull
  public static BuyerOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params here and addView
    // below does the attaching. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.order_activity_buyer_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyerOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.btn_right;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.layout_bottom_buttons;
      // Looked up as a plain View because only its subtree is bound, and it is null-checked first
      // so an absent container is reported under its own id.
      View layoutBottomButtons = rootView.findViewById(id);
      if (layoutBottomButtons == null) {
        break missingId;
      }
      // Hands lookup of the container's children to the nested binding class.
      OrderBottomLayoutBinding binding_layoutBottomButtons = OrderBottomLayoutBinding.bind(layoutBottomButtons);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BuyerOrderDetailBinding((ConstraintLayout) rootView, btnRight, btnToolbarBack,
          binding_layoutBottomButtons, list, statusLayout, toolbar, tvToolbarTitle);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if
    // tvToolbarTitle is absent, getResourceName turns R.id.tvToolbarTitle into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
