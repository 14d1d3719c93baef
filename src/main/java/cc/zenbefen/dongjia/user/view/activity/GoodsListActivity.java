/*
 * Lets the user pick one product from a searchable, paged list and return it to the caller. The
 * view model holds the keyword, the results gathered across pages and the pending selection. The
 * adapter and click handlers read and change those lists directly and redraw the whole list after
 * each change. A search with an empty keyword starts on open, later keywords arrive through the
 * search_text extra in onNewIntent, and every page result goes through handleResult. The confirm
 * button returns the single pending item as JSON under INTENT_KEY_GOODS with RESULT_OK.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.viewmodel.SearchListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;

import com.google.gson.Gson;

import java.util.List;

@Route(path = "dj://app/goods/list")
public class GoodsListActivity extends BaseActivity {

    public static final String INTENT_KEY_GOODS = "intent_key_goods";

    private View searchLayout;

    private RecyclerView recyclerView;
    private LoadMoreHelper2 pageHelper;
    private TextView titleView;
    private TextView searchHint;

    private GoodsAdapter adapter;
    private SearchListViewModel viewModel;


    @Override
    protected void bindData( ViewModelProvider provider ) {
        viewModel = provider.get(SearchListViewModel.class);
        // Every search and page load reports here; initViews calls the view model, so this must
        // run before it.
        viewModel.getResultLiveData().observe(this, res -> {
            handleResult(res);
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_goods_search_result);
        titleView = findViewById(R.id.tv_result_title);
        searchHint = findViewById(R.id.tv_search_text);
        initRecyclerView();
        searchLayout = findViewById(R.id.layout_search);

        // An empty keyword lists all goods, and the loading dialog stays up until handleResult
        // dismisses it.
        viewModel.search("");
        LoadingDialog.show3(this);
        titleView.setText("所有商品");
    }

    @Override
    protected void initViewEvents() {
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is capped at one, so the first pending item is the whole selection,
                // and nothing is returned until one is picked.
                if (viewModel.getPendingItems().size() == 0) {
                    ToastUtils.showToast(GoodsListActivity.this, "您还未选择商品哦");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(INTENT_KEY_GOODS, new Gson().toJson(viewModel.getPendingItems().get(0)));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsListActivity.this, SearchLinkGoodsActivity.class);
                // Passes the current keyword so the search screen can start from it.
                intent.putExtra("search_default", viewModel.getKeyword());
                startActivity(intent);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new GoodsAdapter();
        recyclerView = findViewById(R.id.recyclerview_linked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager( this );
        pageHelper = LoadMoreHelper2.create( recyclerView, manager, adapter );
        pageHelper.setThreshold( 2 );
        pageHelper.setStateCode( R.drawable.widgets_bg_content_empty );
        pageHelper.setLoadingText( "当前没有可选择的商品哦" );
        pageHelper.setEmptyText( "没有更多数据" );
        // The helper's page number is ignored because the view model tracks which page comes next.
        pageHelper.setOnPageLoadListener(this::loadNextPage);
        pageHelper.setRetryListener( new OnClickCallback() {
            @Override
            public void onClick() {
                // Retry reruns the current keyword from the first page.
                viewModel.search(viewModel.getKeyword());
            }
        } );
    }

    private void loadNextPage(int page) {
        viewModel.loadPage();
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        String searchText = intent.getStringExtra("search_text");
        // The old selection is cleared because it may not be among the new results; when isEmpty3
        // judges the text empty, the all-goods title is shown again.
        viewModel.getPendingItems().clear();
        searchHint.setHint(searchText);
        viewModel.search(searchText);
        titleView.setText(EmptyUtils.isEmpty3(searchText) ? "所有商品" : "搜索结果");
    }

    private void handleResult(Result2<List<ItemBrief>> result) {
        LoadingDialog.dismiss();
        // getResults holds every page gathered so far, while result.data is only the latest page.
        // No results at all shows the empty view, an empty later page ends paging, and anything
        // else allows more. On failure only a toast appears and the paging state is left as it
        // was.
        if (result.success) {
            if (viewModel.getResults().size() == 0) {
                pageHelper.showEmpty();
            } else if (result.data.size() == 0) {
                pageHelper.finishLoadMore(true);
            } else {
                pageHelper.finishLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView priceView;
        private TextView stockView;
        private ImageView checkedView;

        GoodsViewHolder( View itemView ) {
            super(itemView);
            coverView = itemView.findViewById( R.id.iv_link_goods_cover );
            titleView = itemView.findViewById( R.id.link_goods_title );
            priceView = itemView.findViewById( R.id.link_goods_price );
            stockView = itemView.findViewById( R.id.tv_link_goods_stock );
            checkedView = itemView.findViewById( R.id.iv_checked );
        }
    }

    class GoodsAdapter extends LoadMoreAdapter {

        @Override
        public void bindItem( RecyclerView.ViewHolder holder, int position ) {
            // createItemViewHolder only ever creates GoodsViewHolder, so this cast holds.
            bindGoods( ( GoodsViewHolder ) holder, position );
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder( ViewGroup parent, int viewType ) {
            return createGoodsHolder( parent, viewType );
        }

        public GoodsViewHolder createGoodsHolder( ViewGroup parent, int viewType ) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_goods_search_result, parent, false);
            return new GoodsViewHolder( root );
        }

        public void bindGoods( GoodsViewHolder holder, int position ) {

            // Rows are read by position from the same result list that getDataCount counts.
            final ItemBrief item = viewModel.getResults().get(position);
            ImageLoader.with((View) holder.coverView)
                    .load(item.getCover())
                    .noAnimation()
                    .error(R.drawable.user_ic_placeholder_default)
                    .into(holder.coverView);
            holder.titleView.setText(item.getTitle());
            holder.priceView.setText("￥" + MoneyUtils.fenToYuanTrimmed(item.getPrice()));
            holder.stockView.setText(String.format("库存: %d件", item.getStock()));
            // The mark is reset to GONE first because holders are recycled; without the reset, a
            // reused row could keep another item's check mark.
            holder.checkedView.setVisibility(View.GONE);
            if (viewModel.getPendingItems().contains(item)) {
                holder.checkedView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any pending item blocks a new pick, even a tap on the selected row itself,
                    // so switching goods means first unticking through the check mark.
                    if (viewModel.getPendingItems().size() == 1) {
                        ToastUtils.showToast(GoodsListActivity.this, "每次只可选择一件商品哦");
                        return;
                    }
                    if (viewModel.getPendingItems().contains(item)) {
                        return;
                    }
                    viewModel.getPendingItems().add(item);
                    adapter.notifyDataSetChanged();
                }
            });
            holder.checkedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check mark is only visible on a pending item, so a tap removes that item
                    // and the redraw hides the mark.
                    if (!viewModel.getPendingItems().contains(item)) {
                        return;
                    }
                    viewModel.getPendingItems().remove(item);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getDataCount() {
            // The count mirrors getResults, so bindGoods never reads past the end of the list.
            return viewModel.getResults().size();
        }
    }

}
