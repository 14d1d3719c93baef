/*
 * Wraps the order_layout_goods_item_provider layout, which has a goods block, a refund label and a
 * divider view. inflate creates the layout and passes its root to bind, which resolves each child
 * by ID in a fixed order and throws on the first one missing. The goods block is not exposed as a
 * raw view but wrapped by handing its view to OrderGoodsItemBinding.bind, so callers reach its
 * contents through that nested binding.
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

public final class GoodsItemProviderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OrderGoodsItemBinding goodsLayout;

    @NonNull
    public final TextView refund;

    @NonNull
    public final View viewLine;

    private GoodsItemProviderBinding(@NonNull LinearLayout rootView,
            @NonNull OrderGoodsItemBinding goodsLayout, @NonNull TextView refund,
            @NonNull View viewLine) {
      this.rootView = rootView;
      this.goodsLayout = goodsLayout;
      this.refund = refund;
      this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static GoodsItemProviderBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsItemProviderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The false flag means parent only supplies layout params here; attachment happens below
      // through addView, which needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.order_layout_goods_item_provider, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static GoodsItemProviderBinding bind(@NonNull View rootView) {
      int id;
      // Each break exits this block with id set to the lookup that just failed, so the exception
      // after it names that view.
      missingId: {
        id = R.id.id_goods_layout;
        View goodsLayout = rootView.findViewById(id);
        if (goodsLayout == null) {
          break missingId;
        }
        // The nested binding is built before the refund and line lookups, so it is created even if
        // one of those later lookups then fails.
        OrderGoodsItemBinding binding_goodsLayout = OrderGoodsItemBinding.bind(goodsLayout);

        id = R.id.tv_refund;
        TextView refund = rootView.findViewById(id);
        if (refund == null) {
          break missingId;
        }

        id = R.id.view_line;
        View viewLine = rootView.findViewById(id);
        if (viewLine == null) {
          break missingId;
        }

        return new GoodsItemProviderBinding((LinearLayout) rootView, binding_goodsLayout, refund,
            viewLine);
      }
      // getResourceName turns the numeric ID into its full package:type/entry name for a readable
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
