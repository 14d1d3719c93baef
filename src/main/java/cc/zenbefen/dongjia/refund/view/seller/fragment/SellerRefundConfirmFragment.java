/*
 * Shows a seller one refund request, read once from the shared detail view model, and lets the
 * seller agree to it or refuse it. initView binds the detail into the text, order, picture and
 * status sections, then sets up a five-column grid whose picked images become upload tasks on
 * MediaUploadViewModel. The two option rows work as a pair that drives the address and refusal
 * sections. Submit calls one of three SellerRefundViewModel actions, chosen by the option and the
 * refund type. Each action result is observed: on success the detail is reloaded, and on failure
 * its error message is toasted.
 */
package cc.zenbefen.dongjia.refund.view.seller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.widget.GridSpacingItemDecoration;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.DateUtils2;
import cc.zenbefen.dongjia.refund.util.DecimalUtils;
import cc.zenbefen.dongjia.refund.util.RefundMediaHelper;
import cc.zenbefen.dongjia.refund.viewmodel.b.SellerRefundViewModel;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.repository.RefundStatus;
import cc.zenbefen.dongjia.refund.view.adapter.ImageListAdapter;
import cc.zenbefen.dongjia.refund.view.adapter.ImageUploadAdapter;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundDetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Seller-side confirmation screen. Its state is the refund detail captured at initView, the
 * agree/refuse checkbox pair, the return address picked for agreeing, and the image upload tasks
 * kept in the shared MediaUploadViewModel.
 */
public class SellerRefundConfirmFragment extends BaseFragment {

    private TextView tvHintForConfirm;

    private View layoutOrderInfo;
    private View layoutRefundInfo;
    private View layoutCollapse;
    private View layoutRefundTime;
    private TextView tvRefundTime;
    private TextView tvRefundRid;
    private TextView tvRefundUsername;
    private TextView tvLabelUsername;
    private TextView tvRefundReason;
    private TextView tvRefundExplain;
    private TextView tvRefundAmount;
    private View layoutRefundCoupon;
    private TextView submitButton;
    private View btnChat;

    private ImageView ivProductPic;
    private TextView tvProductTitle;
    private TextView tvProductStock;
    private TextView tvProductPriceBefore;
    private TextView tvProductPrice;
    private TextView tvQuantity;
    private TextView tvRealPrice;
    private TextView tvSku;

    private View layoutAddress;
    private View addressInfo;
    private TextView tvReceiverEmptyHint;
    private TextView tvReceiverName;
    private TextView tvReceiverPhone;
    private TextView tvReceiverAddress;

    private View layoutRefuse;
    private CheckBox checkOk;
    private CheckBox checkNo;
    private RecyclerView gridviewUploadImage;
    private EditText editInput;

    private RecyclerView gridRefundDetailImage;

    private View layoutPictures;

    private View layoutOk;
    private View layoutNo;

    private TextView tvOk;
    private TextView tvNo;

    private ImageUploadAdapter imageUploadAdapter;

    /**
     * Snapshot of the shared detail's data, taken once in bindRefundDetail. Every bind and submit
     * method dereferences it, so they may only run after that assignment.
     */
    RefundDetail refundDetail;

    /**
     * True only for status 6, set in bindStatus. Together with the agree checkbox, it decides
     * whether the return-address section is shown and loaded.
     */
    private boolean needsAddress;

    /**
     * Set only by showAddress, either from the default address load or from the address chooser.
     * submitAgree refuses a type 1 refund while it is null and otherwise sends its uaid.
     */
    private Address selectedAddress;

    RefundDetailViewModel refundDetailViewModel;

    /**
     * Shared with other screens through the provider passed to initSharedViewModel. Upload tasks
     * are looked up by local image path, so imageUploadAdapter.imagePaths and the task set must
     * stay in step.
     */
    private MediaUploadViewModel mediaUploadViewModel;

    SellerRefundViewModel sellerRefundViewModel;

