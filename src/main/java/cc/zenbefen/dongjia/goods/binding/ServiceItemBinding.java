/*
 * Binds one service entry from goods_item_detail_service_item: a LinearLayout root with an icon
 * and a service text. It can be inflated on its own or bound to an existing item root.
 * ServiceBinding binds it that way for each of its three entries.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ServiceItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView service;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private ServiceItemBinding(LinearLayout rootView, ImageView icon, TextView service) {
    this.rootView = rootView;
    this.icon = icon;
    this.service = service;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ServiceItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ServiceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_service_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * rootView must be a LinearLayout holding iv_icon and tv_service. When called from
   * ServiceBinding, rootView is the view found at a layout_service id, so that view's type decides
   * whether the cast succeeds.
   */
  public static ServiceItemBinding bind(View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.tv_service;
      TextView service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }
      return new ServiceItemBinding((LinearLayout) rootView, icon, service);
    }
    // id here is iv_icon or tv_service, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
