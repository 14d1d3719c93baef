/*
 * Drives the bottom panel of a live auction chat screen. The panel shows a recommended item card
 * (types 1 to 3), or the current auction lot with offer and quick-offer buttons and a coupon hint,
 * or nothing while the offer dialog is open. Data arrives through LiveData on a session view model
 * taken from the grandparent fragment and on a coupon view model; each update re-binds views
 * through refreshLayout and the bind methods. An offer tap runs a chain of callbacks: login,
 * deposit check (optional real-name dialog, deposit page or dialog, payment), address check, then
 * the offer dialog or a direct bid. After each layout change the panel height is recomputed into
 * panelHeight and the listener is told.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.coupon.datamodel.CouponSummary;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.AuctionSnapshot;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendItemBean;
import cc.zenbefen.dongjia.scene.datamodel.PaymentInfo;
import cc.zenbefen.dongjia.scene.datamodel.TextPair;
import cc.zenbefen.dongjia.scene.utils.AuctionDialogs;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.LoginGuard;
import cc.zenbefen.dongjia.scene.utils.ScenePriceFormatter;
import cc.zenbefen.dongjia.scene.view.dialog.AuctionLiveOfferDialog;
import cc.zenbefen.dongjia.scene.view.dialog.RealNameAuthDialogFragment;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;
import cc.zenbefen.dongjia.scene.widget.CrowdfundingProgressCircleView;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * 底部信息面板
 */
public class AuctionLiveChatMainPushFragment extends BaseFragmentX {

    /**
     * Request code used when opening the security-deposit page for a result in payDepositFlow.
     */
    private static final int requestCodePayDeposit = 101;
    /**
     * Time in milliseconds that the quick-offer text stays disabled after a tap, until
     * resetQuickOffer enables it again.
     */
    private static final long quickOfferDelayMillis = 500;

    private View rootView;
    private ConstraintLayout contentLayout; // 整个面板
    private TextView couponMatchText; // 优惠券匹配文案
    private View roundBackground; // 优惠券匹配圆角背景图
    private ConstraintLayout mainPushLayout; // 类型广告面板
    private TextView quickOfferText; // 快捷出价

    /**
     * The vertical sets are cloned from the inflated portrait views and the horizontal sets from
     * separate layout resources. onConfigurationChanged applies one pair to switch orientation
     * without inflating views again.
     */
    private final ConstraintSet contentVerticalSet = new ConstraintSet();
    private final ConstraintSet contentHorizontalSet = new ConstraintSet();
    private final ConstraintSet mainPushVerticalSet = new ConstraintSet();
    private final ConstraintSet mainPushHorizontalSet = new ConstraintSet();

    private AuctionLiveSessionViewModel viewModel;
    private CouponDetailViewModel couponViewModel;

    /**
     * Only the first coupon result sends the "request" tracking event. couponObserver clears this
     * flag after any result, successful or not.
     */
    private boolean isFirstCouponLoad = true;
    private OfferPanelListener listener;
    /**
     * Kept so refreshLayout, updatePanelHeight and showOfferDialog can tell whether the offer
     * dialog is currently showing.
     */
    private AuctionLiveOfferDialog offerDialog;
    /**
     * Fully qualified because a different LoadingDialog, imported from lib.util, is used
     * statically during real-name verification.
     */
    private cc.zenbefen.dongjia.widgets.LoadingDialog loadingDialog;
    /**
     * Created on the first quick offer and then reused, so onDestroy can remove the same pending
     * callback from quickOfferText.
     */
    private Runnable quickOfferResetTask;
    // 当前底部面板高度
    public int panelHeight;

    /**
     * updatePanelHeight returns early while the listener is null. Height changes made before this
     * setter is called are therefore not reported, and panelHeight is not updated.
     */
    public void setListener(OfferPanelListener listener) {
        this.listener = listener;
    }

    public static AuctionLiveChatMainPushFragment newInstance() {
        return new AuctionLiveChatMainPushFragment();
    }

    /**
     * The session view model is scoped to the grandparent fragment, so this panel shares auction
     * state with that fragment's other children. Without a grandparent none of the session
     * observers are registered and viewModel stays null. Methods such as refreshLayout read it
     * without a check, so the fragment expects to be hosted two levels deep. Every observer uses
     * this fragment as its lifecycle owner.
     */
    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            Fragment mainFragment = getParentFragment().getParentFragment();
            viewModel = new ViewModelProvider(mainFragment).get(AuctionLiveSessionViewModel.class);
            // Each new current-item value re-runs refreshLayout, which decides which card to show.
            viewModel.currentItemLiveData.observe(this, this::onAuctionUpdated);
            viewModel.recommendItemLiveData.observe(this, new Observer<LiveRecommendItemBean>() {
                @Override
                public void onChanged(LiveRecommendItemBean liveRecommendItemBean) {
                    onRecommendItemChanged(liveRecommendItemBean);
                }

                private void onRecommendItemChanged(LiveRecommendItemBean item) {
                    refreshLayout();
                }
            });

            // The bottom-bar pair supplies the quick-offer data: its first value is the bid price
            // sent by a quick offer, and its second value is the increment shown after "+".
            viewModel.getBottomBarLiveData().observe(this, pair -> updateQuickOffer(pair));
            viewModel.offerResultLiveData.observe(this, new NonNullObserver<PaymentInfo>() {
                @Override
                public void onValue(PaymentInfo paymentInfo) {
                    // The completion callback only clears the pending-offer flag, so after a
                    // successful deposit page the user still has to tap to bid.
                    payDepositFlow(paymentInfo, this::clearOfferPending);
                    // Resetting the value to null stops LiveData from handing the same payment
                    // info to this observer again when it re-attaches, which would start a second
                    // deposit flow.
                    viewModel.offerResultLiveData.setValue(null);
                }

                private void clearOfferPending() {
                    viewModel.clearOfferPending();
                }
            });
            // A win result opens the deposit flow with no follow-up action.
            viewModel.getWinResultLiveData().observe(this, this::payDeposit);

