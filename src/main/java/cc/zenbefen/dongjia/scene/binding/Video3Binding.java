/*
 * Binds the scene_fragment_video3 layout: a ConstraintLayout root with a TXCloudVideoView, a mask
 * view, a progress bar, a state image and text, a Space and a vertical cutout Guideline. inflate
 * builds the tree and delegates to bind. bind looks up all seven children in order and throws
 * NullPointerException with the resource name of the first one missing. Fields, ids and order
 * match VideoBinding and Video2Binding, so only the layout resource distinguishes it.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class Video3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root. bind obtains it by casting rootView once, not by searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline guideCutoutVertical;

  /**
   * Looked up by id ivStateBg.
   */
  @NonNull
  public final ImageView stateBackground;

  @NonNull
  public final View maskView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space space;

  /**
   * Looked up by id tv_state.
   */
  @NonNull
  public final TextView stateText;

  @NonNull
  public final TXCloudVideoView videoView;

  private Video3Binding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootLayout,
      @NonNull Guideline guideCutoutVertical, @NonNull ImageView stateBackground,
      @NonNull View maskView, @NonNull ProgressBar progressBar, @NonNull Space space,
      @NonNull TextView stateText, @NonNull TXCloudVideoView videoView) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.guideCutoutVertical = guideCutoutVertical;
    this.stateBackground = stateBackground;
    this.maskView = maskView;
    this.progressBar = progressBar;
    this.space = space;
    this.stateText = stateText;
    this.videoView = videoView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static Video3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Video3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to compute layout params, because attachToRoot is false. The
    // returned binding therefore always wraps the new root, and addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_fragment_video3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Video3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so a break leaves the failing id behind. For example,
    // if every view up to space is found but tv_state is missing, the error names tv_state and
    // videoView is never searched.
    missingId: {
      // The root is cast before any child is searched. A non-ConstraintLayout root therefore
      // throws ClassCastException ahead of any missing-view report.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.guide_cutout_vertical;
      Guideline guideCutoutVertical = rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      id = R.id.ivStateBg;
      ImageView stateBackground = rootView.findViewById(id);
      if (stateBackground == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.videoView;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new Video3Binding((ConstraintLayout) rootView, rootLayout, guideCutoutVertical,
          stateBackground, maskView, progressBar, space, stateText, videoView);
    }
    // getResourceName maps the stored id to its package:type/entry name, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
