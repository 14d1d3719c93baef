/*
 * Gives typed access to an auction status layout rooted at a ConstraintLayout: a subscribe button,
 * a nested sub-status ConstraintLayout, a TimeCountDownView and six TextViews. bind finds each
 * view by id in a fixed order and stops at the first one absent, reporting that id's resource name
 * in a NullPointerException. The root doubles as statusLayout, so getRoot and statusLayout return
 * the same view. inflate only loads the layout and hands the root to bind.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.TimeCountDownView;

public final class AuctionSceneStatusIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final ConstraintLayout subStatusLayout;

  /**
   * Not looked up by id; it holds the root ConstraintLayout itself.
   */
  @NonNull
  public final ConstraintLayout statusLayout;

  /**
   * If the view with the timeCountDown id is not a TimeCountDownView, the assignment in bind
   * throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final TimeCountDownView timeCountDown;

  @NonNull
  public final TextView labelAfterPriceText;

  @NonNull
  public final TextView auctionStatusText;

  @NonNull
  public final TextView endSoonText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subStatusSubtitleText;

  @NonNull
  public final TextView subStatusTitleText;

  private AuctionSceneStatusIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button subscribeButton, @NonNull ConstraintLayout subStatusLayout,
      @NonNull ConstraintLayout statusLayout, @NonNull TimeCountDownView timeCountDown,
      @NonNull TextView labelAfterPriceText, @NonNull TextView auctionStatusText,
      @NonNull TextView endSoonText, @NonNull TextView priceText,
      @NonNull TextView subStatusSubtitleText, @NonNull TextView subStatusTitleText) {
    this.rootView = rootView;
    this.subscribeButton = subscribeButton;
    this.subStatusLayout = subStatusLayout;
    this.statusLayout = statusLayout;
    this.timeCountDown = timeCountDown;
    this.labelAfterPriceText = labelAfterPriceText;
    this.auctionStatusText = auctionStatusText;
    this.endSoonText = endSoonText;
    this.priceText = priceText;
    this.subStatusSubtitleText = subStatusSubtitleText;
    this.subStatusTitleText = subStatusTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneStatusIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneStatusIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent.
    // Attachment happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene_status_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneStatusIncludeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id the exception names: if btn_subscribe and tvStatusPrice are
      // both absent, only btn_subscribe is reported.
      id = R.id.btn_subscribe;
      Button subscribeButton = rootView.findViewById(id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.layoutSubStatus;
      ConstraintLayout subStatusLayout = rootView.findViewById(id);
      if (subStatusLayout == null) {
        break missingId;
      }

      // Taken straight from the root with a cast. No id check can fail here, so id still holds the
      // layoutSubStatus id at this point.
      ConstraintLayout statusLayout = (ConstraintLayout) rootView;

      id = R.id.timeCountDown;
      TimeCountDownView timeCountDown = rootView.findViewById(id);
      if (timeCountDown == null) {
        break missingId;
      }

      id = R.id.tvLabelAfterPrice;
      TextView labelAfterPriceText = rootView.findViewById(id);
      if (labelAfterPriceText == null) {
        break missingId;
      }

      id = R.id.tvStatusAuctionStatus;
      TextView auctionStatusText = rootView.findViewById(id);
      if (auctionStatusText == null) {
        break missingId;
      }

      id = R.id.tv_status_end_soon;
      TextView endSoonText = rootView.findViewById(id);
      if (endSoonText == null) {
        break missingId;
      }

      id = R.id.tvStatusPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvSubStatusSubTitle;
      TextView subStatusSubtitleText = rootView.findViewById(id);
      if (subStatusSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvSubStatusTitle;
      TextView subStatusTitleText = rootView.findViewById(id);
      if (subStatusTitleText == null) {
        break missingId;
      }

      // The cast root is passed as rootView and again through statusLayout; a root that is not a
      // ConstraintLayout would already have failed at the earlier cast.
      return new AuctionSceneStatusIncludeBinding((ConstraintLayout) rootView, subscribeButton,
          subStatusLayout, statusLayout, timeCountDown, labelAfterPriceText, auctionStatusText,
          endSoonText, priceText, subStatusSubtitleText, subStatusTitleText);
    }
    // Reached only through a break, so id is the first id whose lookup returned null;
    // getResourceName gives it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
