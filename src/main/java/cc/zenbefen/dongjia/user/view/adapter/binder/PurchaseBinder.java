package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PurchaseItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 货源格子（两列）：未登录时点击先登录（onPurchaseLogin）
 */
public class PurchaseBinder extends ItemBinder<PurchaseItem, PurchaseBinder.Holder> {

    private final Listener listener;

    public PurchaseBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_supply_goods, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, final PurchaseItem data) {
        ImageLoader.with((View) holder.ivCover).load(data.getCover()).into(holder.ivCover);
        holder.tvTitle.setText(data.getTitle());
        holder.tvPrice.setText(MoneyUtils.fenToYuanTrimmed(data.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ServiceFactory.create(LoginService.class).isLogin()) {
                    listener.onPurchaseClick(data);
                } else {
                    listener.onPurchaseLogin(data);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvPrice;

        Holder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    public interface Listener {
        void onPurchaseLogin(PurchaseItem purchase);

        void onPurchaseClick(PurchaseItem purchase);
    }
}
