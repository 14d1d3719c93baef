/*
 * Holds direct references to the views of the goods search result item layout, so a caller can
 * fill a row without repeated lookups. An instance comes from inflate, which builds the layout and
 * hands its root to bind, or from calling bind on a root the caller already has. bind looks up six
 * child views by id in field order and throws at the first one that is absent, so a returned
 * binding never has a null field.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ItemGoodsSearchResultBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkedImage;

  @NonNull
  public final ImageView linkGoodsCover;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView linkGoodsPrice;

  @NonNull
  public final TextView linkGoodsTitle;

  @NonNull
  public final TextView linkGoodsStock;

  private ItemGoodsSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkedImage, @NonNull ImageView linkGoodsCover,
      @NonNull LinearLayout contentLayout, @NonNull TextView linkGoodsPrice,
      @NonNull TextView linkGoodsTitle, @NonNull TextView linkGoodsStock) {
    this.rootView = rootView;
    this.checkedImage = checkedImage;
    this.linkGoodsCover = linkGoodsCover;
    this.contentLayout = contentLayout;
    this.linkGoodsPrice = linkGoodsPrice;
    this.linkGoodsTitle = linkGoodsTitle;
    this.linkGoodsStock = linkGoodsStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row: with no parent, no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left to the addView below, so it happens once and only on request, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_item_goods_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsSearchResultBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_checked;
      ImageView checkedImage = rootView.findViewById(id);
      if (checkedImage == null) {
        break missingId;
      }

      id = R.id.iv_link_goods_cover;
      ImageView linkGoodsCover = rootView.findViewById(id);
      if (linkGoodsCover == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.link_goods_price;
      TextView linkGoodsPrice = rootView.findViewById(id);
      if (linkGoodsPrice == null) {
        break missingId;
      }

      id = R.id.link_goods_title;
      TextView linkGoodsTitle = rootView.findViewById(id);
      if (linkGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tv_link_goods_stock;
      TextView linkGoodsStock = rootView.findViewById(id);
      if (linkGoodsStock == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed, and the cast requires the given root to be a
      // LinearLayout.
      return new ItemGoodsSearchResultBinding((LinearLayout) rootView, checkedImage,
          linkGoodsCover, contentLayout, linkGoodsPrice, linkGoodsTitle, linkGoodsStock);
    }
    // Example: if iv_checked exists but iv_link_goods_cover does not, id still holds
    // R.id.iv_link_goods_cover at the break, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
