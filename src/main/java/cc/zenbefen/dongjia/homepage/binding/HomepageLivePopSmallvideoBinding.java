/*
 * Binds homepage_live_pop_smallvideo, a ConstraintLayout root holding a close control, a mask
 * image, a progress bar, a state TextView and a TXCloudVideoView. inflate creates the tree and
 * gives its root to bind. bind resolves the five children in order and returns them as final
 * fields, or throws an exception naming the first ID not found.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class HomepageLivePopSmallvideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the close control under this ID may be any view class.
   */
  @NonNull
  public final View ivClose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TXCloudVideoView videoView;

  private HomepageLivePopSmallvideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivClose, @NonNull ImageView ivMask, @NonNull ProgressBar progress,
      @NonNull TextView tvState, @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.progress = progress;
    this.tvState = tvState;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLivePopSmallvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLivePopSmallvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; a true attachToParent then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.homepage_live_pop_smallvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLivePopSmallvideoBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so a break leaves it on the view that was missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      View ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.videoView;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new HomepageLivePopSmallvideoBinding((ConstraintLayout) rootView, ivClose, ivMask,
          progress, tvState, videoView);
    }
    // For example, if ivClose, ivMask and progress are found but tvState is not, the search breaks
    // at the fourth lookup and the message names the tvState resource; videoView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
