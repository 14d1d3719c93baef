/*
 * Displays a product row with picture, title, stock, service badges and price. initAttributes
 * inflates the layout given by getLayoutResource, which subclasses may override, then looks up the
 * child views and clears them with resetViews. Callers fill the row through one of the setProduct
 * overloads or the individual setters. Stock and service visibility are toggled by setIsShowStock
 * and setIsShowService, and setServices also shows the services row when it has entries.
 */
package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.model.GoodsOldItem;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProductLayout extends FrameLayoutBase {

    protected ImageView pictureView;
    protected TextView titleView;
    protected TextView stockView;
    protected LinearLayout servicesLayout;
    protected TextView priceView;
    protected Button rightButton;

    public ProductLayout(Context context) {
        super(context);
    }

    public ProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        // Base initialisation runs first, and the views must be looked up before resetViews
        // touches them.
        super.initAttributes(attrs);
        inflate(getContext(), getLayoutResource(), this);
        pictureView = (ImageView) findView(R.id.iv_product_pic);
        titleView = (TextView) findView(R.id.tv_product_title);
        stockView = (TextView) findView(R.id.tv_product_stock);
        servicesLayout = (LinearLayout) findView(R.id.layout_product_service);
        priceView = (TextView) findView(R.id.tv_product_price);
        rightButton = (Button) findView(R.id.btn_product_right);

        resetViews();
    }

    /**
     * Override to swap the layout. The replacement has to supply the same ids, with matching view
     * types for the casts above.
     */
    protected int getLayoutResource() {
        return R.layout.widgets_product_layout;
    }

    protected void setPicture(String url) {
        // With no URL, the default drawable is shown and Glide is not called.
        if (StringUtils.isEmpty(url)) {
            pictureView.setImageResource(R.drawable.ic_default);
            return;
        }
        // Any exception from building the URL or starting the load is caught and ignored.
        try {
            String imageUrl = ImageUrlUtils2.getImageUrl(url);
            Glide.with(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_default)
                    .into(pictureView);
        } catch (Exception e) {
        }
    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    protected void setStock(String stock) {
        // An empty stock clears the text. Otherwise the value is placed into the
        // text_product_stock_value string, and visibility is left to setIsShowStock.
        if (StringUtils.isEmpty(stock)) {
            stockView.setText("");
        } else {
            stockView.setText(getFormattedString(R.string.text_product_stock_value, stock));
        }
    }

    public void resetViews() {
        // Passing null shows the default drawable. Stock and services are hidden, and any service
        // badges are removed.
        setPicture(null);
        setTitle("");
        setStock("");
        setPrice("");
        stockView.setVisibility(View.GONE);
        servicesLayout.setVisibility(View.GONE);
        servicesLayout.removeAllViews();
    }

    public void setIsShowService(boolean isShowService) {
        servicesLayout.setVisibility(isShowService ? VISIBLE : GONE);
    }

    public void setIsShowStock(boolean isShowStock) {
        stockView.setVisibility(isShowStock ? VISIBLE : GONE);
    }

    public void setProduct(GoodsOldItem goodsItem) {
        // A null item leaves the current content untouched.
        if (goodsItem != null) {
            String url = goodsItem.getCover();
            // Items that GoodsHelper judges to be auction items by their sale type get a fixed
            // prefix before the title.
            String title = GoodsHelper.isAuctionItem(goodsItem.getSaletype()) ? "\u3010\u62cd\u54c1\u3011" + goodsItem.getTitle() : goodsItem.getTitle();
            String stock = String.valueOf(goodsItem.getStock());
            String price = StringUtils.formatPrice(goodsItem.getPrice());
            List<Services> serviceses = goodsItem.getServices();

            setPicture(url);
            setTitle(title);
            setStock(stock);
            setPrice(price);
            // setServices replaces the badge list. An empty or null list clears the badges without
            // changing the row's visibility.
            setServices(serviceses);
        }
    }

    /**
     * Sets only picture, title and price. Stock and services keep whatever they showed before. The
     * raw price is converted by MoneyUtils before formatting.
     */
    public void setProduct(RefundDetail.OrderItem item) {
        if (item != null) {
            String url = item.getCover();
            String title = GoodsHelper.isAuctionItem(item.getSaleType()) ? "\u3010\u62cd\u54c1\u3011" + item.getTitle() : item.getTitle();
            String price = StringUtils.formatPrice(MoneyUtils.formatPrice(item.getPrice()));
            setPicture(url);
            setTitle(title);
            setPrice(price);
        }
    }

    /**
     * Public route to setPrice, so callers can show their own price text after setProduct.
     */
    public void setBoardPrice(String price) {
        setPrice(price);
    }

    protected void setPrice(String price) {
        if (StringUtils.isEmpty(price)) {
            priceView.setText("");
        } else {
            priceView.setText(price);
        }
    }

    protected void setServices(List<Services> servicesList) {
        // Clearing first keeps repeated calls from piling up badges.
        servicesLayout.removeAllViews();
        if (!StringUtils.isEmptyList(servicesList)) {
            servicesLayout.setVisibility(VISIBLE);
            // Adds one ServiceItemView per entry, in list order.
            for (Services items : servicesList) {
                ServiceItemView serviceItemView = new ServiceItemView(getContext());
                serviceItemView.setService(items);
                servicesLayout.addView(serviceItemView);
            }

        }
    }

}
