/*
 * Runs the bidding bar at the bottom of a live auction room. The presenter pushes state in through
 * the LiveView callbacks: host info, auction detail, offer-button state and upgrade prompts. These
 * switch between before, live and ended panels and feed prices into an AuctionPriceCalculator.
 * User taps go the other way: login, an auction-time check, a one-time address check, then a
 * deposit payment or a validated bid, with a confirmation for large jumps. setPresenter must run
 * before the view is created, because setup already queries the presenter. Most view updates are
 * posted through runOnUiThread, so callbacks may arrive on other threads.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.auction.AuctionDialogHelper;
import cc.zenbefen.dongjia.event.DownloadProgressEvent;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.network.response.AppUpdateResponse;
import cc.zenbefen.dongjia.ui.activity.auction.AuctionPriceCalculator;
import cc.zenbefen.dongjia.ui.activity.returnaddress.EditAddressActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.update.UpdateService;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveContract;
import cc.zenbefen.dongjia.zoo.util.AuctionTimeFormatter;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;
import cc.zenbefen.dongjia.zoo.util.LiveShareHelper;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.LiveModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;

import retrofit.client.Response;

/**
 * 直播间底部竞拍模块
 */

public class AuctionLiveYardBaseFragment extends BaseFragment
        implements TextWatcher, AuctionPriceCalculator.PriceInputListener, AuctionLiveContract.LiveView {

    /**
     * Bidder names longer than this many characters are cut by StringUtils.ellipsize in the live
     * panel. It is static, so one value is shared by every instance and subclass.
     */
    protected static int maxNameLength = 7;

    @Bind(R.id.ll_before)
    LinearLayout llBefore;
    @Bind(R.id.tv_auctionTm)
    TextView tvAuctionTm;
    @Bind(R.id.ll_on)
    LinearLayout llOn;
    @Bind(R.id.tv_curPrice)
    TextView tvCurPrice;
    @Bind(R.id.tv_bidName)
    TextView tvBidName;
    @Bind(R.id.tv_over)
    TextView tvOver;
    @Bind(R.id.iv_craftsmen)
    ImageView ivCraftsmen;
    @Bind(R.id.tv_craftsman_name)
    TextView tvCraftsmanName;
    @Bind(R.id.tv_craftsman_desc)
    TextView tvCraftsmanDesc;
    @Bind(R.id.tv_offer)
    TextView tvOffer;
    @Bind(R.id.iv_add_price)
    ImageView ivAddPrice;
    @Bind(R.id.et_input_price)
    EditText etInputPrice;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.et_input_comment)
    EditText etInputComment;
    /**
     * Set only through setPresenter; every click flow and view callback reads it without a null
     * check.
     */
    protected AuctionLiveContract.AuctionLivePresenter presenter;

    /**
     * Kept so dismissConfirmDialog can close a pending large-bid confirmation when the presenter
     * asks.
     */
    private AlertDialog confirmDialog;
    private AuctionPriceCalculator priceCalculator;
    /**
     * Becomes true only after fetchAddress returns a non-null address. Until then, every offer tap
     * fetches the address again, including after the user was sent to add one.
     */
    private boolean addressChecked;

    /**
     * Assigned when an upgrade download starts, so download progress events can update the
     * dialog's bar.
     */
    private AlertDialog updateDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wires the price watcher and calculator, then sets the offer button from the presenter's
        // deposit and offer state.
        setupPriceInput();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLoggedIn()) {
            // Refreshes only for logged-in users, so returning from login, address or deposit
            // screens shows current state.
            presenter.refresh();
        }
    }

    private void setupPriceInput() {
        etInputPrice.addTextChangedListener(this);
        priceCalculator = new AuctionPriceCalculator(getContext());
        priceCalculator.setListener(this);
        // The calculator reports back through PriceInputListener, which leads to
        // configurePriceInput.
        updateOfferButton(presenter.needsDeposit(), presenter.canOffer());
    }

    private void addPriceToInput() {
        String currentPrice = etInputPrice.getText().toString();
        // The calculator derives the next price from the current text. ControlsVisibility.setText
        // writes it back, which also triggers the text watcher.
        String newPrice = priceCalculator.addIncrement(currentPrice);
        ControlsVisibility.setText(etInputPrice, newPrice);
    }

    protected void submitPrice() {
        final String price = etInputPrice.getText().toString();

        // validatePrice returns a code. Values 1 to 5 each show the matching toast (empty, too
        // low, off-interval, increment too small, zero) and stop the bid. Any other value counts
        // as valid.
        switch (priceCalculator.validatePrice(price)) {
            case 1:
                showToast(R.string.toast_auction_price_empty);
                break;
            case 2:
                showToast(R.string.toast_auction_price_low);
                break;
            case 3:
                showToast(R.string.toast_auction_price_low_interval);
                break;
            case 4:
                showToast(R.string.toast_auction_add_price_low_interval);
                break;
            case 5:
                showToast(R.string.toast_auction_price_zero);
                break;
            default:
                AuctionDetail2 auction = presenter.getAuctionDetail();
                // A confirmation is asked only when free typing is allowed, the auction detail is
                // known and the bid is at least five steps above the current price. Otherwise the
                // bid goes straight out.
                if (priceCalculator.allowsTyping()
                        && auction != null
                        && isIncrementAllowed(auction.getCurrentPrice(), price, auction.getPriceStep())) {
                    confirmDialog = LiveShareHelper.showConfirmDialog(getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            placeBid(price);
                        }
                    });
                } else {
                    placeBid(price);
                }
        }
    }

    private void placeBid(String price) {
        // The input is normalized, cleared and the keyboard hidden before the presenter sends the
        // bid, so a second tap cannot resend the same text.
        String normalizedPrice = StringUtils.normalizePrice(price);
        etInputPrice.setText("");
        KeyboardUtils.hideKeyboard(activity, etInputPrice);
        presenter.placeBid(normalizedPrice);
    }

    // 新出价与当前价之差是否达到 5 个加价幅度
    private boolean isIncrementAllowed(String oldPrice, String newPrice, String step) {
        // Subtracts the current price from the proposed bid and compares the result with five
        // price steps. Example: current 100, step 10, bid 150 gives a gap of 50, which meets 50,
        // so the method returns true. Any string that BigDecimal cannot parse throws
        // NumberFormatException.
        BigDecimal oldPriceValue = new BigDecimal(newPrice);
        BigDecimal newPriceValue = new BigDecimal(oldPrice);

        BigDecimal priceIncrement = oldPriceValue.subtract(newPriceValue);

        return priceIncrement.compareTo(new BigDecimal(step).multiply(new BigDecimal(5))) >= 0;
    }

    protected void sendComment() {
        String message = etInputComment.getText().toString();

        // An empty message only shows a toast; the field and keyboard are left as they are.
        if (StringUtils.isEmpty(message)) {
            showToast(R.string.toast_empty_comment_chat);
        } else {
            etInputComment.setText("");
            KeyboardUtils.hideKeyboard(activity, etInputComment);
            presenter.sendComment(message);
        }
    }

    @OnClick(R.id.iv_add_price)
    void onClickAddPrice() {
        // The increment is applied only once the login flow finishes, after which the auction-time
        // check runs.
        LoginHelper.getInstance().login(activity, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                addPriceToInput();
                AuctionTimeFormatter.checkAuctionAllowed(activity);
            }
        });
    }

    @OnClick(R.id.tv_offer)
    void onClickOffer() {
        LoginHelper.getInstance().login(activity, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                // Order of checks: allowed auction time, then the cached address check, then the
                // deposit is paid before any bid can be submitted.
                if (AuctionTimeFormatter.checkAuctionAllowed(activity)) {
                    if (addressChecked) {
                        if (presenter.needsDeposit()) {
                            presenter.payDeposit();
                        } else {
                            submitPrice();
                        }
                    } else {
                        ApiClient client = new ApiClient(getContext());
                        client.fetchAddress(new ApiCallback<AddressResponse>() {
                            @Override
                            public void success(AddressResponse addressResponse, Response response) {
                                // A null res means the user has no address. They are sent to
                                // EditAddressActivity with classify 2, and addressChecked stays
                                // false.
                                if (addressResponse.res != null) {
                                    addressChecked = true;
                                    if (presenter.needsDeposit()) {
                                        presenter.payDeposit();
                                    } else {
                                        submitPrice();
                                    }
                                } else {
                                    ActivityRouter.with(getContext()).putExtra("classify", 2).to(EditAddressActivity.class).start();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_delete)
    void deleteTextOnPrice() {
        etInputPrice.setText("");
    }

    @Override
    public void showCraftsman(final LiveModel liveModel) {
        // Skips work if the view is gone, there is no data or the activity is closing, so Glide
        // never loads into a dead screen.
        if (rootView == null || liveModel == null || activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(activity)
                        .load(ImageUrlUtils.resolve(liveModel.getAvatar()))
                        .into(ivCraftsmen);
                tvCraftsmanName.setText(liveModel.getHostName());
                tvCraftsmanDesc.setText(liveModel.getHostTitle());
            }
        });
    }

    @Override
    public void showAuctionDetail(final AuctionDetail2 detail) {
        // Runs on the UI thread. The calculator is updated first, so the offer button and later
        // validation use the new base price, step, start price, maximum, current price and
        // deposit.
        if (detail == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                priceCalculator.updatePriceConfig(String.valueOf(detail.getBasePrice()),
                        detail.getPriceStep(),
                        detail.getStartPrice(),
                        detail.getMaxPrice()
                );
                priceCalculator.updatePriceAndDeposit(detail.getCurrentPrice(), String.valueOf(detail.getDeposit()));

                updateOfferButton(presenter.needsDeposit(), presenter.canOffer());
                // Status 0 shows the start-time panel, 1 the live bidding panel and 2 the ended
                // label. Any other status leaves the panel visibility unchanged.
                switch (detail.getStatus()) {
                    case 0:
                        llBefore.setVisibility(View.VISIBLE);
                        llOn.setVisibility(View.GONE);
                        tvOver.setVisibility(View.GONE);
                        tvAuctionTm.setText(AuctionTimeFormatter.formatStartTime(activity, detail.getStartTime()));
                        break;
                    case 1:
                        llBefore.setVisibility(View.GONE);
                        llOn.setVisibility(View.VISIBLE);
                        tvOver.setVisibility(View.GONE);
                        // With a bidder, the panel shows the shortened bidder name and the current
                        // price. Without one, the name is blank and the start price is shown
                        // instead.
                        if (detail.hasBidder()) {
                            tvBidName.setText(StringUtils.ellipsize(detail.getBidderName(), maxNameLength));
                            tvCurPrice.setText(StringUtils.formatPrice(detail.getCurrentPrice()));
                        } else {
                            tvBidName.setText("");
                            tvCurPrice.setText(StringUtils.formatPrice(detail.getStartPrice()));
                        }
                        break;
                    case 2:
                        llBefore.setVisibility(View.GONE);
                        llOn.setVisibility(View.GONE);
                        tvOver.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // The keyboard is hidden even when no dialog was showing.
        KeyboardUtils.hideKeyboard(activity, etInputPrice);
    }

    @Override
    public void updateOfferButton(final boolean depositNeeded, final boolean canAffort) {
        if(activity  != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While a deposit is due, the button reads as a deposit prompt and stays
                    // enabled so the user can pay. Otherwise it sends a bid and is enabled only
                    // when canAffort is true.
                    tvOffer.setText(depositNeeded ? activity.getString(R.string.auction_chat_prepay_security_deposit) : activity.getString(R.string.text_btn_send_price));
                    tvOffer.setEnabled(depositNeeded || canAffort);
                }
            });
        }
    }

    @Override
    public void setPresenter(AuctionLiveContract.AuctionLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewActive() {
        // isAdded is checked first, so getActivity is non-null when isFinishing is called.
        return isAdded() && rootView != null && !getActivity().isFinishing();
    }

    @Override
    public void configurePriceInput(AuctionPriceCalculator priceCalculator) {
        // Uses the fragment's own calculator, not the argument. When typing is off, the field
        // cannot take focus and a tap shows a toast saying prices can only be raised with the plus
        // button.
        if (this.priceCalculator.allowsTyping()) {
            etInputPrice.setEnabled(true);
            etInputPrice.setFocusable(true);
            etInputPrice.setFocusableInTouchMode(true);
            etInputPrice.setOnClickListener(null);
        } else {
            etInputPrice.setFocusable(false);
            etInputPrice.setFocusableInTouchMode(false);
            etInputPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getContext(), "当前规则下仅支持点击加号进行加价", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The hint is set only when the context is an activity that is not finishing.
        if( getContext() != null && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
            etInputPrice.setHint(this.priceCalculator.getPriceHint(getContext()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ControlsVisibility.checkPriceInput reviews each edit of the price field as it happens.
        ControlsVisibility.checkPriceInput(etInputPrice, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete icon is shown only while the price field has text.
        if (s.toString().length() > 0) {
            ControlsVisibility.show(ivDelete);
        } else {
            ControlsVisibility.hide(ivDelete);
        }
    }

    @Override
    public void onUpgradeRequired(final AppUpdateResponse.AppVersion version) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUpgradeDialog(version);
            }
        });
    }

    /**
     * The positive button opens a non-cancelable progress dialog and starts UpdateService with the
     * version as an extra. Cancel does nothing.
     */
    private void showUpgradeDialog(final AppUpdateResponse.AppVersion version) {
        new MaterialDialog.Builder(activity)
                .title(R.string.dialog_title)
                .titleColor(getResources().getColor(R.color.app_red))
                .content(getString(R.string.dialog_upgrade_security_deposit_tips))
                .positiveText(R.string.dialog_upgrade)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(getResources().getColor(R.color.secondary_grey))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        updateDialog = createUpdateDialog(activity);
                        Intent intent = new Intent(activity, UpdateService.class);
                        intent.putExtra("version", version);
                        activity.startService(intent);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                })
                .show();
    }

    public AlertDialog createUpdateDialog(final Activity activity) {
        // The dialog is shown before setContentView, so the custom layout replaces the one the
        // AlertDialog sets up when first shown. Back dismisses it and finishes the activity, and
        // the false return leaves the key event unconsumed.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.app_update).setCancelable(false).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    activity.finish();
                }
                return false;
            }
        });
        dialog.show();
        dialog.setContentView(R.layout.activity_updatedialog);
        AuctionDialogHelper.setupDialog(dialog);
        return dialog;
    }

    public void onEventMainThread(DownloadProgressEvent event) {

        // A total of -1 is skipped. Otherwise the percentage is downloaded × 100 / total, cut to
        // an int: for example, 512 of 2048 gives 25.
        if (event.total != -1) {
            AuctionDialogHelper.setProgress(updateDialog, (int) (event.downloaded * 100.0F / event.total));
        }
    }
}
