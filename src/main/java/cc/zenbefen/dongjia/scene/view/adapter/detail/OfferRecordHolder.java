/*
 * Holds the views of the offer-record card and clips the card to a rounded rectangle.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.DuanYaCountDownView;

//出价记录ViewHolder
public class OfferRecordHolder extends RecyclerView.ViewHolder {
    public View offerImage;
    public RecyclerView offerRecordList;
    public TextView offerCount;
    public TextView offerLabel;
    public TextView offerSubLabel;
    public DuanYaCountDownView countDownView;
    public View maskView;

    public OfferRecordHolder(@NonNull View itemView) {
        super(itemView);
        // The outline reads the view's current width and height each time it is queried, with a
        // 2dp radius converted to pixels by DensityUtils.
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(2.0F));
            }
        });
        // Without clipping to the outline, child views would still draw past the rounded corners.
        itemView.setClipToOutline(true);
        offerImage = itemView.findViewById(R.id.ivOfferRecord);
        offerRecordList = itemView.findViewById(R.id.rlOfferRecord);
        offerCount = itemView.findViewById(R.id.tvOfferRecordCount);
        offerLabel = itemView.findViewById(R.id.tvOfferRecordLabel);
        offerSubLabel = itemView.findViewById(R.id.tv_offer_record_sub_label);
        countDownView = itemView.findViewById(R.id.time_count_down_view);
        // OfferRecordAdapter shows or hides maskView based on how many records exist.
        maskView = itemView.findViewById(R.id.mask);
    }
}
