/*
 * Seller-side screen for a refund with a return shipment, where the seller agrees to or refuses
 * the refund. In initViews, updateViews copies the RefundDetail held by an activity-scoped
 * RefundDetailViewModel and fills the status text, refund info, receiver and shipping info, and
 * picture grids from it. The seller picks agree or refuse through two check rows. Refusing needs a
 * reason and can attach up to five images, which MediaUploadViewModel uploads in the background.
 * Both action results from RefundActionViewModel go to handleResult, which reloads the detail on
 * success or shows a toast with the error.
 */
package cc.zenbefen.dongjia.refund.view.seller.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.widget.GridSpacingItemDecoration;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.DateUtils2;
import cc.zenbefen.dongjia.refund.util.RefundMediaHelper;
import cc.zenbefen.dongjia.refund.viewmodel.b.RefundActionViewModel;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.view.adapter.ImageListAdapter;
import cc.zenbefen.dongjia.refund.view.adapter.ImageUploadAdapter;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class SellerRefundConfirmDeliveredFragment extends BaseFragment {

    private TextView statusText;
    private TextView hintSubtitleText;
    private TextView receiverAddressText;
    private View fillPostalButton;
    private View refuseLayout;
    private View checkPostalLayout;
    private View addressLayout;
    private View returnGoodsLayout;
    private View editLayout;
    private TextView hintText;
    private TextView statusText2;
    private View statusLayout;
    private View collapseLayout;
    private View refundInfoLayout;
    private TextView buyerNameText;
    private TextView refundIdText;
    private TextView amountText;
    private TextView reasonText;
    private TextView explainText;
    private View chatButton;
    private View couponLayout;
    private TextView buyerLabelText;
    private TextView refundTimeText;
    private RecyclerView uploadRecycler;
    private EditText refuseReasonInput;
    private TextView submitButton;
    private TextView rightButton;
    private CheckBox okCheck;
    private CheckBox noCheck;
    private View okLayout;
    private View noLayout;
    private TextView okText;
    private TextView noText;
    private View approveTimeLayout;
    private RecyclerView refundPicsGrid;
    private RecyclerView deliveredPicsGrid;
    private View picturesLayout;
    private View deliveredPicsLayout;

    /**
     * Takes no arguments; the fragment gets its refund from the view model shared with the
     * activity.
     */
    public static SellerRefundConfirmDeliveredFragment newInstance() {
        return new SellerRefundConfirmDeliveredFragment();
    }

    /**
     * refundDetail caches the data of viewModel's detail in updateViews, and every section and
     * click handler below reads this cached copy.
     */
    RefundDetailViewModel viewModel;
    RefundActionViewModel actionViewModel;
    RefundDetail refundDetail;

    @Override
    protected void observeViewModels(ViewModelProvider viewModelProvider) {
        // Both LiveData streams carry Result2<EmptyResult> and end in handleResult, so both
        // results are handled the same way.
        actionViewModel = viewModelProvider.get(RefundActionViewModel.class);

        actionViewModel.detail.observe(this, this::onRefundResult);
        actionViewModel.submitResult.observe(this, this::onRefundStateResult);
    }

    private void onRefundResult(Result2<EmptyResult> result) {
        handleResult(result);
    }

    private void onRefundStateResult(Result2<EmptyResult> result) {
        handleResult(result);
    }

    @Override
    protected void bindViewModels(ViewModelProvider viewModelProvider) {
        // Obtained from requireActivity() rather than from the provider passed in, so this
        // fragment sees the same refund detail as the activity.
        viewModel = new ViewModelProvider(requireActivity()).get(RefundDetailViewModel.class);

        uploadViewModel = viewModelProvider.get(MediaUploadViewModel.class);
        // Redraws the whole upload grid whenever the upload task list changes.
        uploadViewModel.tasks.observe(this, new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(List<TaskModel> list) {
                uploadAdapter.notifyDataSetChanged();
            }
        });

        // Created here because initUploadView, called from initViews, uses uploadAdapter, so
        // bindViewModels must run before initViews.
        uploadAdapter = new ImageUploadAdapter(uploadViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_confirm_fragment_refund_with_shipping_seller;
    }

    @Override
    protected void initViews(View view) {
        statusText2 = view.findViewById(R.id.tv_status);
        hintText = view.findViewById(R.id.tv_hint_subtitle);
        statusLayout = view.findViewById(R.id.status_layout);
        collapseLayout = view.findViewById(R.id.layout_collapse);
        refundInfoLayout = view.findViewById(R.id.layout_refund_info);
        approveTimeLayout = view.findViewById(R.id.layout_refund_time);
        refundTimeText = view.findViewById(R.id.tv_refund_time);
        refundIdText = view.findViewById(R.id.tv_refund_rid);
        buyerNameText = view.findViewById(R.id.tv_refund_username);
        amountText = view.findViewById(R.id.tv_refund_amount);
        buyerLabelText = view.findViewById(R.id.tv_label_username);
        reasonText = view.findViewById(R.id.tv_refund_reason);
        explainText = view.findViewById(R.id.tv_refund_explain);
        chatButton = view.findViewById(R.id.btn_chat);
        refundPicsGrid = view.findViewById(R.id.grid_refund_detail_image);
        picturesLayout = view.findViewById(R.id.layout_pictures);
        returnGoodsLayout = view.findViewById(R.id.layout_return_goods);
        couponLayout = view.findViewById(R.id.layout_refund_coupon);
        checkPostalLayout = view.findViewById(R.id.layout_check_postal);
        addressLayout = view.findViewById(R.id.layout_address);
        editLayout = view.findViewById(R.id.layout_edit);
        statusText = view.findViewById(R.id.tv_receiver_name);
        hintSubtitleText = view.findViewById(R.id.tv_receiver_phone);
        receiverAddressText = view.findViewById(R.id.tv_receiver_address);
        fillPostalButton = view.findViewById(R.id.btn_fill_postal);
        deliveredPicsLayout = view.findViewById(R.id.layout_delivered_pics);
        deliveredPicsGrid = view.findViewById(R.id.grid_delivered_pics);
        submitButton = view.findViewById(R.id.button);
        rightButton = view.findViewById(R.id.buttonRight);
        okCheck = view.findViewById(R.id.check_ok);
        noCheck = view.findViewById(R.id.check_no);
        okText = view.findViewById(R.id.tv_ok);
        noText = view.findViewById(R.id.tv_no);
        okLayout = view.findViewById(R.id.layout_ok);
        noLayout = view.findViewById(R.id.layout_no);
        refuseReasonInput = view.findViewById(R.id.edit_input);
        refuseLayout = view.findViewById(R.id.layout_refuse);

        initUploadView(view);

        // Runs after every view is found, since updateViews writes into them all.
        updateViews();
    }

    private ImageUploadAdapter uploadAdapter;
    private MediaUploadViewModel uploadViewModel;

    private void initUploadView(View view) {
        uploadRecycler = view.findViewById(R.id.gridview_upload_image);
        // Five columns per row for the upload thumbnails.
        uploadRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));

        uploadAdapter.setListener(new ImageUploadAdapter.Listener() {
            @Override
            public void onAddPicture() {
                ImageOptions imageOptions = new ImageOptions();
                // Allows at most five images. The current paths are passed as preselected, so the
                // picker returns the whole new set rather than only additions.
                imageOptions.setMaxCount(5);

                // 打开图片选择器
                MediaPicker.ofImage(SellerRefundConfirmDeliveredFragment.this.getHostActivity())
                        .setImageOptions(imageOptions)
                        .setPreSelected(RefundMediaHelper.toMediaItems(uploadAdapter.imagePaths))
                        .setSkipEnabled()
                        .setListener(this::handleSelected)
                        .start();
            }

            // Diffs the picked list against the adapter's current paths. With current [a, b] and
            // picked [b, c], the task for a is cancelled, c starts uploading, b keeps its existing
            // task, and the list becomes [b, c].
            private void handleSelected(List<MediaItem> mediaItems) {
                // 取出选中图片的路径
                List<String> newList = new ArrayList<>();
                for (MediaItem item : mediaItems) {
                    newList.add(RefundMediaHelper.getMediaPath(item));
                }

                // 删除掉的，取消上传
                List<String> cancelList = RefundMediaHelper.subtractList(uploadAdapter.imagePaths, newList);
                for (String path : cancelList) {
                    TaskModel task = uploadViewModel.getTask(path);
                    // A removed path may have no task, so null is checked before cancelling.
                    if (task != null) {
                        uploadViewModel.cancel(task);
                    }
                }

                // 上传新的
                List<String> uploadList = RefundMediaHelper.subtractList(newList, uploadAdapter.imagePaths);
                for (String path : uploadList) {
                    TaskModel task = RefundMediaHelper.toTaskModel(path);
                    uploadViewModel.upload(task);
                }

                // 用新的列表替换原来的
                uploadAdapter.imagePaths.clear();
                uploadAdapter.imagePaths.addAll(newList);
            }

            @Override
            public void onPictureClick(int position, String path) {
            }

            @Override
            public void onRetry(String path) {
                // 重试上传的图片
                TaskModel task = uploadViewModel.getTask(path);
                if (task != null) {
                    uploadViewModel.restart(task);
                }
            }
        });
        uploadRecycler.setAdapter(uploadAdapter);
    }

    /**
     * Copies the current detail into refundDetail, then fills each section from it. If
     * detailLiveData has no value yet, refundDetail keeps whatever it held before.
     */
    private void updateViews() {
        if (viewModel.detailLiveData.getValue() != null) {
            this.refundDetail = viewModel.detailLiveData.getValue().data;
        }

        setupToolbar();
        // Every section after this point reads refundDetail, so it must be set before they run.
        bindStatusHint();
        bindRefundInfo();
        setupReturnGoods();
        bindSubmitButton();


        showStatusLayout();
        showRefundPictures();
    }

    private void setupToolbar() {
        setToolbarTitle("退货退款申请详情");
    }

    private void showRefundPictures() {
        // Refund pictures get a five-column grid only when the list is non-empty; otherwise the
        // section is hidden.
        if(EmptyUtils.isNotEmpty(refundDetail.getRefund().getRefundPictures())) {
            picturesLayout.setVisibility(View.VISIBLE);
            setupGrid(refundPicsGrid);
            ImageListAdapter imgAdapter = new ImageListAdapter(getContext(), refundDetail.getRefund().getRefundPictures());
            refundPicsGrid.setAdapter(imgAdapter);
        }else{
            picturesLayout.setVisibility(View.GONE);
        }
    }

    private void setupGrid(RecyclerView refundPicsGrid) {
        refundPicsGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The count check stops a second spacing decoration from stacking up when setupGrid runs
        // on the same grid more than once.
        if (refundPicsGrid.getItemDecorationCount() == 0) {
            refundPicsGrid.addItemDecoration(new GridSpacingItemDecoration(getContext(), 5, 2, false));
        }
    }

    private void showStatusLayout() {
        statusLayout.setVisibility(View.VISIBLE);

        setupReturnGoods();
        updateRefuseLayout();
    }

    private void bindSubmitButton() {
        submitButton.setText("提交");
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Agree is chosen if its box is checked. Refuse is tried only when agree is not. With neither
     * checked, nothing is sent and a toast asks for a choice.
     */
    private void onSubmitClick(View view) {
        if (okCheck.isChecked()) {
            agreeRefund();
        } else if (noCheck.isChecked()) {
            refuseRefund();
        } else {
            Toast.makeText(getContext(), "请选择处理选项", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success, reloads the detail by the current refund's id; on failure, shows the result's
     * error message as a toast.
     */
    private void handleResult(Result2<EmptyResult> result) {
        if (result.success){
            viewModel.loadRefundDetail(refundDetail.getRefund().getId());
        }else{
            Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refusing needs a non-empty reason and every selected image fully uploaded. The submit sends
     * the refund id, the uploaded image paths in selection order, and the reason.
     */
    private void refuseRefund() {
        String reason = refuseReasonInput.getText().toString();
        if (EmptyUtils.isEmpty2(reason)) {
            Toast.makeText(getContext(), "拒绝理由不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        List<String> imageList = new ArrayList<>();
        // 检查所有的图片任务，条件：未上传成功，Toast 失败，放弃提交
        for (String path : uploadAdapter.imagePaths) {
            TaskModel task = uploadViewModel.getTask(path);
            // A path with no task, or a task with status 0 or 2, aborts the whole submit, so a
            // partly uploaded set is never sent. With no images selected, an empty list is
            // submitted.
            if (task == null || task.getStatus() == 2 || task.getStatus() == 0) {
                Toast.makeText(getHostActivity(), "图片未上传完全", Toast.LENGTH_SHORT).show();
                return;
            }
            // 拼接累积的上传成功的图片
            imageList.add(RefundMediaHelper.getImagePath(task));
        }

        actionViewModel.submit(this.refundDetail.getRefund().getId(), imageList, reason);
    }

    private void agreeRefund() {
        // Agreeing sends only the refund id.
        actionViewModel.confirmRefund(this.refundDetail.getRefund().getId());
    }

    private void updateRefuseLayout() {
        // Called on setup and after each check change, so the refuse section follows noCheck.
        if (noCheck.isChecked()) {
            refuseLayout.setVisibility(View.VISIBLE);
        } else {
            refuseLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the postal-check row and makes it clickable, and hides the edit area.
     * returnGoodsLayout is hidden here only to be shown again at the end of bindSendInfo.
     */
    private void setupReturnGoods() {

        checkPostalLayout.setVisibility(View.VISIBLE);
        checkPostalLayout.setOnClickListener(this::onCheckPostalClick);
        editLayout.setVisibility(View.GONE);

        returnGoodsLayout.setVisibility(View.GONE);

        bindSendInfo();
    }

    /**
     * Opens the logistics page for the return shipment number and the refund's order id.
     */
    private void onCheckPostalClick(View view) {
        Router.getInstance()
                .toLogistics(this.refundDetail.getLogistics().getNo(), this.refundDetail.getRefund().getOrderId())
                .navigate(this.getHostActivity());
    }

    private void bindSendInfo() {
        // Sent pictures get their own grid only when the list is non-empty; otherwise that section
        // is hidden.
        if(EmptyUtils.isNotEmpty(this.refundDetail.getRefund().getSendPictures())) {
            deliveredPicsLayout.setVisibility(View.VISIBLE);
            setupGrid(deliveredPicsGrid);
            ImageListAdapter imgAdapter = new ImageListAdapter(getContext(), this.refundDetail.getRefund().getSendPictures());
            deliveredPicsGrid.setAdapter(imgAdapter);
        }else{
            deliveredPicsLayout.setVisibility(View.GONE);
        }

        returnGoodsLayout.setVisibility(View.VISIBLE);
        // statusText and hintSubtitleText are bound in initViews to the receiver name and phone
        // views, so here they receive the receiver's name and mobile.
        statusText.setText(this.refundDetail.getLogistics().getReceiverName());
        hintSubtitleText.setText(this.refundDetail.getLogistics().getReceiverMobile());
        receiverAddressText.setText(this.refundDetail.getLogistics().getReceiverAddress());
    }

    private void bindRefundInfo() {
        // Refund info starts expanded and the collapse row stays hidden; its click handler only
        // repeats that same state.
        collapseLayout.setVisibility(View.GONE);
        refundInfoLayout.setVisibility(View.VISIBLE);
        collapseLayout.setOnClickListener(this::onCollapseClick);

        bindApproveTime();

        refundIdText.setText("" + this.refundDetail.getRefund().getId());
        // Both amounts go through MoneyUtils.fenToYuanTrimmed, and the freight part is shown in
        // brackets after the total.
        amountText.setText("¥ " + MoneyUtils.fenToYuanTrimmed(this.refundDetail.getRefund().getAmount()) +
                "(含运费 ¥" + MoneyUtils.fenToYuanTrimmed(this.refundDetail.getRefund().getFreightRefundAmount()) + ")");
        reasonText.setText("" + this.refundDetail.getRefund().getReason());
        explainText.setText("" + this.refundDetail.getRefund().getComment());
        couponLayout.setVisibility(View.GONE);
        chatButton.setVisibility(View.VISIBLE);
        buyerLabelText.setText("买家名称");
        buyerNameText.setText("" + this.refundDetail.getBuyer().getName());

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads refundDetail at click time and passes the chat route the buyer id, the
                // order item's title, cover, price and quantity, the refund id and amount, and the
                // refund status as a string.
                Router.getInstance()
                        .toChat(
                                refundDetail.getBuyer().getId(),
                                refundDetail.getOrderItem().getTitle(),
                                refundDetail.getOrderItem().getCover(),
                                refundDetail.getRefund().getId(),
                                refundDetail.getOrderItem().getPrice(),
                                refundDetail.getRefund().getAmount(),
                                refundDetail.getOrderItem().getQuantity(),
                                String.valueOf(refundDetail.getRefund().getStatus())
                        )
                        .navigate(getHostActivity());
            }
        });
    }

    private void onCollapseClick(View view) {
        collapseLayout.setVisibility(View.GONE);
        refundInfoLayout.setVisibility(View.VISIBLE);
    }

    private void bindApproveTime() {
        // Hidden first, so an early return for an unlisted status leaves the row hidden.
        approveTimeLayout.setVisibility(View.GONE);

        // 只有这些状态下显示审核时间
        switch (this.refundDetail.getRefund().getStatus()) {
            case 2:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
                break;
            default:
                return;
        }


        // The approve time is divided by 1000 and turned into a string before formatting. The row
        // appears only if the formatted text is non-empty.
        if (EmptyUtils.isNotEmpty(DateUtils2.formatTimestampSeconds("" + this.refundDetail.getRefund().getApproveTime() / 1000))) {
            approveTimeLayout.setVisibility(View.VISIBLE);
            refundTimeText.setText(DateUtils2.formatTimestampSeconds("" + this.refundDetail.getRefund().getApproveTime() / 1000));
        }

    }

    private void bindStatusHint() {
        // Html.fromHtml renders any markup contained in the status string.
        statusText2.setText(Html.fromHtml(getStatusTitle(refundDetail)));

        // getResultHint is called once to test the hint and once to display it; an empty hint
        // hides the row.
        if (EmptyUtils.isNotEmpty(getResultHint(refundDetail))) {
            hintText.setText(Html.fromHtml(getResultHint(refundDetail)));
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.GONE);
        }
    }


    /**
     * Maps the refund status to a hint string. Statuses 1, 7 and 9, and 6 while time remains, fill
     * in the remaining time. Statuses 3, 8 and 11 fill in the rejection time. Unlisted statuses
     * give an empty hint, which bindStatusHint hides.
     */
    protected String getResultHint(RefundDetail detail) {
        switch (detail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_hint_status_cancel);

            case 1:
                return getString(R.string.refund_result_hint_status_applying_seller, formatRemainTime(detail));

            case 2:
                return getString(R.string.refund_result_hint_status_confirmed_seller);

            case 3:
                return getString(R.string.refund_result_hint_status_failure_seller, DateUtils2.formatTimestampSeconds("" + detail.getRefund().getRejectTime() / 1000));

            case 5:
                return getString(R.string.refund_result_hint_status_success_money_reached_seller);



            case 4:
                return getString(R.string.refund_result_hint_goods_status_timeout_platform_seller);


            case 6:
                // For status 6, once the remaining time reaches 0 or below, a separate string is
                // used and formatRemainTime is skipped.
                if (detail.getRefund().getRemainTime() <= 0) {
                    return getString(R.string.refund_result_hint_goods_status_applying_seller_timeout);
                } else {
                    return getString(R.string.refund_result_hint_goods_status_applying_seller, formatRemainTime(detail));
                }

            case 7:
                return getString(R.string.refund_result_hint_goods_status_agree_apply_seller, formatRemainTime(detail));

            case 8:
                return getString(R.string.refund_result_hint_goods_status_refuse_apply_seller, DateUtils2.formatTimestampSeconds("" + detail.getRefund().getRejectTime() / 1000));

            case 9:
                return getString(R.string.refund_result_hint_goods_status_delivered_seller, formatRemainTime(detail));

            case 10:
                return getString(R.string.refund_result_hint_goods_status_confirmed_seller);

            case 11:
                return getString(R.string.refund_result_hint_goods_status_failure_seller, DateUtils2.formatTimestampSeconds("" + detail.getRefund().getRejectTime() / 1000));

            case 12:
                return getString(R.string.refund_result_hint_goods_status_success_money_reached_seller);

            default:
                return "";
        }
    }

    /**
     * A negative remaining time yields the fixed string 01分. A time of 0 or more is divided by
     * 1000 and passed to DateUtils2.formatRelativeDuration, so 90000 becomes 90.
     */
    private String formatRemainTime(RefundDetail detail) {
        if (detail.getRefund().getRemainTime() < 0) {
            return "01分";
        }

        return DateUtils2.formatRelativeDuration(getContext(), detail.getRefund().getRemainTime() / 1000);
    }


    /**
     * Returns an empty title for a null detail. When customerStatus is 3 and getCustomerResultText
     * gives non-empty text, that text replaces the status title. Otherwise the status switch
     * decides, giving empty text for any status it does not list.
     */
    protected String getStatusTitle(RefundDetail detail) {
        if (detail == null) {
            return "";
        }

        if (detail.getRefund().getCustomerStatus() == 3) {
            String str = getCustomerResultText(detail);

            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }


        switch (detail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_status_cancel);

            case 1:
                return getString(R.string.refund_result_status_applying_seller);

            case 2:
                return getString(R.string.refund_result_status_confirmed_seller);

            case 3:
                return getString(R.string.refund_result_status_failure_seller);

            case 5:
                return getString(R.string.refund_result_status_success_money_reached_seller);



            case 4:
                return getString(R.string.refund_result_goods_status_timeout_platform_seller);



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

            default:
                return "";
        }
    }

    /**
     * Maps customerResult 1, 2 and 3 to their strings and anything else to empty text, which makes
     * getStatusTitle fall back to the status switch.
     */
    private String getCustomerResultText(RefundDetail detail) {
        String customerResultText;
        if (detail.getRefund().getCustomerResult() == 1) {
            customerResultText = getString(R.string.refund_result_customer_to_buyer);
        } else if (detail.getRefund().getCustomerResult() == 2) {
            customerResultText = getString(R.string.refund_result_customer_cancle);
        } else if (detail.getRefund().getCustomerResult() == 3) {
            customerResultText = getString(R.string.refund_result_customer_to_seller);
        } else {
            customerResultText = "";
        }
        return customerResultText;
    }

    @Override
    protected void initViewEvents() {
        // Each row's click handler checks one box, clears the other and then refreshes the refuse
        // section, so these handlers never leave both options checked.
        okLayout.setOnClickListener(this::onOkChecked);
        noLayout.setOnClickListener(this::onNoChecked);
    }

    private void onOkChecked(View view) {
        okCheck.setChecked(true);
        noCheck.setChecked(false);
        updateRefuseLayout();
    }

    private void onNoChecked(View view) {
        okCheck.setChecked(false);
        noCheck.setChecked(true);
        updateRefuseLayout();
    }

}
