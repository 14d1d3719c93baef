/*
 * Renders one goods line of a settlement order as a multitype ItemViewBinder. It shows a cover
 * image, the title, a sale-type label, a price, a quantity, an optional divider, and one of two
 * return-policy labels. onCreateViewHolder and onBindViewHolder delegate to createViewHolder and
 * bindOrderItem, which subclasses can override.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.tradeline.shopcart.model.CartOrderItemModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

import me.drakeet.multitype.ItemViewBinder;

public class BalanceOrderViewBinder extends ItemViewBinder {

    @SuppressLint("DefaultLocale")
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object order) {
        // Items must be CartOrderItemModel and holders created by createViewHolder; anything else
        // fails the cast.
        bindOrderItem((BalanceOrderViewBinder.ViewHolder) holder, (CartOrderItemModel) order);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BalanceOrderViewBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_settlement_goods, parent, false);
        return new BalanceOrderViewBinder.ViewHolder(v);
    }

    @SuppressLint("DefaultLocale")
    protected void bindOrderItem(@NonNull BalanceOrderViewBinder.ViewHolder holder, @NonNull CartOrderItemModel orderItem) {
        // Visibility is set on every bind because holders are reused, and a stale setting would
        // otherwise carry over from the previous item.
        holder.mViewDivider.setVisibility(orderItem.getShowDivider() ? View.VISIBLE : View.GONE);
        // Exactly one of the two return labels ends up visible. When getSupportReturn is true,
        // week-return is shown and non-week-return is gone; otherwise the reverse.
        if (orderItem.getSupportReturn()) {
            holder.mTvWeekReturn.setVisibility(View.VISIBLE);
            holder.mTvNonWeekReturn.setVisibility(View.GONE);
        }else{
            holder.mTvWeekReturn.setVisibility(View.GONE);
            holder.mTvNonWeekReturn.setVisibility(View.VISIBLE);

        }
        // The second argument to SaleTypeLabel.labelOf is always null here.
        holder.mTvOrderType.setText(SaleTypeLabel.labelOf(orderItem.getType(), null));


        // The cover path is turned into a URL by ImageUrlUtils2, with the default logo shown while
        // it loads.
        holder.mIvCover.setImageWithConfig(
                new ImageRequestBuilder.ImageConfigBuilder().setUrl(ImageUrlUtils2.getCoverUrl(orderItem.getCover()))
                        .placeholder(R.drawable.ic_default_logo).defaultStyle().build());

        holder.mTvTitle.setText(orderItem.getTitle());

        // The price is formatted into the text_prefix_rmb string resource through the holder's
        // getString.
        holder.mTvPrice.setText(holder.getString(R.string.text_prefix_rmb, orderItem.getPrice()));
        // String.format without a Locale, hence the DefaultLocale suppression. For example,
        // quantity 3 gives "x3".
        holder.mTvQuantity.setText(String.format("x%d", orderItem.getQuantity()));
    }

    /**
     * Extends BaseViewHolder2 so bindOrderItem can call holder.getString. ButterKnife fills the
     * fields in the constructor.
     */
    static class ViewHolder extends BaseViewHolder2 {
        @Bind(R.id.view_divider)
        View mViewDivider;
        @Bind(R.id.iv_cover)
        ImageViewEx mIvCover;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_order_type)
        TextView mTvOrderType;
        @Bind(R.id.tv_week_return)
        TextView mTvWeekReturn;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_quantity)
        TextView mTvQuantity;
        @Bind(R.id.tv_non_week_return)
        TextView mTvNonWeekReturn;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
