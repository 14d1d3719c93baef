/*
 * Gives typed access to the live-detail layout: a ConstraintLayout root holding a FrameLayout
 * container and a title TextView. inflate reads scene_fragment_pure_live_detail and passes it to
 * bind. bind returns an instance only when both children are found; otherwise it throws a
 * NullPointerException naming the missing one, checking fragmentContainer before tvTitle.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class FragmentPureLiveDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, with views it has already checked.
   */
  private FragmentPureLiveDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPureLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent and therefore no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPureLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the manual addView below attaches only on request. That
    // addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.scene_fragment_pure_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPureLiveDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPureLiveDetailBinding((ConstraintLayout) rootView, fragmentContainer,
          tvTitle);
    }
    // Reached only when a lookup returned null. id then names that view, for example tvTitle when
    // only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
