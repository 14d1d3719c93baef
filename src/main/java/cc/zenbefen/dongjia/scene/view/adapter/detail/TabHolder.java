/*
 * Holds the tab container and clips the row so only its top corners are rounded with a 2dp radius.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;

public class TabHolder extends RecyclerView.ViewHolder {
    public ViewGroup tabLayout;

    public TabHolder(View itemView) {
        super(itemView);
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Extending the outline 2dp below the view pushes the bottom arcs out of sight,
                // leaving only the top two corners rounded.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + DensityUtils.dpToPx(2.0F), DensityUtils.dpToPx(2.0F));
            }
        });
        itemView.setClipToOutline(true);
        tabLayout = itemView.findViewById(R.id.tabLayout);
    }
}
