/*
 * Binds the scene_fragemnt_auction_offer layout, a LinearLayout root with one RecyclerView stored
 * in the field recycleView. Both inflate overloads finish in bind. bind requires R.id.recycleView
 * somewhere under the root and otherwise throws an exception naming it.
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

public final class AuctionOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView recycleView;

  private AuctionOfferBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleView) {
    this.rootLayout = rootView;
    this.recycleView = recycleView;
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
  public static AuctionOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added by addView only if requested. When
    // attachToParent is false, the parent just supplies layout params.
    View root = inflater.inflate(R.layout.scene_fragemnt_auction_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionOfferBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, this labeled block either returns the holder or falls through to the
    // exception with id equal to R.id.recycleView.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AuctionOfferBinding((LinearLayout) rootView, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
