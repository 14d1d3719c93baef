/*
 * start optionally shows a blocking progress dialog, then runs the subclass's doInBackground on an
 * AsyncTask worker thread with the start arguments. onPostExecute, on the main thread, closes the
 * dialog and picks one callback from the Result. showProgress is read at start, while the
 * callbacks are read only when the work ends.
 */
package cc.zenbefen.dongjia.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cc.zenbefen.dongjia.base.asynctask.callback.OnFailureCallback;
import cc.zenbefen.dongjia.base.asynctask.callback.OnSuccessCallback;
import cc.zenbefen.dongjia.base.asynctask.helper.Result;

/**
 * Work off the main thread: doInBackground runs with the arguments given to start, and its result
 * goes to the success callback, or to the failure callback when it is not a success or the work
 * threw. A progress dialog shows meanwhile unless setShowProgress(false).
 */
public abstract class BackgroundTask<T> {

    private final Context context;
    private OnSuccessCallback<T> onSuccessCallback;
    private OnFailureCallback<T> onFailureCallback;
    private boolean showProgress = true;
    private ProgressDialog progressDialog;

    public BackgroundTask(Context context) {
        this.context = context;
    }

    protected abstract Result<T> doInBackground(Object... params);

    public void setOnSuccessCallback(OnSuccessCallback<T> onSuccessCallback) {
        this.onSuccessCallback = onSuccessCallback;
    }

    public void setOnFailureCallback(OnFailureCallback<T> onFailureCallback) {
        this.onFailureCallback = onFailureCallback;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void start(Object... params) {
        if (showProgress) {
            // Indeterminate and not cancelable, so the user cannot dismiss it; only onPostExecute
            // does.
            progressDialog = ProgressDialog.show(context, null, null, true, false);
        }
        // AsyncTask.execute must be called on the main thread, so start must be too.
        new AsyncTask<Object, Void, Result<T>>() {
            @Override
            protected Result<T> doInBackground(Object... args) {
                try {
                    return BackgroundTask.this.doInBackground(args);
                } catch (Exception e) {
                    // Any exception becomes a Result with success false and no data, so the
                    // failure callback still runs.
                    Result<T> failed = new Result<>();
                    failed.setSuccess(false);
                    return failed;
                }
            }

            @Override
            protected void onPostExecute(Result<T> result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A null result from the subclass counts as failure and reaches the failure
                // callback as null.
                if (result != null && result.isSuccess()) {
                    if (onSuccessCallback != null) {
                        onSuccessCallback.onResult(result);
                    }
                } else if (onFailureCallback != null) {
                    onFailureCallback.onResult(result);
                }
            }
        }.execute(params);
    }
}
