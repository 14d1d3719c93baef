/*
 * Binds the scene_live_item_notice layout, a RelativeLayout holding a CardView and a
 * MarqueeLayout, to typed fields. inflate creates the tree and passes it to bind. bind finds
 * cardView first and then marqueeLayout, and builds the instance only if both exist; otherwise it
 * throws with the first missing ID.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.MarqueeLayout;

public final class LiveItemNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MarqueeLayout marqueeLayout;

  private LiveItemNoticeBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull MarqueeLayout marqueeLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.marqueeLayout = marqueeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes do not produce LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so that parent only supplies LayoutParams; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.scene_live_item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemNoticeBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.marqueeLayout;
      // The assignment casts to MarqueeLayout, so a view with this ID of any other class throws
      // ClassCastException.
      MarqueeLayout marqueeLayout = rootView.findViewById(id);
      if (marqueeLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new LiveItemNoticeBinding((RelativeLayout) rootView, cardView, marqueeLayout);
    }
    // Example: if cardView is absent, the break fires at once and id is R.id.cardView;
    // marqueeLayout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
