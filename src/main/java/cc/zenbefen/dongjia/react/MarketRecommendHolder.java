/*
 * Binds a market header made of a category grid and an embedded MainPageRecommendHolder, and
 * forwards taps on either part to one OnItemClickListener. The constructor wires the grid to a
 * CategoryAdapter and wraps the view with id layout_recommend. setData then fills both parts. Tag
 * taps report the adapter item and its grid position. Recommendation taps report the item and its
 * index in the list last passed to setData.
 */
package cc.zenbefen.dongjia.react;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.adapter.BaseListAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.RNRecommend;
import cc.zenbefen.dongjia.model.SquareData;
import cc.zenbefen.dongjia.widget.ItemViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class MarketRecommendHolder {
    Context context;
    View root;
    GridView categoriesGrid;
    CategoryAdapter adapter;
    MainPageRecommendHolder recommendHolder;

    public interface OnItemClickListener {
        void onTagClicked(MarketRecommendHolder holder, SquareData.TagsEntity data, int pos);
        void onRecommendClicked(MarketRecommendHolder holder, RNRecommend data, int pos);
    }

    OnItemClickListener listener;

    public MarketRecommendHolder(View root) {
        super();
        this.root = root;
        this.context = root.getContext();
        categoriesGrid = root.findViewById(R.id.grid_category);
        adapter = new CategoryAdapter(context);
        categoriesGrid.setAdapter(adapter);
        View recommend = root.findViewById(R.id.layout_recommend);
        recommendHolder = new MainPageRecommendHolder(recommend);

        categoriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current data, so the reported tag matches the
                // tapped cell.
                if (listener != null) {
                    listener.onTagClicked(MarketRecommendHolder.this, adapter.getItem(position), position);
                }

            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter is set again after the new data so the grid rebuilds its cells. The
     * recommendation section is hidden when StringUtils.isEmpty reports the list empty. Its
     * listener is replaced on every call, so indexOf searches the current list.
     */
    public void setData(List<SquareData.TagsEntity> data, final List<RNRecommend> recommends) {
        adapter.setData(data);
        categoriesGrid.setAdapter(adapter);

        if (StringUtils.isEmpty(recommends)) {
            recommendHolder.getRoot().setVisibility(View.GONE);
        } else {
            recommendHolder.getRoot().setVisibility(View.VISIBLE);
        }
        recommendHolder.setRecommends(recommends);
        recommendHolder.setOnItemClickListener(new MainPageRecommendHolder.OnItemClickListener() {
            @Override
            public void onItemClickListener(MainPageRecommendHolder holder, RNRecommend recommend) {
                if (listener != null) {
                    // indexOf matches by equals, so when items are equal the first index is
                    // reported, and -1 is reported for an item not in the list.
                    listener.onRecommendClicked(MarketRecommendHolder.this, recommend, recommends.indexOf(recommend));
                }
            }
        });
    }



    class CategoryAdapter extends BaseListAdapter<SquareData.TagsEntity> {
        public CategoryAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // New cells are inflated and given a new holder. A recycled cell gets back the holder
            // kept in its tag, so its views are not looked up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_market_category, parent, false);
                holder = new ItemViewHolder(convertView);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            SquareData.TagsEntity data = getItem(position);

            holder.titleText.setText(data.getTitle());

            Glide.with(getContext()).load(ImageUrlUtils.getImageUrl(data.getImg())).centerCrop().into(holder.imageView);

            return convertView;
        }
    }
}
