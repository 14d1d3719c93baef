/*
 * Holds a typed reference to the single cover image of the
 * scene_auction_detail_end_recommend_list_more layout under a LinearLayout root, and fails in bind
 * if ivCover is absent.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionEndRecommendMoreItem implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  private AuctionEndRecommendMoreItem(@NonNull LinearLayout rootView, @NonNull ImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionEndRecommendMoreItem inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionEndRecommendMoreItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, which bind
    // needs. Attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_auction_detail_end_recommend_list_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionEndRecommendMoreItem bind(@NonNull View rootView) {
    // The lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // There is only one lookup, so reaching here means ivCover was found. The root must still be
      // a LinearLayout for the cast to succeed.
      return new AuctionEndRecommendMoreItem((LinearLayout) rootView, cover);
    }
    // Reached only when ivCover is missing, since it is the sole id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
