/*
 * Shows one tab of a coupon picker, displaying the coupon list passed in the arguments. On tab 0,
 * tapping a coupon sets an OK activity result with its message, id, amount and limit amount, then
 * finishes the activity. An optional "don't use a coupon" row on tab 0 returns coupon_id -1
 * instead. Coupon rows on other tabs return nothing from this fragment's listener.
 */
package cc.zenbefen.dongjia.coupon.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDataBean;
import cc.zenbefen.dongjia.coupon.view.adapter.CouponSelectAdapter;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectorListFragment extends BaseFragment {
    private SectionedList sectionedList;
    private CouponSelectAdapter couponAdapter;
    private View rootView;
    private int tabIndex;
    private RecyclerView recyclerView;
    private RefreshFrameLayout refreshLayout;
    private List<CouponDataBean.CouponItem> couponList;
    private long couponId;
    private StatusLayout statusLayout;

    private boolean showNotUseOption;

    public static CouponSelectorListFragment newInstance(Bundle bundle) {
        CouponSelectorListFragment fragment = new CouponSelectorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            // Missing keys default to index -1 and coupon_id -1L; the coupon list may be null,
            // which initView handles.
            tabIndex = arguments.getInt("index", -1);
            couponId = arguments.getLong("coupon_id", -1L);
            couponList = (ArrayList<CouponDataBean.CouponItem>) arguments.getSerializable("coupon_list");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_fragment_pick_list;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {

    }

    @Override
    protected void initView(View view) {
        rootView = view;
        statusLayout = view.findViewById(R.id.status_layout);
        statusLayout.setStatus(1);
        setupRecyclerView();
        setupNotUseCoupon();
        // A null or empty list shows a tab-specific message: tab 0 says there are no usable
        // coupons, any other tab says there are no unusable ones.
        if (couponList == null || couponList.isEmpty()) {
            if (tabIndex == 0) {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage("您暂无可用优惠券");
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage("您暂无不可用优惠券");
            }
        }
        // Runs even for a null list, so the adapter is always given the current items.
        refreshList();
    }

    /**
     * Must be called before initView, since setupNotUseCoupon reads the flag only there; later
     * calls do not change the view.
     */
    public void setShowNotUseOption(boolean showNotUseOption) {
        this.showNotUseOption = showNotUseOption;
    }

    private void setupNotUseCoupon() {
        // The "don't use a coupon" option is shown and wired only on tab 0, when the host asks for it.
        if (tabIndex == 0 && showNotUseOption) {
            rootView.findViewById(R.id.view_not_use_coupon).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view_not_use_coupon).setOnClickListener(this::onNotUseCouponClicked);
        }
    }

    private void onNotUseCouponClicked(View v) {
        Intent intent = new Intent();
        // The "message" extra is added only when there are coupons, and here it holds the list
        // size as an int; for example, 3 coupons put 3.
        int size = couponList == null ? 0 : couponList.size();
        if (size > 0) {
            intent.putExtra("message", size);
        }
        // -1 as coupon_id, with zero amount and limit amount, tells the caller that no coupon was
        // chosen.
        intent.putExtra("coupon_id", -1);
        intent.putExtra("amount", 0);
        intent.putExtra("limit_amount", 0);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Applies a 15 dp top gap before every row, including the first.
                outRect.top = DensityUtils.dp2px(15.0F);
            }
        });


        sectionedList = new SectionedList();
        recyclerView.setAdapter(sectionedList);

        // The adapter receives the tab index and preselects the passed coupon id, which is -1 when
        // none was given.
        couponAdapter = new CouponSelectAdapter(tabIndex);
        couponAdapter.setSelectedId(couponId);
        couponAdapter.setListener(new CouponSelectAdapter.OnCouponSelectedListener() {
            @Override
            public void onCouponSelected(CouponDataBean.CouponItem item) {
                // Only tab 0 turns a selection into an activity result; taps on other tabs are
                // ignored here.
                if (tabIndex == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("message", item.getMessage());
                    intent.putExtra("coupon_id", item.getId());
                    intent.putExtra("amount", item.getAmount());
                    intent.putExtra("limit_amount", item.getLimitAmount());
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        });
        sectionedList.register(CouponDataBean.CouponItem.class, couponAdapter);
    }

    @Override
    protected void initData() {

    }

    private void refreshList() {
        // The adapter receives the list and then redraws in full; it is given no diff.
        sectionedList.setItems(couponList);
        sectionedList.notifyDataSetChanged();
    }
}
