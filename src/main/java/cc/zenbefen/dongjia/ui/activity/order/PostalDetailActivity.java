/*
 * A shipment tracking screen that shows the courier's name, icon and tracking number, a status
 * line, a goods summary and a list of trace entries. onCreate creates a PostalPresenter for this
 * activity, binds the views, installs a TraceAdapter, then calls reset to show placeholders and
 * sync to refresh and ask the presenter to load. The public setters each fill one section, and
 * each treats null or empty input as a placeholder or as "leave unchanged", as noted on each.
 * setShipmentsTrace can replace the status text that setPostalStatus wrote with the raw status
 * from the logistics data.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ClipboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.adapter.TraceAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.presenter.PostalPresenter;
import cc.zenbefen.dongjia.widget.ScrollListView;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 物流详情页面
 */
@Route(path = "dj://app/trade/shipment/detail")
public class PostalDetailActivity extends BaseActivity {
    /**
     * Status codes read by setPostalStatus: 2 and 3 both show the delivering text, 4 means
     * delivered and 5 means rejected; any other value shows the empty-info text.
     */
    public static final int STATUS_DELIVERING_2 = 2;
    public static final int STATUS_DELIVERING_3 = 3;
    public static final int STATUS_REJECT = 5;
    public static final int STATUS_RECEIVED = 4;

    public static final String INTENT_KEY_OID = "oid";
    public static final String INTENT_KEY_REFUND_LOGISTICS_NO = "logistics_no";
    public static final String INTENT_KEY_ORDER = "order";

    ImageView iconView;
    TextView nameView;
    TextView noView;
    TextView statusView;
    ImageView goodsImage;
    TextView goodsDesc;
    TextView skuNameView;
    TextView priceView;
    ScrollListView listView;
    TraceAdapter adapter;
    ScrollView scrollView;

    PostalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created with this activity before the layout is set; it is used next in
        // sync.
        presenter = PostalPresenter.create(this);
        setContentView(R.layout.activity_postal_detail);
        iconView = (ImageView) $(R.id.iv_postal);
        nameView = (TextView) $(R.id.tv_postal_name);
        noView = (TextView) $(R.id.tv_postal_id);
        statusView = (TextView) $(R.id.tv_postal_status);
        goodsImage = (ImageView) $(R.id.iv_pic);
        goodsDesc = (TextView) $(R.id.tv_item_desc);
        skuNameView = (TextView) $(R.id.tv_item_sku_name);
        priceView = (TextView) $(R.id.tv_price);
        listView = (ScrollListView) $(R.id.list);
        scrollView = (ScrollView) $(R.id.layout_scroll);

        new ToolbarHelper(findViewById(R.id.toolbar))
                .setNavigationClickListener(view -> onBackClick(view));

        adapter = new TraceAdapter(this);
        listView.setAdapter(adapter);
        // reset runs before sync so placeholders are visible until data arrives.
        reset();
        sync();
    }

    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    @Override
    public void sync() {
        doRefresh();
        presenter.load();
    }

    /**
     * Status -1 matches no constant, so the status line falls back to the empty-info text.
     */
    public void reset() {
        setPostal(null);
        setPostalStatus(-1);
        setGoodsItem(null);
    }

    /**
     * With a SKU that has a non-empty name, its name is shown and its cover loads into the same
     * goodsImage, replacing the item cover. A null item resets the image and description only,
     * leaving skuNameView and priceView as they were.
     */
    public void setGoodsItem(OrderItems item) {
        if (item != null) {
            ImageLoader.with(this)
                    .load(ImageUrlHelper.resolveUrl(item.getCover()))
                    .placeholder(R.drawable.ic_default)
                    .into(goodsImage);

            goodsDesc.setText(item.getTitle());
            if (item.getSku() != null && EmptyUtils.isNotEmpty(item.getSku().getName())) {
                skuNameView.setText(item.getSku().getName());
                ImageLoader.with(this)
                        .load(ImageUrlHelper.resolveUrl(item.getSku().getCover()))
                        .placeholder(R.drawable.ic_default)
                        .into(goodsImage);
            }
        } else {
            goodsImage.setImageResource(R.drawable.ic_default);
            goodsDesc.setText("");
        }
    }

    public void setPostalStatus(int status) {
        if (status == STATUS_RECEIVED) {
            statusView.setText(getString(R.string.postal_detail_status, getString(R.string.postal_detail_delivered)));
        } else if (status == STATUS_DELIVERING_2 || status == STATUS_DELIVERING_3) {
            statusView.setText(getString(R.string.postal_detail_status, getString(R.string.postal_detail_delivering)));
        } else if (status == STATUS_REJECT) {
            statusView.setText(getString(R.string.postal_detail_status, getString(R.string.postal_detail_status_reject)));
        } else {
            statusView.setText(getString(R.string.postal_detail_status, getString(R.string.postal_detail_empty_info)));
        }

    }

    /**
     * null clears the name, icon and number. Otherwise each field is written only when its value
     * is non-empty, so an empty company name keeps the earlier text, and a null ship company
     * changes nothing.
     */
    public void setPostal(Logistics logistics) {
        if (logistics == null) {
            setPostalName("");
            setPostalIcon("");
            setPostalNo("");

        } else {
            if (logistics.getShipCompany() != null) {
                if (EmptyUtils.isNotEmpty(logistics.getShipCompany().getName())) {
                    setPostalName(logistics.getShipCompany().getName());
                }
                if (EmptyUtils.isNotEmpty(logistics.getShipCompany().getIcon())) {
                    setPostalIcon(logistics.getShipCompany().getIcon());
                }
                if (EmptyUtils.isNotEmpty(logistics.getShipCompany().getNo())) {
                    setPostalNo(logistics.getShipCompany().getNo());
                }
            }
        }
    }



    public void setUpDefalut() {

    }

    /**
     * A non-empty raw status string replaces the formatted text from setPostalStatus, and a
     * non-null track list replaces the adapter's traces. For null logistics the empty-info text is
     * shown without the postal_detail_status wrapper.
     */
    public void setShipmentsTrace(Logistics logistics) {
        if (logistics != null) {
            setPostal(logistics);
            if (EmptyUtils.isNotEmpty(logistics.getStatus())) {
                statusView.setText(logistics.getStatus());
            }

            if (logistics.getTrackList() != null) {
                adapter.setTraces(logistics.getTrackList());
            }

        } else {
            statusView.setText(getString(R.string.postal_detail_empty_info));
        }
    }

    /**
     * An empty url shows the default icon; otherwise the default is only a placeholder while the
     * image loads.
     */
    public void setPostalIcon(String url) {
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.with(this)
                    .load(ImageUrlHelper.resolveUrl(url))
                    .placeholder(R.drawable.ic_default)
                    .into(iconView);
        } else {
            iconView.setImageResource(R.drawable.ic_default);
        }

    }

    public void setPostalNo(String no) {
        noView.setText(no);
        // Each call installs a new long-click listener that captures this number, so the latest
        // value is copied; reset also installs one for the empty string.
        noView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardUtils.copy(PostalDetailActivity.this, no);
                ToastUtils.show(PostalDetailActivity.this, getString(R.string.toast_postal_no_copied));
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }

    public void setPostalName(String name) {
        nameView.setText(name);
    }
}
