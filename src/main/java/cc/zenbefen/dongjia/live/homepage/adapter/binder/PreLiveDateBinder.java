/*
 * MultiType binder for PreLiveDate rows: it inflates the date layout once per holder and writes
 * the item's date into the cached tv_date view on each bind, so binds skip findViewById.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveDate;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The date header of the trailer list.
 */
public class PreLiveDateBinder extends ItemViewBinder<PreLiveDate, PreLiveDateBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.scene_item_pre_live_notice_date, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PreLiveDate item) {
        // Rebinding a recycled holder overwrites the text, so no old date stays behind.
        holder.dateText.setText(item.getDate());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;

        ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }
}
