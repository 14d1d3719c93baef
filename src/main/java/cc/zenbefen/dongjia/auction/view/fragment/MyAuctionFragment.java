/*
 * Shows one tab of the user's auctions, chosen by a MyAuctionType in the arguments, as a paged
 * pull-to-refresh list that also reacts to socket pushes and lets the user confirm an address and
 * pay. initViewModel passes the type to the view model, subscribes to the one push stream that
 * matches it, and observes list results, refresh starts and single-row changes before starting the
 * first load. Rows call back through adapterListener: taps navigate according to the type, while
 * address selection stores selectedEntry, runs AddressConfirmHelper and, on success, pays through
 * PayHelper, which reloads the list afterwards. The loading flag blocks overlapping load and
 * refresh calls until a list result arrives.
 */
package cc.zenbefen.dongjia.auction.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.auction.MyAuctionType;
import cc.zenbefen.dongjia.auction.viewmodel.MyAuctionViewModel;
import cc.zenbefen.dongjia.auction.view.fragment.MyAuctionAdapter;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.helper.AddressConfirmHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.socket.SocketManager;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.network.response.MyAuctionEntry;
import cc.zenbefen.dongjia.paycenter.PayCallback;
import cc.zenbefen.dongjia.paycenter.PayHelper;
import cc.zenbefen.dongjia.paycenter.PayResult;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.scene.utils.SceneStringUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import cn.privafen.proto.AppProto;

import java.util.HashMap;
import java.util.Map;

public class MyAuctionFragment extends BaseFragment {


    private static final String ARG_TYPE = "type";

    private static final int PAGE_SIZE = 10;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyAuctionAdapter adapter;
    private LoadMoreHelper2 recyclerHelper;

    private MyAuctionViewModel viewModel;

    private MyAuctionType type;
    private PayHelper payHelper;

    /**
     * Set by loadData and refreshData, and cleared by every listResult, whether it succeeded or
     * failed.
     */
    private boolean loading = false;
    /**
     * Entry whose address is being confirmed; onActivityResult, loadAddress and payForSelected all
     * read it, so they rely on onAddressSelect having run first.
     */
    private MyAuctionEntry selectedEntry;
    /**
     * Address chosen for each order, keyed by ooid; the value can be null when the picker returned
     * no address.
     */
    private Map<String, Address> addressMap = new HashMap<>();

