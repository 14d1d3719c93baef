/*
 * Binds the user_live_smallvideo layout, a small video panel that holds a TXCloudVideoView from
 * the Tencent RTMP SDK alongside a close control, mask image, progress bar and state text. inflate
 * produces the tree and bind resolves the five children by ID. The binding is constructed only
 * when all five are found; otherwise bind throws with the first missing ID's name. Nothing here
 * starts or configures playback; the binding only hands the views to its holder.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class SmallVideoBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;
  
  /**
   * ivClose is kept as a plain View because its lookup is not cast, so the close control may be
   * any view class.
   */
  public final View ivClose;
  
  public final ImageView ivMask;
  
  public final ProgressBar progress;
  
  public final TextView tvState;
  
  public final TXCloudVideoView videoView;
  
  private SmallVideoBinding(ConstraintLayout rootLayout, View ivClose, ImageView ivMask, ProgressBar progress, TextView tvState, TXCloudVideoView videoView) {
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.progress = progress;
    this.tvState = tvState;
    this.videoView = videoView;
  }
  
  public ConstraintLayout getRootLayout() {
    return this.rootLayout;
  }
  
  @Override
  public View getRoot() {
    return getRootLayout();
  }
  
  public static SmallVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static SmallVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_live_smallvideo, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
  
  public static SmallVideoBinding bind(View rootView) {
    int id;
    View ivClose = rootView.findViewById(id = R.id.ivClose);
    if (ivClose != null) {
      ImageView ivMask = (ImageView)rootView.findViewById(id = R.id.ivMask);
      if (ivMask != null) {
        ProgressBar progress = (ProgressBar)rootView.findViewById(id = R.id.progress);
        if (progress != null) {
          TextView tvState = (TextView)rootView.findViewById(id = R.id.tvState);
          if (tvState != null) {
            // Cast to the SDK's TXCloudVideoView; if the layout declares another type under
            // R.id.videoView, this throws ClassCastException instead of the missing-view
            // exception.
            TXCloudVideoView videoView = (TXCloudVideoView)rootView.findViewById(id = R.id.videoView);
            if (videoView != null)
              return new SmallVideoBinding((ConstraintLayout)rootView, ivClose, ivMask, progress, tvState, videoView); 
          } 
        } 
      } 
    } 
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
