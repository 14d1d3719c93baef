/*
 * Binds the layout loaded from R.layout.scene_item_pure_live_resource_haeder: a Button, two text
 * views and a plain View under a ConstraintLayout root. The container field is the root itself
 * rather than a looked-up child. Inflation and binding follow the same path as the other bindings
 * here: inflate builds the tree, optionally attaches it, and bind resolves and checks each child.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PureLiveResourceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRemind;

  /**
   * Refers to the same ConstraintLayout as rootView; it is public, while rootView is reached only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvResourceCount;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final View viewDivider;

  private PureLiveResourceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRemind, @NonNull ConstraintLayout container,
      @NonNull TextView tvResourceCount, @NonNull TextView tvStartTime,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnRemind = btnRemind;
    this.container = container;
    this.tvResourceCount = tvResourceCount;
    this.tvStartTime = tvStartTime;
    this.viewDivider = viewDivider;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PureLiveResourceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveResourceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name is used exactly as it appears in R, so it must match the resource
    // file's name.
    View root = inflater.inflate(R.layout.scene_item_pure_live_resource_haeder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveResourceHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btn_remind;
      Button btnRemind = rootView.findViewById(id);
      if (btnRemind == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by findViewById, so it needs no null check and the id
      // variable is left unchanged.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_resource_count;
      TextView tvResourceCount = rootView.findViewById(id);
      if (tvResourceCount == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new PureLiveResourceHeaderBinding((ConstraintLayout) rootView, btnRemind, container,
          tvResourceCount, tvStartTime, viewDivider);
    }
    // If tv_start_time is absent, btn_remind and tv_resource_count have already been found, id
    // holds R.id.tv_start_time, and the exception message ends in id/tv_start_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
