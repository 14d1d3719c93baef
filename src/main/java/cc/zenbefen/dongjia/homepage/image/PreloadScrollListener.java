package cc.zenbefen.dongjia.homepage.image;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

/**
 * Drives a Glide ListPreloader from RecyclerView scrolling. ListPreloader is an
 * AbsListView.OnScrollListener, so ScrollListenerWrapper adapts the events for it.
 */
public final class PreloadScrollListener<T> extends RecyclerView.OnScrollListener {
    private final ScrollListenerWrapper delegate;

    /**
     * Constructor which uses a {@link RequestManager} obtained from the activity that is specified.
     *
     * @param activity The Activity which provides a {@link RequestManager}.
     * @param keyProvider The key provider to fetch the metadata for pre-caching.
     * @param dimensionProvider The dimension provider to fetch the dimensions for pre-caching.
     * @param maxPreload The maximum items to preload.
     * @see Glide#with(Activity)
     */
    public PreloadScrollListener(Activity activity, ListPreloader.PreloadModelProvider<T> keyProvider,
                                 ListPreloader.PreloadSizeProvider<T> dimensionProvider, int maxPreload) {
        // Every constructor funnels into the RequestManager one. Glide.with ties the preload
        // requests to the lifecycle of the given activity or fragment.
        this(Glide.with(activity), keyProvider, dimensionProvider, maxPreload);
    }

    /**
     * Constructor which uses a {@link RequestManager} obtained from the fragment activity that is
     * specified.
     *
     * @param activity The FragmentActivity which provides a {@link RequestManager}.
     * @param keyProvider The key provider to fetch the metadata for pre-caching.
     * @param dimensionProvider The dimension provider to fetch the dimensions for pre-caching.
     * @param maxPreload The maximum items to preload.
     * @see Glide#with(FragmentActivity)
     */
    public PreloadScrollListener(FragmentActivity activity, ListPreloader.PreloadModelProvider<T> keyProvider,
                                 ListPreloader.PreloadSizeProvider<T> dimensionProvider, int maxPreload) {
        this(Glide.with(activity), keyProvider, dimensionProvider, maxPreload);
    }

    /**
     * Constructor which uses a {@link RequestManager} obtained from the androidx fragment that
     * is specified.
     *
     * @param fragment The Fragment which provides a {@link RequestManager}.
     * @param keyProvider The key provider to fetch the metadata for pre-caching.
     * @param dimensionProvider The dimension provider to fetch the dimensions for pre-caching.
     * @param maxPreload The maximum items to preload.
     * @see Glide#with(Fragment)
     */
    public PreloadScrollListener(Fragment fragment, ListPreloader.PreloadModelProvider<T> keyProvider,
                                 ListPreloader.PreloadSizeProvider<T> dimensionProvider, int maxPreload) {
        this(Glide.with(fragment), keyProvider, dimensionProvider, maxPreload);
    }

    /**
     * Constructor which uses a {@link RequestManager} obtained from the android.app.Fragment that is
     * specified.
     *
     * @param fragment The Fragment which provides a {@link RequestManager}.
     * @param keyProvider The key provider to fetch the metadata for pre-caching.
     * @param dimensionProvider The dimension provider to fetch the dimensions for pre-caching.
     * @param maxPreload The maximum items to preload.
     * @see Glide#with(android.app.Fragment)
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public PreloadScrollListener(android.app.Fragment fragment, ListPreloader.PreloadModelProvider<T> keyProvider,
                                 ListPreloader.PreloadSizeProvider<T> dimensionProvider, int maxPreload) {
        this(Glide.with(fragment), keyProvider, dimensionProvider, maxPreload);
    }

    /**
     * Constructor which uses an explicit {@link RequestManager}.
     *
     * @param requestManager The RequestManager responsible for loading the resource to precache.
     * @param keyProvider The key provider to fetch the metadata for pre-caching.
     * @param dimensionProvider The dimension provider to fetch the dimensions for pre-caching.
     * @param maxPreload The maximum items to preload.
     */
    public PreloadScrollListener(RequestManager requestManager, ListPreloader.PreloadModelProvider<T> keyProvider,
                                 ListPreloader.PreloadSizeProvider<T> dimensionProvider, int maxPreload) {
        // maxPreload bounds how many items ahead are requested. The model and size providers
        // should be a matching pair, e.g. ItemPreloadProvider with ItemSizeProvider, so preloaded
        // images have the same size as the displayed requests and can be reused.
        ListPreloader<T> preloader =
                new ListPreloader<>(requestManager, keyProvider, dimensionProvider, maxPreload);
        delegate = new ScrollListenerWrapper(preloader);
    }

    /**
     * Only scroll offsets are forwarded, and scroll-state changes never reach the preloader.
     */
    @Override public void onScrolled(RecyclerView view, int dx, int dy) {
        delegate.onScrolled(view, dx, dy);
    }
}
