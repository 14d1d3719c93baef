/*
 * Supplies a ViewPager with one fragment per ranking page model. The fragment class is chosen from
 * the model's type, and each page is given 72% of the pager's width.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenbefen.dongjia.search.datamodel.RankPageItemModel;
import cc.zenbefen.dongjia.search.view.fragment.CraftManRankTopFragment;
import cc.zenbefen.dongjia.search.view.fragment.CrowdingRankTopFragment;
import cc.zenbefen.dongjia.search.view.fragment.GoodsRankTopFragment;

import java.util.List;

public class RankPagerAdapter extends FragmentPagerAdapter {
    private List<RankPageItemModel> pageModels;

    /**
     * Stores the reference and does not notify. getCount reports 0 until a list is set.
     */
    public void setPageModels(List<RankPageItemModel> pageModels) {
        this.pageModels = pageModels;
    }

    public RankPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public RankPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        RankPageItemModel itemModel = pageModels.get(position);
        int type = itemModel.getType();
        // Type 5 maps to the crowding fragment and type 8 to the craftsman fragment. Every other
        // type falls through to the goods fragment.
        if (type == 5) {
            return CrowdingRankTopFragment.newInstance(itemModel);
        } else if (type == 8) {
            return CraftManRankTopFragment.newInstance(itemModel);
        }
        return GoodsRankTopFragment.newInstance(itemModel);
    }

    @Override
    public int getCount() {
        return pageModels == null ? 0 : pageModels.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.72 of the pager width, so part of the next page shows beside the
        // current one.
        return 0.72F;
    }
}
