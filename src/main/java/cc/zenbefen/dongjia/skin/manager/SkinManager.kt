/*
 * Keeps one app-wide set of skin values as LiveData that views observe, and fills them in from a
 * skin fetched through SkinRepository. `requestSkin` or `previewSkin` fetch a skin, and a
 * successful result goes through `updateSkin` into `updateAppSkin`. That method writes simple
 * values at once and starts one coroutine on the main dispatcher that builds the toolbar, bottom
 * bar and homepage drawables one section after another. Each builder wraps its work in
 * `coroutineScope`, so it returns only after the LiveData it fills has been set. The public
 * suspend builders at the end return or fill their own LiveData and do not touch the shared
 * bottom-bar fields.
 */
package cc.zenbefen.dongjia.skin.manager

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.skin.datamodel.AppSkinBean
import cc.zenbefen.dongjia.skin.datamodel.BadgeBean
import cc.zenbefen.dongjia.skin.datamodel.BottomNavigationBackgroundBean
import cc.zenbefen.dongjia.skin.datamodel.BottomNavigationBarBean
import cc.zenbefen.dongjia.skin.datamodel.BottomNavigationIconBean
import cc.zenbefen.dongjia.skin.datamodel.HomePageBean
import cc.zenbefen.dongjia.skin.datamodel.HomepageTabLayoutSkinBean
import cc.zenbefen.dongjia.skin.datamodel.SearchBarBean
import cc.zenbefen.dongjia.skin.datamodel.SkinBean
import cc.zenbefen.dongjia.skin.datamodel.TabBean
import cc.zenbefen.dongjia.skin.datamodel.ToolBarBean
import cc.zenbefen.dongjia.skin.repository.SkinRepository
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SkinManager private constructor() {

    companion object {
        @JvmStatic
        val instance: SkinManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SkinManager() }
    }

    private val job = Job()
    /**
     * No dispatcher is set here, so each launch on this scope picks its own dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(job)
    private val repository: SkinRepository = SkinRepository.newInstance(CompositeDisposable())

    val statusBarIsLightLiveData = MutableLiveData<Boolean>()
    internal val toolbarBackgroundDrawableLiveData = MutableLiveData<Drawable?>()
    /**
     * Returns the same object as the internal field, so a value written to either one reaches
     * observers of both.
     */
    val toolbarBackgroundLiveData: MutableLiveData<Drawable?>
        get() = toolbarBackgroundDrawableLiveData

    //底部tab
    val bottomBackgroundLiveData = MutableLiveData<Drawable?>()
    val bottomAuctionIconLiveData = MutableLiveData<Drawable?>()
    val bottomHomeIconLiveData = MutableLiveData<Drawable?>()
    val bottomMessageIconLiveData = MutableLiveData<Drawable?>()
    val bottomMineIconLiveData = MutableLiveData<Drawable?>()
    val bottomSheQuIconLiveData = MutableLiveData<Drawable?>()
    val bottomTextLiveData = MutableLiveData<ColorStateList?>()
    val bottomBadgeLiveData = MutableLiveData<BadgeBean?>()

    private val _homeCategoryCollapsedIconLiveData = MutableLiveData<Drawable>()
    val homeCategoryCollapsedIconIconLiveData: LiveData<Drawable>
        get() = _homeCategoryCollapsedIconLiveData
    private val _homeCategoryDefaultIconLiveData = MutableLiveData<Drawable>()
    val homeCategoryDefaultIconLiveData: LiveData<Drawable>
        get() = _homeCategoryDefaultIconLiveData
    private val _homeCubeBackgroundLiveData = MutableLiveData<Drawable>()
    val homeCubeBackgroundLiveData: LiveData<Drawable>
        get() = _homeCubeBackgroundLiveData
    private val _homeShopCartCollapsedIconLiveData = MutableLiveData<Drawable>()
    val homeShopCartCollapsedIconLiveData: LiveData<Drawable>
        get() = _homeShopCartCollapsedIconLiveData
    private val _homeShopCartDefaultIconLiveData = MutableLiveData<Drawable>()
    val homeShopCartDefaultIconLiveData: LiveData<Drawable>
        get() = _homeShopCartDefaultIconLiveData
    private val _homeTabLayoutBackgroundLiveData = MutableLiveData<Drawable>()
    val homeTabLayoutBackgroundLiveData: MutableLiveData<Drawable>
        get() = _homeTabLayoutBackgroundLiveData
    private val _homeTabLayoutTextColorLiveData = MutableLiveData<ColorStateList>()
    val homeTabLayoutTextColorLiveData: MutableLiveData<ColorStateList>
        get() = _homeTabLayoutTextColorLiveData
    val homeSearchBarLiveData = MutableLiveData<SearchBarBean>()
    val homeBadgeLiveData = MutableLiveData<BadgeBean>()
    private val _homeToolbarTabLiveData = MutableLiveData<TabBean>()
    val homeToolbarTabLiveData: MutableLiveData<TabBean>
        get() = _homeToolbarTabLiveData

    private val homepageDefaultIconLiveData = MutableLiveData<Drawable>()

    private val homepageSelectedIconLiveData = MutableLiveData<Drawable>()

    private val homepagePressedIconLiveData = MutableLiveData<Drawable>()

    private val homepageDisabledIconLiveData = MutableLiveData<Drawable>()

    private fun updateSkin(skin: SkinBean) {
        // A skin with no app section changes nothing, and all earlier values stay in place.
        skin.appSkin?.let(this::updateAppSkin)
    }

    private fun updateAppSkin(appSkin: AppSkinBean) {
        // A missing status bar or bottom bar sets these three values to null, which clears what an
        // earlier skin set. Missing tab, badge or search bar data leaves the old value in place
        // instead.
        statusBarIsLightLiveData.value = appSkin.statusBar?.isLight
        bottomTextLiveData.value = SkinResourceGenerator.generateTextColorStateList(appSkin.bottomBar?.textColor)
        bottomBadgeLiveData.value = appSkin.bottomBar?.badge
        // 在主线程依次生成工具栏、底部导航和首页的drawable
        scope.launch(context = Dispatchers.Main) {
            generateToolbarBackground(appSkin.toolBar, toolbarBackgroundDrawableLiveData)
            appSkin.bottomBar?.let { generateBottomNavigationBar(it) }
            appSkin.homePage?.let { generateHomepageIcon(it) }
        }
        // This runs without waiting for the coroutine launched above, so the search bar and badge
        // do not depend on any drawable being built first.
        updateHomepageSkin(appSkin.homePage)
        appSkin.tab?.let { _homeToolbarTabLiveData.value = it }
    }

    /**
     * 生成底部导航皮肤相关内容
     */
    private suspend fun generateBottomNavigationBar(bottomBar: BottomNavigationBarBean) {
        // Each call suspends until its own drawable is set, so the six bottom-bar slots are filled
        // one after another in this order.
        generateBottomNavigationIcon(bottomBar.backgroundIcon, bottomBackgroundLiveData)
        generateBottomNavigationIcon(bottomBar.auctionIcon, bottomAuctionIconLiveData)
        generateBottomNavigationIcon(bottomBar.homeIcon, bottomHomeIconLiveData)
        generateBottomNavigationIcon(bottomBar.messageIcon, bottomMessageIconLiveData)
        generateBottomNavigationIcon(bottomBar.mineIcon, bottomMineIconLiveData)
        generateBottomNavigationBackground(bottomBar.sheQuBackground, bottomSheQuIconLiveData)
    }

    /**
     * 生成底部导航图标drawable
     */
    private suspend fun generateBottomNavigationIcon(icon: BottomNavigationIconBean?,
                                                     liveData: MutableLiveData<Drawable?>): Job = coroutineScope {
        launch {
            liveData.value = SkinResourceGenerator.generateIconDrawable(icon)
        }
    }

    /**
     * 生成底部背景drawable
     */
    private suspend fun generateBottomNavigationBackground(background: BottomNavigationBackgroundBean?,
                                                           liveData: MutableLiveData<Drawable?>): Job = coroutineScope {
        launch {
            liveData.value = SkinResourceGenerator.generateBackgroundDrawable(background)
        }
    }

    /**
     * 生成首页图标drawable
     */
    private suspend fun generateHomepageIcon(homepage: HomePageBean): Job? = coroutineScope {
        launch {
            // These five assignments run in order inside one child coroutine.
            _homeCategoryCollapsedIconLiveData.value = SkinResourceGenerator.generateIconDrawable(homepage.categoryCollapsedIcon)
            _homeCategoryDefaultIconLiveData.value = SkinResourceGenerator.generateIconDrawable(homepage.categoryDefaultIcon)
            _homeShopCartCollapsedIconLiveData.value = SkinResourceGenerator.generateIconDrawable(homepage.shopCartCollapsedIcon)
            _homeShopCartDefaultIconLiveData.value = SkinResourceGenerator.generateIconDrawable(homepage.shopCartDefaultIcon)
            _homeCubeBackgroundLiveData.value = SkinResourceGenerator.generateBackgroundDrawable(homepage.cubeBackground)
        }
        // This can run alongside the icon coroutine above, because `launch` does not wait for its
        // body to finish. Its result is the value of the whole scope, so the method returns the
        // tab-layout Job, or null when the homepage has no tab-layout background color.
        homepage.tabLayout?.backgroundColor?.let { updateHomepageTabLayoutBackgroundSkin(it) }
    }

    /**
     * This is internal and takes its target LiveData as a parameter, so callers in the module can
     * build a toolbar drawable into a LiveData of their own.
     */
    internal suspend fun generateToolbarBackground(toolbar: ToolBarBean?,
                                                  liveData: MutableLiveData<Drawable?>): Job = coroutineScope {
        launch {
            liveData.value = SkinResourceGenerator.generateToolbarDrawable(toolbar)
        }
    }

    private suspend fun updateHomepageTabLayoutBackgroundSkin(backgroundColor: HomepageTabLayoutSkinBean.BackgroundColor): Job = coroutineScope {
        launch {
            // The background and the text colors come from the same `BackgroundColor` bean and are
            // set together, so the tab layout does not show a new background with old text colors.
            _homeTabLayoutBackgroundLiveData.value = SkinResourceGenerator.generateTabLayoutBackground(backgroundColor)
            _homeTabLayoutTextColorLiveData.value = SkinResourceGenerator.generateTextColorStateList(backgroundColor.textColor)
        }
    }

    private fun updateHomepageSkin(homepage: HomePageBean?) {
        homepage?.apply {
            // Each field is written only when present, so a skin without a badge or search bar
            // keeps the previous one.
            badge?.let { homeBadgeLiveData.value = it }
            searchBar?.let { homeSearchBarLiveData.value = it }
        }
    }

    /**
     * 皮肤分段为空时不做任何更新
     */
    @JvmName("generateBottomNavigationBarOrSkip")
    internal suspend fun generateBottomNavigationBar(bottomBar: BottomNavigationBarBean?) {
        bottomBar?.let { generateBottomNavigationBar(it) }
    }

    @JvmName("generateHomepageIconOrSkip")
    internal suspend fun generateHomepageIcon(homepage: HomePageBean?): Job? {
        // Returns null when there is no homepage, and otherwise the tab-layout Job described
        // above, which may itself be null.
        return homepage?.let { generateHomepageIcon(it) }
    }

    @JvmName("updateHomepageTabLayoutBackgroundSkinOrSkip")
    internal suspend fun updateHomepageTabLayoutBackgroundSkin(backgroundColor: HomepageTabLayoutSkinBean.BackgroundColor?): Job? {
        return backgroundColor?.let { updateHomepageTabLayoutBackgroundSkin(it) }
    }

    /**
     * 获取皮肤
     */
    fun requestSkin() {
        // When `success` is false nothing is updated. When it is true, `data` is cast to SkinBean,
        // and the cast throws if `data` holds any other type.
        repository.getSkin {
            if (it.success) {
                updateSkin(it.data as SkinBean)
            }
        }
    }

    /**
     * 获取预览皮肤
     *
     * @param id 预览皮肤ID
     */
    fun previewSkin(id: String) {
        // Applies the preview the same way as a normal skin, so it replaces the shared values
        // until another skin is applied.
        repository.getSkinPreview(id) {
            if (it.success) {
                updateSkin(it.data as SkinBean)
            }
        }
    }

    /**
     * Unlike the private overload, this creates and returns a new LiveData. `coroutineScope` waits
     * for the child, so any value is already set when the method returns.
     */
    suspend fun generateBottomNavigationBackground(bean: BottomNavigationBackgroundBean?): MutableLiveData<Drawable> {

        val liveData = MutableLiveData<Drawable>()

        coroutineScope {
            launch {

                val imageUrl = bean?.imageUrl

                val gradientColorStartColor = bean?.gradientColor?.startColor

                val gradientColorEndColor = bean?.gradientColor?.endColor

                val color = bean?.color

                var target: Drawable? = null

                // An image wins over a gradient, a gradient over a plain color
                if (imageUrl.isNullOrEmpty()) {

                    // A gradient needs both colors. For example, a start color with an empty end
                    // color falls through to the plain color, and if that is empty too, `target`
                    // stays null.
                    if (gradientColorStartColor.isNullOrEmpty() || gradientColorEndColor.isNullOrEmpty()) {

                        if (!color.isNullOrEmpty()) {
                            target = SkinResourceGenerator.createColorDrawable(color)
                        }
                    } else {

                        target = SkinResourceGenerator.createGradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            gradientColorStartColor, gradientColorEndColor
                        )

                    }

                } else {

                    target = SkinResourceGenerator.downloadAsDrawable(imageUrl)

                }

                // Null is written as well, so a bean with no usable field, or a null bean, gives
                // the LiveData an explicit null value.
                liveData.value = target

            }
        }

        return liveData
    }

    suspend fun generateBottomNavigationIcon(bean: BottomNavigationIconBean?): MutableLiveData<Drawable> {

        val liveData = MutableLiveData<Drawable>()

        coroutineScope {
            launch {

                val defaultIconUrl = bean?.defaultIconUrl

                val selectedIconUrl = bean?.selectedIconUrl

                // If either URL is null or empty, the returned LiveData is never given a value, so
                // its observers are not called.
                if (defaultIconUrl.isNullOrEmpty() || selectedIconUrl.isNullOrEmpty()) return@launch

                // The default and selected URLs are passed in this order to build one drawable
                // that changes with the view state.
                val stateDrawable = SkinResourceGenerator.generateStateListDrawable(defaultIconUrl, selectedIconUrl)

                liveData.value = stateDrawable

            }
        }

        return liveData
    }

    suspend fun generateHomepageIcon(
        defaultIconUrl: String?,
        selectedIconUrl: String?,
        pressedIconUrl: String?,
        disabledIconUrl: String?
    ) {
        // Each non-null URL gets its own child coroutine, so up to four downloads can run at once.
        // The scope returns only after all of them finish. An empty string is not skipped here,
        // because only null is checked.
        coroutineScope {

            defaultIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    // Each state writes to its own private LiveData, so a slow download for one
                    // state never overwrites another.
                    homepageDefaultIconLiveData.value = drawable
                }
            }

            selectedIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    homepageSelectedIconLiveData.value = drawable
                }
            }

            pressedIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    homepagePressedIconLiveData.value = drawable
                }
            }

            disabledIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    homepageDisabledIconLiveData.value = drawable
                }
            }

        }
    }
}
