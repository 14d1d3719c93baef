/*
 * Shows a dialog listing coupons in a RecyclerView, with a button to the full coupon list page and
 * a close button. setCouponData stores the data and pushes it into a LiveData observed with the
 * fragment as lifecycle owner; delivery happens once the fragment is started, after onCreateView
 * has created the adapter that updateCoupons notifies. The coupons list is the adapter's only data
 * source and is refilled in place. onCreate also records the current time in AppInfoPrefs as the
 * coupon dialog's time.
 */
package cc.zenbefen.dongjia.homepage.view;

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

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.prefs.AppInfoPrefs;
import cc.zenbefen.dongjia.homepage.datamodel.CouponList;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.view.activity.dialog.manager.BaseOldBusinessDialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponDialogFragment extends BaseOldBusinessDialogFragment {

    /**
     * The same list instance for the fragment's life; the adapter reads it by position, and only
     * updateCoupons changes it, just before notifyDataSetChanged.
     */
    private List<CouponList.CouponItem> coupons = new ArrayList<>();
    private MutableLiveData<CouponList> couponDataLiveData = new MutableLiveData<>();
    private CouponList couponData;
    private CouponAdapter adapter;
    private TextView moreButton;


    public void setCouponData(CouponList couponData) {
        this.couponData = couponData;
        couponDataLiveData.setValue(couponData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in milliseconds since the epoch, once per fragment creation, which includes
        // recreation after a configuration change.
        AppInfoPrefs.getInstance().setCouponDialog(System.currentTimeMillis());
        couponDataLiveData.observe(this, this::updateCoupons);
    }

    /**
     * Replaces the whole list. addAll throws if getItems returns null.
     */
    private void updateCoupons(CouponList data) {
        this.couponData = data;
        coupons.clear();
        coupons.addAll(couponData.getItems());
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_coupon, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 10dp on all four sides of each item, so neighbouring coupons end up 20dp apart
        // (10dp bottom of one plus 10dp top of the next) and the list is inset 10dp from its
        // edges.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int p = DensityUtils.dp2px(10.0F);
                outRect.right = p;
                outRect.left = p;
                outRect.bottom = p;
                outRect.top = p;
            }
        });
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);

        moreButton = root.findViewById(R.id.tvMore);
        moreButton.setOnClickListener(this::onMoreClick);
        root.findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);

        ImageView topImage = root.findViewById(R.id.ivTopImg);
        // The header is a local drawable loaded with a corner radius of 15.0.
        ImageLoader.with(topImage).load(R.drawable.bg_coupon_top).roundCorners(15.0F).into(topImage);

        return root;
    }

    private void onMoreClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // Routes from the host activity, then dismisses; getNonNullActivity throws if the fragment
        // is detached.
        Router2.from(getNonNullActivity()).go("dj://app/coupon/list");
        dismiss();
    }

    private void onCloseClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    /**
     * Throws NullPointerException naming this class instead of returning null, so callers such as
     * onBindViewHolder can use the result directly.
     */
    @NonNull
    public FragmentActivity getNonNullActivity() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            throw new NullPointerException(getClass().getCanonicalName() + " get activity is Null");
        }
        return activity;
    }

    @Override
    protected int getWindowHeight(int dialogHeight) {
        return dialogHeight;
    }

    @Override
    protected int getWindowWidth(int dialogWidth) {
        return dialogWidth;
    }

    @Override
    protected float getDimAmount() {
        return .35f;
    }

    /**
     * An inner class, so it reads the fragment's coupons list and host activity directly.
     */
    private class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_coupon, parent, false);
            return new CouponViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
            CouponList.CouponItem coupon = coupons.get(position);
            holder.bind(getNonNullActivity(), coupon);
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
        private TextView dateText;
        private TextView descText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.coupon_value);
            limitText = itemView.findViewById(R.id.coupon_limit);
            nameText = itemView.findViewById(R.id.coupon_name);
            dateText = itemView.findViewById(R.id.data_limit);
            descText = itemView.findViewById(R.id.tv_coupon_desc);

        }

        @Override
        public void bind(@NonNull Activity activity, @NonNull CouponList.CouponItem coupon) {
            limitText.setText(activity.getString(R.string.coupon_limit, MoneyUtils.formatPrice(coupon.getLimitAmount())));
            nameText.setText(coupon.getName());
            valueText.setText(MoneyUtils.formatPrice(coupon.getAmount()));

            // The start and end times are divided by 1000 and passed to parseTimestamp as decimal
            // strings, so 5000 becomes "5"; the two formatted dates are joined as "start-end".
            String start = DateUtils2.formatDate(DateUtils2.parseTimestamp(String.valueOf(coupon.getStartTime() / 1000)));
            String end = DateUtils2.formatDate(DateUtils2.parseTimestamp(String.valueOf(coupon.getEndTime() / 1000)));
            dateText.setText(start + "-" + end);
        }
    }
}
