/*
 * Binds order_widgets_hint_layout_title, a RelativeLayout root with two TextViews, tv_hint_title
 * and tv_hint_subtitle. bind exposes the root twice: as the private rootView returned by getRoot
 * and as the public containerLayout. It then looks up the two text views and builds the binding
 * only when both exist.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class HintLayoutTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, so any change made through containerLayout applies to the
   * view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView tvHintSubtitle;

  @NonNull
  public final TextView tvHintTitle;

  private HintLayoutTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull TextView tvHintSubtitle,
      @NonNull TextView tvHintTitle) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.tvHintSubtitle = tvHintSubtitle;
    this.tvHintTitle = tvHintTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. Attaching depends on attachToParent below, and parent must be
    // non-null when that flag is true.
    View root = inflater.inflate(R.layout.order_widgets_hint_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintLayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is also exposed as the container layout.
      RelativeLayout containerLayout = (RelativeLayout) rootView;
      // Because the cast above runs first, a root of the wrong type throws ClassCastException
      // before any id is checked. A missing tv_hint_subtitle is reported ahead of a missing
      // tv_hint_title.
      id = R.id.tv_hint_subtitle;
      TextView tvHintSubtitle = rootView.findViewById(id);
      if (tvHintSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_hint_title;
      TextView tvHintTitle = rootView.findViewById(id);
      if (tvHintTitle == null) {
        break missingId;
      }

      // rootView and containerLayout are passed as separate arguments but refer to the same
      // RelativeLayout.
      return new HintLayoutTitleBinding((RelativeLayout) rootView, containerLayout,
          tvHintSubtitle, tvHintTitle);
    }
    // id holds whichever text view id was looked up last, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