            // Whenever the pending-offer flag changes, the offer button is rebuilt from the view
            // model's current bean and item.
            viewModel.offerPendingLiveData.observe(this, this::updateOfferButton);
            // The emitted value is a Runnable to run after real-name verification. A null value is
            // ignored, and showRealNameAuth resets the LiveData to null once the dialog opens.
            viewModel.getPendingActionLiveData().observe(this, this::onRealNameAuthRequested);
            viewModel.loadingFlag.observe(this, this::setLoadingVisible);
        }

        // Coupon lookups started by requestCurrentOrder come back through couponObserver, which
        // toggles the coupon hint.
        couponViewModel = viewModelProvider.get(CouponDetailViewModel.class);
        couponViewModel.getOrderLiveData().observe(this, couponObserver);

        // Subscribes to portal event 10001 so coupons are fetched again. onDestroy unregisters the
        // same listener with the same event number.
        PortalManager.getInstance().register(10001, portalListener);
    }

    /**
     * The snapshot argument is ignored. refreshLayout reads the current item from the view model
     * again.
     */
    private void onAuctionUpdated(AuctionSnapshot auction) {
        refreshLayout();
    }

    private void updateQuickOffer(TextPair pair) {
        bindQuickOffer(viewModel.getLiveBean(), viewModel.getCurrentItem(), pair);
    }

    private void payDeposit(PaymentInfo paymentInfo) {
        payDepositFlow(paymentInfo, null);
    }

    /**
     * The Boolean value is ignored; bindOfferButton reads isOfferPending from the view model
     * itself.
     */
    private void updateOfferButton(Boolean offerPending) {
        bindOfferButton(viewModel.getLiveBean(), viewModel.getCurrentItem());
    }

    private void onRealNameAuthRequested(Runnable action) {
        if (action != null) {
            showRealNameAuth(action);
        }
    }

    private void setLoadingVisible(Boolean visible) {
        if (visible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    protected void initView(View root) {
        rootView = root;
        contentLayout = rootView.findViewById(R.id.layout_content);
        couponMatchText = rootView.findViewById(R.id.tv_coupon_match);
        roundBackground = rootView.findViewById(R.id.roundBg);
        mainPushLayout = rootView.findViewById(R.id.layout_main_push);
        quickOfferText = rootView.findViewById(R.id.tv_auction_quick_offer);

        // 预加载横竖屏
        contentVerticalSet.clone(contentLayout);
        // ConstraintSet.applyTo only moves children whose ids appear in the set. The horizontal
        // layouts must therefore reuse the same view ids as the vertical one.
        contentHorizontalSet.clone(getContext(), R.layout.scene_fragment_live_auction_main_push_horizontal);
        mainPushVerticalSet.clone(mainPushLayout);
        mainPushHorizontalSet.clone(getContext(), R.layout.scene_layout_auction_live_auction_horizontal);

        // When no context is available the dialog is not created; showLoading and hideLoading then
        // do nothing.
        if (getContext() != null){
            loadingDialog = new cc.zenbefen.dongjia.widgets.LoadingDialog(getContext());
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 点击类型广告面板
        mainPushLayout.setOnClickListener(view -> onMainPushClicked(view));
    }

    /**
     * Routes a tap on the card by recommended-item type: 1 opens the item page, 2 opens the
     * crowd-funding URL, 3 opens the profile page, and each sends a detail-click event with its
     * own label. A recommended item of any other type does nothing. With no recommended item at
     * all, the current auction lot's page is opened.
     */
    private void onMainPushClicked(View view) {
        if (viewModel.recommendItemLiveData.getValue() != null) {
            LiveRecommendItemBean item = viewModel.recommendItemLiveData.getValue();
            if (viewModel.recommendItemLiveData.getValue().getType() == 1) {
                trackAuctionDetailClick(item.getItemId(), "专场拍");
                viewModel.openItemPage(item.getItemId());
            } else if (viewModel.recommendItemLiveData.getValue().getType() == 2) {
                trackAuctionDetailClick(item.getItemId(), "众筹");
                viewModel.openRouteByUrl(item.getCrowdFundingAddr());
            } else if (viewModel.recommendItemLiveData.getValue().getType() == 3) {
                trackAuctionDetailClick(item.getItemId(), "秒杀");
                viewModel.openProfilePage(item.getItemId());
            }
        } else {
            trackAuctionDetailClick(viewModel.getCurrentItem().getIid(), "普通商品");
            viewModel.openItemPage(viewModel.getCurrentItem().getIid());
        }
    }

    /**
     * Always inflates the portrait layout. Landscape is reached later by applying the horizontal
     * constraint sets to these same views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_live_auction_main_push_vertical;
    }

    /**
     * The orientation comes from the activity's requested orientation through isPortrait, not from
     * newConfig. refreshLayout runs afterwards because the new constraints change the measured
     * panel size.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换
        if (isPortrait()) {
            contentVerticalSet.applyTo(contentLayout);
            mainPushVerticalSet.applyTo(mainPushLayout);
        } else {
            contentHorizontalSet.applyTo(contentLayout);
            mainPushHorizontalSet.applyTo(mainPushLayout);
        }

        refreshLayout();
    }

    /**
     * Decides what the panel shows, in this order: the offer dialog is visible, so nothing; a
     * recommended item of type 1, 2 or 3, so its card; a current auction lot, so the auction card;
     * otherwise nothing. For example, a recommended item of type 4 together with a current lot
     * falls through to the auction card. The outer panel's visibility follows that decision, and
     * the panel height is then reported.
     */
    public void refreshLayout() {
        // 广告类型
        View auctionLayout = rootView.findViewById(R.id.layout_main_auction);
        View specialLayout = rootView.findViewById(R.id.layout_main_special);
        View crowdfundingLayout = rootView.findViewById(R.id.layout_main_crowdfunding);
        View secKillLayout = rootView.findViewById(R.id.layout_main_sec_kill);

        // 默认都隐藏
        auctionLayout.setVisibility(View.GONE);
        specialLayout.setVisibility(View.GONE);
        crowdfundingLayout.setVisibility(View.GONE);
        secKillLayout.setVisibility(View.GONE);

        LiveRecommendItemBean item = viewModel.recommendItemLiveData.getValue();
        boolean showModule = false;
        // While the offer dialog is on screen it takes the panel's place, so all cards stay
        // hidden.
        if (offerDialog != null && offerDialog.getDialog() != null && offerDialog.getDialog().isShowing()) {
            showModule = false;
        } else if (item != null && (item.getType() == 1 || item.getType() == 2 || item.getType() == 3)) {
            // 展示特殊类型拍品
            switch (item.getType()) {
                // Each branch shows one card and binds it. All four cards were hidden above, so
                // only one can be visible at a time.
                case 1:
                    specialLayout.setVisibility(View.VISIBLE);
                    bindSpecialItem(item);
                    break;
                case 2:
                    crowdfundingLayout.setVisibility(View.VISIBLE);
                    bindCrowdfundingItem(item);
                    break;
                case 3:
                    secKillLayout.setVisibility(View.VISIBLE);
                    bindSecKillItem(item);
                    break;
                // Cannot be reached, because the enclosing condition admits only types 1, 2 and 3.
                default:
                    break;
            }
            showModule = true;
        } else if (viewModel.getCurrentItem() != null) {
            // 展示拍品
            auctionLayout.setVisibility(View.VISIBLE);
            bindAuction(viewModel.getCurrentItem());
            showModule = true;
        }

        mainPushLayout.setVisibility(showModule ? View.VISIBLE : View.GONE);
        updatePanelHeight();
    }

    /**
     * Binds the type-1 card: cover, title, current price converted from fen by fenToYuanTrimmed,
     * and end time. The button opens the item page, and the coupon hint is hidden. The click
     * listener is replaced on each bind, so it always holds the item bound last.
     */
    private void bindSpecialItem(LiveRecommendItemBean item) {
        // 预览展位
        ImageView iv = rootView.findViewById(R.id.iv_special_cover);
        TextView tvTitle = rootView.findViewById(R.id.tv_special_title);
        TextView tvPrice = rootView.findViewById(R.id.tv_special_price);
        TextView tvStatus = rootView.findViewById(R.id.tv_special_status);
        Button btnOffer = rootView.findViewById(R.id.btn_special_offer);

        ImageLoader.with(iv)
                .loadThumbnail(item.getCover(), 70)
                .error(R.drawable.scene_ic_default)
                .into(iv);

        tvTitle.setText(item.getTitle());
        tvPrice.setText(MoneyUtils.fenToYuanTrimmed(item.getCurrentPrice()));
        tvStatus.setText(String.format("结拍时间:%s", item.getEndTime()));
        btnOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment is detached; without an activity,
                // nothing is opened.
                if (getActivity() == null) {
                    return;
                }
                viewModel.openItemPage(item.getItemId());
            }
        });

        setOfferButtonVisible(View.GONE);
    }

    /**
     * Binds the type-2 crowd-funding card: price, a progress ring and percentage, the amount
     * raised, and the remaining count. The support button tracks the click and opens the
     * crowd-funding URL.
     */
    private void bindCrowdfundingItem(LiveRecommendItemBean item) {
        // 预览展位
        ImageView iv = rootView.findViewById(R.id.iv_crowdfunding_cover);
        TextView tvTitle = rootView.findViewById(R.id.tv_crowdfunding_title);
        TextView tvPrice = rootView.findViewById(R.id.tv_crowdfunding_price);
        Button btnSubmit = rootView.findViewById(R.id.btn_crowdfunding_support);
        CrowdfundingProgressCircleView progress = rootView.findViewById(R.id.progress);
        TextView tvProgress = rootView.findViewById(R.id.tv_progress);
        TextView tvSumPrice = rootView.findViewById(R.id.tv_crowdfunding_sum_price);
        TextView tvTimes = rootView.findViewById(R.id.tv_crowdfunding_time);

        ImageLoader.with(iv)
                .loadThumbnail(item.getCover(), 70)
                .fitCenter()
                .error(R.drawable.scene_ic_default)
                .into(iv);

        tvTitle.setText(item.getTitle());
        tvPrice.setText(MoneyUtils.fenToYuanTrimmed(item.getPrice()));

        // The border colour is reset on every bind, so a reused view does not keep the second
        // colour from an earlier item that had reached 100 percent.
        progress.setProgressTrailBoarderColor(Color.parseColor("#AA925A"));
        // Progress is a percentage that may go past 100; the ring fraction is capped at 1. For
        // example, 250 gives 2.5, which is capped to 1.0 and switches the border to the second
        // colour.
        float percent = Math.min(1.0f, item.getCrowdFundingProgress() / 100f);
        if (percent >= 1.0f) {
            progress.setProgressTrailBoarderColor(Color.parseColor("#B82727"));
        }
        progress.setProgress(percent);
        tvProgress.setText(String.valueOf(item.getCrowdFundingProgress()));
        // The text shrinks as the number grows: below 100 it is 20, from 100 to 9999 it is 13, and
        // from 10000 up it is 11. For example, "250" is shown at size 13.
        if (item.getCrowdFundingProgress() < 100) {
            tvProgress.setTextSize(20);
        } else if (item.getCrowdFundingProgress() >= 10000) {
            tvProgress.setTextSize(11);
        } else {
            tvProgress.setTextSize(13);
        }

        tvSumPrice.setText("已筹:¥" + MoneyUtils.formatAmountWan(item.getCrowdFundingPaidAmount()));
        tvTimes.setText("剩余:" + item.getCrowdFundingRemainingTimes());
        btnSubmit.setOnClickListener(v -> submitCrowdfunding(item, v));

        setOfferButtonVisible(View.GONE);
    }

    /**
     * Sends a click event carrying the crowd-funding label and the auction state, then opens the
     * crowd-funding URL. Nothing happens if the fragment has no activity.
     */
    private void submitCrowdfunding(LiveRecommendItemBean item, View v) {
        if (getActivity() == null) {
            return;
        }
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "offer")
                .addProperty("item_type", "众筹")
                .addProperty("screenStatus", viewModel.getAuctionState())
                .addProperty("item_id", item.getItemId())
                .send();

        viewModel.openRouteByUrl(item.getCrowdFundingAddr());
    }

    /**
     * Binds the type-3 flash-sale card by seckill status: 0 is not started, 1 is running with a
     * countdown, 2 is ended, and 3 is sold out. Statuses 0, 2 and 3 show stock and, when count is
     * above 0, a purchase limit; only their button colours and texts differ. For any other status,
     * stock, limit and countdown all stay hidden and the button keeps its previous look.
     */
    private void bindSecKillItem(LiveRecommendItemBean item) {
        // 预览展位
        ImageView iv = rootView.findViewById(R.id.iv_sec_kill_cover);
        TextView tvTitle = rootView.findViewById(R.id.tv_sec_kill_title);
        TextView tvPrice = rootView.findViewById(R.id.tv_sec_kill_price);
        TextView tvStock = rootView.findViewById(R.id.tv_sec_kill_stock);
        TextView tvCount = rootView.findViewById(R.id.tv_sec_kill_count);
        Button btnBuy = rootView.findViewById(R.id.btn_sec_kill_buy);
        View timeLayout = rootView.findViewById(R.id.layout_sec_kill_time);
        TextView hour = rootView.findViewById(R.id.tv_sec_kill_time_hour);
        TextView minute = rootView.findViewById(R.id.tv_sec_kill_time_minute);
        TextView seconds = rootView.findViewById(R.id.tv_sec_kill_time_second);

        ImageLoader.with(iv)
                .loadThumbnail(item.getCover(), 70)
                .error(R.drawable.scene_ic_default)
                .into(iv);

        tvTitle.setText(item.getTitle());
        tvPrice.setText(MoneyUtils.fenToYuanTrimmed(item.getSeckillPrice()));
        // Reset on every bind, so views switched on for an earlier status do not linger when the
        // status changes.
        timeLayout.setVisibility(View.GONE);
        tvStock.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);

        if (item.getSeckillStatus() == 0) {
            btnBuy.setBackgroundResource(R.drawable.scene_bg_auction_status_preview);
            btnBuy.setText("待开启");
            tvStock.setVisibility(View.VISIBLE);
            tvStock.setText("库存" + item.getStock() + "件");
            if (item.getCount() > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("限购" + item.getCount() + "件");
            }
        } else if (item.getSeckillStatus() == 1) {
            btnBuy.setBackgroundResource(R.drawable.scene_shape_btn_offer);
            btnBuy.setText("去抢购");
            timeLayout.setVisibility(View.VISIBLE);
            // When running, a single count line shows the purchase limit if one exists, and the
            // stock if not.
            tvCount.setVisibility(View.VISIBLE);
            if (item.getCount() > 0) {
                tvCount.setText("限购" + item.getCount() + "件");
            } else {
                tvCount.setText("库存" + item.getStock() + "件");
            }
            // The remaining time, in seconds, is split into hours, minutes and seconds; hours are
            // not capped at 24. For example, 3725 gives 1, 2 and 5, shown as "01", "02" and "05".
            long h = item.getRemain() / 60 / 60;
            long m = (item.getRemain() % (60 * 60)) / 60;
            long s = (item.getRemain() % 60);
            hour.setText(String.format(Locale.CHINA, "%02d", h));
            minute.setText(String.format(Locale.CHINA, "%02d", m));
            seconds.setText(String.format(Locale.CHINA, "%02d", s));
        } else if (item.getSeckillStatus() == 2) {
            btnBuy.setBackgroundResource(R.drawable.scene_bg_live_activity_end);
            btnBuy.setText("已结束");
            tvStock.setVisibility(View.VISIBLE);
            tvStock.setText("库存" + item.getStock() + "件");
            if (item.getCount() > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("限购" + item.getCount() + "件");
            }
        } else if (item.getSeckillStatus() == 3) {
            btnBuy.setBackgroundResource(R.drawable.scene_bg_live_activity_end);
            btnBuy.setText("已售罄");
            tvStock.setVisibility(View.VISIBLE);
            tvStock.setText("库存" + item.getStock() + "件");
            if (item.getCount() > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("限购" + item.getCount() + "件");
            }
        }

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                // Goes straight to the purchase page only while the sale is running and the item
                // has a single SKU. Every other case opens the profile page and sends a
                // detail-click event instead.
                if (item.getSeckillStatus() == 1 && !item.isHasMoreSkuId()) {
                    viewModel.openLiveItemPage(item.getItemId(), item.getSkuId());
                    EventTracker.create()
                            .setPageName("click")
                            .addProperty("component_type", "offer")
                            .addProperty("item_type", "秒杀")
                            .addProperty("screenStatus", viewModel.getAuctionState())
                            .addProperty("item_id", item.getItemId())
                            .send();
                } else {
                    trackAuctionDetailClick(item.getItemId(), "秒杀");
                    viewModel.openProfilePage(item.getItemId());
                }
            }
        });

        setOfferButtonVisible(View.GONE);
    }

    // 是否有优惠券的icon和文案
    private void setOfferButtonVisible(int visible) {
        // Shows or hides the coupon hint text and its rounded background together. The
        // recommended-item cards hide both, and couponObserver shows them when a coupon applies.
        couponMatchText.setVisibility(visible);
        roundBackground.setVisibility(visible);
    }

    /**
     * Binds the auction card. The price shown is the user price if it is non-empty, otherwise the
     * list price; if both are empty, the previous text remains. The card's status text, offer
     * button and quick-offer button are then rebuilt from the same item.
     */
    private void bindAuction(AuctionSnapshot item) {
        ImageView iv = rootView.findViewById(R.id.iv_auction_cover);
        TextView tvTitle = rootView.findViewById(R.id.tv_auction_title);
        TextView tvPrice = rootView.findViewById(R.id.tv_auction_price);

        ImageLoader.with(iv)
                .loadThumbnail(item.getPic(), 70)
                .error(R.drawable.scene_ic_default)
                .into(iv);

        tvTitle.setText(buildTitle(item.getTitle(), item.getHasProxy()));
        if (EmptyUtils.isNotEmpty(item.getUserPrice())) {
            tvPrice.setText(item.getUserPrice());
        } else if (EmptyUtils.isNotEmpty(item.getPrice())) {
            tvPrice.setText(item.getPrice());
        }

        // A coupon lookup starts only when the coupon view model's stored id differs from this
        // lot's id, or its amount differs from the user price in fen. Repeated refreshes of the
        // same lot at the same price therefore send no new request.
        if (couponViewModel.getCouponId() != item.getIid() || couponViewModel.getAmount() != MoneyUtils.parseYuanToFen(item.getUserPrice())) {
            requestCurrentOrder();
        }

        updateAuctionStatus(item);
        bindOfferButton(viewModel.getLiveBean(), item);
        bindQuickOffer(viewModel.getLiveBean(), item, viewModel.getBottomBarLiveData().getValue());
    }

    /**
     * When the flag is set and the fragment is attached, prepends the badge text and a space. A
     * rounded-background span covers only the badge characters, from 0 to text.length(), so the
     * title after it keeps its normal style. An empty title leaves just the badge, or an empty
     * builder.
     */
    private SpannableStringBuilder buildTitle(String title, boolean isFlash) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // getString and ContextCompat.getColor need an attached context, so a detached fragment
        // returns the title without the badge.
        if (isFlash && getContext() != null) {
            String text = getString(R.string.scene_text_flash_auction_badge);
            RoundBackgroundSpan span = new RoundBackgroundSpan(
                    ContextCompat.getColor(getContext(), R.color.scene_color_bg_flash_auction_badge),
                    ContextCompat.getColor(getContext(), R.color.neutralColor6),
                    DensityUtils.dp(2f),
                    DensityUtils.sp(11f)
            );

            builder.append(text);
            builder.append(" ");
            builder.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (EmptyUtils.isNotEmpty(title)) {
            builder.append(title);
        }
        return builder;
    }

    /**
     * Picks the status text. Not started shows the not-started text. Ongoing shows the
     * current-offer text if another bid exists, otherwise the waiting text. Ended with an active
     * status shows the reserve-failed text only when another bid exists and the price step reports
     * the reserve as unmet or failed; otherwise it shows the failed text. Ended with an inactive
     * status shows the offer text or the failed text. A state matching none of these leaves the
     * old text.
     */
    private void updateAuctionStatus(AuctionSnapshot item) {
        if (item == null) {
            return;
        }

        TextView statusText = rootView.findViewById(R.id.tv_auction_status);
        if (AuctionStatusUtils.isNotStarted(item.getState())) {
            statusText.setText(R.string.scene_text_live_auction_current_auction_not_start);
        } else if (AuctionStatusUtils.isOngoing(item.getState())) {
            if (item.hasOtherOffer()) {
                statusText.setText(ScenePriceFormatter.buildCurrentOfferText(getContext(), item));
            } else {
                statusText.setText(R.string.scene_text_live_auction_current_auction_waiting_offer);
            }
        } else if (AuctionStatusUtils.isEnded(item.getState())) {
            if (item.isStatusActive()) {
                if (item.hasOtherOffer()) {
                    if (AuctionStatusUtils.isReserveNotMet(item.getPriceStep()) || AuctionStatusUtils.isReserveFailed(item.getPriceStep())) {
                        statusText.setText(R.string.scene_text_live_auction_current_auction_reserve_price_failed);
                    } else {
                        statusText.setText(R.string.scene_text_live_auction_current_auction_failed);
                    }
                } else {
                    statusText.setText(R.string.scene_text_live_auction_current_auction_failed);
                }
            } else {
                if (item.hasOtherOffer()) {
                    statusText.setText(ScenePriceFormatter.buildCurrentOfferText(getContext(), item));
                } else {
                    statusText.setText(R.string.scene_text_live_auction_current_auction_failed);
                }
            }
        }
    }

    // 出价/参加拍卖按钮，数据不为空时才更新界面
    private void bindOfferButton(AuctionLiveBean bean, AuctionSnapshot item) {
        // A missing bean, a missing item or a detached fragment leaves the button exactly as it
        // was.
        if (bean == null || item == null || getContext() == null) {
            return;
        }

        View layoutOffer = rootView.findViewById(R.id.layout_offer);
        TextView tvOffer = rootView.findViewById(R.id.tv_auction_offer);
        if (AuctionStatusUtils.isNotStarted(item.getState())) {
            // Before the start the button appears only while the offer is pending, that is, while
            // a deposit is still owed, and it reads as "join". While ongoing it is always shown,
            // and isPriceStyle picks between two colour schemes.
            if (viewModel.isOfferPending()) {
                // 待开始拍卖，缴纳保证金后，才能参加拍卖
                tvOffer.setText("参加拍卖");
                tvOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.neutralColor6));
                tvOffer.setVisibility(View.VISIBLE);
                tvOffer.setBackgroundResource(R.drawable.scene_shape_btn_offer);
            } else {
                tvOffer.setVisibility(View.GONE);
            }
        } else if (AuctionStatusUtils.isOngoing(item.getState())) {
            tvOffer.setText("出价");
            tvOffer.setVisibility(View.VISIBLE);
            if (bean.isPriceStyle()) {
                tvOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor1));
                tvOffer.setBackgroundResource(R.drawable.scene_shape_btn_offering);
            } else {
                tvOffer.setTextColor(ContextCompat.getColor(getContext(), R.color.neutralColor6));
                tvOffer.setBackgroundResource(R.drawable.scene_shape_btn_offer);
            }
        } else if (AuctionStatusUtils.isEnded(item.getState())) {
            tvOffer.setVisibility(View.GONE);
        }

        // The click target is the container layout_offer, not the text view. The listener is
        // attached again on each bind, and DebouncedClickListener supplies the debounce.
        DebouncedClickListener.attach(layoutOffer)
                .setClickListener(view -> onOfferClicked(view));
    }

    /**
     * Tracking runs first. onOfferAction then applies the real login, state and deposit checks.
     */
    private void onOfferClicked(View view) {
        ensureOfferAllowed(false);
        onOfferAction();
    }

    // 快速出价
    private void bindQuickOffer(AuctionLiveBean bean, AuctionSnapshot item, TextPair pair) {
        // The quick-offer text is visible only when price style is on and the lot is ongoing. The
        // label is the fixed prefix alone, or the prefix with a new line and "+" followed by the
        // pair's second value; for example, a second value of "100" adds the line "+100". The
        // click listener is set even when the text is hidden and holds this pair, so a tap bids
        // the first value bound last.
        if (bean == null || item == null || pair == null) {
            return;
        }

        if (!bean.isPriceStyle()) {
            quickOfferText.setVisibility(View.GONE);
            return;
        }

        if (AuctionStatusUtils.isNotStarted(item.getState())) {
            quickOfferText.setVisibility(View.GONE);
        } else if (AuctionStatusUtils.isOngoing(item.getState())) {
            StringBuilder builder = new StringBuilder("快速出价");
            if (pair.getSecond() != null) {
                builder.append("\n");
                builder.append("+");
                builder.append(pair.getSecond());
            }
            quickOfferText.setText(builder);
            quickOfferText.setVisibility(View.VISIBLE);
        } else {
            quickOfferText.setVisibility(View.GONE);
        }

        quickOfferText.setOnClickListener(view -> onQuickOfferClicked(pair, view));
    }

    /**
     * Disables the text at once to block repeat taps, tracks the tap, starts the deposit-then-bid
     * chain, and queues re-enabling on the view after quickOfferDelayMillis.
     */
    private void onQuickOfferClicked(TextPair pair, View view) {
        quickOfferText.setEnabled(false);
        ensureOfferAllowed(true);
        ensureDepositThenBid(pair.getFirst());

        if (quickOfferResetTask == null) {
            quickOfferResetTask = ()->resetQuickOffer();
        }
        quickOfferText.postDelayed(quickOfferResetTask, quickOfferDelayMillis);
    }

    // 快速出价，防止连续点击
    private void resetQuickOffer() {
        // The delayed task can fire after the fragment is removed; isAdded stops it from touching
        // the view then.
        if (!isAdded()) {
            return;
        }
        quickOfferText.setEnabled(true);
    }

    /**
     * The dialog's submit handler verifies the entered name and identity number, then runs the
     * action. Clearing the pending-action LiveData stops the same request from reopening the
     * dialog when observers fire again.
     */
    private void showRealNameAuth(Runnable action) {
        RealNameAuthDialogFragment fragment = RealNameAuthDialogFragment.newInstance();
        fragment.setOnSubmitListener((name, identityNumber) ->
            verifyRealName(action, name, identityNumber));
        fragment.show(getChildFragmentManager(), RealNameAuthDialogFragment.class.getSimpleName());
        viewModel.getPendingActionLiveData().setValue(null);
    }

    /**
     * Shows the static loading dialog, which onRealNameVerified dismisses once updateAddress calls
     * back.
     */
    private void verifyRealName(Runnable action, String name, String identityNumber) {
        LoadingDialog.show(getContext());
        viewModel.updateAddress(name, identityNumber, result ->
                onRealNameVerified(action, result));
    }

    /**
     * On success the held action runs, for example continuing the deposit decision. On failure the
     * server's error message is shown as a toast and the action is dropped.
     */
    private void onRealNameVerified(Runnable action, Result2<?> result) {
        LoadingDialog.dismiss();
        if (result.success) {
            if (action != null) {
                action.run();
            }
        } else {
            ToastUtils.showToast(getContext(), result.error.message);
        }
    }

    /**
     * Only sends tracking and blocks nothing. While a deposit is pending in the not-started or
     * ongoing state it records a deposit click. While ongoing with no deposit pending it records
     * an offer or quick-offer click. An ended lot sends nothing.
     */
    private void ensureOfferAllowed(boolean quickOffer) {
        AuctionSnapshot item = viewModel.getCurrentItem();
        if (AuctionStatusUtils.isNotStarted(item.getState())) {
            if (viewModel.isOfferPending()) {
                // 待开始拍卖，缴纳保证金后，才能参加拍卖
                trackDepositClick();
            }
        } else if (AuctionStatusUtils.isOngoing(item.getState())) {
            if (viewModel.isOfferPending()) {
                // 进行中拍卖，缴纳保证金后，才能参加拍卖
                trackDepositClick();
            } else {
                trackOfferEvent(quickOffer);
            }
        }
    }

    private void trackDepositClick() {
        // 支付保证金埋点
        int type = AuctionStatusUtils.isOngoing(viewModel.getCurrentItem().getState()) ? 1 : 0;
        // The type is 1 for an ongoing lot and 0 otherwise.
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "pay_cashDeposit")
                .addProperty("type", type)
                .send();
    }

    // 快速出价、出价埋点
    private void trackOfferEvent(boolean quickOffer) {
        // is_show_coupon is 1 only when the last coupon result succeeded with a positive limit
        // amount, which is the same condition couponObserver uses to show the hint.
        boolean showCoupon = couponViewModel.getOrderLiveData().getValue() != null
                && couponViewModel.getOrderLiveData().getValue().success
                && couponViewModel.getOrderLiveData().getValue().data.getLimitAmount() > 0;
        String componentType = quickOffer ? "quick_offer" : "offer";
        EventTracker.create().setPageName("click")
                .addProperty("component_type", componentType)
                .addProperty("item_type", "直播拍")
                .addProperty("screenStatus", viewModel.getAuctionState())
                .addProperty("is_show_coupon", showCoupon? 1 : 0)
                .addProperty("item_id", viewModel.getCurrentItem().getIid())
                .addProperty("item_price", viewModel.getCurrentItem().getUserPrice())
                .send();
    }

    // 点击出价
    private void onOfferAction() {
        // Guards run in this order: attached activity; login, where a logged-out user gets the
        // login flow with no follow-up; isAuctionRunning, which shows a toast and stops; a current
        // item; and an ended lot, which stops. Before the start only the deposit check runs. While
        // ongoing, the deposit check is followed by the address check and then the offer dialog.
        if (getActivity() == null) {
            return;
        }

        if (!UserSession.INSTANCE.isLoggedIn()) {
            LoginGuard.runAfterLogin(getActivity(), null);
            return;
        }

        if (viewModel.isAuctionRunning()) {
            ToastUtils.showToastRes(getContext(), R.string.scene_toast_privilege_invalid_tip);
            return;
        }

        AuctionSnapshot item = viewModel.getCurrentItem();
        if (item == null) {
            return;
        }

        if (AuctionStatusUtils.isEnded(item.getState())) {
            // 结束拍卖，无法参与拍卖
            return;
        }
        if (AuctionStatusUtils.isNotStarted(item.getState())) {
            checkDepositThen(null);
        } else if (AuctionStatusUtils.isOngoing(item.getState())) {
            checkDepositThen(this::requestOffer);
        }
    }

    private void requestOffer() {
        ensureAddressThen(this::openOfferDialog);
    }

    private void openOfferDialog() {
        showOfferDialog();
    }

    // 点击快速出价
    private void ensureDepositThenBid(String bidPrice) {
        // Same guards as onOfferAction, but only an ongoing lot continues. Not-started and ended
        // lots fall through and do nothing. The chain is deposit check, then address check, then
        // placeBid with the captured price.
        if (getActivity() == null) {
            return;
        }

        if (!UserSession.INSTANCE.isLoggedIn()) {
            LoginGuard.runAfterLogin(getHostActivity(), null);
            return;
        }

        if (viewModel.isAuctionRunning()) {
            ToastUtils.showToastRes(getContext(), R.string.scene_toast_privilege_invalid_tip);
            return;
        }

        AuctionSnapshot item = viewModel.getCurrentItem();
        if (item == null) {
            return;
        }

        if (AuctionStatusUtils.isNotStarted(item.getState()) || AuctionStatusUtils.isEnded(item.getState())) {
            // 待开始拍卖不能快速出价
            // 结束拍卖无法参与拍卖
        } else if (AuctionStatusUtils.isOngoing(item.getState())) {
            checkDepositThen(() -> bidAfterPriceCheck(bidPrice));
        }
    }

    private void bidAfterPriceCheck(String bidPrice) {
        ensureAddressThen(() -> placeBid(bidPrice));
    }

    /**
     * If checkBid rejects the price, nothing else happens here. If sending is not allowed,
     * showOfferFailed handles it. Only when both pass is the offer submitted.
     */
    private void placeBid(String bidPrice) {
        if (viewModel.checkBid(bidPrice)) {
            // 发起出价
            if (!viewModel.canSendOffer()) {
                viewModel.showOfferFailed();
                return;
            }

            viewModel.submitOffer(bidPrice);
        }
    }

    /**
     * A pending offer means the deposit state must be fetched first, behind the loading dialog;
     * handleDepositResult then chooses the next step. With nothing pending, the action runs
     * immediately, and a null action is allowed.
     */
    private void checkDepositThen(Runnable action) {
        if (viewModel.getCurrentItem() == null) {
            return;
        }

        if (viewModel.isOfferPending()) {
            // 检查是否已支付保证金
            showLoading();
            viewModel.fetchPaymentInfo(paymentInfo -> handleDepositResult(action, paymentInfo));
        } else {
            // 已支付保证金，直接继续
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * A null result ends the chain without running the action. The deposit counts as paid when the
     * amount to pay is 0 or less; for example, a to-pay amount of 0 clears the pending flag and
     * runs the action. Real-name verification, when required, comes first and then makes the same
     * paid-or-pay choice in handleDepositChoice.
     */
    private void handleDepositResult(Runnable action, PaymentInfo paymentInfo) {
        if (paymentInfo == null) {
            return;
        }

        boolean depositPaid = paymentInfo.getToPayAmount() <= 0;

        if (paymentInfo.isNeedRealNameAuth()) {
            showRealNameAuth(() -> handleDepositChoice(depositPaid, action, paymentInfo));
        } else if (depositPaid) {
            viewModel.clearOfferPending();
            if (action != null) {
                action.run();
            }
        } else {
            payDepositFlow(paymentInfo, () -> onDepositCompleted(action));
        }
    }

    /**
     * Runs after real-name verification succeeds. It repeats the paid-or-pay choice from
     * handleDepositResult.
     */
    private void handleDepositChoice(boolean depositPaid, Runnable action, PaymentInfo info) {
        if (depositPaid) {
            // 不需要支付了
            viewModel.clearOfferPending();
            if (action != null) {
                action.run();
            }
        } else {
            payDepositFlow(info, () -> onDepositSkipped(action));
        }
    }

    /**
     * Clears the pending flag before running the action, so the next offer tap does not fetch
     * payment info again.
     */
    private void onDepositSkipped(Runnable action) {
        viewModel.clearOfferPending();
        if (action != null) {
            action.run();
        }
    }

    /**
     * Same steps as onDepositSkipped, used when no real-name verification came before payment.
     */
    private void onDepositCompleted(Runnable action) {
        viewModel.clearOfferPending();
        if (action != null) {
            action.run();
        }
    }

    /**
     * Nothing happens without a live activity or payment info. The first time on this device,
     * according to a persisted MMKV flag, opens the full deposit page and runs the action only
     * when that page returns RESULT_OK. Every later call shows the compact deposit dialog instead,
     * whose confirm button loads pay info and pays. The action may be null, as in the win flow.
     */
    private void payDepositFlow(PaymentInfo info, Runnable action) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (info == null) {
            return;
        }

        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv.decodeBool("keyFirstPayDeposit", true)) {
            Router.create()
                    .securityDeposit(info.getTotalAmount(), info.getPaidAmount(), info.getToPayAmount(), info.getCreditRemainAmount(), viewModel.getLiveBean().getDepositAgreementTitle(), viewModel.getLiveBean().getDepositAgreementUrl())
                    .startForResult(getActivity(), requestCodePayDeposit, new ActivityResultCallback2() {
                @Override
                public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (action != null) {
                            action.run();
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            // The flag is written right after the page is launched, not on success. A cancelled
            // first visit therefore still switches later calls to the dialog.
            mmkv.encode("keyFirstPayDeposit", false);
        } else {
            // 弹窗支付
            AuctionDialogs.showSecurityDepositDialog(getActivity(), info.getPaidAmount(), info.getToPayAmount(), info.getCreditRemainAmount(), viewModel.getLiveBean().getDepositAgreementTitle(), viewModel.getLiveBean().getDepositAgreementUrl(), () -> payDepositAndResume(info, action));
        }
    }

    // 支付保证金，并恢复接下来的流程
    private void payDepositAndResume(PaymentInfo info, Runnable action) {
        fetchPayInfoThen(info.getTotalAmount(), action);
    }

    // 拉取保证金支付信息，并恢复后面的流程
    private void fetchPayInfoThen(long depositId, Runnable action) {
        // The view model loads a pay-info string, and onPayInfoReady hands it to payOrSkip
        // together with the action to resume.
        viewModel.loadDepositInfo(depositId, payInfo -> onPayInfoReady(action, payInfo));
    }

    private void onPayInfoReady(Runnable action, String payInfo) {
        payOrSkip(payInfo, action);
    }

    /**
     * An empty or null pay-info string means there is nothing to pay, so the action runs at once.
     * Otherwise payment starts through PayCenter.
     */
    private void payOrSkip(String payInfo, Runnable action) {
        if (TextUtils.isEmpty(payInfo)) {
            if (action != null) {
                action.run();
            }
        } else {
            startPay(payInfo, action);
        }
    }

    // 调起支付
    private void startPay(String payInfo, Runnable action) {
        // The activity is captured once and passed to the static result handler, which then does
        // not need the fragment to still be attached.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        PayCenter.pay(activity, new PrePayInfo(payInfo), result -> {
            onPayResult(activity, action, result);
        });
    }

    /**
     * A finishing activity ignores the result. On success the action runs before the success
     * toast; on failure only the failure toast appears and the action is dropped.
     */
    private static void onPayResult(FragmentActivity activity, Runnable action, PayResult result) {
        if (activity.isFinishing()) {
            return;
        }

        if (result.isSuccess()) {
            if (action != null) {
                action.run();
            }
            ToastUtils.showToast(activity, "购买保证金成功，请立即出价");
        } else {
            ToastUtils.showToast(activity, "保证金购买失败，请重新购买或私信示例客服");
        }
    }

    // 是否提醒收货地址，保证有收货地址
    private void ensureAddressThen(Runnable action) {
        // With the live bean already loaded, the remind flag is checked immediately: when set, the
        // action runs, and when not set, the address editor opens. Without the bean, the session
        // is loaded first and the same check runs in the callback.
        if (viewModel.hasLiveBean()) {
            if (viewModel.isRemindChecked()) {
                action.run();
            } else {
                openAddressEdit(action);
            }
        } else {
            viewModel.loadSessionThen(() -> ensureAddressIfNeeded(action));
        }
    }

    private void ensureAddressIfNeeded(Runnable action) {
        if (viewModel.isRemindChecked()) {
            action.run();
        } else {
            openAddressEdit(action);
        }
    }

    /**
     * Any open dialog is dismissed first, so at most one offer dialog exists. A new one is created
     * only for an ongoing lot and is shown in the grandparent's child fragment manager, which must
     * exist. The panel is then hidden and its height reported, and the dialog's height callback
     * reports the height again when it changes.
     */
    private void showOfferDialog() {
        if (offerDialog != null && offerDialog.getDialog() != null && offerDialog.getDialog().isShowing()) {
            offerDialog.dismiss();
        }

        AuctionSnapshot item = viewModel.getCurrentItem();
        if (item != null && AuctionStatusUtils.isOngoing(item.getState())) {
            EventTracker.create()
                    .setPageName("pop")
                    .addProperty("position", "offer_popup")
                    .send();

            if (getParentFragment() == null || getParentFragment().getParentFragment() == null) {
                return;
            }

            offerDialog = AuctionLiveOfferDialog.newInstance(!isPortrait());
            FragmentUtils.showFragment(getParentFragment().getParentFragment().getChildFragmentManager(), offerDialog, AuctionLiveOfferDialog.class.getSimpleName());
            offerDialog.setOnDismissListener(di -> onOfferDialogDismissed(di));
            offerDialog.setHeightListener(new AuctionLiveOfferDialog.OnHeightChangedListener() {
                @Override
                public void onHeightChanged(int panelHeight) {
                    updatePanelHeight();
                }
            });
            if (listener != null) {
                listener.onOfferDialogShown();
            }

            mainPushLayout.setVisibility(View.GONE);
            updatePanelHeight();
        }
    }

    /**
     * Once the dialog is gone, refreshLayout no longer sees it showing and restores the card and
     * panel height. The listener is then told the dialog is hidden.
     */
    private void onOfferDialogDismissed(DialogInterface di) {
        refreshLayout();

        if (listener != null) {
            listener.onOfferDialogHidden();
        }
    }

    private void openAddressEdit(final Runnable action) {
        // Opens the address editor for a result with classify set to 2. Only RESULT_OK reloads the
        // session and then runs the action; a cancel or any other result drops the action.
        Router2.from(getHostActivity())
                .putInt("classify", 2)
                .goForResult("dj://app/user/address/edit", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            viewModel.loadSessionThen(action);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void requestCurrentOrder() {
        // Public and called from bindAuction and from the portal event. It requires a logged-in
        // user, a current item, and a non-empty string from getCurrentItemTitle, which is parsed
        // from yuan to fen as the amount. Coupons are requested only for lots that are not started
        // or ongoing.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            return;
        }

        AuctionSnapshot currentItem = viewModel.getCurrentItem();
        if (currentItem == null) {
            return;
        }

        String price = viewModel.getCurrentItemTitle();
        if (EmptyUtils.isEmpty(price)) {
            return;
        }

        if (AuctionStatusUtils.isNotStarted(currentItem.getState()) || AuctionStatusUtils.isOngoing(currentItem.getState())) {
            couponViewModel.requestOrder(currentItem.getIid(), MoneyUtils.parseYuanToFen(price), 1, viewModel.getLiveBean().getHuid());
        }
    }

    // 优惠券查询observer
    private final NonNullObserver<Result2<CouponSummary>> couponObserver = new NonNullObserver<Result2<CouponSummary>>() {
        @Override
        public void onValue(Result2<CouponSummary> result) {
            // Only a successful result changes the hint. A positive limit amount shows text built
            // from the amount in yuan; a zero or negative amount hides it. A failed result leaves
            // the hint as it was and does not report a new height.
            if (result.success) {
                if (result.data.getLimitAmount() > 0) {
                    setOfferButtonVisible(View.VISIBLE);
                    String text = String.format("%s元券可用", MoneyUtils.fenToYuanTrimmed(result.data.getLimitAmount()));
                    couponMatchText.setText(text);
                } else {
                    setOfferButtonVisible(View.GONE);
                }

                updatePanelHeight();
            }
            // The first result is tracked even when it failed, with is_show_coupon 0 when data is
            // null or the limit is not positive.
            if (isFirstCouponLoad) {
                int showCoupon = (result.data == null || result.data.getLimitAmount() <= 0) ? 0 : 1;
                EventTracker.create()
                        .setPageName("request")
                        .addProperty("is_show_coupon", showCoupon)
                        .send();
            }
            isFirstCouponLoad = false;
        }
    };

    // 收到事件后重新查询优惠券
    private final ChannelListener portalListener = new ChannelListener() {
        @Override
        public void onReceive(int event, Bundle bundle) {
            // Event 10001 fetches coupons again only when a current auction item exists.
            if (event == 10001) {
                if (viewModel.getCurrentItem() != null) {
                    requestCurrentOrder();
                }
            }
        }
    };

    /**
     * Anything other than an explicit portrait request counts as landscape. For example,
     * SCREEN_ORIENTATION_UNSPECIFIED returns false and selects the horizontal sets. Without an
     * activity, the method returns true.
     */
    private boolean isPortrait() {
        return getActivity() == null || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Removes any pending quick-offer re-enable and undoes the portal registration made in
     * initViewModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quickOfferResetTask != null) {
            quickOfferText.removeCallbacks(quickOfferResetTask);
        }
        PortalManager.getInstance().unregister(10001, portalListener);
    }

    private void updatePanelHeight() {
        if (listener == null) {
            return;
        }

        // Reset to 0 first, so the listener reads 0 when neither the dialog nor the panel is
        // visible.
        panelHeight = 0;
        if (offerDialog != null && offerDialog.getDialog() != null && offerDialog.getDialog().isShowing()) {
            panelHeight = offerDialog.getContentHeight();
        } else if (mainPushLayout.getVisibility() == View.VISIBLE) {
            // Measured at full screen width and at most screen height, so the height is known even
            // before a layout pass. The coupon hint is a child, so this same pass measures it. For
            // example, a panel measuring 300 with a visible 40-pixel hint reports 260.
            mainPushLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(), View.MeasureSpec.AT_MOST));
            int couponSize = couponMatchText != null && couponMatchText.getVisibility() == View.VISIBLE ? couponMatchText.getMeasuredHeight() : 0;
            panelHeight = mainPushLayout.getMeasuredHeight() - couponSize;
        }
        listener.onPanelSizeChanged();
    }

    // 拍卖详情埋点
    private void trackAuctionDetailClick(long auctionId, String type) {
        // Sends the auction-detail click event with the item id, the type label chosen by the
        // caller, and the current auction state.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "auctionDetail")
                .addProperty("itemType", type)
                .addProperty("id", auctionId)
                .addProperty("screenStatus", viewModel.getAuctionState())
                .send();
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * onPanelSizeChanged fires after panelHeight is recomputed. The shown and hidden callbacks
     * fire when the offer dialog opens and when it is dismissed.
     */
    public interface OfferPanelListener {
        void onPanelSizeChanged();

        void onOfferDialogShown();

        void onOfferDialogHidden();
    }

}
