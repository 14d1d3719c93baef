/*
 * Binds a layout whose root is a LinearLayoutCompat holding two text views, tvStar and tvText.
 * Inflating through either overload, or binding an existing root, gives the same holder.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishEditAttrTitle implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvText;

  private PublishEditAttrTitle(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvStar,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvStar = tvStar;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishEditAttrTitle inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishEditAttrTitle inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is this layout's root; the parent only shapes
    // layout params, and attaching to a null parent below throws.
    View root = inflater.inflate(R.layout.goods_publish_edit_attr_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishEditAttrTitle bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // tvStar is looked up before tvText, so when both are missing the message names tvStar.
      id = R.id.tvStar;
      TextView tvStar = rootView.findViewById(id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root here must be a LinearLayoutCompat, not a FrameLayout, or the cast throws.
      return new PublishEditAttrTitle((LinearLayoutCompat) rootView, tvStar, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
