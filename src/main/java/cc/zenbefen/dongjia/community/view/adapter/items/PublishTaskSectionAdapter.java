/*
 * Shows pending publish tasks as one row of a sectioned list. The section's item is a
 * TaskFloorManager. Each bind pushes the manager's current task list into a PublishTaskHolder,
 * which owns a PublishTaskAdapter created together with it.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.feed.TaskFloorManager;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.view.adapter.PublishTaskAdapter;
import cc.zenbefen.dongjia.community.view.adapter.PublishTaskHolder;
import cc.zenbefen.dongjia.community.view.adapter.PublishTaskViewHolder;

public class PublishTaskSectionAdapter extends SectionAdapter {

    @Override
    protected RecyclerView.ViewHolder createItemView(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected PublishTaskHolder<PublishTask, PublishTaskViewHolder> createHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.community_publish_task, parent, false);

        // One PublishTaskAdapter per holder, made at inflate time; later binds only replace its
        // items.
        return new PublishTaskHolder<>(view, new PublishTaskAdapter());
    }


    protected void bindTask(PublishTaskHolder<PublishTask, PublishTaskViewHolder> holder, TaskFloorManager m) {

        // The task list is read from the manager on every bind, so rebinding this row refreshes
        // the shown tasks.
        holder.updateItems(m.getTasks());

        // Logged once per bind under the tag "publish-setItems".
        Log.d("publish-setItems", "onBindViewHolder: ");
    }


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Unchecked cast: the holder must come from createHolder and the item must be a
        // TaskFloorManager.
        bindTask((PublishTaskHolder<PublishTask, PublishTaskViewHolder>) holder, (TaskFloorManager) item);
    }
}
