/*
 * Wraps the goods_dialog_attribute_info layout, a LinearLayout with a cancel icon, an OK text, a
 * list and a title, as typed fields. Both inflate overloads end in bind. bind resolves btnCancel,
 * btnOk, recycleView and tvTitle in that order and builds the holder only when all four exist. The
 * first absent one is reported in the thrown exception.
 */
package cc.zenbefen.dongjia.goods.binding;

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

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDialogAttributeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompatImageView, so a plain ImageView under btnCancel fails the assignment with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final TextView okButton;

  /**
   * Found under the id recycleView, not recycler_view or recyclerView as in the other layouts, so
   * renaming the id in the layout requires the lookup in bind to change too.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private GoodsDialogAttributeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull TextView okButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDialogAttributeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDialogAttributeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done just below and before bind, so the
    // view is added even if bind later throws.
    View root = inflater.inflate(R.layout.goods_dialog_attribute_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDialogAttributeInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // id tracks the current lookup. If btnCancel and btnOk are found but recycleView is not, the
    // break leaves id equal to R.id.recycleView, and tvTitle is never searched.
    missingId: {
      id = R.id.btnCancel;
      AppCompatImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, which getRoot then returns.
      return new GoodsDialogAttributeInfoBinding((LinearLayout) rootView, cancelButton, okButton,
          recyclerView, titleText);
    }
    // Reached only after a break; getResourceName turns id into package:type/entry text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
