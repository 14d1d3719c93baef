/*
 * Shows a crowdfunding goods card. bind copies title, price, supporter count, funding progress,
 * live-room state, cover and coupon from a GoodsInfo into a CardCrowdingView. A tap reports the
 * bound GoodsInfo and its position to the listener set through setListener. That listener can be
 * set before or after bind, because it is read only when a tap happens.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.uitoy.card.CardCrowdingView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.GoodsInfo;
import cc.zenbefen.dongjia.user.util.DisplayFormats;

/**
 * 众筹商品卡片
 */
public class CrowdingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up in a field initializer, which runs after super(...) has set itemView, so the
     * inflated layout is already there.
     */
    private final CardCrowdingView crowdingView = itemView.findViewById(R.id.card_crowding_view);
    private GoodsInfo crowdingData;
    private CrowdingClickListener listener;

    public void setListener(CrowdingClickListener listener) {
        this.listener = listener;
    }

    public CrowdingViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_preference_crowding, parent, false));
    }

    public void bind(GoodsInfo data, Fragment fragment) {
        // A null item returns before touching any view, so a recycled holder keeps the previous
        // row's content and click handler.
        if (data == null) {
            return;
        }
        itemView.setOnClickListener(v -> handleClick(data, v));
        crowdingData = data;

        crowdingView.setTitle("众筹", data.getTitle());
        crowdingView.setPrice(data.getPrice());

        crowdingView.setSupport(data.getPaidNumber());
        float val = 0.0f;
        // Progress is a ratio of the target. Type 1 divides the paid number by the target value
        // and type 2 divides the paid amount; any other type leaves 0. For example, 30 paid
        // against a target of 120 gives 0.25. Multiplying by 1.0f forces float division, so a zero
        // target yields Infinity or NaN rather than an exception.
        if (data.getTargetType() == 1) {
            val = data.getPaidNumber() * 1.0f / data.getTargetValue();
        } else if (data.getTargetType() == 2) {

            val = data.getPaidAmount() * 1.0f / data.getTargetValue();
        }

        crowdingView.setProgress(val);

        GoodsInfo.LiveInfo liveInfo = data.getLive();
        // Made visible first, then hidden again in the last branch when there is no live info or
        // its state is neither 1 nor 2.
        crowdingView.setLivingStateViewVisible(true);
        // State 1 uses the inactive styling with the formatted pre-start time; state 2 uses the
        // active styling with the formatted hot count.
        if (liveInfo != null && liveInfo.getState() == 1) {
            crowdingView.setLivingStateActive(false);
            crowdingView.setLeftIconVisible(false);
            crowdingView.setLeftBackground(R.drawable.ui_toy_state_left_not_start_bg);
            crowdingView.setRight(DisplayFormats.formatPlayTime(liveInfo.getPreStartTime(), itemView.getContext(), "开播"));
            crowdingView.setLeft("预展");
        } else if (liveInfo != null && liveInfo.getState() == 2) {
            crowdingView.setLivingStateActive(true);
            crowdingView.setLeftIconVisible(false);
            crowdingView.setRight(DisplayFormats.formatHotCount(liveInfo.getHot(), itemView.getContext()));
            crowdingView.setLeft("直播中");
            crowdingView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
        } else {
            crowdingView.setLivingStateViewVisible(false);
        }

        crowdingView.loadCover(data.getPic(), fragment);

        crowdingView.setCoupon(data.getCoupon());
    }

    /**
     * Uses the GoodsInfo captured by the lambda at bind time, and skips the callback when no
     * listener has been set.
     */
    private void handleClick(GoodsInfo crowdingData, View v) {
        if (listener != null) {
            listener.onItemClick(getBindingAdapterPosition(), crowdingData);
        }
    }

    public interface CrowdingClickListener {
        void onItemClick(int position, GoodsInfo crowdingData);
    }
}
