/*
 * Manages seller coupons. It first asks the view model for the coupon open status and switches the
 * page on the result: a coupon list pager with statistics, a license screen, an empty page, or a
 * list with a notice and the status filter turned on. Results come through two LiveData streams
 * observed in bindData, one for status and one for statistics, and the status handler starts the
 * statistics query. A spinner picks the statistics period, which queryStatics turns into a start
 * and end time. The pager adapter is created in initViews but attached only after the status is
 * known, so its filter flag is set before any page fragment is made.
 */
package cc.zenbefen.dongjia.coupon.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatics;
import cc.zenbefen.dongjia.coupon.datamodel.CouponStatus;
import cc.zenbefen.dongjia.coupon.util.DateUtil;
import cc.zenbefen.dongjia.coupon.util.PriceFormatter;
import cc.zenbefen.dongjia.coupon.view.fragment.SellerCouponListFragment;
import cc.zenbefen.dongjia.coupon.viewmodel.SellerCouponViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.homepage.widget.InsideTabLayout;

@Route(path = "dj://app/sellercoupon/manager")
public class SellerCouponManagerActivity extends BaseActivity {
    /**
     * Request code for CouponLicenseActivity, checked in onActivityResult.
     */
    private static final int REQUEST_LICENSE = 1000;

    private ViewPager viewPager;
    private InsideTabLayout tabLayout;
    private StatusLayout statusLayout;
    private SellerCouponPagerAdapter pagerAdapter;
    private AppCompatSpinner spinner;
    private SellerCouponViewModel viewModel;

    private TextView totalAmountText;
    private TextView usedNumText;
    private TextView ratioText;
    private TextView newComerText;
    private TextView singleCostText;
    private TextView noticeText;

    private View ratioLayout;

