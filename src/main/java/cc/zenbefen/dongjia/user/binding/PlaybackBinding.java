/*
 * Binds the R.layout.user_activity_playback layout, a FrameLayout root holding a RecyclerView and
 * a SwipeRefreshLayout. inflate creates the layout and calls bind, which requires both children by
 * id and throws naming the first one absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class PlaybackBinding implements ViewBinding {
  private final FrameLayout root;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private PlaybackBinding(FrameLayout root, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public FrameLayout getRootLayout() {
    return root;
  }

  public static PlaybackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlaybackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root, which bind needs; attaching to
    // parent, when asked, is done afterwards with addView.
    final View root = inflater.inflate(R.layout.user_activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlaybackBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.recyclerView;
      RecyclerView recyclerView = view.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = view.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; the cast means the view passed in must itself
      // be a FrameLayout.
      return new PlaybackBinding((FrameLayout) view, recyclerView, refreshLayout);
    }
    // Example: with recyclerView present and refreshLayout absent, id is R.id.refreshLayout here
    // and the message names that id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
