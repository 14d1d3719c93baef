/*
 * Binds the vertical live-auction guide layout: a vertical Guideline and four guide images under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind looks up the
 * five children by ID in a fixed order and builds the holder only after all of them are found.
 * Fields are public and final, so callers read the views directly and never see a partly filled
 * instance.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class GuideAuctionLiveVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideCutoutVertical;

  @NonNull
  public final ImageView ivGuide1;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final ImageView ivGuide3;

  @NonNull
  public final ImageView ivGuide4;

  private GuideAuctionLiveVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideCutoutVertical, @NonNull ImageView ivGuide1,
      @NonNull ImageView ivGuide2, @NonNull ImageView ivGuide3, @NonNull ImageView ivGuide4) {
    this.rootView = rootView;
    this.guideCutoutVertical = guideCutoutVertical;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.ivGuide3 = ivGuide3;
    this.ivGuide4 = ivGuide4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideAuctionLiveVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideAuctionLiveVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes root the layout's own root rather than parent; attachment follows
    // by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_guide_auction_live_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAuctionLiveVerticalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.guide_cutout_vertical;
      // A Guideline draws nothing, yet it is required here just like the images, and its absence
      // fails the bind.
      Guideline guideCutoutVertical = rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      id = R.id.iv_guide_1;
      // Each typed lookup takes its class from the variable, so a view with a matching ID but a
      // different class throws ClassCastException rather than reaching the message below.
      ImageView ivGuide1 = rootView.findViewById(id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_guide_2;
      ImageView ivGuide2 = rootView.findViewById(id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.iv_guide_3;
      ImageView ivGuide3 = rootView.findViewById(id);
      if (ivGuide3 == null) {
        break missingId;
      }

      id = R.id.iv_guide_4;
      ImageView ivGuide4 = rootView.findViewById(id);
      if (ivGuide4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all five children were
      // found.
      return new GuideAuctionLiveVerticalBinding((ConstraintLayout) rootView, guideCutoutVertical,
          ivGuide1, ivGuide2, ivGuide3, ivGuide4);
    }
    // If iv_guide_3 is missing, the first three lookups succeeded and id ends at R.id.iv_guide_3.
    // The message names id/iv_guide_3, and iv_guide_4 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