    /**
     * The type is stored as its ordinal and mapped back through values() in parseArguments, so
     * reordering the MyAuctionType constants changes which tab a saved argument restores.
     */
    public static MyAuctionFragment newInstance(MyAuctionType type) {
        MyAuctionFragment fragment = new MyAuctionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type.ordinal());
        fragment.setArguments(args);
        fragment.setLazyLoad(true);
        return fragment;
    }

    @Override
    protected void parseArguments(@Nullable Bundle arguments) {
        super.parseArguments(arguments);
        if (getArguments() != null) {
            // If there are no arguments, type is left null.
            type = MyAuctionType.values()[getArguments().getInt(ARG_TYPE)];
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(MyAuctionViewModel.class);
        // The adapter is built here rather than in initViews because it needs type, and initViews
        // relies on it already existing.
        adapter = new MyAuctionAdapter(getHostActivity(), type);
        viewModel.type = type;

        SocketManager manager = SocketManager.getInstance();
        // Each tab observes only its own push stream; a type outside these three gets no live
        // updates.
        if (type == MyAuctionType.MYAUCTION_RUNNING) {
            manager.runningPushLiveData.observe(this, new LiveDataObserver<AppProto.MyAuctionRunningPush>() {
                @Override
                public void onChanged(@NonNull AppProto.MyAuctionRunningPush push) {
                    viewModel.onRunningPush(push);
                }
            });

        } else if (type == MyAuctionType.MYAUCTION_PAY_WAITING) {
            manager.payWaitingPushLiveData.observe(this, new LiveDataObserver<AppProto.MyAuctionPayWaitingPush>() {
                @Override
                public void onChanged(@NonNull AppProto.MyAuctionPayWaitingPush push) {
                    viewModel.onPayWaitingPush(push);
                }
            });
        } else if (type == MyAuctionType.MYAUCTION_ENDED) {
            manager.endedPushLiveData.observe(this, new LiveDataObserver<AppProto.MyAuctionEndedPush>() {
                @Override
                public void onChanged(@NonNull AppProto.MyAuctionEndedPush push) {
                    viewModel.onEndedPush(push);
                }
            });
        }

        // One stream serves both kinds of load, and isRefresh decides between them: a refresh
        // replaces the list and ends paging below PAGE_SIZE, while an append ends paging only on
        // an empty page. For example, a refresh that returns 4 rows turns load-more off, but an
        // appended page of 4 leaves it on.
        viewModel.listResult.observeNonNull(this, new LiveDataObserver<MyAuctionViewModel.Result>() {
            @Override
            public void onChanged(@NonNull MyAuctionViewModel.Result result) {
                loading = false;
                refreshLayout.setRefreshing(false);
                if (result.response.success) {
                    if (result.isRefresh) {
                        adapter.setItems(result.response.data);
                        recyclerHelper.setNoMore(result.response.data.size() < PAGE_SIZE);
                    } else {
                        adapter.getItems().addAll(result.response.data);
                        recyclerHelper.setNoMore(CollectionUtils.isEmpty(result.response.data));
                    }
                } else {
                    recyclerHelper.showError();
                    ToastUtils.show(getHostActivity(), result.response.error.message);
                }
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.refreshStartLiveData.observeNonNull(this, new LiveDataObserver<Integer>() {
            @Override
            public void onChanged(@NonNull Integer integer) {
                // Shows the spinner whenever the view model signals a refresh start, whatever
                // started it.
                refreshLayout.setRefreshing(true);
            }
        });

        viewModel.dataChangeLiveData.observeNonNull(this, new LiveDataObserver<MyAuctionViewModel.Change>() {
            @Override
            public void onChanged(@NonNull MyAuctionViewModel.Change change) {
                // The adapter is pointed at the view model's current list before notifying, so its
                // row count matches the change being reported.
                adapter.setItems(viewModel.items);
                Log.d("MyAuction", "onDataChange: " + change.items);
                // A negative position, or a change of no known kind, falls back to rebinding the
                // whole list.
                if (change.isInserted() && change.position >= 0) {
                    adapter.notifyItemInserted(change.position);
                } else if (change.isChanged() && change.position >= 0) {
                    adapter.notifyItemChanged(change.position);
                } else if (change.isRemoved() && change.position >= 0) {
                    adapter.notifyItemRemoved(change.position);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        loadData();


    }


    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter.setListener(adapterListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
    }

    @Override
    protected void initListeners() {
        // Pull-to-refresh goes through loadData, which sets loading, while load-more goes through
        // refreshData, which sets it too.
        refreshLayout.setOnRefreshListener(this::loadData);
        recyclerHelper.setEmptyImage(R.drawable.widgets_bg_content_empty);
        recyclerHelper.setEmptyText(getEmptyText());
        recyclerHelper.setEmptyType(2);
        recyclerHelper.setRetryListener(this::onEmptyRetry);
        recyclerHelper.setLoadMoreListener(this::onRefreshRequested);
        if (loading) {
            recyclerHelper.showLoading();
        }
    }

    private void onEmptyRetry() {
        recyclerHelper.showLoading();
        loadData();
    }

    /**
     * currentSize is unused; the request goes through the view model's refresh call, guarded by
     * loading.
     */
    private void onRefreshRequested(int currentSize) {
        refreshData();
    }

    private void refreshData() {
        if (loading) {
            return;
        }
        loading = true;
        viewModel.refresh();
    }


    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        viewModel.load();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_auction;
    }

    /**
     * Picks the empty-list message for each of the three known types; any other type keeps the
     * empty string.
     */
    private String getEmptyText() {
        String emptyText = "";
        switch (type) {
            case MYAUCTION_ENDED:
                emptyText = "您参与出价的拍卖结拍后就会出现在这里哟";
                break;
            case MYAUCTION_PAY_WAITING:
                emptyText = "您没有待支付的拍卖订单\n已支付的可以在我的订单查看";
                break;
            case MYAUCTION_RUNNING:
                emptyText = "您没有正在参与的拍卖，去拍卖场里看看吧";
                break;
            default:
                break;
        }
        return emptyText;
    }

    /**
     * Payment starts only for entries with orderstatus 1, using balanceId as the order id; other
     * entries are ignored.
     */
    private void onPayClicked(MyAuctionEntry entry) {
        if (entry.orderstatus == 1) {
            startPay(entry.balanceId);
        }
    }

    private MyAuctionAdapter.Listener adapterListener = new MyAuctionAdapter.Listener() {

        @Override
        public void onPay(MyAuctionEntry entry) {
            switch (type) {
                case MYAUCTION_ENDED:
                    Router.getInstance().auctionDetail(Long.parseLong(entry.iid)).start(getHostActivity());
                    break;
                case MYAUCTION_PAY_WAITING:
                    if (entry.orderstatus == 1) {
                        Router.getInstance().orderDetail(entry.ooid).start(MyAuctionFragment.this.getActivity());
                    } else {
                        if (SceneStringUtils.isSessionAuction(entry.sessionType)) {
                            Router.getInstance().auctionSession(entry.sessionId).start(getHostActivity());
                        } else {
                            Router.getInstance().auctionDetail(Long.parseLong(entry.iid)).start(getHostActivity());
                        }
                    }
                    break;
                case MYAUCTION_RUNNING:
                    Router.getInstance().auctionDetail(Long.parseLong(entry.iid)).start(getHostActivity());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancel(String itemId) {
            // itemId has to parse as a long, otherwise parseLong throws before any navigation
            // happens.
            Router.getInstance().auctionDetail(Long.parseLong(itemId)).start(getHostActivity());
        }

        @Override
        public void onAddressSelect(MyAuctionEntry entry) {
            // Stored before loadAddress because both it and a later onActivityResult read the
            // selection from this field.
            selectedEntry = entry;
            loadAddress();
        }
    };

    private void startPay(String orderId) {
        PrePayInfo prePayInfo = new PrePayInfo();
        prePayInfo.setBalanceId(orderId);
        prePayInfo.setPayCancelBack(true);

        // Created once and then reused, so the callback below stays bound to this fragment's
        // recyclerHelper and loadData.
        if (payHelper == null) {
            payHelper = new PayHelper(new PayCallback() {
                @Override
                public void onPaySuccess(PayResult result) {
                    // After a successful payment the list is reloaded; loadData skips the request
                    // if a load is already running. Failure and cancel leave the list as it is.
                    recyclerHelper.showLoading();
                    loadData();
                }

                @Override
                public void onPayFailure(PayResult result) {

                }

                @Override
                public void onPayCancel(PayResult result) {

                }
            }, getActivity(), null);
        }

        payHelper.pay(prePayInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            int size = data.getIntExtra("size", 0);
            // A size of 0 stores null for this order, so a later confirmation gets no address. A
            // picked address is stored and confirmation restarts at once.
            Address address = size == 0 ? null : (Address) data.getSerializableExtra("result");
            addressMap.put(selectedEntry.ooid, address);
            if (address != null) {
                loadAddress();
            }
        }
    }

    private void loadAddress() {
        // Registers payForSelected as the success step, then confirms using the selected order id
        // and whatever address is stored for it, which is null until one is picked.
        AddressConfirmHelper.getInstance().setOnSuccess(() -> payForSelected())
                .confirm(ActivityRouter.from(this), selectedEntry.ooid, addressMap.get(selectedEntry.ooid));
    }

    private void payForSelected() {
        onPayClicked(selectedEntry);
    }
}
