/*
 * Publishes rich-post drafts in the background. Each draft becomes an UploadRichPostTask, kept in
 * a static map by draft cid and run on a single-thread executor, so uploads go one at a time. Task
 * callbacks and pauses store the state on the task and announce it as a local ACTION_UPLOADING
 * broadcast carrying the cid and a STATE_ constant. resumeTasks, restartUpload and resumeUpload
 * build new tasks from old ones rather than resubmitting them. When connectivity moves off wifi
 * while uploads exist, every task is paused and a system-alert dialog offers to resume them.
 */
package cc.zenbefen.dongjia.service;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.view.ContextThemeWrapper;
import android.view.WindowManager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.RichPost;

import com.common.utils.net.NetUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import litesuits.common.utils.DialogUtil;

public class PublishRichPostService extends Service {

    public static final String ACTION_UPLOADING = "cc.zenbefen.dongjia.PublishRichPostService.ACTION_UPLOADING";
    public static final String ACTION_CANCEL_PUBLISH = "cc.zenbefen.dongjia.UploadRichPostTask.ACTION_CANCEL_PUBLISH";

    public static final String KEY_CID = "intent_key_cid";
    public static final String KEY_STATE = "intent_key_state";
    public static final String KEY_DRAFT = "draft";
    public static final String KEY_PAUSE_LIST = "intent_key_pauselist";

    public static final int STATE_WAITING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_UPLOADING = 2;
    public static final int STATE_DONE = 3;

    /**
     * Static, so it is shared by every instance and by the static add, remove and get helpers; it
     * holds one task per cid, and adding a second task for a cid replaces the first.
     */
    private static ConcurrentMap<String, UploadRichPostTask> uploadTasks = new ConcurrentHashMap<>();
    private static final Object lock = new Object();


    private ExecutorService executor;
    private final ServiceBinder binder = new ServiceBinder();

    private LocalBroadcastManager broadcastManager;

    Dialog dialog;
    /**
     * The type seen at the last connectivity broadcast, starting as wifi; the receiver compares
     * against it before updating it.
     */
    int networkType = ConnectivityManager.TYPE_WIFI;

