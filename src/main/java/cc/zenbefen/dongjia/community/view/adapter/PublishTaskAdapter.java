/*
 * Binds publish tasks into a plain finite list by reusing LoopListAdapter's binding path.
 * getItemCount is overridden to the real size, so positions map to indexes one to one and the list
 * does not repeat. Rows are inflated from the publish task item layout and filled by
 * PublishTaskViewHolder.bind.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.task.PublishTask;

import java.util.List;

public class PublishTaskAdapter extends LoopListAdapter<PublishTask, PublishTaskViewHolder> {

    @Override
    public void onBindItem(PublishTaskViewHolder holder, int index) {
        bindTask(holder, index);
    }

    @Override
    public void onBindViewHolder(@NonNull PublishTaskViewHolder holder, int position, @NonNull List<Object> payloads) {
        bindTaskWithPayloads(holder, position, payloads);
    }

    @NonNull
    @Override
    public PublishTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PublishTaskViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_publish_task_item, parent, false);
        return new PublishTaskViewHolder(view);
    }

    public void bindTask(PublishTaskViewHolder holder, int index) {
        holder.bind(getItem(index));
    }

    public void bindTaskWithPayloads(PublishTaskViewHolder holder, int index, List<Object> payloads) {
        // The super call ends in LoopListAdapter's final onBindViewHolder, which already binds the
        // task. Both branches below then bind the whole task again, so a payload does not narrow
        // what is redrawn.
        super.onBindViewHolder(holder, index, payloads);
        if (payloads.isEmpty()) {
            bindTask(holder, index);
        } else {
            PublishTask task = getItem(index);
            holder.bind(task);
        }
    }

    @Override
    public int getItemCount() {
        // This overrides the endless count, so the modulo in getRealPosition leaves each index
        // unchanged.
        return items == null ? 0 : items.size();
    }
}
