/*
 * Supplies the followed-label floor of a sectioned list. The base SectionAdapter's untyped hooks
 * cast to LabelViewHolder and CommunityFollowedLabelModel and forward to typed methods. The floor
 * shows its layout as inflated, and bindLabel reads nothing from the model.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CommunityFollowedLabelModel;

public class FollowedLabelViewProvider extends SectionAdapter {

	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
		// Any item that is not a CommunityFollowedLabelModel fails this cast, even though
		// bindLabel does not use it.
		bindLabel((LabelViewHolder) holder, (CommunityFollowedLabelModel) item);
	}

	@Override
	protected RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return createViewHolder(inflater, parentView);
	}

	protected LabelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parentView) {
		return new LabelViewHolder(inflater.inflate(R.layout.community_item_followed_label_floor, parentView, false));
	}

	protected void bindLabel(LabelViewHolder holder, CommunityFollowedLabelModel item) {

	}

	class LabelViewHolder extends RecyclerView.ViewHolder {
		LabelViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}
}
