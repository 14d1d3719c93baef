/*
 * Wraps a vertical RecyclerView of publish tasks in a row that can be shown or hidden. The caller
 * supplies the PublishTaskAdapter. updateItems sizes the inner list to fit its counted tasks,
 * hands the list to the adapter and redraws it in full.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.List;

public class PublishTaskHolder<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public PublishTaskAdapter adapter;

    public PublishTaskHolder(@NonNull View view, PublishTaskAdapter adapter) {
        super(view);
        recyclerView = view.findViewById(R.id.recyclerView);
        // A fixed size suits this list, whose height is set explicitly in updateItems rather than
        // by its contents.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void updateItems(List items) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Tasks of type 68 take no row in the list height
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (((PublishTask) items.get(i)).getType() == 68)
                count++;
        }
        // The height is 60dp per task that is not of type 68; for example, 4 tasks with one of
        // type 68 give 3 × 60dp. Every element must be a PublishTask, or the cast above throws.
        layoutParams.height = DensityUtils.dp2px(60.0F) * (items.size() - count);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(layoutParams);
        adapter.setItems(items);
        // A full refresh is used because the whole list is swapped without computing a diff.
        adapter.notifyDataSetChanged();

        Log.d("PublishTaskHolder", "setItems: " + items);
    }

    public void hide() {
        // GONE hides the row and frees its space; show restores it.
        itemView.setVisibility(View.GONE);
    }

    public void show() {
        itemView.setVisibility(View.VISIBLE);
    }
}
