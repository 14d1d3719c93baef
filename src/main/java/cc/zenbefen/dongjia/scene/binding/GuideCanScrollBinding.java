/*
 * Binds the scroll-guide layout, which has a vertical Guideline and a single guide image under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind looks up the
 * two children by ID, Guideline first, and constructs the holder only when both are present, so
 * the public fields are non-null in any instance returned.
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

public final class GuideCanScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideCutoutVertical;

  @NonNull
  public final ImageView ivGuide3;

  private GuideCanScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideCutoutVertical, @NonNull ImageView ivGuide3) {
    this.rootView = rootView;
    this.guideCutoutVertical = guideCutoutVertical;
    this.ivGuide3 = ivGuide3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCanScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCanScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself instead of parent; the manual addView
    // that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_guide_can_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCanScrollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.guide_cutout_vertical;
      Guideline guideCutoutVertical = rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      id = R.id.iv_guide_3;
      // Only the third guide image exists in this layout, so just this one ID is resolved besides
      // the Guideline.
      ImageView ivGuide3 = rootView.findViewById(id);
      if (ivGuide3 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new GuideCanScrollBinding((ConstraintLayout) rootView, guideCutoutVertical, ivGuide3);
    }
    // id holds whichever lookup failed: a missing Guideline reports guide_cutout_vertical before
    // the image is ever searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
