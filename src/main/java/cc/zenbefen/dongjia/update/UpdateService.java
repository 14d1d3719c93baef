/*
 * Downloads an app update through the system DownloadManager and opens the installer when the
 * download finishes. Each start command reads an AppVersion extra, removes the download recorded
 * earlier in SharedPreferences, enqueues the new one and saves its id. It then polls progress on a
 * background thread that posts DownloadProgressEvent. A receiver registered in onCreate forwards
 * download-complete broadcasts to a main-thread handler. The handler acts only when the id matches
 * the saved one: it posts DownloadCompleteEvent, opens the APK when its package and signatures
 * match the installed app, and stops the service.
 */
package cc.zenbefen.dongjia.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import cc.zenbefen.dongjia.event.DownloadCompleteEvent;
import cc.zenbefen.dongjia.event.DownloadProgressEvent;
import cc.zenbefen.dongjia.network.response.AppUpdateResponse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;

/**
 * 更新服务
 */
public class UpdateService extends Service {

	/**
	 * Intent extra key for the serialized AppVersion that startDownload reads.
	 */
	public static final String KEY_VERSION = "version";

	/**
	 * SharedPreferences 名称，用于保存下载记录
	 */
	public static final String PREFS_NAME = "UpdateService";

	/**
	 * 当前APP最新更新的版本仍在下载，保存的记录着最新版的下载信息ID，在SharePrefrences中的KEY
	 */
	public static final String KEY_LAST_DOWNLOAD_REFERENCE =
		"LAST_DOWNLOAD_REFERENCE";

	private static final int MSG_DOWNLOAD_COMPLETE = 2;

	/**
	 * Registered in onCreate and unregistered in onDestroy; null means no receiver is registered.
	 */
	private BroadcastReceiver downloadReceiver;
	private DownloadManager downloadManager;


