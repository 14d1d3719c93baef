/*
 * Supplies the two pages of the new-product screen. Position NewProductActivity.TAB_FIRST is a
 * HomePageWebViewFragment that loads url. Every other position is a SearchProductFragment
 * searching with the NEW_LAUNCH key, attached as the view of the shared SearchFilterPresenter.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.datamodel.ReqSearch;
import cc.zenbefen.dongjia.homepage.search.SearchFilterPresenter;

/**
 * 新品页的两页：第一页为运营的网页（url），第二页为新品列表，由 presenter 加载与筛选。
 */
public class ProductPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final String url;
    private final SearchFilterPresenter presenter;

    public ProductPagerAdapter(FragmentManager fm, Context context, String url, SearchFilterPresenter presenter) {
        super(fm);
        this.context = context;
        this.url = url;
        this.presenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == NewProductActivity.TAB_FIRST) {
            return HomePageWebViewFragment.newInstance(position, url);
        }
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so attachView runs once for each page it creates.
        SearchProductFragment fragment = SearchProductFragment.newInstance(ReqSearch.SearchKey.NEW_LAUNCH.get(), null);
        presenter.attachView(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same split as getItem: TAB_FIRST gets title_new_product, and the other
        // page gets title_new_goods_latest.
        return context.getString(position == NewProductActivity.TAB_FIRST ? R.string.title_new_product : R.string.title_new_goods_latest);
    }
}
