/*
 * Lists the auctions the user has saved, with pull-to-refresh, paging and removal. ListViewModel
 * publishes the first page and further pages on separate LiveData: the first replaces the adapter
 * items and the second appends to them. initView starts the first load and uses viewModel, so it
 * depends on initViewModel having assigned it. Refresh comes from the pull gesture, the helper's
 * retry and initView, and the helper's page callback loads more. Removal asks for confirmation,
 * calls cancelPush, and updates the list or shows the error message.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.SceneItem;
import cc.zenbefen.dongjia.scene.view.adapter.MyAuctionAttentionAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.ListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionAttentionFragment extends BaseFragment {

    public static final int PAGE_SIZE = 10;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LoadMoreHelper2 listHelper;
    private MyAuctionAttentionAdapter adapter;

    private ListViewModel viewModel;

    /**
     * The adapter reports the row position, which is used to look up the item before the dialog is
     * shown.
     */
    private final OnItemRemoveListener removeListener = new OnItemRemoveListener() {
        @Override
        public void onRemove(int position) {
            showRemoveDialog(position);
        }
    };

    public static MyAuctionAttentionFragment newInstance() {
        return new MyAuctionAttentionFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_my_auction_attention;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel(ViewModelProvider vmp) {
        viewModel = vmp.get(ListViewModel.class);
        viewModel.getListLiveData().observe(this, result -> onFirstPageLoaded(result));
        viewModel.getMoreLiveData().observe(this, result -> onMoreLoaded(result));
    }

    /**
     * A null data list is treated as empty; the items are replaced, and finishLoad gets whether
     * fewer than 10 came back, e.g. 7 items pass true.
     */
    private void onFirstPageLoaded(Result2 result) {
        refreshLayout.finishRefresh();

        List data = (List) result.data;
        List<SceneItem> list = SceneItem.fromDtoList(data != null ? data : new ArrayList());
        adapter.setItems(list);
        adapter.notifyDataSetChanged();

        if (list == null || list.size() == 0) {
            listHelper.showEmpty();
        } else {
            listHelper.finishLoad(list.size() < 10);
        }
    }

    /**
     * Appends rather than replaces; finishLoad gets true only when the new page is empty.
     */
    private void onMoreLoaded(Result2 result) {
        refreshLayout.finishRefresh();

        List data = (List) result.data;
        List<SceneItem> list = SceneItem.fromDtoList(data != null ? data : new ArrayList());
        adapter.getItems().addAll(list);
        listHelper.finishLoad(EmptyUtils.isEmpty(list));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        adapter = new MyAuctionAttentionAdapter(getContext());
        adapter.setListener(removeListener);

        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // The cast picks the OnRefreshListener overload for the method reference.
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) this::onRefresh);
        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        listHelper.setLoadingText("您还没有收藏的作品");
        listHelper.setRetryListener(() -> reload());
        listHelper.setOnPageLoadListener(i -> onLoadMore(i));
        listHelper.showLoading();
        viewModel.refresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    private void reload() {
        listHelper.showLoading();
        viewModel.refresh();
    }

    private void onLoadMore(int i) {
        viewModel.loadMore();
    }

    /**
     * The item is captured when the dialog opens, and removal is done by item rather than index,
     * so the confirmation still targets it if positions shift.
     */
    private void showRemoveDialog(int position) {
        SceneItem item = adapter.getItems().get(position);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.Base_Dialog_Center_DimEnabled).setTitle("提示")
                .setMessage("确认将该拍卖从我的收藏列表删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.cancelPush(item.getId(), result -> onRemoveResult(item, result));
                    }

                    private void onRemoveResult(SceneItem removedItem, Result2 result) {
                        if (result.success) {
                            adapter.removeItem(removedItem);
                            adapter.notifyDataSetChanged();
                            // Switches to the empty state once the last item has been removed.
                            if (adapter.getDataCount() == 0) {
                                listHelper.showEmpty();
                            }
                        } else {
                            // On failure the list is left unchanged and the message from
                            // result.error is shown as a toast.
                            ToastUtils.show(getHostActivity(), result.error.message);
                        }
                    }
                }).create().show();
    }

    public interface OnItemRemoveListener {
        public void onRemove(int position);
    }
}
