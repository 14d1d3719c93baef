/*
 * Binds LiveRoom entries for a ViewHolderProvider-based list and turns taps into LiveItemListener
 * calls. onBindViewHolder fills the craftsman avatar, cover, name, a title·city line, the live
 * title, a state badge chosen by the room's state, the reminder button and up to four goods slots.
 * It stores the room in the holder, so the click handlers set up once in LiveViewHolder's
 * constructor act on whichever room is shown. onBindViewHolderWithPayloads either repeats the full
 * bind or, for a reminder change, updates only the reminder button. The listener comes from the
 * constructor and is called without null checks.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;
import java.util.Locale;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class LiveAdapter extends ViewHolderProvider<LiveRoom, LiveAdapter.LiveViewHolder> {

    private LiveItemListener listener;

    public LiveAdapter(LiveItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        View view = inflateItemView(container, R.layout.scene_item_live);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, @NonNull LiveRoom liveItem) {
        // Stored first so that taps handled in LiveViewHolder refer to the room just bound.
        holder.liveItem = liveItem;
        // 匠人头像
        ImageLoader.with(holder.itemView)
                .load(ImageUrlHelper.resolveUrl(liveItem.getCraftsmanAvatar()))
                .error(R.drawable.scene_ic_default)
                .blur(Integer.MAX_VALUE, 1.5f)
                .into(holder.avatar);
        // 直播间图像
        ImageLoader.with(holder.itemView)
                .error(R.drawable.scene_ic_default)
                .load(ImageUrlHelper.resolveUrl(liveItem.getCover()))
                .into(holder.thumb);
        // 用户名
        holder.username.setText(liveItem.getCraftsmanName());
        // 用户头衔
        holder.userTitle.setText(String.format("%s·%s", EmptyUtils.isEmpty3(liveItem.getCraftsmanTitle()) ? "" : ellipsize(liveItem.getCraftsmanTitle(), 15), EmptyUtils.isEmpty3(liveItem.getCraftsmanCity()) ? "" : ellipsize(liveItem.getCraftsmanCity(), 9)));
        // 直播间标题
        holder.liveTitle.setText(liveItem.getTitle());
        // 直播间状态
        if (liveItem.getState() == 1) {
            // State 1 shows the scheduled start through TimeUtils.formatTime and is the only state
            // that shows the reminder button.
            holder.stateView.setLeftVisible(true);
            holder.stateView.setLeft("预展");
            holder.stateView.setLeftBackground(R.drawable.ui_toy_state_left_not_start_bg);
            holder.stateView.setLeftIconVisible(false);
            holder.stateView.setBouncing(false);
            holder.stateView.setRightVisible(true);
            holder.stateView.setRight(TimeUtils.formatTime(liveItem.getPreStartTime()));
            holder.remindButton.setVisibility(View.VISIBLE);
        } else if (liveItem.getState() == 2) {
            // Within state 2, type 2 gets the left icon without bouncing, and every other type
            // gets bouncing without the icon. Both show the hot count, e.g. 1200 becomes "1200热度",
            // and hide the reminder button.
            if (liveItem.getType() == 2) {
                holder.stateView.setLeftVisible(true);
                holder.stateView.setLeft("直播中");
                holder.stateView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
                holder.stateView.setLeftIconVisible(true);
                holder.stateView.setBouncing(false);
            } else {
                holder.stateView.setLeftVisible(true);
                holder.stateView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
                holder.stateView.setLeft("直播中");
                holder.stateView.setLeftIconVisible(false);
                holder.stateView.setBouncing(true);
            }
            holder.stateView.setRightVisible(true);
            holder.stateView.setRight(String.format(Locale.CHINA, "%d热度", liveItem.getHot()));
            holder.remindButton.setVisibility(View.GONE);
        } else if (liveItem.getState() == 3) {
            // State 3 shows the duration string as given. For any other state value, the badge and
            // the reminder button's visibility are not touched here and keep what an earlier bind
            // set on this recycled holder.
            holder.stateView.setLeftVisible(true);
            holder.stateView.setLeft("回放");
            holder.stateView.setLeftBackground(R.drawable.ui_toy_state_left_end_bg);
            holder.stateView.setLeftIconVisible(false);
            holder.stateView.setBouncing(false);
            holder.stateView.setRightVisible(true);
            holder.stateView.setRight(liveItem.getDuration());
            holder.remindButton.setVisibility(View.GONE);
        }
        // 预约状态
        if (liveItem.getBookState() == 0) {  // 此处是没有提醒我
            // Book state 0 gives red "提醒我" text on the remind background, and any other value
            // gives white "已提醒" text. The text is set even when the button is hidden by the state
            // badge logic.
            holder.remindButton.setText("提醒我");
            holder.remindButton.setTextColor(0xFFF24646);
            holder.remindButton.setBackgroundResource(R.drawable.scene_bg_live_item_remind);
        } else {
            holder.remindButton.setText("已提醒");
            holder.remindButton.setTextColor(0xFFFFFFFF);
            holder.remindButton.setBackgroundResource(R.drawable.scene_bg_live_item_reminded);
        }

        // 货品
        if (EmptyUtils.isEmpty3(liveItem.getResources()) || liveItem.getResources().size() < 3) {
            // Fewer than three goods hides all four slots entirely (GONE), so a room with one or
            // two goods shows none of them.
            for (int viewId : holder.goodsIds) {
                holder.itemView.findViewById(viewId).setVisibility(View.GONE);
            }
        } else {
            // With three or more goods, slots below the count are VISIBLE and the rest INVISIBLE,
            // keeping their space: 3 goods show slots 0 to 2 and leave slot 3 blank.
            for (int i = 0; i < holder.goodsIds.length; i++) {
                holder.itemView.findViewById(holder.goodsIds[i]).setVisibility(i < liveItem.getResources().size() ? View.VISIBLE : View.INVISIBLE);
            }

            // Binds at most goodsIds.length (four) goods, so a room with six binds the first four
            // and stops at the break. Each slot's tap reports the whole room, not the single goods
            // item.
            for (int i = 0; i < liveItem.getResources().size(); i++) {
                if (i >= holder.goodsIds.length) {
                    break;
                }
                GoodsItemHolder goodsItemHolder = holder.goodsViews.get(i);
                goodsItemHolder.bind(liveItem.getResources().get(i));
                goodsItemHolder.itemView.setOnClickListener(v -> onGoodsClicked(liveItem, v));
            }
        }
    }

    private void onGoodsClicked(LiveRoom liveItem, View v) {
        listener.onGoodsClick(liveItem);
    }

    @Override
    public void onBindViewHolderWithPayloads(@NonNull LiveViewHolder holder, @NonNull LiveRoom liveRoom, List<Object> payloads) {
        // An empty payload list means a full rebind, which RecyclerView sends when no partial
        // update was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, liveRoom);
        } else {
            // Only the first payload is read, and it must be a String or the cast throws.
            // "changeBookState" refreshes only the reminder button and the stored room; any other
            // payload changes nothing.
            if (((String) payloads.get(0)).equals("changeBookState")) {
                holder.liveItem = liveRoom;
                if (liveRoom.getBookState() == 0) {
                    holder.remindButton.setText("提醒我");
                    holder.remindButton.setTextColor(0xFFF24646);
                    holder.remindButton.setBackgroundResource(R.drawable.scene_bg_live_item_remind);
                } else {
                    holder.remindButton.setText("已提醒");
                    holder.remindButton.setTextColor(0xFFFFFFFF);
                    holder.remindButton.setBackgroundResource(R.drawable.scene_bg_live_item_reminded);
                }
            }
        }
    }

    // Cuts by char count and appends "...", so the result can be len + 3 chars long: a 20-char
    // title with len 15 becomes 15 chars plus "...". The craftsman line uses 15 for the title and
    // 9 for the city, and an empty value leaves its side blank, so both empty show just "·".
    private String ellipsize(String str, int len) {
        return str.length() > len ? (str.substring(0, len) + "...") : str;
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {

        /**
         * The order of these four ids defines slot indexes 0 to 3, which goodsViews and the
         * visibility loops in onBindViewHolder rely on.
         */
        private int[] goodsIds = {R.id.layout_goods0, R.id.layout_goods1, R.id.layout_goods2, R.id.layout_goods3};
        private ImageView thumb;
        private ImageView avatar;
        private TextView username;
        private TextView userTitle;

        private TextView liveTitle;
        private TextView liveState;
        private TextView remindButton;

        /**
         * Keyed by the same slot index as goodsIds and filled once in the constructor.
         */
        private SparseArray<GoodsItemHolder> goodsViews = new SparseArray<>();
        private LivingStateView stateView;

        /**
         * Null until the first bind; every click handler reads it, so they depend on
         * onBindViewHolder having run.
         */
        private LiveRoom liveItem;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.iv_thumb);
            avatar = itemView.findViewById(R.id.iv_avatar);
            userTitle = itemView.findViewById(R.id.tv_user_title);
            username = itemView.findViewById(R.id.tv_username);
            liveTitle = itemView.findViewById(R.id.tv_live_title);
            liveState = itemView.findViewById(R.id.tv_live_state);
            remindButton = itemView.findViewById(R.id.tv_remind);
            stateView = itemView.findViewById(R.id.live_state_view);

            goodsViews.clear();
            for (int i = 0; i < goodsIds.length; i++) {
                goodsViews.put(i, new GoodsItemHolder(itemView.findViewById(goodsIds[i])));
            }

            // Listeners are attached once per holder rather than on every bind; they reach the
            // current room through liveItem.
            itemView.setOnClickListener(this::onItemClicked);
            avatar.setOnClickListener(this::onAvatarClicked);
            username.setOnClickListener(this::onUsernameClicked);
            userTitle.setOnClickListener(this::onUserTitleClicked);
            remindButton.setOnClickListener(this::onRemindClicked);
        }

        private void onItemClicked(View v) {
            listener.onItemClick(liveItem);
        }

        /**
         * Avatar, username and title taps all report the same craftsman user id.
         */
        private void onAvatarClicked(View v) {
            listener.onCraftsInfoClick(liveItem.getCraftsmanUserId());
        }

        private void onUsernameClicked(View v) {
            listener.onCraftsInfoClick(liveItem.getCraftsmanUserId());
        }

        private void onUserTitleClicked(View v) {
            listener.onCraftsInfoClick(liveItem.getCraftsmanUserId());
        }

        private void onRemindClicked(View v) {
            listener.onBookClick(liveItem);
        }
    }

    // onBookClick only reports the tap; the button's look changes when the room is rebound, fully
    // or with the changeBookState payload.
    public interface LiveItemListener {

        void onCraftsInfoClick(long uid);

        void onBookClick(LiveRoom item);

        void onGoodsClick(LiveRoom item);

        void onItemClick(LiveRoom item);
    }
}
