/*
 * Shows one live-stream card per LiveFeedModel in a sectioned list. createViewHolder inflates the
 * card layout and the holder fills its view fields through ButterKnife. bindFeed loads the cover
 * and avatar with Glide, sets the text, and sets the status views for the item's state. It also
 * routes taps on the card, title and description through dispatchClick to the one
 * OnFeedClickListener held in the listener field. FeedClickHandler is a ready-made listener that
 * opens either the live room or the playback screen, depending on state.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.video.view.VideoPlayActivity;

/**
 * 直播间列表
 **/
public class LiveFeedItemProvider extends SectionAdapter {

    /**
     * The casts assume this section only receives LiveFeedModel items and holders made by
     * createViewHolder. Anything else throws ClassCastException here.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindFeed((LiveFeedItemProvider.IsOnTitleViewHolder) holder, (LiveFeedModel) item);
    }


    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Inflates with attachToRoot false, so the parent's layout params are applied but RecyclerView
     * itself attaches the view.
     */
    @NonNull
    protected LiveFeedItemProvider.IsOnTitleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.layout_live_homepage_item_livefeed, parent, false);
        return new LiveFeedItemProvider.IsOnTitleViewHolder(itemView);
    }

    /**
     * Holders are recycled, so every state branch below sets the visibility of all four status
     * views (iv_status, tv_count, tv_status, tv_time). A branch that skipped one would leave the
     * previous item's state showing.
     */
    protected void bindFeed(@NonNull LiveFeedItemProvider.IsOnTitleViewHolder holder, @NonNull LiveFeedModel item) {
        Context context = holder.itemView.getContext();
        // Glide.with(context) ties the request to that context's lifecycle. Loading into the same
        // ImageView replaces any earlier request on it when the holder is rebound.
        com.bumptech.glide.Glide.with(context).load(ImageUrlUtils.getPicUrl(item.getPic())).centerCrop().into(holder.iv_cover);
        // The avatar shows default_avatar while loading and when there is nothing to load.
        com.bumptech.glide.Glide.with(context).load(ImageUrlUtils.getAvatarUrl(item.getHavatar())).centerCrop().placeholder(R.drawable.default_avatar).centerCrop().into(holder.iv_avatar);
        holder.tv_name.setText(item.getHusername());
        holder.tv_title.setText(item.getTitle());
        holder.tv_desc.setText(item.getDesc());

        // States are compared as the int values returned by State.get().
        if (item.getState() == LiveFeedModel.State.NOT_START.get()) {
            holder.iv_status.setVisibility(View.GONE);
            holder.tv_count.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            // The preview label is followed by the start-time string from the model.
            holder.tv_status.setText("直播预告 " + item.getStarttmStr());
            holder.tv_time.setVisibility(View.GONE);
        } else if (item.getState() == LiveFeedModel.State.UNDERWAY.get()) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.drawable.icon_live_tag_liveplay);
            holder.tv_count.setVisibility(View.VISIBLE);
            // For example, a user count of 120 shows as "120人在看".
            holder.tv_count.setText(item.getUserCount() + "人在看");
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
        } else if (item.getState() == LiveFeedModel.State.FINISHED.get()) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.iv_status.setImageResource(R.drawable.icon_live_tag_playback);
            holder.tv_count.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            // The visibility set here is overridden just below, based on whether the duration is
            // empty.
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(item.getDuration());
            if (StringUtils.isEmpty(item.getDuration())) {
                // INVISIBLE rather than GONE keeps the time view's space, so the card layout does
                // not shift when there is no duration.
                holder.tv_time.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
            }
        } else {
            // Any state value other than the three known ones hides all status views.
            holder.iv_status.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_count.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
        }

        // A new lambda is set on each bind and captures the current item. This replaces the
        // listener from the holder's previous item, so a tap always reports the item now shown.
        holder.mCardView.setOnClickListener((view) -> {
            onCardClick(context, item, view);
        });

        holder.tv_title.setOnClickListener((view) -> {
            onTitleClick(context, item, view);
        });

        holder.tv_desc.setOnClickListener((view) -> {
            onDescClick(context, item, view);
        });
    }

    /**
     * Opens the live room for upcoming or running streams and the playback for finished ones.
     */
    public static class FeedClickHandler implements OnFeedClickListener {

        /**
         * NOT_START and UNDERWAY both open the live room by plid. FINISHED starts playback and
         * logs it. Any other state does nothing.
         */
        @Override
        public void onFeedClick(Context context, LiveFeedModel item) {
            if (item.getState() ==
                    LiveFeedModel.State.NOT_START.get() ||
                    item.getState() == LiveFeedModel.State.UNDERWAY.get()) {
                WebLauncher mLauncher = new WebLauncher(context);
                // plid is passed to the launcher in string form.
                mLauncher.openLiveRoom(String.valueOf(item.getPlid()));
            } else if (item.getState() == LiveFeedModel.State.FINISHED.get()) {
                // The playback screen receives the title, description, full cover URL and the
                // item's own URL, bundled as a ShareContent.
                VideoPlayActivity.start(context, new ShareContent(item.getTitle(), item.getDesc(), ImageUrlUtils.getPicUrl(item.getPic()), item.getUrl()));
                // Only playback opens are logged, keyed by the item id.
                LogHub.LiveEvents.INSTANCE.logPlayback(context, item.getId());
            }
        }
    }


    public interface OnFeedClickListener {
        void onFeedClick(Context context, LiveFeedModel item);
    }

    /**
     * May be null. Clicks are then ignored by dispatchClick.
     */
    private OnFeedClickListener listener;

    /**
     * dispatchClick reads this field at tap time, so a new listener also applies to cards that are
     * already bound.
     */
    public void setListener(OnFeedClickListener listener) {
        this.listener = listener;
    }


    public LiveFeedItemProvider(OnFeedClickListener listener) {
        this.listener = listener;
    }

    /**
     * The description, title and card handlers all forward to the same dispatch. The tapped view
     * is not used.
     */
    void onDescClick(Context context, LiveFeedModel item, View view) {
        dispatchClick(context, item);
    }

    void onTitleClick(Context context, LiveFeedModel item, View view) {
        dispatchClick(context, item);
    }

    void onCardClick(Context context, LiveFeedModel item, View view) {
        dispatchClick(context, item);
    }

    private void dispatchClick(Context context, LiveFeedModel item) {
        // A null listener makes the tap a no-op instead of throwing.
        if (listener != null) {
            listener.onFeedClick(context, item);
        }
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinder. They are non-null from then until that binder's unbind.
     */
    static class IsOnTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cardView)
        CardView mCardView;
        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_status)
        ImageView iv_status;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_count)
        TextView tv_count;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;

        public IsOnTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
