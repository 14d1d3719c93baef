/*
 * Holds direct references to the views of a layout with a toolbar, a hint TextView and three more
 * TextViews named as buttons. inflate produces the root from the layout resource and hands it to
 * bind. bind checks that each expected ID exists under that root before building the object, and
 * fails on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishAuctionResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the fields below are views found beneath this root at any depth.
   */
  private final ConstraintLayout rootView;

  public final TextView btnBackToList;

  public final TextView btnCreateAuction;

  public final TextView btnCreateNewAuction;

  public final AppCompatImageButton btnToolbarBack;

  public final ConstraintLayout toolbar;

  public final TextView tvHint;

  public final TextView tvToolbarTitle;

  /**
   * Called only from bind after all lookups pass, so none of the stored views is null.
   */
  private PublishAuctionResultBinding(ConstraintLayout rootView, TextView btnBackToList,
      TextView btnCreateAuction, TextView btnCreateNewAuction, AppCompatImageButton btnToolbarBack,
      ConstraintLayout toolbar, TextView tvHint, TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnBackToList = btnBackToList;
    this.btnCreateAuction = btnCreateAuction;
    this.btnCreateNewAuction = btnCreateNewAuction;
    this.btnToolbarBack = btnToolbarBack;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishAuctionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishAuctionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching off even when a parent is given; the parent only shapes the root's
    // layout parameters, and addView below attaches the root when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.goods_activity_publish_auction_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishAuctionResultBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Each lookup below sets id before searching, so a null result that breaks out of this block
    // leaves id naming the view that was not found.
    missingId: {
      id = R.id.btnBackToList;
      TextView btnBackToList = rootView.findViewById(id);
      if (btnBackToList == null) {
        break missingId;
      }

      id = R.id.btnCreateAuction;
      TextView btnCreateAuction = rootView.findViewById(id);
      if (btnCreateAuction == null) {
        break missingId;
      }

      id = R.id.btnCreateNewAuction;
      TextView btnCreateNewAuction = rootView.findViewById(id);
      if (btnCreateNewAuction == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with a ClassCastException, after
      // all seven lookups have already succeeded.
      return new PublishAuctionResultBinding((ConstraintLayout) rootView, btnBackToList,
          btnCreateAuction, btnCreateNewAuction, btnToolbarBack, toolbar, tvHint, tvToolbarTitle);
    }
    // getResourceName yields the full name, for example package:id/tvHint when tvHint is the first
    // view not found, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
