/*
 * Binds the trade_line_activity_choose_bank_list layout: a ConstraintLayout root with a
 * RecyclerView, a StatusLayout, a TextView and two views kept at the plain View type. inflate
 * produces the root and hands it to bind. bind looks up the five views in field order and throws
 * NullPointerException naming the first absent ID, so a returned binding holds no null fields.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class ChooseBankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Typed as plain View, as is viewBottom, so bind accepts any widget under either ID, and callers
   * must cast to use anything beyond the View API.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final View viewBottom;

  private ChooseBankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout,
      @NonNull View toolbar, @NonNull TextView tvAdd, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ChooseBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_activity_choose_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseBankListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If recyclerView is missing, the break leaves id at this value and the error names
      // recyclerView; the later views are never looked up.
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
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other top element type throws ClassCastException.
      return new ChooseBankListBinding((ConstraintLayout) rootView, recyclerView, statusLayout,
          toolbar, tvAdd, viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