    //监听网络变化
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int currentType = NetUtils.getNetworkType(context);
                // Example: wifi to mobile data matches, since the previous type is wifi and the
                // current one differs and is not wifi, so the dialog appears if tasks exist.
                // Mobile to wifi does not match, so tasks paused earlier stay paused until
                // resumed.
                if (networkType == ConnectivityManager.TYPE_WIFI &&
                        currentType != networkType &&
                        currentType != ConnectivityManager.TYPE_WIFI) {
                    LogUtils.debug("网络状态切换 " + "上传队列个数:" + uploadTasks.size());
                    if(!uploadTasks.isEmpty()) {
                        showResumeDialog(context);
                    }
                }
                networkType = NetUtils.getNetworkType(context);
            }
        }
    };

    public void showResumeDialog(Context context) {
        // Tasks are paused before the dialog appears, so uploads stop whichever button is chosen;
        // the negative button has no listener and leaves them paused.
        final List<UploadRichPostTask> tasks = pauseAllTasks();
        dialog = createDialog(this, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                VdsAgent.onClick(this, dialogInterface, i);
                // Posted to the handler created with the service, so resuming runs after the click
                // callback has returned, on that handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resumeTasks(tasks);
                    }
                });
            }
        }, null);
        // Not cancelable, so the dialog closes only through one of its buttons.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog = null;
            }
        });
        VdsAgent.showDialog(dialog);
    }

    Handler handler = new Handler();

    /**
     * Same as showResumeDialog, except that this dialog can be cancelled and resume runs directly
     * in the click callback.
     */
    public void showNetworkChangedDialog(Context context) {
        final List<UploadRichPostTask> tasks = pauseAllTasks();
        dialog = createDialog(this, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                VdsAgent.onClick(this, dialogInterface, i);
                resumeTasks(tasks);
            }
        }, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog = null;
            }
        });
        VdsAgent.showDialog(dialog);
    }

    public static Dialog createDialog(Context context, DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        Dialog dialog = DialogUtil.dialogBuilder(
                new ContextThemeWrapper(context, R.style.CustomAlertDialog),
                R.string.dialog_title,
                R.string.uploading_network_changed).
                setPositiveButton(R.string.uploading_resume, positiveListener).
                setNegativeButton(R.string.uploading_pause, negativeListener).create();
        // The system-alert window type lets the dialog appear from a service context with no
        // activity window; the platform requires the overlay permission for it.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }

    //上传任务监听器
    private UploadRichPostListener taskListener = new UploadRichPostListener() {
        @Override
        public void onFailure(UploadRichPostTask task) {
            removeTask(task);
            task.updateState(PublishRichPostService.this, STATE_PAUSED);
            broadcastState(task, STATE_PAUSED);
        }

        @Override
        public void onSuccess(UploadRichPostTask task) {
            // On success the draft with this cid is deleted, STATE_DONE is broadcast and
            // cachePostInfo stores the post summary in preferences.
            removeTask(task);
            RichPostDraft.delete(PublishRichPostService.this, task.getDraft().getCid());//删除草稿
            broadcastState(task, STATE_DONE);
            cachePostInfo(task.getPost());
        }

        @Override
        public void onUploading(UploadRichPostTask task) {
            task.updateState(PublishRichPostService.this, STATE_UPLOADING);
            broadcastState(task, STATE_UPLOADING);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        registerNetworkReceiver(this);
        // With one worker thread, submitted tasks run one after another in submission order.
        executor = Executors.newFixedThreadPool(1);
    }

    //恢复上传
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents carrying KEY_DRAFT resume anything; KEY_PAUSE_LIST supplies the other tasks
        // to resume along with it.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(KEY_DRAFT)) {
            resumeUpload((RichPostDraft) intent.getSerializableExtra(KEY_DRAFT),
                    (ArrayList<UploadRichPostTask>) intent.getSerializableExtra(KEY_PAUSE_LIST));
        }
        // Not sticky, so after the process is killed the system does not recreate the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    void restartUpload(RichPostDraft draft) {
        UploadRichPostTask task = getTask(draft.getCid());
        // stopTask ignores null and, unlike pauseTask, broadcasts nothing. The replacement is a
        // copy of the running task for this cid when one exists, otherwise a new task from the
        // draft.
        stopTask(task);
        task = task == null ? new UploadRichPostTask(draft) : new UploadRichPostTask(task);
        startTask(task);
    }

    //恢复上传 如果没有列表中查找，创建
    void resumeUpload(RichPostDraft draft, List<UploadRichPostTask> list) {
        UploadRichPostTask task = null;
        if (StringUtils.isEmpty(list)) {
            restartUpload(draft);
        } else {
            // There is no break, so if several entries share the cid the last one is taken.
            // Example: list [A, B] with the draft for B becomes [A, copy of B], and resumeTasks
            // then starts a fresh copy of each.
            for (UploadRichPostTask taskInList : list) {
                if (StringUtils.isEqual(draft.getCid(), taskInList.getDraft().getCid())) {
                    task = taskInList;
                }
            }
            if (task != null) {
                list.remove(task);
            }
            task = task == null ? new UploadRichPostTask(draft) : new UploadRichPostTask(task);
            list.add(task);
            resumeTasks(list);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and dialog go first. shutdown only stops new submissions, so pauseAllTasks
        // then cancels the tasks still in the map and broadcasts them as paused.
        unregisterNetworkReceiver(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        executor.shutdown();
        pauseAllTasks();
    }


    //取消网络广播监听
    public void unregisterNetworkReceiver(Context context) {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    //注册网络广播监听
    public void registerNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }


    //删除上传任务
    public static void removeTask(UploadRichPostTask task) {
        uploadTasks.remove(task.getDraft().getCid());
    }

    //添加上传任务
    public static void addTask(UploadRichPostTask task) {
        uploadTasks.put(task.getDraft().getCid(), task);
    }

    //得到上传tasks
    public static UploadRichPostTask getTask(String cid) {
        return uploadTasks.get(cid);
    }

    //开启上传
    public void startTask(UploadRichPostTask task) {
        LogUtils.debug("------>开始上传分享");

        // The listener and map entry are set before submit, so callbacks from the worker thread
        // reach taskListener and find the task registered.
        task.setListener(taskListener);
        addTask(task);
        task.updateState(this, STATE_UPLOADING);
        executor.submit(task);
    }

    public List<UploadRichPostTask> pauseAllTasks() {
        List<UploadRichPostTask> list = new ArrayList<>();
        // Iterating a ConcurrentHashMap's keys while pauseTask removes entries throws no
        // ConcurrentModificationException; the null check covers keys removed in the meantime.
        for (String tag : uploadTasks.keySet()) {
            UploadRichPostTask task = getTask(tag);
            if (task == null) {
                continue;
            }
            pauseTask(task);
            list.add(task);
        }
        return list;
    }

    public void pauseTask(UploadRichPostTask task) {
        if (task != null) {
            task.log("--------->停止发布分享");
            removeTask(task);
            // The listener is detached before cancel, so taskListener is no longer attached to the
            // cancelled task; stopTask does the same without the broadcast.
            task.setListener((UploadRichPostListener) null);
            task.updateState(PublishRichPostService.this, STATE_PAUSED);
            broadcastState(task, STATE_PAUSED);
            task.cancel();
        }
    }

    public void stopTask(UploadRichPostTask task) {
        if (task != null) {
            task.log("--------->停止发布分享");
            removeTask(task);
            task.setListener((UploadRichPostListener) null);
            task.updateState(PublishRichPostService.this, STATE_PAUSED);
            task.cancel();
        }
    }

    public void resumeTasks(List<UploadRichPostTask> list) {
        for (UploadRichPostTask pastTask : list) {
            UploadRichPostTask task = new UploadRichPostTask(pastTask);
            startTask(task);
        }
    }

    //本地广播
    public void broadcastState(UploadRichPostTask task, int state) {
        Intent intent = new Intent(ACTION_UPLOADING);
        intent.putExtra(KEY_CID, task.getDraft().getCid());
        intent.putExtra(KEY_STATE, state);
        broadcastManager.sendBroadcast(intent);
    }

    private void cachePostInfo(RichPost post) {
        // Builds a Goods record from the logged-in user and the post, then stores it as JSON under
        // the "post" key, replacing any earlier one.
        Goods goods = new Goods();
        goods.setCtf(UserManager.getInstance().getUser().ctf);
        goods.setAf(UserManager.getInstance().getUser().af);
        goods.setRmd("");
        goods.setUid(String.valueOf(UserManager.getInstance().getUser().uid));
        goods.setUsername(UserManager.getInstance().getUser().un);
        goods.setAvatar(UserManager.getInstance().getUser().avt);
        goods.setCover(post.getCover());
        goods.setHasvideo(post.isHaseVideo());
        goods.setTitle(post.getTitle());
        goods.setDesc(post.getContent());
        ZenbeFenApplication.mPrefrence.edit().putString("post", new Gson().toJson(goods)).commit();
    }



    public class ServiceBinder extends Binder {
        public PublishRichPostService getService() {
            return PublishRichPostService.this;
        }
    }


    /**
     * Debug builds: the upload tasks the service holds (draft cid, state, progress) in a dialog.
     */
    public void showDebugInfo(Context context) {
        StringBuilder info = new StringBuilder();
        for (UploadRichPostTask task : uploadTasks.values()) {
            // Adds one line per task in the form "<cid>: <progress>%", in the map's unspecified
            // iteration order.
            info.append(task.getDraft().getCid()).append(": ").append(task.getProgress()).append("%\n");
        }
        new android.app.AlertDialog.Builder(context).setMessage(info.toString()).show();
    }
}
