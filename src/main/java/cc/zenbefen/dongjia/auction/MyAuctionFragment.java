/*
 * Shows one tab of the current user's auctions, chosen by the MyAuctionType ordinal in its
 * arguments, as a list that a paged server request fills and event-bus pushes then patch live. A
 * refresh loads page 1 and rebuilds the adapter. On tabs other than running, scrolling to the
 * bottom appends later pages, and a generation counter drops answers that a refresh has overtaken.
 * Pushes insert, update or remove entries by item id. Item taps open the auction, order detail,
 * prepay or shipping flows, and selectedEntry and addressByOrderId carry state across the
 * address-picking result.
 */
package cc.zenbefen.dongjia.auction;

import android.app.Activity;
import android.content.Intent;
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
import cc.zenbefen.dongjia.helper.OrderDialogHelper;
import cc.zenbefen.dongjia.manager.ShippingManager;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.Address;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.network.request.AddressRequester;
import cc.zenbefen.dongjia.network.request.OrderDetailCallback;
import cc.zenbefen.dongjia.network.response.AuctionsMyAuctionsResponse;
import cc.zenbefen.dongjia.network.response.OrderDetailResponse;
import cc.zenbefen.dongjia.receiver.OrderStatusReceiver2;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.activity.order.OrderDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.PrepayActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.zoo.auction.PureAuctionYardActivity;

import cn.privafen.proto.AppProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.functions.Action1;

public class MyAuctionFragment extends BaseFragment implements MineFragmentAdapter.ItemActionListener {

    private static final String ARG_TYPE = "type";
    /**
     * Request code that onActivityResult checks for the address result.
     */
    public static final int REQUEST_CODE_ADDRESS = 1000;

    @Bind(R.id.rv_auction)
    RecyclerView rv_auction;

    /**
     * Each non-empty showEntries call replaces this with a new instance; it stays null until the
     * first non-empty list.
     */
    private MineFragmentAdapter adapter;
    private MyAuctionType auctionType;
    private Subscription busSubscription;
    /**
     * Page last requested: onRefresh sets it to 1, loadMore raises it before its request and
     * lowers it again if that request fails.
     */
    private int page;
    /**
     * True while a load-more request is pending, so repeated scroll callbacks at the bottom do not
     * issue a second one.
     */
    private boolean loadingMore;
    /**
     * Incremented on each refresh; a load-more callback that captured an older value is discarded.
     */
    private int loadGeneration;
    private Address address;
    private boolean flag;
    /**
     * Entry of the last pay tap, read later by onActivityResult and by the shipping completion
     * callback.
     */
    private AuctionsMyAuctionsResponse.Entry selectedEntry;

    // 记录Push新插入的iid，加载更多时与新数据去重
    private List<String> pushedIids = new ArrayList<>();

    /**
     * Text for the empty view; setEmptyMessage sets it per tab, and it stays empty for any other
     * type.
     */
    private String emptyMessage = "";
    private OrderStatusReceiver2 orderReceiver;
    /**
     * Address picked for each order id; a null value records that the picker returned no address.
     */
    private Map<String, Address> addressByOrderId = new HashMap<>();

