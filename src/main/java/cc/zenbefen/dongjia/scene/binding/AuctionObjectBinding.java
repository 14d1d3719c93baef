/*
 * Gives typed access to the views of the scene_fragment_auction_object layout, which has a
 * LinearLayout root. bind finds five included blocks and wraps each one in an
 * AuctionItemObjectBinding, so all five have the same inner views. It exposes the root as
 * llContentLayout and finds the title TextView. The first ID that is not found stops bind, which
 * throws an exception naming it.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * Each instance holds final references only; the five include fields are separate bindings over
 * separate views.
 */
public final class AuctionObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuctionItemObjectBinding includeAllow;

  @NonNull
  public final AuctionItemObjectBinding includeCer;

  @NonNull
  public final AuctionItemObjectBinding includeClient;

  @NonNull
  public final AuctionItemObjectBinding includeLot;

  @NonNull
  public final AuctionItemObjectBinding includeReport;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final TextView tvCollectionTitle;

  /**
   * Called only from bind, after all lookups have succeeded.
   */
  private AuctionObjectBinding(@NonNull LinearLayout rootView,
      @NonNull AuctionItemObjectBinding includeAllow,
      @NonNull AuctionItemObjectBinding includeCer,
      @NonNull AuctionItemObjectBinding includeClient,
      @NonNull AuctionItemObjectBinding includeLot,
      @NonNull AuctionItemObjectBinding includeReport,
      @NonNull LinearLayout llContentLayout,
      @NonNull TextView tvCollectionTitle) {
    this.rootView = rootView;
    this.includeAllow = includeAllow;
    this.includeCer = includeCer;
    this.includeClient = includeClient;
    this.includeLot = includeLot;
    this.includeReport = includeReport;
    this.llContentLayout = llContentLayout;
    this.tvCollectionTitle = tvCollectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, and only when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_auction_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionObjectBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    // A failed lookup breaks out with id on the ID that was tried.
    missingId: {
      id = R.id.include_allow;
      View includeAllow = rootView.findViewById(id);
      if (includeAllow == null) {
        break missingId;
      }
      // The nested bind checks the included block's own children and may throw before the next
      // include is looked up.
      AuctionItemObjectBinding binding_includeAllow = AuctionItemObjectBinding.bind(includeAllow);

      id = R.id.include_cer;
      View includeCer = rootView.findViewById(id);
      if (includeCer == null) {
        break missingId;
      }
      AuctionItemObjectBinding binding_includeCer = AuctionItemObjectBinding.bind(includeCer);

      id = R.id.include_client;
      View includeClient = rootView.findViewById(id);
      if (includeClient == null) {
        break missingId;
      }
      AuctionItemObjectBinding binding_includeClient = AuctionItemObjectBinding.bind(includeClient);

      id = R.id.include_lot;
      View includeLot = rootView.findViewById(id);
      if (includeLot == null) {
        break missingId;
      }
      AuctionItemObjectBinding binding_includeLot = AuctionItemObjectBinding.bind(includeLot);

      id = R.id.include_report;
      View includeReport = rootView.findViewById(id);
      if (includeReport == null) {
        break missingId;
      }
      AuctionItemObjectBinding binding_includeReport = AuctionItemObjectBinding.bind(includeReport);

      // Does not change id, so a later failure still reports tv_collection_title, not a stale
      // value.
      LinearLayout llContentLayout = (LinearLayout) rootView;

      id = R.id.tv_collection_title;
      TextView tvCollectionTitle = (TextView) rootView.findViewById(id);
      if (tvCollectionTitle == null) {
        break missingId;
      }

      return new AuctionObjectBinding((LinearLayout) rootView, binding_includeAllow,
          binding_includeCer, binding_includeClient, binding_includeLot, binding_includeReport,
          llContentLayout, tvCollectionTitle);
    }
    // With several views missing, the first in order is named, e.g. include_allow ahead of
    // include_report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
