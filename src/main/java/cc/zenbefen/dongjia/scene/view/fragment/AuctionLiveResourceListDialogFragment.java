/*
 * Shows a live room's auction lots in a dialog with a count header, and lets the user select a
 * lot, mark or unmark it as collected, and place or cancel a proxy bid on it. The lot list, count
 * and id set come from a LiveAuctionViewModel scoped to the grandparent fragment, and are pushed
 * into a ResourceListAdapter whose click callbacks lead back into this class. Bid prices and
 * limits come from this fragment's own ResourceViewModel, which is reconfigured from the lot each
 * time the bid dialog opens. Server replies change the clicked bean in place and then redraw the
 * whole list. Dismissing the dialog clears the shared list and resource state.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.UiUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.base.BaseLiveDialogFragment;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionItemBean;
import cc.zenbefen.dongjia.scene.live.AuctionLiveNavigator;
import cc.zenbefen.dongjia.scene.utils.SceneStringUtils;
import cc.zenbefen.dongjia.scene.utils.LoginChecker;
import cc.zenbefen.dongjia.scene.utils.DialogUtils;
import cc.zenbefen.dongjia.scene.view.adapter.ResourceListAdapter;
import cc.zenbefen.dongjia.scene.view.dialog.BidPriceDialog;
import cc.zenbefen.dongjia.scene.view.dialog.BidOptionDialog;
import cc.zenbefen.dongjia.scene.viewmodel.LiveAuctionViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.ResourceViewModel;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class AuctionLiveResourceListDialogFragment extends BaseLiveDialogFragment {

    private LiveAuctionViewModel viewModel;

    private TextView resourceCountView;
    private RecyclerView resourceRecyclerView;

    private ResourceViewModel resourceViewModel;
    private ResourceListAdapter resourceAdapter;

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // The auction view model is taken from the grandparent fragment, so this dialog shares lot
        // data with the fragments under that same owner. Without a grandparent, none of these
        // observers are registered.
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            viewModel = new ViewModelProvider(getParentFragment().getParentFragment()).get(LiveAuctionViewModel.class);
            viewModel.auctionItems.observe(this, new LiveDataObserver<List<AuctionLiveAuctionItemBean>>() {

                @Override
                public void onValueChanged(@NonNull List<AuctionLiveAuctionItemBean> data) {
                    // The adapter is replaced wholesale and fully redrawn on every emission, with
                    // no diffing.
                    resourceAdapter.setData(data);
                    resourceAdapter.notifyDataSetChanged();
                }
            });
            viewModel.itemCount.observe(this, new LiveDataObserver<Integer>() {
                @Override
                public void onValueChanged(@NonNull Integer integer) {
                    // The count is formatted with the CHINA locale, e.g. 12 becomes "全部拍品 12".
                    resourceCountView.setText(String.format(Locale.CHINA, "全部拍品 %d", integer));
                }
            });

            viewModel.itemIdSet.observe(this, set -> updateResourceSet(set));
        }

        resourceViewModel = viewModelProvider.get(ResourceViewModel.class);

        // The adapter is created here and attached in initData, so initData depends on this method
        // having run first.
        resourceAdapter = new ResourceListAdapter();
        resourceAdapter.setOnItemClickListener(bean -> onItemSelected(bean));
        resourceAdapter.setOnBidClickListener(bean -> onItemBidClick(bean));
        resourceAdapter.setBidChecker(AuctionLiveResourceListDialogFragment::canBid);
        resourceAdapter.setOnCollectClickListener(bean -> onBidRequested(bean));
    }

    private void updateResourceSet(java.util.Set set) {
        resourceAdapter.setItemIdSet(set);
    }

    private void onItemSelected(AuctionLiveAuctionItemBean bean) {
        viewModel.selectItem(bean.getItemId());
    }

    private void onItemBidClick(AuctionLiveAuctionItemBean bean) {
        showBidDialog(bean);
    }


    /**
     * A lot is biddable only when the user is logged in, the session is valid, and the lot's user
     * id passes SceneStringUtils.isInvalid as not invalid.
     */
    private static boolean canBid(AuctionLiveAuctionItemBean bean) {
        return UserSession.INSTANCE.isLoggedIn() && UserSession.INSTANCE.isValid() && !SceneStringUtils.isInvalid(bean.getUserId());
    }

    private void onBidRequested(AuctionLiveAuctionItemBean bean) {
        // Despite the name, this toggles the collected state, and only once the login requirement
        // is met.
        LoginGuard.create(getHostActivity()).requireLogin(() -> placeBid(bean));
    }

    private void placeBid(AuctionLiveAuctionItemBean bean) {
        // prepareCollect runs only when the lot is about to be collected, never before an
        // uncollect.
        if (!bean.isCollected()) {
            UiUtils.prepareCollect(getHostActivity());
        }

        submitBidRequest(bean);
    }

    private void submitBidRequest(AuctionLiveAuctionItemBean bean) {
        // The current collected flag picks the request: collected lots are uncollected, and the
        // rest are collected.
        if (bean.isCollected()) {
            viewModel.cancelCollect(bean.getItemId(), response -> onCancelCollectResult(bean, response));
        } else {
            viewModel.collect(bean.getItemId(), (ResultCallback<EmptyResult>) response -> onCollectResult(bean, response));
        }
    }

    private void onCancelCollectResult(AuctionLiveAuctionItemBean bean, Result2 response) {
        // Replies can arrive after the fragment is detached, so they are dropped then to avoid
        // touching the host or the adapter.
        if (!isAdded()) {
            return;
        }

        // -42 is accepted like a success
        if (response.success || response.error.code == -42) {
            bean.setCollected(false);
            resourceAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(getHostActivity(), response.error.message);
        }
    }

    private void onCollectResult(AuctionLiveAuctionItemBean bean, Result2 response) {
        if (!isAdded()) {
            return;
        }

        // The success rule here is the same as in the cancel path.
        if (response.success || response.error.code == -42) {
            bean.setCollected(true);
            resourceAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(getHostActivity(), response.error.message);
        }
    }

    private void showBidDialog(AuctionLiveAuctionItemBean bean) {
        // The start price string is scaled by 100 and truncated, e.g. "12.5" gives 1250 and
        // "12.345" gives 1234, which matches the yuan-to-fen unit used for every.
        long startPrice = new BigDecimal(bean.getStartPrice()).multiply(new BigDecimal(100)).longValue();

        long amplitudePrice = bean.getAmplitudePrice();
        long every = MoneyUtils.parseYuanToFen(bean.getEveryAmount());
        // Any positive proxy price counts as an existing proxy bid and is passed into the bid
        // config.
        boolean hasProxyPrice = bean.getProxyPrice() > 0;
        resourceViewModel.setBidRule(bean.getBidRule());
        resourceViewModel.setBidConfig(new ResourceViewModel.BidConfig(0, startPrice, amplitudePrice, every, hasProxyPrice));
        // The initial price and the min/max range are read only after setBidConfig, so they
        // reflect this lot.
        BidOptionDialog bidDialog = new BidOptionDialog(getHostActivity(), !isLandscape()).setPrice(resourceViewModel.getInitialPrice())
                .setPriceRange(resourceViewModel.getMinPrice(), resourceViewModel.getMaxPrice())
                .setOnLeftClickListener(this::setupLeftButton).setOnRightClickListener(this::setupRightButton)
                .setOnPriceClickListener(this::showPriceSelector).setOnRechargeClickListener(this::goToRecharge)
                .setOnCancelProxyClickListener(bid -> onConfirmBid(bean, bid))
                .setOnConfirmClickListener(bid -> requestBidAction(bean, bid));
        bidDialog.show();
    }

    private void setupLeftButton(BidOptionDialog optionDialog) {
        // Stepping is left to the view model, which works from the price currently shown in the
        // dialog.
        optionDialog.setPrice(resourceViewModel.decreasePrice(optionDialog.getPrice()));
    }

    private void setupRightButton(BidOptionDialog bidOptionDialog) {
        bidOptionDialog.setPrice(resourceViewModel.increasePrice(bidOptionDialog.getPrice()));
    }

    private void showPriceSelector(BidOptionDialog bidOptionDialog) {
        // The price picker opens with the option dialog's current price as both its original and
        // its starting value.
        BidPriceDialog priceDialog = new BidPriceDialog(getHostActivity(), true)
                .setOriginalPrice(bidOptionDialog.getPrice()).setPrice(bidOptionDialog.getPrice()).setup()
                .setOnConfirmListener(priceDialog1 -> onPriceConfirmed(bidOptionDialog, priceDialog1));
        priceDialog.show();
    }

    private void onPriceConfirmed(BidOptionDialog bidOptionDialog, BidPriceDialog priceDialog1) {
        priceDialog1.dismiss();
        long price = priceDialog1.getPrice();
        // An invalid price only shows a message. The value is still normalized and written back to
        // the option dialog.
        if (!resourceViewModel.isValidPrice(price)) {
            ToastUtils.show(getHostActivity(), resourceViewModel.getInvalidPriceMessage(price));
        }
        bidOptionDialog.setPrice(resourceViewModel.normalizePrice(price));
    }

    private void goToRecharge(BidOptionDialog bidOptionDialog) {
        if (!LoginChecker.check(getHostActivity())) {
            return;
        }
        // The live room extras are saved before the host activity is finished below, so they are
        // captured while the intent is still there.
        if (viewModel.shouldSaveLiveRoom()) {

            // 保存直播间信息
            AuctionLiveNavigator.getInstance().saveLiveRoom(getActivity().getIntent().getExtras());
        }

        Router.getInstance().url(AppConfig.getRechargeUrl()).navigate(getHostActivity());
        getHostActivity().finish();
    }

    private void onConfirmBid(AuctionLiveAuctionItemBean bean, BidOptionDialog bidDialog) {
        showCancelConfirm(bidDialog, bean);
    }

    private void requestBidAction(AuctionLiveAuctionItemBean bean, BidOptionDialog bidDialog) {
        // The proxy bid is submitted only after requestBid calls back. It then uses whatever price
        // the dialog shows at that moment.
        viewModel.requestBid(bean.getItemId(), () -> {
            onBidAction(bidDialog, bean);
        });
    }

    private void onBidAction(BidOptionDialog bidDialog, AuctionLiveAuctionItemBean bean) {
        bidDialog.dismiss();
        submitProxyBid(bean, bidDialog.getPrice());
    }

    private void showCancelConfirm(Dialog dialog, AuctionLiveAuctionItemBean bean) {
        // Confirming closes both the confirmation and the bid dialog before the cancel request is
        // sent.
        DialogInterface.OnClickListener okListener = (dialog1, which) -> {
            dialog1.dismiss();
            dialog.dismiss();

            resourceViewModel.cancelProxyBid(bean.getItemId(), response -> onCancelProxyBidResult(bean, response));
        };
        DialogUtils.createCancelProxyBidDialog(getHostActivity())
                .setPositiveButton("确定", okListener)
                .show();
    }

    private void onCancelProxyBidResult(AuctionLiveAuctionItemBean bean, Result2 response) {
        if (response.success) {
            // Resetting the proxy price to 0 makes hasProxyPrice false the next time the bid
            // dialog opens for this lot.
            bean.setProxyPrice(0L);
            resourceAdapter.notifyDataSetChanged();
            ToastUtils.show(getHostActivity(), "取消代理出价成功");
        } else {
            ToastUtils.show(getHostActivity(), response.error.message);
        }
    }

    private void submitProxyBid(AuctionLiveAuctionItemBean bean, long price) {
        resourceViewModel.submitProxyBid(bean.getItemId(), price, response -> onProxyBidResult(bean, price, response));
    }

    private void onProxyBidResult(AuctionLiveAuctionItemBean bean, long price, Result2 response) {
        if (response.success) {
            ToastUtils.show(getHostActivity(), resourceViewModel.getProxyBidSuccessMessage());
            // The local bean takes the submitted price, so the list shows it without reloading.
            bean.setProxyPrice(price);
            resourceAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(getHostActivity(), response.error.message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_dialog_fragment_auction_live_resource_list;
    }

    @Override
    protected void initView(View root) {
        resourceCountView = root.findViewById(R.id.tvResourceCount);
        resourceRecyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        resourceRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        resourceRecyclerView.setAdapter(resourceAdapter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the shared list and state on dismiss keeps stale lots out of the next time the
        // dialog opens.
        viewModel.clearResourceList();
        viewModel.resetResourceState();
    }

    @Override
    protected int getGravity() {
        // Position and size follow isLandscape(): when it holds, the dialog sits at the bottom at
        // full width; otherwise it sits at the end edge at full height.
        return isLandscape() ? Gravity.BOTTOM : Gravity.END;
    }

    @Override
    protected int getWidth() {
        int widthPixels = ScreenUtil.getScreenWidth();
        // For example, a 1080-pixel-wide screen gives 626 in the narrow case (1080 × 0.58 = 626.4,
        // truncated).
        return isLandscape() ? widthPixels : (int) (widthPixels * 0.58);
    }

    @Override
    protected int getHeight() {
        int heightPixels = ScreenUtil.getScreenHeight();
        // For example, a 1920-pixel-tall screen gives 1286 in the shortened case (1920 × 0.67 =
        // 1286.4, truncated).
        return isLandscape() ? (int) (heightPixels * 0.67) : heightPixels;
    }

    private boolean isLandscape() {
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


}
