/*
 * Wraps base_toolbar_include, whose ConstraintLayout root serves both as the binding root and as
 * the toolbar field. inflate creates the tree unattached, adds it to a parent only when asked, and
 * passes the root to bind. bind finds the back button and the title by ID and throws a
 * NullPointerException that names the first one absent.
 */
package cc.zenbefen.dongjia.basenew.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dongjia.basenew.R;

/**
 * @see R.layout#base_toolbar_include
 */
@SuppressWarnings("unused")
public final class BaseToolbarIncludeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageButton backButton;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields.
   */
  public final ConstraintLayout toolbar;

  public final TextView titleText;

  private BaseToolbarIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull ConstraintLayout toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BaseToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params during inflation. Attaching happens in the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_toolbar_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseToolbarIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast between the two lookups. A root that is not a ConstraintLayout but does
      // contain the back button therefore throws ClassCastException instead of the missing-view
      // error.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      id = R.id.tvToolbarTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BaseToolbarIncludeBinding((ConstraintLayout) rootView, backButton, toolbar, titleText
      );
    }
    // id still holds whichever lookup failed, so the message names either btnToolbarBack or
    // tvToolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
