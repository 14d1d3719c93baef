/*
 * Holder for work rows. create inflates the playback-item layout through the private constructor.
 * bind loads the cover and sets the title and a note chosen by the caller: WorkBinder passes an
 * empty string and WorkLockedBinder passes 登录后查看.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.WorkItem;

/**
 * 作品行（封面、标题、一行说明），三种作品 binder 共用
 */
class WorkHolder extends RecyclerView.ViewHolder {

    final ImageView ivCover;
    final TextView tvTitle;
    final TextView tvNote;

    private WorkHolder(View itemView) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.ivCover);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        // The note is shown in the view with id tvDuration.
        tvNote = itemView.findViewById(R.id.tvDuration);
    }

    static WorkHolder create(ViewGroup parent) {
        return new WorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_seller_playback, parent, false));
    }

    void bind(WorkItem work, String note) {
        ImageLoader.with((View) ivCover).load(work.getCover()).into(ivCover);
        tvTitle.setText(work.getTitle());
        tvNote.setText(note);
    }
}
