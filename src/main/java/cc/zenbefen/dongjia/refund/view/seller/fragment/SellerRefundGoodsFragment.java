/*
 * Shows a seller the detail of one return-goods refund, filled from a RefundDetail that a shared
 * RefundDetailViewModel publishes through detailLiveData. Each successful result is stored in
 * refundDetail, and bindDetail then redraws every section from it. The view references set in
 * initViews must exist before a result arrives, because each bind step dereferences them. The
 * refund status code picks the title and hint strings, whether the approve time shows, and which
 * return-shipping sections are visible. A customer status of 3 with a known customer result can
 * replace the status title.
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
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.mediacenter.widget.GridSpacingItemDecoration;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.DateUtils2;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundDetailViewModel;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.view.adapter.ImageListAdapter;

/**
 * 卖家查看退货退款详情
 */
public class SellerRefundGoodsFragment extends BaseFragment {

    /**
     * Replaced on each successful load and read by every bind step and click handler, so the
     * handlers always use the latest detail.
     */
    RefundDetail refundDetail;

    private View btnChat;
    private RecyclerView gridRefusePics;
    private RecyclerView gridRefundDetailImage;
    private View layoutPictures;
    private TextView tvRefuseReason;
    private TextView tvStatus;
    private TextView tvHintSubtitle;

    private View layoutRefundTime;
    private TextView tvRefundTime;

    private TextView tvRefundRid;
    private TextView tvRefundUsername;

    private TextView tvRefundReason;
    private TextView tvRefundExplain;

    private TextView tvRefundAmount;

    private TextView tvRefundCoupon;
    private View layoutRefundCoupon;
    private TextView tvLabelUsername;
    private TextView backHomeButton;
    private TextView rightButton;

    private View layoutReturnGoods;
    private View layoutCheckPostal;
    private View layoutAddress;
    private View layoutEdit;
    private TextView tvReceiverName;
    private TextView tvReceiverPhone;
    private TextView tvReceiverAddress;
    private View btnFillPostal;
    private View layoutDeliveredPics;
    private RecyclerView gridDeliveredPics;
    /**
     * Obtained from the provider passed to initSharedViewModel; that provider decides which owner
     * shares this instance.
     */
    RefundDetailViewModel viewModel;

    public static SellerRefundGoodsFragment newInstance() {
        return new SellerRefundGoodsFragment();
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(RefundDetailViewModel.class);
        // Observing with this fragment as lifecycle owner delivers results only while it is
        // active. A later emission reruns the whole bind, so the bind steps reset visibility
        // instead of assuming a fresh layout.
        viewModel.detailLiveData.observe(this, this::onRefundLoaded);
    }

