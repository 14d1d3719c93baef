/*
 * Binds trade messages into one RecyclerView row layout on top of LoadMoreAdapter.
 * createContentViewHolder always inflates item_trade_message, and bindMessage fills in the cover,
 * mark, title, description, click handlers and day label. Clicks go to listeners set from outside,
 * with the row's bind-time position stored in the view tag. The day label appears only when the
 * formatted day differs from the row above.
 */
package cc.zenbefen.dongjia.ui.messagepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeFormatter;
import cc.zenbefen.dongjia.Utils.ViewFinder;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.TradeMsg;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;

public class TradeMsgAdapter extends LoadMoreAdapter<TradeMsg, RecyclerView.ViewHolder> {
    public static final int TYPE_TRADE = -101;
    /**
     * Used to scope ImageLoader when loading covers, and held for the adapter's whole lifetime.
     */
    private final Context context;

    public TradeMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TradeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_message, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((TradeViewHolder) holder, position);
    }


    private void bindMessage(TradeViewHolder holder, final int position) {
        TradeMsg tradeMsg = this.getItem(position);
        // The cover is loaded with no empty check and falls back to app_icon on failure. Mark and
        // description are also set without a check; only the title is hidden when empty.
        ImageLoader.with(context).load(tradeMsg.getCover())
                .fitCenter()
                .error(R.mipmap.app_icon)
                .into(holder.coverView);

        holder.markView.setText(tradeMsg.getMark());

        // 标题
        bindTitle(holder, tradeMsg);
        holder.descView.setText(tradeMsg.getDesc());

        // 事件定义以及跳转
        bindClicks(holder, position);

        // 显示时间
        bindTime(holder, position, tradeMsg);
    }

    /**
     * The bind-time position is stored in the view tag before each listener runs, and long presses
     * are consumed whether or not a listener is set.
     */
    private void bindClicks(TradeViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    v.setTag(position);
                    clickListener.onClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    v.setTag(position);
                    longClickListener.onLongClick(v);
                }
                return true;
            }
        });
    }

    private void bindTitle(TradeViewHolder holder, TradeMsg tradeMsg) {
        if (StringUtils.isEmpty(tradeMsg.getTitle())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(tradeMsg.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label is shown on row 0 and wherever the day-relative text changes from the previous
     * row; a row on the same day as the one above hides it.
     */
    private void bindTime(TradeViewHolder holder, int position, TradeMsg tradeMsg) {
        // 时间
        if (position == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeFormatter.formatDayRelative(tradeMsg.getTm().longValue()));
        } else {
            if (TimeFormatter.formatDayRelative(getItem(position - 1).getTm())
                    .equals(TimeFormatter.formatDayRelative(getItem(position).getTm()))) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(TimeFormatter.formatDayRelative(getItem(position).getTm().longValue()));
            }
        }
    }

    public static class TradeViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView markView;
        private TextView titleView;
        private TextView descView;
        private TextView timeView;

        public TradeViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) ViewFinder.findView(itemView, R.id.iv_cover);
            markView = (TextView) ViewFinder.findView(itemView, R.id.mark);
            titleView = (TextView) ViewFinder.findView(itemView, R.id.tv_title);
            descView = (TextView) ViewFinder.findView(itemView, R.id.tv_desc);
            timeView = (TextView) ViewFinder.findView(itemView, R.id.tv_time);
        }
    }

    /**
     * Set by the owning screen. While null, taps do nothing and long presses are still consumed.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }
}
