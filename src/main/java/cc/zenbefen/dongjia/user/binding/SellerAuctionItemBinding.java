/*
 * Binds the seven child views of the seller auction panel, four LinearLayoutCompat groups, a
 * CardView and two text views, under a ConstraintLayout root. An instance comes only from inflate
 * followed by bind, or from bind on an already inflated view. Both paths validate every ID before
 * the private constructor runs. The fields are final, so if a child view is later replaced in the
 * hierarchy, the binding still points at the old one.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerAuctionItemBinding implements ViewBinding {
  /**
   * The root is reached through getRoot and stored as the ConstraintLayout that bind cast, which
   * fixes the required root type of this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnAuctionAll;

  @NonNull
  public final LinearLayoutCompat btnAuctionSession;

  /**
   * Only TextView is required here; a Button, being a TextView subclass, also passes the lookup.
   */
  @NonNull
  public final TextView btnPublish;

  /**
   * The goods panel binding reads the same ID, but each binding searches only its own root, so
   * neither picks up the other's view.
   */
  @NonNull
  public final CardView goodsBg;

  @NonNull
  public final LinearLayoutCompat layoutAuctionAll;

  @NonNull
  public final LinearLayoutCompat layoutAuctionSession;

  @NonNull
  public final TextView tvTitle;

  private SellerAuctionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnAuctionAll, @NonNull LinearLayoutCompat btnAuctionSession,
      @NonNull TextView btnPublish, @NonNull CardView goodsBg,
      @NonNull LinearLayoutCompat layoutAuctionAll,
      @NonNull LinearLayoutCompat layoutAuctionSession, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAuctionAll = btnAuctionAll;
    this.btnAuctionSession = btnAuctionSession;
    this.btnPublish = btnPublish;
    this.goodsBg = goodsBg;
    this.layoutAuctionAll = layoutAuctionAll;
    this.layoutAuctionSession = layoutAuctionSession;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerAuctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerAuctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; otherwise addView below throws
    // NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.user_item_center_seller_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerAuctionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run top to bottom. The first null breaks out with id still holding that
      // lookup's ID, and no later views are searched.
      id = R.id.btnAuctionAll;
      LinearLayoutCompat btnAuctionAll = rootView.findViewById(id);
      if (btnAuctionAll == null) {
        break missingId;
      }

      id = R.id.btnAuctionSession;
      LinearLayoutCompat btnAuctionSession = rootView.findViewById(id);
      if (btnAuctionSession == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      TextView btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.goodsBg;
      CardView goodsBg = rootView.findViewById(id);
      if (goodsBg == null) {
        break missingId;
      }

      id = R.id.layoutAuctionAll;
      LinearLayoutCompat layoutAuctionAll = rootView.findViewById(id);
      if (layoutAuctionAll == null) {
        break missingId;
      }

      id = R.id.layoutAuctionSession;
      LinearLayoutCompat layoutAuctionSession = rootView.findViewById(id);
      if (layoutAuctionSession == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This runs only after all seven lookups pass. The root cast can still throw
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new SellerAuctionItemBinding((ConstraintLayout) rootView, btnAuctionAll,
          btnAuctionSession, btnPublish, goodsBg, layoutAuctionAll, layoutAuctionSession, tvTitle);
    }
    // For example, a layout without layoutAuctionSession stops at the sixth lookup and throws
    // NullPointerException with that ID's full resource name after the prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
