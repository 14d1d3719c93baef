/*
 * Binds the goods_evaluation_sort layout, a LinearLayoutCompat root with a LinearLayout and three
 * TextViews, to typed fields. inflate builds the views, and bind resolves layout_sort,
 * tv_review_count, tv_sort_default and tv_sort_time in that order. The constructor is private, so
 * every instance has passed bind's checks and all four fields are non-null.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class EvaluationSortBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayoutCompat, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout layoutSort;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvSortDefault;

  @NonNull
  public final TextView tvSortTime;

  private EvaluationSortBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout layoutSort, @NonNull TextView tvReviewCount,
      @NonNull TextView tvSortDefault, @NonNull TextView tvSortTime) {
    this.rootView = rootView;
    this.layoutSort = layoutSort;
    this.tvReviewCount = tvReviewCount;
    this.tvSortDefault = tvSortDefault;
    this.tvSortTime = tvSortTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent false is allowed and gives the same result as the
   * one-argument form.
   */
  @NonNull
  public static EvaluationSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_evaluation_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block exits by return on success or by break on the first null lookup, and only
   * the break path reaches the exception. If tv_review_count is missing, for example, id holds
   * that ID and tv_sort_default and tv_sort_time are skipped.
   */
  @NonNull
  public static EvaluationSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_sort;
      LinearLayout layoutSort = rootView.findViewById(id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.tv_review_count;
      TextView tvReviewCount = rootView.findViewById(id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tv_sort_default;
      TextView tvSortDefault = rootView.findViewById(id);
      if (tvSortDefault == null) {
        break missingId;
      }

      id = R.id.tv_sort_time;
      TextView tvSortTime = rootView.findViewById(id);
      if (tvSortTime == null) {
        break missingId;
      }

      return new EvaluationSortBinding((LinearLayoutCompat) rootView, layoutSort, tvReviewCount,
          tvSortDefault, tvSortTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
