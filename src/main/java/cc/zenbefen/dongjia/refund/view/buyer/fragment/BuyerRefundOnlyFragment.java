/*
 * Shows a buyer the detail page of a refund-only request and lets them act on it. When the detail
 * view model delivers a successful result, the fragment stores it in refundDetail and fills in the
 * status, amounts, reject info, action buttons and pictures. Cancelling goes through the action
 * view model, and its successful result reloads the detail. Returning from after-sale or
 * customer-service screens also reloads the detail. Every bind method and click handler reads
 * refundDetail, so it must be set by a successful detail result first.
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
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.util.DateUtils2;
import cc.zenbefen.dongjia.refund.view.adapter.ImageListAdapter;
import cc.zenbefen.dongjia.refund.viewmodel.b.RefundCancelViewModel;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundDetailViewModel;

/* 仅退款 */
public class BuyerRefundOnlyFragment extends BaseFragment {
    /**
     * Never shown on this page; bindRefundDetail hides it on every bind because a refund-only
     * request has no return-goods step.
     */
    private View returnGoodsLayout;
    private TextView reasonText;
    private TextView explainText;

    /* 状态 start */
    private TextView statusText;
    private TextView hintSubtitleText;
    /* 状态 end */

    /* 时间  */
    private View refundTimeLayout;
    private TextView refundTimeText;

    /* 操作  */
    private TextView primaryButton;
    private TextView secondaryButton;

    /* 金额  */
    private TextView amountText;

    /* 优惠券 */
    private View couponLayout;

    private View chatButton;
    private TextView refundIdText;
    private TextView sellerNameText;
    private TextView usernameLabelText;

    /**
     * Its detailLiveData feeds onDetailLoaded, and its loadRefundDetail is the single reload path
     * used after a cancel, after-sale result or customer-service result.
     */
    RefundDetailViewModel detailViewModel;
    /**
     * Null until the first successful detail result. It is replaced on every successful reload,
     * and the handlers read this field when they run.
     */
    RefundDetail refundDetail;

    /* 退款图片 */
    private RecyclerView refundPicsList;
    private View picturesLayout;
    /**
     * Its detail LiveData carries the outcome of cancelRefund, not refund data; only success and
     * error are read from it.
     */
    RefundCancelViewModel refundActionViewModel;

    /* 拒绝信息 */
    private TextView refuseReasonText;
    private RecyclerView refusePicsList;

    /**
     * Takes no arguments; the refund to show reaches the fragment only through the detail view
     * model's results.
     */
    public static BuyerRefundOnlyFragment newInstance() {
        return new BuyerRefundOnlyFragment();
    }

    @Override
    public int getLayoutId() {
        // The layout also has return-goods, refund-time and coupon sections. bindRefundDetail and
        // bindRefundInfo hide these for refund-only.
        return R.layout.refund_details_fragment_refund_goods_for_buyer;
    }

    @Override
    protected void initView(View view) {
        // Only looks up views; nothing is filled in until onDetailLoaded runs with a successful
        // result.
        statusText = view.findViewById(R.id.tv_status);
        hintSubtitleText = view.findViewById(R.id.tv_hint_subtitle);
        refuseReasonText = view.findViewById(R.id.tv_refuse_reason);
        refusePicsList = view.findViewById(R.id.gird_refuse_pics);

        refundTimeLayout = view.findViewById(R.id.layout_refund_time);
        refundTimeText = view.findViewById(R.id.tv_refund_time);

        returnGoodsLayout = view.findViewById(R.id.layout_return_goods);

        refundIdText = view.findViewById(R.id.tv_refund_rid);
        sellerNameText = view.findViewById(R.id.tv_refund_username);
        amountText = view.findViewById(R.id.tv_refund_amount);

        usernameLabelText = view.findViewById(R.id.tv_label_username);

        reasonText = view.findViewById(R.id.tv_refund_reason);
        explainText = view.findViewById(R.id.tv_refund_explain);
        chatButton = view.findViewById(R.id.btn_chat);

        couponLayout = view.findViewById(R.id.layout_refund_coupon);
        primaryButton = view.findViewById(R.id.button);
        secondaryButton = view.findViewById(R.id.buttonRight);
        refundPicsList = view.findViewById(R.id.grid_refund_detail_image);
        picturesLayout = view.findViewById(R.id.layout_pictures);
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // 退款动作
        refundActionViewModel = provider.get(RefundCancelViewModel.class);
        // Results of actions such as cancelling arrive here. Success reloads the page through
        // the refund detail.
        refundActionViewModel.detail.observe(this, rs -> handleActionResult(rs));
    }

