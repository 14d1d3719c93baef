/*
 * Binds a category search screen whose LinearLayout root contains a right-hand button, a
 * DrawerLayout and a FrameLayout container. inflate creates the layout and passes the root to
 * bind. bind finds the three views by ID in order, casts each and builds the holder. If one is
 * missing, it throws a NullPointerException naming the first missing ID.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class CategorySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRight;

  /**
   * An AndroidX DrawerLayout found below the root rather than being the root. The cast in bind
   * requires that exact class or a subclass.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flContainer;

  private CategorySearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnRight,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.drawerLayout = drawerLayout;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CategorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only provides layout params. Attaching happens afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_category_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is snake_case (btn_right) while the field is camelCase (btnRight), so searches by
      // one name will not find the other.
      id = R.id.btn_right;
      Button btnRight = (Button) rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = (DrawerLayout) rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = (FrameLayout) rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The root cast fails with ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new CategorySearchBinding((LinearLayout) rootView, btnRight, drawerLayout,
          flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
