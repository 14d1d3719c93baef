/*
 * Supplies the marquee with one view per preview session. getItemCount treats a null list as
 * empty. createItemView inflates a new banner view on every call and fills title, date and time
 * from the session. It loads a 36 by 36 avatar thumbnail cropped to a circle, and shows the tag
 * icon only when the session has a subtitle.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.SceneFeed;
import cc.zenbefen.dongjia.scene.widget.ItemViewProvider;

import java.util.List;

public class PreLiveBannerAdapter2 implements ItemViewProvider {

    /**
     * Stored by reference, and this class never changes it.
     */
    private List<SceneFeed.PreviewSession> banners;

    private Context context;

    public PreLiveBannerAdapter2(Context context, List<SceneFeed.PreviewSession> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        // Expects a non-null list and a position below getItemCount, since no range check is made
        // here.
        final SceneFeed.PreviewSession banner = banners.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.scene_auction_prelive_banner_item, container, false);
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView tvDateView = itemView.findViewById(R.id.tv_date);
        TextView tvTimeView = itemView.findViewById(R.id.tv_time);
        ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
        ImageView ivTag = itemView.findViewById(R.id.iv_tag);
        titleView.setText(banner.getTitle());

        ImageLoader.with(itemView.getContext())
                .loadThumbnail(banner.getAvatar(), 36, 36).error(R.drawable.scene_ic_default)
                .circleCrop()
                .noAnimation()
                .into(ivAvatar);

        // INVISIBLE rather than GONE keeps the tag's space, so the row lays out the same with or
        // without a subtitle.
        ivTag.setVisibility(EmptyUtils.isEmpty(banner.getSubtitle()) ? View.INVISIBLE : View.VISIBLE);
        tvDateView.setText(banner.getDate());
        tvTimeView.setText(banner.getTime());
        return itemView;
    }

}
