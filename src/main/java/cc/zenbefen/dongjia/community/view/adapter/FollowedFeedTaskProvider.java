/*
 * Shows a floor of pending publish tasks inside a sectioned feed, kept current from TaskManager.
 * Binding the floor remembers its holder and registers taskListener with the fragment. Each
 * emitted list is diffed against the provider's own task copy and pushed into a nested
 * RecyclerView, and an empty list reports completion through OnPublishedListener. The provider's
 * tasks field is the single data source shared by the diff step and the inner TaskListAdapter.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.FollowedFeedTaskFloorItem;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.community.util.task.TaskViewHolder;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

import java.util.ArrayList;
import java.util.List;

public class FollowedFeedTaskProvider extends SectionAdapter {

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		bindFloor((TaskListHolder) holder, (FollowedFeedTaskFloorItem) item);
	}

	@Override
	protected RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return createViewHolder(inflater, parentView);
	}

	/**
	 * The fragment serves both as the owner passed when observing tasks and as the source of the
	 * Activity for the nested layout manager.
	 */
	private Fragment fragment;
	private OnPublishedListener listener;

	public FollowedFeedTaskProvider(Fragment fragment, OnPublishedListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	protected TaskListHolder createViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		View view = inflater.inflate(R.layout.community_item_followed_feed_task_floor, parentView, false);
		return new TaskListHolder(fragment, view);
	}

	/**
	 * Last holder bound; observer updates go only to this one. Updates that arrive before any bind
	 * are not shown, though the completion callback still fires.
	 */
	private TaskListHolder holder;

	/**
	 * Copy of the tasks currently shown. TaskListAdapter reads it for both count and binding, so
	 * it must only change together with a dispatched diff.
	 */
	private List<PublishTask> tasks = new ArrayList<>();

	private NonNullObserver<List<PublishTask>> taskListener = new NonNullObserver<List<PublishTask>>() {
		@Override
		public void onValue(@NonNull List<PublishTask> publishTasks) {
			if (holder != null) {
				holder.updateTasks(publishTasks);
			}

			// An empty list counts as everything published; the check runs on every empty
			// emission, so the listener can be called more than once.
			if (publishTasks.size() == 0 && listener != null) {
				listener.onPublished();
			}
		}
	};

	protected void bindFloor(TaskListHolder holder, FollowedFeedTaskFloorItem item) {
		this.holder = holder;
		// The observer is registered on every bind, tied to the fragment passed to the
		// constructor.
		TaskManager.observeTasks(fragment, taskListener);
	}

	class TaskListHolder extends RecyclerView.ViewHolder {
		private RecyclerView recyclerView;
		private TaskListAdapter taskAdapter;

		public TaskListHolder(Fragment fragment, @NonNull View itemView) {
			super(itemView);
			recyclerView = itemView.findViewById(R.id.recycleView);
			// Nested scrolling is turned off so the inner list moves with the outer feed instead
			// of scrolling on its own.
			recyclerView.setNestedScrollingEnabled(false);
			recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireActivity()));
			taskAdapter = new TaskListAdapter();
			recyclerView.setAdapter(taskAdapter);
		}

		void updateTasks(List<PublishTask> tasks) {
			// The diff is computed while the shared list still holds the old tasks. Only then is
			// the list replaced, and the updates are dispatched last so the adapter already sees
			// the new data when it is notified.
			DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TaskDiffCallback(tasks, FollowedFeedTaskProvider.this.tasks));
			FollowedFeedTaskProvider.this.tasks.clear();
			FollowedFeedTaskProvider.this.tasks.addAll(tasks);
			result.dispatchUpdatesTo(taskAdapter);
		}

	}

	private class TaskDiffCallback extends DiffUtil.Callback {

		private List<PublishTask> newList;
		private List<PublishTask> oldList;

		TaskDiffCallback(List<PublishTask> newList, List<PublishTask> oldList) {
			this.newList = newList;
			this.oldList = oldList;
		}

		@Override
		public int getOldListSize() {
			return oldList == null ? 0 : oldList.size();
		}

		@Override
		public int getNewListSize() {
			return newList == null ? 0 : newList.size();
		}

		@Override
		public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
			PublishTask newTask = newList.get(newItemPosition);
			PublishTask oldTask = oldList.get(oldItemPosition);
			// Tasks are matched by task id. areContentsTheSame always answers false, so every task
			// that stays in the list is reported as changed and rebound on each update.
			return newTask.getTaskId().equals(oldTask.getTaskId());
		}

		@Override
		public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
			return false;
		}
	}

	class TaskListAdapter extends RecyclerView.Adapter<TaskViewHolder> {

		@Override
		public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return inflateTaskHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
			bindTask(holder, position);
		}

		public TaskViewHolder inflateTaskHolder(@NonNull ViewGroup parent, int viewType) {
			return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_publish_task, parent, false));
		}

		public void bindTask(TaskViewHolder holder, int position) {
			// The position indexes the provider's shared tasks list directly.
			holder.bind(tasks.get(position));
		}

		@Override
		public int getItemCount() {
			return tasks.size();
		}
	}

	public interface OnPublishedListener {
		void onPublished();
	}
}
