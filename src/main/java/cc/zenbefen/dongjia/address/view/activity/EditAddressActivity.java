/*
 * Collects receiver, phone, region and detail address to create or edit either a return address or
 * a receiving address, with the mode chosen by the "classify" extra. initArguments reads the mode
 * and an optional Address, and initViews fills the form from that Address. The region row opens
 * the chooser route, whose returned code and name become the current region. submit validates the
 * fields, shows a loading dialog and calls one of four view model methods by mode. The observer
 * registered in bindData for that method dismisses the dialog, then either finishes with a result
 * or shows the error message as a toast.
 */
package cc.zenbefen.dongjia.address.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.address.AddressManager;
import cc.zenbefen.dongjia.address.AddressReceiver;
import cc.zenbefen.dongjia.address.R;
import cc.zenbefen.dongjia.address.ReturnAddressPrefs;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.address.viewmodel.address.AddressEditViewModel;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.ConfigHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

@Route(path = "dj://app/user/address/edit")
public class EditAddressActivity extends BaseActivity {

    /**
     * Request code sent to the region chooser and checked again in its callback, so only a result
     * for this request changes the region.
     */
    private static final int CLASSIFY_REQUEST_CODE = 1000;

    private AddressEditViewModel viewModel;
    private TextView numberText;
    private EditText detailAddressInput;
    private EditText locationInput;
    private EditText phoneInput;
    private EditText receiverInput;

    /**
     * Null until fillForm rebuilds it from an existing address or the chooser returns one; submit
     * refuses to continue while it is null.
     */
    private Region region;

    /**
     * 0创建退货地址 1编辑退货地址 2创建收货地址 3编辑收货地址
     */
    private int classify;

