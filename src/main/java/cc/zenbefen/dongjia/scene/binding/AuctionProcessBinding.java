/*
 * Binds the auction-process layout, whose ConstraintLayout root holds one image and one title
 * text, into an object with a final field for each. Both inflate variants end in bind. bind checks
 * each id in turn and throws if either view is absent.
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

public final class AuctionProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView processImage;

  @NonNull
  public final TextView titleText;

  private AuctionProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView processImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.processImage = processImage;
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
  public static AuctionProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_fragment_auction_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionProcessBinding bind(@NonNull View rootView) {
    int id;
    // There are two checks, iv_auction_process and then tv_title. If both views are missing, the
    // message names iv_auction_process, because the first break leaves id at that value.
    missingId: {
      id = R.id.iv_auction_process;
      ImageView processImage = rootView.findViewById(id);
      if (processImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new AuctionProcessBinding((ConstraintLayout) rootView, processImage, titleText);
    }
    // The resource name lets the exception say which id failed, instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
