/*
 * Binds the domain_item_advisor layout, a ConstraintLayout root with four required children. Each
 * inflate overload inflates the layout and hands the root to bind. bind looks up the children in
 * declaration order and builds the holder only when all four exist; otherwise it throws a
 * NullPointerException with the name of the first missing id.
 */
package cc.zenbefen.dongjia.domain.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.domain.R;

public final class ItemAdvisorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btn;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, unlike the ImageView
   * and TextView fields.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvText;

  private ItemAdvisorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btn,
      @NonNull View ivBackground, @NonNull ImageView ivCover, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btn = btn;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.tvText = tvText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvisorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout params; the addView below attaches the root when
    // the flag is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.domain_item_advisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvisorBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error message names the right view.
    int id;
    missingId: {
      id = R.id.btn;
      // A view with this id that is not an ImageView throws ClassCastException at this assignment
      // instead of reaching the null check.
      ImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      View ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ItemAdvisorBinding((ConstraintLayout) rootView, btn, ivBackground, ivCover, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
