/*
 * Holds typed references to the seven child views of the scene_auction_end_recommend_dialog
 * layout, whose root is a LinearLayout. These are the views under btnAlarm, btnCancel and
 * btnDiscuss, the bottom ConstraintLayout, a RecyclerView and two title text views. Both inflate
 * overloads finish in bind, which resolves the children in a fixed order and returns an instance
 * only when all seven are present.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionEndRecommendDialog implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarm;

  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final TextView discuss;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView bidingTitle;

  @NonNull
  public final TextView title;

  private AuctionEndRecommendDialog(@NonNull LinearLayout rootView, @NonNull TextView alarm,
      @NonNull AppCompatImageView cancel, @NonNull TextView discuss,
      @NonNull ConstraintLayout bottomLayout, @NonNull RecyclerView recycleView,
      @NonNull TextView bidingTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.alarm = alarm;
    this.cancel = cancel;
    this.discuss = discuss;
    this.bottomLayout = bottomLayout;
    this.recycleView = recycleView;
    this.bidingTitle = bidingTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionEndRecommendDialog inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the root of the layout file have no
    // container to be applied against, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionEndRecommendDialog inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The flag is honoured by the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_auction_end_recommend_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionEndRecommendDialog bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAlarm;
      TextView alarm = rootView.findViewById(id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      // The cancel view is typed AppCompatImageView while alarm and discuss are TextViews. The
      // layout must declare a compatible class under btnCancel, or this assignment throws
      // ClassCastException.
      AppCompatImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.btnDiscuss;
      TextView discuss = rootView.findViewById(id);
      if (discuss == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvBidingTitle;
      TextView bidingTitle = rootView.findViewById(id);
      if (bidingTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AuctionEndRecommendDialog((LinearLayout) rootView, alarm, cancel, discuss,
          bottomLayout, recycleView, bidingTitle, title);
    }
    // With several views missing, only the earliest in the order btnAlarm, btnCancel, btnDiscuss,
    // layoutBottom, recycleView, tvBidingTitle, tvTitle is reported, so fixing one may reveal the
    // next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
