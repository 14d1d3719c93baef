/*
 * Delegates to the scene LiveAdapter, which creates and binds the row holders. This binder
 * receives the adapter's taps as its LiveItemListener. It forwards them to the page's listener
 * with the outer adapter and the room's index in that adapter's items. One LiveAdapter instance
 * serves every row this binder creates.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;
import cc.zenbefen.dongjia.scene.view.adapter.LiveAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A live room row (the live card of the live lists, with its video area layout_video); taps go
 * to the listener with the row's adapter and position.
 */
public class LiveRoomBinder extends ItemViewBinder<LiveRoom, RecyclerView.ViewHolder> implements LiveAdapter.LiveItemListener {

    private final OnLiveRoomClickListener listener;
    /**
     * Built with this binder as its listener, so its taps come back through the click methods
     * below.
     */
    private final LiveAdapter card = new LiveAdapter(this);

    public LiveRoomBinder(OnLiveRoomClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return card.onCreateViewHolder(parent);
    }

    /**
     * The raw ViewHolderProvider cast lets the room go to the delegate's bind without matching
     * generic types.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LiveRoom item) {
        ((ViewHolderProvider) card).onBindViewHolder(holder, item);
    }

    private int positionOf(LiveRoom item) {
        // Looks the room up with equals in the outer adapter's items at tap time, so the index
        // follows moves. It is -1 when the room is no longer in the list.
        return getAdapter().getItems().indexOf(item);
    }

    @Override
    public void onCraftsInfoClick(long uid) {
        listener.onCraftsInfoClick(uid);
    }

    @Override
    public void onBookClick(LiveRoom item) {
        listener.onBookClick(getAdapter(), positionOf(item), item);
    }

    @Override
    public void onGoodsClick(LiveRoom item) {
        // The delegate's goods tap carries only the room, so subPosition and the goods id are
        // passed as 0.
        listener.onGoodsClick(getAdapter(), positionOf(item), 0, item, 0);
    }

    @Override
    public void onItemClick(LiveRoom item) {
        listener.onItemClick(getAdapter(), positionOf(item), item);
    }

    public interface OnLiveRoomClickListener {
        void onCraftsInfoClick(long craftsId);

        void onGoodsClick(RecyclerView.Adapter adapter, int position, int subPosition, LiveRoom item, long components);

        void onItemClick(RecyclerView.Adapter adapter, int position, LiveRoom item);

        void onBookClick(RecyclerView.Adapter adapter, int position, LiveRoom live);
    }
}
