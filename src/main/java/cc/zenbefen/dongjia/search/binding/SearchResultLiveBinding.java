/*
 * Gives typed access to the views of a live search-result card with a CardView root. inflate
 * builds the card and passes its root to bind. bind looks up the cover, header avatar, description
 * and name views in that order, and throws naming the first one not found.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

public final class SearchResultLiveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivHeaderAvatar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind calls it only after all four child lookups have returned non-null views.
   */
  private SearchResultLiveBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivHeaderAvatar, @NonNull TextView tvDescription,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivHeaderAvatar = ivHeaderAvatar;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the card root is returned and can still get
    // parent-typed layout params. Attaching is done manually when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_item_search_result_live_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultLiveBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the exception after the block can name it.
    int id;
    // Any null lookup breaks to the throw; the return inside runs only when all four are present.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_header_avatar;
      ImageView ivHeaderAvatar = rootView.findViewById(id);
      if (ivHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a CardView; any other type fails this cast with ClassCastException.
      return new SearchResultLiveBinding((CardView) rootView, ivCover, ivHeaderAvatar,
          tvDescription, tvName);
    }
    // For example, if iv_header_avatar is missing, id holds R.id.iv_header_avatar and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
