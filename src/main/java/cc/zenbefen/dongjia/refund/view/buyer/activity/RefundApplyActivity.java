/*
 * Runs the buyer's refund application form for one order item, covering both refund-only and
 * return-and-refund. The order detail is loaded through RefundSubmitViewModel, and setOrder fills
 * the seller name, the price hint and the chat button from the matching item. MediaUploadViewModel
 * uploads the chosen images in the background, and ImageUploadAdapter shows the list of image
 * paths. On submit, the reason, explanation, amount and upload state are checked in turn, and then
 * the request is sent. A successful result opens the refund details screen and closes this one.
 */
package cc.zenbefen.dongjia.refund.view.buyer.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.util.DecimalUtils;
import cc.zenbefen.dongjia.refund.util.RefundMediaHelper;
import cc.zenbefen.dongjia.refund.util.RefundStatusText;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundSubmitViewModel;
import cc.zenbefen.dongjia.refund.datamodel.RefundOrderDetail;
import cc.zenbefen.dongjia.refund.datamodel.RefundOrderItems;
import cc.zenbefen.dongjia.refund.view.RefundDetailsActivity;
import cc.zenbefen.dongjia.refund.view.adapter.ImageUploadAdapter;
import cc.zenbefen.dongjia.refund.view.reason.RefundReasonDialog;
import cc.zenbefen.dongjia.widgets.LoadingDialog;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundApplyActivity extends BaseActivity {

    public static final String INTENT_KEY_ORDER_ITEM_ID = "order_item_id";

    public static final String INTENT_KEY_ORDER_ID = "oid";
    /**
     * 仅退款 还是退货退款, false = 退货退款, true = 仅退款； default true
     */
    public static final String INTENT_KEY_IS_REFUND_ONLY = "refund_only";

    public static final String INTENT_KEY_FREIGHT_AMOUNT = "freightAmount";

    /**
     * 全部退款 type
     */
    public static final int REFUND_TYPE_ALL = 1;
    /**
     * 部分退款 type
     */
    public static final int REFUND_TYPE_PART = 0;
    /**
     * 状态属于代发货，仅退款
     */
    public static final int STATUS_WAIT_FOR_DELIVER = 3;
    /**
     * 交易中
     */
    public static final int TYPE_SELLING = 1;

    private RefundSubmitViewModel viewModel;
    private long orderItemId;
    private TextView nameText;
    private TextView reasonText;
    private TextView refundHintText;
    private View chatButton;
    private View submitButton;
    private View reasonLayout;
    private EditText priceInput, explainInput;
    private RecyclerView imageRecycler;
    private StatusLayout statusLayout;
    private LoadingDialog loadingDialog;
    private String orderId;
    private ImageUploadAdapter imageAdapter;
    private MediaUploadViewModel uploadViewModel;

    /**
     * Null until the loaded order detail contains an item whose id equals orderItemId. While it is
     * null, setOrder and submitRefund both stop early.
     */
    private RefundOrderItems orderItems;
    /**
     * Set only by the reason dialog. It stays null until the buyer picks a reason, and
     * submitRefund refuses to send while it is empty.
     */
    private String reason;

    /**
     * false = 退货退款, true = 仅退款
     */
    private boolean refundOnly;

    @Override
    protected void initArguments(Intent pIntent) {
        orderId = getIntent().getStringExtra(INTENT_KEY_ORDER_ID);
        // Defaults to -1 when the extra is absent. The value is matched against the loaded order's
        // item ids in findOrderItem.
        orderItemId = getIntent().getLongExtra(INTENT_KEY_ORDER_ITEM_ID, -1);
        // Defaults to true, so a launch without this extra opens the refund-only form.
        refundOnly = pIntent.getBooleanExtra(INTENT_KEY_IS_REFUND_ONLY, true);
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(RefundSubmitViewModel.class);
        viewModel.orderDetail.observe(this, this::showOrderResult);
        viewModel.submitResult.observe(this, this::showRefundIdResult);
        viewModel.loadOrderDetail(orderId);

        uploadViewModel = provider.get(MediaUploadViewModel.class);
        // Any change to the upload task list redraws the whole grid, so each cell's progress or
        // failure state is refreshed.
        uploadViewModel.tasks.observe(this, new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(@NonNull List<TaskModel> value) {
                imageAdapter.notifyDataSetChanged();
            }
        });
        // Built here because it needs uploadViewModel. setupImageUpload in initViews reads this
        // field, so bindData must have run before initViews.
        imageAdapter = new ImageUploadAdapter(uploadViewModel);
    }

    /**
     * On success the status layout goes to state 1 and the form is filled. On failure it goes to
     * state 2 and shows the server's error message.
     */
    private void showOrderResult(RefundSubmitViewModel.OrderDetailResult result) {
        if (result.result.success) {
            statusLayout.setStatus(1);
            setOrder(result.result.data);
        } else {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage(result.result.error.message);
        }
    }

    /**
     * Both branches dismiss the dialog that submitRefund showed. Only a successful result carries
     * the new refund id on to the details screen.
     */
    private void showRefundIdResult(RefundSubmitViewModel.RefundIdResult result) {
        if (result.result.success) {
            loadingDialog.dismiss();
            openRefundDetails(result.result.data);
        } else {
            loadingDialog.dismiss();
            Toast.makeText(this, result.result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes after starting the details screen, so pressing back does not return to an
     * application that was already sent.
     */
    private void openRefundDetails(long refundId) {
        Intent intent = new Intent(this, RefundDetailsActivity.class);
        intent.putExtra("refund_id", refundId);
        startActivity(intent);
        finish();
    }

    /**
     * Both values are in cents: the item's real payment plus freight. For example, 9900 + 1000
     * gives 10900 cents, which the hint shows as 109 yuan.
     */
    private long getMaxRefundAmount() {
        return orderItems.getRealpay() + orderItems.getFreightAmount();
    }

    public void setOrder(RefundOrderDetail detail) {
        orderItems = findOrderItem(detail);
        if (orderItems == null) {
            return;
        }

        nameText.setText(detail.getSeller().getName());

        // For refund-only on a selling-type item whose order has status 3, the amount field
        // becomes non-editable. It then stays empty, so getRefundAmount falls back to the full
        // maximum.
        if (refundOnly &&
                orderItems.getType() == TYPE_SELLING &&
                detail.getOrder().getStatus() == STATUS_WAIT_FOR_DELIVER) { 
            priceInput.setFocusable(false);
            priceInput.setFocusableInTouchMode(false);
        }

        priceInput.setHint("¥ " + MoneyUtils.fenToYuanTrimmed(getMaxRefundAmount()));

        updateChatButton(detail, orderItems);

        // The hint shows the cap and the freight included in it, using the same cent values as
        // getMaxRefundAmount.
        String maxRefundAmount = "最多¥" + MoneyUtils.fenToYuanTrimmed(getMaxRefundAmount());
        String freightAmount = ", 含运费¥" + MoneyUtils.fenToYuanTrimmed(orderItems.getFreightAmount());
        String refundHintAmount = maxRefundAmount + freightAmount;

        refundHintText.setText(refundHintAmount);
    }


    private void setupImageUpload() {
        imageRecycler = findViewById(R.id.gridview_upload_image);
        // The grid has five columns, matching the picker's maximum of five images set below.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 5));

        imageAdapter.setListener(new ImageUploadAdapter.Listener() {
            @Override
            public void onAddPicture() {
                ImageOptions options = new ImageOptions();
                options.setMaxCount(5);
                MediaPicker.ofImage(RefundApplyActivity.this)
                        .setImageOptions(options)
                        .setPreSelected(RefundMediaHelper.toMediaItems(imageAdapter.imagePaths))
                        .setSkipEnabled()
                        .setListener(this::onImagesSelected)
                        .start();
            }

            // Compares the new selection with the adapter's current paths. For example, with old
            // paths [a, b] and a new selection [b, c], a's task is cancelled, c starts uploading,
            // and b's task is kept.
            private void onImagesSelected(@NonNull List<MediaItem> list) {
                List<String> selectedPaths = new ArrayList<>();
                for (MediaItem item : list) {
                    selectedPaths.add(RefundMediaHelper.getMediaPath(item));
                }

                List<String> unselectedPaths = RefundMediaHelper.subtractList(imageAdapter.imagePaths, selectedPaths);
                List<String> newSelectedPaths = RefundMediaHelper.subtractList(selectedPaths, imageAdapter.imagePaths);

                // 取消无效任务
                for (String path : unselectedPaths) {
                    TaskModel task = uploadViewModel.getTask(path);
                    if (task != null) {
                        uploadViewModel.cancel(task);
                    }
                }

                // 添加新增任务
                for (String path : newSelectedPaths) {
                    TaskModel task = RefundMediaHelper.toTaskModel(path);
                    uploadViewModel.upload(task);
                }

                // 更新当前 adapter
                imageAdapter.imagePaths.clear();
                imageAdapter.imagePaths.addAll(selectedPaths);
            }

            @Override
            public void onPictureClick(int position, @NonNull String path) {

            }

            @Override
            public void onRetry(@NonNull String imagePath) {
                TaskModel task = uploadViewModel.getTask(imagePath);
                if (task != null) {
                    uploadViewModel.restart(task);
                }
            }
        });
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * Returns the first item whose id equals orderItemId, or null when none matches (including
     * when the id is the -1 default).
     */
    private RefundOrderItems findOrderItem(RefundOrderDetail detail) {
        for (RefundOrderItems item : detail.getOrderItems()) {
            if (item.getId() == orderItemId) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_applying_activity);
        // The title depends on refundOnly, so initArguments must run before this method.
        setToolbarTitle(refundOnly ? "仅退款申请" : "退货退款申请");

        nameText = findViewById(R.id.tv_name);
        submitButton = findViewById(R.id.btn_submit_bottom);
        priceInput = findViewById(R.id.edit_real_pay);
        reasonText = findViewById(R.id.tvReason);
        explainInput = findViewById(R.id.edit_input);
        chatButton = findViewById(R.id.btn_chat);
        statusLayout = findViewById(R.id.status_layout);
        refundHintText = findViewById(R.id.tvRefundHint);
        reasonLayout = findViewById(R.id.layoutReason);

        setupImageUpload();

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initViewEvents() {
        {
            priceInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit. When limit2Fraction rewrites the text, setText fires
                    // this watcher again, and the second pass finds the text already valid.
                    limit2Fraction(priceInput, s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        reasonLayout.setOnClickListener(this::showReasonDialog);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund();
            }
        });
    }

    private void showReasonDialog(View view) {
        RefundReasonDialog dialog = new RefundReasonDialog(RefundApplyActivity.this);
        dialog.setOnConfirmListener(this::onReasonPicked);
        dialog.show();
    }

    private void onReasonPicked(RefundReasonDialog dialog) {
        String reason = dialog.getSelectedReason();

        reasonText.setText(reason);
        this.reason = reason;

        dialog.dismiss();
    }

    /**
     * Normalises amount input. "12.345" is cut to "12.34" with the cursor at the end, "." becomes
     * "0." with the cursor after the dot, and "05" is cut back to "0". "0.5" is left unchanged
     * because a dot follows the leading zero.
     */
    public static void limit2Fraction(EditText editText, CharSequence s) {
        if (s.toString().contains(".")) {
            if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: reason,
     * explanation, amount below 0.01, amount above the maximum, and images still pending. The
     * loading dialog is shown only after every check passes.
     */
    void submitRefund() {
        if (orderItems == null) {
            return;
        }
        // An empty amount field means the full maximum, in yuan. For example, 10900 cents gives
        // "109".
        String refundAmount = getRefundAmount(getInputPrice());
        getRefundType(refundAmount);
        String explain = getInputExplain();
        String reason = this.reason;
        if (isInputReasonInvalid(reason)) {
            Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isInputExplainInvalid(explain)) {
            Toast.makeText(this, "请填写退款说明", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isInputPriceTooSmall(refundAmount)) {
            Toast.makeText(this, "退款金额输入有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isInputPriceTooBig(refundAmount)) {
            Toast.makeText(this, "退款金额大于最大退款金额，请修改", Toast.LENGTH_SHORT).show();
            return;
        }

        // Every listed image must have a task with a status other than 0 or 2. One such image
        // blocks the whole submission, and its remote path is collected only when it passes.
        List<String> images = new ArrayList<>();
        for (String path : imageAdapter.imagePaths) {
            TaskModel task = uploadViewModel.getTask(path);
            if (task.getStatus() != 2 &&
                    task.getStatus() != 0) {
                images.add(RefundMediaHelper.getImagePath(task));
            } else {
                Toast.makeText(this, "图片未上传完全", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        loadingDialog.setMessage("正在提交...");
        loadingDialog.show();
        // Converts yuan to cents. "12.5" times 100 gives 1250. The last argument sends 0 for
        // refund-only and 1 for return-and-refund.
        viewModel.submitRefund(
                new BigDecimal(refundAmount).multiply(new BigDecimal(100)).longValue(),
                explain,
                orderItemId,
                images,
                reason,
                refundOnly ? 0 : 1);
    }


    /**
     * The chat button is hidden when the seller is the signed-in user. The click listener is
     * attached in either case.
     */
    private void updateChatButton(RefundOrderDetail detail, RefundOrderItems orderItems) {
        if (orderItems == null) {
            chatButton.setVisibility(View.GONE);
            return;
        }

        long sellerId = detail.getSeller().getUserId();

        if (UserSession.INSTANCE.isCurrentUser(sellerId)) {
            chatButton.setVisibility(View.GONE);
        } else {
            chatButton.setVisibility(View.VISIBLE);
        }
        chatButton.setOnClickListener(v -> openChat(detail, orderItems, v));
    }

    /**
     * Title, cover, prices and quantity come from the order's first item, while sale type and
     * close type come from the item being refunded. The unit price is real payment divided by
     * quantity, for example 3000 / 3 = 1000, and a quantity of 0 gives 0 instead of dividing.
     */
    private void openChat(RefundOrderDetail detail, RefundOrderItems orderItems, View view) {
        RefundOrderItems item = detail.getOrderItems().get(0);

        int orderType = orderItems.getSaleType();
        int closeType = orderItems.getCloseType();
        int orderStatus = detail.getOrder().getStatus();
        // Fixed at 0 when the status text is built for the chat card.
        int refundStatus = 0;

        Router.getInstance()
                .toChat(
                        detail.getSeller().getUserId(),
                        item.getTitle(),
                        null,
                        detail.getOrder().getOrderId(),
                        item.getCover(),
                        item.getQuantity() == 0 ? 0 : item.getRealpay() / item.getQuantity(),
                        item.getRealpay(),
                        item.getQuantity(),
                        RefundStatusText.getRefundStatusText(orderType, closeType, orderStatus, refundStatus),
                        String.valueOf(item.getRefund())
                )
                .start(this);
    }

    public String getInputExplain() {
        return explainInput.getText().toString();
    }

    public String getInputPrice() {
        return priceInput.getText().toString();
    }

    public boolean isInputExplainInvalid(String explain) {
        if (EmptyUtils.isEmpty3(explain)) {
            return true;
        }
        return false;
    }

    public boolean isInputReasonInvalid(String reason) {
        if (EmptyUtils.isEmpty3(reason)) {
            return true;
        }
        return false;
    }


    /**
     * Returns the typed string as it is when it is not empty. Otherwise it returns the maximum
     * refund as a yuan string, so all later checks work on yuan text.
     */
    public String getRefundAmount(String priceString) {
        return EmptyUtils.isEmpty3(priceString)
                ? DecimalUtils.centsToYuanStripped(getMaxRefundAmount())
                : priceString;
    }

    /**
     * Compares against real payment alone, without freight. For example, with a real payment of
     * 9900 cents, "99" gives REFUND_TYPE_ALL and "50" gives REFUND_TYPE_PART.
     */
    public int getRefundType(String refundAmount) {
        return isInputPriceSame2RealPay(refundAmount) ? REFUND_TYPE_ALL : REFUND_TYPE_PART;
    }

    public boolean isInputPriceSame2RealPay(String refundAmount) {
        return isNumberEqual(refundAmount, DecimalUtils.centsToYuanStripped(orderItems.getRealpay()));
    }

    /**
     * An empty price is not treated as too small. "0" and "0.001" are below 0.01 and return true.
     */
    public boolean isInputPriceTooSmall(String price) {
        if (EmptyUtils.isEmpty3(price)) {
            return false;
        }
        return isSmallThan(price, "0.01");
    }

    /**
     * Compares against real payment plus freight. With 9900 + 1000 cents, "109" passes and
     * "109.01" is too big.
     */
    public boolean isInputPriceTooBig(String price) {
        return isBiggerThan(price, DecimalUtils.centsToYuanStripped(getMaxRefundAmount()));
    }


    /**
     * price1 是否大于 price2
     */
    public static boolean isBiggerThan(String price1, String price2) {
        // Both strings must be plain decimal text, because the BigDecimal constructor throws
        // NumberFormatException otherwise. The same holds for the two helpers below.
        BigDecimal v1 = new BigDecimal(price1);
        BigDecimal v2 = new BigDecimal(price2);
        return v1.compareTo(v2) > 0;
    }

    /**
     * price1 是否小于 price2
     */
    public static boolean isSmallThan(String price1, String price2) {
        BigDecimal v1 = new BigDecimal(price1);
        BigDecimal v2 = new BigDecimal(price2);
        return v1.compareTo(v2) < 0;
    }


    /**
     * price1 是否等于 price2
     */
    public static boolean isNumberEqual(String price1, String price2) {
        // compareTo ignores scale, so "99" equals "99.00" here, unlike BigDecimal.equals.
        BigDecimal v1 = new BigDecimal(price1);
        BigDecimal v2 = new BigDecimal(price2);
        return v1.compareTo(v2) == 0;
    }
}
