/*
 * Grid adapter for a dictionary category: an optional full-width header view takes position 0, and
 * each CardItem then gets one cell with its asset title image above its title. Tapping a cell
 * opens the item's link in WebActivity. When a header is set, every item position shifts by one,
 * so getItemCount, getItemViewType and onBindViewHolder all apply the same offset. setHeaderView
 * does not notify the adapter, so the header is set before the list is shown or followed by a
 * notify call.
 */
package cc.zenbefen.dongjia.hanfu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.hanfu.activity.WebActivity;
import cc.zenbefen.dongjia.hanfu.model.CardItem;
import cc.zenbefen.dongjia.hanfu.util.BitmapLoader;

import java.util.List;

/**
 * 词典的宫格: 可选的整行头部, 之后每格一张图和标题, 点击打开详情链接
 */
public class DictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private final Context context;
    private final List<CardItem> items;
    /**
     * Null means no header row; getItemViewType and getItemCount both check this.
     */
    private View headerView;

    public DictAdapter(Context context, List<CardItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the span lookup; under any other manager the header is
        // laid out as an ordinary row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header spans the whole row (2 of 2 spans in a two-column grid), and
                    // every item takes one span.
                    return getItemViewType(position) == TYPE_HEADER ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a header give 6 positions, and without one they give 5.
        return items.size() + (headerView != null ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The holder wraps the header view itself; only position 0 can have this type, so
            // there is at most one header row.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        // The cell is built in code: child 0 is the image and child 1 is the title, and
        // onBindViewHolder reads the children in that order.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.addView(title);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Removes the header offset; for example, with a header, position 3 binds items.get(2).
        CardItem item = items.get(position - (headerView != null ? 1 : 0));
        LinearLayout cell = (LinearLayout) holder.itemView;
        BitmapLoader.loadImage((ImageView) cell.getChildAt(0), item.getTitleImage());
        ((TextView) cell.getChildAt(1)).setText(item.getTitle());
        // The lambda captures this item, so each bind replaces the listener with one for the item
        // now in the cell.
        cell.setOnClickListener(v -> WebActivity.start(context, item.link));
    }
}
