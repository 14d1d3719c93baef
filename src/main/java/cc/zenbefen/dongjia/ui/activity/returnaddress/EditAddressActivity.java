/*
 * A form screen that creates or edits an address, with four modes taken from the classify extra.
 * The mode sets the title and decides which request the confirm button sends. onCreate binds the
 * views, reads the mode and keeps a live character counter in step with the detail input; when an
 * Address extra is present, it fills the fields and loads that address's Region. The region is
 * shared state: it is set from the stored code or from the LocationPicker callback, and its code
 * is sent with every request. On success the screen finishes with RESULT_OK; on error it dismisses
 * loading and shows the message.
 */
package cc.zenbefen.dongjia.ui.activity.returnaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.network.api.AddressApi;
import cc.zenbefen.dongjia.data.network.bean.Address;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.database.dao.RegionDao;
import cc.zenbefen.dongjia.rx.BaseSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.address.AddressManager;
import cc.zenbefen.dongjia.receiver.AddressBroadcaster;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.shop.LocationPicker;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

import io.reactivex.functions.Consumer;

public class EditAddressActivity extends BaseActivity {
    /**
     * Values of EXTRA_CLASSIFY. The two return modes send 1 as the last request argument and the
     * two receive modes send 0.
     */
    public static final int MODE_CREATE_RETURN = 0;
    public static final int MODE_MODIFY_RETURN = 1;
    public static final int MODE_CREATE_RECEIVE = 2;
    public static final int MODE_EDIT_RECEIVE = 3;

    public static final String EXTRA_CLASSIFY = "classify";
    /**
     * fillFromAddress reads the literal "address" key, which equals this constant.
     */
    public static final String EXTRA_ADDRESS = "address";

    @Bind(R.id.et_return_receiver)
    EditText mEtReturnReceiver;
    @Bind(R.id.et_return_phone)
    EditText mEtReturnPhone;
    @Bind(R.id.et_return_location)
    EditText mEtReturnLocation;
    @Bind(R.id.et_return_address)
    EditText mEtReturnAddress;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    /**
     * Holds -1 when the extra is absent. That value matches no case, so the title stays empty and
     * the confirm button sends no request.
     */
    private int mode;
    /**
     * The region shown in the location field. It stays null until it is loaded from an existing
     * address or picked.
     */
    private Region region;
    /**
     * The address passed in for editing. MODE_MODIFY_RETURN and MODE_EDIT_RECEIVE read its uaid
     * and status, so those modes need it to be set.
     */
    private Address address;


