/*
 * Wraps the order_activity_seller_order_detail layout, whose root is a ConstraintLayout, in typed
 * fields: a toolbar with its back button and title, a RecyclerView, a StatusLayout and a nested
 * binding for the included bottom button area. The inflate overloads parse the layout and pass the
 * root to bind, which also works on a root inflated elsewhere. bind checks the children in a fixed
 * order and throws at the first missing id, so a returned binding has no null field.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class OrderSellerOrderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  /**
   * The same object as rootView: bind assigns it from the root itself rather than by lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Nested binding over the included view with id layout_bottom_buttons, not that view itself.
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

  private OrderSellerOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull ConstraintLayout rootContainer,
      @NonNull OrderBottomLayoutBinding layoutBottomButtons, @NonNull RecyclerView list,
      @NonNull StatusLayout statusLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.rootContainer = rootContainer;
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

  @NonNull
  public static OrderSellerOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSellerOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_activity_seller_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSellerOrderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      // No lookup is made here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout, and it runs before any later lookup.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.layout_bottom_buttons;
      View layoutBottomButtons = rootView.findViewById(id);
      if (layoutBottomButtons == null) {
        break missingId;
      }
      // Hands the found view to OrderBottomLayoutBinding.bind, so whatever that call checks runs
      // before the list, status and toolbar lookups.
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

      return new OrderSellerOrderDetailBinding((ConstraintLayout) rootView, btnToolbarBack,
          rootContainer, binding_layoutBottomButtons, list, statusLayout, toolbar, tvToolbarTitle);
    }
    // Only a break reaches here: if btnToolbarBack is found but layout_bottom_buttons is not, id
    // is R.id.layout_bottom_buttons and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