	/**
	 * Built on the thread that creates the service, the main thread, so completion handling runs
	 * there rather than in the receiver.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//如果下载完成 安装APK
				case MSG_DOWNLOAD_COMPLETE:
					// Completions of other downloads, including one replaced by a newer start,
					// don't match the saved id and are ignored.
					Long refId = (Long) msg.obj;

					// 判断最新的版本是否下载完毕，在进行下一步的安装
					if (refId == getSavedDownloadId(UpdateService.this)) {
						EventBus.getDefault().post(new DownloadCompleteEvent());
						openDownloadedApk(UpdateService.this, downloadManager, refId);
						// Stopping the service leads to onDestroy, which unregisters the receiver.
						UpdateService.this.stopSelf();
					}
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		//获取下载管理器
		downloadManager =
			(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		//生成下载完成广播
		if (downloadReceiver == null) {
			downloadReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					//接收到下载完成广播
					if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
						// A broadcast without the extra yields 0.
						long downloadCompletedId = intent.getLongExtra(
							DownloadManager.EXTRA_DOWNLOAD_ID, 0);
						Message msg =
							handler.obtainMessage(MSG_DOWNLOAD_COMPLETE);
						msg.obj = downloadCompletedId;
						handler.sendMessage(msg);
					}
				}
			};
			//生成意向类型
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			//注册接受下载完成广播
			registerReceiver(downloadReceiver, intentFilter);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startDownload(intent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销广播
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected void startDownload(Intent intent) {

		// A null intent or a missing version extra enqueues nothing.
		if (intent != null) {
			AppUpdateResponse.AppVersion version =
				(AppUpdateResponse.AppVersion) intent.
					getSerializableExtra(KEY_VERSION);

			if (version != null) {
				// 移除上次的更新记录
				removeLastDownload(this);

				Uri resource = Uri.parse(version.url);
				// The name is "dongjia-" followed by the version object's string form and ".apk".
				String destFileName = "dongjia" +
					"-" + version + ".apk";


				DownloadManager.Request request =
					new DownloadManager.Request(resource);

				// Uses the public Downloads folder when external storage is mounted, otherwise the
				// app's own external files directory.
				if (Environment.MEDIA_MOUNTED.equals(
					Environment.getExternalStorageState())) {
					request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, destFileName);
				} else {
					request.setDestinationInExternalFilesDir(this,
						Environment.DIRECTORY_DOWNLOADS, destFileName);
				}
				long downloadRef = downloadManager.enqueue(request);

				// Saved before tracking starts, so the completion handler can recognise this
				// download.
				saveDownloadId(this, downloadRef);


				trackDownloadProgress(downloadManager, downloadRef);
			}
		}
	}

	private void trackDownloadProgress(final DownloadManager downloadManager,
		final long downloadId) {
		// A one-element array lets the thread update the last post time; starting at 0 makes the
		// first poll always post.
		final long[] lastPost = new long[]{0};
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean down = true;
				// Runs until the status is successful or failed, or until the record can no longer
				// be found.
				while (down) {
					DownloadManager.Query q = new DownloadManager.Query();
					q.setFilterById(downloadId);
					Cursor cursor = downloadManager.query(q);
					// 下载记录已不存在时停止轮询
					if (cursor == null) {
						break;
					}
					if (!cursor.moveToFirst()) {
						cursor.close();
						break;
					}
					int bytes_downloaded = cursor.getInt(cursor.
						getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					int bytes_total = cursor.getInt(cursor.
						getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (status == DownloadManager.STATUS_SUCCESSFUL
						|| status == DownloadManager.STATUS_FAILED) {
						// The loop still posts progress for this last row before it exits.
						down = false;
					}

					long now = System.currentTimeMillis();

					// At most one progress event per 500 ms: polls at t, t+200 and t+600 post only
					// at t and t+600.
					if (now - lastPost[0] > 500) {
						lastPost[0] = now;
						EventBus.getDefault().post(new DownloadProgressEvent(bytes_downloaded, bytes_total));
					}

					cursor.close();
				}
			}
		}).start();
	}

	private void removeLastDownload(final Context context) {
		// 移除上次的更新记录
		SharedPreferences sp =
			context.getSharedPreferences(
				UpdateService.PREFS_NAME, MODE_PRIVATE);

		long lastDownloadId = sp.getLong(
			UpdateService.KEY_LAST_DOWNLOAD_REFERENCE, -1);

		// Only ids above 0 are removed; -1 is the default when nothing is saved.
		if (lastDownloadId > 0) {
			downloadManager.remove(lastDownloadId);

			sp.edit().
				remove(UpdateService.KEY_LAST_DOWNLOAD_REFERENCE).
				commit();
		}
	}

	public static void saveDownloadId(Context context, long downloadId) {
		// 保存下载记录，应该保存在SharedPreference中
		context.getSharedPreferences(
			PREFS_NAME, MODE_PRIVATE).
			edit().
			putLong(KEY_LAST_DOWNLOAD_REFERENCE, downloadId).
			commit();
	}

	/**
	 * Returns -1 when no download has been saved.
	 */
	public static long getSavedDownloadId(Context context) {
		return context.getSharedPreferences(
			PREFS_NAME, MODE_PRIVATE).
			getLong(KEY_LAST_DOWNLOAD_REFERENCE, -1);
	}

	/**
	 * 安装APK文件
	 * 根据manager和downloadId 获取下载的APK文件绝对路径，然后启动安装
	 */
	private static void openDownloadedApk(
		final Context context,
		final DownloadManager manager,
		final long downloadedPackageId) {
		Intent versionUpdateIntent = new Intent(Intent.ACTION_VIEW);
		File apkFile = getDownloadedFile(context, manager, downloadedPackageId);

		// When the file is missing or fails the check nothing opens, though the handler still
		// stops the service.
		if (apkFile != null && isSignedLikeInstalledApp(context, apkFile)) {

			versionUpdateIntent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
			versionUpdateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(versionUpdateIntent);
		}
	}

	/**
	 * Reads the archive's package name and signatures and compares them with the installed
	 * package's; missing data, another package name or a failed lookup all give false.
	 */
	private static boolean isSignedLikeInstalledApp(Context context, File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
			apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
			|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
				context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
				&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 根据downloadId 获取下载的APK文件绝对路径
	 */
	public static File getDownloadedFile(final Context context,
		final DownloadManager manager, final long downloadId) {
		Uri uri = null;
		// -1 is the "nothing saved" value, so it skips the query and returns null.
		if (downloadId != -1L) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			// Only a finished download yields a file; pending or failed ones give null.
			query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
			Cursor c = manager.query(query);
			if (c != null) {
				if (c.moveToFirst()) {
					int uriIndex =
						c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
					String uriString = c.getString(uriIndex);
					if (!TextUtils.isEmpty(uriString)) {
						uri = Uri.parse(uriString);
					}
				}
				c.close();
			}
		}

		if (uri == null) {
			return null;
		} else {
			return new File(uri.getPath());

		}
	}
}
