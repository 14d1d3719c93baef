/*
 * Shows the buyer's view of a return-goods refund and lets the buyer act on it. A
 * RefundDetailViewModel from the shared provider delivers the RefundDetail. Each successful load
 * is stored in detail, and showDetail redraws every section from it. A separate
 * RefundCancelViewModel reports the cancel request, and its result either closes the page or shows
 * the error. The refund status code picks the texts, the hint, the logistics block and the
 * buttons, while the customer-service status picks the second button's label and target. The
 * after-sale, customer-service and postal-edit screens opened from here reload the detail when
 * they return, and that reload comes back through the same observer.
 */
package cc.zenbefen.dongjia.refund.view.buyer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.mediacenter.widget.GridSpacingItemDecoration;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.DateUtils2;
import cc.zenbefen.dongjia.refund.viewmodel.b.RefundCancelViewModel;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundDetailViewModel;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.view.adapter.ImageListAdapter;

import com.google.gson.Gson;

/**
 * Views are bound in initView but filled only after a detail arrives, so every show method needs
 * both initView and a non-null detail first.
 */
public class BuyerRefundGoodsFragment extends BaseFragment {


    private View refundCouponLayout;
    private RecyclerView refundPicsGrid;
    private View picturesLayout;

    public static BuyerRefundGoodsFragment newInstance() {
        return new BuyerRefundGoodsFragment();
    }


    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // Observing with this fragment as lifecycle owner means cancel results are only delivered
        // while the fragment is active.
        refundCancelViewModel = provider.get(RefundCancelViewModel.class);
        refundCancelViewModel.detail.observe(this,this::onCancelResult);

    }

    /**
     * A failed result is expected to carry a non-null error, whose message is shown as a short
     * toast; a success leaves the page entirely.
     */
    private void onCancelResult(Result2  result) {
        if (result.success) {
            closePage();
        } else {
            Toast.makeText(getContext(),result.error.message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider provider) {
        // Every loadRefundDetail call made from this class pushes into this same LiveData, so each
        // reload re-enters onDetailLoaded and redraws the page.
        refundDetailViewModel = provider.get(RefundDetailViewModel.class);
        refundDetailViewModel.detailLiveData.observe(this,this::onDetailLoaded);
    }

    /**
     * A failed load is ignored, so the previous detail and whatever the views show stay unchanged.
     */
    private void onDetailLoaded(Result2<RefundDetail> result) {
        if (result.success) {
            detail = result.data;
            showDetail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_details_fragment_refund_goods_for_buyer;
    }


    private TextView statusText;
    private TextView hintSubtitleText;
    private TextView refundIdText;
    private View refundTimeLayout;
    private TextView refundTimeText;
    private TextView refundUsernameText;
    private TextView refundReasonText;
    private TextView refundExplainText;
    private TextView refundAmountText;
    private TextView labelUsernameText;
    private TextView primaryButton;
    private TextView secondaryButton;
    private TextView refuseReasonText;
    private RecyclerView refusePicsGrid;
    private View returnGoodsLayout;
    private View checkPostalLayout;
    private View addressLayout;
    private View editLayout;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private View deliveredPicsLayout;
    private RecyclerView deliveredPicsGrid;
    RefundDetailViewModel refundDetailViewModel;
    RefundCancelViewModel refundCancelViewModel;

    /**
     * Only binds views and sets no listeners. Listeners are attached per status in the show
     * methods, because the right action depends on the loaded detail.
     */
    @Override
    protected void initView(View view) {

        statusText = view.findViewById(R.id.tv_status);
        hintSubtitleText = view.findViewById(R.id.tv_hint_subtitle);
        refuseReasonText = view.findViewById(R.id.tv_refuse_reason);
        refusePicsGrid = view.findViewById(R.id.gird_refuse_pics);
        refundTimeLayout = view.findViewById(R.id.layout_refund_time);
        refundTimeText = view.findViewById(R.id.tv_refund_time);
        returnGoodsLayout = view.findViewById(R.id.layout_return_goods);
        refundIdText = view.findViewById(R.id.tv_refund_rid);
        refundUsernameText = view.findViewById(R.id.tv_refund_username);
        refundAmountText = view.findViewById(R.id.tv_refund_amount);
        labelUsernameText = view.findViewById(R.id.tv_label_username);

        refundReasonText = view.findViewById(R.id.tv_refund_reason);
        refundExplainText = view.findViewById(R.id.tv_refund_explain);
        // chatButton is declared further down the class but must be bound here with the others,
        // since showRefundInfo uses it unconditionally.
        chatButton = view.findViewById(R.id.btn_chat);
        refundCouponLayout = view.findViewById(R.id.layout_refund_coupon);
        checkPostalLayout = view.findViewById(R.id.layout_check_postal);
        addressLayout = view.findViewById(R.id.layout_address);
        editLayout = view.findViewById(R.id.layout_edit);

        primaryButton = view.findViewById(R.id.button);
        secondaryButton = view.findViewById(R.id.buttonRight);

        receiverNameText = view.findViewById(R.id.tv_receiver_name);
        receiverPhoneText = view.findViewById(R.id.tv_receiver_phone);
        receiverAddressText = view.findViewById(R.id.tv_receiver_address);
        deliveredPicsLayout = view.findViewById(R.id.layout_delivered_pics);
        deliveredPicsGrid = view.findViewById(R.id.grid_delivered_pics);

        refundPicsGrid = view.findViewById(R.id.grid_refund_detail_image);
        picturesLayout = view.findViewById(R.id.layout_pictures);

    }

    /**
     * Holds the latest successfully loaded detail and is null before the first load. Listeners
     * that read this field, such as the chat, edit and postal ones, see the newest detail when
     * clicked. The lambdas in setupSecondaryButton instead keep the detail they were built with.
     */
    RefundDetail detail;

    /**
     * Each step sets the visibility of its own views rather than relying on the layout defaults,
     * so a reload after a status change leaves no stale sections. setupPrimaryButton must run
     * after nothing else touches the buttons, because it resets both before deciding.
     */
    private void showDetail() {
        initTitle();
        showStatusText();
        showRefundInfo();
        showReturnGoodsState();
        showRefuseInfo();
        setupPrimaryButton();
        showRefundPictures();
    }

    private void initTitle() {
        setTitle("退货退款详情");
    }

    /**
     * The section is hidden when the picture list is empty, so an empty list and a missing one
     * both show nothing.
     */
    private void showRefundPictures() {
        if (EmptyUtils.isNotEmpty(detail.getRefund().getRefundPictures())) {
            picturesLayout.setVisibility(View.VISIBLE);
            setupGridLayout(refundPicsGrid);
            refundPicsGrid.setAdapter(new ImageListAdapter(getContext(), detail.getRefund().getRefundPictures()));
        } else {
            picturesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Five columns per row. The same RecyclerView is set up again on every reload, so the
     * decoration is added only when none is present; otherwise the spacing would stack with each
     * reload.
     */
    private void setupGridLayout(RecyclerView view) {
        view.setLayoutManager(new GridLayoutManager(getContext(), 5));
        if (view.getItemDecorationCount() == 0) {
            view.addItemDecoration(new GridSpacingItemDecoration(getContext(), 5, 2, false));
        }
    }

    /**
     * The reject reason and the reject pictures are shown independently, so a refusal may display
     * only text, only pictures, both or neither.
     */
    private void showRefuseInfo() {

        if (EmptyUtils.isNotEmpty(detail.getRefund().getRejectReason())) {
            refuseReasonText.setVisibility(View.VISIBLE);
            refuseReasonText.setText("拒绝理由:" + detail.getRefund().getRejectReason());
        } else {
            refuseReasonText.setVisibility(View.GONE);
        }
        if (EmptyUtils.isNotEmpty(detail.getRefund().getRejectPictures())) {
            refusePicsGrid.setVisibility(View.VISIBLE);
            setupGridLayout(refusePicsGrid);
            refusePicsGrid.setAdapter(new ImageListAdapter(getContext(), detail.getRefund().getRejectPictures()));
        } else {
            refusePicsGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons are reset first so that each reload starts from a single visible primary
     * button. Statuses 1, 6, 7 and 9 offer cancelling the application, and statuses 3, 8 and 11
     * hand off to setupSecondaryButton. Any other status, for example 5 or an unknown code, gets a
     * go-home button.
     */
    private void setupPrimaryButton() {
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.GONE);
        if (detail.getRefund().getStatus() == 1 ||
                detail.getRefund().getStatus() == 7 ||
                detail.getRefund().getStatus() == 6 ||
                detail.getRefund().getStatus() == 9) {
            primaryButton.setText("取消申请");
            primaryButton.setOnClickListener(this::showCancelDialog);
        } else if (detail.getRefund().getStatus() == 3 ||
                detail.getRefund().getStatus() == 11 ||
                detail.getRefund().getStatus() == 8
        ) {
            setupSecondaryButton(detail);
        } else {
            primaryButton.setText("返回首页");
            primaryButton.setOnClickListener(this::goHome);
        }
    }


    /**
     * The dialog is built on the attached activity. Only the positive button starts the cancel
     * request; the negative one just dismisses.
     */
    private void showCancelDialog(View v) {
        new AlertDialog.Builder(getAttachedActivity())
                .setMessage("您真的要取消退款申请吗？")
                .setTitle("取消退款").setNegativeButton("取消", BuyerRefundGoodsFragment::dismissDialog)
                .setPositiveButton("确定", this::cancelRefund).show();
    }

    /**
     * Static because it uses only the dialog it is given, which lets it be passed as a method
     * reference without capturing the fragment.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * The page is closed by onCancelResult once the cancel request succeeds.
     */
    private void cancelRefund(DialogInterface dialog, int which) {
        // Sends the id of the detail currently held. Its outcome arrives asynchronously in
        // onCancelResult, not here.
        refundCancelViewModel.cancelRefund(detail.getRefund().getId());
    }


    private void goHome(View v) {
        Router.getInstance().home().start(getActivity());
    }

    /**
     * Customer status 1, 2 or 3 picks a customer-service label and a handler that contacts
     * customer service. Every other value, including 0, picks the after-sale label and the
     * after-sale application. For example, customer status 2 with isRefundAgain false leaves only
     * the second button visible, carrying the in-progress label.
     */
    private void setupSecondaryButton(RefundDetail detail) {
        secondaryButton.setVisibility(View.VISIBLE);
        String againText = "再次申请退款";
        // The primary label is set before the refund-again check, so when the primary button is
        // later hidden this text is simply never seen.
        primaryButton.setText(againText);
        String tipText;
        if (detail.getRefund().getCustomerStatus() == 1) {
            tipText = getString(R.string.refund_result_btn_waiting_customer);
            secondaryButton.setOnClickListener(v -> onWaitingCustomerClick(detail, v));
        } else if (detail.getRefund().getCustomerStatus() == 2) {
            tipText = getString(R.string.refund_result_btn_customing);
            secondaryButton.setOnClickListener(v -> onCustomingClick(detail, v));
        } else if (detail.getRefund().getCustomerStatus() == 3) {
            tipText = getString(R.string.refund_result_btn_customed);
            secondaryButton.setOnClickListener(v -> onCustomedClick(detail, v));
        } else {
            tipText = getString(R.string.refund_result_btn_aftersale);
            secondaryButton.setOnClickListener(v -> onAfterSaleClick(detail, v));
        }
        // In this branch the primary button is still visible from setupPrimaryButton, so both
        // buttons show: apply again on the left and the customer-service or after-sale tip on the
        // right.
        if (detail.getRefund().isRefundAgain()) {

            primaryButton.setOnClickListener(v -> onRefundAgainClick(detail, v));
            secondaryButton.setText(tipText);
        } else {
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setText(tipText);
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The three customer-status handlers differ only in which label led to them; each ends in
     * contactCustomer with the captured detail.
     */
    private void onWaitingCustomerClick(RefundDetail detail, View view) {
        contactCustomer(detail);
    }

    private void onCustomingClick(RefundDetail detail, View view) {
        contactCustomer(detail);
    }

    private void onCustomedClick(RefundDetail detail, View view) {
        contactCustomer(detail);
    }

    /**
     * Passes the refund id, the amount and the freight refund to the after-sale form under request
     * code 100. Any result reloads the detail whatever its result code, while a cancel leaves the
     * page as it is.
     */
    private void onAfterSaleClick(RefundDetail detail, View view) {
        Router.getInstance()
                .afterSaleApply(detail.getRefund().getId(), detail.getRefund().getAmount(), detail.getRefund().getFreightRefundAmount())
                .startForResult(getAttachedActivity(), 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        refundDetailViewModel.loadRefundDetail(detail.getRefund().getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Casts the context to Activity, so it requires the fragment to be attached to an activity.
     * canRefundOnly is true when the goods were not shipped; for example, isShipped false sends
     * true.
     */
    private void onRefundAgainClick(RefundDetail detail, View view) {
        Router2.from((Activity) getContext())
                .putLong("order_item_id", detail.getOrderItem().getId())
                .putString("oid", detail.getRefund().getOrderId())
                .putBoolean("canRefundOnly", !detail.getRefund().isShipped())
                .go("dj://app/refund/apply");

    }

    /**
     * Opens customer service for the refund's customer id. Returning with any result reloads the
     * refund, so status changes made there appear on this page.
     */
    private void contactCustomer(RefundDetail detail) {
        Router.getInstance().customerService(detail.getRefund().getCustomerId())
                .startForResult(getAttachedActivity(), 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        refundDetailViewModel.loadRefundDetail(detail.getRefund().getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The return-goods and delivered-picture sections are hidden first, and only statuses 7 and 9
     * through 12 bring them back. Status 7 lets the buyer edit the postal details. Statuses 9 to
     * 12 instead show the sent pictures, if any, and a link to track the parcel. Other statuses
     * leave checkPostalLayout and editLayout as they were.
     */
    private void showReturnGoodsState() {
        returnGoodsLayout.setVisibility(View.GONE);
        deliveredPicsLayout.setVisibility(View.GONE);
        switch (detail.getRefund().getStatus()) {
            case 7:
                checkPostalLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                showLogistics();
                editLayout.setOnClickListener(this::onEditClick);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                if (EmptyUtils.isNotEmpty(detail.getRefund().getSendPictures())) {
                    deliveredPicsLayout.setVisibility(View.VISIBLE);
                    setupGridLayout(deliveredPicsGrid);
                    deliveredPicsGrid.setAdapter(new ImageListAdapter(getContext(), detail.getRefund().getSendPictures()));
                } else {
                    deliveredPicsLayout.setVisibility(View.GONE);
                }
                checkPostalLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                checkPostalLayout.setOnClickListener(this::onCheckPostalClick);
                showLogistics();
                break;
        }
    }

    /**
     * Hands the entire detail to the fill-postal screen as JSON under "refundApply_json". The
     * refund is reloaded only when that screen returns RESULT_OK for request code 101, so backing
     * out changes nothing here.
     */
    private void onEditClick(View v) {
        Router2.from(getAttachedActivity())
                .putString("refundApply_json", new Gson().toJson(detail))
                .goForResult("dj://app/refund/fill_postal", 101, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                            refundDetailViewModel.loadRefundDetail(detail.getRefund().getId());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Requires detail.getLogistics() to be non-null. It passes the logistics number together with
     * the order id, and no reload follows.
     */
    private void onCheckPostalClick(View v) {
        Router.getInstance().logistics(detail.getLogistics().getNo(), detail.getRefund().getOrderId())
                .start(getAttachedActivity());
    }

    /**
     * Called only for statuses 7 and 9 to 12. It reads getLogistics() without a null check, so
     * those statuses need logistics data in the detail.
     */
    private void showLogistics() {
        returnGoodsLayout.setVisibility(View.VISIBLE);
        receiverNameText.setText(detail.getLogistics().getReceiverName());
        receiverPhoneText.setText(detail.getLogistics().getReceiverMobile());
        receiverAddressText.setText(detail.getLogistics().getReceiverAddress());
    }

    /**
     * Bound in initView and wired in showRefundInfo.
     */
    private View chatButton;

    /**
     * The refund-time row and the coupon row are always hidden for this buyer goods view, while
     * the chat button is always shown. The username label is overwritten here because the same row
     * shows the seller's name.
     */
    private void showRefundInfo() {
        refundTimeLayout.setVisibility(View.GONE);
        refundIdText.setText("" + detail.getRefund().getId());
        // Amount and freight are fen values converted by MoneyUtils.fenToYuanTrimmed, and the
        // freight is shown as part of the total rather than added to it.
        refundAmountText.setText("¥" + MoneyUtils.fenToYuanTrimmed(detail.getRefund().getAmount())
                + "(含运费 ¥" + MoneyUtils.fenToYuanTrimmed(detail.getRefund().getFreightRefundAmount()) + ")");
        refundReasonText.setText("" + detail.getRefund().getReason());
        refundExplainText.setText("" + detail.getRefund().getComment());
        refundCouponLayout.setVisibility(View.GONE);
        chatButton.setVisibility(View.VISIBLE);
        labelUsernameText.setText("匠人名称");
        refundUsernameText.setText("" + detail.getSeller().getName());
        // Reads the detail field when clicked, so the chat opens with the latest loaded refund,
        // order item and status. The status is passed as its decimal string.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Router.getInstance().chat(detail.getSeller().getId(),
                        detail.getOrderItem().getTitle(), detail.getOrderItem().getCover(),
                        detail.getRefund().getId(), detail.getOrderItem().getPrice(),
                        detail.getRefund().getAmount(), detail.getOrderItem().getQuantity(),
                        String.valueOf(detail.getRefund().getStatus()))
                        .start(getAttachedActivity());
            }
        });
    }


    /**
     * Both the status and the hint are parsed as HTML, so markup in the string resources is
     * rendered. An empty hint hides the subtitle line instead of leaving a blank gap.
     */
    private void showStatusText() {
        statusText.setText(Html.fromHtml(getStatusText(detail)));
        if (EmptyUtils.isNotEmpty(getHint(detail))) {
            hintSubtitleText.setText(Html.fromHtml(getHint(detail)));
            hintSubtitleText.setVisibility(View.VISIBLE);
        } else {
            hintSubtitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Reject and success times are divided by 1000 before being formatted as seconds, so they are
     * millisecond values; for example, 90,000 becomes "90". Status 6 switches to the timeout text
     * once getRemainTime is zero or below. Any code outside 0 to 12 returns "", which makes
     * showStatusText hide the hint.
     */
    protected String getHint(RefundDetail detail) {
        switch (detail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_hint_status_cancel);

            case 1:
                return getString(R.string.refund_result_hint_status_applying, getRemainTimeText(detail));

            case 2:
                return getString(R.string.refund_result_hint_status_confirmed);

            case 3:
                return getString(R.string.refund_result_hint_status_failure, DateUtils2.formatTimestampSeconds(String.valueOf(detail.getRefund().getRejectTime() / 1000)));

            case 4:
                return getString(R.string.refund_result_hint_goods_status_timeout_platform);

            case 5:
                return getString(R.string.refund_result_hint_status_success_money_reached, DateUtils2.formatTimestampSeconds(String.valueOf(detail.getRefund().getSuccessTime() / 1000)));

            case 6:
                if (detail.getRefund().getRemainTime() <= 0) {
                    return getString(R.string.refund_result_hint_goods_status_applying_timeout);
                }
                return getString(R.string.refund_result_hint_goods_status_applying, getRemainTimeText(detail));
            case 7:
                return getString(R.string.refund_result_hint_goods_status_agree_apply, getRemainTimeText(detail));
            case 8:
                return getString(R.string.refund_result_hint_goods_status_refuse_apply, DateUtils2.formatTimestampSeconds(String.valueOf(detail.getRefund().getRejectTime() / 1000)));
            case 9:
                return getString(R.string.refund_result_hint_goods_status_delivered, getRemainTimeText(detail));

            case 10:
                return getString(R.string.refund_result_hint_goods_status_confirmed);
            case 11:
                return getString(R.string.refund_result_hint_goods_status_failure, DateUtils2.formatTimestampSeconds(String.valueOf(detail.getRefund().getRejectTime() / 1000)));
            case 12:
                return getString(R.string.refund_result_hint_goods_status_success_money_reached, DateUtils2.formatTimestampSeconds(String.valueOf(detail.getRefund().getSuccessTime() / 1000)));

        }
        return "";
    }

    /**
     * Only a negative remaining time is replaced by the fixed "01分", while zero still goes to the
     * formatter. The value is in milliseconds, so 3,600,000 is passed on as 3600 seconds.
     */
    private String getRemainTimeText(RefundDetail detail) {

        if (detail.getRefund().getRemainTime() < 0) {
            return "01分";
        }
        return DateUtils2.formatRelativeDuration(getContext(), detail.getRefund().getRemainTime() / 1000);
    }


    /**
     * A finished customer-service case, meaning customer status 3, takes precedence over the
     * refund status, but only when getCustomerResultText yields a recognised result. Otherwise the
     * status code alone decides, and an unknown code returns "".
     */
    protected String getStatusText(RefundDetail detail) {
        if(detail.getRefund().getCustomerStatus() == 3)
        {
            String res = getCustomerResultText(detail);
            if(EmptyUtils.isNotEmpty(res))
            {
                return res;
            }
        }
        switch (detail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_status_cancel);

            case 1:
                return getString(R.string.refund_result_status_applying);

            case 2:
                return getString(R.string.refund_result_status_confirmed);

            case 3:
                return getString(R.string.refund_result_status_failure);

            case 4:
                return getString(R.string.refund_result_goods_status_timeout_platform);

            case 5:
                return getString(R.string.refund_result_status_success_money_reached);

            case 6:
                return getString(R.string.refund_result_goods_status_applying);
            case 7:
                return getString(R.string.refund_result_goods_status_agree_apply);
            case 8:
                return getString(R.string.refund_result_goods_status_refuse_apply);
            case 9:
                return getString(R.string.refund_result_goods_status_delivered);

            case 10:
                return getString(R.string.refund_result_goods_status_confirmed);
            case 11:
                return getString(R.string.refund_result_goods_status_failure);
            case 12:
                return getString(R.string.refund_result_goods_status_success_money_reached);

        }
        return "";
    }

    /**
     * Customer results 1, 2 and 3 map to their resource texts. Any other value returns "", which
     * makes getStatusText fall back to the refund status.
     */
    private String getCustomerResultText(RefundDetail detail)
    {
        if(detail.getRefund().getCustomerResult() == 1)
        {
            return getString(R.string.refund_result_customer_to_buyer);
        }else if(detail.getRefund().getCustomerResult() == 2)
        {
            return getString(R.string.refund_result_customer_cancle);
        }else if(detail.getRefund().getCustomerResult() == 3)
        {
            return getString(R.string.refund_result_customer_to_seller);
        }
        return "";
    }

    /**
     * Left empty, because the detail reaches this fragment only through the shared view model's
     * observer.
     */
    @Override
    protected void initData() {}
}
