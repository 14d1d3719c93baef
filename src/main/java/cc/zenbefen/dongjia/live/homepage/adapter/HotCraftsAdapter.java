/*
 * Shows craft accounts in a RecyclerView with a single row type. setItems stores the list and
 * refreshes every row. onCreateViewHolder inflates one cell layout, and onBindViewHolder fills it
 * with avatar, name, description, fan count and a subscribe label. Tapping the label passes the
 * item to the listener given to the constructor, and tapping the avatar opens that user's page
 * through WebLauncher, using the item id.
 */
package cc.zenbefen.dongjia.live.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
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
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.live.homepage.adapter.itemprovider.CraftsItemProvider;
import cc.zenbefen.dongjia.live.homepage.model.CraftsModel;

import com.bumptech.glide.Glide;

import java.util.List;

public class HotCraftsAdapter extends RecyclerView.Adapter
{
    /**
     * Null until setItems is called. getItemCount checks it with StringUtils.isEmpty before
     * calling size.
     */
    private List<CraftsModel.CraftItem> items;

    private CraftsItemProvider.CraftsActionListener listener;

    public HotCraftsAdapter(CraftsItemProvider.CraftsActionListener listener)
    {
        this.listener = listener;
    }

    public void setItems(List<CraftsModel.CraftItem> items)
    {
        this.items = items;
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public HotPopularViewHolder inflateHolder(ViewGroup parent, int i)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_homepage_item_crafts_cell, parent, false);
        return new HotPopularViewHolder(view);
    }

    public void bindItem(HotPopularViewHolder holder, int pos)
    {
        final Context context = holder.itemView.getContext();

        // The list is held by reference, so changing it without calling setItems leaves the row
        // count stale and get may go out of range.
        final CraftsModel.CraftItem item = items.get(pos);

        // into on the holder's ImageView cancels any earlier load for a recycled view. The
        // placeholder shows until the avatar arrives.
        Glide.with(context)
                .load(ImageUrlUtils.getAvatarUrl(item.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(holder.iv_avatar)
        ;

        holder.tv_name.setText(StringUtils.truncate(item.getName(), 8));

        holder.tv_desc.setText(item.getDesc());
        holder.tv_fans.setText("粉丝 " + item.getFansCount());

        // Status 0 shows the not-subscribed text in dark grey. Any other value, for example 1 or
        // 2, shows the subscribed text in light grey #999999.
        if(item.getSubscribeStatus() == 0)
        {
            holder.tv_book.setText(R.string.btn_live_not_subscribed);
            holder.tv_book.setTextColor(Color.parseColor("#222222"));
        }
        else
        {
            holder.tv_book.setText(R.string.btn_live_subscribe);
            holder.tv_book.setTextColor(Color.parseColor("#999999"));
        }

        // Listeners are set again on every bind, so a recycled holder acts on its current item and
        // not the one it showed before.
        holder.tv_book.setOnClickListener(v -> onCraftSelected(item, v));
        holder.iv_avatar.setOnClickListener(v -> { new WebLauncher(context).openUserPage(String.valueOf(item.getId())); });
    }

    void onCraftSelected(CraftsModel.CraftItem item, View v)
    {
        // listener is called with no null check, so the constructor must be given a non-null one.
        listener.onCraftClick(item);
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        return inflateHolder(parent, i);
    }

    /**
     * The fields are package-private so the generated ViewBinder can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class HotPopularViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.cardView)
        CardView mCardView;

        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;

        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.tv_desc)
        TextView tv_desc;

        @Bind(R.id.tv_fans)
        TextView tv_fans;

        @Bind(R.id.tv_book)
        TextView tv_book;

        public HotPopularViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
