/*
 * Binds the goods_item_detail_post layout, a RelativeLayout root, to five typed fields: three
 * LinearLayouts, a RecyclerView and a TextView. inflate creates the layout and passes its root to
 * bind. bind finds each child by ID in order and builds the binding through the private
 * constructor, or throws naming the first missing ID.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final LinearLayout layoutLoadMore;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvTitle;

  private PostBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layoutAdd,
      @NonNull LinearLayout layoutLoadMore, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView recycleView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutAdd = layoutAdd;
    this.layoutLoadMore = layoutLoadMore;
    this.layoutTop = layoutTop;
    this.recycleView = recycleView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params at this step; it receives the root through addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.goods_item_detail_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.layout_add;
      LinearLayout layoutAdd = rootView.findViewById(id);
      if (layoutAdd == null) {
        break missingId;
      }

      // Each lookup uses the exact ID spelling of its view, for example layoutLoadMore here next
      // to layout_add above.
      id = R.id.layoutLoadMore;
      LinearLayout layoutLoadMore = rootView.findViewById(id);
      if (layoutLoadMore == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a RelativeLayout for the
      // cast.
      return new PostBinding((RelativeLayout) rootView, layoutAdd, layoutLoadMore, layoutTop,
          recycleView, tvTitle);
    }
    // If layout_add exists but layoutLoadMore does not, id still holds R.id.layoutLoadMore and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
