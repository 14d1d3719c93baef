/*
 * Binds a CartVipRightsBean into a cart row that shows a VIP block only when the rights list
 * contains the value 1. Tapping that block asks OrderService, obtained through ServiceFactory, to
 * show its speed-refund dialog. The SectionAdapter hooks cast their arguments and pass them to
 * inflateHolder and bindHolder.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.OrderService;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartVipRightsBean;

import java.util.List;

public class VipRightsDelegate extends SectionAdapter {

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindHolder((VipRightsViewHolder) holder, (CartVipRightsBean) data);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    protected VipRightsViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cart_item_prepay_vip_rights, parent, false);
        return new VipRightsViewHolder(view);
    }

    protected void bindHolder(VipRightsViewHolder viewHolder, CartVipRightsBean bean) {
        List<Integer> rights = bean.getRights();

        // Visibility is set both ways on every bind, because recycled holders may still carry the
        // previous row's state.
        if (EmptyUtils.isNotEmpty(rights) && rights.contains(1)) {
            viewHolder.layoutVip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layoutVip.setVisibility(View.GONE);
        }

        // The click listener is set on every bind, whether or not the block is visible. The dialog
        // uses the row's own context.
        viewHolder.layoutVip.setOnClickListener(view -> VipRightsDelegate.onQuestionClicked(viewHolder, view));
    }

    private static void onQuestionClicked(VipRightsViewHolder viewHolder, View view) {
        ServiceFactory.create(OrderService.class).showSpeedRefundDialog(viewHolder.itemView.getContext());
    }

    static class VipRightsViewHolder extends RecyclerView.ViewHolder {

        View layoutVip;
        View btnQuestion;

        VipRightsViewHolder(View itemView) {
            super(itemView);
            layoutVip = itemView.findViewById(R.id.layout_vip);
            // Both views are looked up once here, so bindHolder does no findViewById calls.
            btnQuestion = itemView.findViewById(R.id.btn_question);
        }
    }
}
