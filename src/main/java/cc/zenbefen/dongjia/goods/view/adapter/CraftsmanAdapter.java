/*
 * Renders craftsman cards in a sectioned RecyclerView list. The base class's item hooks delegate
 * to createViewHolder and bindItem, which fill a rounded card with a name, a label and a blurred
 * avatar. A tap on a card passes that craftsman's id to the listener given at construction.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanBean;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

public class CraftsmanAdapter extends SectionAdapter {

    /**
     * Receives the craftsman id on each card tap. It is called without a null check, so it must be
     * non-null whenever cards can be clicked.
     */
    private final OnCraftsmanClickListener listener;

    public CraftsmanAdapter(OnCraftsmanClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Every item in this adapter's sections must be a CraftsmanBean, or the cast throws
        // ClassCastException.
        bindItem((CraftsmanViewHolder) holder, (CraftsmanBean) item);
    }

    protected CraftsmanViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CraftsmanViewHolder(inflater.inflate(R.layout.goods_item_source_craftsman, parent, false));
    }

    protected void bindItem(CraftsmanViewHolder holder, CraftsmanBean bean) {
        holder.username.setText(bean.getCraftsmanName());
        holder.label.setText(bean.getLabel());

        // The avatar loads with a fixed blur tint and factor, and falls back to the default goods
        // image if loading fails.
        ImageLoader.with((View) holder.avatar)
                .load(bean.getAvatar())
                .error(R.drawable.goods_ic_default)
                .blur(Color.parseColor("#BB9167"), 1.0F)
                .into(holder.avatar);

        // The click listener is replaced on each bind, so a recycled card always reports the bean
        // it currently shows.
        holder.itemView.setOnClickListener(v -> onCraftsmanClick(bean, v));
    }

    private void onCraftsmanClick(CraftsmanBean bean, View v) {
        listener.onSelect(bean.getCraftsmanId());
    }

    /**
     * Looks up the three views once per inflated card and rounds the card's corners, so binding
     * only sets content.
     */
    static class CraftsmanViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatar;
        private final TextView username;
        private final TextView label;

        public CraftsmanViewHolder(View itemView) {
            super(itemView);
            RoundCornerHelper.apply(itemView, 2.0F);
            this.avatar = itemView.findViewById(R.id.iv_avatar);
            this.username = itemView.findViewById(R.id.tv_username);
            this.label = itemView.findViewById(R.id.tv_label);
        }
    }

    public interface OnCraftsmanClickListener {
        void onSelect(long craftsmanId);
    }
}
