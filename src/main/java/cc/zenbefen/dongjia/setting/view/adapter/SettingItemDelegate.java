/*
 * Binds SettingItem rows that show a title, a summary and a red dot, and reports taps through
 * SettingItemClickListener with the item's order value. A full bind sets all three views, while a
 * partial bind whose first payload is UPDATE_RED_DOT only toggles the dot. Each holder keeps the
 * item last bound to it, and its click listener reads that item at click time. So setItem must run
 * on every bind path for a tap to report the right order.
 */
package cc.zenbefen.dongjia.setting.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.SettingItem;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 带有红点的item 以及可点击
 */
public class SettingItemDelegate extends ViewHolderProvider<SettingItem, SettingItemDelegate.SettingItemHolder> {

    /**
     * Payload key for partial RecyclerView updates; callers must pass exactly this string for the
     * dot-only path to be taken.
     */
    public static final String UPDATE_RED_DOT ="updateRedRot";
    private SettingItemClickListener listener;

    public SettingItemDelegate(SettingItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item,parent,false);
        return new SettingItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingItemHolder holder, @NonNull SettingItem item) {
        holder.setItem(item);
        holder.titleView.setText(item.getName());
        holder.subTitleView.setText(item.getSummary());
        if (item.getBadgeCount() != 0)
        {
            holder.subTitleView.setTextColor(item.getBadgeCount());
        }else {
            holder.subTitleView.setTextColor(Color.parseColor("#999999"));
        }
        //红点显示
        holder.redDot.setVisibility(item.isChecked() ?View.VISIBLE :View.GONE);
    }

    @Override
    public void onBindViewHolderWithPayloads(@NonNull SettingItemHolder holder, @NonNull SettingItem item,
            @NonNull List<Object> payloads)
    {
        holder.setItem(item);
        // Only the first payload is checked: UPDATE_RED_DOT first refreshes just the dot, and any
        // other first payload or an empty list does a full bind.
        if (!payloads.isEmpty()){
            if (UPDATE_RED_DOT.equals(payloads.get(0)))
            {
                updateRedDot(holder,item);
            }else {
                onBindViewHolder(holder, item);
            }
        }else {
            onBindViewHolder(holder, item);
        }
    }


    private void updateRedDot(SettingItemHolder holder,SettingItem item)
    {
        holder.redDot.setVisibility(item.isChecked() ?View.VISIBLE :View.GONE);
    }


     class SettingItemHolder extends RecyclerView.ViewHolder
    {
        /**
         * Set on every bind path and read by the click listener in the constructor.
         */
        private SettingItem item;
        private TextView titleView;
        private TextView subTitleView;
        private View redDot;
        public SettingItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            redDot = itemView.findViewById(R.id.redDot);
            // The listener is attached once per holder, not per bind, so it reads the holder's
            // current item field at tap time; taps go through a 600 ms debounce window.
            DebouncedClickListener.attach(itemView,600L, TimeUnit.MILLISECONDS).setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    listener.onAvatarClick(item.getOrder());
                }
            });
        }

        public SettingItem getItem() {
            return item;
        }

        public void setItem(SettingItem item) {
            this.item = item;
        }
    }

    public interface SettingItemClickListener
    {
        void onAvatarClick(int order);
    }
}
