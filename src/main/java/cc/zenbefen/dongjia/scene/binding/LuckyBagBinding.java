/*
 * Binds the lucky bag layout: an image and a time text under a ConstraintLayout root. Both inflate
 * overloads end in bind. Bind looks up the image first and then the text, and builds the binding
 * only when both exist.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LuckyBagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView liveBagImage;

  @NonNull
  public final TextView timeText;

  /**
   * Private so that bind, after its lookups, is the only way to get an instance.
   */
  private LuckyBagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView liveBagImage,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.liveBagImage = liveBagImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. A later addView attaches it when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_layout_lucky_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyBagBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.iv_live_bag;
      ImageView liveBagImage = rootView.findViewById(id);
      if (liveBagImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new LuckyBagBinding((ConstraintLayout) rootView, liveBagImage, timeText);
    }
    // If iv_live_bag is absent, the text is never looked up, so a layout missing both views
    // reports iv_live_bag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
