/*
 * Searches users by keyword and otherwise shows a list of recommended users, in one RecyclerView
 * whose adapter switches between two layouts. Results arrive through two LiveData streams on
 * UserSearchViewModel. resultLiveData replaces searchResults and selects MODE_SEARCH.
 * pagingLiveData appends to recommendResults and selects MODE_RECOMMEND. The inner Adapter reads
 * both activity lists directly, so every change to them is followed by a notify call. Follow and
 * item clicks travel from UserHolder through ItemListener back to the activity, which calls
 * UserService and refreshes the affected row.
 */
package cc.zenbefen.dongjia.search.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.SearchUserItem;
import cc.zenbefen.dongjia.search.viewmodel.UserSearchViewModel;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import java.util.ArrayList;
import java.util.List;

/* =================================================
 * 描述: 搜索用户
   含有搜索结果、搜索为空、推荐列表三种类型界面的展示
 * =================================================
 */
@Route(path = "dj://app/search/users")
public class SearchUserActivity extends BaseActivity {

    private static final int REQUEST_CODE = 4097 + 1;
    /**
     * Mode values are only tags compared by the adapter; they do not overlap the view type values
     * 0x21 to 0x23.
     */
    private static final int MODE_SEARCH = 0x41;
    private static final int MODE_RECOMMEND = 0x42;

    private StatusLayout statusLayout;
    private RefreshFrameLayout refreshLayout;
    private RecyclerView recyclerView;

    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private EditText searchInput;
    private UserSearchViewModel viewModel;
    private View clearButton;
    private View searchButton;
    /**
     * Search list shared with the adapter; in MODE_SEARCH its index i is shown at adapter position
     * i + 1 because position 0 holds the header row.
     */
    private List<SearchUserItem> searchResults = new ArrayList<>();
    /**
     * Recommend list shared with the adapter; pagingLiveData only appends to it, and search() is
     * what empties it.
     */
    private List<SearchUserItem> recommendResults = new ArrayList<>();


