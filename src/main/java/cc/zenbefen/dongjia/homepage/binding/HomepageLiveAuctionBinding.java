/*
 * Binds homepage_live_auctoin, a ConstraintLayout root containing a background view, a card, three
 * images, a tag row with two texts, a title and a username. inflate creates the tree and passes
 * its root to bind, which fetches the ten child views one by one in a fixed order. If all are
 * present it returns a binding exposing each as a final field. The first missing one ends the
 * search and becomes an exception naming its resource.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class HomepageLiveAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a plain View, so no particular widget type is required for this ID.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  private HomepageLiveAuctionBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull CardView cardView, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull ImageView ivIcon, @NonNull LinearLayout layoutTag, @NonNull TextView tvTag,
      @NonNull TextView tvTagHint, @NonNull TextView tvTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.bg = bg;
    this.cardView = cardView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivIcon = ivIcon;
    this.layoutTag = layoutTag;
    this.tvTag = tvTag;
    this.tvTagHint = tvTagHint;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLiveAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLiveAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated ConstraintLayout is returned for bind. When
    // attachToParent is true the root is added to parent afterwards, and parent must then not be
    // null.
    View root = inflater.inflate(R.layout.homepage_live_auctoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLiveAuctionBinding bind(@NonNull View rootView) {
    // Each step writes the ID it is about to look up into id before the search, so a break leaves
    // id pointing at the absent view.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      LinearLayout layoutTag = rootView.findViewById(id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTagHint;
      TextView tvTagHint = rootView.findViewById(id);
      if (tvTagHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new HomepageLiveAuctionBinding((ConstraintLayout) rootView, bg, cardView, ivAvatar,
          ivCover, ivIcon, layoutTag, tvTag, tvTagHint, tvTitle, tvUsername);
    }
    // Only one ID is reported. For example, with both ivCover and tvTitle absent, the search stops
    // at ivCover, the fourth lookup, and the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
