/*
 * Gives typed access to the views of a seller home auction item: a cover image, a LinearLayout for
 * the status area and eight text views under a ConstraintLayout root. inflate inflates the layout
 * and passes its root to bind, and callers that already hold a root call bind directly. bind finds
 * each child by id in field order and throws at the first one missing, naming it, so a returned
 * binding has all ten fields set.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ItemHomeSellerAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  /**
   * Found under the id layoutStatusStart, so a search of the layout for an id spelled like this
   * field finds nothing.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView book;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceIcon;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusPreview;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemHomeSellerAuctionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull LinearLayout statusLayout, @NonNull TextView book, @NonNull TextView price,
      @NonNull TextView priceIcon, @NonNull TextView priceTag, @NonNull TextView status,
      @NonNull TextView statusPreview, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.statusLayout = statusLayout;
    this.book = book;
    this.price = price;
    this.priceIcon = priceIcon;
    this.priceTag = priceTag;
    this.status = status;
    this.statusPreview = statusPreview;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSellerAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSellerAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params. The addView below does the
    // attaching when requested and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.user_item_home_seller_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSellerAuctionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // ivCover is the same id that the crowding item looks up. findViewById searches only below
      // rootView, so each binding finds the view inside its own inflated tree.
      id = R.id.ivCover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layoutStatusStart;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvBook;
      TextView book = rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvPriceIcon;
      TextView priceIcon = rootView.findViewById(id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.tvPriceTag;
      TextView priceTag = rootView.findViewById(id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvStatusPreview;
      TextView statusPreview = rootView.findViewById(id);
      if (statusPreview == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all ten lookups found a view, and the root must be a ConstraintLayout for
      // the cast.
      return new ItemHomeSellerAuctionBinding((ConstraintLayout) rootView, cover, statusLayout,
          book, price, priceIcon, priceTag, status, statusPreview, time, title);
    }
    // Example: if tvStatusPreview is absent, id is R.id.tvStatusPreview at the break and the
    // message names it; tvTime and tvTitle are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
