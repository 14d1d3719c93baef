/*
 * Wraps the scene_fragment_auction_history layout, exposing its single RecyclerView next to the
 * LinearLayout root. Both inflate overloads end in bind. bind finds the list by id and builds the
 * holder, or throws an exception naming the missing view.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private AuctionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static AuctionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is given and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent used only for layout params. The addView that
    // follows is where attachment happens, so passing attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.scene_fragment_auction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Only R.id.recyclerView is required. If findViewById returns null, the break skips the
    // return, and the exception reports the resource name of that id.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AuctionHistoryBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
