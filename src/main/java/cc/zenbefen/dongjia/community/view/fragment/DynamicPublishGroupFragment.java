/*
 * Lets the user attach one topic, or explicitly none, to a post being composed, then publishes it.
 * Topic pages from TopicListPagingViewModel are appended to the shared topics list. The adapter
 * shows that list plus one trailing "no topic" row. Row clicks change topicId, where null means
 * the "no topic" row is chosen, 0 means nothing is chosen, and any other value is the chosen
 * topic's id. Publishing reads the draft from the activity-scoped PublishDraftViewModel, saves or
 * updates it in DynamicDraftStore, and hands a PublishTask to TaskManager. The result callbacks
 * call loadMoreHelper, which setupViews creates, so they depend on it existing by the time a page
 * arrives.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.PublishDraftViewModel;
import cc.zenbefen.dongjia.community.viewmodel2.TopicListPagingViewModel;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.TopicBean;
import cc.zenbefen.dongjia.community.util.DynamicDraftStore;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

public class DynamicPublishGroupFragment extends BaseFragment {

    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_ADD = 1;

    private TopicListPagingViewModel topicViewModel;
    private PublishDraftViewModel postViewModel;

    private Button publishButton;
    private TextView backView;
    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    private LoadMoreHelper2 loadMoreHelper;

    /**
     * Three states: 0 means no row is checked and no topic is sent, null means the "no topic" row
     * is checked, and any other value is the checked topic's id.
     */
    private Long topicId = 0L;
    private final List<TopicBean> topics = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_dynamic_publish_group;
    }

    @Override
    protected void initActivityViewModel(ViewModelProvider viewModelProvider) {
        super.initActivityViewModel(viewModelProvider);
        postViewModel = viewModelProvider.get(PublishDraftViewModel.class);
    }

    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        topicViewModel = viewModelProvider.get(TopicListPagingViewModel.class);
        // Both observers append to topics; the first page and later pages only differ in how the
        // load-more footer is finished.
        topicViewModel.getFirstPage().observe(this, this::onFirstTopicsLoaded);
        topicViewModel.getMorePage().observe(this, this::onMoreTopicsLoaded);
        // Starts the first page load as soon as the observers are attached.
        topicViewModel.refresh();
    }

    private void onFirstTopicsLoaded(Result2<List<TopicBean>> result) {
        if (result.success) {
            if (EmptyUtils.isNotEmpty(result.data)) {
                topics.addAll(result.data);
            }

            // The flag is the negation of hasMore, so it is true when the view model reports no
            // further page.
            loadMoreHelper.finishLoad(!topicViewModel.getHasMore());
        } else {
            loadMoreHelper.finishLoad(true);
        }
    }

    private void onMoreTopicsLoaded(Result2<List<TopicBean>> result) {
        if (result.success) {
            if (EmptyUtils.isNotEmpty(result.data)) {
                topics.addAll(result.data);
                loadMoreHelper.finishLoad(!topicViewModel.getHasMore());
            } else {
                // An empty follow-up page is treated as the end of the list even if the view model
                // still reports more.
                loadMoreHelper.showEnd();
            }
        } else {
            loadMoreHelper.showEnd();
        }
    }

    @Override
    protected void initView(View view) {
        publishButton = view.findViewById(R.id.btnPost);
        recyclerView = view.findViewById(R.id.recycleView);
        backView = view.findViewById(R.id.tv_back);
    }

    @Override
    protected void setupViews() {
        adapter = new TopicAdapter();
        loadMoreHelper =  LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getHostActivity()), adapter);
        loadMoreHelper.setStateCode(R.drawable.widgets_bg_content_empty);
        loadMoreHelper.setLoadingText("更多话题陆续开放中，敬请期待～");
        loadMoreHelper.setEmptyText("更多话题陆续开放中，敬请期待～");
        // Paging starts once the list is scrolled to within 2 items of its end.
        loadMoreHelper.setThreshold(2);
        loadMoreHelper.setOnPageLoadListener(this::onPageRequested);
        loadMoreHelper.setRetryListener(this::reloadTopics);
        publishButton.setOnClickListener(this::onPublishClick);
        backView.setOnClickListener(this::onBackClick);
    }

    private void onPageRequested(
            int page
    ) {
        // The page number is ignored because the view model tracks its own paging position.
        topicViewModel.loadMore();
    }

    private void reloadTopics() {
        topicViewModel.refresh();
    }

    private void onPublishClick(
            View view
    ) {
        publish();
    }

    private void onBackClick(View view) {
        // getActivity is null once the fragment is detached, so the click is ignored then.
        if (getActivity() != null) {
            // The fragment is hidden rather than removed, so it keeps its loaded topics and
            // current selection; commitNow applies the hide at once even after state has been
            // saved.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .hide(this)
                    .commitNowAllowingStateLoss();
        }
    }

    private void publish() {
        // The analytics event is sent before the draft is saved, and its flags describe the draft
        // as it stands at the moment of the click.
        EventTracker.create().setPageName("click_publish")
                .addProperty("hasImages", postViewModel.hasImagePreview())
                .addProperty("hasRelWorks", postViewModel.hasRelatedItems())
                .addProperty("hasVideo", postViewModel.hasVideoPreview())
                .addProperty("hasTopic", postViewModel.hasTopic())
                .addProperty("hasWords", postViewModel.hasContent())
                .send();

        String userKey = null;
        // An existing draft is overwritten under its id, and any other draft is stored as new;
        // either way the returned key is later set on the task as its user key.
        if (postViewModel.isDraft()) {
            userKey = DynamicDraftStore.getInstance().updateDraft(postViewModel.getDraftId(), postViewModel.toDraft());
        } else {
            userKey = DynamicDraftStore.getInstance().saveDraft(postViewModel.toDraft());
        }
        DynamicPublishModel dynamicPublishModel = postViewModel.getPublishModel();
        // A topic is sent only for a real id. Both 0 and null (the "no topic" row) leave the
        // publish model's own topic fields untouched.
        if (topicId != null && topicId != 0) {
            dynamicPublishModel.setTopicId(topicId);
            dynamicPublishModel.setTopicType(1);
        }

        PublishTask task = PublishTask.createDynamicPublishTask(dynamicPublishModel);
        task.setUserKey(userKey);
        if (postViewModel.hasTaskSign()) {
            task.setSubject(postViewModel.getTaskSign());
        }
        // Publishing is handed off to TaskManager, so the activity can report success and close
        // without waiting for the upload to finish.
        TaskManager.publishDynamic(task);
        getHostActivity().setResult(Activity.RESULT_OK);
        finishActivity();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverView;
        private final ImageView checkView;
        private final TextView nameView;

        TopicViewHolder(
                View itemView
        ) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            checkView = itemView.findViewById(R.id.ivCheck);
            nameView = itemView.findViewById(R.id.tvName);
        }

        /**
         * A null topic stands for the trailing "no topic" row, which is checked only when topicId
         * is null.
         */
        void bindCheckState(TopicBean topic) {
            if (topic == null) {
                checkView.setSelected(topicId == null);
            } else if (topicId == null) {
                checkView.setSelected(false);
            } else {
                checkView.setSelected(topicId.longValue() == topic.getId());
            }
        }

        void bind(TopicBean topic) {
            if (topic != null) {
                // Clears the "no topic" background that a recycled holder may still carry from the
                // trailing row.
                coverView.setBackground(null);
                ImageLoader.with(coverView)
                        .roundCorners(DensityUtils.dp2px(2.0F))
                        .fitCenter()
                        .load(topic.getPic())
                        .into(coverView);
                nameView.setText(topic.getTitle());
            } else {
                // The trailing row reuses the same views with fixed drawables and a fixed label
                // instead of a topic image and title.
                coverView.setBackgroundResource(R.drawable.community_bg_group_choose_ban);
                coverView.setImageResource(R.drawable.svg_ic_ban);
                nameView.setText("不加入任何话题");
            }

            bindCheckState(topic);

            // The listener is set again on every bind, so a recycled holder acts on the topic it
            // currently shows.
            itemView.setOnClickListener(v -> onItemClick(topic, v));
        }

        private void onItemClick(
                TopicBean topic,
                View view
        ) {
            // Tapping a checked row clears the choice to 0, and tapping an unchecked row selects
            // it. Example: with topicId at 0, tapping topic 42 sets 42, tapping it again sets 0,
            // and tapping the "no topic" row sets null.
            if (topic == null) {
                boolean selected = topicId == null;
                topicId = selected ? 0L : null;
            } else {
                boolean selected = topicId != null && topicId.equals(topic.getId());
                topicId = selected ? 0L : topic.getId();
            }
            // Rebinds every row with the "checkStatus" payload, so only check marks are refreshed
            // and the cover images are not reloaded.
            adapter.notifyItemRangeChanged(0, adapter.getDataCount(), "checkStatus");
        }
    }

    class TopicAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(
                ViewGroup parent, int viewType
        ) {
            return inflate2(parent, viewType);
        }

        public TopicViewHolder inflate2(ViewGroup parent, int viewType) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_post_publish_group, parent, false));
        }

        @Override
        public void bindItem(
                RecyclerView.ViewHolder holder, int index
        ) {
            bindViewHolder((TopicViewHolder) holder, index);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int index, List payloads) {
            bindViewHolderWithPayload((TopicViewHolder) holder, index, payloads);
        }

        public void bindViewHolder(TopicViewHolder holder, int position) {
            // Positions past the end of topics map to the trailing "no topic" row.
            int type = getItemType(position);
            if (type == TYPE_ADD) {
                holder.bind(null);
            } else {
                holder.bind(topics.get(position));
            }
        }

        @Override
        public int getItemType(int position) {
            // With 3 topics, positions 0 to 2 are topics and position 3 (equal to size) is the "no
            // topic" row.
            if (position >= topics.size()) {
                return TYPE_ADD;
            }

            return TYPE_TOPIC;
        }

        public void bindViewHolderWithPayload(TopicViewHolder holder, int position, List<Object> payloads) {
            // Any non-empty payload is taken as a check-state-only update; an empty payload falls
            // back to a full bind.
            if (payloads.size() > 0) {
                int type = getItemType(position);
                if (type == TYPE_ADD) {
                    holder.bindCheckState(null);
                } else {
                    holder.bindCheckState(topics.get(position));
                }
            } else {
                bindViewHolder(holder, position);
            }
        }

        @Override
        public int getDataCount() {
            // One extra row for the trailing "no topic" entry, so the list is never empty even
            // when no topics have loaded.
            return topics.size() + 1;
        }
    }
}
