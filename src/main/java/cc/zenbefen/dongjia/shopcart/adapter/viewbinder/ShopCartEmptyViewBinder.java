/*
 * Fills the placeholder row shown for an empty cart with a fixed message and subtitle taken from
 * string resources. The EmptyItem is cast but none of its contents are read, so every empty row
 * looks the same. The holder registers no click handler.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.shopcart.datamodel.EmptyItem;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class ShopCartEmptyViewBinder extends SectionAdapter {


    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The cast still throws ClassCastException if the section delivers any item that is not an
        // EmptyItem.
        EmptyItem emptyItem = (EmptyItem) item;
        bindEmpty((ViewHolder) holder, emptyItem);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_empty_view, parent, false);
        return new ViewHolder(itemView);
    }

    protected void bindEmpty(@NonNull ViewHolder holder, @NonNull EmptyItem item) {
        // The subtitle is forced visible on each bind, overriding whatever visibility the view had
        // from the layout or earlier use.
        holder.mTvSubtitle.setVisibility(View.VISIBLE);
        holder.mTvMessage.setText(holder.getString(R.string.text_cart_empty));
        holder.mTvSubtitle.setText(holder.getString(R.string.text_cart_empty_subtitle));
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.tv_empty_message)
        TextView mTvMessage;
        @Bind(R.id.tv_empty_subtitle)
        TextView mTvSubtitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
