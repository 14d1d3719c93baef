/*
 * Holds the two text views of the scene_item_recycle_chat_follow layout and its ConstraintLayout
 * root. inflate creates the tree and passes it to bind, which finds each text view by ID and
 * throws, naming the ID, if either is absent.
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

public final class RecycleChatFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFollow;

  private RecycleChatFollowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvFollow) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvFollow = tvFollow;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleChatFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleChatFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not the parent, is returned and handed to bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.scene_item_recycle_chat_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleChatFollowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; if tvContent is absent, the exception names tvContent
      // and tv_follow is not looked up.
      return new RecycleChatFollowBinding((ConstraintLayout) rootView, tvContent, tvFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
