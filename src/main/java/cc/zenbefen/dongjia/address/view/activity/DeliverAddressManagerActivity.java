/*
 * Lists the user's delivery addresses and, when started with the chooseItem extra, returns the
 * tapped address as the activity result. Row taps call back through AddressActionListener into
 * handlers that copy, edit, delete, set the default or choose. Delete and set-default go through
 * AddressManageViewModel, and their LiveData results trigger a reload through requestAddress. The
 * addresses list is one object shared by the adapter and every handler; the addresses observer
 * updates it in place after a DiffUtil pass. The first load runs on the first onResume, and later
 * loads follow retry, successful changes and receiver broadcasts for added, updated or removed
 * addresses.
 */
package cc.zenbefen.dongjia.address.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.address.AddressReceiver;
import cc.zenbefen.dongjia.address.R;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.viewmodel.address.AddressManageViewModel;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "dj://app/user/address/choose")
public class DeliverAddressManagerActivity extends BaseActivity {
    /**
     * Comes from the chooseItem extra; only when it is true does a row tap return a result and
     * finish.
     */
    private boolean chooseMode;
    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    private List<Address> addresses;

    private AddressManageViewModel addressViewModel;
    private StatusLayout statusLayout;
    private View bottomLayout;

    /**
     * Starts at -1 and takes the uaid of the last address that the receiver reports as updated.
     */
    private long selectedUaid = -1L;

    private AddressReceiver addressReceiver;

    /**
     * Lets onResume start the first load once only; later resumes don't reload, so changes made on
     * other screens arrive through the receiver.
     */
    private AtomicBoolean initialRequested = new AtomicBoolean(false);

    /**
     * Every method gets the adapter position of the row it was bound to, which the handlers use as
     * an index into addresses.
     */
    public interface AddressActionListener {
        /**
         * 设置默认地址
         */
        void onSetDefault(int position);

        /**
         * 删除地址
         */
        void onDelete(int position);

        /**
         * 编辑地址
         */
        void onEdit(int position);

        /**
         * 拷贝地址
         */
        void onCopy(int position);

        /**
         * 选择地址
         */
        void onChoose(int position);


    }

    /**
     * Caches the views of one row so binding doesn't search the layout again.
     */
    private static class AddressViewHolder extends RecyclerView.ViewHolder {

        private ImageView chooseIcon;

        private TextView nameView, phoneView, addressView, editView, deleteView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            editView = itemView.findViewById(R.id.tv_edit);
            deleteView = itemView.findViewById(R.id.tv_delete);
            addressView = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Forwards each row action to the matching private handler; initRecyclerView attaches it to
     * the adapter.
     */
    private AddressActionListener actionListener = new AddressActionListener() {
        @Override
        public void onChoose(int position) {
            chooseAddress(position);
        }

        @Override
        public void onEdit(int position) {
            editAddress(position);
        }

        @Override
        public void onDelete(int position) {
            confirmDelete(position);
        }

        @Override
        public void onCopy(int position) {
            showCopyDialog(position);
        }

        @Override
        public void onSetDefault(int position) {
            setDefaultAddress(position);
        }
    };

