/*
 * Shows FineListResponse.Fine items as picture rows on top of BaseRecyclerAdapter's list and
 * tracks whether paging should go on. setData starts a fresh list and turns paging back on.
 * addData appends a further page and turns hasMore off when that page is null or empty, and the
 * caller checks hasMore before asking for more.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.network.response.FineListResponse;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 精选列表: one picture a row; a tap hands the row's position to the listener.
 */
public class FineListAdapter extends BaseRecyclerAdapter {

    private OnItemClickListener onItemClickListener;
    /**
     * False once a further page brought no items.
     */
    private boolean hasMore = true;

    public FineListAdapter(Context context, List<FineListResponse.Fine> fines) {
        super(context);
        // This goes through the override below, so hasMore is set to true here as well.
        setData(fines);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setData(List items) {
        hasMore = true;
        super.setData(items);
    }

    @Override
    public void addData(List items) {
        // Only a null or empty page ends paging; a short but non-empty page leaves hasMore true.
        if (items == null || items.isEmpty()) {
            hasMore = false;
        }
        // Called for an empty page too, so the list is still notified.
        super.addData(items);
    }

    @Override
    public FineListResponse.Fine getItem(int position) {
        // The cast assumes every item passed to setData or addData is a Fine; any other type fails
        // here.
        return (FineListResponse.Fine) super.getItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FineViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pgc, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FineViewHolder fineHolder = (FineViewHolder) holder;
        Glide.with(context).load(getItem(position).pic).into(fineHolder.image);
        fineHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position captured at bind stays correct because setData and addData both
                    // redraw every row.
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    static class FineViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        FineViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_pgc);
        }
    }
}
