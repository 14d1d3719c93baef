/*
 * Shows a full-screen quick pre-order offer during a live. It finds the fragment tagged
 * PureLiveFragment and shares its PureLiveViewModel; each preOrder value rebinds item, price and
 * address views and restarts a 60 second countdown that dismisses the dialog when it runs out.
 * Taps on the body, address, comment or buy button stop the countdown. Address screens write back
 * into the shared ItemPreOrder, buying submits it through the view model and passes the balance id
 * to a listener, and any dismissal asks the view model for the next pre-order.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.base.BaseLiveDialogFragment;
import cc.zenbefen.dongjia.scene.datamodel.ItemPreOrder;
import cc.zenbefen.dongjia.scene.utils.DefaultRouterCallback;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 可接快速下单邀约dialogFragment
 */
public class ReceivePreOrderDialogFragment extends BaseLiveDialogFragment {
    private ImageView ivCover, ivClose;
    private TextView tvTitle, tvItemType, tvFreeRefund, tvPrice, tvAmount, tvEmptyAddress, tvReceiverName, tvPhone, tvAddress, tvTotalPrice, tvBuy, tvCountdown;
    private EditText etComment;
    private View layoutAddress, layoutContainer;
    private PureLiveViewModel liveViewModel;
    /**
     * Current offer; null until the first emission, and the click handlers that read it rely on it
     * having arrived.
     */
    private ItemPreOrder preOrderData;
    /**
     * Optional; called only after a successful submit.
     */
    private OnOrderSubmittedListener orderListener;
    /**
     * Holds the single countdown subscription; clear() disposes it but keeps the container usable,
     * so the countdown can start again.
     */
    private CompositeDisposable countdownDisposable = new CompositeDisposable();

    public interface OnOrderSubmittedListener {
        void onSubmitted(String balanceId);
    }

    public void setOrderListener(OnOrderSubmittedListener listener){
        this.orderListener = listener;
    }

