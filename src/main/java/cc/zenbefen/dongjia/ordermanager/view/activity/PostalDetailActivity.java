/*
 * Shows a shipment's tracking timeline together with the goods it belongs to. initArguments reads
 * the order id and a logistics number from the intent extras, and initViews inflates the layout
 * and sets up the track list. bindData gets a LogisticsViewModel and observes three streams:
 * messages become toasts, item data fills the goods card, and logistics data fills the carrier
 * header and the timeline. initViewEvents then asks the view model to load by oid and logistics
 * number, so it relies on bindData having set viewModel and on initArguments having run first.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.viewmodel.LogisticsViewModel;

/**
 * 订单物流轨迹
 */
@Route(path = "dj://app/trade/shipment/detail")
public class PostalDetailActivity extends BaseActivity {

    public static final String INTENT_KEY_ORDER = "order";
    public static final String INTENT_KEY_OID = "oid";
    public static final String INTENT_KEY_REFUND_LOGISTICS_NO = "logistics_no";

    ImageView postalIcon;

    TextView postalName;

    TextView postalNo;

    TextView postalStatus;

    ImageView goodsImage;

    TextView goodsDesc;

    TextView skuNameView;

    TextView goodsPrice;

    RecyclerView trackList;

    ScrollView scrollView;

    TrackAdapter trackAdapter;

    private LogisticsViewModel viewModel;
    /**
     * Both default to an empty string, so the load request gets "" rather than null when an extra
     * is missing.
     */
    private String oid = "";
    private String logisticsNo = "";

    @Override
    protected void initArguments(Intent bundle) {
        super.initArguments(bundle);
        // Extras are read as plain objects and turned into text with String.valueOf, so a numeric
        // extra such as a long id is accepted as well as a string.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get(INTENT_KEY_OID) != null) {
                oid = String.valueOf(getIntent().getExtras().get(INTENT_KEY_OID));
            }

            if (getIntent().getExtras().get(INTENT_KEY_REFUND_LOGISTICS_NO) != null) {
                logisticsNo = String.valueOf(getIntent().getExtras().get(INTENT_KEY_REFUND_LOGISTICS_NO));
            }
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_postal_detail);

        postalIcon = findViewById(R.id.iv_postal);
        postalName = findViewById(R.id.tv_postal_name);
        postalNo = findViewById(R.id.tv_postal_id);
        postalStatus = findViewById(R.id.tv_postal_status);
        goodsImage = findViewById(R.id.iv_pic);
        goodsDesc = findViewById(R.id.tv_item_desc);
        skuNameView = findViewById(R.id.tv_item_sku_name);
        goodsPrice = findViewById(R.id.tv_price);
        trackList = findViewById(R.id.list);
        scrollView = findViewById(R.id.layout_scroll);

        setToolbarTitle("物流详情");

        trackAdapter = new TrackAdapter();
        trackList.setAdapter(trackAdapter);
        // Turns off the list's own nested scrolling so the outer ScrollView handles scrolling for
        // the whole page.
        trackList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        trackList.setLayoutManager(layoutManager);

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(LogisticsViewModel.class);
        viewModel.getMessageData().observe(this, this::showToast);
        viewModel.getItemsData().observe(this, this::setGoodsItem);
        // Each logistics update refreshes the carrier header and hands the same object to the
        // track adapter, then redraws the whole timeline.
        viewModel.getLogisticsData().observe(this, new Observer<Logistics>() {
            @Override
            public void onChanged(Logistics logistics) {
                updateLogistics(logistics);
            }

            public void updateLogistics(Logistics logistics) {
                setPostal(logistics);
                trackAdapter.logistics = logistics;
                trackAdapter.notifyDataSetChanged();
            }
        });

    }

    private void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void initViewEvents() {
        viewModel.loadItemDetail(oid, logisticsNo);
    }

    /**
     * Loads the item cover first. When a SKU with a non-empty name exists, the SKU name is shown
     * and a second load of the SKU cover targets the same image view.
     */
    public void setGoodsItem(OrderItems items) {
        ImageLoader.with(this)
                .load(ImageUrlHelper.resolveUrl(items.getCover()))
                .error(R.drawable.order_ic_default)
                .into(goodsImage);
        goodsDesc.setText(items.getTitle());
        if (items.getSku() != null && EmptyUtils.isNotEmpty(items.getSku().getName())) {
            skuNameView.setText(items.getSku().getName());
            ImageLoader.with(this)
                    .load(ImageUrlHelper.resolveUrl(items.getSku().getCover()))
                    .error(R.drawable.order_ic_default)
                    .into(goodsImage);
        }
    }

    /**
     * A blank status falls back to a fixed notice. Carrier name, icon and number are each set only
     * when non-empty, so a missing field leaves that view unchanged.
     */
    public void setPostal(Logistics logistics) {
        if (EmptyUtils.isNotEmpty(logistics.getStatus())) {
            postalStatus.setText(logistics.getStatus());
        } else {
            postalStatus.setText("暂时无法查询物流信息");
        }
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

    public void setPostalIcon(String url) {
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.with(this)
                    .load(ImageUrlHelper.resolveUrl(url))
                    .error(R.drawable.order_ic_default)
                    .into(postalIcon);

        } else {
            // Shows the default drawable when no URL is given; setPostal only calls this with a
            // non-empty URL.
            postalIcon.setImageResource(R.drawable.order_ic_default);
        }
    }

    public void setPostalNo(String no) {
        postalNo.setText(no);
        // Long-pressing the tracking number copies it to the clipboard as plain text and shows a
        // toast; returning true consumes the press so no other long-click handling runs.
        postalNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("plainText", no);
                clipboard.setPrimaryClip(clipData);
                ToastUtils.showToast(PostalDetailActivity.this, "运单号已复制到剪切板");
                return true;
            }
        });
    }

    public void setPostalName(String name) {
        postalName.setText(name);
    }

    private static class TrackHolder extends RecyclerView.ViewHolder {
        private View topLine;
        public TextView title;
        public TextView subtitle;
        public ImageView icon;

        public TrackHolder(View itemView) {
            super(itemView);

            topLine = itemView.findViewById(R.id.v_line_top);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            icon = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Timeline adapter with no list of its own: it reads rows straight from the Logistics object
     * that the observer assigns, and it is refreshed with notifyDataSetChanged.
     */
    private class TrackAdapter extends RecyclerView.Adapter {

        private Logistics logistics;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            return createTrackHolder(viewGroup, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTrack((TrackHolder) holder, position);
        }

        public TrackHolder createTrackHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.order_postal_detail_item, viewGroup, false);
            return new TrackHolder(view);
        }

        /**
         * Row 0 is drawn as the current step: the line above its icon is hidden, it gets the
         * in-progress icon and the highlight colour. Every later row shows the line, the past-step
         * icon and grey text. Both branches set every property because holders are reused.
         */
        public void bindTrack(TrackHolder holder, int position) {
            Logistics.TrackItem item = logistics.getTrackList().get(position);
            if (position == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.drawable.order_icon_postal_trace_doing);
                holder.title.setTextColor(Color.parseColor("#2692ba"));
                holder.subtitle.setTextColor(Color.parseColor("#2692ba"));
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.order_icon_postal_trace_past);
                holder.title.setTextColor(Color.parseColor("#999999"));
                holder.subtitle.setTextColor(Color.parseColor("#999999"));
            }
            holder.title.setText(item.getDetail());
            holder.subtitle.setText(item.getTime());
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until logistics with a track list has been set, so binding never
            // runs on a null list.
            return logistics != null && logistics.getTrackList() != null ? logistics.getTrackList().size() : 0;
        }
    }
}
