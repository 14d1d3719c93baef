/*
 * Binds the goods_recycle_item_evaluation_image layout, a ConstraintLayout whose one required
 * child is the ImageView iv_picture. Both inflate overloads inflate the layout detached,
 * optionally add it to the parent and then hand the root to bind, which resolves the child and
 * wraps both in an immutable holder.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class RecycleItemEvaluationImageBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView ivPicture;

  private RecycleItemEvaluationImageBinding(ConstraintLayout rootLayout, ImageView ivPicture) {
    this.rootLayout = rootLayout;
    this.ivPicture = ivPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RecycleItemEvaluationImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemEvaluationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_recycle_item_evaluation_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemEvaluationImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here even when iv_picture was found.
      return new RecycleItemEvaluationImageBinding((ConstraintLayout) rootView, ivPicture);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