    /**
     * Puts only the mode extra, with no address, so the form opens with empty fields.
     */
    public static void start(Activity context, int classify, int requestCode) {
        ActivityRouter
                .with(context)
                .target(EditAddressActivity.class)
                .putExtra(EXTRA_CLASSIFY, classify)
                .startForResult(requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_return_address);

        bindViews();

        initTitle();

        // Keep the character counter in sync with the detail address input
        RxTextView.textChanges(mEtReturnAddress)
                .subscribe(new BaseSubscriber<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        updateCountText(charSequence);
                    }

                    public void updateCountText(CharSequence charSequence) {
                        // Shows the current length against a fixed limit of 60; for example, 12
                        // characters gives the format arguments (12, 60).
                        mTvNumber.setText(getString(R.string.return_address_num, charSequence.length(), 60));
                    }
                });

        // Runs after the counter subscription is in place, so setting the prefilled detail text
        // also updates the count.
        fillFromAddress();

    }

    private void fillFromAddress() {
        address = (Address) getIntent().getSerializableExtra("address");
        if (address != null) {
            mEtReturnReceiver.setText(address.username);
            // Moves the cursor to the end of the prefilled receiver name.
            mEtReturnReceiver.setSelection(address.username.length());

            mEtReturnPhone.setText(address.mobile);

            RegionDao regionDao = new RegionDao(this);
            // Loads the region by its stored code so the field can show prefix plus name, and so
            // region.code is ready when saving, even if the picker is never opened.
            region = regionDao.queryByCode(address.code);
            mEtReturnLocation.setText(region.prefix + region.name);

            mEtReturnAddress.setText(address.location);
        }
    }

    private void initTitle() {
        String title = "";
        // Sets mode here; updateAddress later relies on this value.
        mode = getIntent().getIntExtra(EXTRA_CLASSIFY, -1);
        switch (mode) {
            case MODE_CREATE_RETURN:
                title = getString(R.string.title_create_return_address);
                break;
            case MODE_MODIFY_RETURN:
                title = getString(R.string.title_modify_return_address);
                break;
            case MODE_CREATE_RECEIVE:
                title = getString(R.string.title_create_receive_address);
                break;
            case MODE_EDIT_RECEIVE:
                title = getString(R.string.address_edit_title);
                break;
        }

        new TitleBarHolder(mTitleLayout)
                .setTitle(title)
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        cancelEdit();
                    }
                });

        // Sets the initial counter value; the text-change subscription replaces it afterwards.
        mTvNumber.setText(getString(R.string.return_address_num, 0, 60));
    }

    private void cancelEdit() {
        // Tells AddressManager that the step was skipped, then closes without setting a result.
        AddressManager.getInstance().notifySkipped();
        finish();
    }


    /**
     * Receives a pick from the LocationPicker. A null pick clears region but keeps the old text in
     * the field, so the next save fails validation.
     */
    LocationPicker.OnRegionSelectedListener regionListener = new LocationPicker.OnRegionSelectedListener() {
        @Override
        public void onRegionSelected(Region r) {
            EditAddressActivity.this.region = r;
            if (EditAddressActivity.this.region != null) {
                mEtReturnLocation.setText(EditAddressActivity.this.region.prefix + EditAddressActivity.this.region.name);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the listener on every resume, so the picker's callback points at this screen
        // whenever it returns to the front.
        LocationPicker.getInstance().setOnRegionSelectedListener(regionListener);
    }

    @OnClick({R.id.ll_return_location, R.id.et_return_location})
    void chooseLocation() {
        // Passes the current region, which may be null, so the picker can start from it.
        LocationPicker.getInstance().show(this, getWindow().getDecorView().getRootView(), region);
    }


    @OnClick(R.id.tv_confirm_change)
    void updateAddress() {
        // Trims every input, so an entry of only spaces reaches validation as empty.
        String receiver = mEtReturnReceiver.getText().toString().trim();
        String phone = mEtReturnPhone.getText().toString().trim();
        String location = mEtReturnLocation.getText().toString().trim();
        String detail = mEtReturnAddress.getText().toString().trim();
        // Every mode below reads region.code: without a loaded or picked region the location counts
        // as empty, so validation asks for one.
        if (AddressManager.validateAddress(receiver, phone, region == null ? "" : location, detail)) {
            showLoading();

            switch (mode) {
                case MODE_CREATE_RETURN:
                    // Creates a return address with flag 1. onCreateSuccess also records in
                    // AppPreference that a return address exists.
                    AddressApi.createAddress(region.code, receiver, phone, detail, 1)
                            .bindContext(this).toObservable()
                            .compose(RxSchedulers.applySchedulers())
                            .compose(ActivityLoadingTransformer.create(this))
                            .subscribe(this::onCreateSuccess, createErrorAction());
                    break;
                case MODE_MODIFY_RETURN:
                    // Sends the held address's uaid and status together with the new field values,
                    // but leaves the held object unchanged; the success handler returns no data.
                    AddressApi.updateAddress(address.uaid, region.code, receiver, phone, detail, address.status, 1)
                            .bindContext(this).toObservable()
                            .compose(RxSchedulers.applySchedulers())
                            .compose(ActivityLoadingTransformer.create(this))
                            .subscribe(this::onReceiveSuccess, createErrorAction());
                    break;
                case MODE_CREATE_RECEIVE:
                    // Creates a receive address with flag 0. The Address in the response goes to
                    // onModifySuccess, which broadcasts it and returns it to the caller.
                    AddressApi.createAddress(region.code, receiver, phone, detail, 0)
                            .bindContext(this).toObservable()
                            .compose(RxSchedulers.applySchedulers())
                            .compose(ActivityLoadingTransformer.create(this))
                            .subscribe(this::onModifySuccess, createErrorAction());
                    break;
                case MODE_EDIT_RECEIVE:
                    // Copies the new values into the held address first, so onEditSuccess can
                    // broadcast and return that same object.
                    address.username = receiver;
                    address.mobile = phone;
                    address.code = region.code;
                    address.location = detail;
                    AddressApi.updateAddress(address.uaid, address.code, address.username, address.mobile,
                            address.location, address.status, 0)
                            .bindContext(this).toObservable()
                            .compose(RxSchedulers.applySchedulers())
                            .compose(ActivityLoadingTransformer.create(this))
                            .subscribe(this::onEditSuccess, createErrorAction());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The parameter hides the field and is not used here; only the flag and RESULT_OK are passed
     * on.
     */
    void onCreateSuccess(Address address) {
        dismissLoading();
        AddressManager.getInstance().notifySuccess();
        AppPreference.getInstance().setReturnAddress(true);
        setResult(RESULT_OK);
        finish();
    }

    void onReceiveSuccess(Void aVoid) {
        dismissLoading();
        setResult(RESULT_OK);
        finish();
    }

    void onModifySuccess(Address address) {
        dismissLoading();
        AddressBroadcaster.sendAddressAdded(this, address);
        setResultAddress(address);
        finish();
    }

    void onEditSuccess(Void aVoid) {
        dismissLoading();
        // Uses the field, updated before the request, because this response carries no address.
        AddressBroadcaster.sendAddressChanged(this, this.address);
        showToast(getString(R.string.address_edit_update_success));
        setResultAddress(this.address);
        finish();
    }

    /**
     * Puts the address in the result Intent under the key "result", where the caller reads it.
     */
    protected void setResultAddress(Address address) {
        Intent i = new Intent();
        i.putExtra("result", address);
        setResult(RESULT_OK, i);
    }

    /**
     * Supplies the one error handler that all four requests use.
     */
    private Consumer<Throwable> createErrorAction() {
        return this::onRequestError;
    }

    /**
     * Dismisses loading before showing the throwable's message.
     */
    void onRequestError(Throwable e) {
        dismissLoading();
        showErrorMessage(e.getMessage());
    }
}
