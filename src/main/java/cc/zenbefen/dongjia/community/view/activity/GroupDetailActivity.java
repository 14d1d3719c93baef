/*
 * Shows a group's detail header and a paged list of its members. bindData reads the arguments from
 * the launching intent, attaches observers for the detail and members results, and only then
 * starts both loads. The detail result fills the header views. Each members page is appended by
 * showMembers to the shared items list, which DetailAdapter reads directly, choosing a binder by
 * item class (member, label or divider). LoadMoreHelper2 asks for further pages through
 * onItemClick, and each members result is reported back to it through finishLoad or onDataChanged.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.GroupDetailViewModel;
import cc.zenbefen.dongjia.community.datamodel.GroupAllMemberModel;
import cc.zenbefen.dongjia.community.datamodel.GroupDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupDetailActivity extends BaseActivity {

    /**
     * Mixed rows shared with DetailAdapter: Member, LabelItem and DividerItem objects, in page
     * order; the code here only ever appends to it.
     */
    private List<Object> items = new ArrayList<>();
    private GroupDetailViewModel viewModel;
    private RecyclerView recyclerView;
    private LoadMoreHelper2 listController;
    private DetailAdapter adapter;
    private Button optionButton;
    private ImageView cover;
    private TextView nameText;
    private TextView dateText;
    private TextView descText;

    /**
     * Set once the common-member label has been inserted, so later pages append members without
     * repeating the divider and label.
     */
    private boolean memberLabelAdded = false;
    /**
     * True when the latest members page had no common members; passed to finishLoad after each
     * successful page.
     */
    private boolean noMembers = true;

    @Override
    protected void bindData(ViewModelProvider provider) {

        viewModel = provider.get(GroupDetailViewModel.class);
        viewModel.loadArguments(getIntent());
        viewModel.getDetailLive().observe(this, new NonNullObserver<Result2<GroupDetailModel>>() {
            @Override
            public void onValue(Result2<GroupDetailModel> data) {
                // On failure only a toast is shown, and the header views keep whatever they held
                // before.
                if (data.success) {
                    showDetail(data.data);
                } else {
                    Toast.makeText(GroupDetailActivity.this, data.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewModel.getMembersLive().observe(this, new NonNullObserver<Result2<GroupAllMemberModel>>() {
            @Override
            public void onValue(Result2<GroupAllMemberModel> data) {
                if (data.success) {
                    showMembers(data.data);
                    // noMembers was just recomputed by showMembers, so it reflects this page only.
                    listController.finishLoad(noMembers);
                } else {
                    // On failure no rows are added, but the helper is still notified through
                    // onDataChanged.
                    listController.onDataChanged();
                    Toast.makeText(GroupDetailActivity.this, data.error.message, Toast.LENGTH_SHORT).show();
                }

                // Runs on success and failure alike; showMembers changes items in place, so the
                // adapter has to be told to redraw.
                adapter.notifyDataSetChanged();
            }
        });

        // Both observers are attached before the loads start, so the first results reach them.
        viewModel.loadDetail();
        viewModel.loadMembers();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_group_detail);
        optionButton = findViewById(R.id.btnToolbarOption);
        cover = findViewById(R.id.ivCover);
        nameText = findViewById(R.id.tvName);
        dateText = findViewById(R.id.tvDate);
        descText = findViewById(R.id.tvDesc);
        recyclerView = findViewById(R.id.recycleView);
    }

    @Override
    protected void initViewEvents() {
        setToolbarTitle("话题详情");
        adapter = new DetailAdapter();
        // Registers one provider for each item class that showMembers puts into items.
        adapter.registerProvider(GroupAllMemberModel.Member.class, new MemberBinder());
        adapter.registerProvider(LabelItem.class, new LabelBinder());
        adapter.registerProvider(DividerItem.class, new DividerBinder());

        // The helper gets the layout manager and adapter; its page callback passes the requested
        // page number to onItemClick.
        listController = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(this), adapter);
        listController.setOnPageLoadListener(this::onItemClick);

        // The option button opens a web page at the base task URL, which does not depend on the
        // group.
        optionButton.setOnClickListener(this::openWebPage);
    }


    /**
     * Loads the given page of members; the result comes back through the members observer in
     * bindData.
     */
    private void onItemClick(int page) {
        viewModel.loadMemberPage(page);
    }

    private void openWebPage(View view) {
        Router2.from(this).putString("URL", WebUrls.getBaseTaskUrl()).go("dj://app/web");
    }

    private void showDetail(final GroupDetailModel data) {

        nameText.setText(data.getTitle());
        descText.setText(data.getDesc());
        // The creation time is passed to Date, so it is read as epoch milliseconds, and it is
        // formatted as year.month.day hour:minute; the participant count is then appended after
        // two spaces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        String dateString = sdf.format(new Date(data.getCreateTime()));
        dateText.setText(String.format("创建于 %s", dateString));
        dateText.append("  " + data.getTalkCount() + "人参与");

        CommonImageModel image = data.getImage();
        // With no image the cover view is left as it is; otherwise the resolved URL is loaded with
        // 4dp rounded corners, converted to pixels.
        if (image != null) {
            String mediaUrl = ImageUrlHelper.resolveUrl(image.getMediaUrl());
            int round = DensityUtils.dp2px(4);
            ImageLoader.with(cover).fitCenter().roundCorners(round).load(mediaUrl).into(cover);
        }
    }

    /**
     * Appends one page of members to items; null lists count as empty.
     */
    private void showMembers(final GroupAllMemberModel data) {

        List<GroupAllMemberModel.Member> master = CollectionUtils.emptyIfNull(data.getMaster());
        List<GroupAllMemberModel.Member> manager = CollectionUtils.emptyIfNull(data.getManager());
        List<GroupAllMemberModel.Member> common = CollectionUtils.emptyIfNull(data.getMember());

        // The master and manager sections get a divider and a label on every call where they are
        // non-empty, unlike the common section below. Example: a first page with 1 master, 0
        // managers and 3 members adds a divider, a label, the master, a divider, a label and the 3
        // members, 7 rows in all; a next page with only 2 members adds just those 2, giving 9.
        if (master.size() > 0) {
            items.add(new DividerItem());
            items.add(new LabelItem("管理员"));
            items.addAll(master);
        }
        if (manager.size() > 0) {
            items.add(new DividerItem());
            items.add(new LabelItem("管理员"));
            items.addAll(manager);
        }
        if (common.size() > 0) {
            if (!memberLabelAdded) {
                memberLabelAdded = true;
                items.add(new DividerItem());
                items.add(new LabelItem("成员"));
            }
            items.addAll(common);
        }

        noMembers = common.size() == 0;
    }

    /**
     * Adapter backed directly by the activity's items list, so changes to items show only after a
     * notify call.
     */
    class DetailAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    /**
     * Binds Member rows; the holder is given the activity so that a tap can start the profile
     * screen.
     */
    class MemberBinder extends ViewHolderProvider<GroupAllMemberModel.Member, MemberViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = inflateItemView(parent, R.layout.community_item_group_member);
            return new MemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, @NonNull GroupAllMemberModel.Member item) {
            holder.bindMember(GroupDetailActivity.this, item);
        }
    }

    class LabelBinder extends ViewHolderProvider<LabelItem, LabelViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = inflateItemView(parent, R.layout.community_item_group_member_label);
            return new LabelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LabelViewHolder holder, @NonNull LabelItem item) {
            holder.bindLabel(item);
        }
    }

    class DividerBinder extends ViewHolderProvider<DividerItem, DividerViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = inflateItemView(parent, R.layout.community_item_divider_10dp);
            return new DividerViewHolder(view);
        }

        /**
         * Divider rows carry no data, so binding does nothing.
         */
        @Override
        public void onBindViewHolder(@NonNull DividerViewHolder holder, @NonNull DividerItem item) {
        }
    }

    /**
     * Section header row that carries only its display text.
     */
    class LabelItem {
        String text;

        LabelItem(String text) {
            this.text = text;
        }
    }

    /**
     * Marker row type; each instance becomes one divider view.
     */
    class DividerItem {}

    class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tvLabel);
        }

        public void bindLabel(LabelItem item) {
            labelText.setText(item.text);
        }
    }

    class DividerViewHolder extends RecyclerView.ViewHolder {

        DividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameText;

        MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            nameText = itemView.findViewById(R.id.tvName);
        }

        /**
         * Loads the avatar as a circle-cropped 35 by 35 thumbnail and sets the name. The click
         * listener is replaced on every bind, so a recycled holder opens the member it currently
         * shows.
         */
        public void bindMember(Activity activity, final GroupAllMemberModel.Member data) {

            ImageLoader.with(avatar).circleCrop().loadThumbnail(data.getAvatar(), 35, 35).into(avatar);
            nameText.setText(data.getUsername());
            itemView.setOnClickListener((view) -> openMemberProfile(data, activity, view));

        }

        /**
         * Opens the user profile for the member's uid from the given activity; the view argument
         * is not used.
         */
        private void openMemberProfile(GroupAllMemberModel.Member data, Activity activity, View itemView) {
            Router.getInstance().userProfile(data.getUid()).start(activity);
        }
    }

}
