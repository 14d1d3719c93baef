/*
 * Keeps direct references to the gift item layout's cover image and to its count, subtitle and
 * user name text views. Either inflate method builds the layout and passes its root to bind. bind
 * finds the four children in a fixed order and creates the holder only when all are present. The
 * root here is a LinearLayoutCompat, and getRoot returns it with that type.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView username;

  private ItemGiftBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull ImageView coverImage,
      @NonNull TextView countText, @NonNull TextView subTitle, @NonNull TextView username) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.countText = countText;
    this.subTitle = subTitle;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. The parent, if any, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.scene_item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayoutCompat, even when a view
      // from another layout contains all four ids.
      return new ItemGiftBinding((LinearLayoutCompat) rootView, coverImage, countText, subTitle,
          username);
    }
    // The message names the first missing view. For example, tvSubTitle is reported when the cover
    // and count were found but the subtitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
