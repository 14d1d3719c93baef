/*
 * Binds a card-rooted layout holding a cover image, a play image and a TXCloudVideoView, each
 * exposed as a required final field. inflate creates the views from the layout resource and
 * forwards the root to bind. bind checks the three children in the order iv_cover, iv_play,
 * list_video_view and builds the instance only when all are found. The first absent child ends
 * binding with a NullPointerException carrying its resource name.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A view binding class for the views in homepage_aggregation_content_video_item.xml.
 */
public final class HomepageAggregationContentVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView play;

  /**
   * findViewById's generic result is cast to this player type on assignment, so a view of another
   * type under list_video_view throws ClassCastException.
   */
  @NonNull
  public final TXCloudVideoView videoView;

  private HomepageAggregationContentVideoItemBinding(@NonNull CardView rootView,
      @NonNull ImageView cover, @NonNull ImageView play, @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.cover = cover;
    this.play = play;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAggregationContentVideoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAggregationContentVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. The root is attached below, so bind always
    // receives the card rather than the parent.
    View root = inflater.inflate(R.layout.homepage_aggregation_content_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAggregationContentVideoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // id keeps the last id tried, and breaking out leaves it on the missing view. For example, it
    // stays at iv_play when the cover exists but the play image does not.
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.list_video_view;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new HomepageAggregationContentVideoItemBinding((CardView) rootView, cover, play,
          videoView);
    }
    // Turns the remembered integer id into its resource name so the exception names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
