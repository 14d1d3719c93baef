/*
 * Supplies the list row for LiveTabGroup. The inflated layout is emptied and given a single
 * FrameLayout with id tab_container, at full width and wrap-content height. Binding adds nothing,
 * so the container's content is left to whatever code places a view into it.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveTabGroup;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The row that holds the tab strip while it scrolls with the list: an empty tab_container the page
 * moves its tab view into.
 */
public class LiveTabViewBinder extends ItemViewBinder<LiveTabGroup, LiveTabViewBinder.TabHolder> {

    @NonNull
    @Override
    protected TabHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.homepage_item_live_text_tab, parent, false);
        ((ViewGroup) view).removeAllViews();
        android.widget.FrameLayout container = new android.widget.FrameLayout(parent.getContext());
        container.setId(R.id.tab_container);
        ((ViewGroup) view).addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new TabHolder(view);
    }

    /**
     * Nothing is bound from the group, so rebinding never disturbs a view placed in the container.
     */
    @Override
    protected void onBindViewHolder(@NonNull TabHolder holder, @NonNull LiveTabGroup group) {
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        TabHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
