/*
 * Wraps the search_fragment_result_all layout, a LinearLayout root holding a sort bar, two filter
 * controls, a refreshable list and a row of sort and item labels, and exposes nineteen of its
 * views as fields. inflate builds the tree from the layout and passes the root to bind. bind looks
 * up each child by id in a fixed order and stops at the first one that is absent; only after all
 * are found does it cast the root and call the private constructor. Because that constructor is
 * the only way in, every field of an instance refers to a view that was actually found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchFragmentResultAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSort;

  @NonNull
  public final ConstraintLayout filterContainer;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivNewFilter;

  /**
   * One of two parallel filter groups, llFilter with ivFilter and tvFilter, and llNewFilter with
   * ivNewFilter and tvNewFilter. Each group has a container, an icon and a label, and all six
   * views are required.
   */
  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llNewFilter;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Comes from the SmartRefresh library, not the RefreshFrameLayout used by
   * SearchActivitySearchUserBinding. bind casts whatever view has id smart_refresh_layout to this
   * type.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvAuctionDefault;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvEndSoon;

  @NonNull
  public final TextView tvFilter;

  /**
   * One of three numbered labels, all required; bind looks them up as tv_item1, tv_item2 and
   * tv_item3, in that order.
   */
  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvNewFilter;

  @NonNull
  public final TextView tvNewest;

  @NonNull
  public final TextView tvPriceHighest;

  @NonNull
  public final TextView tvPriceLowest;

  /**
   * Parameters follow the same order as the lookups in bind. Most of them are TextView, so
   * swapping two arguments would still compile and would only show up at run time as the wrong
   * label being changed.
   */
  private SearchFragmentResultAllBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSort, @NonNull ConstraintLayout filterContainer,
      @NonNull ImageView ivFilter, @NonNull ImageView ivNewFilter, @NonNull LinearLayout llFilter,
      @NonNull LinearLayout llNewFilter, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvAuctionDefault,
      @NonNull TextView tvDefault, @NonNull TextView tvEndSoon, @NonNull TextView tvFilter,
      @NonNull TextView tvItem1, @NonNull TextView tvItem2, @NonNull TextView tvItem3,
      @NonNull TextView tvNewFilter, @NonNull TextView tvNewest, @NonNull TextView tvPriceHighest,
      @NonNull TextView tvPriceLowest) {
    this.rootView = rootView;
    this.clSort = clSort;
    this.filterContainer = filterContainer;
    this.ivFilter = ivFilter;
    this.ivNewFilter = ivNewFilter;
    this.llFilter = llFilter;
    this.llNewFilter = llNewFilter;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvAuctionDefault = tvAuctionDefault;
    this.tvDefault = tvDefault;
    this.tvEndSoon = tvEndSoon;
    this.tvFilter = tvFilter;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvNewFilter = tvNewFilter;
    this.tvNewest = tvNewest;
    this.tvPriceHighest = tvPriceHighest;
    this.tvPriceLowest = tvPriceLowest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentResultAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and its own layout attributes
    // have no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentResultAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflater returns the LinearLayout root. Attaching, if
    // requested, is done below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_fragment_result_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentResultAllBinding bind(@NonNull View rootView) {
    // Every view below is required; the first missing one is reported by its resource name.
    int id;
    // Each lookup below sets id before searching, so after a break id names the missing view. A
    // view that is found but has the wrong class throws ClassCastException on assignment instead
    // of breaking out.
    missingId: {
      // The order decides which of several missing views is reported. For example, with tv_default
      // and tv_price_lowest both absent, the search stops at tv_default, the tenth lookup, and
      // nothing after it is tried.
      id = R.id.cl_sort;
      ConstraintLayout clSort = rootView.findViewById(id);
      if (clSort == null) {
        break missingId;
      }

      id = R.id.filter_container;
      ConstraintLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_new_filter;
      ImageView ivNewFilter = rootView.findViewById(id);
      if (ivNewFilter == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayout llFilter = rootView.findViewById(id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.ll_new_filter;
      LinearLayout llNewFilter = rootView.findViewById(id);
      if (llNewFilter == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_auction_default;
      TextView tvAuctionDefault = rootView.findViewById(id);
      if (tvAuctionDefault == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = rootView.findViewById(id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_end_soon;
      TextView tvEndSoon = rootView.findViewById(id);
      if (tvEndSoon == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_item1;
      TextView tvItem1 = rootView.findViewById(id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item2;
      TextView tvItem2 = rootView.findViewById(id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item3;
      TextView tvItem3 = rootView.findViewById(id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_new_filter;
      TextView tvNewFilter = rootView.findViewById(id);
      if (tvNewFilter == null) {
        break missingId;
      }

      id = R.id.tv_newest;
      TextView tvNewest = rootView.findViewById(id);
      if (tvNewest == null) {
        break missingId;
      }

      id = R.id.tv_price_highest;
      TextView tvPriceHighest = rootView.findViewById(id);
      if (tvPriceHighest == null) {
        break missingId;
      }

      id = R.id.tv_price_lowest;
      TextView tvPriceLowest = rootView.findViewById(id);
      if (tvPriceLowest == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; the root cast is the last
      // check.
      return new SearchFragmentResultAllBinding((LinearLayout) rootView, clSort, filterContainer,
          ivFilter, ivNewFilter, llFilter, llNewFilter, recyclerView, smartRefreshLayout,
          tvAuctionDefault, tvDefault, tvEndSoon, tvFilter, tvItem1, tvItem2, tvItem3, tvNewFilter,
          tvNewest, tvPriceHighest, tvPriceLowest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName in package:type/entry form.
    // For example, it ends in id/tv_newest when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
