/*
 * Binds a CategorySection as a header row in the category list. The row shows only the section
 * title through CoverHolder, with no cover and no click handler.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;
import cc.zenbefen.dongjia.homepage.datamodel.CategorySection;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分类页右侧分组的标题行。
 */
public class CategorySectionAdapter extends ItemViewBinder<CategorySection, CoverHolder> {

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_category_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull CategorySection section) {
        holder.bind(null, section.getTitle());
    }
}
