/*
 * Shows a paged list of activities followed by one footer row. bindData subscribes to the view
 * model's refresh and load-more results. initViews builds the list and asks for the first page,
 * and initViewEvents attaches a paging helper that requests more pages as the user scrolls. A
 * successful refresh replaces the shared items list and at once asks for the next page; load-more
 * results are appended to that same list, which the adapter reads directly. initViews calls
 * viewModel.refresh, so bindData must have assigned viewModel before it runs.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.HotActivityListViewModel;
import cc.zenbefen.dongjia.community.datamodel.HotActivityItemModel;
import cc.zenbefen.dongjia.community.util.PagingHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.widgets.CombineImageView;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:热门活动
 */
@Route(path = "dj://app/app/shequ/hotactivity")
public class HotActivityActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private PagingHelper loadMoreHelper;
    private HotActivityAdapter adapter;
    private HotActivityListViewModel viewModel;
    private StatusLayout statusLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Backing data for the adapter. The refresh observer swaps in a new list and the load-more
     * observer appends to whichever list is current, so the adapter must always read this field
     * and never keep its own copy.
     */
    private List<HotActivityItemModel> items = new ArrayList<>();

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(HotActivityListViewModel.class);
        // Refresh results. On success the list is replaced and the status layout is set to 1. On
        // failure it is set to 1, then to 2 only when no items are shown, so a failed refresh over
        // existing rows keeps them visible.
        viewModel.refreshLiveData.observe(this, new NonNullObserver<Result2<List<HotActivityItemModel>>>() {
            @Override
            public void onValue(Result2<List<HotActivityItemModel>> result) {
                if (result.success){
                    statusLayout.setStatus(1);
                    // Replaces the list reference without copying, so later load-more pages are
                    // added to result.data itself.
                    items = result.data;
                    adapter.notifyDataSetChanged();
                    // Every successful refresh leads straight into a load-more request, so the
                    // page after the first is fetched without waiting for a scroll.
                    viewModel.loadMore();
                }else {
                    statusLayout.setStatus(1);
                    if (items.size() == 0){
                        statusLayout.setStatus(2);
                    }
                }
            }
        });

        // Load-more results are appended. On failure only a toast with the error message is shown,
        // and the list stays as it was.
        viewModel.loadMoreLiveData.observe(this, new NonNullObserver<Result2<List<HotActivityItemModel>>>() {
            @Override
            public void onValue(Result2<List<HotActivityItemModel>> result) {
                if (result.success){
                    statusLayout.setStatus(1);
                    if (!result.data.isEmpty()) {
                        // Flags the first item of each appended page, which makes its holder show
                        // the past-activity label; an empty page flags nothing.
                        result.data.get(0).setPastActivity(true);
                    }
                    items.addAll(result.data);
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(HotActivityActivity.this,result.error.message, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_hot_activity);
        setToolbarTitle("热门活动");
        statusLayout = findViewById(R.id.statusLayout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new HotActivityAdapter();
        // Status 3 stays until the first result arrives, when either observer sets status 1.
        statusLayout.setStatus(3);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The first page is requested only here, after adapter and statusLayout exist, because the
        // observers registered in bindData use both.
        viewModel.refresh();
    }

    @Override
    protected void initViewEvents() {
        // Attaches paging to the list built in initViews, so that method must have run first. The
        // listener forwards to loadMore, which ignores the position it is given.
        loadMoreHelper = PagingHelper.attach(recyclerView);
        loadMoreHelper.setPreloadThreshold(5);
        loadMoreHelper.setLoadListener(this::loadMore);
    }

    private void loadMore(int position){
        viewModel.loadMore();
    }

    /**
     * Adapter over the outer items list plus one footer row. It holds no data of its own, so every
     * change is signalled by the observers calling notifyDataSetChanged.
     */
    class HotActivityAdapter extends RecyclerView.Adapter{

        /**
         * Distinct view-type ids: TYPE_ITEM is 16 | 1 = 17 and TYPE_FOOTER is 32 | 2 = 34.
         */
        private static final int TYPE_ITEM = 1 << 4 | 1;
        private static final int TYPE_FOOTER = 1 << 5 | 2;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Both holder kinds extend BaseViewHolder, so the cast holds for every row this
            // adapter creates.
            bindViewHolder((BaseViewHolder<HotActivityItemModel>) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // The footer sits one past the last item. With 10 items, positions 0 to 9 are items
            // and position 10 is the footer; with no items, position 0 is the footer.
            if (position == items.size()){
                return TYPE_FOOTER;
            }else{
                return TYPE_ITEM;
            }
        }

        public BaseViewHolder<HotActivityItemModel> buildViewHolder(ViewGroup parent,
                                                                            int viewType) {
            BaseViewHolder<HotActivityItemModel> holder;
            // Any view type other than TYPE_FOOTER inflates an activity row.
            switch (viewType) {
                case TYPE_FOOTER:
                    holder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.community_item_topic_footer, parent, false));
                    break;

                default:
                    holder = new HotActivityViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.community_item_hot_activity, parent, false));
                    break;
            }
            return holder;
        }

        public void bindViewHolder(BaseViewHolder<HotActivityItemModel> holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_FOOTER){
                // The footer has no model of its own, so a throwaway item titled TYPE_FOOTER is
                // passed. The footer holder reads the view model's hasMore state instead.
                HotActivityItemModel temp = new HotActivityItemModel();
                temp.setTitle("TYPE_FOOTER");
                holder.bind(HotActivityActivity.this, temp);
            }else{
                holder.bind(HotActivityActivity.this, items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer, so the count is never below 1 and the footer shows
            // even when the list is empty.
            return items.size()+1;
        }
    }

    /**
     * Binds one activity to its row: the cover and texts, an avatar strip of either the creator or
     * the linked craftsmen, and a status badge and button label chosen from the activity status.
     */
    class HotActivityViewHolder extends BaseViewHolder<HotActivityItemModel>{
        private ImageView coverView;
        private TextView joinButton;
        private TextView statusView;
        private TextView lastActivityView;
        private TextView titleView;
        private TextView subtitleView;
        private TextView joinCountView;
        private TextView roleLabelView;
        private TextView startUserCountView;
        private CombineImageView avatarsView;

        public HotActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            statusView = itemView.findViewById(R.id.tv_activity_status);
            lastActivityView = itemView.findViewById(R.id.tv_last_activity);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            joinCountView = itemView.findViewById(R.id.tv_join_cnt);
            roleLabelView = itemView.findViewById(R.id.tv_label_role);
            startUserCountView = itemView.findViewById(R.id.tv_start_user_cnt);
            avatarsView = itemView.findViewById(R.id.iv_start_users_avatars);
            joinButton = itemView.findViewById(R.id.tv_join);
        }

        @Override
        public void bind(Activity activity, HotActivityItemModel item) {
            // The cover is fit-centered, with a #CCCCCC placeholder colour until it loads.
            ImageLoader.with(activity).load(ImageUrlHelper.resolveUrl(item.getPic())).placeholderColor("#CCCCCC")
                    .fitCenter().into(coverView);
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getDescription());
            // Participant count as the number followed by 人; for example, 12 becomes 12人.
            joinCountView.setText(String.format("%d人",item.getTalkUserNum()));
            // Only items flagged by the load-more observer show the past-activity label. For all
            // others GONE removes the label and its space.
            lastActivityView.setVisibility(item.isPastActivity() ? View.VISIBLE : View.GONE);
            List<String> avatarList = new ArrayList<>();
            avatarsView.setOffset(5);
            // With no linked craftsmen, the strip shows only the creator's avatar and the count
            // text is cleared and hidden. Any click listener left from an earlier bind of this
            // recycled holder is also removed.
            if (item.getRefCraftsmanUidList().size() < 1){
                roleLabelView.setText("发起人");
                startUserCountView.setText("");
                startUserCountView.setVisibility(View.INVISIBLE);
                avatarList.add(ImageUrlHelper.resizeUrl(AppContext.getApplication(),
                        item.getCreator().getAvatar(),100,100,false));
                avatarsView.setImageUrls(avatarList);
                avatarsView.setOnClickListener(null);
                avatarsView.setClickable(false);
            }else{
                roleLabelView.setText("联合匠人");
                // Collects every linked uid and avatar, not only the first four; the strip is
                // given a max of 4 through setMax. For example, 6 craftsmen give a 6-long idList,
                // 6 URLs and the text 6位.
                long[] idList = new long[item.getRefCraftsmanUidList().size()];
                int maxCount = item.getRefCraftsmanUidList().size() >3 ? 4 :
                        item.getRefCraftsmanUidList().size();
                for (int i=0;i < item.getRefCraftsmanUidList().size();i++){
                    idList[i] = item.getRefCraftsmanUidList().get(i).getUid();
                    avatarList.add(ImageUrlHelper.resizeUrl(AppContext.getApplication(),
                            item.getRefCraftsmanUidList().get(i).getAvatar(),100,100,true));
                }
                startUserCountView.setVisibility(View.VISIBLE);
                avatarsView.setMax(4);
                avatarsView.setImageUrls(avatarList);
                startUserCountView.setText(item.getRefCraftsmanUidList().size()+"位");
                // Tapping the avatars opens the united-craftsman page with the full uid array
                // captured for this item.
                avatarsView.setOnClickListener((view) -> {
                    openUnitedCraftsman(idList,view);
                });
            }
            // 2进行中 3已结束
            if (item.getActivityStatus() == 2){
                statusView.setVisibility(View.VISIBLE);
                joinButton.setText("去参与");
                statusView.setText("进行中");
                statusView.setTextColor(getResources().getColor(R.color.white));
                statusView.setBackgroundResource(R.drawable.community_btn_topc_status_red);
            }else if (item.getActivityStatus() == 3){
                joinButton.setText("查看");
                statusView.setText("已结束");
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(getResources().getColor(R.color.community_color_666666));
                statusView.setBackgroundResource(R.drawable.community_btn_topc_status_gary);
            }else {
                // Any other status hides the badge with INVISIBLE, which keeps its space, and
                // labels the button 查看.
                statusView.setVisibility(View.INVISIBLE);
                joinButton.setText("查看");
            }

            // Reassigned on each bind so a recycled row opens the item it now shows.
            itemView.setOnClickListener((view) -> {
                openActivityDetail(item,view);
            });
        }

        private void openUnitedCraftsman(long[] idList,View view){
            // Passes the collected uids under the key idList; the view argument is not used.
            Router2.from(HotActivityActivity.this).putLongArray("idList",idList)
                    .go("dj://app/app/shequ/unitecraftsman");
        }

        private void openActivityDetail(HotActivityItemModel item, View view){
            // Navigates from whichever activity ActivityStack reports on top, which is not
            // necessarily this one, and passes the item's topic id as id.
            Router2.from(ActivityStack.getInstance().getTopActivity())
                    .putLong("id",item.getTopicId())
                    .go("dj://app/shequ/activity/detail");
        }
    }

    /**
     * Footer row whose text depends only on viewModel.isHasMore, not on the item passed in.
     */
    class FooterViewHolder extends BaseViewHolder<HotActivityItemModel>{
        TextView footerText;
        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.tvFooter);
        }

        @Override
        public void bind(Activity activity, HotActivityItemModel item) {
            super.bind(activity, item);
            if (viewModel.isHasMore()){
                footerText.setText("加载中");
            }else {
                footerText.setText("已显示全部活动");
            }
        }
    }
}
