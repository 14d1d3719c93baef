/*
 * Inflates the shop goods category fragment layout and holds its FlexboxLayout, goods
 * RecyclerView, StatusLayout and a nested IncludeToolbarShopGoodsCategoryBinding for the toolbar.
 * bind checks layoutFlexbox, recyclerViewGoods, statusLayout and toolbar in that order. The
 * toolbar view is not stored itself; it is handed to the nested binding's bind and that result is
 * kept. Any missing id ends bind with an exception naming it.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.flexbox.FlexboxLayout;

public final class ShopGoodsCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final RecyclerView recyclerViewGoods;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Holds the result of IncludeToolbarShopGoodsCategoryBinding.bind on the toolbar view, not the
   * view itself.
   */
  @NonNull
  public final IncludeToolbarShopGoodsCategoryBinding toolbar;

  private ShopGoodsCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull RecyclerView recyclerViewGoods,
      @NonNull StatusLayout statusLayout,
      @NonNull IncludeToolbarShopGoodsCategoryBinding toolbar) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.recyclerViewGoods = recyclerViewGoods;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ShopGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_shop_goods_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopGoodsCategoryBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // id moves through each lookup in turn, so a break reports the first absent view; a layout
    // without statusLayout reports R.id.statusLayout and toolbar is not searched.
    missingId: {
      id = R.id.layoutFlexbox;
      FlexboxLayout flexboxLayout = rootView.findViewById(id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewGoods;
      RecyclerView recyclerViewGoods = rootView.findViewById(id);
      if (recyclerViewGoods == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view is passed to the nested binding's bind; if that call throws, the
      // exception leaves this method directly and skips the missing-id message below.
      IncludeToolbarShopGoodsCategoryBinding binding_toolbar = IncludeToolbarShopGoodsCategoryBinding.bind(toolbar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ShopGoodsCategoryBinding((ConstraintLayout) rootView, flexboxLayout,
          recyclerViewGoods, statusLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
