/*
 * Shows a paged list of goods held by a shared TransformGoodsViewModel and lets the user publish
 * each one, or, in select-all mode, pick rows with a radio mark. The fragment keeps only the
 * paging state (page, loading) and its views. The goods list, the selection set and the select-all
 * flag live in the view model and reach the list through three observers. A scroll listener asks
 * for the next page when scrolling stops near the end, and the goods-list observer either redraws
 * everything or steps the page counter back on error. Selection and mode changes redraw rows with
 * string payloads, which the adapter routes to the holder's partial update methods.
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

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Locale;

public class GoodsTransformFragment extends BaseFragment {

    private TransformGoodsViewModel viewModel;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GoodsAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Set when a scroll sends a page request and cleared when any goods-list result arrives, so
     * scrolling sends at most one page request at a time.
     */
    private boolean loading = false;
    /**
     * Number of the last requested page: it starts at 1 for the first load, goes up by one for
     * each scroll request and down by one after a failed request above page 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_goods_transform;
    }

    @Override
    protected void bindViewModel(@NonNull ViewModelProvider viewModelProvider) {
        super.bindViewModel(viewModelProvider);
        viewModel = viewModelProvider.get(TransformGoodsViewModel.class);

        // These observers use adapter, which is assigned in setupViews, so no value may be
        // delivered before setupViews has run. A selection change redraws every row with the
        // select-status payload, which only swaps each radio icon.
        viewModel.getSelectedItemsLive().observeNonNull(this, new NonNullObserver<List<TransformGoodsItemModel>>() {
            @Override
            public void onValue(@NonNull List<TransformGoodsItemModel> list) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(),"refreshSelectStatus");
            }
        });

        // Toggling select-all redraws every row with the choice-mode payload, which switches its
        // radio, publish button, divider and click action.
        viewModel.getSelectAllToggleLive().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean aBoolean) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(),"refreshChoiceMode");
            }
        });

        viewModel.getGoodsListLive().observeNonNull(this, new NonNullObserver<Result2>() {

            @Override
            public void onValue(@NonNull Result2 result2) {
                if(result2.success) {
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getHostContext(),result2.error.message,Toast.LENGTH_SHORT).show();
                    // On failure the counter steps back so the next scroll retries the same page;
                    // the guard keeps it at 1, so a failed first load is retried as page 1.
                    if (page > 1) {
                        page--;
                    }
                }
                // Cleared on success and on failure alike, so the scroll listener can request
                // again.
                loading = false;
            }
        });

        // Requests page 1 without setting loading.
        viewModel.loadGoods(page);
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
        adapter=new GoodsAdapter();
        recyclerView.setAdapter(adapter);
        // Checks only when scrolling stops. It returns if the view model reports an empty goods
        // list or a request is in flight; otherwise it asks for the next page once the last
        // visible row is within two of the end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动
                if(newState == RecyclerView.SCROLL_STATE_IDLE){

                    //没有更多了
                    if(viewModel.isEmptyGoodsList()){
                        return;
                    }
                    //正在加载
                    if(loading){
                        return;
                    }
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Example: with 20 rows and last visible position 18, 20 − 18 = 2, so page 2
                    // is requested; at position 17 the gap is 3 and nothing happens.
                    if(adapter.getItemCount() - lastVisibleItemPosition<=2){
                        loading = true;
                        //加载更多
                        page ++;
                        viewModel.loadGoods(page);
                    }
               }
            }
        });
    }

    /**
     * Linear scan that returns true at the first service whose id is 1; an empty list returns
     * false. It decides whether a row shows the service badge.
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
     * Holds no data itself: the count and the items come from the view model by position, so the
     * view model's list must change before any notify call.
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder>{

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_goods_transform,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            holder.bind(viewModel.getGoods(position));
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position, @NonNull List<Object> payloads) {
            // RecyclerView's default version of this overload calls the two-argument bind, so the
            // whole row is bound before any payload is handled.
            super.onBindViewHolder(holder, position, payloads);
            if(payloads.size()>0){
                // Only the first payload is read, and it is cast to String; a payload other than
                // the two tags leaves the row as the super call bound it.
                String pay = (String) payloads.get(0);
                if(pay.equals("refreshChoiceMode")){
                    holder.updateChoiceMode(viewModel.getGoods(position));
                }else if(pay.equals("refreshSelectStatus")){
                    holder.updateSelectStatus(viewModel.getGoods(position));
                }
            }else{
                // An empty payload list means a plain change notice, which gets the two-argument
                // bind.
                onBindViewHolder(holder,position);
            }
        }

        @Override
        public int getItemCount() {
            return viewModel.getGoodsCount();
        }

    }

    /**
     * Holds one row's views. bind fills them from a goods item and then applies the current choice
     * mode and selection state.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{

        private ImageView cover;
        private TextView title;
        private TextView type;
        private MaterialButton price;
        private MaterialButton service;
        private Button transform;
        private ImageView radio;
        private View divider;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            title = itemView.findViewById(R.id.tvGoodsName);
            type = itemView.findViewById(R.id.tvGoodsType);
            price = itemView.findViewById(R.id.btnGoodsPrice);
            service = itemView.findViewById(R.id.btnGoodsService);
            radio = itemView.findViewById(R.id.ivRadio);
            transform = itemView.findViewById(R.id.btnTransform);
            divider = itemView.findViewById(R.id.divider2);
        }

        void bind(@NonNull TransformGoodsItemModel data){
            ImageLoader.with((View) cover).load(ImageUrlHelper.resolveUrl(data.getCover()))
                    .fitCenter()
                    .into(cover);

            title.setText(data.getTitle());
            String goodsType = "";
            // Type codes 1, 2 and 3 map to bracketed labels and any other code gives an empty
            // prefix; for type 2 with stock 5 the line reads 【定制】库存:5件.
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
            type.setText(String.format(Locale.CHINESE,"%s库存:%d件", goodsType, data.getStock()));
            price.setText(PriceFormatter.format(data.getPrice()));

            // updateChoiceMode at the end of bind replaces this listener, so the tap action that
            // holds is the one for the current mode.
            itemView.setOnClickListener(v->{
                //打开详情
                openDetail(data,v);
            });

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

            updateChoiceMode(data);
            updateSelectStatus(data);
        }

        /**
         * Opens goods detail and passes the item id as a string under the iid key.
         */
        private void openDetail(@NonNull TransformGoodsItemModel model,View v){
            Router2.from(getHostActivity())
                    .putString("iid", String.valueOf(model.getId()))
                    .go("dj://app/goods/detail");
        }

        /**
         * Shows the dialog before submitting; onPublishResult dismisses it whatever the outcome.
         */
        private void publish(@NonNull TransformGoodsItemModel model, View v){
            loadingDialog.show();
            viewModel.submitItem(model, response -> onPublishResult(model, response));
        }

        private void onPublishResult(@NonNull TransformGoodsItemModel model, @NonNull Result2 response) {
            loadingDialog.dismiss();
            if (response.success) {
                // On success the published item is removed from the view model's goods list.
                viewModel.removeGoods(model);
                Toast.makeText(getHostContext(),"发布成功！可在主页[交流]中查看", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getHostContext(), "发布失败！请重新尝试发布～", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Select-all mode hides the publish button and divider and makes a tap toggle the row's
         * selection. Otherwise the publish button shows, the radio is hidden but keeps its space,
         * and a tap opens the detail page.
         */
        void updateChoiceMode(@NonNull TransformGoodsItemModel model){
            if(viewModel.isSelectAll()){
                radio.setVisibility(View.VISIBLE);
                //点击select
                transform.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                itemView.setOnClickListener(v->{
                    //toggle
                    toggleSelect(model,v);
                });
            }else{
                transform.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                radio.setVisibility(View.INVISIBLE);
                //打开详情
                itemView.setOnClickListener(v->{
                    openDetailOnClick(model,v);
                });
            }
        }

        /**
         * Flips the item's membership in the view model's selection, then redraws only this row
         * with the select-status payload at its current layout position.
         */
        private void toggleSelect(@NonNull TransformGoodsItemModel model,@NonNull View view){
            if (viewModel.isSelected(model)) {
                viewModel.deselectItem(model);
            }else {
                viewModel.selectItem(model);
            }
            adapter.notifyItemChanged(getLayoutPosition(),"refreshSelectStatus");
        }

        private void openDetailOnClick(@NonNull TransformGoodsItemModel model,@NonNull View v){
            Router2.from(getHostActivity())
                    .putString("iid", String.valueOf(model.getId()))
                    .go("dj://app/goods/detail");
        }

        /**
         * Picks the checked or default radio drawable from the view model's selection; it runs on
         * each bind and on each select-status payload.
         */
        void updateSelectStatus(@NonNull TransformGoodsItemModel model){
            if (viewModel.isSelected(model)) {
                radio.setImageResource(R.drawable.community_ic_radio_checked);
            }else {
                radio.setImageResource(R.drawable.community_ic_radio_default);
            }
        }
    }

}