    public static SellerRefundConfirmFragment newInstance() {
        return new SellerRefundConfirmFragment();
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // All four observed results go to showResult. The separate handlers only name which action
        // produced the result; none of them adds behaviour of its own.
        sellerRefundViewModel = viewModelProvider.get(SellerRefundViewModel.class);
        sellerRefundViewModel.firstActionResult.observe(this, this::handleConfirmResult);
        sellerRefundViewModel.detail.observe(this, this::handleCancelResult);
        sellerRefundViewModel.secondActionResult.observe(this, this::handleRefundResult);
        sellerRefundViewModel.thirdActionResult.observe(this, this::handleReturnResult);
    }

    private void handleConfirmResult(Result2 result2) {
        showResult(result2);

    }

    private void handleCancelResult(Result2 result2) {
        showResult(result2);
    }

    private void handleRefundResult(Result2 result2) {
        showResult(result2);
    }

    private void handleReturnResult(Result2 result2) {
        showResult(result2);
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        // The detail and upload view models come from the shared provider, so this fragment reads
        // the same detail and upload tasks as the host. initView uses both the detail and
        // imageUploadAdapter, so this method has to run before it.
        refundDetailViewModel = viewModelProvider.get(RefundDetailViewModel.class);
        mediaUploadViewModel = viewModelProvider.get(MediaUploadViewModel.class);
        // Any change to the task list redraws the whole upload grid. This is how upload progress
        // and state changes reach the adapter, since onImagesSelected only edits the path list.
        mediaUploadViewModel.tasks.observeNonNull(this, new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(List<TaskModel> list) {
                imageUploadAdapter.notifyDataSetChanged();
            }
        });
        // The adapter is built around the upload view model, so it can read task state per path.
        // It is created here rather than in initView because setupUploadGrid expects it to exist
        // already.
        imageUploadAdapter = new ImageUploadAdapter(mediaUploadViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_confirm_fragment_for_seller;
    }

    @Override
    protected void initView(View view) {
        // Each view must be looked up before bindRefundDetail runs below, because the bind methods
        // write straight into these fields.
        tvHintForConfirm = view.findViewById(R.id.tv_hint_for_confirm);
        layoutOrderInfo = view.findViewById(R.id.layout_order_info);

        layoutCollapse = view.findViewById(R.id.layout_collapse);

        layoutRefundInfo = view.findViewById(R.id.layout_refund_info);

        layoutRefundTime = view.findViewById(R.id.layout_refund_time);
        tvRefundTime = view.findViewById(R.id.tv_refund_time);
        tvRefundRid = view.findViewById(R.id.tv_refund_rid);
        tvRefundUsername = view.findViewById(R.id.tv_refund_username);
        tvRefundAmount = view.findViewById(R.id.tv_refund_amount);
        tvLabelUsername = view.findViewById(R.id.tv_label_username);
        tvRefundReason = view.findViewById(R.id.tv_refund_reason);
        tvRefundExplain = view.findViewById(R.id.tv_refund_explain);
        btnChat = view.findViewById(R.id.btn_chat);
        layoutRefundCoupon = view.findViewById(R.id.layout_refund_coupon);
        gridRefundDetailImage = view.findViewById(R.id.grid_refund_detail_image);

        layoutPictures = view.findViewById(R.id.layout_pictures);

        ivProductPic = view.findViewById(R.id.iv_product_pic);
        tvProductTitle = view.findViewById(R.id.tv_product_title);
        tvProductPriceBefore = view.findViewById(R.id.tv_product_price_before);
        tvProductStock = view.findViewById(R.id.tv_product_stock);
        tvProductPrice = view.findViewById(R.id.tv_product_price);
        tvQuantity = view.findViewById(R.id.tv_quantity);
        tvRealPrice = view.findViewById(R.id.tv_real_price);
        tvSku = view.findViewById(R.id.tv_sku);

        submitButton = view.findViewById(R.id.button);

        checkOk = view.findViewById(R.id.check_ok);
        checkNo = view.findViewById(R.id.check_no);

        tvOk = view.findViewById(R.id.tv_ok);
        tvNo = view.findViewById(R.id.tv_no);

        layoutOk = view.findViewById(R.id.layout_ok);
        layoutNo = view.findViewById(R.id.layout_no);

        layoutAddress = view.findViewById(R.id.layout_address);
        addressInfo = view.findViewById(R.id.address_info);
        tvReceiverEmptyHint = view.findViewById(R.id.tv_receiver_empty_hint);
        tvReceiverName = view.findViewById(R.id.tv_receiver_name);
        tvReceiverPhone = view.findViewById(R.id.tv_receiver_phone);
        tvReceiverAddress = view.findViewById(R.id.tv_receiver_address);
        editInput = view.findViewById(R.id.edit_input);

        layoutRefuse = view.findViewById(R.id.layout_refuse);

        // Binding runs after every view is found, and before the upload grid is set up, so the
        // grid wiring does not affect what is bound.
        bindRefundDetail();

        setupUploadGrid(view);

    }

