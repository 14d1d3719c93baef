/*
 * Lists community notifications. bindData observes the view model's message list, appends each
 * delivered list to messages, marks loading finished and refreshes the adapter, then calls load
 * once. The adapter maps each GroupMessageModel to one of two binders through an ItemTypeResolver.
 * A message whose addr has message type 4 uses the comment layout with a combined avatar group.
 * Every other message, including one with no addr, uses the plain layout with a colored icon. Both
 * holders fill in the title, the content, a time line, and either a cover image or a description
 * button, and they route taps by the message type and the addr's pid.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.graphics.Color;
import android.text.TextUtils;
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
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel2.GroupMessageViewModel;
import cc.zenbefen.dongjia.community.datamodel.GroupMessageModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.widgets.CombineImageView;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/message/community/list")
public class GroupMessageActivity extends BaseActivity {


    /**
     * Rows read directly by MessageAdapter; each observed list is appended, and nothing here
     * removes entries.
     */
    private List<GroupMessageModel> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private LoadMoreHelper2 listController;

    @Override
    protected void bindData(ViewModelProvider provider) {

        GroupMessageViewModel viewModel = provider.get(GroupMessageViewModel.class);
        viewModel.getMessages().observe(this, new NonNullObserver<List<GroupMessageModel>>() {
            @Override
            public void onValue(List<GroupMessageModel> data) {
                // Every delivery is appended and reported to the helper with finishLoad(true), and
                // then the adapter redraws all rows.
                messages.addAll(data);
                listController.finishLoad(true);
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.load();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_group_message);
        recyclerView = findViewById(R.id.recycleView);
    }

    @Override
    protected void initViewEvents() {
        setToolbarTitle("社区通知");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        // The resolver returns a binder class for each item; the two binder instances passed after
        // it supply those classes, so any class it returns has to be among them.
        adapter.registerLinkedProviders(GroupMessageModel.class, new ItemTypeResolver<GroupMessageModel>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(GroupMessageModel data) {
                GroupMessageModel.GroupMessageAddr addr = data.getAddr();
                // Messages without addr fall back to the plain layout, whose holder also handles a
                // null addr when binding.
                if (addr == null) {
                    return MessageBinder.class;
                }

                // message type 4 is shown with the comment layout
                if (addr.getMessageType() == 4) {
                    return CommentBinder.class;
                } else {
                    return MessageBinder.class;
                }
            }
        }, new MessageBinder(), new CommentBinder());

        listController = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(this), adapter);
        listController.setStateCode(R.drawable.community_bg_courses_comment_empty);
        listController.setLoadingText("暂无消息");
    }

    /**
     * Adapter backed by messages, so rows change only when that list changes and a notify call
     * follows.
     */
    class MessageAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public int getDataCount() {
            return messages.size();
        }
    }

    class MessageBinder extends ViewHolderProvider<GroupMessageModel, MessageViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_group_message, parent, false);
            return new MessageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, @NonNull GroupMessageModel data) {
            // Any exception while binding is printed and swallowed rather than propagated, so a
            // bad message leaves its row only partly filled.
            try {
                holder.bindMessage(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView contentText;
        private TextView dateText;
        private ImageView icon;
        private ImageView cover;
        private MaterialButton descButton;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivMessage);
            cover = itemView.findViewById(R.id.ivCover);
            titleText = itemView.findViewById(R.id.tvTitle);
            contentText = itemView.findViewById(R.id.tvContent);
            dateText = itemView.findViewById(R.id.tvDate);
            descButton = itemView.findViewById(R.id.tvDesc);
        }


        void bindMessage(final GroupMessageModel data) {

            titleText.setText(data.getTitle());
            contentText.setText(data.getContent());

            final GroupMessageModel.GroupMessageAddr addr = data.getAddr();

            // The time line starts as the formatted tm. When addr has a from part, the from's
            // title is joined with a middle dot, so a formatted time T and a from title X give
            // T·X, and the from's post description becomes desc.
            String dateString = TimeUtils.formatTime(data.getTm());
            String desc = "";
            if (addr != null) {

                GroupMessageModel.From from = addr.getFrom();
                if (from != null) {
                    dateString = dateString + "·" + from.getTitle();
                    desc = from.getPostDesc();
                }
            }

            dateText.setText(dateString);
            // INVISIBLE rather than GONE keeps the row's layout space when there is no time text.
            dateText.setVisibility(TextUtils.isEmpty(dateString) ? View.INVISIBLE : View.VISIBLE);

            // The cover and the description button are alternatives. With no image, the cover is
            // hidden but keeps its space, and the button shows desc, collapsing when desc is
            // empty. With an image, the button is removed and the image loads with 2dp corners.
            if (TextUtils.isEmpty(data.getImg())) {
                cover.setVisibility(View.INVISIBLE);

                descButton.setText(desc);
                descButton.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            } else {
                cover.setVisibility(View.VISIBLE);
                descButton.setVisibility(View.GONE);
                int radius = DensityUtils.dp2px(2);
                ImageLoader.with(cover).load(ImageUrlHelper.resolveUrl(data.getImg())).roundCorners(radius).fitCenter().into(cover);
            }

            // Holders are recycled, so a message without addr has to clear both the click listener
            // and the icon left from a previous row.
            if (addr == null) {
                itemView.setOnClickListener(null);
                icon.setImageBitmap(null);
            } else {

                // Message type 1 gets the red icon, type 2 the yellow one, and any other value the
                // blue one.
                if (addr.getMessageType() == 1) {
                    icon.setImageResource(R.drawable.community_ic_group_message_red);
                } else if (addr.getMessageType() == 2) {
                    icon.setImageResource(R.drawable.community_ic_group_message_yellow);
                } else {
                    icon.setImageResource(R.drawable.community_ic_group_message_blue);
                }

                itemView.setOnClickListener((view) -> onMessageClick(data, addr, view));
            }
        }

        /**
         * Routes by the message's type, with the addr's pid as a string, starting from this
         * activity; the view argument is not used.
         */
        private void onMessageClick(GroupMessageModel data, GroupMessageModel.GroupMessageAddr addr, View view) {

            Router.getInstance().route(data.getType(), String.valueOf(addr.getPid()))
                    .start(GroupMessageActivity.this);

        }
    }

    /**
     * Binds the type 4 messages chosen by the resolver, with the same catch-and-print handling as
     * MessageBinder.
     */
    class CommentBinder extends ViewHolderProvider<GroupMessageModel, CommentViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_group_message_comment, parent, false);
            return new CommentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, @NonNull GroupMessageModel data) {
            try {
                holder.bindComment(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for the comment layout: the plain row's text and cover fields plus a CombineImageView
     * that shows several avatars.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {


        private TextView titleText;
        private TextView contentText;
        private TextView dateText;
        private CombineImageView avatarGroup;
        private ImageView avatar;
        private View dot;
        private ImageView cover;
        private MaterialButton descButton;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            avatarGroup = itemView.findViewById(R.id.ivCombineAvatar);
            dot = itemView.findViewById(R.id.viewDot);
            cover = itemView.findViewById(R.id.ivCover);
            titleText = itemView.findViewById(R.id.tvTitle);
            contentText = itemView.findViewById(R.id.tvContent);
            dateText = itemView.findViewById(R.id.tvDate);
            descButton = itemView.findViewById(R.id.tvDesc);
        }

        void bindComment(final GroupMessageModel data) {

            titleText.setText(data.getTitle());
            contentText.setText(data.getContent());

            String desc = "";

            final GroupMessageModel.GroupMessageAddr addr = data.getAddr();

            // Starts empty, so the avatar loop and the size checks below still work when addr is
            // missing.
            List<String> uAvatarList = new ArrayList<>(0);

            String dateString = TimeUtils.formatTime(data.getTm());
            if (addr != null) {
                GroupMessageModel.From from = addr.getFrom();
                // A null avatar list from addr is treated as empty.
                uAvatarList = CollectionUtils.emptyIfNull(addr.getrUAvatarList());

                if (from != null) {
                    desc = from.getPostDesc();
                    dateString = dateString + "·" + from.getTitle();
                }
            }

            dateText.setText(dateString);
            dateText.setVisibility(TextUtils.isEmpty(dateString) ? View.INVISIBLE : View.VISIBLE);


            // Each avatar URL is resolved before it is handed to the combined view.
            List<String> avatars = new ArrayList<>();
            for (String url : uAvatarList) {
                avatars.add(ImageUrlHelper.resolveUrl(url));
            }

            avatarGroup.setBorderColor(Color.WHITE);
            avatarGroup.setBorderSize(1);
            // The layout depends on the avatar count. One avatar gets max 1 and radius 18. Two
            // avatars get max 2, radius 12 and offset 12. Any other count, zero or three or more,
            // gets max 3, radius 12 and offset 18; for example, five avatars take this last
            // branch.
            if (uAvatarList.size() == 1) {
                avatarGroup.setMax(1);
                avatarGroup.setRadius(18);
            } else if (uAvatarList.size() == 2) {
                avatarGroup.setMax(2);
                avatarGroup.setRadius(12);
                avatarGroup.setOffset(12);
            } else {
                avatarGroup.setMax(3);
                avatarGroup.setRadius(12);
                avatarGroup.setOffset(18);
            }

            avatarGroup.setImageUrls(avatars);

            // Same cover-or-description rule as the plain message row.
            if (TextUtils.isEmpty(data.getImg())) {
                cover.setVisibility(View.INVISIBLE);
                descButton.setText(desc);
                descButton.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            } else {
                descButton.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                int radius = DensityUtils.dp2px(2);
                ImageLoader.with(cover).load(ImageUrlHelper.resolveUrl(data.getImg())).roundCorners(radius).fitCenter().into(cover);
            }

            // Without addr the click listener is cleared, so a recycled row does not keep a
            // previous message's route.
            if (addr == null) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener((view) -> onCommentClick(data, addr, view));
            }
        }

        /**
         * Same routing as a plain message: the message type plus the pid as a string, started from
         * this activity.
         */
        private void onCommentClick(GroupMessageModel data, GroupMessageModel.GroupMessageAddr addr, View view) {

            Router.getInstance().route(data.getType(), String.valueOf(addr.getPid()))
                    .start(GroupMessageActivity.this);

        }
    }

}
