/*
 * Binds the search_fragment_result_filter layout: a DrawerLayout root holding a RecyclerView
 * content list and a LinearLayout row with reset and done buttons. bind checks four child ids in
 * order (btnDone, btnReset, layoutButtons, rlContent) and throws naming the first one absent. The
 * drawerLayout field is the root itself, not a looked-up child.
 */
package cc.zenbefen.dongjia.search.binding;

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

import cc.zenbefen.dongjia.search.R;

public final class SearchFragmentResultFilterBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnReset;

  /**
   * Same object as rootView. bind assigns it from a cast of the root, not from a findViewById
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RecyclerView rlContent;

  private SearchFragmentResultFilterBinding(@NonNull DrawerLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnReset, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout layoutButtons, @NonNull RecyclerView rlContent) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.drawerLayout = drawerLayout;
    this.layoutButtons = layoutButtons;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentResultFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentResultFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach. The attach
    // below dereferences parent, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_fragment_result_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentResultFilterBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    missingId: {
      id = R.id.btnDone;
      Button btnDone = (Button) rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      // This step cannot fail a null check. It throws ClassCastException instead if the root is
      // not a DrawerLayout, and by then both buttons have already been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = (LinearLayout) rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RecyclerView rlContent = (RecyclerView) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      return new SearchFragmentResultFilterBinding((DrawerLayout) rootView, btnDone, btnReset,
          drawerLayout, layoutButtons, rlContent);
    }
    // If, say, btnReset is absent, id still holds R.id.btnReset here, so the message names that
    // entry and none of the lookups after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