    private void bindRefundDetail() {
        // Binds only if the shared detail already holds a value when the view is created. Nothing
        // in this class observes detailLiveData, so a later reload does not rebind these views
        // here. A null value leaves every section in its layout default.
        if (refundDetailViewModel.detailLiveData.getValue() != null) {
            refundDetail = refundDetailViewModel.detailLiveData.getValue().data;
            setTitleText();
            // Order matters: bindHint writes the general status text first, and bindStatus later
            // overwrites the same view with the detailed hint for statuses 1 and 6.
            bindHint();
            bindDetailInfo();
            bindSubmit();
            bindStatus();
            bindPictures();
            updateActionTexts();
        }
    }

    /**
     * The option labels follow the refund type. Type 1 gets the return wording and every other
     * value gets the refund-only wording, which matches the branch split used in submitAgree and
     * submitReject.
     */
    private void updateActionTexts() {
        if (refundDetail.getRefund().getRefundType() == 1) {//退货退款
            tvOk.setText("同意退货");
            tvNo.setText("拒绝退货");
        } else {//仅退款
            tvOk.setText("同意退款");
            tvNo.setText("拒绝退款");
        }
    }

    private void setupUploadGrid(View view) {
        gridviewUploadImage = view.findViewById(R.id.gridview_upload_image);

        // Five columns, matching the picker's limit of five, so at most one row of selected images
        // is shown.
        gridviewUploadImage.setLayoutManager(new GridLayoutManager(getContext(), 5));
        imageUploadAdapter.setListener(new ImageUploadAdapter.Listener() {
            @Override
            public void onAddPicture() {
                ImageOptions options = new ImageOptions();
                // The picker opens with the current paths pre-selected, so the list it returns is
                // the full new selection, not only the additions.
                options.setMaxCount(5);
                MediaPicker.ofImage(getHostActivity())
                        .setImageOptions(options)
                        .setPreSelected(RefundMediaHelper.toMediaItems(imageUploadAdapter.imagePaths))
                        .setSkipEnabled()
                        .setListener(this::onImagesSelected)
                        .start();

            }

            // Diffs the returned selection against the adapter's paths. Example: old [a, b] and
            // new [b, c] cancel the task for a, start an upload for c, and leave imagePaths as [b,
            // c] in the picker's order. A deleted path with no task is skipped.
            private void onImagesSelected(List mediaItems) {
                List<String> newPaths = new ArrayList<>();
                for (MediaItem mediaItem : (List<MediaItem>) mediaItems) {
                    newPaths.add(RefundMediaHelper.getMediaPath(mediaItem));
                }
                //删除掉的图片from imageUploadAdapter.imagePaths
                List<String> deletedPaths = RefundMediaHelper.subtractList(imageUploadAdapter.imagePaths, newPaths);
                for (String deletedPath : deletedPaths) {
                    TaskModel taskModel = mediaUploadViewModel.getTask(deletedPath);
                    if (taskModel != null) { //未被删除的任务
                        mediaUploadViewModel.cancel(taskModel);
                    }
                }
                //增加的图片from newPaths
                List<String> addedPaths = RefundMediaHelper.subtractList(newPaths, imageUploadAdapter.imagePaths);
                for (String addPath : addedPaths) { //新增任务
                    TaskModel taskModel = RefundMediaHelper.toTaskModel(addPath);
                    mediaUploadViewModel.upload(taskModel);
                }
                // The path list is replaced only after the diff, because both subtractList calls
                // need the old list. Clearing it first would make every path look newly added.
                imageUploadAdapter.imagePaths.clear();
                imageUploadAdapter.imagePaths.addAll(newPaths);
            }

            @Override
            public void onPictureClick(int position, String path) {
            }

            @Override
            public void onRetry(String path) {
                // Retry restarts the existing task for that path. A path with no task is ignored,
                // because there is nothing to restart.
                TaskModel taskModel = mediaUploadViewModel.getTask(path);
                if (taskModel != null) {
                    mediaUploadViewModel.restart(taskModel);
                }
            }
        });
        gridviewUploadImage.setAdapter(imageUploadAdapter);
    }

