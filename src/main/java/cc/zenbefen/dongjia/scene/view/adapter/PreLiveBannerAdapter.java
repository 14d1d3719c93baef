/*
 * Builds banner pages for upcoming live sessions through ItemViewProvider. createItemView inflates
 * a fresh view on each call and fills the title, date, time, host avatar and a tag icon from a
 * SpeciesLiveData.PreLive item.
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
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveData;
import cc.zenbefen.dongjia.scene.widget.ItemViewProvider;

import java.util.List;

public class PreLiveBannerAdapter implements ItemViewProvider {

    private Context context;
    private List<SpeciesLiveData.PreLive> items;

    public PreLiveBannerAdapter(Context context, List<SpeciesLiveData.PreLive> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items; createItemView must only be called with positions
        // below this count.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        SpeciesLiveData.PreLive item = items.get(position);

        // Views are not reused: each call inflates anew, and with attachToRoot false the caller
        // must add the returned view to the container.
        View root = LayoutInflater.from(context).inflate(R.layout.scene_auction_prelive_banner_item, container, false);
        TextView titleText = root.findViewById(R.id.tv_title);
        TextView dateText = root.findViewById(R.id.tv_date);
        TextView timeText = root.findViewById(R.id.tv_time);
        ImageView avatarImage = root.findViewById(R.id.iv_avatar);
        ImageView craftsTagImage = root.findViewById(R.id.iv_tag);

        titleText.setText(item.title);
        // The avatar is requested as a 36×36 thumbnail, circle-cropped, with no animation and the
        // default drawable on error.
        ImageLoader.with(root.getContext())
                .loadThumbnail(item.hostAvatar, 36 , 36)
                .circleCrop()
                .error(R.drawable.scene_ic_default)
                .noAnimation()
                .into(avatarImage);

        // The tag shows only when the host title is non-empty; INVISIBLE keeps its space so the
        // layout doesn't shift.
        craftsTagImage.setVisibility(EmptyUtils.isEmpty3(item.hostTitle) ? View.INVISIBLE : View.VISIBLE);

        dateText.setText(item.date);
        timeText.setText(item.time);
        return root;
    }

}
