/*
 * Shows at most two goods covers from a list held inside the adapter, each drawn as a square
 * thumbnail half the screen wide. setGoods replaces the list and refreshes the view. getItemCount
 * caps the count at MAX_DISPLAY_COUNT, so extra goods are counted but not drawn. When more than
 * two goods exist, the second cell shows an overlay with the total count. A tap reports the cell's
 * layout position to the listener, if one is set.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ConcernGoodsItemBean;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MAX_DISPLAY_COUNT = 2;
    private final Context context;

    /**
     * An owned copy: setGoods clears and refills it, so later changes to the caller's list are not
     * seen until the next setGoods call.
     */
    private final List<ConcernGoodsItemBean> goods = new ArrayList<>();
    private OnGoodsClickListener listener;

    public GoodsPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.community_newgoods_pic_item, parent, false);
        return new GoodsPicViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount never exceeds goods.size(), so positions handed in by RecyclerView fall
        // inside the list.
        if (position < goods.size()) {
            ConcernGoodsItemBean goodsItemBean = goods.get(position);
            if (holder instanceof GoodsPicViewHolder) {
                ((GoodsPicViewHolder) holder).bind(position, goodsItemBean);
            }
        } else {
            ((GoodsPicViewHolder) holder).bind(position, null);
        }
    }

    public void setOnItemClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        if (!StringUtils.isEmpty(goods)) {
            // Capped at two cells: five goods give 2, one good gives 1.
            return goods.size() > MAX_DISPLAY_COUNT ? MAX_DISPLAY_COUNT : goods.size();
        } else {
            return 0;
        }
    }

    public void setGoods(List<ConcernGoodsItemBean> goods) {
        // A null list is ignored, and the previously shown goods stay in place.
        if (goods == null) {
            return;
        }
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public class GoodsPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView cover;
        LinearLayout picCountLayout;
        TextView picCountText;
        View playIcon;

        GoodsPicViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            picCountLayout = view.findViewById(R.id.layout_pic_count);
            picCountText = view.findViewById(R.id.tv_pic_count);
            playIcon = view.findViewById(R.id.iv_play);
            view.setOnClickListener(this);
        }

        public void bind(int position, ConcernGoodsItemBean item) {
            // Half the screen width, to match the two-column grid this adapter is placed in.
            int size = ScreenUtil.getScreenWidth() / 2;
            ImageLoader.with(context)
                    .loadThumbnail(item.getCover(), size, size, false)
                    .error(R.drawable.community_ic_default)
                    .fitCenter()
                    .into(cover);
            // Only the second cell shows the count overlay, and only when there are more than two
            // goods; for example, five goods put 5 into that cell's text.
            if (position == 1 && goods.size() > MAX_DISPLAY_COUNT) {
                picCountLayout.setVisibility(View.VISIBLE);
                picCountText.setText(String.format("%1$s上新", goods.size()));
            } else {
                picCountLayout.setVisibility(View.GONE);
            }
            // The play icon appears only when the item has a non-empty video URL.
            playIcon.setVisibility(TextUtils.isEmpty(item.getVideoUrl()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; without one, taps do nothing.
            if (listener != null) {
                listener.onClick(getLayoutPosition());
            }
        }
    }

    public interface OnGoodsClickListener {
        /**
         * 点击商品
         *
         * @param position 点击位置
         */
        void onClick(int position);
    }
}
