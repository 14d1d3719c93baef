/*
 * Shared view holder for the older home page lists, holding one cover image and one title. Binders
 * and CoverListAdapter inflate different layouts into it, so either view may be missing, and bind
 * copes with that.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import com.bumptech.glide.Glide;

/**
 * 旧首页列表项的通用视图：一张封面（iv_cover）和一行标题（tv_title），两者都可缺省。
 */
public class CoverHolder extends RecyclerView.ViewHolder {

    final ImageView cover;
    final TextView title;

    public CoverHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null when the layout lacks iv_cover or tv_title, and bind checks
        // both fields before using them.
        cover = itemView.findViewById(R.id.iv_cover);
        title = itemView.findViewById(R.id.tv_title);
    }

    public void bind(String coverUrl, String text) {
        if (cover != null && coverUrl != null) {
            ImageLoader.with(itemView.getContext()).load(coverUrl).into(cover);
        } else if (cover != null) {
            Glide.with(cover).clear(cover);
            cover.setImageDrawable(null);
        }
        // The text is set even when null, which wipes the previous item's title.
        if (title != null) {
            title.setText(text);
        }
    }
}
