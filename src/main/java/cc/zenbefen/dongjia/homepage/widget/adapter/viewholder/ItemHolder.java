/*
 * Binds a card item's title, subtitle and an 80 x 80 thumbnail into a view. A null view is
 * allowed: the constructor then leaves the child views null and bind does nothing. A null item
 * collapses the view with GONE.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.CardItem;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

public class ItemHolder {
    public View itemView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView coverView;

    public ItemHolder(View v) {
        itemView = v;
        if (itemView == null) {
            return;
        }

        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        coverView = itemView.findViewById(R.id.iv_cover);
    }

    /**
     * The itemView check must come first, because the child views are only looked up when a view
     * was given.
     */
    public void bind(CardItem item) {
        if (itemView == null) {
            return;
        }

        if (item == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        titleView.setText(item.getTitle());
        subtitleView.setText(item.getSubTitle());
        ImageLoader.with(itemView).loadThumbnail(item.getCover(), 80, 80, true).into(coverView);
    }

    /**
     * This uses itemView directly, so it must only be called on a holder built with a non-null
     * view.
     */
    public void setClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
