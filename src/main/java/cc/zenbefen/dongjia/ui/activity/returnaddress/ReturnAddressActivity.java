/*
 * Shows the user's default return address, lets them add or edit it, and can hand it back to a
 * caller. bindData subscribes to the view model's default-address LiveData. Every load started by
 * loadAddress lands in that observer, which switches the status layout, fills the receiver views
 * and shows or hides the add button. A load runs once on the first resume and again after any
 * child screen returns RESULT_OK. The loaded address is kept in a field shared by the edit, choose
 * and display paths, so those act only once a successful load has stored it.
 */
package cc.zenbefen.dongjia.ui.activity.returnaddress;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.address.ReturnAddressPrefs;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.viewmodel.address.DefaultAddressViewModel;
import cc.zenbefen.dongjia.address.view.activity.EditAddressActivity;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

@Route(path = "dj://app/refund/address")
public class ReturnAddressActivity extends BaseActivity {

    /**
     * Same key that returnSelectedAddress reads as a literal; a caller passing true makes tapping
     * the address card set it as the result.
     */
    public static final String INTENT_KEY_REFUND = "choose";

    private static final int STATUS_NONE    = 0;
    private static final int STATUS_DEFAULT = 1;

    private View              bottomLayout;
    private TextView          receiverNameView, receiverPhoneView, receiverAddressView;
    private StatusLayout      statusLayout;
    private DefaultAddressViewModel  viewModel;
    private Address           address;
    /**
     * Guards onResume so the first load runs only once; later resumes keep the shown data, and
     * reloads come only from onActivityResult.
     */
    private boolean           initialized;

    public ReturnAddressActivity() {
        this.initialized = false;
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        this.viewModel = provider.get(DefaultAddressViewModel.class);
        this.viewModel.defaultAddress.observe(this, new LiveDataObserver<Result2<Address>>() {

            @Override
            public void onChanged(@NonNull Result2<Address> response) {
                // The address is stored before initEditButton and showAddress run, since
                // showAddress reads it from the field.
                if (response.success) {
                    ReturnAddressActivity.this.statusLayout.setStatus(1);
                    // Once an address exists the add button is hidden.
                    ReturnAddressActivity.this.bottomLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ReturnAddressActivity.this.bottomLayout, View.GONE);
                    ReturnAddressActivity.this.address = response.data;
                    ReturnAddressActivity.this.initEditButton();
                    ReturnAddressActivity.this.showAddress();
                } else if (response.error.code == 0) {
                    ReturnAddressActivity.this.statusLayout.setStatus(2);
                    ReturnAddressActivity.this.statusLayout.setErrorMessage(ReturnAddressActivity.this.getString(R.string.text_empty_return_address));
                    ReturnAddressActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ReturnAddressActivity.this.bottomLayout, View.VISIBLE);
                } else {
                    ReturnAddressActivity.this.statusLayout.setStatus(2);
                    ReturnAddressActivity.this.statusLayout.setErrorMessage(response.error.message);
                }
            }
        });
    }

    /**
     * Runs on every successful load, so the toolbar label and listener are simply set again after
     * each reload.
     */
    public void initEditButton() {
        TextView editButton = findViewById(R.id.btnToolbarEdit);
        editButton.setText("\u7f16\u8f91");
        editButton.setOnClickListener(v -> ReturnAddressActivity.this.onEditClick(v));
    }

    private void onEditClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Request code 1 with classify 1 passes the current address for editing; the add path uses
        // 0 and 0. onActivityResult does not check the request code, so either one reloads on
        // RESULT_OK.
        ActivityRouter.with(this).putExtra("classify", 1).putExtra("address", this.address).target(EditAddressActivity.class).startForResult(1);
    }

    @Override
    protected void initViews() {
        this.setContentView(R.layout.activity_return_address);
        this.setToolbarTitle(this.getString(R.string.title_return_address));
        this.statusLayout = this.findViewById(R.id.statusLayout);
        this.receiverNameView = this.findViewById(R.id.tv_receiver_name);
        this.receiverPhoneView = this.findViewById(R.id.tv_receiver_phone);
        this.receiverAddressView = this.findViewById(R.id.tv_receiver_address);
        this.bottomLayout = this.findViewById(R.id.layout_bottom);
    }

    @Override
    protected void initViewEvents() {
        this.findViewById(R.id.include_return_address).setOnClickListener(v -> ReturnAddressActivity.this.onChooseClick(v));
        this.findViewById(R.id.btn_add).setOnClickListener(v -> ReturnAddressActivity.this.onAddClick(v));
    }

    private void onChooseClick(View view) {
        VdsAgent.lambdaOnClick(view);
        this.returnSelectedAddress();
    }

    private void onAddClick(View view) {
        VdsAgent.lambdaOnClick(view);
        this.openAddAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadAddress uses viewModel from bindData and statusLayout from initViews, so both must
        // have run before the first resume.
        if (!this.initialized) {
            this.initialized = true;
            this.loadAddress();
        }
    }

    private void loadAddress() {
        this.statusLayout.setStatus(3);
        this.viewModel.loadDefaultAddress();
    }

    private void returnSelectedAddress() {
        // Nothing is set when no address has loaded yet or the caller did not ask to choose; the
        // activity is not finished here.
        if (this.getIntent().getBooleanExtra("choose", false) && this.address != null) {
            Intent intent = new Intent();
            intent.putExtra("result", this.address);
            this.setResult(RESULT_OK, intent);
        }
    }

    private void openAddAddress() {
        ActivityRouter.with(this).target(EditAddressActivity.class).putExtra("classify", 0).startForResult(0);
    }

    private void showAddress() {
        this.receiverNameView.setText(this.address.username);
        this.receiverPhoneView.setText(this.address.mobile);
        // Area and street are joined with no separator, so area "A" and address "B" show as "AB".
        this.receiverAddressView.setText(this.address.area + this.address.address);
        // Records that a return address exists each time one is displayed.
        ReturnAddressPrefs.getInstance(this).setReturnAddress(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any RESULT_OK, from adding or editing, triggers a fresh load that goes back through the
        // observer.
        if (resultCode == RESULT_OK) {
            this.loadAddress();
        }
    }

}
