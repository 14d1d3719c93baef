/*
 * Lists the groups of one user, loading them page by page from TopicListViewModel2. Each
 * successful result is appended to groups and advances the page counter; after the first page
 * arrives the second is requested at once. Further pages are requested by LoadMoreHelper2 through
 * onLoadMore, which uses the fragment's own counter. Each row shows a cover, title, participant
 * count and a manage icon, and a tap opens the group detail route with the group's id.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.viewmodel2.TopicListViewModel2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserGroupListFragment extends BaseFragmentX {

    /**
     * The user id is stored under "uid", the key readArguments reads back.
     */
    public static UserGroupListFragment newInstance(long uid) {
        Bundle args = new Bundle();

        UserGroupListFragment fragment = new UserGroupListFragment();
        args.putLong("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;
    private GroupListAdapter adapter;
    private LoadMoreHelper2 pager;

    private TopicListViewModel2 viewModel;
    /**
     * Only ever appended to; the adapter reads it directly for count and binding.
     */
    private List<TopicItemModel> groups = new ArrayList<>();

    /**
     * Next page to request: starts at 1 and is incremented after every successful result.
     */
    private int page = 1;

    private long userId;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // A missing key leaves userId at 0.
            userId = args.getLong("uid", 0);
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(TopicListViewModel2.class);
        viewModel.getTopics().observeNonNull(this, new NonNullObserver<Result2<List<TopicItemModel>>>() {
            @Override
            public void onValue(@NonNull Result2<List<TopicItemModel>> listResult2) {
                if (listResult2.success) {
                    groups.addAll(listResult2.data);
                    // Tracing the counter: the first result has page 1, so loadedPage is 1, page
                    // becomes 2 and page 2 is requested right away; the second result makes page 3
                    // with no automatic request.
                    int loadedPage = page;
                    page++;
                    // 第一页返回后紧接着请求下一页
                    if (loadedPage == 1) {
                        viewModel.loadTopics(userId, page);
                    }
                    // true is passed when the page came back empty.
                    pager.finishLoad(listResult2.data.size() == 0);
                } else {
                    // A failed result keeps the counter, so the next load-more asks for the same
                    // page again.
                    pager.showLoadMoreError();
                }
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.loadTopics(userId, page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_user_group_list;
    }

    @Override
    protected void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycleView);
    }

    @Override
    protected void initView() {
        adapter = new GroupListAdapter();
        // LoadMoreHelper2 is given the list, a new vertical layout manager and the adapter, and
        // calls onLoadMore when it wants another page.
        pager = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getAttachedActivity()), adapter);
        pager.setOnPageLoadListener(this::onLoadMore);
    }

    private void onLoadMore(int nextPage) {
        // The page number supplied by the helper is ignored; the fragment's own counter decides
        // which page is requested.
        viewModel.loadTopics(userId, page);
    }

    class GroupListAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        GroupListAdapter() {
            super();
        }

        @Override
        public int getDataCount() {
            // Row count comes straight from groups, which the observer grows before calling
            // notifyDataSetChanged.
            return groups.size();
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindHolder((GroupViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate(parent, viewType);
        }

        public GroupViewHolder inflate(ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_user_group, parent, false));
        }

        public void bindHolder(GroupViewHolder holder, int position) {
            holder.bind(getAttachedActivity(), groups.get(position));
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView countView;
        private ImageView manageView;

        GroupViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            titleView = itemView.findViewById(R.id.tvTitle);
            countView = itemView.findViewById(R.id.tvCount);
            manageView = itemView.findViewById(R.id.ivManage);
        }

        void bind(Activity context, TopicItemModel item) {
            // With no image the drawable is cleared so a recycled row does not keep the previous
            // group's cover.
            if (item.getImage() != null) {
                ImageLoader.with((View) coverView)
                        .roundCorners(DensityUtils.dp2px(2.0F))
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(item.getImage().getMediaUrl()))
                        .into(coverView);
            } else {
                coverView.setImageDrawable(null);
            }

            titleView.setText(item.getTitle());
            // Shows the talk count followed by the participant label.
            countView.setText(String.format(Locale.CHINESE, "%d人参与", item.getTalkCount()));

            // The manage icon shows only for user types 1 and 2; INVISIBLE keeps its space so the
            // layout does not shift.
            if (item.getCurrentUserType() == 1 || item.getCurrentUserType() == 2) {
                manageView.setVisibility(View.VISIBLE);
            } else {
                manageView.setVisibility(View.INVISIBLE);
            }

            // The listener is set again on every bind so it captures the item now in this row.
            itemView.setOnClickListener(v -> openGroupDetail(context, item, v));
        }

        private void openGroupDetail(Activity context, TopicItemModel item, View v) {
            // Passes the group's id under "groupId" to the group detail route.
            Router2.from(context)
                    .putLong("groupId", item.getId())
                    .go("dj://app/app/shequ/group/detail");
        }
    }
}
