/*
 * Shows the seller's detail screen for a refund-only request. It is driven entirely by the
 * detailLiveData of a RefundDetailViewModel taken from the provider given to initSharedViewModel.
 * Each successful result replaces refundDetail and runs bindViews, which writes into views that
 * initView looked up, so initView must have run before the first result is delivered. The numeric
 * refund status drives the status headline, the hint subtitle and whether the approve-time row
 * shows, while a customer-service result can override the headline. The return-goods section is
 * hidden on every bind, and the chat and home buttons get their click handlers here.
 */
package cc.zenbefen.dongjia.refund.view.seller.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.mediacenter.widget.GridSpacingItemDecoration;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.DateUtils2;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundDetailViewModel;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.view.adapter.ImageListAdapter;

public class SellerRefundOnlyFragment extends BaseFragment {

    public static SellerRefundOnlyFragment newInstance() {
        return new SellerRefundOnlyFragment();
    }

    /**
     * Assigned in initSharedViewModel and only used there to observe the detail stream.
     */
    RefundDetailViewModel viewModel;
    /**
     * Latest successful detail; every bind method dereferences it and its refund, so no bind may
     * run before the first success arrives.
     */
    RefundDetail refundDetail;

    private TextView statusText;
    private TextView hintText;

    private View refundTimeLayout;
    private TextView refundTimeText;

    //售后单号
    private TextView refundIdText;
    //买家昵称
    private TextView buyerNameText;
    //退款金额
    private TextView amountText;
    //退款优惠券
    private TextView couponText;
    private View couponLayout;
    private TextView buyerLabelText;
    //买家申请原因
    private TextView reasonText;

    //退货退款说明
    private TextView explainText;

    private View returnGoodsLayout;

    //联系买家
    private View chatButton;

    private TextView refuseReasonText;
    private RecyclerView refusePicsRecycler;

    private View checkPostalLayout;
    private View addressLayout;
    private View editLayout;

