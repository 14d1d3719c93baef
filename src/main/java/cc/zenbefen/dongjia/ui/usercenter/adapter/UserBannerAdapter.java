/*
 * Feeds a RecyclerView with one full-page ImageView per banner bean, loaded with Glide from the
 * bean's picture path. setData replaces the whole list and redraws. onBindViewHolder reads the
 * bean by position, so the list must hold a bean for every position the view asks for.
 */
package cc.zenbefen.dongjia.ui.usercenter.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.data.network.bean.user.UserBannerBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The craftsman banners of the space, one picture a page; a tap opens the banner's target.
 */
public class UserBannerAdapter extends RecyclerView.Adapter<UserBannerAdapter.BannerHolder> {

    private final List<UserBannerBean> banners = new ArrayList<>();

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show; a null list throws at addAll.
     */
    public void setData(List<UserBannerBean> list) {
        banners.clear();
        banners.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Once the parent is laid out, each page is exactly one parent width wide. Before layout
        // the width is 0, and MATCH_PARENT is used instead.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        final UserBannerBean banner = banners.get(position);
        Glide.with(holder.imageView).load(ImageUrlUtils.getFullUrl(banner.getPic())).into(holder.imageView);
        // The listener captures the banner from this bind, so a recycled holder opens the target
        // of whichever bean it was last bound to.
        holder.imageView.setOnClickListener(v -> ActivityLauncher.launch(v.getContext(), banner.getAddrType(), banner.getAddr()));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
