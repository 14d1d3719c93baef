/*
 * Shows popular entries as cards with a cover image, column label and title. bindItem loads the
 * cover as a bitmap, then tints a translucent overlay with the image's vibrant color. Palette
 * computes that color asynchronously. A tap on the card or the title reaches notifyItemClick,
 * which calls the listener from setClickListener if one is set. DefaultItemClickListener opens the
 * item's link and logs the click.
 */
package cc.zenbefen.dongjia.live.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.palette.graphics.Palette;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.live.homepage.model.PopularModel;
import cc.zenbefen.dongjia.log.event.LogHub;

import com.bumptech.glide.Glide;

import java.util.List;

public class HotPopularAdapter extends RecyclerView.Adapter
{
    /**
     * Null until setItems is called. getItemCount checks it with StringUtils.isEmpty before
     * calling size.
     */
    private List<PopularModel.PopularItem> items;

    /**
     * May stay null; notifyItemClick then ignores taps.
     */
    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public void setItems(List<PopularModel.PopularItem> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    public HotPopularViewHolder inflateHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_live_homepage_item_popular_cell, viewGroup, false);
        return new HotPopularViewHolder(view);
    }

    public void bindItem(HotPopularViewHolder holder, int pos)
    {
        final PopularModel.PopularItem item = items.get(pos);
        final Context context = holder.itemView.getContext();

        // The bitmap goes to a view target on iv_cover, so an earlier request for this holder is
        // cancelled on rebind, and the bitmap is available for the Palette step.
        holder.view_cover.setTag(item);
        Glide.with(context).asBitmap().load(ImageUrlUtils2.getCoverUrl(item.getCover())).dontAnimate().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.iv_cover)
        {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation)
            {
                // The super call puts the bitmap into iv_cover. Without it, the cover would never
                // appear.
                super.onResourceReady(resource, glideAnimation);

                // tint the overlay with the cover's vibrant color
                Palette.from(resource).generate(palette ->
                {
                    // Palette finishes later. If the holder was rebound meanwhile, the tag points
                    // to another item and the stale color is dropped. The comparison is by
                    // reference, so an equal but distinct item object also counts as different.
                    if (holder.view_cover.getTag() != item)
                    {
                        return;
                    }
                    // If no vibrant swatch is found, opaque black 0xFF000000 is used, which gives
                    // a dark tint.
                    int color = palette.getVibrantColor(0xFF000000);

                    // Alpha 0x37 is 55 of 255, about 22 percent. For example, vibrant 0xFFE04020
                    // becomes 0x37E04020.
                    holder.view_cover.setBackgroundColor(Color.argb(0x37, Color.red(color), Color.green(color), Color.blue(color)));
                });
            }
        });

        // Text is set right away; only the cover and tint wait on the image load.
        holder.tv_title.setText(item.getTitle());
        holder.tv_column.setText(item.getColumn());

        // The card and the title lead to the same notifyItemClick, so both taps act the same.
        holder.mCardView.setOnClickListener(v -> onCardClick(context, item, v));
        holder.tv_title.setOnClickListener(v -> onTitleClick(context, item, v));
    }


    void onTitleClick(Context context, PopularModel.PopularItem item, View v)
    {
        notifyItemClick(context, item);
    }

    void onCardClick(Context context, PopularModel.PopularItem item, View v)
    {
        notifyItemClick(context, item);
    }

    private void notifyItemClick(Context context, PopularModel.PopularItem item)
    {
        if (clickListener != null)
        {
            clickListener.onItemClick(context, item);
        }
    }


    /**
     * Opens the item's link first, then logs the click with the item id.
     */
    public static class DefaultItemClickListener implements ItemClickListener
    {
        @Override
        public void onItemClick(Context context, PopularModel.PopularItem item)
        {
            new WebLauncher(context).openPage(item.getLink());
            LogHub.LiveHome.EventLogger.logPopularClick(context, (Object) item.getId());
        }
    }

    @Override
    public int getItemCount()
    {
        return StringUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        // The cast holds because onCreateViewHolder only creates HotPopularViewHolder.
        bindItem((HotPopularViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return inflateHolder(viewGroup, i);
    }

    /**
     * Receives the tapped item with the view's Context, so the handler can open pages or log
     * events.
     */
    public interface ItemClickListener
    {
        void onItemClick(Context context, PopularModel.PopularItem item);
    }

    /**
     * The fields are package-private so the generated ViewBinder can fill them during
     * ButterKnife.bind in the constructor.
     */
    static class HotPopularViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.cardView)
        CardView mCardView;

        @Bind(R.id.iv_cover)
        ImageView iv_cover;

        @Bind(R.id.view_cover)
        View view_cover;

        @Bind(R.id.tv_column)
        TextView tv_column;

        @Bind(R.id.tv_title)
        TextView tv_title;

        public HotPopularViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
