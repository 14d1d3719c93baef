/*
 * Gives typed access to an auction title block whose root is a LinearLayout: an arrow image, a
 * rules ConstraintLayout with its RecyclerView, and two TextViews. bind finds the five children by
 * id in a fixed order and stops at the first missing one, throwing a NullPointerException with its
 * resource name. inflate only loads the layout and passes its root to bind.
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

public final class AuctionSceneTitleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowRuleImage;

  @NonNull
  public final TextView auctionTitleText;

  @NonNull
  public final ConstraintLayout rulesLayout;

  @NonNull
  public final RecyclerView rulesRecyclerView;

  @NonNull
  public final TextView evaluateText;

  /**
   * Parameter order differs from field order: rulesLayout and rulesRecyclerView come before
   * auctionTitleText, and the call in bind follows this parameter order. auctionTitleText and
   * evaluateText are both TextViews, so swapping them would compile and bind the wrong views.
   */
  private AuctionSceneTitleInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrowRuleImage, @NonNull ConstraintLayout rulesLayout,
      @NonNull RecyclerView rulesRecyclerView, @NonNull TextView auctionTitleText,
      @NonNull TextView evaluateText) {
    this.rootView = rootView;
    this.arrowRuleImage = arrowRuleImage;
    this.auctionTitleText = auctionTitleText;
    this.rulesLayout = rulesLayout;
    this.rulesRecyclerView = rulesRecyclerView;
    this.evaluateText = evaluateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneTitleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneTitleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene_title_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneTitleInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivArrowRule;
      AppCompatImageView arrowRuleImage = rootView.findViewById(id);
      if (arrowRuleImage == null) {
        break missingId;
      }

      id = R.id.layoutRules;
      ConstraintLayout rulesLayout = rootView.findViewById(id);
      if (rulesLayout == null) {
        break missingId;
      }

      id = R.id.rlRules;
      RecyclerView rulesRecyclerView = rootView.findViewById(id);
      if (rulesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvAuctionTitle;
      TextView auctionTitleText = rootView.findViewById(id);
      if (auctionTitleText == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView evaluateText = rootView.findViewById(id);
      if (evaluateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new AuctionSceneTitleInfoBinding((LinearLayout) rootView, arrowRuleImage,
          rulesLayout, rulesRecyclerView, auctionTitleText, evaluateText);
    }
    // Reached only after a break, so id names the first lookup that returned null, for example
    // tv_evaluate when all earlier views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
