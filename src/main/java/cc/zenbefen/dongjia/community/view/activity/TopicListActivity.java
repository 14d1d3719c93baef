/*
 * Lets the user pick a topic, or explicitly choose none, and hands the choice back to the
 * launching activity as intent extras. bindData creates the adapter and subscribes to the view
 * model's topic results, appending each successful page to the shared topics list; initViewEvents
 * attaches that adapter and a paginator that asks for further pages. The adapter wraps the list
 * with a fixed no-topic row in front and a footer at the end, and tapping a row sets the result
 * and finishes the screen.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.activity.TopicViewModel;
import cc.zenbefen.dongjia.community.datamodel.TopicModel;
import cc.zenbefen.dongjia.community.util.Paginator;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TopicAdapter adapter;
    private Paginator paginator;

    private TopicViewModel viewModel;

    /**
     * Shared by the observer, adapter and holders; it only grows, since each successful load is
     * appended.
     */
    private List<TopicModel> topics = new ArrayList<>();


    public static void callbackStart(Activity activity, cn.jack.activitycallback.c callback) {

        // The intent carries no extras; the picked topic comes back through the result intent
        // built in TopicViewHolder.bind.
        Intent intent = new Intent(activity, TopicListActivity.class);

        cn.jack.activitycallback.a.a(activity)
                .a(intent)
                .a(callback)
                .a();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

        // Created here because initViewEvents passes this field to the RecyclerView, so it must
        // already exist when that runs.
        adapter = new TopicAdapter();

        viewModel = viewModelProvider.get(TopicViewModel.class);

        viewModel.topics.observe(this, new LiveDataObserver<Result2<List<TopicModel>>>() {
            @Override
            public void onChanged(@NonNull Result2<List<TopicModel>> response) {

                if (response.success) {
                    statusLayout.setStatus(1);
                    // response.data must be non-null on success, since ArrayList.addAll throws
                    // NullPointerException for null.
                    topics.addAll(response.data);
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure status 1 is set first and is replaced by 2 only when nothing has
                    // been loaded, so a failed later page leaves the same status as a success.
                    statusLayout.setStatus(1);
                    if (topics.size() == 0) {
                        statusLayout.setStatus(2);
                    }
                }
            }
        });

        viewModel.refresh();
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.community_activity_topic_list);

        statusLayout = findViewById(R.id.statusLayout);
        recyclerView = findViewById(R.id.recyclerView);

    }

    @Override
    protected void initViewEvents() {

        setToolbarTitle("添加话题");

        statusLayout.setStatus(3);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        paginator = Paginator.attach(recyclerView);
        paginator.setPageSize(10);
        paginator.setOnPageLoadListener(new Paginator.OnPageLoadListener() {
            @Override
            public void loadPage(int pageIndex) {

                if (viewModel.isLoading()) {
                    viewModel.loadMore();
                }
            }
        });
    }

    class TopicAdapter extends RecyclerView.Adapter {
        private final static int VIEW_TYPE_NO_TOPIC = 0x11;
        private final static int VIEW_TYPE_TOPIC = 0x22;
        private final static int VIEW_TYPE_FOOTER = 0x33;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindViewHolder((BaseViewHolder<TopicModel>) viewHolder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return buildViewHolder(viewGroup, viewType);
        }

        @Override
        public int getItemViewType(int position) {

            // Rows are laid out as position 0 for the no-topic row, positions 1 to n for the
            // topics and position n + 1 for the footer. With 3 topics, positions 1..3 are topics
            // 0..2 and position 4 is the footer; with none, position 1 is already the footer.
            if (position == 0) {
                return VIEW_TYPE_NO_TOPIC;
            }

            if (position == topics.size() + 1) {
                return VIEW_TYPE_FOOTER;
            }

            return VIEW_TYPE_TOPIC;
        }

        @NonNull
        public BaseViewHolder<TopicModel> buildViewHolder(@NonNull ViewGroup group, int viewType) {

            if (viewType == VIEW_TYPE_FOOTER) {

                return new FooterViewHolder(LayoutInflater.from(group.getContext())
                        .inflate(R.layout.community_item_topic_footer, group, false));
            } else {

                // The no-topic row reuses TopicViewHolder, and bind tells it apart by its sentinel
                // title.
                return new TopicViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.community_item_topic, group, false));
            }
        }

        public void bindViewHolder(@NonNull BaseViewHolder<TopicModel> holder, int position) {

            int type = getItemViewType(position);

            // Synthetic rows get a placeholder TopicModel whose title is the only marker the
            // holders read, so a real topic titled TYPE_NO_TOPIC would render as the no-topic row.
            if (type == VIEW_TYPE_NO_TOPIC) {
                TopicModel topic = new TopicModel();
                topic.setTitle("TYPE_NO_TOPIC");
                holder.bind(TopicListActivity.this, topic);
            } else if (type == VIEW_TYPE_FOOTER) {
                TopicModel topic = new TopicModel();
                topic.setTitle("TYPE_FOOTER");
                holder.bind(TopicListActivity.this, topic);
            } else {
                // Shift by one to skip the no-topic row at position 0.
                holder.bind(TopicListActivity.this, topics.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {

            // Two extra rows, the no-topic row and the footer, so the count is never below 2.
            return topics.size() + 2;
        }
    }

    class FooterViewHolder extends BaseViewHolder<TopicModel> {

        TextView footerText;

        FooterViewHolder(View itemView) {
            super(itemView);

            footerText = itemView.findViewById(R.id.tvFooter);
        }

        @Override
        public void bind(@NonNull Activity activity, @NonNull TopicModel topic) {
            super.bind(activity, topic);

            // The text reflects the loading state only at bind time; it changes when the footer is
            // rebound, for example after notifyDataSetChanged.
            if (viewModel.isLoading()) {
                footerText.setText("加载中");
            } else {
                footerText.setText("已显示全部话题");
            }

        }
    }

    class TopicViewHolder extends BaseViewHolder<TopicModel> {

        ImageView topicIcon;
        TextView topicName;


        TopicViewHolder(View view) {
            super(view);

            topicIcon = view.findViewById(R.id.ivTopicPound);
            topicName = view.findViewById(R.id.tvTopicName);
        }

        @Override
        public void bind(@NonNull Activity activity, @NonNull TopicModel topic) {
            super.bind(activity, topic);

            String title;
            long topicId;
            int topicType;

            // getTitle() must be non-null here, or equals throws NullPointerException.
            if (topic.getTitle().equals("TYPE_NO_TOPIC")) {
                title = topic.getTitle();
                topicType = 1;
                // The no-topic choice returns topicType 1 and topicId -1 along with the sentinel
                // title.
                topicId = -1;

                topicIcon.setVisibility(View.INVISIBLE);
                topicName.setTextColor(Color.parseColor("#456889"));
                topicName.setText("不添加话题");

            } else {
                title = topic.getTitle();
                topicType = topic.getTopicType();
                topicId = topic.getId();

                topicIcon.setVisibility(View.VISIBLE);
                // topicType 1 selects the normal icon; any other value shows the activity icon.
                topicIcon.setImageResource(topicType == 1 ?
                        R.drawable.community_ic_topic_normal : R.drawable.community_ic_topic_activity);
                topicName.setTextColor(Color.parseColor("#333333"));
                topicName.setText(title);

            }

            // A fresh result intent is built on every bind and captured by the listener, so a
            // recycled holder always returns the topic it currently shows.
            Intent intent = new Intent();
            intent.putExtra("title", title);
            intent.putExtra("topicType", topicType);
            intent.putExtra("topicId", topicId);

            itemView.setOnClickListener(v -> onItemClick(intent, v));
        }

        private void onItemClick(Intent intent, View view) {
            VdsAgent.lambdaOnClick(view);
            // Returns the extras to the launcher with result code 0x1111 and closes the screen.
            setResult(0x1111, intent);
            finish();
        }
    }
}
