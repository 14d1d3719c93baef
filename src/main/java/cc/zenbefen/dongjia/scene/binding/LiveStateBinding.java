/*
 * Binds the live state layout: a vertical Guideline, a background image and a state text under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind resolves the
 * three children by ID in order and constructs the holder only when each is found, so callers can
 * set the text and image directly through the public fields.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LiveStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideCutoutVertical;

  @NonNull
  public final ImageView ivStateBg;

  @NonNull
  public final TextView tvState;

  private LiveStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideCutoutVertical, @NonNull ImageView ivStateBg,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.guideCutoutVertical = guideCutoutVertical;
    this.ivStateBg = ivStateBg;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent; attaching by hand
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_live_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.guide_cutout_vertical;
      // The Guideline has no visible content, but it is still required, and its absence fails the
      // bind.
      Guideline guideCutoutVertical = rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      id = R.id.ivStateBg;
      ImageView ivStateBg = rootView.findViewById(id);
      if (ivStateBg == null) {
        break missingId;
      }

      id = R.id.tv_state;
      // Typed lookup: a view with the tv_state ID that is not a TextView throws ClassCastException
      // instead of reaching the message below.
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LiveStateBinding((ConstraintLayout) rootView, guideCutoutVertical, ivStateBg,
          tvState);
    }
    // For example, a missing ivStateBg stops the lookups with id at R.id.ivStateBg, so the message
    // names id/ivStateBg and tv_state is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
