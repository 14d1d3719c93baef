/*
 * Drives the customization main screen: a horizontal category list, a header with the active
 * category's title and icon, and a tab strip over a ViewPager holding that category's tabs.
 * initViews asks the view model for categories, using the craftsman ID from the Intent. The
 * categoryResult observer then installs a list adapter, binds the initially selected category
 * through setupTabs and, after layout, animates its row with transformItem. Tapping another
 * category repeats transformItem and setupTabs for it. The scroll listener sizes the pager once,
 * stops outer scrolling at the title bar and fades the category list, and back asks for
 * confirmation before leaving.
 */
package cc.zenbefen.dongjia.custom.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.CustomCategory;
import cc.zenbefen.dongjia.custom.datamodel.CustomCategory.CategoryTab;
import cc.zenbefen.dongjia.custom.viewmodel.CustomizeViewModel;
import cc.zenbefen.dongjia.homepage.widget.JudgeNestedScrollView;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制主页面
 */
@Route(path = "dj://app/custom/mainpage")
public class CustomizeMainPageActivity extends BaseActivity {

    /**
     * Intent extra key for the craftsman ID; initArguments reads it with -1 as the default.
     */
    public static final String INTENT_KEY_UID = "craftsmanId";
    public static final String INTENT_KEY_LID = "liveId";
    private CustomizeViewModel viewModel;
    private JudgeNestedScrollView scrollView;

    private TabPagerAdapter pagerAdapter;
    /**
     * Starts empty and is replaced wholesale by each successful load; CategoryAdapter holds this
     * same list instance, so selection flags set through the adapter are visible here.
     */
    private List<CustomCategory> categories = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View titleLayout;
    private TextView titleText;
    private ImageView icon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Reused by the scroll listener for the list's alpha fade.
     */
    private final FloatEvaluator evaluator = new FloatEvaluator();
    private long liveId;
    private long craftsmanId;
    /**
     * Adapter position of the active category; transformItem animates this row and onItemClick
     * compares against it to ignore taps on the current row.
     */
    private int selectedIndex;

