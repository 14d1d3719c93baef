/*
 * Binds the support-bank item layout: a LinearLayout root with an ImageView under iv_image and a
 * TextView under tv_title. Both inflate overloads end in bind, which resolves the two views in
 * that order. It then either returns a binding holding both or throws a NullPointerException
 * naming the first id it could not find.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class ChooseSupportBankItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ChooseSupportBankItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseSupportBankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseSupportBankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root that bind casts.
    // attachToParent true then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.trade_line_choose_support_bank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseSupportBankItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants. Because iv_image is checked before
      // tv_title, a layout missing both reports iv_image.
      id = R.id.iv_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ChooseSupportBankItemBinding((LinearLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
