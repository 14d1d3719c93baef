/*
 * Binds each AuctionLivePage.Header to a single-text day row. It formats the header's start-of-day
 * milliseconds as month and day with a Chinese-locale pattern.
 */
package cc.zenbefen.dongjia.auction.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.auction.model.entity.AuctionLivePage;

import me.drakeet.multitype.ItemViewBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day row above the sessions of one day, e.g. "12月14日".
 */
public class AuctionLiveHeaderBinder extends ItemViewBinder<AuctionLivePage.Header, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.layout_live_homepage_item_notice_date, parent, false));
    }

    /**
     * A new SimpleDateFormat is made on each bind using the default time zone, the same zone
     * AuctionLivePage used to find the day start. So a header for local midnight of 14 December
     * reads 12月14日.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull AuctionLivePage.Header header) {
        ((ViewHolder) holder).tvDate.setText(new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(header.getDate())));
    }

    /**
     * onBindViewHolder casts to this class, so it relies on the holder coming from this binder's
     * onCreateViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
