/*
 * Binds the order_activity_platform_charge_detail layout, whose ConstraintLayout root holds seven
 * required views. They are an image button, two TextViews, a SwipeRefreshLayout, a RecyclerView, a
 * StatusLayout and a ConstraintLayout toolbar. inflate builds the tree and hands it to bind, which
 * looks each view up by id in a fixed order. bind then either constructs the binding or throws,
 * naming the first view it could not find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * 平台收费详情
 */
public final class PlatformChargeDetailBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatImageButton btnToolbarBack;

  /**
   * btnToolbarRight is a TextView, unlike btnToolbarBack, so the two expose different APIs.
   */
  public final TextView btnToolbarRight;

  public final RecyclerView recyclerView;

  /**
   * A SwipeRefreshLayout from androidx, looked up under the id refresh_layout.
   */
  public final SwipeRefreshLayout refreshLayout;

  public final StatusLayout statusLayout;

  public final ConstraintLayout toolbar;

  public final TextView tvToolbarTitle;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private PlatformChargeDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull TextView btnToolbarRight,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatusLayout statusLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootLayout = rootLayout;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarRight = btnToolbarRight;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PlatformChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout params; the add below
    // happens solely when attachToParent is true.
    View root = inflater.inflate(R.layout.order_activity_platform_charge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformChargeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checked in the order btnToolbarBack, btnToolbarRight, recyclerView, refresh_layout,
    // statusLayout, toolbar, tvToolbarTitle. With btnToolbarRight and tvToolbarTitle both missing,
    // the message names btnToolbarRight.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btnToolbarRight;
      TextView btnToolbarRight = rootView.findViewById(id);
      if (btnToolbarRight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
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

      // All seven lookups succeeded here; the root must be a ConstraintLayout or this cast throws
      // a ClassCastException.
      return new PlatformChargeDetailBinding((ConstraintLayout) rootView, btnToolbarBack,
          btnToolbarRight, recyclerView, refreshLayout, statusLayout, toolbar, tvToolbarTitle);
    }
    // id holds the lookup that broke out of the block, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