    /**
     * A failed result is ignored, so the views keep showing the previous detail, or stay unbound
     * if nothing has loaded yet.
     */
    private void onRefundLoaded(Result2 result) {
        if (result.success) {
            // The cast assumes the live data carries a RefundDetail in data whenever success is
            // true.
            this.refundDetail = (RefundDetail) result.data;
            bindDetail();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViewModel(ViewModelProvider manager) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_details_fragment_refund_goods_for_seller;
    }

    /**
     * Only looks up views here; their content and listeners are set in bindDetail, once a detail
     * exists.
     */
    @Override
    protected void initViews(View contentView) {
        tvStatus = contentView.findViewById(R.id.tv_status);
        tvHintSubtitle = contentView.findViewById(R.id.tv_hint_subtitle);
        tvRefuseReason = contentView.findViewById(R.id.tv_refuse_reason);
        gridRefusePics = contentView.findViewById(R.id.gird_refuse_pics);

        layoutRefundTime = contentView.findViewById(R.id.layout_refund_time);
        tvRefundTime = contentView.findViewById(R.id.tv_refund_time);

        layoutReturnGoods = contentView.findViewById(R.id.layout_return_goods);
        tvRefundRid = contentView.findViewById(R.id.tv_refund_rid);
        tvRefundUsername = contentView.findViewById(R.id.tv_refund_username);
        tvRefundAmount = contentView.findViewById(R.id.tv_refund_amount);

        tvLabelUsername = contentView.findViewById(R.id.tv_label_username);
        tvRefundReason = contentView.findViewById(R.id.tv_refund_reason);
        tvRefundExplain = contentView.findViewById(R.id.tv_refund_explain);
        btnChat = contentView.findViewById(R.id.btn_chat);

        tvRefundCoupon = contentView.findViewById(R.id.tv_refund_coupon);
        layoutRefundCoupon = contentView.findViewById(R.id.layout_refund_coupon);
        layoutAddress = contentView.findViewById(R.id.layout_address);

        layoutCheckPostal = contentView.findViewById(R.id.layout_check_postal);
        layoutEdit = contentView.findViewById(R.id.layout_edit);

        layoutDeliveredPics = contentView.findViewById(R.id.layout_delivered_pics);
        gridDeliveredPics = contentView.findViewById(R.id.grid_delivered_pics);

        backHomeButton = contentView.findViewById(R.id.button);
        rightButton = contentView.findViewById(R.id.buttonRight);

        tvReceiverName = contentView.findViewById(R.id.tv_receiver_name);
        tvReceiverPhone = contentView.findViewById(R.id.tv_receiver_phone);
        tvReceiverAddress = contentView.findViewById(R.id.tv_receiver_address);

        btnFillPostal = contentView.findViewById(R.id.btn_fill_postal);

        gridRefundDetailImage = contentView.findViewById(R.id.grid_refund_detail_image);
        layoutPictures = contentView.findViewById(R.id.layout_pictures);

    }

    /**
     * Every step reads refundDetail.getRefund(), so a detail without a refund part fails on the
     * first step that uses it.
     */
    private void bindDetail() {
        setTitle();
        bindStatusText();
        bindBasicInfo();

        bindReturnSection();
        bindRejectInfo();
        bindBackButton();

        bindRefundPictures();
    }

    private void setTitle() {
        setToolbarTitle("退货退款详情");
    }

    /**
     * The section shows only when the refund picture list is non-empty, as judged by
     * EmptyUtils.isNotEmpty.
     */
    private void bindRefundPictures() {
        boolean hasRefundPictures = EmptyUtils.isNotEmpty(refundDetail.getRefund().getRefundPictures());
        if (hasRefundPictures) {
            layoutPictures.setVisibility(View.VISIBLE);
            setupGrid(gridRefundDetailImage);
            gridRefundDetailImage.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getRefundPictures()));
        } else {
            layoutPictures.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by all three picture grids despite the parameter name; each grid shows five columns.
     */
    private void setupGrid(RecyclerView gridRefusePics) {
        // The layout manager is replaced on every call, so a rebind resets the grid.
        gridRefusePics.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Reruns of bindDetail would otherwise add one more spacing decoration each time, which
        // widens the gaps on every reload.
        if (gridRefusePics.getItemDecorationCount() == 0) {
            gridRefusePics.addItemDecoration(new GridSpacingItemDecoration(getContext(), 5, 2, false));
        }
    }

    /**
     * The rejection text and the rejection pictures are shown or hidden independently, so a reason
     * can appear without pictures and the reverse.
     */
    private void bindRejectInfo() {
        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRejectReason())) {
            tvRefuseReason.setVisibility(View.VISIBLE);
            tvRefuseReason.setText("拒绝理由:" + refundDetail.getRefund().getRejectReason());
        } else {
            tvRefuseReason.setVisibility(View.GONE);
        }
        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRejectPictures())) {
            gridRefusePics.setVisibility(View.VISIBLE);
            setupGrid(gridRefusePics);
            gridRefusePics.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getRejectPictures()));
        } else {
            gridRefusePics.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label and listener again on each bind; setOnClickListener replaces the previous
     * listener.
     */
    private void bindBackButton() {
        backHomeButton.setText("返回首页");
        backHomeButton.setOnClickListener(this::onBackHomeClick);
    }

    /**
     * Goes to the home route with this fragment's activity as the navigation context.
     */
    private void onBackHomeClick(View v) {
        Router.getInstance()
                .home().navigate(getActivity());
    }

    /**
     * Chooses the return-shipping sections from the refund status.
     */
    private void bindReturnSection() {
        // These three sections start hidden so a rebind with a new status does not keep sections
        // from the previous one; the edit layout is never shown here.
        layoutReturnGoods.setVisibility(View.GONE);
        layoutDeliveredPics.setVisibility(View.GONE);
        layoutEdit.setVisibility(View.GONE);
        // Statuses not listed below leave the return-goods section hidden.
        switch (refundDetail.getRefund().getStatus()) {
            // Status 7 shows the receiver address without the logistics row, so there is no
            // tracking link.
            case 7:
                layoutCheckPostal.setVisibility(View.GONE);
                layoutReturnGoods.setVisibility(View.VISIBLE);
                bindReceiverInfo();
                break;
            // Statuses 9 to 12 add the logistics row and, when send pictures exist, the
            // delivered-pictures grid.
            case 9:
            case 10:
            case 11:
            case 12:
                layoutCheckPostal.setVisibility(View.VISIBLE);
                layoutReturnGoods.setVisibility(View.VISIBLE);

                boolean hasSendPictures = EmptyUtils.isNotEmpty(refundDetail.getRefund().getSendPictures());
                if (hasSendPictures) {
                    layoutDeliveredPics.setVisibility(View.VISIBLE);
                    setupGrid(gridDeliveredPics);
                    gridDeliveredPics.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getSendPictures()));
                } else {
                    layoutDeliveredPics.setVisibility(View.GONE);
                }

                // The click handler reads getLogistics().getNo(), so this row is wired only in
                // statuses that also bind receiver info from the logistics part.
                layoutCheckPostal.setOnClickListener(this::onReturnClick);
                bindReceiverInfo();
                break;
        }
    }

    /**
     * Passes the logistics number and the refund's order id to the logistics route.
     */
    private void onReturnClick(View v) {
        Router.getInstance().logistics(refundDetail.getLogistics().getNo(), refundDetail.getRefund().getOrderId())
                .navigate(getHostActivity());
    }

    /**
     * Needs refundDetail.getLogistics() to be non-null; it is called only for statuses 7 and 9 to
     * 12.
     */
    private void bindReceiverInfo() {
        tvReceiverName.setText(refundDetail.getLogistics().getReceiverName());
        tvReceiverPhone.setText(refundDetail.getLogistics().getReceiverMobile());
        tvReceiverAddress.setText(refundDetail.getLogistics().getReceiverAddress());
    }

    /**
     * Fills the refund time, id, amount, subsidy, reason, comment and buyer rows, and wires the
     * chat button.
     */
    private void bindBasicInfo() {
        bindRefundTime();

        // Concatenating with "" turns the numeric id into text for setText.
        tvRefundRid.setText("" + refundDetail.getRefund().getId());
        // Builds the amount line from the refund amount and the freight refund amount. Both go
        // through MoneyUtils.fenToYuanTrimmed, and the freight part is wrapped in the bracketed
        // suffix.
        String amountString = "¥ " + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getAmount())
                + "(含运费 ¥" + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getFreightRefundAmount()) + ")";

        tvRefundAmount.setText(amountString);
        // The subsidy row shows only for a positive value; zero or a negative value hides it. The
        // value is formatted with fenToYuanString, not the trimmed variant.
        if (refundDetail.getRefund().getPlatformSubsidy() > 0) {
            layoutRefundCoupon.setVisibility(View.VISIBLE);
            tvRefundCoupon.setText("¥ " + MoneyUtils.fenToYuanString(refundDetail.getRefund().getPlatformSubsidy()));
        } else {
            layoutRefundCoupon.setVisibility(View.GONE);
        }

        tvRefundReason.setText("" + refundDetail.getRefund().getReason());
        tvRefundExplain.setText("" + refundDetail.getRefund().getComment());

        // The chat button is always visible here, and the username label is set to the buyer
        // caption.
        btnChat.setVisibility(View.VISIBLE);
        tvLabelUsername.setText("买家名称");
        tvRefundUsername.setText("" + refundDetail.getBuyer().getName());
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the refund chat with the buyer's id, the item title, cover, price and
                // quantity, the refund id and amount, and the numeric status as a string.
                Router.getInstance().refundChat(refundDetail.getBuyer().getId()
                        , refundDetail.getOrderItem().getTitle()
                        , refundDetail.getOrderItem().getCover()
                        , refundDetail.getRefund().getId()
                        , refundDetail.getOrderItem().getPrice()
                        , refundDetail.getRefund().getAmount()
                        , refundDetail.getOrderItem().getQuantity()
                        , String.valueOf(refundDetail.getRefund().getStatus()))
                        .navigate(getHostActivity());
            }
        });
    }

    /**
     * Hidden first so that a rebind into a status without an approve time clears the row.
     */
    private void bindRefundTime() {
        layoutRefundTime.setVisibility(View.GONE);
        int status = refundDetail.getRefund().getStatus();
        // Only these seven statuses show the approve time; for example, status 6 or 8 leaves the
        // row hidden.
        boolean needSetTime = status == 2
                || status == 5
                || status == 7
                || status == 9
                || status == 10
                || status == 11
                || status == 12;
        if (needSetTime) {
            layoutRefundTime.setVisibility(View.VISIBLE);
            // getApproveTime is divided by 1000 before formatting as seconds. Integer division
            // drops the remainder, so a value of 1500 becomes "1".
            tvRefundTime.setText(DateUtils2.formatTimestampSeconds("" + refundDetail.getRefund().getApproveTime() / 1000));
        }
    }

    /**
     * Both strings go through Html.fromHtml, so markup in the string resources is rendered.
     * getStatusHint is evaluated twice, once for the emptiness check and once for the text.
     */
    private void bindStatusText() {
        tvStatus.setText(Html.fromHtml(getStatusTitle(refundDetail)));
        // An empty hint, returned for statuses with no case, hides the subtitle line.
        if (EmptyUtils.isNotEmpty(getStatusHint(refundDetail))) {
            tvHintSubtitle.setText(Html.fromHtml(getStatusHint(refundDetail)));
            tvHintSubtitle.setVisibility(View.VISIBLE);
        } else {
            tvHintSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each status code from 0 to 12 to a hint string, filling in the remaining time or the
     * reject time where the string takes an argument; any other code gives "".
     */
    protected String getStatusHint(RefundDetail refundDetail) {
        switch (refundDetail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_hint_status_cancel);
            case 1:
                return getString(R.string.refund_result_hint_status_applying_seller, getRemainTimeText(refundDetail));
            case 2:
                return getString(R.string.refund_result_hint_status_confirmed_seller);
            case 3:
                return getString(R.string.refund_result_hint_status_failure_seller, DateUtils2.formatTimestampSeconds(
                        "" + refundDetail.getRefund().getRejectTime() / 1000));
            case 4:
                return getString(R.string.refund_result_hint_goods_status_timeout_platform_seller);
            case 5:
                return getString(R.string.refund_result_hint_status_success_money_reached_seller);

            // When remainTime is zero or negative, status 6 shows the timeout hint, so
            // getRemainTimeText is reached here only with a positive remaining time.
            case 6: {
                long remainTime = refundDetail.getRefund().getRemainTime();
                boolean timeout = remainTime <= 0;
                if (timeout) {
                    return getString(R.string.refund_result_hint_goods_status_applying_seller_timeout);
                } else {
                    return getString(R.string.refund_result_hint_goods_status_applying_seller, getRemainTimeText(refundDetail));
                }
            }
            case 7:
                return getString(R.string.refund_result_hint_goods_status_agree_apply_seller, getRemainTimeText(refundDetail));
            case 8:
                // Statuses 3, 8 and 11 each fill their hint with the reject time, divided by 1000
                // and formatted as seconds.
                return getString(R.string.refund_result_hint_goods_status_refuse_apply_seller, DateUtils2.formatTimestampSeconds(
                        "" + refundDetail.getRefund().getRejectTime() / 1000));
            case 9:
                return getString(R.string.refund_result_hint_goods_status_delivered_seller, getRemainTimeText(refundDetail));
            case 10:
                return getString(R.string.refund_result_hint_goods_status_confirmed_seller);
            case 11:
                return getString(R.string.refund_result_hint_goods_status_failure_seller, DateUtils2.formatTimestampSeconds(
                        "" + refundDetail.getRefund().getRejectTime() / 1000));
            case 12:
                return getString(R.string.refund_result_hint_goods_status_success_money_reached_seller);
        }
        return "";
    }

    /**
     * A negative remaining time gives the fixed text "01分". Zero or more is divided by 1000 and
     * passed to DateUtils2.formatRelativeDuration.
     */
    private String getRemainTimeText(RefundDetail refundDetail) {
        String converted;
        if (refundDetail.getRefund().getRemainTime() < 0) {
            converted = "01分";
        } else {
            converted = DateUtils2.formatRelativeDuration(getContext(),
                    refundDetail.getRefund().getRemainTime() / 1000);
        }
        return converted;
    }


    /**
     * Maps the status to the title. An unknown status gives "", and the status line is then set to
     * empty text.
     */
    protected String getStatusTitle(RefundDetail refundDetail) {

        // With customer status 3, a non-empty customer result text replaces the status title. An
        // unrecognised customer result returns "", and the status switch below is used instead.
        if (refundDetail.getRefund().getCustomerStatus() == 3) {
            String customerText = getCustomerResultText(refundDetail);
            if (!TextUtils.isEmpty(customerText)) return customerText;
        }

        switch (refundDetail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_status_cancel);
            case 1:
                return getString(R.string.refund_result_status_applying_seller);
            case 2:
                return getString(R.string.refund_result_status_confirmed_seller);
            case 3:
                return getString(R.string.refund_result_status_failure_seller);
            case 4:
                return getString(R.string.refund_result_goods_status_timeout_platform_seller);
            case 5:
                return getString(R.string.refund_result_status_success_money_reached_seller);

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
        return "";
    }


    /**
     * Customer results 1, 2 and 3 each map to their own string; any other value returns "".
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
