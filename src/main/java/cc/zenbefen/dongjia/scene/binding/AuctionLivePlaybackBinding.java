/*
 * Binds the live auction playback screen layout: a cutout guideline, a close button, a fragment
 * container for video, and two included sub-layouts, each wrapped in its own binding. Both inflate
 * overloads end in bind, which resolves the children in a fixed order and throws a
 * NullPointerException naming the first missing ID. The nested FragmentPlaybackControlBinding and
 * UserInfoBinding are built from the include roots found here, so their inner views are reached
 * through those two fields rather than through lookups in this class.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionLivePlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline cutoutGuideline;

  /**
   * Nested binding built from the view with ID include_playback_control, not a view reference
   * itself.
   */
  @NonNull
  public final FragmentPlaybackControlBinding playbackControl;

  /**
   * Nested binding built from the view with ID include_user_info.
   */
  @NonNull
  public final UserInfoBinding userInfo;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FragmentContainerView videoFragmentContainer;

  private AuctionLivePlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline cutoutGuideline,
      @NonNull FragmentPlaybackControlBinding playbackControl, @NonNull UserInfoBinding userInfo,
      @NonNull ImageView closeButton,
      @NonNull FragmentContainerView videoFragmentContainer) {
    this.rootView = rootView;
    this.cutoutGuideline = cutoutGuideline;
    this.playbackControl = playbackControl;
    this.userInfo = userInfo;
    this.closeButton = closeButton;
    this.videoFragmentContainer = videoFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionLivePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLivePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.scene_activity_auction_live_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLivePlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves the block with id set to that child's ID. Example: if
    // include_user_info is missing, the guideline and playback control have been bound, id equals
    // R.id.include_user_info, and iv_close and video_fragment_container are never looked up.
    missingId: {
      id = R.id.guide_cutout_vertical;
      Guideline cutoutGuideline = rootView.findViewById(id);
      if (cutoutGuideline == null) {
        break missingId;
      }

      // The include's root is checked before the nested bind runs, so a missing include is
      // reported under its own ID; any exception thrown by the nested bind propagates out of this
      // method unchanged.
      id = R.id.include_playback_control;
      View includePlaybackControl = rootView.findViewById(id);
      if (includePlaybackControl == null) {
        break missingId;
      }
      FragmentPlaybackControlBinding playbackControl = FragmentPlaybackControlBinding.bind(includePlaybackControl);

      id = R.id.include_user_info;
      View includeUserInfo = rootView.findViewById(id);
      if (includeUserInfo == null) {
        break missingId;
      }
      UserInfoBinding userInfo = UserInfoBinding.bind(includeUserInfo);

      id = R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.video_fragment_container;
      FragmentContainerView videoFragmentContainer = rootView.findViewById(id);
      if (videoFragmentContainer == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new AuctionLivePlaybackBinding((ConstraintLayout) rootView, cutoutGuideline,
          playbackControl, userInfo, closeButton, videoFragmentContainer);
    }
    // Turns the ID left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
