/*
 * Wraps the order_auction_object_record layout, whose root is a ConstraintLayout, in one object
 * with a typed field for each child view it needs. The inflate overloads parse the layout and pass
 * the new root to bind, and bind can also be called on a root inflated elsewhere. bind looks up
 * each child by id in a fixed order and either returns a binding with every field set or throws,
 * naming the first id it could not find.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderAuctionObjectRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llForm;

  @NonNull
  public final LinearLayout llFormParent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvSaveToAlbum;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private OrderAuctionObjectRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull LinearLayout llForm, @NonNull LinearLayout llFormParent,
      @NonNull ScrollView scrollView, @NonNull TextView tvSaveToAlbum) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llForm = llForm;
    this.llFormParent = llFormParent;
    this.scrollView = scrollView;
    this.tvSaveToAlbum = tvSaveToAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAuctionObjectRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAuctionObjectRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent, while the attach is done separately below; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.order_auction_object_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAuctionObjectRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_form;
      LinearLayout llForm = rootView.findViewById(id);
      if (llForm == null) {
        break missingId;
      }

      id = R.id.ll_form_parent;
      LinearLayout llFormParent = rootView.findViewById(id);
      if (llFormParent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_save_to_album;
      TextView tvSaveToAlbum = rootView.findViewById(id);
      if (tvSaveToAlbum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all lookups succeed.
      return new OrderAuctionObjectRecordBinding((ConstraintLayout) rootView, ivCover, llForm,
          llFormParent, scrollView, tvSaveToAlbum);
    }
    // Only a break reaches here, so id still holds the failed lookup: if iv_cover is found but
    // ll_form is not, id is R.id.ll_form and the message carries its package:type/entry name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
