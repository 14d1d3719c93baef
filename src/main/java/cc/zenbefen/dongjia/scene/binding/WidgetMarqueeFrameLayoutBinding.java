/*
 * Inflates the scene_widget_marquee_framelayout layout straight into a given parent and binds two
 * FrameLayouts, flCurrent and flNext, found under it. The parent itself serves as the root, so
 * getRoot returns the container passed to inflate, typed as plain View.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class WidgetMarqueeFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flCurrent;

  @NonNull
  public final FrameLayout flNext;

  private WidgetMarqueeFrameLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout flCurrent, @NonNull FrameLayout flNext) {
    this.rootView = rootView;
    this.flCurrent = flCurrent;
    this.flNext = flNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMarqueeFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite @NonNull, so a null parent fails here with the message parent
    // rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and bind then searches
    // parent, not the view this call returns.
    inflater.inflate(R.layout.scene_widget_marquee_framelayout, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetMarqueeFrameLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.fl_current;
      FrameLayout flCurrent = rootView.findViewById(id);
      if (flCurrent == null) {
        break missingId;
      }

      id = R.id.fl_next;
      FrameLayout flNext = rootView.findViewById(id);
      if (flNext == null) {
        break missingId;
      }

      // No cast: rootView is kept as a View, so any container holding both ids is accepted.
      return new WidgetMarqueeFrameLayoutBinding(rootView, flCurrent, flNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
