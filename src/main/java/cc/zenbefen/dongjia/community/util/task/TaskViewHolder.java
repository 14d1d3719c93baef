/*
 * Shows one publish task in a RecyclerView row: thumbnail and video icon by task type, progress
 * bar and status text by status, plus cancel and retry buttons. Cancel deletes the task from the
 * queue, and retry reruns it through TaskManager.startTask unless its error code is -104.
 */
package cc.zenbefen.dongjia.community.util.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import java.util.Locale;

public class TaskViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView statusText;
    private ImageView videoIcon;
    private ProgressBar progressBar;
    private AppCompatImageButton cancelButton;
    private AppCompatImageButton retryButton;

    public TaskViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ivTask);
        statusText = itemView.findViewById(R.id.tvTask);
        videoIcon = itemView.findViewById(R.id.ivTaskVideo);
        progressBar = itemView.findViewById(R.id.progressTask);
        cancelButton = itemView.findViewById(R.id.btnCancel);
        retryButton = itemView.findViewById(R.id.btnRetry);
    }

    public void bind(PublishTask task) {
        // Text posts have no media, so both image views are hidden; video tasks add the video
        // icon; articles and picture posts show only the thumbnail.
        if (task.getType() == PublishTask.TYPE_DYNAMIC_TEXT) {
            imageView.setVisibility(View.GONE);
            videoIcon.setVisibility(View.GONE);
        } else if (task.getType() == PublishTask.TYPE_DYNAMIC_VIDEO) {
            imageView.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.GONE);
        }
        // The thumbnail is requested at 40 by 40 even when the image view is hidden; coverUrl may
        // be null for tasks without pictures.
        ImageLoader.with(imageView).loadThumbnail(task.getCoverUrl(), 40, 40, true).fitCenter().into(imageView);
        // Listeners are rebound on each bind, so a recycled row acts on the task it currently
        // shows.
        cancelButton.setOnClickListener(v -> onCancelClick(task, v));
        retryButton.setOnClickListener(v -> onRetryClick(task, v));

        updateStatus(task);
    }

    private static void onCancelClick(final PublishTask task, View view) {
        // 直接删除
        TaskManager.deleteTask(task);
    }

    private void onRetryClick(PublishTask task, View view) {
        // 该错误码下不重试，只提示错误信息
        if (task.getErrorCode() == -104) {
            // The toast shows the message stored on the failed task.
            Toast.makeText(itemView.getContext(), task.getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else {
            TaskManager.startTask(task);
        }
    }

    private void updateStatus(PublishTask task) {
        // Example: progress 45 sets the bar to 45 and the text to show 45%; %% in the format
        // prints a literal percent sign.
        if (task.getStatus() == PublishTask.STATE_RUNNING) {
            cancelButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            progressBar.setProgress(task.getProgress());
            statusText.setText(String.format(Locale.CHINA, "正在发布%d%%...", task.getProgress()));
        } else if (task.getStatus() == PublishTask.STATE_FAILED) {
            // Failed tasks offer retry as well as cancel, and the bar is reset to 0.
            cancelButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            statusText.setText("发布失败");
            progressBar.setProgress(0);
        } else {
            // On success both buttons are hidden, the bar is full, and the status text shows success.
            cancelButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusText.setText("发布成功");
            progressBar.setProgress(100);
        }
    }
}
