/*
 * Binds one Category2 cell of the choose-category grid, showing only the title. Its selected state
 * comes from ChooseCategoryPresenter.isSelected on each bind. A tap reports just the adapter
 * position to OnCategorySelectListener, so the listener must look the item up itself.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;
import cc.zenbefen.dongjia.homepage.presenter.ChooseCategoryPresenter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 选择分类页的一个格子：已选的显示为选中，点击回调位置。
 */
public class CategoryItemBinder extends ItemViewBinder<Category2, CoverHolder> {

    private final ChooseCategoryPresenter presenter;
    private final OnCategorySelectListener listener;

    public CategoryItemBinder(ChooseCategoryPresenter presenter, OnCategorySelectListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_home_tab, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull Category2 item) {
        holder.bind(null, item.getTitle());
        // Selection is read from the presenter at bind time, so a changed selection shows only
        // after the row is rebound.
        holder.itemView.setSelected(presenter.isSelected(item));
        holder.itemView.setOnClickListener(v -> listener.onCategorySelected(holder.getAdapterPosition()));
    }
}
