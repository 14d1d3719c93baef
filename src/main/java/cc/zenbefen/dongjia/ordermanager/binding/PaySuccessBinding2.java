/*
 * Binds the order_activity_pay_success layout. Its LinearLayout root holds two TextViews, a
 * RecyclerView, a StatusLayout from the project's widgets package and a ConstraintLayout toolbar.
 * inflate creates the tree and passes it to bind, which requires all five children and returns a
 * binding only when each was found.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * 支付成功
 */
public final class PaySuccessBinding2 implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
   * btnRight is bound as a TextView, so only TextView methods are reachable through it.
   */
  public final TextView btnRight;

  public final RecyclerView recyclerView;

  /**
   * StatusLayout is declared in the project's widgets package, so the layout must use that class
   * for statusLayout.
   */
  public final StatusLayout statusLayout;

  public final ConstraintLayout toolbar;

  public final TextView tvPayConfirm;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private PaySuccessBinding2(@NonNull LinearLayout rootLayout, @NonNull TextView btnRight,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvPayConfirm) {
    this.rootLayout = rootLayout;
    this.btnRight = btnRight;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvPayConfirm = tvPayConfirm;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PaySuccessBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySuccessBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; the root is added below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_activity_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySuccessBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in the order btn_right, recyclerView, statusLayout, toolbar, tv_pay_confirm, and
    // the first absent one is the one reported.
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pay_confirm;
      TextView tvPayConfirm = rootView.findViewById(id);
      if (tvPayConfirm == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new PaySuccessBinding2((LinearLayout) rootView, btnRight, recyclerView, statusLayout,
          toolbar, tvPayConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
