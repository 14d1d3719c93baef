/*
 * Gives typed access to the views of one auction search-result card, so callers do not have to
 * look them up again. inflate builds the card layout, adds it to a parent if asked, and passes the
 * root to bind. bind finds ten child views by ID in a fixed order and throws on the first one that
 * is absent. The object then holds those children in final fields, with the CardView root returned
 * by getRoot. Nothing changes after construction.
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

public final class SearchResultAuctionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceName;

  @NonNull
  public final TextView tvPriceRmb;

  @NonNull
  public final TextView tvPriceW;

  @NonNull
  public final TextView tvRemindMe;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Reached only from bind after all ten lookups succeed, so every argument here is non-null.
   */
  private SearchResultAuctionBinding(@NonNull CardView rootView, @NonNull ImageView ivCoupon,
      @NonNull ImageView ivCover, @NonNull TextView tvCoupon, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceName, @NonNull TextView tvPriceRmb,
      @NonNull TextView tvPriceW, @NonNull TextView tvRemindMe, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.ivCoupon = ivCoupon;
    this.ivCover = ivCover;
    this.tvCoupon = tvCoupon;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceName = tvPriceName;
    this.tvPriceRmb = tvPriceRmb;
    this.tvPriceW = tvPriceW;
    this.tvRemindMe = tvRemindMe;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. The inflater can then build layout params
    // that suit the parent type while still returning the inflated root itself; any attaching
    // happens just below.
    View root = inflater.inflate(R.layout.search_item_search_result_auction_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultAuctionBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup just failed.
    int id;
    // A failed lookup breaks out of this block to the throw below. The return inside the block
    // runs only when all ten views are found.
    missingId: {
      id = R.id.iv_coupon;
      ImageView ivCoupon = rootView.findViewById(id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_name;
      TextView tvPriceName = rootView.findViewById(id);
      if (tvPriceName == null) {
        break missingId;
      }

      id = R.id.tv_price_rmb;
      TextView tvPriceRmb = rootView.findViewById(id);
      if (tvPriceRmb == null) {
        break missingId;
      }

      id = R.id.tv_price_w;
      TextView tvPriceW = rootView.findViewById(id);
      if (tvPriceW == null) {
        break missingId;
      }

      id = R.id.tv_remind_me;
      TextView tvRemindMe = rootView.findViewById(id);
      if (tvRemindMe == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView. A root of any other type fails here with
      // ClassCastException, even when every child was found.
      return new SearchResultAuctionBinding((CardView) rootView, ivCoupon, ivCover, tvCoupon,
          tvName, tvPrice, tvPriceName, tvPriceRmb, tvPriceW, tvRemindMe, tvStartTime);
    }
    // getResourceName turns the integer ID into its full resource name. For example, if tv_name is
    // the first view missing, id equals R.id.tv_name and the message ends with that name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
