/*
 * Binds the first-level category list. Each ParentCategory shows its name and is drawn selected
 * when its id equals the presenter's current category id. On tap it reports its position to the
 * listener and then rebinds the whole list.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.homepage.ClassificationContract;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;
import cc.zenbefen.dongjia.homepage.datamodel.ParentCategory;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分类页左侧的一级分类：与 presenter 当前分类相同的一项显示为选中，点击回调位置。
 */
public class ParentCategoryAdapter extends ItemViewBinder<ParentCategory, CoverHolder> {

    private final ClassificationContract.Presenter presenter;
    private final SectionedList.OnItemClickListener listener;

    public ParentCategoryAdapter(ClassificationContract.Presenter presenter, SectionedList.OnItemClickListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_search_parent_category, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull ParentCategory item) {
        holder.bind(null, item.getName());
        // A null id from the presenter means no row is selected.
        Long selected = presenter.getCategoryId();
        holder.itemView.setSelected(selected != null && selected == item.getCategoryId());
        holder.itemView.setOnClickListener(v -> {
            // getAdapter() is cast to SectionedList, so this binder must be registered on a
            // SectionedList. The listener runs before notifyDataSetChanged, so every rebound row
            // reads the presenter's id after the listener has acted.
            listener.onItemClick((SectionedList) getAdapter(), holder.getAdapterPosition());
            getAdapter().notifyDataSetChanged();
        });
    }
}
