/*
 * Lists the user's shipping addresses and lets them be added, edited, deleted, copied or made the
 * default. Every change leads to a full reload from the server: directly after set-default and
 * delete, and through AddressBroadcaster callbacks after add and edit. Each reload is diffed
 * against the current list before the list shown by the adapter is replaced. When started with
 * chooseMode set, tapping a row returns that address and the row count as the result. The add
 * button is hidden once the list reaches ten entries.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.DialogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.AddressItemBinder;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.network.api.AddressApi;
import cc.zenbefen.dongjia.data.network.bean.Address;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.receiver.AddressBroadcaster;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.returnaddress.EditAddressActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 */
public class DeliverAddressManagerActivity extends BaseActivity
{
    public final static String EXTRA_CHOOSE_ITEM = "chooseItem";
    public final static String EXTRA_RESULT      = "result";
    public final static String EXTRA_SIZE        = "size";

    @Bind(R.id.layout_bottom)
    View       mBottomLayout;
    @Bind(R.id.title_layout)
    View       mTitleLayout;
    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    /**
     * True only when the launching intent asked to pick an address; it decides whether a row tap
     * does anything.
     */
    boolean chooseMode;
    AddressBroadcaster addressReceiver;
    /**
     * The same list instance is given to the adapter in setupRecyclerView, so changing it here
     * changes what the RecyclerView shows.
     */
    private List<Address> addresses;
    private SectionedList   addressAdapter;