    /**
     * The adapter is created here and attached to the RecyclerView in initViewEvents, so this must
     * run first. The observers use views found in initViews, so they rely on LiveData delivering
     * only after those views exist.
     */
    @Override
    protected void bindData(ViewModelProvider modelProvider) {
        adapter = new Adapter();
        viewModel = modelProvider.get(UserSearchViewModel.class);
        viewModel.resultLiveData.observe(this, new NonNullObserver<Result2<List<SearchUserItem>>>(){

            @Override
            public void onValue(Result2<List<SearchUserItem>> listResult2) {
                // On success the list is replaced, not appended. On failure the previous search
                // results stay in place.
                if(listResult2.success){
                    searchResults.clear();
                    statusLayout.setStatus(1);
                    searchResults.addAll(listResult2.data);
                    adapter.setMode(MODE_SEARCH);
                    adapter.setItems(searchResults);
                    adapter.notifyDataSetChanged();
                }else {
                    statusLayout.setStatus(1);
                }
                // Status 2 is set after the branch above, so an empty list after a success and a
                // failed first search both end in status 2.
                if(searchResults.size() == 0){
                    statusLayout.setStatus(2);
                }

                // Every delivered result closes the keyboard and stops the pull-to-refresh
                // spinner, whether or not it succeeded.
                hideInputMethod();
                refreshLayout.setRefreshing(false);

            }
        });

        viewModel.pagingLiveData.observe(this, new NonNullObserver<Result2<List<SearchUserItem>>>() {
            @Override
            public void onValue(Result2<List<SearchUserItem>> listResult2) {
                if(listResult2.success){
                    statusLayout.setStatus(1);
                    // Pages accumulate. With 20 rows already held, a 20-row page gives 40 rows,
                    // and the adapter count becomes 41 including the footer.
                    recommendResults.addAll(listResult2.data);
                    adapter.setMode(MODE_RECOMMEND);
                    adapter.setItems(recommendResults);
                    adapter.notifyDataSetChanged();
                    EventTracker.create().setPageName("click")
                            .addProperty("position", "search")
                            .addProperty("search_result", true).send();

                }else{
                    EventTracker.create().setPageName("click")
                            .addProperty("position", "search")
                            .addProperty("search_result", false).send();
                    statusLayout.setStatus(1);
                }
                refreshLayout.setRefreshing(false);
                // Checked after the branch, so this message also appears when the very first page
                // fails and nothing has been loaded.
                if(recommendResults.size() == 0){
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("找不到相关用户，再尝试搜索看看吧～");

                }
                hideInputMethod();
            }
        });

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.search_activity_search_user);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        searchInput = findViewById(R.id.etSearchInput);
        clearButton = findViewById(R.id.btnToolbarClear);
        searchInput.setHint("搜索您感兴趣的用户");
        searchButton = findViewById(R.id.btnToolbarSearch);
        // Focus moves to the status layout so the search field does not start out focused.
        searchInput.clearFocus();
        statusLayout.setFocusable(true);
        statusLayout.requestFocus();
    }

    @Override
    protected void initViewEvents() {
        // Starting status 3 stays in place until the first observer callback or text change
        // replaces it.
        statusLayout.setStatus(3);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        clearButton.setOnClickListener(this::onClearClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Scrolling near the end calls onLoadMore, which loads only while the view model still
        // reports more pages.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onLoadMore));
        searchButton.setOnClickListener(this::onSearchClick);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, but acts only once the field becomes empty. Turning off more
                // pages stops onLoadMore from fetching, and the footer reads its text from the
                // same flag. The adapter then shows searchResults with its header again.
                if (EmptyUtils.isEmpty3(searchInput.getText().toString())) {
                    statusLayout.setStatus(1);
                    viewModel.setHasMore(false);
                    adapter.setMode(MODE_SEARCH);
                    adapter.setItems(searchResults);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        adapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(SearchUserItem item) {
                Router.getInstance().toUserHome(item.getUid())
                        .start(SearchUserActivity.this);
            }

            @Override
            public void onFollowClick(SearchUserItem item) {
                SearchUserActivity.this.toggleFollow(item);
            }
        });

        // The first load starts only after the adapter, listeners and scroll listener are all in
        // place.
        viewModel.refresh();



    }

    private void onClearClick(View view) {
        searchInput.setText("");
    }

    private void onRefresh() {

        // The keyword is trimmed here, so a field holding only spaces loads recommendations
        // instead of searching.
        if (EmptyUtils.isNotEmpty(searchInput.getText().toString().trim())) {
            search();
            return;
        }

        viewModel.loadRecommendUsers();
    }

    private void onLoadMore() {
        if (viewModel.hasMorePages()) {
            viewModel.loadNextPage();
        }
    }

    private void onSearchClick(View view) {
        search();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void toggleFollow(SearchUserItem item) {
        // The new state is the opposite of what UserService reports now. For a followed user,
        // follow is false and the call unfollows.
        boolean follow = !ServiceFactory.create(UserService.class).isFollow(item.getUid());
        ServiceFactory.create(UserService.class).followUser(this, item.getUid()
                , follow, new Callback2() {
                    @Override
                    public void callback(Object o) {
                        handleSuccess((Bundle) o);
                    }

                    public void handleSuccess(Bundle bundle) {
                        // The row index differs by mode. In MODE_RECOMMEND it equals the list
                        // index. In MODE_SEARCH the header shifts it by one, so list index 2
                        // refreshes row 3.
                        int position = adapter.indexOfItem(item);
                        if (position >= 0 && adapter.getMode() == MODE_RECOMMEND) {
                            adapter.notifyItemChanged(position);
                        } else {
                            adapter.notifyItemChanged(position + 1);
                        }

                        if (follow) {
                            Toast.makeText(SearchUserActivity.this, "成功关注", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SearchUserActivity.this, "已取消关注", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Callback2() {
                    @Override
                    public void callback(Object o) {
                        handleError((Bundle) o);
                    }

                    public void handleError(Bundle bundle) {
                        // The failure Bundle is expected to carry the message under "errorMsg".
                        Toast.makeText(SearchUserActivity.this, bundle.getString("errorMsg"), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private void search() {
        String keyword = searchInput.getText().toString();
        // An empty keyword shows a toast and sends no request.
        if (EmptyUtils.isEmpty3(keyword)) {
            Toast.makeText(this, "请输入搜索词", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clears the list that pagingLiveData appends to, so a new keyword does not keep rows from
        // the previous list.
        recommendResults.clear();
        viewModel.searchFromFirstPage(keyword);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page id is set before the view event, and again on every resume, so the event is
        // tagged with this screen.
        EventTracker.setPageId("shequ.consume.user_search");
        EventTracker.create()
                .setPageName("view")
                .send();
    }


    /**
     * Row layout depends on mode. In MODE_SEARCH there is a header, then the rows, then a footer.
     * In MODE_RECOMMEND there are the rows and then a footer. getItemViewType, bindItem and
     * getItemCount must all use the same offsets.
     */
    class Adapter extends LoadMoreAdapter {
        private static final int VIEW_TYPE_TOP = 0x21;
        private static final int VIEW_TYPE_ITEM = 0x22;
        private static final int VIEW_TYPE_FOOTER = 0x23;

        private ItemListener listener;
        /**
         * Starts in MODE_SEARCH, whose count is 2 even with an empty list, so the header and
         * footer show before any data.
         */
        private int mode = MODE_SEARCH;

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder<SearchUserItem>) holder, position);
        }

        //创建RecyclerView的视图对象
        @Override
        public RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater
                , ViewGroup parent, int viewType) {
            return createHolder(inflater, parent, viewType);
        }

        public void setListener(ItemListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 search results the count is 5: position 0 is the header, positions 1 to 3 are
            // rows and position 4 is the footer.
            if(mode == MODE_SEARCH){
                //如果是内容显示页面，头布局和脚布局显示不同的item
                if (position == 0) {
                    return VIEW_TYPE_TOP;
                } else if (position == searchResults.size() + 1) {
                    return VIEW_TYPE_FOOTER;
                } else {
                    return VIEW_TYPE_ITEM;
                }
            }else {
                // With 3 recommendations the count is 4, and position 3 is the footer.
                if(position == recommendResults.size()){
                    return VIEW_TYPE_FOOTER;
                }
                return VIEW_TYPE_ITEM;
            }
        }

        public void setMode(int mode){
            this.mode = mode;
        }

        public int getMode(){
            return this.mode;
        }

        //创建不同的视图，不同数据对应的不同对象
        public BaseViewHolder createHolder(LayoutInflater inflater,
                                           ViewGroup parent, int viewType) {

            // The inflater parameter is not used; each holder is inflated from the parent's
            // context. Only UserHolder receives the listener.
            if (viewType == VIEW_TYPE_TOP) {
                return new TopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_user_top,
                        parent, false));
            } else if (viewType == VIEW_TYPE_FOOTER) {
                return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_user_footer,
                        parent, false));
            }

            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_user,
                    parent, false), listener);
        }

        //绑定item具体的数据
        public void bindItem(BaseViewHolder<SearchUserItem> holder, int position) {

            int viewType = getItemViewType(position);
            // Header and footer rows get an empty item, since neither reads item data.
            if (viewType == VIEW_TYPE_TOP || viewType == VIEW_TYPE_FOOTER) {
                SearchUserItem headItem = new SearchUserItem();
                holder.bind(SearchUserActivity.this, headItem);
            } else {
                if(mode == MODE_SEARCH){
                    // Subtracts one for the header. Position 1 binds searchResults.get(0).
                    holder.bind(SearchUserActivity.this, searchResults.get(position -1));
                }else {
                    holder.bind(SearchUserActivity.this, recommendResults.get(position));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows in search mode, one in recommend mode, matching getItemViewType.
            if(mode == MODE_SEARCH){
                return searchResults.size() + 2;
            }else {
                return recommendResults.size() + 1;
            }
        }

    }

    /**
     * Binds one user row and forwards clicks to the listener passed in at creation. Clicks are
     * dropped while that listener is null.
     */
    class UserHolder extends BaseViewHolder<SearchUserItem> {
        ImageView avatar;
        TextView nameText;
        ImageView craftTag;
        TextView subTitle;
        TextView divider;
        TextView addressText;
        TextView descText;
        TextView followButton;
        ItemListener listener;

        UserHolder(View itemView, ItemListener listener) {
            super(itemView);
            this.listener = listener;
            avatar = itemView.findViewById(R.id.ivAvatar);
            nameText = itemView.findViewById(R.id.tvUserName);
            craftTag = itemView.findViewById(R.id.ivCraftTag);
            subTitle = itemView.findViewById(R.id.tvSubTitle);
            divider = itemView.findViewById(R.id.tvDivide);
            addressText = itemView.findViewById(R.id.tvAddress);
            descText = itemView.findViewById(R.id.tvDesc);
            followButton = itemView.findViewById(R.id.tvFollow);
        }

        @Override
        public void bind(Activity activity, SearchUserItem item) {
            super.bind(activity, item);
            ImageLoader.with(activity)
                    .load(ImageUrlHelper.resolveUrl(item.getAvatar())).
                    circleCrop()
                    .error(R.drawable.search_ic_user_normal)
                    .into(avatar);
            nameText.setText(item.getUsername());
            craftTag.setVisibility(item.isCrafts() ? View.VISIBLE : View.GONE);
            // The title, city and divider are shown or hidden together, keyed only on the title
            // text. The city is set only when a title exists.
            if (EmptyUtils.isEmpty3(item.getCtf())) {
                subTitle.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                subTitle.setText(item.getCtf());
                addressText.setText(item.getCity());
            }
            // A missing description falls back to the default brief from SettingService, so the
            // text view never keeps a previous row's description.
            if (EmptyUtils.isNotEmpty(item.getDesc())) {
                descText.setText(item.getDesc());
            }else{
                descText.setText(ServiceFactory.create(SettingService.class).getUserDefaultBrief());
            }

            //判断是否已关注
            if (!FollowDaoUtils.isFollowed(activity, item.getUid()) && (UserSession.INSTANCE.getUserInfo().getUid() != item.getUid())) {
                followButton.setVisibility(View.VISIBLE);
                followButton.setText("关注");
                followButton.setBackgroundResource(R.drawable.search_bg_search_result_craftsmen_follow);
            } else {
                // The followed state here comes from FollowDaoUtils, while toggleFollow reads
                // UserService. For the signed-in user's own row the button is hidden in both
                // branches.
                followButton.setVisibility(UserSession.INSTANCE.getUserInfo().getUid() != item.getUid() ? View.VISIBLE : View.GONE);
                followButton.setText("已关注");
                followButton.setBackgroundResource(R.drawable.search_bg_search_result_craftsmen_unfollow);
            }


            // Listeners are reattached on every bind, so a recycled view always acts on the item
            // it currently shows.
            followButton.setOnClickListener(v -> this.onFollowClick(item, v));
            itemView.setOnClickListener(v -> this.onItemClick(item, v));
        }

        private void onFollowClick(SearchUserItem item, View v) {
            if (listener != null) {
                listener.onFollowClick(item);
            }
        }

        private void onItemClick(SearchUserItem item, View v) {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    /**
     * Holds the static header layout at search position 0; it binds no data.
     */
    class TopHolder extends BaseViewHolder<SearchUserItem> {


        TopHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Activity activity, SearchUserItem item) {
            super.bind(activity, item);
        }
    }

    /**
     * The footer text depends on hasMorePages at bind time and changes only when the row is bound
     * again, for example after notifyDataSetChanged.
     */
    class FooterHolder extends BaseViewHolder<SearchUserItem> {
        TextView footerText;

        FooterHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.tvFooter);
        }

        @Override
        public void bind(Activity activity, SearchUserItem item) {
            super.bind(activity, item);
            if (viewModel.hasMorePages()) {
                footerText.setText("加载中");
            } else {
                footerText.setText("没有更多了");
            }
        }
    }


    /**
     * Click callbacks from UserHolder. The activity implements them in initViewEvents to open a
     * user's home page or toggle following.
     */
    interface ItemListener {
        void onItemClick(SearchUserItem user);

        void onFollowClick(SearchUserItem user);
    }



}
