/*
 * Binds order_widgets_check_postal, a LinearLayout root with an ImageView and two TextViews. Both
 * inflate overloads end in bind, which looks up cover_express, date and details_postal in that
 * order. It returns a binding holding the three views, or throws naming the first one that is
 * missing.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PostalCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverExpress;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView detailsPostal;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private PostalCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverExpress,
      @NonNull TextView date, @NonNull TextView detailsPostal) {
    this.rootView = rootView;
    this.coverExpress = coverExpress;
    this.date = date;
    this.detailsPostal = detailsPostal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The root is added to parent below only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.order_widgets_check_postal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id before searching, so when a break occurs id equals the id of the view
      // that was not found.
      id = R.id.cover_express;
      ImageView coverExpress = rootView.findViewById(id);
      if (coverExpress == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.details_postal;
      TextView detailsPostal = rootView.findViewById(id);
      if (detailsPostal == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new PostalCheckBinding((LinearLayout) rootView, coverExpress, date, detailsPostal);
    }
    // The resource name is looked up only on failure; the successful path does not touch Resources
    // at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
