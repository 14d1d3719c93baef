/*
 * Each network call fills its own MutableLiveData through SettingRepository, and screens observe
 * those through read-only getters. The cache work runs directly on the app's internal cache folder
 * and on the external one when it exists. clearCacheData adds up their sizes recursively and posts
 * a formatted string. clearCache deletes everything inside the folders but keeps the folders, then
 * posts success. needUpdate is a plain field, not LiveData, so isNeedUpdate shows the server's
 * value only after loadData's request has finished.
 */
package cc.zenbefen.dongjia.setting.viewmodel;

import android.text.format.Formatter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.setting.api.SettingRepository;
import cc.zenbefen.dongjia.setting.datamodel.AppVersionCheckBean;
import cc.zenbefen.dongjia.setting.datamodel.NicknameModifyLimit;

/**
 * Settings screen: version check, cache size and clearing, the live bidder-animation flag, and
 * the nickname change limit.
 */
public class VersionCheckViewModel extends DisposableViewModel {

    private final SettingRepository repository = SettingRepository.newInstance(disposables);

    private final MutableLiveData<Result2<AppVersionCheckBean>> versionCheckData = new MutableLiveData<>();
    /**
     * The cache size, formatted for display.
     */
    private final MutableLiveData<Result2<String>> versionNameData = new MutableLiveData<>();
    private final MutableLiveData<Result2<EmptyResult>> updateResultData = new MutableLiveData<>();
    private final MutableLiveData<Result2<NicknameModifyLimit>> configData = new MutableLiveData<>();

    /**
     * Whether the live room shows the bidder animation; loaded by loadData, changed by the live
     * settings screen.
     */
    private boolean needUpdate = true;

    public LiveData<Result2<AppVersionCheckBean>> getVersionCheckData() {
        return versionCheckData;
    }

    public LiveData<Result2<String>> getVersionNameData() {
        return versionNameData;
    }

    public LiveData<Result2<EmptyResult>> getUpdateResultData() {
        return updateResultData;
    }

    public LiveData<Result2<NicknameModifyLimit>> getConfigData() {
        return configData;
    }

    public void checkVersion() {
        repository.fetchVersion(versionCheckData::setValue);
    }

    public void loadData() {
        repository.fetchEffectSetting(result -> {
            if (result.success && result.data != null) {
                // Both flags must be true: the button flag on with show off gives false. A failed
                // or empty answer keeps the old value, which starts as true.
                needUpdate = result.data.isOfferDynamicEffectButton() && result.data.isShow();
            }
        });
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void loadConfig() {
        repository.fetchNameModifyStatus(configData::setValue);
    }

    /**
     * Measures the app's cache folders and posts the size to getVersionNameData.
     */
    public void clearCacheData() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        // formatFileSize turns the byte total into short text in the app's locale, such as a value
        // in kB or MB.
        versionNameData.setValue(new SuccessResult<>(Formatter.formatFileSize(AppContext.getApplication(), size)));
    }

    /**
     * Deletes the contents of the cache folders and posts to getUpdateResultData.
     */
    public void clearCache() {
        // Only the folders' children are deleted, so the cache folders themselves remain.
        for (File dir : cacheDirs()) {
            File[] children = dir.listFiles();
            // listFiles returns null for a missing or unreadable folder, which is then skipped.
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        updateResultData.setValue(new SuccessResult<>(new EmptyResult()));
    }

    private static File[] cacheDirs() {
        File external = AppContext.getApplication().getExternalCacheDir();
        File internal = AppContext.getApplication().getCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; then only the
        // internal folder is used.
        return external != null ? new File[]{internal, external} : new File[]{internal};
    }

    private static long sizeOf(File file) {
        // A file counts its length, and a folder counts the sum of its children, recursively; a
        // folder holding files of 10 and 20 bytes counts 30.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete cannot remove a non-empty folder; for a
        // plain file listFiles returns null, so only the file itself is deleted.
        file.delete();
    }
}
