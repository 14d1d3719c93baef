/*
 * Lists quick comments as tappable chips in a RecyclerView. setComments replaces the held list,
 * and onBindViewHolder styles each chip by its type and hides entries that have nothing to show. A
 * tap passes the row index and the comment to the listener.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.QuickCommentBean;

import java.util.ArrayList;
import java.util.List;

public class QuickCommentAdapter extends RecyclerView.Adapter<QuickCommentAdapter.QuickCommentViewHolder> {
    private final List<QuickCommentBean> comments = new ArrayList<>();
    private OnQuickCommentClickListener listener;

    public void setListener(OnQuickCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the backing list itself, so edits by the caller change what is displayed.
     */
    public List<QuickCommentBean> getComments() {
        return comments;
    }

    /**
     * Null or empty input leaves the list empty, and this method calls no notify method.
     */
    public void setComments(List<QuickCommentBean> quickComments) {
        comments.clear();
        if (EmptyUtils.isNotEmpty(quickComments)) {
            comments.addAll(quickComments);
        }
    }

    @NonNull
    @Override
    public QuickCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuickCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_live_quick_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuickCommentViewHolder holder, int position) {
        QuickCommentBean comment = comments.get(position);
        // A null comment or null content hides the row instead of binding it. The next line
        // restores visibility because holders are reused across rows.
        if (comment == null || comment.getContent() == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        // 设置文本及背景，类型 1 为福袋评论
        if (comment.getType() == 1) {
            // Lucky-bag comments are wrapped in a string resource and drawn in the gold color with
            // their own background; all other types show the content as is, in white.
            holder.commentText.setText(holder.itemView.getContext().getString(R.string.scene_text_lucky_bag_comment, comment.getContent()));
            holder.commentText.setTextColor(Color.parseColor("#FFD995"));
            holder.commentText.setBackgroundResource(R.drawable.scene_shape_live_quick_comment_lucky_bag);
        } else {
            holder.commentText.setText(comment.getContent());
            holder.commentText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.commentText.setBackgroundResource(R.drawable.scene_shape_live_quick_comment);
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so a listener set after binding still takes
            // effect; the index is the position captured at bind.
            if (listener != null) {
                listener.onClick(position, comment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class QuickCommentViewHolder extends RecyclerView.ViewHolder {
        private final TextView commentText;

        public QuickCommentViewHolder(@NonNull View itemView) {
            super(itemView);

            commentText = itemView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * 点击事件回调
     */
    public interface OnQuickCommentClickListener {
        void onClick(int index, QuickCommentBean content);
    }
}
