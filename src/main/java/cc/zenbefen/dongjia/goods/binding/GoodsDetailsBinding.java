/*
 * Wraps the goods_details layout and resolves its toolbar, floating panels, list and bottom bars
 * into typed fields. Two of those fields are themselves holders: bind finds the
 * bargainLayoutBottom and layoutBottom views, then passes each to the matching holder's bind. Both
 * inflate overloads feed bind, which checks every id in a fixed order and throws on the first
 * missing one. The root itself doubles as contentLayout.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DetailBargainBottomBinding bargainLayoutBottom;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView cartButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView topButton;

  @NonNull
  public final ConstraintLayout craftsmanLockFansLayout;

  @NonNull
  public final ConstraintLayout floatWindowLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView craftsmanLockFansCloseButton;

  @NonNull
  public final ImageView craftsmanLockFansImage;

  @NonNull
  public final ImageView floatWindowImage;

  @NonNull
  public final ImageView floatWindowCloseButton;

  @NonNull
  public final ImageView optimizationFloatImage;

  @NonNull
  public final GoodsDetailsBottomBinding bottomBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View toolbarSegment;

  @NonNull
  public final TextView cartCountText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView toolbarTitleText;

  private GoodsDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DetailBargainBottomBinding bargainLayoutBottom, @NonNull ImageView backButton,
      @NonNull ImageView cartButton, @NonNull ImageView shareButton, @NonNull ImageView topButton,
      @NonNull ConstraintLayout craftsmanLockFansLayout,
      @NonNull ConstraintLayout floatWindowLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView craftsmanLockFansCloseButton, @NonNull ImageView craftsmanLockFansImage,
      @NonNull ImageView floatWindowImage, @NonNull ImageView floatWindowCloseButton,
      @NonNull ImageView optimizationFloatImage, @NonNull GoodsDetailsBottomBinding bottomBar,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout toolbar,
      @NonNull View toolbarSegment, @NonNull TextView cartCountText, @NonNull TextView tipsText,
      @NonNull TextView toolbarTitleText) {
    this.rootView = rootView;
    this.bargainLayoutBottom = bargainLayoutBottom;
    this.backButton = backButton;
    this.cartButton = cartButton;
    this.shareButton = shareButton;
    this.topButton = topButton;
    this.craftsmanLockFansLayout = craftsmanLockFansLayout;
    this.floatWindowLayout = floatWindowLayout;
    this.contentLayout = contentLayout;
    this.craftsmanLockFansCloseButton = craftsmanLockFansCloseButton;
    this.craftsmanLockFansImage = craftsmanLockFansImage;
    this.floatWindowImage = floatWindowImage;
    this.floatWindowCloseButton = floatWindowCloseButton;
    this.optimizationFloatImage = optimizationFloatImage;
    this.bottomBar = bottomBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarSegment = toolbarSegment;
    this.cartCountText = cartCountText;
    this.tipsText = tipsText;
    this.toolbarTitleText = toolbarTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attach step below runs before bind, so a bind
    // failure leaves the view already added.
    View root = inflater.inflate(R.layout.goods_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // id is overwritten before every lookup, so when a break occurs it names the view that was not
    // found; with 20 ids checked, only the first missing one is reported.
    missingId: {
      id = R.id.bargainLayoutBottom;
      View bargainLayoutBottom = rootView.findViewById(id);
      if (bargainLayoutBottom == null) {
        break missingId;
      }
      // The nested holder is built as soon as its view is found, before btnBack is checked.
      DetailBargainBottomBinding binding_bargainLayoutBottom = DetailBargainBottomBinding.bind(bargainLayoutBottom);

      id = R.id.btnBack;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnCart;
      ImageView cartButton = rootView.findViewById(id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.btnTop;
      ImageView topButton = rootView.findViewById(id);
      if (topButton == null) {
        break missingId;
      }

      id = R.id.cl_craftsman_lock_fans;
      ConstraintLayout craftsmanLockFansLayout = rootView.findViewById(id);
      if (craftsmanLockFansLayout == null) {
        break missingId;
      }

      id = R.id.cl_float_window;
      ConstraintLayout floatWindowLayout = rootView.findViewById(id);
      if (floatWindowLayout == null) {
        break missingId;
      }

      // No lookup and no id update here; if the root is not a ConstraintLayout this cast throws
      // ClassCastException, after the six earlier lookups have already succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_close_craftsman_lock_fans;
      ImageView craftsmanLockFansCloseButton = rootView.findViewById(id);
      if (craftsmanLockFansCloseButton == null) {
        break missingId;
      }

      id = R.id.iv_craftsman_lock_fans;
      ImageView craftsmanLockFansImage = rootView.findViewById(id);
      if (craftsmanLockFansImage == null) {
        break missingId;
      }

      id = R.id.iv_float_window;
      ImageView floatWindowImage = rootView.findViewById(id);
      if (floatWindowImage == null) {
        break missingId;
      }

      id = R.id.iv_float_window_close;
      ImageView floatWindowCloseButton = rootView.findViewById(id);
      if (floatWindowCloseButton == null) {
        break missingId;
      }

      id = R.id.iv_optimization_float;
      ImageView optimizationFloatImage = rootView.findViewById(id);
      if (optimizationFloatImage == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // GoodsDetailsBottomBinding.bind throws its own NullPointerException if one of its seven
      // children is missing. That exception leaves this method directly, so the ids from
      // recyclerView onward are not checked.
      GoodsDetailsBottomBinding binding_bottomBar = GoodsDetailsBottomBinding.bind(bottomBar);

      // The id is recyclerView, in camel case, unlike the recycler_view id used by the attribute
      // choose layout; each holder looks up exactly its own layout's name.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSegment;
      View toolbarSegment = rootView.findViewById(id);
      if (toolbarSegment == null) {
        break missingId;
      }

      id = R.id.tvCartCount;
      TextView cartCountText = rootView.findViewById(id);
      if (cartCountText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView toolbarTitleText = rootView.findViewById(id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      // contentLayout is passed twice, once as rootView and once as the contentLayout field, so
      // the two fields always refer to one view.
      return new GoodsDetailsBinding(contentLayout, binding_bargainLayoutBottom,
          backButton, cartButton, shareButton, topButton, craftsmanLockFansLayout,
          floatWindowLayout, contentLayout, craftsmanLockFansCloseButton, craftsmanLockFansImage,
          floatWindowImage, floatWindowCloseButton, optimizationFloatImage, binding_bottomBar,
          recyclerView, toolbar, toolbarSegment, cartCountText, tipsText, toolbarTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
