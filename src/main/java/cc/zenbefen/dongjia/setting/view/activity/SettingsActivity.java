/*
 * Builds and runs the settings screen: a RecyclerView list of setting rows, dividers and a logout
 * row whose click actions open other screens, web pages, cache clearing, update checks or logout.
 * `bindData` gets the `VersionCheckViewModel` and observes its three results. `initViews` then
 * builds the list, and `refreshItems` needs that ViewModel to be set already. All rows live in the
 * shared `items` list, which the adapter reads directly, so any change to it must be followed by
 * an adapter notify call. Each row carries an `ACTION_*` code that `SettingsItemClickHandler` maps
 * to a method.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.AppVersionCheckBean;
import cc.zenbefen.dongjia.setting.datamodel.SettingItem;
import cc.zenbefen.dongjia.setting.manager.AppVersion;
import cc.zenbefen.dongjia.setting.manager.UpdateDialogs;
import cc.zenbefen.dongjia.setting.manager.UpdateDownloadManager;
import cc.zenbefen.dongjia.setting.manager.UpdateUtil;
import cc.zenbefen.dongjia.setting.view.adapter.DividerDelegate;
import cc.zenbefen.dongjia.setting.view.adapter.LogoutDelegate;
import cc.zenbefen.dongjia.setting.view.adapter.SettingItemDelegate;
import cc.zenbefen.dongjia.setting.viewmodel.VersionCheckViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen is reached through the router under this path, not only by a direct Intent.
 */
@Route(path = "dj://app/user/setting")
public class SettingsActivity extends BaseActivity {

    /**
     * Passed to the router in `toLiveSetting` and checked again in its result callback, so both
     * places rely on this one value.
     */
    private static final int REQUEST_CODE_LIVE_SETTING = 100;

    /**
     * Shared by both list builders so the permission row has the same title whether or not the
     * user is logged in.
     */
    private static final String PERMISSION_ITEM_TITLE = "系统权限";

    private RecyclerView recyclerView;
    private SettingsAdapter adapter;

    private VersionCheckViewModel viewModel;

    /**
     * Each observer turns a ViewModel result into a dialog or a toast. None of them changes
     * `items`.
     */
    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(VersionCheckViewModel.class);
        // A successful check shows the update dialog only when a newer version exists and its
        // release time has passed. Null data or a not-yet-due release is reported as already up to
        // date.
        viewModel.getVersionCheckData().observe(this, (Result2<AppVersionCheckBean> versionCheckBeanResult2) -> {
            if (versionCheckBeanResult2.success) {
                AppVersionCheckBean latestAppVersionBean = versionCheckBeanResult2.data;
                if (latestAppVersionBean != null) {
                    // `updatetm` is compared against epoch milliseconds. For example, if it is one
                    // hour ahead of the current time, the dialog is held back and the "latest
                    // version" toast shows instead.
                    if (UpdateUtil.shouldUpdate(latestAppVersionBean.version) && System.currentTimeMillis() > latestAppVersionBean.updatetm) {
                        UpdateDialogs.createUpdateDialog(SettingsActivity.this, latestAppVersionBean.to()).show();
                    } else {
                        ToastUtils.showToast(this, "当前版本为最新版本");
                    }
                } else {
                    ToastUtils.showToast(this, "当前版本为最新版本");
                }
            } else {
                // An error code of 0 is treated as "no update" rather than as a failure, so its
                // message is never shown.
                if (versionCheckBeanResult2.error.code == 0) {
                    ToastUtils.showToast(this, "当前版本为最新版本");
                } else {
                    ToastUtils.showToast(this, versionCheckBeanResult2.error.message);
                }
            }
        });

        // The delivered string is used as the cache size in the confirmation dialog, not as a
        // version name.
        viewModel.getVersionNameData().observe(this, (Result2<String> versionNameData) -> {
            if (versionNameData.success) {
                showClearCacheDialog(versionNameData.data);
            } else {
                ToastUtils.showToast(SettingsActivity.this, versionNameData.error.message);
            }
        });

