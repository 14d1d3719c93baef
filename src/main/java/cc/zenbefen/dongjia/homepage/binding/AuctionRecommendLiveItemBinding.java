/*
 * Binds the views of a live-auction recommendation item layout to typed final fields, so callers
 * can reach them without doing their own lookups. Either inflate overload creates the layout and
 * passes its root to bind. bind can also be called on a view inflated elsewhere. It looks up
 * eleven required children by ID, casts each one to its widget type and builds the holder. If any
 * child is missing, binding stops with a NullPointerException that names the first absent ID, so a
 * returned binding has every field set.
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

public final class AuctionRecommendLiveItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot and getRootLayout. bind casts the root to
   * ConstraintLayout, so a layout with a different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a plain View, so the layout may use any widget type under this ID.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btn;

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

  /**
   * Private, so instances come only from bind after every view has been found; that is what lets
   * each field be final and non-null.
   */
  private AuctionRecommendLiveItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btn, @NonNull CardView cardView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull ImageView ivIcon, @NonNull LinearLayout layoutTag,
      @NonNull TextView tvTag, @NonNull TextView tvTagHint, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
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
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AuctionRecommendLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so it can supply layout params, and attaching is done
   * separately. When attachToParent is true, parent must be non-null because addView is called on
   * it.
   */
  @NonNull
  public static AuctionRecommendLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_auction_recommend_list_live_auctoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionRecommendLiveItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup. Each null check breaks out
    // with id still holding the ID that failed, and only the fully successful path returns from
    // inside the block.
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      LinearLayout layoutTag = (LinearLayout) rootView.findViewById(id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = (TextView) rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTagHint;
      TextView tvTagHint = (TextView) rootView.findViewById(id);
      if (tvTagHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new AuctionRecommendLiveItemBinding((ConstraintLayout) rootView, bg, btn, cardView,
          ivAvatar, ivCover, ivIcon, layoutTag, tvTag, tvTagHint, tvTitle, tvUsername);
    }
    // Turns the failing numeric ID into its resource name for the message. For example, if only
    // ivIcon is absent, the six earlier checks pass, id is R.id.ivIcon, and the exception names
    // that entry. This String shares the label's name but lives in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
