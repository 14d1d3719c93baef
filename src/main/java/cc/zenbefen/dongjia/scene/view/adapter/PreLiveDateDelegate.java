/*
 * Renders a date heading row in a pre-live notice list, showing each TextHolder's text in the
 * row's date view.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.TextHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PreLiveDateDelegate extends ViewHolderProvider<TextHolder, PreLiveDateDelegate.DateViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        // The layout is inflated through the base provider's helper, and the row is bound later by
        // onBindViewHolder.
        View itemView = inflateItemView(container, R.layout.scene_item_pre_live_notice_date);
        return new DateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, @NonNull TextHolder date) {
        holder.dateText.setText(date.getText());
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text on a recycled view.
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }
}
