/*
 * Reads the reply count from the detail already loaded into the BuyerApplyViewModel and builds a
 * tabbed pager with one page per reply. Page 0 shows the latest reply through
 * BuyerReplySuccessFragment; each later page is a BuyerReplyHistoryFragment built with its
 * position. The tab titles count down from the newest reply.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.reply;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.viewmodel.BuyerApplyViewModel;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

/**
 * 匠人回复过不止一次：每次回复一页，第一页是最新的回复，其后是历史回复（由新到旧）。
 */
public class BuyerReplyLastSuccessFragment extends BaseFragment {

    private BuyerApplyViewModel viewModel;

    public static BuyerReplyLastSuccessFragment newInstance() {
        return new BuyerReplyLastSuccessFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_buyer_reply_pages;
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider vmProvider) {
        // Taken from the provider given by the base class, so the detail loaded before this
        // fragment was created can be read here.
        viewModel = vmProvider.get(BuyerApplyViewModel.class);
    }

    @Override
    protected void initView(View root) {
        // Needs the detail result to be set with data before the view is built; a count of 0 gives
        // an empty pager.
        int replyCount = viewModel.detailResult.getValue().data.getReplyCount();
        ViewPager pager = root.findViewById(R.id.view_pager);
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        // The child fragment manager ties the reply pages to this fragment's lifecycle.
        pager.setAdapter(new ReplyPagerAdapter(getChildFragmentManager(), replyCount));
        tabLayout.setupWithViewPager(pager);
    }

    private static class ReplyPagerAdapter extends FragmentStatePagerAdapter {

        private final int count;

        ReplyPagerAdapter(FragmentManager fm, int count) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.count = count;
        }

        /**
         * Page 0 is the latest reply; page i is history index i, which loads reply i + 1.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the newest reply; any other position is passed as is to the history
            // page.
            return position == 0 ? BuyerReplySuccessFragment.newInstance(true) : BuyerReplyHistoryFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles count down: with 3 replies the tabs read 最新回复, 第2次回复 (3 − 1), 第1次回复 (3 − 2).
            return position == 0 ? "最新回复" : String.format("第%d次回复", count - position);
        }
    }
}
