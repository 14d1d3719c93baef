/*
 * Binds the user_item_home_seller_live_message layout, exposing three ConstraintLayout containers
 * found under layoutMessage1, layoutMessage2 and layoutMessage3. inflate creates the layout and
 * calls bind. bind finds the three containers in that order and builds the binding only when all
 * are present. The root itself must also be a ConstraintLayout.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerLiveMessageBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind; it is separate from the three message containers.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The three containers are typed ConstraintLayout, so a view of another class under their ids
   * fails in bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout message1Layout;

  @NonNull
  public final ConstraintLayout message2Layout;

  @NonNull
  public final ConstraintLayout message3Layout;

  /**
   * Only bind creates instances, after checking all three containers for null.
   */
  private SellerLiveMessageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout message1Layout, @NonNull ConstraintLayout message2Layout,
      @NonNull ConstraintLayout message3Layout) {
    this.rootLayout = rootLayout;
    this.message1Layout = message1Layout;
    this.message2Layout = message2Layout;
    this.message3Layout = message3Layout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static SellerLiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerLiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind; if attachToParent is true, the parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.user_item_home_seller_live_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerLiveMessageBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it names the container that was missing.
    int id;
    missingId: {
      id = R.id.layoutMessage1;
      ConstraintLayout message1Layout = rootView.findViewById(id);
      if (message1Layout == null) {
        break missingId;
      }

      id = R.id.layoutMessage2;
      ConstraintLayout message2Layout = rootView.findViewById(id);
      if (message2Layout == null) {
        break missingId;
      }

      id = R.id.layoutMessage3;
      ConstraintLayout message3Layout = rootView.findViewById(id);
      if (message3Layout == null) {
        break missingId;
      }

      return new SellerLiveMessageBinding((ConstraintLayout) rootView, message1Layout,
          message2Layout, message3Layout);
    }
    // Example: a missing layoutMessage2 stops the search before layoutMessage3, and the message
    // ends with the resource name of R.id.layoutMessage2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
