/*
 * Gives typed access to the views of the cube_item_auction_statistic_pay_bid layout: eleven
 * children found by id, plus the root. Both inflate overloads build the tree from that layout and
 * pass its root to bind, so every instance is made by bind. bind looks the children up in a fixed
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find. The fields are final and set once in the private constructor, so
 * a binding stays tied to the one tree it was built from.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class CubeItemAuctionStatisticPayBidBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnLeft;

  @NonNull
  public final AppCompatImageView btnRight;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat layoutCoversBid;

  @NonNull
  public final LinearLayoutCompat layoutCoversPay;

  @NonNull
  public final ConstraintLayout layoutLeft;

  @NonNull
  public final ConstraintLayout layoutRight;

  @NonNull
  public final TextView tvLabelLeft;

  @NonNull
  public final TextView tvLabelRight;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Private, so bind is the only way to build a binding; it passes in views that have each been
   * checked for null.
   */
  private CubeItemAuctionStatisticPayBidBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnLeft, @NonNull AppCompatImageView btnRight,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayoutCompat layoutCoversBid,
      @NonNull LinearLayoutCompat layoutCoversPay, @NonNull ConstraintLayout layoutLeft,
      @NonNull ConstraintLayout layoutRight, @NonNull TextView tvLabelLeft,
      @NonNull TextView tvLabelRight, @NonNull TextView tvTitleLeft, @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.layoutCoversBid = layoutCoversBid;
    this.layoutCoversPay = layoutCoversPay;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.tvLabelLeft = tvLabelLeft;
    this.tvLabelRight = tvLabelRight;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static CubeItemAuctionStatisticPayBidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemAuctionStatisticPayBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but false, so the root takes its layout params from parent
    // without being attached; attaching, when asked, happens separately below.
    View root = inflater.inflate(R.layout.cube_item_auction_statistic_pay_bid, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one made by inflate; findViewById
   * searches the root and its descendants.
   */
  @NonNull
  public static CubeItemAuctionStatisticPayBidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // holding exactly that view's id; if both btnLeft and tvTitleRight are absent, only btnLeft's
    // id is reported.
    missingId: {
      id = R.id.btnLeft;
      AppCompatImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      AppCompatImageView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      // If the root is some other view type, this cast throws a ClassCastException rather than the
      // NullPointerException below.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layoutCoversBid;
      LinearLayoutCompat layoutCoversBid = rootView.findViewById(id);
      if (layoutCoversBid == null) {
        break missingId;
      }

      id = R.id.layoutCoversPay;
      LinearLayoutCompat layoutCoversPay = rootView.findViewById(id);
      if (layoutCoversPay == null) {
        break missingId;
      }

      id = R.id.layoutLeft;
      ConstraintLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layoutRight;
      ConstraintLayout layoutRight = rootView.findViewById(id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.tvLabelLeft;
      TextView tvLabelLeft = rootView.findViewById(id);
      if (tvLabelLeft == null) {
        break missingId;
      }

      id = R.id.tvLabelRight;
      TextView tvLabelRight = rootView.findViewById(id);
      if (tvLabelRight == null) {
        break missingId;
      }

      id = R.id.tvTitleLeft;
      TextView tvTitleLeft = rootView.findViewById(id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tvTitleRight;
      TextView tvTitleRight = rootView.findViewById(id);
      if (tvTitleRight == null) {
        break missingId;
      }

      return new CubeItemAuctionStatisticPayBidBinding((ConstraintLayout) rootView, btnLeft,
          btnRight, rootLayout, contentLayout, layoutCoversBid, layoutCoversPay, layoutLeft,
          layoutRight, tvLabelLeft, tvLabelRight, tvTitleLeft, tvTitleRight);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message names
    // the view to look for in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
