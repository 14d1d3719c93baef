/*
 * Shows the posts of one topic, identified by the "tpid" intent extra, in a two-column grid whose
 * first and last rows span the full width. onCreate binds views, builds the title bar and the
 * list, then requests the topic; a successful reply sets the title and creates or updates the
 * adapter. Scrolling to the bottom while the adapter reports more posts asks for the next page
 * after the last post in topics.post, and the loadingMore flag lets only one such request run at a
 * time. Back from the title bar or the system button closes the screen and, when the intent flag
 * "is_from_splash" is true, also starts MainActivity.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.TopicPostAdapter;
import cc.zenbefen.dongjia.model.Topics;
import cc.zenbefen.dongjia.network.TopicApi;
import cc.zenbefen.dongjia.network.response.TopicPostResponse;
import cc.zenbefen.dongjia.network.response.TopicResponse;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.util.Collections;

public class PostSetsActivity extends BaseActivity {

    public static final String EXTRA_TPID = "tpid";

    private TopicPostAdapter adapter;

    private TitleBarHolder titleHolder;

    private RecyclerView recyclerView;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    /**
     * Set only by a successful loadTopic reply; loadMorePosts reads its post list, so paging
     * depends on the topic having loaded first.
     */
    private Topics topics;

    /**
     * True while a next-page request is outstanding; both success and failure clear it, so a
     * failed request does not block later paging.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sets);
        // initTitle reads mTitleLayout and also builds the list, and loadTopic's reply fills that
        // list, so these three calls keep this order.
        bindViews();
        initTitle();
        loadTopic();
    }

    private void initTitle() {
        titleHolder = new TitleBarHolder(mTitleLayout)
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                        // finish runs first; MainActivity is started afterwards only when the
                        // intent carries is_from_splash as true.
                        if (getIntent().getBooleanExtra("is_from_splash",false))
                        {
                            PostSetsActivity.this.turnToActivity(MainActivity.class,null);
                        }
                    }
                });
        // Creating the list here guarantees recyclerView exists before any loadTopic reply calls
        // bindTopics.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerview_goods);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // header and footer take the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 10 items, positions 0 and 9 take both spans and positions 1 to 8 take one
                // span each, two per row.
                return (position == 0||position == adapter.getItemCount()-1) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int pos = parent.getChildAdapterPosition(view);
                final int margin = (int) PostSetsActivity.this.getResources().getDimension(R.dimen.dp_3);
                // Posts start at position 1, so offset is 0 for the left column (1, 3, 5...) and 1
                // for the right column (2, 4, 6...).
                int offset = (pos - 1) % 2;

                // With margin 6: left column gets left 6, right 3; right column gets left 3, right
                // 6, so each gap between the two columns totals 9 pixels.
                outRect.left = margin - margin * (offset) / 2;
                outRect.right = margin * (offset + 1) / 2;
                outRect.bottom = (margin);
                if (pos < 1) {
                    outRect.top = margin;
                }
                // The header and the footer get no side or top spacing; the header keeps only the
                // bottom margin restored just below.
                if(pos == adapter.getItemCount()-1||pos==0)
                {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    outRect.top = 0;
                }
                if (pos == 0) {
                    outRect.bottom=margin;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean atTop = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                // atTop goes false once the first post is the first visible item and back to true
                // when the list can no longer scroll up.
                if (firstItem == 1 && atTop) {
                    atTop = false;
                } else if (!recyclerView.canScrollVertically(-1) && !atTop) {
                    atTop = true;
                }

                // canScrollVertically(1) false means the bottom is reached; this fires on every
                // scroll event there, and loadingMore drops the repeats.
                if (!recyclerView.canScrollVertically(1) && adapter.hasMore()) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    @Override
    public void loadMore() {
        loadMorePosts();
    }

    private void loadMorePosts() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // The page key is the pid of the last element of topics.post, so each request continues
        // after the most recent known post.
        TopicApi.getTopicPosts(getIntent().getStringExtra(EXTRA_TPID), topics.post.get(topics.post.size() - 1).getPid(), new Callback<TopicPostResponse>() {
            @Override
            public void success(TopicPostResponse topicPostResponse, Response response) {
                loadingMore = false;
                handleTopicPosts(topicPostResponse, response);
            }

            public void handleTopicPosts(TopicPostResponse topicPostResponse, Response response) {
                // A null or empty page appends nothing, ends paging and shows the blank-list message.
                if (topicPostResponse.res != null && topicPostResponse.res.size() > 0) {
                    adapter.addPosts(topicPostResponse.res);
                    showContent();
                } else {
                    adapter.addPosts(Collections.emptyList());
                    showToast(getString(R.string.postsets_blank));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingMore = false;
                showToast(getString(R.string.network_error));
            }
        });
    }

    public void loadTopic() {
        TopicApi.getTopic(getIntent().getStringExtra(EXTRA_TPID), new Callback<TopicResponse>() {
            @Override
            public void success(TopicResponse topicResponse, Response response) {
                handleTopic(topicResponse, response);
            }

            public void handleTopic(TopicResponse topicResponse, Response response) {
                // A reply without a topic or without a tpid leaves topics unset, so the list stays
                // empty and only the blank message shows.
                if (topicResponse.res != null && topicResponse.res.tpid != null) {
                    topics = topicResponse.res;
                    bindTopics(topics);
                    showContent();
                } else {
                    showToast(getString(R.string.postsets_blank));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(getString(R.string.network_error));
            }
        });
    }

    private void bindTopics(Topics topics) {
        setTitle(topics.title);
        // The first successful load creates the adapter and attaches it; later loads hand the new
        // topic to the existing adapter.
        if (adapter == null) {
            adapter = new TopicPostAdapter(this, topics);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setTopics(topics);
        }
    }

    private void setTitle(String title) {
        titleHolder.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Same behaviour as the title bar's back button, including the optional start of
        // MainActivity.
        finish();
        if (getIntent().getBooleanExtra("is_from_splash",false))
        {
            PostSetsActivity.this.turnToActivity(MainActivity.class,null);
        }
    }

}
