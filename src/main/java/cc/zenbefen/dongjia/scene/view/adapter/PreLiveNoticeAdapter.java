/*
 * Binds one upcoming-live-session AuctionItem to a notice row in a ViewHolderProvider-based list.
 * onBindViewHolder fills the avatar, title, description, reminder state and tag from the item. A
 * tap on the reminder area goes to onClickBook and a tap anywhere else on the row goes to
 * onTurnDetail, both on the listener given at construction.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 直播预告
 */
public class PreLiveNoticeAdapter extends ViewHolderProvider<AuctionItem, PreLiveNoticeAdapter.NoticeHolder> {

    private NoticeActionListener listener;

    /**
     * The listener is called on every tap without a null check, so it must not be null.
     */
    public PreLiveNoticeAdapter(NoticeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflateItemView(parent, R.layout.scene_item_pre_live_notice_content);
        return new NoticeHolder(itemView);
    }

    /**
     * The cover loads as a 36 by 36 thumbnail, circle-cropped, with a default drawable on failure;
     * the title view shows getUrl() and the description view shows getTitle().
     */
    @Override
    public void onBindViewHolder(NoticeHolder holder, AuctionItem item) {
        // 专场头像
        ImageLoader.with(holder.itemView.getContext())
                .loadThumbnail(item.getCover(), 36, 36)
                .circleCrop()
                .error(R.drawable.scene_ic_default)
                .into(holder.avatarView);
        // 标题
        holder.titleText.setText(item.getUrl());

        // 描述
        holder.descText.setText(item.getTitle());
        // The description is hidden when the item's title is null or empty.
        holder.descText.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        // 预约
        if (item.isSelected()) {
            // A selected item has a reminder set, so the icon shows, the label reads "已提醒" and the
            // layout is marked selected; the else branch resets all three for recycled rows.
            holder.bookIcon.setVisibility(View.VISIBLE);
            holder.bookText.setText("已提醒");
            holder.bookLayout.setSelected(true);
        } else {
            holder.bookIcon.setVisibility(View.GONE);
            holder.bookText.setText("提醒我");
            holder.bookLayout.setSelected(false);
        }

        // The tag icon shows only when the subtitle is non-empty; its image is never changed here.
        if (EmptyUtils.isEmpty(item.getSubtitle())) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
        }

        // Both listeners are rebound on every bind, so they capture the item the recycled row now
        // shows.
        holder.bookLayout.setOnClickListener(v -> onBookClicked(item, v));

        holder.itemView.setOnClickListener(v -> onDetailClicked(item, v));
    }

    private void onBookClicked(AuctionItem item, View v) {
        listener.onClickBook(item);
    }

    private void onDetailClicked(AuctionItem item, View v) {
        listener.onTurnDetail(item);
    }

    /**
     * Its fields are package-visible so onBindViewHolder can read them directly.
     */
    static class NoticeHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;

        ImageView tagView;

        TextView titleText;

        TextView descText;

        LinearLayout bookLayout;

        ImageView bookIcon;

        TextView bookText;

        public NoticeHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.iv_avatar);
            tagView = view.findViewById(R.id.iv_tag);
            titleText = view.findViewById(R.id.tv_title);
            descText = view.findViewById(R.id.tv_desc);
            bookLayout = view.findViewById(R.id.ll_book);
            bookIcon = view.findViewById(R.id.iv_book);
            bookText = view.findViewById(R.id.tv_book);
        }
    }

    /**
     * Both callbacks receive the bound item itself, not a position.
     */
    public interface NoticeActionListener {
        void onClickBook(AuctionItem item);
        void onTurnDetail(AuctionItem item);
    }
}
