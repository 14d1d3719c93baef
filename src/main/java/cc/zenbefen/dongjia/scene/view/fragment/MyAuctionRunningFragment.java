/*
 * Shows the auctions the user is currently taking part in and lets them set or withdraw a proxy
 * bid on each one. ItemListViewModel.load() fills the list, and each result replaces the adapter's
 * items. AuctionPushManager pushes then patch, add or remove single rows in place. The loading
 * flag is shared by loadData, the result observer and bindListeners, so a new load is skipped
 * while one is in flight. The first load waits for onResume, and refresh() from the host activity
 * does nothing until then. A row's button opens ProxyOfferDialog, whose callbacks step, edit,
 * submit or withdraw the proxy price through ProxyBidViewModel.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.socket.AuctionPushManager;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItemBrief;
import cc.zenbefen.dongjia.scene.utils.TerminateAgentDialog;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionOfferAdapter;
import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.scene.view.dialog.PriceEditDialog;
import cc.zenbefen.dongjia.scene.view.dialog.ProxyOfferDialog;
import cc.zenbefen.dongjia.scene.viewmodel.ItemListViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.ProxyBidViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import cn.privafen.proto.AppProto;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖中
 */
public class MyAuctionRunningFragment extends BaseFragment implements MyAuctionActivity.Refreshable {

    /**
     * Created at field initialisation, so the push observer, the click listener and the list
     * helper all share this one instance whichever init method runs first.
     */
    private AuctionOfferAdapter adapter = new AuctionOfferAdapter();

    /**
     * Wraps the list to show the loading and empty states, and calls back on a page request.
     */
    private LoadMoreHelper2 placeholder;

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private ItemListViewModel runningViewModel;

