/*
 * Wraps goods_activity_goods_description: a submit button, a description EditText, an image
 * RecyclerView, a NestedScrollView, a toolbar and three text labels. inflate builds the tree from
 * the layout and passes it to bind, and bind can also take a view inflated elsewhere. bind checks
 * the eight children in a fixed order and throws on the first absent one. A layout edit that drops
 * or renames any of these IDs therefore fails when bind runs, not later when the view is used.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final EditText descEditText;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed as plain View, so only View methods are available on the toolbar without a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView burdenDesc;

  @NonNull
  public final TextView publishImageTitle;

  @NonNull
  public final TextView publishRemarkTitle;

  private GoodsDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView submitButton, @NonNull EditText descEditText,
      @NonNull RecyclerView imageRecyclerView, @NonNull NestedScrollView nestedScrollView,
      @NonNull View toolbar, @NonNull TextView burdenDesc,
      @NonNull TextView publishImageTitle, @NonNull TextView publishRemarkTitle) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.descEditText = descEditText;
    this.imageRecyclerView = imageRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
    this.burdenDesc = burdenDesc;
    this.publishImageTitle = publishImageTitle;
    this.publishRemarkTitle = publishRemarkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields the layout root, not parent. When attachToParent is
    // true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_activity_goods_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when break leaves the block it holds the ID of the
    // view that was not found.
    missingId: {
      id = R.id.btn_submit_bottom;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText descEditText = rootView.findViewById(id);
      if (descEditText == null) {
        break missingId;
      }

      // The view at this ID is assigned to a RecyclerView variable, so if the layout declares a
      // different widget type here, the assignment throws ClassCastException.
      id = R.id.gridview_publish_detail_image;
      RecyclerView imageRecyclerView = rootView.findViewById(id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBurdenDesc;
      TextView burdenDesc = rootView.findViewById(id);
      if (burdenDesc == null) {
        break missingId;
      }

      id = R.id.tv_publish_image_title;
      TextView publishImageTitle = rootView.findViewById(id);
      if (publishImageTitle == null) {
        break missingId;
      }

      id = R.id.tv_publish_remark_title;
      TextView publishRemarkTitle = rootView.findViewById(id);
      if (publishRemarkTitle == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new GoodsDescriptionBinding((RelativeLayout) rootView, submitButton, descEditText,
          imageRecyclerView, nestedScrollView, toolbar, burdenDesc, publishImageTitle,
          publishRemarkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
