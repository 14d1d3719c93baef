/*
 * Wraps the auction-info dialog layout, whose root is a LinearLayout, and keeps its cancel image,
 * OK text view, title text and RecyclerView. The inflate overloads inflate the layout and hand the
 * root to bind. bind finds the four children or throws, naming the first one absent.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * @see R.layout#scene_dialog_auction_info
 */
public final class AuctionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cancelImage;

  /**
   * Typed as TextView, so a Button or any other TextView subclass under btnOk satisfies the
   * lookup.
   */
  @NonNull
  public final TextView okButton;

  /**
   * bind only finds this view and sets no adapter or layout manager; the caller must supply both
   * before it shows items.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView titleText;

  private AuctionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancelImage, @NonNull TextView okButton,
      @NonNull RecyclerView recycleView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.okButton = okButton;
    this.recycleView = recycleView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the binding always holds the layout root. Attaching, when
    // asked, is a separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.scene_dialog_auction_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first of these four lookups to return null ends the block, and its id is the one
      // reported.
      id = R.id.btnCancel;
      AppCompatImageView cancelImage = rootView.findViewById(id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new AuctionInfoBinding((LinearLayout) rootView, cancelImage, okButton, recycleView,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
