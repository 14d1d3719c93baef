/*
 * Gives typed access to four child views of the second evaluate detail layout: an
 * AppCompatImageButton, a RecyclerView, a ConstraintLayout and a TextView. inflate builds the tree
 * from the layout resource and passes the root to bind. bind finds each view by ID in field order
 * and throws a NullPointerException naming the first missing ID. Otherwise it stores the root and
 * the views in final fields.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class FragmentEvaluateDetail2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageButton, so a view of another type at this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private FragmentEvaluateDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public ConstraintLayout getLayoutRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getLayoutRoot();
  }

  @NonNull
  public static FragmentEvaluateDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluateDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and attaching is done separately below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.trade_line_fragment_evaluate_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluateDetail2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found. For
    // example, if recyclerView is absent, btnToolbarBack succeeds and the exception names
    // recyclerView.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new FragmentEvaluateDetail2Binding((ConstraintLayout) rootView, btnToolbarBack,
          recyclerView, toolbar, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
