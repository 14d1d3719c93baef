/*
 * Shows four service pages in a swipeable pager with a dot indicator, and opens on the page index
 * given in the launching intent. The static starters build that intent and differ only in the
 * position extra, 0 to 3. The open helpers call the starters with every user field null. onCreate
 * reads the extras once and creates one ServicePageView per page, each with the same user data. It
 * then hands the list to an inner adapter, which puts each page's own view into the pager instead
 * of inflating new ones.
 */
package cc.zenbefen.dongjia.ui.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

public class ServiceDongjiaActivity extends
        BaseActivity
{
    /**
     * Intent extra keys shared by the starters and onCreate. EXTRA_POSITION holds an int page
     * index; the other four hold strings.
     */
    public static final String EXTRA_POSITION    = "POSITION";
    public static final String EXTRA_UID         = "uid";
    public static final String EXTRA_USERNAME    = "username";
    public static final String EXTRA_AVATAR      = "avatar";
    public static final String EXTRA_GOODS      = "goods";

    ViewPager pager;

    /**
     * The four page objects, kept in index order. The adapter reads this same list, so pager
     * position n is always pageItems.get(n).
     */
    List<ServicePageView> pageItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_dongjia);

        findViewById(R.id.btn_back)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(View v)
                    {
                        // Passes the click to VdsAgent before closing the screen.
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

        pager = findViewById(R.id.viewpager_nav_page);

        // Any of these may be null, because the open helpers pass null for all four. Every page
        // receives the same values unchanged.
        final String uid = getIntent().getStringExtra(EXTRA_UID);
        final String username = getIntent().getStringExtra(EXTRA_USERNAME);
        final String avatar = getIntent().getStringExtra(EXTRA_AVATAR);
        final String goods = getIntent().getStringExtra(EXTRA_GOODS);

        // The count of 4 must match the four starters, whose positions run from 0 to 3.
        // setPageIndex gives each page its own index i.
        for (int i = 0; i < 4; i ++) {
            ServicePageView item = new ServicePageView(this, avatar, uid, username, goods);
            item.setPageIndex(i);
            pageItems.add(item);
        }

        ServicePagerAdapter adapter = new ServicePagerAdapter(pageItems);
        pager.setAdapter(adapter);
        // A launch without the extra opens on page 0.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position);

        CirclePageIndicator pageIndicator =
                findViewById(R.id.indicator);
        // The indicator is attached only after setAdapter, because it reads the pager's adapter to
        // count its dots and fails if there is none.
        pageIndicator.setViewPager(pager);
    }

    /**
     * Opens the pages at page 0 with the given user data. startAtPage1 to startAtPage3 build the
     * same intent with positions 1 to 3.
     */
    public static void startAtPage0(Context context, final String uid, final String username, final
                                    String avatar, final String goods)
    {
        Intent intent = new Intent(context, ServiceDongjiaActivity.class);
        intent.putExtra(EXTRA_POSITION, 0);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_GOODS, goods);
        context.startActivity(intent);
    }

    public static void startAtPage1(Context context, final String uid, final String username, final
                                    String avatar, final String goods)
    {
        Intent intent = new Intent(context, ServiceDongjiaActivity.class);
        intent.putExtra(EXTRA_POSITION, 1);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_GOODS, goods);
        context.startActivity(intent);
    }

    public static void startAtPage2(Context context, final String uid, final String username, final
                                    String avatar, final String goods)
    {
        Intent intent = new Intent(context, ServiceDongjiaActivity.class);
        intent.putExtra(EXTRA_POSITION, 2);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_GOODS, goods);
        context.startActivity(intent);
    }

    public static void startAtPage3(Context context, final String uid, final String username, final
                                    String avatar, final String goods)
    {
        Intent intent = new Intent(context, ServiceDongjiaActivity.class);
        intent.putExtra(EXTRA_POSITION, 3);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_GOODS, goods);
        context.startActivity(intent);
    }

    /**
     * The older goods detail opens the service pages by name, in page order: craftsman applying,
     * message support, phone support, WeChat support.
     */
    public static void openApply(Context context) {
        // All user fields are null here, so each page is built with null uid, username, avatar and
        // goods.
        startAtPage0(context, null, null, null, null);
    }

    public static void openMessageSupport(Context context) {
        startAtPage1(context, null, null, null, null);
    }

    public static void openPhoneSupport(Context context) {
        startAtPage2(context, null, null, null, null);
    }

    public static void openWechatSupport(Context context) {
        startAtPage3(context, null, null, null, null);
    }

    /**
     * Pages are never recycled. Each position maps to one fixed ServicePageView, and
     * instantiateItem returns that page's view itself as the key object.
     */
    class ServicePagerAdapter extends PagerAdapter
    {
        List<ServicePageView> items = null;

        ServicePagerAdapter(List<ServicePageView> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero pages; the only caller passes the non-null pageItems.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // A plain identity check is enough, because the key object returned by instantiateItem
            // is the view itself.
            return view == object;
        }

        /**
         * Reuses the view the page already holds. It adds the view to the container only when
         * indexOfChild reports 0 or less, where -1 means the view is not a child.
         */
        public View createPage(ViewGroup container, int position)
        {
            View view = items.get(position)
                    .getContentView();
            if (container.indexOfChild(view) <= 0) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removing the view leaves the page object holding it, so createPage can add the same
            // view back when the user swipes to that page again.
            container.removeView((View)object);
        }
    }
}