    /**
     * Only the edit modes (1 and 3) read this, using its uaid; mode 3 also overwrites its fields
     * before sending, so the update observer can broadcast and return the same object.
     */
    private Address address;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);
        // A missing extra gives -1, which matches no case in getToolbarTitle or submit, so the
        // title is empty and no request is sent.
        classify = getIntent().getIntExtra("classify", -1);
        // Null in the create flows, in which case fillForm leaves every field empty.
        address = (Address) getIntent().getSerializableExtra("address");
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
         // Each of the four observers below pairs with one branch of submit, and each dismisses
         // the loading dialog that submit showed.
         viewModel = provider.get(AddressEditViewModel.class);
        // 创建退货地址
        viewModel.addDefaultResult.observeNonNull(this, new NonNullObserver<Result2<Address>>() {
            @Override
            public void onValue(Result2<Address> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    // finish below also runs the overridden finish, so notifySkipped is called
                    // right after this notifySuccess.
                    AddressManager.getInstance().notifySuccess();
                    ReturnAddressPrefs.getInstance(EditAddressActivity.this).setReturnAddress(true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(EditAddressActivity.this, result.error.message);
                }
            }
        });
        // 编辑退货地址
        viewModel.updateDefaultResult.observeNonNull(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    // Returns RESULT_OK with no data; ReturnAddressActivity reloads in its
                    // callback whatever the result.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(EditAddressActivity.this, result.error.message);
                }
            }
        });
        // 创建收货地址
        viewModel.addResult.observeNonNull(this, new NonNullObserver<Result2<Address>>() {
            @Override
            public void onValue(Result2<Address> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    // The created address comes from the server response and is both broadcast and
                    // returned to the caller under "result".
                    AddressReceiver.sendAddBroadcast(EditAddressActivity.this, result.data);
                    setResultAddress(result.data);
                    finish();
                } else {
                    ToastUtils.showToast(EditAddressActivity.this, result.error.message);
                }
            }
        });
        // 更新收货地址
        viewModel.updateResult.observeNonNull(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> result) {
                LoadingDialog.dismiss();
                if (result.success) {
                    // The response carries no address (EmptyResult), so the local object already
                    // updated in submit mode 3 is broadcast and returned instead.
                    AddressReceiver.sendUpdateBroadcast(EditAddressActivity.this, address);
                    ToastUtils.showToast(EditAddressActivity.this, "地址修改成功");
                    setResultAddress(address);
                    finish();
                } else {
                    ToastUtils.showToast(EditAddressActivity.this, result.error.message);
                }
            }
        });
        ConfigHelper.init(this);
    }

    @Override
    protected void initViews() {
        // One layout serves all four modes; only the toolbar title and the submit branch differ.
        setContentView(R.layout.address_activity_create_return_address);
        receiverInput = findViewById(R.id.et_return_receiver);
        phoneInput = findViewById(R.id.et_return_phone);
        locationInput = findViewById(R.id.et_return_location);
        // Must run before fillForm because it assigns detailAddressInput, which fillForm writes
        // to.
        setupAddressWatcher();
        numberText = findViewById(R.id.tv_number);
        setToolbarTitle(getToolbarTitle());
        // Initial counter only; when fillForm sets an existing detail of 12 characters, the
        // watcher rewrites it to "12/60".
        numberText.setText("0/60");
        fillForm();
    }

    private void setupAddressWatcher() {
        detailAddressInput = findViewById(R.id.et_return_address);
        detailAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count over 60; this listener only displays the count
                // and does not cut the text.
                numberText.setText(s.length() + "/60");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private String getToolbarTitle() {
        // Same codes as the classify field comment: 3 and 2 are receiving addresses, 1 and 0 are
        // return addresses.
        switch (classify) {
            case 3:
                return "编辑收货地址";
            case 2:
                return "创建收货地址";
            case 1:
                return "编辑退货地址";
            case 0:
                return "创建退货地址";
            default:
                return "";
        }
    }

    @Override
    protected void initViewEvents() {
        // Both the row layout and the location field itself open the same chooser.
        findViewById(R.id.ll_return_location).setOnClickListener(this::onLocationLayoutClick);
        findViewById(R.id.et_return_location).setOnClickListener(this::onLocationFieldClick);
        findViewById(R.id.tv_confirm_change).setOnClickListener(this::onConfirmClick);
    }

    private void onLocationLayoutClick(View view) {
        openRegionChooser();
    }

    private void onLocationFieldClick(View view) {
        openRegionChooser();
    }

    private void onConfirmClick(View view) {
        submit();
    }

    private void fillForm() {
        if (address == null) {
            return;
        }
        receiverInput.setText(address.username);
        // Puts the cursor after the prefilled name.
        receiverInput.setSelection(address.username.length());
        phoneInput.setText(address.mobile);
        // Rebuilding a region from the stored code and area lets an unchanged edit pass the null
        // check in submit without reopening the chooser.
        region = new Region();
        region.setCode(address.code);
        region.setName(address.area);
        locationInput.setText(region.getName());
        detailAddressInput.setText(address.address);
    }

    @Override
    public void finish() {
        // Runs on every call to finish, including the success paths in bindData, before the
        // activity closes.
        AddressManager.getInstance().notifySkipped();
        super.finish();
    }

    private void openRegionChooser() {
        Router2
                .from(EditAddressActivity.this)
                .putString("code", region == null ? "" : region.getCode())
                .goForResult("dj://app/lib/address", CLASSIFY_REQUEST_CODE, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // A cancelled chooser or a result for another request leaves the current
                        // region and field unchanged.
                        if(requestCode == CLASSIFY_REQUEST_CODE && resultCode == RESULT_OK) {
                            region = new Region();
                            // The chooser's "name" is its prefix joined with the region name, so
                            // the field shows the full area text.
                            region.setName(data.getStringExtra("name"));
                            region.setCode(data.getStringExtra("code"));
                            locationInput.setText(region.getName());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 提交
     */
    private void submit() {
        // Checked before the text fields because every branch below needs region.getCode().
        if (region == null) {
            ToastUtils.showToast(EditAddressActivity.this, "请选择地址");
            return;
        }
        String username = receiverInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        // The area name sent is the field text, which is filled only from the chooser or fillForm,
        // not typed freely.
        String areaName = locationInput.getText().toString().trim();
        String detailAddress = detailAddressInput.getText().toString().trim();
        // When validation fails nothing is sent and no loading dialog is shown.
        if (!AddressManager.validateAddress(username, phone, areaName, detailAddress)) {
            return;
        }
        // Closed by whichever of the four observers receives the result.
        LoadingDialog.show(this);
        switch (classify) {
            // Writes the form into the passed address first so updateResult can use it; area is
            // stored locally but not sent to updateAddress.
            case 3:
                address.username = username;
                address.mobile = phone;
                address.code = region.getCode();
                address.address = detailAddress;
                address.area = areaName;
                viewModel.updateAddress(address.uaid, address.code, address.username
                        , address.mobile, address.address);
                break;
            case 2:
                viewModel.addAddress(region.getCode(), username, phone, detailAddress, areaName);
                break;
            case 1:
                // Unlike create mode 0, the return-address update sends no area name.
                viewModel.updateDefaultAddress(address.uaid, region.getCode(), username, phone, detailAddress);
                break;
            case 0:
                viewModel.addDefaultAddress(region.getCode(), username, phone, detailAddress, areaName);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the key "result", the same key ReturnAddressActivity uses when it returns an address.
     */
    protected void setResultAddress(Address address) {
        Intent data = new Intent();
        data.putExtra("result", address);
        setResult(RESULT_OK, data);
    }
}
