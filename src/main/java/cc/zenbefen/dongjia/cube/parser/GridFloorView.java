/*
 * Shows a floor of images as a grid. onViewCreated finds the container and the RecyclerView.
 * bindData then styles them, sets a GridLayoutManager with the config's span count, keeps the
 * divider decoration in step with the config and installs a fresh adapter. The adapter reads the
 * outer items list and click listener at bind time. Each holder applies the config's item ratio,
 * loads a thumbnail sized to one column and reports clicks with its adapter position.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.GridConfig;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.util.DensityUtils;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.widget.GridDividerDecoration;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GridFloorView extends BaseFloorView {


    /**
     * Starts empty, so getItemCount returns 0 before any bindData; each bindData call replaces the
     * reference, and the adapter reads it when it binds.
     */
    private List<CubeItemData> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private ConstraintLayout layout;
    private OnCubeItemClickListener itemClickListener;

    public GridFloorView(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View root) {
        this.layout = root.findViewById(R.id.constraintLayout);
        this.recyclerView = root.findViewById(R.id.grid);
        // With nested scrolling off, the grid does not pass nested scroll events up to an
        // enclosing scrolling parent.
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    public void setItemClickListener(OnCubeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * onViewCreated must run first, since layout and recyclerView stay null until then.
     * Color.parseColor throws IllegalArgumentException for a malformed divider color, and that
     * propagates out of this method.
     */
    public void bindData(GridConfig config, List<CubeItemData> items) throws Exception {
        super.bindStyle(layout, recyclerView, config, false);
        this.items = items;
        GridLayoutManager layoutManager = new GridLayoutManager(context, config.getSpanSize());
        final GridAdapter adapter = new GridAdapter();
        recyclerView.setLayoutManager(layoutManager);
        if (config.isHasDivider()) {
            // Only the decoration at index 0 is managed here. It is added when absent, rebuilt
            // when its pixel size or span count no longer match, and removed when dividers are
            // off. A decoration of another type at index 0 is left as it is.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GridDividerDecoration(DensityUtils.dpToPxRounded(context, config.getDividerSize()),
                        Color.parseColor(config.getDividerColor()), config.getSpanSize()));
            } else {
                final RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(0);
                // check if need refresh decoration
                if (decoration instanceof GridDividerDecoration) {
                    if (!((GridDividerDecoration) decoration).matchesConfig(DensityUtils.dpToPxRounded(context, config.getDividerSize()), config.getSpanSize())) {
                        recyclerView.removeItemDecorationAt(0);
                        recyclerView.addItemDecoration(new GridDividerDecoration(DensityUtils.dpToPxRounded(context, config.getDividerSize()),
                                Color.parseColor(config.getDividerColor()), config.getSpanSize()));
                    }
                }
            }

        } else {
            if (recyclerView.getItemDecorationCount() != 0) {
                recyclerView.removeItemDecorationAt(0);
            }

        }
        // The adapter gets the config before it is attached, so the first bind pass already has
        // it.
        adapter.setData(config);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on every item bind; the item width and height form the ratio string, e.g. 3 and 2 give
     * "3:2".
     */
    private void setRatio(ConstraintLayout layout, ImageView view, GridConfig data) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.setDimensionRatio(view.getId(), data.getItemWidth() + ":" + data.getItemHeight());
        set.applyTo(layout);
    }

    private class GridAdapter extends RecyclerView.Adapter {

        private GridConfig data;

        public void setData(GridConfig data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type, so every position uses the same item layout.
            return 1;
        }

        @NonNull
        public GridItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cube_item_grid_item, parent, false);
            return new GridItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns GridItemHolder.
            bindItemHolder((GridItemHolder) holder, position);
        }

        public void bindItemHolder(@NonNull GridItemHolder holder, int position) {
            holder.bindItem(data, items.get(position), itemClickListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }


    private class GridItemHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout constraintLayout;
        private ImageView imageView;


        GridItemHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            imageView = itemView.findViewById(R.id.ivGrid);
        }

        void bindItem(final GridConfig config, final CubeItemData data, final OnCubeItemClickListener listener) {
            setRatio(constraintLayout, imageView, config);
            // w and h stay 0 unless both config dimensions are positive. Example: a 1080 px
            // screen, span 3, width 300 and height 200 give w = 360 and h = 360 * 200 / 300 = 240,
            // with integer division truncating.
            int w = 0, h = 0;
            if (config.getHeight() > 0 && config.getWidth() > 0) {
                w = ScreenUtil.getScreenWidth() / config.getSpanSize();
                h = w * config.getHeight() / config.getWidth();
            }
            ImageLoader.with(imageView)
                    .placeholder(imageView.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                    .loadThumbnail(data.getImageUrl(), w, h, false)
                    .into(imageView);
            // The listener and data are captured on each bind, so a recycled holder reports the
            // item it was bound to last.
            itemView.setOnClickListener(view -> onItemClick(listener, data, view));
        }

        private void onItemClick(OnCubeItemClickListener listener, CubeItemData data, View view) {
            if (listener != null) {
                // getAdapterPosition is read at click time, so it reflects the current position;
                // it is NO_POSITION (-1) while the holder is detached from the adapter's data.
                listener.onCubeItemClick(data.getAddrType(), data.getAddr(),
                        HomeCubeItemLog.newInstance().putChildPosition(getAdapterPosition()));
            }
        }
    }

}
