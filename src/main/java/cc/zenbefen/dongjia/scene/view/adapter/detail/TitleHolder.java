/*
 * Holds a single title text view and clips the row so its top corners are rounded with an 8dp
 * radius while the bottom stays square.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;

public class TitleHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TitleHolder(View itemView) {
        super(itemView);
        final int radius = DensityUtils.dpToPx(8.0F);
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline reaches radius pixels below the view, so the bottom curves fall
                // outside the clip; radius is computed once per holder and captured by the
                // provider.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
            }
        });
        itemView.setClipToOutline(true);
        title = itemView.findViewById(R.id.tvTitle);
    }
}
