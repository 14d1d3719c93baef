/*
 * Binds the order_widgets_countdown layout, whose root must be a LinearLayout holding eight
 * TextViews: four id_num_* views and four id_text_* views. The inflate overloads create the tree
 * and delegate to bind. bind resolves the eight ids in a fixed order and builds the binding only
 * when all of them are present.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

/**
 * Each field is final and set once in the constructor, so a binding never changes which views it
 * points to after bind returns.
 */
public final class CountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idNumDay;

  @NonNull
  public final TextView idNumHour;

  @NonNull
  public final TextView idNumMin;

  @NonNull
  public final TextView idNumS;

  @NonNull
  public final TextView idTextDay;

  @NonNull
  public final TextView idTextHour;

  @NonNull
  public final TextView idTextMin;

  @NonNull
  public final TextView idTextS;

  private CountdownBinding(@NonNull LinearLayout rootView, @NonNull TextView idNumDay,
      @NonNull TextView idNumHour, @NonNull TextView idNumMin, @NonNull TextView idNumS,
      @NonNull TextView idTextDay, @NonNull TextView idTextHour, @NonNull TextView idTextMin,
      @NonNull TextView idTextS) {
    this.rootView = rootView;
    this.idNumDay = idNumDay;
    this.idNumHour = idNumHour;
    this.idNumMin = idNumMin;
    this.idNumS = idNumS;
    this.idTextDay = idTextDay;
    this.idTextHour = idTextHour;
    this.idTextMin = idTextMin;
    this.idTextS = idTextS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for that parent. The
    // root is attached only if attachToParent asks for it.
    View root = inflater.inflate(R.layout.order_widgets_countdown, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first null. If id_num_min is absent, the
    // exception names id_num_min, and id_num_s through id_text_s are never looked up.
    missingId: {
      id = R.id.id_num_day;
      TextView idNumDay = rootView.findViewById(id);
      if (idNumDay == null) {
        break missingId;
      }

      id = R.id.id_num_hour;
      TextView idNumHour = rootView.findViewById(id);
      if (idNumHour == null) {
        break missingId;
      }

      id = R.id.id_num_min;
      TextView idNumMin = rootView.findViewById(id);
      if (idNumMin == null) {
        break missingId;
      }

      id = R.id.id_num_s;
      TextView idNumS = rootView.findViewById(id);
      if (idNumS == null) {
        break missingId;
      }

      id = R.id.id_text_day;
      TextView idTextDay = rootView.findViewById(id);
      if (idTextDay == null) {
        break missingId;
      }

      id = R.id.id_text_hour;
      TextView idTextHour = rootView.findViewById(id);
      if (idTextHour == null) {
        break missingId;
      }

      id = R.id.id_text_min;
      TextView idTextMin = rootView.findViewById(id);
      if (idTextMin == null) {
        break missingId;
      }

      id = R.id.id_text_s;
      TextView idTextS = rootView.findViewById(id);
      if (idTextS == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new CountdownBinding((LinearLayout) rootView, idNumDay, idNumHour, idNumMin, idNumS,
          idTextDay, idTextHour, idTextMin, idTextS);
    }
    // getResourceName converts the int id kept from the failed lookup into its full resource name,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
