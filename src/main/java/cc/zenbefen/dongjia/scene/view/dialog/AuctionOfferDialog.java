/*
 * Bottom-sheet dialog for choosing and placing an auction offer, backed by the auction view model
 * from the container fragment and its own coupon view model. The chosen price lives in
 * priceLiveData; every write to it reaches updatePrice, which redraws the price and the step
 * buttons and may request a coupon estimate. The coupon result goes to couponObserver, whose
 * two-step couponMode logic may send a second request for the next offer step. Page status,
 * current bid and countdown LiveData redraw the status area, dismiss the dialog or refill the bid
 * row, and the bid button hands the dialog to an external listener.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.coupon.datamodel.CouponSummary;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.utils.VipIconHelper;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionDetailContainerFragment;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.scene.widget.CountDownAuctionLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AuctionOfferDialog extends BottomSheetDialogFragment {

    private TextView titleView;
    private TextView subTitleView;
    private TextView bidStateView;
    private TextView priceView;

    private TextView currentPriceView;
    private TextView currentUserName;

    private TextView priceLabel;
    private ImageView currentUserAvatar;
    private ImageView vipLevelIcon;
    private View decreaseButton;
    private View increaseButton;
    private View bidButton;
    private View titleLayout;
    private View couponMatchLayout;
    private TextView couponMatchText;
    private ImageView couponTipIcon;

    private CountDownAuctionLayout countDown;
    private OnDialogClickListener dialogClickListener;
    private NewAuctionViewModel auctionViewModel;
    private CouponDetailViewModel couponViewModel;

    // 1: estimated price for the chosen offer, 2: hint to raise the offer for a bigger coupon
    private int couponMode = 0;

    /**
     * Chosen offer in fen; the price shown, the step buttons and the coupon request all come from
     * this value.
     */
    private MutableLiveData<Long> priceLiveData = new MutableLiveData<>();
    private PriceEditDialog priceInputDialog;
    /**
     * Ignores failed results. With a positive limit amount it shows the hint for the current mode;
     * otherwise a first miss moves to mode 2 and asks again at the next offer step, and a second
     * miss hides the hint row.
     */
    private final NonNullObserver<Result2<CouponSummary>> couponObserver = new NonNullObserver<Result2<CouponSummary>>() {
        @Override
        public void onValue(Result2<CouponSummary> couponSummaryResult2) {
            if (couponSummaryResult2.success) {
                // The same limit test decides both modes: mode 1 prints getAmount, while mode 2
                // prints getLimitAmount as the reduction.
                if (couponSummaryResult2.data.getLimitAmount() > 0) {
                    couponMatchLayout.setVisibility(View.VISIBLE);
                    if (couponMode == 1) {
                        String amount = MoneyUtils.fenToYuanTrimmed(couponSummaryResult2.data.getAmount());
                        String value = String.format("用券后，预计最低到手价：¥%s", amount);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
                        // The size and bold spans run from the amount's start to the end of the
                        // string, so the "¥" before it stays at normal size.
                        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(15.0F)), value.indexOf(amount), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), value.indexOf(amount), value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        couponMatchText.setText(ssb);
                    } else if (couponMode == 2) {
                        // The extra amount is next step minus current price, so a price of 10000
                        // fen with a next offer of 12000 fen formats 2000 fen.
                        String addAmount = MoneyUtils.fenToYuanTrimmed(auctionViewModel.getNextOffer(getPrice()) - getPrice());
                        String decreaseAmount = MoneyUtils.fenToYuanTrimmed(couponSummaryResult2.data.getLimitAmount());
                        String value = String.format("再加价¥%s，可减¥%s", addAmount, decreaseAmount);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
                        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(15.0F)), value.indexOf(addAmount), value.indexOf(addAmount) + addAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), value.indexOf(addAmount), value.indexOf(addAmount) + addAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(15.0F)), value.indexOf(decreaseAmount), value.indexOf(decreaseAmount) + decreaseAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), value.indexOf(decreaseAmount), value.indexOf(decreaseAmount) + decreaseAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        couponMatchText.setText(ssb);
                    }
                } else {
                    // Mode 1 found no usable coupon, so the same order is requested at
                    // getNextOffer(getPrice()); its result returns to this observer in mode 2.
                    if (couponMode < 2) {
                        couponMode = 2;
                        couponViewModel.requestOrder(auctionViewModel.getAuctionId(), auctionViewModel.getNextOffer(getPrice()), 1, auctionViewModel.getAuction().getCouponScope());
                    } else {
                        // INVISIBLE keeps the row's space in the layout, so the sheet does not
                        // change height when the hint goes away.
                        couponMatchLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    public static AuctionOfferDialog newInstance() {
        return new AuctionOfferDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BaseBottomSheetDialog(getActivity());
    }

    /**
     * A null info hides the title and countdown. Otherwise the branches show a counting state at
     * progress 10, a stopped state at progress 0, or an animated progress for the current count
     * and time.
     */
    private void updateAuctionStatus(CountDownInfo info) {
        if (info == null) {
            titleLayout.setVisibility(View.GONE);
            countDown.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText("示例拍卖师正在结拍");
            // Online auctions hide the subtitle; for the other kind it is set here, but its
            // visibility is never set back to VISIBLE.
            if (auctionViewModel.isOnlineAuction()) {
                subTitleView.setVisibility(View.GONE);
            } else {
                subTitleView.setText("有新出价会从 5 重新倒计至结拍");
            }
            countDown.setVisibility(View.VISIBLE);
            if (info.isCounting()) {
                countDown.setStatusText("开始\n结拍");
                countDown.setProgress(10);
            } else if (info.isStopped()) {
                countDown.setStatusText("暂停\n拍卖");
                countDown.setProgress(0);
            } else {
                countDown.setProgressText(info.getCount());
                countDown.animateProgress(info.getCount(), info.getTime());
            }
        }
    }

    /**
     * A non-null record fills the avatar, name, price, tier icon and tag from the record; a null
     * record shows the start price and the no-bid text.
     */
    private void updateCurrentBid(BidRecord record) {
        if (record != null) {
            currentUserAvatar.setVisibility(View.VISIBLE);
            priceLabel.setText("当前价");
            ImageLoader.with(currentUserAvatar).load(ImageUrlHelper.resolveUrl(record.getBidderName())).circleCrop().into(currentUserAvatar);
            currentPriceView.setText(formatPrice(record.getBidPrice()));
            currentUserName.setText(record.getBidderAvatar());
            if (record.isProxy()) {
                vipLevelIcon.setVisibility(View.VISIBLE);
                int icon = VipIconHelper.getVipIconRes(record.getBidType());
                // A zero resource id leaves the icon visible with whatever image it already had.
                if (icon != 0) {
                    vipLevelIcon.setImageResource(icon);
                }
            } else {
                vipLevelIcon.setVisibility(View.GONE);
            }
            if (record.isVisible()) {
                bidStateView.setVisibility(View.VISIBLE);
                bidStateView.setText("代理");
            } else {
                // When the record has no proxy tag, the own-bid tag shows only when getItemId
                // equals the logged-in user's uid.
                if (record.getItemId() == UserSession.INSTANCE.getUserInfo().getUid()) {
                    bidStateView.setVisibility(View.VISIBLE);
                    bidStateView.setText("自己");
                } else {
                    bidStateView.setVisibility(View.GONE);
                }
            }
        } else {
            vipLevelIcon.setVisibility(View.GONE);
            priceLabel.setText("起拍价");
            // With no bid, special auctions with a positive delay show getOfferPriceNow; all
            // others show getStartPrice.
            if (auctionViewModel.isSpecialAuction() && auctionViewModel.getDelayTime() > 0) {
                currentPriceView.setText(formatPrice(auctionViewModel.getOfferPriceNow()));
            } else {
                currentPriceView.setText(formatPrice(auctionViewModel.getStartPrice()));
            }
            currentUserAvatar.setVisibility(View.GONE);
            currentUserName.setText("当前无人出价");
            bidStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for every priceLiveData write, including refreshPrice. It redraws the price and button
     * states and restarts the coupon lookup.
     */
    private void updatePrice(Long price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("¥ ");
        int length = ssb.length();
        // INCLUSIVE_EXCLUSIVE covers only the "¥ " prefix, so the amount appended after it keeps
        // the TextView's own size.
        ssb.setSpan(new AbsoluteSizeSpan(18, true), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(MoneyUtils.formatAmountWan(price));
        priceView.setText(ssb);
        // Decrease stays enabled only while the price is strictly above getMinOffer; at exactly
        // the minimum it turns off.
        decreaseButton.setEnabled(price > auctionViewModel.getMinOffer());
        increaseButton.setEnabled(price < 99999999900L);
        // Each price change resets the coupon flow to mode 1, dropping any mode 2 state from the
        // previous price.
        couponMode = 1;
        // Only isTypeZero auctions request a coupon estimate; for the others the hint row is never
        // updated.
        if(auctionViewModel.isTypeZero()) {
            couponViewModel.requestOrder(auctionViewModel.getAuctionId(), price, 1, auctionViewModel.getAuction().getCouponScope());
        }
    }

    /**
     * Dismisses when isOfferTooLow returns true; it runs on every page status change.
     */
    private void dismissIfEnded() {
        if (auctionViewModel.isOfferTooLow()) {
            dismiss();
        }
    }

    /**
     * Same layout as updatePrice with a 16 dip prefix; it is used for the current-bid price.
     */
    private SpannableStringBuilder formatPrice(long price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("¥ ");
        int length = ssb.length();
        ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(MoneyUtils.formatAmountWan(price));
        return ssb;
    }

    /**
     * Returns 0 before any price has been set.
     */
    public long getPrice() {
        return priceLiveData.getValue() != null ? priceLiveData.getValue() : 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scene_dialog_auction_bid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countDown = view.findViewById(R.id.countDownProgress);
        titleLayout = view.findViewById(R.id.layoutTitle);
        titleView = view.findViewById(R.id.tvTitle);
        subTitleView = view.findViewById(R.id.tvSubTitle);
        currentUserAvatar = view.findViewById(R.id.ivCurrentUser);
        currentUserName = view.findViewById(R.id.tvCurrentUser);
        bidStateView = view.findViewById(R.id.tvBidState);
        currentPriceView = view.findViewById(R.id.tvCurrentPrice);
        increaseButton = view.findViewById(R.id.btnPriceIncrease);
        decreaseButton = view.findViewById(R.id.btnPriceDecrease);
        priceView = view.findViewById(R.id.tvPrice);
        bidButton = view.findViewById(R.id.btnBiding);
        priceLabel = view.findViewById(R.id.tvPriceLabel);
        vipLevelIcon = view.findViewById(R.id.ivVipLevel);
        couponMatchLayout = view.findViewById(R.id.layout_coupon_match);
        couponMatchText = view.findViewById(R.id.tv_coupon_match);
        couponTipIcon = view.findViewById(R.id.iv_coupon_tip);

        increaseButton.setOnClickListener(this::onIncreaseClick);
        decreaseButton.setOnClickListener(this::onDecreaseClick);
        priceView.setOnClickListener(this::onPriceClick);
        bidButton.setOnClickListener(this::onBidClick);
        couponTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip dialog's text follows the current mode; in mode 0 the icon does nothing.
                if (couponMode == 1) {
                    CouponTipDialog.newInstance().setTipType(CouponTipDialog.TYPE_PRE_CALC).show(getChildFragmentManager(), "CouponTipDialog");
                } else if (couponMode == 2) {
                    CouponTipDialog.newInstance().setTipType(CouponTipDialog.TYPE_ADD_PRICE).show(getChildFragmentManager(), "CouponTipDialog");
                }
            }
        });
    }

    private void onIncreaseClick(View view) {
        increaseOffer();
    }

    private void onDecreaseClick(View view) {
        decreaseOffer();
    }

    private void onPriceClick(View view) {
        showPriceInput();
    }

    /**
     * The dialog does not dismiss itself or read the price here; the listener decides, and it can
     * call getPrice on the passed dialog.
     */
    private void onBidClick(View view) {
        if (dialogClickListener != null) {
            dialogClickListener.onDialogClick(AuctionOfferDialog.this);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the price input dialog only if it is showing, so its window does not outlive this
        // fragment.
        if (priceInputDialog != null && priceInputDialog.isShowing()) {
            priceInputDialog.dismiss();
            priceInputDialog = null;
        }
        super.onDestroy();
    }

    private void showPriceInput() {
        priceInputDialog = new PriceEditDialog(getActivity());
        priceInputDialog
                .setPrice(getPrice())
                .setHintPrice(getPrice())
                .setListener(this::onPriceInputConfirmed)
                .show();
    }

    /**
     * The input dialog is closed first. A value that fails isOfferSameAsMin shows the view model's
     * error toast and leaves the price unchanged; any other value goes through clampOffer before
     * setPrice.
     */
    private void onPriceInputConfirmed(PriceEditDialog dialog) {
        dialog.dismiss();
        long value = dialog.getPriceFen();
        if (!auctionViewModel.isOfferSameAsMin(value)) {
            ToastUtils.showToast(getActivity(), auctionViewModel.formatOfferError(value));
            return;
        }
        setPrice(auctionViewModel.clampOffer(value));
    }

    /**
     * Both step methods take the neighbouring step from the view model for the current price, and
     * setPrice sends it back through updatePrice.
     */
    private void decreaseOffer() {
        long value;
        value = auctionViewModel.getPreviousOffer(getPrice());
        setPrice(value);
    }

    private void increaseOffer() {
        long value;
        value = auctionViewModel.getNextOffer(getPrice());
        setPrice(value);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show throws IllegalStateException after the host has saved its state; the fallback
        // adds the fragment with commitAllowingStateLoss, so the dialog can be lost if the state
        // is restored.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early when there is no auction view model leaves couponViewModel null and
        // registers no observers.
        auctionViewModel = AuctionDetailContainerFragment.getAuctionViewModel(this);
        if (auctionViewModel == null) {
            return;
        }
        couponViewModel = new ViewModelProvider(this).get(CouponDetailViewModel.class);
        auctionViewModel.getPageStatus().observe(this, this::onStatusChanged);
        // Observers are bound to the fragment lifecycle, which delivers values only once started,
        // after onViewCreated has found the views. A price set before show reaches updatePrice at
        // that point.
        priceLiveData.observe(this, this::onPriceChanged);
        auctionViewModel.getCurrentOfferLiveData().observe(this, this::onBidChanged);
        auctionViewModel.getPriceState().observe(this, this::onAuctionChanged);

        // couponObserver is a final field, so the same instance receives every coupon result for
        // this fragment.
        couponViewModel.getOrderLiveData().observe(this, couponObserver);
    }

    private void onStatusChanged(Integer integer) {
        dismissIfEnded();
    }

    private void onPriceChanged(Long price) {
        updatePrice(price);
    }

    private void onBidChanged(BidRecord record) {
        updateCurrentBid(record);
    }

    private void onAuctionChanged(CountDownInfo countDownInfo) {
        updateAuctionStatus(countDownInfo);
    }

    public AuctionOfferDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.dialogClickListener = listener;
        return this;
    }

    public AuctionOfferDialog setPrice(long fen) {
        priceLiveData.setValue(fen);
        return this;
    }

    /**
     * Writes the current value again so updatePrice runs and the coupon estimate is requested
     * anew.
     */
    public void refreshPrice() {
        priceLiveData.setValue(getPrice());
    }

    public interface OnDialogClickListener {

        void onDialogClick(AuctionOfferDialog dialog);
    }
}
