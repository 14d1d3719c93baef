/*
 * Shows one tab of coupons in a RecyclerView and, on the available tab, returns the user's choice
 * to the hosting activity as its result. parseArguments restores the tab index, the preselected
 * coupon id and the coupon list. initViews then builds the list, adds a no-coupon option on tab 0,
 * shows an empty notice when there are no coupons and hands the list to the SectionedList adapter.
 * A tap on a coupon or on the no-coupon row sets RESULT_OK with coupon id, amount, limit amount
 * and message extras, then finishes the activity.
 */
package cc.zenbefen.dongjia.ui.activity.order.coupon.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.tradeline.datamodel.CouponData;
import cc.zenbefen.dongjia.ui.util.DensityUtil;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import static cc.zenbefen.dongjia.ui.activity.order.coupon.ui.CouponListSelectorActivity.KEY_COUPON_AMOUNT;
import static cc.zenbefen.dongjia.ui.activity.order.coupon.ui.CouponListSelectorActivity.KEY_COUPON_LIMIT_AMOUNT;
import static cc.zenbefen.dongjia.ui.activity.order.coupon.ui.CouponListSelectorActivity.KEY_COUPON_LIST;
import static cc.zenbefen.dongjia.ui.activity.order.coupon.ui.CouponListSelectorActivity.KEY_COUPON_MESSAGE;
import static cc.zenbefen.dongjia.ui.activity.order.coupon.ui.CouponListSelectorActivity.KEY_CRAFTS_COUPON;
import static cc.zenbefen.dongjia.ui.activity.order.coupon.ui.CouponListSelectorActivity.KEY_INDEX;

/**
 * 优惠券选择列表
 */
public class CouponSelectorListFragment extends BaseFragment {

    private View rootView;
    private RefreshFrameLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private SectionedList adapter;
    private CouponItemBinder couponAdapter;

    private List<CouponData.CouponItem> coupons; // 优惠券列表
    /**
     * 0 is the available tab and the only one whose coupons can be picked. Any other value shows
     * the unavailable notice and ignores taps.
     */
    private int tabIndex;
    /**
     * Preselected coupon id handed to the item binder. It falls back to -1 when a bundle is given
     * without it.
     */
    private long couponId;

    /**
     * The arguments are expected to carry KEY_INDEX, KEY_CRAFTS_COUPON and KEY_COUPON_LIST, as
     * CouponListSelectorActivity.setupTabs sets them.
     */
    public static CouponSelectorListFragment newInstance(Bundle bundle) {
        CouponSelectorListFragment fragment = new CouponSelectorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(@Nullable Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        // With a null bundle the fields keep their defaults: tab 0, coupon id 0 and a null list,
        // which leads to the available-tab empty notice.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt(KEY_INDEX, -1);
            couponId = savedInstanceState.getLong(KEY_CRAFTS_COUPON, -1L);
            coupons = (ArrayList<CouponData.CouponItem>) savedInstanceState.getSerializable(KEY_COUPON_LIST);
        }
    }

    @Override
    protected void initViews(View view) {
        // rootView has to be set before initRecyclerView and bindNotUseCoupon, because both look
        // up their views through it.
        rootView = view;
        statusLayout = view.findViewById(R.id.status_layout);
        // Status 1 is set first. It changes to 2, with an empty notice, only when there are no
        // coupons.
        statusLayout.setStatus(1);
        initRecyclerView();
        bindNotUseCoupon();

        // A null list and an empty list are treated the same. Only the message depends on the tab.
        if (coupons == null || coupons.isEmpty()) {
            if (tabIndex == 0) {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(getString(R.string.coupon_empty_notice_available));
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(getString(R.string.coupon_empty_notice_unavailable));
            }
        }
        // Runs even for an empty list, so the adapter always receives the current list.
        renderCoupons();
    }

    private void bindNotUseCoupon() {
        // Only the available tab makes the no-coupon row visible and clickable. On other tabs the
        // row keeps its layout visibility and has no click handler.
        if (tabIndex == 0) {
            View notUseView = rootView.findViewById(R.id.view_not_use_coupon);
            notUseView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(notUseView, View.VISIBLE);
            rootView.findViewById(R.id.view_not_use_coupon).setOnClickListener(this::onNotUseCouponClick);
        }
    }

    /**
     * Returns id -1 with zero amounts for the no-coupon choice. The message extra carries the
     * coupon count as an int and is left out when the list is empty; for example, 4 coupons put 4
     * under KEY_COUPON_MESSAGE.
     */
    private void onNotUseCouponClick(View v) {
        VdsAgent.lambdaOnClick(v);
        Intent intent = new Intent();
        int couponSize = coupons == null ? 0 : coupons.size();
        if (couponSize > 0) {
            intent.putExtra(KEY_COUPON_MESSAGE, couponSize);
        }
        intent.putExtra(KEY_CRAFTS_COUPON, -1L);
        intent.putExtra(KEY_COUPON_AMOUNT, 0);
        intent.putExtra(KEY_COUPON_LIMIT_AMOUNT, 0);
        // getActivity is null once the fragment is detached, and the tap then does nothing.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every item, the first included, gets a 15 dp top gap converted to pixels for the device.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = DensityUtil.dp2px(getContext(), 15.0F);
            }
        });
        adapter = new SectionedList();
        recyclerView.setAdapter(adapter);

        // The binder is built after parseArguments has run, so it sees the restored tab index and
        // selected id.
        couponAdapter = new CouponItemBinder(tabIndex);
        couponAdapter.setSelectedCouponId(couponId);
        couponAdapter.setOnCouponClickListener(new CouponItemBinder.OnCouponClickListener() {
            @Override
            public void onCouponClick(CouponData.CouponItem item) {
                // Taps on the unavailable tab are ignored. Only tab 0 returns a coupon, with its
                // message, id, amount and limit amount.
                if (tabIndex == 0) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_COUPON_MESSAGE, item.getMessage());
                    intent.putExtra(KEY_CRAFTS_COUPON, item.getId());
                    intent.putExtra(KEY_COUPON_AMOUNT, item.getAmount());
                    intent.putExtra(KEY_COUPON_LIMIT_AMOUNT, item.getLimitAmount());
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        });
        // Registering the binder for CouponItem lets SectionedList route those items to it.
        adapter.register(CouponData.CouponItem.class, couponAdapter);
    }

    private void renderCoupons() {
        // notifyDataSetChanged redraws the whole list because the entire item list is replaced.
        adapter.setItems(coupons);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pick_coupon_list;
    }

}
