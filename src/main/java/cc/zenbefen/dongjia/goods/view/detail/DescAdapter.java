/*
 * Shows a TitleModel's title in one TextView and hides that view when the title is empty.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.TitleModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

public class DescAdapter extends SectionAdapter<TitleModel, DescAdapter.DescViewHolder> {

    @Override
    protected DescViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new DescViewHolder(inflater.inflate(R.layout.goods_item_detail_desc, parent, false));
    }

    @Override
    protected void bindSection(DescViewHolder holder, TitleModel model) {
        //描述
        if (EmptyUtils.isEmpty(model.getTitle())) {
            holder.descText.setVisibility(View.GONE);
        } else {
            // Visibility is set on both branches because a reused holder may arrive with the view
            // hidden by an earlier empty title.
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(model.getTitle());
        }
    }

    class DescViewHolder extends RecyclerView.ViewHolder{

        /**
         * Found once in the constructor and reused on every bind.
         */
        private final TextView descText;

        public DescViewHolder(View itemView) {
            super(itemView);
            this.descText = itemView.findViewById(R.id.tv_desc);
        }
    }
}
