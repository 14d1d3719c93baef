/*
 * Binds a layout containing a toolbar, a RecyclerView, a StatusLayout and a LinearLayoutCompat
 * holding cancel and submit TextViews, exposing each as a public final field. Callers get an
 * instance from inflate, which inflates the layout resource and delegates to bind, or they call
 * bind directly on a view already in the hierarchy. bind resolves each ID in order and throws at
 * the first missing one, so a returned instance has all its views.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class PublishEditAttributeBinding implements ViewBinding {
  /**
   * Private root handed back by getRoot; every field below is a view found somewhere beneath it.
   */
  private final ConstraintLayout rootView;

  public final TextView btnCancel;

  public final TextView btnSubmit;

  public final AppCompatImageButton btnToolbarBack;

  public final LinearLayoutCompat layoutButtons;

  public final RecyclerView recyclerView;

  public final StatusLayout statusLayout;

  public final ConstraintLayout toolbar;

  public final TextView tvToolbarTitle;

  /**
   * Private so that the only route to an instance is bind, which runs this constructor only after
   * all eight lookups succeed.
   */
  private PublishEditAttributeBinding(ConstraintLayout rootView, TextView btnCancel,
      TextView btnSubmit, AppCompatImageButton btnToolbarBack, LinearLayoutCompat layoutButtons,
      RecyclerView recyclerView, StatusLayout statusLayout, ConstraintLayout toolbar,
      TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.btnToolbarBack = btnToolbarBack;
    this.layoutButtons = layoutButtons;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishEditAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishEditAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off during inflation; the parent, when given, only supplies layout
    // parameters, and the root is added to it by hand when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.goods_activity_publish_edit_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishEditAttributeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Lookups run in declaration order, and the first null result breaks out of this block with id
    // naming the missing view.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayoutCompat layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      // recyclerView uses a generic ID, so findViewById returns the first view with that ID
      // anywhere under the root, including inside nested children.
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

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // If the root passed to bind is not a ConstraintLayout, this cast throws a
      // ClassCastException even though every child lookup succeeded.
      return new PublishEditAttributeBinding((ConstraintLayout) rootView, btnCancel, btnSubmit,
          btnToolbarBack, layoutButtons, recyclerView, statusLayout, toolbar, tvToolbarTitle);
    }
    // For example, if btnCancel and btnSubmit are found but btnToolbarBack is not, id holds
    // R.id.btnToolbarBack and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
