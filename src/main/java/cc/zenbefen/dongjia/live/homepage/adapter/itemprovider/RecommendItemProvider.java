/*
 * Shows the recommend section as a banner carousel with one indicator dot per banner. bindItem
 * hides the row when there are no banners. Otherwise it rebuilds the dots, fills the first one and
 * gives the ViewPager a fresh BannerPagerAdapter carrying the current click listener. The
 * page-change listener added once in the holder constructor then moves the filled dot, using the
 * page position modulo the number of dots. bindItem always leaves at least one dot for non-empty
 * data, which keeps that modulo from dividing by zero.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.adapter.BannerPagerAdapter;
import cc.zenbefen.dongjia.live.homepage.model.RecommendModel;

import java.util.List;

public class RecommendItemProvider extends SectionAdapter {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((RecommendItemProvider.RecommendItemViewHolder) holder, (RecommendModel) item);
    }


    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected RecommendItemProvider.RecommendItemViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.layout_live_homepage_item_recommend, parent, false);
        return new RecommendItemProvider.RecommendItemViewHolder(itemView);
    }

    protected void bindItem(@NonNull RecommendItemProvider.RecommendItemViewHolder holder, @NonNull RecommendModel item) {

        // Dots are inflated with the pager's context.
        Context context = holder.mViewPager.getContext();

        List<RecommendModel.RecommendBanner> list = item.getBanners();
        // INVISIBLE keeps the row's height, so the list does not jump when there are no banners.
        if (StringUtils.isEmptyList(list)) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Must be restored, because this holder may have been hidden by an earlier bind with no
        // banners.
        holder.itemView.setVisibility(View.VISIBLE);
        //设置指示点
        if (holder.mLL_points.getChildCount() > 0) {
            holder.mLL_points.removeAllViews();
        }
        if (list.size() == 1) {
            // A single banner still gets one dot but hides the container. onPageSelected can then
            // compute position % 1 = 0 instead of dividing by zero.
            holder.mLL_points.setVisibility(View.INVISIBLE);
            LayoutInflater.from(context).inflate(R.layout.layout_live_homepage_banner_point, holder.mLL_points, true);
        } else {
            holder.mLL_points.setVisibility(View.VISIBLE);
            // For example, 3 banners inflate 3 dots into mLL_points.
            for (int i = 0; i < list.size(); i++) {
                LayoutInflater.from(context).inflate(R.layout.layout_live_homepage_banner_point, holder.mLL_points, true);
            }
        }
        if (holder.mLL_points.getChildCount() > 0) {
            // Only the first dot is set to the filled shape. The others keep whatever background
            // the dot layout gives them until a page is selected.
            holder.mLL_points.getChildAt(0).setBackgroundResource(R.drawable.shape_live_banner_point);
        }

        // A new adapter is built per bind and takes the listener held at this moment.
        BannerPagerAdapter adapter = new BannerPagerAdapter(list);
        adapter.setOnBannerClickListener(listener);
        holder.mViewPager.setAdapter(adapter);
    }


    /**
     * Package-private and possibly null. It is handed to each new BannerPagerAdapter in bindItem.
     */
    BannerPagerAdapter.OnBannerClickListener listener;

    public void setListener(BannerPagerAdapter.OnBannerClickListener listener) {
        this.listener = listener;
    }

    public RecommendItemProvider(BannerPagerAdapter.OnBannerClickListener listener) {
        this.listener = listener;
    }

    static class RecommendItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewPager)
        ViewPager mViewPager;
        @Bind(R.id.ll_points)
        LinearLayout mLL_points;

        RecommendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registered once per holder. It reads mLL_points at selection time, so it follows the
            // dots rebuilt by later binds.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Maps any page position onto a dot. With 3 dots, position 4 gives dot 1.
                    int i = position % mLL_points.getChildCount();
                    // The selected dot gets the filled point shape and every other dot the ring
                    // shape, so exactly one dot is filled.
                    for (int n = 0; n < mLL_points.getChildCount(); n++) {
                        if (n == i) {
                            mLL_points.getChildAt(n).setBackgroundResource(R.drawable.shape_live_banner_point);
                        } else {
                            mLL_points.getChildAt(n).setBackgroundResource(R.drawable.shape_live_banner_ring);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

    }
}
