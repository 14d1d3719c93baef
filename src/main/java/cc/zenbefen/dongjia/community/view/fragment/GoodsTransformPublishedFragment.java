/*
 * Shows a paged list of goods from TransformGoodsViewModel's removed list and lets the user
 * publish any item from its row. The fragment keeps only a page counter and a loading flag, and
 * the adapter reads items and the count from the view model by position. One observer on the
 * removed-list result redraws the whole list or steps the page back on error, and a scroll
 * listener asks for the next page when scrolling stops near the end. Rows have no selection mode,
 * so every change gets a full bind.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.TransformGoodsViewModel;
import cc.zenbefen.dongjia.community.datamodel.TransformGoodsItemModel;
import cc.zenbefen.dongjia.community.util.PriceFormatter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import java.util.List;
import java.util.Locale;

public class GoodsTransformPublishedFragment extends BaseFragment {

    private TransformGoodsViewModel viewModel;

    private RecyclerView recyclerView;
    private PublishedAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LoadingDialog loadingDialog;

    /**
     * Set only when a scroll sends a page request and cleared by every removed-list result; the
     * error branch also uses it to tell whether a scroll request failed.
     */
    private boolean loading = false;
    /**
     * Number of the last requested page, starting at 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_goods_transform_published;
    }

    @Override
    protected void bindViewModel(@NonNull ViewModelProvider viewModelProvider) {
        super.bindViewModel(viewModelProvider);
        viewModel = viewModelProvider.get(TransformGoodsViewModel.class);
        // Uses adapter, which is assigned in setupViews, so no value may arrive before setupViews
        // has run.
        viewModel.getRemovedListLive().observeNonNull(this, new NonNullObserver<Result2>() {

            @Override
            public void onValue(@NonNull Result2 result2) {
                if(result2.success) {
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getHostContext(),result2.error.message,Toast.LENGTH_SHORT).show();
                    // The counter steps back only while a scroll request is pending: a failed
                    // first load leaves page at 1, and a failed request for page 3 returns it to 2
                    // for the next scroll.
                    if(loading) {
                        page --;
                    }
                }
                loading = false;
            }
        });
        // Requests page 1 without setting loading.
        viewModel.loadRemoved(page);
    }

    @Override
    protected void initView(@NonNull View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        layoutManager=new LinearLayoutManager(getHostContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setupViews() {
        loadingDialog = new LoadingDialog(getHostContext());
        loadingDialog.setMessage("请稍等...");
        adapter=new PublishedAdapter();
        recyclerView.setAdapter(adapter);
        // Same trigger as the goods list, except that it returns when the view model reports no
        // more goods. With 10 rows and last visible position 8, 10 − 8 = 2, so the next page is
        // requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //没有更多了
                    if(viewModel.isNoMoreGoods()){
                        return;
                    }
                    //正在加载
                    if(loading){
                        return;
                    }
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if(adapter.getItemCount() - lastVisibleItemPosition<=2){
                        loading = true;
                        //加载更多
                        page ++;
                        viewModel.loadRemoved(page);
                    }
                }
            }
        });
    }

    /**
     * Returns true at the first service with id 1 and false for an empty list; the result decides
     * whether the service badge shows.
     */
    private boolean containsServiceIdOne(@NonNull List<TransformGoodsItemModel.Service> serviceList) {
        for (TransformGoodsItemModel.Service service : serviceList) {
            if (service.getId() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider viewModelProvider) {
    }

    /**
     * Binds rows from the view model's removed list; it has no payload overload, so every change
     * notice runs the full bind.
     */
    class PublishedAdapter extends RecyclerView.Adapter<PublishedViewHolder>{

        @NonNull
        @Override
        public PublishedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PublishedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_goods_transform_published,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull PublishedViewHolder holder, int position) {
            holder.bind(viewModel.getRemovedGoods(position));
        }

        @Override
        public int getItemCount() {
            return viewModel.getRemovedCount();
        }

    }

    /**
     * Like the goods row but without a radio or a choice mode, so the tap listener set in bind
     * stays in place.
     */
    class PublishedViewHolder extends RecyclerView.ViewHolder{

        private ImageView cover;
        private TextView title;
        private TextView type;
        private TextView price;
        private TextView service;
        private Button transform;
        private View divider;

        PublishedViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            title = itemView.findViewById(R.id.tvGoodsName);
            type = itemView.findViewById(R.id.tvGoodsType);
            price = itemView.findViewById(R.id.btnGoodsPrice);
            service = itemView.findViewById(R.id.btnGoodsService);
            transform = itemView.findViewById(R.id.btnTransform);
            divider = itemView.findViewById(R.id.divider2);
        }

        void bind(@NonNull TransformGoodsItemModel data){
            ImageLoader.with((View) cover).load(ImageUrlHelper.resolveUrl(data.getCover()))
                    .fitCenter()
                    .into(cover);

            title.setText(data.getTitle());
            String goodsType = "";
            // Codes 1, 2 and 3 give bracketed labels and others an empty prefix; type 3 with stock
            // 0 shows 【拍卖】库存:0件.
            switch (data.getType()){
                case 1:
                    goodsType = "【现货】";
                    break;
                case 2:
                    goodsType = "【定制】";
                    break;
                case 3:
                    goodsType = "【拍卖】";
                    break;
                default:
                    goodsType = "";
                    break;
            }
            itemView.setOnClickListener(v->{
                //打开详情
                openDetail(data,v);
            });
            type.setText(String.format(Locale.CHINESE,"%s库存:%d件",goodsType,data.getStock()));
            price.setText(PriceFormatter.format(data.getPrice()));

            //服务列表中有 id 为 1 的服务时显示
            if(CollectionUtils.isNotEmpty(data.getServiceList())){
                if(containsServiceIdOne(data.getServiceList())){
                    service.setVisibility(View.VISIBLE);
                }else{
                    service.setVisibility(View.INVISIBLE);
                }
            }else{
                service.setVisibility(View.INVISIBLE);
            }

            transform.setOnClickListener(v->{
                //发布
                publish(data,v);
            });

        }

        /**
         * Opens goods detail and passes the item id as a string under the iid key.
         */
        private void openDetail(@NonNull TransformGoodsItemModel model, View v){
            Router2.from(getHostActivity())
                    .putString("iid",String.valueOf(model.getId()))
                    .go("dj://app/goods/detail");
        }

        /**
         * Shows the dialog, then submits; onPublishResult dismisses it whatever the outcome.
         */
        private void publish(@NonNull TransformGoodsItemModel model, View v){
            loadingDialog.show();
            viewModel.submitItem(model, response -> onPublishResult(response));
        }

        /**
         * Success changes no list here; it only shows a toast, like failure.
         */
        private void onPublishResult(@NonNull Result2 response) {
            loadingDialog.dismiss();
            if (response.success) {
                Toast.makeText(getHostContext(), "发布成功！可在主页[交流]中查看", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getHostContext(), "发布失败！请重新尝试发布～", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
