/*
 * Gives typed access to the domain_cover_select layout, a ConstraintLayout root with three
 * required children. Callers inflate through an inflate overload or pass an existing root to bind,
 * which finds the children by id in declaration order. The first absent child ends binding with a
 * NullPointerException naming its id, so a partial binding is never returned.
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

public final class CoverSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvProgress;

  private CoverSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView ivCover, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivCover = ivCover;
    this.tvProgress = tvProgress;
  }

  /**
   * Returns the same view as getRoot(), typed as ConstraintLayout.
   */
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
  public static CoverSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching, when asked for, happens below through
    // addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.domain_cover_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverSelectBinding bind(@NonNull View rootView) {
    int id;
    // If both btnDelete and tvProgress are missing, only btnDelete is reported, because the
    // lookups stop at the first miss.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // All three children were found; the cast requires a ConstraintLayout root.
      return new CoverSelectBinding((ConstraintLayout) rootView, btnDelete, ivCover, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
