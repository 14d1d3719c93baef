/*
 * Shows five guide images in a swipeable pager with a circle indicator. The adapter's start-button
 * callback replaces this fragment with a new SplashFragment through the host activity's
 * switchFragment().
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.NavViewPagerAdapter;
import cc.zenbefen.dongjia.ui.activity.FirstPageActivity;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class StartNavFragment extends BaseFragment {

    private View mView;
    private ViewPager mViewPager;
    private NavViewPagerAdapter mPageadapter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates against the container for layout params without attaching, since the fragment
        // manager attaches the returned view.
        mView=inflater.inflate(R.layout.fragment_nav_viewpager,container,false);
        initViewpager();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void doUpDate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initViewpager() {
        // The order of these drawables is the order of the pages.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.nav_1);
        list.add(R.drawable.nav_2);
        list.add(R.drawable.nav_3);
        list.add(R.drawable.nav_4);
        list.add(R.drawable.nav_5);
        mViewPager = mView.findViewById(R.id.viewpager_nav_page);
        mPageadapter=new NavViewPagerAdapter(getActivity(), list);

        mPageadapter.setStartBtnListener(new NavViewPagerAdapter.OnStartBtnListener() {
            @Override
            public void onStartBtnClick() {
                SplashFragment splashFragment=new SplashFragment();
                // Assumes the host is FirstPageActivity; any other host throws ClassCastException
                // when the button is pressed.
                FirstPageActivity activity= (FirstPageActivity) getActivity();
                activity.switchFragment(splashFragment);
            }
        });
        mViewPager.setAdapter(mPageadapter);
        CirclePageIndicator titleIndicator = mView.findViewById(R.id.indicator);
        titleIndicator.setViewPager(mViewPager);
    }
}
