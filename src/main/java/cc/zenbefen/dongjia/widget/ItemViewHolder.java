/*
 * Either field is null when the row's layout lacks that id. The holder is made once for each new
 * row view and is later fetched with getTag().
 */
package cc.zenbefen.dongjia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * ListView 行的视图持有者：一张图（iv_image）和标题（tv_title）；构造时挂到行视图的 tag 上，供复用时取回。
 */
public class ItemViewHolder {
    public final ImageView imageView;
    public final TextView titleText;

    public ItemViewHolder(View itemView) {
        imageView = itemView.findViewById(R.id.iv_image);
        titleText = itemView.findViewById(R.id.tv_title);
        itemView.setTag(this);
    }
}
