/*
 * Seller coupon management screen: it asks the view model for the shop's coupon open status, then
 * shows a statistics header with two coupon list tabs, sends the seller to CouponLicenseActivity,
 * or shows an empty page. statusLiveData drives handleStatus and staticsLiveData drives
 * handleStatics. Both statuses that show the lists also reload statistics for the range chosen in
 * the spinner. The license screen's result comes back through onActivityResult, which reloads the
 * status on RESULT_OK and closes this screen otherwise. initViews calls viewModel, so bindData
 * must have run first.
 */
package cc.zenbefen.dongjia.sellercoupon.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.sellercoupon.R;
import cc.zenbefen.dongjia.coupon.viewmodel.SellerCouponViewModel;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatics;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatus;
import cc.zenbefen.dongjia.coupon.util.DateUtil;
import cc.zenbefen.dongjia.coupon.util.PriceFormatter;
import cc.zenbefen.dongjia.sellercoupon.view.fragment.SellerCouponListFragment;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.homepage.widget.InsideTabLayout;

@Route(path = "dj://app/sellercoupon/manager")
public class SellerCouponManagerActivity extends BaseActivity {

    private StatusLayout statusLayout;
    private SellerCouponViewModel viewModel;
    private ViewPager viewPager;
    private InsideTabLayout tabLayout;
    private StatusPagerAdapter pagerAdapter;
    private AppCompatSpinner spinner;

    private TextView noticeText, totalAmountText, usedNumText, ratioText, newComerText, singleCostText;
    private View ratioLayout;
    /**
     * Spinner position for the statistics date range, 0 to 3; refreshDateRange reads it, and 0
     * (today) is used until the user picks another.
     */
    private int selectedIndex = 0;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(SellerCouponViewModel.class);

