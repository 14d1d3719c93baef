/*
 * Binds the trade_line_item_evaluate_detail layout, whose ConstraintLayout root holds nineteen
 * referenced views: a Group, six ImageViews, a RatingBar, a RecyclerView, eight TextViews and two
 * plain Views. inflate builds the tree and ends in bind. bind searches for each id in a fixed
 * order and calls the private constructor only after all are found, so no field is null on a
 * returned instance. A layout change that drops or renames any of these ids shows up as a
 * NullPointerException from bind naming that id, not as a null at first use.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class EvaluateDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the visibility
   * of every view it references in the layout, so one call shows or hides several views at once.
   */
  @NonNull
  public final Group imageGroup;

  @NonNull
  public final ImageView ivCover;

  /**
   * ivImage0 through ivImage3 are four separate fields, not an array, so code that fills them by
   * index must map each index to its field.
   */
  @NonNull
  public final ImageView ivImage0;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * rvTag is only the RecyclerView itself; it shows nothing until the caller sets a layout manager
   * and an adapter on it.
   */
  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCraftReply;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOrderDetail;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvShaiDan;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewDivider and viewSpace are held as plain View, so only View methods such as setVisibility
   * are available without a cast.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewSpace;

  private EvaluateDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Group imageGroup,
      @NonNull ImageView ivCover, @NonNull ImageView ivImage0, @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull ImageView ivTriangle,
      @NonNull RatingBar ratingBar, @NonNull RecyclerView rvTag, @NonNull TextView tvContact,
      @NonNull TextView tvContent, @NonNull TextView tvCraftReply, @NonNull TextView tvLabel,
      @NonNull TextView tvOrderDetail, @NonNull TextView tvReply, @NonNull TextView tvShaiDan,
      @NonNull TextView tvTitle, @NonNull View viewDivider, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.imageGroup = imageGroup;
    this.ivCover = ivCover;
    this.ivImage0 = ivImage0;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivTriangle = ivTriangle;
    this.ratingBar = ratingBar;
    this.rvTag = rvTag;
    this.tvContact = tvContact;
    this.tvContent = tvContent;
    this.tvCraftReply = tvCraftReply;
    this.tvLabel = tvLabel;
    this.tvOrderDetail = tvOrderDetail;
    this.tvReply = tvReply;
    this.tvShaiDan = tvShaiDan;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item root instead of parent. A given parent
    // only supplies layout params, unless attachToParent also adds the root to it.
    View root = inflater.inflate(R.layout.trade_line_item_evaluate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateDetailBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each id is assigned to id before its lookup, so whichever break fires, id holds the first
    // absent view in search order. If ratingBar and tvTitle were both missing, the message would
    // name ratingBar, because it is searched earlier.
    missingId: {
      id = R.id.imageGroup;
      Group imageGroup = rootView.findViewById(id);
      if (imageGroup == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivImage0;
      ImageView ivImage0 = rootView.findViewById(id);
      if (ivImage0 == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = rootView.findViewById(id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.ivImage3;
      ImageView ivImage3 = rootView.findViewById(id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.ivTriangle;
      ImageView ivTriangle = rootView.findViewById(id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rvTag;
      RecyclerView rvTag = rootView.findViewById(id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCraftReply;
      TextView tvCraftReply = rootView.findViewById(id);
      if (tvCraftReply == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvOrderDetail;
      TextView tvOrderDetail = rootView.findViewById(id);
      if (tvOrderDetail == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvShaiDan;
      TextView tvShaiDan = rootView.findViewById(id);
      if (tvShaiDan == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The views are passed in the constructor's parameter order. The root cast assumes a
      // ConstraintLayout root and throws ClassCastException for any other type.
      return new EvaluateDetailBinding((ConstraintLayout) rootView, imageGroup, ivCover, ivImage0,
          ivImage1, ivImage2, ivImage3, ivTriangle, ratingBar, rvTag, tvContact, tvContent,
          tvCraftReply, tvLabel, tvOrderDetail, tvReply, tvShaiDan, tvTitle, viewDivider,
          viewSpace);
    }
    // Reached only through a break; getResourceName converts the saved id into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
