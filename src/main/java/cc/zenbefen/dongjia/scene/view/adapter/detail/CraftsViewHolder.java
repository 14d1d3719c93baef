/*
 * Holds the views of a crafts card (title, follow button, cover image and username) as public
 * fields for the binding code to fill, and gives the card a rounded outline.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;

public class CraftsViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView followButton;
    public ImageView coverImage;
    public TextView usernameView;

    public CraftsViewHolder(@NonNull View itemView) {
        super(itemView);

        // The outline is rebuilt from the view's current size. It clips content only if
        // setClipToOutline(true) is applied to the view.
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dpToPx(2));
            }
        });

        titleView = itemView.findViewById(R.id.tvCraftsTitle);
        followButton = itemView.findViewById(R.id.btnFollow);
        coverImage = itemView.findViewById(R.id.ivCraftsCover);
        usernameView = itemView.findViewById(R.id.tvCraftsUsername);
    }
}
