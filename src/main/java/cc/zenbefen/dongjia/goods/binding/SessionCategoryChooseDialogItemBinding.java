/*
 * Binds the goods_session_category_choose_dialog_item layout: a LinearLayoutCompat root holding
 * two ImageViews, ivCheck and ivDelete, and a title TextView. Each inflate overload inflates the
 * layout detached, attaches it to the parent when asked and delegates to bind. bind looks up the
 * three children once and keeps them in final fields.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SessionCategoryChooseDialogItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete LinearLayoutCompat type, so callers get that type
   * without casting.
   */
  private final LinearLayoutCompat rootLayout;

  public final ImageView ivCheck;

  public final ImageView ivDelete;

  public final TextView tvTitle;

  private SessionCategoryChooseDialogItemBinding(LinearLayoutCompat rootLayout, ImageView ivCheck,
      ImageView ivDelete, TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivCheck = ivCheck;
    this.ivDelete = ivDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionCategoryChooseDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionCategoryChooseDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView; the single-argument inflate fixes
    // these to null and false.
    View root = inflater.inflate(R.layout.goods_session_category_choose_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionCategoryChooseDialogItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayoutCompat; a plain LinearLayout
      // root fails here, since LinearLayoutCompat does not extend it.
      return new SessionCategoryChooseDialogItemBinding((LinearLayoutCompat) rootView, ivCheck,
          ivDelete, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
