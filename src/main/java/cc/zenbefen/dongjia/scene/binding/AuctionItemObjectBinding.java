/*
 * Binds the scene_fragment_auction_item_object layout: a ConstraintLayout root holding an arrow
 * image, a title and content text pair, and two divider views. Callers either inflate through one
 * of the two overloads or hand an already inflated view to bind. Both paths search the root for
 * five required ids. They return a holder whose fields point at the found views for as long as
 * that view tree is kept.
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

public final class AuctionItemObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView tvObjectContent;

  @NonNull
  public final TextView tvObjectTitle;

  /**
   * vDivider and vDividerLot are plain View fields, so bind casts neither of them and accepts any
   * view class carrying the matching id.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDividerLot;

  private AuctionItemObjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightArrow, @NonNull TextView tvObjectContent,
      @NonNull TextView tvObjectTitle, @NonNull View vDivider, @NonNull View vDividerLot) {
    this.rootLayout = rootView;
    this.ivRightArrow = ivRightArrow;
    this.tvObjectContent = tvObjectContent;
    this.tvObjectTitle = tvObjectTitle;
    this.vDivider = vDivider;
    this.vDividerLot = vDividerLot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static AuctionItemObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionItemObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the root can take layout params from parent without being
    // added to it. addView below attaches it only when requested.
    View root = inflater.inflate(R.layout.scene_fragment_auction_item_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionItemObjectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: arrow, content, title, divider, lot divider. The first null
    // breaks out while id still holds that view's id. The exception therefore names exactly one
    // missing view, even when several are absent.
    missingId: {
      id = R.id.iv_right_arrow;
      // A view that has this id but is not an ImageView fails this cast with ClassCastException;
      // it is not caught by the null check.
      ImageView ivRightArrow = (ImageView) rootView.findViewById(id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_object_content;
      TextView tvObjectContent = (TextView) rootView.findViewById(id);
      if (tvObjectContent == null) {
        break missingId;
      }

      id = R.id.tv_object_title;
      TextView tvObjectTitle = (TextView) rootView.findViewById(id);
      if (tvObjectTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.v_divider_lot;
      View vDividerLot = rootView.findViewById(id);
      if (vDividerLot == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root. All five children must have been found
      // before the holder is built.
      return new AuctionItemObjectBinding((ConstraintLayout) rootView, ivRightArrow,
          tvObjectContent, tvObjectTitle, vDivider, vDividerLot);
    }
    // This is reached only through a break. getResourceName turns the numeric id that was stored
    // last into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
