/*
 * Shows a dialog listing the coupons of a CouponList and writes the creation time into
 * AppInfoPrefs. Data given to setCouponData is held in a MutableLiveData. The observer registered
 * in onCreate copies the items into the list the adapter reads and then refreshes the adapter. The
 * "more" text routes to the coupon list page and dismisses, and the close icon only dismisses.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.prefs.AppInfoPrefs;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CouponList;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponDialogFragment extends BaseOldBusinessDialogFragment {
    private CouponList couponData;
    private List<CouponList.CouponItem> coupons = new ArrayList<>();
    private TextView moreText;
    private CouponAdapter adapter;

    /**
     * Can be called before the dialog is shown: LiveData keeps the value and delivers it once the
     * fragment is started, by which point onCreateView has created the adapter. setValue has to be
     * called on the main thread.
     */
    public void setCouponData(CouponList c) {
        couponData = c;
        couponLiveData.setValue(couponData);
    }

    private MutableLiveData<CouponList> couponLiveData = new MutableLiveData<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the current time in milliseconds each time the dialog is created.
        AppInfoPrefs.getInstance().setCouponDialog(System.currentTimeMillis());
        couponLiveData.observe(this, this::updateCoupons);

    }

    /**
     * Replaces the list rather than appending to it, so the adapter shows exactly the latest
     * CouponList's items.
     */
    private void updateCoupons(CouponList couponList) {
        couponData = couponList;
        coupons.clear();
        coupons.addAll(couponData.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_dialog_coupon, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every side gets 10dp, so neighbouring items end up 20dp apart and the first one
                // sits 10dp below the top.
                int margin = DensityUtils.dpToPx(10.0F);
                outRect.right = margin;
                outRect.left = margin;
                outRect.bottom = margin;
                outRect.top = margin;
            }
        });
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);

        moreText = view.findViewById(R.id.tvMore);
        moreText.setOnClickListener(this::onMoreClick);


        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this::onCloseClick);

        ImageView ivTopImg = view.findViewById(R.id.ivTopImg);

        ImageLoader.with((View) ivTopImg).load(R.drawable.homepage_bg_coupon_top)
                .placeholder(R.drawable.homepage_bg_coupon_top).roundCorners(15.f).into(ivTopImg);

        return view;
    }

    private void onMoreClick(View view) {
        Router2.from(requireHostActivity()).go("dj://app/coupon/list");
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Reads the shared coupons list directly; updateCoupons notifies it after replacing the
     * contents.
     */
    private class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull CouponViewHolder couponViewHolder, int i) {
            CouponList.CouponItem item = coupons.get(i);
            couponViewHolder.bind(requireHostActivity(), item);
        }

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_dialog_item_coupon, viewGroup, false);
            return new CouponViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

    }

    private class CouponViewHolder extends BaseViewHolder<CouponList.CouponItem> {

        private TextView valueText;
        private TextView limitText;
        private TextView nameText;
        private TextView timeText;
        private TextView descText;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.coupon_value);
            limitText = itemView.findViewById(R.id.coupon_limit);
            nameText = itemView.findViewById(R.id.coupon_name);
            timeText = itemView.findViewById(R.id.data_limit);
            descText = itemView.findViewById(R.id.tv_coupon_desc);

        }

        @Override
        public void bind(Activity activity, CouponList.CouponItem item) {
            // Both the limit and the value amounts are formatted with fenToYuanTrimmed, and the
            // limit is placed into the coupon_limit string.
            limitText.setText(activity.getString(R.string.coupon_limit, MoneyUtils.fenToYuanTrimmed(item.getLimitAmount())));
            nameText.setText(item.getName());
            valueText.setText(MoneyUtils.fenToYuanTrimmed(item.getAmount()));

            // Start and end times are divided by 1000 and turned into strings before
            // parseTimestamp. For example, 5000 becomes "5". The two dot-formatted dates are then
            // joined with "-".
            String start = DateUtils2.formatDateDot(DateUtils2.parseTimestamp(String.valueOf(item.getStartTime() / 1000L)));
            String end = DateUtils2.formatDateDot(DateUtils2.parseTimestamp(String.valueOf(item.getEndTime() / 1000L)));
            timeText.setText(start + "-" + end);
        }
    }

    /**
     * Throws a NullPointerException naming this class when the dialog has no activity, instead of
     * returning null.
     */
    public FragmentActivity requireHostActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        throw new NullPointerException(getClass().getCanonicalName() + " get activity is Null");
    }

    /**
     * Dims what is behind the dialog by 0.35. The two size hooks below hand back the width and
     * height they are given unchanged.
     */
    @Override
    protected float getDimAmount() {
        return 0.35f;
    }

    @Override
    protected int getLayoutWidth(int dialogWidth) {
        return dialogWidth;
    }

    @Override
    protected int getLayoutHeight(int dialogHeight) {
        return dialogHeight;
    }

}
