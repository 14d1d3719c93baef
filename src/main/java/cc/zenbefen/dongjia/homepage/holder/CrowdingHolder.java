/*
 * Shows one ActivityItem in a CardCrowdingView: title, price, supporter count, progress toward a
 * target, a live-state badge, the cover and a coupon. The holder inflates its own layout from the
 * parent and wires the click in the constructor. bind stores both the ActivityItem and the
 * surrounding HomeItem. The click handler later reads both to send a tracking event, then routes
 * by the ActivityItem's jump type and address.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ActivityItem;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.util.HomeTimeFormatter;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.uitoy.card.CardCrowdingView;

public class CrowdingHolder extends RecyclerView.ViewHolder {
    private final CardCrowdingView crowdingView;
    private ActivityItem item;
    private HomeItem goods;

    public CrowdingHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homepage_preference_crowding, parent, false));

        crowdingView = itemView.findViewById(R.id.card_crowding_view);
        itemView.setOnClickListener(v -> this.onItemClick(v));
    }

    /**
     * Depends on bind having run, since both item and goods are read here. The recommend type
     * comes from the enclosing HomeItem, not from the ActivityItem.
     */
    private void onItemClick(View v) {
        /* 打点 */
        EventTracker.create()
                .setPageName("click_recommend_item")
                .addProperty("itemid", item.getActivityId())
                .addProperty("recommendType", goods.getItemType())
                .send();

        Router.create().route(item.getDjType(), item.getDjAddr()).start((Activity) v.getContext());
    }

    public void bind(ActivityItem item, Fragment fragment, HomeItem goods) {
        // A null item returns before any field or view changes. The card keeps showing the
        // previous item, and a later tap still uses that item.
        if (item == null) {
            return;
        }

        this.goods = goods;

        this.item = item;
        crowdingView.setTitle("", item.getTitle());
        crowdingView.setPrice(item.getPrice());
        crowdingView.setSupport(item.getPaidNumber());

        // 进度条处理
        float ratio = 0;
        if (item.getTargetType() == 1) {
            ratio = item.getPaidNumber() * 1.0f / item.getTargetValue();
        } else if (item.getTargetType() == 2) {
            ratio = item.getPaidAmount() * 1.0f / item.getTargetValue();
        }

        crowdingView.setProgress(ratio);

        // 直播处理
        ActivityItem.LiveInfo live = item.getLive();
        // Made visible first so that a badge hidden for an earlier item comes back. The final else
        // hides it again when there is no live info or the state is neither 1 nor 2.
        crowdingView.setLivingStateViewVisible(true);
        // State 1 shows an inactive badge with the formatted pre-start time and the not-started
        // background, without the left icon.
        if (live != null && live.getState() == 1) {
            crowdingView.setLivingStateActive(false);
            crowdingView.setLeftIconVisible(false);

            String right = HomeTimeFormatter.
                    formatPlayTime(live.getPreStartTime(), itemView.getContext(), "");
            crowdingView.setRight(right);
            crowdingView.setLeft("");
            crowdingView.setLeftBackground(R.drawable.ui_toy_state_left_not_start_bg);

        } else if (live != null && live.getState() == 2) {
            crowdingView.setLeftIconVisible(false);
            crowdingView.setLivingStateActive(true);

            String right = HomeTimeFormatter.
                    formatHotCount(live.getHot(), itemView.getContext());
            crowdingView.setRight(right);
            crowdingView.setLeft("");
            crowdingView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg);
        } else {
            crowdingView.setLivingStateViewVisible(false);
        }

        crowdingView.loadCover(item.getPic(), fragment);

        crowdingView.setCoupon(item.getCoupon());
    }
}
