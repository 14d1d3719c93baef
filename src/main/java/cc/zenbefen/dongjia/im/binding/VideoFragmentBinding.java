/*
 * Gives typed field access to the video surface, progress bar and two image controls of the
 * im_fragment_video_fragment layout. inflate builds the tree and passes its root to bind. bind
 * resolves each child by id in a fixed order, casts the root to ConstraintLayout, and throws
 * naming the first id it cannot find.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class VideoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVideoControl;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as TXCloudVideoView, so the view under R.id.videoView must be of that class. Otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TXCloudVideoView videoView;

  private VideoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivVideoControl, @NonNull ProgressBar progressBar,
      @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivVideoControl = ivVideoControl;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.im_fragment_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivVideoControl;
      ImageView ivVideoControl = rootView.findViewById(id);
      if (ivVideoControl == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoFragmentBinding((ConstraintLayout) rootView, ivClose, ivVideoControl,
          progressBar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
