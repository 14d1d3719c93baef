/*
 * Gives typed access to the two child views of the evaluate detail image preview layout, a
 * TextView and a FixedViewPager, under a ConstraintLayout root. inflate builds the tree from the
 * layout resource and hands it to bind. bind finds both views by ID and throws a
 * NullPointerException naming the first one missing. Otherwise it returns an instance holding
 * them.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

public final class FragmentEvaluateDetailImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final FixedViewPager viewPager;

  private FragmentEvaluateDetailImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndicator, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.tvIndicator = tvIndicator;
    this.viewPager = viewPager;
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
  public static FragmentEvaluateDetailImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluateDetailImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, if any, only gives layout params. Attaching is
    // done below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.trade_line_fragment_evaluate_detail_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluateDetailImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If tvIndicator is found but viewPager is not, id holds
    // R.id.viewPager when control reaches the throw.
    missingId: {
      id = R.id.tvIndicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentEvaluateDetailImagePreviewBinding((ConstraintLayout) rootView,
          tvIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