    private ProxyBidViewModel offerViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_my_auction_running;
    }

    /**
     * Set by loadData and cleared when the list result arrives; while it is true, further loadData
     * calls return at once.
     */
    private boolean loading = false;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        runningViewModel = provider.get(ItemListViewModel.class);
        offerViewModel = provider.get(ProxyBidViewModel.class);
        // Handles both outcomes in one place: the spinner and the loading flag are reset before
        // success or failure is checked.
        runningViewModel.getResult().observe(this, new NonNullObserver<Result2<List<AuctionItemBrief>>>() {
            @Override
            public void onValue(Result2<List<AuctionItemBrief>> result) {
                loading = false;
                refreshLayout.setRefreshing(false);
                if (result.success) {
                    // The result data is copied into a new list before the adapter receives it.
                    List<AuctionItemBrief> items = new ArrayList<>(result.data);
                    adapter.setItems(items);
                    placeholder.finishLoad(true);
                } else {
                    // On failure the previous items stay on screen; the helper's state is
                    // refreshed and the server's message is shown.
                    placeholder.onDataChanged();
                    ToastUtils.showToast(getActivity(), result.error.message);
                }
                // Runs on both branches, so the list is redrawn even when only the helper state
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
        // Pushes are matched to rows by item id; a missing row yields null from findById.
        AuctionPushManager.getInstance().runningPush.observe(this, new NonNullObserver<AppProto.MyAuctionRunningPush>() {
            @Override
            public void onValue(AppProto.MyAuctionRunningPush push) {
                AuctionItemBrief item = adapter.findById(push.getIid());
                // Only direct values 1 and 0 are handled; any other value leaves the list
                // untouched.
                if (push.getDirect() == 1) {
                    // 若果是加入
                    if (item == null) {
                        // A row not yet in the list is not built from the push; the whole list is
                        // reloaded instead, and that reload is skipped if one is already running.
                        loadData();
                    } else {
                        // Prices pass through MoneyUtils.parseYuanToFen before storing. Plane time
                        // is multiplied by 1000L in long arithmetic, e.g. 90 becomes 90000, so
                        // large values cannot overflow an int.
                        item.setPrice(MoneyUtils.parseYuanToFen(push.getPrice()));
                        item.setUserId(push.getUid());
                        item.setCurrentPrice(MoneyUtils.parseYuanToFen(push.getCurrentprice()));
                        item.setCover(push.getCover());
                        item.setPlaneTime(push.getPlanetime() * 1000L);
                        item.setOfferCount(push.getOffercount());
                        adapter.notifyDataSetChanged();
                    }
                } else if (push.getDirect() == 0) {
                    // 若为移除
                    adapter.removeItem(item);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Cleared by the first onResume; refresh() checks it to ignore requests that arrive before
     * that first load.
     */
    boolean firstLoad= true;
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; later resumes rely on pushes, pull-to-refresh and refresh()
        // to stay current.
        if (firstLoad) {
            firstLoad = false;
            loadData();
        }
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycleView);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The helper and the refresh layout are assigned here, and bindListeners uses both, so it
        // depends on initViews having run first.
        placeholder = LoadMoreHelper2.create(recyclerView, manager, adapter);
        // 12dp is converted to pixels once and captured by the decoration below.
        final int padding = DensityUtils.dp2px(12.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the last one included, gets this bottom gap; the other sides keep
                // what the default implementation set.
                outRect.bottom = padding;
            }
        });

        adapter.setListener(new AuctionOfferAdapter.AuctionOfferListener() {
            @Override
            public void onItemClick(AuctionOfferAdapter adapter, int position) {
                // The clicked row's item is read from the list returned by notifyFooterChanged(),
                // indexed by position.
                AuctionItemBrief item = adapter.notifyFooterChanged().get(position);
                // A row with a valid session in state 1 opens its session; every other case, valid
                // session or not, opens the auction detail page.
                if (item.isSessionValid()) {
                    if (item.getState() == 1) {
                        Router.create().session(item.getSessionId()).open(getHostActivity());
                    } else {
                        Router.create().toAuctionDetail(item.getItemId()).open(getHostActivity());
                    }
                } else {
                    Router.create().toAuctionDetail(item.getItemId()).open(getHostActivity());
                }
            }

            @Override
            public void onButtonClick(AuctionOfferAdapter adapter, int position) {
                // The same position lookup as onItemClick, feeding the proxy-bid dialog.
                AuctionItemBrief item = adapter.notifyFooterChanged().get(position);
                showOfferDialog(item);
            }
        });
    }

    @Override
    protected void bindListeners() {
        // Pull-to-refresh calls loadData directly, so the helper's loading state is not shown; the
        // swipe spinner stands in for it.
        refreshLayout.setOnRefreshListener(() -> loadData());
        placeholder.setStateCode(R.drawable.widgets_bg_content_empty);
        placeholder.setLoadingText("您没有正在参与的拍卖，去拍卖场里看看吧");
        // The page index is ignored: any page request reloads the whole list with the loading
        // state shown.
        placeholder.setOnPageLoadListener(pageIndex -> refresh2());
        // If a load started before the listeners were bound, its loading state is shown now.
        if (loading) {
            placeholder.showLoading();
        }
    }

    private void refresh2() {
        placeholder.showLoading();
        loadData();
    }

    private void showOfferDialog(@NonNull AuctionItemBrief item) {
        // The view model is primed with this item's proxy price and rule before the dialog is
        // built, because setProxyMode and setPriceRange read from it at construction.
        offerViewModel.setCurrentPrice(item.getProxyPrice());
        ProxyBidViewModel.ProxyBidRule rule;
        // The last argument is true once the item has at least one offer.
        rule = new ProxyBidViewModel.ProxyBidRule(item.getAuctionType(), item.getPrice(), item.getInterval(), item.getCurrentPrice(), item.getOfferCount() > 0);
        offerViewModel.setRule(rule);
        new ProxyOfferDialog(this.getHostActivity())
                .setProxyMode(offerViewModel.hasProxyPrice()) // 是否为代理模式
                .setPriceRange(offerViewModel.getEffectivePrice(), offerViewModel.getMinimumPrice())
                .setAddListener(dialog -> applyPriceUp(dialog))
                .setDecreaseListener(dialog -> applyPriceDown(dialog))
                .setPriceListener(dialog -> showProxyPicker(dialog))
                .setRuleListener(dialog -> openRules(dialog))
                .setCancelListener(dialog -> onCancelRequested(item, dialog))
                .setOkListener(dialog -> onPriceConfirmed(item, dialog))
                .show();
    }

    private void applyPriceUp(ProxyOfferDialog dialog) {
        // Steps up from whatever price the dialog currently shows, so repeated taps keep stepping.
        long next = offerViewModel.computeNextPrice(dialog.getPrice());
        dialog.setPrice(next);
    }

    private void applyPriceDown(ProxyOfferDialog dialog) {
        // Steps down from the dialog's current price using the view model's floor for it.
        long next = offerViewModel.priceFloorFor(dialog.getPrice());
        dialog.setPrice(next);
    }

    private void showProxyPicker(ProxyOfferDialog dialog) {
        // The editor opens with the dialog's current price as both its value and its hint.
        new PriceEditDialog(this.getHostActivity())
                .setPrice(dialog.getPrice())
                .setHintPrice(dialog.getPrice())
                .setListener(d -> onProxySelected(dialog, d))
                .show();
    }

    private void onProxySelected(ProxyOfferDialog dialog, PriceEditDialog editDialog) {
        // The editor closes before validation, so an invalid entry is not left open for
        // correction.
        editDialog.dismiss();
        final long priceFen = editDialog.getPriceFen();
        // An invalid entry only shows the view model's message; the value is still passed through
        // clampPrice and set on the offer dialog.
        if (!offerViewModel.isValidPrice(priceFen)) {
            ToastUtils.showToast(this.getHostActivity(), offerViewModel.validationMessage(priceFen));
        }
        dialog.setPrice(offerViewModel.clampPrice(priceFen));
    }

    private void openRules(ProxyOfferDialog d) {
        // Opens the agreement page through the router; the offer dialog is not dismissed here.
        Router.create().url(WebUrls.getAgreementUrl()).open(getHostActivity());
    }

    private void onCancelRequested(AuctionItemBrief item, ProxyOfferDialog dialog) {
        // Withdrawal always goes through a confirmation dialog first.
        confirmCancel(dialog, item);
    }

    private void onPriceConfirmed(AuctionItemBrief item, ProxyOfferDialog dialog) {
        // The price is read after dismissing, so the dialog must still hold the price it showed
        // when confirmed.
        dialog.dismiss();
        setProxyPrice(item, dialog.getPrice());
    }

    private void confirmCancel(Dialog dialog, AuctionItemBrief item) {
        // Only a positive button is set here; leaving the confirmation any other way withdraws
        // nothing.
        TerminateAgentDialog.buildTerminateDialog(getHostActivity())
                .setPositiveButton("确定", (di, which) -> onCancelClicked(dialog, item, di, which))
                .show();
    }

    private void onCancelClicked(Dialog dialog, AuctionItemBrief item, DialogInterface dialog1, int which) {
        // Both the confirmation and the offer dialog are closed before the withdraw request is
        // sent.
        dialog1.dismiss();

        dialog.dismiss();
        offerViewModel.withdrawProxyBid(item.getItemId(), result -> cancelProxyOffer(item, result));
    }

    private void cancelProxyOffer(@NonNull AuctionItemBrief item, Result2<?> result) {
        if (result.success) {
            // On success the proxy price is cleared to 0 on the local item only; no reload is
            // made.
            item.setProxyPrice(0L);
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(getHostActivity(), "取消代理出价成功");
        } else {
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    private void setProxyPrice(AuctionItemBrief item, long priceFen) {
        // The item and the submitted price are captured so the row can be updated once the result
        // returns.
        offerViewModel.submitProxyBid(item.getItemId(), priceFen, result -> onSetPriceResult(item, priceFen, result));
    }

    private void onSetPriceResult(AuctionItemBrief item, long priceFen, Result2<?> result) {
        if (result.success) {
            ToastUtils.showToast(getHostActivity(), offerViewModel.getSuccessMessage());
            // The row takes the new proxy price only after a successful result, so a failed submit
            // leaves it unchanged.
            item.setProxyPrice(priceFen);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(getHostActivity(), result.error.message);
        }
    }

    private void loadData() {
        // Drops the call while a load is in flight; the running load's result will refresh the
        // list anyway.
        if (loading) {
            return;
        }
        loading = true;
        runningViewModel.load();
    }

    @Override
    public void refresh() {
        // Does nothing before the view model exists or before the first load.
        if (runningViewModel != null && !firstLoad) {
            // Goes through loadData, so it is also skipped while a load is already running.
            loadData();
        }
    }
}
