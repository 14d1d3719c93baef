/*
 * Shows one tab of a seller's coupons as a paged list, and lets each coupon be paused, enabled or
 * shared. Results come back on three LiveData streams of CouponListViewModel2. Coupon pages fill
 * the shared items list that the MultiTypeAdapter draws. Action results either update a coupon's
 * status in place or first open a phone-code dialog. Share data opens a bottom share menu. A
 * String in items stands for a status row instead of a coupon, and pageNum together with the
 * LoadingState paginator decides whether a scroll asks for the next page or repeats the current
 * one.
 */
package cc.zenbefen.dongjia.coupon.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.widget.LoadMoreScrollListener;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.dialog.PhoneCodeDialog;
import cc.zenbefen.dongjia.coupon.datamodel.CouponListData;
import cc.zenbefen.dongjia.coupon.datamodel.ShareCoupon;
import cc.zenbefen.dongjia.coupon.util.DateUtil;
import cc.zenbefen.dongjia.coupon.util.LoadingState;
import cc.zenbefen.dongjia.coupon.util.PriceFormatter;
import cc.zenbefen.dongjia.coupon.view.activity.QRCodeCouponShareActivity;
import cc.zenbefen.dongjia.coupon.viewmodel.CouponListViewModel2;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SellerCouponListFragment extends BaseFragment
{

    /**
     * Argument keys: the index becomes type, the tab sent with every list request, and the banned
     * flag turns off both buttons on every coupon row.
     */
    private static final String KEY_INDEX = "index";
    private static final String KEY_BANNED = "banned";

    /**
     * Status codes that bindCouponItem compares against; any value other than 0 or 1 shows the
     * finished icon.
     */
    private static final int STATE_UNSTARTED = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_FINISHED = 2;

    RefreshFrameLayout refreshLayout;
    RecyclerView recyclerView;

    private CouponListViewModel2 viewModel;
    MultiTypeAdapter adapter;

    /**
     * Tab index passed to every loadCouponList call; the value 0 also picks its own empty-list
     * message.
     */
    private int type;

    /**
     * Enabled means the last page returned rows, so the next scroll moves on to pageNum + 1; while
     * it is disabled the same page is requested again.
     */
    private LoadingState paginator = new LoadingState();
    /**
     * Backing list of the adapter: it holds coupon rows, or a single String status row for
     * loading, empty or error.
     */
    private Items items = new Items();
    /**
     * Page of the request in flight; 1 marks a fresh load whose result replaces all rows instead
     * of appending.
     */
    private int pageNum;

    private String verifyCode;

    /**
     * Created in showVerifyDialog; whether it is showing decides if a needCheck result opens a new
     * dialog.
     */
    private PhoneCodeDialog verifyDialog;

    /**
     * The useDateLimit flag is stored under the banned key, and initViews later reads it to build
     * the coupon row binder.
     */
    public static SellerCouponListFragment newInstance(int index, boolean useDateLimit)
    {
        SellerCouponListFragment fragment = new SellerCouponListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putBoolean(KEY_BANNED, useDateLimit);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.coupon_fragment_coupon_list;
    }

    @Override
    protected void readArguments(Bundle args)
    {
        super.readArguments(args);
        // A missing index reads as 0, the same value as STATE_UNSTARTED.
        this.type = args.getInt(KEY_INDEX, STATE_UNSTARTED);
    }

    @Override
    protected void onViewModelCreated(ViewModelProvider provider)
    {
        super.onViewModelCreated(provider);

    }

    @Override
    protected void observeViewModel(ViewModelProvider provider)
    {
        // All three observers are tied to this fragment, so results stop arriving once its
        // lifecycle ends.
        viewModel = provider.get(CouponListViewModel2.class);
        viewModel.couponListLiveData.observe(this, this::onCouponListLoaded);
        viewModel.actionLiveData.observe(this, this::onCouponActionResult);
        viewModel.shareCouponLiveData.observe(this, this::onShareCouponLoaded);
    }

    private void onCouponListLoaded(Result2<CouponListData> result)
    {
        // Paging is turned off until this page proves non-empty, so an empty or failed page makes
        // the next scroll repeat pageNum instead of advancing.
        paginator.clearFinished();
        paginator.setEnabled(false);

        if (refreshLayout.isRefreshing())
        {
            refreshLayout.setRefreshing(false);
        }

        if (result.success)
        {
            // Page 1 also drops the "" placeholder added by onFragmentVisible or onReloadClick
            // before the new rows go in.
            if (pageNum == 1)
            {
                items.clear();
            }
            items.addAll(result.data.getItems());
            adapter.notifyDataSetChanged();

            if (EmptyUtils.isNotEmpty(result.data.getItems()))
            {
                paginator.setEnabled(true);
            }

            // This checks the whole list, not the page, so a later empty page keeps earlier rows:
            // page 1 with no rows shows the message, but an empty page 3 after 20 rows does not.
            if (EmptyUtils.isEmpty2(items))
            {
                items.clear();
                items.add(type == 0 ? "您还未创建优惠券，立即登陆匠人管理平台创建优惠券吧" : "暂无对应的优惠券");
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            // A failed load replaces every row, earlier pages included, with one error string;
            // ErrorItemViewBinder shows it with a retry that reloads from page 1.
            items.clear();
            items.add("网络请求失败，请稍后重试");
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Handles a pause or enable response. A success flagged isNeedCheck asks for a phone code, so
     * the dialog opens unless one already shows, which is the case when a resend gets the same
     * flag back. A success without the flag closes the dialog and changes the row locally, without
     * reloading.
     */
    private void onCouponActionResult(CouponListViewModel2.ActionResult result)
    {
        // Dismisses the spinner from onToggleClick; it also runs for responses to dialog
        // submissions and resends.
        LoadingDialog.dismiss();
        if (result.result.success)
        {
            if (result.result.data.isNeedCheck())
            {
                if (verifyDialog == null || !verifyDialog.isShowing())
                {
                    showVerifyDialog(result);
                }

            }
            else
            {
                if (verifyDialog != null && verifyDialog.isShowing())
                {
                    verifyDialog.dismiss();
                }
                Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
                // Action 1 sets status 1 and any other action sets 0. For example, enabling sends
                // action 1, so the row turns active and its left button label flips; pausing sends
                // 2, so the row becomes 0.
                updateCouponStatus(result.couponId, result.action == 1 ? 1 : 0);
            }
        }
        else
        {
            if (verifyDialog != null && verifyDialog.isShowing())
            {
                // On failure with the dialog open, only the entered code is cleared so it can be
                // retyped; the dialog stays up.
                verifyDialog.clearInput();
            }
            Toast.makeText(getContext(), result.result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes every field of the fetched coupon on to the share menu; a failure only toasts the
     * error message.
     */
    private void onShareCouponLoaded(Result2<ShareCoupon> result)
    {
        if (result.success)
        {
            ShareCoupon coupon = result.data;
            showShareDialog(getActivity(), coupon.getCraftsmanName(), coupon.getCouponName(), coupon.getUrl(), coupon.getDynamicTime(), coupon.getAmount(), coupon.getLimitAmount(), coupon.getStartTime(), coupon.getEndTime(), coupon.getMessage());
        }
        else
        {
            Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds share params whose title joins the seller name and the trimmed amount, then shows a
     * bottom menu that includes a poster entry. ShareManager handles the other targets in
     * super.onItemClick. The poster entry also starts QRCodeCouponShareActivity with every coupon
     * field as an extra, and dynamicTime goes under the key date.
     */
    public void showShareDialog(Activity activity, String sellerName, String couponName, String url, long dynamicTime, long amount, long limit, long beginTime, long endTime, String message)
    {
        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(String.format("[%s]%s元优惠券", sellerName, PriceFormatter.formatPriceTrimmed(amount)))
                .setDescription("优品汇喊你来领优惠券，千万匠心作品等你来选")
                .setThumbResource(R.drawable.coupon_ic_share)
                .build();

        BottomMenuDialog.create(activity)
                .setItems(ShareManager.itemsWithPoster())
                .setMenuListener(new ShareManager(activity, params)
                {
                    @Override
                    public void onItemClick(Dialog dialog, ApiResult result)
                    {
                        super.onItemClick(dialog, result);
                        if (TYPE_POSTER.equals(result.data))
                        {
                            Intent intent = new Intent(SellerCouponListFragment.this.getHostContext(), QRCodeCouponShareActivity.class);
                            intent.putExtra("seller_name", sellerName)
                                    .putExtra("url", url)
                                    .putExtra("coupon_name", couponName)
                                    .putExtra("amount", amount)
                                    .putExtra("limit", limit)
                                    .putExtra("date", dynamicTime)
                                    .putExtra("beginTime", beginTime)
                                    .putExtra("endTime", endTime)
                                    .putExtra("message", message);
                            SellerCouponListFragment.this.startActivity(intent);
                        }
                    }
                })
                .show();
    }

    /**
     * Sets the status on every coupon row with this id, skips String rows, then redraws all rows
     * so the icon and button label follow. An id that matches no row changes nothing but still
     * redraws.
     */
    private void updateCouponStatus(String couponId, int status)
    {
        for (Object item : items)
        {
            if (item instanceof CouponListData.CouponItem)
            {
                CouponListData.CouponItem couponItem = (CouponListData.CouponItem) item;
                if (couponItem.getCouponId().equals(couponId))
                {
                    couponItem.setStatus(status);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View container)
    {
        refreshLayout = container.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView = container.findViewById(R.id.rlContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 15dp above every row, the first one included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                outRect.top = DensityUtils.dpToPx(15);
            }
        });

        adapter = new MultiTypeAdapter();
        // The banned argument is read once here, so every coupon row binds with the same value.
        adapter.register(CouponListData.CouponItem.class, new CouponItemViewBinder(getArguments().getBoolean(KEY_BANNED, false)));
        adapter.register(String.class, new ErrorItemViewBinder(this::onReloadClick));
        // Callbacks change this same items list and then call notifyDataSetChanged rather than
        // handing the adapter a new list.
        adapter.setItems(items);

        recyclerView.setAdapter(adapter);
        setupLoadMore();
    }

    /**
     * Pull-to-refresh resets to page 1 so the response replaces the rows; onCouponListLoaded stops
     * the spinner.
     */
    private void onRefresh()
    {
        pageNum = 1;
        viewModel.loadCouponList(type, 1);
    }

    /**
     * Shows the "" placeholder and reloads from page 1, since every loaded row has been cleared.
     */
    private void onReloadClick(View view)
    {
        items.clear();
        items.add("");
        adapter.notifyDataSetChanged();
        pageNum = 1;
        viewModel.loadCouponList(type, pageNum);
    }

    /**
     * When the tab becomes visible with an empty list, pageNum goes back to 1 and a load starts;
     * otherwise the loaded pages are kept. The "" placeholder makes the list non-empty, so a
     * second visibility while a load is still running starts no second request.
     */
    @Override
    public void onFragmentVisible()
    {
        super.onFragmentVisible();

        if (EmptyUtils.isEmpty2(items))
        {
            pageNum = 1;
            // 占位
            items.add("");
            adapter.notifyDataSetChanged();
            viewModel.loadCouponList(type, pageNum);
        }
    }

    @Override
    protected void setupListeners()
    {

    }

    private void setupLoadMore()
    {
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::loadNextPage));
    }

    /**
     * Called by the scroll listener. A finished paginator stops requests, and an enabled one
     * advances the page; otherwise the same page is asked for again. For example, page 2 returns
     * rows, so the next scroll asks for 3; if page 3 comes back empty, the following scroll asks
     * for 3 again.
     */
    private void loadNextPage()
    {
        if (paginator.isFinished())
        {
            return;
        }

        if (paginator.isEnabled())
        {
            pageNum++;
        }
        viewModel.loadCouponList(type, pageNum);
    }

    /**
     * Draws String rows as a StatusLayout; retryListener is onReloadClick.
     */
    class ErrorItemViewBinder extends ItemViewBinder<String, ErrorItemViewBinder.StatusViewHolder>
    {

        private View.OnClickListener retryListener;

        ErrorItemViewBinder(View.OnClickListener retryListener)
        {
            this.retryListener = retryListener;
        }

        @Override
        protected void onBindViewHolder(@NonNull StatusViewHolder holder, @NonNull String item)
        {
            bindErrorItem(holder, item);
        }

        @NonNull
        @Override
        protected StatusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent)
        {
            return createStatusViewHolder(inflater, parent);
        }

        protected StatusViewHolder createStatusViewHolder(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent)
        {
            View view = inflater.inflate(R.layout.coupon_item_status_layout, parent, false);
            return new StatusViewHolder(view);
        }

        // An empty text is the placeholder shown while loading; any other text is an error with retry
        protected void bindErrorItem(@NonNull StatusViewHolder holder, @NonNull String item)
        {
            if (EmptyUtils.isEmpty2(item))
            {
                holder.statusLayout.setStatus(3);
            }
            else
            {
                holder.statusLayout.setStatus(2);
                holder.statusLayout.setErrorMessage(item);
                holder.statusLayout.setErrorClickListener(retryListener);
            }
        }

        final class StatusViewHolder extends RecyclerView.ViewHolder
        {
            StatusLayout statusLayout;

            public StatusViewHolder(@NonNull View itemView)
            {
                super(itemView);
                statusLayout = itemView.findViewById(R.id.status_layout);
            }
        }
    }

    /**
     * Draws coupon rows; when banned is true, both buttons are disabled and greyed for every row.
     */
    class CouponItemViewBinder extends ItemViewBinder<CouponListData.CouponItem, CouponItemViewBinder.CouponViewHolder>
    {

        private boolean banned = false;

        public CouponItemViewBinder(boolean banned)
        {
            this.banned = banned;
        }

        @Override
        protected void onBindViewHolder(@NonNull CouponViewHolder holder, @NonNull CouponListData.CouponItem item)
        {
            bindCouponItem(holder, item);
        }

        @NonNull
        @Override
        protected CouponViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
        {
            return createCouponViewHolder(inflater, parent);
        }

        protected CouponViewHolder createCouponViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
        {
            View view = inflater.inflate(R.layout.coupon_item_coupon, parent, false);
            return new CouponViewHolder(view);
        }

        protected void bindCouponItem(@NonNull CouponViewHolder holder, @NonNull CouponListData.CouponItem item)
        {
            if (item.getStatus() == STATE_UNSTARTED)
            {
                holder.iconView.setImageResource(R.drawable.coupon_ic_unstart);
            }
            else if (item.getStatus() == STATE_ACTIVE)
            {
                holder.iconView.setImageResource(R.drawable.coupon_ic_effect);
            }
            else
            {
                holder.iconView.setImageResource(R.drawable.coupon_ic_finished);
            }

            holder.limitText.setText(holder.itemView.getContext().getString(R.string.coupon_limit, PriceFormatter.formatPriceTrimmed(item.getLimitAmount())));
            holder.nameText.setText(item.getCouponName());
            holder.valueText.setText(PriceFormatter.formatPriceTrimmed(item.getAmount()));
            // Times are in milliseconds, and dividing by 1000 gives the seconds string
            // DateUtil.formatDate takes; for example 90,000 ms becomes "90".
            String time = getString(R.string.coupon_item_received_time,
                    DateUtil.formatDate(String.valueOf(item.getReceTimeBegin() / 1000)),
                    DateUtil.formatDate(String.valueOf(item.getReceTimeEnd() / 1000)));
            holder.dateLimitText.setText(time);

            // A zero begin or end means there is no receive window, so the range just set is
            // overwritten with the unlimited text.
            if (item.getReceTimeBegin() == 0 || item.getReceTimeEnd() == 0)
            {
                holder.dateLimitText.setText("领券时间：不限期");
            }


            // A non-zero dynamicTime shows a days-left text in place of the fixed validity range.
            if (item.getDynamicTime() != 0)
            {
                holder.validText.setText(getString(R.string.coupon_item_effect_date, DateUtil.formatDaysLeft(getContext(), item.getDynamicTime() / 1000)));
            }
            else
            {
                holder.validText.setText(getString(R.string.coupon_item_effect_date_range,
                        DateUtil.formatDate(String.valueOf(item.getValidTimeBegin() / 1000)),
                        DateUtil.formatDate(String.valueOf(item.getValidTimeEnd() / 1000))));
            }
            holder.staticsText.setText(getString(R.string.coupon_item_received_count, item.getReceivedNums(), item.getCirculation()));
            // Only status 1 gets the pause label, which matches the test in onToggleClick.
            holder.leftButton.setText(item.getStatus() == 1 ? "暂停" : "启用");
            // Listeners are set again on each bind because a recycled holder still carries the
            // previous row's item.
            holder.leftButton.setOnClickListener(view -> onToggleClick(item, view));
            holder.rightButton.setOnClickListener(view -> onRecallClick(item, view));

            // Both branches set all six properties, since a recycled view may still carry the
            // other state.
            if (banned)
            {
                holder.leftButton.setBackgroundResource(R.drawable.coupon_bg_btn_item_banned);
                holder.rightButton.setBackgroundResource(R.drawable.coupon_bg_btn_item_banned);
                holder.leftButton.setTextColor(Color.parseColor("#FFFFFF"));
                holder.rightButton.setTextColor(Color.parseColor("#FFFFFF"));
                holder.leftButton.setEnabled(false);
                holder.rightButton.setEnabled(false);
            }
            else
            {
                holder.leftButton.setBackgroundResource(R.drawable.coupon_bg_btn_item);
                holder.rightButton.setBackgroundResource(R.drawable.coupon_bg_btn_item);
                holder.leftButton.setTextColor(Color.parseColor("#333333"));
                holder.rightButton.setTextColor(Color.parseColor("#333333"));
                holder.leftButton.setEnabled(true);
                holder.rightButton.setEnabled(true);
            }
        }

        /**
         * Status 1 sends action 2 and any other status sends action 1, each without a code. The
         * response may ask for a phone code, which onCouponActionResult handles.
         */
        private void onToggleClick(CouponListData.CouponItem item, View view)
        {
            LoadingDialog.show3(SellerCouponListFragment.this.getHostContext());
            if (item.getStatus() == 1)
            {
                viewModel.changeCouponStatus(2, item.getCouponId(), null);
            }
            else
            {
                viewModel.changeCouponStatus(1, item.getCouponId(), null);
            }
        }

        /**
         * Share data is only requested for status 1 coupons; any other status just gets a hint
         * toast.
         */
        private void onRecallClick(CouponListData.CouponItem item, View view)
        {
            if (item.getStatus() != 1)
            {
                Toast.makeText(getContext(), "请先点击【启用】按钮，确保优惠券正在生效中", Toast.LENGTH_SHORT).show();
                return;
            }
            viewModel.fetchShareCoupon(item.getCouponId());
        }

        public class CouponViewHolder extends RecyclerView.ViewHolder
        {

            private TextView valueText;
            private TextView limitText;
            private TextView nameText;
            private TextView dateLimitText;
            private TextView validText;
            private ImageView iconView;
            private TextView extraText;
            private TextView staticsText;

            private TextView leftButton;
            private TextView rightButton;


            public CouponViewHolder(@NonNull View itemView)
            {
                super(itemView);
                valueText = itemView.findViewById(R.id.coupon_value);
                limitText = itemView.findViewById(R.id.coupon_limit);
                nameText = itemView.findViewById(R.id.coupon_name);
                dateLimitText = itemView.findViewById(R.id.data_limit);
                validText = itemView.findViewById(R.id.valid_limit);
                iconView = itemView.findViewById(R.id.icon);
                staticsText = itemView.findViewById(R.id.tv_statics);

                leftButton = itemView.findViewById(R.id.btn_left);
                rightButton = itemView.findViewById(R.id.btn_right);
            }
        }
    }

    /**
     * Creates a new dialog each time, bound to the action and coupon of the result that asked for
     * the check. Completing it repeats that request with the code. Resend repeats it without a
     * code, and the needCheck answer to that is ignored while the dialog shows. The mobile number
     * is filled into tv_content after show().
     */
    private void showVerifyDialog(CouponListViewModel2.ActionResult result)
    {
        verifyDialog = new PhoneCodeDialog(getContext(), R.style.coupon_phone_code, new PhoneCodeDialog.PhoneCodeListener()
        {
            @Override
            public void onComplete(Dialog dialog, String verityCode)
            {
                SellerCouponListFragment.this.verifyCode = verityCode;
                viewModel.changeCouponStatus(result.action, result.couponId, verifyCode);
            }

            @Override
            public void onResend()
            {
                viewModel.changeCouponStatus(result.action, result.couponId, null);
            }
        });

        verifyDialog.show();
        TextView contentView = verifyDialog.findViewById(R.id.tv_content);
        contentView.setText(getString(R.string.coupon_dialog_content, result.result.data.getMobile()));
    }
}
