/*
 * The last step of publishing an article, where the user picks one topic or explicitly none and
 * then posts. TopicListViewModel backs a paging list, and the results of both its first-page and
 * more-page LiveData are appended to topics. The shared ArticleEditViewModel holds the draft that
 * publish turns into a model. The selection lives in selectedTopicId and is redrawn by a rebind of
 * every row that carries only a payload. The adapter adds one row after the loaded topics for the
 * no-topic choice. The back text hides this fragment instead of closing it.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.TopicBean;
import cc.zenbefen.dongjia.community.viewmodel.ArticleEditViewModel;
import cc.zenbefen.dongjia.community.viewmodel2.TopicListViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArticlePublishGroupFragment extends BaseFragment {

    /**
     * View types from getItemType; only the extra row after all topics is TYPE_NONE.
     */
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_NONE = 1;

    private Button postButton;
    private RecyclerView recyclerView;
	private TextView backView;
    private TopicAdapter adapter;
    private LoadMoreHelper2 listManager;

    /**
     * Three states: 0, the start value, means nothing is chosen; null means the no-topic row is
     * chosen; any other value is the chosen topic id. Only a value that is neither null nor 0
     * attaches a topic at publish.
     */
    private Long selectedTopicId = 0L;
    private final List<TopicBean> topics = new ArrayList<>();

    private TopicListViewModel topicViewModel;
    private ArticleEditViewModel publishViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_article_publish_group;
    }

    @Override
    protected void bindSharedViewModels(ViewModelProvider viewModelProvider) {
        super.bindSharedViewModels(viewModelProvider);
        // Comes from the shared provider, while TopicListViewModel comes from this fragment's own
        // provider.
        publishViewModel = viewModelProvider.get(ArticleEditViewModel.class);
    }

    @Override
    protected void bindViewModels(ViewModelProvider viewModelProvider) {
        topicViewModel = viewModelProvider.get(TopicListViewModel.class);
        // First-page results go to onMoreLoaded and later-page results go to onFirstLoaded; both
        // append, so topics grows across pages.
        topicViewModel.getFirstPage().observe(this, this::onMoreLoaded);
        topicViewModel.getMorePage().observe(this, this::onFirstLoaded);

        topicViewModel.refresh();
    }

    /**
     * Success appends any data and finishes with the inverse of getHasMore. Failure finishes with
     * true, as when no pages remain. Neither path empties topics first.
     */
    private void onMoreLoaded(@NonNull Result2 topicList){
        if (topicList.success) {
            if (EmptyUtils.isNotEmpty(topicList.data)) {
                topics.addAll((Collection) topicList.data);
            }
            listManager.finishLoad(!topicViewModel.getHasMore());
        } else {
            listManager.finishLoad(true);
        }
    }

    /**
     * Success with data appends and finishes as onMoreLoaded does. Success with no data, or any
     * failure, shows the end state instead.
     */
    private void onFirstLoaded(@NonNull Result2 topicList){
        if (topicList.success){
            if (EmptyUtils.isNotEmpty(topicList.data)){
                topics.addAll((Collection) topicList.data);
                listManager.finishLoad(!topicViewModel.getHasMore());
            } else {
                listManager.showEnd();
            }
        } else {
            listManager.showEnd();
        }
    }

    @Override
    protected void initContentView(View view) {
        postButton = view.findViewById(R.id.btnPost);
        recyclerView = view.findViewById(R.id.recycleView);
        backView = view.findViewById(R.id.tv_back);
    }

    @Override
    protected void setupViews() {
        adapter = new TopicAdapter();
        listManager = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getHostActivity()), adapter);
        listManager.setStateCode(R.drawable.widgets_bg_content_empty);
        listManager.setLoadingText("更多话题陆续开放中，敬请期待～");
        listManager.setEmptyText("更多话题陆续开放中，敬请期待～");
        listManager.setThreshold(2);
        // The page number is ignored; TopicListViewModel tracks which page comes next.
        listManager.setOnPageLoadListener(this::requestMore);
        listManager.setRetryListener(this::retryLoad);
        postButton.setOnClickListener(this::onPostClick);
		// Hides this fragment at once with commitNowAllowingStateLoss, which also works after
		// state is saved. The fragment and its selection stay for when it is shown again.
		backView.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                if (getActivity() != null){
                    getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .hide(ArticlePublishGroupFragment.this)
                        .commitNowAllowingStateLoss();
                }
			}
		});
    }

    private void requestMore(int page){
        topicViewModel.loadMore();
    }

    private void retryLoad(){
        topicViewModel.refresh();
    }

    private void onPostClick(@NonNull View view){
        publish();
    }

    /**
     * Logs which parts the draft has, then builds the model from it. For example, selectedTopicId
     * 42 gives topicId 42 and topicType 1, while 0 or null leaves the topic unset. RESULT_OK is
     * set before close so the host activity reports success.
     */
    private void publish(){
        EventTracker.create()
                .setPageName("click_publish")
                .addProperty("hasContent", publishViewModel.hasAnyContent())
                .addProperty("hasCover", publishViewModel.hasCoverImage())
                .addProperty("hasTitle", publishViewModel.hasLeadingText())
                .send();
        ArticlePublishModel publishModel = publishViewModel.buildPublishModel();
        if (selectedTopicId != null && selectedTopicId != 0) {
            publishModel.setTopicId(selectedTopicId);
            publishModel.setTopicType(1);
        }
        publishViewModel.publish(publishModel);
        getHostActivity().setResult(Activity.RESULT_OK);
        close();
    }


    class TopicViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverView;
        private final ImageView checkView;
        private final TextView nameView;

        TopicViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            checkView = itemView.findViewById(R.id.ivCheck);
            nameView = itemView.findViewById(R.id.tvName);
        }

        /**
         * The no-topic row is checked only when selectedTopicId is null. A topic row is checked
         * only when the value equals its id, so the start value 0 checks nothing.
         */
        void updateCheck(@Nullable TopicBean topic) {
            if (topic == null) {
				checkView.setSelected(selectedTopicId == null ? true : false);
            } else {
                if (selectedTopicId == null) {
                    checkView.setSelected(false);
                } else {
					checkView.setSelected(selectedTopicId.longValue() == topic.getId() ? true : false);
                }
            }
        }

        void bind(TopicBean topic) {

            if (topic != null) {
                // Clears the ban background that the no-topic branch sets, in case this holder
                // drew that row before.
                coverView.setBackground(null);
                int radius = DensityUtils.dp2px(2.0F);
                ImageLoader.with((View) coverView).roundCorners(radius).fitCenter()
                        .load(topic.getPic())
                        .into(coverView);
                nameView.setText(topic.getTitle());
            } else {
                coverView.setBackgroundResource(R.drawable.community_bg_group_choose_ban);
                coverView.setImageResource(R.drawable.svg_ic_ban);
                nameView.setText("不加入任何话题");
            }
            updateCheck(topic);
            itemView.setOnClickListener(v -> onItemClick(topic, v));
        }

        /**
         * Each tap toggles. On the no-topic row, null becomes 0 and anything else becomes null. On
         * a topic row, its own id becomes 0 and anything else becomes its id. For example, with
         * topic 7 chosen, tapping no-topic gives null, and tapping it again gives 0.
         */
        private void onItemClick(TopicBean topic, View view) {

            if (topic == null) {
				boolean check = selectedTopicId == null ? true : false;
                selectedTopicId = check ? 0L : null;
            } else {
                boolean check = selectedTopicId != null && selectedTopicId.equals(topic.getId());
                selectedTopicId = check ? 0L : topic.getId();
            }

            // The payload sends each row through bindItemWithPayloads, so only the check marks
            // update and covers are not loaded again.
            adapter.notifyItemRangeChanged(0, adapter.getDataCount(), "checkStatus");
        }
    }

    class TopicAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder h, int position) {
            bindItemViewHolder((TopicViewHolder) h, position);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder h, int position, List payloads) {
            bindItemWithPayloads(((TopicViewHolder) h), position, payloads);
        }

        public TopicViewHolder inflate2(ViewGroup parent, int type) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_post_publish_group, parent, false);
            return new TopicViewHolder(v);
        }

        public void bindItemViewHolder(TopicViewHolder h, int position) {
            if (getItemType(position) == TYPE_NONE) {
                h.bind(null);
            }
            else {
                h.bind(topics.get(position));
            }
        }

        public void bindItemWithPayloads(TopicViewHolder h, int position, List<Object> payloads) {
            // A non-empty payload refreshes only the check state; an empty one falls back to a
            // full bind.
            if (payloads.size() > 0) {
                if (getItemType(position) == TYPE_NONE) {
                    h.updateCheck(null);
                }
                else {
                    h.updateCheck(topics.get(position));
                }
            }
            else {
                bindItemViewHolder(h, position);
            }
        }

        @Override
        public int getDataCount() {
            // One more than the loaded topics, for the no-topic row; with no topics only that row
            // shows.
            return topics.size() + 1;
        }

        @Override
        public int getItemType(int position) {
            // With 3 topics, positions 0 to 2 are topics and position 3 is the no-topic row.
            if (position >= topics.size()) {
                return TYPE_NONE;
            }
            else {
                return TYPE_TOPIC;
            }
        }
    }

    @Override
    protected boolean hasCustomBehavior() {
        return true;
    }
}
