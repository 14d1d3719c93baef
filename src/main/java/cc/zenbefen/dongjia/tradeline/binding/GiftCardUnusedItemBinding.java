/*
 * Binds one unused gift card list item: the same top background and four text fields as the
 * expired item, plus a Barrier and two action views, a share image and a use text view. Callers
 * get each as a typed field after inflate or bind; the fields are final and set once in the
 * constructor. bind demands all eight children, so a layout variant that drops any of them, such
 * as the barrier, cannot be bound here.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class GiftCardUnusedItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing itself, yet bind still requires it
   * to be present by id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView btnShareToFriend;

  /**
   * Typed as a TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnUse;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private GiftCardUnusedItemBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull ImageView btnShareToFriend, @NonNull TextView btnUse, @NonNull View topBg,
      @NonNull TextView tvArea, @NonNull TextView tvDate, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnShareToFriend = btnShareToFriend;
    this.btnUse = btnUse;
    this.topBg = topBg;
    this.tvArea = tvArea;
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCardUnusedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftCardUnusedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.trade_line_my_gift_card_list_unused_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardUnusedItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Eight lookups in declared order, starting with barrier; the first absent one ends the block.
    // For example, if btnUse is missing, topBg and the text fields are never searched and the
    // message names btnUse.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnShareToFriend;
      ImageView btnShareToFriend = rootView.findViewById(id);
      if (btnShareToFriend == null) {
        break missingId;
      }

      id = R.id.btnUse;
      TextView btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.topBg;
      View topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a CardView; the cast fails on any other root even if all eight children
      // exist.
      return new GiftCardUnusedItemBinding((CardView) rootView, barrier, btnShareToFriend, btnUse,
          topBg, tvArea, tvDate, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
