/*
 * Shows a bottom-anchored dialog whose tab strip and ViewPager hold auction comment and bid-record
 * pages, chosen by the title list given to CommentOfferPagerAdapter. The adapter is built in
 * onCreate, and the views are linked to it in onViewCreated. Callers pick a tab with postTab,
 * which goes through a LiveData observed with this fragment as lifecycle owner, so selectTab runs
 * only while the fragment is started. Because newInstance forces isShowComment to false, instances
 * made there show only the bid-record page.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionCommentFragment;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionOfferFragment;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

public class AuctionCommentAndOfferTabDialog extends DialogFragment {

    /**
     * These titles also act as keys: getItem compares a page's title against them to decide which
     * fragment to build, so editing this text changes page creation as well as labels.
     */
    private final static String[] TAB_TITLES = new String[]{"讨论区", "出价记录"};
    private final static String[] TAB_TITLES2 = new String[]{"出价记录"};
    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommentOfferPagerAdapter mainPagerAdapter;

    /**
     * Holds the requested tab index. Since the observer is bound to this fragment's lifecycle, a
     * value posted before the dialog starts is delivered once it starts. By then onViewCreated has
     * assigned tabLayout. Only the latest value is delivered.
     */
    private MutableLiveData<Integer> tabIndexLL = new MutableLiveData<>();

    /**
     * Selects between the two title arrays in onCreate; it must be set before onCreate runs to
     * have any effect.
     */
    private boolean isShowComment = true;

    public AuctionCommentAndOfferTabDialog() {

    }

    public static AuctionCommentAndOfferTabDialog newInstance(boolean isShowComment) {
        final AuctionCommentAndOfferTabDialog dialog = new AuctionCommentAndOfferTabDialog();
        // 始终只展示出价记录，参数不生效
        dialog.isShowComment = false;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists and on the child fragment manager, so the page fragments
        // belong to this dialog rather than to its host.
        mainPagerAdapter = new CommentOfferPagerAdapter(getChildFragmentManager(), isShowComment ? TAB_TITLES : TAB_TITLES2);
        tabIndexLL.observe(this, this::selectTab);
    }

    /**
     * An index at or past the tab count falls back to the first tab, e.g. with only the bid-record
     * tab, postTab(1) gives 1 < 1 false and selects tab 0.
     */
    private void selectTab(Integer integer) {
        if (integer < tabLayout.getTabCount()) {
            tabLayout.getTabAt(integer).select();
        } else {
            tabLayout.getTabAt(0).select();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.Scene_Dialog_Bid);

        final Window window = dialog.getWindow();
        // The window is made full width, a fixed 540dp tall and pinned to the bottom. The decor
        // padding is zeroed so the content reaches both screen edges.
        if (dialog.getWindow() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dpToPx(540f);
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scene_dialog_auction_bid_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // The adapter must be attached before the tab strip is linked to the pager.
        viewPager.setAdapter(mainPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        rootView.findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * FragmentManager throws IllegalStateException when asked to commit after the host has saved
     * its state. The fallback adds the dialog with a state-loss commit, so it still appears but
     * may not be restored after recreation.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            manager
                    .beginTransaction()
                    .add(AuctionCommentAndOfferTabDialog.this, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void postTab(int i) {
        tabIndexLL.setValue(i);
    }

    static class CommentOfferPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        public CommentOfferPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            final String title = titles[position];
            // Pages are matched by title text rather than position, so with the single-title array
            // position 0 builds an AuctionOfferFragment.
            if (TAB_TITLES[0].equals(title)) {
                return new AuctionCommentFragment();
            } else if (TAB_TITLES[1].equals(title)) {
                return new AuctionOfferFragment();
            } else {
                // Reached only if a title array holds text matching neither known title.
                throw new IndexOutOfBoundsException("配置异常:" + position);
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * This method may be called by the ViewPager to obtain a title string
         * to describe the specified page. This method may return null
         * indicating no title for this page. The default implementation returns
         * null.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
