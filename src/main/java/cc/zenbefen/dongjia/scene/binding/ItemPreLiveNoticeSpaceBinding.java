/*
 * Binds the scene_item_pre_live_notice_space layout, whose RelativeLayout root has no child views
 * exposed. inflate creates the tree and passes it to bind, which only checks for null and casts.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemPreLiveNoticeSpaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemPreLiveNoticeSpaceBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreLiveNoticeSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreLiveNoticeSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_pre_live_notice_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreLiveNoticeSpaceBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail, so this check alone rejects a null root. Without it, the
    // holder would be built with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPreLiveNoticeSpaceBinding((RelativeLayout) rootView);
  }
}
