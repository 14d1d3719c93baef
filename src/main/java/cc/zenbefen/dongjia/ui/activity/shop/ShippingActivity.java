/*
 * Lets a seller ship an order. The screen shows the receiver passed in the launching Intent, takes
 * a tracking number that is typed in or filled from a barcode scan, and takes a courier picked on
 * a separate selection screen. Both sub-screens are started for a result, and their replies arrive
 * in onActivityResult, told apart by the two request codes. submitShipping checks the input and
 * asks for confirmation in a dialog whose text depends on the refund flag. Only after that does
 * shipOrder send the request, with a loading dialog on screen; success returns RESULT_OK and
 * closes, and failure stays open with a toast.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.barcode.CaptureActivity;
import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.BarcodeScanHelper;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.util.AlertDialogHelper;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ordermanager.view.activity.ExpressCompanySelectActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.LoadingDialogHelper;
import cc.zenbefen.dongjia.widget.receiver.ReceiverInfoView;

@Route(path = "dj://app/trade/order/ship/")
public class ShippingActivity extends BaseActivity {

    /**
     * 接受人姓名
     */
    public static final String INTENT_KEY_RECEIVER_NAME = "receiver_name";
    /**
     * 接受人联系方式
     */
    public static final String INTENT_KEY_RECEIVER_PHONE = "receiver_phone";
    /**
     * 接受人地址
     */
    public static final String INTENT_KEY_RECEIVER_ADDRESS = "receiver_address";
    /**
     * 订单id
     */
    public static final String INTENT_KEY_OID = "";
    /**
     * 退款状态
     */
    public static final String INTENT_KEY_REFUND = "refund";
    /**
     * Request codes let onActivityResult tell the courier picker's reply (0x101) from the
     * scanner's (0x102), so the two values must stay distinct.
     */
    private static final int REQUEST_CODE_EXPRESS_COMPANY = 0x101;
    /**
     * 扫码枪
     */
    private static final int REQUEST_CODE_SCAN = 0x102;

    // 扫码枪按钮
    View btnScanBarcode;
    // 快递公司
    TextView tvExpressCompany;
    // 输入框
    EditText editInput;
    // 选择快递公司的view
    View layoutChooseExpressCompany;
    // 收货信息
    View layoutPostal;
    // 底部按钮
    View btnBottom;
    // 收货人信息
    private ReceiverInfoView receiverInfoView;
    // 收货人姓名
    private String receiverName;
    // 收货人手机号
    private String receiverPhone;
    // 收货人地址
    private String receiverAddress;
    // 订单id
    private String oid;
    // 退款状态
    private int refundFlag;
    // 物流快递
    private LogisticCompany logisticCompany;
    // 标题栏
    private ToolbarHelper toolbarHelper;
    // 扫码
    private BarcodeScanHelper barcodeScanHelper;
    // 扫码枪回调
    private BarcodeScanHelper.ScanCallback scanCallback = new BarcodeScanHelper.ScanCallback() {

        // Called by BarcodeScanHelper on the granted path. It opens the capture screen for a
        // result, which onActivityResult handles under REQUEST_CODE_SCAN.
        @Override
        public void onGranted() {
            ActivityRouter.with(ShippingActivity.this).target(CaptureActivity.class).startForResult(REQUEST_CODE_SCAN);
        }

        @Override
        public void onDenied() {

            // On the denied path no scanner opens; the toolbar back button is bound again so that
            // it simply finishes the screen.
            toolbarHelper.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }

    };

    /**
     * Views must be looked up before initListeners attaches handlers to them. loadIntentExtras
     * must run before initReceiverInfo, because initReceiverInfo reads the receiver fields that
     * loadIntentExtras fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shipping);
        btnScanBarcode = findViewById(R.id.btn_scan_barcode);
        tvExpressCompany = findViewById(R.id.tv_express_company);
        editInput = findViewById(R.id.edit_input);
        layoutChooseExpressCompany = findViewById(R.id.layout_choose_express_company);
        layoutPostal = findViewById(R.id.layout_postal);
        btnBottom = findViewById(R.id.btn_bottom);

        // 初始化事件
        initListeners();
        // 加载传递的数据
        loadIntentExtras();
        // 初始化收货人信息
        initReceiverInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies are handled, so backing out of either sub-screen leaves the
        // current courier and tracking number as they were; data is used without a null check on
        // this path.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EXPRESS_COMPANY) {
                // The picker returns its choice as a serialized LogisticCompany under the
                // "logistics" key.
                setLogistics((LogisticCompany) data.getSerializableExtra("logistics"));
            } else if (requestCode == REQUEST_CODE_SCAN) {

                String result = data.getStringExtra("result");
                // An empty scan result is ignored so that it cannot wipe a number already typed.
                if (!StringUtils.isEmpty(result)) {
                    editInput.setText(result);
                }

            }
        }

    }

    /**
     * 初始化收货人信息
     */
    protected void initReceiverInfo() {
        // Binds the receiver block inside layoutPostal; any receiver extra missing from the Intent
        // arrives here as null.
        receiverInfoView = new ReceiverInfoView(layoutPostal);
        receiverInfoView.setInfo(receiverName, receiverPhone, receiverAddress);
    }

    /**
     * 加载传递的参数
     */
    private void loadIntentExtras() {
        receiverName = getIntent().getStringExtra(INTENT_KEY_RECEIVER_NAME);
        receiverPhone = getIntent().getStringExtra(INTENT_KEY_RECEIVER_PHONE);
        receiverAddress = getIntent().getStringExtra(INTENT_KEY_RECEIVER_ADDRESS);
        oid = getIntent().getStringExtra(INTENT_KEY_OID);
        // A missing refund extra defaults to 0, and Order.isRefunding4Seller later judges that
        // value in submitShipping.
        refundFlag = getIntent().getIntExtra(INTENT_KEY_REFUND, 0);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // Back from the toolbar just finishes, without setting a result.
        toolbarHelper = new ToolbarHelper(findViewById(R.id.toolbar));
        toolbarHelper.setOnBackClickListener(v -> onBackClick(v));
        // 点击扫码图标后可以打开扫码枪
        btnScanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is built on every tap, and its outcome arrives through
                // scanCallback.
                barcodeScanHelper = new BarcodeScanHelper();
                barcodeScanHelper.request(ShippingActivity.this, 1, scanCallback);

            }
        });
        // 选择快递公司
        layoutChooseExpressCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The courier is chosen on a separate screen; the answer comes back through
                // onActivityResult and then setLogistics.
                ActivityRouter.with(ShippingActivity.this).target(ExpressCompanySelectActivity.class).startForResult(REQUEST_CODE_EXPRESS_COMPANY);
            }
        });
        // 提交发货
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitShipping();
            }
        });
    }

    /**
     * 返回上一层
     *
     * @param v 返回按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 选择快递公司
     *
     * @param logistics 快递公司实体类
     */
    public void setLogistics(LogisticCompany logistics) {
        // The field always takes the argument, but only a non-null company updates the label, so a
        // null reply leaves submitShipping with no courier.
        this.logisticCompany = logistics;
        if (this.logisticCompany != null) {
            tvExpressCompany.setText(logistics.getName());
        }
    }

    /**
     * 提交开发货（校验信息是否填写完成 是否是退款状态）
     */
    private void submitShipping() {
        // Spaces are stripped before any check, so "1234 5678 90" is submitted as "1234567890".
        final String deliverId = editInput.getText().toString().replace(" ", "");
        // The values are copied into finals so the confirm-button callbacks use what was on screen
        // at the moment of the tap.
        final LogisticCompany company = logisticCompany;
        // Checks run in order (empty number, number format, missing courier), and the first one
        // that fails shows its toast and stops the submit.
        if (StringUtils.isEmpty(deliverId)) {
            ToastUtils.show(this, getString(R.string.order_manager_item_empty_deliver_id));
            return;
        }
        // 校验单号格式
        if (!deliverId.matches("")) {
            ToastUtils.show(this, getString(R.string.order_manager_item_error_deliver_id));
            return;
        }
        if (company == null) {
            ToastUtils.show(this, getString(R.string.order_manager_item_empty_logistics));
            return;
        }
        // The refund flag picks the confirmation: a refund warning built with AlertDialogHelper,
        // or the platform dialog with an HTML-formatted shipping message. In both, only the
        // positive button calls shipOrder, and cancel just closes the dialog.
        if (Order.isRefunding4Seller(refundFlag)) {
            final AlertDialog dialog = AlertDialogHelper.createBuilder(this,
                    R.string.dialog_title_refund_send_goods,
                    R.string.dialog_msg_refund_send_goods)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shipOrder(oid, deliverId, company.getId());
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create();
            dialog.show();
        } else {
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_refund_send_goods)
                    .setMessage(Html.fromHtml(getString(R.string.dialog_msg_send_goods)))
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shipOrder(oid, deliverId, company.getId());
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create();
            // getButton returns the buttons only after show() has built them, so the recolouring
            // must come after show().
            dialog.show();
            // 修改按钮颜色值
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(""));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(""));
        }
    }

    /**
     * 发货
     *
     * @param oid        订单ID
     * @param deliverId  物流单号
     * @param logisticId 物流公司id
     */
    private void shipOrder(String oid, String deliverId, long logisticId) {
        // 弹出dialog
        final Dialog dialog = LoadingDialogHelper.create(this, getString(R.string.loading));
        // The loading dialog is shown before the call and handed to the callback, which dismisses
        // it whatever the outcome.
        dialog.show();
        // The request is built with the activity's disposables container, and its arguments go in
        // the order courier id, tracking number, order id.
        OrderRepository.create(disposables).shipLogistics(logisticId, deliverId, oid,
                response -> onShipResult(dialog, response));
    }

    /**
     * 发货请求之后的回调
     *
     * @param dialog   弹窗
     * @param response 接口返回内容
     */
    private void onShipResult(Dialog dialog, Result2 response) {
        // Dismissing first means the spinner never outlives the request, even when it fails.
        dismissDialog(dialog);
        // On failure the screen stays open with the server's message, so the seller can correct
        // the input and submit again.
        if (!response.success) {
            ToastUtils.show(this, response.error.message);
            return;
        }
        // Success reports RESULT_OK to the launching screen and closes this one.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 销毁弹窗
     *
     * @param dialog 弹窗
     */
    public void dismissDialog(Dialog dialog) {
        // Accepts a null dialog or one already closed; only a dialog that is showing gets
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
