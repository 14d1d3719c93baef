/*
 * Backs the settings screen: most rows open another screen, the cache row deletes the cache
 * directory after confirmation, and the logout row calls the server and then clears the local
 * login state. Checking for updates first asks the system DownloadManager whether a saved download
 * is still active, then queries the server and shows a custom dialog when a newer, already
 * released version exists. The updateDialog field is shared by that dialog and the two
 * onEventMainThread handlers, which write download progress into it and close it when the download
 * completes.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.AppUtils;
import cc.zenbefen.dongjia.Utils.FileUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.event.DownloadCompleteEvent;
import cc.zenbefen.dongjia.event.DownloadProgressEvent;
import cc.zenbefen.dongjia.http.exception.NetworkException;

import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.libmodule.storage.StorageUtils;
import cc.zenbefen.dongjia.manager.LoginManager;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.AppUpdateResponse;
import cc.zenbefen.dongjia.network.rx.NetworkSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.setting.view.activity.AboutActivity;
import cc.zenbefen.dongjia.ui.AccoutSettings.AccountSecurityActivity;
import cc.zenbefen.dongjia.update.UpdateService;
import cc.zenbefen.dongjia.update.VersionUtils;
import cc.zenbefen.dongjia.widget.SettingItemView;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.IOException;

import retrofit.client.Response;

import rx.Observable;
import rx.functions.Func1;

public class SettingsActivity extends BaseActivity {

    @Bind(R.id.item_about)
    SettingItemView mItemAbout;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    /**
     * Holds the most recent update dialog. It is null until showUpdateDialog first runs, so both
     * event handlers check it for null and visibility before touching it.
     */
    private AlertDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // bindViews must run before initTitleBar, because the title bar and the version hint read
        // the bound fields mTitleLayout and mItemAbout.
        bindViews();
        initTitleBar();
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_system_setting))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
        // The about row's hint shows the installed version name, formatted into the
        // content_version string.
        mItemAbout.setHint(getString(R.string.content_version, AppUtils.getVersionName(SettingsActivity.this)));
    }

    @OnClick(R.id.item_account_security)
    void security() {
        ActivityRouter.with(this).to(AccountSecurityActivity.class).start();
    }

    @OnClick(R.id.item_privacy)
    void privacy() {
        ActivityRouter.with(this).to(PrivacyActivity.class).start();
    }

    @OnClick(R.id.item_im)
    void imnotifi() {
        ActivityRouter.with(this).to(IMNotifiSwitchActivity.class).start();
    }

    @OnClick(R.id.item_feedback)
    public void feedback() {
        ActivityRouter.with(this).to(FeedbackActivity.class).start();
    }

    @OnClick(R.id.item_about)
    public void about() {
        ActivityRouter.with(this).to(AboutActivity.class).start();
    }

    @OnClick(R.id.item_clear)
    public void clear() {
        // Deletion waits for confirmation: only the positive button starts it, and the negative
        // button just closes the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(R.string.dialog_clear)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        try {
                            // getCacheDir can throw an IOException, which the catch below handles;
                            // a null directory skips deletion, and no toast is shown.
                            File cacheDir = StorageUtils.getCacheDir(SettingsActivity.this);
                            if (cacheDir != null) {
                                // The delete happens inside map, so it runs only once the
                                // observable is subscribed below, and the same File is then passed
                                // on to onNext.
                                Observable<File> observable = Observable.just(cacheDir).map(new Func1<File, File>() {
                                    @Override
                                    public File call(File file) {
                                        FileUtils.deleteFile(file);
                                        return file;
                                    }
                                });
                                observable.compose(new RxMainThreadTransformer()).subscribe(new ApiSubscriber(SettingsActivity.this) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleClearResult((File) o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        SettingsActivity.this.showToast(getString(R.string.notice_clear_success));
                                    }

                                    // Passes the file to ApiSubscriber's own onNext before the
                                    // toast, so the base class still handles the result.
                                    public void handleClearResult(File file) {
                                        super.onNext(file);
                                        SettingsActivity.this.showToast(getString(R.string.notice_clear_success));
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.notice_clear_success));
                        }
                    }
                }).show();
    }

    /**
     * A total of -1 is skipped, so the percentage is never computed from it.
     */
    public void onEventMainThread(DownloadProgressEvent event) {
        if (event.total == -1) {
            return;
        }
        // Progress is written only while the dialog is showing; events that arrive before any
        // dialog exists, or after it is dismissed, are dropped.
        if (updateDialog != null && updateDialog.isShowing()) {
            TextView textView = updateDialog.findViewById(R.id.textview_content);
            // The ratio times 100 is cast to int, dropping any fraction, and fills the progress
            // text in the dialog's textview_content.
            int progress = (int) (event.downloaded / event.total * 100.0F);
            textView.setText(getString(R.string.dialog_download_progress, progress));
        }
    }

    /**
     * A completed download only closes the dialog if it is still up.
     */
    public void onEventMainThread(DownloadCompleteEvent event) {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    private boolean isDownloading() {
        // The download id comes from UpdateService's saved value; -1 means none is saved, which
        // counts as not downloading.
        long downloadId = UpdateService.getSavedDownloadId(this);
        if (downloadId != -1) {
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterById(downloadId);
            Cursor cursor = manager.query(query);
            // With no cursor, no status column or no row, the result is false; an empty cursor
            // leaves status at -1, which matches none of the three states.
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (columnIndex != -1) {
                        int status = -1;
                        if (cursor.moveToFirst()) {
                            status = cursor.getInt(columnIndex);
                        }
                        // Paused, pending and running all count as in progress, so even a paused
                        // download blocks a new check; finished or failed downloads do not.
                        return status == DownloadManager.STATUS_PAUSED ||
                                status == DownloadManager.STATUS_PENDING
                                || status == DownloadManager.STATUS_RUNNING;
                    }
                } finally {
                    // The finally block closes the cursor on every path out of the try, including
                    // the return above.
                    cursor.close();
                }
            }
        }
        return false;
    }

    @OnClick(R.id.item_check_update)
    public void checkUpdate() {
        // The early return keeps a second download from starting while the saved one is still
        // unfinished.
        if (isDownloading()) {
            showToastRes(R.string.toast_downloading);
            return;
        }
        new ApiClient(SettingsActivity.this).updateApi()
                .checkVersion(0, new ApiCallback() {
                    @Override
                    public void success(Object appUpdateResponse, Response response) {
                        handleUpdateResponse((AppUpdateResponse) appUpdateResponse, response);
                    }
                });
    }

    void handleUpdateResponse(AppUpdateResponse appUpdateResponse, Response response) {
        // The response can arrive after the user has left, so a finishing activity shows neither a
        // toast nor a dialog.
        if (isFinishing()) return;

        // A missing response or a missing res is treated as already up to date.
        if (appUpdateResponse == null || appUpdateResponse.res == null) {
            showToastRes(R.string.toast_latest_version);
            return;
        }

        AppUpdateResponse.AppVersion version = appUpdateResponse.res;
        // 本地和服务器比较版本号
        boolean needUpdate = VersionUtils.isNewer(AppConfig.VERSION_NAME, version.version);
        // updatetm is compared with currentTimeMillis after multiplying by 1000, which treats it
        // as seconds; for example, 5 becomes 5000 ms. The 1000L keeps the product a long. The
        // dialog appears only when the version is newer and this release time has already passed.
        boolean dateAllow = (System.currentTimeMillis() > (version.updatetm * 1000L));
        if (needUpdate && dateAllow) {
            showUpdateDialog(version);
        } else {
            showToastRes(R.string.toast_latest_version);
        }
    }

    private void showUpdateDialog(final AppUpdateResponse.AppVersion version) {
        // Each call builds a new dialog that cannot be cancelled and replaces the field, so the
        // event handlers always update the newest one.
        updateDialog = new androidx.appcompat.app.AlertDialog.Builder(
                this, R.style.app_update)
                .setCancelable(false).create();
        // show comes before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier. The findViewById calls below depend on
        // this custom layout.
        updateDialog.show();
        updateDialog.setContentView(R.layout.activity_updatedialog);
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The dialog is not cancelable, so back would otherwise do nothing; this listener
                // dismisses it instead. Returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    updateDialog.dismiss();
                }
                return false;
            }
        });
        TextView tv_version = updateDialog
                .findViewById(R.id.tv_version);
        TextView tv_size = updateDialog
                .findViewById(R.id.tv_size);
        TextView tv_log = updateDialog
                .findViewById(R.id.tv_log);
        if (version != null) {
            // size holds a byte count as a string, and dividing by 1E6 gives decimal megabytes.
            // For example, "15728640" becomes 15.72864, shown as "15.73M" by %.2f.
            double MB = Double.parseDouble(version.size) / 1E6;
            tv_version.setText("最新版本:" + version.version);
            tv_size.setText("新版本大小:" + String.format("%.2f", MB) + "M");
            tv_log.setText(version.description);
        }
        TextView tv_update = updateDialog
                .findViewById(R.id.tv_update);
        TextView tv_cancel = updateDialog
                .findViewById(R.id.tv_cancel);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no network or no version, the tap does nothing and the dialog stays
                // unchanged.
                if (NetworkUtils.isNetworkConnected(SettingsActivity.this) && version != null) {
                    // Swaps the buttons for the progress area and starts the text at 0, so later
                    // DownloadProgressEvent updates have a visible field to write into.
                    updateDialog.findViewById(R.id.download_progress)
                            .setVisibility(View.VISIBLE);
                    updateDialog.findViewById(R.id.buttons)
                            .setVisibility(View.GONE);
                    TextView textView = updateDialog
                            .findViewById(R.id.textview_content);
                    textView.setText(updateDialog.getContext().getString(R.string.dialog_download_progress, 0));
                    Intent intent = new Intent(SettingsActivity.this, UpdateService.class);
                    // The AppVersion travels to UpdateService as an Intent extra named "version".
                    intent.putExtra("version", version);
                    startService(intent);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel only dismisses the dialog. The field still points at it, but the event
                // handlers skip it because it is no longer showing.
                updateDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.item_logout)
    public void logout() {
        // The logout response passes through ResponseTransformer and then RxMainThreadTransformer
        // before it reaches the subscriber.
        ApiClient.logout()
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new NetworkSubscriber(SettingsActivity.this) {

                    @Override
                    public void onNext(Object response) {
                        // The success value is cast to Void and carries nothing; the toast and the
                        // clearing of local login state follow.
                        handleLogoutSuccess((Void) response);
                    }

                    void handleLogoutSuccess(Void response) {
                        SettingsActivity.this.showToastRes(R.string.notice_logout_success);
                        LoginManager.clearLoginState();
                    }

                    @Override
                    protected void onNetworkError(NetworkException e) {
                        // A network error also shows the logout toast and clears the local login
                        // state, so the user is logged out locally even when the server call does
                        // not get through.
                        super.onNetworkError(e);
                        SettingsActivity.this.showToastRes(R.string.notice_logout_success);
                        LoginManager.clearLoginState();
                    }

                    @Override
                    protected boolean shouldShowError() {
                        return false;
                    }
                });
    }
}
