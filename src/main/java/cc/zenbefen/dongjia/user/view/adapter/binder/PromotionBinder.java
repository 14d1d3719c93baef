/*
 * Binds a PromotionItem into a section-divider row whose title is the promotion name and whose
 * subtitle is a fixed 详情 label. Each bind sets two listeners. A tap on the subtitle view reports
 * onPromotionDetailClick, and a tap elsewhere in the row reports onPromotionClick, both with the
 * item's id and name.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PromotionItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 店铺活动一行：名字和"详情"，点整行或箭头都交给 Listener
 */
public class PromotionBinder extends ItemBinder<PromotionItem, PromotionBinder.Holder> {

    private final Listener listener;

    public PromotionBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Uses the same divider layout as SellerLiveBinder; only tvTitle and tvSubTitle are read
        // from it.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_section_divider, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, final PromotionItem data) {
        holder.tvTitle.setText(data.getName());
        holder.tvSubTitle.setText("详情");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPromotionClick(data.getId(), data.getName());
            }
        });
        // The subtitle has its own listener, so as a clickable child it takes the tap and the row
        // listener does not fire for taps on it.
        holder.tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPromotionDetailClick(data.getId(), data.getName());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvSubTitle;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        }
    }

    public interface Listener {
        void onPromotionClick(int id, String name);

        void onPromotionDetailClick(int id, String name);
    }
}
