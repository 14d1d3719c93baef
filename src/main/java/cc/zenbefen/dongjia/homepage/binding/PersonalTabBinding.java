/*
 * Binds a FrameLayout-rooted layout that holds one RecyclerView under the id recycleView. bind
 * locates and checks that list before building the binding, so callers can set an adapter on
 * recycleView straight away without a null check.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class PersonalTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name and id both read recycleView, and any change to the id must stay in step with
   * the R.id lookup in bind.
   */
  @NonNull
  public final RecyclerView recycleView;

  private PersonalTabBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; attachToParent only controls the addView call that follows.
    View root = inflater.inflate(R.layout.homepage_auction_personal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTabBinding bind(@NonNull View rootView) {
    int id = R.id.recycleView;
    RecyclerView recycleView = rootView.findViewById(id);
    // A missing list stops the binding: the exception message gives the id's full resource name.
    if (recycleView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting requires a FrameLayout root, or ClassCastException is thrown.
    return new PersonalTabBinding((FrameLayout) rootView, recycleView);
  }
}
