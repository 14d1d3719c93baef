/*
 * Holds the seven required views of goods_fragment_publish_relate_auction: a toolbar
 * ConstraintLayout, back and right-hand toolbar buttons, a title text, a submit button, and a
 * RecyclerView with its SwipeRefreshLayout. inflate creates the tree, attaches it only on request,
 * and hands it to bind. bind resolves each view by id in declaration order and builds the holder
 * only when all seven exist.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishRelateAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final AppCompatTextView btnToolbarRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * The constructor is private, so instances come only from bind; it stores the references without
   * checking them itself.
   */
  private PublishRelateAuctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull AppCompatTextView btnToolbarRight, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarRight = btnToolbarRight;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishRelateAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishRelateAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_fragment_publish_relate_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishRelateAuctionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      // The cast requires the inflated view with this id to be an AppCompatImageButton or a
      // subclass; otherwise ClassCastException is thrown, not the missing-view exception.
      AppCompatImageButton btnToolbarBack = (AppCompatImageButton) rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btnToolbarRight;
      AppCompatTextView btnToolbarRight = (AppCompatTextView) rootView.findViewById(id);
      if (btnToolbarRight == null) {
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
      // Although toolbar and rootView share the ConstraintLayout type, only toolbar comes from the
      // id lookup; rootView is the view passed in.
      ConstraintLayout toolbar = (ConstraintLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Every local is non-null at this point, which is what backs the @NonNull annotations on the
      // public fields.
      return new PublishRelateAuctionBinding((ConstraintLayout) rootView, btnSubmit, btnToolbarBack,
          btnToolbarRight, recyclerView, refreshLayout, toolbar, tvToolbarTitle);
    }
    // Example: a layout lacking tvToolbarTitle passes the six earlier lookups, breaks with id set
    // to R.id.tvToolbarTitle, and throws with that resource's name appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