    private View guideView;

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CustomizeViewModel.class);
        // Only success results are handled; after a failed load the screen stays as it was.
        viewModel.categoryResult.observe(this, res -> {
            if (res.success) {
                categories = res.data;
                // Each load gets a fresh adapter bound to the new list.
                recyclerView.setAdapter(new CategoryAdapter(categories));
                // Shows the first category's header and tabs. selectInitialTab rebinds them if a
                // tab is marked elsewhere.
                if (!categories.isEmpty()) {
                    selectedIndex = 0;
                    setupTabs(0);
                }
                selectInitialTab();
                // Posted so it runs after the list has been laid out; before that
                // findViewByPosition finds no row and nothing would slide.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        transformItem(selectedIndex);
                    }
                });
            }
        });
    }


    /**
     * Scans every category's tabs. For each selected tab it finds, it records that category as
     * selectedIndex, stores the tab's ID under the tabid Intent extra and rebinds that category.
     * Example: if categories 0 and 2 each hold a selected tab, setupTabs runs for 0 and then for
     * 2, leaving selectedIndex at 2 and tabid set to the tab in category 2.
     */
    private void selectInitialTab() {
        for (int i = 0; i < categories.size(); i++) {
            List<CategoryTab> tabs = categories.get(i).getTabs();
            for (int j = 0; j < tabs.size(); j++) {
                if (tabs.get(j).isSelected()) {
                    selectedIndex = i;
                    getIntent().putExtra("tabid", tabs.get(j).getTabId());
                    setupTabs(i);
                    // This break leaves only the tab loop; the category loop keeps going.
                    break;
                }
            }
        }
    }

    /**
     * The selected row is looked up by adapter position; nothing slides if that row is not
     * attached.
     */
    public void transformItem(int position) {
        // Resets every attached row, whatever its position, before the selected one is animated.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View view = layoutManager.getChildAt(i);
            animateItemReset(view);
        }

        View selected = layoutManager.findViewByPosition(position);
        if (selected != null) {
            // Position 0 slides right and every other position slides left.
            animateItemSlide(selected, position == 0);
        }
    }

    // shrinks and fades the item while moving it back from its current offset to 0
    private void animateItemReset(View view) {
        float tranX = view.getTranslationX();
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(100);
        animator.addUpdateListener(animation -> updateItemResetAnimation(view, tranX, animation));
        animator.start();
    }

    /**
     * The animated value runs from 0 to 1, so scale goes from 1 to 0.8, alpha from 1 to 0.5, and
     * translation from the starting offset to 0. Example: at 0.5 with a start offset of 50, scale
     * is 0.9, alpha 0.75 and translation 25.
     */
    private static void updateItemResetAnimation(View view, float to, ValueAnimator animation) {
        final float scaleValue = 1.0f - (float) (animation.getAnimatedValue()) * 0.2f;
        final float alphaValue = 1.0f - (float) (animation.getAnimatedValue()) * 0.5f;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setAlpha(alphaValue);
        final float tranValue = to * (1.0f - (float) (animation.getAnimatedValue()));
        view.setTranslationX(tranValue);

    }

    // restores the selected item to full size and opacity while shifting it by 50px
    private void animateItemSlide(View view, boolean isStart) {
        final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(100);
        animator.addUpdateListener(animation -> updateItemSlideAnimation(view, isStart, animation));
        animator.start();
    }


    /**
     * The animator runs from 1 to 0, so scale grows from 0.8 to 1, alpha from 0.5 to 1, and
     * translation from 0 to +50 for the first row or -50 for the others. Example: at 0.5, scale is
     * 0.9, alpha 0.75 and translation 25 or -25.
     */
    private static void updateItemSlideAnimation(View view, boolean isStart, ValueAnimator animation) {
        final float scaleValue = 1.0f - (float) (animation.getAnimatedValue()) * 0.2f;
        final float alphaValue = 1.0f - (float) (animation.getAnimatedValue()) * 0.5f;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setAlpha(alphaValue);
        final float tranValue = (isStart ? 50 : -50) * (1.0f - (float) (animation.getAnimatedValue()));
        view.setTranslationX(tranValue);
    }

    /**
     * Updates the header title and icon for the category at this position; the icon URL is passed
     * through ImageUrlHelper.resolveUrl before loading.
     */
    private void bindCategory(int position) {
        CustomCategory category = categories.get(position);
        titleText.setText(category.getName());
        ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(category.getIcon())).into(icon);
    }

    /**
     * Each call builds a new TabPagerAdapter from the category's tabs and reattaches the tab
     * strip, then queues a page change for every tab flagged selected. If several tabs are
     * flagged, the last one queued is applied last.
     */
    private void setupTabs(int position) {

        bindCategory(position);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), categories.get(position).getTabs());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < categories.get(position).getTabs().size(); i++) {
            if (categories.get(position).getTabs().get(i).isSelected()) {
                scrollToTab(i);
            }
        }
    }

    private void scrollToTab(int position) {
        // Deferred with post so it runs after setupTabs has finished attaching the new adapter.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void initArguments(@Nullable Intent intent) {
        // Both IDs default to -1 when the extra is absent; craftsmanId is later passed to
        // loadCategories.
        this.liveId = intent.getLongExtra(INTENT_KEY_LID, -1);
        craftsmanId = getIntent().getLongExtra(INTENT_KEY_UID, -1);
    }

    @Override
    protected void initViews() {
        // The layout must be set before initViewRefs looks up its views.
        setContentView(R.layout.custom_activity_main_page);
        scrollView = findViewById(R.id.scrollview);
        setToolbarTitle("");
        initViewRefs();
        setFragmentBackPressEnable(false);
        // viewModel is assigned in bindData, which must therefore run before initViews; the result
        // comes back through the categoryResult observer.
        viewModel.loadCategories(craftsmanId);
    }

    @Override
    protected void initViewEvents() {

    }

    private void initViewRefs() {
        initRecyclerView();
        titleLayout = findViewById(R.id.layout_title_mode);
        titleText = findViewById(R.id.tv_mini_title);
        icon = findViewById(R.id.iv_mini_icon);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        guideView = findViewById(R.id.iv_guide);
        // Posted because view heights are 0 until the first layout pass.
        viewPager.post(() -> {
            adjustPagerHeight();
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The tag marks that showPager has already sized the pager, so the resize runs
                // only on the first scroll event.
                if (viewPager.getTag() == null) {
                    showPager();
                }
                if (scrollView instanceof JudgeNestedScrollView) {
                    // stop the outer scroll once the title bar reaches the top
                    if (scrollY >= titleLayout.getY()) {
                        scrollView.setNeedScroll(false);

                    } else {
                        scrollView.setNeedScroll(true);
                    }
                    // fade out the category list over 50dp of scrolling past it
                    if (scrollY > recyclerView.getY()) {
                        // Example: with 50dp equal to 150px and scrollY 75px past the list's top,
                        // distance is 1 - 75 / 150 = 0.5, and the evaluator maps that to alpha
                        // 0.5.
                        float distance = 1 - (scrollY - recyclerView.getY()) / DensityUtils.dp2px(50);
                        float alpha = evaluator.evaluate(distance, 0, 1);
                        recyclerView.setAlpha(alpha);
                    } else {
                        recyclerView.setAlpha(1);
                    }
                }
            }
        });

        guideView.setOnClickListener(this::onGuideClick);
    }

    private void adjustPagerHeight() {
        // The pager gets the scroll view's visible height minus the tab strip and the title bar,
        // so it fills the space beneath them.
        int height = scrollView.getHeight() - tabLayout.getHeight() - titleLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
    }

    private void onGuideClick(View v) {
        // Notifies VdsAgent of the click before routing to the URL from
        // AppConfig.getCustomGuideUrl.
        VdsAgent.lambdaOnClick(v);
        Router.getInstance().url(AppConfig.getCustomGuideUrl()).open(this);
    }

    private void showPager() {
        // Uses the same height as adjustPagerHeight, then tags the pager so the scroll listener
        // does not repeat the resize.
        int height = scrollView.getHeight() - tabLayout.getHeight() - titleLayout.getHeight();
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
        viewPager.setTag(true);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rl_custom_type_selector);
        // A horizontal, non-reversed manager; transformItem relies on it to reach the attached
        // rows and to find a row by position.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onBackPressedCompat() {
        // Back does not leave directly: the positive button calls onExitConfirmed, and the
        // negative button only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("\u63d0\u793a")
                .setMessage("\u5df2\u586b\u5199\u7684\u5185\u5bb9\u5c06\u4e0d\u4f1a\u4fdd\u7559\uff0c\n\u786e\u5b9a\u79bb\u5f00\u5417\uff1f")
                .setPositiveButton("\u786e\u5b9a", this::onExitConfirmed)
                .setNegativeButton("\u53d6\u6d88", null)
                .create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        VdsAgent.lambdaOnDialogClick(dialog, which);
        // Calls the base implementation and so skips this override's dialog, letting the normal
        // back handling run.
        super.onBackPressedCompat();
    }

    /**
     * Shows the categories as equal-width cards. As an inner class it reads and updates the
     * activity's selectedIndex and recyclerView directly.
     */
    class CategoryAdapter extends RecyclerView.Adapter  {
        private List<CustomCategory> categories;

        public CategoryAdapter(List<CustomCategory> categories) {
            this.categories = categories;
        }

        /**
         * Clears the flag on every category in the list, sets it on the given one, then redraws
         * all rows.
         */
        public void selectCategory(CustomCategory category) {
            for (CustomCategory c : categories) {
                c.setSelected(false);
            }
            category.setSelected(true);
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @NonNull
        public CategoryViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_category, parent, false));
        }

        public void bindItemHolder(@NonNull CategoryViewHolder holder, final int position) {
            CustomCategory entity = categories.get(position);
            ImageLoader.with(holder.icon.getContext()).asBitmap().placeholder(R.drawable.custom_ic_default).load(ImageUrlHelper.resolveUrl(entity.getIcon())).into(holder.icon);
            holder.title.setText(entity.getName());
            // The listener captures the position at bind time; onItemClick does nothing when that
            // position equals selectedIndex.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // two items share the visible width of the list
            int width = (recyclerView.getWidth() - recyclerView.getPaddingLeft() * 2) / 2;
            params.width = width;
            holder.itemView.setLayoutParams(params);
        }

        private void onItemClick(int position, View v) {
            VdsAgent.lambdaOnClick(v);
            // selectedIndex is updated first, so a repeat tap on the same row is ignored and
            // transformItem animates the new row.
            if (selectedIndex != position) {
                selectedIndex = position;
                transformItem(position);
                setupTabs(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder only returns CategoryViewHolder.
            bindItemHolder((CategoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        final class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_custom);
                title = itemView.findViewById(R.id.tv_custom);
            }
        }


    }
}
