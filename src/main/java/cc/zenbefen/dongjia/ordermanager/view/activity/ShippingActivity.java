/*
 * Lets a seller ship an order: it shows the receiver from intent extras, takes a waybill number
 * that is typed or scanned and a logistics company that is picked or auto-matched, then submits
 * the shipment. ShippingViewModel is asked for the company list at bind time and returns waybill
 * matches through a LiveData that fills logisticCompany. Submission validates the input and shows
 * a confirm dialog whose text depends on the refund status, then calls OrderRepository. On success
 * the screen returns RESULT_OK and closes; on failure it shows the error.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.barcode.CaptureActivity;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.binding.ShippingBinding;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.ordermanager.viewmodel.ShippingViewModel;
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany;
import cc.zenbefen.dongjia.ordermanager.datamodel.Order;

import com.google.gson.Gson;

import java.util.List;

@Route(path = "dj://app/trade/order/ship/")
public class ShippingActivity extends BaseActivity {
    public static final String INTENT_KEY_RECEIVER_NAME = "receiver_name";
    public static final String INTENT_KEY_RECEIVER_PHONE = "receiver_phone";
    public static final String INTENT_KEY_RECEIVER_ADDRESS = "receiver_address";
    public static final String INTENT_KEY_OID = "oid";
    public static final String INTENT_KEY_REFUND = "refund";

    View scanButton;
    TextView expressCompanyText;
    EditText waybillInput;
    View chooseExpressLayout;
    View postalLayout;

    View bottomButton;

    /**
     * The request codes only tell the two activity results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_LOGISTICS = 0x0101;
    private static final int REQUEST_CODE_SCAN = 0x0102;
    private TextView nameText, phoneText, addressText;

    private String receiverName, receiverPhone,
            receiverAddress, orderId;
    private int refundStatus;

    /**
     * Chosen company: null until one is picked or matched, and submitShipping requires it.
     */
    private LogisticCompany logisticCompany;
    private ShippingViewModel viewModel;
    private ShippingBinding binding;
    /**
     * Holds the shipment request's subscriptions; disposed in onDestroy.
     */
    private final io.reactivex.disposables.CompositeDisposable shipDisposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(ShippingViewModel.class);
        viewModel.getMatchLogisticsLiveData().observe(this, this::onCompanyLoaded);
        // Each matched company emitted later goes through setLogistics and overwrites
        // logisticCompany.
        viewModel.requestCompanies();
    }

    private void onCompanyLoaded(LogisticCompany company) {
        setLogistics(company);
    }

    @Override
    protected void initViews() {
        binding = ShippingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getRoot().findViewById(R.id.btnToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scanButton = findViewById(R.id.btn_scan_barcode);
        expressCompanyText = findViewById(R.id.tv_express_company);
        waybillInput = findViewById(R.id.edit_input);
        chooseExpressLayout = findViewById(R.id.layout_choose_express_company);
        postalLayout = findViewById(R.id.layout_postal);
        bottomButton = findViewById(R.id.btn_bottom);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        setToolbarTitle("发货");
        // Extras must be read before setPostal, which displays them.
        loadIntentExtras();
        setPostal();

        binding.editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                if (code.length() > 8 && logisticCompany == null) {
                    viewModel.matchLogistic(code);
                }
            }
        });
    }

    public void setPostal() {
        // Name and address are formatted into string resources; the phone number is shown in blue
        // and dials through AppUtils.callPhone when tapped.
        nameText.setText(getString(R.string.order_text_receiver_name, receiverName));
        phoneText.setText(receiverPhone);
        phoneText.setTextColor(Color.parseColor("#357CAE"));
        phoneText.setOnClickListener((v) -> {
            AppUtils.callPhone(ShippingActivity.this, receiverPhone);
        });
        addressText.setText(getString(R.string.order_text_receiver_address, receiverAddress));
    }

    private void loadIntentExtras() {
        receiverName = getIntent().getStringExtra(INTENT_KEY_RECEIVER_NAME);
        receiverPhone = getIntent().getStringExtra(INTENT_KEY_RECEIVER_PHONE);
        receiverAddress = getIntent().getStringExtra(INTENT_KEY_RECEIVER_ADDRESS);
        orderId = getIntent().getStringExtra(INTENT_KEY_OID);
        refundStatus = getIntent().getIntExtra(INTENT_KEY_REFUND, 0);
    }

    @Override
    protected void initViewEvents() {
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only once camera permission is granted; on denial a dialog
                // points the user to settings.
                PermissionRequest.create20(ShippingActivity.this)
                        .addPermissions(Manifest.permission.CAMERA)
                        .setListener(new PermissionResultListener() {
                            @Override
                            public void onGranted(List<String> deniedList) {
                                Intent i = new Intent(ShippingActivity.this, CaptureActivity.class);
                                startActivityForResult(i, REQUEST_CODE_SCAN);
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {
                                PermissionRequest.showSettingsDialog(ShippingActivity.this, "扫码登录需要使用您的相机");
                            }
                        }).start();
            }
        });
        chooseExpressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingActivity.this, ExpressCompanySelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOGISTICS);
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitShipping();
            }
        });
    }

    public void setLogistics(LogisticCompany logistics) {
        logisticCompany = logistics;
        // Only a non-null company updates the label.
        if (logistics != null) {
            expressCompanyText.setText(logistics.getName());
        }
    }

    private void submitShipping() {
        // Spaces are stripped before validation. The checks run in order: not empty, then letters
        // and digits only, then a chosen company; the first failure shows a toast and stops.
        // Example: "SF 1234 5678" becomes SF12345678 and passes the pattern.
        String shippingCode = this.waybillInput.getText().toString().replace(" ", "");
        LogisticCompany logistics;
        logistics = logisticCompany;
        if (EmptyUtils.isEmpty3(shippingCode)) {
            ToastUtils.showToast(this, "运单编号不能为空");
            return;
        }
        if (!shippingCode.matches("[0-9a-zA-Z]+")) {
            ToastUtils.showToast(this, "无效运单号");
            return;
        }
        if (logistics == null) {
            ToastUtils.showToast(this, "请选择物流服务商");
            return;
        }
        AlertDialog.Builder sendGoodsDialog;
        // For an order in a seller-side refund state, the dialog warns that a refund was
        // requested. Otherwise it shows the HTML message from resources and sets custom button
        // colours.
        if (Order.isRefunding4Seller(refundStatus)) {
            sendGoodsDialog = new AlertDialog.Builder(this)
                    .setTitle("确认发货")
                    .setMessage("订单已申请退款，是否确认继续发货")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shipOrder(orderId, shippingCode, logistics.getId());
                        }
                    })
                    .setNegativeButton("取消", null);
            sendGoodsDialog.create().show();
        } else {
            sendGoodsDialog = new AlertDialog.Builder(this)
                    .setTitle("确认发货")
                    .setMessage(HtmlCompat.fromHtml(getString(R.string.order_dialog_msg_send_goods),
                                HtmlCompat.FROM_HTML_MODE_LEGACY))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shipOrder(orderId, shippingCode, logistics.getId());
                        }
                    })
                    .setNegativeButton("取消", null);
            final AlertDialog dialog = sendGoodsDialog.create();
            dialog.show();
            // The button colours are set after show(), because the dialog's buttons are only built
            // once it is shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#222222"));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Shows a loading dialog that onShipResult dismisses on success and on failure.
     */
    private void shipOrder(String id, String shippingCode, long logisticsId) {
        LoadingDialog.show3(this);
        OrderRepository.create(shipDisposables).shipLogistics(logisticsId, shippingCode, id, this::onShipResult);
    }

    @Override
    protected void onDestroy() {
        // Disposes whatever the repository registered in shipDisposables before the activity goes
        // away.
        shipDisposables.dispose();
        super.onDestroy();
    }

    private void onShipResult(Result2<EmptyResult> result) {
        LoadingDialog.dismiss();
        if (result.success) {
            // RESULT_OK reports the completed shipment to the calling screen.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOGISTICS) {
                // The company picker returns the company as JSON under the logistics key, which
                // Gson parses back.
                String json = data.getStringExtra("logistics");
                LogisticCompany company = new Gson().fromJson(json, LogisticCompany.class);
                setLogistics(company);
            } else if (requestCode == REQUEST_CODE_SCAN) {
                String code = data.getStringExtra("result");
                if (EmptyUtils.isNotEmpty(code)) {
                    // Clearing the company first matters: setText then fires the text watcher with
                    // logisticCompany null, so a scanned code longer than 8 characters starts
                    // auto-matching.
                    setLogistics(null);
                    waybillInput.setText(code);
                }
            }
        }
    }
}
