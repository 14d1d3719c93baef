/*
 * Shows the first publish step as two tabs, a new-category picker and a template list, in a
 * ViewPager tied to a TabLayout. The fragment keeps its root view after its first inflation. When
 * it comes back from the back stack, that same view and its pager are reattached instead of a new
 * one being built, and the base class setup runs only for a newly built view.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsCategoryFragment;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

public class CategoryTabFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private View rootView;

    /**
     * True only when the current onCreateView call built a new root view; onViewCreated reads it
     * to tell a new view from a reused one.
     */
    private boolean viewCreatedNow = false;

    public static Fragment newInstance() {
        return new CategoryTabFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            // The base class builds the view from getLayoutId; it is kept for later returns to
            // this fragment.
            this.rootView = super.onCreateView(inflater, container, savedInstanceState);
            viewCreatedNow = true;
        } else {
            viewCreatedNow = false;
            // A view can have only one parent, so the kept view is detached from its old container
            // before being returned, or adding it again would throw.
            final ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_fragment_goods_category_tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (viewCreatedNow) {
            // Skipped for a reused view, so setup in the base class is not run again on views that
            // are already set up.
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider modelProvider) {

    }

    @Override
    protected void initViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initViewEvents() {
        
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        final String[] titles = new String[]{
                "新建发布",
                "模板发布"
        };

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            final Fragment fragment;
            if (position == 0) {
                // Page 0 starts the picker at the top level, with parent id 0 and an empty name.
                fragment = GoodsCategoryFragment.newInstance(0L, "");
            }
            else if (position == 1) {
                fragment = TemplateCategoryFragment.newInstance();
            }
            else {
                // Only positions 0 and 1 give a page; getCount keeps the pager within them.
                fragment = null;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Must not exceed the length of titles, because getPageTitle indexes it directly.
            return 2;
        }
    }
}
