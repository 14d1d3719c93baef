/*
 * Gives typed access to a coupon item in a ConstraintLayout root: a use button, four text views
 * (tvTitle, tvDescription, tvSource, tvUseDate) and a divider view. inflate inflates the coupon
 * item layout and passes the root to bind. bind finds all six ids or throws a NullPointerException
 * carrying the resource name of the first one not found.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class LuckyBagCouponItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseDate;

  /**
   * Held as a plain View, so any view type under view_divider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private LuckyBagCouponItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUse,
      @NonNull TextView tvDescription, @NonNull TextView tvSource, @NonNull TextView tvTitle,
      @NonNull TextView tvUseDate, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.tvDescription = tvDescription;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
    this.tvUseDate = tvUseDate;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyBagCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives the inflater no parent, so the root's layout_ attributes are
    // not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_awards_lucky_bag_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyBagCouponItemBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order btn_use, tv_description, tv_source, tv_title, tv_use_date,
    // view_divider; if, say, tv_source and view_divider are both absent, the chain stops at
    // tv_source and that is the name reported.
    missingId: {
      id = R.id.btn_use;
      Button btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_date;
      TextView tvUseDate = rootView.findViewById(id);
      if (tvUseDate == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fields of the new binding are non-null.
      return new LuckyBagCouponItemBinding((ConstraintLayout) rootView, btnUse, tvDescription,
          tvSource, tvTitle, tvUseDate, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
