/*
 * Builds one full-size ImageLoaderView per banner when the pager asks for a page and removes it
 * when the page is dropped; that view is also the page's key object. Each view loads the banner
 * cover through an ImageRequest with the default drawable as placeholder and error image. Taps go
 * to the optional OnBannerClickListener, and RecommendAdapter is a ready listener that opens the
 * banner's link.
 */
package cc.zenbefen.dongjia.live.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.imageloader.ImageRequest;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.live.homepage.model.RecommendModel;

import java.util.List;

/**
 * Pages of the live home's recommended banners, one picture each. A tap goes to the listener.
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Kept by reference, not copied; a null list gives zero pages.
     */
    private List<RecommendModel.RecommendBanner> banners;
    private OnBannerClickListener listener;

    public BannerPagerAdapter(List<RecommendModel.RecommendBanner> banners) {
        this.banners = banners;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The pager asks only for positions below getCount, so a null list never reaches this
        // line.
        final RecommendModel.RecommendBanner banner = banners.get(position);
        ImageLoaderView imageView = new ImageLoaderView(container.getContext());
        ImageRequest request = ImageRequest.newBuilder()
                .url(ImageUrlUtils2.getFullUrl(banner.getCover())).placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).centerCrop().build();
        imageView.setImageWithConfig(request);
        // The listener field is read at tap time, so a listener set after the page was built still
        // receives taps; while it is null a tap does nothing.
        imageView.setOnClickListener(v -> {
            if (listener != null) listener.onBannerClick(v, position, banner);
        });
        // The view fills the pager in both directions before it is handed back as the key.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageLoaderView returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position, RecommendModel.RecommendBanner banner);
    }

    /**
     * Opens the page a banner links to.
     */
    public static class RecommendAdapter implements OnBannerClickListener {
        @Override
        public void onBannerClick(View view, int position, RecommendModel.RecommendBanner banner) {
            // The banner's type and link go to WebLauncher, which chooses how the link opens.
            new WebLauncher(view.getContext()).launch(banner.getType(), banner.getLink());
        }
    }
}
