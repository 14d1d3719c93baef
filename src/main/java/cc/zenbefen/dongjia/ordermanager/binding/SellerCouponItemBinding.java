/*
 * Binds the order_item_seller_list_coupon layout. It holds thirteen child views: a coupon
 * background, a cutting line, avatar and cover images, and nine labels for count, price, price
 * icon, status, total price and its description, title, type and user name. inflate creates the
 * layout and hands its root to bind. bind looks up every child by ID in a fixed order and throws a
 * NullPointerException naming the first one absent. It returns a binding only when all thirteen
 * are present.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class SellerCouponItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any widget class may carry the bg_coupon ID without affecting
     * binding.
     */
    @NonNull
    public final View bgCoupon;

    /**
     * Also typed as View, so cuttingLine imposes no widget class on its layout element.
     */
    @NonNull
    public final View cuttingLine;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView num;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView priceIcon;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView sumPrice;

    @NonNull
    public final TextView sumPriceDesc;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView type;

    @NonNull
    public final TextView username;

    private SellerCouponItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCoupon,
            @NonNull View cuttingLine, @NonNull ImageView avatar, @NonNull ImageView cover,
            @NonNull TextView num, @NonNull TextView price, @NonNull TextView priceIcon,
            @NonNull TextView status, @NonNull TextView sumPrice, @NonNull TextView sumPriceDesc,
            @NonNull TextView title, @NonNull TextView type, @NonNull TextView username) {
      this.rootView = rootView;
      this.bgCoupon = bgCoupon;
      this.cuttingLine = cuttingLine;
      this.avatar = avatar;
      this.cover = cover;
      this.num = num;
      this.price = price;
      this.priceIcon = priceIcon;
      this.status = status;
      this.sumPrice = sumPrice;
      this.sumPriceDesc = sumPriceDesc;
      this.title = title;
      this.type = type;
      this.username = username;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static SellerCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SellerCouponItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // false lets parent supply layout params only; the manual addView below attaches the view on
      // request, so parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.order_item_seller_list_coupon, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SellerCouponItemBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run top to bottom and each break skips the return with id set to the failed ID.
      // For example, if the seven lookups through tv_price_icon succeed and tv_status is absent,
      // the message names tv_status and the last five are never looked up.
      missingId: {
        id = R.id.bg_coupon;
        View bgCoupon = rootView.findViewById(id);
        if (bgCoupon == null) {
          break missingId;
        }

        id = R.id.cuttingLine;
        View cuttingLine = rootView.findViewById(id);
        if (cuttingLine == null) {
          break missingId;
        }

        id = R.id.iv_avatar;
        ImageView avatar = rootView.findViewById(id);
        if (avatar == null) {
          break missingId;
        }

        id = R.id.iv_cover;
        ImageView cover = rootView.findViewById(id);
        if (cover == null) {
          break missingId;
        }

        id = R.id.tv_num;
        TextView num = rootView.findViewById(id);
        if (num == null) {
          break missingId;
        }

        // price and priceIcon are separate labels, so each needs its own ID in the layout; losing
        // either one makes bind throw.
        id = R.id.tv_price;
        TextView price = rootView.findViewById(id);
        if (price == null) {
          break missingId;
        }

        id = R.id.tv_price_icon;
        TextView priceIcon = rootView.findViewById(id);
        if (priceIcon == null) {
          break missingId;
        }

        id = R.id.tv_status;
        TextView status = rootView.findViewById(id);
        if (status == null) {
          break missingId;
        }

        // sumPrice and sumPriceDesc are likewise two distinct required labels, looked up one after
        // the other.
        id = R.id.tv_sum_price;
        TextView sumPrice = rootView.findViewById(id);
        if (sumPrice == null) {
          break missingId;
        }

        id = R.id.tv_sum_price_desc;
        TextView sumPriceDesc = rootView.findViewById(id);
        if (sumPriceDesc == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView title = rootView.findViewById(id);
        if (title == null) {
          break missingId;
        }

        id = R.id.tv_type;
        TextView type = rootView.findViewById(id);
        if (type == null) {
          break missingId;
        }

        id = R.id.tv_username;
        TextView username = rootView.findViewById(id);
        if (username == null) {
          break missingId;
        }

        // Arguments follow the constructor's parameter order; the cast throws ClassCastException
        // if the root is not a ConstraintLayout.
        return new SellerCouponItemBinding((ConstraintLayout) rootView, bgCoupon, cuttingLine,
            avatar, cover, num, price, priceIcon, status, sumPrice, sumPriceDesc, title, type,
            username);
      }
      // getResourceName gives the full package:type/entry name of the missing ID for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
