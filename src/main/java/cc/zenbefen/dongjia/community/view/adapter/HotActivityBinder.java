/*
 * Binds a RecommendFeedHotActivityFloorItem row to a horizontal list of activity cards. Each
 * FloorHolder builds its CoverListAdapter and list setup once. onBindViewHolder only swaps in the
 * floor's topicActivityList and a click handler. A tap navigates through Router2 from the activity
 * on top of ActivityStack to the activity detail route, passing the activity's id.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.RecommendFeedHotActivityFloorItem;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedActivityItemModel;
import cc.zenbefen.dongjia.community.widget.ItemSpaceDecoration;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ActivityStack;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The hot-activities floor of the older recommended feed: the activities side by side (cover and
 * title); a tap opens the activity's detail page. layoutId holds a RecyclerView (recyclerView).
 */
public class HotActivityBinder extends ItemViewBinder<RecommendFeedHotActivityFloorItem, HotActivityBinder.FloorHolder> {

    /**
     * Outer floor layout; it must contain a RecyclerView with the id recyclerView.
     */
    private final int layoutId;
    /**
     * Layout of one activity card, handed to the inner CoverListAdapter.
     */
    private final int itemLayoutId;
    /**
     * May be null, in which case no decoration is added.
     */
    private final ItemSpaceDecoration decoration;

    public HotActivityBinder(@LayoutRes int layoutId, @LayoutRes int itemLayoutId, ItemSpaceDecoration decoration) {
        this.layoutId = layoutId;
        this.itemLayoutId = itemLayoutId;
        this.decoration = decoration;
    }

    @NonNull
    @Override
    protected FloorHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Each holder gets its own inner adapter and list configuration at creation, so binds do
        // not repeat that setup.
        return new FloorHolder(inflater.inflate(layoutId, parent, false), itemLayoutId, decoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull FloorHolder holder, @NonNull RecommendFeedHotActivityFloorItem item) {
        // Navigation starts from ActivityStack's top activity rather than the row's view context;
        // the card index is ignored and only the activity id is passed.
        holder.adapter.setItems(item.getTopicActivityList(), (index, activity) ->
                Router2.from(ActivityStack.getInstance().getTopActivity()).putLong("id", activity.getId()).go("dj://app/shequ/activity/detail"));
    }

    /**
     * Holds a horizontal list whose adapter lives as long as the holder and is refilled on each
     * bind.
     */
    static class FloorHolder extends RecyclerView.ViewHolder {
        final CoverListAdapter<RecommendFeedActivityItemModel> adapter;

        FloorHolder(@NonNull View itemView, int itemLayoutId, ItemSpaceDecoration decoration) {
            super(itemView);
            adapter = new CoverListAdapter<>(itemLayoutId, new CoverListAdapter.Binding<RecommendFeedActivityItemModel>() {
                @Override
                public String cover(RecommendFeedActivityItemModel item) {
                    // An activity without an image yields a null cover URL instead of throwing.
                    return item.getImage() == null ? null : item.getImage().getMediaUrl();
                }

                @Override
                public String title(RecommendFeedActivityItemModel item) {
                    return item.getTitle();
                }
            });
            RecyclerView list = itemView.findViewById(R.id.recyclerView);
            // No snap helper is attached here, unlike the banner floor, so the cards scroll
            // freely.
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Added once per holder, so rebinding does not stack extra spacing.
            if (decoration != null) {
                list.addItemDecoration(decoration);
            }
            list.setAdapter(adapter);
        }
    }
}
