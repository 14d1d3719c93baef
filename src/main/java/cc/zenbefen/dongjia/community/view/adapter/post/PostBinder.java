package cc.zenbefen.dongjia.community.view.adapter.post;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.view.adapter.DynamicAdapter;
import cc.zenbefen.dongjia.community.widget.PostItemView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Post card of the older recommended feed (dynamic posts and every type without its own card):
 * the current card (DynamicAdapter) under the feed's item binder. mode is the cards' display
 * mode; context must be an activity.
 */
public class PostBinder extends ItemViewBinder<PostItemModel, RecyclerView.ViewHolder> {

    private final ViewHolderProvider<PostItemModel, ?> provider;

    public PostBinder(Context context, int mode, PostItemView.OnItemActionListener listener) {
        this(new DynamicAdapter((Activity) context, mode, listener));
    }

    protected PostBinder(ViewHolderProvider<PostItemModel, ?> provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return provider.createViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull PostItemModel item) {
        provider.bindViewHolder(holder, item);
    }
}
