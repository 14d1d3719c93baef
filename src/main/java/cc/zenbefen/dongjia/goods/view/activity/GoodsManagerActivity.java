/*
 * Shows a two-tab list of works, on-sale at position 0 and off-shelf at 1, with a batch mode whose
 * state lives in GoodsDetailStateViewModel. The getLoading() boolean switches the screen between
 * its normal and batch layouts. The getPageLiveData() integer is the count shown on the confirm
 * button and decides whether coverView is visible. The title LiveData carries the search text
 * between the edit box and the search input screen. The observers registered in bindData and the
 * listeners in initViewEvents use the views found in initViews, so initViews must run first.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.CategoryFlow;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.SearchInputLauncher;
import cc.zenbefen.dongjia.goods.datamodel.TimeFlag;
import cc.zenbefen.dongjia.goods.view.fragment.StatusOffGoodsManagerFragment;
import cc.zenbefen.dongjia.goods.view.fragment.StatusOnGoodsManagerFragment;
import cc.zenbefen.dongjia.goods.viewmodel.activity.GoodsDetailStateViewModel;
import cc.zenbefen.dongjia.goods.widget.LimitScrollViewPager;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.AddressService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.TradeLineService;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import java.util.Locale;

/*
 *  Description : 作品管理页面
 */
@Route(path = "dj://app/goods/manager")
public class GoodsManagerActivity extends BaseActivity {

    /**
     * Search phrase from the "searchText" extra; bindData seeds the view model with it, and the
     * title observer then overwrites it with every later value.
     */
    private String searchText = "";
    /**
     * Tab to open, from the "index" extra: 0 is the on-sale tab and 1 the off-shelf tab. ViewPager
     * clamps out-of-range values to a valid page.
     */
    private int initialIndex = 0;

    private LimitScrollViewPager viewPager;
    private TabLayout tabLayout;
    private TextView rightTextView;
    private View searchLayout;
    private EditText searchEditText;
    private TextView confirmButton;
    /**
     * Made visible while the selected count is above zero; tapping it only shows a toast saying
     * the other tab opens once the selection is cleared.
     */
    private View coverView;
    private View confirmLayout;

    private GoodsDetailStateViewModel viewModel;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        super.initArguments(intent);

