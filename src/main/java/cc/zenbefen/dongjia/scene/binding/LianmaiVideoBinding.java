/*
 * Wraps the views of the scene_lianmai_video layout, whose root is a FrameLayout holding a mask
 * image, a progress bar, two text views and a TXCloudVideoView. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each child by ID and constructs an instance only
 * after all five are found, so every public field is set once and is never null.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class LianmaiVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView maskView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TXCloudVideoView videoView;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private LianmaiVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView maskView,
      @NonNull ProgressBar progress, @NonNull TextView tvMessage, @NonNull TextView tvUsername,
      @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.progress = progress;
    this.tvMessage = tvMessage;
    this.tvUsername = tvUsername;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LianmaiVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; the view
    // gets default params when it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LianmaiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies LayoutParams; attaching is done on its
    // own below, so both cases share one path into bind.
    View root = inflater.inflate(R.layout.scene_lianmai_video, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LianmaiVideoBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.maskView;
      ImageView maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.videoView;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed in is a FrameLayout, as the root
      // inflated above is.
      return new LianmaiVideoBinding((FrameLayout) rootView, maskView, progress, tvMessage,
          tvUsername, videoView);
    }
    // Example: if maskView and progress are found but tvMessage is not, id still holds
    // R.id.tvMessage, so the message ends with the resource name in the form package:id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
