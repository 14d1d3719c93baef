/*
 * Binds a WorkItem into the shared WorkHolder row with an empty note and passes the tapped item to
 * Listener.onWorkClick. WorkLockedBinder and WorkOwnBinder extend it.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.datamodel.WorkItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 外链作品（点开作品页面）
 */
public class WorkBinder extends ItemBinder<WorkItem, WorkHolder> {

    private final Listener listener;

    public WorkBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return WorkHolder.create(parent);
    }

    @Override
    public void bindHolder(@NonNull WorkHolder holder, final WorkItem data) {
        // The empty note overwrites any text still left in the note view of a reused holder.
        holder.bind(data, "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWorkClick(data);
            }
        });
    }

    public interface Listener {
        void onWorkClick(WorkItem work);
    }
}
