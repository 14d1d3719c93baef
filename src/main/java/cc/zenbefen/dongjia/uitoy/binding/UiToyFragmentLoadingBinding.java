/*
 * Holds typed references to the back button, status layout and title text inside the
 * ui_toy_fragment_loading layout, whose root is a ConstraintLayout. inflate loads that layout
 * detached, adds it to the parent only when asked, and always calls bind. bind finds the three
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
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
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class UiToyFragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Must be exactly the StatusLayout class imported here, or the generic findViewById result fails
   * its cast.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView titleText;

  private UiToyFragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull StatusLayout statusLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiToyFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiToyFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind requires.
    View root = inflater.inflate(R.layout.ui_toy_fragment_loading, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiToyFragmentLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so a break carries the first missing id. For example, if
    // statusLayout is absent, the back button check passes and the message names statusLayout
    // without reaching tvToolbarTitle.
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all three children are found. Another root
      // type fails here with ClassCastException.
      return new UiToyFragmentLoadingBinding((ConstraintLayout) rootView, backButton, statusLayout,
          titleText);
    }
    // getResourceName converts the failing numeric id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
