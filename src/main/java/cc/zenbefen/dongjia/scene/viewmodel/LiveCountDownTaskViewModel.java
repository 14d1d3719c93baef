/*
 * Runs a repeating watch-time task. loadTask fetches the task at construction, and startTask
 * counts remainSeconds down once a second on the main thread. At zero, reportComplete reports to
 * the points service, resets the seconds and restarts while the server's count is below maxCount.
 * hasTask gates each start with the optional Condition, pauseTask and resumeTask hold the tick
 * without losing seconds, and stopTask ends the run. Progress, task info and state are published
 * as LiveData, each under two getter names.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.scene.datamodel.BrowseTaskInfo;
import cc.zenbefen.dongjia.scene.datamodel.CountdownInfo;
import cc.zenbefen.dongjia.scene.datamodel.RouteDecision;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

/**
 * 直播间浏览任务：开播状态下看满 viewTime 秒算完成一次，上报后次数加一，满 maxCount 次结束。
 * 页面不可见（onStop）时暂停计时，回到前台继续。
 */
public class LiveCountDownTaskViewModel extends DisposableViewModel {

    /**
     * 浏览任务在积分任务里的类型
     */
    private static final int TASK_TYPE_LIVE_BROWSE = 1;

    /**
     * IDLE before any start and after stopTask, RUNNING once startTask begins, END after each
     * reported completion.
     */
    public enum CountdownState {
        IDLE, RUNNING, PAUSED, END
    }

    public static class CountdownProgress {
        private final int completeCount;
        private final long viewTime;

        public CountdownProgress(int completeCount, long viewTime) {
            this.completeCount = completeCount;
            this.viewTime = viewTime;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        /**
         * 本轮剩余秒数
         */
        public long getViewTime() {
            return viewTime;
        }
    }

    public static class TaskProgress extends CountdownProgress {
        public TaskProgress(int completeCount, long viewTime) {
            super(completeCount, viewTime);
        }
    }

    public interface Condition {
        boolean check();
    }

