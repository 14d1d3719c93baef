/*
 * Binds one ItemBrief row in a goods picker: cover image, title, price converted from fen to yuan,
 * stock count, and a selector icon. The icon shows as selected only when the row's id equals the
 * goodsId passed in by the caller.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;

public class GoodsSelectHolder extends RecyclerView.ViewHolder {

    private ImageView cover;
    private TextView title;
    private TextView price;
    private TextView stock;
    /**
     * Public, so code outside the holder can reach the selector view directly.
     */
    public ImageView selector;

    public GoodsSelectHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_cover);
        title = itemView.findViewById(R.id.tv_title);
        price = itemView.findViewById(R.id.tv_price);
        stock = itemView.findViewById(R.id.tv_stock);
        selector = itemView.findViewById(R.id.iv_selector);
    }

    public void bind(ItemBrief itemBrief, long goodsId) {
        ImageLoader.with(cover).load(itemBrief.getCover())
                .fitCenter()
                .error(R.drawable.user_ic_default)
                .into(cover);
        title.setText(itemBrief.getTitle());
        // The stored price is in fen; MoneyUtils turns it into a yuan string for display.
        price.setText(MoneyUtils.fenToYuanTrimmed(itemBrief.getPrice()));
        stock.setText("库存" + itemBrief.getStock());
        // Both branches set an icon, so a recycled holder never keeps the previous row's selection
        // state.
        if (itemBrief.getId() == goodsId) {
            selector.setImageResource(R.drawable.user_icon_select);
        } else {
            selector.setImageResource(R.drawable.user_icon_un_select);
        }
    }
}
