/*
 * Exposes the views of the goods_fragment_publish_auction_list layout under a ConstraintLayout
 * root: four TextViews, an ImageView, a HorizontalScrollView, a RecyclerView and a
 * SwipeRefreshLayout. inflate always ends in bind, which looks the eight views up in a fixed
 * order. bind either returns a holder with every field set or throws, so no partly filled instance
 * is ever created.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishAuctionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApproved;

  @NonNull
  public final TextView btnAssociated;

  @NonNull
  public final TextView btnPending;

  @NonNull
  public final TextView btnRejected;

  @NonNull
  public final ImageView btnRelateSession;

  @NonNull
  public final HorizontalScrollView layoutFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private PublishAuctionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnApproved, @NonNull TextView btnAssociated, @NonNull TextView btnPending,
      @NonNull TextView btnRejected, @NonNull ImageView btnRelateSession,
      @NonNull HorizontalScrollView layoutFilter, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnApproved = btnApproved;
    this.btnAssociated = btnAssociated;
    this.btnPending = btnPending;
    this.btnRejected = btnRejected;
    this.btnRelateSession = btnRelateSession;
    this.layoutFilter = layoutFilter;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishAuctionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishAuctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_fragment_publish_auction_list, parent, false);
    // With attachToParent true, parent must be non-null; a null parent fails at addView, after the
    // tree has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishAuctionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Worked case: if btnApproved and btnAssociated resolve but btnPending does not, id still
    // holds R.id.btnPending at the break. The two views already found are dropped, and the message
    // names that resource in package:id/btnPending form.
    missingId: {
      id = R.id.btnApproved;
      TextView btnApproved = (TextView) rootView.findViewById(id);
      if (btnApproved == null) {
        break missingId;
      }

      id = R.id.btnAssociated;
      TextView btnAssociated = (TextView) rootView.findViewById(id);
      if (btnAssociated == null) {
        break missingId;
      }

      id = R.id.btnPending;
      TextView btnPending = (TextView) rootView.findViewById(id);
      if (btnPending == null) {
        break missingId;
      }

      id = R.id.btnRejected;
      TextView btnRejected = (TextView) rootView.findViewById(id);
      if (btnRejected == null) {
        break missingId;
      }

      id = R.id.btnRelateSession;
      ImageView btnRelateSession = (ImageView) rootView.findViewById(id);
      if (btnRelateSession == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      HorizontalScrollView layoutFilter = (HorizontalScrollView) rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // refreshLayout is searched under the root like the other seven views; only after all eight
      // lookups succeed does control reach the constructor.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order;
      // swapping two of the same-typed TextViews here would compile yet bind the wrong views to
      // fields.
      return new PublishAuctionListBinding((ConstraintLayout) rootView, btnApproved, btnAssociated,
          btnPending, btnRejected, btnRelateSession, layoutFilter, recyclerView, refreshLayout);
    }
    // This is reached only through a break, so id is the first unresolved id, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
