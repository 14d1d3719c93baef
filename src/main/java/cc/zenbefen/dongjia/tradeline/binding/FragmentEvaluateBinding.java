/*
 * Binds the evaluate-edit layout, giving typed access to four views under a ConstraintLayout root.
 * These are a RecyclerView, a StatusLayout, a toolbar kept as a plain View, and a TextView used as
 * the submit button. inflate builds the tree from trade_line_fragment_evaluate_edit and passes it
 * to bind. The first view bind cannot find stops it with a NullPointerException naming that id.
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

public final class FragmentEvaluateBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Held as a plain View, so any view class under R.id.toolbar is accepted without a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView submitButton;

  private FragmentEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout,
      @NonNull View toolbar, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_fragment_evaluate_edit, parent, false);
    // The root is inflated without attaching and added here instead, so parent must be non-null
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluateBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks to the error path below and skips the later lookups,
    // so only the first missing id is reported.
    missingId: {
      // Field names differ from the ids: recyclerView comes from recycler_view, and submitButton
      // comes from tv_submit.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = (StatusLayout) rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      // A view of another class under tv_submit throws ClassCastException here, not the
      // missing-view error.
      TextView submitButton = (TextView) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentEvaluateBinding((ConstraintLayout) rootView, recyclerView, statusLayout,
          toolbar, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
