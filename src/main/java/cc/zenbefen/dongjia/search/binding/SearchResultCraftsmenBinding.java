/*
 * Gives typed access to the views of one craftsmen search-result row, whose root is a
 * ConstraintLayout. inflate builds the row layout and hands its root to bind. bind looks up a
 * follow button, an ExpandableTextView, an avatar, an image RecyclerView and three text views in a
 * fixed order. The first ID that cannot be found stops construction with an exception naming that
 * resource.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

public final class SearchResultCraftsmenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFollow;

  @NonNull
  public final ExpandableTextView expandedTv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerImages;

  @NonNull
  public final TextView tvCraftsmenTitle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private; bind is the only caller, and it calls this only once every lookup has returned a
   * view.
   */
  private SearchResultCraftsmenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFollow, @NonNull ExpandableTextView expandedTv,
      @NonNull ImageView ivAvatar, @NonNull RecyclerView recyclerImages,
      @NonNull TextView tvCraftsmenTitle, @NonNull TextView tvLabel, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.expandedTv = expandedTv;
    this.ivAvatar = ivAvatar;
    this.recyclerImages = recyclerImages;
    this.tvCraftsmenTitle = tvCraftsmenTitle;
    this.tvLabel = tvLabel;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultCraftsmenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent or attachment. Layout params declared on the root
    // are then not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultCraftsmenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the inflater returns the root itself; with a non-null parent it
    // can still build matching layout params. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.search_item_search_result_craftsmen_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultCraftsmenBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the code after the block can report exactly which
    // view was missing.
    int id;
    // Each lookup that returns null breaks to the throw after this block. Lookups run in
    // declaration order, so only the first missing view is reported.
    missingId: {
      id = R.id.btn_follow;
      Button btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.expanded_tv;
      // findViewById casts to the assigned type. If the view with this ID is not an
      // ExpandableTextView, the failure is a ClassCastException rather than the missing-view
      // exception.
      ExpandableTextView expandedTv = rootView.findViewById(id);
      if (expandedTv == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.recycler_images;
      RecyclerView recyclerImages = rootView.findViewById(id);
      if (recyclerImages == null) {
        break missingId;
      }

      id = R.id.tv_craftsmen_title;
      TextView tvCraftsmenTitle = rootView.findViewById(id);
      if (tvCraftsmenTitle == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SearchResultCraftsmenBinding((ConstraintLayout) rootView, btnFollow, expandedTv,
          ivAvatar, recyclerImages, tvCraftsmenTitle, tvLabel, tvUsername);
    }
    // Converts the failing integer ID into its resource name for the message. For example, a
    // missing tv_label yields a name ending in id/tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
