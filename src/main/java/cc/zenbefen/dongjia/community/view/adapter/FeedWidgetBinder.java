/*
 * Binds a FeedWidgetModel row to the homepage special-topic cover layout through CoverHolder. A
 * tap routes by addrType and addr using Router, with the hosting fragment's context.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.widget.FeedWidgetModel;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;
import cc.zenbefen.dongjia.lib.router.Router;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A widget floor of the older recommended feed: picture and title; a tap with an address opens
 * it from the feed's page.
 */
public class FeedWidgetBinder extends ItemViewBinder<FeedWidgetModel, CoverHolder> {

    private final Fragment fragment;

    public FeedWidgetBinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Reuses the homepage special-topic item layout, so this row looks like a topic card.
        return new CoverHolder(inflater.inflate(R.layout.item_homepage_special_topic_topic, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull FeedWidgetModel item) {
        holder.bind(item.getImage(), item.getTitle());
        // A new listener is set on each bind, replacing the old one, so a recycled view always
        // acts on its current item.
        holder.itemView.setOnClickListener(v -> {
            // addrType 0 means the tap does nothing; a null context, as when the fragment is
            // detached, also skips the navigation.
            if (item.getAddrType() != 0 && fragment.getContext() != null) {
                Router.getInstance().build(item.getAddrType(), item.getAddr()).navigate(fragment.getContext());
            }
        });
    }
}
