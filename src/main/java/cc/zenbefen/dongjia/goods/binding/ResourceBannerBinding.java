/*
 * Binds the goods_item_detail_resouce_banner layout, a ConstraintLayout root around a single
 * image. bind needs no labeled block because it makes only one lookup, and it throws at once,
 * naming iv_image, when that view is absent.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ResourceBannerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private ResourceBannerBinding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ResourceBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * directly.
   */
  public static ResourceBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_resouce_banner, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * rootView must be non-null, since findViewById is called on it directly. It must also be a
   * ConstraintLayout for the cast below.
   */
  public static ResourceBannerBinding bind(View rootView) {
    int id = R.id.iv_image;
    ImageView image = rootView.findViewById(id);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ResourceBannerBinding((ConstraintLayout) rootView, image);
  }
}
