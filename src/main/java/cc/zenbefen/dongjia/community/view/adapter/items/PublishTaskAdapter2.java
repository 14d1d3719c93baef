/*
 * Shows pending publish tasks as rows in a sectioned list. onCreateViewHolder inflates
 * community_publish_task_item into a PublishTaskViewHolder, and onBindViewHolder casts the item to
 * PublishTask and passes it on through the protected createViewHolder and bindTask hooks, which a
 * subclass can override. The holder hides or shows the row by task type, loads the cover image,
 * and then picks one of three status layouts. Only the failed layout arms the cancel and retry
 * buttons, which call into TaskManager.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

public class PublishTaskAdapter2 extends SectionAdapter {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The cast assumes only PublishTask items are registered to this adapter; any other item
        // type throws ClassCastException here.
        bindTask(((PublishTaskViewHolder) holder), (PublishTask) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }


    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches item views
     * itself.
     */
    protected PublishTaskAdapter2.PublishTaskViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PublishTaskViewHolder(inflater.inflate(R.layout.community_publish_task_item, parent, false));
    }

    protected void bindTask(PublishTaskAdapter2.PublishTaskViewHolder holder, PublishTask item) {
        holder.bind(item);
    }

    /**
     * The child views are looked up once at creation, so rebinding a recycled holder does no
     * findViewById calls.
     */
    static class PublishTaskViewHolder extends RecyclerView.ViewHolder {
        private ImageView taskImage;
        private TextView statusText;
        private ImageView videoIcon;
        private ProgressBar progressBar;
        private ImageButton cancelButton;
        private ImageButton retryButton;
        private View articleLayout;

        public PublishTaskViewHolder(View itemView) {
            super(itemView);
            taskImage =  this.itemView.findViewById(R.id.ivTask);
            statusText =  this.itemView.findViewById(R.id.tvTask);
            videoIcon =  this.itemView.findViewById(R.id.ivTaskVideo);
            progressBar =  this.itemView.findViewById(R.id.progressTask);
            cancelButton =  this.itemView.findViewById(R.id.btnCancel);
            retryButton =  this.itemView.findViewById(R.id.btnRetry);
            articleLayout = this.itemView.findViewById(R.id.layout_article_publish);
        }

        public void bind(PublishTask task) {
            // A text task hides the whole row. A video task shows the video badge. Any other type
            // keeps the badge's space but hides it (INVISIBLE), so the layout does not shift.
            if (task.getType() == PublishTask.TYPE_DYNAMIC_TEXT){
                itemView.setVisibility(View.GONE);
                articleLayout.setVisibility(View.GONE);
            }else if (task.getType() == PublishTask.TYPE_DYNAMIC_VIDEO){
                itemView.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.VISIBLE);
                articleLayout.setVisibility(View.VISIBLE);
            }else {
                itemView.setVisibility(View.VISIBLE);
                articleLayout.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.INVISIBLE);
            }
            // The cover is reloaded on every bind, so a recycled row never keeps the previous
            // task's image.
            String coverUrl = ImageUrlHelper.resolveUrl(task.getCoverUrl());
            ImageLoader.with(itemView.getContext())
                    .load(coverUrl)
                    .into(taskImage);
            // Status 2 is the failure case. It forces the row visible again, even for a text task
            // hidden above, though articleLayout stays GONE in that case.
            if (task.getStatus() == 2) {
                itemView.setVisibility(View.VISIBLE);
                statusText.setText("发布失败");
                progressBar.setProgress(0);
                // The listeners are reattached on each bind and capture the task being bound, so a
                // recycled row acts on its current task. In the other branches the buttons are
                // INVISIBLE and get no clicks.
                cancelButton.setOnClickListener(v -> cancelTask(task, v));
                retryButton.setOnClickListener(v -> retryTask(task, v));
                cancelButton.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
            } else if (task.getStatus() == 0) {
                progressBar.setProgress(task.getProgress());
                // The %% yields a literal percent sign, so a progress of 45 reads "正在发布45%...".
                statusText.setText(String.format("正在发布%d%%...", task.getProgress()));
                cancelButton.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setProgress(100);
                statusText.setText("发布成功");
                cancelButton.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.INVISIBLE);
            }
        }

        private static void cancelTask(PublishTask task, View view) {
            TaskManager.deleteTask(task);
        }

        /**
         * For error code -104 the task is not restarted; its stored error message is shown
         * instead. Every other code restarts the task through TaskManager.startTask.
         */
        private void retryTask(PublishTask task, View view) {
            if (task.getErrorCode() == -104) {
                Toast.makeText(itemView.getContext(), task.getErrorMessage(), Toast.LENGTH_SHORT).show();
            } else {
                TaskManager.startTask(task);
            }
        }
    }
}
