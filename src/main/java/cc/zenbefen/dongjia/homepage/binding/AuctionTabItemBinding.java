/*
 * Holds the two required children of an auction tab item, a segment view and a title text, under a
 * ConstraintLayout root. inflate creates the layout and delegates to bind. bind looks both views
 * up in a fixed order and either returns the holder or throws for the first one that is missing.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class AuctionTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the lookup puts no constraint on which widget the layout uses here.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView tvTitle;

  private AuctionTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull View segment,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.segment = segment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AuctionTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_auction_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionTabItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order, so if both views are absent the message names segment, the
    // one checked first.
    missingId: {
      id = R.id.segment;
      View segment = rootView.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AuctionTabItemBinding((ConstraintLayout) rootView, segment, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
