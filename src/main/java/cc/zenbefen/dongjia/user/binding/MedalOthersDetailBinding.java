/*
 * Binds the user_medal_others_detail layout, whose root is a ConstraintLayout, to eight typed
 * child references. inflate builds the tree, optionally adds it to a parent, then delegates to
 * bind. bind searches each ID in a fixed order and either constructs the holder or throws, naming
 * the first ID it could not find. The same lookup runs whether the tree came from inflate or from
 * elsewhere.
 */
package cc.zenbefen.dongjia.user.binding;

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

import cc.zenbefen.dongjia.user.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MedalOthersDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clViewPager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * title and tvTitle come from the distinct IDs title and tv_title, so they are two separate
   * TextViews.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvMedalCount;

  @NonNull
  public final TextView tvTitle;

  private MedalOthersDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnLeft,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout clViewPager,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView title, @NonNull TextView tvMedalCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.clTitle = clTitle;
    this.clViewPager = clViewPager;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.title = title;
    this.tvMedalCount = tvMedalCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalOthersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedalOthersDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_medal_others_detail, parent, false);
    // Attaching by hand after a detached inflate keeps bind working on the inflated root. With
    // attachToParent true, the caller has to supply a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalOthersDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported below.
    int id;
    // The searches run from btn_left to tv_title and stop at the first null, so when both title
    // and tv_medal_count are absent only title is reported.
    missingId: {
      id = R.id.btn_left;
      ImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_view_pager;
      ConstraintLayout clViewPager = rootView.findViewById(id);
      if (clViewPager == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_medal_count;
      TextView tvMedalCount = rootView.findViewById(id);
      if (tvMedalCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded; the cast requires a
      // ConstraintLayout at the top of the layout.
      return new MedalOthersDetailBinding((ConstraintLayout) rootView, btnLeft, clTitle,
          clViewPager, recyclerView, smartRefresh, title, tvMedalCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