    @Override
    protected void initFragmentViewModel(ViewModelProvider viewModelProvider) {
        // The view model comes from the PureLiveFragment in the activity, not from this dialog's
        // provider, so both see the same preOrder data; if the activity or that fragment is
        // missing, liveViewModel stays null.
        FragmentActivity activity = getActivity();
        if(activity == null){
            return;
        }

        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag("PureLiveFragment");
        if (fragment == null){
            return;
        }

        liveViewModel = new ViewModelProvider(fragment).get(PureLiveViewModel.class);

        // Owned by this dialog's lifecycle; each new offer replaces preOrderData, rebinds all
        // views and restarts the countdown at 60.
        liveViewModel.preOrder.observe(this, new NonNullObserver<ItemPreOrder>() {
            @Override
            public void onValue(@NonNull ItemPreOrder itemPreOrder) {
                preOrderData = itemPreOrder;
                bindOrderData();
                startCountdown();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_dialog_fragment_receive_pre_order;
    }

    @Override
    protected void initViews(View contentView) {
        ivCover = contentView.findViewById(R.id.ivCover);
        ivClose = contentView.findViewById(R.id.ivClose);
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvItemType = contentView.findViewById(R.id.tvItemType);
        tvFreeRefund = contentView.findViewById(R.id.tvFreeRefund);
        tvPrice = contentView.findViewById(R.id.tvPrice);
        tvAmount = contentView.findViewById(R.id.tvAmount);
        tvEmptyAddress = contentView.findViewById(R.id.tvEmptyAddress);
        tvReceiverName = contentView.findViewById(R.id.tvReceiverName);
        tvPhone = contentView.findViewById(R.id.tvPhone);
        tvAddress = contentView.findViewById(R.id.tvAddress);
        tvTotalPrice = contentView.findViewById(R.id.tvTotalPrice);
        tvBuy = contentView.findViewById(R.id.tvBuy);
        tvCountdown = contentView.findViewById(R.id.tvCountdown);
        etComment = contentView.findViewById(R.id.etComment);
        layoutAddress = contentView.findViewById(R.id.layoutAddress);
        layoutContainer = contentView.findViewById(R.id.layoutContainer);
    }

    @Override
    protected void initData() {
        // Listeners are attached here because the views are found in initViews.
        ivClose.setOnClickListener(this::onCloseClick);
        layoutContainer.setOnClickListener(this::onContainerClick);
        layoutAddress.setOnClickListener(this::onAddressClick);
        tvBuy.setOnClickListener(this::onBuyClick);
        etComment.setOnClickListener(this::onCommentClick);
    }

    private void onCloseClick(View v){
        EventTracker.create()
                .setPageName("close")
                .addProperty("position","closeInviteOrder")
                .send();
        dismiss();
    }

    /**
     * Tapping the dialog body does nothing but stop the countdown, so the offer stays open.
     */
    private void onContainerClick(View v){
        stopCountdown();
    }

    private void onAddressClick(View v){
        EventTracker.create().trackClick("receiveInformation").send();

        stopCountdown();
        // A saved address id opens the address chooser; otherwise the editor opens to create one.
        if (hasAddress()){
            chooseAddress();
        } else {
            openAddressEdit();
        }
    }

    private void onBuyClick(View v){
        // The countdown stops before submitting so it cannot dismiss the dialog while the request
        // is pending.
        stopCountdown();
        submitOrder();

        EventTracker.create().setPageName("click_fast_order")
                .addProperty("itemid",preOrderData.getIid())
                .addProperty("touid",UserSession.INSTANCE.getUserInfo().getUid())
                .send();
    }

    private void onCommentClick(View v){
        EventTracker.create().trackClick("comment").send();

        stopCountdown();
        // The comment dialog is seeded with the current text; its confirmed text is written to
        // both the field and the order by setComment.
        LeaveCommentDialogFragment commentDialog = LeaveCommentDialogFragment
                .newInstance(etComment.getText().toString());
        commentDialog.show(getChildFragmentManager(), "leave_comment");
        commentDialog.setCommentConfirmListener((comment) -> setComment(comment));
    }

    private void setComment(String comment){
        etComment.setText(comment);
        preOrderData.setComment(comment);
    }

    @Override
    protected int getWidth() {
        return ScreenUtil.getScreenWidth();
    }

    @Override
    protected int getHeight() {
        return ScreenUtil.getScreenHeight();
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps the interval from calling dismiss or touching views after
        // destruction.
        super.onDestroy();

        stopCountdown();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs for every dismissal, whether by close, countdown end, successful submit or the
        // system, and asks the view model for the next pre-order.
        liveViewModel.showNextPreOrder();
    }

    /**
     * Item type 1 is labelled [现货] and any other value [定制]; unit and total prices go through
     * MoneyUtils.fenToYuanTrimmed with a ￥ prefix, and the amount shows as X followed by the
     * count, such as X3.
     */
    private void bindOrderData(){
        // item信息
        ImageLoader.with(getHostActivity())
                .load(ImageUrlHelper.resolveUrl(preOrderData.getPic()))
                .into(ivCover);
        tvTitle.setText(preOrderData.getItemName());
        tvItemType.setText(preOrderData.getItemType() == 1 ? "[现货]" : "[定制]");
        tvFreeRefund.setVisibility(preOrderData.isFreeRefund() ? View.VISIBLE : View.GONE);
        tvPrice.setText(String.format("￥%s", MoneyUtils.fenToYuanTrimmed(preOrderData.getPrice())));
        tvAmount.setText(String.format(Locale.CHINA, "X%d", preOrderData.getAmount()));
        // 金额总计
        tvTotalPrice.setText(String.format("￥%s", MoneyUtils.fenToYuanTrimmed(preOrderData.getTotalPrice())));
        // 地址信息
        bindAddress();
    }

    /**
     * Either the empty-address hint or the three receiver fields are visible, never both.
     */
    private void bindAddress(){
        if (hasAddress()){
            tvEmptyAddress.setVisibility(View.GONE);
            tvReceiverName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvPhone.setText(preOrderData.getReceiverMobile());
            tvReceiverName.setText(String.format("收货人：%s", preOrderData.getReceiverName()));
            tvAddress.setText(String.format("收货地址：%s", preOrderData.getReceiverAddress()));
        } else {
            tvEmptyAddress.setVisibility(View.VISIBLE);
            tvReceiverName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        }
    }

    /**
     * classify 2 is passed to the editor; on RESULT_OK the Address under key address is applied to
     * the order and the views rebound, and other results leave the order unchanged.
     */
    private void openAddressEdit(){
        Router2.from(getHostActivity())
                .putInt("classify", 2)
                .goForResult("dj://app/user/address/edit", 0, new DefaultRouterCallback(){
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK){
                            Address address = (Address) data.getSerializableExtra("address");
                            preOrderData.applyAddress(address);
                            bindAddress();
                        }
                    }
                });
    }

    /**
     * On RESULT_OK the chosen Address comes under key result; cancelling leaves the current
     * address.
     */
    private void chooseAddress(){
        Router2.from(getHostActivity())
                .putBoolean("chooseItem", true)
                .goForResult("dj://app/user/address/choose", 0, new DefaultRouterCallback(){
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK){
                            Address address = (Address) data.getSerializableExtra("result");
                            preOrderData.applyAddress(address);
                            bindAddress();
                        }
                    }
                });
    }

    private boolean hasAddress(){
        // An address id above zero counts as saved; a null order counts as having none.
        return preOrderData != null && preOrderData.getAddrId() > 0;
    }

    private void submitOrder(){
        // Without an address the order is not sent and a toast asks for one.
        if (checkAddressValid()){
            liveViewModel.deleteComment(12);
            // Disabled so repeated taps cannot submit twice while waiting; only a failure
            // re-enables it.
            tvBuy.setEnabled(false);
            liveViewModel.submitPreOrder(preOrderData, result -> onSubmitResult(result));
        }
    }

    private void onSubmitResult(Result2<PaymentRequest> result){
        if (result.success){
            // Dismissing first triggers showNextPreOrder, then the listener gets the payment
            // balance id.
            dismiss();
            OnOrderSubmittedListener listener = this.orderListener;
            if (listener != null){
                listener.onSubmitted(result.data.getBalanceId());
            }
        } else {
            // On failure the server's error message is shown and the dialog stays open for another
            // try.
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
            tvBuy.setEnabled(true);
        }
    }

    /**
     * The same address id rule as hasAddress, applied at submit time.
     */
    private boolean checkAddressValid(){
        if (preOrderData.getAddrId() <= 0){
            Toast.makeText(getHostActivity(), "请先填写收货地址再下单噢", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void startCountdown(){
        // Clearing first drops any running countdown, so a new offer always restarts from 60.
        countdownDisposable.clear();
        tvCountdown.setVisibility(View.VISIBLE);
        // intervalRange(0, 61, 0, 1s) emits 0 to 60 at once and then every second; 60 - item turns
        // that into 60 down to 0, and completion right after the 0 tick dismisses the dialog.
        // Errors are ignored, leaving the last number shown without dismissing.
        countdownDisposable.add(Observable.intervalRange(0L,
                61, 0L,
                1, TimeUnit.SECONDS)
                .map(item -> 60 - item)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (item) -> showCountdown(item),
                        (throwable) -> {},
                        () -> dismiss()
                ));
    }

    private void showCountdown(Long item) throws Exception{
        tvCountdown.setText(String.format(Locale.CHINA,
                "离快速下单入口关闭只剩 %ds", item));
    }

    private void stopCountdown(){
        // Hides the text as well as disposing, so a stopped countdown leaves no stale number on
        // screen.
        tvCountdown.setVisibility(View.GONE);
        countdownDisposable.clear();
    }
}
