/*
 * Gives typed access to the eight child views of the scene_item_auction_detail_auction_live
 * layout: a BouncingView, a status button, a status layout, a cover image and four text views.
 * Inflation and binding are split. inflate builds the tree and attaches it only on request. bind
 * resolves every child by id in declaration order and either returns a holder whose fields are all
 * non-null or throws a NullPointerException naming the missing id. No field is reassigned after
 * construction.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

public final class AuctionLiveDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as BouncingView, so the view with id bouncing_view must be that class or a subclass.
   * Otherwise the assignment in bind fails with a ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final BouncingView bouncingView;

  @NonNull
  public final Button statusButton;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  private AuctionLiveDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BouncingView bouncingView, @NonNull Button statusButton,
      @NonNull ConstraintLayout statusLayout, @NonNull ImageView coverImage,
      @NonNull TextView startTimeText, @NonNull TextView statusText, @NonNull TextView tagText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bouncingView = bouncingView;
    this.statusButton = statusButton;
    this.statusLayout = statusLayout;
    this.coverImage = coverImage;
    this.startTimeText = startTimeText;
    this.statusText = statusText;
    this.tagText = tagText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is left to the check below, so
    // with attachToParent false the root comes back detached and the caller decides where it goes.
    View root = inflater.inflate(R.layout.scene_item_auction_detail_auction_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both tv_status and tv_title were
    // absent, only tv_status is reported, because the break happens before tv_title is searched.
    missingId: {
      id = R.id.bouncing_view;
      BouncingView bouncingView = rootView.findViewById(id);
      if (bouncingView == null) {
        break missingId;
      }

      id = R.id.btn_status;
      Button statusButton = rootView.findViewById(id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.cl_status;
      ConstraintLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView startTimeText = rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the returned holder is
      // non-null, as its annotation states. The root itself must be a ConstraintLayout for the
      // cast to pass.
      return new AuctionLiveDetailBinding((ConstraintLayout) rootView, bouncingView, statusButton,
          statusLayout, coverImage, startTimeText, statusText, tagText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
