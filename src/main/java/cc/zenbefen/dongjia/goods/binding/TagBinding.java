/*
 * Binds goods_item_detail_tag, a FrameLayout root around one ImageView exposed as flag. inflate
 * loads the layout, and bind looks up iv_flag, throwing NullPointerException with the resource
 * name when it is absent.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class TagBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView flag;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private TagBinding(FrameLayout rootView, ImageView flag) {
    this.rootView = rootView;
    this.flag = flag;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static TagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_tag, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * The lookup comes before the cast, so a missing iv_flag is reported even when the root is not a
   * FrameLayout. A null rootView fails at findViewById.
   */
  public static TagBinding bind(View rootView) {
    int id = R.id.iv_flag;
    ImageView flag = rootView.findViewById(id);
    if (flag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TagBinding((FrameLayout) rootView, flag);
  }
}
