/*
 * Binds the goods_recycle_item_service layout: a ConstraintLayout root with an icon ImageView and
 * two TextViews, tv_name and tv_desc. inflate creates the view tree without attaching it, attaches
 * it on request and passes it to bind, which resolves the three children once and stores them in
 * final fields.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class RecycleItemServiceBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView ivIcon;

  public final TextView tvDesc;

  public final TextView tvName;

  private RecycleItemServiceBinding(ConstraintLayout rootLayout, ImageView ivIcon, TextView tvDesc,
      TextView tvName) {
    this.rootLayout = rootLayout;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RecycleItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater sizes the root from that parent's layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.goods_recycle_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    // The checks go iv_icon, tv_desc, tv_name, so a layout missing both TextViews reports tv_desc.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Any lookup failure has already left the block, so the holder is never built with a null
      // child.
      return new RecycleItemServiceBinding((ConstraintLayout) rootView, ivIcon, tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
