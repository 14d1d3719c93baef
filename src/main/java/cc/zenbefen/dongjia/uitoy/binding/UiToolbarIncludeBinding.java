/*
 * Wraps the ui_toolbar_include layout, a ConstraintLayout root holding a back button and a title
 * text, in typed fields. inflate loads it detached, optionally attaches it, and always ends in
 * bind. bind looks up the two children by id and fails on the first one missing. The toolbar field
 * is not a separate child; it is the root view.
 */
package cc.zenbefen.dongjia.uitoy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.R;

public final class UiToolbarIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView titleText;

  private UiToolbarIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull ConstraintLayout toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.ui_toolbar_include, parent, false);
    // The caller must supply a non-null parent when attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiToolbarIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only the two lookups set id, so a break always carries either btnToolbarBack or
    // tvToolbarTitle into the message.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Reuses the root as the toolbar, so this step cannot fail the null check. It still throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      id = R.id.tvToolbarTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new UiToolbarIncludeBinding((ConstraintLayout) rootView, backButton, toolbar,
          titleText);
    }
    // The numeric id becomes its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
