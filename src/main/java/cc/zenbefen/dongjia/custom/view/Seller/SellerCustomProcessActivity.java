/*
 * Each resume reloads the detail. The detail observer fills the order header, shows the upload bar
 * while the work is being made, then resets the progress list and asks for page 1. The list
 * observer appends each page and asks for the next until the list reaches the total count. The
 * upload button opens SellerUploadProcessActivity, and the detail reload on return shows the new
 * progress.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.CustomProcessInfo;
import cc.zenbefen.dongjia.custom.datamodel.OrderPage;
import cc.zenbefen.dongjia.custom.util.DateFormatter;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.view.DesignImageAdapter;
import cc.zenbefen.dongjia.custom.viewmodel.CustomizationViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 匠人看一次定制的进度：订单和已上传的进度（由新到旧）；制作中可以继续上传进度。
 */
@Route(path = "dj://app/custom/seller/process")
public class SellerCustomProcessActivity extends BaseActivity {

    /**
     * From the launch intent, with -1 if missing; used for every detail, list and upload call.
     */
    private long customizationId;
    private CustomizationViewModel viewModel;
    private StatusLayout statusLayout;
    private ProgressAdapter adapter;
    /**
     * 1-based page number; onDetailLoaded resets it and onListLoaded moves it forward.
     */
    private int pageIndex = 1;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        customizationId = getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CustomizationViewModel.class);
        // Both observers are tied to this activity's lifecycle, so responses are only handled
        // while it is alive.
        viewModel.detailData.observe(this, this::onDetailLoaded);
        viewModel.listData.observe(this, this::onListLoaded);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_process);
        setToolbarTitle("定制进度");
        statusLayout = findViewById(R.id.statusLayout);
        // Set before any load; success sets 1 and failure sets 2.
        statusLayout.setStatus(3);
        // Retrying reloads the detail, and the detail observer then restarts the list from page 1.
        statusLayout.setErrorClickListener(v -> viewModel.loadDetail(customizationId));
        RecyclerView recyclerView = findViewById(R.id.rv_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProgressAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means coming back from the upload screen refreshes the header
        // and list.
        viewModel.loadDetail(customizationId);
    }

    @Override
    protected void initViewEvents() {
        // The upload button sits in bottom_layout, so it is hidden whenever the work is not being
        // made.
        View uploadButton = findViewById(R.id.btn_conform);
        // The layout, shared with the buyer's progress page, words this button 确认收货.
        ((TextView) uploadButton).setText("上传进程");
        uploadButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SellerUploadProcessActivity.class);
            intent.putExtra("customizationId", customizationId);
            startActivity(intent);
        });
    }

    /**
     * A failed detail shows the error state and a toast and loads no list.
     */
    private void onDetailLoaded(Result2<CustomProcessInfo> response) {
        if (!response.success) {
            statusLayout.setStatus(2);
            Toast.makeText(this, response.error.message, Toast.LENGTH_SHORT).show();
            return;
        }
        statusLayout.setStatus(1);
        CustomProcessInfo.Order order = response.data.getOrder();
        int status = order.getStatus();
        // Progress can be added while the work is being made (paid, confirming, shipped).
        boolean making = status == 2 || status == 3 || status == 4 || status == 8;
        // The status line and the upload bar are set from the same making flag.
        findViewById(R.id.bottom_layout).setVisibility(making ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_status)).setText(making ? "定制订单进行中" : "定制已结束");
        ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(order.getCoverUrl())).placeholder(R.drawable.custom_ic_default).into((ImageView) findViewById(R.id.iv_cover));
        ((TextView) findViewById(R.id.tv_goods_name)).setText(order.getGoodsName());
        ((TextView) findViewById(R.id.tv_goods_price)).setText(String.format("¥ %s", PriceFormatter.format(order.getPrice())));
        // The page is reset and the old rows cleared before page 1 is requested, so reloading does
        // not add the same entries twice.
        pageIndex = 1;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        viewModel.loadList(customizationId, pageIndex);
    }

    private void onListLoaded(Result2<OrderPage> response) {
        // A failed or empty page adds nothing and stops the paging; the empty check also stops the
        // chain if the total is never reached.
        if (response.success && CollectionUtils.isNotEmpty(response.data.getItems())) {
            adapter.items.addAll(response.data.getItems());
            adapter.notifyDataSetChanged();
            // Keeps asking while rows are fewer than totalCount: with a total of 25 and pages of
            // 10, pages 1, 2 and 3 load, and after the third the count is 25 and paging stops.
            if (adapter.items.size() < response.data.getTotalCount()) {
                pageIndex++;
                viewModel.loadList(customizationId, pageIndex);
            }
        }
    }

    /**
     * Inner class so it can use the activity as the picture adapter's context; the activity fills
     * items directly.
     */
    class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ItemHolder> {

        final List<OrderPage.OrderItem> items = new ArrayList<>();

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_process_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            OrderPage.OrderItem item = items.get(position);
            // Times are shown by day only, as in 2024.03.05.
            holder.publishTime.setText(DateFormatter.format(item.getTime(), "yyyy.MM.dd"));
            holder.details.setText(item.getText());
            // Images come first and then sub-images, in one row of pictures.
            List<Object> pics = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(item.getImages())) {
                pics.addAll(item.getImages());
            }
            if (CollectionUtils.isNotEmpty(item.getSubImages())) {
                pics.addAll(item.getSubImages());
            }
            // The picture row is hidden when there are no pictures, and a new picture adapter is
            // set on every bind.
            holder.picsList.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
            holder.picsList.setAdapter(new DesignImageAdapter(SellerCustomProcessActivity.this, pics));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView publishTime;
            TextView details;
            RecyclerView picsList;

            ItemHolder(View itemView) {
                super(itemView);
                publishTime = itemView.findViewById(R.id.tv_publish_time);
                details = itemView.findViewById(R.id.tv_details);
                picsList = itemView.findViewById(R.id.rv_pics);
                // Set once per holder, so each row's pictures scroll sideways.
                picsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }
    }
}
