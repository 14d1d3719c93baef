/*
 * Gives typed access to a status card layout rooted at a ConstraintLayout: a background ImageView,
 * a nested background ConstraintLayout, two LinearLayoutCompat groups, a TimeCountDownView and
 * seven TextViews. bind resolves twelve child views by id in a fixed order, and the root itself
 * serves as containerLayout. It aborts at the first missing id by throwing a NullPointerException
 * that names it. inflate just loads the layout and passes its root to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.TimeCountDownView;

public final class AuctionSceneStatusV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardBackground;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final LinearLayoutCompat countdownLayout;

  @NonNull
  public final LinearLayoutCompat rightTextLayout;

  /**
   * Holds the root ConstraintLayout, the same object getRoot returns, not a view found by id.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TimeCountDownView timeCountDown;

  @NonNull
  public final TextView countdownText;

  /**
   * Distinct from countdownText: it is bound to the tvCountingdown id, while countdownText is
   * bound to tvCountdown.
   */
  @NonNull
  public final TextView countingdownText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView referPriceText;

  @NonNull
  public final TextView rightSubtitleText;

  @NonNull
  public final TextView rightTitleText;

  @NonNull
  public final TextView statusText;

  /**
   * A new view must go into this parameter list and into the constructor call at the end of bind
   * at the same position. Several parameters share the TextView type, so a swap would still
   * compile and bind the wrong views.
   */
  private AuctionSceneStatusV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardBackground, @NonNull ConstraintLayout backgroundLayout,
      @NonNull LinearLayoutCompat countdownLayout, @NonNull LinearLayoutCompat rightTextLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull TimeCountDownView timeCountDown,
      @NonNull TextView countdownText, @NonNull TextView countingdownText,
      @NonNull TextView priceText, @NonNull TextView referPriceText,
      @NonNull TextView rightSubtitleText, @NonNull TextView rightTitleText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.backgroundLayout = backgroundLayout;
    this.countdownLayout = countdownLayout;
    this.rightTextLayout = rightTextLayout;
    this.containerLayout = containerLayout;
    this.timeCountDown = timeCountDown;
    this.countdownText = countdownText;
    this.countingdownText = countingdownText;
    this.priceText = priceText;
    this.referPriceText = referPriceText;
    this.rightSubtitleText = rightSubtitleText;
    this.rightTitleText = rightTitleText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneStatusV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneStatusV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; the optional addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene_status_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneStatusV2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This is the first lookup: if the layout has no ivCardBg, the exception names that id and
      // no later view is checked.
      id = R.id.ivCardBg;
      ImageView cardBackground = rootView.findViewById(id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      ConstraintLayout backgroundLayout = rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.layoutCountdown;
      LinearLayoutCompat countdownLayout = rootView.findViewById(id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.layoutRightText;
      LinearLayoutCompat rightTextLayout = rootView.findViewById(id);
      if (rightTextLayout == null) {
        break missingId;
      }

      // No lookup and no null check here, because the cast root is reused. A root that is not a
      // ConstraintLayout throws ClassCastException at this line, before timeCountDown is looked
      // up.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.timeCountDown;
      TimeCountDownView timeCountDown = rootView.findViewById(id);
      if (timeCountDown == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView countdownText = rootView.findViewById(id);
      if (countdownText == null) {
        break missingId;
      }

      // Example of the lookup order: with tvCountdown present and tvCountingdown absent, the break
      // leaves id at tvCountingdown and the message names it.
      id = R.id.tvCountingdown;
      TextView countingdownText = rootView.findViewById(id);
      if (countingdownText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvReferPrice;
      TextView referPriceText = rootView.findViewById(id);
      if (referPriceText == null) {
        break missingId;
      }

      id = R.id.tvRightSubtitle;
      TextView rightSubtitleText = rootView.findViewById(id);
      if (rightSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvRightTitle;
      TextView rightTitleText = rootView.findViewById(id);
      if (rightTitleText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // Both rootView and containerLayout receive the same root object.
      return new AuctionSceneStatusV2Binding((ConstraintLayout) rootView, cardBackground,
          backgroundLayout, countdownLayout, rightTextLayout, containerLayout, timeCountDown, countdownText,
          countingdownText, priceText, referPriceText, rightSubtitleText, rightTitleText,
          statusText);
    }
    // getResourceName turns the failing id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
