/*
 * Inflates the shop search output fragment layout and holds its RecyclerView, StatusLayout and a
 * ToolbarShopSearchResultBinding built from the view with id toolbar. bind checks recyclerView,
 * statusLayout, then toolbar. The first one absent ends bind with an exception carrying its
 * resource name; otherwise the toolbar view is wrapped by the nested bind and the holder is built.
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

public final class ShopSearchOutputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ToolbarShopSearchResultBinding toolbar;

  private ShopSearchOutputBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout,
      @NonNull ToolbarShopSearchResultBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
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
  public static ShopSearchOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSearchOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps parent from being the returned view, so bind gets the layout's
    // ConstraintLayout root; attaching is done below on request.
    View root = inflater.inflate(R.layout.user_fragment_shop_search_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSearchOutputBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // A layout missing statusLayout breaks with id equal to R.id.statusLayout, so toolbar is
    // neither searched nor wrapped.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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
      // Runs only after all three lookups succeed; an exception from this nested bind escapes
      // directly and skips the message below.
      ToolbarShopSearchResultBinding binding_toolbar = ToolbarShopSearchResultBinding.bind(toolbar);

      // The cast needs a ConstraintLayout root.
      return new ShopSearchOutputBinding((ConstraintLayout) rootView, recyclerView, statusLayout,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
