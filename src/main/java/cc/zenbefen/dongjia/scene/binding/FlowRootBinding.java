/*
 * Binds two children of a bar that is already inflated. There is no inflate method, so callers
 * pass a root they obtained elsewhere, and that root stays typed as a plain View. The lookup fails
 * fast like the other bindings.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * Binds the comment bar included as flowRootView in the auction chat layout: the gift button and
 * its label.
 */
public final class FlowRootBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView giftButton;

  @NonNull
  public final TextView giftLabel;

  private FlowRootBinding(@NonNull View rootView, @NonNull ImageView giftButton,
      @NonNull TextView giftLabel) {
    this.rootView = rootView;
    this.giftButton = giftButton;
    this.giftLabel = giftLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowRootBinding bind(@NonNull View rootView) {
    int id;
    // When a child is missing, id is left holding the id that failed, so the exception message
    // names that view.
    missingId: {
      id = R.id.giftButton;
      ImageView giftButton = rootView.findViewById(id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.giftLabel;
      TextView giftLabel = rootView.findViewById(id);
      if (giftLabel == null) {
        break missingId;
      }

      // The root is kept without a cast, so any view that contains both ids is accepted.
      return new FlowRootBinding(rootView, giftButton, giftLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
