package cc.zenbefen.dongjia.homepage.config;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.homepage.datamodel.bean.ToolbarStyleWrapper;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import com.google.android.material.tabs.TabLayout;

/**
 * The top bar look shared by the home's tab pages: its background and its style. Pages observe
 * both; until a style is set they keep their own.
 */
public class HomePageConfig {

    private static final HomePageConfig INSTANCE = new HomePageConfig();

    public final MutableLiveData<Drawable> topBackground = new MutableLiveData<>();
    public final MutableLiveData<ToolbarStyleWrapper> homeInfo = new MutableLiveData<>();

    /**
     * Older home title bar: its icons (shown over an expanded page, and the fallbacks otherwise),
     * its colours and the background behind it, as the operators set them.
     */
    public final MutableLiveData<String> leftIconUrl = new MutableLiveData<>();
    public final MutableLiveData<String> leftIconFallbackUrl = new MutableLiveData<>();
    public final MutableLiveData<String> rightIconUrl = new MutableLiveData<>();
    public final MutableLiveData<String> rightIconFallbackUrl = new MutableLiveData<>();
    public final MutableLiveData<cc.zenbefen.dongjia.homepage.datamodel.style.ToolbarStyleWrapper> toolbarStyle = new MutableLiveData<>();
    public final MutableLiveData<Drawable> backgroundDrawable = new MutableLiveData<>();
    public final MutableLiveData<cc.zenbefen.dongjia.homepage.datamodel.style.SearchBarStyle> searchBarStyle = new MutableLiveData<>();
    public final MutableLiveData<cc.zenbefen.dongjia.homepage.datamodel.style.BadgeStyle> badgeStyle = new MutableLiveData<>();

    public static HomePageConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Tab text colours (normal, selected), the tab strip background (null keeps it) and the
     * indicator colour, as "#RRGGBB".
     */
    public static void styleTabs(TabLayout tabLayout, ToolbarStyleWrapper style, String normalColor,
                                 String selectedColor, String backgroundColor, String indicatorColor) {
        tabLayout.setTabTextColors(Color.parseColor(normalColor), Color.parseColor(selectedColor));
        if (backgroundColor != null) {
            tabLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        if (indicatorColor != null) {
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(indicatorColor));
        }
    }

    public static void loadSearchIcon(ImageView imageView, String iconUrl) {
        ImageLoader.with(imageView)
                .load(ImageUrlUtils.resolve(iconUrl))
                .into(imageView);
    }
}
