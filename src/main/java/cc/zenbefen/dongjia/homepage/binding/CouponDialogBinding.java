/*
 * Binds a coupon dialog's views under a RelativeLayout root: a close icon, a top image, a list
 * container, a RecyclerView and a text view below them. inflate creates the layout and delegates
 * to bind. bind resolves the five children in a fixed order, casts each and constructs the holder.
 * If any lookup fails, it throws a NullPointerException that names the first missing ID.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class CouponDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopImg;

  @NonNull
  public final LinearLayout layoutList;

  /**
   * CategoryBannerBinding uses the same ID with a different widget class. Each lookup searches
   * only its own root, so the two layouts do not conflict.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMore;

  private CouponDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTopImg, @NonNull LinearLayout layoutList,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopImg = ivTopImg;
    this.layoutList = layoutList;
    this.recyclerView = recyclerView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller decides where the root goes, for
   * example as dialog content.
   */
  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_dialog_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left as-is on a break, so the code after the block knows
    // which view was absent.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTopImg;
      ImageView ivTopImg = (ImageView) rootView.findViewById(id);
      if (ivTopImg == null) {
        break missingId;
      }

      id = R.id.layoutList;
      LinearLayout layoutList = (LinearLayout) rootView.findViewById(id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = (TextView) rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      return new CouponDialogBinding((RelativeLayout) rootView, ivClose, ivTopImg, layoutList,
          recyclerView, tvMore);
    }
    // For example, if tvMore alone is missing, the first four checks pass, id is R.id.tvMore, and
    // the message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
