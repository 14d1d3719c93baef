/*
 * Shows one of three "my auction" lists, chosen by a MyAuctionType passed in the arguments, with
 * paging through MyAuctionViewModel, live pushes from AuctionPushManager for that type, and a pay
 * countdown over the shown entries. Refresh and load-more share one loading flag, which is cleared
 * only when loadState delivers a result. Each time the adapter's items are replaced, the old
 * AuctionPayTimeViewModel is stopped and a new one is started on a copy of the items. Paying runs
 * in this order: fetch the default address, confirm or change it in a dialog, update the entry's
 * order, pay through PayCenter, then refresh and open the pay result screen.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.address.AddressRouter;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.fetcher.DefaultAddressFetcher;
import cc.zenbefen.dongjia.address.view.ConfirmAddressDialog;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.socket.AuctionPushManager;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.MyAuctionEntry;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.MyAuctionType;
import cc.zenbefen.dongjia.scene.view.adapter.MyAuctionAdapter;
import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionPayTimeViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.MyAuctionViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import cn.privafen.proto.AppProto;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionFragment extends BaseFragment implements MyAuctionActivity.Refreshable {

    /**
     * A first page shorter than this ends paging; for example 4 entries gives finishLoad(true).
     */
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 listHelper;

    private MyAuctionType type;
    private MyAuctionAdapter adapter;
    private MyAuctionViewModel viewModel;
    /**
     * Null while the list is empty or after releaseCountDown; onResume, onPause and
     * releaseCountDown check for that.
     */
    private AuctionPayTimeViewModel countDown;

    public static MyAuctionFragment newInstance(MyAuctionType type) {
        MyAuctionFragment fragment = new MyAuctionFragment();
        Bundle bundle = new Bundle();
        // Stores the enum ordinal, which readArguments turns back with values()[ordinal], so both
        // sides depend on the order in which MyAuctionType declares its constants.
        bundle.putInt(ARG_TYPE, type.ordinal());
        fragment.setArguments(bundle);
        fragment.setLazyLoad(true);
        return fragment;
    }

    private static final String ARG_TYPE = "type";
    /**
     * Set by refreshData and requestMore and cleared by every loadState result, so a refresh and a
     * page load never overlap.
     */
    private boolean loading = false;


    private MyAuctionAdapter.MyAuctionListener itemListener = new MyAuctionAdapter.MyAuctionListener() {

        @Override
        public void onItemClick(MyAuctionEntry item) {
            // Reads the fragment's type, so clicks are only handled correctly after readArguments
            // has set it.
            switch (type) {
                case MYAUCTION_PAY_WAITING:
                    // orderstatus 1 opens the order detail here, and payOrder uses the same check
                    // before paying.
                    if (item.orderstatus == 1) {
                        Router.get().toOrderDetail(item.ooid).start(getActivity());
                    } else {
                        // Live-session entries open the session screen and return early; the rest
                        // open the item detail, and Long.parseLong throws if iid is not a number.
                        if (AuctionStatusUtils.isLiveSession(item.sessionType)) {
                            Router.get().toAuctionSession(item.sessionId).start(MyAuctionFragment.this.getAttachedActivity());
                            return;
                        }
                        Router.get().
                                toItemDetail(Long.parseLong(item.iid)).
                                start(MyAuctionFragment.this.getAttachedActivity());
                    }
                    break;
                // Ended and running entries both open the item detail by iid.
                case MYAUCTION_ENDED:
                case MYAUCTION_RUNNING:
                    Router.get().
                            toItemDetail(Long.parseLong(item.iid)).
                            start(MyAuctionFragment.this.getAttachedActivity());
                    break;
            }
        }

        @Override
        public void onUserClick(String userId) {
            Router.get().
                    toUserHome(Long.parseLong(userId)).
                    start(MyAuctionFragment.this.getAttachedActivity());
        }

        @Override
        public void onPayClick(MyAuctionEntry item) {
            trackPaymentClick();
            // Payment always starts by resolving an address; the order is only paid after that
            // address has been submitted.
            showAddressPicker(item);
        }

    };

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);

        if (getArguments() != null) {
            int typeFrom = getArguments().getInt(ARG_TYPE);
            type = MyAuctionType.values()[typeFrom];
        }
    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(MyAuctionViewModel.class);
        // initViews calls adapter.setListener, so the adapter has to be created here before
        // initViews runs; it is built with the type so it can render for that list.
        adapter = new MyAuctionAdapter(getAttachedActivity(), type);
        viewModel.auctionType = type;
        AuctionPushManager pushManager = AuctionPushManager.getInstance();
        // Subscribes only to the push stream for this fragment's type; the view model applies each
        // push to its entries and reports the result through listChanges.
        if (type == MyAuctionType.MYAUCTION_RUNNING) {
            pushManager.runningPush.observe(this, new NonNullObserver<AppProto.MyAuctionRunningPush>() {
                @Override
                public void onValue(AppProto.MyAuctionRunningPush myAuctionRunningPush) {
                    viewModel.handleRunningPush(myAuctionRunningPush);
                }
            });
        } else if (type == MyAuctionType.MYAUCTION_PAY_WAITING) {
            pushManager.payWaitingPush.observe(this, new NonNullObserver<AppProto.MyAuctionPayWaitingPush>() {
                @Override
                public void onValue(AppProto.MyAuctionPayWaitingPush myAuctionRunningPush) {
                    viewModel.handlePayWaitingPush(myAuctionRunningPush);
                }
            });
        } else if (type == MyAuctionType.MYAUCTION_ENDED) {
            pushManager.endedPush.observe(this, new NonNullObserver<AppProto.MyAuctionEndedPush>() {
                @Override
                public void onValue(AppProto.MyAuctionEndedPush myAuctionRunningPush) {
                    viewModel.handleEndedPush(myAuctionRunningPush);
                }
            });
        }

        viewModel.loadState.observeEvent(this, new NonNullObserver<MyAuctionViewModel.MyAuctionLoadResult>() {
            @Override
            public void onValue(MyAuctionViewModel.MyAuctionLoadResult response) {
                loading = false;
                refreshLayout.setRefreshing(false);
                // The first page replaces the items with the response data; later pages show
                // viewModel.entries, which already holds the earlier pages, and only an empty page
                // ends paging. Example: 10 entries first gives finishLoad(false), and an empty
                // next page gives finishLoad(true).
                if (response.response.success) {
                    if (response.isFirstPage) {
                        replaceData(response.response.data);
                        listHelper.finishLoad(response.response.data.size() < PAGE_SIZE);
                    } else {
                        replaceData(viewModel.entries);
                        listHelper.finishLoad(EmptyUtils.isEmpty(response.response.data));
                    }

                } else {
                    // On failure the items stay, the helper is told the data changed, and the
                    // server message is shown.
                    listHelper.onDataChanged();
                    ToastUtils.showToast(getAttachedActivity(), response.response.error.message);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Only turns the pull-to-refresh spinner on; the count itself is not used here.
        viewModel.badgeCount.observeEvent(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(Integer integer) {
                refreshLayout.setRefreshing(true);
            }
        });

        viewModel.listChanges.observeEvent(this, new NonNullObserver<MyAuctionViewModel.MyAuctionChange>() {
            @Override
            public void onValue(MyAuctionViewModel.MyAuctionChange change) {
                // Replaces the items with the view model's entries before notifying, so the
                // inserted, changed or removed position refers to that new list; a negative
                // position falls back to a full redraw.
                replaceData(viewModel.entries);
                Log.d("MyAuction", "onDataChange: " + change.type);
                if (change.isInsert() && change.position >= 0) {
                    adapter.notifyItemInserted(change.position);
                } else if (change.isUpdate() && change.position >= 0) {
                    adapter.notifyItemChanged(change.position);
                } else if (change.isRemove() && change.position >= 0) {
                    adapter.notifyItemRemoved(change.position);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stops the running countdown and starts a new one, so appended entries are counted down too.
     */
    private void appendData(List<MyAuctionEntry> data) {
        releaseCountDown();
        adapter.getItems().addAll(data);
        startCountDown();

    }


    private void replaceData(List<MyAuctionEntry> data) {
        releaseCountDown();
        adapter.setItems(data);
        startCountDown();
    }

    private void startCountDown() {
        // Nothing is started for an empty list, so countDown stays null; the copy separates the
        // countdown from later changes to the adapter's list.
        if (EmptyUtils.isNotEmpty(adapter.getItems())) {
            countDown = new AuctionPayTimeViewModel(new ArrayList<MyAuctionEntry>(adapter.getItems()), adapter);
            countDown.startCountDown();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_my_auction;
    }

    @Override
    protected void initViews(View convertView) {
        refreshLayout = convertView.findViewById(R.id.refresh_layout);
        recyclerView = convertView.findViewById(R.id.recycler_view);
        adapter.setListener(itemListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The helper ties the RecyclerView, its layout manager and the adapter together, and
        // setListeners later configures it.
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
    }

    @Override
    protected void setListeners() {
        // A pull is ignored while another request is pending, and the spinner then stays on until
        // that request's result clears it.
        refreshLayout.setOnRefreshListener(() -> refreshData());

        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        listHelper.setLoadingText(getEmptyText());
        listHelper.setThreshold(2);
        listHelper.setRetryListener(() -> resetAndLoad());
        listHelper.setOnPageLoadListener(page -> loadMore(page));
        if (loading) {
            listHelper.showLoading();
        }
    }

    private void resetAndLoad() {
        // Shows the loading state first, then refreshes; refreshData returns at once if a request
        // is already pending.
        listHelper.showLoading();
        refreshData();
    }


    private void loadMore(int page) {
        // The page number is ignored; the view model tracks which page comes next.
        requestMore();
    }


    private void requestMore() {
        // Skipped while a refresh or another page load is in flight.
        if (loading) {
            return;
        }
        loading = true;
        viewModel.loadMore();
    }

    private void refreshData() {
        // Shares the guard with requestMore, so a pull-to-refresh during a page load is dropped
        // rather than queued.
        if (loading) {
            return;
        }

        loading = true;
        viewModel.refresh();
    }


    private String getEmptyText() {
        String str = "";
        switch (type) {
            case MYAUCTION_PAY_WAITING:
                str = "您没有待支付的拍卖订单\n已支付的可以在我的订单查看";
                break;
            case MYAUCTION_RUNNING:
                str = "您没有正在参与的拍卖，去拍卖场里看看吧";
                break;
            case MYAUCTION_ENDED:
                str = "您参与出价的拍卖结拍后就会出现在这里哟";
                break;
        }
        return str;
    }


    private void payOrder(MyAuctionEntry item) {
        // Uses the entry returned by updateEntryOrder; for any orderstatus other than 1 nothing is
        // paid.
        if (item.orderstatus == 1) {
            startPayment(item.balanceId);
        }
    }

    private void startPayment(String balanceId) {
        // The activity is captured once, so the pay callback checks and uses the same instance
        // that started the payment.
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PayCenter.pay(activity, new PrePayInfo(balanceId),
                payResult -> onPayResult(activity, balanceId, payResult));
    }

    private void onPayResult(FragmentActivity activity, String bid, PayResult result) {
        if (activity.isFinishing()) {
            return;
        }

        // Only success refreshes the list and opens the pay result screen; any other result leaves
        // the screen unchanged.
        if (result.isSuccess()) {
            listHelper.showLoading();
            refreshData();
            Router.get().toPayResult(bid, null, result.isMultiPay()).start(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts the initial load; every resume also resumes a running countdown.
        if (firstResume) {
            firstResume = false;
            refreshData();
        }
        if (countDown != null) {
            countDown.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDown != null) {
            countDown.onPause();
        }
    }

    /**
     * Makes the first onResume start the initial load, and makes refresh() ignore calls until
     * then.
     */
    boolean firstResume = true;

    @Override
    public void onDestroy() {
        // Stops the countdown before the fragment is destroyed.
        releaseCountDown();
        super.onDestroy();
    }

    /**
     * Stops and clears the countdown; when countDown is already null it does nothing.
     */
    private void releaseCountDown() {
        if (countDown != null) {
            countDown.StopCountDown();
            countDown = null;
        }
    }


    private void showAddressPicker(MyAuctionEntry item) {
        // The loading dialog stays up until onAddressResult dismisses it.
        LoadingDialog.show(getActivity());
        DefaultAddressFetcher.fetchDefaultAddress(getChildFragmentManager(),
                result -> onAddressResult(item, result));
    }

    private void onAddressResult(MyAuctionEntry item, Result2<Address> result) {
        LoadingDialog.dismiss();
        if (result.success) {
            showAddressEditor(result.data, item);
        } else {
            // When no default address could be fetched, the address editor is opened so one can be
            // entered.
            fetchAddress(item);
        }
    }

    private void fetchAddress(MyAuctionEntry item) {
        AddressRouter.of(getActivity()).openEditAddress(address -> {
            onAddressFetched(item, address);
        });
    }

    private void onAddressFetched(MyAuctionEntry item, Address address) {
        // A null address ends the payment flow without a message.
        if (address != null) {
            showAddressEditor(address, item);
        }
    }

    private void showAddressEditor(Address address, MyAuctionEntry item) {

        // Shows name, mobile, and area joined with address; confirm submits this address, and
        // change opens the address chooser.
        ConfirmAddressDialog.create(getActivity())
                .bindInfo(address.username, address.mobile, address.area + address.address)
                .setConfirmClickListener(dialog -> onAddressConfirmed(address, item, dialog))
                .setChangeClickListener(dialog -> onAddressModified(address, item, dialog))
                .show();

    }

    private void onAddressConfirmed(Address address, MyAuctionEntry item, ConfirmAddressDialog dialog) {
        dialog.dismiss();
        submitAddress(address, item);
        trackConfirmAddressClick();
    }

    private void onAddressModified(Address address, MyAuctionEntry item, ConfirmAddressDialog dialog) {
        dialog.dismiss();
        pickAddress(address, item);
        trackModifyAddressClick();

    }

    private void submitAddress(Address address, MyAuctionEntry item) {
        // Sends the address id as a string to update the entry's order; only a successful update
        // goes on to payment, and a failure shows the server message.
        viewModel.updateEntryOrder(
                item, String.valueOf(address.uaid),
                new ResultCallback<MyAuctionEntry>() {
                    @Override
                    public void callback(Result2<MyAuctionEntry> result2) {
                        if (result2.success) {
                            payOrder(result2.data);
                        } else {
                            ToastUtils.showToast(getActivity(), result2.error.message);
                        }
                    }
                });
    }

    private void pickAddress(Address address, MyAuctionEntry item) {
        AddressRouter.of(getActivity()).openChooseAddress(addressResult -> {
            onAddressChosen(item, address, addressResult);
        });
    }

    private void onAddressChosen(MyAuctionEntry item, Address sourceAddress, Address chooseAddress) {
        // If the chooser returns null, the dialog is shown again with the previous address, so the
        // flow can continue.
        if (chooseAddress != null) {
            showAddressEditor(chooseAddress, item);
        } else {
            showAddressEditor(sourceAddress, item);
        }
    }


    // ---------- event tracker

    private void trackPaymentClick() {
        // Sent when pay is tapped, before the address fetch starts.
        EventTracker.create().
                setPageName("click").
                addProperty("position", "payment").
                send();
    }

    private void trackModifyAddressClick() {
        EventTracker.create().
                setPageName("click").
                addProperty("position", "modifyAddress").
                send();
    }

    private void trackConfirmAddressClick() {
        EventTracker.create().
                setPageName("click").
                addProperty("position", "confirmAddress").
                send();
    }

    @Override
    public void refresh() {
        // Ignored until the view model exists and the first onResume has loaded, so the initial
        // request is never sent twice.
        if (viewModel != null && !firstResume) {
            refreshData();
        }
    }
}