        viewModel.statusLiveData.observe(this, apiResponse -> handleStatus(apiResponse));
        viewModel.staticsLiveData.observe(this, apiResponse -> handleStatics(apiResponse));
    }

    private void handleStatus(Result2 apiResponse) {
        // The empty page is hidden on every reply, so a later status other than 0 does not leave
        // it over the content.
        hideEmptyPage();
        if (apiResponse.success) {
            // Open status 2 and -1 both show the lists and differ in the notice text and in
            // filterEnabled, which must be set before setAdapter because the adapter's getItem
            // reads it when creating fragments. Values other than 2, 1, 0 and -1 change nothing
            // beyond hiding the empty page.
            if (((CouponStatus)apiResponse.data).getOpenStatus() == 2) {
                noticeText.setVisibility(View.GONE);
                statusLayout.setStatus(1);
                pagerAdapter.setFilterEnabled(false);
                viewPager.setAdapter(pagerAdapter);
                refreshDateRange();
                resetState();
            } else if (((CouponStatus)apiResponse.data).getOpenStatus() == 1) {
                // The license screen is started for REQUEST_LICENSE; its result is handled in
                // onActivityResult.
                openLicense();
            } else if (((CouponStatus)apiResponse.data).getOpenStatus() == 0) {
                showEmptyPage();
            } else if (((CouponStatus)apiResponse.data).getOpenStatus() == -1) {
                noticeText.setVisibility(View.VISIBLE);
                statusLayout.setStatus(1);
                pagerAdapter.setFilterEnabled(true);
                viewPager.setAdapter(pagerAdapter);
                refreshDateRange();
            }
        } else {
            // Failed replies put StatusLayout in code 2 with a network error text; its error click
            // then runs onRetryClick.
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("网络错误，请稍后重试");
        }
    }

    private void handleStatics(Result2 apiResponse) {
        if (apiResponse.success) {
            bindStatics((CouponStatics) apiResponse.data);
        } else {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("网络错误，请稍后重试");
        }
    }

    private void resetState() {

    }

    private void hideEmptyPage() {
        findViewById(R.id.iv_test_page).setVisibility(View.GONE);
    }

    private void openLicense() {
        Intent intent = new Intent(this, CouponLicenseActivity.class);
        startActivityForResult(intent, REQUEST_LICENSE);
    }

    private void showEmptyPage() {
        findViewById(R.id.iv_test_page).setVisibility(View.VISIBLE);
    }

    private void bindStatics(CouponStatics statics) {
        // The listener is registered again on every successful statistics reply; picking a range
        // restyles the selected view as applySpinnerStyle does, stores the position and reloads
        // statistics.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                selectedIndex = position;
                refreshDateRange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        totalAmountText.setText(PriceFormatter.formatPrice(statics.getSurvey().getDiscountAmount())
                + "/" + PriceFormatter.formatPrice(statics.getSurvey().getTurnover()));
        usedNumText.setText(String.valueOf(statics.getSurvey().getUsedNums()));
        // Cost-benefit is formatted to two decimals in the default locale and given a percent
        // sign, e.g. 12.345 becomes 12.35%.
        ratioText.setText(String.format("%.2f", statics.getSurvey().getCostBenefit()) + "%");
        ratioLayout.setOnClickListener(this::showRatioTip);
        newComerText.setText(String.valueOf(statics.getSurvey().getNewUserNums()));
        singleCostText.setText(PriceFormatter.formatPrice(statics.getSurvey().getAvgPrice()));
    }

    private void showRatioTip(View view) {
        Toast.makeText(this, "优惠金额/用券成交额，费效比越低代表投入少，产出多", Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts the spinner position into a millisecond start and end for loadStatics. Index 0 is
     * today's start to now, 1 is yesterday's full day (today's start minus 86,400,000 ms up to
     * today's start), 2 is the last 7 days up to now and 3 the last 30 days; any other index loads
     * nothing.
     */
    private void refreshDateRange() {
        if (selectedIndex == 0) {
            viewModel.loadStatics(DateUtil.todayStartMillis(), System.currentTimeMillis());
        } else if (selectedIndex == 1) {
            viewModel.loadStatics(DateUtil.todayStartMillis() - 24 * 3600 * 1000, DateUtil.todayStartMillis());
        } else if (selectedIndex == 2) {
            viewModel.loadStatics(System.currentTimeMillis() - 24 * 3600 * 1000 * 7, System.currentTimeMillis());
        } else if (selectedIndex == 3) {
            // The 24L keeps this product in long arithmetic: 30 days is 2,592,000,000 ms, above
            // the int maximum of 2,147,483,647, while the 7-day value of 604,800,000 ms still fits
            // in int.
            viewModel.loadStatics(System.currentTimeMillis() - 24L * 3600 * 1000 * 30, System.currentTimeMillis());
        }
    }

    /**
     * 初始化页面视图
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_coupon_manager);
        setToolbarTitle("优惠券管理");
        statusLayout = findViewById(R.id.status_layout);
        statusLayout.setErrorClickListener(view -> onRetryClick(view));
        // StatusLayout starts in code 3, the same code onRetryClick sets before asking for the
        // status again.
        statusLayout.setStatus(3);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        bindViews();
        // setupPager only builds the adapter and links the tabs; the adapter is set on the
        // ViewPager later, in handleStatus.
        setupPager();
        viewModel.loadStatus();
    }

    private void onRetryClick(View view) {
        statusLayout.setStatus(3);
        viewModel.loadStatus();
    }

    private void bindViews() {
        noticeText = findViewById(R.id.tv_notice);
        totalAmountText = findViewById(R.id.tv_total_amount);
        ratioLayout = findViewById(R.id.layout_ratio);
        usedNumText = findViewById(R.id.tv_num);
        ratioText = findViewById(R.id.tv_ratio);
        newComerText = findViewById(R.id.tv_new_comer);
        singleCostText = findViewById(R.id.tv_single_cost);
        spinner = findViewById(R.id.spinner_simple);
        applySpinnerStyle();
    }

    private void applySpinnerStyle() {
        // Posting defers the styling until the spinner has laid out its selected view; the
        // instanceof check also skips it when that view is null.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                if (spinner.getSelectedView() instanceof TextView) {
                    TextView tv = (TextView)spinner.getSelectedView();
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 绑定交互事件
     */
    @Override
    protected void initViewEvents() {

    }

    /**
     * Two pages, all and active, each a lazily loaded SellerCouponListFragment built from its
     * position and the current filterEnabled flag.
     */
    class StatusPagerAdapter extends FragmentStatePagerAdapter {

        private boolean filterEnabled;

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFilterEnabled(boolean enabled) {
            filterEnabled = enabled;
        }

        @Override
        public Fragment getItem(int position) {
            SellerCouponListFragment fragment = SellerCouponListFragment.newInstance(position, filterEnabled);
            fragment.setLazyLoad(true);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "全部";
            } else {
                return "生效中";
            }
        }
    }

    private void setupPager() {
        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Request code matched in onActivityResult to tell the license screen's result from others.
     */
    private static final int REQUEST_LICENSE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LICENSE) {
            // Accepting the license reloads the status; any other result, such as leaving the
            // license screen with back, closes this screen too.
            if (resultCode == Activity.RESULT_OK) {
                viewModel.loadStatus();
            } else {
                finish();
            }
        }
    }
}
