/*
 * Holds typed references to the countdown progress view and the text view of the
 * scene_auction_count_down_layout layout, whose root is a FrameLayout. Every inflate path ends in
 * bind, which returns an instance only when both children are present.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.CountDownProgressView;

public final class AuctionCountDownLayout implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final CountDownProgressView countDownProgress;

  @NonNull
  public final TextView text;

  private AuctionCountDownLayout(@NonNull FrameLayout rootView,
      @NonNull CountDownProgressView countDownProgress, @NonNull TextView text) {
    this.rootView = rootView;
    this.countDownProgress = countDownProgress;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionCountDownLayout inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionCountDownLayout inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout parameters from it.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.scene_auction_count_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionCountDownLayout bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.countDownProgressInCountDownLayout;
      // findViewById returns a generic view type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than at the null check.
      CountDownProgressView countDownProgress = rootView.findViewById(id);
      if (countDownProgress == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new AuctionCountDownLayout((FrameLayout) rootView, countDownProgress, text);
    }
    // Only a break lands here, leaving id at the first of countDownProgressInCountDownLayout and
    // tvText that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
