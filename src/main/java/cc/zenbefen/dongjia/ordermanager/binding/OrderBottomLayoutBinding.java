/*
 * Binds order_widgets_order_bottom_layout, a RelativeLayout root with Buttons at btn1, btn2 and
 * btn3, a TextView at btn4 and a TextView at tv_label. The inflate overloads create the tree and
 * defer to bind. bind looks up the five ids in order and constructs the binding only if every one
 * is found.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  /**
   * Typed as TextView although its id follows the btn naming. The layout may therefore put a
   * TextView or any subclass of it, including Button, at R.id.btn4.
   */
  @NonNull
  public final TextView btn4;

  @NonNull
  public final TextView tvLabel;

  private OrderBottomLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull TextView btn4,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. The root is added to parent below when
    // attachToParent is true, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.order_widgets_order_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn1;
      // findViewById has a generic return type, so a view of another class at this id throws
      // ClassCastException at the assignment instead of returning null.
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      TextView btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. It is the last check, made after all five
      // children were found.
      return new OrderBottomLayoutBinding((RelativeLayout) rootView, btn1, btn2, btn3, btn4,
          tvLabel);
    }
    // If a layout lacks both btn3 and tv_label, the message names only btn3, because the search
    // stopped there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