    /**
     * On success it reloads by the id of the current refundDetail. This is non-null in practice,
     * because the cancel button is bound only after a detail has loaded. On failure the server's
     * error message is toasted and the page keeps its current state.
     */
    private void handleActionResult(Result2 result) {
        if (result.success) {
            // 成功就刷新页面
            detailViewModel.loadRefundDetail(refundDetail.getRefund().getId());
        } else {
            Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initDataViewModel(ViewModelProvider provider) {
        detailViewModel = provider.get(RefundDetailViewModel.class);
        // Observed with the fragment as lifecycle owner, so results are delivered only while it is
        // started.
        detailViewModel.detailLiveData.observe(this, rs -> onDetailLoaded(rs));
    }

    private void onDetailLoaded(Result2 rs) {
        // Failed results are ignored here, leaving the previous binding (or the empty layout) on
        // screen.
        if (rs.success) {
            this.refundDetail = (RefundDetail) rs.data;
            bindRefundDetail();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Rebinds the whole page on each load; each step reads the same refundDetail, so the order
     * among them does not matter.
     */
    private void bindRefundDetail() {
        setPageTitle();
        // 不展示退货
        returnGoodsLayout.setVisibility(View.GONE);
        bindStatusText();
        bindRefundInfo();
        bindRejectInfo();
        bindActionButton();
        bindRefundPictures();
    }

    private void setPageTitle() {
        setTitle("仅退款详情");
    }

    /**
     * Shows the buyer's refund pictures in a five-column grid; an empty or missing list hides the
     * whole pictures section.
     */
    private void bindRefundPictures() {
        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRefundPictures())) {
            picturesLayout.setVisibility(View.VISIBLE);
            setupGridLayout(refundPicsList);
            refundPicsList.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getRefundPictures()));
        } else {
            picturesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reject reason and reject pictures are shown or hidden independently, so a rejection with
     * pictures but no reason shows only the grid.
     */
    private void bindRejectInfo() {
        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRejectReason())) {
            refuseReasonText.setVisibility(View.VISIBLE);
            refuseReasonText.setText("拒绝理由:" + refundDetail.getRefund().getRejectReason());
        } else {
            refuseReasonText.setVisibility(View.GONE);
        }
        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRejectPictures())) {
            refusePicsList.setVisibility(View.VISIBLE);
            setupGridLayout(refusePicsList);
            refusePicsList.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getRejectPictures()));
        } else {
            refusePicsList.setVisibility(View.GONE);
        }
    }

    /**
     * The layout manager is replaced on every bind. The spacing decoration is added only while
     * none is attached, because reloads call this again and stacked decorations would widen the
     * gaps each time.
     */
    private void setupGridLayout(RecyclerView refusePicsList) {
        refusePicsList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        if (refusePicsList.getItemDecorationCount() == 0) {
            refusePicsList.addItemDecoration(new GridSpacingItemDecoration(getContext(), 5, 2, false));
        }
    }

    /**
     * 多种选项按钮展示
     */
    private void bindActionButton() {
        // Resets both buttons first, because a previous bind, for example one with
        // customer-service buttons, may have changed their visibility.
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.GONE);
        // Cancelable statuses, per getStatusTitle: 1 applying, 6 return pending review, 7 return
        // agreed, 9 goods sent back.
        if (refundDetail.getRefund().getStatus() == 1 ||
                refundDetail.getRefund().getStatus() == 7 ||
                refundDetail.getRefund().getStatus() == 6 ||
                refundDetail.getRefund().getStatus() == 9) {
            // 可取消
            primaryButton.setText("取消申请");
            primaryButton.setOnClickListener(v -> showCancelDialog(v));
        } else if (refundDetail.getRefund().getStatus() == 3
                || refundDetail.getRefund().getStatus() == 11
                || refundDetail.getRefund().getStatus() == 8) {
            // Statuses 3, 8 and 11 are the rejected or failed outcomes; these get a re-apply
            // button and a customer-service button instead of cancel.
            bindCustomerServiceButtons(refundDetail);
        } else {
            // Every other status, including cancelled (0), confirmed (2, 10), expired (4) and
            // refunded (5, 12), offers only a way back to the home page.
            primaryButton.setText("返回首页");
            primaryButton.setOnClickListener(v -> openHomePage(v));
        }
    }

    /**
     * The negative button just closes the dialog; only the positive button reaches
     * confirmCancelRefund and the network call.
     */
    private void showCancelDialog(View v) {
        new AlertDialog.Builder(getHostActivity())
                .setMessage("您真的要取消退款申请吗？")
                .setTitle("取消退款")
                .setNegativeButton(
                        "取消",
                        (dialog, which) -> {
                            dialog.dismiss();
                        }
                )
                .setPositiveButton(
                        "确定",
                        (dialog, which) -> {
                            confirmCancelRefund(dialog, which);
                        }
                )
                .show();
    }

    /**
     * Dismisses before calling, and the result comes back asynchronously through
     * refundActionViewModel.detail into handleActionResult.
     */
    private void confirmCancelRefund(DialogInterface dialog, int which) {
        // 取消
        dialog.dismiss();
        // 调用接口，成功后刷新页面
        refundActionViewModel.cancelRefund(refundDetail.getRefund().getId());
    }

    private void openHomePage(View v) {
        Router.getInstance().home().navigate(getActivity());
    }

    /**
     * Picks the secondary label and action from customerStatus: 1, 2 and 3 each open customer
     * service with a different label, and any other value opens the after-sale flow. For example,
     * customerStatus 2 with isRefundAgain false shows only the secondary button, labelled with the
     * in-progress customer-service string.
     */
    private void bindCustomerServiceButtons(RefundDetail refundDetail) {
        secondaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText("再次申请退款");
        String text;
        if (refundDetail.getRefund().getCustomerStatus() == 1) {
            text = getString(R.string.refund_result_btn_waiting_customer);
            secondaryButton.setOnClickListener(v -> onWaitingCustomerClick(refundDetail, v));
        } else if (refundDetail.getRefund().getCustomerStatus() == 2) {
            text = getString(R.string.refund_result_btn_customing);
            secondaryButton.setOnClickListener(v -> onCustomingClick(refundDetail, v));
        } else if (refundDetail.getRefund().getCustomerStatus() == 3) {
            text = getString(R.string.refund_result_btn_customed);
            secondaryButton.setOnClickListener(v -> onCustomedClick(refundDetail, v));
        } else {
            text = getString(R.string.refund_result_btn_aftersale);
            secondaryButton.setOnClickListener(v -> onReapplyClick(refundDetail, v));
        }


        // The primary button's text was set above, but it gets a click handler only when
        // re-applying is allowed; otherwise it is hidden and the secondary button stands alone.
        if (refundDetail.getRefund().isRefundAgain()) {
            primaryButton.setOnClickListener(v -> openRefundApply(refundDetail, v));
            secondaryButton.setText(text);
        } else {
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setText(text);
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This and the next two handlers differ only in which customerStatus bound them; each opens
     * customer service.
     */
    private void onWaitingCustomerClick(RefundDetail refundDetail, View v) {
        openCustomerService(refundDetail);
    }

    private void onCustomingClick(RefundDetail refundDetail, View v) {
        openCustomerService(refundDetail);
    }

    private void onCustomedClick(RefundDetail refundDetail, View v) {
        openCustomerService(refundDetail);
    }

    /**
     * Opens the after-sale flow with the refund id, amount and freight. Any result reloads the
     * detail, whatever its resultCode; a cancel leaves the page as is.
     */
    private void onReapplyClick(RefundDetail refundDetail, View v) {
        Router.getInstance()
                .afterSale(refundDetail.getRefund().getId(), refundDetail.getRefund().getAmount(), refundDetail.getRefund().getFreightRefundAmount())
                .navigateForResult(getHostActivity(), 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // 刷新详情
                        detailViewModel.loadRefundDetail(refundDetail.getRefund().getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Casts the context to Activity, so the fragment must be hosted directly in an Activity.
     * canRefundOnly is true only when the order is not shipped. No result is observed, so the page
     * does not reload on return.
     */
    private void openRefundApply(RefundDetail refundDetail, View v) {
        Router2.from(((Activity) getContext()))
                .putLong("order_item_id", refundDetail.getOrderItem().getId())
                .putString("oid", refundDetail.getRefund().getOrderId())
                .putBoolean("canRefundOnly", !refundDetail.getRefund().isShipped())
                .go("dj://app/refund/apply");
    }

    /**
     * Uses the same request code, 100, as the after-sale flow. Any result reloads the detail.
     */
    private void openCustomerService(RefundDetail refundDetail) {
        Router.getInstance().customerService(refundDetail.getRefund().getCustomerId())
                .navigateForResult(getHostActivity(), 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // 刷新详情
                        detailViewModel.loadRefundDetail(refundDetail.getRefund().getId());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Fills the info block. The refund-time row and coupon row are always hidden, and the name
     * label is fixed to the seller's title.
     */
    private void bindRefundInfo() {
        refundTimeLayout.setVisibility(View.GONE);
        // Concatenating with an empty string hands setText text rather than a number.
        refundIdText.setText(refundDetail.getRefund().getId() + "");
        // Amount and freight are both passed through fenToYuanTrimmed. The freight is shown in
        // parentheses as a part already included in the amount, not added to it.
        amountText.setText("¥" + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getAmount()) + "(含运费 ¥" + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getFreightRefundAmount()) + ")");
        reasonText.setText(refundDetail.getRefund().getReason() + "");
        explainText.setText(refundDetail.getRefund().getComment() + "");
        // 不展示优惠券
        couponLayout.setVisibility(View.GONE);
        chatButton.setVisibility(View.VISIBLE);
        usernameLabelText.setText("匠人名称");
        sellerNameText.setText(refundDetail.getSeller().getName() + "");
        // The listener reads the refundDetail field when clicked, so after a reload it sends the
        // latest seller, item and status. The status is passed as a decimal string.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().chat(refundDetail.getSeller().getId(),
                        refundDetail.getOrderItem().getTitle(),
                        refundDetail.getOrderItem().getCover(),
                        refundDetail.getRefund().getId(),
                        refundDetail.getOrderItem().getPrice(),
                        refundDetail.getRefund().getAmount(),
                        refundDetail.getOrderItem().getQuantity(),
                        String.valueOf(refundDetail.getRefund().getStatus())).navigate(getHostActivity());
            }
        });
    }

    /**
     * Title and hint are parsed as HTML, so the resource strings may carry markup. An empty hint
     * hides its line. getStatusHint is evaluated twice, once for the check and once for the text.
     */
    private void bindStatusText() {
        statusText.setText(Html.fromHtml(getStatusTitle(refundDetail)));

        if (EmptyUtils.isNotEmpty(getStatusHint(refundDetail))) {
            hintSubtitleText.setText(Html.fromHtml(getStatusHint(refundDetail)));
            hintSubtitleText.setVisibility(View.VISIBLE);
        } else {
            hintSubtitleText.setVisibility(View.GONE);
        }
    }

    /**
     * 获取退款状态的提示文案
     */
    protected String getStatusHint(RefundDetail refundDetail) {
        // A missing detail or refund yields an empty hint, which bindStatusText turns into a
        // hidden line.
        if (refundDetail == null || refundDetail.getRefund() == null) {
            return "";
        }
        // Hints for 1, 6, 7 and 9 embed the remaining time; 3, 8 and 11 embed the reject time; 5
        // and 12 embed the success time. 2, 4 and 10 carry no parameter. Unknown codes yield an
        // empty hint.
        switch (refundDetail.getRefund().getStatus()) {
            case 0:
                // 已取消
                return getString(R.string.refund_result_hint_status_cancel);
            case 1:
                // 申请中
                return getString(R.string.refund_result_hint_status_applying, getRemainTimeText(refundDetail));
            case 2:
                return getString(R.string.refund_result_hint_status_confirmed);
            case 3:
                // 退款失败
                String rejectTime = DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getRejectTime() / 1000));
                return getString(R.string.refund_result_hint_status_failure, rejectTime);
            case 4:
                return getString(R.string.refund_result_hint_goods_status_timeout_platform);
            case 5:
                String successTime = DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getSuccessTime() / 1000));
                // 退款成功，退款到账
                return getString(R.string.refund_result_hint_status_success_money_reached, successTime);
            case 6:
                // Only status 6 switches to a timeout hint when the remaining time is zero or
                // less; statuses 1, 7 and 9 still render a countdown through getRemainTimeText.
                if (refundDetail.getRefund().getRemainTime() <= 0) {
                    return getString(R.string.refund_result_hint_goods_status_applying_timeout);
                }
                return getString(R.string.refund_result_hint_goods_status_applying, getRemainTimeText(refundDetail));
            case 7:
                return getString(R.string.refund_result_hint_goods_status_agree_apply, getRemainTimeText(refundDetail));
            case 8:
                String rejectApplyTime = DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getRejectTime() / 1000));
                return getString(R.string.refund_result_hint_goods_status_refuse_apply, rejectApplyTime);
            case 9:
                return getString(R.string.refund_result_hint_goods_status_delivered, getRemainTimeText(refundDetail));
            case 10:
                return getString(R.string.refund_result_hint_goods_status_confirmed);
            case 11:
                String rejectGoodsTime = DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getRejectTime() / 1000));
                // 退款失败
                return getString(R.string.refund_result_hint_goods_status_failure, rejectGoodsTime);
            case 12:
                String successGoodsTime = DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getSuccessTime() / 1000));
                // 退货成功，退款到账
                return getString(R.string.refund_result_hint_goods_status_success_money_reached, successGoodsTime);
            default:
                return "";
        }
    }

    /**
     * A negative remaining time is shown as the fixed "01分". Zero or more is converted from
     * milliseconds to seconds and formatted; for example, 125000 ms is passed as 125. Zero
     * therefore goes to the formatter, not the fixed text.
     */
    private String getRemainTimeText(RefundDetail refundDetail) {
        if (refundDetail.getRefund().getRemainTime() < 0) {
            return "01分";
        } else {
            return DateUtils2.formatRelativeDuration(getContext(), refundDetail.getRefund().getRemainTime() / 1000);
        }
    }

    /**
     * 获取退款状态的标题文字
     */
    protected String getStatusTitle(RefundDetail refundDetail) {
        if (refundDetail == null || refundDetail.getRefund() == null) {
            return "";
        }
        // 客服已处理时优先展示处理结果
        if (refundDetail.getRefund().getCustomerStatus() == 3) {
            String customerResult = getCustomerResultText(refundDetail);
            if (EmptyUtils.isNotEmpty(customerResult)) {
                return customerResult;
            }
        }
        switch (refundDetail.getRefund().getStatus()) {
            case 0:
                // 已取消
                return getString(R.string.refund_result_status_cancel);
            case 1:
                // 申请中
                return getString(R.string.refund_result_status_applying);
            case 2:
                // 已确认
                return getString(isSpeedRefund(refundDetail) ? R.string.refund_result_status_confirmed_speed_refund : R.string.refund_result_status_confirmed);
            case 3:
                // 退款失败
                return getString(R.string.refund_result_status_failure);
            case 4:
                // 退款申请已过期
                return getString(R.string.refund_result_goods_status_timeout_platform);
            case 5:
                // 已退款
                return getString(isSpeedRefund(refundDetail) ? R.string.refund_result_status_success_money_reached_speed_refund : R.string.refund_result_status_success_money_reached);
            case 6:
                // 申请退货 待审核
                return getString(R.string.refund_result_goods_status_applying);
            case 7:
                // 申请退货 已同意
                return getString(R.string.refund_result_goods_status_agree_apply);
            case 8:
                // 申请退货 已拒绝
                return getString(R.string.refund_result_goods_status_refuse_apply);
            case 9:
                // 申请退货 已寄回
                return getString(R.string.refund_result_goods_status_delivered);
            case 10:
                // 已确认退货退款 -> 退款中
                return getString(R.string.refund_result_goods_status_confirmed);
            case 11:
                // 退款申请已拒绝
                return getString(R.string.refund_result_goods_status_failure);
            case 12:
                // 已退款
                return getString(R.string.refund_result_goods_status_success_money_reached);
        }

        return "";
    }

    /**
     * True only for channel 1; any other channel value gets the regular wording for statuses 2 and
     * 5.
     */
    private boolean isSpeedRefund(RefundDetail refundDetail) {
        // 极速退款是channel==1
        return refundDetail.getRefund().getChannel() == 1;
    }

    /**
     * Maps customerResult 1, 2 and 3 to fixed strings. Any other value returns empty, which
     * getStatusTitle treats as no result and ignores.
     */
    private String getCustomerResultText(RefundDetail refundDetail) {
        if (refundDetail.getRefund().getCustomerResult() == 1) {
            return getString(R.string.refund_result_customer_to_buyer);
        } else if (refundDetail.getRefund().getCustomerResult() == 2) {
            return getString(R.string.refund_result_customer_cancle);
        } else if (refundDetail.getRefund().getCustomerResult() == 3) {
            return getString(R.string.refund_result_customer_to_seller);
        } else {
            return "";
        }
    }

}
