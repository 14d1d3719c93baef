/*
 * Processes analytics messages on the IntentService worker thread. start() packs a Serializable
 * Message into an Intent, and onHandleIntent unpacks it and hands it to dispatch, which routes by
 * the what code. A record message goes straight to uploadOrSave; an event message is wrapped in a
 * new LogRecord whose build() loads the device fields and drains previously stored events.
 * uploadOrSave sends at most once per 30-second window, judged by a static timestamp, and stores
 * everything else in the database. A failed upload writes the record's events back, so they go out
 * with a later event.
 */
package cc.zenbefen.dongjia.log;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.log.model.Event;
import cc.zenbefen.dongjia.log.model.LogRecord;
import cc.zenbefen.dongjia.log.model.Message;
import cc.zenbefen.dongjia.network.LogApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// log服务：处理数据库、上传等操作。
public class LogService extends IntentService {
    public static final int MSG_RECORD = 1;
    public static final int MSG_EVENT = 2;
    public static final int MSG_FLUSH = 3;

    static final String TAG = "LogService";

    /**
     * Static, so the throttle is shared across service instances in one process; it starts at 0,
     * which makes the first message in a process eligible for upload.
     */
    static long lastUploadTime = 0L;

    LocalBinder binder = new LocalBinder();

    public LogService() {
        super("LogService");
    }

    /**
     * Lets a client bound in the same process reach the service object and call dispatch directly,
     * which then runs on the caller's thread instead of the worker thread.
     */
    class LocalBinder extends Binder {
        LogService getService() {
            return LogService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Message message = (Message) intent.getSerializableExtra("message");
        if (message != null) {
            dispatch(message);
        }
    }

    public static void start(Context context, Message message) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra("message", message);
        context.startService(intent);
    }

    public void dispatch(Message message) {
        switch (message.what) {
            case MSG_RECORD:
                uploadOrSave((LogRecord) message.obj);
                break;
            case MSG_EVENT:
                Event event = (Event)message.obj;
                // build() reads the device fields and also removes all stored events from the
                // database, batching them with the new event.
                LogRecord record = new LogRecord(this);
                record.build();
                record.addEvent(event);
                uploadOrSave(record);
                break;
            default:
                break;
        }
    }

    // 距上次上传超过30秒才上传，否则先存入数据库
    public void uploadOrSave(LogRecord record) {
        // Example: last upload at 100000 ms and now at 125000 ms gives 25000, which is not above
        // 30000, so the record is saved instead.
        if( System.currentTimeMillis()-  lastUploadTime > 30000L ){
            upload(record);
        } else {
            LogUtils.log(TAG, "uploadRecord: save");
            record.saveEvent();
        }
    }

    public void upload(final LogRecord record) {
        LogUtils.log(TAG, "uploadRecord: " + record.toString());
        // The timestamp is set before the request finishes, so a failing request still holds back
        // uploads for the next 30 seconds.
        lastUploadTime = System.currentTimeMillis();
        LogApi.uploadRecord(record, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                LogUtils.log(TAG, "uploadRecord -> success");
            }

            @Override
            public void failure(RetrofitError error) {
                // Every event in the record goes back into the table, including those drained from
                // it by build(); on success nothing is kept.
                record.saveEvent();
                LogUtils.log(TAG, "uploadRecord -> failure");
            }
        });
    }
}
