/*
 * Binds the shop ad layout's views to typed fields so callers can reach them without doing their
 * own lookups. Either inflate overload inflates the layout without attaching it, optionally adds
 * it to the parent, and then passes the inflated root to bind. Callers can also run bind on a tree
 * they inflated themselves. bind resolves nine child views by id in a fixed order and passes them
 * to the private constructor, which sets every final field once. If any view is absent, bind
 * throws a NullPointerException that names the first missing id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.widget.ProgressImageView;
import cc.zenbefen.dongjia.user.R;

public final class ShopAdBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot and getRootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressImageView coverImage;

  @NonNull
  public final ImageView deleteGoodsImage;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final ImageView goodsAddImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout coverTipLayout;

  @NonNull
  public final FrameLayout uploadFailLayout;

  /**
   * Held as a plain View, so callers must cast it before using any toolbar-specific methods.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView submitText;

  private ShopAdBinding(@NonNull LinearLayout rootView, @NonNull ProgressImageView coverImage,
      @NonNull ImageView deleteGoodsImage, @NonNull ImageView goodsImage,
      @NonNull ImageView goodsAddImage, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout coverTipLayout, @NonNull FrameLayout uploadFailLayout,
      @NonNull View toolbar, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.deleteGoodsImage = deleteGoodsImage;
    this.goodsImage = goodsImage;
    this.goodsAddImage = goodsAddImage;
    this.contentLayout = contentLayout;
    this.coverTipLayout = coverTipLayout;
    this.uploadFailLayout = uploadFailLayout;
    this.toolbar = toolbar;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates so that the ViewBinding method and the typed accessor return the same
    // LinearLayout.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ShopAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and false means nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, because attaching inside inflate would make it
    // return the parent instead of the layout's own root. When a parent is given, it still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.user_activity_shop_ad, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id, and
    // later lookups are skipped. For example, if iv_goods is absent, the code after the block runs
    // with id equal to R.id.iv_goods.
    missingId: {
      id = R.id.iv_cover;
      ProgressImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_delete_goods;
      ImageView deleteGoodsImage = rootView.findViewById(id);
      if (deleteGoodsImage == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      ImageView goodsImage = rootView.findViewById(id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.iv_goods_add;
      ImageView goodsAddImage = rootView.findViewById(id);
      if (goodsAddImage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_cover_tip;
      LinearLayout coverTipLayout = rootView.findViewById(id);
      if (coverTipLayout == null) {
        break missingId;
      }

      id = R.id.layout_upload_fail;
      FrameLayout uploadFailLayout = rootView.findViewById(id);
      if (uploadFailLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type throws
      // ClassCastException.
      return new ShopAdBinding((LinearLayout) rootView, coverImage, deleteGoodsImage, goodsImage,
          goodsAddImage, contentLayout, coverTipLayout, uploadFailLayout, toolbar, submitText);
    }
    // This line is reached only through a break, so id is the lookup that failed, converted to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
