/*
 * Shows a bottom-sheet dialog that lists the coupons for one live id and craftsman id and lets the
 * user claim one. newInstance puts both ids in the arguments and readArguments reads them back.
 * initViewModel then registers two observers on DiscountViewModel and starts loadCoupons. initView
 * builds the adapter and LoadMoreHelper2 that those observers update, so both must exist before a
 * result is delivered. The adapter reads straight from viewModel.getCoupons(), which makes the
 * view model's list the shared state. A tap on a coupon goes through tracking and the login
 * service to receiveCoupon, and the claim-result observer refreshes the list and notifies the
 * optional listener.
 */
package cc.zenbefen.dongjia.coupon.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.viewmodel.DiscountViewModel;
import cc.zenbefen.dongjia.coupon.datamodel.CouponKeepStatus;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.view.adapter.DiscountCouponAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.List;

/**
 * Acts as a tracking node: parentTrackNode links it to the nearest tracked ancestor, and
 * getTrackParameter tags events with "couponPop".
 */
public class CouponDiscountBottomDialogFragment extends BaseBottomDialogFragment implements ITrackNode {
    private static final String LIVE_ID_KEY = "liveId";
    private static final String CRAFTSMAN_ID_KEY = "craftsmanId";

    private ConstraintLayout headerLayout;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private DiscountViewModel viewModel;
    private CouponListAdapter adapter;
    private LoadMoreHelper2 listHelper;

    private long liveId;
    private long craftsmanId;
    private OnCouponReceivedListener receivedListener;

    /**
     * The ids travel in the arguments Bundle rather than fields, so they are restored when the
     * system re-creates the fragment.
     */
    public static CouponDiscountBottomDialogFragment newInstance(long liveId, long craftsmanId) {
        Bundle bundle = new Bundle();
        bundle.putLong(LIVE_ID_KEY, liveId);
        bundle.putLong(CRAFTSMAN_ID_KEY, craftsmanId);
        CouponDiscountBottomDialogFragment fragment = new CouponDiscountBottomDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnCouponReceivedListener(OnCouponReceivedListener receivedListener) {
        this.receivedListener = receivedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_bottom_dialog_discount, container);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // With no arguments both ids stay 0, and loadCoupons is called with 0, 0.
        if (arguments != null) {
            liveId = arguments.getLong(LIVE_ID_KEY);
            craftsmanId = arguments.getLong(CRAFTSMAN_ID_KEY);
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(DiscountViewModel.class);
        // On success the list is redrawn and the footer shows either the empty state or finished
        // loading; on failure the helper shows its error state and the server message is toasted.
        viewModel.getCouponListData().observeNonNull(this, new NonNullObserver<Result2<List<Coupon>>>() {
            @Override
            public void onValue(Result2<List<Coupon>> listResult2) {
                if (listResult2.success) {
                    adapter.notifyDataSetChanged();
                    // Emptiness is checked on the view model's list, not on the result payload,
                    // because that list is what the adapter actually reads.
                    if (viewModel.getCoupons().size() == 0) {
                        listHelper.showEmpty();
                    } else {
                        listHelper.finishLoadMore(true);
                    }
                } else {
                    listHelper.showError();
                    ToastUtils.showToast(getContext(), listResult2.error.message);
                }
            }
        });

        viewModel.getReceiveResult().observeNonNull(this, new NonNullObserver<Result2<CouponKeepStatus>>() {
            @Override
            public void onValue(Result2<CouponKeepStatus> couponKeepStatusResult2) {
                // Dismissed on both success and failure, closing the loading dialog opened in
                // receiveCoupon.
                LoadingDialog.dismiss();
                if (couponKeepStatusResult2.success) {
                    // For example, remain 2 gives "领取成功, 还能领取2张"; 0 or a negative value gives only
                    // "领取成功".
                    int remain = couponKeepStatusResult2.data.getRemainReceiveNum();
                    String message;
                    if (remain > 0) {
                        message = "领取成功, 还能领取" + remain + "张";
                    } else {
                        message = "领取成功";
                    }
                    ToastUtils.showToast(getContext(), message);
                    // Rebinds every row against the view model's list, so item views reflect the
                    // data after the claim.
                    adapter.notifyDataSetChanged();
                    // 更新数据
                    listHelper.finishLoadMore(true);
                    // The listener is optional and is told only about successful claims.
                    if (receivedListener != null) {
                        receivedListener.onCouponReceived();
                    }
                } else {
                    ToastUtils.showToast(getContext(), couponKeepStatusResult2.error.message);
                }
            }
        });

        viewModel.loadCoupons(liveId, craftsmanId);
    }

    @Override
    protected void initView(View view) {
        headerLayout = view.findViewById(R.id.cl_header);
        closeButton = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recycler_view);
        // 设置 对话框大小
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Dialog is full screen width and 80% of screen height; the list gets that height
            // minus the header's layout height. For example, a 2000 px screen gives a 1600 px
            // dialog, and with a 150 px header the list is 1450 px. This relies on the header
            // having a fixed pixel height in its layout params.
            getDialog().getWindow().setLayout(getScreenWidth(), getScreenHeight());
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            ViewGroup.LayoutParams headerLayoutParams = headerLayout.getLayoutParams();
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.width = getScreenWidth();
            layoutParams.height = getScreenHeight() - headerLayoutParams.height;
            recyclerView.setLayoutParams(layoutParams);
        }

