/*
 * Lays its children out vertically and keeps the last task list in items. updateItems compares an
 * incoming TaskItem list against that list with DiffUtil. TaskDiffCallback matches items by id and
 * reports every matched pair as having changed content.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import cc.zenbefen.dongjia.community.util.task.TaskItem;

import java.util.ArrayList;
import java.util.List;

public class PublishTaskListLayout extends LinearLayout {

    private List<View> children = new ArrayList<>();
    private List<TaskItem> items = new ArrayList<>();

    public PublishTaskListLayout(Context context) {
        super(context);
        setupLayout();
    }

    public PublishTaskListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public PublishTaskListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    /**
     * Every constructor calls this after super, so the orientation is vertical whatever the XML
     * attributes say.
     */
    private void setupLayout() {
        setOrientation(VERTICAL);
        children.clear();
    }

    public void updateItems(List<TaskItem> taskItems) {
        // 准备更新
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TaskDiffCallback(taskItems, items));
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {

            }

            @Override
            public void onRemoved(int position, int count) {

            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {

            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {

            }
        });
    }



    private class TaskDiffCallback extends DiffUtil.Callback {

        private List<TaskItem> newItems;
        private List<TaskItem> oldItems;

        TaskDiffCallback(List<TaskItem> newItems, List<TaskItem> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty, so passing null diffs as the removal of every held item
            // without calling areItemsTheSame.
            return oldItems != null ? oldItems.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newItems != null ? newItems.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            TaskItem newTask = newItems.get(newItemPosition);
            TaskItem oldTask = oldItems.get(oldItemPosition);
            // Identity is the task id; equals is called on the new item's id, so that id must be
            // non-null.
            return newTask.getId().equals(oldTask.getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Always false, so every pair matched by id is dispatched as a change, even when
            // nothing differs.
            return false;
        }
    }
}
