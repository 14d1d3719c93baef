/*
 * Holds typed references to the six views of the auction payment dialog layout: two images and
 * four text views under a LinearLayout root. inflate creates the view tree from the layout
 * resource, adds it to a parent if asked, and passes it to bind. bind resolves every child id and
 * either returns a fully filled holder or throws. The fields are public and final, so callers read
 * them directly and cannot swap a view later.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class DialogPayAuctionBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePrefix;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references; all null checks happen in bind before this is reached.
   */
  private DialogPayAuctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
                                  @NonNull ImageView ivCover, @NonNull TextView tvPay,
                                  @NonNull TextView tvPrice, @NonNull TextView tvPricePrefix,
                                  @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvPricePrefix = tvPricePrefix;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the view that bind received, which is the top of the inflated tree for this layout.
    return rootView;
  }

  @NonNull
  public static DialogPayAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayAuctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
    // The parent is used only for layout params here; it gains the child only through the explicit
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_dialog_pay_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayAuctionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup: a break skips the constructor
    // call and falls through to the exception, with id holding the last id tried. For example, if
    // tv_price is absent, then iv_close, iv_cover and tv_pay are found, id is left at
    // R.id.tv_price, and the message names that id.
    missingId:
    {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_prefix;
      TextView tvPricePrefix = rootView.findViewById(id);
      if (tvPricePrefix == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new DialogPayAuctionBinding((LinearLayout) rootView, ivClose, ivCover, tvPay, tvPrice,
              tvPricePrefix, tvTitle);
    }
    // Resolves the stored id to its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
