/*
 * Renders a seller's live-room card. onBindViewHolder fills cover, title and hot count, then
 * splits the room's chat messages into groups of three. The groups go to a looping inner
 * MessageAdapter, and each MessageHolder shows one group across three fixed slots. With no
 * messages the list stays hidden and an empty label is shown instead. A tap anywhere on the card
 * goes to the LiveClickListener with the bound LiveRoom.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.LiveRoom;
import cc.zenbefen.dongjia.user.widget.LoopRecyclerAdapter;
import cc.zenbefen.dongjia.user.widget.UserLiveFloorRadioJumpView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家主页直播房间相关
 *
 */
public class HomeSellerLiveDelegate extends ViewHolderProvider<LiveRoom, HomeSellerLiveDelegate.LiveViewHolder> {

    /**
     * Overwritten with the current room's messages on each bind; it belongs to the delegate and is
     * shared by all holders it binds.
     */
    private List<LiveRoom.ChatMessage> items = new ArrayList<>();
    private LiveClickListener listener;

    public HomeSellerLiveDelegate(LiveClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_live_pure, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, LiveRoom liveRoom) {
        ImageLoader.with(holder.cover).load(liveRoom.getCover())
                .fitCenter()
                .roundCorners(4.0F)
                .error(R.color.base_bg_default_color)
                .into(holder.cover);
        holder.title.setText(liveRoom.getTitle());
        // String.format without a Locale formats the number with the device's default locale.
        holder.hot.setText(String.format("%d热度", liveRoom.getHot()));
        holder.radioJumpView.setStatus(2);
        holder.radioJumpView.refresh();
        // The empty label and the message list are both hidden first, so each bind starts from the
        // same state and then reveals one of them.
        holder.empty.setVisibility(View.GONE);
        holder.messageRecycler.setVisibility(View.GONE);

        // 滚动消息
        items = liveRoom.getMessages();
        if (items != null && items.size() > 0) {
            holder.messageRecycler.setVisibility(View.VISIBLE);

            int size;
            List<List<LiveRoom.ChatMessage>> list = new ArrayList<>();
            // The group count is the ceiling of size / 3: 7 messages give 7 / 3 + 1 = 3 groups,
            // while 6 give exactly 2.
            if (liveRoom.getMessages().size() % 3 == 0) {
                //3个一组
                size = liveRoom.getMessages().size() / 3;
            } else {
                size = liveRoom.getMessages().size() / 3 + 1;
            }
            for (int i = 0; i < size; i++) {
                int start = i * 3;
                int stop;
                // Only the last group can be short; for 7 messages the groups are [0,3), [3,6) and
                // [6,7).
                if (i == size - 1) {
                    stop = liveRoom.getMessages().size();
                } else {
                    stop = (i + 1) * 3;
                }
                // subList returns views backed by the room's message list, so each group reflects
                // that list rather than holding a separate copy.
                list.add(liveRoom.getMessages().subList(start, stop));
            }
            holder.messageAdapter.setItems(list);
            // A full refresh is used because the whole set of groups is replaced at once.
            holder.messageAdapter.notifyDataSetChanged();
        } else {
            holder.empty.setVisibility(View.VISIBLE);
        }

        // A new listener captures this bind's liveRoom and replaces any listener from an earlier
        // bind of a recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLiveClick(liveRoom);
                }
            }
        });
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView hot;
        TextView empty;
        UserLiveFloorRadioJumpView radioJumpView;
        BannerRecycleView messageRecycler;
        LinearLayoutManager layoutManager;
        MessageAdapter messageAdapter;
        ImageView arrow;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            title = itemView.findViewById(R.id.tvTitle);
            hot = itemView.findViewById(R.id.tvHot);
            empty = itemView.findViewById(R.id.tvEmpty);
            radioJumpView = itemView.findViewById(R.id.radio_jump_view);
            messageRecycler = itemView.findViewById(R.id.messageRecyclerView);
            // A vertical layout stacks the message groups one above another inside the card.
            layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            messageRecycler.setLayoutManager(layoutManager);

            // Each holder owns its own MessageAdapter, so message groups from different cards
            // never mix.
            messageAdapter = new MessageAdapter();
            messageRecycler.setAdapter(messageAdapter);
            arrow = itemView.findViewById(R.id.ivArrow);
        }
    }

    /**
     * 代理RecycleView用于滚动消息
     */
    class MessageAdapter extends LoopRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createMessageHolder(parent, viewType);
        }

        @Override
        public void bindItemView(@NonNull RecyclerView.ViewHolder viewHolder, int realPosition) {
            bindMessages((MessageHolder)viewHolder, realPosition);
        }

        public void bindMessages(MessageHolder holder, int position) {
            List<View> layouts = new ArrayList<>();
            layouts.add(holder.firstLayout);
            layouts.add(holder.secondLayout);
            layouts.add(holder.thirdLayout);

            // Unchecked cast: the items were set in onBindViewHolder as a list of message groups,
            // so each item is itself a list of ChatMessage.
            List<LiveRoom.ChatMessage> items = (List<LiveRoom.ChatMessage>) getItem(position);
            for (int i = 0; i < layouts.size(); i++) {
                View currentLayout = layouts.get(i);
                // Slots past the end of a short group are INVISIBLE rather than GONE, so every row
                // keeps the height of three messages; a group of 1 fills the first slot and blanks
                // the other two.
                if (i < items.size()) {
                    currentLayout.setVisibility(View.VISIBLE);
                    LiveRoom.ChatMessage message = items.get(i);
                    TextView name = currentLayout.findViewById(R.id.tvName);
                    TextView content = currentLayout.findViewById(R.id.tvContent);
                    name.setText(message.getName());
                    content.setText(message.getContent());
                } else {
                    currentLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        public MessageHolder createMessageHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_live_message, parent, false));
        }
    }

    // 滚动消息Holder
    class MessageHolder extends RecyclerView.ViewHolder {
        /**
         * The three slots match the group size of 3 used when the messages are split.
         */
        ConstraintLayout firstLayout;
        ConstraintLayout secondLayout;
        ConstraintLayout thirdLayout;

        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            firstLayout = itemView.findViewById(R.id.layoutMessage1);
            secondLayout = itemView.findViewById(R.id.layoutMessage2);
            thirdLayout = itemView.findViewById(R.id.layoutMessage3);
        }
    }

    // Live点击回调
    public interface LiveClickListener {
        void onLiveClick(LiveRoom liveRoom);
    }
}
