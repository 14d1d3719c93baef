/*
 * Binds the pop-window item layout by inflating it and then resolving its icon image, segment view
 * and title text by id into final fields. inflate passes the tree to bind. If a view is absent,
 * bind throws a NullPointerException that names the first missing id, so a partly filled object is
 * never returned.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionPopWindowItemBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as a plain View, so a view of any class with id segment satisfies the lookup.
   */
  @NonNull
  public final View segmentView;

  @NonNull
  public final TextView titleText;

  private AuctionPopWindowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull View segmentView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.segmentView = segmentView;
    this.titleText = titleText;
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
  public static AuctionPopWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionPopWindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView leaves attachment to the flag, while
    // the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.scene_fragment_auction_pop_window_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionPopWindowItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order iconImage, segmentView, titleText; if two are missing, only the
    // first is reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.segment;
      View segmentView = rootView.findViewById(id);
      if (segmentView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not looked up, because the layout's top view is the root itself.
      return new AuctionPopWindowItemBinding((ConstraintLayout) rootView, iconImage, segmentView,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