    private final SceneApiRepository repository = SceneApiRepository.create(disposables);
    /**
     * Bound to the main looper, so ticks and their LiveData setValue calls run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<CountdownInfo> taskLiveData = new MutableLiveData<>();
    private final MutableLiveData<TaskProgress> progressLiveData = new MutableLiveData<>();
    private final MutableLiveData<CountdownState> stateLiveData = new MutableLiveData<>(CountdownState.IDLE);

    private Condition condition;
    private CountdownInfo task;
    /**
     * Seconds left in the current round. It is kept across pause and stop, so a later start
     * continues from it rather than from viewTime.
     */
    private long remainSeconds;
    /**
     * running means a round is in progress, and paused means the page is hidden. A task can be
     * both at once; the ticker only counts when it is running and not paused.
     */
    private boolean running;
    private boolean paused;
    private String taskRoute;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Guards a tick that was already queued when the run was stopped or paused.
            if (!running || paused) {
                return;
            }
            // With viewTime 30, ticks publish 29, 28 and so on, and the round ends on the 30th
            // tick, about 30 s after the start.
            remainSeconds--;
            progressLiveData.setValue(new TaskProgress(task.getCompleteCount(), remainSeconds));
            if (remainSeconds <= 0) {
                // running is cleared before reporting so that the restart in reportComplete's
                // callback passes startTask's guard.
                running = false;
                reportComplete();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LiveCountDownTaskViewModel() {
        // The task is requested as soon as the ViewModel is created; hasTask stays false until it
        // arrives.
        loadTask();
    }

    private void loadTask() {
        repository.loadLiveBrowseTask(result -> {
            if (result.success && result.data != null) {
                BrowseTaskInfo info = result.data;
                taskRoute = info.getRoute();
                task = new CountdownInfo(info.getTaskId(), info.getViewTime(), info.getCompleteCount(), info.getMaxCount());
                // Each loaded task begins with a full round.
                remainSeconds = task.getViewTime();
                taskLiveData.setValue(task);
            }
        });
    }

    private void reportComplete() {
        repository.handlePointTask(TASK_TYPE_LIVE_BROWSE, result -> {
            // On failure nothing is reset or restarted.
            if (!result.success || result.data == null || task == null) {
                return;
            }
            // The server's count replaces the local one. With maxCount 3, a returned count of 2
            // starts a new round, while a returned 3 leaves the state at END.
            int count = result.data.getCompleteCount();
            task = new CountdownInfo(task.getTaskId(), task.getViewTime(), count, task.getMaxCount());
            remainSeconds = task.getViewTime();
            progressLiveData.setValue(new TaskProgress(count, remainSeconds));
            stateLiveData.setValue(CountdownState.END);
            if (count < task.getMaxCount()) {
                startTask();
            }
        });
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Writes the same field as setCondition; whichever is called last is used.
     */
    public void setLiveStateChecker(Condition checker) {
        this.condition = checker;
    }

    public LiveData<CountdownInfo> getTaskLiveData() {
        return taskLiveData;
    }

    public LiveData<CountdownInfo> getTaskInfo() {
        return taskLiveData;
    }

    public LiveData<? extends CountdownProgress> getProgressLiveData() {
        return progressLiveData;
    }

    public LiveData<TaskProgress> getTaskProgress() {
        return progressLiveData;
    }

    public LiveData<CountdownState> getStateLiveData() {
        return stateLiveData;
    }

    public LiveData<CountdownState> getCountdownState() {
        return stateLiveData;
    }

    /**
     * 有未做完的任务，且直播间满足计时条件
     */
    public boolean hasTask() {
        // A null condition counts as satisfied.
        return task != null && task.getCompleteCount() < task.getMaxCount()
                && (condition == null || condition.check());
    }

    public boolean shouldShowTask() {
        return hasTask();
    }

    public void startTask() {
        // A second call while running returns here, so the ticker is never posted twice.
        if (running || !hasTask()) {
            return;
        }
        running = true;
        stateLiveData.setValue(CountdownState.RUNNING);
        progressLiveData.setValue(new TaskProgress(task.getCompleteCount(), remainSeconds));
        handler.removeCallbacks(ticker);
        // Started while paused, the run is marked RUNNING but the first tick waits for resumeTask.
        if (!paused) {
            handler.postDelayed(ticker, 1000);
        }
    }

    public void startCountdown() {
        startTask();
    }

    /**
     * 条件满足就开始，已在计时则不变
     */
    public void checkTask() {
        if (hasTask()) {
            startTask();
        } else {
            // When the condition no longer holds, a running round stops but keeps its remaining
            // seconds.
            stopTask();
        }
    }

    public void stopTask() {
        running = false;
        handler.removeCallbacks(ticker);
        stateLiveData.setValue(CountdownState.IDLE);
    }

    public void pauseTask() {
        paused = true;
        // Only the pending tick is removed; running and remainSeconds stay as they are.
        handler.removeCallbacks(ticker);
    }

    public void resumeTask() {
        paused = false;
        handler.removeCallbacks(ticker);
        // Resumes only a run that was started; a stopped run stays stopped.
        if (running) {
            handler.postDelayed(ticker, 1000);
        }
    }

    public void pauseCountdown() {
        pauseTask();
    }

    public void resumeCountdown() {
        resumeTask();
    }

    /**
     * 点开任务入口去任务页
     */
    public RouteDecision getTaskRoute() {
        // Marked usable only when the loaded task supplied a route.
        return new RouteDecision(taskRoute != null, false, Router.getInstance().url(taskRoute));
    }

    @Override
    protected void onCleared() {
        // Drops a pending tick so it does not fire after the ViewModel is cleared.
        handler.removeCallbacks(ticker);
        super.onCleared();
    }
}
