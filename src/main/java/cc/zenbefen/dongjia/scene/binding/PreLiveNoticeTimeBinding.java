/*
 * Holds typed references to the two child views of the scene_item_pre_live_notice_time layout
 * under its RelativeLayout root. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated tree to bind. Both paths end in bind, which resolves each
 * child by ID and throws if one is absent.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PreLiveNoticeTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewAnchor;

  /**
   * Private, so every instance comes from bind, which has already checked that neither child view
   * is null.
   */
  private PreLiveNoticeTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTime,
      @NonNull View viewAnchor) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.viewAnchor = viewAnchor;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreLiveNoticeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreLiveNoticeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while still returning the root itself. Attaching is then done by hand, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.scene_item_pre_live_notice_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreLiveNoticeTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view;
      View viewAnchor = rootView.findViewById(id);
      if (viewAnchor == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new PreLiveNoticeTimeBinding((RelativeLayout) rootView, tvTime, viewAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
