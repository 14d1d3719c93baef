/*
 * Binds the largest of these ConstraintLayout-rooted layouts: two priced entries (cover,
 * LinearLayout wrapper, price text), an icon, title, subtitle and tag texts, a nested layoutImages
 * container and a Guideline. inflate creates the view tree and hands its root to bind, which
 * checks all twelve children in a fixed order before building the binding. Any absent child makes
 * bind throw, so a binding never holds a null field. The class stores references only and leaves
 * content to its callers.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class RecommendAuctionBlockZeroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline only positions other views, yet it is checked like the rest and must stay in the
   * layout.
   */
  @NonNull
  public final Guideline guidLine;

  /**
   * The cover, wrapper and price fields come in 1 and 2 pairs that are handled the same way; a new
   * per-entry view needs a matching field on each side and a lookup in bind.
   */
  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  /**
   * A nested ConstraintLayout; the covers may sit inside it, since findViewById from the root
   * searches every level below it.
   */
  @NonNull
  public final ConstraintLayout layoutImages;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  private RecommendAuctionBlockZeroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidLine, @NonNull ImageView ivCover1, @NonNull ImageView ivCover2,
      @NonNull ImageView ivIcon, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull ConstraintLayout layoutImages, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2, @NonNull TextView tvSubtitle, @NonNull TextView tvTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guidLine = guidLine;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivIcon = ivIcon;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutImages = layoutImages;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvSubtitle = tvSubtitle;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendAuctionBlockZeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAuctionBlockZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and relies on the addView below for attaching, which fails with
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.homepage_auction_recommend_auction_block_zero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAuctionBlockZeroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twelve lookups run in field order. Traced: if only tvPrice2 and tvTag are missing, the first
    // eight succeed, the ninth breaks with id set to R.id.tvPrice2, and tvTag is never checked.
    missingId: {
      id = R.id.guidLine;
      Guideline guidLine = rootView.findViewById(id);
      if (guidLine == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = rootView.findViewById(id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ImageView ivCover2 = rootView.findViewById(id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      // The declared type fixes the cast: an id held by a view that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout layoutImages = rootView.findViewById(id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = rootView.findViewById(id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = rootView.findViewById(id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws once all twelve children
      // have been found.
      return new RecommendAuctionBlockZeroBinding((ConstraintLayout) rootView, guidLine, ivCover1,
          ivCover2, ivIcon, layout1, layout2, layoutImages, tvPrice1, tvPrice2, tvSubtitle, tvTag,
          tvTitle);
    }
    // The message carries the full resource name of the first missing id, not every absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
