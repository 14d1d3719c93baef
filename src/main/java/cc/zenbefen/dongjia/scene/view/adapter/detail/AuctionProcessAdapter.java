/*
 * Shows an auction-process image as a row as wide as the screen, with a height that keeps the
 * image's aspect ratio. The image's width, height and URL come from the item's fragment through
 * trackClickBid(). The row is hidden when either dimension is not positive. Each holder clips its
 * row to a rounded outline set once at creation.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class AuctionProcessAdapter extends ViewHolderProvider<AuctionFragment.AuctionListItem, AuctionProcessAdapter.AuctionProcessViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new AuctionProcessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_fragment_auction_process, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionProcessViewHolder viewHolder, AuctionFragment.AuctionListItem data) {
        // Both dimensions must be positive; this keeps a zero width out of the ratio division
        // below.
        if (data.fragment.trackClickBid().getWidth() > 0 && data.fragment.trackClickBid().getHeight() > 0) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            int width = ScreenUtil.getScreenWidth();
            // The screen width is scaled by height/width in float, then truncated. For example, a
            // 750x1500 image on a 1080px-wide screen gives 1080 * 2.0 = 2160.
            int height = (int) (width * (data.fragment.trackClickBid().getHeight() * 1.0f / data.fragment.trackClickBid().getWidth()));

            ViewGroup.LayoutParams layoutParams = viewHolder.processImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            viewHolder.processImage.setLayoutParams(layoutParams);
            // The view is sized before loading, and fitCenter then scales the image to fit inside
            // those bounds.
            ImageLoader.with((View) viewHolder.processImage)
                    .load(data.fragment.trackClickBid().getUrl())
                    .fitCenter()
                    .into(viewHolder.processImage);
        } else {
            // GONE keeps the row in the list but gives it no space.
            viewHolder.itemView.setVisibility(View.GONE);
        }

    }

    class AuctionProcessViewHolder extends RecyclerView.ViewHolder {

        private ImageView processImage;

        public AuctionProcessViewHolder(@NonNull View itemView) {
            super(itemView);
            // The outline reads the view's current size whenever it is rebuilt, so the rounded
            // clip follows size changes. setClipToOutline then keeps the content inside it.
            itemView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dpToPx(2f));
                }
            });

            itemView.setClipToOutline(true);
            processImage = itemView.findViewById(R.id.iv_auction_process);
        }

    }
}
