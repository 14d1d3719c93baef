/*
 * Renders a full-width feed card holding a horizontal strip of icons, each showing a thumbnail and
 * a name. The delegate creates one IconCardHolder per card, and that holder owns a nested
 * RecyclerView with its own IconAdapter. On each bind the delegate diffs the card's icons against
 * the adapter's current list, replaces that list, then dispatches the diff so only changed rows
 * rebind. The card's adapter position and component type are then copied into the adapter. Icon
 * taps read those values when they forward the icon to the listener and send a click event.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendIconBean;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

public class RecommendIconDelegate extends ViewHolderProvider<RecommendFeedBean, RecommendIconDelegate.IconCardHolder> {


    /**
     * Receives every icon tap and may be null; in that case a tap only sends the tracking event,
     * and only when the icon has both a name and an address.
     */
    private final OnIconClickListener listener;

    public RecommendIconDelegate(OnIconClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public IconCardHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = inflateItemView(parent, R.layout.community_item_recommend_icon);
        return new IconCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IconCardHolder holder, @NonNull RecommendFeedBean item) {
        // The cast assumes the card sits in a StaggeredGridLayoutManager; full span makes the icon
        // strip cover every column instead of a single cell.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        lp.setFullSpan(true);
        holder.itemView.setLayoutParams(lp);

        // Returning early leaves the adapter's old list in place but hidden, so the next non-empty
        // bind diffs against that old list.
        if (CollectionUtils.isEmpty(item.getIcons())) {
            holder.iconList.setVisibility(View.GONE);
            return;
        }

        holder.iconList.setVisibility(View.VISIBLE);

        // The diff must be computed before setIcons, because setIcons clears and refills
        // holder.adapter.icons in place, and that is the same list the callback reads as its old
        // list. For example, old [A,B] and new [A,B,C] gives one insert at index 2, so only the
        // new row is bound.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new IconDiffCallback(item.getIcons(), holder.adapter.icons));
        holder.adapter.setIcons(item.getIcons());
        result.dispatchUpdatesTo(holder.adapter);
        // Written after the update and read at tap time as the card's "position" property; it
        // stays -1 until a bind reaches this line.
        holder.adapter.selectedPosition = holder.getAdapterPosition();
        holder.adapter.componentType = item.getType();
    }

    public interface OnIconClickListener {
        void onIconClick(RecommendIconBean icon);
    }

    /**
     * Holds one card's nested list. The adapter is created once per holder and reused across
     * binds, so its list doubles as the diff's old state.
     */
    class IconCardHolder extends RecyclerView.ViewHolder {

        private final RecyclerView iconList;

        private final IconAdapter adapter;

        public IconCardHolder(@NonNull View itemView) {
            super(itemView);
            iconList = itemView.findViewById(R.id.recycleView);
            adapter = new IconAdapter();
            iconList.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            iconList.setLayoutManager(layoutManager);
            iconList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int pos = parent.getChildAdapterPosition(view);
                    // A view with no adapter position (NO_POSITION, -1) or one outside the current
                    // list gets no width change.
                    if (pos < 0 || pos >= adapter.getItemCount()) {
                        return;
                    }
                    // Four icons share the visible width
                    view.getLayoutParams().width = parent.getMeasuredWidth() / 4;
                }
            });
        }

    }

    /**
     * Adapter for the icons inside one card; it keeps its own copy of the list so the next diff
     * can compare against it.
     */
    class IconAdapter extends RecyclerView.Adapter<IconItemHolder> {

        private final List<RecommendIconBean> icons;

        /**
         * Card position in the outer feed, written by the delegate on bind.
         */
        private int selectedPosition;

        private String componentType;

        public IconAdapter() {
            icons = new ArrayList<>();
            selectedPosition = -1;
            componentType = "";
        }

        /**
         * Copies into the existing list rather than swapping the reference, so the final field
         * stays the one the diff reads; a null argument empties the list.
         */
        public void setIcons(List<RecommendIconBean> icons) {
            if (icons == null) {
                icons = new ArrayList<>();
            }
            this.icons.clear();
            this.icons.addAll(icons);
        }

        @NonNull
        @Override
        public IconItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public IconItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_recommend_icon_item, parent, false);
            return new IconItemHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull IconItemHolder holder, final int position) {
            bindIcon(holder, position);
        }

        /**
         * child_pos is the holder's position when it is clicked.
         */
        public void bindIcon(IconItemHolder holder, final int position) {
            final RecommendIconBean icon = icons.get(position);
            // Requests the icon's image as a thumbnail with 44 and 44 as the size arguments.
            ImageLoader.with(holder.itemView).loadThumbnail(icon.getIcon(), 44, 44).into(holder.iconImage);
            holder.nameText.setText(icon.getName());
            // The handler captures this icon object, so it reports the data bound here; child_pos
            // instead reads the holder's adapter position at the moment of the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told on every tap, but the tracking event goes out only when
                    // both name and address are non-null.
                    if (listener != null) {
                        listener.onIconClick(icon);
                    }
                    if (icon.getName() == null || icon.getAddr() == null) {
                        return;
                    }
                    EventTracker.create().setPageName("click")
                            .addProperty("position", selectedPosition)
                            .addProperty("child_pos", holder.getAdapterPosition())
                            .addProperty("icon_name", icon.getName())
                            .addProperty("component_type", componentType)
                            .addProperty("djtype", icon.getAddrType())
                            .addProperty("djaddr", icon.getAddr())
                            .send();
                }
            });
        }

        @Override
        public int getItemCount() {
            return icons.size();
        }
    }

    class IconItemHolder extends RecyclerView.ViewHolder {

        private final ImageView iconImage;
        private final TextView nameText;

        public IconItemHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Identity is the icon URL plus the name; contents are the address.
     */
    private static class IconDiffCallback extends DiffUtil.Callback {

        private final List<RecommendIconBean> newIcons;
        private final List<RecommendIconBean> oldIcons;

        /**
         * @param newIcons 新数据
         * @param oldIcons 旧数据
         */
        IconDiffCallback(List<RecommendIconBean> newIcons, List<RecommendIconBean> oldIcons) {
            this.newIcons = newIcons;
            this.oldIcons = oldIcons;
        }

        @Override
        public int getOldListSize() {
            return oldIcons.size();
        }

        @Override
        public int getNewListSize() {
            return newIcons.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendIconBean newIcon = newIcons.get(newItemPosition);
            RecommendIconBean oldIcon = oldIcons.get(oldItemPosition);
            // Two icons count as the same item only when icon and name are non-null on both sides
            // and equal. If any of them is null the pair is treated as different, which gives a
            // remove plus an insert rather than a change.
            return newIcon.getIcon() != null
                    && oldIcon.getIcon() != null
                    && newIcon.getName() != null
                    && oldIcon.getName() != null
                    && newIcon.getIcon().equals(oldIcon.getIcon())
                    && newIcon.getName().equals(oldIcon.getName());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendIconBean newIcon = newIcons.get(newItemPosition);
            RecommendIconBean oldIcon = oldIcons.get(oldItemPosition);
            // Contents match only when both addresses are non-null and equal; a null address on
            // either side reports a change, so that row rebinds.
            if (newIcon.getAddr() != null
                    && oldIcon.getAddr() != null) {
                return newIcon.getAddr().equals(oldIcon.getAddr());
            }
            return false;
        }
    }
}