        // Reports the outcome of the `viewModel.clearCache()` call made from the dialog's confirm
        // button.
        viewModel.getUpdateResultData().observe(this, stringResult2 -> {
            if (stringResult2.success) {
                ToastUtils.showToast(SettingsActivity.this, "清除缓存成功");
            } else {
                ToastUtils.showToast(SettingsActivity.this, stringResult2.error.message);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity);
        setToolbarTitle("设置");

        findViewById(R.id.btnToolbarBack).setOnClickListener(this::onBackClick);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Rows are dispatched by class: `SettingItem` rows go to `SettingItemDelegate`,
        // `EmptyResult` rows become dividers, and `String` rows become the logout row. Adding a
        // row of any other type needs a new provider.
        adapter = new SettingsAdapter();
        adapter.registerProvider(SettingItem.class, new SettingItemDelegate(new SettingsItemClickHandler()));
        adapter.registerProvider(EmptyResult.class, new DividerDelegate());
        adapter.registerProvider(String.class, new LogoutDelegate(new SettingsItemClickHandler()));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreEnabled(false);

        // Uses `viewModel`, so `bindData` must have run before this point or the call in
        // `refreshItems` fails with a null reference.
        refreshItems();
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected void initViewEvents() {
    }

    /**
     * Rebuilds the whole list from the login state, then asks the ViewModel to load its data.
     */
    private void refreshItems() {
        items.clear();
        if (UserSession.INSTANCE.isLoggedIn()) {
            buildLoggedInItems();
        } else {
            buildLoggedOutItems();
        }
        // A full refresh is needed because both the number of rows and their types change.
        adapter.notifyDataSetChanged();
        viewModel.loadData();
    }

    /**
     * Produces 17 rows: 13 setting items, 3 dividers and the logout string. The check-update row
     * is not included here.
     */
    private void buildLoggedInItems() {
        SettingItem settingItem = new SettingItem("个人设置", ACTION_PERSONAL_INFO);
        // The personal-info row is marked when the user service flag is set and the user has no
        // birthday. `updateBirthdayRedDot` repeats this test on every resume.
        settingItem.setChecked(ServiceFactory.create(UserService.class).getShowBirthDayRedPoint(this)
                && UserSession.INSTANCE.getUserInfo().getBirthday() == null);
        items.add(settingItem);
        items.add(new SettingItem("账号安全", ACTION_ACCOUNT_SECURITY));
        items.add(new SettingItem("收货地址", ACTION_ADDRESS));
        items.add(new EmptyResult());
        items.add(new SettingItem("隐私设置", ACTION_PRIVACY_SETTINGS));
        items.add(new SettingItem("消息设置", ACTION_MESSAGE_SETTINGS));
        items.add(new SettingItem("会员设置", ACTION_VIP_SETTINGS));
        items.add(new SettingItem("直播设置", ACTION_LIVE_SETTINGS));
        items.add(new EmptyResult());
        items.add(new SettingItem(PERMISSION_ITEM_TITLE, ACTION_PERMISSION_SETTINGS));
        items.add(new SettingItem("隐私协议", ACTION_PRIVACY_POLICY));
        items.add(new SettingItem("用户协议", ACTION_USER_POLICY));
        items.add(new EmptyResult());
        items.add(new SettingItem("清除缓存", ACTION_CLEAR_CACHE));
        SettingItem aboutSettingItem = new SettingItem("关于示例应用", ACTION_ABOUT);
        aboutSettingItem.setSummary(AppVersion.getVersionName(this));
        items.add(aboutSettingItem);
        items.add(new EmptyResult());
        // A bare `String` so that `LogoutDelegate` renders it. The text itself is only what that
        // row displays.
        items.add("退出登录");
    }

    /**
     * Produces 8 rows, or 9 when privacy is agreed, because the permission row is added only then.
     * This list has no personal-info row, so the red-dot update finds nothing.
     */
    private void buildLoggedOutItems() {
        items.add(new SettingItem("消息设置", ACTION_MESSAGE_SETTINGS));
        items.add(new EmptyResult());
        if (AppConfig.privacyAgreed) {
            items.add(new SettingItem(PERMISSION_ITEM_TITLE, ACTION_PERMISSION_SETTINGS));
        }
        items.add(new SettingItem("隐私协议", ACTION_PRIVACY_POLICY));
        items.add(new SettingItem("用户协议", ACTION_USER_POLICY));
        items.add(new EmptyResult());
        items.add(new SettingItem("清除缓存", ACTION_CLEAR_CACHE));
        items.add(new SettingItem("检查更新", ACTION_CHECK_UPDATE));
        SettingItem aboutSettingItem = new SettingItem("关于示例应用", ACTION_ABOUT);
        aboutSettingItem.setSummary(AppVersion.getVersionName(this));
        items.add(aboutSettingItem);
    }

    /**
     * Runs on every return to the screen, so the red dot reflects a birthday set in the edit-info
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateBirthdayRedDot();
    }

    /**
     * Scans for the first row whose `getOrder()` equals `ACTION_PERSONAL_INFO`. It recomputes only
     * that row's checked state and stops there.
     */
    private void updateBirthdayRedDot() {
        if (EmptyUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof SettingItem) {
                    if (((SettingItem) item).getOrder() == ACTION_PERSONAL_INFO) {
                        ((SettingItem) item).setChecked(ServiceFactory.create(UserService.class).getShowBirthDayRedPoint(this) && (UserSession.INSTANCE.getUserInfo().getBirthday() == null));
                        // The payload lets the delegate apply a partial rebind instead of
                        // redrawing the whole row.
                        adapter.notifyItemChanged(i, "updateRedRot");
                        break;
                    }
                }
            }
        }
    }

