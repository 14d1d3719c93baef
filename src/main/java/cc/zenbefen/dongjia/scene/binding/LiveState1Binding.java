/*
 * Binds a layout with two text views, found by the ids tvAlarm and tvStartTime under a
 * ConstraintLayout root. Inflate always routes through bind, so a binding exists only when both
 * views were found. Their texts are not touched here.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LiveState1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final TextView startTimeText;

  /**
   * Private so that instances come only from bind, after both lookups have succeeded.
   */
  private LiveState1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView alarmText,
      @NonNull TextView startTimeText) {
    this.rootView = rootView;
    this.alarmText = alarmText;
    this.startTimeText = startTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveState1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveState1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind, whether or not a parent is given for
    // layout params.
    View root = inflater.inflate(R.layout.scene_layout_live_state1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveState1Binding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.tvAlarm;
      // findViewById is generic, so the assignment casts. A non-TextView under tvAlarm throws
      // ClassCastException instead of reaching the missing-id message.
      TextView alarmText = rootView.findViewById(id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView startTimeText = rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      return new LiveState1Binding((ConstraintLayout) rootView, alarmText, startTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