    private void setTitleText() {
        // Type 1 gets the return-and-refund title; every other refund type gets the refund-only
        // title.
        setTitle(refundDetail.getRefund().getRefundType() == 1 ? "退货退款申请详情" : "仅退款申请详情");
    }

    private void bindPictures() {
        // The picture section is shown only when the refund has pictures; otherwise it is hidden
        // and no adapter is attached.
        if (EmptyUtils.isNotEmpty(refundDetail.getRefund().getRefundPictures())) {
            layoutPictures.setVisibility(View.VISIBLE);
            setupGrid(gridRefundDetailImage);
            gridRefundDetailImage.setAdapter(new ImageListAdapter(getContext(), refundDetail.getRefund().getRefundPictures()));
        } else {
            layoutPictures.setVisibility(View.GONE);
        }
    }

    private void setupGrid(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Adds a spacing decoration on each call. The method is called once per bind, so
        // decorations would stack if it were called again on the same RecyclerView.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), 5, 2, false));
    }

    private void bindStatus() {
        // Only statuses 1 and 6 show the detailed hint and the order block. They differ only in
        // needsAddress, so only status 6 can show the return address. Any other status leaves
        // these sections as they are.
        switch (refundDetail.getRefund().getStatus()) {
            case 1: {
                tvHintForConfirm.setVisibility(View.VISIBLE);
                tvHintForConfirm.setText(Html.fromHtml(getStatusHint(refundDetail)));
                layoutOrderInfo.setVisibility(View.VISIBLE);
                bindOrderItem();
                needsAddress = false;
                updateAddressVisibility();
                break;
            }
            case 6: {
                tvHintForConfirm.setVisibility(View.VISIBLE);
                tvHintForConfirm.setText(Html.fromHtml(getStatusHint(refundDetail)));
                layoutOrderInfo.setVisibility(View.VISIBLE);
                bindOrderItem();
                needsAddress = true;
                updateAddressVisibility();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void updateAddressVisibility() {
        // The address section appears only when an address is needed and agree is checked. Each
        // such call sets the click handler and fetches the address again. The refusal section
        // follows the refuse checkbox on its own.
        if (needsAddress && checkOk.isChecked()) {
            layoutAddress.setOnClickListener(this::onChooseAddress);
            loadAddress();
        } else {
            layoutAddress.setVisibility(View.GONE);
        }
        if (checkNo.isChecked()) {
            layoutRefuse.setVisibility(View.VISIBLE);
        } else {
            layoutRefuse.setVisibility(View.GONE);
        }
    }

    private void onChooseAddress(View view) {
        // Opens the address route in choose mode. The callback checks both request code 100 and
        // RESULT_OK, so a cancel or another result leaves selectedAddress unchanged.
        Router2.from(getHostActivity())
                .putBoolean("choose", true)
                .goForResult("dj://app/refund/address", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                            // The chosen address comes back as a Serializable extra under
                            // "result", and showAddress both displays it and stores it for submit.
                            Address address = (Address) data.getSerializableExtra("result");
                            showAddress(address);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void bindOrderItem() {
        // Fills the product card only when the order item exists. The amount line below is written
        // either way.
        RefundDetail.OrderItem item = refundDetail.getOrderItem();
        if (item != null) {
            String picUrl = item.getCover();
            // Auction sale types get a prefix before the title; other types use the title
            // unchanged.
            String title = RefundStatus.isAuctionSale(item.getSaleType()) ? "【拍品】" + item.getTitle() : item.getTitle();
            // The per-unit list price is the line total divided by quantity before conversion, for
            // example 3000 over 2 gives 1500 per unit. It is shown only as the struck-through
            // original price.
            String priceStr = DecimalUtils.stripTrailingZeros(DecimalUtils.centsToYuanStripped(item.getPrice() / item.getQuantity()));
            tvProductTitle.setText(title);
            if (isPriceLowered(refundDetail)) {
                tvProductPriceBefore.setVisibility(View.VISIBLE);
                tvProductPriceBefore.setText(String.format("原价¥%s", priceStr));
                // Adds the strike-through flag to the paint's current flags with a bitwise OR, so
                // any other flags already set stay in place.
                tvProductPriceBefore.getPaint().setFlags(tvProductPriceBefore.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvProductPriceBefore.setVisibility(View.GONE);
            }
            // The shown price is what was actually paid per unit, the realpay divided by quantity,
            // so it can sit below the struck original price.
            tvProductPrice.setText(DecimalUtils.centsToYuanStripped(item.getRealpay() / item.getQuantity()));
            if (item.getSku() != null) {
                // An empty SKU name leaves tvSku's visibility as the layout set it. A non-empty
                // SKU cover replaces the product cover as the image source.
                if (EmptyUtils.isNotEmpty(item.getSku().getName())) {
                    tvSku.setVisibility(View.VISIBLE);
                    tvSku.setText(item.getSku().getName());
                }
                if (EmptyUtils.isNotEmpty(item.getSku().getCover())) {
                    picUrl = item.getSku().getCover();
                }
            }
            ImageLoader.with((View) ivProductPic)
                    .load(ImageUrlHelper.resolveUrl(picUrl))
                    .error(R.drawable.refund_ic_default)
                    .into(ivProductPic);
            // The quantity is inserted as a string into a string resource, and the result is
            // parsed as HTML for styling.
            tvQuantity.setText(Html.fromHtml(getString(R.string.refund_goods_item_num, item.getQuantity() + "")));
        }
        tvRealPrice.setText(buildRefundAmountText(refundDetail.getRefund().getAmount(), refundDetail.getRefund().getPlatformSubsidy(), refundDetail.getRefund().getFreightRefundAmount()));
    }

    private boolean isPriceLowered(RefundDetail detail) {
        // The price counts as lowered when the subsidy plus the paid amount falls short of the
        // list price. For example, a subsidy of 200 and realpay of 2500 against a price of 3000
        // gives 2700, which is less than 3000, so true.
        return detail.getRefund().getPlatformSubsidy() + detail.getOrderItem().getRealpay() < detail.getOrderItem().getPrice();
    }

    /**
     * Builds the amount line, where the shown total is amount plus subsidy. For example, amount
     * 5000, subsidy 300 and ship 0 colour the money text for 5300. A trailing bracket then lists
     * only the positive parts, joined by a separator when both are present.
     */
    private SpannableStringBuilder buildRefundAmountText(final long amount, final long subsidy, final long ship) {
        SpannableStringBuilder refundAmountText = new SpannableStringBuilder();
        int start = 0;
        int end = 0;
        refundAmountText.append("订单实退: ");
        start = refundAmountText.length();
        String rmb = "\u00a5 " + MoneyUtils.fenToYuanTrimmed(amount + subsidy);
        refundAmountText.append(rmb);
        end = start + rmb.length();
        // The colour covers only the currency text, from start to end. With an exclusive end, text
        // appended later, such as the bracket, stays uncoloured.
        refundAmountText.setSpan(
                new ForegroundColorSpan(Color.parseColor("#c63535")),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (subsidy > 0 || ship > 0) {
            refundAmountText.append(" (");
            if (subsidy > 0) {
                refundAmountText.append("含补贴 \u00a5 " + MoneyUtils.fenToYuanTrimmed(subsidy));
            }
            if (ship > 0) {
                if (subsidy > 0)
                    refundAmountText.append("、");
                refundAmountText.append("含运费 \u00a5 " + MoneyUtils.fenToYuanTrimmed(ship));
            }
            refundAmountText.append(")");
        }
        return refundAmountText;
    }

    private void bindSubmit() {
        submitButton.setText("提交");

        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Agree is checked first. The two option handlers never leave both boxes checked, so at
        // most one branch applies; with neither checked, the seller is asked to choose.
        if (checkOk.isChecked()) {
            submitAgree();
        } else if (checkNo.isChecked()) {
            submitReject();
        } else {
            Toast.makeText(getContext(), "请选择处理选项", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every action result goes through here. A success reloads the detail by refund id in the
     * shared view model; a failure toasts the error message from the result.
     */
    private void showResult(Result2<EmptyResult> result) {
        if (result.success) {
            //再次获取最新的refundDetail
            refundDetailViewModel.loadRefundDetail(refundDetail.getRefund().getId());
        } else {
            Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
        }

    }

    private void submitReject() {
        //拒绝理由
        String message = editInput.getText().toString();
        // A refusal needs a reason: an input judged empty by isEmpty2 stops the submit before any
        // image check.
        if (EmptyUtils.isEmpty2(message)) {
            Toast.makeText(getContext(), "拒绝理由不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //证据图片为选填项目
        List<String> list = new ArrayList<>();
        // Every selected image must have a task whose status is neither 0 nor 2, or the whole
        // submit stops with a toast. With no images the list stays empty and the submit goes
        // ahead, since images are optional.
        for (String refundPicture : imageUploadAdapter.imagePaths) {
            TaskModel taskModel = mediaUploadViewModel.getTask(refundPicture);
            if (taskModel == null || taskModel.getStatus() == 2 || taskModel.getStatus() == 0) {
                Toast.makeText(getHostActivity(), "图片未上传完全", Toast.LENGTH_SHORT).show();
                return;
            }
            // The uploaded path is taken from the task rather than the local path, so the server
            // gets the uploaded references.
            list.add(RefundMediaHelper.getImagePath(taskModel));
        }
        //调接口
        if (refundDetail.getRefund().getRefundType() == 1) { //退货退款
            sellerRefundViewModel.thirdAction(refundDetail.getRefund().getId(), list, message);
        } else {
            sellerRefundViewModel.secondAction(refundDetail.getRefund().getId(), list, message);
        }
    }

    private void submitAgree() {
        if (refundDetail.getRefund().getRefundType() == 1) {//退货退款
            // Only type 1 needs an address. Its uaid is sent with firstAction, while other types
            // send 0 in its place.
            if (selectedAddress == null) {
                Toast.makeText(getContext(), "请填写退货地址", Toast.LENGTH_SHORT).show();
                return;
            }
            sellerRefundViewModel.firstAction(refundDetail.getRefund().getId(), selectedAddress.uaid);
        } else {//仅退款
            sellerRefundViewModel.firstAction(refundDetail.getRefund().getId(), 0);
        }
    }

    private void loadAddress() {
        // The section is made visible before the request, so the empty hint or the address fills
        // it in when the callback arrives.
        layoutAddress.setVisibility(View.VISIBLE);
        refundDetailViewModel.loadAddress(this::onAddressLoaded);
    }

    private void onAddressLoaded(Result2 result) {
        // A successful load shows and stores the address. A failed load shows the empty hint and
        // leaves selectedAddress as it was.
        if (result.success) {
            showAddress((Address) result.data);
        } else {
            showAddressEmpty();
        }
    }

    private void showAddressEmpty() {
        addressInfo.setVisibility(View.GONE);
        tvReceiverEmptyHint.setVisibility(View.VISIBLE);
    }

    private void showAddress(Address address) {
        // Storing the address here is what allows submitAgree to pass its uaid later. Both the
        // default load and the chooser come through this method.
        selectedAddress = address;
        addressInfo.setVisibility(View.VISIBLE);
        tvReceiverEmptyHint.setVisibility(View.GONE);
        tvReceiverName.setText(address.username);
        tvReceiverPhone.setText(address.mobile);
        // Area and street are joined with no separator.
        tvReceiverAddress.setText(address.area + address.address);
    }

    private void bindDetailInfo() {
        // The collapsed form is always hidden, and the full refund info, coupon-free and with a
        // chat button, is always shown for the seller.
        layoutCollapse.setVisibility(View.GONE);
        layoutRefundInfo.setVisibility(View.VISIBLE);

        bindApproveTime();
        tvRefundRid.setText("" + refundDetail.getRefund().getId());
        // Shows the refund amount and, in brackets, the freight part, converted from fen.
        tvRefundAmount.setText("¥" + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getAmount()) + "(含运费 ¥" + MoneyUtils.fenToYuanTrimmed(refundDetail.getRefund().getFreightRefundAmount()) + ")");
        tvRefundReason.setText("" + refundDetail.getRefund().getReason());
        tvRefundExplain.setText("" + refundDetail.getRefund().getComment());
        layoutRefundCoupon.setVisibility(View.GONE);
        btnChat.setVisibility(View.VISIBLE);
        tvLabelUsername.setText("买家名称");
        tvRefundUsername.setText("" + refundDetail.getBuyer().getName());

        // Starts the refund chat with the buyer and passes the order and refund fields. The status
        // is sent as its decimal string.
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.get()
                        .toRefundChat(refundDetail.getBuyer().getId(),
                                refundDetail.getOrderItem().getTitle(),
                                refundDetail.getOrderItem().getCover(),
                                refundDetail.getRefund().getId(),
                                refundDetail.getOrderItem().getPrice(),
                                refundDetail.getRefund().getAmount(),
                                refundDetail.getOrderItem().getQuantity(),
                                String.valueOf(refundDetail.getRefund().getStatus())
                        ).start(getHostActivity());
            }
        });
    }

    private void bindApproveTime() {
        // The time row starts hidden and is shown only for statuses 2, 5, 7, 9, 10, 11 and 12. Any
        // other status returns early and keeps it hidden.
        layoutRefundTime.setVisibility(View.GONE);
        switch (refundDetail.getRefund().getStatus()) {
            case 2:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12: {
                break;
            }
            default: {
                return;
            }
        }

        // The approve time is divided by 1000 and passed as text in seconds, for example 12000
        // becomes "12". The row is shown only when the formatted result is not empty.
        String timeStr = DateUtils2.formatTimestampSeconds(refundDetail.getRefund().getApproveTime() / 1000 + "");
        if (EmptyUtils.isNotEmpty(timeStr)) {
            layoutRefundTime.setVisibility(View.VISIBLE);
            tvRefundTime.setText(DateUtils2.formatTimestampSeconds(refundDetail.getRefund().getApproveTime() / 1000 + ""));
        }
    }

    private void bindHint() {
        // Sets the general status text, parsed as HTML. For statuses 1 and 6, bindStatus later
        // replaces it with the detailed hint.
        tvHintForConfirm.setText(Html.fromHtml(getStatusText(refundDetail)));
    }

    /**
     * Maps each status from 0 to 12 to a string resource, adding the remaining time or the reject
     * time where the string needs one. Unknown statuses give an empty string.
     */
    protected String getStatusHint(RefundDetail refundDetail) {
        switch (refundDetail.getRefund().getStatus()) {
            case 0:
                return getString(R.string.refund_result_hint_status_cancel);
            case 1:
                return getString(R.string.refund_result_hint_status_applying_seller, formatRemainTime(refundDetail));
            case 2:
                return getString(R.string.refund_result_hint_status_confirmed_seller);
            case 3:
                // The reject time is turned from milliseconds into a seconds string before
                // formatting, as in bindApproveTime.
                return getString(R.string.refund_result_hint_status_failure_seller, DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getRejectTime() / 1000)));
            case 4:
                return getString(R.string.refund_result_hint_goods_status_timeout_platform_seller);
            case 5:
                return getString(R.string.refund_result_hint_status_success_money_reached_seller);
            case 6:
                // For status 6, a remaining time of zero or less switches to the timeout text, so
                // formatRemainTime only sees positive values here.
                if (refundDetail.getRefund().getRemainTime() <= 0) {
                    return getString(R.string.refund_result_hint_goods_status_applying_seller_timeout);
                } else {
                    return getString(R.string.refund_result_hint_goods_status_applying_seller, formatRemainTime(refundDetail));
                }
            case 7:
                return getString(R.string.refund_result_hint_goods_status_agree_apply_seller, formatRemainTime(refundDetail));
            case 8:
                return getString(R.string.refund_result_hint_goods_status_refuse_apply_seller, DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getRejectTime() / 1000)));
            case 9:
                return getString(R.string.refund_result_hint_goods_status_delivered_seller, formatRemainTime(refundDetail));
            case 10:
                return getString(R.string.refund_result_hint_goods_status_confirmed_seller);
            case 11:
                return getString(R.string.refund_result_hint_goods_status_failure_seller, DateUtils2.formatTimestampSeconds(String.valueOf(refundDetail.getRefund().getRejectTime() / 1000)));
            case 12:
                return getString(R.string.refund_result_hint_goods_status_success_money_reached_seller);
            default:
                return "";
        }
    }

    private String formatRemainTime(RefundDetail detail) {
        // A negative remaining time shows a fixed minimum string. Zero or more is passed on
        // divided by 1000, so 90000 becomes 90 seconds.
        if (detail.getRefund().getRemainTime() < 0) {
            return "01分";
        } else {
            return DateUtils2.formatRelativeDuration(getContext(), detail.getRefund().getRemainTime() / 1000);
        }
    }

    protected String getStatusText(RefundDetail refundDetail) {
        // When customerStatus is 3 and the customer result maps to a text, that text replaces the
        // status text. An unmapped result gives an empty string and falls through to the status
        // switch.
        if (refundDetail.getRefund().getCustomerStatus() == 3) {
            String customerResult = getCustomerResultText(refundDetail);
            if (!TextUtils.isEmpty(customerResult)) {
                return customerResult;
            }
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
            default:
                return "";
        }
    }

    private String getCustomerResultText(RefundDetail refundDetail) {
        // Only customer results 1, 2 and 3 have texts; any other value returns the empty string
        // that getStatusText treats as no override.
        if (refundDetail.getRefund().getCustomerResult() == 1) {
            return getString(R.string.refund_result_customer_to_buyer);
        } else if (refundDetail.getRefund().getCustomerResult() == 2) {
            return getString(R.string.refund_result_customer_cancle);
        } else if (refundDetail.getRefund().getCustomerResult() == 3) {
            return getString(R.string.refund_result_customer_to_seller);
        }
        return "";
    }

    @Override
    protected void initListener() {
        // The option rows, not the checkboxes themselves, receive the clicks. Each handler sets
        // both boxes, so they behave as a pair where exactly one is checked.
        layoutOk.setOnClickListener(this::onAgreeSelected);
        layoutNo.setOnClickListener(this::onRejectSelected);
    }

    private void onAgreeSelected(View v) {
        checkOk.setChecked(true);
        checkNo.setChecked(false);
        // Re-evaluates the address and refusal sections after each change of option. Picking agree
        // on a status 6 refund loads the address again.
        updateAddressVisibility();
    }

    private void onRejectSelected(View v) {
        checkOk.setChecked(false);
        checkNo.setChecked(true);
        updateAddressVisibility();
    }

    private static final int REQUEST_CODE = 0x1;
}