    private void toEditInfo() {
        Router2.from(this).go("dj://app/user/editinfo");
    }

    void toAccountSecurity() {
        startActivity(new Intent(this, AccountSecurityActivity.class));
    }

    void toPrivacySettings() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    void toMessageSettings() {
        startActivity(new Intent(this, IMSettingActivity.class));
    }

    public void toAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * The confirmation dialog is not shown here. It appears when the ViewModel delivers the size
     * string to the observer set up in `bindData`.
     */
    public void clearCache() {
        viewModel.clearCacheData();
    }

    /**
     * `size` is inserted as it arrives into the message. Clearing starts only on the positive
     * button, and cancel just closes the dialog.
     */
    private void showClearCacheDialog(String size) {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("提示")
                .setMessage("共有" + size + "缓存，确定清除？")
                .setPositiveButton("确定", (dialog, which) -> {
                    viewModel.clearCache();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void toVipSettings() {
        Router2.from(this).go("dj://app/user/vipset");
    }

    /**
     * While an update download is in progress, a "downloading" toast is shown and no new version
     * check starts.
     */
    public void checkUpdate() {
        if (UpdateDownloadManager.INSTANCE.isDownloading()) {
            ToastUtils.showToast(this, "下载中...");
            return;
        }
        viewModel.checkVersion();
    }

    /**
     * The loading dialog stays up until one of the two callbacks dismisses it. The first callback
     * handles success and the second handles failure. Each casts its argument to a `Bundle`.
     */
    public void userLogout() {
        LoadingDialog.show3(this);
        ServiceFactory.create(LoginService.class).logout(new Callback2() {
            @Override
            public void callback(Object o) {
                onLogoutSuccess((Bundle) o);
            }

            public void onLogoutSuccess(Bundle data) {
                LoadingDialog.dismiss();
                ToastUtils.showToast(SettingsActivity.this, "退出成功！");
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                onLogoutFailure((Bundle) o);
            }

            public void onLogoutFailure(Bundle data) {
                LoadingDialog.dismiss();
                // The failure toast shows the `errorMsg` string from the returned `Bundle`.
                ToastUtils.showToast(SettingsActivity.this, data.getString("errorMsg"));
            }
        });
    }

    /**
     * Once privacy is agreed, the notice URL opens through the in-app router. Before that, it is
     * handed to any app that handles `ACTION_VIEW`.
     */
    public void toPrivacyPolicy() {
        if (AppConfig.privacyAgreed) {
            Router.getInstance().route(WebUrls.getBaseNoticeUrl()).from(this);
        } else {
            Uri uri = Uri.parse(WebUrls.getBaseNoticeUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // `FLAG_ACTIVITY_NEW_TASK` lets the external viewer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void toUserPolicy() {
        if (AppConfig.privacyAgreed) {
            Router.getInstance().route(WebUrls.getBaseShareUrl()).from(this);
        } else {
            Uri uri = Uri.parse(WebUrls.getBaseShareUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Sends the ViewModel's current `isNeedUpdate()` value to the live-settings screen. If that
     * screen returns `RESULT_OK` with data, its `offerAnimationEnable` extra is written back.
     */
    public void toLiveSetting() {
        Router.getInstance().withParams(viewModel.isNeedUpdate())
                .from(this, REQUEST_CODE_LIVE_SETTING, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode != Activity.RESULT_OK) {
                            return;
                        }
                        if (requestCode == REQUEST_CODE_LIVE_SETTING && data != null) {
                            // Defaults to true when the returned Intent lacks the extra.
                            viewModel.setNeedUpdate(data.getBooleanExtra("offerAnimationEnable", true));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void toPermissionSettings() {
        startActivity(new Intent(this, PermissionActivity.class));
    }

    /**
     * These codes are stored in each `SettingItem` and matched in `onAvatarClick`. They are
     * constant variables usable as switch labels, so they must stay distinct: a duplicate value
     * makes the switch fail to compile.
     */
    private final int ACTION_PERSONAL_INFO = 1;
    private final int ACTION_ACCOUNT_SECURITY = 2;
    private final int ACTION_PRIVACY_SETTINGS = 3;
    private final int ACTION_MESSAGE_SETTINGS = 4;
    private final int ACTION_VIP_SETTINGS = 5;
    private final int ACTION_PRIVACY_POLICY = 6;
    private final int ACTION_USER_POLICY = 7;
    private final int ACTION_CLEAR_CACHE = 8;
    private final int ACTION_CHECK_UPDATE = 9;
    private final int ACTION_ABOUT = 10;
    private final int ACTION_LIVE_SETTINGS = 11;
    private final int ACTION_PERMISSION_SETTINGS = 12;
    private final int ACTION_ADDRESS = 13;

    /**
     * The single source of rows for `SettingsAdapter`. It holds `SettingItem`, `EmptyResult` and
     * `String` entries in display order.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Has no copy of its own. It reads positions and the count straight from `items`.
     */
    class SettingsAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    /**
     * One instance is created for the setting rows and another for the logout row. Both call back
     * into the enclosing activity.
     */
    class SettingsItemClickHandler implements LogoutDelegate.LogoutListener, SettingItemDelegate.SettingItemClickListener {

        @Override
        public void onLogout() {
            userLogout();
        }

        /**
         * Receives the `ACTION_*` code of the clicked row and calls the matching method. For
         * example, code 8 calls `clearCache`, which leads to the size dialog.
         */
        @Override
        public void onAvatarClick(int action) {
            switch (action) {
                case ACTION_PERSONAL_INFO:
                    toEditInfo();
                    break;
                case ACTION_ACCOUNT_SECURITY:
                    toAccountSecurity();
                    break;
                case ACTION_PRIVACY_SETTINGS:
                    toPrivacySettings();
                    break;
                case ACTION_MESSAGE_SETTINGS:
                    toMessageSettings();
                    break;
                case ACTION_VIP_SETTINGS:
                    toVipSettings();
                    break;
                case ACTION_PRIVACY_POLICY:
                    toPrivacyPolicy();
                    break;
                case ACTION_USER_POLICY:
                    toUserPolicy();
                    break;
                case ACTION_CLEAR_CACHE:
                    clearCache();
                    break;
                case ACTION_CHECK_UPDATE:
                    checkUpdate();
                    break;
                case ACTION_ABOUT:
                    toAbout();
                    break;
                case ACTION_LIVE_SETTINGS:
                    toLiveSetting();
                    break;
                case ACTION_PERMISSION_SETTINGS:
                    toPermissionSettings();
                    break;
                // The address list is opened through the router directly, with no helper method.
                case ACTION_ADDRESS:
                    Router.getInstance().toAddressList().from(SettingsActivity.this);
                    break;
                // Codes with no matching case are ignored.
                default:
                    break;
            }
        }
    }
}
