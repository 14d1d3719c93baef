/*
 * Holds the title row views and clips the row to a rounded outline whose top edge sits 2dp above
 * the view, so only the bottom corners appear rounded.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;

public class RulesHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up by id once in the constructor; findViewById leaves a field null if the layout
     * lacks that id.
     */
    public TextView auctionTitle;
    public View rulesLayout;
    public RecyclerView rulesList;
    public TextView evaluateText;
    public View arrowView;

    public RulesHolder(View itemView) {
        super(itemView);
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Starting the top at minus the radius pushes the top arcs outside the view, so
                // only the bottom corners curve with the 2dp radius.
                outline.setRoundRect(0, -DensityUtils.dpToPx(2.0F), view.getWidth(), view.getHeight(), DensityUtils.dpToPx(2.0F));
            }
        });
        itemView.setClipToOutline(true);
        auctionTitle = itemView.findViewById(R.id.tvAuctionTitle);
        rulesLayout = itemView.findViewById(R.id.layoutRules);
        rulesList = itemView.findViewById(R.id.rlRules);
        evaluateText = itemView.findViewById(R.id.tv_evaluate);
        arrowView = itemView.findViewById(R.id.ivArrowRule);
    }
}
