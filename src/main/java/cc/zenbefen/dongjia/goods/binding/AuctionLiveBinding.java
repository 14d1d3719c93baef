/*
 * Binds the views of the goods_item_detail_auction_live layout, rooted in a ConstraintLayout, to
 * typed final fields. The inflate overloads create the layout and pass its root to bind. bind
 * finds eight child views by ID and stops at the first one that is absent; otherwise it builds the
 * instance through the private constructor. A binding built this way keeps referring to the same
 * view objects for its whole life.
 */
package cc.zenbefen.dongjia.goods.binding;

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

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

public final class AuctionLiveBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are children found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BouncingView bouncingView;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private AuctionLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull BouncingView bouncingView, @NonNull Button btnStatus,
      @NonNull ConstraintLayout clStatus, @NonNull ImageView ivCover,
      @NonNull TextView tvStartTime, @NonNull TextView tvStatus, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bouncingView = bouncingView;
    this.btnStatus = btnStatus;
    this.clStatus = clStatus;
    this.ivCover = ivCover;
    this.tvStartTime = tvStartTime;
    this.tvStatus = tvStatus;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form for callers with no parent: nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_item_detail_auction_live, parent, false);
    // Attachment happens after inflation with attachToRoot false. A caller passing true still gets
    // the root view added to parent before the lookups in bind run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Lookups run in field order. The block's only normal exit is the return at its end, so
    // reaching the code after it means a view was not found.
    missingId: {
      id = R.id.bouncing_view;
      BouncingView bouncingView = rootView.findViewById(id);
      if (bouncingView == null) {
        break missingId;
      }

      id = R.id.btn_status;
      Button btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.cl_status;
      ConstraintLayout clStatus = rootView.findViewById(id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout means bind only accepts a root of that type.
      return new AuctionLiveBinding((ConstraintLayout) rootView, bouncingView, btnStatus, clStatus,
          ivCover, tvStartTime, tvStatus, tvTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the missing ID. For example, it names tv_tag when
    // the first seven lookups succeed and that one returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
