/*
 * Binds the order_activity_postal_detail layout: a RelativeLayout root with two ImageViews, a
 * ScrollView, a RecyclerView named list and six TextViews. Both inflate overloads end in bind,
 * which looks the ten children up by id. It builds the binding only when every one is present and
 * otherwise throws with the first missing id. The public final fields let callers fill the screen
 * without further lookups.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

/**
 * 邮码详情
 */
public final class PostalDetailBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final ImageView ivPic;

  public final ImageView ivPostal;

  public final ScrollView layoutScroll;

  public final RecyclerView list;

  public final TextView tvItemDesc;

  public final TextView tvItemSkuName;

  public final TextView tvPostalId;

  public final TextView tvPostalName;

  public final TextView tvPostalStatus;

  public final TextView tvPrice;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Parameter order must match the call at the end of bind; six TextViews sit next to each other,
   * so a swap would compile but bind the wrong views.
   */
  private PostalDetailBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivPic,
      @NonNull ImageView ivPostal, @NonNull ScrollView layoutScroll, @NonNull RecyclerView list,
      @NonNull TextView tvItemDesc, @NonNull TextView tvItemSkuName, @NonNull TextView tvPostalId,
      @NonNull TextView tvPostalName, @NonNull TextView tvPostalStatus,
      @NonNull TextView tvPrice) {
    this.rootLayout = rootLayout;
    this.ivPic = ivPic;
    this.ivPostal = ivPostal;
    this.layoutScroll = layoutScroll;
    this.list = list;
    this.tvItemDesc = tvItemDesc;
    this.tvItemSkuName = tvItemSkuName;
    this.tvPostalId = tvPostalId;
    this.tvPostalName = tvPostalName;
    this.tvPostalStatus = tvPostalStatus;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PostalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the inflater sizes the root from parent without adding
    // it; attaching is done below only on request.
    View root = inflater.inflate(R.layout.order_activity_postal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checked in the order iv_pic, iv_postal, layout_scroll, list, then the six text ids ending
    // with tv_price; the first null ends the search.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_postal;
      ImageView ivPostal = rootView.findViewById(id);
      if (ivPostal == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      ScrollView layoutScroll = rootView.findViewById(id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_item_desc;
      // findViewById infers TextView from the assignment, so a view of another class under this id
      // throws a ClassCastException here.
      TextView tvItemDesc = rootView.findViewById(id);
      if (tvItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_item_sku_name;
      TextView tvItemSkuName = rootView.findViewById(id);
      if (tvItemSkuName == null) {
        break missingId;
      }

      id = R.id.tv_postal_id;
      TextView tvPostalId = rootView.findViewById(id);
      if (tvPostalId == null) {
        break missingId;
      }

      id = R.id.tv_postal_name;
      TextView tvPostalName = rootView.findViewById(id);
      if (tvPostalName == null) {
        break missingId;
      }

      id = R.id.tv_postal_status;
      TextView tvPostalStatus = rootView.findViewById(id);
      if (tvPostalStatus == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // All ten views were found; the root cast requires a RelativeLayout root.
      return new PostalDetailBinding((RelativeLayout) rootView, ivPic, ivPostal, layoutScroll, list,
          tvItemDesc, tvItemSkuName, tvPostalId, tvPostalName, tvPostalStatus, tvPrice);
    }
    // Turns the failed id into its resource name, for example the tv_price name when only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
