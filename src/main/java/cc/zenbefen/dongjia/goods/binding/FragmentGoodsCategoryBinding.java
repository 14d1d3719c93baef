/*
 * Binds the goods_fragment_goods_category layout, a CoordinatorLayout root with a
 * LinearLayoutCompat, two RecyclerViews and two TextViews. inflate builds the tree, and bind
 * resolves the five children in a fixed order before calling the private constructor. The two
 * lists, recycleViewHistory and recyclerView, are found by separate IDs and held in separate
 * fields.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class FragmentGoodsCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutTop;

  @NonNull
  public final RecyclerView recycleViewHistory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitlePublished;

  @NonNull
  public final TextView tvTitleSelectNew;

  private FragmentGoodsCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat layoutTop, @NonNull RecyclerView recycleViewHistory,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitlePublished,
      @NonNull TextView tvTitleSelectNew) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.recycleViewHistory = recycleViewHistory;
    this.recyclerView = recyclerView;
    this.tvTitlePublished = tvTitlePublished;
    this.tvTitleSelectNew = tvTitleSelectNew;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView. Otherwise the
   * parent, if given, only sets the root's layout params.
   */
  @NonNull
  public static FragmentGoodsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_fragment_goods_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters for the error. With layoutTop present but recycleViewHistory missing, id holds
   * recycleViewHistory's ID when the break fires, and recyclerView, tvTitlePublished and
   * tvTitleSelectNew are not searched. Once all five are found, the root must be a
   * CoordinatorLayout or the cast throws.
   */
  @NonNull
  public static FragmentGoodsCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutTop;
      LinearLayoutCompat layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recycleViewHistory;
      RecyclerView recycleViewHistory = rootView.findViewById(id);
      if (recycleViewHistory == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitlePublished;
      TextView tvTitlePublished = rootView.findViewById(id);
      if (tvTitlePublished == null) {
        break missingId;
      }

      id = R.id.tvTitleSelectNew;
      TextView tvTitleSelectNew = rootView.findViewById(id);
      if (tvTitleSelectNew == null) {
        break missingId;
      }

      return new FragmentGoodsCategoryBinding((CoordinatorLayout) rootView, layoutTop,
          recycleViewHistory, recyclerView, tvTitlePublished, tvTitleSelectNew);
    }
    // getResourceName renders the ID as its full resource name, so the message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
