/*
 * Shows a bottom sheet where the user types a bid amount, and hands the bid button click to a
 * caller-supplied listener. onCreate takes the auction view model from the container fragment and
 * subscribes to its LiveData, while onViewCreated binds the views; observers only fire once the
 * fragment is started, so the views exist by then. Each update redraws the top price, the latest
 * bidder row, the countdown ring or the bid count, or closes the dialog. While resumed, a keyboard
 * popup window reports keyboard height. When that height is zero or less, the typed price goes to
 * the coupon view model, whose result drives the coupon line and tracking events.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.coupon.datamodel.CouponSummary;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.utils.KeyboardPopupWindow;
import cc.zenbefen.dongjia.scene.utils.VipIconHelper;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionDetailContainerFragment;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.scene.widget.CountDownAuctionLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialog is its own TextWatcher on the price field, so input formatting lives in
 * afterTextChanged below.
 */
public class AuctionOfferAnPaiDialog extends BottomSheetDialogFragment implements TextWatcher {

    private CountDownAuctionLayout auctionCountDown;

    private View titleLayout;

    private TextView titleText;

    private TextView subTitleText;

    private ImageView currentUserAvatar;

    private TextView currentUserName;

    private TextView userPriceText;

    private EditText priceInput;

    private View biddingButton;

    /**
     * Set through setListener; when it is null, a click only sends the tracking event.
     */
    private DialogClickListener listener;

    private PriceInputDialog progressDialog;

    /**
     * Shared with the container fragment rather than created here; it stays null if the container
     * returns none.
     */
    private NewAuctionViewModel auctionViewModel;

    private CouponDetailViewModel couponViewModel;

    private View currentUserLayout;

    private View couponMatchLayout;

    private TextView couponMatchText;

    private ImageView couponTipIcon;

    public static AuctionOfferAnPaiDialog newInstance() {
        return new AuctionOfferAnPaiDialog();
    }

    /**
     * Created and shown in onViewCreated and released in onDestroy; its height callback exists
     * only between onResume and onPause.
     */
    private KeyboardPopupWindow countDown;

