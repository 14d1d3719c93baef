/*
 * Shows a block of recommended topics as a two-column grid nested inside a feed row, with a "more"
 * button when the block holds more than three topics. The outer holder sets up the grid's layout
 * manager and spacing once. Each bind installs a fresh inner TopicAdapter over the block's list.
 * Clicks inside the grid report both the outer row's adapter position and the tapped topic's
 * position through TopicBlockListener.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.RecommendTopic;
import cc.zenbefen.dongjia.community.datamodel.TopicBlockBean;
import cc.zenbefen.dongjia.community.widget.ItemDividerDecoration;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.List;

public class TopicBlockDelegate extends SectionAdapter {
	/**
	 * This only decides when the more button appears; the grid itself is given every topic in the
	 * list.
	 */
	public static final int MAX_VISIBLE_TOPICS = 3;
	private TopicBlockListener listener;

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		bindTopicBlock((TopicBlockHolder) holder, (TopicBlockBean) item);
	}

	@Override
	protected RecyclerView.ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
		return createTopicHolder(inflater, parent);
	}

	public interface TopicBlockListener {
		/**
		 * adapterPosition is the block's row in the outer list; pos is the topic's position within
		 * the inner grid.
		 */
		void onTopicClick(int adapterPosition, int pos, TopicBlockBean data, RecommendTopic topic);

		void onMoreClick(int adapterPosition, TopicBlockBean data);
	}

	public TopicBlockDelegate(TopicBlockListener listener) {
		this.listener = listener;
	}

	protected TopicBlockHolder createTopicHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.community_provider_home_attention_topic, parent, false);
		return new TopicBlockHolder(view);
	}

	protected void bindTopicBlock(TopicBlockHolder holder, TopicBlockBean item) {
		holder.moreButton.setOnClickListener((v) -> {
			onMoreClicked(holder, item, v);
		});
		if (item.getTopics() != null) {
			// A new adapter on each bind resets the grid to this block's topics and rebinds its
			// click lambdas to the current holder and item.
			holder.topicList.setAdapter(new TopicAdapter(item.getTopics(), (pos, topic) -> {
				onTopicClick(holder, item, pos, topic);
			}));
			// Example: four topics show the button; three hide it.
			holder.moreButton.setVisibility(item.getTopics().size() > MAX_VISIBLE_TOPICS ? View.VISIBLE : View.GONE);
		} else {
			// A null list gets an adapter that reports zero items, so the grid empties instead of
			// keeping a recycled block's topics.
			holder.topicList.setAdapter(new TopicAdapter(null, (pos, topic) -> {
				onTopicClick(holder, item, pos, topic);
			}));
			holder.moreButton.setVisibility(View.GONE);
		}
	}

	private void onTopicClick(TopicBlockHolder holder, TopicBlockBean item, int pos, RecommendTopic topic) {
		listener.onTopicClick(holder.getAdapterPosition(), pos, item, topic);
	}

	private void onMoreClicked(TopicBlockHolder holder, TopicBlockBean item, View v) {
		listener.onMoreClick(holder.getAdapterPosition(), item);
	}

	static class TopicBlockHolder extends RecyclerView.ViewHolder {
		private View moreButton;
		private RecyclerView topicList;

		public TopicBlockHolder(View itemView) {
			super(itemView);
			this.moreButton = itemView.findViewById(R.id.btnMore);
			this.topicList = itemView.findViewById(R.id.recycleView);
			// The layout manager and decoration are added here, once per holder, because repeating
			// addItemDecoration on each bind would stack extra decorations.
			topicList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
			topicList.addItemDecoration(new ItemDividerDecoration() {
				@Override
				protected void setItemOffsets(RecyclerView parent, View view, int position, Rect outRect) {
					// Even positions are the left column and odd ones the right, so each side gets
					// 3 dp, making a 6 dp gutter. Positions 0 and 1 form the first row, and every
					// later row gets 6 dp above it.
					if (position % 2 == 0) {
						outRect.right = DensityUtils.dp(3.0F);
					} else {
						outRect.left = DensityUtils.dp(3.0F);
					}
					if (position > 1) {
						outRect.top = DensityUtils.dp(6.0F);
					}
				}

				@Override
				protected boolean shouldDecorate(RecyclerView.Adapter adapter, int position) {
					return true;
				}
			});
		}
	}

	private interface TopicItemClickListener {
		void onItemClick(int pos, RecommendTopic item);
	}

	static class TopicItemHolder extends RecyclerView.ViewHolder {
		private TextView titleView;
		private TextView descView;

		public TopicItemHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.tvTitle);
			descView = itemView.findViewById(R.id.tvDesc);
		}
	}

	static class TopicAdapter extends RecyclerView.Adapter {
		private final List<RecommendTopic> topics;
		private TopicItemClickListener listener;

		public TopicAdapter(List<RecommendTopic> topics, TopicItemClickListener clickListener) {
			this.topics = topics;
			this.listener = clickListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindTopic((TopicItemHolder) holder, position);
		}

		public TopicItemHolder createItemHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_attention_item_recommend_topic, parent, false);
			return new TopicItemHolder(itemView);
		}

		public void bindTopic(TopicItemHolder holder, int position) {
			// topics is not null here, because getItemCount returns 0 for a null list and so no
			// bind happens.
			RecommendTopic topic = topics.get(position);
			holder.titleView.setText(topic.getTitle());
			holder.descView.setText(topic.getDescription());
			holder.itemView.setOnClickListener((v) -> {
				onTopicItemClick(holder, topic, v);
			});
		}

		private void onTopicItemClick(TopicItemHolder holder, RecommendTopic topic, View v) {
			// The inner position is read at click time; the outer delegate adds the block's own
			// position.
			listener.onItemClick(holder.getAdapterPosition(), topic);
		}

		@Override
		public int getItemCount() {
			// A null list counts as empty.
			return topics == null ? 0 : topics.size();
		}
	}


}
