/*
 * Binds a horizontally scrolling grid of image-and-title cells with an optional scroll indicator.
 * bind applies the shared floor style, sets a horizontal GridLayoutManager with the configured
 * span count, computes one cell width shared by every holder, and then attaches a fresh adapter
 * over the items. Each holder reads that width and the click listener from the enclosing binder at
 * the moment it is bound. So setOnItemClickListener only reaches rows bound after it is called.
 * Taps report the holder's adapter position at the time of the tap.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.TabConfig;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.util.DensityUtils;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.widget.ScrollIndicator;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import java.util.List;

public class ScrollGridBinder extends BaseFloorView {
    public ScrollGridBinder(Context context) {
        super(context);
    }

    /**
     * Cell width in pixels. bind overwrites it before attaching the adapter, and every
     * ItemHolder.bind reads it.
     */
    private int itemWidth = 100;
    private TabConfig config;
    private OnCubeItemClickListener itemClickListener;

    public void bind(ConstraintLayout parent, RecyclerView recyclerView, ScrollIndicator scrollIndicatorView, TabConfig config, List<CubeItemData> items) throws Exception {
        super.bindStyle(parent, recyclerView, config, false);
        this.config = config;
        // With horizontal orientation, the span count is the number of rows, and cells fill column
        // by column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, config.getSpanSize(), LinearLayoutManager.HORIZONTAL, false));

        // Divides the available width evenly among the cells meant to fit on screen: 1008 px with
        // a fit count of 4 gives 252 px each. A fit count of 0 throws ArithmeticException.
        itemWidth = computeItemWidth(config) / config.getFitCount();
        recyclerView.setAdapter(new ItemAdapter(config, items));

        if (config.isHasIndicator()) {
            scrollIndicatorView.setVisibility(View.VISIBLE);

            scrollIndicatorView.setIndicatorWidth(DensityUtils.dpToPx(context, 20.0f));
            // Malformed or null colour strings are caught and printed. In that case the remaining
            // colour setting is skipped, but the indicator is still wired to the list.
            try {
                scrollIndicatorView.setIndicatorColor(Color.parseColor(config.getIndicatorActiveColor().trim()));
                scrollIndicatorView.setBackgroundColor(Color.parseColor(config.getIndicatorDefaultColor().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            scrollIndicatorView.setUpWithRecyclerView(recyclerView);
        } else {
            scrollIndicatorView.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnCubeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Screen width minus entries 3 and 1 of both the margin and padding arrays, each converted
     * from dp to rounded pixels, so both arrays need at least four entries. For example, 1080 px
     * with 12 dp at density 3 in both margin entries and zero padding leaves 1080 - 36 - 36 =
     * 1008.
     */
    private int computeItemWidth(TabConfig config) {

        return getDisplayMetrics2(context).widthPixels
                - DensityUtils.dpToPxRounded(context, config.getMargin()[3])
                - DensityUtils.dpToPxRounded(context, config.getMargin()[1])
                - DensityUtils.dpToPxRounded(context, config.getPadding()[3])
                - DensityUtils.dpToPxRounded(context, config.getPadding()[1]);
    }

    private DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    @SuppressWarnings("all")
    private class ItemAdapter extends RecyclerView.Adapter {

        private List<CubeItemData> items;
        private TabConfig config;

        ItemAdapter(TabConfig tabConfig, List<CubeItemData> items) {
            this.config = tabConfig;
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports the same view type, so all rows share one pool of ItemHolders.
            return 0x03;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cube_item_scroll_item, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemHolder) holder, position);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        public void bindHolder(ItemHolder holder, int position) {
            // The listener is read from the binder at this moment and handed to the holder, which
            // captures it in the click lambda.
            CubeItemData item = items.get(position);
            holder.bind(config, item, itemClickListener);
        }

    }

    private class ItemHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private ImageView image;
        private TextView title;
        private ImageView arrow;

        ItemHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintLayout);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.textView);
            arrow = itemView.findViewById(R.id.iv_more_arrow);
        }

        void bind(TabConfig tabConfig, CubeItemData item, OnCubeItemClickListener itemClickListener) {

            // Changes the existing layout params in place, using the width computed by the most
            // recent bind.
            container.getLayoutParams().width = itemWidth;

            ImageLoader.with(image)
                    .placeholder(image.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                    .loadThumbnail(item.getImageUrl(), 45, 45, true).into(image);

            title.setText(item.getText());

            // The tag image shows only when tagShow is 1 and the type is 1 or 2. Otherwise the
            // arrow view is hidden, so a recycled row does not keep an earlier tag.
            if (item.getTagShow() == 1 && (item.getType() == 2 || item.getType() == 1)) {
                arrow.setVisibility(View.VISIBLE);
                ImageLoader.with(arrow).load(item.getTagImage()).into(arrow);
            } else {
                arrow.setVisibility(View.GONE);
            }

            // A bad text colour is printed and skipped, leaving the title's current colour.
            try {
                title.setTextColor(Color.parseColor(tabConfig.getTextColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            title.setTextSize(DensityUtils.halve(tabConfig.getTextSize()));


            itemView.setOnClickListener((v) -> onItemClick(itemClickListener, item, v));
        }

        private void onItemClick(OnCubeItemClickListener itemClickListener, CubeItemData item, View view) {
            if (itemClickListener != null) {
                // getAdapterPosition is read when the tap happens, so it reflects moves since
                // binding; RecyclerView returns NO_POSITION (-1) for a holder no longer in the
                // adapter.
                itemClickListener.onCubeItemClick(item.getAddrType(), item.getAddr(),
                        HomeCubeItemLog.newInstance().putChildPosition(getAdapterPosition()));
            }
        }
    }
}
