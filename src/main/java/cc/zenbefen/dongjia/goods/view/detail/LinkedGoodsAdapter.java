/*
 * Places a fixed linked-goods layout as one section of the detail list. The entity is cast to
 * AttachmentListModel, but no data is written to the views, so the card looks the same for every
 * entity.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.AttachmentListModel;

public class LinkedGoodsAdapter extends SectionAdapter {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        // The cast still runs, so a non-AttachmentListModel entity throws ClassCastException even
        // though nothing is bound.
        bindLinkedGoods((LinkedGoodsViewHolder) holder, (AttachmentListModel)entity);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }

    protected LinkedGoodsViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.goods_item_details_linked_goods, parent, false);
        return new LinkedGoodsViewHolder(view);
    }

    protected void bindLinkedGoods(LinkedGoodsViewHolder holder, AttachmentListModel linkedGoods) {
        // Static layout, nothing to bind.
    }


    /**
     * Holds no view references, since binding touches no child views.
     */
    class LinkedGoodsViewHolder extends RecyclerView.ViewHolder {

        public LinkedGoodsViewHolder(View view) {
            super(view);
        }

    }
}
