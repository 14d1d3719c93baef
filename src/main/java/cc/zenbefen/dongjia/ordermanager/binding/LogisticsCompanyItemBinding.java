/*
 * Wraps one view of the order_activity_logistics_company_item layout, exposing its LinearLayout
 * root, an ImageView and a TextView as final fields. The one-argument inflate returns an
 * unattached root, and the three-argument form can add it to a parent. Both end in bind, which
 * throws unless both children are found.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class LogisticsCompanyItemBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final ImageView ivImage;

  public final TextView tvTitle;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private LogisticsCompanyItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivImage,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LogisticsCompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogisticsCompanyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the root passes through bind the same way
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.order_activity_logistics_company_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogisticsCompanyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed;
    // iv_image is checked before tv_title.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LogisticsCompanyItemBinding((LinearLayout) rootView, ivImage, tvTitle);
    }
    // getResourceName turns the integer id into its resource name, so the message is readable
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
