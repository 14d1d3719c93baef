/*
 * Shows one background publish task as a row with a cover thumbnail, a progress bar, status text,
 * and cancel and retry buttons. bind first sets visibility from the task type, then loads the
 * cover, then fills text, progress and buttons from the status. Cancel deletes the task through
 * TaskManager, and retry either restarts it there or shows the task's error message.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import java.util.Locale;

public class PublishTaskViewHolder extends RecyclerView.ViewHolder {

    private ImageView taskImage;
    private TextView taskText;
    private ImageView videoIcon;
    private ProgressBar progressBar;
    private ImageButton cancelButton;
    private ImageButton retryButton;
    private View publishLayout;

    public PublishTaskViewHolder(View itemView) {
        super(itemView);
        taskImage = itemView.findViewById(R.id.ivTask);
        taskText = itemView.findViewById(R.id.tvTask);
        videoIcon = itemView.findViewById(R.id.ivTaskVideo);
        progressBar = itemView.findViewById(R.id.progressTask);
        cancelButton = itemView.findViewById(R.id.btnCancel);
        retryButton = itemView.findViewById(R.id.btnRetry);
        publishLayout = itemView.findViewById(R.id.layout_article_publish);
    }


    /**
     * Every branch sets visibility explicitly because a recycled row keeps whatever the previous
     * task left. A text task hides the whole row. A video task shows the video icon. Any other
     * type keeps the icon INVISIBLE, so its space stays reserved.
     */
    public void bind(PublishTask task) {
        if (task.getType() == PublishTask.TYPE_DYNAMIC_TEXT) {
            itemView.setVisibility(View.GONE);
            publishLayout.setVisibility(View.GONE);
        } else if (task.getType() == PublishTask.TYPE_DYNAMIC_VIDEO) {
            itemView.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            publishLayout.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.INVISIBLE);
        }

        // The cover URL is passed through ImageUrlHelper.resolveUrl before being loaded.
        String taskCover = ImageUrlHelper.resolveUrl(task.getCoverUrl());

        ImageLoader.with(itemView.getContext())
                .load(taskCover)
                .fitCenter()
                .into(taskImage);

        // Status 2 shows the failure text with an empty bar and both buttons. It also forces the
        // row visible, overriding the GONE state a text task received above.
        if (task.getStatus() == 2) {
            itemView.setVisibility(View.VISIBLE);
            taskText.setText("发布失败");
            progressBar.setProgress(0);
            // Listeners are set only in this branch and capture the current task; in the other
            // states both buttons are made INVISIBLE, so they cannot be tapped.
            cancelButton.setOnClickListener(view -> cancelTask(task, view));
            retryButton.setOnClickListener(view -> handleRetry(task, view));
            cancelButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (task.getStatus() == 0) {
            // For example, progress 45 gives a half-filled bar and text containing 45% (the %%
            // writes a literal percent sign).
            progressBar.setProgress(task.getProgress());
            taskText.setText(String.format(Locale.CHINA, "正在发布%d%%...", task.getProgress()));
            // INVISIBLE rather than GONE keeps the buttons' space, so the text does not shift
            // between states.
            cancelButton.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.INVISIBLE);
        } else {
            // Any status other than 2 or 0 is shown as finished, with a full bar.
            progressBar.setProgress(100);
            taskText.setText("发布成功");
            cancelButton.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.INVISIBLE);
        }
    }


    private static void cancelTask(PublishTask task, View view) {
        TaskManager.deleteTask(task);
    }

    private void handleRetry(PublishTask task, View view) {
        // 该错误码只提示错误信息，不重试
        if (task.getErrorCode() == -104) {
            Toast.makeText(itemView.getContext(), task.getErrorMessage(),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 重试
            TaskManager.startTask(task);
        }
    }
}
