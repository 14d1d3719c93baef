/*
 * Lets a user file a refund for one item of an order, either money only or money plus returned
 * goods. onCreate wires the form, then reads the order id, item id and refund-only flag from the
 * intent and fetches the order detail; bindOrderDetail picks the matching item, whose paid amount
 * in fen sets the amount hint, the default amount and the upper limit. Pressing submit checks the
 * reason, the description and the amount in that order, uploads any picked images, then posts the
 * refund with the image URLs and opens the result page. The picked image paths live in
 * selectedImages, which picker and preview results replace in full and the grid shows as a copy.
 */
package cc.zenbefen.dongjia.ui.activity.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUploader;
import cc.zenbefen.dongjia.Utils.PermissionUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.data.network.api.OrderApi;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.data.network.bean.order.RefundRes;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.im.ChatInfoFactory;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.network.response.RefundResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivazo.tt.ui.itemview.entity.DJMessageType;

import imagepicker.ImagePicker;
import imagepicker.ImagePreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RefundApplyingActivity extends BaseActivity {
    public static final String KEY_ORDER_ID = "oid";
    public static final String KEY_ORDER_ITEM_ID = "order_item_id";
    /**
     * Read with a default of true, so a caller that leaves it out gets the money-only form and
     * title.
     */
    public static final String KEY_REFUND_ONLY = "refund_only";

    /**
     * The picker and preview request codes are told apart in onActivityResult; the results of both
     * replace selectedImages.
     */
    private static final int REQUEST_PICK_IMAGE = 0x201;
    private static final int REQUEST_PREVIEW_IMAGE = 0x202;

    public static final String INTENT_KEY_IMAGE_INDEX = "INTENT_KEY_IMAGE_INDEX";
    /**
     * Passed to PermissionUtils.checkPermission on a grid tap; when that check returns false the
     * tap does nothing else.
     */
    private static final int REQUEST_PERMISSION = 0x10;

    private TitleLayout titleLayout;
    private TextView sellerNameView;
    private EditText realPayEdit;
    private EditText descriptionEdit;
    private RadioGroup reasonGroup;
    private View submitButton;
    private View expandLayout;
    private View chatButton;

    private retrofit.Callback<RefundResponse> refundCallback;
    private boolean refundOnly;
    /**
     * Local paths of the chosen images; the picker is capped at five, and each picker or preview
     * result replaces the whole list.
     */
    private List<String> selectedImages = new ArrayList<>();
    private String orderId;
    private long orderItemId;
    private OrderDetail orderDetail;
    /**
     * Null until a loaded detail holds an item whose id equals orderItemId; submitRefund returns
     * early while it is null, and the amount helpers it calls all read its paid amount.
     */
    private OrderItems orderItem;
    /**
     * Label of the checked reason button; it stays null until the user checks one, and
     * submitRefund treats that as a missing reason.
     */
    private String refundReason;


    private ImageGridAdapter imageAdapter;
    private GridView imageGridView;


    public boolean isRefundOnly() {
        return refundOnly;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_applying);
        titleLayout = (TitleLayout) findView(R.id.titleLayout);
        sellerNameView = (TextView) findView(R.id.tv_name);
        submitButton = findView(R.id.btn_submit_bottom);
        realPayEdit = (EditText) findView(R.id.edit_real_pay);
        descriptionEdit = (EditText) findView(R.id.edit_input);
        reasonGroup = (RadioGroup) findView(R.id.radio_reason_group);
        expandLayout = findView(R.id.expand_layout);
        chatButton = findView(R.id.btn_chat);

        realPayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change is handed to StringUtils.limitPriceInput together with the field,
                // so the price rules are applied while typing.
                StringUtils.limitPriceInput(realPayEdit, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Swaps the collapsed row for the reason buttons; submitRefund does the same when
                // no reason has been picked.
                showReasonGroup();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitRefund();
            }
        });
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // checkedId belongs to a button inside this group, and its visible text is sent to
                // the server as the refund reason.
                RadioButton rb = group.findViewById(checkedId);
                refundReason = rb.getText().toString();
            }
        });

        // The grid and all views are set up before loadIntentExtras, because that starts the load
        // whose result writes into these views.
        initImageGrid();
        loadIntentExtras(getIntent());
    }

    public void loadIntentExtras(Intent intent) {
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        orderItemId = getIntent().getLongExtra(KEY_ORDER_ITEM_ID, -1L);
        refundOnly = intent.getBooleanExtra(KEY_REFUND_ONLY, true);
        // The title depends only on the refund-only flag; the amount field is adjusted later, once
        // the detail arrives.
        titleLayout.setTitle(refundOnly ? getString(R.string.text_refund_apply_title) : getString(R.string.text_refund_apply_title_goods));

        loadOrderDetail();
    }

    @Override
    public void sync() {
        loadOrderDetail();
    }

    /**
     * Fetches the detail on an IO thread and binds it on the main thread, tied to this activity's
     * lifecycle. On failure the message goes to both a toast and the error view. sync() runs the
     * same request again.
     */
    private void loadOrderDetail() {
        OrderApi.getOrderDetail(orderId).with(this).toObservable()
                .compose(RxSchedulers.applySchedulers()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onDetailLoaded((OrderDetail) o);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RefundApplyingActivity.this.showToast(e.getMessage());
                RefundApplyingActivity.this.refreshFailed(e.getMessage());
            }

            // Passes the detail to the base subscriber, fills the form, then hides the loading
            // state.
            public void onDetailLoaded(OrderDetail detail) {
                super.onNext(detail);
                RefundApplyingActivity.this.bindOrderDetail(detail);
                RefundApplyingActivity.this.hideLoading();
            }
        });
    }

    public void bindOrderDetail(OrderDetail detail) {
        orderDetail = detail;
        orderItem = findOrderItem(detail);
        // With no matching item the form stays unbound and orderItem stays null, so submit does
        // nothing.
        if (orderItem == null || detail == null) {
            return;
        }

        sellerNameView.setText(detail.getSeller().getName());

        // For a goods refund of a selling item whose order status is 3, the amount field cannot
        // take focus; a blank amount later resolves to the full paid amount.
        if (!isRefundOnly() && GoodsHelper.isSellingItem(orderItem.getType()) && detail.getOrder().getStatus() == 3) {
            realPayEdit.setFocusable(false);
            realPayEdit.setFocusableInTouchMode(false);
        }

        // The hint shows the item's paid amount converted from fen to yuan, the same value
        // resolveAmount uses when the field is left empty.
        realPayEdit.setHint(getString(R.string.text_price2, StringUtils.formatPrice(MoneyUtils.fenToYuanString(orderItem.getRealpay()))));

        bindChatButton(detail, orderItem);

    }

    /**
     * Linear search by id; an empty item list or no match returns null.
     */
    private OrderItems findOrderItem(OrderDetail detail) {
        List<OrderItems> items = detail.getOrderItems();
        for (OrderItems orderItems : items) {
            if (orderItems.getId() == orderItemId) {
                return orderItems;
            }
        }
        return null;
    }

    private void bindChatButton(final OrderDetail detail, final OrderItems orderItems) {
        if (orderItems == null) {
            chatButton.setVisibility(View.GONE);
        } else {
            final String sellerId = String.valueOf(detail.getSeller().getId());
            final String sellerName = detail.getSeller().getName();
            final String sellerAvatar = detail.getSeller().getAvatar();
            // The chat button is hidden when the seller is the signed-in user, though the click
            // listener below is still attached.
            if (UserManager.getInstance().isCurrentUser(sellerId)) {
                chatButton.setVisibility(View.GONE);
            } else {
                chatButton.setVisibility(View.VISIBLE);
            }
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The buyer id is copied onto the item before ChatInfoFactory builds the chat
                    // info from it.
                    orderItems.setBuyerId(detail.getBuyer().getId());
                    ChatInfoFactory info = ChatInfoFactory.create(RefundApplyingActivity.this, orderItems);
                    info.messageType = DJMessageType.FROM_REFUND.value();
                    new WebLauncher(RefundApplyingActivity.this).openChat(String.valueOf(sellerId), info);
                }
            });
        }
    }

    @NonNull
    public String getDescription() {
        return descriptionEdit.getText().toString();
    }

    @NonNull
    public String getRealPayInput() {
        return realPayEdit.getText().toString();
    }

    /**
     * Only the first failing check shows its message, in the order reason, description, too small,
     * too big. For example, with a reason and a description set and an empty amount field on an
     * item paid 5000 fen, the amount resolves to the full paid amount, passes both limits and goes
     * on to upload.
     */
    void submitRefund() {
        if (orderItem == null) {
            return;
        }
        String realpayInput = getRealPayInput();
        // The amount and the type code are resolved before any check, so every check below sees
        // the full paid amount when the field is blank.
        String realPay = resolveAmount(realpayInput);
        int refundType = getRefundTypeCode(realPay);
        String remark = getDescription();
        String refundReason = this.refundReason;
        if (isRefundReasonEmpty(refundReason)) {
            showReasonGroup();
            showToastRes(R.string.refund_reason_expand_hint);
        } else if (isDescriptionEmpty(remark)) {
            showToastRes(R.string.toast_empty_refund_explain);
        } else if (isAmountTooSmall(realPay)) {
            showToastRes(R.string.refund_apply_amount_error);
        } else if (isAmountTooBig(realPay)) {
            showToastRes(R.string.refund_apply_amount_too_big);
        } else {
            uploadImagesAndRefund(refundType, realPay, remark, refundReason);
        }
    }

    private void uploadImagesAndRefund(int refundType, final String realPay, final String remark, final String refundReason) {
        // The upload works on a copy, so picks made while it runs do not change the list being
        // sent.
        ArrayList<String> imagesCopy = copySelectedImages();
        // The dialog is shown before either path; each path's result and error handlers dismiss
        // it.
        showProgressDialog();
        // With no images the refund is posted at once with the empty list and no upload.
        if (StringUtils.isEmptyList(imagesCopy)) {
            submitRefundRequest(imagesCopy, realPay, refundReason, remark);
        } else {
            // Results come back on the main thread because the handlers show dialogs, toasts and
            // start the next request.
            ImageUploader.from(imagesCopy).with(this).upload().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
                @Override
                public void onNext(List<String> urls) {
                    onImagesUploaded(urls);
                }

                public void onImagesUploaded(final List<String> urls) {
                    submitRefundRequest(urls, realPay, refundReason, remark);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                    dismissProgressDialog();
                    showToastRes(R.string.upload_pic_failed);
                }
            });
        }
    }

    private void submitRefundRequest(List<String> urls, String realPay, String refundReason, String remark) {
        // The yuan string is turned into fen by multiplying by 100 and rounding, for example
        // "12.34" gives 1234.0 and then 1234. The last argument is 0 for a money-only refund and 1
        // for a goods refund.
        OrderApi.applyRefund(Math.round(Double.valueOf(realPay) * 100), remark, orderItemId, urls, refundReason, refundOnly ? 0 : 1)
                .toObservable().compose(RxSchedulers.applySchedulers()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onRefundResult((RefundRes) o);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RefundApplyingActivity.this.dismissProgressDialog();
                RefundApplyingActivity.this.showToast(e.getMessage());
            }

            public void onRefundResult(RefundRes refundRes) {
                super.onNext(refundRes);
                RefundApplyingActivity.this.dismissProgressDialog();
                // On success the result page is opened with the new refund id and this form is
                // finished.
                RefundApplyingActivity.this.openResultPage(refundRes.getRefundId());
            }
        });
    }

    public boolean isDescriptionEmpty(String remark) {
        return StringUtils.isEmpty(remark);
    }

    public boolean isRefundReasonEmpty(String refundReason) {
        return StringUtils.isEmpty(refundReason);
    }

    // An empty amount means the full paid amount of the item.
    public String resolveAmount(String realPay) {
        if (StringUtils.isEmpty(realPay)) {
            realPay = MoneyUtils.fenToYuanString(orderItem.getRealpay());
        }
        return realPay;
    }

    public int getRefundTypeCode(String realPay) {
        // For example, with 5000 fen paid, an amount equal to the fen-to-yuan string of 5000 gives
        // 1 and a smaller amount gives 0.
        return isFullRefund(realPay) ? 1 : 0;
    }

    public boolean isFullRefund(String realPay) {
        return StringUtils.isEqualAmount(realPay, MoneyUtils.fenToYuanString(orderItem.getRealpay()));
    }

    public boolean isAmountTooSmall(String realPay) {
        // An empty amount is never reported as too small; otherwise the amount must be at least
        // "0.01", so "0.00" is rejected.
        return StringUtils.isEmpty(realPay) ? false : StringUtils.isLessThan(realPay, "0.01");
    }

    public boolean isAmountTooBig(String realPay) {
        // The paid amount is the upper bound, so with 5000 fen paid "50.01" is rejected.
        return StringUtils.isGreaterThan(realPay, MoneyUtils.fenToYuanString(orderItem.getRealpay()));
    }

    private void showReasonGroup() {
        expandLayout.setVisibility(View.GONE);
        reasonGroup.setVisibility(View.VISIBLE);
    }

    void openResultPage(Long refundId) {
        Intent intent = new Intent(RefundApplyingActivity.this, RefundResultActivity2.class);
        intent.putExtra(RefundResultActivity2.KEY_REFUND_ID, String.valueOf(refundId));
        this.startActivity(intent);
        // This form is finished so that going back from the result page skips it.
        this.finish();
    }

    private ArrayList<String> copySelectedImages() {
        return new ArrayList<>(selectedImages);
    }

    private void initImageGrid() {
        imageGridView = (GridView) findView(R.id.gridview_upload_image);
        imageAdapter = new ImageGridAdapter(this);
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (PermissionUtils.checkPermission(RefundApplyingActivity.this, REQUEST_PERMISSION)) {
                    // The last cell is the "add image" entry.
                    if (position == (imageGridView.getCount() - 1)) {
                        // The five-image limit is checked here as well as in the picker; the
                        // current paths are passed in so the picker opens with them already
                        // selected.
                        if (selectedImages.size() >= 5){
                            showToast(getString(R.string.photo_count_limit_toast,String.valueOf(5)));
                        }else {
                            ImagePicker.create()
                                    .limit(5)
                                    .showCamera(true)
                                    .selectedPaths(selectedImages)
                                    .build()
                                    .start(RefundApplyingActivity.this, REQUEST_PICK_IMAGE);
                        }
                    } else {
                        // Any cell other than the last is an image, so its position indexes
                        // selectedImages directly.
                        ImagePreviewBuilder.create().max(0)
                                .position(position)
                                .paths(selectedImages)
                                .build()
                                .start(RefundApplyingActivity.this, REQUEST_PREVIEW_IMAGE);
                    }
                }
            }
        });
    }

    private void refreshImageGrid() {
        // The adapter gets a copy, so later changes to selectedImages show only after the next
        // refresh.
        imageAdapter.setImages(copySelectedImages());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the selection and the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                selectedImages.clear();
                selectedImages.addAll(ImagePicker.getAllPaths(data));
            } else if (requestCode == REQUEST_PREVIEW_IMAGE) {
                selectedImages.clear();
                selectedImages.addAll(ImagePreviewBuilder.getPaths(data));
            }

            refreshImageGrid();
        }
    }
}
