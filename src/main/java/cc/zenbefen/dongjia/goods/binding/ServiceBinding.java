/*
 * Binds the service strip of goods_item_detail_service, whose ConstraintLayout root contains three
 * service items. bind finds each item's root view by id and passes it to ServiceItemBinding.bind.
 * The result therefore exposes three nested bindings rather than plain views.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ServiceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Each nested binding holds the icon and service text of one item. service1 to service3 come
   * from layout_service1 to layout_service3.
   */
  public final ServiceItemBinding service1;

  public final ServiceItemBinding service2;

  public final ServiceItemBinding service3;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private ServiceBinding(ConstraintLayout rootView, ServiceItemBinding service1,
      ServiceItemBinding service2, ServiceItemBinding service3) {
    this.rootView = rootView;
    this.service1 = service1;
    this.service2 = service2;
    this.service3 = service3;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ServiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_service, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * A missing item root throws here with its layout_service id. A missing child inside an item
   * throws from ServiceItemBinding.bind with that child's id, for example iv_icon.
   */
  public static ServiceBinding bind(View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.layout_service1;
      View service1 = rootView.findViewById(id);
      if (service1 == null) {
        break missingId;
      }
      // Each item is bound right after its lookup, so a faulty service1 item fails before
      // layout_service2 is even searched.
      ServiceItemBinding binding_service1 = ServiceItemBinding.bind(service1);

      id = R.id.layout_service2;
      View service2 = rootView.findViewById(id);
      if (service2 == null) {
        break missingId;
      }
      ServiceItemBinding binding_service2 = ServiceItemBinding.bind(service2);

      id = R.id.layout_service3;
      View service3 = rootView.findViewById(id);
      if (service3 == null) {
        break missingId;
      }
      ServiceItemBinding binding_service3 = ServiceItemBinding.bind(service3);

      return new ServiceBinding((ConstraintLayout) rootView, binding_service1, binding_service2,
          binding_service3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
