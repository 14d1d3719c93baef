/*
 * Binds the evaluate image-preview layout, finding a toolbar view and a FixedViewPager under a
 * ConstraintLayout root. The toolbar is not stored as a view. It is handed to
 * EvaluationImagePreviewBinding.bind, and that nested binding becomes the toolbar field. inflate
 * builds the tree from trade_line_fragment_evaluate_image_preview first. A missing view stops bind
 * with a NullPointerException naming its id.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

public final class FragmentEvaluateImagePreviewBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Reach the toolbar's own views through this nested binding rather than through findViewById.
   */
  @NonNull
  public final EvaluationImagePreviewBinding toolbar;

  @NonNull
  public final FixedViewPager viewPager;

  private FragmentEvaluateImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EvaluationImagePreviewBinding toolbar, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluateImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluateImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_fragment_evaluate_image_preview, parent, false);
    // The root is inflated without attaching and added here instead, so parent must be non-null
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluateImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the view pager lookup, so it runs even if the view pager later
      // turns out to be missing.
      EvaluationImagePreviewBinding binding_toolbar = EvaluationImagePreviewBinding.bind(toolbar);

      id = R.id.viewPager;
      FixedViewPager viewPager = (FixedViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentEvaluateImagePreviewBinding((ConstraintLayout) rootView, binding_toolbar,
          viewPager);
    }
    // Reached only through a break, with id holding the first missing view; getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
