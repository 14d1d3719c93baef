/*
 * Binds the views of the domain_auction_session_item layout to typed fields, so callers reach them
 * without their own lookups. A caller either inflates the layout through one of the inflate
 * overloads or hands an already inflated root to bind. Both paths end in bind, which looks up each
 * required child by id and builds the holder only when all of them are present. The root must be a
 * ConstraintLayout, and the first missing child stops binding with a NullPointerException that
 * names its id.
 */
package cc.zenbefen.dongjia.domain.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.domain.R;

/**
 * Instances are created only through bind, so every public field refers to a view that was found
 * in the same tree as rootView.
 */
public final class AuctionSessionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * layout is not looked up by id: bind fills it with the root itself, so this field and getRoot()
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final RecyclerView recycleGoods;

  @NonNull
  public final TextView tvAuctionCount;

  @NonNull
  public final TextView tvOfferCount;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  private AuctionSessionItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ConstraintLayout layout, @NonNull ImageView ivAvatar, @NonNull ImageView ivFrame,
      @NonNull ImageView ivStatus, @NonNull LinearLayoutCompat layoutBottom,
      @NonNull RecyclerView recycleGoods, @NonNull TextView tvAuctionCount,
      @NonNull TextView tvOfferCount, @NonNull TextView tvTag, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btn = btn;
    this.layout = layout;
    this.ivAvatar = ivAvatar;
    this.ivFrame = ivFrame;
    this.ivStatus = ivStatus;
    this.layoutBottom = layoutBottom;
    this.recycleGoods = recycleGoods;
    this.tvAuctionCount = tvAuctionCount;
    this.tvOfferCount = tvOfferCount;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the same object as getRoot(), typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that match it; the
   * inflater is told not to attach, and the view is added below instead. When attachToParent is
   * true the parent is dereferenced, so it must then be non-null.
   */
  @NonNull
  public static AuctionSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domain_auction_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSessionItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup being tried, so after a break it names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the exception below. The order of the lookups decides which id is reported when
    // several views are missing.
    missingId: {
      id = R.id.btn;
      // findViewById searches the root and all of its descendants; a view with this id but of
      // another class fails at this assignment with ClassCastException, not with the missing-view
      // error.
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // This is a cast, not a lookup: if the root is not a ConstraintLayout, it throws
      // ClassCastException here, after btn has already been found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = rootView.findViewById(id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayoutCompat layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.recycleGoods;
      RecyclerView recycleGoods = rootView.findViewById(id);
      if (recycleGoods == null) {
        break missingId;
      }

      id = R.id.tvAuctionCount;
      TextView tvAuctionCount = rootView.findViewById(id);
      if (tvAuctionCount == null) {
        break missingId;
      }

      id = R.id.tvOfferCount;
      TextView tvOfferCount = rootView.findViewById(id);
      if (tvOfferCount == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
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

      // Reached only when all twelve looked-up children exist; the root is cast again for the
      // private rootView field.
      return new AuctionSessionItemBinding((ConstraintLayout) rootView, btn, layout, ivAvatar,
          ivFrame, ivStatus, layoutBottom, recycleGoods, tvAuctionCount, tvOfferCount, tvTag, tvTime,
          tvTitle, tvUsername);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // tvTime produces a message ending in id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
