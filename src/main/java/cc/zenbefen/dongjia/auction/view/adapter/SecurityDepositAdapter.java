/*
 * Shows a vertical list of deposit records, each row holding an icon, a title and a nested list of
 * that record's detail entries. setItems copies the records into the adapter's own list and
 * refreshes. onCreateViewHolder inflates a row and builds a DepositViewHolder, whose constructor
 * gives the row its own SecurityDepositItemAdapter. onBindViewHolder passes the record to
 * bindItem, which pushes the details into that inner adapter.
 */
package cc.zenbefen.dongjia.auction.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.auction.data.model.DepositRecord;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SecurityDepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DepositRecord> items = new ArrayList<>();

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is stored before the holder is built because the DepositViewHolder constructor
        // reads it to create the inner LinearLayoutManager.
        context = parent.getContext();
        ViewGroup itemViewGroup = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.item_security_deposit, parent, false);
        return new DepositViewHolder(itemViewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DepositRecord item = items.get(position);
        if (holder instanceof DepositViewHolder) {
            ((DepositViewHolder) holder).bindItem(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied in, so
     * later changes to the caller's list are not seen until setItems is called again.
     */
    public void setItems(List<DepositRecord> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public class DepositViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_icon)
        ImageLoaderView ivIcon;

        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;

        private SecurityDepositItemAdapter itemAdapter;

        public DepositViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // Each holder creates one inner adapter and keeps it across rebinds; bindItem only
            // swaps its items.
            itemAdapter = new SecurityDepositItemAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(itemAdapter);
        }

        public void bindItem(int position, DepositRecord item) {
            ivIcon.setImageUrl(ImageUrlUtils2.getFullUrl(item.getIcon()));
            tvTitle.setText(item.getTitle());
            // A record whose details are null leaves the inner list showing the record this holder
            // last showed, since setItems skips null.
            itemAdapter.setItems(item.getDetails());
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Clicks are only reported to VdsAgent; the row has no other click action.
            VdsAgent.onClick(this, v);
        }
    }
}
