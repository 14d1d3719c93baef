/*
 * Wraps the goods_details_bottom layout, a LinearLayout holding the collect icon, the chat,
 * collect and shop rows, and three text actions. It is used standalone through inflate. It is also
 * used nested: GoodsDetailsBinding calls bind on its layoutBottom view. bind checks seven ids in
 * order and returns a full holder or throws naming the first absent one.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDetailsBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final LinearLayout shopLayout;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final TextView collectText;

  /**
   * Eight parameters in the order bind resolves them; bind is the only caller, so every argument
   * has already been checked.
   */
  private GoodsDetailsBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectIcon, @NonNull LinearLayout chatLayout,
      @NonNull LinearLayout collectLayout, @NonNull LinearLayout shopLayout,
      @NonNull TextView addToCartText, @NonNull TextView buyText, @NonNull TextView collectText) {
    this.rootView = rootView;
    this.collectIcon = collectIcon;
    this.chatLayout = chatLayout;
    this.collectLayout = collectLayout;
    this.shopLayout = shopLayout;
    this.addToCartText = addToCartText;
    this.buyText = buyText;
    this.collectText = collectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is a separate step controlled by
    // attachToParent.
    View root = inflater.inflate(R.layout.goods_details_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailsBottomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // A missing child here also aborts GoodsDetailsBinding.bind, because that method calls this
    // one without catching the exception.
    missingId: {
      id = R.id.iv_collect;
      ImageView collectIcon = rootView.findViewById(id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      LinearLayout collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.layout_shop;
      LinearLayout shopLayout = rootView.findViewById(id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_shop_cart;
      TextView addToCartText = rootView.findViewById(id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView buyText = rootView.findViewById(id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView collectText = rootView.findViewById(id);
      if (collectText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; when the view comes from GoodsDetailsBinding, the
      // layoutBottom element has to be one as well.
      return new GoodsDetailsBottomBinding((LinearLayout) rootView, collectIcon, chatLayout,
          collectLayout, shopLayout, addToCartText, buyText, collectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