    /**
     * Starts this screen for a result. chooseMode travels as a boolean extra and is read back in
     * onCreate.
     */
    public static void startForResult(Activity activity, boolean chooseMode, int requestCode)
    {
        ActivityRouter.with(activity)
                      .putExtra(EXTRA_CHOOSE_ITEM, chooseMode)
                      .target(DeliverAddressManagerActivity.class)
                      .startForResult(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        chooseMode = getIntent().getBooleanExtra(EXTRA_CHOOSE_ITEM, false);
        setContentView(R.layout.activity_deliver_address_manager);
        bindViews();
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.text_address_manager))
                .setBackListener(this::onBackClicked);
        setupRecyclerView();
        loadAddresses();
        registerAddressReceiver();
    }

    @Override
    public void onRetry()
    {
        // Loads the list again when the user retries from the error view.
        loadAddresses();
    }

    void onBackClicked(View view)
    {
        finish();
    }

    @OnClick(R.id.btn_add)
    void addAddress()
    {
        // A newly saved address does not come back as a result; the onAdded callback of the
        // receiver triggers the reload. Passes classify 2, while editAddress passes 3.
        ActivityRouter.with(this)
                      .target(EditAddressActivity.class)
                      .putExtra("classify", 2)
                      .start();
    }

    /**
     * Positions are adapter positions and are used directly as indexes into addresses, which works
     * because the adapter shows only that list.
     */
    private AddressItemBinder.AddressItemListener itemListener = new AddressItemBinder.AddressItemListener()
    {
        @Override
        public void onItemClick(int position)
        {
            selectAddress(position);
        }

        @Override
        public void onEditClick(int position)
        {
            editAddress(position);
        }

        @Override
        public void onDeleteClick(int position)
        {
            confirmDelete(position);
        }

        @Override
        public void onItemLongClick(int position)
        {
            showCopyMenu(position);
        }

        @Override
        public void onSetDefaultClick(int position)
        {
            setDefaultAddress(position);
        }
    };

    private void showCopyMenu(final int position)
    {
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.menu_copy) },
                new DialogInterface.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which)
                    {
                        VdsAgent.onClick(this, dialog, which);
                        // Reads the address at tap time, using the position captured when the menu
                        // was opened.
                        Address address = addresses.get(position);
                        StringBuilder sb = new StringBuilder();
                        // Copied text is the name, phone and address (region, then street) on
                        // separate lines.
                        sb.append(address.username).append("\n")
                                .append(address.mobile).append("\n")
                                .append(address.region.prefix).append(address.region.name)
                                .append(address.location);
                        StringUtils.copy(DeliverAddressManagerActivity.this, sb.toString());
                        showToast(R.string.toast_address_copied);
                    }
                })
                                                          .show();
    }

    private void setDefaultAddress(int position)
    {
        Address address = addresses.get(position);
        // Tapping an address that is already the default sends no request and shows no progress
        // dialog.
        if (!address.isDefault()) {
            showProgressDialog();
            AddressApi.setDefaultAddress(address.uaid)
                      .with(this)
                      .toObservable()
                      .compose(RxSchedulers.handleResult())
                      .compose(RxSchedulers.applySchedulers())
                      .compose(ActivityLoadingTransformer.bind(this))
                      .subscribe(this::onSetDefaultSuccess, this::onSetDefaultError);
        }
    }

    /**
     * Reloads instead of changing flags locally, so the previous default's flag also comes fresh
     * from the server.
     */
    void onSetDefaultSuccess(Void aVoid)
    {
        dismissProgressDialog();
        loadAddresses();
    }

    void onSetDefaultError(Throwable throwable)
    {
        dismissProgressDialog();
        showToast(throwable.getMessage());
    }

    private void confirmDelete(int position)
    {
        // Refuses to delete when only one row is shown. With one address, the user gets a toast
        // and no dialog.
        if (addressAdapter.getItemCount() == 1) {
            showToast(R.string.toast_receiving_address_at_least_one);
        } else {
            // The address object is captured before the dialog opens, so confirming deletes that
            // entry even if the list reloads in between.
            Address address = addresses.get(position);
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.text_delete),
                    getString(R.string.dam_dialog_delete_msg),
                    (dialog, which) -> deleteAddress(address),
                    null);
        }
    }

    void deleteAddress(Address address)
    {
        requestDelete(address);
    }

    private void requestDelete(Address address)
    {
        showProgressDialog();
        AddressApi.deleteAddress(address.uaid)
                  .with(this)
                  .toObservable()
                  .compose(RxSchedulers.applySchedulers())
                  .compose(RxSchedulers.handleResult())
                  .compose(ActivityLoadingTransformer.bind(this))
                  .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    /**
     * Reloads the list so the removed entry disappears through the diff in onAddressesLoaded.
     */
    void onDeleteSuccess(Void aVoid)
    {
        dismissProgressDialog();
        loadAddresses();
    }

    void onDeleteError(Throwable throwable)
    {
        dismissProgressDialog();
        showToast(throwable.getMessage());
    }

    private void editAddress(int position)
    {
        Address address = addresses.get(position);
        ActivityRouter.with(this)
                      .target(EditAddressActivity.class)
                      .putExtra("classify", 3)
                      .putExtra("address", address)
                      .start();
    }

    private void selectAddress(int position)
    {
        // Outside choose mode a row tap does nothing; editing and deleting have their own buttons.
        if (chooseMode) {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT, addresses.get(position));
            // Returns the number of rows shown, or 0 if the adapter does not exist.
            data.putExtra(EXTRA_SIZE, addressAdapter == null ? 0 : addressAdapter.getItemCount());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void setupRecyclerView()
    {
        addresses = new ArrayList<>();
        addressAdapter = new SectionedList(addresses);
        addressAdapter.register(Address.class, new AddressItemBinder(itemListener));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gap below every row, including the last one.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dp2px(10f);
            }
        });
        mRecyclerView.setAdapter(addressAdapter);
    }

    private void registerAddressReceiver()
    {
        // Registers at most once. Unregistering also sets the field to null, so a later call could
        // register a fresh receiver.
        if (addressReceiver == null) {
            addressReceiver = new AddressBroadcaster()
            {
                @Override
                public void onAdded(Address address)
                {
                    loadAddresses();
                }

                @Override
                public void onUpdated(Address address)
                {
                    loadAddresses();
                }

                @Override
                public void onChanged()
                {
                    // Add, update and generic change events all resolve to the same full reload.
                    loadAddresses();
                }
            };
            addressReceiver.register(this);
        }
    }

    private void unregisterAddressReceiver()
    {
        if (addressReceiver != null) {
            addressReceiver.unregister(this);
            addressReceiver = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterAddressReceiver();
    }

    /**
     * Fetches the whole list. Results go to onAddressesLoaded, and failures go to onLoadError.
     */
    void loadAddresses()
    {
        AddressApi.getAddresses()
                  .with(this)
                  .toObservable()
                  .compose(RxSchedulers.applySchedulers())
                  .compose(RxSchedulers.handleResult())
                  .compose(ActivityLoadingTransformer.bind(this))
                  .subscribe(this::onAddressesLoaded, this::onLoadError);
    }

    /**
     * Takes a raw List whose elements are treated as Address by the diff callback.
     */
    void onAddressesLoaded(List addresses)
    {
        if (addresses.size() == 0) {
            // An empty response switches to the empty view and skips the diff entirely.
            showEmptyView(R.string.text_empty_address);
        } else {
            showContentView();
            // The diff must run before the list is changed, because the callback holds
            // this.addresses itself as the old list. Clearing it first would give an old size of
            // 0, and every row would be treated as newly inserted.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AddressDiffCallback(addresses, this.addresses));
            this.addresses.clear();
            this.addresses.addAll(addresses);
            // Dispatched after the list holds the new data, so the adapter binds the new entries
            // when notified.
            diffResult.dispatchUpdatesTo(addressAdapter);

            // at most 10 addresses can be added
            if (addresses.size() >= 10) {
                mBottomLayout.setVisibility(View.GONE);
            } else {
                mBottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    void onLoadError(Throwable throwable)
    {
        // Shows the error view with the failure message; onRetry can then reload.
        showErrorView(new String[] { throwable.getMessage() });
    }

    /**
     * Matches entries by uaid. Contents are compared by reference, so a reloaded entry with the
     * same uaid but a different object counts as changed and its row is rebound.
     */
    private class AddressDiffCallback extends DiffUtil.Callback
    {
        private List<Address> newList;
        private List<Address> oldList;

        public AddressDiffCallback(List<Address> newList, List<Address> oldList)
        {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize()
        {
            // A null list counts as size 0 on either side.
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize()
        {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
        {
            Address newItem = newList.get(newItemPosition);
            Address oldItem = oldList.get(oldItemPosition);
            return newItem.uaid.equals(oldItem.uaid);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
        {
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        }
    }
}
