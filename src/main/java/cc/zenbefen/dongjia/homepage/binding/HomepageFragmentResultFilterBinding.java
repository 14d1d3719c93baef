/*
 * Binds the homepage_fragment_result_filter layout, whose root is a DrawerLayout. It exposes two
 * buttons, a button row, a RecyclerView and a StatusLayout, plus the root again as drawerLayout.
 * The inflate overloads build the view tree and hand its root to bind, which checks the five
 * looked-up ids in order and throws naming the first one missing.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@SuppressWarnings("ALL")
public final class HomepageFragmentResultFilterBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnReset;

  /**
   * The same object that getRoot returns; it is never looked up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RecyclerView rlContent;

  @NonNull
  public final StatusLayout statusLayout;

  private HomepageFragmentResultFilterBinding(@NonNull DrawerLayout rootView,
      @NonNull Button btnDone, @NonNull Button btnReset, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout layoutButtons, @NonNull RecyclerView rlContent,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.drawerLayout = drawerLayout;
    this.layoutButtons = layoutButtons;
    this.rlContent = rlContent;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageFragmentResultFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageFragmentResultFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the DrawerLayout root itself, not the parent.
    // Attaching, if requested, happens just after.
    View root = inflater.inflate(R.layout.homepage_fragment_result_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageFragmentResultFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.btnDone;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      // The root itself serves as drawerLayout, so no id check exists for it. This cast throws
      // ClassCastException if the layout's root is not a DrawerLayout, and it runs only after
      // btnDone and btnReset were found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RecyclerView rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as drawerLayout, so both fields refer to one view.
      return new HomepageFragmentResultFilterBinding((DrawerLayout) rootView, btnDone, btnReset,
          drawerLayout, layoutButtons, rlContent, statusLayout);
    }
    // id still holds whichever of btnDone, btnReset, layoutButtons, rlContent or statusLayout was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
