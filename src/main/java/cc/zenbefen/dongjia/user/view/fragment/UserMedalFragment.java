/*
 * Shows one category of medals in a three-column grid with pull-to-refresh and paged loading. The
 * category arrives in the arguments, and newInstance hands in a count listener that receives the
 * total after each successful first-page load. A fragment-scoped MedalViewModel posts first-page
 * results to medalResult and later pages to moreMedalResult; the first observer replaces the
 * adapter's list, and the second appends to it. When a first page comes back non-empty, the next
 * page is requested at once. After that, LoadMoreHelper2 asks for more as the user scrolls.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.MedalListModel;
import cc.zenbefen.dongjia.user.datamodel.MedalListModel.MedalPage.Medal;
import cc.zenbefen.dongjia.user.viewmodel.MedalViewModel;
import cc.zenbefen.dongjia.user.view.activity.UserMedalActivity;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class UserMedalFragment extends BaseFragmentX {

    public static final String TYPE_KEY = "type";

    private RecyclerView recyclerView;
    private MedalAdapter adapter;
    private LoadMoreHelper2 pageHelper;
    private SmartRefreshLayout refreshLayout;
    private MedalViewModel viewModel;
    private  int medalType;
    private UserMedalActivity.MedalCountListener activityCallback;

    /**
     * The type goes into the argument Bundle, while the listener is only stored in a field by
     * setCallback.
     */
    public static UserMedalFragment newInstance(UserMedalActivity.MedalCountListener listener, int type) {
        Bundle args = new Bundle();
        UserMedalFragment fragment = new UserMedalFragment();
        fragment.setArguments(args);
        args.putInt(UserMedalFragment.TYPE_KEY, type);
        fragment.setCallback(listener);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_medal_grid;
    }

    public void setCallback(UserMedalActivity.MedalCountListener listener) {
        activityCallback = listener;
    }

    @Override
    protected void initView(View parent) {
        // The medal type is read from the Bundle that newInstance fills, and it is reused for
        // every refresh and page request.
        medalType = getArguments().getInt(TYPE_KEY);
        recyclerView = parent.findViewById(R.id.recycler_view);
        refreshLayout = parent.findViewById(R.id.smart_refresh);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MedalAdapter();
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);
        pageHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        pageHelper.setStateCode(R.drawable.user_medal_placeholder);
        // The provider is built on this fragment, so each medal fragment gets its own
        // MedalViewModel; the provider handed to initViewModel is not used.
        viewModel = new ViewModelProvider(this).get(MedalViewModel.class);
        viewModel.medalResult.observe(this,medalObserver);
        viewModel.moreMedalResult.observe(this,countObserver);
        pageHelper.setOnPageLoadListener(pageLoadListener);
        // The first load starts right away, and the refresh listener is attached afterwards.
        viewModel.loadMedals(medalType);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    // Footer and empty views take the full row of three columns
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // Any position at or past the data count, or every position when there is no data,
            // spans all 3 columns. With 7 medals, positions 0 to 6 take 1 column each and position
            // 7 takes 3.
            return adapter.getDataCount() == 0 ? 3 : adapter.getDataCount() <= i ?  3 : 1;
        }
    };

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // A pull-to-refresh reloads the first page, so medalObserver replaces the list instead
            // of appending to it.
            pageHelper.showLoading();
            viewModel.loadMedals(medalType);
        }
    };

    private final LoadMoreHelper2.OnPageLoadListener pageLoadListener = new LoadMoreHelper2.OnPageLoadListener() {
        @Override
        public void onPageLoad(int page) {
            pageHelper.showLoading();
            viewModel.loadMoreMedals(medalType);
        }
    };

    private final Observer<Result2<MedalListModel>> medalObserver = new Observer<Result2<MedalListModel>>() {
        @Override
        public void onChanged(Result2<MedalListModel> response) {
            // The refresh spinner is stopped on every result, including failures, which otherwise
            // change nothing.
            refreshLayout.finishRefresh();
            if (response.success) {
                MedalListModel result = response.data;
                List<Medal> list = result.getData().getList();
                adapter.setItems(list);
                // An empty first page shows the empty state. A non-empty one finishes loading and
                // immediately asks for the next page, which arrives in countObserver.
                if (list == null || list.size() == 0) {
                    pageHelper.showEmpty();
                } else {
                    pageHelper.finishLoad(false);
                    viewModel.loadMoreMedals(medalType);
                }
                // The total count is reported only on success, and it comes from the model itself
                // rather than from the list size.
                activityCallback.onCountChanged(result.getCount());
            }
        }
    };

    private final Observer<Result2<MedalListModel>> countObserver = new Observer<Result2<MedalListModel>>() {
        @Override
        public void onChanged(Result2<MedalListModel> response) {
            if (response.success) {
                // The size is taken before the append so the code can tell whether the first page
                // was empty.
                int beforeSize = adapter.getDataCount();
                List<Medal> list = response.data.getData().getList();
                adapter.appendItems(list);
                // With no items before this page, the empty state is shown whatever the page held.
                // Otherwise an empty page passes true to finishLoad and a non-empty one passes
                // false.
                if (beforeSize == 0) {
                    pageHelper.showEmpty();
                } else {
                    if(list == null || list.size() == 0) {
                        pageHelper.finishLoad(true);
                    } else {
                        pageHelper.finishLoad(false);
                    }
                }
            } else {
                // A failed page still ends the footer's loading state, passing false.
                pageHelper.finishLoad(false);
            }
        }
    };

    /**
     * The adapter holds the list from setItems itself, so appendItems adds into that same list
     * object.
     */
    private static class MedalAdapter extends LoadMoreAdapter<MedalViewHolder> {

        private List<Medal> items;
        private Fragment fragment;

        @NonNull
        @Override
        public MedalViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MedalViewHolder(parent);
        }

        @Override
        public void bindItem(@NonNull MedalViewHolder holder, int position) {
            // The fragment is set before bind() because bind loads the icon through
            // ImageLoader.with(fragment).
            holder.setFragment(fragment);
            holder.bind(items.get(position));
        }

        @Override
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * A null list is accepted and counts as zero items.
         */
        public void setItems(List<Medal> list) {
            items = list;
            notifyDataSetChanged();
        }

        public void appendItems(List<Medal> items) {
            // Nothing is appended when either the current list or the new page is null, but the
            // adapter is still notified.
            if (this.items != null && items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    private static class MedalViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private Medal item;
        private Fragment fragment;

        public MedalViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_medal_item, parent, false));
            icon =itemView.findViewById(R.id.iv_medal);
            nameView = itemView.findViewById(R.id.tv_medal_name);
            // A click opens the detail for the medal from the most recent bind, using its id and
            // category.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            VdsAgent.lambdaOnClick(view);
            Router.getInstance().toMedalDetail(item.getId(), item.getCategory()).navigate(fragment.getActivity());
        }

        public void bind(Medal item) {
            this.item = item;
            ImageLoader.with(fragment).load(this.item.getIconUrl()).into(icon);
            nameView.setText(this.item.getName());
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