    public static MyAuctionFragment newInstance(MyAuctionType type) {
        MyAuctionFragment fragment = new MyAuctionFragment();
        Bundle args = new Bundle();
        // Stored as an ordinal, which setEmptyMessage turns back into a constant through values(),
        // so this relies on a stable enum order.
        args.putInt(ARG_TYPE, type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receiver is created and registered only once per fragment instance, even if the
        // fragment is attached again.
        if (orderReceiver == null) {
            orderReceiver = new OrderStatusReceiver2() {
                @Override
                public void onOrderRemoved(Order order) {
                    // Sends the red-spot count one lower so the hosting activity can update its
                    // dot; for example, a stored count of 1 becomes 0 and hides it.
                    AppProto.MyAuctionRedspotPush pushMyAuction =
                            AppProto.MyAuctionRedspotPush.newBuilder()
                                    .setCount(RedspotManager.getInstance().getRedspotCount() - 1)
                                    .build();
                    RxBus.INSTANCE.send(pushMyAuction);
                }

                @Override
                public void onOrderAdded(Order order) {

                }

                @Override
                public void onOrderUpdated(Order order) {

                }
            };
            orderReceiver.register(activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives view recreation, so inflation, binding and the bus subscription happen
        // only on the first call.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_my_auction, null);
            bindViews(rootView);
            // Must come first, because it sets auctionType, which initRecyclerView and
            // subscribePush both depend on.
            setEmptyMessage();
            initRecyclerView();
            subscribePush();
        } else {
            // A reused view may still sit in its previous container, and a view that already has a
            // parent cannot be added again, so it is detached first.
            ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
            if (null != mViewGroup) {
                mViewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    private void subscribePush() {
        // Each tab listens only for its own push type; a RefreshEvent on the bus reloads page 1 on
        // every tab that has subscribed.
        switch (auctionType) {
            case MYAUCTION_RUNNING:
                busSubscription = RxBus.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof AppProto.MyAuctionRunningPush) {
                            AppProto.MyAuctionRunningPush push = (AppProto.MyAuctionRunningPush) o;
                            applyRunningPush(push);
                        } else
                            if (o instanceof AuctionEvent.RefreshEvent) {
                                onRefresh();
                            }
                    }
                });
                break;
            case MYAUCTION_PAY_WAITING:
                busSubscription = RxBus.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof AppProto.MyAuctionPayWaitingPush) {
                            AppProto.MyAuctionPayWaitingPush push = (AppProto.MyAuctionPayWaitingPush) o;
                            applyPayWaitingPush(push);
                        } else
                            if (o instanceof AuctionEvent.RefreshEvent) {
                                onRefresh();
                            }
                    }
                });
                break;
            case MYAUCTION_ENDED:
                busSubscription = RxBus.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof AppProto.MyAuctionEndedPush) {
                            AppProto.MyAuctionEndedPush push = (AppProto.MyAuctionEndedPush) o;
                            applyEndedPush(push);
                        } else
                            if (o instanceof AuctionEvent.RefreshEvent) {
                                onRefresh();
                            }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Entries hold iid as a string, so the numeric push id is compared as its decimal text (42
     * matches "42"); returns the first match, or null when there is no adapter or no match.
     */
    private AuctionsMyAuctionsResponse.Entry findEntryByIid(long iid) {
        if (adapter != null) {
            List<AuctionsMyAuctionsResponse.Entry> entries = adapter.getItems();
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).iid.equals(String.valueOf(iid))) {
                    return entries.get(i);
                }
            }
        }
        return null;
    }

    /**
     * direct 1 updates the matching entry or inserts a new one at the top, direct 0 removes the
     * match, and any other value changes nothing; the list is redrawn in every case.
     */
    private void applyEndedPush(AppProto.MyAuctionEndedPush push) {
        List<AuctionsMyAuctionsResponse.Entry> entries;
        if (adapter == null) {
            // With no adapter yet, the push starts a fresh list, so a single insert shows a
            // one-entry list.
            entries = new CopyOnWriteArrayList<>();
        } else {
            entries = adapter.getItems();
        }

        AuctionsMyAuctionsResponse.Entry existedEntry = findEntryByIid(push.getIid());
        int direct = push.getDirect();
        // 增
        if (direct == 1) {
            if (existedEntry != null) {
                existedEntry.cover = push.getCover();
                existedEntry.title = push.getTitle();
                existedEntry.price = push.getPrice();
                existedEntry.endtm = push.getEndtm();
            } else {
                AuctionsMyAuctionsResponse.Entry newEntry = new AuctionsMyAuctionsResponse.Entry();

                newEntry.cover = push.getCover();
                newEntry.title = push.getTitle();
                newEntry.price = push.getPrice();
                newEntry.endtm = push.getEndtm();
                newEntry.iid = String.valueOf(push.getIid());
                newEntry.uid = String.valueOf(push.getUid());

                entries.add(0, newEntry);
                // Remembered so that mergeEntries can drop this top entry when a later page
                // delivers the same iid.
                pushedIids.add(newEntry.iid);
            }
        } else if (direct == 0) {
            // 删
            if (existedEntry != null) {
                entries.remove(existedEntry);
            }
        }

        // showEntries copies the list into a new adapter, so the change appears on screen; if the
        // list is now empty, the empty view is shown instead.
        showEntries(entries, auctionType);
    }

    /**
     * Follows the same insert, update and remove rules as applyEndedPush, applied to the order
     * fields of a pay-waiting push.
     */
    private void applyPayWaitingPush(AppProto.MyAuctionPayWaitingPush push) {
        List<AuctionsMyAuctionsResponse.Entry> entries;
        if (adapter == null) {
            entries = new CopyOnWriteArrayList<>();
        } else {
            entries = adapter.getItems();
        }

        AuctionsMyAuctionsResponse.Entry existedEntry = findEntryByIid(push.getIid());
        int direct = push.getDirect();
        // 增
        if (direct == 1) {
            if (existedEntry != null) {
                existedEntry.cavatar = push.getCavatar();
                existedEntry.cname = push.getCname();
                // The push count is numeric, while the entry keeps it as text.
                existedEntry.count = String.valueOf(push.getCount());
                existedEntry.cover = push.getCover();
                existedEntry.orderprice = push.getOrderprice();
                existedEntry.orderstatus = push.getOrderstatus();
                existedEntry.price = push.getPrice();
                existedEntry.title = push.getTitle();
            } else {
                AuctionsMyAuctionsResponse.Entry newEntry = new AuctionsMyAuctionsResponse.Entry();

                newEntry.cavatar = push.getCavatar();
                newEntry.cname = push.getCname();
                newEntry.count = String.valueOf(push.getCount());
                newEntry.cover = push.getCover();
                newEntry.orderprice = push.getOrderprice();
                newEntry.orderstatus = push.getOrderstatus();
                newEntry.price = push.getPrice();
                newEntry.title = push.getTitle();
                newEntry.iid = String.valueOf(push.getIid());

                entries.add(0, newEntry);
            }
        } else if (direct == 0) {
            // 删
            if (existedEntry != null) {
                entries.remove(existedEntry);
            }
        }

        showEntries(entries, auctionType);
    }

    /**
     * Follows the same rules again for running auctions, updating current price, offer count and
     * plan time.
     */
    private void applyRunningPush(AppProto.MyAuctionRunningPush push) {
        List<AuctionsMyAuctionsResponse.Entry> entries;
        if (adapter == null) {
            entries = new CopyOnWriteArrayList<>();
        } else {
            entries = adapter.getItems();
        }

        AuctionsMyAuctionsResponse.Entry existedEntry = findEntryByIid(push.getIid());
        int direct = push.getDirect();
        // 增
        if (direct == 1) {
            if (existedEntry != null) {
                existedEntry.currentprice = push.getCurrentprice();
                existedEntry.offercount = push.getOffercount();
                existedEntry.price = push.getPrice();
                existedEntry.cover = push.getCover();
                existedEntry.title = push.getTitle();
                existedEntry.uid = String.valueOf(push.getUid());
                existedEntry.planetime = push.getPlanetime();
            } else {
                AuctionsMyAuctionsResponse.Entry newEntry = new AuctionsMyAuctionsResponse.Entry();

                newEntry.currentprice = push.getCurrentprice();
                newEntry.offercount = push.getOffercount();
                newEntry.price = push.getPrice();
                newEntry.cover = push.getCover();
                newEntry.title = push.getTitle();
                newEntry.uid = String.valueOf(push.getUid());
                newEntry.planetime = push.getPlanetime();
                newEntry.iid = String.valueOf(push.getIid());

                entries.add(0, newEntry);
            }
        } else if (direct == 0) {
            // 删
            if (existedEntry != null) {
                entries.remove(existedEntry);
            }
        }

        showEntries(entries, auctionType);
    }

    private void setEmptyMessage() {
        // Resolves auctionType from the argument ordinal before choosing the message.
        auctionType = MyAuctionType.values()[getArguments().getInt(ARG_TYPE)];
        switch (auctionType) {
            case MYAUCTION_RUNNING:
                emptyMessage = "您没有正在参与的拍卖,去拍卖场里看看吧";
                break;
            case MYAUCTION_PAY_WAITING:
                emptyMessage = "您没有待支付的拍卖订单\n已支付的可以在我的订单查看";
                break;
            case MYAUCTION_ENDED:
                emptyMessage = "您参与出价的拍卖结拍后就会出现在这里哟";
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        rv_auction.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 自定义上拉加载
        if (auctionType != MyAuctionType.MYAUCTION_RUNNING) {
            rv_auction.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    boolean mHasMoreData = false;// 是否还有更多数据
                    if (adapter instanceof MineFragmentAdapter) {
                        mHasMoreData = ((MineFragmentAdapter) adapter).hasMoreData();
                    }

                    // canScrollVertically(1) is false once the list cannot move further down; a
                    // load also needs the adapter to report more data, no refresh in progress and
                    // no load-more pending.
                    boolean mCanLoadMore = !recyclerView.canScrollVertically(1) && mHasMoreData && !refreshLayout.isRefreshing() && !loadingMore;
                    // 接近底部，又不在刷新状态
                    if (mCanLoadMore) {
                        // 加载更多
                        loadMore();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
        setupRefreshLayout();
        // Defers the first automatic refresh until the current UI-thread work is done, after
        // setupRefreshLayout has configured the layout.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging and bumps the generation so that any load-more still in flight is ignored
        // when it answers; for example, a load-more started at generation 3 is dropped once a
        // refresh makes it 4.
        page = 1;
        loadGeneration++;
        loadingMore = false;
        Long uid = UserManager.getInstance().getCurrentUser().uid;
        new AddressRequester(getActivity()).getMyAuctions(String.valueOf(uid), auctionType.getValue(), page, new Callback() {
            @Override
            public void success(Object o, Response response) {
                onSuccess((AuctionsMyAuctionsResponse) o, response);
            }

            public void onSuccess(AuctionsMyAuctionsResponse responseData, Response response) {
                // A response that arrives after the fragment is detached is dropped before it
                // touches any views.
                if (!isAdded()) {
                    return;
                }
                if (responseData != null && responseData.res != null) {
                    // A list that is non-null but empty also ends in the empty view, through
                    // showEntries.
                    showEntries(responseData.res, auctionType);
                } else {
                    showEmptyView(new String[]{emptyMessage});
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) {
                    return;
                }
                showEmptyView(new String[]{emptyMessage});
                refreshLayout.refreshComplete();
            }
        });

        // Cleared as soon as the request is issued, because the reloaded first page replaces the
        // list that held the pushed entries.
        pushedIids.clear();
    }

    public void loadMore() {
        loadingMore = true;
        // Captures the generation at the start of the request, so the callback can tell whether a
        // refresh has happened since.
        final int generation = loadGeneration;
        Long uid = UserManager.getInstance().getCurrentUser().uid;
        // The pre-increment asks for the next page; for example, page 1 becomes a request for page
        // 2.
        new AddressRequester(getActivity()).getMyAuctions(String.valueOf(uid), auctionType.getValue(), ++page, new Callback() {
            @Override
            public void success(Object o, Response response) {
                onSuccess((AuctionsMyAuctionsResponse) o, response);
            }

            public void onSuccess(AuctionsMyAuctionsResponse responseData, Response response) {
                if (generation != loadGeneration) {
                    return;
                }
                loadingMore = false;
                if (responseData != null && responseData.res != null) {
                    // Null data only ends the load-more state, and the page counter keeps its
                    // advanced value.
                    mergeEntries(responseData.res);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (generation != loadGeneration) {
                    return;
                }
                loadingMore = false;
                // Steps back so that the next bottom scroll asks for the same page again; a failed
                // page 2 leaves page at 1.
                page--;
            }
        });
    }

    /**
     * Before appending a page, each pushed iid that also appears in that page has its first
     * matching entry removed from the adapter's list, so the item shows once, at its page
     * position. For example, with pushedIids ["7"] and a page containing "7", the top entry 7 is
     * removed and then the page is appended.
     */
    private void mergeEntries(List<AuctionsMyAuctionsResponse.Entry> res) {
        // 多刷新加载一次，要与以前的进行合并
        if (pushedIids.size() > 0 && res.size() > 0) {
            List<String> intersection = new ArrayList<>();
            for (int i = 0; i < pushedIids.size(); i++) {
                for (int j = 0; j < res.size(); j++) {
                    if (pushedIids.get(i).equals(res.get(j).iid)) {
                        intersection.add(pushedIids.get(i));
                        break;
                    }
                }
            }
            if (intersection.size() > 0) {
                List<AuctionsMyAuctionsResponse.Entry> entries = adapter.getItems();
                for (int i = 0; i < intersection.size(); i++) {
                    for (int j = 0; j < entries.size(); j++) {
                        if (entries.get(j).iid.equals(intersection.get(i))) {
                            entries.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        // Appends to the current adapter instead of rebuilding it as showEntries does.
        adapter.appendItems(res);
    }

    /**
     * An empty list shows the empty message and leaves the old adapter in place; a non-empty list
     * is copied into a new CopyOnWriteArrayList and a fresh adapter, so later edits to the
     * caller's list do not reach the adapter.
     */
    private void showEntries(List<AuctionsMyAuctionsResponse.Entry> entries, MyAuctionType status) {
        if (entries.size() == 0) {
            showEmptyView(new String[]{emptyMessage});
        } else {
            hideEmptyView();
            CopyOnWriteArrayList<AuctionsMyAuctionsResponse.Entry> copyEntries
                    = new CopyOnWriteArrayList<AuctionsMyAuctionsResponse.Entry>(entries);
            adapter = new MineFragmentAdapter(getActivity(), copyEntries, status);
            // Routes entry, avatar and pay taps on the new adapter's items to this fragment.
            adapter.setListener(this);
            rv_auction.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        if (orderReceiver != null) {
            // Releases the receiver registered in onAttach.
            getActivity().unregisterReceiver(orderReceiver);
        }
    }

    @Override
    public void onEntryClick(AuctionsMyAuctionsResponse.Entry entry) {

        // Running and ended entries open the auction screen by iid; a pay-waiting entry opens its
        // order by ooid when orderstatus is 1, and the auction screen otherwise.
        switch (auctionType) {
            case MYAUCTION_RUNNING:
            case MYAUCTION_ENDED:
                // 跳到纯拍卖
                ActivityRouter.from(this).to(PureAuctionYardActivity.class)
                        .putExtra("id", entry.iid)
                        .start();
                break;
            case MYAUCTION_PAY_WAITING:
                if (entry.orderstatus == 1) {
                    // 跳到订单详情
                    ActivityRouter.from(this).to(OrderDetailActivity.class)
                            .putExtra("oid", entry.ooid)
                            .start();
                } else {
                    // 跳到纯拍卖
                    ActivityRouter.from(this).to(PureAuctionYardActivity.class)
                            .putExtra("id", entry.iid)
                            .start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAvatarClick(String uid) {
        ActivityRouter.from(this).to(PersonalInformationActivity.class).putExtra("uid", uid).start();
    }

    @Override
    public void onPayClick(final AuctionsMyAuctionsResponse.Entry entry) {
        // Stored because the shipping flow and the address result come back later and read this
        // field, not the argument.
        this.selectedEntry = entry;
        // orderstatus 1 goes to shipping; any other status starts a prepay for the item.
        if (selectedEntry.orderstatus == 1) {
            startShipping();
        } else {
            startPrepay(entry);
        }
    }

    private void startPrepay(AuctionsMyAuctionsResponse.Entry entry) {
        // Builds a one-item goods record from the entry for the prepay screen; Long.valueOf throws
        // NumberFormatException if iid is not numeric.
        GoodsItem goodsItem = new GoodsItem();
        goodsItem.setCst(entry.cst);
        goodsItem.setCover(entry.cover);
        goodsItem.setAvatar(entry.cavatar);
        goodsItem.setUsername(entry.cname);
        goodsItem.setTitle(entry.title);
        goodsItem.setPrice(entry.price);
        goodsItem.setType(3);
        goodsItem.setStatus(1);
        goodsItem.setStock(1);
        goodsItem.iid = Long.valueOf(entry.iid);
        // Stamped with the current time in milliseconds.
        goodsItem.setUpdatetm(System.currentTimeMillis());
        ActivityRouter.from(this).to(PrepayActivity.class).putExtra("entry", goodsItem).start();
    }

    private void showOrderDetail(AuctionsMyAuctionsResponse.Entry entry) {
        // Does nothing for entries whose orderstatus is not 1.
        if (entry.orderstatus == 1) {
            new AddressRequester(getActivity()).getOrderDetail(entry.ooid, new OrderDetailCallback() {
                @Override
                public void success(Object o, Response response) {
                    onSuccess((OrderDetailResponse) o, response);
                }

                public void onSuccess(OrderDetailResponse detailResponse, Response response) {
                    // Shows only the first order of the response, and nothing when the fragment is
                    // detached or the list is missing or empty.
                    if (!isAdded() || detailResponse == null || detailResponse.res == null
                            || detailResponse.res.isEmpty()) {
                        return;
                    }
                    Order order = detailResponse.res.get(0);
                    new OrderDialogHelper(MyAuctionFragment.this.getActivity()).show(order);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, including any stored address.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADDRESS) {
            Address address;
            // A size extra of 0, or no size extra at all, means no address came back, so null is
            // stored for this order.
            if (data.getIntExtra("size", 0) == 0) {
                address = null;
            } else {
                address = (Address) data.getSerializableExtra("result");
            }
            // Keyed by the order of the last pay tap, and overwrites any earlier choice for that
            // order, even with null.
            addressByOrderId.put(selectedEntry.ooid, address);
            // Shipping resumes only when an address was picked.
            if (address != null) {
                startShipping();
            }
        }
    }

    private void startShipping() {
        // On completion, shows the order detail of selectedEntry as it stands at that moment; the
        // address passed is the one stored for this order, or null if none is stored yet.
        ShippingManager.getInstance().setListener(new ShippingManager.OnCompleteListener() {
            @Override
            public void onComplete() {
                showOrderDetail(selectedEntry);
            }
        }).start(ActivityRouter.from(this), selectedEntry.ooid, addressByOrderId.get(selectedEntry.ooid));
    }
}
