/*
 * Fills one live-room goods cell from a LiveResource with a cover thumbnail, a price and a state
 * badge. The holder looks up its three views once, and bind can be called again for each new
 * resource. A null resource hides the cell but keeps its space.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;

import java.util.Locale;

public class GoodsItemHolder {
    public View itemView;
    private ImageView coverView;
    private TextView stateView;
    private TextView priceView;

    public GoodsItemHolder(View itemView) {
        this.itemView = itemView;
        coverView = itemView.findViewById(R.id.iv_cover);
        stateView = itemView.findViewById(R.id.tv_state);
        priceView = itemView.findViewById(R.id.tv_price);
    }

    public void bind(LiveRoom.LiveResource resource) {
        if (resource == null) {
            // INVISIBLE rather than GONE, so the cell still holds its place in the surrounding
            // layout.
            itemView.setVisibility(View.INVISIBLE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        // A square thumbnail a quarter of the screen width, e.g. 270 by 270 on a screen 1080
        // pixels wide.
        int size = ScreenUtil.getScreenWidth() / 4;
        ImageLoader.with(itemView)
                .error(R.drawable.scene_ic_default)
                .loadThumbnail(resource.getCover(), size, size, false)
                .into(coverView);
        // Formats with Locale.CHINA, putting a full-width yen sign and a space before the amount
        // from MoneyUtils.fenToYuanString.
        priceView.setText(String.format(Locale.CHINA, "￥ %s", MoneyUtils.fenToYuanString(resource.getPrice())));
        // A negative state hides the badge; states 0 and 1 get white text on their own
        // backgrounds, and any state above 1 shows "已结束" in gray.
        if (resource.getState() < 0) {
            stateView.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            if (resource.getState() == 0) {
                stateView.setBackgroundResource(R.drawable.scene_bg_live_goods_state_preview);
                stateView.setText("预展中");
                stateView.setTextColor(Color.WHITE);
            } else if (resource.getState() == 1) {
                stateView.setBackgroundResource(R.drawable.scene_bg_live_goods_state_processing);
                stateView.setText("拍卖中");
                stateView.setTextColor(Color.WHITE);
            } else {
                stateView.setBackgroundResource(R.drawable.scene_bg_live_goods_state_ended);
                stateView.setText("已结束");
                stateView.setTextColor(0xFF666666);
            }
        }
    }
}
