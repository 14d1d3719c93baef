/*
 * Shows the account's default return address loaded through DefaultAddressViewModel, with a create
 * option when none exists and an edit button once one loads. The address loads once on the first
 * resume and again whenever the create or edit page returns, whatever its result. Both pages are
 * EditAddressActivity, opened with classify 0 or 1. When opened with "choose" true, a tap on the
 * address card sets it as this activity's result under "result".
 */
package cc.zenbefen.dongjia.address.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.address.R;
import cc.zenbefen.dongjia.address.ReturnAddressPrefs;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.viewmodel.address.DefaultAddressViewModel;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.StatusLayout;

@Route(path = "dj://app/refund/address")
public class ReturnAddressActivity extends BaseActivity {

    /**
     * Boolean extra; only when it is true does a tap on the address card set a result.
     */
    public static final String INTENT_KEY_REFUND = "choose";
    /**
     * Mode codes understood by EditAddressActivity: 0 creates a return address and 1 edits one.
     */
    private static final int CLASSIFY_CREATE = 0;
    private static final int CLASSIFY_EDIT = 1;

    private DefaultAddressViewModel viewModel;
    private StatusLayout statusLayout;
    private View bottomLayout;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;

    private Address address;
    /**
     * Limits the automatic load to the first onResume; later reloads come only from the create and
     * edit callbacks.
     */
    private boolean loaded = false;

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(DefaultAddressViewModel.class);
        viewModel.defaultAddress.observeNonNull(this, new NonNullObserver<Result2<Address>>() {
            @Override
            public void onValue(Result2<Address> result) {
                // On success the bottom layout is hidden and the edit button is attached before
                // the address is shown.
                if (result.success) {
                    statusLayout.setStatus(1);
                    bottomLayout.setVisibility(View.GONE);
                    address = result.data;
                    initEditButton();
                    showAddress();
                } else {
                    // Error code 0 is treated as no address yet: the empty-state message is shown
                    // and the bottom layout appears; other codes show the server message.
                    if (result.error.code == 0) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage(getString(R.string.address_text_empty_return));
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage(result.error.message);
                    }
                }
            }
        });
    }

    /**
     * Called only after a successful load, so the edit button is wired only once an address has
     * been received.
     */
    public void initEditButton() {
        TextView editText = findViewById(R.id.btnToolbarEdit);
        editText.setText("" + "编辑");
        editText.setOnClickListener(this::onEditButtonClick);
    }

    private void onEditButtonClick(View view) {
        Router2
                .from(this)
                .putInt("classify", CLASSIFY_EDIT)
                .putSerializable("address", address)
                .goForResult("dj://app/user/address/edit", 1, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        loadAddress();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.address_activity_return_address);
        setToolbarTitle(getString(R.string.address_title_return));
        statusLayout = findViewById(R.id.statusLayout);
        receiverNameText = findViewById(R.id.tv_receiver_name);
        receiverPhoneText = findViewById(R.id.tv_receiver_phone);
        receiverAddressText = findViewById(R.id.tv_receiver_address);
        bottomLayout = findViewById(R.id.layout_bottom);
    }

    @Override
    protected void initViewEvents() {
        findViewById(R.id.include_return_address).setOnClickListener(this::onIncludeClick);
        findViewById(R.id.btn_add).setOnClickListener(this::onAddClick);
    }

    private void onIncludeClick(View view) {
        returnSelectedAddress();
    }

    private void onAddClick(View view) {
        openCreatePage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            loadAddress();
        }
    }

    private void loadAddress() {
        // Status 3 is set before each request and replaced by the observer when the result
        // arrives.
        statusLayout.setStatus(3);
        viewModel.loadDefaultAddress();
    }

    private void returnSelectedAddress() {
        // Needs both the extra and a loaded address; otherwise no result is set.
        if (getIntent().getBooleanExtra(INTENT_KEY_REFUND, false) && address != null) {
            Intent data = new Intent();
            data.putExtra("result", address);
            setResult(RESULT_OK, data);
        }
    }

    private void openCreatePage() {
        Router2.from(this)
                .putInt("classify", CLASSIFY_CREATE)
                .goForResult("dj://app/user/address/edit", 0, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        loadAddress();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showAddress() {
        receiverNameText.setText(address.username);
        receiverPhoneText.setText(address.mobile);
        // The area and the detail address are joined with no separator.
        receiverAddressText.setText(address.area + address.address);
        // Marks in ReturnAddressPrefs that a return address exists each time one is shown, the
        // same flag EditAddressActivity sets after creating one.
        ReturnAddressPrefs.getInstance(ReturnAddressActivity.this).setReturnAddress(true);
    }
}
