/*
 * Shows the topics linked to one article, chosen by the articleId argument. After the view is
 * created, initContentView reads the id and finds the list. It then calls setupRecyclerView, which
 * wraps the adapter in a LoadMoreHelper2 and at once calls loadRelatedGroups. The repository
 * callback goes to handleResult, which fills the shared topics list and switches the helper to its
 * finished or empty state; the adapter reads that list by position. Tapping a row logs a click
 * event and routes to the group detail page with the topic's refId.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.SheQuTopicLinkTopicBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 相关圈子
 */
public class ActivityLinkTopicsFragment extends BaseFragmentX {

    /**
     * Bundle key shared by newInstance and initContentView; both must use the same key for the id
     * to arrive.
     */
    private static String ARG_ARTICLE_ID = "articleId";

    private RecyclerView recyclerView;
    private LoadMoreHelper2 listManager;
    private RelatedGroupAdapter adapter;

    /**
     * The list RelatedGroupAdapter reads for its count and its rows; only handleResult changes it.
     */
    private List<SheQuTopicLinkTopicBean> topics = new ArrayList<>();

    /**
     * Passed to CommunityRepository.create so the request it starts is cleared along with it in
     * onDestroy.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables =
            new io.reactivex.disposables.CompositeDisposable();

    /**
     * Stays 0 when the fragment has no arguments, and that 0 is then sent with the request.
     */
    private long  articleId = 0;


    /**
     * Keeps the id in the arguments bundle, which the fragment manager restores on recreation,
     * unlike a constructor parameter.
     */
    public static ActivityLinkTopicsFragment newInstance(long articleId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ARTICLE_ID, articleId);
        ActivityLinkTopicsFragment fragment = new ActivityLinkTopicsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_activity_link_topic;
    }

    public void initViews() {
    }

    /**
     * 初始化列表并加载数据
     */
    public void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RelatedGroupAdapter();
        listManager = LoadMoreHelper2.create(recyclerView, linearLayoutManager, adapter);
        listManager.setLoadingText("暂无同好交流");
        listManager.setStateCode(R.drawable.community_bg_courses_empty);
        recyclerView.setAdapter(adapter);

        // Must stay after listManager and adapter exist: loadRelatedGroups calls showLoading at
        // once, and handleResult updates both.
        loadRelatedGroups();
    }

    @Override
    protected void initContentView(View view) {
        // Read before setupRecyclerView because the request it starts sends articleId.
        if(getArguments()!=null) {
            articleId = getArguments().getLong(ARG_ARTICLE_ID);
        }
        recyclerView = view.findViewById(R.id.list);

        initViews();
        setupRecyclerView();

    }

    @Override
    protected void bindSharedViewModels(ViewModelProvider viewModelProvider) {
    }


    /**
     * 加载文章关联的圈子列表
     */
    public void loadRelatedGroups() {
        // Loading state shown until handleResult replaces it with the finished or empty state.
        listManager.showLoading();

        CommunityRepository.create(disposables)
                .getTopicLinkTopics(articleId, result -> handleResult(result));
    }

    /**
     * On success the list is cleared before adding, so repeated loads never duplicate rows. On
     * failure a toast shows the error message and the old contents stay. A failed reload after a
     * good one still shows the earlier topics; a failure with nothing loaded shows the empty
     * state.
     */
    private void handleResult(Result2 result) {

        if (result.success) {
            topics.clear();
            // Result2 is used raw, so data is cast without a check; the adapter later reads its
            // elements as SheQuTopicLinkTopicBean.
            topics.addAll((Collection) result.data);

        } else {
            ToastUtils.showToast(getContext(), result.error.message);
        }

        // With at least one topic the helper is finished with true; with none it shows the empty
        // text and drawable set in setupRecyclerView.
        if (topics.size() > 0) {
            listManager.finishLoad(true);
        }
        else {
            listManager.showEmpty();
        }

        // A full refresh, because the list may have changed size as well as content.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page sets its page id again and sends another
        // view event.
        EventTracker.setPageId("shequ.consume.topic.topic_4.relation");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public void onDestroy() {
        // Pending repository work is cleared before the base class tears down the fragment.
        disposables.clear();
        super.onDestroy();
    }

    public void release() {

    }



    class RelatedGroupAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder h, int position) {
            bindItemViewHolder(((RelatedGroupViewHolder) h), position);
        }

        public RelatedGroupViewHolder inflate2(ViewGroup parent, int type) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_related_group, parent, false);
            return new RelatedGroupViewHolder(v);
        }

        public void bindItemViewHolder(RelatedGroupViewHolder h, int position) {
            // Position indexes topics directly; getDataCount reports topics.size(), which keeps
            // positions in range.
            h.bind(topics.get(position));
        }

        @Override
        public int getDataCount() {
            return topics.size();
        }
    }

    class RelatedGroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView countView;
        private MaterialButton newTag;


        RelatedGroupViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            countView = itemView.findViewById(R.id.tvCount);
            newTag = itemView.findViewById(R.id.tvNew);
        }

        void bind(SheQuTopicLinkTopicBean topic) {

            int radius = DensityUtils.dp2px(2.0F);

            // Cover is drawn with 2dp rounded corners; a failed load shows the default community
            // drawable.
            ImageLoader.with((View) coverView).roundCorners(radius).fitCenter()
                    .load(ImageUrlHelper.resolveUrl(topic.getTopicCover()))
                    .error(R.drawable.community_ic_default)
                    .into(coverView);

            titleView.setText(topic.getTitle());

            // Locale.CHINESE fixes how the participant count is formatted, whatever the device
            // locale.
            countView.setText(String.format(Locale.CHINESE, "%d人参与", topic.getTalkUserNum()));

            // The listener is replaced on each bind, so a recycled row opens the topic it now
            // shows.
            itemView.setOnClickListener((v) -> onItemClick(topic, v));

        }

        /**
         * Sends the click event first, then routes with the topic's refId cast to long under the
         * groupId key.
         */
        private void onItemClick(SheQuTopicLinkTopicBean rg, View view) {
            EventTracker.create().setPageName("click")
                    .addProperty("position", "click_related_topic")
                    .send();

            Router2.from(getAttachedActivity())
                    .putLong("groupId", (long) rg.getRefId())
                    .go("dj://app/app/shequ/group/detail");

        }
    }
}
