/*
 * Binds a SellerLiveModel into a section-divider row with a fixed 直播回放 title and a subtitle built
 * from the model's count. A tap on the whole row goes to OnLiveClickListener with the bound model,
 * when a listener was given.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.SellerLiveModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * "直播回放 全部N" 一行，点击交给 OnLiveClickListener
 */
public class SellerLiveBinder extends ItemBinder<SellerLiveModel, SellerLiveBinder.Holder> {

    private final OnLiveClickListener listener;

    public SellerLiveBinder(OnLiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Uses the same divider layout as PromotionBinder, read through tvTitle and tvSubTitle.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_section_divider, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, final SellerLiveModel data) {
        holder.tvTitle.setText("直播回放");
        // The count is filled in with %d, so a count of 12 shows as 全部12.
        holder.tvSubTitle.setText(String.format("全部%d", data.getCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time; with a null listener, taps do nothing.
                if (listener != null) {
                    listener.onLiveClick(data);
                }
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

    public interface OnLiveClickListener {
        void onLiveClick(SellerLiveModel liveModel);
    }
}
