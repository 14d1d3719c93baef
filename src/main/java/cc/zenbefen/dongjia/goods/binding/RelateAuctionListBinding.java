/*
 * Gives typed access to the eight required views of goods_fragment_relate_auction_list under a
 * ConstraintLayout root: toolbar pieces, a RecyclerView with a SwipeRefreshLayout, a layoutButtons
 * group, a btnRelateSession TextView and a selection hint. inflate makes the tree, attaches it
 * only on request, and passes it to bind. bind resolves the views in declaration order and returns
 * a holder only when every one is found; otherwise it throws, naming the first missing id.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class RelateAuctionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here btnRelateSession is a TextView, unlike the ImageView of the same name in
   * PublishAuctionListBinding, because each binding reads its own layout; the cast fails on any
   * other class.
   */
  @NonNull
  public final TextView btnRelateSession;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final ConstraintLayout layoutButtons;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvSelectHint;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Only bind calls this constructor, so each view reference has been found before it is stored.
   */
  private RelateAuctionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRelateSession, @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull ConstraintLayout layoutButtons, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvSelectHint, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnRelateSession = btnRelateSession;
    this.btnToolbarBack = btnToolbarBack;
    this.layoutButtons = layoutButtons;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvSelectHint = tvSelectHint;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelateAuctionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelateAuctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_fragment_relate_auction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelateAuctionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with btnRelateSession, btnToolbarBack and layoutButtons present but no
    // recyclerView, id is R.id.recyclerView at the break, and the last four lookups never run.
    missingId: {
      id = R.id.btnRelateSession;
      TextView btnRelateSession = (TextView) rootView.findViewById(id);
      if (btnRelateSession == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = (AppCompatImageButton) rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      // layoutButtons, toolbar and the root are all ConstraintLayout; only the first two come from
      // id lookups.
      ConstraintLayout layoutButtons = (ConstraintLayout) rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSelectHint;
      TextView tvSelectHint = (TextView) rootView.findViewById(id);
      if (tvSelectHint == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The eight locals are passed in lookup order to match the constructor; with several
      // TextViews and two ConstraintLayouts, a reordering would still compile but bind the wrong
      // views.
      return new RelateAuctionListBinding((ConstraintLayout) rootView, btnRelateSession, btnToolbarBack,
          layoutButtons, recyclerView, refreshLayout, toolbar, tvSelectHint, tvToolbarTitle);
    }
    // getResourceName converts the numeric id into its package:id/name form, so the exception
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
