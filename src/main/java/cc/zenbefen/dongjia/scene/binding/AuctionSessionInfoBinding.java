/*
 * Binds the scene_item_auction_detail_session_info layout to four typed views: a detail image, a
 * count container with its count text, and a RecyclerView. Both inflate overloads end in bind.
 * bind resolves the children by id in order and either returns the holder or throws, naming the
 * first absent id.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionSessionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final LinearLayout countLayout;

  /**
   * The list is exposed as the RecyclerView itself. Nothing here sets an adapter or layout manager
   * on it, so callers configure it before any items can show.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView countText;

  private AuctionSessionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView detailImage, @NonNull LinearLayout countLayout,
      @NonNull RecyclerView recycleView, @NonNull TextView countText) {
    this.rootView = rootView;
    this.detailImage = detailImage;
    this.countLayout = countLayout;
    this.recycleView = recycleView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSessionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSessionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_item_auction_detail_session_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSessionInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from any of the four checks skips the constructor call and falls through to the
    // throw. At that point id still holds the lookup that returned null.
    missingId: {
      id = R.id.iv_detail;
      ImageView detailImage = rootView.findViewById(id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.layout_count;
      LinearLayout countLayout = rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      return new AuctionSessionInfoBinding((ConstraintLayout) rootView, detailImage, countLayout,
          recycleView, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
