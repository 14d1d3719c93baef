/*
 * Binds the scene_item_live_resource_recommend_header layout, a LinearLayout root holding one tip
 * row and its text view, into a holder with typed fields. Inflating creates the tree and passes it
 * to bind. bind requires both ids to be present and otherwise throws, naming the first one that
 * was not found.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemLiveResourceRecommendHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTip1;

  @NonNull
  public final TextView tvTip1;

  private ItemLiveResourceRecommendHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTip1, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.layoutTip1 = layoutTip1;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveResourceRecommendHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveResourceRecommendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching depends only on attachToParent. The single-argument
    // overload passes a null parent, so the root's own layout params are not resolved against any
    // container.
    View root = inflater.inflate(R.layout.scene_item_live_resource_recommend_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveResourceRecommendHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.layout_tip1;
      LinearLayout layoutTip1 = rootView.findViewById(id);
      if (layoutTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the passed root is not a LinearLayout, even when
      // both children were found.
      return new ItemLiveResourceRecommendHeaderBinding((LinearLayout) rootView, layoutTip1,
          tvTip1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
