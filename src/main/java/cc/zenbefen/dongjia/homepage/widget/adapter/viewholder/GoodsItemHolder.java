/*
 * Shows one goods tile of a live row: a square cover thumbnail, a price with a yuan prefix, and a
 * state badge chosen from the item's state. A null item hides the tile with INVISIBLE, so it keeps
 * its space and the other tiles in the row stay in place.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.util.PriceFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import java.util.Locale;

public class GoodsItemHolder {
    public View itemView;

    private ImageView coverView;
    private TextView stateView;
    private TextView priceView;

    public GoodsItemHolder(View v) {
        itemView = v;

        coverView = itemView.findViewById(R.id.iv_cover);
        stateView = itemView.findViewById(R.id.tv_state);
        priceView = itemView.findViewById(R.id.tv_price);
    }

    public void bind(LiveItem.LiveGoods item) {
        if (item == null) {
            itemView.setVisibility(View.INVISIBLE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        // The thumbnail is requested as a square a quarter of the screen width wide, e.g. a 1080
        // px screen gives 270 x 270.
        int size = ScreenUtil.getScreenWidth() / 4;
        ImageLoader.with(itemView).error(R.drawable.homepage_ic_placeholder_default).loadThumbnail(item.getCover(), size, size, false).into(coverView);

        priceView.setText(String.format(Locale.CHINA, "￥ %s", PriceFormatter.format(item.getPrice())));

        // A negative state hides the badge. States 0 and 1 each get their own background and white
        // text. Any other value (2 or more) uses the ended style with grey 0xFF666666 text.
        if (item.getState() < 0) {
            stateView.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            if (item.getState() == 0) {
                stateView.setBackgroundResource(R.drawable.homepage_bg_live_goods_state_preview);
                stateView.setText("预展中");
                stateView.setTextColor(Color.WHITE);
            } else if (item.getState() == 1) {
                stateView.setBackgroundResource(R.drawable.homepage_bg_live_goods_state_processing);
                stateView.setText("拍卖中");
                stateView.setTextColor(Color.WHITE);
            } else {
                stateView.setBackgroundResource(R.drawable.homepage_bg_live_goods_state_ended);
                stateView.setText("已结束");
                stateView.setTextColor(0xFF666666);
            }
        }
    }
}
