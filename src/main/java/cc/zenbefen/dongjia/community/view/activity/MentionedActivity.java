/*
 * Lists mentions of the user's work, reading both the count and the items straight from
 * MentionedHistoryViewModel with no local copy. bindData subscribes to the view model's result and
 * starts the load at once. initViews finds the views and initViewEvents attaches the adapter;
 * because the observer uses adapter, no result may be delivered before initViewEvents has run.
 * Each row shows the mentioning user, a wording picked from the mention type and a relative time,
 * and sends taps to the mentioned content or the user's profile.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.MentionedHistoryViewModel;
import cc.zenbefen.dongjia.community.datamodel.MentionedItemModel;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Route(path = "dj://app/message/mentioned/list")
public class MentionedActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private AppCompatImageView emptyImageView;

    private MentionedHistoryViewModel viewModel;
    private MentionedAdapter adapter;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(MentionedHistoryViewModel.class);
        // A failed result shows its error message but still falls through to the count check, so a
        // failure with nothing loaded also ends in the empty state.
        viewModel.getResultLiveData().observe(this, new NonNullObserver<Result2>() {
            @Override
            public void onValue(Result2 result) {
                if (!result.success) {
                    Toast.makeText(MentionedActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
                }
                // With no items the list is hidden with INVISIBLE, which keeps its space, and the
                // empty image is set in its place.
                if (viewModel.getCount() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    emptyImageView.setImageResource(R.drawable.community_bg_mentioned_empty);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });

        viewModel.load();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_mentioned);

        recyclerView = findViewById(R.id.recyclerView);
        emptyImageView = findViewById(R.id.ivEmpty);
    }

    @Override
    protected void initViewEvents() {

        setToolbarTitle("提到我的");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MentionedAdapter();
        recyclerView.setAdapter(adapter);


    }


    /**
     * Turns a millisecond timestamp into the relative time text shown on each row.
     */
    private String formatTime(long time) {
        return DateTimeUtil.formatTimeAgoMillis(time);
    }

    /**
     * Single view type. Positions map one to one onto viewModel.getItem, and the row count is the
     * view model's count.
     */
    class MentionedAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MentionedItemViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        public MentionedItemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
            return new MentionedItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_mentioned, parent, false)
                );
        }

        public void bindViewHolder(MentionedItemViewHolder holder, int position) {
            holder.bind(viewModel.getItem(position));
        }

        @Override
        public int getItemCount() {
            return viewModel.getCount();
        }
    }

    class MentionedItemViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView, coverView;
        TextView userNameView, mentionedView, mentionedTimeView;

        MentionedItemViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.ivAvatar);
            coverView = itemView.findViewById(R.id.ivCover);
            userNameView = itemView.findViewById(R.id.tvUserName);
            mentionedView = itemView.findViewById(R.id.tvMentioned);
            mentionedTimeView = itemView.findViewById(R.id.tvMentionedTime);
        }

        void bind(MentionedItemModel item) {
            // The avatar is cropped to a circle, with a default avatar drawable if loading fails.
            ImageLoader.with(avatarView)
                    .circleCrop()
                    .error(R.drawable.community_ic_avatar_normal_new)
                    .load(ImageUrlHelper.resolveUrl(item.getAvatar()))
                    .into(avatarView);
            // An empty image string clears the cover, so a recycled row does not keep the previous
            // item's picture.
            if(!TextUtils.isEmpty(item.getImg())) {
                ImageLoader.with(coverView)
                        .fitCenter()
                        .load(ImageUrlHelper.resolveUrl(item.getImg()))
                        .into(coverView);
            } else {
                coverView.setImageDrawable(null);
            }
            userNameView.setText(item.getUsername());
            // Type 1 gets the article wording, 47 and 53 the note wording, and any other type the
            // plain mentioned-your-work text.
            if (item.getType() == 1) {
                mentionedView.setText("发表了文章提到了您的作品");
            } else if (item.getType() == 47 || item.getType() == 53) {
                mentionedView.setText("发表了手记提到了您的作品");
            } else {
                mentionedView.setText("提到了您的作品");
            }
            mentionedTimeView.setText(formatTime(item.getTm()));

            // Listeners are set on every bind so a recycled row acts on the item it now shows.
            itemView.setOnClickListener(v -> this.onItemClick(item, v));
            avatarView.setOnClickListener(v -> this.onAvatarClick(item, v));
        }

        private void onItemClick(MentionedItemModel item, View view) {
            // The router builds the target from the item's type together with its addr.
            Router.getInstance().build(item.getType(), item.getAddr()).start(MentionedActivity.this);
        }
        private void onAvatarClick(MentionedItemModel item, View view) {
            // Tapping the avatar opens the profile for the item's uid.
            Router.getInstance().profile(item.getUid()).start(MentionedActivity.this);
        }
    }
}
