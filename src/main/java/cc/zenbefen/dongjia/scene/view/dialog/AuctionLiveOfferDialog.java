/*
 * Bid panel for a live auction, shown as a dialog fragment in either a landscape or a portrait
 * layout. It reads the current item, the price tags and a coupon flag from an auction view model
 * owned by the parent fragment. The user can step the bid up or down, or type one into a nested
 * price editor, and the bid is submitted through that view model; a confirmation is asked for
 * first when isOverRange reports true. Each price the user sets starts a coupon lookup in a
 * dialog-scoped view model, and couponObserver then shows either the expected price after the
 * coupon or how much more to bid to get one. The panel's measured height is passed to an optional
 * listener whenever the coupon row is shown or hidden.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.coupon.datamodel.CouponSummary;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponDetailViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionSnapshot;
import cc.zenbefen.dongjia.scene.datamodel.SceneAction;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.utils.DecimalUtils;
import cc.zenbefen.dongjia.scene.utils.ScenePriceFormatter;
import cc.zenbefen.dongjia.scene.viewmodel.AuctionLiveSessionViewModel;

public class AuctionLiveOfferDialog extends DialogFragment {
    /**
     * Argument key read once in onCreate; it picks which layout onCreateView inflates.
     */
    private static final String KEY_LANDSCAPE = "keyLandScape";

    private View viewPlaceHolder1;
    private View viewPlaceHolder2;
    private View contentLayout;
    private View layoutAuction;

    private ImageView ivAuctionCover;
    private TextView tvAuctionTitle;
    private TextView tvAuctionStatus;
    private TextView tvAuctionPrice;
    private TextView tvAuctionOffering;

    private TextView couponMatchResult;
    private ImageView couponTipIcon;
    private View couponMatchLayout;
    private Button btnPrice;
    private Button btnPriceAdd;
    private Button btnPriceSubtract;
    private Button btnOffer;
    private View layoutMainAuction;

    private PriceEditDialog priceInputDialog;
    private AuctionLiveSessionViewModel auctionViewModel;
    private CouponDetailViewModel couponViewModel;

    private boolean landscape;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Coupon lookup stage: 0 before any price was applied, 1 while the lookup is for the price on
     * btnPrice, 2 while it is for the next step price. Both couponObserver and the tip icon branch
     * on it.
     */
    private int couponState = 0;
    private AlertDialog alertDialog;
    /**
     * Last measured height of contentLayout, cached for getContentHeight and refreshed by
     * updateContentHeight.
     */
    private int contentHeight = 0;

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }

    private OnHeightChangedListener heightListener;

    /**
     * Builds the fragment with the orientation flag in its arguments so it survives recreation,
     * and applies the dialog style before it is shown.
     */
    public static AuctionLiveOfferDialog newInstance(boolean landscape) {
        Bundle bundle = new Bundle();
        AuctionLiveOfferDialog fragment = new AuctionLiveOfferDialog();
        bundle.putBoolean(KEY_LANDSCAPE, landscape);
        fragment.setArguments(bundle);
        fragment.setStyle(STYLE_NORMAL, R.style.scene_dialog_auction_live_offer);
        fragment.setCancelable(true);
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setHeightListener(OnHeightChangedListener heightListener) {
        this.heightListener = heightListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
        initViewModels();
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            landscape = args.getBoolean(KEY_LANDSCAPE, false);
        }
    }

    private void initViewModels() {
        // The auction view model is scoped to the parent fragment, so the item, price and coupon
        // data are shared with the live screen. The rest of the dialog reads auctionViewModel
        // without a null check, so it depends on a parent fragment being present. The coupon view
        // model is scoped to this dialog, so its results go away with it.
        if (getParentFragment() == null) return;

        auctionViewModel = new ViewModelProvider(getParentFragment()).get(AuctionLiveSessionViewModel.class);
        couponViewModel = new ViewModelProvider(this).get(CouponDetailViewModel.class);

        // Observers are registered in onCreate with this fragment as owner. LiveData only delivers
        // once the fragment is started, which is after onCreateView, so the callbacks can touch
        // the bound views.
        auctionViewModel.auctionEndLiveData.observe(this, this::onAuctionStateChanged);
        auctionViewModel.currentItemLiveData.observe(this, this::bindAuction);
        auctionViewModel.hasCouponLiveData.observe(this, this::updateSubmitMode);
        auctionViewModel.tagsLiveData.observe(this, this::onAuctionPriceChanged);
        couponViewModel.getOrderLiveData().observe(this, couponObserver);
    }

    private void onAuctionStateChanged(SceneAction sceneAction) {
        // Only actions for which isKindTwo is true are handled, and the panel closes only when the
        // action id matches the iid of the item being bid on. Actions for other items are ignored.
        if (sceneAction == null || !sceneAction.isKindTwo()) return;
        if (auctionViewModel.getCurrentItem() != null && auctionViewModel.getCurrentItem().getIid() == sceneAction.getId()) {
            dismiss();
        }
    }

    private void updateSubmitMode(Boolean hasCoupon) {
        // The add button starts disabled in bindViews and is enabled once the coupon flag arrives.
        // Its own activated state then decides whether a tap steps the price.
        btnPriceAdd.setEnabled(true);
        if (hasCoupon) {
            // Only step bidding is allowed: tapping the price just shows a hint
            btnPrice.setOnClickListener(this::onStepOnlyClick);
        } else {
            btnPrice.setOnClickListener(this::onOfferPriceClick);
        }
    }

    private void onStepOnlyClick(View view) {
        ToastUtils.showToast(requireActivity(), "该拍品当前只支持阶梯出价，请直接进行加减操作");
    }

    private void onOfferPriceClick(View view) {
        showPriceInput();
    }

    private void onAuctionPriceChanged(String price) {
        updateOfferText();
        // The step buttons depend on the current item, so they stay in their initial disabled
        // state until one is known.
        if (auctionViewModel.currentItemLiveData.getValue() != null) {
            refreshAddButton();
            refreshSubtractButton();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        // The two layouts must share the view ids that bindViews looks up.
        if (landscape) {
            root = inflater.inflate(R.layout.scene_dialog_fragment_auction_live_offer_horizontal, container, false);
        } else {
            root = inflater.inflate(R.layout.scene_dialog_fragment_auction_live_offer_vertical, container, false);
        }
        // 处理刘海屏问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        bindViews(root);
        bindListeners(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Measured on every resume so the listener gets a height even if the coupon row never
        // changes.
        updateContentHeight();
    }

    private void bindViews(View root) {
        btnPriceSubtract = root.findViewById(R.id.btn_price_subtract);
        contentLayout = root.findViewById(R.id.layout_content);
        btnPrice = root.findViewById(R.id.btn_price);
        btnPriceAdd = root.findViewById(R.id.btn_price_add);
        btnOffer = root.findViewById(R.id.btn_offer);

        ivAuctionCover = root.findViewById(R.id.iv_auction_cover);
        tvAuctionTitle = root.findViewById(R.id.tv_auction_title);
        tvAuctionStatus = root.findViewById(R.id.tv_auction_status);
        tvAuctionPrice = root.findViewById(R.id.tv_auction_price);
        tvAuctionOffering = root.findViewById(R.id.tv_auction_offering);
        layoutAuction = root.findViewById(R.id.layout_auction);

        viewPlaceHolder1 = root.findViewById(R.id.view_place_holder_1);
        viewPlaceHolder2 = root.findViewById(R.id.view_place_holder_2);

        couponMatchLayout = root.findViewById(R.id.layout_coupon_match);
        couponMatchResult = root.findViewById(R.id.tv_coupon_match_result);
        couponTipIcon = root.findViewById(R.id.iv_coupon_tip);

        layoutMainAuction = root.findViewById(R.id.layout_main_auction);
        // Unlike the other views, this layout is forced visible in code regardless of its state in
        // the XML.
        layoutMainAuction.setVisibility(View.VISIBLE);
        // Both step buttons start disabled with an empty step amount. They are only refreshed here
        // if the current item is already known, otherwise after the next price change.
        btnPriceAdd.setEnabled(false);
        btnPriceAdd.setText(getString(R.string.scene_text_live_auction_offer_dialog_add, ""));
        btnPriceSubtract.setEnabled(false);
        btnPriceSubtract.setText(getString(R.string.scene_text_live_auction_offer_dialog_subtract, ""));

        // Runs before any observer has fired, so the offer button already shows the paddle text if
        // the view model has one.
        updateOfferText();

        // If the item is already loaded, the panel is filled at once instead of waiting for the
        // observer. The observer will still deliver the same value on start, and binding it twice
        // only rewrites the same text.
        if (auctionViewModel.currentItemLiveData.getValue() != null) {
            bindAuction(auctionViewModel.currentItemLiveData.getValue());
            refreshAddButton();
            refreshSubtractButton();
        }
    }

    private void bindListeners(View root) {
        viewPlaceHolder1.setOnClickListener(this::onCloseClick);
        viewPlaceHolder2.setOnClickListener(this::onCancelClick);
        btnPriceAdd.setOnClickListener(this::onAddClick);
        btnPriceSubtract.setOnClickListener(this::onSubtractClick);
        btnOffer.setOnClickListener(this::onSubmitClick);
        layoutAuction.setOnClickListener(this::onAuctionDetailClick);
        couponTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tip type follows the coupon stage: 1 describes the coupon at the current
                // price and 2 the coupon at the next step. In stage 0 a tap does nothing.
                if (couponState == 1) {
                    CouponTipDialog.newInstance().setTipType(1).show(getChildFragmentManager(), "CouponTipDialog");
                } else if (couponState == 2) {
                    CouponTipDialog.newInstance().setTipType(2).show(getChildFragmentManager(), "CouponTipDialog");
                }
            }
        });
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onAddClick(View v) {
        // The add button signals its limit through the activated state, not enabled, because a
        // disabled view gets no clicks. Keeping it enabled lets a tap past the limit still reach
        // this listener and show the toast.
        if (v.isActivated()) {
            trackOfferAdd();
            applyPrice(auctionViewModel.computeNextPrice(btnPrice.getText().toString()));
            refreshAddButton();
            refreshSubtractButton();
        } else {
            ToastUtils.showToast(requireContext(), "已超过最大加价值 ");
        }
    }

    private void onSubtractClick(View v) {
        // No guard is needed here: refreshSubtractButton disables the button whenever canDecrease
        // is false, so the click only fires when a lower price exists.
        trackOfferSubtract();
        applyPrice(auctionViewModel.getDecreasedPrice(btnPrice.getText().toString()));
        refreshAddButton();
        refreshSubtractButton();
    }

    private void onSubmitClick(View v) {
        submitCurrentPrice();
    }

    private void onAuctionDetailClick(View v) {
        trackAuctionDetail();
        // Assumes getCurrentItem is non-null. The detail row is only filled by bindAuction when an
        // item exists.
        auctionViewModel.openItemPage(auctionViewModel.getCurrentItem().getIid());
    }

    private void bindAuction(AuctionSnapshot auction) {
        if (auction == null) return;

        ImageLoader.with((View) ivAuctionCover)
                .loadThumbnail(auction.getPic(), 70)
                .error(R.drawable.scene_ic_default)
                .into(ivAuctionCover);
        tvAuctionTitle.setText(auction.getTitle());
        tvAuctionOffering.setVisibility(View.VISIBLE);

        // The user's own price wins over the item price. If both are empty, the price text is left
        // as it was.
        if (EmptyUtils.isNotEmpty(auction.getUserPrice())) {
            tvAuctionPrice.setText(ScenePriceFormatter.formatCount(auction.getUserPrice()));
        } else if (EmptyUtils.isNotEmpty(auction.getPrice())) {
            tvAuctionPrice.setText(ScenePriceFormatter.formatCount(auction.getPrice()));
        }

        updateAuctionStatus(auction);
    }

    private void updateAuctionStatus(AuctionSnapshot auction) {
        // Status text is only rewritten while the auction is in progress. In other states the
        // previous text stays.
        if (AuctionStatusUtils.isInProgress(auction.getState())) {
            if (auction.hasOtherOffer()) {
                tvAuctionStatus.setText(ScenePriceFormatter.buildCurrentOfferText(getContext(), auction));
            } else {
                tvAuctionStatus.setText(R.string.scene_text_live_auction_current_auction_waiting_offer);
            }
        }
    }

    private void updateOfferText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("出价 ");
        if (EmptyUtils.isNotEmpty(auctionViewModel.getInputText())) {
            builder.append(getString(R.string.scene_text_current_anonymous_paddle, auctionViewModel.getInputText()));
            // The span starts at 3 because the prefix "出价 " is three characters (two characters
            // and a space). That makes only the appended paddle text smaller, at 11dp.
            builder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(11.0F)), 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        btnOffer.setText(builder);
    }

    private void applyPrice(String price) {
        // Each price set by stepping or typing resets the coupon lookup to stage 1 and asks for
        // the order at this price converted to fen. The answer arrives in couponObserver, which
        // may chain a second lookup.
        btnPrice.setText(price);
        couponState = 1;
        couponViewModel.requestOrder(auctionViewModel.currentItemLiveData.getValue().getIid(), MoneyUtils.parseYuanToFen(price), 1, auctionViewModel.getLiveBean().getLiveId());
    }

    private void refreshAddButton() {
        // Both the enabled check and the label are computed from the price currently on btnPrice.
        // Callers must therefore set the new price before refreshing.
        if (auctionViewModel.canIncrease(btnPrice.getText().toString())) {
            btnPriceAdd.setActivated(true);
            btnPriceAdd.setText(getString(R.string.scene_text_live_auction_offer_dialog_add, auctionViewModel.getIncreaseText(btnPrice.getText().toString())));
        } else {
            btnPriceAdd.setActivated(false);
            btnPriceAdd.setText(getString(R.string.scene_text_live_auction_offer_dialog_add, ""));
        }
    }

    private void refreshSubtractButton() {
        if (auctionViewModel.canDecrease(btnPrice.getText().toString())) {
            btnPriceSubtract.setEnabled(true);
            btnPriceSubtract.setText(getString(R.string.scene_text_live_auction_offer_dialog_subtract, auctionViewModel.getDecreaseText(btnPrice.getText().toString())));
        } else {
            btnPriceSubtract.setEnabled(false);
            // When decreasing is not possible the button is disabled but still labelled, using
            // getDecreaseDisabledText.
            btnPriceSubtract.setText(getString(R.string.scene_text_live_auction_offer_dialog_subtract, auctionViewModel.getDecreaseDisabledText(btnPrice.getText().toString())));
        }
    }

    private void submitCurrentPrice() {
        // The coupon row is hidden and the panel remeasured before validation, so it disappears
        // even when checkBid rejects the bid.
        String price = auctionViewModel.getDisplayPrice(btnPrice.getText().toString());
        couponMatchLayout.setVisibility(View.GONE);
        updateContentHeight();
        if (!auctionViewModel.checkBid(price)) {
            return;
        }
        // Bids for which isOverRange is true need a second confirmation through
        // showOverRangeDialog. Otherwise the offer is sent, tracked and the panel closed in one
        // step.
        if (auctionViewModel.isOverRange(price)) {
            showOverRangeDialog(price);
        } else {
            auctionViewModel.submitOffer(price);
            trackOfferSubmit();
            dismiss();
        }
    }

    private void showPriceInput() {
        String text = btnPrice.getText().toString();
        // With no price on the button, no editor is opened.
        if (EmptyUtils.isEmpty3(text)) return;

        // The auction row is hidden while the editor is up and shown again by
        // onPriceInputDismissed.
        layoutAuction.setVisibility(View.GONE);
        // Kept in a field so onDismiss can close the editor together with this panel.
        priceInputDialog = new PriceEditDialog(getActivity(), true, 37);
        priceInputDialog.setPriceText(text).setHintText(text).bindHelper()
                .setListener(this::onPriceInputConfirmed)
                .show();

        // Show the auction layout again once the input dialog is closed
        priceInputDialog.setOnDismissListener(this::onPriceInputDismissed);
    }

    private void onPriceInputConfirmed(PriceEditDialog dialog) {
        String input = dialog.priceInput.getText().toString();
        // A typed price is applied only if checkBid accepts it. Either way the editor is closed,
        // which brings the auction row back.
        if (auctionViewModel.checkBid(input)) {
            // Accepted input above 99999999900 is clamped to that value before it is applied.
            if (DecimalUtils.greaterThan(input, String.valueOf(99999999900L)))
                input = String.valueOf(99999999900L);
            applyPrice(input);
            refreshAddButton();
            refreshSubtractButton();
        }
        dialog.dismiss();
    }


    private void onPriceInputDismissed(DialogInterface dialog) {
        layoutAuction.setVisibility(View.VISIBLE);
    }
    private void showOverRangeDialog(String price) {
        // Stored in a field so onDismiss can close it if the panel goes away first. The negative
        // button has no listener, so it only closes the alert.
        alertDialog = new AlertDialog.Builder(requireContext())
                .setMessage("您当前的出价已经超过了5口加价幅度哦，确认出价请点击继续")
                .setPositiveButton("继续", (dialog, which) -> onOverRangeConfirmed(price, dialog, which))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onOverRangeConfirmed(String price, DialogInterface dialog, int which) {
        // Confirming follows the same path as a bid that is within range: submit, track, then
        // close the panel.
        auctionViewModel.submitOffer(price);
        trackOfferSubmit();
        dismiss();
    }

    private void updateContentHeight() {
        // The width is fixed to the screen width and the height is capped at the screen height, so
        // the measured height is the content's natural height within the screen.
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(), View.MeasureSpec.AT_MOST));
        contentHeight = contentLayout.getMeasuredHeight();
        if (heightListener != null) {
            heightListener.onHeightChanged(contentHeight);
        }
    }

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nested dialogs are closed first so none outlives the panel. The external listener is
        // then told before the fragment's own dismissal handling runs.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (priceInputDialog != null && priceInputDialog.isShowing()) {
            priceInputDialog.dismiss();
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    private void trackOfferSubmit() {
        // The tracked price is the item's user price, or its item price when that is empty, not
        // the bid that was just submitted.
        String price = EmptyUtils.isNotEmpty(auctionViewModel.getCurrentItem().getUserPrice()) ? auctionViewModel.getCurrentItem().getUserPrice() : auctionViewModel.getCurrentItem().getPrice();
        EventTracker.create().setPageName("click")
                .addProperty("component_type", "offer_submit")
                .addProperty("item_id", Long.valueOf(auctionViewModel.getCurrentItem().getIid()))
                .addProperty("item_type", "直播拍")
                .addProperty("item_price", price)
                .send();
    }

    private void trackOfferAdd() {
        EventTracker.create().setPageName("click")
                .addProperty("component_type", "offer_add")
                .addProperty("item_id", Long.valueOf(auctionViewModel.getCurrentItem().getIid()))
                .addProperty("item_type", "直播拍")
                .send();
    }

    private void trackOfferSubtract() {
        EventTracker.create().setPageName("click")
                .addProperty("component_type", "offer_sub")
                .addProperty("item_id", Long.valueOf(auctionViewModel.getCurrentItem().getIid()))
                .addProperty("item_type", "直播拍")
                .send();
    }

    private void trackAuctionDetail() {
        EventTracker.create().setPageName("click")
                .addProperty("component_type", "auction_detail")
                .addProperty("item_id", Long.valueOf(auctionViewModel.getCurrentItem().getIid()))
                .addProperty("item_type", "直播拍")
                .send();
    }

    /**
     * Handles each coupon order result. A failed result changes nothing. If getLimitAmount is
     * positive, the coupon row is shown with a message that depends on the lookup stage. If it is
     * zero or less, the first such result triggers a second lookup at the next step price, and the
     * second hides the row.
     */
    private final NonNullObserver<Result2<CouponSummary>> couponObserver = new NonNullObserver<Result2<CouponSummary>>() {
        @Override
        public void onValue(Result2<CouponSummary> result) {
            if (!result.success) return;
            // Showing the row changes the panel height, so it is remeasured at once.
            if (result.data.getLimitAmount() > 0) {
                couponMatchLayout.setVisibility(View.VISIBLE);
                updateContentHeight();
                if (couponState == 1) {
                    String matchText = MoneyUtils.fenToYuanTrimmed(result.data.getAmount());
                    String text = String.format("用券后，预计最低到手价：¥%s", matchText);
                    SpannableStringBuilder matchSpanBuilder = new SpannableStringBuilder(text);
                    AbsoluteSizeSpan matchPriceSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(15.0F));
                    // The price sits at the end of the text, so the span runs from its first
                    // occurrence to the end. For example, if matchText were "12", the last two
                    // characters become 15dp and bold.
                    matchSpanBuilder.setSpan(matchPriceSpan, text.indexOf(matchText), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan matchPriceBold = new StyleSpan(Typeface.BOLD);
                    matchSpanBuilder.setSpan(matchPriceBold, text.indexOf(matchText), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    couponMatchResult.setText(matchSpanBuilder);
                } else if (couponState == 2) {
                    // The extra amount is the next step price minus the current one, computed in
                    // fen and converted back. For example, a current price of 100 and a next price
                    // of 110 differ by 1000 fen after conversion.
                    String addPrice = MoneyUtils.fenToYuanTrimmed(MoneyUtils.parseYuanToFen(auctionViewModel.computeNextPrice(btnPrice.getText().toString())) - MoneyUtils.parseYuanToFen(btnPrice.getText().toString()));
                    String couponPrice = MoneyUtils.fenToYuanTrimmed(result.data.getLimitAmount());
                    String text = String.format("再加价¥%s，可减¥%s", addPrice, couponPrice);
                    SpannableStringBuilder matchSpanBuilder = new SpannableStringBuilder(text);
                    AbsoluteSizeSpan addPriceSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(15.0F));
                    // Each amount gets its own 15dp bold span, running from the first index where
                    // it appears to that index plus its length.
                    int addEndIndex = text.indexOf(addPrice) + addPrice.length();
                    matchSpanBuilder.setSpan(addPriceSpan, text.indexOf(addPrice), addEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan addPriceBold = new StyleSpan(Typeface.BOLD);
                    matchSpanBuilder.setSpan(addPriceBold, text.indexOf(addPrice), addEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int couponEndIndex = text.indexOf(couponPrice) + couponPrice.length();
                    AbsoluteSizeSpan couponPriceSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(15.0F));
                    matchSpanBuilder.setSpan(couponPriceSpan, text.indexOf(couponPrice), couponEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan couponPriceBold = new StyleSpan(Typeface.BOLD);
                    matchSpanBuilder.setSpan(couponPriceBold, text.indexOf(couponPrice), couponEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    couponMatchResult.setText(matchSpanBuilder);
                }
            } else {
                // Setting stage 2 before the second request keeps this to one retry per price. If
                // the next step price also yields no coupon, the else branch hides the row.
                if (couponState < 2) {
                    // No coupon at the current price: query again with the next increased price
                    couponState = 2;
                    // Same order query as applyPrice, but at the price computeNextPrice returns
                    // for the value on btnPrice.
                    couponViewModel.requestOrder(auctionViewModel.currentItemLiveData.getValue().getIid(), MoneyUtils.parseYuanToFen(auctionViewModel.computeNextPrice(btnPrice.getText().toString())), 1, auctionViewModel.getLiveBean().getLiveId());
                } else {
                    couponMatchLayout.setVisibility(View.GONE);
                    updateContentHeight();
                }
            }
        }
    };

}
