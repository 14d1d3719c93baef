/*
 * Holds typed references to the container FrameLayout and the subtitle and title text views of the
 * scene_auction_attribute_list_item_expand layout, under a FrameLayout root. Inflating goes
 * through the three-argument inflate, which always ends in bind. Bind resolves the three children
 * in a fixed order and either returns a fully populated instance or throws.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionAttributeExpandItem implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private AuctionAttributeExpandItem(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionAttributeExpandItem inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionAttributeExpandItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the layout parameters
    // derived from parent while leaving attaching to the flag. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.scene_auction_attribute_list_item_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionAttributeExpandItem bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order layoutContainer, tvSubTitle, tvTitle decides which id is reported when
    // several are missing: only the first one is.
    missingId: {
      id = R.id.layoutContainer;
      FrameLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout, or the cast throws ClassCastException.
      return new AuctionAttributeExpandItem((FrameLayout) rootView, layoutContainer, subTitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
