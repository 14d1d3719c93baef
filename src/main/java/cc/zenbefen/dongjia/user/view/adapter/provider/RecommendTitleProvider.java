/*
 * Shows a fixed recommendation title row for a PlaceholderModel, inflated through the base class
 * helper; nothing in the model is read.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PlaceholderModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 元素
 */
public class RecommendTitleProvider extends ViewHolderProvider<PlaceholderModel, RecommendTitleProvider.TitleViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflateItemView(parent, R.layout.user_item_center_recommend_title);
        return new TitleViewHolder(view);
    }

    /**
     * Nothing is bound: the row's content comes entirely from its layout, so a recycled holder
     * needs no reset.
     */
    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, @NonNull PlaceholderModel placeholderModel) {
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