    /**
     * Handles the coupon quote for the typed price: a failed result leaves the coupon line as it
     * was, a positive limit amount shows the line, and any other successful result hides it with
     * INVISIBLE so the layout keeps its space.
     */
    private final NonNullObserver<Result2<CouponSummary>> couponObserver = new NonNullObserver<Result2<CouponSummary>>() {
        @Override
        public void onValue(Result2<CouponSummary> couponSummaryResult2) {
            if (couponSummaryResult2.success) {
                if (couponSummaryResult2.data.getLimitAmount() > 0) {
                    couponMatchLayout.setVisibility(View.VISIBLE);
                    String price = MoneyUtils.fenToYuanTrimmed(couponSummaryResult2.data.getAmount());
                    String priceStr = String.format("用券后，预计最低到手价：¥%s", price);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceStr);
                    // The prefix contains no digits, so indexOf finds the amount itself; for an
                    // amount string of "88" the size and bold spans run from those two characters
                    // to the end.
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(15.0f)), priceStr.indexOf(price), priceStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), priceStr.indexOf(price), priceStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    couponMatchText.setText(spannableStringBuilder);

                    // The enabled flag makes this exposure event fire once; it is cleared right
                    // after, so later coupon results send nothing until the view model sets it
                    // again. At this point the limit amount is already positive, so isShowCoupon
                    // resolves to 1.
                    if (auctionViewModel.enabled) {
                        int isShowCoupon = 0;
                        if (couponSummaryResult2 != null && couponSummaryResult2.data != null) {
                            if (couponSummaryResult2.data.getLimitAmount() > 0) {
                                isShowCoupon = 1;
                            }
                        }
                        EventTracker.create()
                                .setPageName("request")
                                .addProperty("is_show_coupon", isShowCoupon)
                                .send();
                    }
                    auctionViewModel.enabled = false;
                } else {
                    couponMatchLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BaseBottomSheetDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.scene_dialog_auction_anpai, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        auctionCountDown = view.findViewById(R.id.countDownProgress);
        titleLayout = view.findViewById(R.id.layoutTitle);
        titleText = view.findViewById(R.id.tvTitle);
        subTitleText = view.findViewById(R.id.tvSubTitle);
        currentUserAvatar = view.findViewById(R.id.ivCurrentUser);
        currentUserName = view.findViewById(R.id.tvCurrentUser);
        userPriceText = view.findViewById(R.id.tvUserPrice);
        priceInput = view.findViewById(R.id.tvPrice);
        biddingButton = view.findViewById(R.id.btnBiding);
        currentUserLayout = view.findViewById(R.id.layoutCurrentUser);
        couponMatchLayout = view.findViewById(R.id.layout_coupon_match);
        couponMatchText = view.findViewById(R.id.tv_coupon_match);
        couponTipIcon = view.findViewById(R.id.iv_coupon_tip);

        priceInput.addTextChangedListener(this);
        biddingButton.setOnClickListener(this::onBiddingClick);

        // Sets the hint before any price update arrives, so an empty field never shows a bare
        // input.
        showPriceHint();
        countDown = new KeyboardPopupWindow(getActivity()).show();

        couponTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the child fragment manager so the tip dialog belongs to this dialog.
                CouponTipDialog.newInstance()
                        .setTipType(1)
                        .show(getChildFragmentManager(), "CouponTipDialog");
            }
        });
    }

    /**
     * The listener runs before tracking, so the event is sent even when no listener is set.
     */
    private void onBiddingClick(View view) {
        if (listener != null) {
            listener.onDialogClick(this);
        }
        reportBidClick();
    }

    private void reportBidClick() {
        //   提交出价    x=confirm_chujia
        Map<String, Object> properties = new HashMap<>();
        properties.put("x", "confirm_chujia");
        // couponViewModel is null when onCreate returned early, and the LiveData value is null
        // before any quote arrives; both cases report "0". Unlike the exposure event, the flag is
        // sent as a string here.
        if (couponViewModel != null && couponViewModel.getOrderLiveData().getValue() != null && couponViewModel.getOrderLiveData().getValue().success
                && couponViewModel.getOrderLiveData().getValue().data.getLimitAmount() > 0) {
            properties.put("is_show_coupon", "1");
        } else {
            properties.put("is_show_coupon", "0");
        }
        EventTracker.create()
                .setPageName("click")
                .addProperties(properties)
                .send();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Releases the popup window before the fragment is torn down; countDown is set in
        // onViewCreated, so this relies on the view having been created.
        countDown.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the callback so keyboard changes while paused do not trigger coupon requests;
        // onResume attaches a new one.
        countDown.setCallback(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        countDown.setCallback(new KeyboardPopupWindow.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // A height of zero or less requests a coupon quote for the current input; for
                // example, typing 500 and then closing the keyboard sends the parsed 500 as the
                // price argument, and couponObserver updates the coupon line.
                if (height <= 0) {
                    couponViewModel.requestOrder(auctionViewModel.getAuctionId(),
                            getOfferPrice(), 1,
                            auctionViewModel.getAuction().getId());
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the normal show throws IllegalStateException, the dialog is added again with
        // commitAllowingStateLoss, so it can still appear at the cost of possible state loss.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the shared view model the method returns before any observer is registered, and
        // couponViewModel stays null.
        auctionViewModel = AuctionDetailContainerFragment.getAuctionViewModel(this);
        if (auctionViewModel == null) {
            return;
        }
        // Scoped to this dialog, so the coupon state is discarded together with the dialog.
        couponViewModel = new ViewModelProvider(this).get(CouponDetailViewModel.class);

        // Each change to the auction status re-checks whether the dialog should close.
        auctionViewModel.getPageStatus().observe(this, this::onCloseSignal);

        // The value from getMaxOfferTime is treated as the current top price and redraws both the
        // price and the hint.
        auctionViewModel.getMaxOfferTime().observe(this, this::onPriceChanged);

        auctionViewModel.getCurrentOfferLiveData().observe(this, this::onBidderChanged);

        auctionViewModel.getPriceState().observe(this, this::onAuctionStatusChanged);

        auctionViewModel.getAuctionStatus().getLiveData().observe(this, this::showBidCount);

        couponViewModel.getOrderLiveData().observe(this, couponObserver);
    }

    /**
     * The emitted value is ignored; the decision comes from the view model's own state.
     */
    private void onCloseSignal(Integer value) {
        dismissIfFinished();
    }

    private void onPriceChanged(Long price) {
        //设置当前最高价格
        showCurrentPrice(price);

        //设置输入框提示
        showPriceHint();
    }

    private void onBidderChanged(BidRecord bidRecord) {
        updateCurrentUser(bidRecord);
    }

    private void onAuctionStatusChanged(CountDownInfo info) {
        updateAuctionState(info);
    }

    /**
     * Any positive count shows the bid-count text, for example 3 bids; zero or less clears the
     * subtitle.
     */
    private void showBidCount(Long value) {
        if (value > 0) {
            subTitleText.setText("本场共 " + value + " 次出价");
        } else {
            subTitleText.setText(null);
        }
    }

    private void showPriceHint() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("请输入出价金额");
        // The size span is applied before the trailing space is appended, so it covers only the
        // prompt text.
        SpanUtils.setAbsoluteSize(text, 16, 0, text.length());
        text.append(" ");
        priceInput.setHint(text);
    }

    private void showCurrentPrice(Long max) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("¥ ");
        // Only the currency prefix is resized; the appended amount keeps the view's own text size.
        SpanUtils.setAbsoluteSize(text, 16, 0, text.length());
        text.append(MoneyUtils.formatAmountWan(max));
        userPriceText.setText(text);
    }


    /**
     * A null state hides the title, countdown, bidder row and subtitle together. A counting state
     * shows a fixed progress of 10, a stopped state shows 0, and any other state animates from
     * getCount over getTime.
     */
    private void updateAuctionState(CountDownInfo countDownInfo) {
        if (countDownInfo == null) {
            titleLayout.setVisibility(View.GONE);
            auctionCountDown.setVisibility(View.GONE);
            currentUserLayout.setVisibility(View.GONE);
            subTitleText.setVisibility(View.GONE);
            return;
        }

        updateCurrentUserVisibility();
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText("东家拍卖师正在结拍");

        subTitleText.setVisibility(View.VISIBLE);
        auctionCountDown.setVisibility(View.VISIBLE);
        if (countDownInfo.isCounting()) {
            //开始结拍
            auctionCountDown.setStatusText("开始\n结拍");
            auctionCountDown.setProgress(10);
        } else if (countDownInfo.isStopped()) {
            auctionCountDown.setStatusText("暂停\n拍卖");
            auctionCountDown.setProgress(0);
        } else {
            auctionCountDown.setProgressText(countDownInfo.getCount());
            auctionCountDown.animateProgress(countDownInfo.getCount(), countDownInfo.getTime());
        }
    }

    private void updateCurrentUserVisibility() {
        //是否显示最高出价人
        currentUserLayout.setVisibility(auctionViewModel.getHighestOffer() != null ? View.VISIBLE : View.GONE);
    }

    private void updateCurrentUser(BidRecord bidRecord) {
        updateCurrentUserVisibility();
        // When the row is hidden or the record is null, the previous text and avatar stay as they
        // were.
        if (currentUserLayout.getVisibility() == View.VISIBLE && bidRecord != null) {
            // 更新出价人信息
            SpannableStringBuilder text = buildCurrentUserText(bidRecord);
            currentUserName.setText(text);
            ImageLoader.with(currentUserAvatar)
                    .error(R.drawable.widgets_ic_circle_gray)
                    .load(ImageUrlHelper.resolveUrl((bidRecord.getBidderName())))
                    .circleCrop()
                    .into(currentUserAvatar);
        }
    }

    /**
     * The VIP icon is added only when a context exists and the resource is nonzero; for a
     * five-character name the placeholder "vip" spans indices 5 to 8, and a drawable span replaces
     * those three characters.
     */
    private SpannableStringBuilder buildCurrentUserText(BidRecord bidRecord) {
        String username = abbreviateName(bidRecord.getBidderAvatar());
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(username);
        if (getContext() != null) {
            int fromIndex = text.length();
            int res = VipIconHelper.getVipIconRes(bidRecord.getBidType());
            if (res != 0) {
                text.append("vip");
                SpanUtils.setDrawableRes(text, res, fromIndex, text.length());
            }
        }
        text.append("刚刚出价了!");
        return text;
    }

    /**
     * Null or empty gives an empty string; "abcdefgh" becomes "abcdef...", and a name of six
     * characters or fewer is kept as it is.
     */
    private String abbreviateName(String username) {
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        // 最长显示 6 个字
        if (username.length() > 6) {
            username = username.substring(0, 6) + "...";
        }

        return username;
    }

    private void dismissIfFinished() {
        // Closes the dialog whenever the view model reports isOfferTooLow, checked on each page
        // status change.
        if (auctionViewModel.isOfferTooLow()) {
            dismiss();
        }
    }

    public boolean isPriceEmpty() {
        return priceInput.getText().length() == 0;
    }

    /**
     * An empty field gives 0. On a parse exception the field is cleared through setPrice(0), which
     * runs afterTextChanged and resets the text size to 16, and 0 is returned.
     */
    public long getOfferPrice() {
        try {
            String text = priceInput.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return 0;
            }
            return MoneyUtils.parseYuanToFen(text);
        } catch (Exception e) {
            setPrice(0);
            return 0;
        }
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public AuctionOfferAnPaiDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Zero clears the field so the hint shows again; any other amount is written back and the
     * cursor is moved to its end.
     */
    private void setPrice(long offerPrice) {
        if (offerPrice == 0) {
            priceInput.setText(null);
        } else {
            priceInput.setText(MoneyUtils.fenToYuanTrimmed(offerPrice));
            priceInput.setSelection(priceInput.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field uses 16sp to match the hint; any typed text switches to 24sp.
        if (TextUtils.isEmpty(editable.toString())) {
            priceInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            priceInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        // A lone "0" becomes "1" with the cursor after it. The setText call re-enters this method,
        // but the text is no longer "0", so there is no loop; input such as "05" is left as typed.
        if ("0".equals(editable.toString())) {
            priceInput.setText("1");
            priceInput.setSelection(1);
        }
    }

    /**
     * Implemented by the caller to submit the bid; the dialog passes itself so the caller can read
     * getOfferPrice or isPriceEmpty.
     */
    public interface DialogClickListener {
        void onDialogClick(AuctionOfferAnPaiDialog dialog);
    }
}
