/*
 * Shows a section title row whose text comes from a Label. The holder sets a rounded outline on
 * its view once and clips the view to it.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.Label;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class TitleAdapter extends SectionAdapter<Label, TitleAdapter.TitleHolder> {
    @NonNull
    @Override
    protected TitleHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_detail_title, parent, false);
        return new TitleHolder(view);
    }

    @Override
    protected void bindItem(@NonNull TitleHolder holder, Label item) {
        holder.titleView.setText(item.getText());
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public TitleHolder(@NonNull View view) {
            super(view);
            // Clipping to the outline trims the view's drawing to the outline shape, not only its
            // shadow. The rounded rectangle starts 2 dp above the view, the same as its 2 dp
            // radius, so the top curves fall outside the view and only the bottom corners show as
            // rounded.
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Only the top corners are rounded: the rect starts above the view's top edge
                    outline.setRoundRect(0, -DensityUtils.dp(2.0F), view.getWidth(), view.getHeight(), DensityUtils.dp(2.0F));
                }
            });

            this.titleView = view.findViewById(R.id.tv_title);
        }
    }
}
