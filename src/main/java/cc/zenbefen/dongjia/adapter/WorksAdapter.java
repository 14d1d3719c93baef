/*
 * Shows works in a list that may start with one header view. An adapter position becomes a works
 * index by subtracting headerCount(), so with a header, position 1 binds works item 0; the
 * listener and getItem use that index. setData replaces the list and addData appends a page, while
 * hasMore is only a flag the caller sets and reads for paging.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.model.SquareData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品列表: an optional header view on top, then one row a work (cover, title, city, author,
 * price). Positions given to the listener and to getItem count the works only, not the header.
 */
public class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_WORKS = 1;

    private final Context context;
    /**
     * Always a list owned by the adapter: the constructor and both setters copy the given items,
     * and null adds nothing.
     */
    private List<SquareData.Works> works = new ArrayList<>();
    private View headerView;
    private OnItemListener onItemListener;
    /**
     * False once the caller says there are no further pages.
     */
    private boolean hasMore = true;

    public WorksAdapter(Context context, List<SquareData.Works> works) {
        this.context = context;
        if (works != null) {
            this.works.addAll(works);
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Replaces any earlier header; while one is set, every works row sits one position lower.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Takes a works index, as the listener receives, not an adapter position.
     */
    public SquareData.Works getItem(int position) {
        return works.get(position);
    }

    public void setData(List<SquareData.Works> items) {
        works = new ArrayList<>();
        if (items != null) {
            works.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addData(List<SquareData.Works> items) {
        if (items != null) {
            works.addAll(items);
        }
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        // Not reset by setData or addData; the caller keeps it in step with paging.
        this.hasMore = hasMore;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while a header view is set.
        return position < headerCount() ? TYPE_HEADER : TYPE_WORKS;
    }

    @Override
    public int getItemCount() {
        return headerCount() + works.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder wraps the given view directly, and binding leaves it untouched.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new WorksViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_item_add_on_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, adapter position 4 is works index 3; without one, the two are equal.
        final int index = position - headerCount();
        SquareData.Works item = works.get(index);
        WorksViewHolder worksHolder = (WorksViewHolder) holder;
        Glide.with(context).load(ImageUrlUtils2.getImageUrl(item.pic)).centerCrop().placeholder(R.drawable.ic_default).into(worksHolder.cover);
        worksHolder.title.setText(item.title);
        worksHolder.city.setText(item.city);
        worksHolder.username.setText(item.username);
        worksHolder.price.setText(item.price);
        worksHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // Reports the works index captured at bind, not the header-inclusive position.
                    onItemListener.onItemClick(index);
                }
            }
        });
        // Reported on every bind, so the same item is reported again whenever its row is bound
        // anew, such as after scrolling back or a data change.
        if (onItemListener != null) {
            onItemListener.onItemImpression(index);
        }
    }

    public interface OnItemListener {
        void onItemImpression(int position);

        void onItemClick(int position);
    }

    static class WorksViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView city;
        TextView username;
        TextView price;

        WorksViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in cart_item_add_on_goods; otherwise the field stays null and
            // binding throws.
            cover = itemView.findViewById(R.id.ivCover);
            title = itemView.findViewById(R.id.tvTitle);
            city = itemView.findViewById(R.id.tvCity);
            username = itemView.findViewById(R.id.tvUsername);
            price = itemView.findViewById(R.id.tvPrice);
        }
    }
}