        adapter = new CouponListAdapter();
        // Coupon items are drawn by DiscountCouponAdapter, which hands clicks back to
        // onCouponItemClick.
        adapter.registerProvider(Coupon.class, new DiscountCouponAdapter(this::onCouponItemClick));
        listHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getContext()), adapter);
        // The footer's loading text is a "coupons are gone" message; the empty text is blank and
        // the drawable serves as the empty-state image.
        listHelper.setLoadingText("优惠券抢光了，下次早点来哦~");
        listHelper.setEmptyText("");
        listHelper.setStateCode(R.drawable.widgets_bg_content_empty);
    }

    /**
     * The click is tracked first; the claim runs only from the login service's callback, with
     * receiveCoupon passed as that callback.
     */
    private void onCouponItemClick(View view, Coupon coupon) {
        trackCouponClick(view, coupon.getCouponId(), coupon.getPlatformType());
        ServiceFactory.create(LoginService.class)
                .login(getActivity(), (bundle -> receiveCoupon(coupon, bundle)), null, null);
    }

    /**
     * The bundle from the login callback is not used; the loading dialog stays up until the
     * receive-result observer dismisses it.
     */
    private void receiveCoupon(Coupon coupon, Bundle bundle) {
        LoadingDialog.show3(getContext());
        viewModel.receiveCoupon(coupon);
    }

    /**
     * 关闭
     */
    private void onCloseClicked(View v) {
        this.dismiss();
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    private int getScreenHeight() {
        // Truncates to int; for example, 1999 * 0.8 = 1599.2 becomes 1599.
        return (int) (ScreenUtil.getScreenHeight() * 0.8f);
    }

    /**
     * 点击领取优惠券
     *
     * @param view     view
     * @param couponId couponId
     * @param type     type
     */
    private void trackCouponClick(View view, String couponId, int type) {
        // Sends the click to two channels: the view-based Tracker and an EventTracker event
        // carrying the coupon id and platform type.
        Tracker.trackClick(view);
        EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "getCouponPop")
                .addProperty("coupon_id", couponId)
                .addProperty("coupon_type", type)
                .send();
    }

    @Override
    public ITrackNode parentTrackNode() {
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment instanceof ITrackNode) {
                return (ITrackNode) parentFragment;
            } else {
                parentFragment = parentFragment.getParentFragment();
            }
        }
        if (getActivity() instanceof ITrackNode) {
            return (ITrackNode) getActivity();
        }
        return null;
    }

    @Override
    public TrackParam getTrackParameter() {
        return new TrackParam("couponPop");
    }

    /**
     * Coupon 适配器
     */
    class CouponListAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return viewModel.getCoupons().get(position);
        }

        @Override
        public int getDataCount() {
            return viewModel.getCoupons().size();
        }
    }

    /**
     * Called after each successful coupon claim.
     */
    public interface OnCouponReceivedListener {
        void onCouponReceived();
    }
}
