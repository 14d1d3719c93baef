/*
 * Binds the goods_session_category_choose_dialog layout, whose FrameLayout root holds an ImageView
 * btnClose, a TextView btnSubmit, a ConstraintLayout layoutTitle, a RecyclerView and a title
 * TextView. Instances come only from bind, reached directly or through either inflate overload.
 * bind resolves all five children in one pass and stores them in final public fields for the
 * caller to wire up.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SessionCategoryChooseDialogBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final ImageView btnClose;

  /**
   * Declared as TextView although named as a button, so the view under btnSubmit only needs to be
   * a TextView or a subclass of it.
   */
  public final TextView btnSubmit;

  public final ConstraintLayout layoutTitle;

  public final RecyclerView recyclerView;

  public final TextView tvTitle;

  private SessionCategoryChooseDialogBinding(FrameLayout rootLayout, ImageView btnClose,
      TextView btnSubmit, ConstraintLayout layoutTitle, RecyclerView recyclerView,
      TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionCategoryChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionCategoryChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent;
    // the separate addView then attaches it only when attachToParent is true, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.goods_session_category_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionCategoryChooseDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    // Lookups run btnClose, btnSubmit, layoutTitle, recyclerView, tvTitle; the first one returning
    // null ends the block and is named in the exception.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      ConstraintLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a layout with another root type throws ClassCastException
      // here.
      return new SessionCategoryChooseDialogBinding((FrameLayout) rootView, btnClose, btnSubmit,
          layoutTitle, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
