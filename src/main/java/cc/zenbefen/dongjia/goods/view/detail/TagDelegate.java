/*
 * Draws a tag row of a goods detail list as a section adapter. It loads the tag's detail picture
 * into a single image and passes the tag to the listener when the row is tapped. The item must be
 * a TagVo.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.TagVo;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

public class TagDelegate extends SectionAdapter {

    private OnTagClickListener listener;

    public TagDelegate(OnTagClickListener listener) {
        this.listener = listener;
    }

    protected TagViewHolder createViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.goods_item_detail_tag, parent, false);

        return new TagViewHolder(itemView);
    }

    protected void bindViewHolder(TagViewHolder holder, TagVo tag) {
        // centerInside scales the whole picture to fit the view without cropping it.
        ImageLoader.with(holder.flagImage.getContext())
                .load(tag.getDetailPic())
                .centerInside()
                .into(holder.flagImage);

        // With no listener, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagClick(tag);
            }
        });
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        private final ImageView flagImage;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            // Rounded corners are set once when the holder is created, so rebinding does not
            // repeat it.
            RoundCornerHelper.setRadius(itemView, 2.0F);

            this.flagImage = itemView.findViewById(R.id.iv_flag);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Any item that is not a TagVo fails here with a ClassCastException.
        bindViewHolder((TagViewHolder) holder, (TagVo) item);
    }

    public interface OnTagClickListener {
        void onTagClick(TagVo tag);
    }
}
