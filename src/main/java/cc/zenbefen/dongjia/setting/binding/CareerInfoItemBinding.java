/*
 * Binds the career choice item layout, setting_item_info_collect_career, to a ConstraintLayout
 * root plus three image views and one text view found by ID. Both inflate overloads hand the
 * inflated view to bind. The one-argument form passes a null parent, so its root gets no
 * parent-derived layout parameters. The fields are final and set once, so a binding stays tied to
 * the single view tree it was made from.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class CareerInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkOn;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCareer;

  @NonNull
  public final TextView textCareer;

  private CareerInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkOn,
      @NonNull ImageView ivBg, @NonNull ImageView ivCareer, @NonNull TextView textCareer) {
    this.rootView = rootView;
    this.checkOn = checkOn;
    this.ivBg = ivBg;
    this.ivCareer = ivCareer;
    this.textCareer = textCareer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CareerInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CareerInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. The addView call below does the attaching,
    // so passing true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.setting_item_info_collect_career, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CareerInfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.check_on;
      ImageView checkOn = rootView.findViewById(id);
      if (checkOn == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_career;
      ImageView ivCareer = rootView.findViewById(id);
      if (ivCareer == null) {
        break missingId;
      }

      id = R.id.text_career;
      TextView textCareer = rootView.findViewById(id);
      if (textCareer == null) {
        break missingId;
      }

      return new CareerInfoItemBinding((ConstraintLayout) rootView, checkOn, ivBg, ivCareer,
          textCareer);
    }
    // Runs only after a break, when id still holds the ID whose lookup returned null. For example,
    // if check_on and iv_bg are found but iv_career is not, the message names iv_career in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
