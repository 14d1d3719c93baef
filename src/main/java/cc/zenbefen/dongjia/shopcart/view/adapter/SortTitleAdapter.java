/*
 * Shows a section heading row above recommended or similar works, using a view-binding object
 * inflated for each holder; the heading text is chosen from the model's title type.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;
import cc.zenbefen.dongjia.uitoy.binding.RecommendListTitleBinding;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class SortTitleAdapter extends ViewHolderProvider<SortTitleModel, SortTitleAdapter.SortTitleViewHolder> {
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new SortTitleViewHolder(RecommendListTitleBinding
				.inflate(LayoutInflater.from(parent.getContext()), parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull SortTitleViewHolder holder, @NonNull SortTitleModel model) {
		// The title type is compared with each TitleType's get() value. A type that matches
		// neither leaves the text view as it was.
		if (model.getTitleType().equals(SortTitleModel.TitleType.RECOMMEND.get()))
			holder.binding.tvTitle.setText("为你优选");
		else if (model.getTitleType().equals(SortTitleModel.TitleType.SIMILAR.get()))
			holder.binding.tvTitle.setText("为您找到以下相似作品");
	}

	static class SortTitleViewHolder extends ItemViewHolder {
		/**
		 * Kept so that bind can reach tvTitle directly without findViewById.
		 */
		private RecommendListTitleBinding binding;
		SortTitleViewHolder(@NonNull RecommendListTitleBinding binding) {
			super(binding.getRootLayout());
			this.binding = binding;
		}
	}
}
