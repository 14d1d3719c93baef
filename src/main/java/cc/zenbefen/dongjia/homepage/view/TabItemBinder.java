/*
 * Binds Category2 tabs in the tab panel. Each tab shows its title in tv_title and is marked
 * selected when its id equals selectedId, which the owner sets through setSelectedId.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 标签切换面板里的一个标签；与 selectedId 相同的标签显示为选中。
 */
public class TabItemBinder extends ItemViewBinder<Category2, TabItemBinder.TabItemViewHolder> {

    private Long selectedId;

    /**
     * Only stores the id. Rows already on screen keep their old state until the adapter rebinds
     * them.
     */
    public void setSelectedId(Long selectedId) {
        this.selectedId = selectedId;
    }

    @NonNull
    @Override
    protected TabItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TabItemViewHolder(inflater.inflate(R.layout.homepage_item_home_tab, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TabItemViewHolder holder, @NonNull Category2 tab) {
        holder.tabView.setText(tab.getTitle());
        // equals compares the Long values, and a null selectedId selects no tab.
        holder.tabView.setSelected(selectedId != null && selectedId.equals(tab.getId()));
    }

    public static class TabItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView tabView;

        public TabItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tabView = itemView.findViewById(R.id.tv_title);
        }
    }
}
