/*
 * Binds the homepage_include_live_view layout, collecting an ImageView, two LinearLayout
 * containers, a BouncingView and four TextViews from one ConstraintLayout root. The static inflate
 * overloads create the tree and pass its root to bind, which runs eight lookups in a fixed order.
 * The binding is built only if every lookup succeeds. Several field names differ from their ids,
 * for example hotLayout comes from ll_hot and jumpView from radio_jump_view, so an exception
 * message shows the resource name, not the field name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

public final class LiveViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paiMai;

  /**
   * Typed as LinearLayout, so if ll_hot becomes another ViewGroup class, bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout hotLayout;

  /**
   * Same rule as hotLayout: the view under ll_living must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout livingLayout;

  /**
   * The view under radio_jump_view must be a BouncingView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BouncingView jumpView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView hot;

  @NonNull
  public final TextView preview;

  @NonNull
  public final TextView tip;

  private LiveViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView paiMai,
      @NonNull LinearLayout hotLayout, @NonNull LinearLayout livingLayout,
      @NonNull BouncingView jumpView, @NonNull TextView back, @NonNull TextView hot,
      @NonNull TextView preview, @NonNull TextView tip) {
    this.rootView = rootView;
    this.paiMai = paiMai;
    this.hotLayout = hotLayout;
    this.livingLayout = livingLayout;
    this.jumpView = jumpView;
    this.back = back;
    this.hot = hot;
    this.preview = preview;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, which bind then casts.
    View root = inflater.inflate(R.layout.homepage_include_live_view, parent, false);
    if (attachToParent) {
      // Only runs for attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The eight lookups follow the constructor's parameter order. The first null result breaks
      // out with id still set to that lookup's id.
      id = R.id.iv_pai_mai;
      ImageView paiMai = rootView.findViewById(id);
      if (paiMai == null) {
        break missingId;
      }

      id = R.id.ll_hot;
      LinearLayout hotLayout = rootView.findViewById(id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.ll_living;
      LinearLayout livingLayout = rootView.findViewById(id);
      if (livingLayout == null) {
        break missingId;
      }

      id = R.id.radio_jump_view;
      BouncingView jumpView = rootView.findViewById(id);
      if (jumpView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView hot = rootView.findViewById(id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's order, because several share the TextView type
      // and a swap would still compile.
      return new LiveViewBinding((ConstraintLayout) rootView, paiMai, hotLayout, livingLayout,
          jumpView, back, hot, preview, tip);
    }
    // Reached only through a break, after which id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
