/*
 * Binds the coupon dialog layout to typed fields for a back button, a list, a title and a divider,
 * with the root ConstraintLayout also exposed as the content layout. Both inflate overloads end in
 * bind, which looks up the four children in order and throws a NullPointerException naming the
 * first missing ID, so callers never receive a binding with a null view.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class CouponDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  /**
   * The same object as rootView; bind takes it from the root rather than searching for it by ID.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerView;

  private CouponDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and the first null one breaks out of the block, leaving id
    // at that child's ID.
    missingId: {
      id = R.id.btn_back;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root itself is the content layout, so this step
      // can fail only through the cast, which throws ClassCastException for a root of another
      // type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      return new CouponDialogBinding((ConstraintLayout) rootView, backButton, contentLayout,
          recyclerView, titleView, dividerView);
    }
    // id still holds the ID of the lookup that returned null; for example, a missing divider gives
    // a message naming view_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
