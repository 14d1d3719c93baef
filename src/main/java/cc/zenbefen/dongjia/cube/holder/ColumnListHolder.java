/*
 * Shows a floor of FloorModel entries as a two-column grid of ColumnItemHolder cells inside a cube
 * view holder. bindData takes the box style and model list from a CubeItem, passes the style to
 * the SimpleFloorView presenter and reloads the inner adapter, which reads the shared items list
 * directly. An item decoration reserves one-pixel gaps in getItemOffsets and paints them grey in
 * onDraw. hasActiveCountdown lets a caller drive repeated countdown updates, which reach the cells
 * as partial rebinds carrying countdownPayload.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.BoxStyle;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.FloorModel;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.SimpleFloorView;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;

import java.util.List;

public class ColumnListHolder extends CubeViewHolder {
    private BoxStyle settings;
    private List<FloorModel> items;
    private OnCubeItemClickListener clickListener;
    private String pageTag;
    private ColumnAdapter adapter = new ColumnAdapter();
    /**
     * Marker payload compared by identity in bindItemPartial; passing it to notifyItemChanged
     * makes a cell refresh only its countdown instead of fully rebinding.
     */
    public static final Object countdownPayload = new Object();

    public ConstraintLayout rootLayout;
    private RecyclerView columnList;
    /**
     * Column count shared by the layout manager and both decoration methods, so changing it also
     * moves the dividers.
     */
    private int spanCount = 2;
    private int dividerSize;

    @Override
    public BaseFloorView createPresenter(Context context) {
        return newPresenter(context);
    }

    public ColumnListHolder(View itemView) {
        super(itemView);

        rootLayout = itemView.findViewById(R.id.constraintLayout);
        columnList = itemView.findViewById(R.id.recyclerView_column);
        columnList.setAdapter(adapter);
        // Divider thickness in pixels, used both for the reserved offsets and the painted strips.
        dividerSize = 1;
        columnList.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
        columnList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // bottomRound is the last position of the last full row. With 5 items it is
                // (5/2)*2-1 = 3, so items 0 to 3 get a bottom divider and the lone item 4 does
                // not. With 4 items it is also 3, so all four get one.
                int count = adapter.getItemCount();
                int lastColumn = spanCount - 1;
                int bottomRound = (count / spanCount) * spanCount - 1;
                ColorDrawable divider = new ColorDrawable(Color.parseColor("#F6F6F6"));
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // 竖向分割线
                    int l = child.getRight();
                    // Only cells outside the last column get a right-hand strip; with two columns
                    // that means every even position.
                    if (i % spanCount < lastColumn) {
                        int t = child.getTop();
                        int r = child.getRight() + dividerSize;
                        int b = child.getBottom();
                        divider.setBounds(l, t, r, b);
                        divider.draw(c);
                    }

                    // 横向分割线
                    if (bottomRound >= i) {
                        l = child.getLeft();
                        int t = child.getBottom();
                        // Under left-column cells the bottom strip is widened by dividerSize, so
                        // it also fills the corner where it meets the vertical strip.
                        int r = child.getRight() + ((i % spanCount) < lastColumn ? dividerSize : 0);
                        int b = child.getBottom() + dividerSize;
                        divider.setBounds(l, t, r, b);
                        divider.draw(c);
                    }
                }
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Uses the same formulas as onDraw so each reserved gap matches its painted strip.
                int position = parent.getChildAdapterPosition(view);
                int count = adapter.getItemCount();
                int lastColumn = spanCount - 1;
                int showBottomRound = (count / spanCount) * spanCount - 1;
                if (position % spanCount < lastColumn) {
                    outRect.right = dividerSize;
                }
                if (showBottomRound >= position) {
                    outRect.bottom = dividerSize;
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set before or after bindData.
     */
    @Override
    public void bindListener(OnCubeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SimpleFloorView newPresenter(Context context) {
        return new SimpleFloorView(context);
    }

    /**
     * Replaces the style and the list, then redraws every cell; any exception from the model or
     * the presenter cast is printed and swallowed.
     */
    @Override
    public void bindData(Context context, CubeItem item) {
        try {
            settings = item.getBoxStyle();
            items = item.getFloorModels();
            ((SimpleFloorView) presenter).bind(this, settings);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True means the first seckill item with a non-empty tag still had time left when its
     * remaining time was last computed.
     */
    public boolean hasActiveCountdown() {
        return adapter.refreshCountdowns();
    }

    /**
     * Raw adapter over the outer holder's items field, so it always sees the list bindData
     * assigned last.
     */
    private class ColumnAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ColumnItemHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindItemPartial((ColumnItemHolder) holder, position, payloads);
        }

        public ColumnItemHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ColumnItemHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.cube_item_column_item, parent, false));
        }

        /**
         * The click handler captures this item and position at bind time and sends the position in
         * the log object along with the item's address.
         */
        public void bindItem(ColumnItemHolder holder, int position) {
            FloorModel item = items.get(position);
            holder.bind(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onCubeItemClick(
                                item.getAddrType(), item.getAddr(),
                                HomeCubeItemLog.newInstance().putChildPosition(position));
                    }
                }
            });
        }

        /**
         * An empty payload list, or one without countdownPayload, falls to the default
         * three-argument method, which calls the two-argument onBindViewHolder and so binds fully
         * through bindItem.
         */
        public void bindItemPartial(ColumnItemHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.contains(countdownPayload)) {
                holder.refreshCountdown();
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Handles only the first seckill item with a non-empty tag, because the loop breaks after
         * it. Its getLocalId holds the milliseconds left from the last update or refresh. If that
         * is positive the countdown is active; otherwise the tag is cleared so later calls skip
         * the item and refreshCountdown hides its panel. Either way a countdown-payload rebind is
         * queued, which recomputes getLocalId for the next call.
         */
        public boolean refreshCountdowns() {
            boolean hasActivatedCountdown = false;
            for (int i = 0; i < getItemCount(); i++) {
                FloorModel item = items.get(i);
                if (!item.isSeckill() || TextUtils.isEmpty(item.getTag())) {
                    continue;
                }

                try {
                    if (item.getLocalId() > 0) {
                        hasActivatedCountdown = true;
                    } else {
                        item.setLocalId(0L);
                        item.setTag("");
                    }
                    notifyItemChanged(i, countdownPayload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            return hasActivatedCountdown;
        }
    }
}
