/*
 * Renders chat sessions through ListAdapter, so updates go through submitList and
 * ChatSession.DIFF_CALLBACK decides which rows change. Each row binds an avatar, a title, a
 * preview line, the time of the last message and an unread badge. It falls back to the session's
 * user when the session has no cover or title. Click and long-click handlers are attached once per
 * holder, resolve the current item at tap time, and then call the optional listeners.
 */
package cc.zenbefen.dongjia.im.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.binding.ConversationItemBinding;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;
import cc.zenbefen.dongjia.im.util.MessageUtil;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

/**
 * 私信会话列表: 头像、标题、最后一条消息(有草稿时显示草稿)、时间和未读数
 */
public class ConversationAdapter extends ListAdapter<ChatSession, ConversationAdapter.ConversationViewHolder> {

    private final LayoutInflater inflater;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ConversationAdapter(Context context) {
        // The diff callback compares old and new sessions, so list changes belong in submitList
        // rather than in notify calls.
        super(ChatSession.DIFF_CALLBACK);
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConversationViewHolder holder = new ConversationViewHolder(ConversationItemBinding.inflate(inflater, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The position is re-read on each tap because holders are reused. NO_POSITION (a row
            // being removed) or a missing listener turns the tap into a no-op.
            if (position != RecyclerView.NO_POSITION && clickListener != null) {
                clickListener.onItemClick(this, v, position, getItem(position));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && longClickListener != null) {
                longClickListener.onItemLongClick(this, v, position, getItem(position));
                // Returns true only when a listener ran, which consumes the long press. Returning
                // false otherwise leaves the press to the view's default handling.
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        ChatSession session = getItem(position);
        ConversationItemBinding binding = holder.binding;

        String cover = session.getCover();
        // An empty or null cover falls back to the user's avatar. With no user either, the empty
        // value goes to the loader, which is set up with the default avatar for its error and
        // fallback cases.
        if (TextUtils.isEmpty(cover) && session.getUser() != null) {
            cover = session.getUser().getAvatar();
        }
        ImageLoader.with(binding.avatar)
                .error(R.drawable.im_icon_default_avatar)
                .fallback(R.drawable.im_icon_default_avatar)
                .load(ImageUrlHelper.resolveUrl(cover))
                .circleCrop()
                .into(binding.avatar);

        String title = session.getTitle();
        if (TextUtils.isEmpty(title) && session.getUser() != null) {
            title = session.getUser().getUsername();
        }
        binding.username.setText(title);

        // A draft (kept as lastMessage) is shown instead of the last message.
        ChatMessage draft = session.getLastMessage();
        // Any last message with a text part wins over the real message, so a draft "hi" shows as
        // "[草稿] hi". A lastMessage without text falls through to the preview of getMessage().
        if (draft != null && draft.getTextMessage() != null) {
            binding.message.setText("[草稿] " + draft.getTextMessage().getText());
        } else {
            binding.message.setText(MessageUtil.getMessagePreview(session.getMessage()));
        }

        ChatMessage message = session.getMessage();
        // The time always comes from getMessage(), never from the draft. It is blank when the
        // session has no message.
        binding.time.setText(message == null ? "" : MessageTimeFormatter.format(message.getTime()));

        long unread = session.getUnreadCount();
        if (unread > 0) {
            binding.badge.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text: 150 shows as "99+" and 7 shows as "7". Zero
            // or a negative count hides the badge.
            binding.badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            binding.badge.setVisibility(View.GONE);
        }
    }

    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        private final ConversationItemBinding binding;

        ConversationViewHolder(ConversationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position, ChatSession session);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.Adapter adapter, View view, int position, ChatSession session);
    }
}
