/*
 * Binds the cube_item_crowdfunding_v2_item layout: a FrameLayout root holding one ImageView found
 * under R.id.image. inflate builds the tree and passes it to bind. bind returns the binding or
 * throws a NullPointerException naming that id when the image is absent.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class CubeItemCrowdfundingV2ItemBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, and getRoot returns it as one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private CubeItemCrowdfundingV2ItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubeItemCrowdfundingV2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemCrowdfundingV2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_crowdfunding_v2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubeItemCrowdfundingV2ItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the image is found, so a wrong root type fails
      // here with a ClassCastException.
      return new CubeItemCrowdfundingV2ItemBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the image lookup can lead here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
