/*
 * Gives typed access to the tabLayoutAdsorb LinearLayout in the scene_auction_fragment_tab_adsorb
 * layout. inflate adds that layout under a parent and binds it, and bind looks the view up by id
 * in a given root.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class TabAdsorbBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout tabLayoutAdsorb;

  private TabAdsorbBinding(@NonNull View rootView, @NonNull LinearLayout tabLayoutAdsorb) {
    this.rootView = rootView;
    this.tabLayoutAdsorb = tabLayoutAdsorb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabAdsorbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached straight into it and the parent then
    // becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the new views to parent, so bind searches parent
    // rather than a separate inflated view.
    inflater.inflate(R.layout.scene_auction_fragment_tab_adsorb, parent);
    return bind(parent);
  }

  @NonNull
  public static TabAdsorbBinding bind(@NonNull View rootView) {
    int id;
    // A found view returns inside this block. A missing one breaks out with id still set, reaching
    // the error below.
    missingId: {
      id = R.id.tabLayoutAdsorb;
      LinearLayout tabLayoutAdsorb = rootView.findViewById(id);
      if (tabLayoutAdsorb == null) {
        break missingId;
      }

      return new TabAdsorbBinding(rootView, tabLayoutAdsorb);
    }
    // Resolving the id to its resource name makes the exception identify exactly which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
