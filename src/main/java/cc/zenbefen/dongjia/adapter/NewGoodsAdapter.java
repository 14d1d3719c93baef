/*
 * Shows Goods in a RecyclerView, each cell built in code as a vertical LinearLayout holding an
 * image, a title and a price. setData replaces the adapter's own list. onBindViewHolder fills each
 * cell by child index and sets a tap that routes to the goods detail with the item's iid.
 */
package cc.zenbefen.dongjia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.lib.router.Router2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import imagepicker.widgets.SquareImageView;

/**
 * New goods in a grid: picture, title and price; a tap opens the goods (its detail route).
 */
public class NewGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Goods> data = new ArrayList<>();

    public NewGoodsAdapter(Context context) {
        this.context = context;
    }

    public List<Goods> getData() {
        return data;
    }

    /**
     * A null list empties the grid; the list is refilled in place, so getData keeps returning the
     * same object.
     */
    public void setData(List<Goods> goods) {
        data.clear();
        if (goods != null) {
            data.addAll(goods);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // onBindViewHolder relies on the order of these three children: 0 image, 1 title, 2 price.
        layout.addView(new SquareImageView(context));
        layout.addView(new TextView(context));
        layout.addView(new TextView(context));
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Goods goods = data.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Children are read by index in the order onCreateViewHolder added them. The price text is
        // StringUtils.formatPrice of the price placed into the text_prefix_rmb string.
        Glide.with(context).load(ImageUrlUtils.getUrl(goods.getPic())).centerCrop()
                .placeholder(R.drawable.ic_default).into((ImageView) layout.getChildAt(0));
        ((TextView) layout.getChildAt(1)).setText(goods.getTitle());
        ((TextView) layout.getChildAt(2)).setText(context.getString(R.string.text_prefix_rmb, StringUtils.formatPrice(goods.getPrice())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, since it is cast on every tap; goods is
                // captured per bind, so the tap opens the item shown in that cell.
                Router2.from((Activity) context).putString("iid", goods.getIid()).go("dj://app/goods/detail");
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