        // A null intent keeps the defaults: empty search text and the first tab.
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("searchText")) {
            this.searchText = intent.getStringExtra("searchText");
        }

        if (intent.hasExtra("index")) {
            this.initialIndex = intent.getIntExtra("index", 0);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_activity_goods_manager);
        setToolbarTitle("作品管理");

        this.viewPager = findViewById(R.id.viewPager);
        this.tabLayout = findViewById(R.id.tabLayout);
        this.rightTextView = findViewById(R.id.tvRight);
        this.searchLayout = findViewById(R.id.layoutSearch);
        this.searchEditText = findViewById(R.id.etSearch);
        this.confirmButton = findViewById(R.id.tvConfirm);
        this.coverView = findViewById(R.id.coverView);
        this.confirmLayout = findViewById(R.id.layoutConfirm);
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {
        this.viewModel = viewModelProvider.get(GoodsDetailStateViewModel.class);

        // When true, the right toolbar text switches to exit, swiping and tab taps are stopped,
        // the search bar is hidden and the button shows a zero count for the current tab's action.
        // When false, all of these are restored and the button becomes the publish button.
        this.viewModel.getLoading().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean value) {
                rightTextView.setText(value ? "退出操作" : "批量操作");

                viewPager.setScrollable(!value);
                tabLayout.setEnabled(!value);

                if (value) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }

                if (value) {
                    if (viewPager.getCurrentItem() == 0) {
                        confirmButton.setText("批量下架（0）");
                    } else {
                        confirmButton.setText("批量上架（0）");
                    }
                } else {
                    // The page observer may have left the disabled background, so leaving batch
                    // mode resets it here.
                    confirmButton.setBackgroundResource(R.drawable.goods_background_goods_manager_confirm);
                    confirmButton.setText("发布作品");
                }
            }
        });

        // In batch mode, a count of 3 on tab 0 gives "批量下架（3）", the enabled background and a
        // visible cover, while a count of 0 gives the disabled background and no cover. Outside
        // batch mode only the background and the cover change, and the label is left alone.
        this.viewModel.getPageLiveData().observe(this, new NonNullObserver<Integer>() {
            @Override
            public void onValue(@NonNull Integer value) {
                if (viewModel.isSelected()) {
                    updateConfirmButton();
                }

                if (value > 0) {
                    confirmButton.setBackgroundResource(R.drawable.goods_background_goods_manager_confirm);
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    if (viewModel.isSelected()) {
                        confirmButton.setBackgroundResource(R.drawable.goods_background_goods_manager_confirm_disable);
                    } else {
                        confirmButton.setBackgroundResource(R.drawable.goods_background_goods_manager_confirm);
                    }

                    coverView.setVisibility(View.GONE);
                }
            }
        });

        // The view model is the one place search text is written, and this keeps the field and the
        // edit box in step with it.
        this.viewModel.getTitleLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(@NonNull String value) {
                searchText = value;
                searchEditText.setText(value);
            }
        });

        // Pushes the intent's search text into the view model so that the observer above fills the
        // edit box.
        this.viewModel.setTitle(this.searchText);
    }

    @Override
    protected void initViewEvents() {
        // The adapter must be attached before setCurrentItem and setupWithViewPager, because the
        // tabs are built from its page titles and the index is checked against its count.
        GoodsManagerPagerAdapter adapter = new GoodsManagerPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialIndex);
        tabLayout.setupWithViewPager(viewPager);

        this.rightTextView.setOnClickListener(this::onRightClick);
        this.searchLayout.setOnClickListener(this::onSearchLayoutClick);
        this.searchEditText.setOnClickListener(this::onSearchEditClick);
        this.findViewById(R.id.layoutChoiceVideo).setOnClickListener(this::onChoiceVideoClick);

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Outside batch mode the button reads "发布作品" on both tabs, so only batch mode
                // needs a new label on a page change.
                if (!viewModel.isSelected()) {
                    return;
                }

                updateConfirmButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        this.coverView.setOnClickListener(this::onCoverViewClick);
        this.confirmLayout.setOnClickListener(this::onConfirmClick);
    }

    private void onRightClick(View view) {
        viewModel.toggleSelected();
    }

    private void onSearchLayoutClick(View view) {
        startSearchInput();
    }

    private void onSearchEditClick(View view) {
        startSearchInput();
    }

    private void onChoiceVideoClick(View view) {
        Router2.from(this).go("dj://app/shequ/goodsTransform");
    }

    private void onCoverViewClick(View view) {
        Toast.makeText(this, viewPager.getCurrentItem() == 0 ? "您已选择在售作品，取消选择后可切换至下架作品" : "您已选择下架作品，取消选择后可切换至在售作品", Toast.LENGTH_SHORT).show();
    }

    private void onConfirmClick(View view) {
        // Without a paid deposit, every confirm tap shows the deposit dialog and stops there, in
        // either mode.
        if (!UserSession.INSTANCE.getUserInfo().isPaidDepositAmount()) {
            ServiceFactory.create(TradeLineService.class).showPayDepositAlertDialog(GoodsManagerActivity.this);
            return;
        }

        if (viewModel.isSelected()) {
            // Tab 0, labelled 批量下架, calls triggerRefresh; tab 1, labelled 批量上架, calls
            // triggerEmpty.
            if (viewPager.getCurrentItem() == 0) {
                viewModel.triggerRefresh();
            } else {
                viewModel.triggerEmpty();
            }
        } else {
            // Outside batch mode the button starts publishing: once AddressService invokes the
            // callback, the category selector opens, whatever Bundle is passed back.
            ServiceFactory.create(AddressService.class).checkHasReturnAddress(this, new Callback2() {
                @Override
                public void callback(Object o) {
                    handleResult((Bundle) o);
                }

                public void handleResult(Bundle data) {
                    showReturnAddressSelector();
                }
            }, null);
        }
    }

    /**
     * Builds the batch label from the current tab and getPage(). A count of 0 on tab 1 gives
     * "批量上架" with no number, and a count of 5 on tab 0 gives "批量下架（5）".
     */
    private void updateConfirmButton() {
        int position = viewPager.getCurrentItem();
        int count = viewModel.getPage();

        String text = "";

        if (count == 0) {
            if (position == 0) {
                text = "批量下架";
            } else {
                text = "批量上架";
            }
        } else {
            if (position == 0) {
                text = String.format(Locale.CHINA, "批量下架（%d）", count);
            } else {
                text = String.format(Locale.CHINA, "批量上架（%d）", count);
            }
        }

        confirmButton.setText(text);
    }

    private void showReturnAddressSelector() {
        CategoryFlow.create(this)
                .setSelectCallback(timeFlag -> navigateToRoute(timeFlag))
                .start();
    }

    private void navigateToRoute(TimeFlag timeFlag) {
        // The boolean flag is passed as 1 for true and 0 for false, along with the timestamp.
        Router.instance().navigateWithTimeFlag(timeFlag.timestamp, timeFlag.flag ? 1 : 0).start(this);
    }

    private void startSearchInput() {
        // The launcher opens prefilled with the current box text. Its result goes through
        // setSearchText into the view model, and the title observer writes it back into the box.
        String defaultText = searchEditText.getText().toString();

        SearchInputLauncher.create(this)
                .setCallback(s -> setSearchText(s))
                .setDefaultText(defaultText)
                .setHintText("输入您想要搜索的作品名称")
                .start();
    }

    private void setSearchText(String searchText) {
        viewModel.setTitle(searchText);
    }

    /**
     * Fixed two-page adapter: position 0 is the on-sale list and every other position is the
     * off-shelf list, titled 在售 and 下架.
     */
    private class GoodsManagerPagerAdapter extends FragmentPagerAdapter {

        public GoodsManagerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new StatusOnGoodsManagerFragment();
            }

            return new StatusOffGoodsManagerFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "在售";
            }

            return "下架";
        }

    }
}
