/*
 * Binds a SpeciesLiveList row by handing view creation and binding to a LiveNoticeAdapter. It then
 * sets a click handler on the card that starts LivePreListActivity, with the binder's live type as
 * an extra.
 */
package cc.zenbefen.dongjia.live.sublive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.live.sublive.view.LivePreListActivity;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveList;
import cc.zenbefen.dongjia.scene.view.adapter.LiveNoticeAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The trailer card at the top of a live type's list; a tap opens the trailer list of that type.
 */
public class PreLiveGroupBinder extends ItemViewBinder<SpeciesLiveList, RecyclerView.ViewHolder> {

    private final int liveType;
    /**
     * One adapter instance, with a no-op callback, serves every holder this binder creates; here
     * it is used only for its create and bind methods.
     */
    private final LiveNoticeAdapter card = new LiveNoticeAdapter(() -> {
    });

    public PreLiveGroupBinder(int liveType) {
        this.liveType = liveType;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return card.onCreateViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull SpeciesLiveList item) {
        card.onBindViewHolder(holder, item);
        // Set again on each bind, replacing the previous listener on a recycled holder; the layout
        // the adapter inflates must contain R.id.cardView.
        holder.itemView.findViewById(R.id.cardView).setOnClickListener(v -> openPreList(v.getContext()));
    }

    private void openPreList(Context context) {
        Intent intent = new Intent(context, LivePreListActivity.class);
        intent.putExtra("live_type", liveType);
        context.startActivity(intent);
    }
}