    /**
     * Puts the text on the system clipboard as plain text labelled "plainText", replacing what was
     * there before.
     */
    public static void copy(Context c, String content) {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("plainText", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    
    /**
     * A raw-typed adapter, so onBindViewHolder casts the holder it gets back to AddressViewHolder.
     * Its items list is the activity's addresses object, so changes made there show up after a
     * notify or diff dispatch.
     */
    private static class AddressAdapter extends RecyclerView.Adapter {

        private List<Address> items;

        AddressActionListener listener;

        public AddressAdapter(List<Address> items) {
            this.items = items;
        }


        /**
         * Only swaps the reference; nothing is notified, so the caller must trigger a refresh
         * itself.
         */
        public void setItems(List<Address> items) {
            this.items = items;
        }

        public AddressViewHolder createItemHolder(ViewGroup parent, int type) {

            View lv = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item_receiving_address, parent, false);

            return new AddressViewHolder(lv);
        }

        /**
         * The position is captured when the row is bound, and every click listener passes that
         * captured value to the action listener.
         */
        public void bindItem(final AddressViewHolder holder, final int position) {

            Address address = items.get(position);

            holder.nameView.setText(address.username);
            holder.phoneView.setText(address.mobile);
            // Area and street are joined with no separator, e.g. "A" and "B" show as "AB"; a null
            // part shows as "null" through Java string concatenation.
            holder.addressView.setText(address.area + address.address);
            // The icon's selected state marks the default address, and tapping the same icon asks
            // to make this row the default.
            holder.chooseIcon.setSelected(address.isDefault());

            // 选择
            holder.itemView.setOnClickListener((v) -> listener.onChoose(position));

            // 复制
            holder.itemView.setOnLongClickListener(v -> {
                listener.onCopy(position);

                // Returning true consumes the long press, so the release does not deliver the
                // item click (onChoose).
                return true;
            });


            // 编辑
            holder.editView.setOnClickListener((v) -> listener.onEdit(position));

            // 删除
            holder.deleteView.setOnClickListener((v) -> listener.onDelete(position));

            // 设置默认
            holder.chooseIcon.setOnClickListener((v) -> listener.onSetDefault(position));
        }

        @Override
        public int getItemCount() {

            // A null list counts as zero rows instead of failing.
            return items != null ? items.size() : 0;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((AddressViewHolder) holder, position);
        }
    }

    /**
     * Rows count as the same item when their uaid matches, but as unchanged only when both entries
     * are the same object. A freshly parsed list therefore has every matching row rebound: if the
     * old and new lists both hold uaid 5 as different objects, that row is updated.
     */
    private class AddressDiffCallback extends DiffUtil.Callback {

        private List<Address> newList, oldList;

        /**
         * The new list comes first and the old list second, which matches the call in the
         * addresses observer.
         */
        public AddressDiffCallback(List<Address> newList, List<Address> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Address newAddress = newList.get(newItemPosition);
            Address oldAddress = oldList.get(oldItemPosition);

            return newAddress.uaid == oldAddress.uaid;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            Address newAddress = newList.get(newItemPosition);
            Address oldAddress = oldList.get(oldItemPosition);

            return oldAddress == newAddress;
        }
    }

    /**
     * 展示复制弹窗
     */
    private void showCopyDialog(int position) {

        // The menu has a single entry, so any tap on it copies the address.
        new AlertDialog.Builder(this).setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The address is read when the menu item is tapped, not when the dialog opened.
                // Name, phone, area and street address are copied.
                Address address = addresses.get(position);
                String name = address.username;    // 姓名
                String phone = address.mobile;
                String area = address.area;

                // 复制地址
                copy(DeliverAddressManagerActivity.this, name + "\n" + phone + "\n" + area + address.address);

                ToastUtils.showToast(DeliverAddressManagerActivity.this, "地址已经复制到剪切板");
            }
        }).show();
    }


    /**
     * 设置成默认地址
     */
    private void setDefaultAddress(int position) {

        // An address that is already the default is skipped: no request is sent and no loading
        // dialog appears.
        Address address = addresses.get(position);

        if (address.isDefault()) {

            return;
        }

        // 设置成默认地址

        LoadingDialog.show(this);

        // The loading dialog stays up until the setDefaultResult observer dismisses it.
        addressViewModel.setDefaultAddress(address.uaid);
    }

    /**
     * 请求收货地址
     */
    public void requestAddress() {

        // The status layout is switched before the request; the addresses observer sets it again
        // to 1 or 2 when the result arrives.
        statusLayout.setStatus(3);

        addressViewModel.loadAddresses();
    }


    /**
     * 确认删除地址
     */
    private void confirmDelete(int position) {

        // Counts the adapter's rows: with one row the delete is refused before any dialog opens,
        // so this screen can't remove the last address.
        int itemCount = adapter.getItemCount();

        if (itemCount == 1) {
            ToastUtils.showToast(DeliverAddressManagerActivity.this, "收货地址至少要有一个");

            return;
        }

        // The Address object is taken now, so confirming deletes this uaid even if the list
        // reloads while the dialog is open.
        final Address address = addresses.get(position);

        new AlertDialog.Builder(this)
                .setMessage("确认删除收货地址")
                .setTitle("删除")
                .setPositiveButton("确认", (dialog, which) -> {
                    deleteAddress(address);
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create()
                .show();

    }

    private void deleteAddress(Address address) {

        // The loading dialog stays up until the deleteResult observer dismisses it.
        LoadingDialog.show(this);

        addressViewModel.deleteAddress(address.uaid);
    }

    /**
     * 编辑地址
     */
    private void editAddress(int position) {

        Address address = addresses.get(position);

        // Sends the whole Address as a Serializable extra with classify 3; openAddAddress sends
        // classify 2 and no address.
        Router2.from(this).putInt("classify", 3).putSerializable("address", address).go("dj://app/user/address/edit");
    }

    /**
     * 选定某个地址
     *
     * @param position 当前位置
     */
    private void chooseAddress(int position) {

        // Outside choose mode a row tap does nothing. Otherwise the result carries the address
        // under "result" and the current row count under "size".
        if (chooseMode) {

            Intent intent = new Intent();

            intent.putExtra("result", addresses.get(position));

            intent.putExtra("size", (adapter == null ? 0 : adapter.getItemCount()));

            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.address_activity_deliver_address_manager);

        bottomLayout = findViewById(R.id.layout_bottom);

        recyclerView = findViewById(R.id.list);
        statusLayout = findViewById(R.id.statusLayout);

        setToolbarTitle("收货地址");

        initRecyclerView();
    }

    @Override
    protected void initArguments(Intent arguments) {
        super.initArguments(arguments);
        // Reads from getIntent() rather than the arguments parameter; a missing extra means
        // list-only mode.
        chooseMode = getIntent().getBooleanExtra("chooseItem", false);
    }

    @Override
    protected void initViewEvents() {
        // 重试
        statusLayout.setErrorClickListener(v -> onRetryClicked(v));

        // 新增
        findViewById(R.id.btn_add).setOnClickListener(v -> onAddClicked(v));
    }

    private void onRetryClicked(View view) {
        requestAddress();
    }

    private void onAddClicked(View view) {
        openAddAddress();
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        registerReceiver();

        addressViewModel = provider.get(AddressManageViewModel.class);
        // The current extra is kept in the view model, and onBackPressedCompat compares each uaid,
        // as a string, against it.
        addressViewModel.setArea(getIntent().getStringExtra("current"));
        addressViewModel.addresses.observe(this, new NonNullObserver<Result2<List<Address>>>() {
            @Override
            public void onValue(Result2<List<Address>> listResult) {
                if (listResult.success) {
                    // An empty success gets the same message as error code 0. The list itself is
                    // cleared here.
                    if (listResult.data.isEmpty()) {
                        // The list is cleared in place, so the adapter, which holds the same
                        // object, shows no rows after the notify.
                        addresses.clear();
                        adapter.notifyDataSetChanged();
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("您还没添加收货地址");
                    } else {
                        statusLayout.setStatus(1);

                        // The diff must be computed before the list changes, because the callback
                        // holds the live addresses object as its old list; clearing first would
                        // make it compare against an empty list. Dispatch happens after the refill
                        // so rebound rows read the new data.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AddressDiffCallback(listResult.data, addresses));
                        addresses.clear();
                        addresses.addAll(listResult.data);
                        diffResult.dispatchUpdatesTo(adapter);

                        // At 10 or more addresses the bottom layout is hidden; 9 keeps it visible
                        // and 10 hides it.
                        if (listResult.data.size() >= 10) {
                            bottomLayout.setVisibility(View.GONE);
                        } else bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Error code 0 is shown like an empty list and gets no toast; other codes show
                    // their message both in the layout and as a toast. The list is not cleared on
                    // failure, so rows from an earlier load stay in the adapter.
                    if (listResult.error.code == 0) {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage("您还没添加收货地址");
                    } else {
                        statusLayout.setStatus(2);
                        statusLayout.setErrorMessage(listResult.error.message);

                        ToastUtils.showToast(DeliverAddressManagerActivity.this, listResult.error.message);
                    }
                }
            }
        });

        addressViewModel.setDefaultResult.observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult) {
                // Dismissed whatever the outcome; only a success reloads the list, while a failure
                // shows the server message.
                LoadingDialog.dismiss();
                if (emptyResult.success) {
                    requestAddress();
                } else {
                    ToastUtils.showToast(DeliverAddressManagerActivity.this, emptyResult.error.message);
                }
            }
        });

        addressViewModel.deleteResult.observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult) {
                // Follows the same rule as set-default: dismiss first, then reload on success or
                // show a toast on failure.
                LoadingDialog.dismiss();
                if (emptyResult.success) {
                    requestAddress();
                } else {
                    ToastUtils.showToast(DeliverAddressManagerActivity.this, emptyResult.error.message);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // compareAndSet makes only the first resume start the load.
        if (initialRequested.compareAndSet(false, true)) {
            requestAddress();
        }
    }

    private void initRecyclerView() {

        // This single list is given to the adapter and mutated in place from then on, so later
        // code must never replace it.
        addresses = new ArrayList<>();

        adapter = new AddressAdapter(addresses);

        adapter.listener = actionListener;

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a 10dp gap below every row, including the last.
                outRect.bottom = DensityUtils.toPx(10.0F);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void registerReceiver() {

        // The null check keeps the receiver from being registered twice; unregisterReceiver resets
        // it to null.
        if (addressReceiver == null) {

            addressReceiver = new AddressReceiver() {

                @Override
                public void onAddressUpdated(Address address) {


                    // An updated address is remembered and the whole list is reloaded rather than
                    // patched locally.
                    selectedUaid = address.uaid;

                    requestAddress();
                }

                @Override
                public void onAddressAdded(Address address) {

                    requestAddress();
                }

                @Override
                public void onAddressRemoved() {

                    requestAddress();
                }
            };

            addressReceiver.registerAll(this);
        }
    }

    /**
     * In choose mode, back returns the row whose uaid matches the current extra, else the first
     * row. With no rows, or outside choose mode when nothing matches, the activity just finishes.
     * For example, current "42" matches the row with uaid 42.
     */
    @Override
    protected void onBackPressedCompat() {

        // This is the same list object as the activity's addresses field, reached through the
        // adapter.
        List<Address> addresses = adapter.items;

        int count = adapter.getItemCount();

        boolean selected = false;

        for (int i = 0; i < count; i++) {

            Address data = addresses.get(i);

            if (TextUtils.equals(String.valueOf(data.uaid), addressViewModel.getArea())) {

                chooseAddress(i);

                selected = true;

                break;
            }
        }

        if (!selected) {

            if (count > 0) {

                if (chooseMode) {

                    chooseAddress(0);
                } else {

                    finish();
                }

            } else finish();
        }
    }

    private void unregisterReceiver() {
        if (addressReceiver != null) {
            addressReceiver.unregister(this);
            addressReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {

        // The receiver is unregistered before the base teardown runs, and its field is reset to
        // null.
        unregisterReceiver();

        super.onDestroy();
    }

    /**
     * 打开增加地址界面
     */
    private void openAddAddress() {
        Router2.from(this).putInt("classify", 2).go("dj://app/user/address/edit");
    }
}
