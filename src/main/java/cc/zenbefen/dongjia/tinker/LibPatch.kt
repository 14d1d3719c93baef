/*
 * Decides at startup, from a patch-info request keyed by the manifest Tinker ID, whether a hot-fix
 * patch should be downloaded and installed, kept or removed. Patch state lives in the
 * "tinker_info" SharedPreferences: markPatchInstalled writes the installed Tinker ID and version,
 * and cleanTinkerPatch removes both before asking Tinker to clean its patch. The companion's init
 * creates the single instance on the main dispatcher, and the constructor does all the work inside
 * the fetch callback.
 */
package cc.zenbefen.dongjia.tinker

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log

import cc.zenbefen.dongjia.imageloadernew.UrlUtils
import cc.zenbefen.dongjia.lib.upload.FileDownloader
import cc.zenbefen.dongjia.lib.util.AppContext
import cc.zenbefen.dongjia.lib.util.DebugLog
import cc.zenbefen.dongjia.lib.util.FileUtils
import cc.zenbefen.dongjia.repository.AppRepository

import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reachable only through the companion's init, and building an instance starts the network
 * request.
 */
class LibPatch private constructor(context: Context) {

    /**
     * Opened on first use, which is the first read in the init block.
     */
    private val spf: SharedPreferences by lazy {
        context.getSharedPreferences("tinker_info", Context.MODE_PRIVATE)
    }

    init {
        val manifestTinkerId = ShareTinkerInternals.getManifestTinkerID(context)
        // Both stored values are read once before the request, so the callback compares against
        // these snapshots rather than the current preferences.
        val installTinkerId = spf?.getString(KEY_INSTALL_TINKER_ID, "")
        val patchInstallVersion = spf?.getString(KEY_PATCH_INSTALL_VERSION, "")
        DebugLog.debug(TAG, "$manifestTinkerId installedTinkerId:$installTinkerId patchInstallVersion:$patchInstallVersion")
        AppRepository.create(null).fetchPatchInfo(manifestTinkerId) {
            if (it.success) {
                DebugLog.debug(TAG, "manifestTinkerId:$manifestTinkerId installTinkerId:$installTinkerId newTinkerId:${it.data.newTinkerId}")
                // Acts only when the server enables patching, except that debug builds always go
                // ahead.
                if (it.data.isPatchStatus || AppContext.isDebug()) {
                    // A forced revert wins over any new Tinker ID in the same response.
                    if (it.data.isForceRevert) {
                        if (patchInstallVersion?.contains("6.0.5") == true && !installTinkerId?.contains("")!!) {
                            DebugLog.debug(TAG, "")
                            cleanTinkerPatch(context)
                        }
                    } else if (!TextUtils.isEmpty(it.data.newTinkerId)) {
                        // A stored version containing "6.0.5" counts as already patched. The ID
                        // check is a substring match, so a stored "abc_1" with a new ID "abc"
                        // counts as installed, while any other ID clears the local patch.
                        if (patchInstallVersion?.contains("6.0.5") == true) {
                            if (installTinkerId?.contains(it.data.newTinkerId)!!) {
                                DebugLog.debug(TAG, "补丁已经安装,无需再次安装,versionName:$patchInstallVersion installTinkerId:$installTinkerId")
                            } else {
                                DebugLog.debug(TAG, "$installTinkerId 与下发不一致 :${it.data.newTinkerId} 清除本地安装补丁")
                                cleanTinkerPatch(context)
                            }
                        } else {
                            // With no recorded patch, the file is downloaded into a "path" folder
                            // under the external cache and named "<newTinkerId>.apk".
                            val path = FileUtils.getExternalCacheDir(context)
                            var pathFile = File(path, "path")
                            if (!pathFile.exists()) {
                                pathFile.mkdirs()
                            }
                            val path2 = String.format("%s.apk", it.data.newTinkerId)
                            val file: File? = File(pathFile, path2)
                            FileDownloader.create().downloadToFile(UrlUtils.resolveUrl(it.data.downloadUrl), pathFile.absolutePath, file?.name, object : FileDownloader.DownloadCallback {

                                override fun onProgress(progress: Long, total: Long) {}
                                override fun onSuccess(path: String) {

                                    try {
                                        DebugLog.debug(TAG, "${it.data.newTinkerId} path:$path")
                                        // The ID is recorded before Tinker receives the file, so
                                        // an exception here is only logged and the record stays.
                                        markPatchInstalled(it.data.newTinkerId, "")
                                        TinkerInstaller.onReceiveUpgradePatch(context, path)
                                    }catch (e: Exception){
                                        Log.e(TAG,e.message,e)
                                    }
                                }

                                // A failed download is only logged, and nothing retries it until
                                // the next init.
                                override fun onFailure(e: String?) {
                                    DebugLog.debug(TAG, "补丁下载失败:$e")
                                }
                            })
                        }
                    }
                }
            } else {
                // An unsuccessful response leaves the installed patch and preferences untouched.
                DebugLog.debug(TAG, "无需安装补丁")
            }
        }
    }

    /**
     * Writes both keys in one edit, and apply commits them asynchronously.
     */
    private fun markPatchInstalled(newTinkerId: String, versionName: String) {

        spf?.edit()
                ?.putString(KEY_INSTALL_TINKER_ID, newTinkerId)
                ?.putString(KEY_PATCH_INSTALL_VERSION, versionName)
                ?.apply()
    }

    /**
     * Clears the stored record first, then removes the patch through Tinker.
     */
    private fun cleanTinkerPatch(context: Context) {

        spf?.edit()
                ?.remove(KEY_PATCH_INSTALL_VERSION)
                ?.remove(KEY_INSTALL_TINKER_ID)
                ?.apply();

        Tinker.with(context).cleanPatch();
    }

    companion object {

        private const val KEY_INSTALL_TINKER_ID = "install_tinker_id"
        private const val KEY_PATCH_INSTALL_VERSION = "patch_install_version"
        private const val TAG = "Tinker.LibPatch"

        /**
         * Read and set only inside coroutines on the main dispatcher, so the null check and the
         * assignment run on the main thread.
         */
        private var libPatch: LibPatch? = null

        @JvmStatic
        fun init(context: Context) {
            // Returns at once, and the instance is created when the main dispatcher runs this
            // coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                if (libPatch == null) {
                    libPatch = LibPatch(context)
                }
            }
        }
    }
}
