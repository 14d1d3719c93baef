/*
 * Lets the user pick goods on a pending tab and submit them in one batch, next to a tab of
 * published ones. A remote auto-publish setting is mirrored in a switch. TransformGoodsViewModel
 * holds batch mode and selection state. The activity observes three LiveData streams from it to
 * drive the toolbar button, bottom bar, check-all icon and switch, and forwards clicks back to it.
 * Remote calls take a callback that hides the shared loading dialog and reports the outcome.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.TransformGoodsViewModel;
import cc.zenbefen.dongjia.community.view.fragment.GoodsTransformFragment;
import cc.zenbefen.dongjia.community.view.fragment.GoodsTransformPublishedFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

@Route(path = "dj://app/shequ/goodsTransform")
public class GoodsTransformActivity extends BaseActivity {

    /**
     * Address opened in the in-app web screen when the banner is tapped.
     */
    private static final String SHARE_URL = "https://m.marketplace.example/102991?share=0&djtitle=%E7%9F%AD%E8%A7%86%E9%A2%91%E5%B8%A6%E8%B4%A7%E6%96%B0%E6%96%B9%E5%BC%8F&djdesc=%E5%BC%80%E5%90%AF%E7%9F%AD%E8%A7%86%E9%A2%91%E5%B8%A6%E8%B4%A7%E6%96%B0%E6%96%B9%E5%BC%8F%EF%BC%8C%E8%8E%B7%E5%8F%96%E9%A6%96%E9%A1%B5%E5%BC%BA%E6%9B%9D%E5%85%89%E6%9C%BA%E4%BC%9A&djpic=T3j6YvB5KT1RCvBVdK.png";

    private TransformGoodsViewModel viewModel;

    private AppCompatImageView bannerImage;
    private TextView warningText;
    private SwitchCompat autoPublishSwitch;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private Button toolbarOptionButton;
    private MaterialButton checkAllButton;
    private Button transformButton;
    private View bottomLayout;

    private LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_goods_transform);

        toolbarOptionButton = findViewById(R.id.btnToolbarOption);
        bannerImage = findViewById(R.id.ivBanner);
        warningText = findViewById(R.id.tvWarning);
        autoPublishSwitch = findViewById(R.id.switchAutoPublish);
        checkAllButton = findViewById(R.id.btnCheckAll);
        transformButton = findViewById(R.id.btnTransform);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        bottomLayout = findViewById(R.id.layoutBottom);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(TransformGoodsViewModel.class);
        // Fires when batch mode changes. Each change first clears the selection, so entering or
        // leaving batch mode starts with nothing ticked. The bottom bar, toolbar label and colour
        // then follow the new mode.
        viewModel.getSelectAllToggleLive().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean all) {
                viewModel.deselectAllItems();
                if (all) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    toolbarOptionButton.setText("取消批量");
                    toolbarOptionButton.setTextColor(Color.parseColor("#F24646"));
                } else {
                    bottomLayout.setVisibility(View.GONE);

                    toolbarOptionButton.setText("批量发布");
                    toolbarOptionButton.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        // Drives only the check-all icon, showing the checked drawable when the value is true.
        viewModel.getSelectAllLive().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean all) {
                if (all) {
                    checkAllButton.setIconResource(R.drawable.community_ic_radio_checked);
                } else {
                    checkAllButton.setIconResource(R.drawable.community_ic_radio_default);
                }
            }
        });
        viewModel.getSyncSwitchLive().observe(this, new NonNullObserver<Result2<Boolean>>() {
            @Override
            public void onValue(Result2<Boolean> booleanResult2) {
                if (booleanResult2.success) {
                    if (booleanResult2.data != null) {
                        // The listener is detached while the loaded value is applied. Otherwise
                        // setChecked would call onAutoPublishChecked and send the value straight
                        // back to the server. A null value leaves the switch untouched.
                        autoPublishSwitch.setOnCheckedChangeListener(null);
                        autoPublishSwitch.setChecked(booleanResult2.data);
                        autoPublishSwitch.setOnCheckedChangeListener(GoodsTransformActivity.this::onAutoPublishChecked);
                    }
                } else {
                    Toast.makeText(GoodsTransformActivity.this, booleanResult2.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Loads the switch state once per bind; a failure only shows a toast and leaves the switch
        // as it was.
        viewModel.loadSyncSwitch();
    }

    @Override
    protected void initViewEvents() {
        // The loading dialog is created here, so the remote-call handlers below need this method
        // to have run first.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍等...");
        setToolbarTitle("优选视频");

        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        toolbarOptionButton.setOnClickListener(this::onToolbarOptionClick);
        bannerImage.setOnClickListener(this::openWebPage);
        autoPublishSwitch.setOnCheckedChangeListener(this::onAutoPublishChecked);
        checkAllButton.setOnClickListener(this::onCheckAllClick);
        transformButton.setOnClickListener(this::onTransformClick);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the pending tab where the batch controls apply, and the bottom bar
                // returns only if isSelectAll is true. The other page hides those controls and
                // shows the warning. INVISIBLE rather than GONE keeps the hidden views' space.
                if (position == 0) {
                    if (viewModel.isSelectAll()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    toolbarOptionButton.setVisibility(View.VISIBLE);
                    autoPublishSwitch.setVisibility(View.VISIBLE);
                    warningText.setVisibility(View.INVISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    toolbarOptionButton.setVisibility(View.INVISIBLE);
                    autoPublishSwitch.setVisibility(View.INVISIBLE);
                    warningText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onToolbarOptionClick(View view) {
        // Changes nothing on screen directly; the visible state follows from the view model.
        viewModel.toggleSelectAll();
    }

    private void openWebPage(View view) {
        Router2
                .from(this)
                .putString("URL", SHARE_URL)
                .go("dj://app/web");
    }

    private void onAutoPublishChecked(CompoundButton compoundButton, boolean b) {
        // The dialog is dismissed in onAutoPublishResult whatever the outcome.
        loadingDialog.show();
        viewModel.setSelectAllRemote(b, this::onAutoPublishResult);
    }

    private void onAutoPublishResult(Result2 result2) {
        loadingDialog.dismiss();
        // On failure the switch is flipped back, e.g. a failed tap from off to on returns it to
        // off. The listener is detached meanwhile so the revert sends no second request.
        if (!result2.success) {
            autoPublishSwitch.setOnCheckedChangeListener(null);
            autoPublishSwitch.setChecked(!autoPublishSwitch.isChecked());
            autoPublishSwitch.setOnCheckedChangeListener(this::onAutoPublishChecked);
            Toast.makeText(this, result2.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void onCheckAllClick(View view) {
        // Acts as a toggle: if every item is selected it clears them, otherwise it selects all, so
        // a partial selection becomes a full one.
        if (viewModel.isAllSelected()) {
            viewModel.deselectAllItems();
        } else {
            viewModel.selectAllItems();
        }
    }

    private void onTransformClick(View view) {
        // An empty selection sends nothing; the user gets a hint and no loading dialog appears.
        if (!viewModel.hasSelected()) {
            Toast.makeText(this, "您暂未勾选～请勾选后点击", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        viewModel.submitSelected(this::onTransformResult);
    }

    private void onTransformResult(Result2 result2) {
        loadingDialog.dismiss();
        if (result2.success) {
            // restoreAllGoods runs only after success; the failure branch leaves the selection
            // untouched for another attempt.
            viewModel.restoreAllGoods();
            Toast.makeText(this, "发布成功！可在主页[交流]中查看", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发布失败！请重新尝试发布～", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Supplies a fixed two-page set. FragmentPagerAdapter calls getItem only for positions it
     * holds no fragment for yet, so each call builds a new instance.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Any index other than 0 yields the published fragment; with getCount at 2, only index
            // 1 reaches that branch.
            if (i == 0) {
                return new GoodsTransformFragment();
            } else {
                return new GoodsTransformPublishedFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "待发布" : "已发布";
        }
    }
}
