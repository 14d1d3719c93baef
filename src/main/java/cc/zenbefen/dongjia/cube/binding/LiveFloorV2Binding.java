/*
 * Binds the cube_item_live_floor_v2 layout to typed fields for its title row, live container,
 * banner list, indicator, arrow and two labels. inflate loads the layout detached and passes the
 * root to bind, which can also wrap a root inflated elsewhere. bind checks seven child ids one by
 * one and stops at the first missing view with a NullPointerException naming it, so a constructed
 * instance has every field set. The root serves as both the private rootView and the public
 * content field.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class LiveFloorV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RoundRectIndicatorView indicator;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final TextView liveName;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final BannerRecycleView recyclerView;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * The parameter order differs from the field declaration order, and several parameters share a
   * type (two ConstraintLayouts and two TextViews). A swapped argument in bind would still
   * compile, so the positions must match the assignments below.
   */
  private LiveFloorV2Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout liveContainer,
      @NonNull ConstraintLayout titleLayout, @NonNull ConstraintLayout content,
      @NonNull RoundRectIndicatorView indicator, @NonNull AppCompatImageView arrowIcon,
      @NonNull BannerRecycleView recyclerView, @NonNull TextView liveName,
      @NonNull TextView moreText) {
    this.rootView = rootView;
    this.liveContainer = liveContainer;
    this.titleLayout = titleLayout;
    this.content = content;
    this.indicator = indicator;
    this.arrowIcon = arrowIcon;
    this.recyclerView = recyclerView;
    this.liveName = liveName;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFloorV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFloorV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout params, while false returns
    // the root itself rather than the parent. attachToParent true then adds the root manually and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_live_floor_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFloorV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception reports the
      // earliest one: cl_live_container before cl_title, and so on down to tv_more.
      id = R.id.cl_live_container;
      LinearLayout liveContainer = (LinearLayout) rootView.findViewById(id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout titleLayout = (ConstraintLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Here the root is cast only after two lookups. With cl_live_container missing, the missing
      // id is therefore reported even when the root has the wrong type.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.cube_indicator;
      RoundRectIndicatorView indicator = (RoundRectIndicatorView) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_more_arrow;
      AppCompatImageView arrowIcon = (AppCompatImageView) rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BannerRecycleView recyclerView = (BannerRecycleView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_live_name;
      TextView liveName = (TextView) rootView.findViewById(id);
      if (liveName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView moreText = (TextView) rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      return new LiveFloorV2Binding((ConstraintLayout) rootView, liveContainer, titleLayout, content,
          indicator, arrowIcon, recyclerView, liveName, moreText);
    }
    // For example, if only tv_more is absent, the six earlier lookups succeed and id is
    // R.id.tv_more at the break. getResourceName turns that id into its qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
