/*
 * Wraps goods_space_360_activity and gives typed access to a title ConstraintLayout, a Guideline,
 * a back ImageView, a hint LinearLayout, a Fake3DView and two TextViews. inflate creates the view
 * tree and passes it to bind. bind resolves all seven children by ID in a fixed order and throws
 * at the first missing one, so a built instance never holds a null reference.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.widget.Fake3DView;

public final class Space360ActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llHint;

  /**
   * Fake3DView is a custom class, so the layout must declare it or a subclass at R.id.photoView,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Fake3DView photoView;

  @NonNull
  public final TextView tvIKnow;

  @NonNull
  public final TextView tvViewDetail;

  private Space360ActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull Guideline guideLine, @NonNull ImageView ivBack,
      @NonNull LinearLayout llHint, @NonNull Fake3DView photoView, @NonNull TextView tvIKnow,
      @NonNull TextView tvViewDetail) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.guideLine = guideLine;
    this.ivBack = ivBack;
    this.llHint = llHint;
    this.photoView = photoView;
    this.tvIKnow = tvIKnow;
    this.tvViewDetail = tvViewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Space360ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Space360ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root instead of parent. The root
    // is attached by hand only when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.goods_space_360_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Space360ActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so breaking out leaves it set to the first ID that
    // could not be found.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.guide_line;
      // The layout must declare a Guideline at this ID, since any other type here makes the
      // assignment throw ClassCastException.
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = rootView.findViewById(id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.photoView;
      Fake3DView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = rootView.findViewById(id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_view_detail;
      TextView tvViewDetail = rootView.findViewById(id);
      if (tvViewDetail == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new Space360ActivityBinding((ConstraintLayout) rootView, clTitle, guideLine, ivBack,
          llHint, photoView, tvIKnow, tvViewDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
