/*
 * Stamps trace records with time and device data and passes each one to a single registered
 * listener. Records come from the interceptor, from uncaught crashes, and from logThrowable and
 * logMessage. init must run first. It stores the Application, the start time used for usage time
 * and the DeviceInfo, and installs its own uncaught-exception handler in front of the existing
 * one. All state lives in static fields shared with the one lazily created instance. Separately,
 * an MMKV meta store named trace-log-list maps day keys to creation times, and each day key names
 * its own store of records, which can be exported to a file or cleared.
 */
package cc.zenbefen.dongjia.trace.lib;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * 接口流水轨迹管理器
 */
public class TraceManager {

    private static Application application;
    private static Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Set by init. dispatchRecord subtracts it to get usage time, so without init it stays 0 and
     * usage time equals the current epoch milliseconds.
     */
    private static long startTimeMillis;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TraceManager instance;
    private static DeviceInfo deviceInfo;
    /**
     * Only one listener is held: setRecordListener replaces any earlier one, and null makes
     * dispatching drop records.
     */
    private static RecordListener recordListener;

    private TraceManager() {
    }

    public static TraceManager getInstance() {
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        Log.e("Trace", "init");
        TraceManager.application = application;
        startTimeMillis = System.currentTimeMillis();
        deviceInfo = DeviceInfo.create(application);
        // Installed only while defaultExceptionHandler is null. The handler found at that point is
        // kept so that crashes are passed on to it after being recorded.
        if(defaultExceptionHandler == null) {
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaughtException(t, e));
        }
    }

    /**
     * 异常记录方式
     */
    private static void handleUncaughtException(Thread t, Throwable e) {
        // The crash is dispatched before the previous handler runs, because that handler may end
        // the process.
        getInstance().logThrowable(e);
        defaultExceptionHandler.uncaughtException(t, e);
    }

    @Deprecated
    public void disable() {
    }

    public static void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    /**
     * 记录堆栈信息
     *
     * @param throwable {@link Throwable}
     */
    public void logThrowable(Throwable throwable) {
        // Every throwable gets level 3, and Log.getStackTraceString turns it into the record text.
        String errorRecord = Log.getStackTraceString(throwable);
        TraceRecord log = new TraceRecord(3);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorRecord(errorRecord);
        log.setLogStack(errorInfo);
        dispatchRecord(log);
    }

    /**
     * @param level       等级
     * @param errorRecord 堆栈信息
     * @param info        额外信息
     */
    public void logMessage(int level, String errorRecord, String info) {
        // The level is passed through unchecked; errorRecord and info land in separate ErrorInfo
        // fields.
        TraceRecord log = new TraceRecord(level);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorRecord(errorRecord);
        errorInfo.setErrorInfo(info);
        log.setLogStack(errorInfo);
        dispatchRecord(log);
    }

    /**
     * 派发记录
     */
    void dispatchRecord(TraceRecord log) {
        TraceData baseInfo = new TraceData();
        baseInfo.setCurrentTime(System.currentTimeMillis());
        // Usage time is measured from init. For example, init at 1000000 and dispatch at 1005000
        // give 5000 ms. The three clock reads are separate, so the values can differ slightly.
        baseInfo.setUsageTime(System.currentTimeMillis() - startTimeMillis);

        baseInfo.fillFrom(deviceInfo);
        log.setBaseInfo(baseInfo);
        log.setTimestamp(System.currentTimeMillis());

        // Read into a local so that a setRecordListener(null) from another thread between the
        // check and the call cannot cause a NullPointerException.
        RecordListener listener = recordListener;
        if (listener != null) {
            listener.onRecord(log);
        }
    }

    private String ensureDailyLogKey() {
        // Returns the key for today's store, which is trace-log- plus DateUtils2's current date. A
        // new key is registered with its creation time. Before that, if 7 or more keys exist, the
        // oldest store is cleared and dropped, so 7 stored days plus a new day still leave 7 keys.
        MMKV metaStore = MMKV.mmkvWithID("trace-log-list");

        String[] allKeys = metaStore.allKeys();
        String today = "trace-log-" + DateUtils2.getCurrentDate();
        if (allKeys != null) {
            if (metaStore.containsKey(today)) {
                return today;
            }

            if (allKeys.length >= 7) {
                String key = findOldestLogKey();
                if (!TextUtils.isEmpty(key)) {
                    clearStore(key);
                    metaStore.removeValueForKey(key);
                }
            }
            metaStore.putLong(today, System.currentTimeMillis());
        } else {
            metaStore.putLong(today, System.currentTimeMillis());
        }

        return today;
    }

    /**
     * 取出本地的Loggers
     */
    private String exportLogs() throws Exception {
        // Writes each record of each day store listed in the meta store into one UTF-8 file in the
        // app files directory, one record per line, and returns the file path; returns null when
        // the meta store has no keys.
        MMKV metaStore = MMKV.mmkvWithID("trace-log-list");

        String[] allKeys = metaStore.allKeys();
        if (allKeys == null) {
            return null;
        }

        String path = application.getFilesDir().toString() + "/trace-log-" + DateUtils2.getCurrentDate() + ".log";

        // Without append mode, this replaces any earlier export made on the same date.
        FileOutputStream fos = new FileOutputStream(path);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
        for (String key : allKeys) {
            MMKV store = MMKV.mmkvWithID(key);
            String[] allRecordKeys = store.allKeys();
            if (allRecordKeys == null) {
                continue;
            }

            for (String recordKey : allRecordKeys) {

                try {
                    outputStreamWriter.append(store.decodeString(recordKey));
                    outputStreamWriter.append("\n");
                } catch (Exception e) {
                    // A failing record is printed and skipped, so one bad entry does not stop the
                    // export.
                    e.printStackTrace();
                }
            }
        }
        // Closing the writer flushes its buffered text into the file before the path is handed
        // back.
        outputStreamWriter.close();
        fos.close();

        return path;
    }

    private String findOldestLogKey() {
        // Returns the key with the smallest stored time below the current time. For example, times
        // 100, 50 and 80 pick the key holding 50. Returns null if no time is below now.
        MMKV metaStore = MMKV.mmkvWithID("trace-log-list");

        String[] allKeys = metaStore.allKeys();
        String keyName = null;
        long current = System.currentTimeMillis();
        for (String key : allKeys) {
            long atTimeMillis = metaStore.getLong(key, 0);
            if (current > atTimeMillis) {
                current = atTimeMillis;
                keyName = key;
            }
        }
        return keyName;
    }

    public void clearAllLogs() {
        // Day stores are cleared first; the meta store is cleared last so its key list stays valid
        // during the loop.
        MMKV metaStore = MMKV.mmkvWithID("trace-log-list");
        String[] allKeys = metaStore.allKeys();
        if (allKeys == null) {
            return;
        }
        for (String key : allKeys) {
            clearStore(key);
        }
        clearStore("trace-log-list");
    }

    private void clearStore(String key) {
        // After clearAll, the store's file and its .crc file under MMKV's root directory are
        // deleted. File.delete only returns false on failure and nothing here checks it.
        MMKV.mmkvWithID(key).clearAll();
        deleteStoreFiles(key);
    }

    private void deleteStoreFiles(String key) {
        try {
            File kF = new File(MMKV.getRootDir() + "/" + key);
            kF.delete();

            File kCrc = new File(MMKV.getRootDir() + "/" + key + ".crc");
            kCrc.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called synchronously on the thread that ran dispatchRecord, which may be an OkHttp call
     * thread or a crashing thread.
     */
    public interface RecordListener {
        void onRecord(TraceRecord record);
    }
}
