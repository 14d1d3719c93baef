package cc.zenbefen.dongjia.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.user.datamodel.Goods;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选商品列表：每次只能选一件，已关联的商品（linkedGoods）进来时就是选中的。
 * 默认列表和搜索结果共用，换列表时先 resetForDefault / resetForSearch
 */
public class GoodsListAdapter extends LoadMoreAdapter<GoodsListAdapter.GoodsViewHolder> {

    private final Context context;
    private final List<Goods> goodsList;
    private final List<Goods> selectedGoods;
    private boolean searchMode;
    private boolean hasMore;

    public GoodsListAdapter(Context context, List<Goods> goodsList, ArrayList<Goods> linkedGoods) {
        this.context = context;
        this.goodsList = goodsList;
        this.selectedGoods = linkedGoods;
    }

    public List<Goods> getSelectedGoods() {
        return selectedGoods;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    /**
     * 上一页是满的，还可能有下一页
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 0 表示没有下一页可加载
     */
    public int getLoadMoreState() {
        return hasMore ? 1 : 0;
    }

    public void resetForDefault() {
        searchMode = false;
        clear();
    }

    public void resetForSearch() {
        searchMode = true;
        clear();
    }

    private void clear() {
        goodsList.clear();
        hasMore = false;
        notifyDataSetChanged();
    }

    public void setData(List<Goods> data) {
        goodsList.clear();
        addData(data);
    }

    public void addData(List<Goods> data) {
        goodsList.addAll(data);
        hasMore = data.size() >= GoodsListActivity.PAGE_LIMIT;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return goodsList.size();
    }

    @Override
    public GoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_goods_search_result, parent, false);
        return new GoodsViewHolder(root);
    }

    @Override
    public void bindItem(GoodsViewHolder holder, int position) {
        final Goods goods = goodsList.get(position);
        ImageLoader.with((View) holder.coverView).load(goods.getCover()).noAnimation().into(holder.coverView);
        holder.titleView.setText(goods.getTitle());
        holder.priceView.setText("￥" + MoneyUtils.fenToYuanTrimmed(goods.getPrice()));
        final boolean selected = isSelected(goods);
        holder.checkedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected(goods)) {
                    removeSelected(goods);
                } else if (!selectedGoods.isEmpty()) {
                    Toast.makeText(context, "每次只可选择一件商品哦", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedGoods.add(goods);
                }
                notifyDataSetChanged();
            }
        });
    }

    private boolean isSelected(Goods goods) {
        for (Goods item : selectedGoods) {
            if (item.getId() == goods.getId()) {
                return true;
            }
        }
        return false;
    }

    private void removeSelected(Goods goods) {
        for (int i = selectedGoods.size() - 1; i >= 0; i--) {
            if (selectedGoods.get(i).getId() == goods.getId()) {
                selectedGoods.remove(i);
            }
        }
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView titleView;
        final TextView priceView;
        final ImageView checkedView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_link_goods_cover);
            titleView = itemView.findViewById(R.id.link_goods_title);
            priceView = itemView.findViewById(R.id.link_goods_price);
            checkedView = itemView.findViewById(R.id.iv_checked);
        }
    }
}
