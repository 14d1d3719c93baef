/*
 * Binds a FrameLayout row that holds two Material input fields and three text views, finding all
 * five in bind so that later code works through the fields. Both inflate overloads reach bind
 * after inflating the same layout.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

import com.google.android.material.textfield.TextInputEditText;

public final class PublishEditAttrInputTwo implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextInputEditText tvInputMax;

  @NonNull
  public final TextInputEditText tvInputMin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  private PublishEditAttrInputTwo(@NonNull FrameLayout rootView, @NonNull TextView tvCenter,
      @NonNull TextInputEditText tvInputMax, @NonNull TextInputEditText tvInputMin,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.tvCenter = tvCenter;
    this.tvInputMax = tvInputMax;
    this.tvInputMin = tvInputMin;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishEditAttrInputTwo inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishEditAttrInputTwo inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view the row root; the manual attach
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_publish_edit_attr_input_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishEditAttrInputTwo bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Lookups follow the order tvCenter, tvInputMax, tvInputMin, tvTitle, tvUnit and stop at the
      // first null.
      id = R.id.tvCenter;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tvInputMax;
      // A view with this id that is not a TextInputEditText fails with a ClassCastException at
      // this assignment.
      TextInputEditText tvInputMax = rootView.findViewById(id);
      if (tvInputMax == null) {
        break missingId;
      }

      id = R.id.tvInputMin;
      TextInputEditText tvInputMin = rootView.findViewById(id);
      if (tvInputMin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // Argument order must match the constructor, where tvInputMax comes before tvInputMin;
      // swapping the two would bind each field to the other input with no error.
      return new PublishEditAttrInputTwo((FrameLayout) rootView, tvCenter, tvInputMax, tvInputMin,
          tvTitle, tvUnit);
    }
    // For example, if only tvTitle is missing, id equals R.id.tvTitle here and the exception names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
