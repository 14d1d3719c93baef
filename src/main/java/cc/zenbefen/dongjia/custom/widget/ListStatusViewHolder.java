package cc.zenbefen.dongjia.custom.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表底部的加载状态行。EMPTY hides the row; LOADING and NO_MORE show their text when the row
 * is a TextView.
 */
public class ListStatusViewHolder extends RecyclerView.ViewHolder {

    public enum ListLoadStatus {
        EMPTY, LOADING, NO_MORE
    }

    public ListStatusViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void updateStatus(ListLoadStatus status) {
        itemView.setVisibility(status == ListLoadStatus.EMPTY ? View.GONE : View.VISIBLE);
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(status == ListLoadStatus.LOADING ? "加载中..." : "没有更多了");
        }
    }
}
