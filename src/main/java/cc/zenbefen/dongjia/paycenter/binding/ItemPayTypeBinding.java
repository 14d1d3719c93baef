/*
 * Binds one pay-type item layout, paycenter_item_pay_type, to its FrameLayout root and five child
 * views: two images, two texts and a plain View. inflate inflates the layout detached, adds it to
 * the given parent when asked, and passes it to bind. bind can also be called directly on an
 * existing item view. It checks the five ids in a fixed order and stops at the first one not
 * found, throwing a NullPointerException with that id's resource name, so a returned binding never
 * has a null field.
 */
package cc.zenbefen.dongjia.paycenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.paycenter.R;

public final class ItemPayTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivPayTypeIcon;

  /**
   * Typed as a plain View, so any widget carrying the segment id passes bind.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView tvPayTypeDesc;

  @NonNull
  public final TextView tvPayTypeName;

  private ItemPayTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivChoose,
      @NonNull ImageView ivPayTypeIcon, @NonNull View segment, @NonNull TextView tvPayTypeDesc,
      @NonNull TextView tvPayTypeName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivPayTypeIcon = ivPayTypeIcon;
    this.segment = segment;
    this.tvPayTypeDesc = tvPayTypeDesc;
    this.tvPayTypeName = tvPayTypeName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so calls through this overload never take
    // the addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paycenter_item_pay_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivPayTypeIcon;
      ImageView ivPayTypeIcon = rootView.findViewById(id);
      if (ivPayTypeIcon == null) {
        break missingId;
      }

      id = R.id.segment;
      View segment = rootView.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.tvPayTypeDesc;
      TextView tvPayTypeDesc = rootView.findViewById(id);
      if (tvPayTypeDesc == null) {
        break missingId;
      }

      id = R.id.tvPayTypeName;
      TextView tvPayTypeName = rootView.findViewById(id);
      if (tvPayTypeName == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout. Any other root type fails this cast with
      // ClassCastException, even when all five children were found.
      return new ItemPayTypeBinding((FrameLayout) rootView, ivChoose, ivPayTypeIcon, segment,
          tvPayTypeDesc, tvPayTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
