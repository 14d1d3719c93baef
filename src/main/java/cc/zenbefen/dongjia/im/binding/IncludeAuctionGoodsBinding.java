/*
 * Gives typed field access to the image and text views of the im_include_auction_goods layout.
 * inflate always adds the inflated content to a required parent and then binds the parent itself,
 * so lookups run over the parent's whole subtree. bind looks each child up by id in a fixed order
 * and throws, naming the first one that is missing.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class IncludeAuctionGoodsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPrice;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStartPrice;

  @NonNull
  public final TextView tvTitle;

  private IncludeAuctionGoodsBinding(@NonNull View rootView, @NonNull ImageView ivCover,
      @NonNull AppCompatImageView ivPrice, @NonNull TextView tvCardType,
      @NonNull TextView tvPrice, @NonNull TextView tvStartPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.tvCardType = tvCardType;
    this.tvPrice = tvPrice;
    this.tvStartPrice = tvStartPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAuctionGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent and
    // returns parent, so parent is what gets bound. If parent already holds a view with one of
    // these ids that findViewById reaches first, that view is bound instead.
    inflater.inflate(R.layout.im_include_auction_goods, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeAuctionGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      AppCompatImageView ivPrice = rootView.findViewById(id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = rootView.findViewById(id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStartPrice;
      TextView tvStartPrice = rootView.findViewById(id);
      if (tvStartPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeAuctionGoodsBinding(rootView, ivCover, ivPrice, tvCardType, tvPrice,
          tvStartPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
