/*
 * Binds the search_include_search_result_goods_status layout: a ConstraintLayout holding a type
 * icon and two LinearLayout groups, hot and status, each with a TextView. bind resolves the five
 * ids in the order ivType, llHot, llStatus, tvHot, tvStatus and stops at the first one that is
 * null. It reports that id's resource name in a NullPointerException; otherwise the constructor
 * stores all five.
 */
package cc.zenbefen.dongjia.search.binding;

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

import cc.zenbefen.dongjia.search.R;

public final class SearchIncludeSearchResultGoodsStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvStatus;

  private SearchIncludeSearchResultGoodsStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivType, @NonNull LinearLayout llHot, @NonNull LinearLayout llStatus,
      @NonNull TextView tvHot, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.llHot = llHot;
    this.llStatus = llStatus;
    this.tvHot = tvHot;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchIncludeSearchResultGoodsStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchIncludeSearchResultGoodsStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the attach below calls addView on it, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.search_include_search_result_goods_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchIncludeSearchResultGoodsStatusBinding bind(@NonNull View rootView) {
    // id keeps the first view that could not be found, for the error below.
    int id;
    // findViewById searches the whole subtree under the root, so tvHot and tvStatus are found
    // wherever they sit beneath it, inside the two groups or not.
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = (ImageView) rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ll_hot;
      LinearLayout llHot = (LinearLayout) rootView.findViewById(id);
      if (llHot == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = (LinearLayout) rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = (TextView) rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new SearchIncludeSearchResultGoodsStatusBinding((ConstraintLayout) rootView, ivType,
          llHot, llStatus, tvHot, tvStatus);
    }
    // For example, if ll_status is missing, ivType and llHot were found, id equals R.id.ll_status,
    // and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