    /**
     * Spinner position that chooses the statistics period. The initial value 0 queries today so
     * far.
     */
    private int selectedIndex = 0;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // viewModel has to be set here before initViews runs, because initViews calls loadStatus
        // on it.
        viewModel = viewModelProvider.get(SellerCouponViewModel.class);
        viewModel.statusLiveData.observe(this, this::onCouponStatusChanged);
        viewModel.staticsLiveData.observe(this, this::onStatisticsLoaded);
    }

    // Status layout states: 1 content, 2 error, 3 loading
    private void onCouponStatusChanged(Result2<CouponStatus> result) {
        // Each status result hides the empty page first, so an earlier empty state does not stay
        // visible after a reload.
        hideEmptyPage();
        if (result.success) {
            // Open status 2 shows the unfiltered list, -1 shows the notice and a filtered list, 1
            // opens the license screen, and 0 shows the empty page. Any other value leaves the
            // status layout as it was.
            if (result.data.getOpenStatus() == 2) {
                noticeText.setVisibility(View.GONE);
                statusLayout.setStatus(1);
                pagerAdapter.setStatusFilter(false);
                // The adapter is set after setStatusFilter so that the page fragments are created
                // with the current flag.
                viewPager.setAdapter(pagerAdapter);

                queryStatics();
                onStatusReady();
            } else if (result.data.getOpenStatus() == 1) {
                // License not yet accepted
                openLicense();
            } else if (result.data.getOpenStatus() == 0) {
                showEmptyPage();
            } else if (result.data.getOpenStatus() == -1) {
                noticeText.setVisibility(View.VISIBLE);
                statusLayout.setStatus(1);
                pagerAdapter.setStatusFilter(true);
                viewPager.setAdapter(pagerAdapter);
                queryStatics();
            }
        } else {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("网络错误，请稍后重试");
        }
    }

    private void onStatisticsLoaded(Result2<CouponStatics> result) {
        // A failed statistics load puts the whole page into the error state even though the status
        // load succeeded. Retrying then starts again from the status query.
        if (result.success) {
            showStatics(result.data);
        } else {
            statusLayout.setStatus(2);
            statusLayout.setErrorMessage("网络错误，请稍后重试");
        }
    }

    private void hideEmptyPage() {
        findViewById(R.id.iv_test_page).setVisibility(View.GONE);
    }

    private void openLicense() {
        startActivityForResult(new Intent(this, CouponLicenseActivity.class), REQUEST_LICENSE);
    }

    private void showEmptyPage() {
        findViewById(R.id.iv_test_page).setVisibility(View.VISIBLE);
    }

    private void showStatics(CouponStatics statics) {

        // The listener is replaced each time statistics arrive. A selection restyles the chosen
        // item to 12sp white text, stores the position and queries again, and that result calls
        // this method once more.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                TextView textViewTitle = (TextView) view;
                textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textViewTitle.setTextColor(Color.parseColor("#FFFFFF"));

                selectedIndex = position;
                queryStatics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Shows the discount amount over the turnover as two formatted prices joined by a slash.
        // The ratio below uses two decimals and a percent sign, so 3.5 becomes 3.50%.
        totalAmountText.setText(PriceFormatter.formatPrice(statics.getSurvey().getDiscountAmount()) + "/" + PriceFormatter.formatPrice(statics.getSurvey().getTurnover()));
        usedNumText.setText(String.valueOf(statics.getSurvey().getUsedNums()));
        ratioText.setText(String.format("%.2f", statics.getSurvey().getCostBenefit()) + "%");
        ratioLayout.setOnClickListener(this::showRatioTip);
        newComerText.setText(String.valueOf(statics.getSurvey().getNewUserNums()));
        singleCostText.setText(PriceFormatter.formatPrice(statics.getSurvey().getAvgPrice()));
    }

    private void showRatioTip(View view) {
        Toast.makeText(this, "优惠金额/用券成交额，费效比越低代表投入少，产出多", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the spinner position into a time window. 0 is today's start to now, 1 is the day
     * before today's start, 2 is the last 7 days and 3 is the last 30 days, both counted back from
     * now. For 30 days, 30 * 24 * 60 * 60 is computed as the int 2,592,000 and then multiplied by
     * 1000L as a long, giving 2,592,000,000 ms with no overflow. Any other index sends no request.
     */
    private void queryStatics() {
        if (selectedIndex == 0) {
            viewModel.loadStatics(DateUtil.todayStartMillis(), System.currentTimeMillis());
        } else if (selectedIndex == 1) {
            viewModel.loadStatics(DateUtil.todayStartMillis() - 24 * 60 * 60 * 1000L,
                    DateUtil.todayStartMillis());
        } else if (selectedIndex == 2) {
            viewModel.loadStatics(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L,
                    System.currentTimeMillis());
        } else if (selectedIndex == 3) {
            viewModel.loadStatics(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L,
                    System.currentTimeMillis());
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.coupon_activity_coupon_manager);
        setToolbarTitle("优惠券管理");
        statusLayout = findViewById(R.id.status_layout);
        statusLayout.setErrorClickListener(this::onRetry);
        // Starts in the loading state until the first status result arrives. The status is
        // requested only after the views and the adapter exist, because the result handlers use
        // both.
        statusLayout.setStatus(3);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        initStatViews();
        initPager();
        viewModel.loadStatus();
    }

    /**
     * Retry goes back to loading and restarts from the status query, not the statistics query.
     */
    private void onRetry(View view) {
        statusLayout.setStatus(3);
        viewModel.loadStatus();
    }

    @Override
    protected void initViewEvents() {

    }

    private void initStatViews() {
        noticeText = findViewById(R.id.tv_notice);

        totalAmountText = findViewById(R.id.tv_total_amount);
        ratioLayout = findViewById(R.id.layout_ratio);
        usedNumText = findViewById(R.id.tv_num);
        ratioText = findViewById(R.id.tv_ratio);
        newComerText = findViewById(R.id.tv_new_comer);
        singleCostText = findViewById(R.id.tv_single_cost);

        spinner = findViewById(R.id.spinner_simple);
        setupSpinnerStyle();
    }

    private void setupSpinnerStyle() {
        // Posted so it runs after the spinner has been laid out and has a selected view. The
        // instanceof check also covers a missing view.
        spinner.post(new Runnable() {
            @Override
            public void run() {
                if (spinner.getSelectedView() instanceof TextView) {
                    TextView selectedView = (TextView) spinner.getSelectedView();
                    selectedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    selectedView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The adapter is only created here. onCouponStatusChanged assigns it to the pager once the
     * filter flag is known.
     */
    private void initPager() {
        pagerAdapter = new SellerCouponPagerAdapter(getSupportFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the license screen returns, RESULT_OK reloads the status and any other result
        // closes this screen.
        if (requestCode == REQUEST_LICENSE) {
            if (resultCode == RESULT_OK) {
                viewModel.loadStatus();
            } else {
                finish();
            }
        }
    }

    /**
     * Two pages, each a lazily loading SellerCouponListFragment that gets its position and the
     * filter flag. Page 0 has one fixed title and every other position shares a second one.
     */
    class SellerCouponPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Read in getItem, so it has to be set before the adapter creates fragments.
         */
        private boolean statusFilter;

        public SellerCouponPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public void setStatusFilter(boolean statusFilter) {
            this.statusFilter = statusFilter;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            SellerCouponListFragment fragment = SellerCouponListFragment.newInstance(position, statusFilter);
            fragment.setLazyLoad(true);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "全部";
            } else {
                return "生效中";
            }
        }
    }

    private void onStatusReady() {
    }
}
