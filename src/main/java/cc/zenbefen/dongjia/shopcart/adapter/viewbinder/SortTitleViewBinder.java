/*
 * Renders a section title row in a multitype RecyclerView list. onCreateViewHolder inflates the
 * title binding, and onBindViewHolder picks the text by comparing the model's type with the
 * RECOMMEND and SIMILAR constants.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.tradeline.shopcart.model.SortTitleModel;
import cc.zenbefen.dongjia.uitoy.binding.RecommendListTitleBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Section title row of the older cart lists: "recommended for you" or "similar works found".
 */
public class SortTitleViewBinder extends ItemViewBinder<SortTitleModel, SortTitleViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves the inflated view unattached, because the RecyclerView adds the row
        // itself.
        return new ViewHolder(RecommendListTitleBinding.inflate(inflater, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SortTitleModel model) {
        // The constant's value is the receiver of equals, so a null model type simply matches
        // neither branch. A type matching neither constant leaves the text view unchanged.
        if (SortTitleModel.TitleType.RECOMMEND.get().equals(model.getType())) {
            holder.binding.tvTitle.setText("为你优选");
        } else if (SortTitleModel.TitleType.SIMILAR.get().equals(model.getType())) {
            holder.binding.tvTitle.setText("为您找到以下相似作品");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RecommendListTitleBinding binding;

        ViewHolder(@NonNull RecommendListTitleBinding binding) {
            super(binding.getRootLayout());
            this.binding = binding;
        }
    }
}
