/*
 * Shows one shelf's goods list with pull-to-refresh and load-more. It forwards every user action
 * to the presenter supplied through setPresenter and renders what that presenter pushes back
 * through the GoodManagerContract.View methods. Item taps arrive from the adapter through
 * itemListener. Taking goods off the shelf first asks for confirmation, while putting goods on the
 * shelf and modifying them first pass an address check. setPresenter must run before onResume,
 * because onResume calls presenter.start and every handler dereferences presenter.
 */
package cc.zenbefen.dongjia.ui.activity.goods;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.event.GoodsRefreshEvent;
import cc.zenbefen.dongjia.address.AddressManager;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.widget.RefreshBinder;
import cc.zenbefen.dongjia.widget.RefreshLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import litesuits.common.utils.DialogUtil;

public class GoodManagerFragment extends BaseFragment implements GoodManagerContract.View {
    @Bind(R.id.ptr_frame_layout)
    RefreshLayout ptrFrameLayout;

    @Bind(R.id.list)
    RecyclerView listView;

    GoodManagerContract.Presenter presenter;
    GoodManagerAdapter adapter;
    GoodsHelper goodsHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity re-adds the same fragment instance on each tab switch. This branch
        // therefore builds the view, adapter and refresh handler once, and later calls return the
        // cached view.
        if (rootView == null) {// 优化，如果已经加载过了，重用
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_goods_manager, container, false);
            bindViews(rootView);
            // Starts in pull-down-only mode. showGoodsList enables load-more once a non-empty list
            // arrives, and disableLoadMore turns it back off.
            ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
            ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
                // Pulling up past the end of the list asks the presenter for the next page, and
                // pulling down reloads with loadGoods(true, false).
                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    presenter.loadMore();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    presenter.loadGoods(true, false);
                }
            });

            new RefreshBinder(ptrFrameLayout, listView);
            adapter = new GoodManagerAdapter(getContext());
            // itemListener is assigned when the fragment is constructed, so it is already set by
            // the time the adapter receives it here.
            adapter.setOnItemActionListener(itemListener);
            LinearLayoutManager llm = new LinearLayoutManager(
                    getContext(), LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(llm);
            listView.setAdapter(adapter);

            goodsHelper = new GoodsHelper(getActivity());
        }
        return rootView;
    }

    @Override
    public void setPresenter(GoodManagerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment or to its tab restarts the
        // presenter.
        presenter.start();
    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment has a view and is attached, which tells the presenter
        // whether results can still be drawn.
        return getView() != null && isAdded();
    }

    @Override
    public void showEmptyView() {
        // The empty-shelf message depends on which shelf this fragment's presenter serves.
        if (presenter.isOnShelf()) {
            showToast(R.string.notice_empty_shelf_on);
        } else {
            showToast(R.string.notice_empty_shelf_off);
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadGoods(true, true);
    }

    @Override
    public void showGoodsList(List<GoodsItem> goods) {
        // The mode is only widened here. An empty list keeps the current mode, and the adapter
        // still receives that empty list.
        showContentView();
        if (!StringUtils.isEmpty(goods)) {
            ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        }

        adapter.setGoods(goods);
    }

    @Override
    public void finishRefresh(boolean isLoadingMore) {
        // Ends whichever indicator is running: the footer for a load-more, the header for a
        // refresh.
        if (isLoadingMore)
            ptrFrameLayout.loadMoreComplete();
        else
            ptrFrameLayout.refreshComplete();
    }

    @Override
    public void showError(int code, String msg) {
        // An empty message falls back to the generic network error; otherwise msg is shown as
        // given.
        if (StringUtils.isEmpty(msg)) {
            showErrorToast(R.string.network_error);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void disableLoadMore() {
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    public void onRetry() {
        showErrorView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showModifyUi(GoodsItem good) {
        goodsHelper.onShowModifyGoodUi(getActivity(), good);
    }

    /**
     * Handles a GoodsRefreshEvent by reloading the goods, passing the event's refresh flag
     * through.
     */
    public void onEvent(GoodsRefreshEvent event) {
        presenter.loadGoods(event.isRefresh(), true);
    }

    /**
     * Receives item actions from the adapter. Primary, secondary and extra actions go straight to
     * the presenter; the others first pass through a dialog, the address check or navigation.
     */
    GoodManagerAdapter.OnItemActionListener itemListener = new GoodManagerAdapter.OnItemActionListener() {
        @Override
        public void onPrimaryActionClick(GoodsItem good) {
            presenter.handlePrimaryAction(good);
        }

        @Override
        public void onSecondaryActionClick(GoodsItem good) {
            presenter.handleSecondaryAction(good);
        }

        @Override
        public void onShelfOffClick(GoodsItem good) {
            showShelfOffDialog(good);
        }

        @Override
        public void onModifyClick(final GoodsItem goods) {
            // Modification continues whether the address check succeeds or fails; only a skipped
            // check cancels it.
            AddressManager.getInstance().requireAddress(getActivity(), new AddressManager.AddressCallback() {
                @Override
                public void onFailure() {
                    goodsHelper.onModifyGood(getContext(), presenter, goods);
                }

                @Override
                public void onSuccess() {
                    goodsHelper.onModifyGood(getContext(), presenter, goods);
                }

                @Override
                public void onSkipped() {

                }
            });
        }

        @Override
        public void onShelfOnClick(final GoodsItem goods) {
            // Uses the same address gate as modification, leading to the put-on-shelf
            // confirmation.
            AddressManager.getInstance().requireAddress(getActivity(), new AddressManager.AddressCallback() {
                @Override
                public void onFailure() {
                    showShelfOnDialog(goods);
                }

                @Override
                public void onSuccess() {
                    showShelfOnDialog(goods);
                }

                @Override
                public void onSkipped() {

                }
            });
        }

        @Override
        public void onExtraActionClick(GoodsItem good) {
            presenter.handleExtraAction(good);
        }

        @Override
        public void onItemClick(GoodsItem goods) {
            openProductDetail(goods);
        }
    };

    private void showShelfOffDialog(final GoodsItem good) {
        // Cancel dismisses the dialog without a presenter call; only OK reaches
        // presenter.takeOffShelf with the captured item.
        DialogUtil.dialogBuilder(getActivity(), R.string.dialog_shelf_off_title, R.string.dialog_shelf_off_content)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        presenter.takeOffShelf(good);
                    }
                })
                .show();
    }

    private void showShelfOnDialog(final GoodsItem good) {
        // Confirmation before putOnShelf; cancelling makes no presenter call.
        DialogUtil.dialogBuilder(getActivity(), R.string.dialog_shelf_on_title, R.string.dialog_shelf_on_content)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        presenter.putOnShelf(good);
                    }
                })
                .show();
    }

    private void openProductDetail(GoodsItem goods) {
        // The detail page receives the item id as a string extra under the key "iid".
        ActivityRouter.with(this)
                .target(ProductActivity.class)
                .putExtra("iid", String.valueOf(goods.getIid()))
                .start();
    }

}