    private TextView homeButton;
    private TextView rightButton;

    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private View fillPostalButton;
    private View contentView7;
    private RecyclerView refundPicsRecycler;
    private View refundPicsLayout;

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(RefundDetailViewModel.class);
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed and
        // the whole screen is rebound on each new success.
        viewModel.detailLiveData.observe(this, result -> {
            // Failed results are ignored, leaving whatever was bound last on screen.
            if (result.success) {
                refundDetail = result.data;
                bindViews();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_details_fragment_refund_goods_for_seller;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initView(View contentView) {
        statusText = contentView.findViewById(R.id.tv_status);
        hintText = contentView.findViewById(R.id.tv_hint_subtitle);

        refuseReasonText = contentView.findViewById(R.id.tv_refuse_reason);
        refusePicsRecycler = contentView.findViewById(R.id.gird_refuse_pics);

        refundTimeLayout = contentView.findViewById(R.id.layout_refund_time);
        refundTimeText = contentView.findViewById(R.id.tv_refund_time);

        returnGoodsLayout = contentView.findViewById(R.id.layout_return_goods);
        refundIdText = contentView.findViewById(R.id.tv_refund_rid);
        buyerNameText = contentView.findViewById(R.id.tv_refund_username);
        amountText = contentView.findViewById(R.id.tv_refund_amount);
        couponText = contentView.findViewById(R.id.tv_refund_coupon);
        couponLayout = contentView.findViewById(R.id.layout_refund_coupon);
        buyerLabelText = contentView.findViewById(R.id.tv_label_username);
        reasonText = contentView.findViewById(R.id.tv_refund_reason);
        explainText = contentView.findViewById(R.id.tv_refund_explain);

        //联系买家
        chatButton = contentView.findViewById(R.id.btn_chat);

        checkPostalLayout = contentView.findViewById(R.id.layout_check_postal);
        addressLayout = contentView.findViewById(R.id.layout_address);
        editLayout = contentView.findViewById(R.id.layout_edit);
        homeButton = contentView.findViewById(R.id.button);
        rightButton = contentView.findViewById(R.id.buttonRight);

        receiverNameText = contentView.findViewById(R.id.tv_receiver_name);
        receiverPhoneText = contentView.findViewById(R.id.tv_receiver_phone);
        receiverAddressText = contentView.findViewById(R.id.tv_receiver_address);

        fillPostalButton = contentView.findViewById(R.id.btn_fill_postal);

        refundPicsRecycler = contentView.findViewById(R.id.grid_refund_detail_image);
        refundPicsLayout = contentView.findViewById(R.id.layout_pictures);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Rebinds every section from refundDetail; bindViewRefundInfo also binds the approve-time row,
     * so nothing else needs to call bindViewRefundTime.
     */
    private void bindViews() {
        bindViewTitle();
        bindViewStatus();
        bindViewRefundInfo();

        bindViewRejectInfo();
        hideReturnGoods();
        bindViewHome();
        bindRefundImg();


    }

    private void bindViewTitle() {
        setTitle("仅退款详情");
    }

    private void bindRefundImg() {
        // An empty or missing picture list hides the whole pictures section, not only the grid
        // inside it.
        if (CollectionUtils.isNotEmpty(refundDetail.getRefund().getRefundPictures())) {
            refundPicsLayout.setVisibility(View.VISIBLE);
            setupGrid(refundPicsRecycler);
            refundPicsRecycler.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getRefundPictures()));
        } else {
            refundPicsLayout.setVisibility(View.GONE);
        }
    }

    private void bindViewRejectInfo() {
        // Only the reason text view itself is hidden when there is no reason; a rejection can show
        // pictures without a reason or the reverse.
        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRejectReason())) {
            refuseReasonText.setVisibility(View.VISIBLE);
            refuseReasonText.setText("拒绝理由:" + refundDetail.getRefund().getRejectReason());
        } else {
            refuseReasonText.setVisibility(View.GONE);
        }

        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRejectPictures())) {
            refusePicsRecycler.setVisibility(View.VISIBLE);
            setupGrid(refusePicsRecycler);
            refusePicsRecycler.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getRejectPictures()));
        } else {
            refusePicsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Five-column grid used by both picture lists. The layout manager is replaced on each bind,
     * but the spacing decoration is added only when none exists, so repeated detail updates do not
     * stack extra spacing.
     */
    private void setupGrid(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), 5, 2, false));
        }
    }

    private void bindViewHome() {
        homeButton.setText("返回首页");
        // Listener is reset on every bind; setting it again simply replaces the previous one.
        homeButton.setOnClickListener(this::onHomeClicked);
    }

    private void onHomeClicked(View view) {
        Router.getInstance().toHome().start(getActivity());
    }

    private void hideReturnGoods() {
        returnGoodsLayout.setVisibility(View.GONE);
    }

    private void setReceiverVisibility(View addressLayout7, View editLayout, int i) {
        addressLayout7.setVisibility(View.VISIBLE);
        editLayout.setVisibility(i);

        receiverNameText.setText(refundDetail.getLogistics().getReceiverName());
        receiverPhoneText.setText(refundDetail.getLogistics().getReceiverMobile());
        receiverAddressText.setText(refundDetail.getLogistics().getReceiverAddress());
    }

    private void bindViewRefundInfo() {

        bindViewRefundTime();

        // Concatenating with the empty string turns the numeric refund id into text.
        refundIdText.setText("" + refundDetail.getRefund().getId());
        // Both amounts go through MoneyUtils.fenToYuanTrimmed; the freight refund portion is
        // appended in parentheses after the total, so the total shown already includes freight.
        String amount1 = "¥ " + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getAmount()) + "(含运费 ¥" + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getFreightRefundAmount()) + ")";
        amountText.setText(amount1);

        //退款优惠券
        if (refundDetail.getRefund().getPlatformSubsidy() > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText("¥ " + MoneyUtils.fenToYuanString(refundDetail.getRefund().getPlatformSubsidy()));
        } else {
            couponLayout.setVisibility(View.GONE);
        }

        //退款原因
        reasonText.setText("" + refundDetail.getRefund().getReason());
        //退款说明
        explainText.setText("" + refundDetail.getRefund().getComment());

        // Chat is always offered on this screen regardless of status.
        chatButton.setVisibility(View.VISIBLE);
        buyerLabelText.setText("买家名称");
        buyerNameText.setText("" + refundDetail.getBuyer().getName());

        // The handler reads refundDetail when tapped, so a tap after a newer detail arrived sends
        // the newer values; the status is passed as its decimal string.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().toChat(refundDetail.getBuyer().getId(),
                        refundDetail.getOrderItem().getTitle(),
                        refundDetail.getOrderItem().getCover(),
                        refundDetail.getRefund().getId(),
                        refundDetail.getOrderItem().getPrice(),
                        refundDetail.getRefund().getAmount(),
                        refundDetail.getOrderItem().getQuantity(),
                        String.valueOf(refundDetail.getRefund().getStatus()))
                        .start(getHostActivity());
            }
        });
    }

    private void bindViewRefundTime() {
        // Hidden first so that a status outside the listed set never keeps a row made visible by
        // an earlier binding.
        refundTimeLayout.setVisibility(View.GONE);
        switch (refundDetail.getRefund().getStatus()) {
            case 2:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
                refundTimeLayout.setVisibility(View.VISIBLE);
                // approveTime is divided by 1000 before being formatted as seconds, so it is taken
                // as milliseconds; integer division drops the remainder, e.g. 1999 becomes 1.
                refundTimeText.setText(DateUtils2.formatTimestampSeconds("" + refundDetail.getRefund().getApproveTime() / 1000));
                break;
        }
    }

    private void bindViewStatus() {
        // Status strings go through Html.fromHtml, so resource texts may carry markup.
        statusText.setText(Html.fromHtml(getStatusText(refundDetail)));

        // The hint is built twice, once to test and once to show; an empty result, as for any
        // unknown status, hides the subtitle.
        if (EmptyUtils.isNotEmpty(getHintText(refundDetail))) {
            hintText.setText(Html.fromHtml(getHintText(refundDetail)));
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps status codes 0 to 12 to a hint resource, filling placeholders with a remaining time or
     * a formatted rejection time; any other code yields the empty string. For statuses 2 and 5 a
     * speed refund (channel 1) gets its own text.
     */
    protected String getHintText(RefundDetail refundDetail) {
        switch (refundDetail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_hint_status_cancel);
            case 1:
                return getString(R.string.refund_result_hint_status_applying_seller, formatRemainTime(refundDetail));
            case 2:
                return getString(isSpeedRefund(refundDetail) ? R.string.refund_result_hint_status_success_speed_refund : R.string.refund_result_hint_status_confirmed_seller);
            case 3:
                return getString(R.string.refund_result_hint_status_failure_seller, DateUtils2.formatTimestampSeconds("" + refundDetail.getRefund().getRejectTime() / 1000));
            case 4:
                return getString(R.string.refund_result_hint_goods_status_timeout_platform_seller);
            case 5:
                return getString(isSpeedRefund(refundDetail) ? R.string.refund_result_hint_status_success_speed_refund : R.string.refund_result_hint_status_success_money_reached_seller);
            case 6:
                // Status 6 with remaining time at or below zero switches to the timeout hint; zero
                // counts as timed out here, while formatRemainTime only special-cases negatives.
                if (refundDetail.getRefund().getRemainTime() <= 0) {
                    return getString(R.string.refund_result_hint_goods_status_applying_seller_timeout);
                }
                return getString(R.string.refund_result_hint_goods_status_applying_seller, formatRemainTime(refundDetail));
            case 7:
                return getString(R.string.refund_result_hint_goods_status_agree_apply_seller, formatRemainTime(refundDetail));
            case 8:
                return getString(R.string.refund_result_hint_goods_status_refuse_apply_seller, DateUtils2.formatTimestampSeconds("" + refundDetail.getRefund().getRejectTime() / 1000));
            case 9:
                return getString(R.string.refund_result_hint_goods_status_delivered_seller, formatRemainTime(refundDetail));
            case 10:
                return getString(R.string.refund_result_hint_goods_status_confirmed_seller);
            case 11:
                return getString(R.string.refund_result_hint_goods_status_failure_seller, DateUtils2.formatTimestampSeconds("" + refundDetail.getRefund().getRejectTime() / 1000));
            case 12:
                return getString(R.string.refund_result_hint_goods_status_success_money_reached_seller);
        }
        return "";
    }

    private String formatRemainTime(RefundDetail refundDetail) {
        // A negative remaining time shows a fixed literal instead of being formatted.
        if (refundDetail.getRefund().getRemainTime() < 0) {
            return "01分";
        }
        // remainTime is divided by 1000 before formatting, so it is milliseconds; e.g. 90000 is
        // passed on as 90.
        return DateUtils2.formatRelativeDuration(getContext(), refundDetail.getRefund().getRemainTime() / 1000);
    }


    protected String getStatusText(RefundDetail refundDetail) {
        // When customerStatus is 3, a customer-service result overrides the flow text; a
        // customerResult outside 1 to 3 returns empty and falls through to the status switch.
        if (refundDetail.getRefund().getCustomerStatus() == 3) {
            String text = getCustomerResultText(refundDetail);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }

        switch (refundDetail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_status_cancel);
            case 1:
                return getString(R.string.refund_result_status_applying_seller);
            case 2:
                // Statuses 2 and 5 share one speed-refund headline, so a speed refund looks the
                // same whether confirmed or with money reached.
                return getString(isSpeedRefund(refundDetail) ? R.string.refund_result_status_confirmed_seller_speed_refund : R.string.refund_result_status_confirmed_seller);
            case 3:
                return getString(R.string.refund_result_status_failure_seller);
            case 4:
                return getString(R.string.refund_result_goods_status_timeout_platform_seller);
            case 5:
                return getString(isSpeedRefund(refundDetail) ? R.string.refund_result_status_confirmed_seller_speed_refund : R.string.refund_result_status_success_money_reached_seller);
            case 6:
                return getString(R.string.refund_result_goods_status_applying_seller);
            case 7:
                return getString(R.string.refund_result_goods_status_agree_apply_seller);
            case 8:
                return getString(R.string.refund_result_goods_status_refuse_apply_seller);
            case 9:
                return getString(R.string.refund_result_goods_status_delivered_seller);
            case 10:
                return getString(R.string.refund_result_goods_status_confirmed_seller);
            case 11:
                return getString(R.string.refund_result_goods_status_failure_seller);
            case 12:
                return getString(R.string.refund_result_goods_status_success_money_reached_seller);
        }
        // Any status code outside 0 to 12 gives an empty headline.
        return "";
    }

    private boolean isSpeedRefund(RefundDetail refundDetail) {
        // Channel 1 is the only value treated as a speed refund; every other channel takes the
        // normal texts.
        return refundDetail.getRefund().getChannel() == 1;
    }


    //返回成功文案，当refund.getCustomerStatus() !=3或不为以下几种情况,走流程的文案
    //1.由客服介入调整后的最终结果
    /**
     * 1 判断为买家责任
     * 2 平台已终止售后
     * 3 判断为卖家责任
     */
    private String getCustomerResultText(RefundDetail refundDetail) {
        if (refundDetail.getRefund().getCustomerResult() == 1) {
            return getString(R.string.refund_result_customer_to_buyer);
        } else if (refundDetail.getRefund().getCustomerResult() == 2) {
            return getString(R.string.refund_result_customer_cancle);
        } else if (refundDetail.getRefund().getCustomerResult() == 3) {
            return getString(R.string.refund_result_customer_to_seller);
        }
        return "";
    }



}
